package com.zendavo.hdcamera2021.function.main.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.zendavo.hdcamera2021.function.main.ui.module.LineView;

/**
 * State of the line tilt-shift indicator on the preview: the band (centre and height) the user moves and resizes,
 * the touch state of that gesture, and the fade of the indicator.
 */
public final class TiltShiftController {
    public final Context context;
    public LineView lineView;
    public Animation lineAlphaInAnimation;
    public Animation alphaInLineAnimation;
    public Animation lineAlphaOutAnimation;
    public final PointF nearPoint = new PointF(-1.0F, -1.0F);
    public final PointF farPoint = new PointF();
    public final PointF centerPoint = new PointF();
    public float bandHeight;
    public float viewSize;
    public float moveX;
    public float moveY;
    public float lastResizeX;
    public float lastResizeY;
    public boolean moved;
    public boolean resizing;
    public long downTime;
    public int resizeEdge;
    private int mode;
    private final float touchSlop;

    public TiltShiftController(Context context) {
        this.context = context;
        this.viewSize = context.getResources().getDisplayMetrics().widthPixels;
        this.touchSlop = context.getResources().getDisplayMetrics().density * 30.0F;
    }

    /** The preview area the band lives in: the band's height is bounded by its width. */
    public void setPreviewSize(int width, int height) {
        this.viewSize = width;
    }

    /** 1 when the touch is on the upper line of the band, 2 on the lower one, else 0. */
    public int hitEdge(MotionEvent event) {
        float half = bandHeight / 2.0F;
        if (Math.abs(event.getY() - (centerPoint.y - half)) < touchSlop) {
            return 1;
        }
        if (Math.abs(event.getY() - (centerPoint.y + half)) < touchSlop) {
            return 2;
        }
        return 0;
    }

    public void updateView() {
        if (lineView != null) {
            lineView.setLine(centerPoint.y, bandHeight);
            lineView.invalidate();
        }
    }

    /** Shows the indicator with the animation; mode 2 keeps it while the finger moves, other modes fade it out. */
    public void playAnimation(View view, Animation animation, int mode) {
        this.mode = mode;
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public void prepareAnimation(final Animation animation) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (lineView == null) {
                    return;
                }
                if (animation == lineAlphaOutAnimation) {
                    lineView.setVisibility(View.GONE);
                } else if (mode != 2 && lineAlphaOutAnimation != null) {
                    lineView.startAnimation(lineAlphaOutAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
    }
}
