/*
 * Restores the capture UI by making the shutter button, thumbnail, camera switch button, bottom
 * bar and indicator layout visible.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;

final class ShowIndicatorsRunnable implements Runnable {
    final CameraMainActivity activity;

    ShowIndicatorsRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.takePhotoButton != null) {
            activity.takePhotoButton.setVisibility(View.VISIBLE);
        }

        if (activity.thumbnailView != null) {
            activity.thumbnailView.setVisibility(View.VISIBLE);
        }

        if (activity.switchCameraButton != null) {
            activity.switchCameraButton.setVisibility(View.VISIBLE);
        }

        if (activity.bottomBar != null) {
            activity.bottomBar.setVisibility(View.VISIBLE);
        }

        // Unlike the fields above, the indicator layout is looked up by id with no null check, so
        // it must exist in the activity's layout.
        activity.findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
    }
}
