/*
 * Lowers the current thread to Android's background priority (10), then reopens the camera through
 * CameraMainActivity.reopenCamera.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.os.Process;

final class CameraMainActivity$14 implements Runnable {
    final  CameraMainActivity activity;

    CameraMainActivity$14( CameraMainActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    public final void run() {
        Process.setThreadPriority(10);
        CameraMainActivity.reopenCamera(activity);
    }
}
