/*
 * Slides the snackbar layout down by its own height over 350 ms. Through
 * SnackbarSlideAnimatorListener, it hides the layout when the slide ends.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;

final class CameraShowVideoActivityClosure6 implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    CameraShowVideoActivityClosure6(CameraShowVideoActivity cameraShowVideoActivity) {
        this.activity = cameraShowVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        // The height is read at tap time; for an unmeasured layout it is 0, so nothing moves
        // before the hide.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.activity.snackbarLayout, "translationY",
                new float[]{0.0f, this.activity.snackbarLayout.getHeight()});
        ofFloat.setDuration(350L);
        ofFloat.start();
        // Adding the listener right after start still catches the end, which comes 350 ms later on
        // a later frame.
        ofFloat.addListener(new SnackbarSlideAnimatorListener(this));
    }
}
