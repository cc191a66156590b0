/*
 * Toggles the menu layout. A tap hides it when it is visible (0). Otherwise the tap closes the
 * flash menu and filter panel if open, shows the menu and refreshes the video size icons.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

final class CameraMainActivity$122 implements View.OnClickListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$122(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.this$0.menuLayout != null && this.this$0.menuLayout.getVisibility() == 0) {
            this.this$0.menuLayout.setVisibility(8);
        }
        else {
            if (this.this$0.isFlashSelected()) {
                this.this$0.resetMenuState();
            }
            if (this.this$0.controlsHidden) {
                this.this$0.hideFilterPanel();
            }
            // The menu is null-checked before it is shown, but refreshVideoSizeIcons runs
            // regardless.
            if (this.this$0.menuLayout != null) {
                this.this$0.menuLayout.setVisibility(0);
            }
            this.this$0.refreshVideoSizeIcons();
        }
    }
}
