package com.image.singleselector;

import android.view.View;

/** Close button of the video player. */
final class VideoActivity$1 implements View.OnClickListener {
    final VideoActivity activity;

    VideoActivity$1(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_out);
    }
}
