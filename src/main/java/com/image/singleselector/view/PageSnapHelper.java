package com.image.singleselector.view;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps the photo pager to whole pages and keeps the index of the page shown (currentPosition); once attached it
 * scrolls to the page set before.
 */
public class PageSnapHelper {
    public int currentPosition;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public void attachTo(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View page = snapHelper.findSnapView(view.getLayoutManager());
                    if (page != null) {
                        currentPosition = view.getLayoutManager().getPosition(page);
                    }
                }
            }
        });
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // a removed last page leaves the one before it in view
                currentPosition = Math.min(currentPosition, recyclerView.getAdapter().getItemCount() - 1);
            }
        });
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(currentPosition);
            }
        });
    }
}
