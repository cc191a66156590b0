package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.ui.adapter.MoreAdapter;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$71 implements MoreAdapter.OnItemSelectedListener {
    final /* synthetic */ CameraMainActivity this$0;

    CameraMainActivity$71(CameraMainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onMenuItemSelected(int i) {
        switch (i) {
            case 0:
                if (this.this$0.isPendingTimerActive()) {
                    this.this$0.cancelPendingTimer();
                }
                this.this$0.closeMenu();
                MobclickAgent.onEvent(this.this$0, "main_click_setting");
                if (!ScreenUtils.checkKey(this.this$0.currentMode)) {
                    Intent intent = new Intent(this.this$0, CameraSettingsActivity.class);
                    intent.putExtra("isCameraFacingFront", this.this$0.glRender.frontCamera);
                    intent.putExtra("isCollageMode", this.this$0.collageActive);
                    intent.setFlags(67108864);
                    this.this$0.startActivity(intent);
                    this.this$0.overridePendingTransition(R.anim.activity_in, 0);
                    return;
                }
                return;
            case 1:
                this.this$0.onBorders();
                return;
            case 2:
                this.this$0.onDrawInPhoto();
                return;
            case 3:
                this.this$0.onEyeBlur();
                return;
            case 4:
                this.this$0.onGifMode();
                return;
            case 5:
                this.this$0.onPostVideo();
                return;
            case 6:
                this.this$0.onPostLine();
                return;
            case 7:
                this.this$0.onPostBlur();
                MobclickAgent.onEvent(this.this$0, "main_click_blur");
                return;
            case 8:
                this.this$0.onPostReduction();
                MobclickAgent.onEvent(this.this$0, "main_click_reduction");
                return;
            case 9:
                this.this$0.onPostRetouch();
                return;
            case 10:
                this.this$0.onPostEye();
                return;
            case 11:
                this.this$0.onPostStretchHead();
                return;
            case 12:
                this.this$0.onPostStickers();
                return;
            default:
                return;
        }
    }
}
