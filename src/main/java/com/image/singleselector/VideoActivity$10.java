package com.image.singleselector;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

/** "Share" in the frame-grab dialog: shares the saved frame by its MediaStore content URI. */
final class VideoActivity$10 implements View.OnClickListener {
    final VideoActivity activity;
    final Dialog dialog;

    VideoActivity$10(VideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (activity.savedShotPath == null) {
            return;
        }
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{activity.savedShotPath}, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM,
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.hasShot = true;
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.image_share)));
            dialog.dismiss();
        }
        cursor.close();
    }
}
