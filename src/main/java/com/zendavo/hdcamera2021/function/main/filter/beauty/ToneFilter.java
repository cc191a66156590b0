package com.zendavo.hdcamera2021.function.main.filter.beauty;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;

/**
 * Skin tone: whitens along a logarithmic curve (shadows lift more than highlights) with a faint rosy tint;
 * strength 0.1..0.7 mixes it over the picture.
 */
public class ToneFilter extends ShaderFilter {

    public float strength = 0.1f;

    public ToneFilter(Context context) {
        super(context, "filter/fsh/beauty/tone.glsl");
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        setUniformFloat(program.programId, "uStrength", strength);
    }
}
