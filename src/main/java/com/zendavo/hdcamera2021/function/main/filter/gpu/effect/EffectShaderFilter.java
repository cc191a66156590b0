package com.zendavo.hdcamera2021.function.main.filter.gpu.effect;

import android.content.Context;
import android.os.SystemClock;

import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;

/**
 * A fragment-shader effect that is told the output size (iResolution, in pixels) and the seconds since it was
 * initialised (iGlobalTime), as ShaderToy-style effects expect.
 */
public class EffectShaderFilter extends ShaderFilter {

    private long startTime;

    public EffectShaderFilter(Context context, String fragmentShaderName) {
        super(context, fragmentShaderName);
    }

    @Override
    public void init() {
        super.init();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        setUniformVec2(program.programId, "iResolution", new float[]{width, height});
        setUniformFloat(program.programId, "iGlobalTime", (SystemClock.elapsedRealtime() - startTime) / 1000.0f);
    }
}
