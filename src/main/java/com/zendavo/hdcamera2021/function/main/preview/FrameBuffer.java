package com.zendavo.hdcamera2021.function.main.preview;

/** Holds a copy of one camera preview frame (NV21 bytes). */
final class FrameBuffer {
    byte[] data;

    /** Makes room for a frame of the given size, keeping the array when it already fits. */
    void allocate(int size) {
        if (data == null || data.length != size) {
            data = new byte[size];
        }
    }
}
