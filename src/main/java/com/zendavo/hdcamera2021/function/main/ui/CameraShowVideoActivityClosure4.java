/*
 * Share button for the fifth package name. It logs a tagged analytics event, then passes the
 * package to access$3400 when flagFive is set; otherwise it shows a not-installed toast.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.base.common.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraShowVideoActivityClosure4 implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    CameraShowVideoActivityClosure4(CameraShowVideoActivity cameraShowVideoActivity) {
        this.activity = cameraShowVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "savepage_click_share_para", "linkedin");
        // flagFive is set by the installed-app scan only for this package string. Keep the guard
        // and the argument below in step.
        if (this.activity.flagFive) {
            CameraShowVideoActivity cameraShowVideoActivity = this.activity;
            CameraShowVideoActivity.access$3400(cameraShowVideoActivity, "com.linkedin.android");
            return;
        }
        try {
            ToastUtil.create(this.activity, "You have not installed this app").show();
        } catch (Exception unused) {
        }
    }
}
