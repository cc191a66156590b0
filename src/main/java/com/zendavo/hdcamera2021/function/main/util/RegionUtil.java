package com.zendavo.hdcamera2021.function.main.util;

/**
 * The user's region, read from the default locale at start-up by the camera screen.
 */
public final class RegionUtil {
    public static String countryCode = "";
    public static boolean isChina;

    private RegionUtil() {
    }
}
