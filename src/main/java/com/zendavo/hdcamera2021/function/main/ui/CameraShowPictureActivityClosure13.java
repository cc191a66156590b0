/*
 * Click handler for the WhatsApp share button. It records a "whatsapp" analytics event and shares
 * through the activity only when hasWhatsapp is true; otherwise it tells the user the app is not
 * installed.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.base.common.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraShowPictureActivityClosure13 implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    CameraShowPictureActivityClosure13(CameraShowPictureActivity cameraShowPictureActivity) {
        this.activity = cameraShowPictureActivity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "savepage_click_share_para", "whatsapp");
        // The flag is set outside this class; a stale false shows the toast even if the app has
        // since been installed.
        if (this.activity.hasWhatsapp) {
            CameraShowPictureActivity.access$1800(this.activity, "com.whatsapp");
            return;
        }
        // Any toast failure is swallowed.
        try {
            ToastUtil.makeText(this.activity, "You have not installed this app").show();
        } catch (Exception e) {
        }
    }
}
