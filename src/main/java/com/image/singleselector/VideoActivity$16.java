package com.image.singleselector;

import android.widget.SeekBar;

/** Seek bar: a drag moves the video to that point. */
final class VideoActivity$16 implements SeekBar.OnSeekBarChangeListener {
    final VideoActivity activity;

    VideoActivity$16(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.player != null) {
            activity.player.a((long) progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
