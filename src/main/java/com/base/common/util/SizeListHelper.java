package com.base.common.util;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.base.common.R;
import com.base.common.ad.InstalledAppScanner;
import com.base.common.save.SizeOption;

import java.util.ArrayList;

/** The three output sizes the save dialog offers for a picture. */
public final class SizeListHelper {
    private SizeListHelper() {
    }

    /** The sizes for the picture file as it is shown (its EXIF turn applied); null when it cannot be read. */
    public static ArrayList<SizeOption> getSizeList(Resources resources, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int degree = InstalledAppScanner.readPictureDegree(path);
        if (degree == 90 || degree == 270) {
            return getSizeList(resources, options.outHeight, options.outWidth);
        }
        return getSizeList(resources, options.outWidth, options.outHeight);
    }

    /**
     * "Original" (width x height), then "Middle" and "Normal": the width of the resources' save_size_*_width
     * (never wider than the original) and the height that keeps the aspect.
     */
    public static ArrayList<SizeOption> getSizeList(Resources resources, int width, int height) {
        ArrayList<SizeOption> list = new ArrayList<>();
        list.add(new SizeOption("Original", width, height));
        list.add(scaled("Middle", resources.getInteger(R.integer.save_size_middle_width), width, height));
        list.add(scaled("Normal", resources.getInteger(R.integer.save_size_normal_width), width, height));
        return list;
    }

    private static SizeOption scaled(String name, int targetWidth, int width, int height) {
        int w = Math.min(targetWidth, width);
        return new SizeOption(name, w, Math.max(1, Math.round((float) height * w / width)));
    }
}
