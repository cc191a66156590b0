package com.brinelin.imageeditlibrary.editimage;

import android.view.MotionEvent;

import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

/** A fling over the photo drops the selection of the text and tag tools. */
final class EditImageActivityClosure implements ImageViewTouch.OnImageFlingListener {
    private final EditImageActivity activity;

    EditImageActivityClosure(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        EditImageActivity.access$1300(activity);
    }
}
