/*
 * Click handler that sets the mix_open_filter_store flag and opens FilterShopActivity.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.zendavo.hdcamera2021.R;

final class CameraHomePageActivityClosure4 implements View.OnClickListener {
    final CameraHomePageActivity activity;

    CameraHomePageActivityClosure4(CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the other home page buttons, this one has no 500 ms check, so every tap is
        // handled; any exception from the preferences or the launch is ignored.
        try {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("mix_open_filter_store", true).apply();

            Intent intent = new Intent(activity, FilterShopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Nothing starts when no activity resolves the intent.
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, 0);
            }
        } catch (Exception ignore) {

        }

    }
}
