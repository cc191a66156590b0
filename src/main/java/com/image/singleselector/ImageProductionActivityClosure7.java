package com.image.singleselector;

import android.content.DialogInterface;

/** "Ok" of the storage permission dialog: opens the app's settings page and loads again on return. */
final class ImageProductionActivityClosure7 implements DialogInterface.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure7(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageProductionActivity.access$700(activity);
        ImageProductionActivity.access$4700(activity);
    }
}
