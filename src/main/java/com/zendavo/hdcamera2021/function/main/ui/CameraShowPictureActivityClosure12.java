/*
 * Click handler for the Twitter share button. It logs a "twitter" analytics event, then shares the
 * picture with the Twitter package through the activity, or shows a not-installed toast when
 * hasTwitter is false.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.base.common.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraShowPictureActivityClosure12 implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    CameraShowPictureActivityClosure12(CameraShowPictureActivity cameraShowPictureActivity) {
        this.activity = cameraShowPictureActivity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "savepage_click_share_para", "twitter");
        // The early return keeps the toast from showing after a successful hand-off.
        if (this.activity.hasTwitter) {
            CameraShowPictureActivity.access$1800(this.activity, "com.twitter.android");
            return;
        }
        // Exceptions from the toast are dropped so the click handler always returns normally.
        try {
            ToastUtil.makeText(this.activity, "You have not installed this app").show();
        } catch (Exception e) {
        }
    }
}
