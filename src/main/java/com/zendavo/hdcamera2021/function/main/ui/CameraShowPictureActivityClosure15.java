/*
 * Handles the generic share button. It logs an analytics event, builds a send intent for the image
 * at the activity's filePath, and opens a system chooser titled with the image_share string. The
 * image is attached only when the path names an existing regular file. From API 24 the Uri comes
 * from the activity's getImageUri; below that, a plain file Uri is used.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class CameraShowPictureActivityClosure15 implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    CameraShowPictureActivityClosure15(CameraShowPictureActivity cameraShowPictureActivity) {
        this.activity = cameraShowPictureActivity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "review_click_share");
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            File file = new File(this.activity.filePath);
            // When the path is missing or names a directory, no type or stream is set, and the
            // chooser still opens with only the subject and empty text.
            if (file.exists() && file.isFile()) {
                // The two branches differ only in how the Uri is produced; both declare the same
                // image type.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", this.activity.getImageUri(file));
                } else {
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                }
            }
            intent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.image_share));
            intent.putExtra("android.intent.extra.TEXT", "");
            intent.setFlags(268435456);
            // Only a missing string resource is caught here; it silently aborts the share after
            // the event has already been logged.
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getResources().getString(R.string.image_share)));
        } catch (Resources.NotFoundException e) {
        }
    }
}
