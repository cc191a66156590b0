/*
 * Sets the activity's snackbar layout to GONE once the animation it is attached to finishes. GONE
 * also takes the layout out of the view hierarchy's measured space.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CameraShowVideoActivityClosure17 extends AnimatorListenerAdapter {
    final CameraShowVideoActivity activity;

    CameraShowVideoActivityClosure17(CameraShowVideoActivity cameraShowVideoActivity) {
        this.activity = cameraShowVideoActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.snackbarLayout.setVisibility(View.GONE);
    }
}
