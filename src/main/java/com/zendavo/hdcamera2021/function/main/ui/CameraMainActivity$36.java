/*
 * Click handler for the eye beauty tab, page 3 of the pager. It acts only when that tab is not
 * selected: it makes it the only selected tab, redraws the tabs and logs an analytics event.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$36 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$36(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.beautyEyeSelected) {
            this.activity.beautySmoothSelected = false;
            this.activity.beautyToneSelected = false;
            this.activity.beautyFaceSelected = false;
            this.activity.beautyEyeSelected = true;
            this.activity.refreshBeautyTabs();
            // 3 is the last page index, after smoothing 0, tone 1 and face 2.
            this.activity.beautyPager.setCurrentItem(3);
            MobclickAgent.onEvent(this.activity, "beauty_click_enlarge");
        }

    }
}
