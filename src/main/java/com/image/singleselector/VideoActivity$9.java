package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

/** "Save" in the frame-grab dialog: keeps the saved frame, which then joins the photo pager. */
final class VideoActivity$9 implements View.OnClickListener {
    final VideoActivity activity;
    final Dialog dialog;

    VideoActivity$9(VideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.hasShot = true;
        dialog.dismiss();
    }
}
