/*
 * Toggles exposure lock from the effect button, using the button's selected state as the lock
 * flag. Locking swaps in the locked icon, hides the zoom bar and exposure icons, toggles the lock
 * on the camera controller and shows a message. Tapping again while the button is selected goes
 * through the activity's unlock path instead.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;

final class ExposureLockClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    ExposureLockClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(!activity.effectButton.isSelected()){
            activity.effectButton.setImageResource(R.drawable.exposure_locked);
            activity.effectButton.setSelected(true);
            // Both branches hide the same three views; only the rear-camera branch also cancels a
            // running controls timer.
            if (!activity.glRender.frontCamera) {
                if (activity.isControlsTimerActive()) {
                    activity.cancelControlsTimer();
                }

                activity.zoomSeekBar.setVisibility(View.INVISIBLE);
                activity.exposureIconLeft.setVisibility(View.INVISIBLE);
                activity.exposureIconRight.setVisibility(View.INVISIBLE);
            } else {
                activity.zoomSeekBar.setVisibility(View.INVISIBLE);
                activity.exposureIconLeft.setVisibility(View.INVISIBLE);
                activity.exposureIconRight.setVisibility(View.INVISIBLE);
            }
            activity.cameraController2.toggleExposureLock();
            activity.showMessage(activity.getResources().getString(R.string.exposure_lock));
        }else {
            activity.unlockExposure();
        }
    }
}
