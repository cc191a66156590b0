package com.zendavo.hdcamera2021.function.main.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.util.BitmapBlur;

final class MainHandler extends Handler {
   CameraMainActivity activity;
   /** The activity under the name the mode-switch tasks read it by. */
   final CameraMainActivity this$0;

   MainHandler(CameraMainActivity activity, Looper looper) {
      super(looper);
      this.activity = activity;
      this.this$0 = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         IndicatorMode.switchReady = false;
         this.activity.cameraController2.renderer.requestFrame();
         this.activity.runOnUiThread(new OrientationRefreshTask(this));
         IndicatorMode.switchReady = true;
         if (!IndicatorMode.directSwitch) {
            this.activity.getWindow().getDecorView().postDelayed(new IndicatorStateTask(this), 350L);
            return;
         }
         break;
      case 2:
         // Downscale the preview frame and blur it for the mask view.
         ImageView maskView = (ImageView)this.activity.findViewById(R.id.iv_blur_mask);
         Matrix matrix = new Matrix();
         matrix.postScale(0.25F, 0.25F);
         Bitmap scaledBitmap = Bitmap.createBitmap(this.activity.previewBitmap, 0, 0, this.activity.previewBitmap.getWidth(), this.activity.previewBitmap.getHeight(), matrix, false);
         Bitmap blurredBitmap = BitmapBlur.blur(scaledBitmap, 20);
         Runnable blurTask = new BlurMaskRunnable(this, maskView, blurredBitmap);
         Handler maskHandler = this.activity.handlerSecond;
         maskHandler.post(blurTask);
      default:
      }
   }
}
