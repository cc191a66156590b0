/*
 * Click handler that toggles the color temperature control. If colorTempButton is already
 * selected, it calls resetColorTempButton. Otherwise it logs an event, cancels an active controls
 * timer, selects the button with its selected image and shows the sb_color_temperature seek bar.
 * Nothing happens when isTampered returns true for currentProcessName.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.ui.module.ColorTemperatureSeekBar;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$111 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$111(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (MediaFileUtil.isTampered(CameraApplication.currentProcessName)) {
            return;
        }

        if (this.mainActivity.colorTempButton.isSelected()) {
            this.mainActivity.resetColorTempButton();
        }
        else {
            MobclickAgent.onEvent(this.mainActivity, "food_click_wb");
            // This local shadows the field of the same name; both refer to the same activity.
            CameraMainActivity mainActivity = this.mainActivity;

            if (mainActivity.isControlsTimerActive()) {
                mainActivity.cancelControlsTimer();
            }

            // Setting selected to true here is what sends the next click to resetColorTempButton.
            mainActivity.colorTempButton.setSelected(true);
            mainActivity.colorTempButton.setImageResource(R.drawable.selector_color_temperature_slt);
            ((ColorTemperatureSeekBar) mainActivity.findViewById(R.id.sb_color_temperature)).setVisibility(View.VISIBLE);
        }
    }
}
