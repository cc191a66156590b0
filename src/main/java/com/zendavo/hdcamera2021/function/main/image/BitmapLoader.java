/*
 * Decodes bitmaps from a file-system path or from the application's assets, returning null instead
 * of throwing when the source is absent or unreadable.
 */
package com.zendavo.hdcamera2021.function.main.image;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
    public final static Bitmap loadFile(String path) {
        File f = new File(path);
        // A missing file returns null before any decode is attempted.
        if (!f.exists())
            return null;

        Bitmap bitmap = null;

        try
        {
            bitmap = BitmapFactory.decodeFile(path);
        }
        catch (Exception e)
        {
            // decoding failures yield null
        }

        return bitmap;
    }

    public final static Bitmap loadAsset(String path) {
        // Assets come from the CameraApplication singleton, so it must exist before this is
        // called.
        AssetManager assets = CameraApplication.getInstance().getAssets();

        Bitmap bitmap = null;

        try {
            InputStream is = assets.open(path);
            bitmap = BitmapFactory.decodeStream(is);

        } catch (IOException e) {
            // missing asset yields null
        }

        return bitmap;
    }
}
