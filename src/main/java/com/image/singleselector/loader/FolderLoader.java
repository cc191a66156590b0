package com.image.singleselector.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.image.singleselector.R;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.util.FavoriteStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the photos and videos of MediaStore into albums, each newest first: 0 = the favourites, 1 = all of them,
 * then one album per folder. The callback runs on a worker thread.
 */
public final class FolderLoader {

    public interface Callback {
        void onFoldersLoaded(ArrayList<ImageFolder> folders);
    }

    private FolderLoader() {
    }

    public static void load(final Context context, final Callback callback) {
        FavoriteStore.load(context);
        final ArrayList<Image> favorites = new ArrayList<>(FavoriteStore.favorites);
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onFoldersLoaded(loadFolders(context.getApplicationContext(), favorites));
            }
        }).start();
    }

    static ArrayList<ImageFolder> loadFolders(Context context, ArrayList<Image> favorites) {
        ArrayList<Image> all = new ArrayList<>();
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all);
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all);
        Collections.sort(all, new Image());
        Collections.reverse(all);

        ImageFolder favoriteFolder = new ImageFolder(context.getString(R.string.gallery_favorites));
        for (Image favorite : favorites) {
            if (new File(favorite.path).exists()) {
                favoriteFolder.images.add(new Image(favorite.path, favorite.time, new File(favorite.path).getName(),
                        favorite.duration));
            }
        }
        Collections.sort(favoriteFolder.images, new Image());
        Collections.reverse(favoriteFolder.images);

        ImageFolder allFolder = new ImageFolder(context.getString(R.string.gallery_all));
        allFolder.images.addAll(all);

        ArrayList<ImageFolder> folders = new ArrayList<>();
        folders.add(favoriteFolder);
        folders.add(allFolder);
        for (Image image : all) {
            String name = new File(image.path).getParentFile().getName();
            ImageFolder folder = null;
            for (int i = 2; i < folders.size(); i++) {
                if (folders.get(i).name.equals(name)) {
                    folder = folders.get(i);
                }
            }
            if (folder == null) {
                folder = new ImageFolder(name);
                folders.add(folder);
            }
            folder.images.add(image);
        }
        return folders;
    }

    private static void query(Context context, Uri uri, boolean video, ArrayList<Image> images) {
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).exists()) {
                images.add(new Image(path, cursor.getLong(1), cursor.getString(2), video ? cursor.getLong(3) : 0L));
            }
        }
        cursor.close();
    }
}
