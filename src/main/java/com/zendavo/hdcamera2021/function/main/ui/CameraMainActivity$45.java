/*
 * Sets the rear camera to zoom index 15 and gives the 2x button the selected icon and background,
 * returning the 1x and 3x buttons to their plain look.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.preview.PreviewController;

final class CameraMainActivity$45 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$45(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored until the camera is ready, so neither the icons nor the zoom change
        // early.
        if (!CameraMainActivity.cameraReady) {
            return;
        }

        activity.rearZoom1xView.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        activity.rearZoom1xView.setBackgroundResource(0);
        activity.rearZoom2xView.setImageResource(R.drawable.ic_rear_camera_faous_2x_select);
        // Only this button keeps a background. The others get resource 0, which clears theirs.
        activity.rearZoom2xView.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        activity.rearZoom3xView.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        activity.rearZoom3xView.setBackgroundResource(0);
        // cameraController2 must be non-null here because it is read without a check. The inner
        // controller is null-checked, and when it is null only the buttons change.
        PreviewController previewController = activity.cameraController2.cameraController;
        if (previewController != null) {
            previewController.setZoomIndex(15);
        }

    }
}
