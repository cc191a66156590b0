package com.zendavo.hdcamera2021.function.main.glessential.program;

import android.content.Context;

/** Draws the camera's external (OES) texture through its transform matrix. */
public final class OesProgram extends ShaderProgram {
    public OesProgram(Context context) {
        super(context, "filter/vsh/base/matrix.glsl", "filter/fsh/base/oes.glsl");
    }
}
