package com.image.singleselector;

import android.view.View;

/** Shoot button: pauses and grabs the frame shown (saved as a JPEG by showShotDialog). */
final class VideoActivity$15 implements View.OnClickListener {
    final VideoActivity activity;

    VideoActivity$15(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.player == null) {
            return;
        }
        long position = activity.player.g();
        activity.player.b(false);
        activity.resetPending = false;
        activity.playButton.setImageResource(R.drawable.video_pause);
        activity.showShotDialog(activity.mediaPath, position);
    }
}
