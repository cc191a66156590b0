package com.image.singleselector.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.image.singleselector.db.DatabaseHelper;
import com.image.singleselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * The favourite photos and videos (kept in favorite_table, each change written at once) and the album the
 * gallery shows.
 */
public final class FavoriteStore {
    public static ArrayList<Image> favorites = new ArrayList<>();
    public static String currentFolder;

    private FavoriteStore() {
    }

    /** Makes the album of that name the one the gallery opens on. */
    public static void saveSelectFolder(Context context, String folderName) {
        currentFolder = folderName;
    }

    /** Reads the favourites back from the database. */
    public static void load(Context context) {
        ArrayList<Image> list = new ArrayList<>();
        Cursor cursor = DatabaseHelper.getInstance(context).getReadableDatabase()
                .query("favorite_table", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            Image image = new Image();
            image.path = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
            image.time = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
            image.duration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));
            list.add(image);
        }
        cursor.close();
        favorites = list;
    }

    public static boolean isFavorite(String path) {
        for (Image image : favorites) {
            if (image.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the photo or video to the favourites, or takes it out; returns true when it is a favourite now. */
    public static boolean toggleFavorite(Context context, String path) {
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).path.equals(path)) {
                favorites.remove(i);
                DatabaseHelper.getInstance(context).getWritableDatabase()
                        .delete("favorite_table", "favorite_path=?", new String[]{path});
                return false;
            }
        }
        Image image = new Image(path, new File(path).lastModified() / 1000L, new File(path).getName(), 0L);
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION},
                MediaStore.Video.Media.DATA + "=?", new String[]{path}, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATE_ADDED}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{path}, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                image.time = cursor.getLong(0);
                if (cursor.getColumnCount() > 1) {
                    image.duration = cursor.getLong(1);
                }
            }
            cursor.close();
        }
        favorites.add(image);
        ContentValues values = new ContentValues();
        values.put("favorite_path", image.path);
        values.put("favorite_time", image.time);
        values.put("favorite_duration", image.duration);
        DatabaseHelper.getInstance(context).getWritableDatabase()
                .insertWithOnConflict("favorite_table", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        return true;
    }
}
