/*
 * Click handler for the filter button. It logs an event, stops if isTampered returns true for
 * currentProcessName, and then either hides the filter panel or opens it. Opening may first show
 * an interstitial through PromoManager. It then posts CameraMainActivity$110$1 on the window's
 * decor view to build the panel, delayed by 500 ms when an ad was shown and 0 ms otherwise.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.calrito.ad.AdManager;
import com.base.common.ad.PromoManager;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$110 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$110(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.mainActivity, "main_click_filters");

        if (MediaFileUtil.isTampered(CameraApplication.currentProcessName)) {
            return;
        }

        // When controlsHidden or filtersDirty is set, the click only calls hideFilterPanel and
        // posts nothing.
        if (this.mainActivity.controlsHidden) {
            this.mainActivity.hideFilterPanel();
        }
        else {
            if (this.mainActivity.isFlashSelected()) {
                this.mainActivity.resetMenuState();
            }

            this.mainActivity.hideMenuLayout();

            if (this.mainActivity.filtersDirty) {
                this.mainActivity.hideFilterPanel();
            }
            else {
                // "fb_show_interval_times" is stored as a string and parsed here. A non-numeric
                // value makes Integer.valueOf throw NumberFormatException, and a value below 1
                // makes nextInt throw IllegalArgumentException.
                int backFrontFilterScreenTimes = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.mainActivity).getString("fb_show_interval_times", "1"));
                // nextInt returns 0 with a chance of 1 in n. With the default "1" the ad branch is
                // tried on every click; with "3" it is tried on about one click in three.
                int nextInt = this.mainActivity.random.nextInt(backFrontFilterScreenTimes);
                long l = 0L;
                // Users with "is_remove_ad" or "is_prime_month" set never reach the ad branch.
                if (nextInt == 0 && !PreferenceManager.getDefaultSharedPreferences(this.mainActivity).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this.mainActivity).getBoolean("is_prime_month", false)) {
                    if (AdManager.getInstance(this.mainActivity.getApplicationContext()).isAdReady("chaye3")) {
                        l = 500L;
                        PromoManager.showAdDialog(this.mainActivity, "chaye3", "open_filter");
                    }
                    else {
                        // If no ad is ready, one is requested for a later click and the panel
                        // opens with no delay.
                        AdManager.getInstance(this.mainActivity.getApplicationContext()).cacheAds(this.mainActivity, "chaye3");
                    }
                }
                this.mainActivity.getWindow().getDecorView().postDelayed(new CameraMainActivity$110$1(this), l);
            }
        }
    }
}
