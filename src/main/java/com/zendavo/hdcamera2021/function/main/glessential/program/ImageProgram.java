package com.zendavo.hdcamera2021.function.main.glessential.program;

import android.content.Context;

/** Draws a 2D texture through a transform matrix. */
public final class ImageProgram extends ShaderProgram {
    public ImageProgram(Context context) {
        super(context, "filter/vsh/base/matrix.glsl", "filter/fsh/base/simple.glsl");
    }
}
