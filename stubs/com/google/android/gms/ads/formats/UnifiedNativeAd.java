// Stands in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAd. No instance is ever made:
// the stand-in's native loads never fill.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
