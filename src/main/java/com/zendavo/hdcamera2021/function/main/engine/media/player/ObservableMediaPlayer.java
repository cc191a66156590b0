package com.zendavo.hdcamera2021.function.main.engine.media.player;

import android.media.MediaPlayer;

/**
 * A MediaPlayer that reports when its playback stops on its own (it played to the end) as a pause, and when it
 * is started again, so its owner can keep its own play state in step.
 */
public abstract class ObservableMediaPlayer extends MediaPlayer {
    public ObservableMediaPlayer() {
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onStateChanged(true);
            }
        });
    }

    /** {@code isPaused}: true when playback stopped at the end, false when it (re)started. */
    public abstract void onStateChanged(boolean isPaused);

    @Override
    public void start() throws IllegalStateException {
        super.start();
        onStateChanged(false);
    }
}
