package com.brinelin.imageeditlibrary.editimage.utils;

/** Whether the save size must be limited: an ARGB bitmap of it would take more than an eighth of the heap. */
public final class SizeConfig {
    private SizeConfig() {
    }

    static long maxPixels() {
        return Runtime.getRuntime().maxMemory() / 8 / 4;
    }

    public static boolean shouldLimit() {
        return (long) SaveSize.width * SaveSize.height > maxPixels();
    }
}
