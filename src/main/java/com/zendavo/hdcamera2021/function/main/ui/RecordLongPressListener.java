package com.zendavo.hdcamera2021.function.main.ui;

import com.blankj.utilcode.util.PermissionUtils;
import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;

final class RecordLongPressListener implements TakePhotoButton.LongPressListener {
    final CameraMainActivity activity;

    RecordLongPressListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongPress() {
        if (CameraApplication.longPressRecordEnabled && !activity.isCapturing) {
            try {
                if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                    activity.requestMicrophonePermission();
                    return;
                }
            } catch (Exception e) {

                try {
                    ToastUtil.makeText(activity, R.string.microphone_permission_denied_forever_message).show();
                } catch (Exception e1) {
                }

                return;
            }

            try {
                if (activity.hasStickers()) {
                    activity.stickerView.clearSelection();
                }

                if (activity.isPendingTimerActive()) {
                    activity.cancelPendingTimer();
                }

                activity.cancelControlsTimer();
                activity.hideHintLabel();
                CameraMainActivity.access$34200();
                activity.progressBar.setVisibility(0);
                if (CameraMainActivity.aspectRatio > 1.8D
                        && CameraMainActivity.aspectRatio < 1.9D) {
                    activity.progressBar
                            .animate()
                            .scaleX(1.3F)
                            .scaleY(1.3F)
                            .setDuration(350L)
                            .start();
                } else {
                    activity.progressBar
                            .animate()
                            .scaleX(1.2F)
                            .scaleY(1.2F)
                            .setDuration(350L)
                            .start();
                }

                activity.hintHandler.sendEmptyMessageDelayed(275, 350L);
            } catch (Exception e) {
            }

        } else if (!activity.isCameraBusy && !(activity.cameraModeStates.get(1)).equals("hdr_on") && !activity.isCapturing) {
            activity.countdownActive = true;
            activity.cancelControlsTimer();
            CameraApplication.countdownStarted = true;
            activity.countdownHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onLongPressUp() {
        if (CameraApplication.longPressRecordEnabled && !activity.isCapturing) {
            if (!CameraApplication.flagI) {
                activity.hintHandler.removeMessages(275);
                activity.cancelTimers();
                activity.resetProgressBar();
                CameraMainActivity.access$34200();
            } else {
                CameraApplication.flagI = false;
                if (activity.takePhotoButton != null) {
                    if (CameraMainActivity.aspectRatio > 1.8D) {
                        activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                    } else {
                        activity.takePhotoButton.setImageResource(R.drawable.ic_record);
                    }
                }

                // Recordings shorter than 1.2 s or longer than 10 s are stopped with a delay
                if (System.currentTimeMillis() - activity.recordStartTime >= 1200L
                        && System.currentTimeMillis() - activity.recordStartTime <= 10000L) {
                    CameraMainActivity.access$34200();
                    activity.cancelTimers();
                    activity.resetProgressBar();
                    if (activity.cameraController2 != null) {
                        activity.cameraController2.stopRecording();
                        activity.refreshControls();
                    }
                } else {
                    activity.getWindow()
                            .getDecorView()
                            .postDelayed(new RecordStopRunnable(this),
                                    1900L - (System.currentTimeMillis() - activity.recordStartTime));
                }
            }
        } else if (!activity.isCameraBusy && !(activity.cameraModeStates.get(1)).equals("hdr_on") && !activity.isCapturing) {
            activity.countdownActive = false;
            CameraMainActivity.access$15100(this.activity);
            CameraApplication.countdownStarted = false;
            activity.countdownText.setText("");
            activity.countdownText.setVisibility(8);
        }
    }
}
