package com.brinelin.imageeditlibrary.tiltshift;

import android.graphics.Bitmap;

public final class BitmapUtil {
    /** The bitmap scaled to width x height (the source itself if it has that size or is null). */
    public static Bitmap scale(Bitmap source, int width, int height) {
        if (source == null || (source.getWidth() == width && source.getHeight() == height)) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
