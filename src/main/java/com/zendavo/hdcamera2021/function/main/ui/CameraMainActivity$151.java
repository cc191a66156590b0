/*
 * When the animation ends, hides transitionView as INVISIBLE (4), which keeps its layout space.
 * The null check skips this when the view was never set.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CameraMainActivity$151 extends AnimatorListenerAdapter {
    final  CameraMainActivity activity;

    public CameraMainActivity$151( CameraMainActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (activity.transitionView != null) {
            activity.transitionView.setVisibility(4);
        }
    }
}
