/*
 * Decides whether to show the rate dialog, based on timestamps and flags in the default shared
 * preferences. Nothing happens until more than 43200 seconds (12 hours) have passed since
 * first_record_enter_app_time. After that, if no ad has been shown, the dialog appears once for
 * the first time. It appears again when the click_btn_to_rate_back_time_less_10_s flag is clear,
 * or, if that flag is set, once 48 hours have passed since the stored back time. If an ad has been
 * shown, the 12-hour wait restarts instead.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.preference.PreferenceManager;

import com.base.common.ad.RateDialogHelper;

    final class CameraMainActivity$5 implements Runnable {
        final CameraMainActivity activity;

        CameraMainActivity$5(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            // A missing start time defaults to 0, which makes the elapsed time very large, so the
            // check passes.
            if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .getLong("first_record_enter_app_time", 0L)) / 1000 > 43200) {

                if(!PreferenceManager.getDefaultSharedPreferences(this.activity)
                        .getBoolean("is_the_app_had_show_ad", false)){
                    if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("first_show_mix_rate_dialog", false)) {
                        // The flag is stored before the dialog is shown, so this branch runs only
                        // once for the stored preferences.
                        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("first_show_mix_rate_dialog", true).apply();
                        RateDialogHelper.showRateDialog(this.activity, true);
                    }
                    if(!PreferenceManager.getDefaultSharedPreferences(this.activity)
                            .getBoolean("click_btn_to_rate_back_time_less_10_s", false)){
                        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("other_show_mix_rate_dialog", true).apply();
                        RateDialogHelper.showRateDialog(this.activity, true);
                    }else {
                        // 172800 seconds is 48 hours. A missing back time defaults to now, which
                        // gives an elapsed time of 0, so the dialog waits.
                        if((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this.activity)
                                .getLong("click_btn_to_rate_back_time", System.currentTimeMillis())) / 1000 > 172800){
                            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("other_show_mix_rate_dialog", true).apply();
                            RateDialogHelper.showRateDialog(this.activity, true);
                            // Clears the flag and stores now as the back time, so the next run
                            // takes the branch above.
                            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("click_btn_to_rate_back_time_less_10_s", false).apply();
                            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("click_btn_to_rate_back_time", System.currentTimeMillis()).apply();
                        }
                    }
                }else{
                    // Restarts the 12-hour wait from now and clears the back-time flag.
                    PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
                    PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("click_btn_to_rate_back_time_less_10_s", false).apply();
                }

            }
        }
    }
