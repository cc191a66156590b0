/*
 * When the first-time filter dialog appears, this recolors its positive button and replaces its
 * click handling with a listener that dismisses the dialog.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

final class CameraMainActivity$110$1$1 implements DialogInterface.OnShowListener {
    final CameraMainActivity$110$1 parent;
    final AlertDialog dialog;

    CameraMainActivity$110$1$1(CameraMainActivity$110$1 parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE. AlertDialog creates its buttons only as part of
        // showing, so the lookup is done in onShow.
        Button button = this.dialog.getButton(-1);
        button.setTextColor(-542923);
        button.setOnClickListener(new CameraMainActivity$110$1$1$1(this));
    }
}
