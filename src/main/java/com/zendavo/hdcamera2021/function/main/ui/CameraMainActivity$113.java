/*
 * Click handler that opens the sticker panel. After logging an event and checking checkKey for
 * currentProcessName, it closes the menu, hides filterList, beautyLayout, stickerList and the
 * overlays, shows settingsScrollView and bottomRecycler, and calls showStickerPanel. With
 * burstMode2 set, it shows blurLayout and hides bottomPanel; otherwise filterActive hides only
 * bottomPanel.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$113 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$113(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(mainActivity, "main_click_sealsticker");
        // When checkKey returns true, the handler stops after the analytics event and leaves every
        // panel as it was.
        if (FormatUtils.checkKey(CameraApplication.currentProcessName)) {
            return;
        }
        if (mainActivity.isFlashSelected()) {
            mainActivity.resetMenuState();
        }
        mainActivity.hideMenuLayout();
        mainActivity.filterList.setVisibility(View.INVISIBLE);
        mainActivity.settingsScrollView.setVisibility(View.VISIBLE);
        mainActivity.beautyLayout.setVisibility(View.INVISIBLE);
        mainActivity.hideOverlays();
        mainActivity.stickerList.setVisibility(View.INVISIBLE);
        mainActivity.bottomRecycler.setVisibility(View.VISIBLE);
        CameraMainActivity.showStickerPanel(mainActivity);
        // burstMode2 is checked before filterActive, so when both are set only the burstMode2
        // branch runs.
        if (mainActivity.burstMode2) {
            mainActivity.blurLayout.setVisibility(View.VISIBLE);
            mainActivity.bottomPanel.setVisibility(View.INVISIBLE);
        }
        else if (mainActivity.filterActive) {
            mainActivity.bottomPanel.setVisibility(View.INVISIBLE);
        }
    }
}
