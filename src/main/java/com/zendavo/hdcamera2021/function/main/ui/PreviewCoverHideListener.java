/*
 * Behaves like PreviewCoverDismissListener: when previewCoverShown is true it moves the scroll
 * strip and left panel up by the strip height with a 200 ms fade-in, hides the cover and clears
 * the flag.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

final class PreviewCoverHideListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    PreviewCoverHideListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The offset is the strip's measured height at click time; for example, a 180 px strip
        // moves both views 180 px up from wherever they currently sit.
        float translationY = activity.horizontalScrollViewLayout.getHeight();
        if (activity.previewCoverShown) {
            activity.horizontalScrollViewLayout.animate()
                    .translationYBy(-translationY)
                    .alpha(1.0F)
                    .setDuration(200L)
                    .start();
            activity.leftPanelLayout.animate()
                    .translationYBy(-translationY)
                    .alpha(1.0F)
                    .setDuration(200L)
                    .start();
            activity.previewCover.setVisibility(View.GONE);
            activity.previewCoverShown = false;
        }
    }
}
