// Stands in for ExoPlayer 2.x's DefaultDataSourceFactory (obfuscated to
// com.google.android.exoplayer2.upstream.k): the context and user agent media are opened with.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class k {
    public final Context context;
    public final String userAgent;

    public k(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }
}
