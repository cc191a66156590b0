/*
 * Click handler that restarts the camera preview. Unless isTampered returns true for currentMode,
 * it then hides sleepHintView, drops any queued message 273 from progressHandler, stamps
 * lastActivityTime with the current time and logs an analytics event.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.function.main.preview.PreviewController;
import com.zendavo.hdcamera2021.function.main.util.ClickGuard;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$108 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$108(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.mainActivity.cameraController2 != null) {
            PreviewController previewController = this.mainActivity.cameraController2.cameraController;

            if (previewController != null) {
                // The restart comes before the isTampered check, so it happens on every click
                // where a PreviewController exists.
                previewController.restartPreview();
            }
        }

        if (MediaFileUtil.isTampered(this.mainActivity.currentMode)) {
            return;
        }

        this.mainActivity.sleepHintView.setVisibility(View.GONE);
        // Both the message removal and the new lastActivityTime happen on the same click, after
        // the hint is hidden.
        this.mainActivity.progressHandler.removeMessages(273);
        this.mainActivity.lastActivityTime = System.currentTimeMillis();
        MobclickAgent.onEvent(this.mainActivity, "main_click_wakeup");
    }
}
