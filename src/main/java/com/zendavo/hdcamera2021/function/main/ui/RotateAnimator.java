package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Turns a container with two faces over in 3D (the camera switch cover): the front face shows up to 90 degrees,
 * the back face after. Direction 0 turns about the horizontal axis, 1 and 2 about the vertical axis one way or
 * the other.
 */
final class RotateAnimator {

    static final class Builder {
        final View container;
        int frontViewId = -1;
        int backViewId = -1;
        int direction = -1;
        float rotationCount = -1.0F;
        float rotationDistance = -1.0F;

        Builder(View container) {
            this.container = container;
        }
    }

    private final View container;
    private final View frontView;
    private final View backView;
    private final int direction;
    /** Whether the container takes touches while it turns. */
    boolean interactive = true;
    private float angle;

    RotateAnimator(Builder builder) {
        this.container = builder.container;
        this.frontView = container.findViewById(builder.frontViewId);
        this.backView = container.findViewById(builder.backViewId);
        this.direction = builder.direction;
    }

    /** Turns to the given angle, at once when the duration is 0. */
    void rotate(float degrees, int duration) {
        container.setEnabled(interactive);
        if (duration <= 0) {
            apply(degrees);
            angle = degrees;
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(angle, degrees);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        angle = degrees;
    }

    private void apply(float degrees) {
        float shown = direction == 2 ? -degrees : degrees;
        if (direction == 0) {
            container.setRotationX(shown);
        } else {
            container.setRotationY(shown);
        }
        float turned = Math.abs(degrees % 360.0F);
        boolean backSide = turned > 90.0F && turned < 270.0F;
        if (frontView != null) {
            frontView.setVisibility(backSide ? View.INVISIBLE : View.VISIBLE);
        }
        if (backView != null) {
            backView.setVisibility(backSide ? View.VISIBLE : View.INVISIBLE);
            if (direction == 0) {
                backView.setRotationX(180.0F);
            } else {
                backView.setRotationY(180.0F);
            }
        }
    }
}
