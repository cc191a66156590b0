package com.zendavo.hdcamera2021.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }

    ConsumeTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }
}
