package com.zendavo.hdcamera2021.function.main.engine.app.context;

import android.app.Application;

/**
 * Holds the application for the camera screen's effect engine; the camera screen sets it up in onCreate.
 */
public final class AppContextHolder {
    public static AppContextHolder instance;
    public Application application;
}
