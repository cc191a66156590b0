/*
 * When a sticker is dismissed, hides the sticker view (8 is GONE) and then closes the filter panel
 * through hideFilterPanel.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import com.zendavo.hdcamera2021.function.main.sticker.StickerView;

final class CameraMainActivity$2 implements StickerView.OnStickerDismissListener {
    final  CameraMainActivity activity;

    CameraMainActivity$2( CameraMainActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onStickerDismissed() {
        this.activity.stickerView.setVisibility(8);
        this.activity.hideFilterPanel();
    }
}
