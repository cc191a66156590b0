// Stands in for blankj utilcode ScreenUtils (obfuscated to com.blankj.utilcode.util.l in the original build).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class l {
    private l() {
    }

    /** ScreenUtils.getScreenWidth(): width of the display in pixels. */
    public static int a() {
        return size().x;
    }

    /** ScreenUtils.getScreenHeight(): height of the display in pixels. */
    public static int b() {
        return size().y;
    }

    /** ScreenUtils.setFullScreen(Activity): hides the status bar over this activity. */
    public static void a(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static Point size() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
