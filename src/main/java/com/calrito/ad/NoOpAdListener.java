package com.calrito.ad;

/**
 * Listener of one ad (the one listener type of the mix layer; callers override what they need). An ad's events:
 * loaded, failed to load (with the network's error), clicked. A click is also reported as
 * {@link #onAdLoaded(BaseAd)} with the clicked ad, the form the ad dialogs count clicks with.
 */
public class NoOpAdListener {
    public void onAdLoaded() {
    }

    public void onAdLoaded(BaseAd ad) {
    }

    public void onAdFailToLoad(BaseAd ad, String error) {
    }

    public void onAdError(String error) {
    }

    public void onAdClick() {
    }
}
