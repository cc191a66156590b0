/*
 * Opens the more panel. It logs an analytics event, then hides the collage indicator while
 * capturing, the filter panel when controls are hidden, and the bottom layout when mode state 12
 * is night_on. It then shows the rl_more frame and marks the collage button selected with the more
 * icon.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.zendavo.hdcamera2021.R;
import com.umeng.analytics.MobclickAgent;

final class ShowMoreRunnable implements Runnable {
    final CameraMainActivity activity;

    ShowMoreRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MobclickAgent.onEvent(activity, "main_click_more");
        if (activity.isCapturing) {
            activity.collageIndicator.setVisibility(View.GONE);
        }
        if (activity.controlsHidden) {
            activity.hideFilterPanel();
        }

        if ((activity.cameraModeStates.get(12)).equals("night_on")) {
            activity.bottomLayout.setVisibility(View.GONE);
        }

        FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.rl_more);
        frameLayout.setVisibility(View.VISIBLE);
        activity.collageButton.setSelected(true);
        activity.collageButton.setImageResource(R.drawable.ic_more);
    }
}
