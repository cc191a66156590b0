/*
 * Applies the camera mode chosen by an index from 0 to 5. It shows or hides pro, food and collage
 * UI, picks the preview ratio or video size, marks the mode selected through a CameraMainActivity
 * helper, and records which video mode, if any, is active in CameraApplication flags. Photo modes
 * 0 to 3 clear both video flags. Modes 4 and 5 send message 1 to backgroundHandler and set exactly
 * one flag. Any other index does nothing.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.os.Message;
import android.widget.RelativeLayout;

import com.zendavo.hdcamera2021.R;

final class ModeSwitchTask implements Runnable {
    private final BlurMaskRunnable outer;
    private final int mode;

    ModeSwitchTask(BlurMaskRunnable outer, int mode) {
        this.outer = outer;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Each case first checks its own activity field (isTimerActive, isFlashOn2, isGridShown,
        // isSoundEnabled, isHdrEnabled, isBurstMode). The ratio or video size is applied only when
        // that field is false, and the select helper is called in either case.
        switch (mode) {
            case 0:
                // Mode 0 leaves pro mode if it is showing and enables food mode before choosing
                // 4x3.
                if (outer.this$1.this$0.isProModeVisible()) {
                    outer.this$1.this$0.resetProMode();
                }
                outer.this$1.this$0.enableFoodMode();
                if (!outer.this$1.this$0.isTimerActive) {
                    outer.this$1.this$0.applyRatioLayout("4x3");
                }
                CameraMainActivity.selectFullAnimating(outer.this$1.this$0);
                outer.this$1.this$0.hideCollageMenu();
                CameraApplication.firstVideoModeActive = false;
                CameraApplication.secondVideoModeActive = false;
                break;

            case 1:
                // Mode 1 disables food mode and snaps the pro-mode panel, scroll strip and left
                // panel to full opacity with zero-length animations before onProClicked runs.
                outer.this$1.this$0.disableFoodMode();
                ((RelativeLayout) outer.this$1.this$0.findViewById(R.id.pro_mode))
                        .animate()
                        .alpha(1.0F)
                        .setDuration(0L)
                        .start();
                outer.this$1.this$0.horizontalScrollViewLayout
                        .animate()
                        .alpha(1.0F)
                        .setDuration(0L)
                        .start();
                outer.this$1.this$0.leftPanelLayout
                        .animate()
                        .alpha(1.0F)
                        .setDuration(0L)
                        .start();
                CameraMainActivity.onProClicked(outer.this$1.this$0);
                if (!outer.this$1.this$0.isFlashOn2) {
                    outer.this$1.this$0.applyRatioLayout("4x3");
                }
                CameraMainActivity.selectFlashOn2(outer.this$1.this$0);
                outer.this$1.this$0.hideCollageMenu();
                CameraApplication.firstVideoModeActive = false;
                CameraApplication.secondVideoModeActive = false;
                break;

            case 2:
                outer.this$1.this$0.disableFoodMode();
                if (outer.this$1.this$0.isProModeVisible()) {
                    outer.this$1.this$0.resetProMode();
                }
                // Both branches apply 1x1 and select the mode the same way; they differ only in
                // flagN, which records whether the controller has a size for the 1x1 ratio.
                if (outer.this$1.this$0.cameraController2.hasSizeForRatio("1x1")) {
                    CameraApplication.flagN = true;
                    if (!outer.this$1.this$0.isGridShown) {
                        outer.this$1.this$0.applyRatioLayout("1x1");
                    }
                    CameraMainActivity.selectGridShown(outer.this$1.this$0);
                    outer.this$1.this$0.hideCollageMenu();
                } else {
                    CameraApplication.flagN = false;
                    if (!outer.this$1.this$0.isGridShown) {
                        outer.this$1.this$0.applyRatioLayout("1x1");
                    }
                    CameraMainActivity.selectGridShown(outer.this$1.this$0);
                    outer.this$1.this$0.hideCollageMenu();
                }
                CameraApplication.firstVideoModeActive = false;
                CameraApplication.secondVideoModeActive = false;
                break;

            case 3:
                if (outer.this$1.this$0.isProModeVisible()) {
                    outer.this$1.this$0.resetProMode();
                }
                outer.this$1.this$0.disableFoodMode();
                // Mode 3 uses the full-screen "fs" ratio when fullScreenRatio is set, and 4x3
                // otherwise; the rest of the two branches is the same.
                if (CameraMainActivity.fullScreenRatio) {
                    if (!outer.this$1.this$0.isSoundEnabled) {
                        outer.this$1.this$0.applyRatioLayout("fs");
                    }
                    CameraMainActivity.selectSoundEnabled(outer.this$1.this$0);
                    outer.this$1.this$0.hideCollageMenu();
                    CameraApplication.firstVideoModeActive = false;
                    CameraApplication.secondVideoModeActive = false;
                } else {
                    if (!outer.this$1.this$0.isSoundEnabled) {
                        outer.this$1.this$0.applyRatioLayout("4x3");
                    }
                    CameraMainActivity.selectSoundEnabled(outer.this$1.this$0);
                    outer.this$1.this$0.hideCollageMenu();
                    CameraApplication.firstVideoModeActive = false;
                    CameraApplication.secondVideoModeActive = false;
                }
                break;

            case 4:
                // Both video modes send a pooled Message with what = 1 to the background handler
                // before choosing a size.
                Message panoramaMsg = Message.obtain();
                panoramaMsg.what = 1;
                outer.this$1.this$0.backgroundHandler.sendMessage(panoramaMsg);
                if (!outer.this$1.this$0.isHdrEnabled) {
                    // Video modes apply the current video size instead of a photo ratio, and
                    // unlike modes 0 to 3 they do not call hideCollageMenu.
                    CameraMainActivity.applyCurrentVideoSize(outer.this$1.this$0);
                }
                CameraMainActivity.selectHdrEnabled(outer.this$1.this$0);
                // Mode 4 sets only firstVideoModeActive, keeping the two video flags exclusive.
                CameraApplication.firstVideoModeActive = true;
                CameraApplication.secondVideoModeActive = false;
                break;

            case 5:
                Message burstMsg = Message.obtain();
                burstMsg.what = 1;
                outer.this$1.this$0.backgroundHandler.sendMessage(burstMsg);
                if (!outer.this$1.this$0.isBurstMode) {
                    CameraMainActivity.applyCurrentVideoSize(outer.this$1.this$0);
                }
                CameraMainActivity.selectBurstMode(outer.this$1.this$0);
                // Mode 5 sets only secondVideoModeActive, the mirror of mode 4.
                CameraApplication.secondVideoModeActive = true;
                CameraApplication.firstVideoModeActive = false;
                break;
        }
    }
}
