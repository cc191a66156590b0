/*
 * Click handler for the white balance button in pro mode that toggles its panel the same way the
 * scene handler does. When the panel is selected, it closes it. Otherwise it opens the list,
 * highlights the panel, shows the saved value in the hint and resets the other five panels. After
 * either branch, it runs a one-time scroll step.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$86 implements View.OnClickListener {
    final /* synthetic */ CameraMainActivity this$0;
    final /* synthetic */ SharedPreferences val$sharedPreferences;

    CameraMainActivity$86(CameraMainActivity activity, SharedPreferences sharedPreferences) {
        this.this$0 = activity;
        this.val$sharedPreferences = sharedPreferences;
    }

    @Override
    public final void onClick(View view) {
        if (this.this$0.whiteBalanceLayout.isSelected()) {
            this.this$0.resetWhiteBalancePanel();
            this.this$0.hintText.setVisibility(4);
            this.this$0.proModeContentLine.setVisibility(4);
        } else {
            MobclickAgent.onEvent(this.this$0, "pro_click_wb");
            this.this$0.whiteBalanceLayout.setSelected(true);
            this.this$0.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance_slt);
            // Visibility 8 is GONE and 0 is VISIBLE, so the preview cover is removed while the
            // list and content line appear.
            this.this$0.previewCover.setVisibility(8);
            this.this$0.whiteBalanceRecycler.setVisibility(0);
            this.this$0.proModeContentLine.setVisibility(0);
            this.this$0.whiteBalanceText.setTextColor(this.this$0.getResources().getColor(R.color.primary_color_blue));
            this.this$0.hintText.setVisibility(4);
            String string = this.val$sharedPreferences.getString("preference_white_balance", "auto");
            this.this$0.hintText.setText(FormatUtils.capitalizeWords(string));
            this.this$0.resetIsoPanel();
            this.this$0.resetScenePanel();
            this.this$0.resetColorPanel();
            this.this$0.resetExposurePanel();
            this.this$0.resetFocusPanel();
            this.this$0.scheduleAutoHide(this.this$0.new HintHideTask((byte) 0));
        }
        // clickProcessed is set after the first click, so the scroll view moves by one white
        // balance layout width only once, whether that click opened or closed the panel.
        if (!this.this$0.clickProcessed) {
            this.this$0.horizontalScrollView.smoothScrollBy(this.this$0.whiteBalanceLayout.getWidth(), 0);
        }
        this.this$0.clickProcessed = true;
    }
}
