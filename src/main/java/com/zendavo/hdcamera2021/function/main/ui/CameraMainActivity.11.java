package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.base.common.toast.ToastUtil;
import com.image.singleselector.view.CustomViewPager;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.callback.BillingCallback;
import com.zendavo.hdcamera2021.function.main.download.EffectItem;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.base.FilterChain.FilterChainListener;
import com.zendavo.hdcamera2021.function.main.base.FilterConfigParser;
import com.zendavo.hdcamera2021.function.main.base.FilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.BlendFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.BlendParams;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.IdentityFilter;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.PassThroughFilter;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.BasicFilterChain;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.FilterConfig;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.FilterSourceWithConfig;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslParams;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.lut.LutFilterParams;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.lut.LutFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.tone.ToneFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.tone.ToneParams;
import com.zendavo.hdcamera2021.function.main.effect.util.stream.StreamTextReader;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.ui.mode.CameraModeController;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TimerTask;

import org.json.JSONException;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChainListener {

    public static float zoomScale;
    public static boolean fullScreenRatio;
    public boolean isBeautyOn;
    boolean collageActive;
    ImageButton filterButton;
    ImageButton beautyButton;
    private TextView countdownLabel;
    RelativeLayout bottomBar;
    private ValueAnimator galleryPulseAnimator;
    RecyclerView stickerList;
    RecyclerView filterList;
    ScrollView settingsScrollView;
    TakePhotoButton takePhotoButton;
    FrameLayout previewContainer;
    ImageButton beautyResetButton;
    int beautyLevel;
    private AudioManager audioManager;
    LinearLayout menuLayout;
    private FrameLayout galleryContainer;
    CameraModeController cameraEffectHelper;
    private ToastUtil toast;
    CustomViewPager beautyPager;
    private ImageView beautyIconImage;
    private TextView beautyLabel;
    public PreviewController cameraController;
    public ImageButton collageButton;
    public CircleImageView thumbnailView;
    public MainUiLayout cameraOrientationHelper;
    public MediaStoreHelper mediaStoreHelper;
    public GLRender glRender;
    FilterType filterType = FilterType.NONE;
    EffectItem selectedEffect = null;
    EffectItem previousEffect = null;
    String flashMode = "flash_off";
    public boolean isVideoMode = false;
    boolean needsRefresh = true;
    public boolean burstMode2 = false;
    boolean filterActive = false;
    boolean beautyEnabled = false;
    private double lastX = 0.0;
    private double lastY = 0.0;
    boolean countdownActive = false;
    boolean galleryReady = true;
    boolean exitingApp = false;
    Handler countdownHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                countdownHandler.post(countdownRunnable);
            }
        }
    };
    int cameraFacing = 1;
    boolean beautySmoothSelected = true;
    boolean beautyToneSelected = false;
    boolean beautyFaceSelected = false;
    boolean beautyEyeSelected = false;

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> v) {
            views = v;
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
        public final boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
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
                        resetHintTimer(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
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
                    if (autoHideTask != null) {
                        resetHintTimer(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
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
                    if (autoTask != null) {
                        onAutoTaskTick();
                    }
                }
            });
        }
    }

    // Builds the filter chain for an effect folder; the type selects how its files are read.
    static FilterChain createFilterChain(int filterType, String path) {
        FilterChain dynamicFilterChain = new BasicFilterChain();
        dynamicFilterChain.addSource(new FilterSource());
        if (filterType < 0) {
            return dynamicFilterChain;
        }
        try {
            if (filterType == 0) {
                File f = new File(path, "params.txt");
                GlslParams glslParams = FilterConfigParser.parseGlslParams(StreamTextReader.readText(new FileInputStream(f)));
                File f2 = new File(path, "glsl");
                glslParams.shaderSource = StreamTextReader.readText(new FileInputStream(f2));
                dynamicFilterChain.addSource(new GlslFilterSource(path, glslParams));
                return dynamicFilterChain;
            }
            if (filterType == 1) {
                File f = new File(path, "params.txt");
                LutFilterParams lutParams = FilterConfigParser.parseLutParams(StreamTextReader.readText(new FileInputStream(f)));
                dynamicFilterChain.addSource(new LutFilterSource(path, lutParams));
                return dynamicFilterChain;
            }
            if (filterType == 2) {
                File f = new File(path, "params.txt");
                BlendParams blendParams = FilterConfigParser.parseBlendParams(StreamTextReader.readText(new FileInputStream(f)));
                File f2 = new File(path, "glsl");
                blendParams.shaderSource = StreamTextReader.readText(new FileInputStream(f2));
                dynamicFilterChain.addSource(new BlendFilterSource(path, blendParams));
                return dynamicFilterChain;
            }
            if (filterType != 3) {
                if (filterType == 4) {
                    File f = new File(path, "params.txt");
                    ToneParams toneParams = FilterConfigParser.parseToneParams(StreamTextReader.readText(new FileInputStream(f)));
                    dynamicFilterChain.addSource(new ToneFilterSource(path, toneParams));
                    return dynamicFilterChain;
                }
                if (filterType == 5) {
                    dynamicFilterChain.addSource(new PassThroughFilter());
                    return dynamicFilterChain;
                }
                if (filterType == 6) {
                    dynamicFilterChain.addSource(new IdentityFilter());
                }
                return dynamicFilterChain;
            }
            File f = new File(path, "params.txt");
            FilterConfig config = FilterConfigParser.parseFilterConfig(path, StreamTextReader.readText(new FileInputStream(f)));
            dynamicFilterChain = new FilterSourceWithConfig(path, config);
            dynamicFilterChain.addSource(new FilterSource());
            return dynamicFilterChain;
        } catch (IOException | JSONException ignore) {
            return dynamicFilterChain;
        }
    }

    @Override
    public final void setFaceMode(int cameraFacing, String info) {
        this.cameraFacing = cameraFacing;
        if (cameraEffectHelper != null && cameraEffectHelper.modeHelper != null) {
            cameraEffectHelper.modeHelper.applyFacing(this.cameraFacing);
        }
        if (info != null) {
            if (info.equals("no_need_face")) {
                CameraApplication.faceNotNeeded = true;
                return;
            }
            if (info.equals("need_face")) {
                CameraApplication.faceNotNeeded = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SettingsFragment settingsFragment = (SettingsFragment) getFragmentManager()
                    .findFragmentByTag("PREFERENCE_FRAGMENT");
            View collageBackground = findViewById(R.id.rl_collage_bg);
            if (settingsFragment == null) {
                if (isVideoMode) {
                    if (collageBackground.getVisibility() == View.VISIBLE) {
                        collageBackground.setVisibility(View.GONE);
                    } else if (menuLayout.getVisibility() == View.VISIBLE) {
                        menuLayout.setVisibility(View.GONE);
                    } else if (collageButton.isSelected()) {
                        closeCollage();
                    } else {
                        exitVideoMode();
                    }
                } else if (collageBackground.getVisibility() == View.VISIBLE) {
                    collageBackground.setVisibility(View.GONE);
                } else if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                } else if (collageButton.isSelected()) {
                    closeCollage();
                } else {
                    exitingApp = true;
                    onExitRequested();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().remove("rear_camera_exposure").apply();
                    if (IndicatorMode.getMode() == 3 && fullScreenRatio) {
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putBoolean("is_ratio_fs_when_exit_app", true).apply();
                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putInt("indicator_select_index_when_finish", IndicatorMode.getMode()).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString("preference_photo_night_scene_iso_value", "auto").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putBoolean("preference_photo_night_scene", false).apply();
                    if (CameraApplication.cameraResetPending || CameraApplication.viewResetPending) {
                        CameraApplication.cameraResetPending = false;
                        CameraApplication.viewResetPending = false;
                        resetEffects();
                        resetStickers();
                        refreshCameraState();
                        if (cameraController != null) {
                            cameraController.restartPreview();
                            refreshCameraState();
                        }
                    }
                    try {
                        Intent intent = new Intent(this, CameraHomePageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (getPackageManager().resolveActivity(intent, 0) != null) {
                            finish();
                            overridePendingTransition(R.anim.activity_homepage_in, 0);
                        }
                    } catch (Exception ignore) {}
                }
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                String volumeAction = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("preference_volume", "volume_take_pictures");
                if (volumeAction != null) {
                    if (volumeAction.equals("volume_take_pictures")) {
                        takePicture();
                    } else if (volumeAction.equals("volume_record_video")) {
                        takePicture();
                    } else if (volumeAction.equals("volume_zoom")) {
                        lastY -= 0.01;
                        lastX = 0.0;
                        cameraController.zoomController.zoomBy(lastY);
                        showHint("x " + FormatUtils.format(cameraController.getZoomRatio()));
                    } else if (volumeAction.equals("volume_system_volume")) {
                        try {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        } catch (SecurityException e) {
                            try {
                                ToastUtil.makeText(this, getResources().getString(R.string.error)).show();
                            } catch (Exception ignore) {}
                        }
                    }
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                String volumeAction = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("preference_volume", "volume_take_pictures");
                if (volumeAction != null) {
                    if (volumeAction.equals("volume_take_pictures")) {
                        takePicture();
                    } else if (volumeAction.equals("volume_record_video")) {
                        takePicture();
                    } else if (volumeAction.equals("volume_zoom")) {
                        lastX += 0.01;
                        lastY = 0.0;
                        cameraController.zoomController.zoomBy(lastX);
                        showHint("x " + FormatUtils.format(cameraController.getZoomRatio()));
                    } else if (volumeAction.equals("volume_system_volume")) {
                        try {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        } catch (SecurityException e) {
                            try {
                                ToastUtil.makeText(this, getResources().getString(R.string.error)).show();
                            } catch (Exception ignore) {}
                        }
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    final void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public final void loadLastThumbnail() {
        new AsyncTask() {

            @Override
            protected final Object doInBackground(Object[] params) {
                return loadThumbnail();
            }

            @Override
            protected final void onPostExecute(Object result) {
                Bitmap bitmap = (Bitmap) result;

                if (mediaStoreHelper != null) {
                    mediaStoreHelper.lastSavedUri = null;
                }

                if (bitmap != null) {
                    showGalleryThumbnail(bitmap);
                    setGalleryPulse(false);
                } else {
                    showDefaultThumbnail(CameraMainActivity.this);
                    setGalleryPulse(false);
                }

                finishThumbnailLoad(CameraMainActivity.this);
            }

            private Bitmap loadThumbnail() {
                Bitmap bitmap = null;
                MediaStoreHelper last = mediaStoreHelper;

                MediaStoreHelper.MediaItem img = last.getLastMedia(false);
                MediaStoreHelper.MediaItem vid = last.getLastMedia(true);

                // The newer of the last photo and the last video
                MediaStoreHelper.MediaItem lastItem = null;
                if (img == null || vid != null) {
                    if (img == null && vid != null) {
                        lastItem = vid;
                    } else if (img != null && vid != null) {
                        lastItem = img.dateTaken < vid.dateTaken ? vid : img;
                    }
                } else {
                    lastItem = img;
                }
                boolean deviceLocked = false;
                KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

                if (keyguard != null && keyguard.inKeyguardRestrictedInputMode()) {
                    deviceLocked = true;
                }

                if (lastItem != null && getContentResolver() != null && !deviceLocked) {
                    try {
                        if (lastItem.isVideo) {
                            bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), lastItem.id, MediaStore.Video.Thumbnails.MINI_KIND, null);
                        } else {
                            bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), lastItem.id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                        }
                    } catch (NoClassDefFoundError | Exception ignore) {}

                    int rotation = lastItem.orientation;

                    if (bitmap != null && rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotation, bitmap.getWidth() * 0.5f, bitmap.getHeight() * 0.5f);

                        try {
                            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            if (rotated != bitmap) {
                                bitmap.recycle();
                                bitmap = rotated;
                            }
                        } catch (Throwable t) {
                            // leave unrotated
                        }
                    }
                }

                return bitmap;
            }
        }.execute(new Void[0]);
    }

    public final void showGalleryThumbnail(Bitmap bitmap) {
        if (glRender != null && glRender.frontCamera && CameraApplication.frontFlashEnabled) {
            galleryContainer.setVisibility(View.GONE);
            setScreenBrightness(readSystemBrightness());
        }
        ((CircleImageView) findViewById(R.id.civ_gallery)).setImageBitmap(bitmap);

        maybeShowGallery();
        isBeautyOn = false;

        if (countdownActive) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_watermark", false)
                    || hasStickers()
                    || beautyEnabled
                    || filterActive
                    || burstMode2) {
                countdownHandler.sendEmptyMessageDelayed(0, 100L);
                return;
            }
            countdownHandler.sendEmptyMessageDelayed(0, 350L);
        }
    }

    public final void showSavedPicture(String filePath) {
        if ((PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false) || collageActive)
                && !countdownActive && isBeautyOn && !PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("deal_with_third_party_camera_photo", false)) {
            int rotation = cameraOrientationHelper.rotationOffset;
            Intent intent = new Intent(this, CameraShowPictureActivity.class);
            intent.putExtra("saved_image_file", filePath);
            intent.putExtra("saved_image_rotation", rotation);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, 0);
        }
    }

    public final void setGalleryPulse(boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final CircleImageView img = (CircleImageView) findViewById(R.id.civ_gallery);
                if (show) {
                    galleryReady = false;
                    if (galleryPulseAnimator == null) {
                        galleryPulseAnimator = ValueAnimator.ofInt(Color.argb(200, 255, 255, 255),
                                Color.argb(63, 255, 255, 255));
                        galleryPulseAnimator.setEvaluator(new ArgbEvaluator());
                        galleryPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        galleryPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        galleryPulseAnimator.setDuration(500L);
                    }

                    galleryPulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animation) {
                            img.setColorFilter(((Integer) animation.getAnimatedValue()).intValue(), PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    galleryPulseAnimator.start();
                } else if (galleryPulseAnimator != null) {
                    galleryReady = true;
                    galleryPulseAnimator.cancel();
                }

                img.setColorFilter(null);
            }
        });
    }

    public final void refreshBeautyState() {
        if (IndicatorMode.getMode() == 0) {
            loadBeautyLevel(10005);
            if (beautyResetButton != null) {
                beautyResetButton.setVisibility(View.INVISIBLE);
                return;
            }
        } else if (glRender != null) {
            if (!glRender.frontCamera) {
                needsRefresh = true;
                if (!burstMode2 && !filterActive) {
                    loadBeautyLevel(10003);
                    return;
                }
                loadBeautyLevel(10005);
                return;
            }
            if (Build.VERSION.SDK_INT < 21 && CameraApplication.totalMemoryMb < 2048L) {
                loadBeautyLevel(10003);
                return;
            }
            loadBeautyLevel(10002);
        }
    }

    public final void loadBeautyLevel(int scenario) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int level = 0;
        int rearLevel = preferences.getInt("preference_rear_beauty_level", 0);
        int frontLevel = preferences.getInt("preference_front_beauty_level", 3);
        switch (scenario) {
            case 10001:
            case 10003:
                level = rearLevel;
                break;
            case 10002:
                level = frontLevel;
                break;
            case 10004:
                if (glRender != null && glRender.frontCamera) {
                    level = 3;
                }
                break;
            default:
                break;
        }

        setBeautyLevel(level);
    }

    public final void setBeautyLevel(int beautyLevel) {
        beautySmoothSelected = true;
        beautyToneSelected = false;
        beautyEyeSelected = false;
        beautyFaceSelected = false;

        if (beautyLevel == 0) {
            beautyEnabled = false;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty);
            }
            if (!filterActive && !burstMode2 && beautyResetButton != null) {
                beautyResetButton.setVisibility(View.INVISIBLE);
            }
            this.beautyLevel = 0;
            if (beautySmoothSelected) {
                beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth_sel);
                beautyLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            } else {
                beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth);
                beautyLabel.setTextColor(Color.WHITE);
            }
        } else {
            beautyEnabled = true;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            }
            if (beautyResetButton != null) {
                beautyResetButton.setVisibility(View.VISIBLE);
            }

            resetBeautyPanel();

            this.beautyLevel = beautyLevel;

            if (beautySmoothSelected) {
                beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth_sel);
                beautyLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            }
        }

        refreshBeautyTabs();

        beautyPager.setCurrentItem(0);

        if (glRender != null) {
            glRender.applyBeauty(this, beautyLevel);
            if (glRender.frontCamera) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", beautyLevel).apply();
                return;
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", beautyLevel).apply();
        }
    }
}
