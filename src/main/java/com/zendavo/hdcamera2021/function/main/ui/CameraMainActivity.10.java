package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import com.base.common.ad.PromoManager;
import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.lzy.okgo.OkGo;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.BillingManager;
import com.zendavo.hdcamera2021.function.main.camera.CameraHelper;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.download.BeautyItem;
import com.zendavo.hdcamera2021.function.main.download.EffectItem;
import com.zendavo.hdcamera2021.function.main.download.ResourceItem;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.sensor.OrientationTracker;
import com.zendavo.hdcamera2021.function.main.effect.session.state.holder.SessionStore;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.GLRootView;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorScroller;
import com.zendavo.hdcamera2021.function.main.live.CameraOnePixelActivity;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.render.CameraModeController;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.calrito.ad.AdManager;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.Call;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener,
        View.OnTouchListener, BillingManager.BillingCallback,
        FilterChain.FilterChainListener {
    public static float aspectRatio;
    public static float displayScale;
    public static float previewScale;
    public static float previewOffsetX;
    public static float previewOffsetY;
    public static boolean isTimerRunning;
    public static CameraMainActivity instance;
    CameraModeController cameraEffectHelper;
    String currentFilterName;
    FilterType currentFilterType;
    boolean isFirstRun;
    boolean isPaused;
    int selectedMode;
    int selectedSubMode;
    Handler backgroundHandler;
    Handler handlerSecond;
    public GLRootView glRootView;
    public GLRender glRender;
    public PreviewController cameraController2;
    protected OrientationTracker cameraController;
    protected FilterChain cameraCallback;
    FrameLayout bottomPanel;
    public ImageButton captureButton;
    EffectItem activeCapture = null;
    ResourceItem effectDescriptor = null;
    BeautyItem effectConfig = null;
    EffectItem effectParamsBackup = null;
    String flashMode = "flash_off";
    boolean filterActive = false;
    ImageButton flashButton;
    ImageButton beautyResetButton;
    FrameLayout blurLayout;
    StickerView stickerView;
    FrameLayout maskView;
    ImageButton filterButton;
    RecyclerView filterList;
    FilterAdapter filterPanel;
    ScrollView settingsScrollView;
    AnimatorSet animatorFlashIn;
    AnimatorSet animatorFlashOut;
    AnimatorSet animatorShutter;
    AnimatorSet animatorFocus;
    private AnimatorSet animatorHint;
    private AnimatorSet animatorIndicator;
    private SensorManager sensorManager;
    private BillingManager billingManager;
    private double lastX = 0.0;
    private double lastY = 0.0;
    private AnimatorSet animatorZoom;
    private AnimatorSet animatorTip;
    Handler countdownHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                return;
            }
            countdownHandler.post(countdownRunnable);
        }
    };
    int cameraFacing = 1;
    boolean beautySmoothSelected = true;
    boolean beautyToneSelected = false;
    boolean beautyFaceSelected = false;
    boolean beautyEyeSelected = false;

    final void cancelAnimators() {
        if (animatorFlashIn != null) {
            animatorFlashIn.cancel();
        }
        if (animatorFlashOut != null) {
            animatorFlashOut.cancel();
        }
        if (animatorShutter != null) {
            animatorShutter.cancel();
        }
        if (animatorFocus != null) {
            animatorFocus.cancel();
        }
        if (animatorZoom != null) {
            animatorZoom.cancel();
        }
        if (animatorHint != null) {
            animatorHint.cancel();
        }
        if (animatorTip != null) {
            animatorTip.cancel();
        }
        if (animatorIndicator != null) {
            animatorIndicator.cancel();
        }
    }

    private void showMessageDialog(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    ToastUtil.makeText(CameraMainActivity.this, message).show();
                } catch (Exception localException) {
                }
            }
        });
    }

    private void applyFilterItem(final EffectItem filterItem) {
        if (!filterItem.name.equals("none")) {
            activeCapture = filterItem;
        }
        effectDescriptor = null;
        effectConfig = null;
        FilterChain chain = createFilterChain(filterItem.kind, EffectPaths.getLocalEffectDir() + "/" + filterItem.folder);
        chain.setListener(CameraMainActivity.this);
        if (cameraEffectHelper != null) {
            cameraCallback = chain;
            cameraCallback.setOrientation(cameraController.getOrientation());
            cameraEffectHelper.setFilterChain(cameraCallback);
        }
        if (cameraFacing > 5) {
            cameraFacing = 5;
        }
        if (cameraEffectHelper != null && cameraEffectHelper.renderer != null) {
            cameraEffectHelper.renderer.setEffectLevel(cameraFacing);
        }
    }

    private void applyEffectItem(final BeautyItem beautyItem) {
        effectConfig = beautyItem;
        activeCapture = null;
        effectDescriptor = null;
        effectParamsBackup = null;
        FilterChain chain = createFilterChain(beautyItem.kind, EffectPaths.getLocalEffectDir() + "/" + beautyItem.folder);
        chain.setListener(CameraMainActivity.this);
        if (cameraEffectHelper != null) {
            cameraCallback = chain;
            cameraCallback.setOrientation(cameraController.getOrientation());
            cameraEffectHelper.setFilterChain(cameraCallback);
        }
        if (cameraFacing > 5) {
            cameraFacing = 5;
        }
        if (cameraEffectHelper != null && cameraEffectHelper.renderer != null) {
            cameraEffectHelper.renderer.setEffectLevel(cameraFacing);
        }
    }

    private void applyOverlayItem(final ResourceItem resourceItem) {
        effectDescriptor = resourceItem;
        activeCapture = null;
        effectConfig = null;
        effectParamsBackup = null;
        FilterChain chain = createFilterChain(resourceItem.kind, EffectPaths.getOnlineEffectDir() + "/" + resourceItem.folder);
        chain.setListener(CameraMainActivity.this);
        if (cameraEffectHelper != null) {
            cameraCallback = chain;
            cameraCallback.setOrientation(cameraController.getOrientation());
            cameraEffectHelper.setFilterChain(cameraCallback);
        }
        if (cameraFacing > 5) {
            cameraFacing = 5;
        }
        if (cameraEffectHelper != null && cameraEffectHelper.renderer != null) {
            cameraEffectHelper.renderer.setEffectLevel(cameraFacing);
        }
    }

    final class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {
        }

        HandlerMessageTask(byte s) {
            this();
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.hintHandler != null) {
                CameraMainActivity.this.hintHandler.sendEmptyMessage(274);
            }
        }
    }

    final class ProgressMessageTask extends TimerTask {
        private ProgressMessageTask() {
        }

        ProgressMessageTask(byte s) {
            this();
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.progressHandler != null) {
                CameraMainActivity.this.progressHandler.sendEmptyMessage(273);
            }
        }
    }

    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {
        }

        DismissLabelTask(byte s) {
            this();
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.access$1000(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
                    }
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
                    if (CameraMainActivity.this.autoTask != null) {
                        CameraMainActivity.this.triggerCapture();
                    }
                }
            });
        }
    }

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            container.addView(v);
            return v;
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

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        final Dialog dialog;
        super.onWindowFocusChanged(hasFocus);
        try {
            com.blankj.utilcode.util.a.a(CameraOnePixelActivity.class);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_onepixel_activity"));
            getWindow().getDecorView().postDelayed(new Runnable() {
                public final void run() {
                    com.blankj.utilcode.util.a.a(CameraOnePixelActivity.class);
                    LocalBroadcastManager.getInstance(CameraMainActivity.this).sendBroadcast(new Intent("finish_onepixel_activity"));
                }
            }, 1500L);
        } catch (Exception localException)
        {
        }
        if (hasFocus) {
            String permissionDialogKey = "show_permission_dialog";
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(permissionDialogKey, true)) {
                boolean windowFocus = this.hasWindowFocus();
                if (windowFocus) {
                    View permRateView;

                    boolean showStyle2 = false;
                    if (aspectRatio > 1.9)
                    {
                        showStyle2 = true;
                    }

                    if (showStyle2) {
                        permRateView = View.inflate(this, R.layout.dialog_permission_s8, null);
                    } else {
                        permRateView = View.inflate(this, R.layout.dialog_permission, null);
                    }

                    TextView bnt = (TextView) permRateView
                            .findViewById(R.id.permission_accept);
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(1);
                    dialog.getWindow().setFlags(1024, 1024);
                    dialog.setContentView(permRateView);
                    dialog.getWindow().setBackgroundDrawableResource(17170445);
                    View titleDivider = dialog.findViewById(this.getResources().getIdentifier("android:id/titleDivider", null, null));
                    // If the title divider is found then set the color to transparent.
                    if (titleDivider != null) {
                        titleDivider.setBackgroundColor(0);
                    }
                    bnt.setOnClickListener(new CameraMainActivity$117(this, dialog));
                    bnt.setOnTouchListener(new CameraMainActivity$128(this, bnt));
                    try {
                        dialog.show();
                        android.view.WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
                        localLayoutParams.width = -1;
                        localLayoutParams.height = -1;
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(localLayoutParams);
                    } catch (Exception ex)
                    {
                    }

                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(permissionDialogKey, false).apply();
            } else {
                this.requestCameraPermissions();
            }
            getWindow().getDecorView().postDelayed(new Runnable() {
                public final void run() {
                    ScreenUtils.adaptEnabled = ScreenUtils.hasNavigationBarView(CameraMainActivity.this);
                    if (maskView != null) {
                        // The rear camera opens faster, so the mask is hidden sooner.
                        int hideDelay = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera") ? 250 : 750;
                        maskView.postDelayed(new Runnable() {
                            public final void run() {
                                maskView.setVisibility(8);
                            }
                        }, hideDelay);
                    }
                    if (ScreenUtils.adaptEnabled && Build.VERSION.SDK_INT >= 21) {
                        com.blankj.utilcode.util.c.a(CameraMainActivity.this, CameraMainActivity.this.getResources().getColor(R.color.primary_background));
                    }
                    if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("open_camera_filter", false)) {
                        if (filterButton != null) {
                            filterButton.performClick();
                        }
                        if (FilterAdapter.favoriteNames.size() > 0) {
                            FilterAdapter.favoriteNames.clear();
                            FilterAdapter.favoriteTypeNames.clear();
                            FilterAdapter.favoriteCount = 0;
                        }
                        int position = filterPanel.getGroupStart(FilterShopActivity.selectedFilterName);
                        FilterShopActivity.selectedFilterName = "";
                        filterPanel.reloadFilters();
                        filterPanel.setSelectedPosition(position);
                        filterPanel.itemAdapter.refresh();
                        filterList.b_(position);
                        glRender.setFilter(filterPanel.getFilterName(position - 95), filterPanel.getFilterType(position));
                        currentFilterName = filterPanel.getFilterName(position - 95);
                        currentFilterType = filterPanel.getFilterType(position);
                        filterActive = true;
                        bottomPanel.setVisibility(0);
                        blurLayout.setVisibility(4);
                        filterButton.setImageResource(R.drawable.selector_filter_slt);
                        beautyResetButton.setVisibility(0);
                        updateFilterState();
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("open_camera_filter", false).apply();
                    }
                    if (!PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                        CameraMainActivity.access$33200(CameraMainActivity.this);
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("prime_is_click_btn_to_rate", false)) {
                            long pasttime = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getLong("prime_click_btn_to_rate_time", 0L)) / 1000;
                            if (pasttime > 300) {
                                MobclickAgent.onEvent(CameraMainActivity.this, "new_rating_free_prime_click_rate_sec_p", "301");
                            } else {
                                MobclickAgent.onEvent(CameraMainActivity.this, "new_rating_free_prime_click_rate_sec_p", String.valueOf(pasttime));
                            }
                            if (pasttime > 10) {
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
                            }
                            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("prime_is_click_btn_to_rate", false).apply();
                        }
                    }
                }
            }, 200L);
        }
    }

    final void applyFlashPreference() {
        try {
            if (isPaused) {
                return;
            }
            flashMode = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_flash", "flash_off");
            if (cameraController2 != null && cameraController2.isFlashModeSupported(flashMode)) {
                final Map<String, Integer> iconMap = getFlashIcons();
                if (this.flashButton != null) {
                    flashButton.setImageResource(iconMap.get(flashMode));
                }
                getWindow().getDecorView().postDelayed(new Runnable() {
                    public final void run() {
                        if (cameraController2 != null && cameraController2.isFlashModeSupported(flashMode)) {
                            CameraHelper cameraHelper = CameraMainActivity.this.cameraController2.cameraHelper;
                            if (cameraHelper != null) {
                                cameraHelper.setFlashMode(flashMode);
                            }
                        }
                    }
                }, 700L);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.actionReceiver);
        }

        if (this.cameraController2 != null) {
            GLRender gLRenderer = this.cameraController2.renderer;
            if (gLRenderer.recorder != null && gLRenderer.recorder.recording) {
                gLRenderer.recorder.stop();
            }
            this.cameraController2.stopCamera();
            PreviewController controller = this.cameraController2;
            if (controller.cameraHelper != null) {
                CameraHelper cameraManager = controller.cameraHelper;
                if (cameraManager.previewCallback != null) {
                    cameraManager.previewCallback = null;
                }
                if (cameraManager.pictureCallback != null) {
                    cameraManager.pictureCallback = null;
                }
                if (cameraManager.autoFocusHelper != null) {
                    cameraManager.autoFocusHelper.release();
                }
                if (cameraManager.cameraListener != null) {
                    cameraManager.cameraListener = null;
                }
                if (cameraManager.shutterCallback != null) {
                    cameraManager.shutterCallback = null;
                }
                if (cameraManager.errorCallback != null) {
                    cameraManager.errorCallback = null;
                }
                if (cameraManager.rawCallback != null) {
                    cameraManager.rawCallback = null;
                }
                if (cameraManager.camera != null) {
                    cameraManager.camera.setFaceDetectionListener(null);
                }
                CameraHelper.previewWidth = 0;
                CameraHelper.previewHeight = 0;
            }
            if (controller.renderer != null) {
                controller.renderer.release();
            }
            if (controller.captureListener != null) {
                controller.captureListener = null;
            }
            if (controller.shutterListener != null) {
                controller.shutterListener = null;
            }
            if (controller.focusListener != null) {
                controller.focusListener = null;
            }
            if (controller.zoomListener != null) {
                controller.zoomListener = null;
            }
            if (controller.previewListener != null) {
                controller.previewListener = null;
            }
            if (controller.modeListener != null) {
                controller.modeListener = null;
            }
            if (controller.pictureCallback != null) {
                controller.pictureCallback = null;
            }
            if (controller.recordCallback != null) {
                controller.recordCallback = null;
            }
            if (controller.messageHandler != null) {
                controller.messageHandler.removeMessages(0);
            }
            if (controller.bubbleTask != null) {
                ClearBubbleTask mClearBubbleTask = controller.bubbleTask;
                if (mClearBubbleTask.target != null) {
                    mClearBubbleTask.target = null;
                }
            }
            if (controller.overlayLayout != null) {
                controller.overlayLayout.removeAllViews();
                controller.overlayLayout = null;
            }
        }
        if (this.cameraController != null) {
            OrientationTracker finalOrientationListener = this.cameraController;
            if (finalOrientationListener.ready) {
                finalOrientationListener.ready = false;
                finalOrientationListener.listener.disable();
            }
            this.cameraController = null;
        }
        if (this.cameraEffectHelper != null) {
            CameraModeController mShadercaminfoptimization = this.cameraEffectHelper;
            GLRender gLRendererx = mShadercaminfoptimization.renderer;
            synchronized (gLRendererx.renderLock) {
                if (gLRendererx.pendingFilter != null) {
                    gLRendererx.pendingFilter.destroy();
                    gLRendererx.pendingFilter = null;
                }
            }
            mShadercaminfoptimization.filterEngine.release();

            this.cameraEffectHelper = null;
        }
        if (this.cameraCallback != null) {
            this.cameraCallback = null;
        }
        SessionStore.current = null;
        this.lastX = 0.0;
        this.lastY = 0.0;
        if (this.countdownHandler != null) {
            this.countdownHandler.removeCallbacksAndMessages(null);
        }
        OkGo okGo = OkGo.getInstance();
        for (Call call : okGo.getOkHttpClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for(Call call : okGo.getOkHttpClient().dispatcher().runningCalls()) {
            call.cancel();
        }
        beautySmoothSelected = true;
        beautyToneSelected = false;
        beautyFaceSelected = false;
        beautyEyeSelected = false;
        isFirstRun = false;
        CameraApplication.cameraOpened = false;
        CameraApplication.previewReady = false;
        IndicatorScroller.scrolling = false;
        IndicatorMode.modeChanged = false;
        IndicatorMode.modeLocked = false;
        IndicatorMode.modeAnimating = false;
        if (this.handlerSecond != null) {
            this.handlerSecond.removeCallbacksAndMessages(null);
        }
        if (this.backgroundHandler != null) {
            this.backgroundHandler.removeCallbacksAndMessages(null);
        }
        if (this.sensorManager != null) {
            this.sensorManager = null;
        }
        if (this.billingManager != null) {
            this.billingManager.destroy();
            this.billingManager = null;
        }
        if (this.glRootView != null) {
            this.glRootView.setOnSpreadHeightListener(null);
        }
        AdManager.release();
        isTimerRunning = false;
        displayScale = 0.0F;
        previewScale = 0.0F;
        previewOffsetX = 0.0F;
        previewOffsetY = 0.0F;
        instance = null;
        PromoManager.showCount = 0;
        cancelAnimators();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
    }
}
