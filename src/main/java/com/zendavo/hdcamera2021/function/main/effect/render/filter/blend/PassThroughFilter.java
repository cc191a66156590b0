package com.zendavo.hdcamera2021.function.main.effect.render.filter.blend;

import com.zendavo.hdcamera2021.function.main.base.FilterSource;

/** An effect that shows the picture as it is. */
public class PassThroughFilter extends FilterSource {
    public PassThroughFilter() {
        super(PASS_THROUGH_SHADER, null);
    }
}
