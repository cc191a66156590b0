// Stands in for Facebook Audience Network's initialiser (AudienceNetworkAds.initialize, obfuscated to
// com.facebook.ads.internal.n.a): this stand-in has no ad network to set up.
package com.facebook.ads.internal.n;

import android.content.Context;

public final class a {
    private a() {
    }

    public static void a(Context context) {
    }
}
