/*
 * Runs a camera-switch transition. It captures the current GL frame as a flipped cover bitmap,
 * then on the UI thread shows the blur view, plays the flip animation and queues GLRender$7 and a
 * follow-up task on glRootView. The follow-up task posts UI refreshes for flash, beauty, exposure,
 * the mode label and video sizes. It also registers a frame callback on glRender that hides the
 * blur view and restores indicators, exposure and flash. That restore is delayed so the cover
 * stays up at least one second after activity.lastRotationTime, and both timing branches run the
 * same restore sequence.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender$7;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.preview.PreviewController;

final class CameraMainActivity$144 implements Runnable {
    final  CameraMainActivity activity;
    /**
     * The caller chooses the transition kind. Values 0, 1 and 2 play the flip animation; any other
     * value skips the animation but still performs the switch.
     */
    final  int mode;

    CameraMainActivity$144( CameraMainActivity cameraActivity, int i) {
        this.activity = cameraActivity;
        this.mode = i;
    }

    public final void run() {
        // The snapshot is read and flipped before anything is posted to the UI thread, so the
        // cover is captured before GLRender$7 is queued.
        activity.glRender.prepareSnapshot();
        final Bitmap bitmap = activity.glRender.readSnapshot();
        final Bitmap coverBitmap = activity.glRender.flipBitmap(bitmap);
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                // The blur view becomes visible (0 is View.VISIBLE) and stays so until one of the
                // restore branches sets it to GONE.
                activity.blurView.setVisibility(0);
                // Modes 0, 1 and 2 all end in the same playFlipAnimation call.
                if (mode != 1 && mode != 0) {
                    if (mode == 2) {
                        CameraMainActivity.playFlipAnimation(activity, coverBitmap);
                    }
                } else {
                    CameraMainActivity.playFlipAnimation(activity, coverBitmap);
                }
                GLRender render = activity.glRender;
                activity.glRootView.queueEvent(new GLRender$7(render));
                // The controller state is reset on the UI thread after GLRender$7 is queued and
                // before switchTask is queued.
                activity.cameraController2.resetState();
                GLRender renderer = activity.glRender;
                // switchTask is the second event queued on glRootView, after GLRender$7.
                Runnable switchTask = new Runnable() {
                    public final void run() {
                        // switchTask does nothing but post back to the UI thread, so the UI
                        // refresh below starts only when glRootView runs this queued event.
                        activity.runOnUiThread(new Runnable() {
                            public final void run() {
                                CameraMainActivity.updateFlashButtons(activity);
                                activity.refreshBeautyState();
                                // In pro mode the exposure bar and panels are rebuilt. The flash
                                // layout is hidden (8 is GONE) when glRender reports the front
                                // camera and shown otherwise.
                                if (activity.isProModeVisible()) {
                                    CameraMainActivity.setupExposureSeekBar(activity);
                                    activity.resetAllPanels();
                                    if (activity.glRender.frontCamera) {
                                        activity.findViewById(R.id.flash_layout).setVisibility(8);
                                    } else {
                                        activity.findViewById(R.id.flash_layout).setVisibility(0);
                                    }
                                }
                                // Outside pro mode, the camera mode label is shown instead.
                                if (!activity.isProModeVisible()) {
                                    CameraMainActivity.showCameraModeLabel(activity);
                                }
                                // The restore work is handed to glRender.runAfterFrames with a
                                // count of 5 and a null second argument. Every view change inside
                                // the callback is posted with runOnUiThread.
                                activity.glRender.runAfterFrames(5, new Runnable() {
                                    public final void run() {
                                        // The callback measures elapsed time since the switch
                                        // began. For example, 350 ms elapsed takes the delayed
                                        // branch and posts the restore 650 ms later, while 1200 ms
                                        // elapsed restores at once.
                                        long currentTimeMillis = System.currentTimeMillis() - activity.lastRotationTime;
                                        // keep the cover visible for at least one second after the switch started
                                        if (currentTimeMillis < 1000) {
                                            activity.runOnUiThread(new Runnable() {
                                                public final void run() {
                                                    View decorView = activity.getWindow().getDecorView();
                                                    // Runs the same restore steps as the immediate
                                                    // branch below, wrapped so they run after the
                                                    // remaining time.
                                                    Runnable restoreTask = new Runnable() {
                                                        public final void run() {
                                                            // The surface size is re-sent only if a preview
                                                            // controller exists. The effect list is then
                                                            // refreshed and the blur cover removed (8 is GONE).
                                                            PreviewController previewController = activity.cameraController2.cameraController;
                                                            if (previewController != null) {
                                                                previewController.notifySurfaceSize();
                                                            }
                                                            activity.effectPanel.notifyDataSetChanged();
                                                            activity.blurView.setVisibility(8);
                                                            if (!activity.isProModeVisible()) {
                                                                activity.updateZoomLensVisibility();
                                                            }
                                                            // For tilt-shift, the round indicator is hidden and
                                                            // shown again 200 ms later. The later call checks
                                                            // cameraController2 again, since the field may be
                                                            // null by then.
                                                            if (activity.isTiltShiftOn() && activity.cameraController2 != null) {
                                                                activity.cameraController2.showRoundIndicator(false);
                                                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    public final void run() {
                                                                        if (activity.cameraController2 != null) {
                                                                            activity.cameraController2.showRoundIndicator(true);
                                                                        }
                                                                    }
                                                                }, 200);
                                                            }
                                                            // Line tilt-shift gets the same hide and 200 ms
                                                            // re-show, applied to the line indicator.
                                                            if (activity.isTiltLineShift() && activity.cameraController2 != null) {
                                                                activity.cameraController2.showLineIndicator(false);
                                                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                    public final void run() {
                                                                        if (activity.cameraController2 != null) {
                                                                            activity.cameraController2.showLineIndicator(true);
                                                                        }
                                                                    }
                                                                }, 200);
                                                            }
                                                            CameraMainActivity.restoreExposureAndFlash(activity);
                                                            // 200 ms after the restore, in indicator mode 1,
                                                            // pro_mode is made fully opaque unless
                                                            // previewCoverShown is set; in that case the cover
                                                            // itself is made visible. Zoom lens visibility is
                                                            // refreshed in every case.
                                                            Runnable indicatorTask = new Runnable() {
                                                                public final void run() {
                                                                    if (IndicatorMode.getMode() == 1) {
                                                                        if (!activity.previewCoverShown) {
                                                                            activity.findViewById(R.id.pro_mode).setAlpha(1.0F);
                                                                        } else if (activity.previewCover != null) {
                                                                            activity.previewCover.setVisibility(0);
                                                                        }
                                                                    }
                                                                    activity.updateZoomLensVisibility();
                                                                }
                                                            };
                                                            decorView.postDelayed(indicatorTask, 200);
                                                        }
                                                    };
                                                    // The delay is always positive, because this branch
                                                    // is taken only when elapsed time is below 1000 ms.
                                                    decorView.postDelayed(restoreTask, 1000 - currentTimeMillis);
                                                }
                                            });
                                            // Returning stops the immediate branch below from also
                                            // running.
                                            return;
                                        }
                                        // One second or more has already passed, so the restore
                                        // runs as soon as the UI thread picks it up.
                                        activity.runOnUiThread(new Runnable() {
                                            public final void run() {
                                                PreviewController previewController = activity.cameraController2.cameraController;
                                                if (previewController != null) {
                                                    previewController.notifySurfaceSize();
                                                }
                                                activity.effectPanel.notifyDataSetChanged();
                                                activity.blurView.setVisibility(8);
                                                if (!activity.isProModeVisible()) {
                                                    activity.updateZoomLensVisibility();
                                                }
                                                if (activity.isTiltShiftOn() && activity.cameraController2 != null) {
                                                    activity.cameraController2.showRoundIndicator(false);
                                                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        public final void run() {
                                                            if (activity.cameraController2 != null) {
                                                                activity.cameraController2.showRoundIndicator(true);
                                                            }
                                                        }
                                                    }, 200);
                                                }
                                                if (activity.isTiltLineShift() && activity.cameraController2 != null) {
                                                    activity.cameraController2.showLineIndicator(false);
                                                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                        public final void run() {
                                                            if (activity.cameraController2 != null) {
                                                                activity.cameraController2.showLineIndicator(true);
                                                            }
                                                        }
                                                    }, 200);
                                                }
                                                // Exposure and flash are restored before the 200 ms
                                                // indicator update is posted, the same order as in
                                                // the delayed branch.
                                                CameraMainActivity.restoreExposureAndFlash(activity);
                                                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                    public final void run() {
                                                        if (IndicatorMode.getMode() == 1) {
                                                            if (!activity.previewCoverShown) {
                                                                activity.findViewById(R.id.pro_mode).setAlpha(1.0F);
                                                            } else if (activity.previewCover != null) {
                                                                activity.previewCover.setVisibility(0);
                                                            }
                                                        }
                                                        activity.updateZoomLensVisibility();
                                                    }
                                                }, 200);
                                            }
                                        });
                                    }
                                }, null);
                                // These video and flash updates run in the same UI pass that
                                // registers the frame callback, not after the callback fires.
                                CameraMainActivity.updateVideoPreviewRatio(activity);
                                activity.updateFilterAuxiliaryLayout();
                                CameraMainActivity.updateVideoSizeOptions(activity);
                                activity.refreshVideoSizeIcons();
                                CameraMainActivity.updateFlashLayout(activity);
                                // cameraReady is set here, in the same UI pass that schedules the
                                // restore, not when the blur cover is removed.
                                CameraMainActivity.cameraReady = true;
                            }
                        });
                    }
                };
                activity.glRootView.queueEvent(switchTask);
            }
        });
    }
}
