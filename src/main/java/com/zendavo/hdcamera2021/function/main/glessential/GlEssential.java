package com.zendavo.hdcamera2021.function.main.glessential;

import com.zendavo.hdcamera2021.function.main.util.RandomFilterController;
import com.zendavo.hdcamera2021.function.main.util.TiltShiftController;

/** The overlay controllers of the preview that follow its size (random filter first, else the tilt-shift band). */
public final class GlEssential {
    public RandomFilterController randomFilterController;
    public TiltShiftController tiltShiftController;
}
