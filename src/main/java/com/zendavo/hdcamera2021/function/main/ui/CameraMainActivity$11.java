/*
 * Runnable that applies mainActivity.flashMode to the preview, but only after cameraController2
 * reports that mode as supported. If cameraController2 or its PreviewController is null, it does
 * nothing.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import com.zendavo.hdcamera2021.function.main.preview.PreviewController;

final class CameraMainActivity$11 implements Runnable {
    final CameraMainActivity mainActivity;

    CameraMainActivity$11(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        // Because support is checked first, an unsupported mode leaves the current flash setting
        // untouched.
        if (this.mainActivity.cameraController2 != null && this.mainActivity.cameraController2.isFlashModeSupported(this.mainActivity.flashMode)) {
            PreviewController previewController = this.mainActivity.cameraController2.cameraController;

            if (previewController != null) {
                previewController.setFlashMode(this.mainActivity.flashMode);
            }
        }
    }
}
