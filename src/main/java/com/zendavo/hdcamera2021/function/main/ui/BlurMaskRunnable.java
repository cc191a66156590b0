package com.zendavo.hdcamera2021.function.main.ui;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

final class BlurMaskRunnable implements Runnable {
   Bitmap bitmap;
   MainHandler handler;
   /** The handler under the name the mode-switch task reads it by. */
   final MainHandler this$1;
   ImageView view;

   BlurMaskRunnable(MainHandler handler, ImageView view, Bitmap bitmap) {
      this.handler = handler;
      this.this$1 = handler;
      this.view = view;
      this.bitmap = bitmap;
   }

   @Override
   public final void run() {
      this.view.setImageBitmap(this.bitmap);
      this.handler.activity.findViewById(R.id.mask_view).setVisibility(0);
      int mode = IndicatorMode.getCurrentIndex();
      if (!IndicatorMode.directSwitch) {
         switch (mode) {
            case 0:
               CameraMainActivity.access$29900(this.handler.activity);
               if (this.handler.activity.fullScreenRatioButton != null) {
                  this.handler.activity.fullScreenRatioButton.setVisibility(8);
               }

               if (this.handler.activity.indicatorLayout2 != null) {
                  this.handler.activity.indicatorLayout2.setVisibility(4);
               }

               if (this.handler.activity.isCameraBusy) {
                  CameraMainActivity.access$30000(this.handler.activity);
               }
               break;
            case 1:
               CameraMainActivity.access$29900(this.handler.activity);
               this.handler.activity.updatePhotoControls();
               if (this.handler.activity.fullScreenRatioButton != null) {
                  this.handler.activity.fullScreenRatioButton.setVisibility(8);
               }

               if (this.handler.activity.indicatorLayout2 != null) {
                  this.handler.activity.indicatorLayout2.setVisibility(4);
               }

               if (this.handler.activity.isCameraBusy) {
                  CameraMainActivity.access$30000(this.handler.activity);
               }
               break;
            case 2:
               CameraMainActivity.access$29900(this.handler.activity);
               if (this.handler.activity.isSeekBarVisible()) {
                  this.handler.activity.hideOverlays();
               }

               this.handler.activity.updatePhotoControls();
               if (this.handler.activity.fullScreenRatioButton != null) {
                  this.handler.activity.fullScreenRatioButton.setVisibility(8);
               }

               if (this.handler.activity.indicatorLayout2 != null && !this.handler.activity.controlsHidden && !this.handler.activity.flashButton2.isSelected()) {
                  this.handler.activity.indicatorLayout2.setVisibility(0);
               }

               if (this.handler.activity.rearZoomLayout != null) {
                  this.handler.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
               }

               if (this.handler.activity.frontZoomLayout != null) {
                  this.handler.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
               }

               if (this.handler.activity.isCameraBusy) {
                  CameraMainActivity.access$30000(this.handler.activity);
               }
               break;
            case 3:
               CameraMainActivity.access$29900(this.handler.activity);
               if (this.handler.activity.isSeekBarVisible()) {
                  this.handler.activity.hideOverlays();
               }

               if (this.handler.activity.fullScreenRatioButton != null) {
                  this.handler.activity.fullScreenRatioButton.setVisibility(0);
               }

               if (this.handler.activity.indicatorLayout2 != null && !this.handler.activity.controlsHidden && !this.handler.activity.flashButton2.isSelected()) {
                  this.handler.activity.indicatorLayout2.setVisibility(0);
               }

               if (this.handler.activity.rearZoomLayout != null) {
                  this.handler.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
               }

               if (this.handler.activity.frontZoomLayout != null) {
                  this.handler.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
               }

               if (this.handler.activity.isCameraBusy) {
                  CameraMainActivity.access$30000(this.handler.activity);
               }

               if (this.handler.activity.capturing) {
                  CameraMainActivity.access$30100(this.handler.activity);
               }
               break;
            case 4:
               CameraMainActivity.access$29900(this.handler.activity);
               if (this.handler.activity.isSeekBarVisible()) {
                  this.handler.activity.hideOverlays();
               }

               if (this.handler.activity.fullScreenRatioButton != null) {
                  this.handler.activity.fullScreenRatioButton.setVisibility(8);
               }

               if (this.handler.activity.indicatorLayout2 != null && !this.handler.activity.controlsHidden && !this.handler.activity.flashButton2.isSelected()) {
                  this.handler.activity.indicatorLayout2.setVisibility(0);
               }

               if (!PreferenceManager.getDefaultSharedPreferences(this.handler.activity).getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1") && !PreferenceManager.getDefaultSharedPreferences(this.handler.activity).getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
                  if (this.handler.activity.rearZoomLayout != null) {
                     this.handler.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                  }

                  if (this.handler.activity.frontZoomLayout != null) {
                     this.handler.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                  }
               } else {
                  if (this.handler.activity.rearZoomLayout != null) {
                     this.handler.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                  }

                  if (this.handler.activity.frontZoomLayout != null) {
                     this.handler.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                  }
               }

               if (!this.handler.activity.isCameraBusy) {
                  CameraMainActivity.access$30000(this.handler.activity);
               }

               if (this.handler.activity.collageActive) {
                  this.handler.activity.collageIndicator.setVisibility(8);
                  CameraMainActivity.access$5600(this.handler.activity);
                  this.handler.activity.cameraController2.setCollageMode(0);
               }

               if (this.handler.activity.capturing) {
                  CameraMainActivity.access$30100(this.handler.activity);
               }
               break;
            case 5:
               CameraMainActivity.access$29900(this.handler.activity);
               if (this.handler.activity.isSeekBarVisible()) {
                  this.handler.activity.hideOverlays();
               }

               if (this.handler.activity.fullScreenRatioButton != null) {
                  this.handler.activity.fullScreenRatioButton.setVisibility(8);
               }

               if (this.handler.activity.indicatorLayout2 != null && !this.handler.activity.controlsHidden && !this.handler.activity.flashButton2.isSelected()) {
                  this.handler.activity.indicatorLayout2.setVisibility(0);
               }

               if (!PreferenceManager.getDefaultSharedPreferences(this.handler.activity).getString("front_camera_video_size", "video_size_hd").equals("video_size_1_1") && !PreferenceManager.getDefaultSharedPreferences(this.handler.activity).getString("rear_camera_video_size", "video_size_fhd").equals("video_size_1_1")) {
                  if (this.handler.activity.rearZoomLayout != null) {
                     this.handler.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                  }

                  if (this.handler.activity.frontZoomLayout != null) {
                     this.handler.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                  }
               } else {
                  if (this.handler.activity.rearZoomLayout != null) {
                     this.handler.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                  }

                  if (this.handler.activity.frontZoomLayout != null) {
                     this.handler.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                  }
               }

               if (!this.handler.activity.isCameraBusy) {
                  CameraMainActivity.access$30000(this.handler.activity);
               }

               if (this.handler.activity.collageActive) {
                  this.handler.activity.collageIndicator.setVisibility(8);
                  CameraMainActivity.access$5600(this.handler.activity);
                  this.handler.activity.cameraController2.setCollageMode(0);
               }

               if (this.handler.activity.isPreviewReady) {
                  if (this.handler.activity.isPreviewReady) {
                     this.handler.activity.glRender.reset();
                     this.handler.activity.onRenderReset();
                  }

                  CameraMainActivity.access$11500(this.handler.activity);
                  CameraMainActivity.access$11600(this.handler.activity);
                  CameraMainActivity.access$30000(this.handler.activity);
               }
            default:
         }

         // Index 1 waits a little longer before the mask is removed.
         int delay;
         if (IndicatorMode.getCurrentIndex() == 1) {
            delay = 150;
         } else {
            delay = 100;
         }

         this.handler.activity.indicatorScroller.postDelayed(new ModeSwitchTask(this, mode), (long)delay);
      }

   }
}
