// Stands in for ExoPlayer 2.x's ExoPlaybackException: the error the player (z) reports to s.a listeners.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
