package com.base.common.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.base.common.MediaItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class InstalledAppScanner {
    /** The apps found by the last {@link #scanInstalledApps} (the share pages fill and read it). */
    public static List<MediaItem> installedApps = new ArrayList<>();
    /** Set when the share page was reached from the home screen. */
    public static boolean isFromHome;
    /** The editor's state: nothing changed yet / opened on a single image. */
    public static boolean noEditMade;
    public static boolean fromSingleImage;
    /** The editor menu's intro animation: still to play in this run, and how often it played. */
    public static boolean shouldPlayAnim = true;
    public static int animPlayCount;

    /** Whether photos go to the system camera folder DCIM/Camera (it exists on this device). */
    public static boolean saveToCameraFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
                .isDirectory();
    }

    /** The apps installed on the device. */
    public static List<MediaItem> scanInstalledApps(Context context) {
        List<MediaItem> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            apps.add(new MediaItem(info.packageName));
        }
        return apps;
    }

    /** The rotation in degrees the photo's EXIF orientation asks for (0 when it has none). */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned by the given degrees (the same bitmap when there is nothing to turn). */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
