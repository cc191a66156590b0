package com.zendavo.hdcamera2021.function.main.glessential.program;

import android.content.Context;

/** Draws a 2D texture moved, scaled or mirrored by a matrix. */
public final class TransformProgram extends ShaderProgram {
    public TransformProgram(Context context) {
        super(context, "filter/vsh/base/matrix.glsl", "filter/fsh/base/simple.glsl");
    }
}
