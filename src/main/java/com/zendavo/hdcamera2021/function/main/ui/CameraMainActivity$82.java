/*
 * Listener for the focus mode list in pro mode. It stages the chosen mode under
 * preference_focus_mode and applies it to the camera unless cameraState is 2. It then shows a
 * shortened, capitalized name and commits the preference last.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;

import com.zendavo.hdcamera2021.function.main.ui.adapter.FocusAdapter;
import com.zendavo.hdcamera2021.function.main.util.EventTracker;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

final class CameraMainActivity$82 implements FocusAdapter.OnItemSelectedListener {
    final /* synthetic */ CameraMainActivity this$0;
    final /* synthetic */ SharedPreferences.Editor val$editor;

    CameraMainActivity$82(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.this$0 = activity;
        this.val$editor = editor;
    }

    @Override
    public final void onFocusModeSelected(int i) {
        String str = (String) this.this$0.focusList.get(i);
        this.val$editor.putString("preference_focus_mode", str);
        if (this.this$0.cameraController2.cameraState != 2) {
            // Skipped while cameraState equals 2, but the preference is still written.
            this.this$0.cameraController2.setFocusModeByName(str, false, true);
        }
        // Drops the first 11 characters of the value before logging and display; a value shorter
        // than 11 characters throws StringIndexOutOfBoundsException before apply runs.
        str = str.substring(11, str.length());
        EventTracker.trackEvent(this.this$0, "pro_click_focus_para", str);
        str = FormatUtils.capitalizeWords(str);
        this.this$0.focusText.setText(str);
        this.this$0.hintText.setText(str);
        this.this$0.scheduleAutoHide(this.this$0.new HintHideTask((byte) 0));
        this.val$editor.apply();
    }
}
