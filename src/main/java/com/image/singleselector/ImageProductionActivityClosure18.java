package com.image.singleselector;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.base.common.toast.ToastUtil;
import com.image.singleselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

/** Shares the photos and videos marked in select mode (their MediaStore content URIs). */
final class ImageProductionActivityClosure18 implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure18(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<Uri> uris = new ArrayList<>();
        boolean photos = false;
        boolean videos = false;
        for (Image image : activity.photoAdapter.selectionHelper.selected) {
            Uri uri;
            if (image.path.contains(".mp4")) {
                uri = videoUri(image.path);
                videos = true;
            } else {
                uri = activity.getMediaUri(new File(image.path));
                photos = true;
            }
            if (uri != null) {
                uris.add(uri);
            }
        }
        if (uris.isEmpty()) {
            ToastUtil.makeText(activity, activity.getString(R.string.please_select_a_file)).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(photos && videos ? "*/*" : (videos ? "video/*" : "image/*"));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.image_share)));
        new ImageProductionActivityClosure16(activity).onClick(view);
    }

    private Uri videoUri(String path) {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
            cursor.close();
        }
        return uri;
    }
}
