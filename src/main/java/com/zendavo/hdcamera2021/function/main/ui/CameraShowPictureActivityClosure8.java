/*
 * Animation listener that hides the activity's snackbar layout when the animation it is attached
 * to finishes, the same end step used by the click-driven slide-out.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CameraShowPictureActivityClosure8 extends AnimatorListenerAdapter {
    final CameraShowPictureActivity activity;

    CameraShowPictureActivityClosure8(CameraShowPictureActivity cameraShowPictureActivity) {
        this.activity = cameraShowPictureActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The adapter's no-op default runs first, then the layout is hidden.
        super.onAnimationEnd(animator);
        this.activity.snackbarLayout.setVisibility(8);
    }
}
