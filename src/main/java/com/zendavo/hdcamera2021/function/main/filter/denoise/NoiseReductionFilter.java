package com.zendavo.hdcamera2021.function.main.filter.denoise;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;

/**
 * Night/noise-reduction input stage: a 3x3 edge-preserving average (neighbours that differ much from the centre
 * pixel count less), used in place of the plain input filter.
 */
public class NoiseReductionFilter extends ShaderFilter {

    public NoiseReductionFilter(Context context) {
        super(context, "filter/fsh/adjust/denoise.glsl");
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        setUniformVec2(program.programId, "uTexelSize",
                new float[]{1.0f / Math.max(width, 1), 1.0f / Math.max(height, 1)});
    }
}
