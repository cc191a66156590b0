/*
 * Forwards every touch on its view to the collage background handler, first resetting the menu
 * when the collage button is selected.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CollageTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;

    CollageTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (activity.collageButton.isSelected()) {
            activity.resetMenuState();
        }

        activity.clickCollageBg(view);
        // Returning true consumes the event.
        return true;
    }

}
