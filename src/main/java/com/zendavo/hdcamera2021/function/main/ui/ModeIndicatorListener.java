package com.zendavo.hdcamera2021.function.main.ui;

import android.preference.PreferenceManager;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorView;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

final class ModeIndicatorListener implements IndicatorView.Listener {
   CameraMainActivity activity;

   ModeIndicatorListener(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onIndicatorConfirmed(int mode) {
      if (IndicatorMode.directSwitch) {
         switch(mode) {
         case 0:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }

            CameraMainActivity.access$30400(this.activity, "4x3");
            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.access$30500(this.activity);
            return;
         case 1:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }

            CameraMainActivity.access$30400(this.activity, "4x3");
            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.access$30600(this.activity);
            return;
         case 2:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }

            this.activity.cameraController2.applyRatio("1x1");
            CameraMainActivity.access$30400(this.activity, "1x1");
            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.access$30700(this.activity);
            return;
         case 3:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(0);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }

            if (CameraMainActivity.isTimerRunning) {
               CameraMainActivity.access$30400(this.activity, "fs");
            } else {
               CameraMainActivity.access$30400(this.activity, "4x3");
            }

            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.access$30800(this.activity);
            return;
         case 4:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (!this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }

            CameraMainActivity.access$30400(this.activity, CameraMainActivity.access$30900(this.activity));
            CameraApplication.firstVideoModeActive = true;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.access$31000(this.activity);
            return;
         case 5:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (!this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }

            CameraMainActivity.access$30400(this.activity, CameraMainActivity.access$30900(this.activity));
            CameraApplication.secondVideoModeActive = true;
            CameraApplication.firstVideoModeActive = false;
            CameraMainActivity.access$31100(this.activity);
         default:
         }
      }
   }

   @Override
   public final void onIndicatorSelected(int mode) {
      if (IndicatorMode.directSwitch) {
         switch(mode) {
         case 0:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.indicatorLayout2 != null) {
               this.activity.indicatorLayout2.setVisibility(4);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }
            break;
         case 1:
            CameraMainActivity.access$29900(this.activity);
            this.activity.updatePhotoControls();
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.indicatorLayout2 != null) {
               this.activity.indicatorLayout2.setVisibility(4);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }
            break;
         case 2:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.isSeekBarVisible()) {
               this.activity.hideOverlays();
            }

            this.activity.updatePhotoControls();
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.indicatorLayout2 != null && !this.activity.controlsHidden && !this.activity.flashButton2.isSelected()) {
               this.activity.indicatorLayout2.setVisibility(0);
            }

            if (this.activity.rearZoomLayout != null) {
               this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }

            if (this.activity.frontZoomLayout != null) {
               this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }
            break;
         case 3:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.isSeekBarVisible()) {
               this.activity.hideOverlays();
            }

            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(0);
            }

            if (this.activity.indicatorLayout2 != null && !this.activity.controlsHidden && !this.activity.flashButton2.isSelected()) {
               this.activity.indicatorLayout2.setVisibility(0);
            }

            if (this.activity.rearZoomLayout != null) {
               this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
            }

            if (this.activity.frontZoomLayout != null) {
               this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }

            if (this.activity.capturing) {
               CameraMainActivity.access$30100(this.activity);
            }
            break;
         case 4:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.isSeekBarVisible()) {
               this.activity.hideOverlays();
            }

            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.indicatorLayout2 != null && !this.activity.controlsHidden && !this.activity.flashButton2.isSelected()) {
               this.activity.indicatorLayout2.setVisibility(0);
            }

            if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1") && !PreferenceManager.getDefaultSharedPreferences(this.activity).getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
               if (this.activity.rearZoomLayout != null) {
                  this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
               }

               if (this.activity.frontZoomLayout != null) {
                  this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
               }
            } else {
               if (this.activity.rearZoomLayout != null) {
                  this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
               }

               if (this.activity.frontZoomLayout != null) {
                  this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
               }
            }

            if (!this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }

            if (this.activity.collageActive) {
               this.activity.collageIndicator.setVisibility(8);
               CameraMainActivity.access$5600(this.activity);
               this.activity.cameraController2.setCollageMode(0);
            }

            if (this.activity.capturing) {
               CameraMainActivity.access$30100(this.activity);
            }
            break;
         case 5:
            CameraMainActivity.access$29900(this.activity);
            if (this.activity.isSeekBarVisible()) {
               this.activity.hideOverlays();
            }

            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.indicatorLayout2 != null && !this.activity.controlsHidden && !this.activity.flashButton2.isSelected()) {
               this.activity.indicatorLayout2.setVisibility(0);
            }

            if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1") && !PreferenceManager.getDefaultSharedPreferences(this.activity).getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
               if (this.activity.rearZoomLayout != null) {
                  this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
               }

               if (this.activity.frontZoomLayout != null) {
                  this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
               }
            } else {
               if (this.activity.rearZoomLayout != null) {
                  this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
               }

               if (this.activity.frontZoomLayout != null) {
                  this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
               }
            }

            if (!this.activity.isCameraBusy) {
               CameraMainActivity.access$30000(this.activity);
            }

            if (this.activity.collageActive) {
               this.activity.collageIndicator.setVisibility(8);
               CameraMainActivity.access$5600(this.activity);
               this.activity.cameraController2.setCollageMode(0);
            }

            if (this.activity.isPreviewReady) {
               if (this.activity.isPreviewReady) {
                  this.activity.glRender.reset();
                  this.activity.onRenderReset();
               }

               CameraMainActivity.access$11500(this.activity);
               CameraMainActivity.access$11600(this.activity);
               CameraMainActivity.access$30000(this.activity);
            }
         default:
         }

         this.activity.indicatorScroller.postDelayed(new ModeChangeRunnable(this, mode), 0L);
      }

   }
}
