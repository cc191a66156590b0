// Stands in for blankj utilcode ActivityUtils (obfuscated to com.blankj.utilcode.util.a in the original build).
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class a {
    private a() {
    }

    /** ActivityUtils.getTopActivity(): the activity last created, started or resumed that is still alive. */
    public static Activity a() {
        Utils.getApp();
        List<Activity> activities = new ArrayList<>(Utils.ACTIVITIES);
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** ActivityUtils.finishActivity(Class): finishes every live activity of that class. */
    public static void a(Class<? extends Activity> clz) {
        Utils.getApp();
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
