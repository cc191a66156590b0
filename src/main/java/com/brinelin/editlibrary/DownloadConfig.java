package com.brinelin.editlibrary;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.zendavo.hdcamera2021.R;

import java.io.File;

/**
 * Where the store's sticker packs come from and go to. Pack n (0 is the camera's own "stamp" set, 1..6 the
 * store's EMOJI, FACE, GLASS, LOVE, FLICKER, STAR) is the zip sticker/&lt;fileNames[n]&gt; below the content server
 * (the content_base_url setting); its images are unpacked into files/Scamera/Sticker/&lt;pack&gt;/, where the
 * editor's sticker tool lists them.
 */
public final class DownloadConfig {
    public static final String[] fileNames = {
            "stamp.zip", "emojis.zip", "face.zip", "glass.zip", "heart.zip", "shines.zip", "stars.zip"
    };

    /** The content server address; read from the content_base_url setting when first needed. */
    public static String baseUrl;

    private DownloadConfig() {
    }

    /** The content server address (the filter store's packs are below it too). */
    public static String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = Utils.getApp().getString(R.string.content_base_url);
        }
        return baseUrl;
    }

    public static String getDownloadUrl(int n) {
        return getBaseUrl() + "sticker/" + fileNames[n];
    }

    public static String getSavePath(Context context) {
        return context.getFilesDir() + File.separator + "Scamera/Sticker";
    }
}
