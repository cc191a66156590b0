// Stands in for blankj utilcode AppUtils (obfuscated to com.blankj.utilcode.util.b in the original build).
package com.blankj.utilcode.util;

public final class b {
    private b() {
    }

    /** AppUtils.getAppPackageName(): this app's package name. */
    public static String a() {
        return Utils.getApp().getPackageName();
    }
}
