package com.zendavo.hdcamera2021.function.main.filter.beauty;

import android.content.Context;

/** Beauty level 4 of 5. */
public class BeautyLevel4Filter extends BeautyFilter {
    public BeautyLevel4Filter(Context context) {
        super(context, 4);
    }
}
