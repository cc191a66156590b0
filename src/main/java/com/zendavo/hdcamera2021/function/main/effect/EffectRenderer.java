/*
 * Declares what a frame-processing effect renderer offers: per-frame processing with size,
 * rotation and flip, pause and resume, a mode switch, recording start, a completion callback, and
 * face detection over a frame of given size and rotation.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

public interface EffectRenderer {

    void processFrame (final int width, final int height, final Rotation rotation, final boolean flipVertical, final byte[] modelView);

    void pause ();

    void resume ();

    void setMode (int mode);

    void startRecording();

    interface RenderCallback {

        void onComplete();
    }

    int detectFaces(PointF[][] faces, final int width, final int height, final int rotation);

}
