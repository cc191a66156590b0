/*
 * Handles a shutter tap by dismissing any toast and hint label, logging an analytics event and
 * requesting a capture.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class ShutterClickListener implements TakePhotoButton.ClickListener {
    final CameraMainActivity activity;

    ShutterClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.cancelToast();
        activity.hideHintLabel();
        // Analytics are logged only when the camera isn't busy; a front-camera renderer logs the
        // selfie event, and a missing renderer falls back to the plain shutter event.
        if (!activity.isCameraBusy) {
            if (activity.glRender != null) {
                if (activity.glRender.frontCamera) {
                    MobclickAgent.onEvent(activity, "main_click_selfieshutter");
                } else {
                    MobclickAgent.onEvent(activity, "main_click_shutter");
                }
            } else {
                MobclickAgent.onEvent(activity, "main_click_shutter");
            }

        }
        // When isFastClick returns true for the tpb id, the capture is skipped, though the event
        // above has already been logged.
        if (!ClickGuard.isFastClick(R.id.tpb)) {
            activity.onCaptureRequested();
        }
    }
}
