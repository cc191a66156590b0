package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.callback.BillingCallback;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter3;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter4;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter5;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter6;
import com.zendavo.hdcamera2021.function.main.effect.EffectListAdapter;
import com.zendavo.hdcamera2021.function.main.effect.OnlineEffectAdapter;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.download.ResourceItem;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.util.LocationHelper;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener,
        View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChain.FilterChainListener {
    public static CameraMainActivity instance;
    public ImageButton captureButton;
    public PreviewController cameraController2;
    public View contentView;
    public ImageButton videoSizeButton;
    public GLRender glRender;
    public boolean burstMode;

    public MediaStoreHelper settingsHelper;

    public MainUiLayout cameraOrientationHelper;
    
    public boolean controlsHidden = false;
    public boolean burstMode2 = false;
    private OrientationEventListener orientationListener;

    private SensorManager sensorManager;
    private Sensor accelerometer;

    ImageButton menuButton;
    ImageButton flashButton2;
    ImageButton flashButton3;
    ImageButton beautyResetButton;

    boolean previewCoverShown;

    ImageView previewCover;

    int beautyLevel;

    FrameLayout blurLayout;

    SeekBar zoomSeekBar;

    RelativeLayout indicatorLayout2;

    LinearLayout frontZoomLayout;

    LinearLayout rearZoomLayout;

    @Override
    public void onResume() {
        super.onResume();
        exitingApp = false;

        try {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
        }

        boolean useLocation = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_location_tags", false);

        if (useLocation) {
            LocationHelper.startLocationUpdates(this.getApplicationContext());
        }

        MobclickAgent.onPageStart("CameraMainActivity");
        MobclickAgent.onResume(this);

        View getCurrentFocus = getWindow().getDecorView();
        Runnable run = new Runnable() {
            @Override
            public final void run() {
                try {
                    if (orientationListener != null) {
                        orientationListener.enable();
                    }

                    if (cameraController2 != null) {
                        cameraController2.autoMode = false;
                        if (cameraController2.glRootView != null) {
                            cameraController2.glRootView.onResume();
                        }

                        if (cameraController2.glRenderer != null) {
                            GLRender renderer = cameraController2.glRenderer;
                            // Reopen the camera that was in use before the pause
                            if (renderer.cameraManager.previewing) {
                                renderer.cameraManager.stopPreview();
                                renderer.cameraManager.releaseCamera();
                            }
                            renderer.cameraManager.openCamera(renderer.frontCamera);
                            renderer.cameraManager.startPreview();
                            if (!renderer.frontCamera) {
                                renderer.setupPreview(renderer.cameraManager.cameraInfo, renderer.frontCamera, true);
                            } else {
                                renderer.setupPreview(renderer.cameraManager.cameraInfo, renderer.frontCamera, false);
                            }
                            renderer.paused = false;

                            Intent intent = new Intent("show_camera_preview");
                            LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(intent);
                        }

                        if (cameraController2.canvasView != null) {
                            cameraController2.canvasView.updateRunnable.run();
                        }
                    }

                    cameraOrientationHelper.refreshFloatingButton();

                    if (!collageActive) {
                        if (isIndicatorReady()) {
                            applyIndicatorPreference();
                        } else {
                            applyFlashPreference();
                        }
                    }

                    applyFocusCriteria();

                    loadLastThumbnail();

                    if (isProModeVisible()) {
                        applyVideoPreviewSettings();
                        resetAllPanels();

                        if (previewCoverShown && previewCover != null) {
                            previewCover.setVisibility(View.VISIBLE);
                        }
                    }

                    applyGridVisibility();
                    applyPreviewCondition();
                    updateZoomLensVisibility();

                    if (CameraApplication.pendingRefresh) {
                        if (CameraApplication.featureEnabled || CameraApplication.altFeatureEnabled) {
                            applyPendingRefresh();
                            CameraApplication.pendingRefresh = false;
                        }
                    }

                    refreshVideoSizeIcons();

                    if (filterPanel != null) {
                        filterPanel.adapter.refresh();
                    }

                    if (localEffectAdapter != null) {
                        localEffectAdapter.adapter.refresh();
                    }

                } catch (Exception e) {
                }
            }
        };

        getCurrentFocus.postDelayed(run, 200L);

        if (!burstMode2) {
            try {
                downloadEffectAdapter.clearSelection();
                downloadedEffectPaths.clear();
                downloadedEffectPaths.add("delete");
                File localFile1 = new File(EffectPaths.getOnlineEffectDir());
                if (localFile1.exists()) {
                    if (localFile1.isDirectory()) {
                        File[] resourceFiles = localFile1.listFiles();
                        if (resourceFiles.length > 0) {
                            for (int i = 0; i < resourceFiles.length; i++) {
                                downloadedEffectPaths.add(resourceFiles[i].getName());
                            }
                        }
                    }
                }
                if (downloadedEffectPaths.size() < 20) {
                    int number = 20 - downloadedEffectPaths.size();
                    for (int k = 0; k < number; k++) {
                        downloadedEffectPaths.add("null");
                    }
                }
                downloadEffectAdapter.setEffects(downloadedEffectPaths);

            } catch (Exception e) {
            }
        } else {
            try {
                downloadedEffectPaths.clear();
                downloadedEffectPaths.add("delete");
                File localFile1 = new File(EffectPaths.getOnlineEffectDir());
                if (localFile1.exists()) {
                    if (localFile1.isDirectory()) {
                        File[] resourceFiles = localFile1.listFiles();
                        if (resourceFiles.length > 0) {
                            for (int i = 0; i < resourceFiles.length; i++) {
                                downloadedEffectPaths.add(resourceFiles[i].getName());
                            }
                        }
                    }
                }
                if (downloadedEffectPaths.size() < 20) {
                    int number = 20 - downloadedEffectPaths.size();
                    for (int k = 0; k < number; k++) {
                        downloadedEffectPaths.add("null");
                    }
                }
                downloadEffectAdapter.setEffects(downloadedEffectPaths);

                boolean isEffectName = false;
                int size = downloadedEffectPaths.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        if (effectDescriptor != null) {
                            if (downloadedEffectPaths.get(i).contains(effectDescriptor.name)) {
                                isEffectName = true;
                            }
                        }
                    }
                    if (!isEffectName) {
                        blurLayout.performClick();
                        effectAdapter.clearSelection();
                        effectPanel.clearSelection();
                        borderAdapter.clearSelection();
                        borderStickerAdapter.clearSelection();
                        frameManager.clearSelection();
                        downloadEffectAdapter.clearSelection();
                        return;
                    }
                    for (int i = 0; i < size; i++) {
                        if (effectDescriptor != null) {
                            if (downloadedEffectPaths.get(i).contains(effectDescriptor.name)) {
                                downloadEffectAdapter.setSelected(i);
                                break;
                            }
                        }
                    }
                } else {
                    blurLayout.performClick();
                    effectAdapter.clearSelection();
                    effectPanel.clearSelection();
                    borderAdapter.clearSelection();
                    borderStickerAdapter.clearSelection();
                    frameManager.clearSelection();
                    downloadEffectAdapter.clearSelection();
                }
            } catch (Exception e) {
            }
        }
    }

    final void refreshVideoSizeIcons() {
        if (IndicatorMode.getCurrentMode() == 4 || IndicatorMode.getCurrentMode() == 5) {
            if (glRender.frontCamera) {
                String currentIndicatorMode;
                if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                    currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("front_camera_video_size", "video_size_vga");
                } else {
                    currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("front_camera_video_size", "video_size_hd");
                }
                if (currentIndicatorMode != null) {
                    if (currentIndicatorMode.equals("video_size_fhd")) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                        fhdLabel.setTextColor(Color.YELLOW);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                        return;
                    }
                    if (currentIndicatorMode.equals("video_size_1_1")) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.YELLOW);
                        hdLabel.setTextColor(Color.WHITE);
                        vgaLabel.setTextColor(Color.WHITE);
                        return;
                    }
                    if (currentIndicatorMode.equals("video_size_hd")) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                        fhdLabel.setTextColor(Color.WHITE);
                        squareLabel.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.YELLOW);
                        vgaLabel.setTextColor(Color.WHITE);
                        return;
                    }
                    if (!currentIndicatorMode.equals("video_size_vga")) {
                        return;
                    }
                }
                // A missing preference falls back to VGA
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                fhdLabel.setTextColor(Color.WHITE);
                squareLabel.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                vgaLabel.setTextColor(Color.YELLOW);
                return;
            }
            String currentIndicatorMode;
            if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("rear_camera_video_size", "video_size_vga");
            } else if (CameraApplication.getTotalMemoryMb() > 1024L && CameraApplication.getTotalMemoryMb() <= 2048L) {
                currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("rear_camera_video_size", "video_size_hd");
            } else {
                currentIndicatorMode = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("rear_camera_video_size", "video_size_fhd");
            }
            if (currentIndicatorMode != null) {
                if (currentIndicatorMode.equals("video_size_uhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
                    uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    uhdLabel.setTextColor(Color.YELLOW);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (currentIndicatorMode.equals("video_size_fhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                    uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.YELLOW);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (currentIndicatorMode.equals("video_size_1_1")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.YELLOW);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (currentIndicatorMode.equals("video_size_hd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    squareLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.YELLOW);
                    vgaLabel.setTextColor(Color.WHITE);
                    return;
                }
                if (!currentIndicatorMode.equals("video_size_vga")) {
                    return;
                }
            }
            // A missing preference falls back to VGA
            videoSizeButton.setImageResource(R.drawable.ic_video_vga);
            uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
            fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
            squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
            hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
            vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
            uhdLabel.setTextColor(Color.WHITE);
            fhdLabel.setTextColor(Color.WHITE);
            squareLabel.setTextColor(Color.WHITE);
            hdLabel.setTextColor(Color.WHITE);
            vgaLabel.setTextColor(Color.YELLOW);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        FloatingCameraButton floatButton = findViewById(R.id.floating_camera_button);

        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_x",
                floatButton.getFloatButtonPositionX()).apply();

        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_y",
                floatButton.getFloatButtonPositionY()).apply();
    }

    final void updateZoomLensVisibility() {
        int currentMode = IndicatorMode.getCurrentMode();
        if (currentMode == 0 || currentMode == 1) {
            if (indicatorLayout2 != null) {
                indicatorLayout2.setVisibility(RelativeLayout.INVISIBLE);
            }
        } else if (controlsHidden) {
            if (indicatorLayout2 != null) {
                indicatorLayout2.setVisibility(RelativeLayout.INVISIBLE);
            }
        } else {
            if (indicatorLayout2 != null) {
                if (!controlsHidden && !flashButton2.isSelected()) {
                    indicatorLayout2.setVisibility(RelativeLayout.VISIBLE);
                }
            }
        }

        boolean showZoomLens = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_zoom_lens", true);
        if (showZoomLens) {
            if (glRender.frontCamera) {
                if (rearZoomLayout != null) {
                    rearZoomLayout.setVisibility(LinearLayout.GONE);
                }
                if (frontZoomLayout != null) {
                    frontZoomLayout.setVisibility(LinearLayout.VISIBLE);
                }
            } else {
                if (rearZoomLayout != null) {
                    rearZoomLayout.setVisibility(LinearLayout.VISIBLE);
                }
                if (frontZoomLayout != null) {
                    frontZoomLayout.setVisibility(LinearLayout.GONE);
                }
            }
        } else {
            if (rearZoomLayout != null) {
                rearZoomLayout.setVisibility(LinearLayout.GONE);
            }
            if (frontZoomLayout != null) {
                frontZoomLayout.setVisibility(LinearLayout.GONE);
            }
        }
    }

    public static float previewScale;
    public static float previewOffsetX;

    FilterAdapter filterPanel;

    EffectAdapter localEffectAdapter;

    EffectAdapter3 effectAdapter;

    EffectAdapter5 effectPanel;

    EffectListAdapter borderAdapter;

    EffectAdapter4 borderStickerAdapter;

    EffectAdapter6 frameManager;

    OnlineEffectAdapter downloadEffectAdapter;

    boolean collageActive;

    ResourceItem effectDescriptor = null;

    ImageView uhdItemIcon;
    ImageView fhdItemIcon;
    ImageView hdItemIcon;
    ImageView squareItemIcon;
    ImageView vgaItemIcon;

    TextView uhdLabel;
    TextView fhdLabel;
    TextView hdLabel;
    TextView squareLabel;
    TextView vgaLabel;

    ArrayList<String> downloadedEffectPaths = new ArrayList<>();
    boolean exitingApp = false;

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> new_views) {
            this.views = new_views;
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
        public final boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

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

    final class HideCaptionTimerTask extends TimerTask {
        private HideCaptionTimerTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        cancelAutoHideTimer();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintDelayTask extends TimerTask {
        private HideHintDelayTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        cancelAutoHideTimer();
                        hintText.setVisibility(View.INVISIBLE);
                    }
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
                    if (autoHideTask != null) {
                        cancelAutoHideTimer();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        cancelAutoHideTimer();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ProgressMessageTask extends TimerTask {
        private ProgressMessageTask() {}

        @Override
        public final void run() {
            if (progressHandler != null) {
                progressHandler.sendEmptyMessage(273);
            }
        }
    }
}
