/*
 * Runnable that opens the video preview screen for a finished recording. It passes the recorded
 * length and the file path, then logs an analytics event.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;

import com.zendavo.hdcamera2021.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$68 implements Runnable {
    final /* synthetic */ CameraMainActivity this$0;
    final /* synthetic */ String val$filePath;

    CameraMainActivity$68(CameraMainActivity activity, String str) {
        this.this$0 = activity;
        this.val$filePath = str;
    }

    @Override
    public final void run() {
        long timeMillis = System.currentTimeMillis() - this.this$0.recordStartTime;
        Intent intent = new Intent(this.this$0, CameraShowVideoActivity.class);
        // Elapsed time is cut to whole seconds by the long division before rounding, so 4,750 ms
        // since recordStartTime is sent as 4.
        intent.putExtra("video_time", Math.round(1 * (timeMillis / 1000)));
        intent.putExtra("saved_media_file", this.val$filePath);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(67108864);
        this.this$0.startActivity(intent);
        this.this$0.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(this.this$0, "main_click_shortvideo");
    }
}
