package com.image.singleselector;

import android.view.View;

import com.base.common.toast.ToastUtil;
import com.image.singleselector.entry.Image;
import com.image.singleselector.util.FavoriteStore;

/** Adds the photos and videos marked in select mode to the favourites. */
final class ImageProductionActivityClosure20 implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure20(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        for (Image image : activity.photoAdapter.selectionHelper.selected) {
            if (!FavoriteStore.isFavorite(image.path)) {
                FavoriteStore.toggleFavorite(activity, image.path);
            }
        }
        ToastUtil.makeText(activity, activity.getString(R.string.favorite_toast)).show();
        new ImageProductionActivityClosure16(activity).onClick(view);
        reloadAlbum(activity);
    }

    /** Reads the albums again and shows the one shown before. */
    static void reloadAlbum(ImageProductionActivity activity) {
        if (activity.selectedFolder != null) {
            FavoriteStore.currentFolder = activity.selectedFolder.name;
        }
        activity.reloadImages();
    }
}
