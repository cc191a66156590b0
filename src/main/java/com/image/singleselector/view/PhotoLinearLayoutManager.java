package com.image.singleselector.view;

import android.support.v7.widget.LinearLayoutManager;

/** The layout manager of the photo pager: one row of full-size pages. */
public class PhotoLinearLayoutManager extends LinearLayoutManager {

    public PhotoLinearLayoutManager() {
        // LinearLayoutManager keeps no Context
        super(null, HORIZONTAL, false);
    }

    public void setScrollOrientation(int orientation) {
        setOrientation(orientation);
    }
}
