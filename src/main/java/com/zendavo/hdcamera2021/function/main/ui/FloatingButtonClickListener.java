/*
 * Forwards a click on the floating camera button to the activity's capture request, the same entry
 * point the shutter button uses.
 */
package com.zendavo.hdcamera2021.function.main.ui;

final class FloatingButtonClickListener implements FloatingCameraButton.FloatingClickListener {
    final CameraMainActivity activity;
    FloatingButtonClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFloatingClick() {
        activity.onCaptureRequested();
    }
}
