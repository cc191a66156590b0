/*
 * Click handler that opens CameraMainActivity, using the shared 500 ms click time.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.view.View;

import com.zendavo.hdcamera2021.R;

final class CameraHomePageActivityClosure5 implements View.OnClickListener {
    final CameraHomePageActivity activity;

    CameraHomePageActivityClosure5(CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - CameraHomePageActivity.getLastClickTime(activity) > 500) {
            // A launch that throws is ignored, and the click time below is still updated, so taps
            // in the next 500 ms are dropped.
            try {
                Intent intent = new Intent(activity, CameraMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Starting only a resolved intent avoids an ActivityNotFoundException.
                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, 0);
                }
            } catch (Exception ignore) {

            }
            CameraHomePageActivity.setLastClickTime(activity, System.currentTimeMillis());
        }
    }
}
