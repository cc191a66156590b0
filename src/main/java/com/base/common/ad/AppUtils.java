package com.base.common.ad;

/**
 * Debug hooks. The release build the sources come from dropped the log text (callers still build it and throw
 * it away), so there is nothing left for these to write.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static void log() {
    }

    public static void logDebug() {
    }

    public static void onRateDialogShown() {
    }

    public static void onMosaicRestored() {
    }
}
