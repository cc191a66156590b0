package com.zendavo.hdcamera2021.function.main.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel on the "camera permission denied for ever" dialog: without the camera the screen cannot work, so the activity
 * that asked is closed.
 */
public final class CameraPermissionCancelListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public CameraPermissionCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity != null) {
            activity.finish();
        }
    }
}
