/*
 * Runnable that asks the activity to detect installed share apps, dropping any exception so a
 * failing detection cannot escape whatever runs it.
 */
package com.zendavo.hdcamera2021.function.main.ui;

final class CameraShowPictureActivityClosure9 implements Runnable {
    final CameraShowPictureActivity activity;

    CameraShowPictureActivityClosure9(CameraShowPictureActivity cameraShowPictureActivity) {
        this.activity = cameraShowPictureActivity;
    }

    @Override
    public final void run() {
        try {
            this.activity.detectShareApps();
        } catch (Exception e) {
        }
    }
}
