/*
 * Settles the layout of a square preview and the two bands around it once an animation ends or is
 * cancelled. Both callbacks run the same arithmetic on the three LayoutParams they were given.
 * params holds the preview, previewSize high. params2 fills from the bottom of the header down to
 * the preview. params3 runs from the preview's bottom to the screen's bottom. The values are only
 * written into the params objects; no layout request is made here.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;

final class CameraMainActivity$27 extends AnimatorListenerAdapter {
    final int topHeight;
    final RelativeLayout.LayoutParams params;
    final int heightPadding;
    final RelativeLayout.LayoutParams params2;
    final View previewHeaderLayout;
    final int previewSize;
    final RelativeLayout.LayoutParams params3;
    final View previewTopMask;
    final CameraMainActivity activity;
    final View switchCameraLayout;

    CameraMainActivity$27(CameraMainActivity activity, View topMask, View switchCamera, int topHeight, int previewSize, int heightPadding, RelativeLayout.LayoutParams params, RelativeLayout.LayoutParams params2, View previewHeader, RelativeLayout.LayoutParams params3) {
        super();
        this.activity = activity;
        this.previewTopMask = topMask;
        this.switchCameraLayout = switchCamera;
        this.topHeight = topHeight;
        this.previewSize = previewSize;
        this.heightPadding = heightPadding;
        this.params = params;
        this.params2 = params2;
        this.previewHeaderLayout = previewHeader;
        this.params3 = params3;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The test uses the height of a 4:3 frame of the same width, previewSize*4/3 with integer
        // division. For previewSize 1080 that is 1440. With topHeight 2000 and heightPadding 100
        // the right side is 460, so a 150 px mask and a 100 px switch layout give (150+50)*2 =
        // 400, which takes this branch.
        if ((this.previewTopMask.getHeight() + this.switchCameraLayout.getHeight() / 2) * 2 < this.topHeight - (this.previewSize * 4 / 3) - this.heightPadding) {
            // Centres the square inside the 4:3 frame, (1440-1080)/2 = 180, then shifts it down by
            // heightPadding, giving 280 in the example.
            this.params.topMargin = (this.previewSize * 4 / 3 - this.previewSize) / 2 + this.heightPadding;
            this.params.height = this.previewSize;
        } else {
            this.params.topMargin = (this.previewSize * 4 / 3 - this.previewSize) / 2;
            this.params.height = this.previewSize;
        }
        this.params2.topMargin = this.previewHeaderLayout.getHeight();
        // This height is negative if the header is taller than the preview's top margin.
        this.params2.height = this.params.topMargin - this.params2.topMargin;
        this.params3.topMargin = this.params.topMargin + this.previewSize;
        // With the example's top margin of 280, params3 starts at 280+1080 = 1360 and takes the
        // rest of the screen height.
        this.params3.height = ScreenUtils.getScreenHeight() - this.params3.topMargin;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Cancel runs the same steps, so an interrupted animation still leaves the final layout in
        // place.
        super.onAnimationCancel(animation);
        if ((this.previewTopMask.getHeight() + this.switchCameraLayout.getHeight() / 2) * 2 < this.topHeight - (this.previewSize * 4 / 3) - this.heightPadding) {
            this.params.topMargin = (this.previewSize * 4 / 3 - this.previewSize) / 2 + this.heightPadding;
            this.params.height = this.previewSize;
        } else {
            this.params.topMargin = (this.previewSize * 4 / 3 - this.previewSize) / 2;
            this.params.height = this.previewSize;
        }
        this.params2.topMargin = this.previewHeaderLayout.getHeight();
        this.params2.height = this.params.topMargin - this.params2.topMargin;
        this.params3.topMargin = this.params.topMargin + this.previewSize;
        this.params3.height = ScreenUtils.getScreenHeight() - this.params3.topMargin;
    }
}
