/*
 * Click handler for the beauty button. It logs an analytics event for the front or rear camera;
 * then, unless isTampered returns true, it closes the menu, the other panels and the camera
 * controls and shows beautyLayout. On the rear camera, outside burstMode2 and while needsRefresh
 * is set, it also loads beauty level 10001 and clears needsRefresh. refreshBeautyTabs runs last.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$109 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$109(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged before the isTampered check, so it is counted even when the handler
        // returns early.
        if (mainActivity.glRender.frontCamera) {
            MobclickAgent.onEvent(mainActivity, "main_click_beauty_front");
        }
        else {
            MobclickAgent.onEvent(mainActivity, "main_click_beauty_rear");
        }

        if (MediaFileUtil.isTampered(mainActivity.currentMode)) {
            return;
        }

        // An active controls timer is cancelled, and a selected flash menu is reset, before any
        // panel visibility is changed.
        if (mainActivity.isControlsTimerActive()) {
            mainActivity.cancelControlsTimer();
        }

        if (mainActivity.isFlashSelected()) {
            mainActivity.resetMenuState();
        }

        mainActivity.hideMenuLayout();
        // Every other bottom panel is made INVISIBLE, not GONE, while the three divider views
        // below are made GONE.
        mainActivity.settingsScrollView.setVisibility(View.INVISIBLE);
        mainActivity.effectList.setVisibility(View.INVISIBLE);
        mainActivity.effectRecycler.setVisibility(View.INVISIBLE);
        mainActivity.filterList.setVisibility(View.INVISIBLE);
        mainActivity.stickerList.setVisibility(View.INVISIBLE);
        mainActivity.bottomRecycler.setVisibility(View.INVISIBLE);
        mainActivity.beautyLayout.setVisibility(View.VISIBLE);
        mainActivity.hideCameraControls();
        mainActivity.bottomPanel.setVisibility(View.INVISIBLE);
        mainActivity.blurLayout.setVisibility(View.INVISIBLE);
        mainActivity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        mainActivity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        mainActivity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);

        // Loading happens only on the rear camera while needsRefresh is true and burstMode2 is
        // false. Clearing needsRefresh right after stops later clicks from loading again until
        // something sets it back.
        if (!mainActivity.glRender.frontCamera && mainActivity.needsRefresh && !mainActivity.burstMode2) {
            mainActivity.loadBeautyLevel(10001);
            mainActivity.needsRefresh = false;
        }
        mainActivity.refreshBeautyTabs();
    }
}
