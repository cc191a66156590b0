package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.base.common.toast.SafeToast;
import com.zendavo.hdcamera2021.function.main.billing.callback.BillingCallback;
import com.zendavo.hdcamera2021.function.main.engine.CameraSession;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.sensor.OrientationTracker;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.ModeIndicator;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.ui.panel.MorePanel;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChain.FilterChainListener {

    // ===== Static fields =====
    /** Screen aspect ratio; above 1.8 the tall-screen shutter icons are used. */
    public static float previewRatio;
    public static float previewOffsetX;
    public static float previewOffsetY;
    public static float previewScaleX;
    public static float previewScaleY;

    SeekBar adjustSeekBar;

    /** "More" panel whose adapter shows the toggle states kept in menuStates. */
    public MorePanel morePanel;

    boolean collageShown;

    public boolean reductionEnabled;

    String currentLabel;

    public double currentRatio;

    /** Shown only in video mode. */
    public ImageButton videoOptionButton;

    FloatingCameraButton floatingShutterButton;

    StickerView stickerView;

    private TextView titleText;

    RelativeLayout rootLayout;

    private LinearLayout mainCameraMenu;

    CameraSession cameraSession;

    protected OrientationTracker cameraController;

    RecyclerView filterCategoryRecycler;

    RecyclerView filterListRecycler;

    RecyclerView effectRecycler;

    ScrollView menuScrollView;

    TakePhotoButton takePhotoButton;

    ImageButton flashButton;

    LinearLayout proModeLayout;

    FrameLayout settingsPanel;

    FrameLayout optionsPanel;

    ImageButton ratioButton;

    ImageButton modeButton;

    int selectedPosition;

    SeekBar vignetteSeekBar;

    /** State strings of the "More" panel entries, indexed by entry position. */
    List<String> menuStates;

    CollageIndicatorView collageIndicator;

    /** Time at which the current video recording was started. */
    long recordStartTime;

    boolean recordingBusy;

    public PreviewController previewController;

    public ImageButton filterButton;

    public ModeController modeController;

    public GLRender glRender;

    FilterType currentFilter = FilterType.NONE;

    public boolean videoMode = false;

    public boolean recording = false;

    public boolean panelShown = false;

    public boolean hdrActive = false;

    boolean nightSceneAvailable = true;

    /** ISO values offered by the camera, used by the night scene toggle. */
    ArrayList<String> isoValues = new ArrayList<>();

    // =====================================================
    //  ViewPager page adapter
    // =====================================================

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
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

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View curView = this.views.get(position);
            container.addView(curView);
            return curView;
        }
    }

    // =====================================================
    //  Timed tasks
    // =====================================================

    /**
     * Posts message 274 to hintHandler when the timer fires.
     */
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

    /**
     * Hide-hint task: makes the hint view invisible on the UI thread.
     */
    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        clearHintTimer(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Makes the hint view invisible on the UI thread, like HideHintTask.
     */
    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        clearHintTimer(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Runs triggerCapture() on the UI thread while autoTask is set.
     */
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

    // =====================================================
    //  "More" panel toggles
    // =====================================================

    static void toggleGrid(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        String grid = defaultSharedPreferences.getString("preference_grid", "preference_grid_none");
        if (grid.equals("preference_grid_none")) {
            MobclickAgent.onEvent(activity, "main_click_grid_9");
            grid = "preference_grid_3x3";
        } else if (grid.equals("preference_grid_3x3")) {
            MobclickAgent.onEvent(activity, "main_click_grid_none");
            grid = "preference_grid_none";
        }
        editor.putString("preference_grid", grid);
        editor.apply();
        // Drop the "preference_" prefix
        activity.menuStates.set(2, grid.substring(11, grid.length()));
        activity.morePanel.menuAdapter.refresh();
    }

    static void toggleTouchShot(CameraMainActivity activity) {
        if (activity.menuStates.get(3).equals("touch_off")) {
            MobclickAgent.onEvent(activity, "main_click_touch_on");
            activity.menuStates.set(3, "touch_on");
        } else {
            activity.menuStates.set(3, "touch_off");
            MobclickAgent.onEvent(activity, "main_click_touch_off");
        }
        activity.morePanel.menuAdapter.refresh();
    }

    /** Cycles the self-timer through 0, 3, 5, 10 and 15 seconds. */
    static void cycleTimer(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        String timer = defaultSharedPreferences.getString("preference_timer", "0");
        String next;
        switch (timer) {
            case "0":
                next = "3";
                break;
            case "3":
                next = "5";
                break;
            case "5":
                next = "10";
                break;
            case "10":
                next = "15";
                break;
            case "15":
                next = "0";
                break;
            default:
                next = "0";
                break;
        }
        if (next.equals("0") && activity.isCountdownRunning()) {
            activity.cancelCountdown();
        }
        editor.putString("preference_timer", next);
        editor.apply();
        MobclickAgent.onEvent(activity, "main_click_timer_" + next + "s");
        activity.menuStates.set(4, "timer_" + next + "s");
        activity.morePanel.menuAdapter.refresh();
    }

    static void toggleShutterSound(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        boolean soundOn = defaultSharedPreferences.getBoolean("preference_shutter_sound", false);
        if (soundOn) {
            activity.menuStates.set(5, "sound_off");
            MobclickAgent.onEvent(activity, "main_click_sound_off");
        } else {
            activity.menuStates.set(5, "sound_on");
            MobclickAgent.onEvent(activity, "main_click_sound_on");
        }
        activity.morePanel.menuAdapter.refresh();
        editor.putBoolean("preference_shutter_sound", !soundOn);
        editor.apply();
    }

    static void toggleVignette(CameraMainActivity activity) {
        if (activity.menuStates.get(6).equals("vignette_off")) {
            MobclickAgent.onEvent(activity, "main_click_vignette");
            if (activity.isFilterEffectOn()) {
                activity.disableFilterEffect();
            }
            activity.menuStates.set(6, "vignette_on");
            activity.glRender.setVignetteEnabled(true);
            activity.vignetteSeekBar.setVisibility(View.VISIBLE);
            activity.vignetteSeekBar.setProgress(5);
            activity.morePanel.menuAdapter.refresh();
            activity.closeFilterPanel();
            return;
        }
        activity.disableVignette();
    }

    /** Steps the tilt-shift entry: off, blur on, tilt line, back to off. */
    static void toggleTiltShift(CameraMainActivity activity) {
        if (activity.menuStates.get(7).equals("tilt_shift_off")) {
            MobclickAgent.onEvent(activity, "main_click_tiltshift");
            activity.enableTiltShift();
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            if (defaultSharedPreferences.getBoolean("preference_first_open_tilt_shift", true)) {
                // One-time hint shown the first time tilt shift is opened
                try {
                    int screenHeight = ScreenUtil.getScreenHeight();
                    SafeToast toast = SafeToast.makeText(activity, "");
                    toast.setView(View.inflate(activity, com.zendavo.hdcamera2021.R.layout.toast_view, null));
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 4);
                    toast.show();
                } catch (Exception ignored) {
                }
                SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                editor.putBoolean("preference_first_open_tilt_shift", false);
                editor.apply();
            }
            activity.dismissMorePanel();
            activity.optionsPanel.setVisibility(View.INVISIBLE);
            activity.settingsPanel.setVisibility(View.INVISIBLE);
            activity.ratioButton.setVisibility(View.INVISIBLE);
        } else if (activity.menuStates.get(7).equals("tilt_shift_on")) {
            MobclickAgent.onEvent(activity, "main_click_landscape_blur");
            activity.previewController.setTiltShiftEnabled(false);
            if (isColorTemperatureOn()) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putBoolean("preference_color_temperature_tilt_shift", true);
                editor.apply();
            }
            if (activity.isFilterEffectOn()) {
                activity.disableFilterEffect();
            }
            if (activity.reductionEnabled) {
                activity.disableReduction();
            }
            activity.menuStates.set(7, "tilt_line_shift");
            activity.previewController.setTiltLineEnabled(true);
            activity.closeFilterPanel();
            activity.dismissMorePanel();
            activity.optionsPanel.setVisibility(View.INVISIBLE);
            activity.settingsPanel.setVisibility(View.INVISIBLE);
            activity.ratioButton.setVisibility(View.INVISIBLE);
        } else {
            activity.disableTiltShift();
            if (activity.cameraSession != null && activity.cameraSession.state == 0) {
                activity.cameraSession.restart();
            }
        }
        activity.morePanel.menuAdapter.refresh();
    }

    static void toggleReduction(CameraMainActivity activity) {
        if (activity.menuStates.get(8).equals("reduction_off")) {
            activity.enableReduction();
        } else {
            activity.disableReduction();
        }
        activity.morePanel.menuAdapter.refresh();
    }

    /** Opens the collage panel and shows the ratio or the collage layout buttons. */
    static void openCollage(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "more_click_collage");
        activity.hideMainCameraMenu();
        activity.disableReduction();
        if (!activity.videoMode && ModeIndicator.getCurrentMode() == 3) {
            if (activity.filterButton != null && activity.filterButton.isSelected()) {
                activity.closeFilterPanel();
            }
            activity.findViewById(com.zendavo.hdcamera2021.R.id.rl_collage_bg).setVisibility(View.VISIBLE);
            if (activity.collageShown) {
                activity.collageIndicator.setVisibility(View.GONE);
            }
            Fragment fragment = activity.getFragmentManager()
                    .findFragmentById(com.zendavo.hdcamera2021.R.id.fragment_collage);
            if (!activity.videoMode && !activity.reductionEnabled) {
                if (fragment != null) {
                    View view = fragment.getView();
                    if (view != null) {
                        View ratio16x9 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_16x9);
                        View ratio1x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_1x1);
                        View ratio4x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_4x3);
                        View collage1x2 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_1x2);
                        View collage2x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_2x1);
                        View collage2x2 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_2x2);
                        View collage1x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_1x3);
                        View collage3x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_3x1);
                        View collage3x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_3x3);
                        ratio16x9.setVisibility(View.GONE);
                        ratio1x1.setVisibility(View.VISIBLE);
                        ratio4x3.setVisibility(View.GONE);
                        collage1x2.setVisibility(View.VISIBLE);
                        collage2x1.setVisibility(View.VISIBLE);
                        collage2x2.setVisibility(View.VISIBLE);
                        collage1x3.setVisibility(View.VISIBLE);
                        collage3x1.setVisibility(View.VISIBLE);
                        collage3x3.setVisibility(View.VISIBLE);
                    }
                }
            } else if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    View ratio16x9 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_16x9);
                    View ratio1x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_1x1);
                    View ratio4x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_ratio_4x3);
                    View collage1x2 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_1x2);
                    View collage2x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_2x1);
                    View collage2x2 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_2x2);
                    View collage1x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_1x3);
                    View collage3x1 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_3x1);
                    View collage3x3 = view.findViewById(com.zendavo.hdcamera2021.R.id.ib_collage_3x3);
                    ratio16x9.setVisibility(View.VISIBLE);
                    ratio1x1.setVisibility(View.VISIBLE);
                    ratio4x3.setVisibility(View.VISIBLE);
                    collage1x2.setVisibility(View.GONE);
                    collage2x1.setVisibility(View.GONE);
                    collage2x2.setVisibility(View.GONE);
                    collage1x3.setVisibility(View.GONE);
                    collage3x1.setVisibility(View.GONE);
                    collage3x3.setVisibility(View.GONE);
                }
            }
        }
    }

    static void toggleStraighten(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        boolean straightenOn = defaultSharedPreferences.getBoolean("preference_straighten", false);
        if (straightenOn) {
            activity.menuStates.set(10, "straighten_off");
            MobclickAgent.onEvent(activity, "main_click_straighten_off");
        } else {
            activity.menuStates.set(10, "straighten_on");
            MobclickAgent.onEvent(activity, "main_click_straighten_on");
        }
        activity.morePanel.menuAdapter.refresh();
        editor.putBoolean("preference_straighten", !straightenOn);
        editor.apply();
    }

    static void toggleZoomLens(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        boolean zoomLensOn = defaultSharedPreferences.getBoolean("preference_photo_zoom_lens", false);
        if (zoomLensOn) {
            activity.menuStates.set(11, "zoom_lens_off");
            MobclickAgent.onEvent(activity, "main_click_zoom_lens_off");
        } else {
            activity.menuStates.set(11, "zoom_lens_on");
            MobclickAgent.onEvent(activity, "main_click_zoom_lens_on");
            if (activity.panelShown) {
                activity.hidePanel();
            }
        }
        activity.morePanel.menuAdapter.refresh();
        editor.putBoolean("preference_photo_zoom_lens", !zoomLensOn);
        editor.apply();
        activity.applyZoomLens();
    }

    /** Night scene uses the highest supported ISO; turning it off goes back to the lowest. */
    static void toggleNightScene(CameraMainActivity activity) {
        if (activity.nightSceneAvailable) {
            try {
                if (activity.previewController != null) {
                    List<String> list = activity.previewController.supportedIsoValues;
                    if (list != null) {
                        for (String iso : list) {
                            activity.isoValues.add(iso);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            if (defaultSharedPreferences.getBoolean("preference_photo_night_scene", false)) {
                activity.menuStates.set(12, "night_off");
                MobclickAgent.onEvent(activity, "main_click_night_off");
                if (activity.isoValues.size() > 0) {
                    editor.putString("preference_photo_night_scene_iso_value", activity.isoValues.get(0));
                    editor.putBoolean("preference_photo_night_scene", false);
                    editor.apply();
                    activity.previewController.cameraParams.apply();
                } else {
                    editor.putString("preference_photo_night_scene_iso_value", "auto");
                    editor.putBoolean("preference_photo_night_scene", false);
                    editor.apply();
                }
                activity.proModeLayout.setVisibility(View.GONE);
            } else {
                activity.closeFilterPanel();
                activity.menuStates.set(12, "night_on");
                MobclickAgent.onEvent(activity, "main_click_night_on");
                if (activity.isoValues.size() > 0) {
                    editor.putString("preference_photo_night_scene_iso_value", activity.isoValues.get(activity.isoValues.size() - 1));
                    editor.putBoolean("preference_photo_night_scene", true);
                    editor.apply();
                    activity.previewController.cameraParams.apply();
                } else {
                    editor.putString("preference_photo_night_scene_iso_value", "auto");
                    editor.putBoolean("preference_photo_night_scene", true);
                    editor.apply();
                }
                ((TextView) activity.findViewById(com.zendavo.hdcamera2021.R.id.tv_pro_mode))
                        .setText(activity.getResources().getString(com.zendavo.hdcamera2021.R.string.more_night_scene));
                activity.proModeLayout.setVisibility(View.VISIBLE);
            }
            activity.morePanel.menuAdapter.refresh();
        }
    }

    /** The flash layout is hidden only for the front camera in modes 0 and 1. */
    static void updateFlashLayout(CameraMainActivity activity) {
        try {
            if (ModeIndicator.getCurrentMode() != 0
                    && ModeIndicator.getCurrentMode() != 1) {
                activity.findViewById(com.zendavo.hdcamera2021.R.id.flash_layout).setVisibility(View.VISIBLE);
                return;
            }
            if (activity.glRender.frontCamera) {
                activity.findViewById(com.zendavo.hdcamera2021.R.id.flash_layout).setVisibility(View.GONE);
                return;
            }
            activity.findViewById(com.zendavo.hdcamera2021.R.id.flash_layout).setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /** Switches between photo and video mode. */
    static void toggleVideoMode(CameraMainActivity activity) {
        activity.hideTipViews();
        activity.hideMainCameraMenu();
        if (!activity.reductionEnabled && !activity.isEditPanelOpen() && !activity.isStickerPanelOpen()) {
            activity.showBottomControls();
        }
        activity.resetPanels();
        if (activity.videoMode) {
            activity.videoMode = false;
            if (activity.recording) {
                activity.glRender.stopRecording();
                activity.restartPreview();
            }
            activity.recording = false;
            if (previewRatio > 1.8) {
                activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_take_photo_s8);
            } else {
                activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_take_photo);
            }
            activity.floatingShutterButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_take_photo);
            if (activity.glRender.frontCamera) {
                activity.flashButton.setVisibility(View.INVISIBLE);
            } else {
                activity.flashButton.setVisibility(View.VISIBLE);
            }
            if (activity.isHdrSupported()) {
                activity.menuStates.set(1, "hdr_off");
            } else {
                activity.menuStates.set(1, "hdr_useless");
            }
            activity.menuStates.set(9, "collage_off");
            activity.morePanel.menuAdapter.refresh();
            activity.videoOptionButton.setVisibility(View.GONE);
            return;
        }
        activity.videoMode = true;
        if (activity.hasStickers()) {
            activity.stickerView.clearStickers();
        }
        MobclickAgent.onEvent(activity, "main_click_video");
        if (activity.isCountdownRunning()) {
            activity.cancelCountdown();
        }
        if (previewRatio > 1.8) {
            activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record_s8);
        } else {
            activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record);
        }
        activity.floatingShutterButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record);
        if (!activity.previewController.supportsFlashMode("flash_torch")) {
            activity.flashButton.setVisibility(View.INVISIBLE);
        }
        activity.menuStates.set(9, "collage_useless");
        activity.morePanel.menuAdapter.refresh();
        activity.videoOptionButton.setVisibility(View.VISIBLE);
        activity.showVideoControls();
    }

    /**
     * Stops a running video recording. Recordings shorter than 1.2 s or longer than 10 s
     * since recordStartTime are stopped after a delay instead of right away.
     */
    static void stopVideoRecording(final CameraMainActivity activity) {
        if (CameraApplication.recordingInProgress) {
            CameraApplication.recordingInProgress = false;
            if (activity.takePhotoButton != null) {
                if (previewRatio > 1.8) {
                    activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record_s8);
                } else {
                    activity.takePhotoButton.setImageResource(com.zendavo.hdcamera2021.R.drawable.ic_record);
                }
            }
            if (System.currentTimeMillis() - activity.recordStartTime >= 1200L && System.currentTimeMillis() - activity.recordStartTime <= 10000L) {
                activity.hideRecordTimer();
                activity.restoreRecordUi();
                if (activity.previewController != null) {
                    activity.previewController.stopRecording();
                    activity.restartPreview();
                }
            } else {
                activity.getWindow().getDecorView()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.hideRecordTimer();
                                activity.restoreRecordUi();
                                if (activity.previewController != null) {
                                    activity.previewController.stopRecording();
                                    activity.restartPreview();
                                }
                            }
                        }, 1900L - (System.currentTimeMillis() - activity.recordStartTime));
            }
        } else {
            activity.hintHandler.removeMessages(275);
            activity.hideRecordTimer();
            activity.restoreRecordUi();
        }
        activity.recordingBusy = false;
    }
}
