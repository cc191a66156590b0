package com.image.singleselector;

import android.view.View;

/** Leaves select mode. */
final class ImageProductionActivityClosure16 implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure16(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.back_layout.setVisibility(View.VISIBLE);
        activity.close_delete.setVisibility(View.GONE);
        activity.shareImage.setVisibility(View.GONE);
        activity.deleteImage.setVisibility(View.GONE);
        activity.favoriteImage.setVisibility(View.GONE);
        activity.photoAdapter.selectMode = false;
        activity.photoAdapter.pendingSelection = null;
        activity.photoAdapter.selectionHelper.release();
        activity.photoAdapter.resetSelection();
        activity.refreshPrimeVisibility();
    }
}
