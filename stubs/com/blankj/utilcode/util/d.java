// Stands in for blankj utilcode SizeUtils/ConvertUtils (obfuscated to com.blankj.utilcode.util.d in the original build).
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class d {
    /**
     * The one text size (sp) the app converts with the no-argument form: the obfuscator folded the constant into
     * the method, so the value itself is not in the sources; 16sp is the tab text size assumed here.
     */
    private static final float TAB_TEXT_SIZE_SP = 16f;

    private d() {
    }

    /** SizeUtils.dp2px(float): dp to pixels with the display density. */
    public static int a(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** SizeUtils.sp2px(float) for the single constant the app passes: sp to pixels with the font scale. */
    public static int a() {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (TAB_TEXT_SIZE_SP * fontScale + 0.5f);
    }
}
