package com.image.singleselector;

import android.provider.MediaStore;
import android.view.View;

import com.image.singleselector.entry.Image;
import com.image.singleselector.util.FavoriteStore;

import java.io.File;
import java.util.ArrayList;

/** Deletes the photos and videos marked in select mode (files and MediaStore rows), then reloads the album. */
final class ImageProductionActivityClosure19 implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure19(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        for (Image image : new ArrayList<>(activity.photoAdapter.selectionHelper.selected)) {
            File file = new File(image.path);
            if (file.delete() || !file.exists()) {
                activity.getContentResolver().delete(image.path.contains(".mp4")
                                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.MediaColumns.DATA + "=?", new String[]{image.path});
                if (FavoriteStore.isFavorite(image.path)) {
                    FavoriteStore.toggleFavorite(activity, image.path);
                }
            }
        }
        new ImageProductionActivityClosure16(activity).onClick(view);
        ImageProductionActivityClosure20.reloadAlbum(activity);
    }
}
