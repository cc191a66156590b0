// Stands in for Facebook Audience Network's internal process helper (obfuscated to
// com.facebook.ads.internal.w.f.a): a(context) is the name of the running process (the SDK runs its ads in a
// ":adnw" process); the static flag a lets the name be looked up.
package com.facebook.ads.internal.w.f;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class a {
    public static boolean a;

    private a() {
    }

    public static String a(Context context) {
        if (!a) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
