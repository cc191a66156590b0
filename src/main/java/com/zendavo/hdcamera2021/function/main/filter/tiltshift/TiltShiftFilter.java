package com.zendavo.hdcamera2021.function.main.filter.tiltshift;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;

/**
 * Round tilt-shift: sharp inside a circle around the centre, blurred more and more outside it.
 * The centre is in 0..1 of the picture; blurRadius is the sharp circle's radius as a part of the picture width.
 */
public class TiltShiftFilter extends ShaderFilter {

    public float blurRadius = 0.4f;
    protected final float[] center = {0.5f, 0.5f};

    public TiltShiftFilter(Context context) {
        this(context, "filter/fsh/tiltshift/round.glsl");
    }

    TiltShiftFilter(Context context, String fragmentShaderName) {
        super(context, fragmentShaderName);
    }

    public final void setCenter(float x, float y) {
        center[0] = x;
        center[1] = y;
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        int w = Math.max(width, 1);
        int h = Math.max(height, 1);
        setUniformVec2(program.programId, "uCenter", center);
        setUniformVec2(program.programId, "uTexelSize", new float[]{1.0f / w, 1.0f / h});
        setUniformFloat(program.programId, "uAspect", (float) h / w);
        setUniformFloat(program.programId, "uRadius", blurRadius);
    }
}
