/*
 * Click handler for the UHD item of the video size menu. It closes the menu and shows UHD as
 * selected on the size button, item icon and label. It then stores "video_size_uhd" in the
 * preferences and calls applyCurrentVideoSize.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.zendavo.hdcamera2021.R;

final class CameraMainActivity$101 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$101(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.menuLayout.setVisibility(View.GONE);
        mainActivity.videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
        mainActivity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
        mainActivity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        mainActivity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        mainActivity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        mainActivity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        // Text color -256 marks the chosen label and -1 the other four. The icons follow the same
        // pattern, using the _sel drawable only for UHD.
        mainActivity.uhdLabel.setTextColor(-256);
        mainActivity.fhdLabel.setTextColor(-1);
        mainActivity.hdLabel.setTextColor(-1);
        mainActivity.squareLabel.setTextColor(-1);
        mainActivity.vgaLabel.setTextColor(-1);
        // The change flag is written to the application's default preferences and the size string
        // to the activity's default preferences. Unlike the other size items, this handler writes
        // only the rear-camera keys.
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit().putBoolean("change_rear_video_size", true).apply();
        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putString("rear_camera_video_size", "video_size_uhd").apply();
        // fastSwitching is cleared and both preferences are set before applyCurrentVideoSize is
        // called.
        mainActivity.fastSwitching = false;
        CameraMainActivity.applyCurrentVideoSize(mainActivity);
    }
}
