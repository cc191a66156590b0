/*
 * Click handler that sets three preference flags and opens ImageProductionActivity, behind the
 * shared 500 ms click check.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.image.singleselector.ImageProductionActivity;
import com.zendavo.hdcamera2021.R;

final class CameraHomePageActivityClosure3 implements View.OnClickListener {
    final CameraHomePageActivity activity;

    CameraHomePageActivityClosure3(CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - CameraHomePageActivity.getLastClickTime(activity) > 500) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_need_to_show_ad", true).apply();
            // This flag is the only difference from CameraHomePageActivityClosure2, which writes
            // just the other two.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("from_homepage_edit", true).apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_enter_from_homepage", true).apply();


            Intent intent = new Intent(activity, ImageProductionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity starts only if the intent resolves, but the click time below is stored
            // either way.
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, 0);
            }
            CameraHomePageActivity.setLastClickTime(activity, System.currentTimeMillis());
        }
    }
}
