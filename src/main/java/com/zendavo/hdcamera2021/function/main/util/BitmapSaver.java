package com.zendavo.hdcamera2021.function.main.util;

import android.graphics.Bitmap;

import com.zendavo.hdcamera2021.function.main.preview.SaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes the camera's pictures to their files and reports the result to a SaveCallback (which may be null). */
public final class BitmapSaver {

    /** Compresses the bitmap into the file: PNG for a .png name, else JPEG. */
    public static void save(Bitmap bitmap, String path, SaveCallback callback) {
        Exception error = null;
        OutputStream out = null;
        try {
            prepare(path);
            out = new FileOutputStream(path);
            Bitmap.CompressFormat format = "png".equals(MediaFileUtil.getFileExtension(path))
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (!bitmap.compress(format, 100, out)) {
                error = new IOException("could not encode " + path);
            }
        } catch (Exception e) {
            error = e;
        } finally {
            error = close(out, error);
        }
        if (callback != null) {
            callback.onSaved(error);
        }
    }

    /** Makes sure the folder of the file exists. */
    public static void prepare(String path) {
        File folder = new File(path).getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }

    private static Exception close(OutputStream out, Exception error) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                return error != null ? error : e;
            }
        }
        return error;
    }

    /** Writes the camera's JPEG bytes to the file as they are. */
    public static final class WriteTask implements Runnable {
        private final String path;
        private final byte[] data;
        private final SaveCallback callback;

        public WriteTask(String path, byte[] data, SaveCallback callback) {
            this.path = path;
            this.data = data;
            this.callback = callback;
        }

        @Override
        public void run() {
            Exception error = null;
            OutputStream out = null;
            try {
                out = new FileOutputStream(path);
                out.write(data);
            } catch (IOException e) {
                error = e;
            } finally {
                error = close(out, error);
            }
            if (callback != null) {
                callback.onSaved(error);
            }
        }
    }
}
