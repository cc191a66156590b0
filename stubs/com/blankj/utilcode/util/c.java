// Stands in for blankj utilcode BarUtils (obfuscated to com.blankj.utilcode.util.c in the original build).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public final class c {
    private c() {
    }

    /** BarUtils.getStatusBarHeight(): height of the status bar in pixels. */
    public static int a() {
        Resources resources = Utils.getApp().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** BarUtils.isNavBarVisible(Activity): whether the navigation bar is shown over this activity. */
    public static boolean a(Activity activity) {
        boolean visible = false;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decorView.getChildCount(); i++) {
            View child = decorView.getChildAt(i);
            int id = child.getId();
            if (id != View.NO_ID && "navigationBarBackground".equals(
                    activity.getResources().getResourceEntryName(id))) {
                visible = child.getVisibility() == View.VISIBLE;
                break;
            }
        }
        if (visible) {
            visible = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return visible;
    }

    /** BarUtils.setNavBarColor(Activity, int): colours the navigation bar of this activity. */
    public static void a(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    /** BarUtils.getNavBarHeight(): height of the navigation bar in pixels. */
    public static int b() {
        Resources resources = Utils.getApp().getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
