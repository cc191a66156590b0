package com.brinelin.imageeditlibrary.editimage.util;

import android.content.Context;

public final class DensityUtil {
    /** dp to px with the display density. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
