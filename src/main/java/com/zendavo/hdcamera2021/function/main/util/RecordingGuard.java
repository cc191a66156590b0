package com.zendavo.hdcamera2021.function.main.util;

/** The package check that guards stopping a recording: true when the running package is not this app's. */
public final class RecordingGuard {
    public static boolean shouldSkip(String packageName) {
        return TextureUtils.checkKey(packageName);
    }
}
