/*
 * Toggles the preview between full-screen and 4:3 ratios, only in mode 3 with the camera ready.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

final class CameraMainActivity$121 implements View.OnClickListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$121(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onClick(final View view) {
        if (IndicatorMode.getMode() == 3 && CameraMainActivity.cameraReady) {
            // An open flash menu is closed first. When burstMode2 is set and the blur layout
            // exists, a synthetic click is sent to that layout.
            if (this.this$0.isFlashSelected()) {
                this.this$0.resetMenuState();
            }
            if (this.this$0.burstMode2 && this.this$0.blurLayout != null) {
                this.this$0.blurLayout.performClick();
            }
            // The icon shows the ratio just chosen. The static fullScreenRatio flag is flipped and
            // fastSwitching cleared before applyCameraSettings, so the settings use the new ratio.
            if (!CameraMainActivity.fullScreenRatio) {
                this.this$0.fullScreenRatioButton.setImageResource(R.drawable.ic_ratio_fs);
                CameraMainActivity.fullScreenRatio = true;
                this.this$0.fastSwitching = false;
                CameraMainActivity.applyCameraSettings(this.this$0);
            }
            else {
                this.this$0.fullScreenRatioButton.setImageResource(R.drawable.ic_ratio_4x3);
                CameraMainActivity.fullScreenRatio = false;
                this.this$0.fastSwitching = false;
                CameraMainActivity.applyCameraSettings(this.this$0);
            }
            // The preview is restarted after either branch so the new ratio takes effect.
            this.this$0.cameraController2.cameraController.restartPreview();
        }
    }
}
