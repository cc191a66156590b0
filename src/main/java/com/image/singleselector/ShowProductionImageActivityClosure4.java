/*
 * Closes the host activity after a click, along one of two paths picked by
 * is_select_image_from_gallery. One path sets the reload flag, broadcasts reload_image_from_sdcard
 * if images or videos changed, and exits with activity_out. The other clears the flag, saves
 * selectFolderPath, and exits. Afterwards, for some package variants, it may open an ad dialog
 * from the first ready of three slots. When none is ready, it requests all three and logs the
 * seconds since the previous such miss. loadTime on the activity provides the 500 ms debounce.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.base.common.ad.PackageChecker;
import com.base.common.ad.PromoManager;
import com.image.singleselector.util.FavoriteStore;
import com.calrito.ad.AdManager;
import com.umeng.analytics.MobclickAgent;

final class ShowProductionImageActivityClosure4 implements View.OnClickListener {
	/**
	 * Host activity, read for loadTime, imageChanged, videoChanged, selectFolderPath and random;
	 * loadTime is written back.
	 */
	final ShowProductionImageActivity activity;

	ShowProductionImageActivityClosure4(ShowProductionImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramAnonymousView) {
        // Ignore clicks that follow the previous one within 500 ms
        if (System.currentTimeMillis() - this.activity.loadTime > 500L) {
            MobclickAgent.onEvent(this.activity, "gallery_click_album");

            // This flag alone decides which exit path runs; it is only read here.
            if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_select_image_from_gallery", false)) {
                // Stored with apply(), which updates the in-memory value at once and writes to
                // disk in the background.
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                // The broadcast is sent only when the activity recorded a change; the preference
                // above is written regardless.
                if ((this.activity.imageChanged) || (this.activity.videoChanged)) {
                    LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("reload_image_from_sdcard"));
                }
                this.activity.finish();
                // Called right after finish so the leaving activity animates with activity_out.
                this.activity.overridePendingTransition(0, R.anim.activity_out);
            } else {
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
                // Only the non-gallery exit saves the folder.
                FavoriteStore.saveSelectFolder(this.activity, this.activity.selectFolderPath);

				// For this package the activity closes with the default transition, and all other
				// packages use activity_in.
				if (PackageChecker.isPhonexCameraExtraPackage(this.activity.getPackageName()))
				{
					this.activity.finish();
				}
				else
				{
					this.activity.finish();
					this.activity.overridePendingTransition(R.anim.activity_in, 0);
				}
            }

            // Runs after finish() was requested; finish does not destroy the activity at once, so
            // it can still serve as the ad's Context.
            if ((PackageChecker.isPhonexCameraPackage(this.activity.getPackageName())) || (PackageChecker.isCameraHdPackage(this.activity.getPackageName())) || (PackageChecker.isZendaVoPackage(this.activity.getPackageName())) || (PackageChecker.isPhonexCameraExtraPackage(this.activity.getPackageName()))) {
                // The value must parse to a positive integer, or valueOf or nextInt throws. "5"
                // gives roughly one try in five accepted clicks; the default "1" tries every time.
                int i = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("fb_show_interval_times", "1")).intValue();
                if (this.activity.random.nextInt(i) == 0) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_remove_ad", false)) {
                        // An empty branch: when is_prime_month is true, no ad is shown and no
                        // event is logged.
                        if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_prime_month", false)) {
                        } else {
                            MobclickAgent.onEvent(this.activity, "main_click_album");


                            // Fixed order chaye3, chaye, chaye2; the first ready slot wins and the
                            // rest are not checked.
                            if (AdManager.getInstance(this.activity.getApplicationContext()).isAdReady("chaye3")) {
                                PromoManager.showAdDialog(this.activity, "chaye3", "album");
                                MobclickAgent.onEvent(this.activity, "ad_album_show");
                                MobclickAgent.onEvent(this.activity, "ad_album_show_para", "have");
                                MobclickAgent.onEvent(this.activity, "ad_show_para", "have");
                            } else if (AdManager.getInstance(this.activity.getApplicationContext()).isAdReady("chaye")) {
                                PromoManager.showAdDialog(this.activity, "chaye", "album");
                                MobclickAgent.onEvent(this.activity, "ad_album_show");
                                MobclickAgent.onEvent(this.activity, "ad_album_show_para", "have");
                                MobclickAgent.onEvent(this.activity, "ad_show_para", "have");
                            } else if (AdManager.getInstance(this.activity.getApplicationContext()).isAdReady("chaye2")) {
                                PromoManager.showAdDialog(this.activity, "chaye2", "album");
                                MobclickAgent.onEvent(this.activity, "ad_album_show");
                                MobclickAgent.onEvent(this.activity, "ad_album_show_para", "have");
                                MobclickAgent.onEvent(this.activity, "ad_show_para", "have");
                            } else {
                                MobclickAgent.onEvent(this.activity, "ad_album_show_para", "no");
                                MobclickAgent.onEvent(this.activity, "ad_show_para", "no");


                                // Every slot is asked to load, so one may be ready on a later
                                // click.
                                AdManager.getInstance(this.activity.getApplicationContext()).cacheAds(this.activity, "chaye3");
                                AdManager.getInstance(this.activity.getApplicationContext()).cacheAds(this.activity, "chaye");
                                AdManager.getInstance(this.activity.getApplicationContext()).cacheAds(this.activity, "chaye2");

                                // With no stored time the default is now, so the first miss logs
                                // "0". Gaps over 30 s become "31": 20 s logs "20", and 60 s logs
                                // "31".
                                long l = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("ad_request_album_time", System.currentTimeMillis());
                                MobclickAgent.onEvent(this.activity, "ad_album_showfail_request_time", (System.currentTimeMillis() - l) / 1000L > 30L ? "31" : String.valueOf((System.currentTimeMillis() - l) / 1000L));
                                // Saved only on a miss, so each report is the time between two
                                // consecutive misses.
                                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("ad_request_album_time", System.currentTimeMillis()).apply();
                            }
                        }
                    }
                }
            }
            // Set once the close and ad steps are done, so the 500 ms window begins after this
            // click's work.
            this.activity.loadTime = System.currentTimeMillis();
        }
    }
}
