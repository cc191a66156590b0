/*
 * End-of-slide listener created by CameraShowVideoActivityClosure6. When the snackbar animation
 * finishes, it reaches the activity through that click listener and sets the snackbar layout to
 * GONE.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SnackbarSlideAnimatorListener extends AnimatorListenerAdapter {
    final CameraShowVideoActivityClosure6 clickListener;

    SnackbarSlideAnimatorListener(CameraShowVideoActivityClosure6 snackbarSlideClickListener) {
        this.clickListener = snackbarSlideClickListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.clickListener.activity.snackbarLayout.setVisibility(View.GONE);
    }
}
