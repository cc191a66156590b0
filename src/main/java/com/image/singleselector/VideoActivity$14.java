package com.image.singleselector;

import android.view.View;

/** Loop button: plays the video over and over, or once. */
final class VideoActivity$14 implements View.OnClickListener {
    final VideoActivity activity;

    VideoActivity$14(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.looping = !activity.looping;
        activity.loopButton.setAlpha(activity.looping ? 1.0F : 0.5F);
    }
}
