package com.zendavo.hdcamera2021.function.main.filter.whitebalance;

import android.content.Context;

import com.zendavo.hdcamera2021.function.main.filter.core.ShaderFilter;

/**
 * Colour temperature: strength below 0 cools the picture toward blue, above 0 warms it toward orange
 * (the camera's temperature steps are -0.6, -0.3, 0, 0.3, 0.6).
 */
public class WhiteBalanceFilter extends ShaderFilter {

    public float strength;

    public WhiteBalanceFilter(Context context) {
        super(context, "filter/fsh/adjust/white_balance.glsl");
    }

    @Override
    public void prepareDraw() {
        super.prepareDraw();
        setUniformFloat(program.programId, "uTemperature", strength);
    }
}
