package com.zendavo.hdcamera2021.function.main.filter.beauty;

import android.content.Context;

/** Beauty level 2 of 5. */
public class BeautyLevel2Filter extends BeautyFilter {
    public BeautyLevel2Filter(Context context) {
        super(context, 2);
    }
}
