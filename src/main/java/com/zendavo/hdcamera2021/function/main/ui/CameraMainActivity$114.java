/*
 * Handles taps on the switch-camera button. A tap that passes the click guard either finishes the
 * current capture or, when the camera is ready, plays a flip animation and asks the activity to
 * switch cameras.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.util.ClickGuard;

final class CameraMainActivity$114 implements View.OnClickListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$114(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onClick(final View view) {

        this.this$0.cancelToast();
        this.this$0.hideHintLabel();
        // ClickGuard is keyed by this button's view id, so a rapid repeat tap only clears the
        // toast and hint and does nothing more.
        if (!ClickGuard.isFastClick(R.id.switch_camera)) {
            // In indicator mode 4 with isPreviewReady set, the tap ends the capture instead of
            // switching cameras.
            if (this.this$0.isPreviewReady && IndicatorMode.getMode() == 4) {
                this.this$0.finishCapture();
            } else if (CameraMainActivity.cameraReady) {
                this.this$0.switchCameraButton.setImageResource(R.drawable.switch_camera_icon);
                // The button rotates from 180 to 0 degrees over 300 ms, showing the static icon
                // until onAnimationEnd puts the selector drawable back.
                final ObjectAnimator duration = ObjectAnimator.ofFloat(this.this$0.switchCameraButton, "rotationX",  new float[]{180.0f, 120.0f, 60.0f, 0.0f});
                duration.setDuration(300L);
                duration.start();
                duration.addListener(new AnimatorListenerAdapter() {
                    
                    @Override
                    public final void onAnimationEnd(final Animator animator) {
                        super.onAnimationEnd(animator);
                        CameraMainActivity$114.this.this$0.switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
                    }
                });
                // Passes 0 to onSwitchCameraClicked, while the swipe handlers pass 1 and 2 to the
                // same method. Any exception from the switch is discarded, so the animation plays
                // even when the switch throws.
                try {
                    CameraMainActivity.onSwitchCameraClicked(this.this$0, 0);
                }
                catch (Exception ignored) {}
            }
        }
    }
}
