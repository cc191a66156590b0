package com.zendavo.hdcamera2021.function.main.filter.tiltshift;

import android.content.Context;

/**
 * Linear tilt-shift: a sharp horizontal band through the centre, blurred more and more above and below it.
 * blurRadius is the band's height as a part of the picture height.
 */
public class LineTiltShiftFilter extends TiltShiftFilter {

    public LineTiltShiftFilter(Context context) {
        super(context, "filter/fsh/tiltshift/line.glsl");
    }
}
