/*
 * Vertical staggered-grid layout manager that catches every exception thrown while laying out
 * children. A failing layout pass ends quietly instead of crashing the RecyclerView.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CameraStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public CameraStaggeredGridLayoutManager(int spanCount) {
        // spanCount gives the number of columns; the orientation is fixed to vertical.
        super(spanCount, VERTICAL);
    }

    public CameraStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignored) {
        } catch (Exception ignored) {
        }
    }
}
