/*
 * Listener for the ISO list in pro mode. It saves the chosen ISO string under preference_iso and
 * logs it, puts its capitalized form on the ISO label and the hint, schedules the hint to hide,
 * and restarts the preview.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;

import com.zendavo.hdcamera2021.function.main.ui.adapter.IsoAdapter;
import com.zendavo.hdcamera2021.function.main.util.EventTracker;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

final class CameraMainActivity$80 implements IsoAdapter.OnItemSelectedListener {
    final /* synthetic */ CameraMainActivity this$0;
    final /* synthetic */ SharedPreferences.Editor val$editor;

    CameraMainActivity$80(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.this$0 = activity;
        this.val$editor = editor;
    }

    @Override
    public final void onIsoSelected(int i) {
        // The raw list value is what gets stored and logged; capitalizeWords affects only the two
        // labels. The position must be valid in isoList.
        String str = (String) this.this$0.isoList.get(i);
        this.val$editor.putString("preference_iso", str);
        this.val$editor.apply();
        EventTracker.trackEvent(this.this$0, "pro_click_iso_para", str);
        str = FormatUtils.capitalizeWords(str);
        this.this$0.isoText.setText(str);
        this.this$0.hintText.setText(str);
        this.this$0.scheduleAutoHide(this.this$0.new HintHideTask((byte) 0));
        this.this$0.cameraController2.cameraController.restartPreview();
    }
}
