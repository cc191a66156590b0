/*
 * Click handler for the prime button: users who already have remove-ad or monthly prime get a
 * toast, and everyone else is sent to PrimeActivity.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;

final class CameraHomePageActivityClosure6 implements View.OnClickListener {
    final CameraHomePageActivity activity;

    CameraHomePageActivityClosure6(CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - CameraHomePageActivity.getLastClickTime(activity) > 500) {
            // Either preference being true counts as prime, which is the same pair
            // CameraApplication checks before setting up ads.
            if(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)){
                ToastUtil.makeText(activity, activity.getResources().getString(R.string.prime_user_toast)).show();
            }
            else{
                // Exceptions from building or starting the intent are ignored.
                try{
                    Intent intent = new Intent(activity, PrimeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_in, 0);
                    }
                }catch (Exception ignore){}
            }

            // The click time is stored on both branches, so the toast is held to 500 ms as well.
            CameraHomePageActivity.setLastClickTime(activity, System.currentTimeMillis());
        }
    }
}
