/*
 * Broadcast receiver that opens CameraMainActivity and sets open_camera_filter when it gets the
 * mix_finish_homepage_activity action.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zendavo.hdcamera2021.R;

final class CameraHomePageActivityClosure8 extends BroadcastReceiver {
    final CameraHomePageActivity activity;

    CameraHomePageActivityClosure8(CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Null intents, null actions and every other action do nothing.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("mix_finish_homepage_activity")) {
                    try {
                        Intent intent2 = new Intent(activity, CameraMainActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (activity.getPackageManager().resolveActivity(intent2, 0) != null) {
                            activity.startActivity(intent2);
                            activity.overridePendingTransition(R.anim.activity_in, 0);
                            // The flag is written only after startActivity returns, so it stays
                            // unset when the intent does not resolve or the launch throws.
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("open_camera_filter", true).apply();
                        }
                    } catch (Exception ignore) {

                    }
                }
            }
        }
    }
}
