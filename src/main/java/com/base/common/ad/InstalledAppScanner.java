package com.base.common.ad;

import android.os.Environment;

import java.io.File;

public final class InstalledAppScanner {
    /** Whether photos go to the system camera folder DCIM/Camera (it exists on this device). */
    public static boolean saveToCameraFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
                .isDirectory();
    }
}
