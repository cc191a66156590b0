/*
 * Click handler for the smoothing beauty tab. When that tab is not already selected, it makes it
 * the only selected tab, redraws the tabs, moves the pager to page 0 and logs an analytics event.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

    final class CameraMainActivity$32 implements View.OnClickListener {
        final CameraMainActivity activity;

        CameraMainActivity$32(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            // A click on the tab that is already selected does nothing and logs nothing.
            if (!this.activity.beautySmoothSelected) {
                this.activity.beautySmoothSelected = true;
                this.activity.beautyToneSelected = false;
                this.activity.beautyFaceSelected = false;
                this.activity.beautyEyeSelected = false;
                this.activity.refreshBeautyTabs();
                this.activity.beautyPager.setCurrentItem(0);
                MobclickAgent.onEvent(this.activity, "beauty_click_skin");
            }

        }
    }
