/*
 * Cycles the rear flash setting on a button tap. While the camera is busy, or in food mode, it
 * toggles between off and torch. Otherwise it steps through off, auto, on and torch, skipping
 * modes the camera does not support. The chosen mode goes to the preview controller and the button
 * icon, and outside the busy case it is saved to default shared preferences.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.preview.PreviewController;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

final class CameraMainActivity$118 implements View.OnClickListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$118(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onClick(final View view) {
        this.this$0.cancelToast();
        this.this$0.hideHintLabel();
        // The key check and camera readiness are both tested before the controller is read, and
        // failing either leaves flash untouched.
        if (MediaStoreHelper.checkKey(this.this$0.currentMode)) {
            return;
        }
        if (!CameraMainActivity.cameraReady) {
            return;
        }
        final PreviewController cameraController = this.this$0.cameraController2.cameraController;
        // The busy case is a plain toggle that writes no preference. Any mode other than
        // "flash_off" switches to off.
        if (this.this$0.isCameraBusy) {
            if (this.this$0.flashMode.equals("flash_off")) {
                this.this$0.flashMode = "flash_torch";
                cameraController.setFlashMode("flash_torch");
                this.this$0.flashButton.setImageResource(R.drawable.ic_flash_on);
            }
            else {
                this.this$0.flashMode = "flash_off";
                cameraController.setFlashMode("flash_off");
                this.this$0.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
        }
        else if (this.this$0.foodMode) {
            // Food mode stores whether the torch is on as a boolean preference and leaves
            // "preference_flash" alone.
            final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.this$0).edit();
            if (this.this$0.flashMode.equals("flash_off")) {
                this.this$0.flashMode = "flash_torch";
                cameraController.setFlashMode("flash_torch");
                this.this$0.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
                edit.putBoolean("preference_open_torch_in_food", true);
            }
            else {
                this.this$0.flashMode = "flash_off";
                cameraController.setFlashMode("flash_off");
                this.this$0.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                edit.putBoolean("preference_open_torch_in_food", false);
            }
            edit.apply();
        }
        else {
            final ArrayList<String> list = new ArrayList<String>();
            list.add("flash_off");
            list.add("flash_auto");
            list.add("flash_on");
            list.add("flash_torch");
            // If the current mode is not in the list, indexOf returns -1 and the first step lands
            // on index 0, "flash_off".
            int n = list.indexOf(this.this$0.flashMode);
            int tries = 0;
            String s;
            // Example: from "flash_auto" (index 1) with "flash_on" unsupported, the loop tries
            // index 2, then index 3, "flash_torch". The tries counter ends the loop after four
            // candidates, so if none is supported, s is the last one tried and the check below
            // skips the update.
            do {
                n = (n == list.size() - 1) ? 0 : (n + 1);
                s = list.get(n);
            } while (!this.this$0.cameraController2.isFlashModeSupported(s) && ++tries < list.size());
            if (this.this$0.cameraController2.isFlashModeSupported(s)) {
                MobclickAgent.onEvent(this.this$0, "main_click_" + s);
                cameraController.setFlashMode(s);
                this.this$0.flashButton.setImageResource((Integer) CameraMainActivity.getFlashIcons().get(s));
                this.this$0.flashMode = s;
            }
            // The preference is written even when no supported mode was found, and in that case it
            // stores the unchanged flashMode.
            PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_flash", this.this$0.flashMode).apply();
        }
    }
}
