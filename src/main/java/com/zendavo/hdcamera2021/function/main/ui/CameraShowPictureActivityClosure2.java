/*
 * Dismiss handler for the activity's snackbar layout. On click it slides the layout down by its
 * own height over 350 ms. When the animation ends, an attached listener hides the layout, so it no
 * longer takes input or space.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

final class CameraShowPictureActivityClosure2 implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    CameraShowPictureActivityClosure2(CameraShowPictureActivity cameraShowPictureActivity) {
        this.activity = cameraShowPictureActivity;
    }

    @Override
    public final void onClick(View view) {
        // The animation runs from the resting offset 0 to the layout's current measured height. A
        // layout that is 200 px tall ends 200 px lower. If the height is still 0, the layout does
        // not move but is still hidden at the end.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.activity.snackbarLayout, "translationY", new float[]{0.0f, (float) this.activity.snackbarLayout.getHeight()});
        ofFloat.setDuration(350);
        ofFloat.start();
        // Hide the layout once it has slid out of view
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // The adapter's default does nothing, and hiding happens only after the full 350
                // ms has run.
                super.onAnimationEnd(animator);
                CameraShowPictureActivityClosure2.this.activity.snackbarLayout.setVisibility(8);
            }
        });
    }
}
