/*
 * Runnable that swaps the prime button's image for an animation, stores the drawable on the
 * activity and starts it.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.graphics.drawable.AnimationDrawable;

import com.zendavo.hdcamera2021.R;

final class CameraHomePageActivityClosure7 implements Runnable {
    final CameraHomePageActivity activity;

    CameraHomePageActivityClosure7(CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The resource must inflate to an AnimationDrawable; if the cast below throws, the
            // catch leaves the new image set but not animated, and a null button is caught the
            // same way.
            CameraHomePageActivity.getPrimeButton(activity).setImageResource(R.drawable.anim_prime_btn);

            CameraHomePageActivity.setPrimeAnimation(activity, (AnimationDrawable) CameraHomePageActivity.getPrimeButton(activity).getDrawable());

            CameraHomePageActivity.getPrimeAnimation(activity).start();
        } catch (Exception ignore) {

        }
    }

}
