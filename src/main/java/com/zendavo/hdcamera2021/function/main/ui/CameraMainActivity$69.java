/*
 * Runnable that ends a recording: it cancels timers and resets the progress bar first, then, if
 * the controller exists, stops recording and refreshes the camera controls.
 */
package com.zendavo.hdcamera2021.function.main.ui;

final class CameraMainActivity$69 implements Runnable {
    final /* synthetic */ CameraMainActivity this$0;

    CameraMainActivity$69(CameraMainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void run() {
        CameraMainActivity.isDebugEnabled();
        this.this$0.cancelTimers();
        this.this$0.resetProgressBar();
        if (this.this$0.cameraController2 != null) {
            this.this$0.cameraController2.stopRecording();
            this.this$0.refreshCameraControls();
        }
    }
}
