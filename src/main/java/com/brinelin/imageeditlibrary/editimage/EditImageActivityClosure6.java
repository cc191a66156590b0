package com.brinelin.imageeditlibrary.editimage;

import android.view.MotionEvent;
import android.view.View;

/**
 * The compare button: the photo before the edit shows over everything while it is held (hidden, not gone,
 * otherwise: its place on screen is read by the tools).
 */
final class EditImageActivityClosure6 implements View.OnTouchListener {
    private final EditImageActivity activity;

    EditImageActivityClosure6(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.compareImage.setVisibility(View.VISIBLE);
                activity.compareIcon.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.compareImage.setVisibility(View.INVISIBLE);
                activity.compareIcon.setPressed(false);
                break;
            default:
                break;
        }
        return true;
    }
}
