/*
 * Lets the user press and hold a compare button to see the preview without effects: pressing shows
 * the original preview with the pressed icon, and lifting restores the effects and the normal
 * icon.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zendavo.hdcamera2021.R;

final class CompareTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;

    CompareTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions change nothing. Returning true
        // for every event keeps the gesture, so the up event is delivered here.
        switch (event.getAction()) {
            case 0:
                CameraMainActivity.showOriginalPreview(activity);
                activity.beautyResetButton.setImageResource(R.drawable.ic_compare_pressed);
                break;
            case 1:
                CameraMainActivity.restoreEffects(activity);
                activity.beautyResetButton.setImageResource(R.drawable.ic_compare);
        }
        return true;
    }
}
