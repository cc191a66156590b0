package com.image.singleselector;

import android.app.Dialog;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/** "Delete" in the frame-grab dialog: removes the saved frame (file and MediaStore row). */
final class VideoActivity$8 implements View.OnClickListener {
    final VideoActivity activity;
    final Dialog dialog;

    VideoActivity$8(VideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (activity.savedShotPath != null && new File(activity.savedShotPath).delete()) {
            activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{activity.savedShotPath});
        }
        activity.hasShot = false;
        dialog.dismiss();
    }
}
