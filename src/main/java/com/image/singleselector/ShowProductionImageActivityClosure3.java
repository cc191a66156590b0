/*
 * Closes the host activity on click, along one of two paths chosen by the "notification"
 * preference. When that preference is set, it broadcasts finish_activity, finishes, and then
 * broadcasts start_main_activity, with no ad step. Otherwise, for some package variants, it may
 * open the first ready of three ad slots, or request all three and log the time since the previous
 * miss. It then broadcasts finish_activity and finishes. The activity's loadTime provides the 500
 * ms debounce.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.ad.PackageChecker;
import com.base.common.ad.PromoManager;
import com.calrito.ad.AdManager;
import com.umeng.analytics.MobclickAgent;

final class ShowProductionImageActivityClosure3 implements View.OnClickListener {
	/**
	 * Host activity, read for loadTime and random; loadTime is written back at the end.
	 */
	final ShowProductionImageActivity activity;

	ShowProductionImageActivityClosure3(ShowProductionImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
		// Ignore clicks that follow the previous one within 500 ms
		if (System.currentTimeMillis() - this.activity.loadTime > 500L) {
            // This flag alone picks the exit; no package check comes before it.
            if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("notification", false))
            {
                // finish_activity is sent before finishing, and start_main_activity after the
                // finish call.
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("finish_activity"));
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.activity_out);
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("start_main_activity"));
            }
            else
            {
                if ((PackageChecker.isPhonexCameraPackage(this.activity.getPackageName())) || (PackageChecker.isCameraHdPackage(this.activity.getPackageName())) || (PackageChecker.isZendaVoPackage(this.activity.getPackageName())) || (PackageChecker.isPhonexCameraExtraPackage(this.activity.getPackageName())))
                {
                    // Must be a positive integer string, or valueOf or nextInt throws before the
                    // activity closes. With "2", about half the accepted clicks try an ad.
                    int i = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("fb_show_interval_times", "1")).intValue();
                    if (this.activity.random.nextInt(i) == 0)
                    {
                        if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_remove_ad", false))
                        {
                            // When is_prime_month is true, this empty branch skips both the ad and
                            // its analytics.
                            if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_prime_month", false)) {
                            }
                            else
                            {
                                // Here the ad is opened before finish() is called, and the close
                                // below follows in either case.
                                if (AdManager.getInstance(this.activity.getApplicationContext()).isAdReady("chaye3"))
                                {
                                    PromoManager.showAdDialog(this.activity, "chaye3", "preview_back");
                                    MobclickAgent.onEvent(this.activity, "ad_preview_back_show");
                                    MobclickAgent.onEvent(this.activity, "ad_preview_back_show_para", "have");
                                    MobclickAgent.onEvent(this.activity, "ad_show_para", "have");
                                }
                                else if (AdManager.getInstance(this.activity.getApplicationContext()).isAdReady("chaye"))
                                {
                                    PromoManager.showAdDialog(this.activity, "chaye", "preview_back");
                                    MobclickAgent.onEvent(this.activity, "ad_preview_back_show");
                                    MobclickAgent.onEvent(this.activity, "ad_preview_back_show_para", "have");
                                    MobclickAgent.onEvent(this.activity, "ad_show_para", "have");
                                }
                                else if (AdManager.getInstance(this.activity.getApplicationContext()).isAdReady("chaye2"))
                                {
                                    // This slot's dialog gets the label "preview", while the other
                                    // two get "preview_back"; the analytics events are the same
                                    // for all three.
                                    PromoManager.showAdDialog(this.activity, "chaye2", "preview");
                                    MobclickAgent.onEvent(this.activity, "ad_preview_back_show");
                                    MobclickAgent.onEvent(this.activity, "ad_preview_back_show_para", "have");
                                    MobclickAgent.onEvent(this.activity, "ad_show_para", "have");
                                }
                                else
                                {
                                    MobclickAgent.onEvent(this.activity, "ad_preview_back_show_para", "no");
                                    MobclickAgent.onEvent(this.activity, "ad_show_para", "no");

                                    // None was ready, so all three slots are asked to load for a
                                    // later click.
                                    AdManager.getInstance(this.activity.getApplicationContext()).cacheAds(this.activity, "chaye3");
                                    AdManager.getInstance(this.activity.getApplicationContext()).cacheAds(this.activity, "chaye");
                                    AdManager.getInstance(this.activity.getApplicationContext()).cacheAds(this.activity, "chaye2");

                                    // Uses its own timestamp key, so its gaps are counted apart
                                    // from the album misses. The first miss logs "0"; 8 s logs
                                    // "8", and 90 s is capped to "31".
                                    long l = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                                    MobclickAgent.onEvent(this.activity, "ad_preview_back_showfail_request_time", (System.currentTimeMillis() - l) / 1000L > 30L ? "31" : String.valueOf((System.currentTimeMillis() - l) / 1000L));
                                    PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                                }
                            }
                        }
                    }
                }
                // Reached whether or not an ad was shown or the package qualified, so this path
                // always closes the activity.
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("finish_activity"));
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.activity_out);
            }
			// Set after either exit, so a second tap within 500 ms does nothing.
			this.activity.loadTime = System.currentTimeMillis();
		}
	}
}
