/*
 * Handles taps on the video screen's save control. While the activity is converting, a tap only
 * shows a tip toast. Once the video is saved, a tap closes the screen with an exit animation.
 * Otherwise the tap starts the save: it adds videoPath to the gallery, starts the progress bar and
 * sends message 0 to the activity's handler half a second later.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraShowVideoActivityClosure16 implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    CameraShowVideoActivityClosure16(CameraShowVideoActivity cameraShowVideoActivity) {
        this.activity = cameraShowVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.converting) {
            if (this.activity.saved) {
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.activity_out);
                return;
            } else {
                // The control is disabled before the save steps run, so it cannot start the same
                // save twice while message 0 is still pending.
                this.activity.saveLayout.setEnabled(false);
                MobclickAgent.onEvent(this.activity, "shortvideo_click_save");
                CameraShowVideoActivity cameraShowVideoActivity = this.activity;
                CameraShowVideoActivity.access$1600(cameraShowVideoActivity);
                this.activity.saveVideoImage.setVisibility(View.GONE);
                MediaFileUtil.addVideoToGallery(this.activity.getApplicationContext(), this.activity.videoPath);
                this.activity.progressBar.start();
                // The 500 ms delay keeps the progress bar visible until the activity's handler
                // acts on message 0.
                this.activity.handler.sendEmptyMessageDelayed(0, 500L);
                return;
            }
        }
        // A failure while building or showing the toast is swallowed, so a tap during conversion
        // cannot throw out of onClick.
        try {
            ToastUtil.create(this.activity, this.activity.getResources().getString(R.string.video_to_gif_tip)).show();
        } catch (Exception unused) {
        }
    }
}
