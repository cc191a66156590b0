/*
 * Resets the filter when tapped, unless checkKey on the current process name returns true, and
 * hides the bottom panel. The reset button reappears only if burstMode2 or beauty is still on.
 * After a random filter, the list is scrolled to position 6 and then to 0, ending at the start,
 * and randomFilterApplied is cleared.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

final class ResetFilterClickListener implements View.OnClickListener{
    final CameraMainActivity activity;

    ResetFilterClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {

        if (FormatUtils.checkKey(CameraApplication.currentProcessName)) {
            return;
        }

        activity.resetFilter();
        activity.bottomPanel.setVisibility(View.INVISIBLE);
        activity.beautyResetButton.setVisibility(View.INVISIBLE);
        if (activity.burstMode2 || activity.beautyEnabled) {
            activity.beautyResetButton.setVisibility(View.VISIBLE);
        }
        if (activity.randomFilterApplied) {
            activity.randomFilterApplied = false;
            activity.filterList.scrollToPosition(6);
            activity.filterList.scrollToPosition(0);
        }

    }
}
