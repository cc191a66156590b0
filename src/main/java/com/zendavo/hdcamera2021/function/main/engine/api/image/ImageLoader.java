package com.zendavo.hdcamera2021.function.main.engine.api.image;

import android.graphics.Bitmap;

/** Loads the images an effect names (file://, assets://) and hands them back. */
public interface ImageLoader {
    void load(String uri, LoadCallback callback);

    void loadBytes(String uri, byte[] bytes, int offset, int len, LoadCallback callback);

    interface LoadCallback {
        void onBitmapLoaded(String uri, Bitmap bitmap);
    }
}
