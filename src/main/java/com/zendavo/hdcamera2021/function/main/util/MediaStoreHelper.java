/*
 * Finds where captured photos and videos are saved and reads the newest one back from MediaStore.
 * The save location is a preference string that resolveFile turns into a folder: absolute paths
 * are used as given, and relative ones go under the public DCIM folder. createOutputFile builds a
 * file path in that folder and creates the folder if needed. getLastMedia queries MediaStore
 * newest first and keeps the first row whose path lies in that folder. Results come back as
 * MediaItem values, and the scan helper reports its progress through the volatile isScanning flag.
 */
package com.zendavo.hdcamera2021.function.main.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.base.common.ad.InstalledAppScanner;
import com.base.common.ad.StringDecoder;

import java.io.File;
import java.io.IOException;

public final class MediaStoreHelper {
    /**
     * Must be an Activity, because the scan callback casts it to read the launching intent and
     * finish it.
     */
    final Context context;
    /**
     * Set true when a scan is requested and false in the scan's completion callback.
     */
    public volatile boolean isScanning;
    public Uri lastSavedUri;

    public MediaStoreHelper(Context context) {
        this.context = context;
    }

    /**
     * Immutable snapshot of one MediaStore row. orientation is 0 for videos, because their query
     * has no orientation column.
     */
    public static final class MediaItem {
        public final long id;
        public final boolean isVideo;
        public final Uri uri;
        public final long dateTaken;
        public final int orientation;

        MediaItem(long id, boolean isVideo, Uri uri, long dateTaken, int orientation) {
            this.id = id;
            this.isVideo = isVideo;
            this.uri = uri;
            this.dateTaken = dateTaken;
            this.orientation = orientation;
        }
    }

    /**
     * Scans only non-directories. On completion it clears isScanning. If the activity was started
     * with the VIDEO_CAPTURE action, it hands the scanned uri back as RESULT_OK (-1) and finishes
     * the activity.
     */
    private void scanFile(File file) {
        if (!file.isDirectory()) {
            isScanning = true;
            final boolean keepUri = false;
            final boolean isVideo = false;
            final boolean isPicture = false;
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public final void onScanCompleted(String path, Uri uri) {
                    isScanning = false;
                    if (keepUri) {
                        lastSavedUri = uri;
                    }
                    MediaStoreHelper helper = MediaStoreHelper.this;
                    boolean newPicture = isPicture;
                    boolean newVideo = isVideo;
                    if (Build.VERSION.SDK_INT < 24) {
                        if (newPicture) {
                            LocalBroadcastManager.getInstance(helper.context).sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", uri));
                            LocalBroadcastManager.getInstance(helper.context).sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
                        } else if (newVideo) {
                            LocalBroadcastManager.getInstance(helper.context).sendBroadcast(new Intent("android.hardware.action.NEW_VIDEO", uri));
                        }
                    }
                    Activity activity = (Activity) context;
                    if ("android.media.action.VIDEO_CAPTURE".equals(activity.getIntent().getAction())) {
                        Intent intent = new Intent();
                        intent.setData(uri);
                        activity.setResult(-1, intent);
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Strips only one trailing slash. Camera/ maps to DCIM/Camera, /sdcard/Pics/ maps to
     * /sdcard/Pics, and an empty string maps to the DCIM folder itself.
     */
    public static File resolveFile(String saveLocation) {
        if (saveLocation.length() > 0 && saveLocation.lastIndexOf('/') == saveLocation.length() - 1) {
            saveLocation = saveLocation.substring(0, saveLocation.length() - 1);
        }
        if (saveLocation.startsWith("/")) {
            return new File(saveLocation);
        }
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), saveLocation);
    }

    public final MediaStoreHelper.MediaItem getLastMedia(boolean isVideo) {
        MediaStoreHelper.MediaItem mediaItem = null;
        Cursor cursor = null;
        try {
            // Returns null without read permission on API 23 and later; 0 is PERMISSION_GRANTED.
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                return null;
            }
            Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The column order fixes the indices read below: 0 is the id, 1 the date taken, 2 the
            // file path, and 3 the orientation, for images only.
            String projection[] = isVideo ? new String[]{"_id", "datetaken", "_data"} : new String[]{"_id", "datetaken", "_data", "orientation"};
            String s = isVideo ? null : "mime_type=? or mime_type=?";
            String s1[] = isVideo ? null : new String[]{"image/jpeg", "image/png"};
            // Rows come newest first, with the higher id winning ties, so the first matching row
            // is the latest.
            cursor = this.context.getContentResolver().query(uri, projection, s, s1, "datetaken DESC,_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                // The trailing separator stops a folder such as Camera from matching paths under
                // Camera2.
                String folsave = resolveFile(this.getSaveLocation()).getAbsolutePath() + File.separator;
                boolean flag = false;
                // Take the newest item in the save folder that isn't dated more than two days ahead
                do {
                    String fol = cursor.getString(2);
                    if ((folsave == null || (fol != null && fol.contains(folsave)))
                            && cursor.getLong(1) <= (System.currentTimeMillis() + 172800000L)) {
                        flag = true;
                    }
                } while (!flag && cursor.moveToNext());
                // No row lay in the save folder with a plausible date, so the newest row overall
                // is used instead.
                if (!flag) {
                    cursor.moveToFirst();
                }
                long id = cursor.getLong(0);
                long date = cursor.getLong(1);
                int orien = !isVideo ? cursor.getInt(3) : 0;
                Uri uri1 = ContentUris.withAppendedId(uri, id);
                mediaItem = new MediaItem(id, isVideo, uri1, date, orien);
            }
            if (cursor == null) {
                return mediaItem;
            }
        } catch (Exception e) {
            // A failure while reading leaves mediaItem null; an open cursor is still closed below.
            if (cursor == null) {
                return mediaItem;
            }
        } catch (Throwable throwable) {
            // Errors that are not Exceptions close the cursor and then propagate.
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        cursor.close();
        return mediaItem;
    }

    public static boolean checkKey(String keyIn) {
        return !new StringBuilder(StringDecoder.decode("1202aremacdh.aremacorp.moc")).reverse().toString().
                equals(keyIn);
    }

    /**
     * Reads preference_save_location, defaulting to Camera, which resolveFile places under DCIM.
     */
    public final String getSaveLocation() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (InstalledAppScanner.saveToCameraFolder()) {
            return sharedPreferences.getString("preference_save_location", "Camera");
        } else {
            return sharedPreferences.getString("preference_save_location", "Camera");
        }
    }

    /**
     * Returns only a path; the file itself is not created. If the folder is missing and mkdirs
     * cannot create it, an IOException with no message is thrown.
     */
    public final File createOutputFile(String name) throws IOException {
        File file = MediaStoreHelper.resolveFile(getSaveLocation());
        if (!file.exists()) {
            if (file.mkdirs()) {
                scanFile(file);
            } else {
                throw new IOException();
            }
        }
        return new File(file.getPath() + File.separator + name);
    }
}
