/*
 * Gives a text button a pressed look by hand: its text color and background switch to the pressed
 * style on touch down or move, and back on touch up.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zendavo.hdcamera2021.R;

final class PressedButtonTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;
    final TextView button;

    PressedButtonTouchListener(CameraMainActivity activity, TextView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP.
        switch (event.getAction()) {
            case 0:
            case 2:
                this.button.setTextColor(-1);
                this.button.setBackgroundResource(R.drawable.permission_btn_pressed_bg);
                break;
            case 1:
                this.button.setTextColor(-4374626);
                this.button.setBackgroundResource(R.drawable.permission_btn_normal_bg);
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
