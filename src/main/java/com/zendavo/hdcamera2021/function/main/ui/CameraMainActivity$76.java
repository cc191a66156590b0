/*
 * Listener for the white balance list in pro mode. It saves the chosen value under
 * preference_white_balance and logs it, shows its capitalized form in the white balance label and
 * the hint, schedules the hint to hide, and restarts the preview.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;

import com.zendavo.hdcamera2021.function.main.ui.adapter.WhiteBalanceAdapter;
import com.zendavo.hdcamera2021.function.main.util.EventTracker;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

final class CameraMainActivity$76 implements WhiteBalanceAdapter.OnItemSelectedListener {
    final /* synthetic */ CameraMainActivity this$0;
    final /* synthetic */ SharedPreferences.Editor val$editor;

    CameraMainActivity$76(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.this$0 = activity;
        this.val$editor = editor;
    }

    @Override
    public final void onWhiteBalanceSelected(int i) {
        // The position must be valid in whiteBalanceList. The raw string is what gets stored and
        // logged; the capitalized copy is used only for display.
        String str = (String) this.this$0.whiteBalanceList.get(i);
        this.val$editor.putString("preference_white_balance", str);
        this.val$editor.apply();
        EventTracker.trackEvent(this.this$0, "pro_click_wb_para", str);
        str = FormatUtils.capitalizeWords(str);
        this.this$0.whiteBalanceText.setText(str);
        this.this$0.hintText.setText(str);
        this.this$0.scheduleAutoHide(this.this$0.new HintHideTask((byte) 0));
        this.this$0.cameraController2.cameraController.restartPreview();
    }
}
