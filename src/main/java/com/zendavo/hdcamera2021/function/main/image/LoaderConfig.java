/*
 * Holds three mutable static settings shared process-wide, with their defaults.
 */
package com.zendavo.hdcamera2021.function.main.image;

public final class LoaderConfig {
    public static boolean flagged = false;
    public static String tag = null;
    public static boolean enabled = true;
}
