/*
 * Applies an exposure-compensation step to the running preview, then switches the shared seek bar
 * and side icons into exposure-adjust mode. It sets the camera value as an offset from the
 * capability minimum while holding the camera's monitor, and shows a toast if the camera rejects
 * it. The button and visibility updates at the end run even when capabilities are null.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.view.View;

import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.preview.PreviewController;

final class ExposureCompensationTask implements Runnable {
    private final CameraMainActivity activity;
    private final int step;

    ExposureCompensationTask(CameraMainActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public final void run() {
        // Returns before any UI change when either controller link is null, so the seek bar and
        // icons stay as they were.
        if (activity.cameraController2 == null ||
                activity.cameraController2.cameraController == null) return;

        PreviewController camera = activity.cameraController2.cameraController;
        PreviewController.CameraCapabilities caps = camera.getCameraCapabilities();
        if (caps != null) {
            // A step of 0 is treated as 6, so 0 is never used as the offset here; for example,
            // step 0 with minExposure -12 sets -6.
            int progress = (step == 0) ? 6 : step;
            // The previewStarted check is made inside the lock on the camera object, so the value
            // is sent only while that flag reads true within this synchronized block.
            synchronized (camera) {
                if (camera.previewStarted) {
                    try {
                        camera.setExposureCompensation(caps.minExposure + progress);
                    } catch (RuntimeException e) {
                        // A failure while showing the toast is swallowed, so the seek bar and icon
                        // updates below still run.
                        try {
                            ToastUtil.makeText(activity,
                                    activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation))
                                    .show();
                        } catch (Exception ignored) {}
                    }
                }
            }
            // Runs even when preview is stopped or the set failed, so the seek bar shows the
            // requested step whether or not the camera accepted it.
            activity.zoomSeekBar.setProgress(progress);
        }

        // UI 更新
        activity.flashButton2.setSelected(true);
        activity.flashButton2.setImageResource(R.drawable.ic_led_on);
        activity.zoomSeekBar.setVisibility(View.VISIBLE);
        activity.effectButton.setVisibility(View.INVISIBLE);
        activity.exposureIconLeft.setVisibility(View.VISIBLE);
        activity.exposureIconRight.setVisibility(View.VISIBLE);
    }
}
