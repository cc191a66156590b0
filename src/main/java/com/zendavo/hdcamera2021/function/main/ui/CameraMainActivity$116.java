/*
 * Maps swipe gestures on the preview to actions. Vertical swipes ask the activity to switch
 * cameras. Horizontal swipes step the indicator mode; the slow and fast variants differ only in
 * the fastSwitching flag, the boolean passed to the indicator view and an analytics event.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$116 implements PreviewController.SwipeListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$116(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onSwipeUp() {
        this.this$0.cancelToast();
        this.this$0.hideHintLabel();
        // Vertical swipes are ignored during a zoom gesture or while isPreviewReady is set.
        // Otherwise, if the camera is ready, up passes 1 and down passes 2 to
        // onSwitchCameraClicked, and any exception is discarded.
        if (!PreviewController.zooming && !this.this$0.isPreviewReady) {
            try {
                if (CameraMainActivity.cameraReady) {
                    CameraMainActivity.onSwitchCameraClicked(this.this$0, 1);
                }
            }
            catch (Exception ex) {}
        }
    }
    
    @Override
    public final void onSwipeDown() {
        this.this$0.cancelToast();
        this.this$0.hideHintLabel();
        if (!PreviewController.zooming && !this.this$0.isPreviewReady) {
            try {
                if (CameraMainActivity.cameraReady) {
                    CameraMainActivity.onSwitchCameraClicked(this.this$0, 2);
                }
            }
            catch (Exception ex) {}
        }
    }
    
    @Override
    public final void onSlowSwipeLeft() {
        // Left swipes act only while the mode is below 5, right swipes only while it is above 0,
        // and neither acts while controls are hidden.
        if (IndicatorMode.getMode() < 5 && !this.this$0.controlsHidden) {
            // fastSwitching is set before applyCameraSettings so the settings call sees this
            // swipe's speed. Slow swipes pass true to the indicator view and fast ones pass false.
            this.this$0.fastSwitching = false;
            CameraMainActivity.applyCameraSettings(this.this$0);
            this.this$0.indicatorView.setLeftSwipe(true);
        }
    }
    
    @Override
    public final void onFastSwipeLeft() {
        if (IndicatorMode.getMode() < 5 && !this.this$0.controlsHidden) {
            this.this$0.fastSwitching = true;
            CameraMainActivity.applyCameraSettings(this.this$0);
            this.this$0.indicatorView.setLeftSwipe(false);
            // Only the fast variants log an analytics event.
            MobclickAgent.onEvent(this.this$0, "page_fast_switch ");
        }
    }
    
    @Override
    public final void onSlowSwipeRight() {
        if (IndicatorMode.getMode() > 0 && !this.this$0.controlsHidden) {
            this.this$0.fastSwitching = false;
            CameraMainActivity.applyCameraSettings(this.this$0);
            this.this$0.indicatorView.setRightSwipe(true);
        }
    }
    
    @Override
    public final void onFastSwipeRight() {
        if (IndicatorMode.getMode() > 0 && !this.this$0.controlsHidden) {
            this.this$0.fastSwitching = true;
            CameraMainActivity.applyCameraSettings(this.this$0);
            this.this$0.indicatorView.setRightSwipe(false);
            MobclickAgent.onEvent(this.this$0, "page_fast_switch ");
        }
    }
}
