package com.zendavo.hdcamera2021.function.main.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.zendavo.hdcamera2021.function.main.ui.module.RoundView;

/**
 * State of the radial tilt-shift indicator on the preview: the sharp circle (centre and radius) the user moves and
 * resizes by its corners, the touch state of that gesture, and the fade of the indicator.
 */
public final class RoundViewController {
    public final Context context;
    public RoundView roundView;
    public Animation alphaInAnimation;
    public Animation photoAlphaInAnimation;
    public Animation photoAlphaOutAnimation;
    public final PointF lastTouch = new PointF(-1.0F, -1.0F);
    public final PointF currentTouch = new PointF();
    public final PointF center = new PointF();
    public float radius;
    public float lastResizeX;
    public float lastResizeY;
    public boolean moved;
    public boolean resizing;
    public long downTime;
    public int resizeCorner;
    private int mode;
    private final float touchSlop;

    public RoundViewController(Context context) {
        this.context = context;
        this.touchSlop = context.getResources().getDisplayMetrics().density * 30.0F;
    }

    /** The corner mark of the circle under the touch: 1 top left, 2 top right, 3 bottom left, 4 bottom right, else 0. */
    public int hitCorner(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean left = Math.abs(x - (center.x - radius)) < touchSlop;
        boolean right = Math.abs(x - (center.x + radius)) < touchSlop;
        boolean top = Math.abs(y - (center.y - radius)) < touchSlop;
        boolean bottom = Math.abs(y - (center.y + radius)) < touchSlop;
        if (top && left) {
            return 1;
        }
        if (top && right) {
            return 2;
        }
        if (bottom && left) {
            return 3;
        }
        if (bottom && right) {
            return 4;
        }
        return 0;
    }

    public void updateView() {
        if (roundView != null) {
            roundView.drawFocusRing(center.x, center.y, radius);
            roundView.invalidate();
        }
    }

    /**
     * Shows the indicator with the animation: mode 4 first moves the circle to the new centre (a tap), mode 2 keeps
     * it while the finger moves, other modes fade it out after the animation.
     */
    public void playAnimation(View view, Animation animation, int mode) {
        this.mode = mode;
        if (mode == 4) {
            updateView();
        }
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
                if (roundView == null) {
                    return;
                }
                if (animation == photoAlphaOutAnimation) {
                    roundView.setVisibility(View.GONE);
                } else if (mode != 2 && photoAlphaOutAnimation != null) {
                    roundView.startAnimation(photoAlphaOutAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
    }
}
