/*
 * Hides two views at the end or cancel of an animation and gives the top and bottom bars their
 * backgrounds. The top bar's colour comes from a resource and the bottom bar's from a literal ARGB
 * int.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zendavo.hdcamera2021.R;

    final class CameraMainActivity$30 extends AnimatorListenerAdapter {

        final View firstView;
        final View secondView;
        final CameraMainActivity activity;
        final View topBar;
        final View bottomBar;

        CameraMainActivity$30(CameraMainActivity activity, View firstView, View secondView, View topBar, View bottomBar) {
            super();
            this.activity = activity;
            this.firstView = firstView;
            this.secondView = secondView;
            this.topBar = topBar;
            this.bottomBar = bottomBar;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.firstView.setVisibility(View.GONE);
            this.secondView.setVisibility(View.GONE);
            // The colour resource is resolved against the activity's resources each time this
            // callback runs.
            this.topBar.setBackgroundColor(activity.getResources().getColor(R.color.translucent_bar_background));
            this.bottomBar.setBackgroundColor(542724685);
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
            // Repeats the end steps, so the bars get their colours even when the animation is cut
            // short.
            super.onAnimationCancel(animation);
            this.firstView.setVisibility(View.GONE);
            this.secondView.setVisibility(View.GONE);
            this.topBar.setBackgroundColor(activity.getResources().getColor(R.color.translucent_bar_background));
            this.bottomBar.setBackgroundColor(542724685);
        }
    }
