/*
 * Runs as a posted task that sets the preview's exposure compensation to a step above the camera's
 * minimum and moves zoomSeekBar to that same step, so the slider and the camera agree. It acts
 * only when cameraController2, its PreviewController and the capabilities are all non-null and
 * mainActivity.isFirstRun is true. Otherwise it does nothing.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.preview.PreviewController;

final class CameraMainActivity$10 implements Runnable {
    final CameraMainActivity mainActivity;
    /**
     * Step above capabilities.minExposure to apply; 0 means the default step of 4 is used instead.
     */
    final int offset;

    CameraMainActivity$10(CameraMainActivity mainActivity, int offset) {
        this.mainActivity = mainActivity;
        this.offset = offset;
    }

    @Override
    public final void run() {
        if (this.mainActivity.cameraController2 != null) {
            PreviewController previewController = this.mainActivity.cameraController2.cameraController;

            if (previewController != null) {
                PreviewController.CameraCapabilities capabilities = previewController.getCameraCapabilities();

                if (capabilities != null && this.mainActivity.isFirstRun) {
                    if (this.offset != 0) {
                        // Locking on the PreviewController and checking previewStarted keeps the
                        // exposure call away from a preview that is not running. The seek bar
                        // below is updated in either case.
                        synchronized (previewController) {
                            if (previewController.previewStarted) {
                                try {
                                    // For example, with minExposure -12 and offset 6 the
                                    // compensation becomes -6 and the seek bar shows 6.
                                    previewController.setExposureCompensation(capabilities.minExposure + this.offset);
                                } catch (RuntimeException e) {
                                    try {
                                        ToastUtil.makeText(this.mainActivity,
                                                this.mainActivity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                    } catch (Exception e1) {
                                    }
                                }
                            }
                        }
                        this.mainActivity.zoomSeekBar.setProgress(this.offset);
                    }
                    else {
                        // Zero-offset path: the same steps with the fixed step 4, so minExposure
                        // -12 gives -8 and the seek bar shows 4.
                        synchronized (previewController) {
                            if (previewController.previewStarted) {
                                try {
                                    previewController.setExposureCompensation(capabilities.minExposure + 4);
                                } catch (RuntimeException e) {
                                    try {
                                        ToastUtil.makeText(this.mainActivity,
                                                this.mainActivity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                    } catch (Exception e1) {
                                    }
                                }
                            }
                        }
                        this.mainActivity.zoomSeekBar.setProgress(4);
                    }
                }
            }
        }
    }
}
