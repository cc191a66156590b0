package com.image.singleselector;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/** The frame-grab dialog closed: a kept frame goes to the photo pager, playback goes on. */
final class VideoActivity$11 implements DialogInterface.OnDismissListener {
    final VideoActivity activity;

    VideoActivity$11(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.hasShot) {
            activity.hasShot = false;
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("refresh_video_shoot_image")
                    .putExtra("video_shoot_image_path", activity.savedShotPath));
        }
        if (activity.player != null && !activity.playing) {
            activity.player.b(true);
            activity.resetPending = true;
            activity.playButton.setImageResource(R.drawable.video_play);
        }
    }
}
