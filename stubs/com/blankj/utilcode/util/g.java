// Stands in for blankj utilcode ImageUtils (obfuscated to com.blankj.utilcode.util.g in the original build).
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

public final class g {
    private g() {
    }

    /** ImageUtils.clip(Bitmap, x, y, width, height): the given rectangle of the bitmap as a new bitmap. */
    public static Bitmap a(Bitmap src, int x, int y, int width, int height) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
            return null;
        }
        return Bitmap.createBitmap(src, x, y, width, height);
    }
}
