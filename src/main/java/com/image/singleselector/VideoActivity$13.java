package com.image.singleselector;

import android.view.View;

/** Play button: pauses or resumes the video, or plays it again from the start once it ended. */
final class VideoActivity$13 implements View.OnClickListener {
    final VideoActivity activity;

    VideoActivity$13(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.player == null) {
            return;
        }
        if (activity.playing) {
            activity.player.a(0L);
            activity.player.b(true);
            activity.playing = false;
            activity.resetPending = true;
        } else {
            activity.resetPending = !activity.resetPending;
            activity.player.b(activity.resetPending);
        }
        activity.playButton.setImageResource(activity.resetPending ? R.drawable.video_play : R.drawable.video_pause);
    }
}
