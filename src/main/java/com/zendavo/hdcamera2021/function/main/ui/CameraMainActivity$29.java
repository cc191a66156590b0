/*
 * Hides two views once an animation finishes, whether it ran to its end or was cancelled.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CameraMainActivity$29 extends AnimatorListenerAdapter {

    final View firstView;
    final View secondView;
    final CameraMainActivity activity;

    CameraMainActivity$29(CameraMainActivity activity, View firstView, View secondView) {
        super();
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancelled Animator also reports onAnimationEnd afterwards, so hiding can run twice;
        // setting GONE again changes nothing.
        super.onAnimationCancel(animation);
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
    }
}
