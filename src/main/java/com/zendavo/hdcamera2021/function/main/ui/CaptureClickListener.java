package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.recorder.RecordingPair;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;

final class CaptureClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    CaptureClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (CameraMainActivity.isVideoRecording) {
            PreviewController previewController2;
            RecordingPair recordingPair;
            GLRender glRender2;
            if (!CameraMainActivity.isSaving) {
                CameraMainActivity.isSaving = true;
                if (activity.cameraController2 != null) {
                    PreviewController cameraController2 = activity.cameraController2;
                    cameraController2.recordingDuration = System.currentTimeMillis();
                    if (cameraController2.glRenderer != null) {
                        GLRender glRenderer2 = cameraController2.glRenderer;
                        if (glRenderer2.recordingPair != null) {
                            recordingPair = glRenderer2.recordingPair;
                            if (recordingPair.videoEncoder != null) {
                                recordingPair.videoEncoder.pause();
                            }

                            if (recordingPair.audioEncoder != null) {
                                recordingPair.audioEncoder.pause();
                            }
                        }
                    }
                }

                activity.thumbnailView.setImageResource(R.drawable.ic_video_pause);
                View videoTimeView = activity.findViewById(R.id.ll_video_time);
                if (activity.recordAnimator == null) {
                    activity.recordAnimator = ObjectAnimator.ofFloat(videoTimeView, "alpha", new float[]{0.0F, 1.0F, 0.0F});
                    activity.recordAnimator.setRepeatMode(1);
                    activity.recordAnimator.setRepeatCount(-1);
                    activity.recordAnimator.setDuration(1000L);
                }

                activity.recordAnimator.start();
            } else {
                CameraMainActivity.isSaving = false;
                if (activity.cameraController2 != null) {
                    previewController2 = activity.cameraController2;
                    previewController2.recordingDuration = System.currentTimeMillis() - previewController2.recordingDuration;
                    previewController2.lastShutterTime += previewController2.recordingDuration;
                    if (previewController2.glRenderer != null) {
                        glRender2 = previewController2.glRenderer;
                        if (glRender2.recordingPair != null) {
                            recordingPair = glRender2.recordingPair;
                            if (recordingPair.videoEncoder != null) {
                                recordingPair.videoEncoder.resume();
                            }

                            if (recordingPair.audioEncoder != null) {
                                recordingPair.audioEncoder.resume();
                            }
                        }
                    }
                }

                activity.thumbnailView.setImageResource(R.drawable.ic_video_play);
                activity.findViewById(R.id.ll_video_time).setAlpha(1.0F);
                if (activity.recordAnimator != null) {
                    activity.recordAnimator.cancel();
                }
            }
        } else if (activity.galleryReady) {
            if (CameraMainActivity.cameraReady) {
                activity.finishCapture();
                activity.refreshControls();
                CameraMainActivity.openGallery(activity);
            }
        } else {
            try {
                int height = ScreenUtils.getScreenHeight();
                Toast toast = ToastUtil.makeText(
                        activity, "");
                View toastLayout = View.inflate(activity, R.layout.toast_generating_view, null);
                TextView textView = toastLayout.findViewById(R.id.text);
                if (activity.isCameraBusy) {
                    textView.setText("Generating video");
                } else {
                    textView.setText(activity.getResources().getString(R.string.generating_image));
                }

                toast.setView(toastLayout);
                toast.setDuration(0);
                toast.setGravity(80, 0, height / 3);
                toast.show();
            } catch (Exception e) {
            }
        }
    }
}
