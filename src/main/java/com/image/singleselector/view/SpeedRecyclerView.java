package com.image.singleselector.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo pager's RecyclerView: flings at half speed (at most 8000 px/s), so a swipe turns one page; while a
 * page is zoomed by a double tap (doubleTapEnabled) it leaves the touches to that page.
 */
public class SpeedRecyclerView extends RecyclerView {
    private static final float FLING_SCALE_DOWN_FACTOR = 0.5F;
    private static final int FLING_MAX_VELOCITY = 8000;

    public boolean doubleTapEnabled;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(scale(velocityX), scale(velocityY));
    }

    private static int scale(int velocity) {
        int scaled = (int) (velocity * FLING_SCALE_DOWN_FACTOR);
        return Math.max(-FLING_MAX_VELOCITY, Math.min(FLING_MAX_VELOCITY, scaled));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !doubleTapEnabled && super.onInterceptTouchEvent(event);
    }
}
