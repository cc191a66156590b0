package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.toast.ToastUtil;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.d;
import com.image.singleselector.utils.DimensionUtils;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.BillingHelper;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.CameraSession;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.preview.PreviewController;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.module.CircleProgressBar;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity
        implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingHelper.BillingCallback, FilterChain.FilterChainListener {

    public static float previewOffsetX;
    public static float previewOffsetY;

    ImageButton flashButton;
    ImageButton fullScreenRatioButton;
    ImageButton stickerButton;
    public ImageButton captureButton;

    private TextView videoTimer;
    TextView countdownText;
    ImageButton flashButton2;
    FloatingCameraButton floatingCameraButton;
    SeekBar zoomSeekBar;
    public FrameLayout cameraContainer;
    public View contentView;
    private FrameLayout galleryContainer;
    private LinearLayout bottomBarLayout;
    ImageView exposureIconLeft;
    ImageView exposureIconRight;
    ImageButton beautyButton;
    ImageButton galleryButton;
    LinearLayout hdrWaitLayout;
    RecyclerView effectRecycler;
    RecyclerView stickerList;
    RecyclerView filterList;
    StickerView stickerView;
    CollageController collageSelector;
    TakePhotoButton takePhotoButton;
    CircleProgressBar progressBar;
    RelativeLayout bottomBar;
    RotateLoading hdrLoadingView;
    boolean collageActive;
    public GLRender glRender;
    boolean capturing;
    long recordStartTime;
    ObjectAnimator recordAnimator;
    private AnimatorSet flashAnimator;
    public AnimatorSet animatorSet;
    public AnimatorSet bottomAnimator;
    public boolean isBeautyOn;
    public boolean isFlashOn;
    boolean isMediaCodecSupported;

    public long lastUpdateTime;

    public static float aspectRatio;
    public CameraSession cameraController2;

    public boolean isCameraBusy = false;
    public boolean isPreviewReady = false;
    private FrameLayout effectContainer;
    public boolean controlsHidden = false;

    String frontFlashModeOff = "front_flash_off";

    // 定时触发拍摄
    final class ScheduledRefreshTask extends TimerTask {
        @Override
        public final void run() {

            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoTask != null) {
                        triggerCapture();
                    }
                }
            });

        }
    }

    private volatile int captureState = 0;
    int captureDelayMode = 2;

    private long readTimerDelay() {
        String timerVal = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_timer", "0");
        long val;
        try {
            val = Integer.parseInt(timerVal) * 1000L;
        } catch (NumberFormatException exception) {
            val = 0L;
        }

        return val;
    }

    private void triggerCapture() {
        try {
            captureState = 0;

            if (IndicatorMode.getMode() != 5) {
                if (this.isCameraBusy) {
                    if (this.isPreviewReady) {
                        this.isPreviewReady = false;
                        if (this.cameraController2 != null) {
                            this.cameraController2.stopRecording();
                            this.finishRecordingUi();
                        }

                        if (this.takePhotoButton != null) {
                            if (aspectRatio > 1.8) {
                                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                            } else {
                                takePhotoButton.setImageResource(R.drawable.ic_record);
                            }
                        }

                        if (this.floatingCameraButton != null) {
                            this.floatingCameraButton.setImageResource(R.drawable.ic_record);
                        }
                        MobclickAgent.onEvent(this, "main_click_videostop");
                        return;
                    }

                    if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                        this.requestMicrophonePermission();
                        return;
                    }

                    this.isPreviewReady = true;
                    if (this.takePhotoButton != null) {
                        if (aspectRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end);
                        }
                    }
                    if (this.floatingCameraButton != null) {
                        this.floatingCameraButton.setImageResource(R.drawable.ic_record_end);
                    }

                    if (!this.isMediaCodecSupported) {
                        this.showMessageDialog(this.getString(R.string.not_support_media_codec));
                        return;
                    }

                    if (this.glRender != null) {
                        this.glRender.videoCallback = new MediaFileUtil.PathCallback() {
                            @Override
                            public final void onPathReady(final String videoPath) {
                                if (videoPath != null) {
                                    getWindow().getDecorView().postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {

                                            isFlashOn = true;
                                            (new Thread(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    MediaFileUtil.addVideoToMediaStore(getApplicationContext(), videoPath);
                                                    loadLastThumbnail();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            findViewById(R.id.ll_video_time).setAlpha(1.0F);
                                                            if (recordAnimator != null) {
                                                                recordAnimator.cancel();
                                                            }
                                                        }
                                                    });
                                                }
                                            })).start();
                                        }
                                    }, 500L);
                                }

                            }
                        };
                    }

                    if (this.cameraController2 != null) {
                        this.cameraController2.startRecording();
                        this.startRecordingUi();
                        return;
                    }
                } else {
                    if (this.isFlashSelected()) {
                        this.turnOffFlash();
                    }

                    this.isBeautyOn = true;
                    if (this.collageActive) {
                        if (this.captureDelayMode == 0) {
                            this.glRender.runOnRenderThread(new Runnable() {
                                @Override
                                public final void run() {
                                    CameraMainActivity.this.glRender.prepareSnapshot();
                                    Bitmap snapshot = CameraMainActivity.this.glRender.readSnapshot();
                                    Bitmap mirrored = CameraMainActivity.this.glRender.mirrorBitmap(snapshot);
                                    PreviewController controller = CameraMainActivity.this.cameraController2.cameraController;
                                    try {
                                        if (!controller.burstMode) {
                                            if (!CameraApplication.flagC) {
                                                if (controller.activity != null) {
                                                    controller.activity.runOnUiThread(new PreviewController.FlashEffectTask(controller));
                                                }
                                            }
                                        }

                                        if (controller.activity != null) {
                                            controller.activity.getWindow().getDecorView().postDelayed(new PreviewController.CaptureTimerTask(controller), 120L);
                                        } else {
                                            controller.takePictureSimple();
                                        }
                                    } catch (Exception e) {
                                    }

                                    CameraMainActivity.this.collageSelector.addBitmap(mirrored);
                                }
                            });
                            return;
                        }
                        if (this.captureDelayMode == 3) {
                            this.collageSelector.startTimer(2000L);
                            return;
                        }
                        if (this.captureDelayMode == 2) {
                            this.collageSelector.startTimer(500L);
                            return;
                        }
                        if (this.captureDelayMode == 1) {
                            this.collageSelector.startTimer(125L);
                            return;
                        }
                    } else {
                        this.finishCapture();
                    }
                }
                return;
            }

            if (!CameraApplication.flagM || this.collageActive) {
                return;
            }

            if (this.capturing) {

                if (CameraApplication.flagI) {
                    CameraApplication.flagI = false;

                    if (this.takePhotoButton != null) {

                        if (aspectRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record);
                        }
                    }

                    if (System.currentTimeMillis() - this.recordStartTime >= 1200L && System.currentTimeMillis() - this.recordStartTime <= 10000L) {
                        this.cancelTimers();
                        this.resetProgressBar();
                        if (this.cameraController2 != null) {
                            this.cameraController2.stopRecording();
                            this.finishRecordingUi();
                        }
                    } else {
                        this.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                CameraMainActivity.isCaptureSupported();
                                CameraMainActivity.this.cancelTimers();
                                CameraMainActivity.this.resetProgressBar();
                                if (CameraMainActivity.this.cameraController2 != null) {
                                    CameraMainActivity.this.cameraController2.stopRecording();
                                    CameraMainActivity.this.finishRecordingUi();
                                }

                            }
                        }, 1900L - (System.currentTimeMillis() - this.recordStartTime));
                    }
                } else {
                    this.hintHandler.removeMessages(275);
                    this.cancelTimers();
                    this.resetProgressBar();
                }
                this.capturing = false;
                return;
            }
        } catch (Exception e) {

            try {
                ToastUtil.makeText(this, this.getResources().getString(R.string.error)).show();
            } catch (Exception e2) {
            }

            setGalleryPulse(false);
            return;
        }

        try {
            if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                this.requestMicrophonePermission();
                return;
            }

            if (this.hasStickers()) {
                this.stickerView.clearSelection();
            }

            this.cancelControlsTimer();
            this.hideHintLabel();

            this.progressBar.setVisibility(View.VISIBLE);

            if (aspectRatio > 1.8 && aspectRatio < 1.9) {
                this.progressBar.animate().scaleX(1.3F).scaleY(1.3F).setDuration(350L).start();
            } else {
                this.progressBar.animate().scaleX(1.2F).scaleY(1.2F).setDuration(350L).start();
            }

            this.hintHandler.sendEmptyMessageDelayed(275, 350L);
            this.capturing = true;
        } catch (Exception e) {

        }
    }

    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {
        }

        @Override
        public final void run() {

            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        clearHintState(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        @Override
        public final void run() {

            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        clearHintState(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintDelayTask extends TimerTask {
        private HideHintDelayTask() {
        }

        @Override
        public final void run() {

            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        clearHintState(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        @Override
        public final void run() {

            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        clearHintState(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class BannerHideTask extends TimerTask {
        private BannerHideTask() {
        }

        @Override
        public final void run() {

            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        clearHintState(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public final void setupExposureSeekBar() {
        try {
            final PreviewController controller = this.cameraController2.cameraController;
            if (controller != null) {
                final PreviewController.CameraCapabilities capabilities = controller.getCameraCapabilities();
                if (capabilities != null) {
                    if (capabilities.exposureSupported) {
                        this.zoomSeekBar.setMax(capabilities.maxExposure - capabilities.minExposure);
                        this.zoomSeekBar.setProgress(controller.getExposureCompensation() - capabilities.minExposure);
                        this.zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                synchronized (controller) {
                                    if (controller.previewStarted) {
                                        try {
                                            controller.setExposureCompensation(capabilities.minExposure + progress);
                                        } catch (RuntimeException e) {
                                            try {
                                                ToastUtil.makeText(CameraMainActivity.this, CameraMainActivity.this.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                            } catch (Exception e2) {

                                            }
                                        }
                                    }

                                }
                            }

                            @Override
                            public final void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public final void onStopTrackingTouch(SeekBar seekBar) {
                                int progress = seekBar.getProgress();
                                SharedPreferences frontPrefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                                SharedPreferences.Editor frontEditor = frontPrefs.edit();
                                frontEditor.putInt("front_camera_exposure", progress);
                                frontEditor.apply();
                                SharedPreferences rearPrefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                                SharedPreferences.Editor rearEditor = rearPrefs.edit();
                                rearEditor.putInt("rear_camera_exposure", progress);
                                rearEditor.apply();
                                applyExposureChange(CameraMainActivity.this);
                            }
                        });
                        this.zoomSeekBar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public final boolean onTouch(View view, MotionEvent event) {
                                if (!CameraMainActivity.this.glRender.frontCamera) {
                                    if (CameraMainActivity.this.isControlsTimerActive()) {
                                        CameraMainActivity.this.cancelControlsTimer();
                                    }

                                    resetExposureTimer(CameraMainActivity.this);
                                }

                                return false;
                            }
                        });
                        controller.setExposureCompensation(0);
                    } else {
                        controller.setExposureCompensation(0);
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    final void finishCapture() {
        this.captureState = 0;
        if (this.cameraController2 != null) {
            PreviewController controller = this.cameraController2.cameraController;
            if (controller != null) {
                if (this.glRender != null && this.glRender.frontCamera && CameraApplication.flagK) {
                    this.galleryContainer.setVisibility(View.VISIBLE);
                    this.setMaxBrightness();
                }

                controller.prepareBurst();
            }
        }

    }

    public final void showFlashEffect() {
        if (this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setBackgroundColor(-2147483648);
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) this.cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams flashParams = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
            flashParams.topMargin = containerParams.topMargin;
            flashParams.bottomMargin = containerParams.bottomMargin;
            flashParams.width = containerParams.width;
            flashParams.height = containerParams.height;
            this.contentView.setLayoutParams(flashParams);
        }

        if (this.flashAnimator != null) {
            this.flashAnimator.cancel();
            this.flashAnimator = null;
        }

        this.flashAnimator = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.contentView, "alpha",
                new float[]{0.0F, 0.5F, 1.0F, 0.5F, 0.0F});
        this.flashAnimator.setDuration(100L);
        this.flashAnimator.play(alphaAnimator);
        this.flashAnimator.start();
        this.flashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {

                super.onAnimationEnd(animator);
                if (CameraMainActivity.this.contentView != null) {
                    CameraMainActivity.this.contentView.setVisibility(View.INVISIBLE);
                }

            }
        });
    }


    public final void hideProgressUi() {

        runOnUiThread(new Runnable() {
            @Override
            public final void run() {

                if (hdrWaitLayout != null) {
                    hdrWaitLayout.setVisibility(View.GONE);
                }
                if (hdrLoadingView != null) {
                    hdrLoadingView.stop();
                }
                if (animatorSet != null) {
                    animatorSet.cancel();
                    resetAnimatorSet(CameraMainActivity.this);
                }
            }
        });

    }


    final class ProgressMessageTask extends TimerTask {
        private ProgressMessageTask() {
        }

        @Override
        public final void run() {

            if (progressHandler != null) {
                progressHandler.sendEmptyMessage(273);
            }
        }
    }


    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {

            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView(this.views.get(position));
        }

        @Override
        public final int getCount() {

            return this.views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }

    final class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {
        }

        @Override
        public final void run() {

            if (hintHandler != null) {
                hintHandler.sendEmptyMessage(274);
            }
        }
    }

    final void hideCameraControls() {
        if (!controlsHidden) {
            cancelToast();
            hideHintLabel();
            cancelControlsTimer();

            indicatorLayout2.setVisibility(View.INVISIBLE);
            effectContainer.setVisibility(View.VISIBLE);
            effectContainer.animate().setDuration(250).translationY(0);
            controlsHidden = true;
            float translationValue;
            if (colorTempButton.isSelected()) {
                findViewById(R.id.sb_color_temperature).setVisibility(View.INVISIBLE);
            }
            colorTempButton.setVisibility(View.INVISIBLE);
            beautyButton.setVisibility(View.INVISIBLE);
            switchCameraButton.setVisibility(View.INVISIBLE);
            stickerButton.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.INVISIBLE);
            galleryButton.setVisibility(View.INVISIBLE);

            if (glRender != null && glRender.frontCamera) {


                if (flashButton2 != null && flashButton2.isSelected()) {
                    zoomSeekBar.setVisibility(View.INVISIBLE);
                    effectButton.setVisibility(View.INVISIBLE);
                    exposureIconLeft.setVisibility(View.INVISIBLE);
                    exposureIconRight.setVisibility(View.INVISIBLE);
                }
            }

            if (settingsScrollView != null && settingsScrollView.getVisibility() == View.VISIBLE) {

                if (aspectRatio > 2.05) {
                    if (ScreenUtils.hasNotch(this) && ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(247.0F);
                    } else {
                        translationValue = -d.a(237.0F);
                    }
                } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                    if (ScreenUtils.hasNotch(this) && ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(237.0F);
                    } else {
                        translationValue = -d.a(227.0F);
                    }
                } else if (aspectRatio > 1.8) {
                    if (ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(238.0F);
                    } else {
                        translationValue = -d.a(192.0F);
                    }
                } else if (aspectRatio > 1.6) {
                    translationValue = -d.a(247.0F);
                } else if (aspectRatio > 1.52) {
                    translationValue = -d.a(255.0F);
                } else {
                    translationValue = -d.a(265.0F);
                }
            } else {
                if (aspectRatio > 2.05) {
                    if (ScreenUtils.hasNotch(this) && ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(167.0F);
                    } else {
                        translationValue = -d.a(157.0F);
                    }
                } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                    if (ScreenUtils.hasNotch(this) && ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(157.0F);
                    } else {
                        translationValue = -d.a(147.0F);
                    }
                } else if (aspectRatio > 1.8) {
                    if (ScreenUtils.adaptEnabled) {
                        translationValue = -d.a(158.0F);
                    } else {
                        translationValue = -d.a(112.0F);
                    }
                } else if (aspectRatio > 1.6) {
                    translationValue = -d.a(167.0F);
                } else if (aspectRatio > 1.52) {
                    translationValue = -d.a(175.0F);
                } else {
                    translationValue = -d.a(185.0F);
                }
            }
            this.takePhotoButton.animate().cancel();
            this.takePhotoButton.animate().setListener(shutterStartListener).translationY(translationValue).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            this.takePhotoButton.setCirclesVisible(false);

            this.progressBar.animate().setListener(shutterStartListener).translationY(translationValue).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            this.countdownText.animate().translationY(translationValue).setDuration(250).start();
            if (flashButton3.getVisibility() == View.VISIBLE) {
                thumbnailView.animate().translationY(translationValue - DimensionUtils.dp2px(this, 50.0F)).setDuration(0).start();
            } else {
                thumbnailView.animate().translationY(translationValue).setDuration(0).start();
            }
            this.findViewById(R.id.filter_auxiliary_layout).animate().translationY(translationValue).setDuration(0).start();
            this.findViewById(R.id.indicator_layout).setVisibility(View.INVISIBLE);
        }

    }

}
