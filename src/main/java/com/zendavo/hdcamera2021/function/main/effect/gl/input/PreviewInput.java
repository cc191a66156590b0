package com.zendavo.hdcamera2021.function.main.effect.gl.input;

import android.os.SystemClock;

/** The camera preview as an input of the effect engine: counts the preview frames handed to it. */
public final class PreviewInput {
    public long frameCount;
    public long lastFrameTime;

    /** Marks that a new preview frame has arrived. */
    public void update() {
        frameCount++;
        lastFrameTime = SystemClock.elapsedRealtime();
    }
}
