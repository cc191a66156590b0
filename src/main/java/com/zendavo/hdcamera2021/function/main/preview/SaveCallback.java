package com.zendavo.hdcamera2021.function.main.preview;

/** Told when a picture has been written: {@code null} on success, else the error. */
public interface SaveCallback {
    void onSaved(Exception exception);
}
