/*
 * Listener for the color effect list in pro mode. It stores the chosen value under
 * preference_color, then logs and displays it, hides the hint, schedules the hide task and
 * restarts the preview.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;

import com.zendavo.hdcamera2021.function.main.ui.adapter.ColorAdapter;
import com.zendavo.hdcamera2021.function.main.util.EventTracker;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

final class CameraMainActivity$78 implements ColorAdapter.OnItemSelectedListener {
    final /* synthetic */ CameraMainActivity this$0;
    final /* synthetic */ SharedPreferences.Editor val$editor;

    CameraMainActivity$78(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.this$0 = activity;
        this.val$editor = editor;
    }

    @Override
    public final void onColorSelected(int i) {
        String str = (String) this.this$0.colorList.get(i);
        this.val$editor.putString("preference_color", str);
        this.val$editor.apply();
        // The stored value stays "none"; only the logged and displayed text becomes "standard",
        // which matches what the color panel's click handler shows.
        if (str.equals("none")) {
            str = "standard";
        }
        EventTracker.trackEvent(this.this$0, "pro_click_color_para", str);
        str = FormatUtils.capitalizeWords(str);
        this.this$0.colorText.setText(str);
        // Visibility 4 is INVISIBLE, so the hint is hidden here before its text is replaced.
        this.this$0.hintText.setVisibility(4);
        this.this$0.hintText.setText(str);
        this.this$0.scheduleAutoHide(this.this$0.new HintHideTask((byte) 0));
        this.this$0.cameraController2.cameraController.restartPreview();
    }
}
