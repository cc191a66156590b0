/*
 * Keeps contentView in step with glRootView's reported horizontal offset by setting the view's
 * left margin to the negated offset.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.widget.RelativeLayout;

import com.zendavo.hdcamera2021.function.main.glessential.GLRootView;

final class CameraMainActivity$148 implements GLRootView.OnOffsetChangedListener {
    final CameraMainActivity activity;

    CameraMainActivity$148(CameraMainActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onOffsetChanged(int i) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.contentView.getLayoutParams();
        // An offset of 40 gives a left margin of -40, moving the content 40 units left. Calling
        // setLayoutParams applies the changed margin.
        layoutParams.leftMargin = -i;
        activity.contentView.setLayoutParams(layoutParams);
    }
}
