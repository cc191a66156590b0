package com.zendavo.hdcamera2021.function.main.util;

/** Tells a second click on the same view within half a second (a double tap) from a new click. */
public final class ClickGuard {
    private static final long INTERVAL = 500L;
    private static long lastClickTime;
    private static int lastViewId;

    private ClickGuard() {
    }

    /** True when the view with this id was clicked less than half a second ago; the click is remembered. */
    public static synchronized boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}
