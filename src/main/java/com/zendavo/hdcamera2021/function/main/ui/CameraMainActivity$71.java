/*
 * Maps a position chosen in the more-options menu to an action on the main activity. Position 0
 * opens the settings screen. Positions 1 through 12 each call one static toggle or action on
 * CameraMainActivity, passing the activity. Any other position is ignored. Positions 7 and 8 also
 * log their own analytics events after the toggle.
 */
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
                // A running pending timer is cancelled before the settings branch continues, and
                // the menu state is then reset.
                if (this.this$0.isPendingTimerActive()) {
                    this.this$0.cancelPendingTimer();
                }
                this.this$0.resetMenuState();
                MobclickAgent.onEvent(this.this$0, "main_click_setting");
                // Settings opens only when ScreenUtils.checkKey returns false for the current
                // mode; otherwise the click is still logged and the menu reset, but nothing else
                // happens.
                if (!ScreenUtils.checkKey(this.this$0.currentMode)) {
                    Intent intent = new Intent(this.this$0, CameraSettingsActivity.class);
                    // Passes whether the front camera is active, read from glRender, and whether
                    // collage mode is on, read from collageActive; 67108864 below is
                    // FLAG_ACTIVITY_CLEAR_TOP.
                    intent.putExtra("isCameraFacingFront", this.this$0.glRender.frontCamera);
                    intent.putExtra("isCollageMode", this.this$0.collageActive);
                    intent.setFlags(67108864);
                    this.this$0.startActivity(intent);
                    this.this$0.overridePendingTransition(R.anim.activity_in, 0);
                    return;
                }
                return;
            case 1:
                CameraMainActivity.toggleHdr(this.this$0);
                return;
            case 2:
                CameraMainActivity.toggleGrid(this.this$0);
                return;
            case 3:
                CameraMainActivity.toggleTouchShot(this.this$0);
                return;
            case 4:
                CameraMainActivity.cycleTimer(this.this$0);
                return;
            case 5:
                CameraMainActivity.toggleShutterSound(this.this$0);
                return;
            case 6:
                CameraMainActivity.toggleVignette(this.this$0);
                return;
            case 7:
                CameraMainActivity.toggleTiltShift(this.this$0);
                MobclickAgent.onEvent(this.this$0, "main_click_blur");
                return;
            case 8:
                CameraMainActivity.toggleReduction(this.this$0);
                MobclickAgent.onEvent(this.this$0, "main_click_reduction");
                return;
            case 9:
                CameraMainActivity.openCollage(this.this$0);
                return;
            case 10:
                CameraMainActivity.toggleStraighten(this.this$0);
                return;
            case 11:
                CameraMainActivity.toggleZoomLens(this.this$0);
                return;
            case 12:
                CameraMainActivity.toggleNightScene(this.this$0);
                return;
            // Positions outside 0 to 12 end here with a silent return.
            default:
                return;
        }
    }
}
