package com.zendavo.hdcamera2021.function.main.util;

import android.content.DialogInterface;

/**
 * Cancel on the "microphone" or "location permission denied for ever" dialog: the camera goes on without it.
 */
public final class MicrophonePermissionCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
