/*
 * Sets the rear camera to zoom index 30 and gives the 3x button the selected icon and background,
 * returning the 1x and 2x buttons to their plain look.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.preview.PreviewController;

final class CameraMainActivity$56 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$56(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing until the camera is ready, so a click that comes too early changes neither
        // the buttons nor the zoom.
        if (!CameraMainActivity.cameraReady) {
            return;
        }

        activity.rearZoom1xView.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        activity.rearZoom1xView.setBackgroundResource(0);
        activity.rearZoom2xView.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        activity.rearZoom2xView.setBackgroundResource(0);
        activity.rearZoom3xView.setImageResource(R.drawable.ic_rear_camera_faous_3x_select);
        // The 1x and 2x backgrounds are cleared with resource 0, so only this button keeps the
        // highlight background.
        activity.rearZoom3xView.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        // The outer cameraController2 is read without a check and must be set by the time
        // cameraReady is true. When the inner controller is null, only the button images change.
        PreviewController previewController = activity.cameraController2.cameraController;
        if (previewController != null) {
            previewController.setZoomIndex(30);
        }

    }
}
