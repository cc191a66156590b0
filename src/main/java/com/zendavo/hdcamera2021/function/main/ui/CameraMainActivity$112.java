/*
 * Click handler that cycles captureDelayMode through 0, 1, 2, 3 and back to 0. For each new mode
 * it logs the matching event and sets galleryButton's image, pairing 1 with 125ms, 2 with 500ms, 3
 * with 2s and 0 with manual. It then resets the collage selector.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$112 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$112(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // For example, mode 2 becomes 3 with the 2s icon. A mode outside 0..3 matches no branch
        // and stays unchanged.
        if (this.mainActivity.captureDelayMode == 2) {
            MobclickAgent.onEvent(this.mainActivity, "collage_click_2s");
            this.mainActivity.captureDelayMode = 3;
            this.mainActivity.galleryButton.setImageResource(R.drawable.ic_auto_collage_2s);
        }
        else if (this.mainActivity.captureDelayMode == 3) {
            MobclickAgent.onEvent(this.mainActivity, "collage_click_manual");
            this.mainActivity.captureDelayMode = 0;
            this.mainActivity.galleryButton.setImageResource(R.drawable.ic_auto_collage_manual);
        }
        else if (this.mainActivity.captureDelayMode == 0) {
            MobclickAgent.onEvent(this.mainActivity, "collage_click_125ms");
            this.mainActivity.captureDelayMode = 1;
            this.mainActivity.galleryButton.setImageResource(R.drawable.ic_auto_collage_125ms);
        }
        else if (this.mainActivity.captureDelayMode == 1) {
            MobclickAgent.onEvent(this.mainActivity, "collage_click_500ms");
            this.mainActivity.captureDelayMode = 2;
            this.mainActivity.galleryButton.setImageResource(R.drawable.ic_auto_collage_500ms);
        }

        // The selector is cleared and its indicator refreshed from collageController.mode on every
        // click, even when captureDelayMode did not change.
        CollageController collageController = this.mainActivity.collageSelector;
        collageController.clear();
        collageController.indicator.setCollageFlag(collageController.mode);
    }
}
