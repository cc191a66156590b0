/*
 * Runs the second half of a direct indicator switch; ModeIndicatorListener.onIndicatorSelected
 * posts it with no delay after it has updated the visible controls. For the stored index it
 * enables or disables food mode, resets pro mode where needed and applies a ratio layout, then
 * calls the matching select method on CameraMainActivity. Every case sets the two
 * CameraApplication video-mode flags: index 4 sets only the first, index 5 only the second, and
 * indexes 0 to 3 clear both. Indexes 4 and 5 also send message 1 to the activity's
 * backgroundHandler and apply the current video size.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.os.Message;
import android.widget.RelativeLayout;

import com.zendavo.hdcamera2021.R;

final class ModeChangeRunnable implements Runnable {
   ModeIndicatorListener listener;
   /**
    * Indicator index 0 to 5; any other value does nothing.
    */
   int mode;

   ModeChangeRunnable(ModeIndicatorListener listener, int mode) {
      this.listener = listener;
      this.mode = mode;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         if (this.listener.activity.isProModeVisible()) {
            this.listener.activity.resetProMode();
         }

         this.listener.activity.enableFoodMode();
         // Each case applies its ratio layout only while its own guard flag is clear:
         // isTimerActive, isFlashOn2, isGridShown, isSoundEnabled, isHdrEnabled or isBurstMode.
         // The matching select method is called right after.
         if (!this.listener.activity.isTimerActive) {
            this.listener.activity.applyRatioLayout("4x3");
         }

         CameraMainActivity.selectFullAnimating(this.listener.activity);
         this.listener.activity.hideCollageMenu();
         CameraApplication.firstVideoModeActive = false;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 1:
         this.listener.activity.disableFoodMode();
         ((RelativeLayout)this.listener.activity.findViewById(R.id.pro_mode)).animate().alpha(1.0F).setDuration(0L).start();
         this.listener.activity.horizontalScrollViewLayout.animate().alpha(1.0F).setDuration(0L).start();
         this.listener.activity.leftPanelLayout.animate().alpha(1.0F).setDuration(0L).start();
         CameraMainActivity.onProClicked(this.listener.activity);
         if (!this.listener.activity.isFlashOn2) {
            this.listener.activity.applyRatioLayout("4x3");
         }

         CameraMainActivity.selectFlashOn2(this.listener.activity);
         this.listener.activity.hideCollageMenu();
         CameraApplication.firstVideoModeActive = false;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 2:
         this.listener.activity.disableFoodMode();
         if (this.listener.activity.isProModeVisible()) {
            this.listener.activity.resetProMode();
         }

         // Both branches apply the 1x1 layout; they differ only in CameraApplication.flagN, which
         // records whether the controller reports a size for 1x1.
         if (!this.listener.activity.cameraController2.hasSizeForRatio("1x1")) {
            CameraApplication.flagN = false;
            if (!this.listener.activity.isGridShown) {
               this.listener.activity.applyRatioLayout("1x1");
            }

            CameraMainActivity.selectGridShown(this.listener.activity);
            this.listener.activity.hideCollageMenu();
         } else {
            CameraApplication.flagN = true;
            if (!this.listener.activity.isGridShown) {
               this.listener.activity.applyRatioLayout("1x1");
            }

            CameraMainActivity.selectGridShown(this.listener.activity);
            this.listener.activity.hideCollageMenu();
         }

         CameraApplication.firstVideoModeActive = false;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 3:
         this.listener.activity.disableFoodMode();
         // The static fullScreenRatio setting chooses the fs layout; otherwise index 3 falls back
         // to 4x3.
         if (CameraMainActivity.fullScreenRatio) {
            if (!this.listener.activity.isSoundEnabled) {
               this.listener.activity.applyRatioLayout("fs");
            }

            CameraMainActivity.selectSoundEnabled(this.listener.activity);
            this.listener.activity.hideCollageMenu();
            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            return;
         }

         if (!this.listener.activity.isSoundEnabled) {
            this.listener.activity.applyRatioLayout("4x3");
         }

         CameraMainActivity.selectSoundEnabled(this.listener.activity);
         this.listener.activity.hideCollageMenu();
         CameraApplication.firstVideoModeActive = false;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 4:
         // Message.obtain reuses a pooled Message; what 1 is sent before the video size is
         // applied.
         Message message = Message.obtain();
         message.what = 1;
         this.listener.activity.backgroundHandler.sendMessage(message);
         if (!this.listener.activity.isHdrEnabled) {
            CameraMainActivity.applyCurrentVideoSize(this.listener.activity);
         }

         CameraMainActivity.selectHdrEnabled(this.listener.activity);
         // In these cases exactly one flag ends true, and the video size is applied only while
         // isHdrEnabled is clear.
         CameraApplication.firstVideoModeActive = true;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 5:
         Message secondMessage = Message.obtain();
         secondMessage.what = 1;
         this.listener.activity.backgroundHandler.sendMessage(secondMessage);
         if (!this.listener.activity.isBurstMode) {
            CameraMainActivity.applyCurrentVideoSize(this.listener.activity);
         }

         CameraMainActivity.selectBurstMode(this.listener.activity);
         CameraApplication.secondVideoModeActive = true;
         CameraApplication.firstVideoModeActive = false;
      default:
      }
   }
}
