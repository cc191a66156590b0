package com.calrito.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrito.ad.service.MixAdIntentService;
import com.calrito.ad.view.MixNativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.e;
import com.facebook.ads.i;
import com.zendavo.hdcamera2021.R;

/** An ad of Facebook Audience Network: interstitial, native (three layouts) or banner. */
public class FacebookAd extends BaseAd implements AdListener {

    @Override
    protected Object loadAd(Context context) {
        Context appContext = context.getApplicationContext();
        if (TextUtils.equals("interstitial", adType)) {
            e interstitial = new e(appContext, placementId);
            interstitial.setAdListener(this);
            interstitial.loadAd();
            return interstitial;
        }
        if (TextUtils.equals("native", adType) || TextUtils.equals("native_template", adType)
                || TextUtils.equals("native_banner", adType)) {
            i nativeAd = new i(appContext, placementId);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
            return nativeAd;
        }
        if (TextUtils.equals("banner", adType)) {
            AdView banner = new AdView(appContext, placementId, AdSize.BANNER_HEIGHT_50);
            banner.setAdListener(this);
            banner.loadAd();
            return banner;
        }
        return null;
    }

    @Override
    protected void destroyAd(Object ad) {
        ((Ad) ad).destroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onError(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        onClick();
    }

    public static void inflateFbNativeAd(FacebookAd baseAd, Context context, ViewGroup parent, View.OnClickListener listener) {
        inflate(baseAd, context, parent, listener, 1);
    }

    /** The large form: also the ad's social line. */
    public static void inflateFbNativeTemplate(FacebookAd baseAd, Context context, ViewGroup parent, View.OnClickListener listener) {
        MixNativeAdView adView = inflate(baseAd, context, parent, listener, 1);
        if (adView != null && adView.socialView != null) {
            adView.socialView.setText(adView.nativeAd.getAdSocialContext());
        }
    }

    /** The small form: no cover image, the small call-to-action button. */
    public static void inflateFbNativeBanner(FacebookAd baseAd, Context context, ViewGroup parent, View.OnClickListener listener) {
        MixNativeAdView adView = inflate(baseAd, context, parent, listener, 0);
        if (adView != null && adView.coverImage != null) {
            adView.coverImage.setVisibility(View.GONE);
        }
    }

    /** Fills mix_fb_native_ad with the native ad's texts and adds it to the parent; the close view calls listener. */
    private static MixNativeAdView inflate(FacebookAd baseAd, Context context, ViewGroup parent,
                                           final View.OnClickListener listener, int actionCallSize) {
        if (!(baseAd.getAd() instanceof i) || parent == null) {
            return null;
        }
        i nativeAd = (i) baseAd.getAd();
        MixNativeAdView adView = (MixNativeAdView) LayoutInflater.from(context).inflate(R.layout.mix_fb_native_ad, parent, false);
        adView.nativeAd = nativeAd;
        adView.titleView.setText(nativeAd.getAdvertiserName());
        adView.summaryView.setText(nativeAd.getAdBodyText());
        adView.actionCallView.setText(nativeAd.getAdCallToAction());
        adView.actionCallSmallView.setText(nativeAd.getAdCallToAction());
        adView.setActionCallSize(actionCallSize);
        View clickArea = MixAdIntentService.isButtonOnlyClickArea(context)
                ? (actionCallSize > 0 ? adView.actionCallView : adView.actionCallSmallView) : adView;
        nativeAd.registerViewForInteraction(clickArea, adView.coverImage, adView.iconImage);
        View close = adView.findViewById(R.id.close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
        parent.addView(adView);
        return adView;
    }
}
