/*
 * Receives indicator callbacks from IndicatorView and switches modes at once, but only while
 * IndicatorMode.directSwitch is set; otherwise both callbacks do nothing. onIndicatorSelected
 * repeats, for each index, the control changes that BlurMaskRunnable makes on the blurred path,
 * then queues ModeChangeRunnable to finish the switch. onIndicatorConfirmed takes a shorter route:
 * it updates the flash layout, ratio button and video mode, then applies the aspect ratio
 * directly, sets the CameraApplication video flags and calls the matching select method.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.preference.PreferenceManager;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorView;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

final class ModeIndicatorListener implements IndicatorView.Listener {
   /**
    * Activity whose fields and static helpers both callbacks change; ModeChangeRunnable reads it
    * through this field as well.
    */
   CameraMainActivity activity;

   ModeIndicatorListener(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onIndicatorConfirmed(int mode) {
      if (IndicatorMode.directSwitch) {
         switch(mode) {
         case 0:
            CameraMainActivity.updateFlashLayout(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            // Indexes 0 to 3 call toggleVideoMode only when isCameraBusy is set, and 4 and 5 only
            // when it is clear.
            if (this.activity.isCameraBusy) {
               CameraMainActivity.toggleVideoMode(this.activity);
            }

            // Ratio per index: 0 and 1 use 4x3, 2 uses 1x1, 3 uses fs or 4x3, and 4 and 5 use the
            // string from getCurrentVideoSize.
            CameraMainActivity.applyAspectRatio(this.activity, "4x3");
            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.selectFullAnimating(this.activity);
            return;
         case 1:
            CameraMainActivity.updateFlashLayout(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.toggleVideoMode(this.activity);
            }

            CameraMainActivity.applyAspectRatio(this.activity, "4x3");
            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.selectFlashOn2(this.activity);
            return;
         case 2:
            CameraMainActivity.updateFlashLayout(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.toggleVideoMode(this.activity);
            }

            this.activity.cameraController2.hasSizeForRatio("1x1");
            CameraMainActivity.applyAspectRatio(this.activity, "1x1");
            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.selectGridShown(this.activity);
            return;
         case 3:
            CameraMainActivity.updateFlashLayout(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               // Index 3 is the only case that makes the full-screen ratio button visible.
               this.activity.fullScreenRatioButton.setVisibility(0);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.toggleVideoMode(this.activity);
            }

            // The static fullScreenRatio setting decides between fs and 4x3 here, as in
            // ModeChangeRunnable.
            if (CameraMainActivity.fullScreenRatio) {
               CameraMainActivity.applyAspectRatio(this.activity, "fs");
            } else {
               CameraMainActivity.applyAspectRatio(this.activity, "4x3");
            }

            CameraApplication.firstVideoModeActive = false;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.selectSoundEnabled(this.activity);
            return;
         case 4:
            CameraMainActivity.updateFlashLayout(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (!this.activity.isCameraBusy) {
               CameraMainActivity.toggleVideoMode(this.activity);
            }

            // Video indexes take their ratio from the current video size rather than a fixed
            // string.
            CameraMainActivity.applyAspectRatio(this.activity, CameraMainActivity.getCurrentVideoSize(this.activity));
            CameraApplication.firstVideoModeActive = true;
            CameraApplication.secondVideoModeActive = false;
            CameraMainActivity.selectHdrEnabled(this.activity);
            return;
         case 5:
            CameraMainActivity.updateFlashLayout(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (!this.activity.isCameraBusy) {
               CameraMainActivity.toggleVideoMode(this.activity);
            }

            CameraMainActivity.applyAspectRatio(this.activity, CameraMainActivity.getCurrentVideoSize(this.activity));
            // Index 5 sets only the second flag and index 4 only the first; indexes 0 to 3 clear
            // both before their select call.
            CameraApplication.secondVideoModeActive = true;
            CameraApplication.firstVideoModeActive = false;
            CameraMainActivity.selectBurstMode(this.activity);
         default:
         }
      }
   }

   @Override
   public final void onIndicatorSelected(int mode) {
      if (IndicatorMode.directSwitch) {
         switch(mode) {
         case 0:
            CameraMainActivity.updateFlashLayout(this.activity);
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            // Indexes 0 and 1 make the second indicator row INVISIBLE (4), keeping its layout
            // space.
            if (this.activity.indicatorLayout2 != null) {
               this.activity.indicatorLayout2.setVisibility(4);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.toggleVideoMode(this.activity);
            }
            break;
         case 1:
            CameraMainActivity.updateFlashLayout(this.activity);
            // Only indexes 1 and 2 refresh the zoom lens views.
            this.activity.updateZoomLensVisibility();
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.indicatorLayout2 != null) {
               this.activity.indicatorLayout2.setVisibility(4);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.toggleVideoMode(this.activity);
            }
            break;
         case 2:
            CameraMainActivity.updateFlashLayout(this.activity);
            // Indexes 2 to 5 hide the overlays first if the seek bar is showing.
            if (this.activity.isSeekBarVisible()) {
               this.activity.hideOverlays();
            }

            this.activity.updateZoomLensVisibility();
            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            // Shows the row only when the controls are not hidden and flashButton2 is not
            // selected; otherwise its current visibility stays.
            if (this.activity.indicatorLayout2 != null && !this.activity.controlsHidden && !this.activity.flashButton2.isSelected()) {
               this.activity.indicatorLayout2.setVisibility(0);
            }

            if (this.activity.rearZoomLayout != null) {
               // Index 2 always uses the square zoom background and index 3 the regular one.
               this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }

            if (this.activity.frontZoomLayout != null) {
               this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }

            if (this.activity.isCameraBusy) {
               CameraMainActivity.toggleVideoMode(this.activity);
            }
            break;
         case 3:
            CameraMainActivity.updateFlashLayout(this.activity);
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
               CameraMainActivity.toggleVideoMode(this.activity);
            }

            // Indexes 3 and 4 stop an active recording through stopVideoRecording.
            if (this.activity.capturing) {
               CameraMainActivity.stopVideoRecording(this.activity);
            }
            break;
         case 4:
            CameraMainActivity.updateFlashLayout(this.activity);
            if (this.activity.isSeekBarVisible()) {
               this.activity.hideOverlays();
            }

            if (this.activity.fullScreenRatioButton != null) {
               this.activity.fullScreenRatioButton.setVisibility(8);
            }

            if (this.activity.indicatorLayout2 != null && !this.activity.controlsHidden && !this.activity.flashButton2.isSelected()) {
               this.activity.indicatorLayout2.setVisibility(0);
            }

            // Square background when either stored camera video size equals video_size_1_1;
            // missing keys default to video_size_hd (front) and video_size_fhd (rear). Example:
            // front video_size_1_1 and rear unset gives the square background.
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
               CameraMainActivity.toggleVideoMode(this.activity);
            }

            // Leaving collage mode: hide its indicator, call exitCollageMode, then set the
            // controller's collage mode to 0.
            if (this.activity.collageActive) {
               this.activity.collageIndicator.setVisibility(8);
               this.activity.exitCollageMode();
               this.activity.cameraController2.setCollageMode(0);
            }

            if (this.activity.capturing) {
               CameraMainActivity.stopVideoRecording(this.activity);
            }
            break;
         case 5:
            CameraMainActivity.updateFlashLayout(this.activity);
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
               CameraMainActivity.toggleVideoMode(this.activity);
            }

            if (this.activity.collageActive) {
               this.activity.collageIndicator.setVisibility(8);
               this.activity.exitCollageMode();
               this.activity.cameraController2.setCollageMode(0);
            }

            // For index 5 with capturing set, GL recording is stopped and the controls refreshed
            // only if the preview is ready. Timers, the progress bar and video mode are then reset
            // either way.
            if (this.activity.capturing) {
               if (this.activity.isPreviewReady) {
                  this.activity.glRender.stopVideoRecording();
                  this.activity.refreshCameraControls();
               }

               this.activity.cancelTimers();
               this.activity.resetProgressBar();
               CameraMainActivity.toggleVideoMode(this.activity);
            }
         default:
         }

         // A zero delay still defers ModeChangeRunnable to a later pass of the scroller's message
         // queue, so the ratio and select work runs after this callback returns.
         this.activity.indicatorScroller.postDelayed(new ModeChangeRunnable(this, mode), 0L);
      }

   }
}
