package com.zendavo.hdcamera2021.function.main.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of mode labels inside the mode strip; the strip moves it to centre the selected label. */
public class IndicatorScroller extends LinearLayout {
    /** Told when the row has come to rest on a newly selected label. */
    public interface ScrollListener {
        void onScrolled();
    }

    /** The row is moving. */
    public static boolean scrolling;

    private boolean clickEnable = true;
    CameraScrollerClick scrollerClick;
    ScrollListener scrollListener;

    public IndicatorScroller(Context context) {
        super(context);
    }

    public IndicatorScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** While false a label click selects nothing (the camera screen handles the touch itself). */
    public void setIsClickEnable(boolean enable) {
        this.clickEnable = enable;
    }

    public boolean isClickEnable() {
        return clickEnable;
    }

    public void setOnScrollerViewStausChange(CameraScrollerClick click) {
        this.scrollerClick = click;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
