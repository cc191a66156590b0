package com.brinelin.imageeditlibrary.editimage;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.preference.PreferenceManager;

import com.base.common.ShareActivity;
import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;

/**
 * After saving: the loading dialog goes; a saved photo is added to the media store, remembered as
 * edit_extra_output and shown on the share page; a failed save says so.
 */
final class EditImageActivityEClosure implements Runnable {
    private final EditImageActivity.SaveTask task;
    private final Boolean result;

    EditImageActivityEClosure(EditImageActivity.SaveTask task, Boolean result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        EditImageActivity activity = task.activity;
        try {
            if (task.dialog != null) {
                task.dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        if (result == null || !result) {
            ToastUtil.makeText(activity, R.string.edit_error).show();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null, null);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("edit_extra_output", activity.outputPath).apply();
        activity.startActivity(new Intent(activity, ShareActivity.class));
        activity.overridePendingTransition(R.anim.activity_in, 0);
    }
}
