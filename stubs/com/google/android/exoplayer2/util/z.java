// Stands in for ExoPlayer 2.x's Util (obfuscated to com.google.android.exoplayer2.util.z): the user agent.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class z {
    private z() {
    }

    /** Util.getUserAgent(context, applicationName): "name/version (Linux;Android release) ExoPlayerLib". */
    public static String a(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
