/*
 * Runnable that turns the flash off. It acts only when cameraController2 exists, reports support
 * for the flash_off mode and has a non-null inner camera controller; otherwise it does nothing.
 */
package com.zendavo.hdcamera2021.function.main.ui;

final class CameraMainActivity$72 implements Runnable {
    final /* synthetic */ CameraMainActivity this$0;

    CameraMainActivity$72(CameraMainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void run() {
        if (this.this$0.cameraController2 != null && this.this$0.cameraController2.isFlashModeSupported("flash_off") && this.this$0.cameraController2.cameraController != null) {
            this.this$0.cameraController2.cameraController.setFlashMode("flash_off");
        }
    }
}
