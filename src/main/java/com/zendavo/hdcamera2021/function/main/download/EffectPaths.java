/*
 * Builds absolute directory paths for local effects, online effects and stickers under the
 * application's storage. The three getters prefer the app-specific external files directory when
 * external storage reports mounted. They fall back to internal files storage when it is not
 * mounted or on any exception. The three constants are fixed at class load under internal storage
 * and a different subfolder name, so constants and getters point to different places. Nothing here
 * creates directories; callers such as EffectUnpacker do that.
 */
package com.zendavo.hdcamera2021.function.main.download;

import android.os.Environment;

import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;

import java.io.File;

// Utility for effect-related file paths.
public final class EffectPaths {
    /**
     * Computed once when the class initializes, which calls CameraApplication.getInstance(); the
     * getters below use Xcamera instead of this S10camera folder.
     */
    public static final String localEffectPath =
            CameraApplication.getInstance().getFilesDir() + File.separator + "S10camera" + File.separator + "LocalEffect";

    public static final String onlineEffectPath =
            CameraApplication.getInstance().getFilesDir() + File.separator + "S10camera" + File.separator + "OnlineEffect";

    public static final String stickerPath =
            CameraApplication.getInstance().getFilesDir() + File.separator + "S10camera" + File.separator + "Sticker";

    // Returns the directory that stores local (bundled) effects.
    public static String getLocalEffectDir() {
        // Storage state is read on every call, so two calls can return different roots if media is
        // mounted or unmounted in between; installAssets calls this repeatedly.
        try {
            String effectDir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    // Example result: <externalFilesDir>/Xcamera/LocalEffect; the inner catch
                    // falls back to internal storage if resolving the external directory throws.
                    effectDir = CameraApplication.getInstance().getExternalFilesDir(null) + File.separator + "Xcamera" + File.separator + "LocalEffect";
                } catch (Exception e) {
                    effectDir = CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "LocalEffect";
                }
            } else {
                effectDir = CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "LocalEffect";
            }
            return effectDir;
        } catch (Exception e) {
            return CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "LocalEffect";
        } catch (ExceptionInInitializerError e) {
            return CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "LocalEffect";
        }
    }

    // Returns the directory that stores downloaded (online) effects.
    public static String getOnlineEffectDir() {
        // Same selection as getLocalEffectDir, ending in Xcamera/OnlineEffect; installZip extracts
        // into it.
        try {
            String effectDir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    effectDir = CameraApplication.getInstance().getExternalFilesDir(null) + File.separator + "Xcamera" + File.separator + "OnlineEffect";
                } catch (Exception e) {
                    effectDir = CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "OnlineEffect";
                }
            } else {
                effectDir = CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "OnlineEffect";
            }
            return effectDir;
        } catch (Exception e) {
            return CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "OnlineEffect";
        } catch (ExceptionInInitializerError e) {
            return CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "OnlineEffect";
        }
    }

    // Returns the directory that stores stickers.
    public static String getStickerDir() {
        // Same selection again, ending in Xcamera/Sticker.
        try {
            String stickerDir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    stickerDir = CameraApplication.getInstance().getExternalFilesDir(null) + File.separator + "Xcamera" + File.separator + "Sticker";
                } catch (Exception e) {
                    stickerDir = CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "Sticker";
                }
            } else {
                stickerDir = CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "Sticker";
            }
            return stickerDir;
        } catch (Exception e) {
            return CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "Sticker";
        } catch (ExceptionInInitializerError e) {
            return CameraApplication.getInstance().getFilesDir() + File.separator + "Xcamera" + File.separator + "Sticker";
        }
    }
}
