package com.zendavo.hdcamera2021.function.main.filter.beauty;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;

/**
 * Skin smoothing: an edge-preserving blur applied where the colour looks like skin, then a light brightening.
 * The five beauty levels differ only in how strongly they smooth and brighten.
 */
public class BeautyFilter extends ShaderFilter {

    /** Per level: smoothing (0..1), detail kept (0..1), brightening, saturation lift. */
    private static final float[][] LEVELS = {
            {0.35f, 0.60f, 0.04f, 0.02f},
            {0.50f, 0.50f, 0.06f, 0.03f},
            {0.65f, 0.40f, 0.08f, 0.04f},
            {0.80f, 0.30f, 0.10f, 0.05f},
            {0.95f, 0.20f, 0.12f, 0.06f},
    };

    private final int level;

    public BeautyFilter(Context context, int level) {
        super(context, "filter/fsh/beauty/beauty.glsl");
        this.level = Math.max(1, Math.min(level, LEVELS.length));
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        float[] params = LEVELS[level - 1];
        setUniformVec2(program.programId, "uTexelSize",
                new float[]{1.0f / Math.max(width, 1), 1.0f / Math.max(height, 1)});
        setUniformFloat(program.programId, "uSmooth", params[0]);
        setUniformFloat(program.programId, "uDetail", params[1]);
        setUniformFloat(program.programId, "uBright", params[2]);
        setUniformFloat(program.programId, "uSaturate", params[3]);
    }
}
