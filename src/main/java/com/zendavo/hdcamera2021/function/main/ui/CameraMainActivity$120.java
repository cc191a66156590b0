/*
 * Opens the settings screen from the main camera screen. Before launching it, the handler stops
 * the sleep timer and resets camera settings. It also saves exit-time state to default shared
 * preferences and stops any running countdown or recording. A 500 ms debounce on
 * lastPrimeDialogTime drops repeat taps.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

final class CameraMainActivity$120 implements View.OnClickListener {
    final CameraMainActivity this$0;
    
    CameraMainActivity$120(final CameraMainActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onClick(final View view) {
        if (!CameraMainActivity.cameraReady) {
            return;
        }
        // A second tap within 500 ms of the last attempt does nothing. The timestamp is updated
        // even when the activity cannot be resolved and is not started.
        if (System.currentTimeMillis() - this.this$0.lastPrimeDialogTime > 500L) {
            CameraMainActivity.stopSleepTimer(this.this$0);
            this.this$0.resetCameraSettings();
            // Clears the saved rear exposure and resets the night-scene preferences. It also
            // records the current indicator mode, and the full-screen flag when mode 3 is active.
            PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().remove("rear_camera_exposure").apply();
            if (IndicatorMode.getMode() == 3 && CameraMainActivity.fullScreenRatio) {
                PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
            }
            PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putInt("indicator_select_index_when_finish", IndicatorMode.getMode()).apply();
            PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
            PreferenceManager.getDefaultSharedPreferences(this.this$0).edit().putBoolean("preference_photo_night_scene", false).apply();
            // If either flag is set, both are cleared, timers are cancelled and the progress bar
            // is reset. refreshCameraControls runs again after stopRecording so the controls
            // reflect the stopped recording.
            if (CameraApplication.flagI || CameraApplication.countdownStarted) {
                CameraApplication.flagI = false;
                CameraApplication.countdownStarted = false;
                this.this$0.cancelTimers();
                this.this$0.resetProgressBar();
                this.this$0.refreshCameraControls();
                if (this.this$0.cameraController2 != null) {
                    this.this$0.cameraController2.stopRecording();
                    this.this$0.refreshCameraControls();
                }
            }
            try {
                final Intent intent = new Intent(this.this$0, CameraSettingsActivity.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. The activity starts only if the
                // package manager resolves it, and any exception during launch is discarded.
                intent.setFlags(268435456);
                if (this.this$0.getPackageManager().resolveActivity(intent, 0) != null) {
                    this.this$0.startActivity(intent);
                    this.this$0.overridePendingTransition(R.anim.activity_homepage_in, 0);
                }
            }
            catch (Exception ex) {}
            this.this$0.lastPrimeDialogTime = System.currentTimeMillis();
        }
    }
}
