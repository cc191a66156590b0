/*
 * Click handler for the front-camera 1x zoom button. When the camera is ready, it marks the 1x
 * view as selected, clears the 2x view's highlight and sets the controller's zoom index to 0.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;

final class CameraMainActivity$67 implements View.OnClickListener {
    final /* synthetic */ CameraMainActivity this$0;

    CameraMainActivity$67(CameraMainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing while cameraReady is false, so neither the icons nor the zoom change.
        if (CameraMainActivity.cameraReady) {
            this.this$0.frontZoom1xView.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
            this.this$0.frontZoom1xView.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
            this.this$0.frontZoom2xView.setImageResource(R.drawable.ic_front_camera_faous_2x);
            this.this$0.frontZoom2xView.setBackgroundResource(0);
            if (this.this$0.cameraController2.cameraController != null) {
                this.this$0.cameraController2.cameraController.setZoomIndex(0);
            }
        }
    }
}
