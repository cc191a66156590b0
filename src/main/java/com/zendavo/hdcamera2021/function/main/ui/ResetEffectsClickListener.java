/*
 * Resets effects when tapped, unless checkKey on b.a() returns true. The reset button is hidden
 * and then shown again only if a filter is still active or beauty is enabled, so it is visible
 * only while one of those remains.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.blankj.utilcode.util.b;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

final class ResetEffectsClickListener implements View.OnClickListener{
    final CameraMainActivity activity;

    ResetEffectsClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (FormatUtils.checkKey(b.a())) {
            return;
        }

        activity.resetEffects();
        activity.blurLayout.setVisibility(View.INVISIBLE);
        activity.beautyResetButton.setVisibility(View.INVISIBLE);
        if (activity.filterActive || activity.beautyEnabled) {
            activity.beautyResetButton.setVisibility(View.VISIBLE);
        }

    }
}
