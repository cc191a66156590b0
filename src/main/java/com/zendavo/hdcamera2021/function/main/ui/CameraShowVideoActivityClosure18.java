package com.zendavo.hdcamera2021.function.main.ui;

import com.base.common.MediaItem;
import com.base.common.ad.InstalledAppScanner;

/**
 * Rebuilds the shared installed-app list and marks on the activity which of five package names are
 * present. It sets flagOne to flagFive, and the share buttons check those flags before handing a
 * package to access$3400.
 */
final class CameraShowVideoActivityClosure18 implements Runnable {
    final CameraShowVideoActivity activity;

    CameraShowVideoActivityClosure18(CameraShowVideoActivity cameraShowVideoActivity) {
        this.activity = cameraShowVideoActivity;
    }

    @Override
    public final void run() {
        CameraShowVideoActivity cameraShowVideoActivity = this.activity;
        // Any exception ends the run silently, for example one thrown by the scan or a null list
        // from it. Flags already set stay as they were.
        try {
            // The old list is emptied before the rescan; the null and size checks skip the call
            // when there is no list or it is already empty.
            if (InstalledAppScanner.installedApps != null && InstalledAppScanner.installedApps.size() > 0) {
                InstalledAppScanner.installedApps.clear();
            }
            // Every run of this task locks the same class object, so two runs cannot replace and
            // walk the shared list at the same time.
            synchronized (CameraShowVideoActivity.class) {
                InstalledAppScanner.installedApps = InstalledAppScanner.scanInstalledApps(cameraShowVideoActivity.getApplicationContext());
                if (InstalledAppScanner.installedApps.size() > 0) {
                    // Matching uses contains, so any package whose name includes a target string
                    // also sets that flag. The flags are only ever set to true here and never
                    // cleared.
                    for (MediaItem mediaItem : InstalledAppScanner.installedApps) {
                        if (mediaItem.packageName.contains("com.facebook.katana")) {
                            cameraShowVideoActivity.flagOne = true;
                        }
                        if (mediaItem.packageName.contains("com.instagram.android")) {
                            cameraShowVideoActivity.flagTwo = true;
                        }
                        if (mediaItem.packageName.contains("com.twitter.android")) {
                            cameraShowVideoActivity.flagThree = true;
                        }
                        if (mediaItem.packageName.contains("com.whatsapp")) {
                            cameraShowVideoActivity.flagFour = true;
                        }
                        if (mediaItem.packageName.contains("com.linkedin.android")) {
                            cameraShowVideoActivity.flagFive = true;
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
