package com.zendavo.hdcamera2021.function.main.ui;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.BillingManager;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter2;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter3;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter4;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter5;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter6;
import com.zendavo.hdcamera2021.function.main.effect.EffectListAdapter;
import com.zendavo.hdcamera2021.function.main.effect.OnlineEffectAdapter;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorHelper;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ModeListAdapter;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.BubbleSeekBar;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingManager.BillingCallback, FilterChain.FilterChainListener {
    public static float aspectRatio;
    public static float displayScale;
    public static float previewScale;
    public static float previewOffsetX;
    public static float previewOffsetY;
    public long lastUpdateTime;
    public boolean isFlashOn;
    public boolean isBeautyOn;
    public View contentView;
    SeekBar zoomSeekBar;
    ImageView exposureIconLeft;
    ImageView exposureIconRight;
    public ModeListAdapter hdrAdapter;
    boolean collageActive;
    public boolean burstMode;
    String selectedMode;
    public double azimuthAngle;
    public double lastAzimuth;
    FloatingCameraButton floatingCameraButton;
    ImageButton filterButton;
    ImageButton beautyButton;
    ImageButton galleryButton;
    ImageButton stickerButton;
    StickerView stickerView;
    FilterAdapter filterPanel;
    EffectAdapter localEffectAdapter;
    EffectAdapter2 effectAdapter2;
    EffectAdapter3 effectAdapter3;
    EffectAdapter5 effectAdapter5;
    EffectListAdapter effectListAdapter;
    EffectAdapter4 effectAdapter4;
    EffectAdapter6 effectAdapter6;
    OnlineEffectAdapter downloadEffectAdapter;
    ImageButton flashButton2;
    LinearLayout bottomLayout;
    ImageButton beautyResetButton;
    boolean hasLargeMemory;
    ImageButton sceneButton;
    ImageButton whiteBalanceButton;
    ImageButton colorButton;
    ImageButton isoButton;
    ImageButton exposureButton;
    ImageButton focusButton;
    LinearLayout sceneLayout;
    LinearLayout whiteBalanceLayout;
    LinearLayout colorLayout;
    LinearLayout isoLayout;
    LinearLayout exposureLayout;
    LinearLayout focusLayout;
    LinearLayout bsbExposureLayout;
    MarqueeTextView sceneText;
    MarqueeTextView whiteBalanceText;
    MarqueeTextView colorText;
    MarqueeTextView isoText;
    MarqueeTextView exposureText;
    MarqueeTextView focusText;
    RecyclerView sceneRecycler;
    private TimerTask autoTask;
    TimerTask galleryTask;
    List<String> cameraModeStates;
    CollageIndicatorView collageIndicator;
    RecyclerView whiteBalanceRecycler;
    RecyclerView colorRecycler;
    RecyclerView isoRecycler;
    BubbleSeekBar exposureBubbleSeekBar;
    RecyclerView focusRecycler;
    TextView hintText;
    ImageView previewCover;
    View proModeContentLine;
    private TimerTask controlsTask;
    private TimerTask autoHideTask;
    RelativeLayout indicatorLayout;
    String currentFilterName;
    FilterType currentFilterType;
    Handler backgroundHandler;
    public PreviewController cameraController2;
    public ImageButton collageButton;
    ImageButton effectButton;
    public CircleImageView thumbnailView;
    public MainUiLayout cameraOrientationHelper;
    public FrameLayout cameraContainer;
    public MediaStoreHelper settingsHelper;
    public GLRender glRender;
    EffectCatalog.EffectItem activeCapture = null;
    EffectCatalog.ResourceItem effectDescriptor = null;
    EffectCatalog.BeautyItem effectConfig = null;
    EffectCatalog.EffectItem effectParamsBackup = null;
    String frontFlashModeOff = "front_flash_off";
    public boolean isCameraBusy = false;
    public boolean isPreviewReady = false;
    public boolean controlsHidden = false;
    public boolean recordingEnabled = false;
    boolean filterActive = false;
    private volatile int captureState = 0;
    private final Timer galleryTimer = new Timer();
    private volatile int galleryTimerState = 0;
    private final Timer controlsTimer = new Timer();
    private volatile int controlsTimerState = 0;
    private final Timer autoHideTimer = new Timer();
    private volatile int autoHideTimerState = 0;

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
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
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.onAutoHideElapsed(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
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

    public final void resetFilter() {
        this.filterPanel.selectedPosition = 1;
        this.filterPanel.listAdapter.refresh();
        this.glRender.setFilter(FilterType.NONE);
        this.filterActive = false;
        this.filterButton.setImageResource(R.drawable.selector_filter);
        this.currentFilterName = null;
        this.currentFilterType = null;
    }

    public final void resetEffects() {
        this.localEffectAdapter.clearSelection();
        this.effectAdapter2.clearSelection();
        this.effectAdapter3.clearSelection();
        this.effectAdapter5.clearSelection();
        this.effectListAdapter.clearSelection();
        this.effectAdapter4.clearSelection();
        this.effectAdapter6.clearSelection();
        this.downloadEffectAdapter.clearSelection();
        this.applyFilterItem(new EffectCatalog.EffectItem("none", -1, "none", "passthrough"));
        this.recordingEnabled = false;
        this.stickerButton.setImageResource(R.drawable.selector_sticker);
        if (this.activeCapture != null) {
            this.activeCapture = null;
        }
        if (this.effectParamsBackup != null) {
            this.effectParamsBackup = null;
        }
        if (CameraApplication.effectActive) {
            CameraApplication.effectActive = false;
        }
        if (this.glRender != null) {
            this.glRender.resetEffect();
        }
        if (this.isTiltShiftOn() || this.isTiltLineShift()) {
            this.localEffectAdapter.selectDefault();
        }
    }

    final void resetCameraSettings() {
        if (this.recordingEnabled) {
            this.resetEffects();
        }
        if (this.filterActive) {
            this.resetFilter();
        }
        this.resetFaceliftAndBigEyes();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_tone_level", 0).apply();
        this.setBeautyLevel(0);
        this.beautyButton.setImageResource(R.drawable.selector_beauty);
        this.beautyResetButton.setVisibility(4);
        this.effectAdapter3.clearSelection();
        this.effectAdapter5.clearSelection();
        this.effectListAdapter.clearSelection();
        this.effectAdapter4.clearSelection();
        this.effectAdapter6.clearSelection();
        this.downloadEffectAdapter.clearSelection();
    }

    public final boolean isPendingTimerActive() {
        return this.captureState == 1;
    }

    public final void cancelPendingTimer() {
        if (this.isPendingTimerActive()) {
            if (this.autoTask != null) {
                this.autoTask.cancel();
                this.autoTask = null;
            }
            this.captureState = 0;
        }
    }

    static Map<String, Integer> getFlashIcons() {
        Map<String, Integer> map = new HashMap<>();
        map.put("flash_on", R.drawable.ic_flash_on);
        map.put("flash_auto", R.drawable.ic_flash_auto);
        map.put("flash_off", R.drawable.ic_flash_off);
        map.put("flash_torch", R.drawable.ic_food_flash_torch);
        return map;
    }

    // Maps a "width height" size string to "1x1", "4x3" or "fs"
    public static String getAspectRatioName(String size) {
        String[] parts = size.split(" ");
        if (parts.length < 2) {
            return "4x3";
        }
        int width = Integer.valueOf(parts[0]);
        int height = Integer.valueOf(parts[1]);
        double ratio = (double) width / (double) height;
        return Math.abs(ratio - 1.0) < 0.05 ? "1x1" : Math.abs(ratio - 1.3333333730697632) < 0.05 ? "4x3" : "fs";
    }

    // Maps a video size preference value to "1x1", "4x3" or "fs"
    public static String getVideoAspectRatioName(String videoSize) {
        if (videoSize != null) {
            boolean isUhd = videoSize.equals("video_size_uhd");
            int height = 1440;
            int width;
            if (isUhd) {
                height = 2160;
                width = 3840;
            } else if (videoSize.equals("video_size_fhd")) {
                height = 1080;
                width = 1920;
            } else if (videoSize.equals("video_size_1_1")) {
                width = 1440;
            } else if (videoSize.equals("video_size_hd")) {
                height = 720;
                width = 1280;
            } else {
                videoSize.equals("video_size_vga");
                width = 640;
                height = 480;
            }
            double ratio = (double) width / (double) height;
            return Math.abs(ratio - 1.0) < 0.05 ? "1x1" : Math.abs(ratio - 1.3333333730697632) < 0.05 ? "4x3" : "fs";
        }
        return "fs";
    }

    public final boolean isFlashSelected() {
        if (this.collageButton == null) {
            return false;
        }
        return this.collageButton.isSelected();
    }

    public final boolean hasStickers() {
        if (this.stickerView != null) {
            return this.stickerView.getBank().size() != 0;
        }
        return false;
    }

    private void scheduleGalleryAnimation() {
        this.galleryTimerState = 1;
        // Scales the gallery thumbnail out and hides it once the delay has passed
        final class GalleryHideTask extends TimerTask {
            @Override
            public final void run() {
                CameraMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (CameraMainActivity.this.galleryTask != null) {
                            Animation animation = AnimationUtils.loadAnimation(CameraMainActivity.this, R.anim.anim_gallery_scale_in);
                            CameraMainActivity.this.thumbnailView.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public final void onAnimationEnd(Animation animation) {
                                    CameraMainActivity.this.thumbnailView.setVisibility(4);
                                }

                                @Override
                                public final void onAnimationRepeat(Animation animation) {}

                                @Override
                                public final void onAnimationStart(Animation animation) {}
                            });
                        }
                    }
                });
            }
        }
        this.galleryTask = new GalleryHideTask();
        this.galleryTimer.schedule(this.galleryTask, 3000L);
    }

    public final void cancelGalleryTimer() {
        if (this.isGalleryTimerActive()) {
            if (this.galleryTask != null) {
                this.galleryTask.cancel();
                this.galleryTask = null;
            }
            this.galleryTimerState = 0;
        }
    }

    public final boolean isGalleryTimerActive() {
        return this.galleryTimerState == 1;
    }

    private void maybeShowGallery() {
        if (this.controlsHidden && (this.isFlashOn || this.isBeautyOn) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false)) {
            this.isBeautyOn = false;
            this.thumbnailView.setVisibility(0);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_gallery_scale_out);
            this.thumbnailView.startAnimation(animation);
            if (this.isGalleryTimerActive()) {
                this.cancelGalleryTimer();
            }
            this.scheduleGalleryAnimation();
        }
    }

    public final boolean isCamera2Available() {
        return Build.VERSION.SDK_INT >= 21 && this.hasLargeMemory && this.cameraController2.camera2Supported;
    }

    // Shows the zoom controls and hides them again after the given delay
    private void showControlsTemporarily(long delay) {
        if (this.indicatorLayout != null) {
            this.indicatorLayout.setVisibility(4);
        }
        if (this.zoomSeekBar != null) {
            this.zoomSeekBar.setVisibility(0);
            this.exposureIconLeft.setVisibility(0);
            this.exposureIconRight.setVisibility(0);
        }
        if (this.effectButton != null) {
            this.effectButton.setVisibility(4);
        }
        this.controlsTimerState = 1;
        final class ControlsHideTask extends TimerTask {
            @Override
            public final void run() {
                CameraMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (CameraMainActivity.this.controlsTask != null) {
                            CameraMainActivity.onControlsHideElapsed(CameraMainActivity.this);
                            if (CameraMainActivity.this.zoomSeekBar != null) {
                                CameraMainActivity.this.zoomSeekBar.setVisibility(4);
                                CameraMainActivity.this.exposureIconLeft.setVisibility(4);
                                CameraMainActivity.this.exposureIconRight.setVisibility(4);
                            }
                            if (CameraMainActivity.this.effectButton != null) {
                                CameraMainActivity.this.effectButton.setVisibility(4);
                            }
                            if (CameraMainActivity.this.indicatorLayout != null && !CameraMainActivity.this.controlsHidden
                                    && !CameraMainActivity.this.flashButton2.isSelected()) {
                                CameraMainActivity.this.indicatorLayout.setVisibility(0);
                            }
                        }
                    }
                });
            }
        }
        this.controlsTask = new ControlsHideTask();
        this.controlsTimer.schedule(this.controlsTask, delay);
    }

    public final boolean isControlsTimerActive() {
        return this.controlsTimerState == 1;
    }

    public final void cancelControlsTimer() {
        if (this.isControlsTimerActive()) {
            if (this.controlsTask != null) {
                this.controlsTask.cancel();
                this.controlsTask = null;
            }
            this.controlsTimerState = 0;
            this.zoomSeekBar.setVisibility(4);
            this.exposureIconLeft.setVisibility(4);
            this.exposureIconRight.setVisibility(4);
            this.effectButton.isSelected();
            this.effectButton.setVisibility(4);
        }
    }

    public final boolean isAutoHideActive() {
        return this.autoHideTimerState == 1;
    }

    public final void scheduleAutoHide(TimerTask task) {
        if (this.isAutoHideActive()) {
            this.cancelAutoHide();
        }
        this.autoHideTimerState = 1;
        this.autoHideTask = task;
        this.autoHideTimer.schedule(task, 3000L);
    }

    public final void cancelAutoHide() {
        if (this.isAutoHideActive()) {
            if (this.autoHideTask != null) {
                this.autoHideTask.cancel();
                this.autoHideTask = null;
            }
            this.autoHideTimerState = 0;
        }
    }

    final void resetProMode() {
        MobclickAgent.onEvent(this, "main_click_pro_off");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((RelativeLayout) this.findViewById(R.id.pro_mode)).setVisibility(4);
        this.bottomLayout.setVisibility(8);
        this.cameraOrientationHelper.layoutVideoTime();
        this.beautyButton.setVisibility(0);
        this.filterButton.setVisibility(0);
        this.stickerButton.setVisibility(0);
        if (this.glRender != null && this.glRender.frontCamera) {
            this.flashButton2.setClickable(true);
            this.flashButton2.setImageResource(R.drawable.ic_flash_off);
            this.frontFlashModeOff = "front_flash_off";
        }
        this.resetAllPanels();
        if (this.glRender != null && this.glRender.frontCamera) {
            this.setBeautyLevel(defaultSharedPreferences.getInt("preference_front_beauty_level", 3));
        }
    }

    public final boolean isProModeVisible() {
        return ((RelativeLayout) this.findViewById(R.id.pro_mode)).getVisibility() == 0;
    }

    public final void resetAllPanels() {
        this.resetIsoPanel();
        this.resetScenePanel();
        this.resetColorPanel();
        this.resetWhiteBalancePanel();
        this.resetExposurePanel();
        this.resetFocusPanel();
        this.hintText.setVisibility(4);
        this.previewCover.setVisibility(4);
        this.proModeContentLine.setVisibility(4);
    }

    public final void resetIsoPanel() {
        this.isoLayout.setSelected(false);
        this.isoButton.setImageResource(R.drawable.ic_iso);
        this.isoRecycler.setVisibility(4);
        this.isoText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetScenePanel() {
        this.sceneLayout.setSelected(false);
        this.sceneButton.setImageResource(R.drawable.ic_scene);
        this.sceneRecycler.setVisibility(4);
        this.sceneText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetColorPanel() {
        this.colorLayout.setSelected(false);
        this.colorButton.setImageResource(R.drawable.ic_color);
        this.colorRecycler.setVisibility(4);
        this.colorText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetWhiteBalancePanel() {
        this.whiteBalanceLayout.setSelected(false);
        this.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance);
        this.whiteBalanceRecycler.setVisibility(4);
        this.whiteBalanceText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetExposurePanel() {
        this.exposureLayout.setSelected(false);
        this.exposureButton.setImageResource(R.drawable.ic_exposure_btn);
        this.exposureBubbleSeekBar.setVisibility(4);
        this.bsbExposureLayout.setVisibility(4);
        this.exposureText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public final void resetFocusPanel() {
        this.focusLayout.setSelected(false);
        this.focusButton.setImageResource(R.drawable.ic_focus);
        this.focusRecycler.setVisibility(4);
        this.focusText.setTextColor(this.getResources().getColor(R.color.white));
    }

    public static boolean isServiceRunning(Context context, String s) {
        try {
            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService("activity")).getRunningServices(1000);
            if (runningServices.size() <= 0) {
                return false;
            }
            int size = runningServices.size();
            for (int i = 0; i < size; ++i) {
                if (runningServices.get(i).service.getClassName().toString().equals(s)) {
                    return true;
                }
            }
            return false;
        }
        catch (Exception ignore) {
            return false;
        }
    }

    public final boolean isHdrOn() {
        return this.cameraModeStates.get(1).equals("hdr_on");
    }

    public final boolean isVignetteOn() {
        return this.cameraModeStates.get(6).equals("vignette_on");
    }

    public final boolean isTiltShiftOn() {
        return this.cameraModeStates.get(7).equals("tilt_shift_on");
    }

    public final boolean isTiltLineShift() {
        return this.cameraModeStates.get(7).equals("tilt_line_shift");
    }

    public static boolean isIndicatorReady() {
        return IndicatorHelper.getMode() == 0;
    }

    public final void hideCollageMenu() {
        if (this.collageActive) {
            this.collageIndicator.setVisibility(8);
            this.collageActive = false;
            this.cameraController2.setCollageMode(0);
            if (this.galleryButton != null) {
                this.galleryButton.setVisibility(4);
            }
            Fragment fragment = this.getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment != null) {
                View fragmentView = fragment.getView();
                if (fragmentView != null) {
                    ImageButton ratio1x1Button = (ImageButton) fragmentView.findViewById(R.id.ib_ratio_1x1);
                    ImageButton collage1x2Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_1x2);
                    ImageButton collage2x1Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_2x1);
                    ImageButton collage2x2Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_2x2);
                    ImageButton collage1x3Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_1x3);
                    ImageButton collage3x1Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_3x1);
                    ImageButton collage3x3Button = (ImageButton) fragmentView.findViewById(R.id.ib_collage_3x3);
                    ratio1x1Button.setImageResource(R.drawable.collage_none_slt);
                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                }
            }
        }

        try {
            Message message = Message.obtain();
            message.what = 1;
            this.backgroundHandler.sendMessage(message);
        }
        catch (Exception e) {
        }
    }
}
