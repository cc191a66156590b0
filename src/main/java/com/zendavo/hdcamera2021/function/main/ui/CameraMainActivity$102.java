/*
 * Click handler for the FHD item of the video size menu. It closes the menu and shows FHD as
 * selected on the size button, item icon and label. It stores "video_size_fhd" under the key for
 * the camera currently in use, then calls applyCurrentVideoSize.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.zendavo.hdcamera2021.R;

final class CameraMainActivity$102 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$102(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.menuLayout.setVisibility(View.GONE);
        mainActivity.videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
        mainActivity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        mainActivity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
        mainActivity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        mainActivity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        mainActivity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        // Label colors: -256 for the chosen FHD label and -1 for the other four. The item icons
        // likewise use the _sel drawable only for FHD.
        mainActivity.uhdLabel.setTextColor(-1);
        mainActivity.fhdLabel.setTextColor(-256);
        mainActivity.hdLabel.setTextColor(-1);
        mainActivity.squareLabel.setTextColor(-1);
        mainActivity.vgaLabel.setTextColor(-1);
        // glRender.frontCamera chooses between the front and rear key pairs. The
        // "change_..._video_size" flag goes to the application's default preferences and the size
        // string to the activity's default preferences; apply() commits each one in memory at once
        // and writes it to disk in the background.
        if (mainActivity.glRender.frontCamera) {
            PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit().putBoolean("change_front_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putString("front_camera_video_size", "video_size_fhd").apply();
        }
        else {
            PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit().putBoolean("change_rear_video_size", true).apply();
            PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putString("rear_camera_video_size", "video_size_fhd").apply();
        }
        // fastSwitching is cleared and the preferences are set before applyCurrentVideoSize is
        // called.
        mainActivity.fastSwitching = false;
        CameraMainActivity.applyCurrentVideoSize(mainActivity);
    }
}
