package com.calrito.ad;

import android.content.Context;

/**
 * One ad of a placement as the ad-mix config lists it: its network ({@code source}: fb or admob), its type
 * (interstitial, native, native_template, native_banner, banner, reward) and the network's placement id. The
 * subclass of the network loads the SDK object; an ad that shares its placement id with an ad registered before
 * it uses that ad's SDK object (its fallback ad).
 */
public abstract class BaseAd {
    public String source;
    public String adType;
    public String placementId;
    public String place;

    protected Object ad;
    private boolean loading;
    private boolean loaded;
    private NoOpAdListener listener;
    private BaseAd fallbackAd;

    /** Makes the network's ad object for this type and starts loading it; null for a type the network lacks. */
    protected abstract Object loadAd(Context context);

    /** Frees the network's ad object. */
    protected abstract void destroyAd(Object ad);

    public Object getAd() {
        return fallbackAd != null ? fallbackAd.getAd() : ad;
    }

    public String getAdType() {
        return adType;
    }

    public boolean isReady() {
        return fallbackAd != null ? fallbackAd.isReady() : loaded && ad != null;
    }

    public void load(Context context) {
        if (fallbackAd != null) {
            fallbackAd.load(context);
            return;
        }
        if (loading || isReady()) {
            return;
        }
        loading = true;
        ad = loadAd(context);
        if (ad == null) {
            loading = false;
        }
    }

    public void destroy() {
        if (fallbackAd != null) {
            fallbackAd.destroy();
            return;
        }
        if (ad != null) {
            destroyAd(ad);
        }
        ad = null;
        loaded = false;
        loading = false;
    }

    public void setListener(NoOpAdListener listener) {
        this.listener = listener;
        if (fallbackAd != null) {
            fallbackAd.setListener(listener);
        }
    }

    public void setFallbackAd(BaseAd fallbackAd) {
        this.fallbackAd = fallbackAd;
    }

    protected void onLoaded() {
        loading = false;
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    protected void onError(String error) {
        loading = false;
        loaded = false;
        if (listener != null) {
            listener.onAdFailToLoad(this, error);
            listener.onAdError(error);
        }
    }

    protected void onClick() {
        if (listener != null) {
            listener.onAdClick();
            listener.onAdLoaded(this);
        }
    }

    /** One entry of the config's {@code ads} list. */
    public static class AdConfig {
        public String source;
        public String placementId;
        public String place;
        public String adType;

        /** The ad of the entry's network; null for a network the app does not know. */
        public BaseAd build() {
            BaseAd baseAd;
            if ("fb".equals(source)) {
                baseAd = new FacebookAd();
            } else if ("admob".equals(source)) {
                baseAd = new RewardedAd();
            } else {
                return null;
            }
            baseAd.source = source;
            baseAd.placementId = placementId;
            baseAd.place = place;
            baseAd.adType = adType;
            return baseAd;
        }
    }
}
