/*
 * Toggles the focus panel in pro mode. Clicking an already selected panel closes it. Otherwise it
 * opens the focus list, shows the saved focus mode as hint text, closes every other pro panel and
 * schedules the hint to hide. The selected state of focusLayout is the toggle: the open branch
 * sets it, and closing is left to resetFocusPanel.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.umeng.analytics.MobclickAgent;

final class FocusClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;
    private final SharedPreferences preferences;

    FocusClickListener(CameraMainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View view) {
        // 根据当前选中状态执行不同操作
        if (activity.focusLayout.isSelected()) {
            // 取消选中流程
            activity.resetFocusPanel();
            // Hides the hint and content line that the open branch makes visible.
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.proModeContentLine.setVisibility(View.INVISIBLE);
        } else {
            // 选中焦点模式流程
            MobclickAgent.onEvent(activity, "pro_click_focus");
            activity.focusLayout.setSelected(true);
            activity.focusButton.setImageResource(R.drawable.ic_focus_slt);
            activity.previewCover.setVisibility(View.GONE);
            activity.focusRecycler.setVisibility(View.VISIBLE);
            activity.proModeContentLine.setVisibility(View.VISIBLE);
            activity.focusText.setTextColor(
                    activity.getResources().getColor(R.color.primary_color_blue)
            );
            activity.hintText.setVisibility(View.INVISIBLE);

            // 获取并格式化焦点模式显示
            String focusMode = preferences.getString("preference_focus_mode", "focus_mode_auto");
            // Drops the first 11 characters, the length of "focus_mode_", before passing the rest
            // to capitalizeWords; for example, the default "focus_mode_auto" leaves "auto".
            activity.hintText.setText(
                    FormatUtils.capitalizeWords(
                            focusMode.substring(11, focusMode.length())
                    )
            );

            // 重置其他面板
            activity.resetIsoPanel();
            activity.resetScenePanel();
            activity.resetColorPanel();
            activity.resetWhiteBalancePanel();
            activity.resetExposurePanel();

            // 启动定时隐藏
            activity.scheduleAutoHide(activity.new HintHideTask((byte) 0));
        }
    }
}
