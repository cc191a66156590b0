package com.zendavo.hdcamera2021.function.main.ui;

import android.os.Message;
import android.widget.RelativeLayout;

import com.zendavo.hdcamera2021.R;

final class ModeChangeRunnable implements Runnable {
   ModeIndicatorListener listener;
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

         this.listener.activity.enterDefaultMode();
         if (!this.listener.activity.isTimerActive) {
            CameraMainActivity.access$3200(this.listener.activity, "4x3");
         }

         CameraMainActivity.access$11900(this.listener.activity);
         this.listener.activity.hideCollageMenu();
         CameraApplication.firstVideoModeActive = false;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 1:
         this.listener.activity.leaveDefaultMode();
         ((RelativeLayout)this.listener.activity.findViewById(R.id.pro_mode)).animate().alpha(1.0F).setDuration(0L).start();
         this.listener.activity.horizontalScrollViewLayout.animate().alpha(1.0F).setDuration(0L).start();
         this.listener.activity.leftPanelLayout.animate().alpha(1.0F).setDuration(0L).start();
         CameraMainActivity.access$30200(this.listener.activity);
         if (!this.listener.activity.isFlashOn2) {
            CameraMainActivity.access$3200(this.listener.activity, "4x3");
         }

         CameraMainActivity.access$12100(this.listener.activity);
         this.listener.activity.hideCollageMenu();
         CameraApplication.firstVideoModeActive = false;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 2:
         this.listener.activity.leaveDefaultMode();
         if (this.listener.activity.isProModeVisible()) {
            this.listener.activity.resetProMode();
         }

         if (!this.listener.activity.cameraController2.applyRatio("1x1")) {
            CameraApplication.flagN = false;
            if (!this.listener.activity.isGridShown) {
               CameraMainActivity.access$3200(this.listener.activity, "1x1");
            }

            CameraMainActivity.access$12300(this.listener.activity);
            this.listener.activity.hideCollageMenu();
         } else {
            CameraApplication.flagN = true;
            if (!this.listener.activity.isGridShown) {
               CameraMainActivity.access$3200(this.listener.activity, "1x1");
            }

            CameraMainActivity.access$12300(this.listener.activity);
            this.listener.activity.hideCollageMenu();
         }

         CameraApplication.firstVideoModeActive = false;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 3:
         this.listener.activity.leaveDefaultMode();
         if (CameraMainActivity.isTimerRunning) {
            if (!this.listener.activity.isSoundEnabled) {
               CameraMainActivity.access$3200(this.listener.activity, "fs");
            }

            CameraMainActivity.access$12500(this.listener.activity);
            this.listener.activity.hideCollageMenu();
            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            return;
         }

         if (!this.listener.activity.isSoundEnabled) {
            CameraMainActivity.access$3200(this.listener.activity, "4x3");
         }

         CameraMainActivity.access$12500(this.listener.activity);
         this.listener.activity.hideCollageMenu();
         CameraApplication.firstVideoModeActive = false;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 4:
         Message message = Message.obtain();
         message.what = 1;
         this.listener.activity.backgroundHandler.sendMessage(message);
         if (!this.listener.activity.isHdrEnabled) {
            CameraMainActivity.access$30300(this.listener.activity);
         }

         CameraMainActivity.access$12700(this.listener.activity);
         CameraApplication.firstVideoModeActive = true;
         CameraApplication.secondVideoModeActive = false;
         return;
      case 5:
         Message secondMessage = Message.obtain();
         secondMessage.what = 1;
         this.listener.activity.backgroundHandler.sendMessage(secondMessage);
         if (!this.listener.activity.isBurstMode) {
            CameraMainActivity.access$30300(this.listener.activity);
         }

         CameraMainActivity.access$12900(this.listener.activity);
         CameraApplication.secondVideoModeActive = true;
         CameraApplication.firstVideoModeActive = false;
      default:
      }
   }
}
