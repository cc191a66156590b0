package com.zendavo.hdcamera2021.function.main.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.listener.BillingCallback;
import com.zendavo.hdcamera2021.function.main.camera.CameraController;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.sensor.OrientationTracker;
import com.zendavo.hdcamera2021.function.main.filter.core.AppFilter;
import com.zendavo.hdcamera2021.function.main.filter.denoise.NoiseReductionFilter;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.live.AliveJobService;
import com.zendavo.hdcamera2021.function.main.service.NotificationJobService;
import com.zendavo.hdcamera2021.function.main.service.NotificationService;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ModeListAdapter;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.zendavo.hdcamera2021.function.main.ui.module.ColorTemperatureSeekBar;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener,
        View.OnClickListener, View.OnTouchListener,
        BillingCallback,
        FilterChain.FilterChainListener {
    public static float aspectRatio;
    public static float displayScale;
    public static float previewScale;
    public static float surfaceScale;
    public static long frameIntervalMs = 20L;
    public static boolean cameraReady = true;
    public long lastUpdateTime;
    public View contentView;
    SeekBar zoomSeekBar;
    ImageView exposureIconLeft;
    ImageView exposureIconRight;
    public ModeListAdapter hdrAdapter;
    boolean collageActive;
    public boolean burstMode;
    String currentMode;
    public double lastAzimuth;
    FloatingCameraButton floatingCameraButton;
    ImageButton beautyButton;
    ImageButton galleryButton;
    ImageButton stickerButton;
    StickerView stickerView;
    boolean isMediaCodecSupported;
    FilterTypeHelper filterPanel;
    public AnimatorSet animatorSet;
    protected OrientationTracker cameraController;
    protected FilterChain cameraCallback;
    private FrameLayout effectContainer;
    RecyclerView bottomRecycler;
    RecyclerView filterRecycler;
    RecyclerView stickerRecycler;
    RecyclerView effectRecycler;
    RecyclerView modeRecycler;
    ScrollView settingsScrollView;
    TakePhotoButton takePhotoButton;
    ImageButton flashButton;
    ImageButton flashButton2;
    ImageButton fullScreenRatioButton;
    LinearLayout bottomLayout;
    FrameLayout blurLayout;
    FrameLayout beautyLayout;
    int beautyLevel;
    private TimerTask autoTask;
    SeekBar vignetteSeekBar;
    List<String> cameraModeStates;
    CollageIndicatorView collageIndicator;
    boolean isPaused;
    private ObjectAnimator messageAnimator;
    LinearLayout menuLayout;
    private GestureDetector gestureDetector;
    RelativeLayout indicatorLayout2;
    ImageView rearFocus1xView;
    ImageView rearFocus2xView;
    ImageView rearFocus3xView;
    ImageView frontFocus1xView;
    ImageView frontFocus2xView;
    FrameLayout filterLayout;
    public PreviewController cameraController2;
    public ImageButton collageButton;
    ImageButton effectButton;
    ImageButton colorTempButton;
    public MediaStoreHelper settingsHelper;
    public GLRender glRender;
    String flashMode = "flash_off";
    public boolean isCameraBusy = false;
    public boolean isPreviewReady = false;
    public boolean isCameraSwitching = false;
    boolean beautyEnabled = false;
    private volatile int captureState = 0;
    ArrayList<String> effectNames = new ArrayList<>();
    ArrayList<String> stickerNames = new ArrayList<>();

    /**
     * Posts the hint message to the hint handler.
     */
    final class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {}

        @Override
        public final void run() {
            if (hintHandler != null) {
                hintHandler.sendEmptyMessage(274);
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
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask == null) {
                        return;
                    }
                    resetHintTimer(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask == null) {
                        return;
                    }
                    resetHintTimer(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask == null) {
                        return;
                    }
                    resetHintTimer(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    final class HideCaptionTimerTask extends TimerTask {
        private HideCaptionTimerTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask == null) {
                        return;
                    }
                    resetHintTimer(CameraMainActivity.this);
                    hintText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    final class ScheduledRefreshTask extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoTask != null) {
                        CameraMainActivity.this.triggerCapture();
                    }
                }
            });
        }
    }

    /**
     * HANDLE WITH TOUCH EVENTS
     *
     * @param view  view
     * @param event motion event
     * @return is motion event
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    // Marks the 1x focus buttons of both cameras as selected.
    final void selectDefaultFocusButtons() {
        rearFocus1xView.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        rearFocus1xView.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        rearFocus2xView.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        rearFocus2xView.setBackgroundResource(0);
        rearFocus3xView.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        rearFocus3xView.setBackgroundResource(0);
        frontFocus1xView.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        frontFocus1xView.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        frontFocus2xView.setImageResource(R.drawable.ic_front_camera_faous_2x);
        frontFocus2xView.setBackgroundResource(0);
    }

    public final void enableTiltShift() {
        if (isIndicatorReady()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
                    .edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", true);
            editor.apply();
        }
        if (isHdrOn()) {
            updateHdrState();
        }
        if (burstMode) {
            disableBurstMode();
        }
        cameraModeStates.set(7, "tilt_shift_on");
        cameraController2.showZoomIndicator(true);
        resetMenuState();
    }

    public final void disableTiltShift() {
        if (isIndicatorReady()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
                    .edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", false);
            editor.apply();
        }
        cameraModeStates.set(7, "tilt_shift_off");
        cameraController2.showZoomIndicator(false);
        cameraController2.showLineIndicator(false);
    }

    final void disableVignette() {
        cameraModeStates.set(6, "vignette_off");
        glRender.setVignetteEnabled(false);
        vignetteSeekBar.setVisibility(View.GONE);
        hdrAdapter.adapter.notifyChanged();
    }

    public final void enableBurstMode() {
        burstMode = true;

        exitCollageMode();

        if (isHdrOn()) {
            updateHdrState();
        }

        if (isTiltShiftOn()) {
            disableTiltShift();
        }

        if (isTiltLineShift()) {
            disableTiltShift();
        }

        cameraModeStates.set(8, "reduction_on");
        cameraController2.glRenderer.setFilter(new NoiseReductionFilter(CameraApplication.getInstance()));

        resetMenuState();
        if (stickerButton != null) {
            stickerButton.setVisibility(View.INVISIBLE);
        }

        resetEffects();
        beautyLayout.setVisibility(View.INVISIBLE);
    }

    public final void disableBurstMode() {
        burstMode = false;
        cameraModeStates.set(8, "reduction_off");
        cameraController2.glRenderer.setFilter(new AppFilter(CameraApplication.getInstance()));

        if (IndicatorMode.getMode() != 0 && IndicatorMode.getMode() != 1 && stickerButton != null) {
            stickerButton.setVisibility(View.VISIBLE);
        }
    }

    public final void enableFoodMode() {
        int screenHeight;
        MobclickAgent.onEvent(this, "main_click_food");

        resetMenuState();
        isPaused = true;
        boolean enableTorch = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_open_torch_in_food", false);

        CameraController pc = cameraController2.cameraController;
        if (enableTorch) {
            flashButton.setImageResource(R.drawable.ic_food_flash_torch);
            if (pc != null) {
                flashMode = "flash_torch";
                pc.setFlashMode(flashMode);
            }
        } else {
            flashButton.setImageResource(R.drawable.ic_food_flash_off);
            if (pc != null) {
                flashMode = "flash_off";
                pc.setFlashMode(flashMode);
            }
        }

        if (isProModeOn()) {
            resetProMode();
        }
        if (isHdrOn()) {
            updateHdrState();
        }
        if (beautyEnabled) {
            setBeautyLevel(0);  //disable beauty
        }

        if (filterLayout.getVisibility() == View.VISIBLE) {
            hideFilterPanel();
        }
        colorTempButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.INVISIBLE);
        stickerButton.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
        glRender.setFoodMode(true);

        ColorTemperatureSeekBar seekBar = findViewById(R.id.sb_color_temperature);
        int progress = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("preference_color_temperature_value", 75);
        seekBar.setProgress(progress);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstOpen = sp.getBoolean("preference_first_open_color_temperature", true);
        if (isFirstOpen) {
            screenHeight = ScreenUtils.getScreenHeight();
            try {
                Toast firstOpenToast = ToastUtil.makeToast(CameraMainActivity.this, getResources().getString(R.string.first_open_food_mode_tip));
                if (aspectRatio > 1.9) {
                    firstOpenToast.setGravity(Gravity.BOTTOM, 0, Math.round(screenHeight / 3f));
                } else {
                    firstOpenToast.setGravity(Gravity.BOTTOM, 0, Math.round(screenHeight / 3.6f));
                }
                firstOpenToast.show();
            } catch (Exception e) {
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("preference_first_open_color_temperature", false);
            editor.apply();
        }
    }

    public final void disableFoodMode() {
        try {
            CameraController pc = cameraController2.cameraController;
            flashMode = "flash_off";
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("preference_open_torch_in_food", false).apply();
            pc.setFlashMode(flashMode);
            resetColorTempButton();
            isPaused = false;

            applyFlashPreference();
            applyFlashPreference();

            colorTempButton.setVisibility(View.INVISIBLE);
            if (IndicatorMode.getMode() != 1) {
                beautyButton.setVisibility(View.VISIBLE);
                stickerButton.setVisibility(View.VISIBLE);
            } else {
                beautyButton.setVisibility(View.INVISIBLE);
                stickerButton.setVisibility(View.INVISIBLE);
            }

            if (cameraModeStates.get(12).equals("night_on")) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            glRender.setFoodMode(false);
            if (isTiltShiftOn()) {
                disableTiltShift();
            } else if (isTiltLineShift()) {
                disableTiltShift();
            }

            if (IndicatorMode.getMode() == 0 && glRender.frontCamera) {
                beautyButton.setVisibility(View.VISIBLE);
                colorTempButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception exception) {
        }
    }

    public final void resetColorTempButton() {
        colorTempButton.setSelected(false);
        colorTempButton.setImageResource(R.drawable.selector_color_temperature);
        ((ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature))
                .setVisibility(View.INVISIBLE);
    }

    final void restoreFlashButton() {
        if (flashButton != null) {
            flashButton.setClickable(true);
        }
        applyFlashPreference();
    }

    final void exitCollageMode() {
        if (collageActive) {
            hideCollageMenu();
            galleryButton.setVisibility(View.INVISIBLE);
            restoreFlashButton();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // 检查相机权限
            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                requestCameraPermissions();
                return;
            }
            if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestCameraPermissions();
            }
        } catch (Exception e) {
            try {
                ToastUtil.makeToast(this
                        , R.string.camera_permission_denied_forever_message).show();
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= 21) {
                        AliveJobService.scheduleJob(CameraMainActivity.this);
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("preference_notification_push", true)) {
                            NotificationJobService.scheduleJob(CameraMainActivity.this);
                        }
                    } else {
                        if (!isServiceRunning(CameraMainActivity.this, "com.zendavo.hdcamera2021.function.main.service.NotificationService")) {
                            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("preference_notification_push", true)) {
                                NotificationService.startNotificationService(CameraMainActivity.this);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 3 * 1000);
        settingsHelper = new MediaStoreHelper(this);
        try {
            List<String> arLabels = new ArrayList<>();
            List<FilterType> filterTypes = filterPanel.filterList;
            if (stickerNames == null || stickerNames.size() <= 0) {

            } else {
                FilterTypeHelper.favoriteNames.clear();
                FilterTypeHelper.favoriteNames = stickerNames;
                FilterTypeHelper.favoriteCount = stickerNames.size();
            }
            if (effectNames == null || effectNames.size() <= 0) {

            } else {
                for (int ei = 0; ei < effectNames.size(); ei++) {
                    filterTypes.add(2, FilterType.valueOf(effectNames.get(ei)));
                }
            }
            filterPanel.filterList = filterTypes;
            filterPanel.adapter.notifyChanged();
        } catch (Exception e) {

        }
    }

    final void resetMenuState() {
        if (collageActive) {
            collageIndicator.setVisibility(View.VISIBLE);
        }
        if (cameraModeStates.get(12).equals("night_on")) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.rl_more).setVisibility(View.GONE);
        collageButton.setSelected(false);
        collageButton.setImageResource(R.drawable.ic_more);
    }

    final void hideMenuLayout() {
        if (menuLayout != null) {
            if (menuLayout.getVisibility() == View.VISIBLE) {
                menuLayout.setVisibility(View.GONE);
            }
        }
    }

    private void disableMoreButton() {
        if (collageButton.isSelected()) {
            resetMenuState();
        }
        hideMenuLayout();
        collageButton.setClickable(false);
        collageButton.setImageResource(R.drawable.ic_more_useless);
    }

    final void enableMoreButton() {
        collageButton.setClickable(true);
        collageButton.setImageResource(R.drawable.ic_more);
    }

    final void resetExposureLock() {
        if (effectButton.isSelected()) {
            unlockExposure();
        }
        CameraController.CameraCapabilities capabilities
                = cameraController2.cameraController.getCameraCapabilities();
        if (capabilities != null) {
            zoomSeekBar.setProgress(-capabilities.minExposure);
        } else {
            try {
                ToastUtil.makeToast(this, getResources().getString(R.string.error)).show();
            } catch (Exception e) {
            }
        }
        flashButton2.setSelected(false);
        flashButton2.setImageResource(R.drawable.ic_flash_off);
        zoomSeekBar.setVisibility(View.INVISIBLE);
        effectButton.setVisibility(View.INVISIBLE);
        exposureIconLeft.setVisibility(View.INVISIBLE);
        exposureIconRight.setVisibility(View.INVISIBLE);
        indicatorLayout2.setVisibility(View.VISIBLE);
    }

    final void updateHdrState() {
        if (isCameraBusy) {
            if (cameraModeStates != null) {
                cameraModeStates.set(1, "hdr_useless");
            }
        } else if (supportsCameraFeature()) {
            if (cameraModeStates != null) {
                cameraModeStates.set(1, "hdr_off");
            }
        } else {
            if (cameraModeStates != null) {
                cameraModeStates.set(1, "hdr_useless");
            }
        }
        if (hdrAdapter != null) {
            hdrAdapter.adapter.notifyChanged();
        }
    }

    public final void unlockExposure() {
        effectButton.setImageResource(R.drawable.exposure_unlocked);
        effectButton.setSelected(false);
        if (glRender.frontCamera) {

        } else {
            effectButton.setVisibility(View.INVISIBLE);
        }

        zoomSeekBar.setVisibility(View.VISIBLE);
        exposureIconLeft.setVisibility(View.VISIBLE);
        exposureIconRight.setVisibility(View.VISIBLE);
        cameraController2.toggleExposureLock();
    }

    public final void showMessage(String msg) {
        final TextView messageView = findViewById(R.id.show_message);
        messageView.setTextSize(18.0F);
        messageView.setText(msg);
        if (messageAnimator != null) {
            messageAnimator.cancel();
        }
        messageView.setVisibility(View.VISIBLE);
        messageAnimator = ObjectAnimator.ofFloat(messageView, "alpha", new float[]{1.0F, 1.0F, 0.0F});
        messageAnimator.setDuration(3000L);
        messageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                messageView.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        });
        messageAnimator.start();
    }

    final void stopVideoRecordingUi() {
        if (isPreviewReady) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("end_record_video"));
            glRender.stopVideoRecording();
            isPreviewReady = false;
            if (aspectRatio > 1.8) {
                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            floatingCameraButton.setImageResource(R.drawable.ic_record);
            enableMoreButton();
        }
    }

    final void onCaptureRequested() {
        if (FormatUtils.checkKey(com.blankj.utilcode.util.b.a())) {
            return;
        }
        if (!cameraReady) {
            return;
        }
        if (frameIntervalMs < 10L) {
            try {
                ToastUtil.makeToast(CameraMainActivity.this, "Not enough storage").show();
            } catch (Exception e) {
            }
            return;
        }

        if (isPendingTimerActive()) {
            cancelPendingTimer();
            try {
                ToastUtil.makeToast(CameraMainActivity.this, getResources().getString(R.string.cancelled_timer)).show();
            } catch (Exception e) {
            }
            return;
        }
        // Modes 4 and 5 need the audio permission before capturing.
        if (IndicatorMode.getMode() != 4 && IndicatorMode.getMode() != 5
                || PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            if (!isPreviewReady && !CameraApplication.isCapturing) {
                long timerDelay = readTimerDelay();
                if (timerDelay != 0L) {
                    captureState = 1;
                    lastUpdateTime = System.currentTimeMillis() + timerDelay;
                    scheduler.schedule(autoTask = new ScheduledRefreshTask(), timerDelay);
                    return;
                }
            }
            triggerCapture();
            return;
        }
        requestMicrophonePermission();
    }
}
