// Stands in for Facebook Audience Network's com.facebook.ads.Ad: what every ad of the SDK offers.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();
}
