// Stands in for ExoPlayer 2.x's PlaybackParameters (obfuscated to com.google.android.exoplayer2.r): the speed
// the player (z) plays at.
package com.google.android.exoplayer2;

public final class r {
    public final float speed;

    public r(float speed) {
        this.speed = speed;
    }
}
