/*
 * Swallows every touch on the view it is attached to by returning true, so the view underneath
 * never receives those events.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;

    ConsumeTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
