package com.zendavo.hdcamera2021.function.main.filter.beauty;

import android.content.Context;

/** Beauty level 5 of 5. */
public class BeautyLevel5Filter extends BeautyFilter {
    public BeautyLevel5Filter(Context context) {
        super(context, 5);
    }
}
