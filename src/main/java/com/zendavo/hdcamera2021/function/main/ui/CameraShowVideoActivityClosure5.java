/*
 * Opens the system share chooser for the recorded video. It builds a SEND intent of type video/mp4
 * that carries the file in its stream extra. When videoPath does not name an existing regular
 * file, it shows the error toast instead.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class CameraShowVideoActivityClosure5 implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    CameraShowVideoActivityClosure5(CameraShowVideoActivity cameraShowVideoActivity) {
        this.activity = cameraShowVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Two catch levels wrap the work: the inner one absorbs resource and Uri errors, the outer
        // one everything else. A failed share therefore ends the click quietly.
        try {
            try {
                MobclickAgent.onEvent(this.activity, "shortvideo_click_share");
                Intent intent = new Intent("android.intent.action.SEND");
                File file = new File(this.activity.videoPath);
                if (file.exists() && file.isFile()) {
                    // From API 24 a file Uri may not be handed to other apps, so the file is
                    // wrapped in a content Uri from the FileProvider with this authority. If the
                    // file lies outside the provider's configured paths, getUriForFile throws
                    // IllegalArgumentException, and the inner catch drops the share.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setType("video/mp4");
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, "com.zendavo.hdcamera2021.fileprovider", file));
                    } else {
                        intent.setType("video/mp4");
                        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                    }
                    intent.putExtra("android.intent.extra.SUBJECT", "Share");
                    intent.putExtra("android.intent.extra.TEXT", "");
                    // setFlags replaces every flag with one value, and addFlags then ORs in
                    // another. Swapping the two calls would wipe out the value added.
                    intent.setFlags(268435456);
                    intent.addFlags(3);
                    this.activity.startActivity(Intent.createChooser(intent, "Share"));
                    return;
                }
                try {
                    ToastUtil.create(this.activity, this.activity.getResources().getString(R.string.error)).show();
                } catch (Exception unused) {
                }
            } catch (Resources.NotFoundException | IllegalArgumentException unused) {
            }
        } catch (Exception unused) {
        }
    }
}
