/*
 * When the dialog is shown, gives its positive button a fixed text colour and makes that button
 * only dismiss the dialog.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

final class CameraMainActivity$140 implements DialogInterface.OnShowListener {
    final  CameraMainActivity activity;


    final AlertDialog dialog;

    CameraMainActivity$140(CameraMainActivity cameraActivity, AlertDialog alertDialog) {
        this.activity = cameraActivity;
        this.dialog = alertDialog;
    }

    public final void onShow(DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        Button button = this.dialog.getButton(-1);
        button.setTextColor(-542923);
        // Setting the button's click listener directly replaces the dialog's own handling, so a
        // click only dismisses the dialog and any listener given to the builder is bypassed.
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
