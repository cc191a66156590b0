package com.image.singleselector;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Shows the "back to top" button once the photo grid is scrolled down a few rows. */
final class ImageProductionActivityClosure17 extends RecyclerView.OnScrollListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure17(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean far = activity.photoLayoutManager.findFirstVisibleItemPosition() > activity.photoLayoutManager.getSpanCount() * 4;
        activity.smoothToTop.setVisibility(far ? View.VISIBLE : View.GONE);
    }
}
