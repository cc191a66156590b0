/*
 * Delayed stop for a short long-press recording, posted from RecordLongPressListener. It runs the
 * same sequence as an immediate stop: it cancels the timers, resets the progress bar, then stops
 * recording and refreshes the controls if the camera controller exists.
 */
package com.zendavo.hdcamera2021.function.main.ui;

final class RecordStopRunnable implements Runnable {
    final RecordLongPressListener listener;

    RecordStopRunnable(RecordLongPressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        CameraMainActivity.isDebugEnabled();
        this.listener.activity.cancelTimers();
        this.listener.activity.resetProgressBar();
        if (this.listener.activity.cameraController2 != null) {
            this.listener.activity.cameraController2.stopRecording();
            this.listener.activity.refreshCameraControls();
        }

    }
}
