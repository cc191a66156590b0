/*
 * Shows a label naming the current camera mode, then fades it out over one second. The selfie or
 * auto string is chosen from glRender's frontCamera flag. When glRender is null the label keeps
 * its previous text but still appears and fades.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.zendavo.hdcamera2021.R;

    final class CameraMainActivity$31 implements Runnable {
        final TextView label;
        final CameraMainActivity activity;

        CameraMainActivity$31(CameraMainActivity activity, TextView label) {
            this.activity = activity;
            this.label = label;
        }

        @Override
        public final void run() {
            if (activity.glRender != null) {
                if (activity.glRender.frontCamera) {
                    this.label.setText(activity.getResources().getString(R.string.camera_selfie));
                } else {
                    this.label.setText(activity.getResources().getString(R.string.camera_auto));
                }
            }

            // Made visible first because an earlier run left the label GONE.
            this.label.setVisibility(View.VISIBLE);
            // The explicit start value of 1.0 resets alpha on each run, since the previous fade
            // left it at 0.
            ObjectAnimator objectAnimatorFadeOut = ObjectAnimator.ofFloat(this.label, "alpha", new float[]{1.0F, 0.0F});
            objectAnimatorFadeOut.setDuration(1000L);
            objectAnimatorFadeOut.addListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Takes the label out of layout after the fade. The other three callbacks do
                    // nothing.
                    label.setVisibility(View.GONE);
                }

                @Override
                public final void onAnimationStart(Animator animator) {
                }

                @Override
                public final void onAnimationCancel(Animator animator) {
                }

                @Override
                public final void onAnimationRepeat(Animator animator) {
                }
            });
            objectAnimatorFadeOut.start();
        }
    }
