/*
 * First follow-up of IndicatorStateTask, posted 100 ms after it. It refreshes the beauty state
 * once if flagged, then in mode 1 shows the pro-mode panel and hides the filter button. In other
 * modes it restores the filter button and may trigger the blur layout.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

final class ProModeLayoutTask implements Runnable {
    private final IndicatorStateTask task;

    ProModeLayoutTask(IndicatorStateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // needsRefresh is cleared before refreshBeautyState, so the refresh runs once each time
        // the flag is set.
        if (task.outer.this$0.needsRefresh) {
            task.outer.this$0.needsRefresh = false;
            task.outer.this$0.refreshBeautyState();
        }

        if (IndicatorMode.getCurrentMode() == 1) {
            RelativeLayout proModeLayout = (RelativeLayout) task.outer.this$0.findViewById(R.id.pro_mode);
            proModeLayout.setVisibility(View.VISIBLE);

            // Without a cover, the strip is snapped back to translation 0 and the cover hidden;
            // with a cover, the left panel is made opaque and the cover shown.
            if (!task.outer.this$0.previewCoverShown) {
                // 未显示封面时不设置 alpha
                task.outer.this$0.horizontalScrollViewLayout.animate()
                        .translationY(0F)
                        .setDuration(0L)
                        .start();
                task.outer.this$0.previewCover.setVisibility(View.GONE);
            } else {
                // 已显示封面时设置 alpha=1
                View leftPanel = task.outer.this$0.leftPanelLayout;
                leftPanel.animate()
                        .alpha(1.0F)
                        .setDuration(0L)
                        .start();
                task.outer.this$0.previewCover.setVisibility(View.VISIBLE);
            }

            if (task.outer.this$0.filterButton != null) {
                task.outer.this$0.filterButton.setVisibility(View.GONE);
            }
        } else {
            if (task.outer.this$0.filterButton != null) {
                task.outer.this$0.filterButton.setVisibility(View.VISIBLE);
            }
            // Outside mode 1, when burstMode2 is set and blurLayout exists, a simulated click runs
            // blurLayout's own click handler.
            if (task.outer.this$0.burstMode2 && task.outer.this$0.blurLayout != null) {
                task.outer.this$0.blurLayout.performClick();
            }
        }
    }
}
