/*
 * Click handler for the Facebook share button on the saved-picture page. It logs an analytics
 * event tagged "facebook", then either passes the picture to the activity's per-package share
 * routine or, when the activity's hasFacebook flag is false, shows a not-installed toast.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.base.common.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraShowPictureActivityClosure10 implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    CameraShowPictureActivityClosure10(CameraShowPictureActivity cameraShowPictureActivity) {
        this.activity = cameraShowPictureActivity;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged before the check, so taps are counted whether or not the app is
        // present.
        MobclickAgent.onEvent(this.activity, "savepage_click_share_para", "facebook");
        if (this.activity.hasFacebook) {
            // Shares the picture directly with the given app package
            CameraShowPictureActivity.access$1800(this.activity, "com.facebook.katana");
            return;
        }
        // Any exception from building or showing the toast is swallowed, so a failing toast cannot
        // escape the click.
        try {
            ToastUtil.makeText(this.activity, "You have not installed this app").show();
        } catch (Exception e) {
        }
    }
}
