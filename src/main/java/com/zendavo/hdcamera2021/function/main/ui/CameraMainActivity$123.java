/*
 * Toggles the collage layout on a button tap, after clearing the toast and hint and passing a key
 * check.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.blankj.utilcode.util.b;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

final class CameraMainActivity$123 implements View.OnClickListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$123(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onClick(final View view) {
        this.this$0.cancelToast();
        this.this$0.hideHintLabel();
        if (FormatUtils.checkKey(b.a())) {
            return;
        }
        // The button's selected state decides the direction. When it is not selected, the collage
        // layout is shown and the settings states are refreshed; when it is selected,
        // resetMenuState closes things instead.
        if (!this.this$0.collageButton.isSelected()) {
            this.this$0.showCollageLayout();
            CameraMainActivity.refreshSettingsStates(this.this$0);
            // The orientation helper's layout refresh is posted to run 100 ms later on the button,
            // and is skipped if the helper is null at that moment.
            this.this$0.collageButton.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity$123.this.this$0.cameraOrientationHelper != null) {
                        CameraMainActivity$123.this.this$0.cameraOrientationHelper.refreshLayout();
                    }
                }
            }, 100L);
        }
        else {
            this.this$0.resetMenuState();
        }
    }
}
