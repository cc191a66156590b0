/*
 * Handles a back click on the image production screen and ignores it if it comes too soon after
 * the last one. If a folder is open, it closes the folder and returns the pager to the album list.
 * Otherwise it leaves the screen in one of two ways, chosen by the "notification" preference: it
 * sends a "start_main_activity" local broadcast, or it sends "finish_production_activity" and
 * finishes the activity. Either way out may first show an ad dialog, gated by package checks, a
 * random draw and two purchase flags. All state lives in shared activity fields, and
 * lastUpdateTime is stamped after every accepted click.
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

/**
 * Click listener tied to one activity; its only state is that reference, so everything it reads or
 * changes is activity state.
 */
final class ImageProductionActivityClosure15 implements View.OnClickListener {
    /**
     * Owner of lastUpdateTime, folderOpened, albumTabVisible, backRandom and the views this
     * listener changes on each click.
     */
    final ImageProductionActivity activity;

    ImageProductionActivityClosure15(ImageProductionActivity imageproductionactivity) {
        activity = imageproductionactivity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore repeated clicks within 500 ms
        if (System.currentTimeMillis() - activity.lastUpdateTime <= 500L) {
            // Returning here skips the timestamp at the end, so a burst of clicks is measured from
            // the last accepted click, not from each rejected one.
            return;
        }
        if (activity.folderOpened) {
            // Leave the opened folder and return to the album list
            activity.tabStrip.setVisibility(0);
            activity.tabStrip.setAlpha(0.0F);
            // Page index 1 is the page the pager shows once the folder view is left.
            activity.viewPager.setCurrentItem(1);
            activity.folderOpened = false;
            activity.viewPager.setIsCanScroll(true);
            activity.folderNameText.setText(activity.getResources().getString(R.string.albums));
            activity.albumTabVisible = true;
        } else {
            // The preference defaults to false, so without it the screen finishes itself instead
            // of broadcasting to start the main activity.
            if ((PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("notification", false))) {
                // The intent is built here but sent only after the ad logic, so any ad dialog is
                // opened before the broadcast goes out.
                Intent intent = new Intent("start_main_activity");

                // The ad logic runs only when the package name matches one of the four checks; any
                // other package goes straight to the broadcast.
                if (PackageChecker.isPhonexCameraPackage(activity.getPackageName())
                        || PackageChecker.isCameraHdPackage(activity.getPackageName())
                        || PackageChecker.isZendaVoPackage(activity.getPackageName())
                        || PackageChecker.isPhonexCameraExtraPackage(activity.getPackageName())) {

                    // Read as a string and parsed, with a default of "1". Non-numeric text makes
                    // Integer.valueOf throw NumberFormatException, and a value of zero or less
                    // makes nextInt throw IllegalArgumentException.
                    final int times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(activity)
                            .getString("fb_show_interval_times", "1"));

                    // nextInt(times) returns 0 with probability 1/times: with the default of 1
                    // every click passes, and with 3 about one click in three does.
                    if (activity.backRandom.nextInt(times) == 0) {
                        // Both flags must be false; if either is set, the ad and all its analytics
                        // events are skipped.
                        if (!PreferenceManager.getDefaultSharedPreferences(activity)
                                .getBoolean("is_remove_ad", false)&& !PreferenceManager
                                .getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
                            MobclickAgent.onEvent(activity, "main_click_album_back");
                            // The slots are tried in a fixed order, chaye3, then chaye, then
                            // chaye2. Only the first ready slot is shown, and each shown case logs
                            // the same three "have" events.
                            if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye3")) {
                                PromoManager.showAdDialog(activity, "chaye3", "album_back");
                                MobclickAgent.onEvent(activity, "ad_album_back_show");
                                MobclickAgent.onEvent(activity, "ad_album_back_show_para", "have");
                                MobclickAgent.onEvent(activity, "ad_show_para", "have");
                            } else if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye")) {
                                PromoManager.showAdDialog(activity, "chaye", "album_back");
                                MobclickAgent.onEvent(activity, "ad_album_back_show");
                                MobclickAgent.onEvent(activity, "ad_album_back_show_para", "have");
                                MobclickAgent.onEvent(activity, "ad_show_para", "have");
                            } else if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye2")) {
                                PromoManager.showAdDialog(activity, "chaye2", "album_back");
                                MobclickAgent.onEvent(activity, "ad_album_back_show");
                                MobclickAgent.onEvent(activity, "ad_album_back_show_para", "have");
                                MobclickAgent.onEvent(activity, "ad_show_para", "have");
                            } else {
                                // No ad ready: report it, request new ones and log seconds since the last request
                                MobclickAgent.onEvent(activity, "ad_album_back_show_para", "no");
                                MobclickAgent.onEvent(activity, "ad_show_para", "no");
                                AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye3");
                                AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye");
                                AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye2");
                                // If no time is stored yet it defaults to now, so the first
                                // failure reports "0" seconds.
                                long start = PreferenceManager.getDefaultSharedPreferences(activity)
                                        .getLong("ad_request_album_back_time", System.currentTimeMillis());

                                // Elapsed seconds use integer division and are capped: 12.7 s
                                // reports "12", and anything above 30 s, such as 45 s, reports
                                // "31".
                                MobclickAgent.onEvent(activity,
                                        "ad_album_back_showfail_request_time"
                                        , (System.currentTimeMillis() - start) / 1000 > 30 ? "31" : String.valueOf((System.currentTimeMillis() - start) / 1000));
                                // Storing now means the next failure measures from this request
                                // rather than from an older one.
                                PreferenceManager.getDefaultSharedPreferences(activity)
                                        .edit().putLong("ad_request_album_back_time",
                                        System.currentTimeMillis()).apply();
                            }
                        }
                    }
                }

                // Sent on every non-debounced click in this branch, whether or not an ad was shown
                // or the package checks matched.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            } else {
                // The same package, random and purchase checks as in the notification branch, with
                // the same slot order and failure reporting.
                if (PackageChecker.isPhonexCameraPackage(activity.getPackageName())
                        || PackageChecker.isCameraHdPackage(activity.getPackageName())
                        || PackageChecker.isZendaVoPackage(activity.getPackageName())
                        || PackageChecker.isPhonexCameraExtraPackage(activity.getPackageName())) {

                    final int times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(activity)
                            .getString("fb_show_interval_times", "1"));
                    if (activity.backRandom.nextInt(times) == 0) {

                        if (!PreferenceManager.getDefaultSharedPreferences(activity)
                                .getBoolean("is_remove_ad", false)&& !PreferenceManager
                                .getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
                            MobclickAgent.onEvent(activity, "main_click_album_back");
                            if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye3")) {
                                PromoManager.showAdDialog(activity, "chaye3", "album_back");
                                MobclickAgent.onEvent(activity, "ad_album_back_show");
                                MobclickAgent.onEvent(activity, "ad_album_back_show_para", "have");
                                MobclickAgent.onEvent(activity, "ad_show_para", "have");
                            } else if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye")) {
                                PromoManager.showAdDialog(activity, "chaye", "album_back");
                                MobclickAgent.onEvent(activity, "ad_album_back_show");
                                MobclickAgent.onEvent(activity, "ad_album_back_show_para", "have");
                                MobclickAgent.onEvent(activity, "ad_show_para", "have");
                            } else if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye2")) {
                                PromoManager.showAdDialog(activity, "chaye2", "album_back");
                                MobclickAgent.onEvent(activity, "ad_album_back_show");
                                MobclickAgent.onEvent(activity, "ad_album_back_show_para", "have");
                                MobclickAgent.onEvent(activity, "ad_show_para", "have");
                            } else {
                                MobclickAgent.onEvent(activity, "ad_album_back_show_para", "no");
                                MobclickAgent.onEvent(activity, "ad_show_para", "no");
                                AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye3");
                                AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye");
                                AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye2");
                                long start = PreferenceManager.getDefaultSharedPreferences(activity)
                                        .getLong("ad_request_album_back_time", System.currentTimeMillis());
                                MobclickAgent.onEvent(activity,
                                        "ad_album_back_showfail_request_time"
                                        , (System.currentTimeMillis() - start) / 1000 > 30 ? "31" : String.valueOf((System.currentTimeMillis() - start) / 1000));
                                PreferenceManager.getDefaultSharedPreferences(activity)
                                        .edit().putLong("ad_request_album_back_time",
                                        System.currentTimeMillis()).apply();
                            }
                        }
                    }
                }

                // Sent before finish so that local receivers hear about this exit while the
                // activity is still finishing.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("finish_production_activity"));
                activity.finish();
                // Called right after finish: 0 gives the screen underneath no enter animation, and
                // activity_out animates this screen's exit.
                activity.overridePendingTransition(0, R.anim.activity_out);
                // Cleared on every exit through this path, so a later open of this screen does not
                // see a stale homepage-edit flag.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putBoolean("from_homepage_edit", false).apply();
            }
        }
        // Reached after every accepted click in every branch, and this timestamp is what the 500
        // ms check at the top compares against.
        activity.lastUpdateTime = System.currentTimeMillis();
    }
}
