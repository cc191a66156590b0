/*
 * Click handler for the tone tab, which is page 1 of the beauty pager. It acts only when that tab
 * is not yet selected, and logs an analytics event when it does.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$33 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$33(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.beautyToneSelected) {
            // All four flags are written so that exactly one is true. They are set before
            // refreshBeautyTabs so the redraw sees the new choice.
            this.activity.beautySmoothSelected = false;
            this.activity.beautyToneSelected = true;
            this.activity.beautyFaceSelected = false;
            this.activity.beautyEyeSelected = false;
            this.activity.refreshBeautyTabs();
            this.activity.beautyPager.setCurrentItem(1);
            MobclickAgent.onEvent(this.activity, "beauty_click_tone");
        }

    }
}
