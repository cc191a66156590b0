/*
 * Click handler for the exposure button in pro mode that toggles the exposure panel. Closing
 * resets the panel. Opening shows the exposure seek bar and its layout instead of a list,
 * highlights the icon and label, shows the current seek bar value in the hint, and resets the
 * other five panels. After either branch, a one-time scroll of the button row may run.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$89 implements View.OnClickListener {
    final /* synthetic */ CameraMainActivity this$0;

    CameraMainActivity$89(CameraMainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.this$0.exposureLayout.isSelected()) {
            this.this$0.resetExposurePanel();
            this.this$0.hintText.setVisibility(4);
            this.this$0.proModeContentLine.setVisibility(4);
        } else {
            MobclickAgent.onEvent(this.this$0, "pro_click_exposure");
            this.this$0.exposureLayout.setSelected(true);
            this.this$0.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
            this.this$0.previewCover.setVisibility(8);
            this.this$0.exposureBubbleSeekBar.setVisibility(0);
            this.this$0.proModeContentLine.setVisibility(0);
            this.this$0.bsbExposureLayout.setVisibility(0);
            this.this$0.exposureText.setTextColor(this.this$0.getResources().getColor(R.color.primary_color_blue));
            this.this$0.hintText.setVisibility(4);
            // Reads the live seek bar value rather than a preference; a value of 0.0 is shown as
            // "0", while a value such as -1.5 is shown unchanged.
            String valueOf = String.valueOf(this.this$0.exposureBubbleSeekBar.getProgressFloat());
            if (valueOf.equals("0.0")) {
                valueOf = "0";
            }
            this.this$0.hintText.setText(valueOf);
            this.this$0.resetIsoPanel();
            this.this$0.resetScenePanel();
            this.this$0.resetColorPanel();
            this.this$0.resetWhiteBalancePanel();
            this.this$0.resetFocusPanel();
            this.this$0.scheduleAutoHide(this.this$0.new HintHideTask((byte) 0));
        }
        // clickHandled makes the scroll by one exposure layout width happen only on the first
        // click, whichever branch ran.
        if (!this.this$0.clickHandled) {
            this.this$0.horizontalScrollView.smoothScrollBy(this.this$0.exposureLayout.getWidth(), 0);
        }
        this.this$0.clickHandled = true;
    }
}
