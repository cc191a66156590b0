package com.image.singleselector;

import android.support.v4.view.ViewPager;

/** Page change of the gallery: the title names the album shown on the photo page, or "Albums". */
final class ImageProductionActivityClosure implements ViewPager.OnPageChangeListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.tabStrip.setAlpha(1.0F);
        if (position == 1) {
            activity.folderNameText.setText(activity.getResources().getString(R.string.albums));
            activity.albumTabVisible = true;
        } else {
            activity.folderNameText.setText(activity.selectedFolder != null ? activity.selectedFolder.name : "");
            activity.albumTabVisible = false;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
