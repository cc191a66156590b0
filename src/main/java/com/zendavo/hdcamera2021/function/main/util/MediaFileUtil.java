package com.zendavo.hdcamera2021.function.main.util;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names of the photo and video files, their MediaStore entries and the package check of the camera. */
public final class MediaFileUtil {

    /** Told the path of a finished video, or null when recording failed. */
    public interface PathCallback {
        void onPathReady(String path);
    }

    /** True when the running package is not this app's (the same check as TextureUtils.checkKey). */
    public static boolean isTampered(String packageName) {
        return TextureUtils.checkKey(packageName);
    }

    public static String createImageFileName() {
        return "IMG_" + timeStamp() + ".jpg";
    }

    public static String createVideoFileName() {
        return "VID_" + timeStamp() + ".mp4";
    }

    private static String timeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** The extension of a file name in lower case, without the dot; "" when it has none. */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** Adds a recorded video to the MediaStore and has the media scanner read it. */
    public static void addVideoToMediaStore(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // the shared storage root: the folder that holds DCIM
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParent() + File.separator;
        String folder = file.getParentFile().getAbsolutePath() + File.separator;
        // since Android 10 the media store takes no file paths from apps, and an insert by folder and name would add
        // a second, empty file: there the scanner alone adds the written file
        if (Build.VERSION.SDK_INT < 29 || !folder.startsWith(root)) {
            long now = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, file.getName());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_TAKEN, now);
            values.put(MediaStore.Video.Media.DATE_ADDED, now / 1000L);
            values.put(MediaStore.Video.Media.SIZE, file.length());
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, null);
    }

    /** Adds a kept short video to the gallery (the same MediaStore entry as a recorded video). */
    public static void addVideoToGallery(Context context, String path) {
        addVideoToMediaStore(context, path);
    }
}
