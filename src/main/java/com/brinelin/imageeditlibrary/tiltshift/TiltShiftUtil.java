package com.brinelin.imageeditlibrary.tiltshift;

import android.content.Context;

public final class TiltShiftUtil {
    /** Side in px of the centre mark of the radial tilt-shift indicator (24 dp). */
    public static int getCenterSize(Context context) {
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
