// Stands in for Facebook Audience Network's NativeAd (obfuscated to com.facebook.ads.i in the original build).
// Its load never fills, so it never has texts to give.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class i implements Ad {
    private final String placementId;
    private AdListener listener;
    private View registeredView;

    public i(Context context, String placementId) {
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

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    /** Clicks on the view count as clicks on the ad. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView) {
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(i.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
        listener = null;
    }
}
