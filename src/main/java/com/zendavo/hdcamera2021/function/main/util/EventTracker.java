package com.zendavo.hdcamera2021.function.main.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Umeng events with one value (the setting or item the user picked). */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }
}
