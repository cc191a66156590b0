package com.image.singleselector;

import android.view.View;

import com.image.singleselector.adapter.PhotoAdapter;

/** Long press on the photo grid: select mode with share, delete and favourite for the marked photos. */
final class ImageProductionActivityClosure5 implements PhotoAdapter.OnItemLongClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure5(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemLongClick(int position) {
        PhotoAdapter adapter = activity.photoAdapter;
        if (position < 0 || adapter.images.get(position).type != 1) {
            return;
        }
        if (adapter.selectMode) {
            new ImageProductionActivityClosure4(activity).onItemClick(position);
            return;
        }
        adapter.selectMode = true;
        adapter.pendingSelection = adapter.images.get(position);
        adapter.selectionHelper.toggle(adapter.pendingSelection);
        adapter.resetSelection();
        activity.back_layout.setVisibility(View.GONE);
        activity.close_delete.setVisibility(View.VISIBLE);
        activity.shareImage.setVisibility(View.VISIBLE);
        activity.deleteImage.setVisibility(View.VISIBLE);
        activity.favoriteImage.setVisibility(View.VISIBLE);
        activity.selectCountText.setText(String.valueOf(adapter.selectionHelper.selected.size()));
        ImageProductionActivity.access$4600(activity);
    }
}
