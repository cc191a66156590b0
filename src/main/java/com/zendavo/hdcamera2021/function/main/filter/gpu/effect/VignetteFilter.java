package com.zendavo.hdcamera2021.function.main.filter.gpu.effect;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;

/** Darkens the picture toward its corners; intensity 0.1..1 (the vignette seek bar), 0.6 by default. */
public class VignetteFilter extends ShaderFilter {

    public float intensity = 0.6f;

    public VignetteFilter(Context context) {
        super(context, "filter/fsh/effect/vignette.glsl");
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        setUniformVec2(program.programId, "uResolution", new float[]{width, height});
        setUniformFloat(program.programId, "uIntensity", intensity);
    }
}
