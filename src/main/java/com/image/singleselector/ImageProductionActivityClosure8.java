package com.image.singleselector;

import android.content.DialogInterface;

/** "Cancel" of the storage permission dialog: without the permission the gallery closes. */
final class ImageProductionActivityClosure8 implements DialogInterface.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure8(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
