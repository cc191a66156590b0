/*
 * Click handler for a dialog button: it requests camera permissions and then dismisses the dialog
 * it was built with.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Dialog;
import android.view.View;

final class CameraMainActivity$117 implements View.OnClickListener {
    final CameraMainActivity this$0;
    /**
     * The dialog captured at construction, dismissed after the permission request is issued.
     */
    final Dialog val$dialog;
    
    CameraMainActivity$117(final CameraMainActivity this$0, final Dialog val$dialog) {
        this.this$0 = this$0;
        this.val$dialog = val$dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.this$0.requestCameraPermissions();
        this.val$dialog.dismiss();
    }
}
