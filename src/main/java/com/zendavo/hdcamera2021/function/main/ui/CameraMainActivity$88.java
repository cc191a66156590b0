/*
 * Click handler for the ISO button in pro mode that toggles the ISO panel. If the panel is
 * selected, it resets it and hides the hint and content line. Otherwise it selects the panel,
 * shows the ISO list, highlights its icon and label, puts the saved ISO in the hint, and resets
 * the scene, color, white balance, exposure and focus panels.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$88 implements View.OnClickListener {
    final /* synthetic */ CameraMainActivity this$0;
    final /* synthetic */ SharedPreferences val$sharedPreferences;

    CameraMainActivity$88(CameraMainActivity activity, SharedPreferences sharedPreferences) {
        this.this$0 = activity;
        this.val$sharedPreferences = sharedPreferences;
    }

    @Override
    public final void onClick(View view) {
        // The selected state of isoLayout records whether this panel is open; the closing branch
        // returns early.
        if (this.this$0.isoLayout.isSelected()) {
            this.this$0.resetIsoPanel();
            this.this$0.hintText.setVisibility(4);
            this.this$0.proModeContentLine.setVisibility(4);
            return;
        }
        MobclickAgent.onEvent(this.this$0, "pro_click_iso");
        this.this$0.isoLayout.setSelected(true);
        this.this$0.isoButton.setImageResource(R.drawable.ic_iso_slt);
        this.this$0.previewCover.setVisibility(8);
        this.this$0.isoRecycler.setVisibility(0);
        this.this$0.proModeContentLine.setVisibility(0);
        this.this$0.isoText.setTextColor(this.this$0.getResources().getColor(R.color.primary_color_blue));
        this.this$0.hintText.setVisibility(4);
        // Uses "auto" when no ISO has been saved.
        String string = this.val$sharedPreferences.getString("preference_iso", "auto");
        this.this$0.hintText.setText(FormatUtils.capitalizeWords(string));
        this.this$0.resetScenePanel();
        this.this$0.resetColorPanel();
        this.this$0.resetWhiteBalancePanel();
        this.this$0.resetExposurePanel();
        this.this$0.resetFocusPanel();
        this.this$0.scheduleAutoHide(this.this$0.new HintHideTask((byte) 0));
    }
}
