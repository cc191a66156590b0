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
        switch (mode) {
            case 0:
                if (outer.this$1.this$0.isProModeVisible()) {
                    outer.this$1.this$0.resetProMode();
                }
                outer.this$1.this$0.enterFoodMode();
                if (!outer.this$1.this$0.isTimerActive) {
                    outer.this$1.this$0.setFacing("4x3");
                }
                outer.this$1.this$0.updateVideoModeValues();
                outer.this$1.this$0.hideCollageMenu();
                CameraApplication.firstVideoModeActive = false;
                CameraApplication.secondVideoModeActive = false;
                break;

            case 1:
                outer.this$1.this$0.exitFoodMode();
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
                outer.this$1.this$0.setPicModeAllValue();
                if (!outer.this$1.this$0.isFlashOn2) {
                    outer.this$1.this$0.setFacing("4x3");
                }
                outer.this$1.this$0.updatePictureModeValues();
                outer.this$1.this$0.hideCollageMenu();
                CameraApplication.firstVideoModeActive = false;
                CameraApplication.secondVideoModeActive = false;
                break;

            case 2:
                outer.this$1.this$0.exitFoodMode();
                if (outer.this$1.this$0.isProModeVisible()) {
                    outer.this$1.this$0.resetProMode();
                }
                if (outer.this$1.this$0.cameraController2.supportsAspectRatio("1x1")) {
                    CameraApplication.flagN = true;
                    if (!outer.this$1.this$0.isGridShown) {
                        outer.this$1.this$0.setFacing("1x1");
                    }
                    outer.this$1.this$0.updateSquareMode();
                    outer.this$1.this$0.hideCollageMenu();
                } else {
                    CameraApplication.flagN = false;
                    if (!outer.this$1.this$0.isGridShown) {
                        outer.this$1.this$0.setFacing("1x1");
                    }
                    outer.this$1.this$0.updateSquareMode();
                    outer.this$1.this$0.hideCollageMenu();
                }
                CameraApplication.firstVideoModeActive = false;
                CameraApplication.secondVideoModeActive = false;
                break;

            case 3:
                if (outer.this$1.this$0.isProModeVisible()) {
                    outer.this$1.this$0.resetProMode();
                }
                outer.this$1.this$0.exitFoodMode();
                if (CameraMainActivity.isTimerRunning) {
                    if (!outer.this$1.this$0.isSoundEnabled) {
                        outer.this$1.this$0.setFacing("fs");
                    }
                    outer.this$1.this$0.updateSlowMotionMode();
                    outer.this$1.this$0.hideCollageMenu();
                    CameraApplication.firstVideoModeActive = false;
                    CameraApplication.secondVideoModeActive = false;
                } else {
                    if (!outer.this$1.this$0.isSoundEnabled) {
                        outer.this$1.this$0.setFacing("4x3");
                    }
                    outer.this$1.this$0.updateSlowMotionMode();
                    outer.this$1.this$0.hideCollageMenu();
                    CameraApplication.firstVideoModeActive = false;
                    CameraApplication.secondVideoModeActive = false;
                }
                break;

            case 4:
                Message panoramaMsg = Message.obtain();
                panoramaMsg.what = 1;
                outer.this$1.this$0.backgroundHandler.sendMessage(panoramaMsg);
                if (!outer.this$1.this$0.isHdrEnabled) {
                    outer.this$1.this$0.resetPreviewRatio();
                }
                outer.this$1.this$0.updateHdrMode();
                CameraApplication.firstVideoModeActive = true;
                CameraApplication.secondVideoModeActive = false;
                break;

            case 5:
                Message burstMsg = Message.obtain();
                burstMsg.what = 1;
                outer.this$1.this$0.backgroundHandler.sendMessage(burstMsg);
                if (!outer.this$1.this$0.isBurstMode) {
                    outer.this$1.this$0.resetPreviewRatio();
                }
                outer.this$1.this$0.updateBurstMode();
                CameraApplication.secondVideoModeActive = true;
                CameraApplication.firstVideoModeActive = false;
                break;
        }
    }
}
