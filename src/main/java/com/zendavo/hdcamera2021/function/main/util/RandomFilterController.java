package com.zendavo.hdcamera2021.function.main.util;

/** The random-filter overlay of the preview; it keeps the size of the preview area it covers. */
public final class RandomFilterController {
    public int previewWidth;
    public int previewHeight;

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }
}
