/*
 * Turns a colour temperature bar value into a white balance strength on the GL renderer. 50 is the
 * neutral point, and the scale is twice as steep above it. The value is saved unless pro mode is
 * showing.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zendavo.hdcamera2021.function.main.ui.module.ColorTemperatureSeekBar;

    final class CameraMainActivity$38 implements ColorTemperatureSeekBar.ColorTemperatureListener {
        final CameraMainActivity activity;

        CameraMainActivity$38(CameraMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onColorTemperatureChanged(int value) {
            // For example, 0 gives (0-50)*3/500 = -0.3, 50 gives 0, and 100 gives 50*3/250 = 0.6.
            if (value < 50) {
                activity.glRender.setWhiteBalanceStrength(((float)(value - 50)) * 3.0F / 500.0F);
            } else {
                activity.glRender.setWhiteBalanceStrength(((float)(value - 50)) * 3.0F / 250.0F);
            }

            // While pro mode is visible, the strength still changes but the saved value is left
            // alone.
            if (!activity.isProModeVisible()) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putInt("preference_color_temperature_value", value);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so repeated slider updates don't wait on storage.
                editor.apply();
            }

        }
    }
