package com.zendavo.hdcamera2021.function.main.filter.beauty;

import android.content.Context;

/** Beauty level 3 of 5. */
public class BeautyLevel3Filter extends BeautyFilter {
    public BeautyLevel3Filter(Context context) {
        super(context, 3);
    }
}
