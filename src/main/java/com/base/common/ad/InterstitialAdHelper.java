package com.base.common.ad;

import android.app.Activity;

import com.calrito.ad.AdManager;

/** An interstitial shown after a number of share-page visits (showCount, counted by the share page). */
public final class InterstitialAdHelper {
    public static int showCount;
    /** An interstitial is being loaded for the next visit. */
    public static boolean isEnabled;
    /** An interstitial is on screen. */
    public static boolean hasShownAd;

    private InterstitialAdHelper() {
    }

    /** Shows the interstitial placement when an ad is ready, else loads one. */
    public static void showInterstitial(Activity activity) {
        AdManager adManager = AdManager.getInstance(activity.getApplicationContext());
        if (adManager.isAdReady("chaye")) {
            isEnabled = false;
            hasShownAd = PromoManager.showAdDialog(activity, "chaye", "save_back") != null;
        } else {
            isEnabled = true;
            adManager.cacheAds(activity, "chaye");
        }
    }
}
