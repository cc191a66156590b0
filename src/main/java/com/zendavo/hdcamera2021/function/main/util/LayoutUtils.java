package com.zendavo.hdcamera2021.function.main.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/** Fits the review pages' bottom button bars to the screen. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** Keeps a bottom bar clear of the navigation bar: pads it by the window's bottom system inset. */
    public static void adaptLayout(View bar, Activity activity) {
        final int paddingBottom = bar.getPaddingBottom();
        bar.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                        paddingBottom + insets.getSystemWindowInsetBottom());
                return insets;
            }
        });
        activity.getWindow().getDecorView().requestApplyInsets();
    }

    /** The same fitting, under the name the video page calls. */
    public static void adjustLayout(View bar, Activity activity) {
        adaptLayout(bar, activity);
    }
}
