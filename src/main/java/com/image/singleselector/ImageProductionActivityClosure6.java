package com.image.singleselector;

import android.view.View;

import com.image.singleselector.adapter.FolderAdapter;
import com.image.singleselector.entry.ImageFolder;

/** An album chosen in the album list opens on the photo page, which then stays until "back". */
final class ImageProductionActivityClosure6 implements FolderAdapter.OnFolderSelectListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure6(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFolderSelect(ImageFolder folder) {
        ImageProductionActivity.access$1000(activity);
        ImageProductionActivity.access$4300(activity, folder);
        activity.folderOpened = true;
        activity.viewPager.setCurrentItem(0);
        activity.viewPager.setIsCanScroll(false);
        activity.tabStrip.setVisibility(View.GONE);
        activity.folderNameText.setText(folder.name);
        activity.albumTabVisible = false;
    }
}
