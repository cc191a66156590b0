/*
 * Background startup work for the camera activity. It records whether the AVC and AAC encoders are
 * available and rebuilds the effect list. On first run it clears cached effect folders; it then
 * unpacks bundled thumbnails and installs bundled effects. It reloads favorites and filter names
 * from two SQLite databases and finally starts the resource loaders. Results are written straight
 * into fields of the held activity and into FavoriteStore.favorites, so those collections are
 * replaced while this runs. Most steps sit in their own try block, so an exception in one leaves
 * the later steps running.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.image.singleselector.util.FavoriteStore;
import com.image.singleselector.db.DatabaseHelper;
import com.image.singleselector.entry.Image;
import com.zendavo.hdcamera2021.function.main.encoder.CodecSupport;
import com.zendavo.hdcamera2021.function.main.database.FilterDbHelper;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.download.EffectUnpacker;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;

import java.io.File;

final class CameraMainActivity$139 implements Runnable {
    final  CameraMainActivity activity;

    CameraMainActivity$139( CameraMainActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    public final void run() {
        // Value 10 is Android's background priority, keeping this work below the UI thread.
        Process.setThreadPriority(10);

        // Both checks must return 1; because of the short-circuit, the AAC check only runs when
        // the AVC check returned 1.
        activity.isMediaCodecSupported = CodecSupport.checkAvcEncoder() == 1 && CodecSupport.checkAacEncoder() == 1;

        // Effect list: a "delete" entry, the downloaded effects, then "null" placeholders up to 20 entries
        try {
            activity.downloadedEffectPaths.clear();
            activity.downloadedEffectPaths.add("delete");
            File file = new File(EffectPaths.getOnlineEffectDir());
            if (file.exists() && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles.length > 0) {
                    for (int i = 0; i < listFiles.length; i++) {
                        activity.downloadedEffectPaths.add(listFiles[i].getName());
                    }
                }
            }
            // Pads the list to 20 entries: with 3 downloaded files the list holds "delete" plus 3
            // names, so 16 "null" entries are appended. With 19 or more files no padding is added
            // and the list can exceed 20.
            if (activity.downloadedEffectPaths.size() < 20) {
                int size = 20 - activity.downloadedEffectPaths.size();
                for (int i2 = 0; i2 < size; i2++) {
                    activity.downloadedEffectPaths.add("null");
                }
            }
        } catch (Exception e) {
            try {
                // The fallback rebuilds the list as "delete" followed by 20 "null" entries, 21 in
                // all.
                activity.downloadedEffectPaths.clear();
                activity.downloadedEffectPaths.add("delete");
                for (int i3 = 0; i3 < 20; i3++) {
                    activity.downloadedEffectPaths.add("null");
                }
            } catch (Exception unused) {
            }
        }

        CameraMainActivity.initCountryCode();
        CameraMainActivity.reportCamera2Support(activity);

        ResourceSyncHelper.checkForUpdates(activity);

        File file3 = activity.getFilesDir();
        // The flag defaults to true, so on the first run the thumbnail and effect folders are
        // wiped. The flag is then stored as false, and later runs skip this block.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_update_filter_thumbs", true)) {
            File file4 = new File(file3, "thumbs");
            if (file4.exists() && file4.isDirectory()) {
                EffectUnpacker.deleteRecursively(file4.getAbsolutePath());
            }
            EffectUnpacker.deleteRecursively(EffectPaths.localEffectPath);
            EffectUnpacker.deleteRecursively(EffectPaths.onlineEffectPath);
            EffectUnpacker.deleteRecursively(EffectPaths.stickerPath);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_update_filter_thumbs", false)
                    .apply();
        }
        if (file3 != null) {
            try {
                // Runs on every start and after the wipe above. The asset zip is copied to a
                // "temp" file in the external cache, then extracted into the internal files
                // directory.
                File file5 = new File(activity.getExternalCacheDir(), "temp");
                FileIOUtils.writeFileFromIS(file5, activity.getResources().getAssets().open("filter/thumbs/thumbs.zip"));
                ZipUtils.unzipFile(file5.getAbsolutePath(), file3.getAbsolutePath());
            } catch (Exception ignored) {
            }
        }
        try {
            // The flag is cleared only after installAssets returns normally. If it throws, the
            // flag stays true and the install is retried on the next start.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("need_to_refresh_local_effect", true)) {
                EffectUnpacker.installAssets(activity);
                PreferenceManager.getDefaultSharedPreferences( activity).edit()
                        .putBoolean("need_to_refresh_local_effect", false).apply();
            }
        } catch (Exception ignored) {
        }

        try {
            Cursor cursor = DatabaseHelper.getInstance(activity)
                    .getReadableDatabase()
                    .query("favorite_table", null, null, null, null, null, null, null);
            // Clearing before reading stops repeated runs from adding duplicates. If the query
            // itself throws, the previous contents are kept.
            FavoriteStore.favorites.clear();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
                    long j = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
                    long j2 = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));
                    Image image = new Image();
                    image.path = string;
                    image.time = j;
                    image.duration = j2;
                    FavoriteStore.favorites.add(image);
                }
            }
            cursor.close();
        } catch (Exception ignored) {
        }


        try {
            SQLiteDatabase readableDatabase2 = FilterDbHelper.getInstance(activity).getReadableDatabase();
            Cursor query2 = readableDatabase2.query("filter_table", null, null, null, null, null, null, null);
            // One row can add to both lists, and null columns are skipped. As a result, the two
            // lists need not match in length or line up row by row.
            activity.effectNames.clear();
            activity.stickerNames.clear();
            if (query2 != null && query2.getCount() > 0) {
                while (query2.moveToNext()) {
                    String string2 = query2.getString(query2.getColumnIndexOrThrow("filter_type_name"));
                    String string3 = query2.getString(query2.getColumnIndexOrThrow("filter_favorite_name"));
                    if (string2 != null) {
                        activity.effectNames.add(string2);
                    }
                    if (string3 != null) {
                        activity.stickerNames.add(string3);
                    }
                }
            }
            query2.close();
        } catch (Exception ignored) {
        }

        // These loaders start only after the effect, favorite and filter collections above have
        // been rebuilt.
        ResourceSyncHelper.loadNew(activity);
        ResourceSyncHelper.loadGlasses(activity);
        ResourceSyncHelper.loadScenes(activity);
        ResourceSyncHelper.loadFrames(activity);
        ResourceSyncHelper.loadSummer(activity);
    }
}
