// Stands in for Facebook Audience Network's InterstitialAd (obfuscated to com.facebook.ads.e in the original
// build; c() = show()). Its load never fills.
package com.facebook.ads;

import android.content.Context;

public class e implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public e(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** show(): false, since no ad was ever loaded. */
    public boolean c() {
        return loaded;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
