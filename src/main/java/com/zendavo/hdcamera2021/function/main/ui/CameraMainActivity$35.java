/*
 * Click handler for the face beauty tab, page 2 of the pager. When that tab is not already
 * selected, it becomes the only selected one, the tabs are redrawn and an analytics event is
 * logged.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$35 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$35(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.beautyFaceSelected) {
            // The flags are cleared and set before the redraw and the page change, so both see a
            // single selected tab.
            this.activity.beautySmoothSelected = false;
            this.activity.beautyToneSelected = false;
            this.activity.beautyFaceSelected = true;
            this.activity.beautyEyeSelected = false;
            this.activity.refreshBeautyTabs();
            this.activity.beautyPager.setCurrentItem(2);
            MobclickAgent.onEvent(this.activity, "beauty_click_facelift");
        }

    }
}
