/*
 * Cycles the front-camera flash through three states on each tap: screen flash, LED, then off.
 * Each step updates the application-wide frontFlashEnabled flag, the button icon and the
 * "preference_front_flash" value.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.ClickGuard;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$119 implements View.OnClickListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$119(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onClick(final View view) {
        this.this$0.cancelToast();
        this.this$0.hideHintLabel();
        // The tamper check and camera readiness gate the whole handler, and nothing changes while
        // the pro-mode panel is visible.
        if (MediaFileUtil.isTampered(CameraApplication.currentProcessName)) {
            return;
        }
        if (!CameraMainActivity.cameraReady) {
            return;
        }
        if (!this.this$0.isProModeVisible()) {
            // When controls are hidden, hideFilterPanel runs before the flash state changes.
            if (this.this$0.controlsHidden) {
                this.this$0.hideFilterPanel();
            }
            // The order is front_flash_off, then front_flash_on, then front_led_on, then back to
            // off. A value outside these three matches no branch and leaves everything as it is.
            if (this.this$0.frontFlashModeOff.equals("front_flash_off")) {
                CameraApplication.frontFlashEnabled = true;
                this.this$0.frontFlashModeOff = "front_flash_on";
                this.this$0.flashButton2.setImageResource(R.drawable.ic_flash_on);
                PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_front_flash", "front_flash_on").apply();
                MobclickAgent.onEvent(this.this$0, "main_click_frontflash");
            }
            else if (this.this$0.frontFlashModeOff.equals("front_flash_on")) {
                CameraApplication.frontFlashEnabled = false;
                // Only the LED state turns the LED on, and leaving that state calls
                // resetExposureLock. frontFlashEnabled is true only in front_flash_on.
                CameraMainActivity.turnOnLed(this.this$0);
                this.this$0.frontFlashModeOff = "front_led_on";
                this.this$0.flashButton2.setImageResource(R.drawable.ic_led_on);
                PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_front_flash", "front_led_on").apply();
            }
            else if (this.this$0.frontFlashModeOff.equals("front_led_on")) {
                CameraApplication.frontFlashEnabled = false;
                this.this$0.resetExposureLock();
                this.this$0.frontFlashModeOff = "front_flash_off";
                this.this$0.flashButton2.setImageResource(R.drawable.ic_flash_off);
                PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_front_flash", "front_flash_off").apply();
            }
        }
    }
}
