/*
 * Measures its children into the largest box with a 480:640 width-to-height ratio that fits the
 * size the parent offers.
 */
package com.zendavo.hdcamera2021.function.main.debug.testfacedetect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} that's able to keep a fixed ratio slot size.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {
    private int ratioWidth = 480;
    private int ratioHeight = 640;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // This is the height that keeps the ratio at full width. For example, width 1080 gives
        // 1080*640/480 = 1440, which is used if the parent allows it. Otherwise the width shrinks
        // instead: a height of 1000 gives width 1000*480/640 = 750.
        int h = width * ratioHeight / ratioWidth;
        if (h > height) {
            width = height * ratioWidth / ratioHeight;
        } else {
            height = h;
        }
        // Both dimensions are forced EXACTLY, so the parent's spec modes are ignored and only
        // their sizes count.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
