package com.base.common.ad;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** Free space and mount state of the device's storage. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** Bytes free for the app on the file system that holds this path. */
    public static long getAvailableBytes(File path) {
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBytes();
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
