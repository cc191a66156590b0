package com.image.singleselector;

import android.view.View;

/** "Back to top" button of the photo grid. */
final class ImageProductionActivityClosure2 implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure2(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.photoList.smoothScrollToPosition(0);
    }
}
