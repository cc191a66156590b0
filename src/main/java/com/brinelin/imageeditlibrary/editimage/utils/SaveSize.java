package com.brinelin.imageeditlibrary.editimage.utils;

/**
 * The size the edited photo is saved at once a crop has fixed it (in the pixels of the original file);
 * unset (0) until then. Cleared when the editor closes.
 */
public final class SaveSize {
    public static int width;
    public static int height;

    private SaveSize() {
    }

    public static boolean isSet() {
        return width > 0 && height > 0;
    }

    /** After a quarter turn: width and height change places. */
    public static void swap() {
        int w = width;
        width = height;
        height = w;
    }

    public static void reset() {
        width = 0;
        height = 0;
    }

    /** Shrinks the size, keeping its aspect, to the most pixels SizeConfig allows. */
    public static void limit() {
        long max = SizeConfig.maxPixels();
        long pixels = (long) width * height;
        if (pixels > max) {
            double scale = Math.sqrt((double) max / pixels);
            width = Math.max(1, (int) (width * scale));
            height = Math.max(1, (int) (height * scale));
        }
    }
}
