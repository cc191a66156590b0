// Stands in for ExoPlayer 2.x's Player interface (obfuscated to com.google.android.exoplayer2.s in the original
// build), which no registry serves here: the playback states and the listener the app implements.
package com.google.android.exoplayer2;

public interface s {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player.EventListener: a(error) = onPlayerError, c(state) = the playback-state change. */
    interface a {
        void a(ExoPlaybackException error);

        void c(int playbackState);
    }
}
