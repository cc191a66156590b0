/*
 * Second follow-up of IndicatorStateTask, posted 50 ms after it. It ends the mode switch by
 * cancelling animators, clearing IndicatorMode.switching, relaying the UI through MainUiLayout and
 * fading the mask view out over 100 ms.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

final class MaskHideTask implements Runnable {
    private final IndicatorStateTask task;

    MaskHideTask(IndicatorStateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CameraMainActivity parentActivity = task.outer.this$0;
        parentActivity.cancelAnimators();

        // 重置指标变化标记
        IndicatorMode.switching = false;
        MainUiLayout cameraOrientationHelper = parentActivity.cameraOrientationHelper;
        cameraOrientationHelper.relayout();

        // 隐藏遮罩视图
        parentActivity.findViewById(R.id.mask_view)
                .animate()
                .alpha(0f)
                .setDuration(100L)
                .start();

        // 清除后台任务
        parentActivity.backgroundHandler.removeCallbacksAndMessages(null);

        // 根据模式状态更新UI
        if (IndicatorMode.getCurrentMode() == 0) {
            // Only mode 0 reapplies the indicator preference. This runs after
            // removeCallbacksAndMessages(null) has dropped every callback and message queued on
            // backgroundHandler.
            parentActivity.applyIndicatorPreference();
        }
    }
}
