package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.toast.ToastUtil;
import com.blankj.utilcode.util.PermissionUtils;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.BillingManager;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter;
import com.zendavo.hdcamera2021.function.main.download.EffectItem;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.sensor.OrientationTracker;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.CameraState;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ModeListAdapter;
import com.zendavo.hdcamera2021.function.main.ui.module.CircleProgressBar;
import com.zendavo.hdcamera2021.function.main.util.CameraPermissionCancelListener;
import com.zendavo.hdcamera2021.function.main.util.CameraPermissionOkListener;
import com.zendavo.hdcamera2021.function.main.util.LocationPermissionCancelListener;
import com.zendavo.hdcamera2021.function.main.util.LocationPermissionOkListener;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.zendavo.hdcamera2021.function.main.util.MicrophonePermissionCancelListener;
import com.zendavo.hdcamera2021.function.main.util.MicrophonePermissionOkListener;
import com.zendavo.hdcamera2021.function.main.util.RegionUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity
        implements SensorEventListener,
        View.OnClickListener,
        View.OnTouchListener,
        BillingManager.BillingCallback,
        FilterChain.FilterChainListener {

    public static float displayScale;
    public static float previewScale;
    public static float previewOffsetX;
    public static float previewOffsetY;
    public static boolean isCapturing;
    public static CameraMainActivity instance;
    public static long frameIntervalMs = 20L;
    public static boolean isSaving;
    public static boolean isTimerActive;

    SeekBar zoomSeekBar;
    ImageView exposureIconLeft;
    ImageView exposureIconRight;
    public ModeListAdapter hdrAdapter;
    public boolean burstMode;
    public double azimuth;
    public double lastAzimuth;
    ImageButton filterButton;
    ImageButton stickerButton;
    StickerView stickerView;
    boolean toolbarButtonActive;
    private TextView countdownLabel;
    RelativeLayout bottomBar;
    private LinearLayout bottomBarLayout;
    FilterAdapter filterPanel;
    EffectAdapter localEffectAdapter;
    public AnimatorSet animatorSet;
    protected OrientationTracker cameraController;
    private FrameLayout effectContainer;
    RecyclerView filterList;
    ScrollView settingsScrollView;
    ImageButton flashButton;
    FrameLayout bottomPanel;
    FrameLayout blurLayout;
    ImageButton beautyResetButton;
    int toneLevel;
    boolean useCamera2;
    LinearLayout leftPanelLayout;
    LinearLayout horizontalScrollViewLayout;
    List<String> cameraModeStates;
    long lastActivityTime;
    private Timer hideTimer;
    CircleProgressBar progressBar;
    private int progressCount;
    private TextView hintLabel;
    FrameLayout maskView;
    private double pitchAngle;
    private boolean hasValidTilt;
    private double rollAngle;
    String currentFilterName;
    FilterType currentFilterType;
    public PreviewController previewController;
    public ImageButton switchCameraButton;
    public MainUiLayout cameraOrientationHelper;
    public FrameLayout cameraContainer;
    public MediaStoreHelper settingsHelper;
    public GLRender glRender;
    EffectItem selectedEffect = null;
    String flashMode = "flash_off";
    String frontFlashModeOff = "front_flash_off";
    public boolean isCameraBusy = false;
    public boolean isBeautyMode = false;
    public boolean controlsHidden = false;
    boolean filterActive = false;
    boolean beautyEnabled = false;
    private final float[] gravityValues = new float[3];

    final class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.hintHandler != null) {
                CameraMainActivity.this.hintHandler.sendEmptyMessage(274);
            }

        }
    }

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final int getCount() {
            return this.views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView(this.views.get(position));
        }
    }

    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.resetHintState(CameraMainActivity.this);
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
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.resetHintState(CameraMainActivity.this);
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
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.resetHintState(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    }

    final class ScheduledRefreshTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoTask != null) {
                        CameraMainActivity.this.triggerCapture();
                    }

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && 3 == requestCode) {
            if (FilterAdapter.favoriteNames.size() > 0) {
                FilterAdapter.favoriteNames.clear();
                FilterAdapter.favoriteTypeNames.clear();
                FilterAdapter.favoriteCount = 0;
            }
            String stringExtra = data.getStringExtra("apply_filter");
            int groupStart = filterPanel.getGroupStart(stringExtra);
            filterPanel.reloadFilters();
            filterPanel.setSelectedPosition(groupStart);
            filterPanel.a_4.a();
            filterList.b_(groupStart);
            // filter names are looked up 95 positions before the adapter position
            glRender.setFilter(filterPanel.getFilterName(groupStart - 95), filterPanel.getFilterType(groupStart));
            currentFilterName = filterPanel.getFilterName(groupStart - 95);
            currentFilterType = filterPanel.getFilterType(groupStart);
            filterActive = true;
            bottomPanel.setVisibility(View.VISIBLE);
            blurLayout.setVisibility(View.INVISIBLE);
            filterButton.setImageResource(R.drawable.selector_filter_slt);
            beautyResetButton.setVisibility(View.VISIBLE);
            disableHdr();
        }
    }

    final void requestCameraPermissions() {
        try {
            PermissionUtils utils = PermissionUtils.b("android.permission-group.CAMERA",
                    "android.permission-group.STORAGE");
            utils.a_4 = new PermissionUtils.b() {
                @Override
                public final void a(PermissionUtils.b.a request) {
                    request.a();
                }
            };
            utils.b = new PermissionUtils.a() {
                @Override
                public final void a(List<String> list) {
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a.a();

                        if (activity != null) {
                            new android.support.v7.app.a.a_2(activity)
                                    .a()
                                    .a(R.string.camera_permission_denied_forever_message)
                                    .a(android.R.string.ok, new CameraPermissionOkListener())
                                    .b(android.R.string.cancel, new CameraPermissionCancelListener(activity))
                                    .b()
                                    .c()
                                    .show();
                        }
                        return;
                    }
                    try {
                        CameraMainActivity.this.finish();
                    } catch (Exception e) {
                    }
                }
            };
            utils.c = new PermissionUtils.d() {
                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            utils.d();
        } catch (Exception ex) {
            try {
                ToastUtil.makeText(this, R.string.camera_permission_denied_forever_message).show();
            } catch (Exception e) {
            }
        }
    }

    final void requestMicrophonePermission() {
        try {
            PermissionUtils utils = PermissionUtils.b("android.permission-group.MICROPHONE");
            utils.a_4 = new PermissionUtils.b() {
                @Override
                public final void a(PermissionUtils.b.a request) {
                    request.a();
                }
            };
            utils.b = new PermissionUtils.a() {
                @Override
                public final void a(List<String> list) {
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a.a();

                        if (activity != null) {
                            new android.support.v7.app.a.a_2(activity)
                                    .a()
                                    .a(R.string.microphone_permission_denied_forever_message)
                                    .a(android.R.string.ok, new MicrophonePermissionOkListener())
                                    .b(android.R.string.cancel, new MicrophonePermissionCancelListener())
                                    .b()
                                    .c()
                                    .show();
                        }
                    }
                }
            };
            utils.c = new PermissionUtils.d() {
                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            utils.d();
        } catch (Exception ex) {
            try {
                ToastUtil.makeText(this, R.string.microphone_permission_denied_forever_message).show();
            } catch (Exception e) {
            }
        }
    }

    public static void requestLocationPermission() {
        try {
            PermissionUtils utils = PermissionUtils.b("android.permission-group.LOCATION");
            utils.a_4 = new PermissionUtils.b() {
                @Override
                public final void a(PermissionUtils.b.a request) {
                    request.a();
                }
            };
            utils.b = new PermissionUtils.a() {
                @Override
                public final void a(List<String> list) {
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a.a();

                        if (activity != null) {
                            new android.support.v7.app.a.a_2(activity)
                                    .a()
                                    .a(R.string.location_permission_denied_forever_message)
                                    .a(android.R.string.ok, new LocationPermissionOkListener())
                                    .b(android.R.string.cancel, new LocationPermissionCancelListener())
                                    .b()
                                    .c()
                                    .show();
                        }
                    }
                }
            };
            utils.c = new PermissionUtils.d() {
                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            utils.d();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == 10) {
            System.gc();
        } else if (level == 15) {
            System.gc();
        }

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (timerHandler != null) {
            timerHandler.removeMessages(273);
        }

        lastActivityTime = System.currentTimeMillis();
    }

    final void cancelTimers() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if (hintHandler != null) {
            hintHandler.removeMessages(274);
        }

    }

    final void resetProgressBar() {
        progressCount = 0;
        if (progressBar != null) {
            progressBar.animate().scaleX(1.0F).scaleY(1.0F).setDuration(0L).start();
            progressBar.setProgress(0);
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    final void hideHintLabel() {
        if (hintLabel != null) {
            hintLabel.setVisibility(View.GONE);
        }

    }

    private int readSystemBrightness() {
        ContentResolver contentResolver = getContentResolver();
        int brightness = 0;

        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
        }

        return brightness;
    }

    private void setMaxBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = 1.0F;
        window.setAttributes(lp);
    }

    private void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0F;
        window.setAttributes(lp);
    }

    public final boolean isSeekBarVisible() {
        return zoomSeekBar != null ? zoomSeekBar.getVisibility() == 0 : false;
    }

    public final void hideOverlays() {
        if (zoomSeekBar != null) {
            zoomSeekBar.setVisibility(View.INVISIBLE);
        }

        if (exposureIconLeft != null) {
            exposureIconLeft.setVisibility(View.INVISIBLE);
        }

        if (exposureIconRight != null) {
            exposureIconRight.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }

        // low-pass filter on the sensor values
        for (int i = 0; i < 3; i++) {
            gravityValues[i] = gravityValues[i] * 0.8F + event.values[i] * 0.19999999F;
        }

        double gx = gravityValues[0];
        double gy = gravityValues[1];
        double gz = gravityValues[2];
        double magnitude = Math.sqrt(gx * gx + gy * gy + gz * gz);
        if (magnitude > 1e-08) {
            pitchAngle = Math.asin(-gz / magnitude) * 180.0D / 3.141592653589793D;
            // the roll is only meaningful while the device is not tilted too far
            if (!(Math.abs(pitchAngle) > 70.0D)) {
                hasValidTilt = true;
                rollAngle = Math.atan2(-gx, gy) * 180.0D / 3.141592653589793D;
                if (rollAngle < -0.0D) {
                    rollAngle += 360.0D;
                }
                if (hasValidTilt) {
                    azimuth = rollAngle;
                    lastAzimuth = azimuth;
                    azimuth = azimuth - cameraOrientationHelper.orientationOffset;
                    if (azimuth < -180.0D) {
                        azimuth += 360.0D;
                        return;
                    }
                    if (azimuth > 180.0D) {
                        azimuth -= 360.0D;
                    }
                }
                return;
            }
        }
        hasValidTilt = false;
    }

    public static CameraMainActivity getInstance() {
        return instance;
    }

    @Override
    public final void onPurchasesUpdated(List<com.android.billingclient.api.g> purchases) {

        if (purchases != null) {
            if (purchases.size() > 0) {
                for (int i = 0; i < purchases.size(); i++) {
                    com.android.billingclient.api.g purchase = purchases.get(i);
                    if (TextUtils.equals(purchase.a(), "com.galaxyx.vip.yearly")) {
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_prime_month", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                        if (filterPanel != null) {
                            filterPanel.a_4.a();
                        }
                        if (localEffectAdapter != null) {
                            localEffectAdapter.a_4.a();
                        }
                    } else if (TextUtils.equals(purchase.a(), "com.galaxyx.vip.onetimepay")) {
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_remove_ad", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                        if (filterPanel != null) {
                            filterPanel.a_4.a();
                        }
                        if (localEffectAdapter != null) {
                            localEffectAdapter.a_4.a();
                        }
                    }
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", false).apply();
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", false).apply();
        }
    }

    static void prepareCameraPreview(CameraMainActivity activity) {
        isSaving = false;
        isTimerActive = false;
        if (activity.switchCameraButton != null) {
            activity.switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
        }
        if (CameraState.getCurrentCameraId() == 0) {
            try {
                if (activity.glRender.isFlashOn) {
                    activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                }
            } catch (Exception e) {
            }
        }
        // the save folder is created once, on the first start
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_create_folder", true)) {
            File file = new File(MediaStoreHelper.getSaveFolder(activity.settingsHelper.getSaveFolderName()).getAbsolutePath());
            if (!file.exists()) {
                file.mkdirs();
            }
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_create_folder", false)
                    .apply();
        }
        activity.resetTopMenu();
        ((RelativeLayout) activity.findViewById(R.id.pro_mode)).animate().alpha(0.0F)
                .setDuration(0L).start();
        activity.horizontalScrollViewLayout.animate().alpha(0.0F).setDuration(0L).start();
        activity.leftPanelLayout.animate().alpha(0.0F).setDuration(0L).start();
        if (activity.maskView == null) {
            activity.maskView = (FrameLayout) activity.findViewById(R.id.mask_view);
        }
        activity.glRender.setCameraCallback(new CameraOpenCallback(activity));
    }

    static void initCountryCode() {
        try {
            String country = Locale.getDefault().getCountry();
            if (country != null) {
                RegionUtil.countryCode = country;
                if (country.equals("CN")) {
                    RegionUtil.isChina = true;
                    return;
                }
                RegionUtil.isChina = false;
                return;
            }
            RegionUtil.countryCode = "CN";
        } catch (Exception e) {
        }
    }

    static void reportCamera2Support(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (defaultSharedPreferences.getBoolean("preference_send_support_camera_api_info", true)) {
            boolean camera2Supported = activity.isCamera2Supported();
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            if (camera2Supported) {
                MobclickAgent.onEvent(activity, "is_support_camera2_para", "yes");
            } else {
                MobclickAgent.onEvent(activity, "is_support_camera2_para", "no");
            }
            editor.putBoolean("preference_send_support_camera_api_info", false);
            editor.apply();
        }
    }

    static void toggleHdr(CameraMainActivity activity) {
        if (!activity.isCameraBusy && activity.isHdrSupported() && CameraState.getCurrentCameraId() != 0) {
            if (activity.cameraModeStates.get(1).equals("hdr_off")) {
                // HDR cannot run together with the other modes, so they are switched off first
                activity.closeModePanels();
                if (activity.isPortraitModeOn()) {
                    activity.exitPortraitMode();
                }
                if (activity.isNightModeOn() && CameraState.getCurrentCameraId() != 0) {
                    activity.exitNightMode();
                }
                if (activity.isLowLightModeOn() && CameraState.getCurrentCameraId() != 0) {
                    activity.exitNightMode();
                }
                if (activity.burstMode) {
                    activity.stopBurstMode();
                }
                if (isTimeLapseOn() && CameraState.getCurrentCameraId() != 0) {
                    activity.exitTimeLapse();
                }
                activity.closeSettingsPanel();
                if (activity.beautyEnabled) {
                    activity.setBeautyLevel(0);
                }
                if (activity.toneLevel != 0) {
                    activity.glRender.setToneLevel(0);
                    activity.toneLevel = 0;
                }
                if (activity.isBeautyMode) {
                    activity.exitBeautyMode();
                }
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                if (defaultSharedPreferences.getBoolean("preference_first_use_hdr", true)) {
                    android.support.v7.app.a.a_2 builder = new android.support.v7.app.a.a_2(activity);
                    builder.a(activity.getResources().getString(R.string.hdr_dialog_title));
                    builder.b(activity.getResources().getString(R.string.hdr_dialog_message));
                    builder.c(activity.getResources().getString(R.string.hdr_dialog_positive));
                    android.support.v7.app.a dialog = builder.c();
                    dialog.setOnShowListener(new HdrDialogShowListener(activity, dialog));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    try {
                        dialog.show();
                    } catch (Exception e) {
                    }
                    SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                    editor.putBoolean("preference_first_use_hdr", false);
                    editor.apply();
                }
                MobclickAgent.onEvent(activity, "main_click_hdr");
                activity.cameraModeStates.set(1, "hdr_on");
                activity.hdrAdapter.a_4.a();
                return;
            }
            activity.disableHdr();
            return;
        }
        if (CameraState.getCurrentCameraId() != 0 && !activity.isCameraBusy) {
            try {
                ToastUtil.makeText(activity,
                        activity.getResources().getString(R.string.not_support_hdr)).show();
            } catch (Exception e) {
            }
            if (activity.previewController != null) {
                MobclickAgent.onEvent(activity, "hdr_error_para",
                        Build.VERSION.SDK_INT + "," + activity.useCamera2 + "," + activity.previewController.hardwareLevel);
            }
        }
    }
}
