// Stands in for ExoPlayer 2.x's ExoPlayerFactory (obfuscated to com.google.android.exoplayer2.h).
package com.google.android.exoplayer2;

import android.content.Context;

public final class h {
    private h() {
    }

    /** ExoPlayerFactory.newSimpleInstance(context). */
    public static z a(Context context) {
        return new z(context);
    }
}
