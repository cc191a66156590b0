/*
 * Keeps the beauty tab flags in step with the pager when the user swipes between pages. Positions
 * 0 to 3 each make one of the four flags the only true one and redraw the tabs. Any other position
 * changes nothing. Unlike the tab click handlers, no analytics event is logged here. The scroll
 * callbacks are left empty.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.support.v4.view.ViewPager;

final class CameraMainActivity$37 implements ViewPager.OnPageChangeListener {
    final CameraMainActivity activity;

    CameraMainActivity$37(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Page 0 is the smoothing tab, the same page the smoothing click handler moves to,
                // so a click and a swipe end in the same state.
                activity.beautySmoothSelected = true;
                activity.beautyToneSelected = false;
                activity.beautyFaceSelected = false;
                activity.beautyEyeSelected = false;
                activity.refreshBeautyTabs();
                break;
            case 1:
                activity.beautySmoothSelected = false;
                activity.beautyToneSelected = true;
                activity.beautyFaceSelected = false;
                activity.beautyEyeSelected = false;
                activity.refreshBeautyTabs();
                break;
            case 2:
                activity.beautySmoothSelected = false;
                activity.beautyToneSelected = false;
                activity.beautyFaceSelected = true;
                activity.beautyEyeSelected = false;
                activity.refreshBeautyTabs();
                break;
            // Position 3 is the last case, so the missing break has no effect.
            case 3:
                activity.beautySmoothSelected = false;
                activity.beautyToneSelected = false;
                activity.beautyFaceSelected = false;
                activity.beautyEyeSelected = true;
                activity.refreshBeautyTabs();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
