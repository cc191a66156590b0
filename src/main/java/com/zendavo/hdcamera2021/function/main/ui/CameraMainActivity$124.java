/*
 * Handles the pro-mode button. A tap first hides overlays, then leaves pro mode if it is visible,
 * or toggles night scene if that is on. Otherwise, in mode 1, it hides the beauty, filter and
 * sticker buttons, enters pro mode and shows its layout. It then animates the bottom controls
 * depending on previewCoverShown.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

final class CameraMainActivity$124 implements View.OnClickListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$124(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(final View view) {
        this.this$0.hideOverlays();
        if (this.this$0.isProModeVisible()) {
            this.this$0.resetProMode();
            return;
        }
        // When slot 12 of cameraModeStates holds "night_on", the tap only calls toggleNightScene
        // and returns.
        if (((String) this.this$0.cameraModeStates.get(12)).equals("night_on")) {
            CameraMainActivity.toggleNightScene(this.this$0);
            return;
        }
        // When isIndicatorReady returns true, nothing else happens, not even resetMenuState.
        if (CameraMainActivity.isIndicatorReady()) {
            return;
        }
        this.this$0.resetMenuState();
        if (IndicatorMode.getMode() == 1) {
            // Beauty and sticker become INVISIBLE (4) and keep their space, while the filter
            // button becomes GONE (8).
            this.this$0.beautyButton.setVisibility(4);
            this.this$0.filterButton.setVisibility(8);
            this.this$0.stickerButton.setVisibility(4);
            CameraMainActivity.onProClicked(this.this$0);
            ((RelativeLayout) this.this$0.findViewById(R.id.pro_mode)).setVisibility(0);
            final float n = this.this$0.horizontalScrollViewLayout.getHeight();
            // Without the cover shown, the scroll layout slides from its height back to 0 over 600
            // ms and the cover is hidden at once. With it shown, the left panel fades in over 400
            // ms and the cover is made visible when the fade ends. previewCoverShown is not
            // changed in either branch.
            if (!this.this$0.previewCoverShown) {
                final ObjectAnimator duration = ObjectAnimator.ofFloat(this.this$0.horizontalScrollViewLayout, "translationY", new float[]{n, 0.0f});
                duration.setDuration(600L);
                duration.start();
                this.this$0.previewCover.setVisibility(8);
            } else {
                final ObjectAnimator duration2 = ObjectAnimator.ofFloat(this.this$0.leftPanelLayout, "alpha", new float[]{0.0f, 1.0f});
                duration2.setDuration(400L);
                duration2.start();
                duration2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(final Animator animator) {
                        super.onAnimationEnd(animator);
                        CameraMainActivity$124.this.this$0.previewCover.setVisibility(0);
                    }
                });
            }
        }
    }
}
