package com.image.singleselector;

import com.image.singleselector.adapter.PhotoAdapter;

/** Tap on the photo grid: marks the photo in select mode, else opens it. */
final class ImageProductionActivityClosure4 implements PhotoAdapter.OnItemClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure4(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        if (position < 0) {
            return;
        }
        PhotoAdapter adapter = activity.photoAdapter;
        if (adapter.selectMode) {
            adapter.selectionHelper.toggle(adapter.images.get(position));
            adapter.notifyItemChanged(position);
            activity.selectCountText.setText(String.valueOf(adapter.selectionHelper.selected.size()));
        } else {
            ImageProductionActivity.access$4500(activity, position);
        }
    }
}
