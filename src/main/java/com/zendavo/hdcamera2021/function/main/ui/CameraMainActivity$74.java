/*
 * Listener for the scene list in pro mode. It saves the chosen scene string to preferences and
 * logs it, shows its capitalized form in the scene label and the hint, schedules the hint to hide,
 * and restarts the preview.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;

import com.zendavo.hdcamera2021.function.main.ui.adapter.SceneAdapter;
import com.zendavo.hdcamera2021.function.main.util.EventTracker;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

final class CameraMainActivity$74 implements SceneAdapter.OnItemSelectedListener {
    final /* synthetic */ CameraMainActivity this$0;
    final /* synthetic */ SharedPreferences.Editor val$editor;

    CameraMainActivity$74(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.this$0 = activity;
        this.val$editor = editor;
    }

    @Override
    public final void onSceneSelected(int i) {
        // i indexes sceneList directly, so it must be a valid position in that list.
        String str = (String) this.this$0.sceneList.get(i);
        this.val$editor.putString("preference_scene", str);
        this.val$editor.apply();
        EventTracker.trackEvent(this.this$0, "pro_click_scn_para", str);
        str = FormatUtils.capitalizeWords(str);
        this.this$0.sceneText.setText(str);
        this.this$0.hintText.setText(str);
        this.this$0.scheduleAutoHide(this.this$0.new HintHideTask((byte) 0));
        // The preference is applied before this restart. This line expects cameraController2 and
        // its inner controller to be non-null.
        this.this$0.cameraController2.cameraController.restartPreview();
    }
}
