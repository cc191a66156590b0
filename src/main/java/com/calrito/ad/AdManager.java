/*
 * Keeps a process-wide registry of ad objects built from a JSON mix configuration, grouped by
 * placement name and drawn from two ad networks. The constructor, reached through getInstance,
 * runs SDK setup calls and parses the cached configuration with loadConfig. cacheAds and loadAd
 * then start loading every candidate of a placement, and isAdReady, getAd and showAd pick one that
 * has loaded. Selection shuffles a placement's candidates and, when a priority source is
 * configured, moves that source to the front before taking the first ready ad. showAd then
 * dispatches on the ad's source to renderAd or renderAdView, which either show a full-screen ad or
 * attach a view to the given parent.
 */
package com.calrito.ad;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.w.b.l;
import com.facebook.ads.internal.w.f.a;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.calrito.ad.service.MixAdIntentService;
import com.calrito.ad.view.MixNativeAdView;
import com.zendavo.hdcamera2021.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    /**
     * Written once under the class lock in getInstance; it is volatile so that the double-checked
     * read outside the lock sees a fully built manager.
     */
    public static volatile AdManager instance;

    public static boolean debugEnabled = true;
    public static boolean testMode = false;

    /**
     * Maps a placement name from the config to its candidate ads, in config order; findReadyAd
     * reorders these lists in place.
     */
    private HashMap<String, ArrayList<BaseAd>> adsByPlacement = new HashMap<>();
    /**
     * Maps a placement id to the first ad built with that id; later ads with the same id get it as
     * their fallback and do not replace it.
     */
    private HashMap<String, BaseAd> adsByPlatformId = new HashMap<>();
    /**
     * Source name whose ads are sorted first; "0" turns prioritising off. It is overwritten from
     * ad_priority_source on each config load.
     */
    private String priorityPlatform = "0";
    /**
     * When false, cacheAds loads nothing and isAdReady reports every placement as ready.
     */
    private boolean cacheEnabled = true;
    private Handler handler;

    /**
     * Makes the network SDK calls first, then starts the mix service and loads the config.
     * Failures from the service start and from parsing are swallowed, so construction still
     * returns a manager, possibly with no ads registered.
     */
    private AdManager(Context appContext) {
        l.a(appContext, "Context can not be null.");

        a.a = true;
        String conf = a.a(appContext);
        // The second pair of calls runs only when the returned string is empty or lacks the
        // ":adnw" suffix.
        if (!(!TextUtils.isEmpty(conf) && conf.endsWith(":adnw"))) {
            l.a(appContext, "Context can not be null.");
            com.facebook.ads.internal.n.a.a(appContext);
        }

        // The service start is isolated so that an exception there cannot stop the config from
        // loading below.
        try {
            MixAdIntentService.startIfDue(appContext);
        } catch (Exception ignore) {
        }

        // new Handler() binds to the Looper of the calling thread, so the first getInstance call
        // must come from a thread that has one, such as the main thread.
        handler = new Handler();
        if (adsByPlacement.size() == 0) {
            try {
                loadConfig(appContext);
            } catch (JSONException ignore){
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Lazy singleton using double-checked locking. The context passed on the first call, or on the
     * first call after release, is the one the manager is built with; later contexts are ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Parses the cached mix JSON and registers one BaseAd per valid entry. An empty cached value
     * leaves the registry untouched. A value with no parsable ads array throws JSONException out
     * of this method after the app id, priority and cache fields have already been applied.
     */
    private void loadConfig(Context context) throws JSONException {
        String value = MixAdIntentService.getCachedAdMix(context);
        // Test mode replaces whatever was cached with a fixed single-interstitial configuration.
        if (testMode) {
            value = "{\n" +
                    "    \"ad_g_appid\":0,\n" +
                    "    \"ad_priority_source\":fb,\n" +
                    "    \"ad_cache_f\":1,\n" +
                    "    \"ads\":[\n" +
                    "      { \n" +
                    "        \"ad_place\":chaye3111111,\n" +
                    "        \"ad_pid\":\"ca-app-pub\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      ]\n" +
                    "    }";
        }


        if (!TextUtils.isEmpty(value)) {
            JSONObject jsonObject = new JSONObject(value);

            // Underscores in the app id become tildes, so "pub-1_2" turns into "pub-1~2". A
            // missing key yields "0", which skips initialisation outside test mode.
            String gad_appId = jsonObject.optString("ad_g_appid", "0").replace("_", "~");
            if (!TextUtils.isEmpty(gad_appId) && !TextUtils.equals(gad_appId, "0")) {
                // Both exceptions and errors from SDK initialisation are ignored so that the ad
                // list below is still parsed.
                try {
                    MobileAds.initialize(context, gad_appId);
                } catch (Exception | Error ignore) {
                }
            } else if (testMode) {
                MobileAds.initialize(context, "ca-app-pub-3940256099942544~3347511713");
            }

            priorityPlatform = jsonObject.optString("ad_priority_source");
            // Any positive ad_cache_f enables caching; a missing key reads as 0 and disables it.
            cacheEnabled = jsonObject.optInt("ad_cache_f") > 0;

            // The array is read as text and reparsed. If the key is missing, the empty string
            // makes the JSONArray constructor throw.
            String ads = jsonObject.optString("ads");
            JSONArray adArray = new JSONArray(ads);
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject adObj = adArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, as are entries for which build
                // returns null.
                if (adObj != null) {
                    String placement = adObj.optString("ad_place");
                    String source = adObj.optString("ad_source");
                    String adType = adObj.optString("ad_type");
                    String placementId = adObj.optString("ad_pid");

                    // For admob entries, underscores in the placement id become slashes, so
                    // "a_b_c" becomes "a/b/c"; other sources keep the id as written.
                    if (TextUtils.equals(source, "admob")) {
                        placementId = placementId.replace("_", "/");
                    }

                    BaseAd.AdConfig config = new BaseAd.AdConfig();
                    config.source = source;
                    config.placementId = placementId;
                    config.place = placement;
                    config.adType = adType;
                    BaseAd addObj = config.build();
                    if (addObj != null) {
                        // Ads sharing a placement id reuse the first registered instance
                        BaseAd fallBackAd = adsByPlatformId.get(addObj.placementId);
                        if (fallBackAd != null) {
                            addObj.setFallbackAd(fallBackAd);
                        } else {
                            adsByPlatformId.put(addObj.placementId, addObj);
                        }
                        // Each built ad joins its placement's list even when it shares an id with
                        // an earlier ad. One placement can therefore hold several sources, and the
                        // same id can appear under several placements.
                        ArrayList<BaseAd> platformList = adsByPlacement.get(placement);
                        if (platformList == null) {
                            platformList = new ArrayList<>();
                            adsByPlacement.put(placement, platformList);
                        }
                        platformList.add(addObj);
                    }
                }
            }
        }
    }

    /**
     * Loads the config lazily if the registry is still empty, then asks every candidate of the
     * placement to load. A parse failure here is swallowed and leaves nothing to load, and an
     * unknown placement does nothing.
     */
    public final void cacheAds(Context context, String placement) {
        if (adsByPlacement.size() == 0) {
            try {
                loadConfig(context);
            } catch (JSONException ignore){
            }
        }

        if (!cacheEnabled) {
            return;
        }

        ArrayList<BaseAd> placementList = adsByPlacement.get(placement);
        if (placementList != null) {
            for (BaseAd ad : placementList) {
                ad.load(context);
            }
        }
    }

    /**
     * Returns the first ready candidate after reordering the stored list itself, so the order
     * persists until the next call reshuffles it. With priority "fb" and candidates [admob, fb1,
     * fb2], the shuffle may give [fb2, admob, fb1]. The sort then moves both fb ads ahead of
     * admob, giving [fb2, fb1, admob], because Collections.sort keeps equal elements in their
     * shuffled order. The loop returns fb2 if it is ready, else fb1, else admob, else null.
     */
    private BaseAd findReadyAd(String place) {
        ArrayList<BaseAd> platformList = adsByPlacement.get(place);
        if (platformList != null && platformList.size() > 0) {
            // A single candidate is used as is; shuffling spreads selection among candidates of
            // equal rank.
            if (platformList.size() > 1) {
                Collections.shuffle(platformList);
                if (!TextUtils.equals(priorityPlatform, "0")) {
                    Collections.sort(platformList, new Comparator() {
                        @Override
                        public int compare(Object o, Object t1) {
                            BaseAd ad1 = (BaseAd) o;
                            BaseAd ad2 = (BaseAd) t1;
                            // Ads of the same source compare equal, so only the priority source is
                            // pulled forward.
                            if (TextUtils.equals(ad1.source, ad2.source)) {
                                return 0;
                            }
                            return TextUtils.equals(ad1.source, priorityPlatform) ? -1 : 1;
                        }
                    });
                }
            }

            for (int i = 0; i < platformList.size(); i++) {
                BaseAd ad = platformList.get(i);
                if (ad.isReady()) {
                    return ad;
                }
            }
        }

        return null;
    }

    /**
     * Scans every placement, in HashMap iteration order, for the first ad whose type is "reward"
     * and that is a RewardedAd. It installs the given listener on that registered ad, replacing
     * any earlier one, starts a load and returns the ad without checking readiness. It returns
     * null when no such ad exists.
     */
    public final BaseAd getRewardedAd(Context context, RewardedVideoAdListener listener) {
        for (ArrayList<BaseAd> adArray: adsByPlacement.values()) {
            if (adArray != null && adArray.size() > 0) {
                for (BaseAd ad : adArray) {
                    if (TextUtils.equals("reward", ad.getAdType())) {
                        if (ad instanceof RewardedAd) {
                            ((RewardedAd) ad).rewardedVideoListener = listener;
                            ad.load(context);
                            return ad;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the ready ad that findReadyAd chooses for the placement, or null.
     */
    public final BaseAd getAd(String place) {
        String theType = null;
        if (TextUtils.isEmpty(theType)) {
            return findReadyAd(place);
        } else {
            ArrayList<BaseAd> platformList = adsByPlacement.get(place);
            if (platformList != null && platformList.size() > 0) {
                if (platformList.size() > 1) {
                    Collections.shuffle(platformList);
                    if (!TextUtils.equals(priorityPlatform, "0")) {
                        Collections.sort(platformList, new Comparator() {
                            @Override
                            public int compare(Object o, Object t1) {
                                BaseAd ad1 = (BaseAd) o;
                                BaseAd ad2 = (BaseAd) t1;
                                if (TextUtils.equals(ad1.source, ad2.source)) {
                                    return 0;
                                }
                                return TextUtils.equals(ad1.source, priorityPlatform) ? -1 : 1;
                            }
                        });
                    }
                }
                for (int i = 0; i < platformList.size(); i++) {
                    BaseAd ad = platformList.get(i);
                    if (TextUtils.equals(ad.source, theType)) {
                        if (ad.isReady()) {
                            return ad;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns true as soon as any candidate reports ready, without the reordering that findReadyAd
     * does. Unknown or empty placements give false unless caching is off.
     */
    public final boolean isAdReady(String place) {
        if (!cacheEnabled) {
            return true;
        }
        ArrayList<BaseAd> platformList = adsByPlacement.get(place);
        if (platformList != null && platformList.size() > 0) {
            for (int i = 0; i < platformList.size(); i++) {
                BaseAd ad = platformList.get(i);
                if (ad.isReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks a ready ad and renders it according to its source: fb ads go to renderAd, and admob
     * ads go to renderAdView with any exception swallowed. Ads of other sources are returned
     * unrendered, and null comes back when nothing is ready.
     */
    public final BaseAd showAd(Context context, String place, ViewGroup parent, final View.OnClickListener listener) {
        BaseAd ad = getAd(place);
        if (ad != null) {
            String source = ad.source;

            switch (source) {
                case "fb":
                    renderAd(ad, context, parent, listener);
                    break;
                case "admob":
                    try {
                        renderAdView(ad, context, parent, listener);
                    } catch (Exception ignore) {
                    }
                    break;
            }
        }
        return ad;
    }

    /**
     * Renders a Facebook ad according to its adType. The native variants are handed to FacebookAd
     * helpers after a cast to FacebookAd; an adType matching none of the cases does nothing.
     */
    public static void renderAd(BaseAd baseAd, Context context, ViewGroup parent, View.OnClickListener listener) {

        // Interstitials touch no view, so parent may be null on this path, as it is when showAds
        // calls it.
        if (TextUtils.equals("interstitial", baseAd.adType)) {
            Object ad = baseAd.getAd();
            if (ad instanceof com.facebook.ads.e) ((com.facebook.ads.e) ad).c();
            return;
        }

        if (TextUtils.equals("native", baseAd.adType)) {
            FacebookAd.inflateFbNativeAd((FacebookAd) baseAd, context, parent, listener);
            return;
        }
        if (TextUtils.equals("native_template", baseAd.adType)) {
            FacebookAd.inflateFbNativeTemplate((FacebookAd) baseAd, context, parent, listener);
            return;
        }
        if (TextUtils.equals("native_banner", baseAd.adType)) {
            FacebookAd.inflateFbNativeBanner((FacebookAd) baseAd, context, parent, listener);
            return;
        }
        if (TextUtils.equals("banner", baseAd.adType)) {
            if (baseAd.getAd() instanceof AdView) {
                AdView adView = (AdView) baseAd.getAd();
                // A View can have only one parent, and addView throws if the child is still
                // attached. The banner is therefore detached from any earlier container first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                parent.addView(adView);
            }
        }
    }

    /**
     * Renders an admob ad by casting getAd() to the type its adType implies; showAd catches any
     * cast or view failure. Unknown types do nothing.
     */
    public final void renderAdView(BaseAd baseAd, Context context, ViewGroup parent, final View.OnClickListener listener) {
        switch (baseAd.adType) {
            case "interstitial": {
                // Interstitials need no parent, which is why showAds can pass null.
                InterstitialAd ad = (InterstitialAd) baseAd.getAd();
                ad.show();

                return;
            }
            case "native": {
                UnifiedNativeAd ad = (UnifiedNativeAd) baseAd.getAd();
                UnifiedNativeAdView adView = RewardedAd.renderNativeView(context, parent, ad);
                // The native view is added only when it has no parent yet.
                if (adView != null && adView.getParent() == null) {
                    parent.addView(adView);
                    View close = adView.findViewById(R.id.close);
                    close.setVisibility(View.INVISIBLE);
                    if (close != null) {
                        // Clicks on the close view are forwarded to the caller's listener; with a
                        // null listener the click does nothing.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onClick(view);
                                }
                            }
                        });
                    }
                }

                return;
            }
            // Banners are wrapped before display. The mix layout is inflated and its container
            // emptied, then the close view goes into the container first and the banner after it,
            // and finally the wrapper goes into parent.
            case "banner": {
                com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) baseAd.getAd();
                // Nothing is added when the banner is already attached or parent is null; nothing
                // is added either when the inflated layout has no container.
                if (adView != null && adView.getParent() == null && parent != null) {
                    if (context.getPackageName().equals("com.camera.x")) {
                        MixNativeAdView mixAdView = (MixNativeAdView) LayoutInflater.from(context).inflate(R.layout.mix_fb_native_ad, parent, false);
                        View close = mixAdView.findViewById(R.id.close);
                        ViewGroup container = mixAdView.findViewById(R.id.fb_recommend_container);
                        if (container != null) {
                            container.removeAllViews();
                            if (close != null) {
                                if (close.getParent() != null) {
                                    ((ViewGroup) close.getParent()).removeView(close);
                                }

                                container.addView(close);
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (listener != null) {
                                            listener.onClick(view);
                                        }
                                    }
                                });
                            }

                            container.setVisibility(View.VISIBLE);
                            container.addView(adView);
                            parent.addView(mixAdView);
                        }
                    } else {
                        MixNativeAdView mixAdView = (MixNativeAdView) LayoutInflater.from(context).inflate(R.layout.mix_fb_native_ad, parent, false);
                        View close = mixAdView.findViewById(R.id.close);
                        ViewGroup container = mixAdView.findViewById(R.id.fb_recommend_container);
                        if (container != null) {
                            container.removeAllViews();
                            if (close != null) {
                                if (close.getParent() != null) {
                                    ((ViewGroup) close.getParent()).removeView(close);
                                }

                                container.addView(close);
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (listener != null) {
                                            listener.onClick(view);
                                        }
                                    }
                                });
                            }

                            container.setVisibility(View.VISIBLE);
                            container.addView(adView);
                            parent.addView(mixAdView);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /** showAd with a listener of the ad's events in place of the close-button listener. */
    public final BaseAd showAd(Context context, String place, ViewGroup parent, NoOpAdListener listener) {
        // The null is cast to pick the click-listener overload, because a bare null would match
        // both. The event listener is set only after rendering, and only on an ad that was found.
        BaseAd ad = showAd(context, place, parent, (View.OnClickListener) null);
        if (ad != null) {
            ad.setListener(listener);
        }
        return ad;
    }

    /** Shows a ready ad of the placement that needs no parent view (an interstitial). */
    public final BaseAd showAds(Context context, String place) {
        return showAd(context, place, null, (View.OnClickListener) null);
    }

    /**
     * Same rules as isAdReady, including the true result when caching is off.
     */
    public final boolean isLoaded(String place) {
        return isAdReady(place);
    }

    /**
     * Same as cacheAds, including the lazy config load.
     */
    public final void loadAd(Context context, String place) {
        cacheAds(context, place);
    }

    /**
     * Drops the singleton reference so that the next getInstance builds a new manager, which
     * re-runs SDK setup and config parsing. Code still holding the old reference keeps using that
     * manager.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
