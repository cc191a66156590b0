package com.image.singleselector;

import android.support.v7.widget.GridLayoutManager;

/** A photo or video takes one column of the grid, any other cell the whole row. */
final class ImageProductionActivityClosure3 extends GridLayoutManager.SpanSizeLookup {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure3(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        if (position < activity.photoAdapter.images.size() && activity.photoAdapter.images.get(position).type == 1) {
            return 1;
        }
        return activity.photoLayoutManager.getSpanCount();
    }
}
