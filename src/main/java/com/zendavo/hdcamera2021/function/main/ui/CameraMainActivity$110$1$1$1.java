/*
 * Click listener for the first-time filter dialog's positive button; it dismisses the dialog held
 * by its parent show listener.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

final class CameraMainActivity$110$1$1$1 implements View.OnClickListener {
    final CameraMainActivity$110$1$1 parent;

    CameraMainActivity$110$1$1$1(CameraMainActivity$110$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        this.parent.dialog.dismiss();
    }
}
