package com.image.singleselector;

import android.app.Dialog;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Date;

/** Info button: name, size, folder, dimensions, length and date of the video. */
final class VideoActivity$12 implements View.OnClickListener {
    final VideoActivity activity;

    VideoActivity$12(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        File file = new File(activity.mediaPath);
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_detail);
        ((TextView) dialog.findViewById(R.id.detail_tip)).setText(activity.getString(R.string.image_details));
        ((TextView) dialog.findViewById(R.id.detail_content_name)).setText(activity.getString(R.string.image_details_name) + file.getName());
        ((TextView) dialog.findViewById(R.id.detail_content_size)).setText(activity.getString(R.string.image_details_size)
                + Formatter.formatFileSize(activity, file.length()));
        ((TextView) dialog.findViewById(R.id.detail_content_path)).setText(activity.getString(R.string.image_details_path) + file.getParent());
        ((TextView) dialog.findViewById(R.id.detail_content_dimension)).setText(activity.getString(R.string.image_details_dimension)
                + (int) activity.videoWidth + "x" + (int) activity.videoHeight);
        ((TextView) dialog.findViewById(R.id.detail_content_duration)).setText(activity.getString(R.string.image_details_duration)
                + activity.timeFormat.format(new Date(activity.player != null ? activity.player.f() : 0L)));
        ((TextView) dialog.findViewById(R.id.detail_content_date)).setText(activity.getString(R.string.image_details_date)
                + activity.dateTimeFormat.format(new Date(file.lastModified())));
        dialog.findViewById(R.id.detail_ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
