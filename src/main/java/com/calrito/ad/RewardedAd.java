package com.calrito.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zendavo.hdcamera2021.R;

/** An ad of Google AdMob: interstitial, native, banner or rewarded video. */
public class RewardedAd extends BaseAd {
    /** Gets the rewarded video's events (the filter shops unlock a filter on reward). */
    public RewardedVideoAdListener rewardedVideoListener;

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            onLoaded();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            onError(String.valueOf(errorCode));
        }

        @Override
        public void onAdClicked() {
            onClick();
        }
    };

    @Override
    protected Object loadAd(Context context) {
        if (TextUtils.equals("interstitial", adType)) {
            InterstitialAd interstitial = new InterstitialAd(context.getApplicationContext());
            interstitial.setAdUnitId(placementId);
            interstitial.setAdListener(adListener);
            interstitial.loadAd(new AdRequest.Builder().build());
            return interstitial;
        }
        if (TextUtils.equals("banner", adType)) {
            AdView banner = new AdView(context.getApplicationContext());
            banner.setAdUnitId(placementId);
            banner.setAdListener(adListener);
            banner.loadAd(new AdRequest.Builder().build());
            return banner;
        }
        if (TextUtils.equals("native", adType)) {
            AdLoader loader = new AdLoader.Builder(context.getApplicationContext(), placementId)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            ad = nativeAd;
                            onLoaded();
                        }
                    })
                    .withAdListener(adListener)
                    .build();
            loader.loadAd(new AdRequest.Builder().build());
            return loader;
        }
        if (TextUtils.equals("reward", adType)) {
            RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedListener());
            rewardedVideoAd.loadAd(placementId, new AdRequest.Builder().build());
            return rewardedVideoAd;
        }
        return null;
    }

    @Override
    protected void destroyAd(Object ad) {
        if (ad instanceof AdView) {
            ((AdView) ad).destroy();
        } else if (ad instanceof UnifiedNativeAd) {
            ((UnifiedNativeAd) ad).destroy();
        } else if (ad instanceof RewardedVideoAd) {
            ((RewardedVideoAd) ad).destroy(null);
        }
    }

    /** Builds the view of a loaded AdMob native ad (headline and close button) for the parent. */
    public static UnifiedNativeAdView renderNativeView(Context context, ViewGroup parent, UnifiedNativeAd nativeAd) {
        if (nativeAd == null) {
            return null;
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.mix_admob_native_ad, parent, false);
        TextView headline = adView.findViewById(R.id.fb_ad_title);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        return adView;
    }

    /** Passes the rewarded video's events on, and keeps this ad's load state. */
    private final class RewardedListener implements RewardedVideoAdListener {
        @Override
        public void onRewarded(RewardItem reward) {
            if (rewardedVideoListener != null) rewardedVideoListener.onRewarded(reward);
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            onClick();
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdLeftApplication();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdClosed();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            onError(String.valueOf(errorCode));
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdFailedToLoad(errorCode);
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            onLoaded();
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdLoaded();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdOpened();
        }

        @Override
        public void onRewardedVideoStarted() {
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoStarted();
        }

        @Override
        public void onRewardedVideoCompleted() {
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoCompleted();
        }
    }
}
