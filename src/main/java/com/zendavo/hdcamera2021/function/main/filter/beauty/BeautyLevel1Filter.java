package com.zendavo.hdcamera2021.function.main.filter.beauty;

import android.content.Context;

/** Beauty level 1 of 5. */
public class BeautyLevel1Filter extends BeautyFilter {
    public BeautyLevel1Filter(Context context) {
        super(context, 1);
    }
}
