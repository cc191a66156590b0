package com.zendavo.hdcamera2021.function.main.ui;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.base.common.toast.ToastUtils;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageDataHolder;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.BillingHelper;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.effects.catalog.EffectStorage;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.sensor.OrientationTracker;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.ModeIndicator;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ModeListAdapter;
import com.zendavo.hdcamera2021.function.main.ui.preview.PreviewRenderer;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.BubbleSeekBar;
import com.zendavo.hdcamera2021.function.main.util.AppStateUtils;
import com.zendavo.hdcamera2021.function.main.util.BlurUtils;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingHelper.BillingCallback, FilterChain.FilterChainListener {

    public CircleImageView thumbnailView;
    public MediaStoreHelper settingsHelper;
    public double lastAzimuth;

    public static float scaleFactor;

    long lastRotationTime = 0L;

    public GLRender glRender;

    public View contentView;
    public ImageButton captureButton;
    public boolean controlsHidden = false;
    public CameraOrientationHelper cameraOrientationHelper;
    public boolean isCameraBusy = false;
    public boolean thumbnailShowing = false;
    public boolean effectApplied = false;

    int beautyLevel;
    int toneLevel;

    public boolean isFlashOn;
    public boolean isBeautyOn;
    public boolean isPreviewReady;
    public static float scaleX;
    public static float scaleY;

    public PreviewController cameraController2;
    static int pendingCount;

    public long lastUpdateTime;

    public ModeListAdapter hdrAdapter;

    protected OrientationTracker cameraController;
    private LinearLayout bottomBarLayout;
    public FrameLayout cameraContainer;

    protected FilterChain cameraCallback;
    int cameraFacing = 1;

    SeekBar zoomSeekBar;
    ImageButton flashButton;
    ImageButton flashButton2;

    ImageView exposureIconLeft;
    ImageView exposureIconRight;

    boolean collageActive;

    ArrayList<String> moreItemList;
    TimerTask galleryTask;

    FrameLayout blurView;
    ImageView blurImage1;
    ImageView blurImage2;

    BubbleSeekBar exposureBubbleSeekBar;
    PreviewRenderer previewRenderer;

    FilterType filterType = FilterType.NONE;
    FilterType currentFilterType;
    String currentFilterName;
    EffectCatalog.EffectItem activeCapture = null;
    EffectCatalog.ResourceItem effectDescriptor = null;
    EffectCatalog.BeautyItem effectConfig = null;
    EffectCatalog.EffectItem effectParamsBackup = null;
    String frontFlashModeOff = "front_flash_off";

    final class HintMessageTask extends TimerTask {
        private HintMessageTask() {}

        @Override
        public final void run() {
            if (hintHandler != null) {
                hintHandler.sendEmptyMessage(274);
            }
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

    final class ViewPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> arrayList) {
            views = arrayList;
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
                    if (autoHideTask != null) {
                        resetHintState(CameraMainActivity.this);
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
                        resetHintState(CameraMainActivity.this);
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
                        resetHintState(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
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
                        resetHintState(CameraMainActivity.this);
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
                        triggerCapture();
                    }
                }
            });
        }
    }

    // Collects the app's photos and videos from its save folder and opens the production viewer,
    // falling back to the plain production gallery when nothing is found or the query fails.
    static void openGallery(CameraMainActivity activity) {
        activity.hidePopupViews();
        activity.cancelCaptureTimers();
        try {
            if (AppStateUtils.isLocked(CameraApplication.lockState)) {
                return;
            }
            activity.moreItemList.clear();
            ArrayList<Image> list = new ArrayList<>();
            String path = MediaStoreHelper.getDirectory(activity.settingsHelper.getSavePath()).getPath();
            String folderName = path.substring(path.lastIndexOf(File.separator) + 1);
            Cursor cursor = activity.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"},
                    "bucket_display_name =?", new String[]{folderName}, "date_added");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String data = cursor.getString(cursor.getColumnIndex("_data"));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                    list.add(new Image(data, dateAdded, null, 0L));
                }
                cursor.close();
            }
            Cursor videoCursor = activity.getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"},
                    "bucket_display_name =?", new String[]{folderName}, "date_added");
            if (videoCursor != null) {
                while (videoCursor.moveToNext()) {
                    String data = videoCursor.getString(videoCursor.getColumnIndex("_data"));
                    long dateAdded = videoCursor.getLong(videoCursor.getColumnIndex("date_added"));
                    list.add(new Image(data, dateAdded, null, 0L));
                }
                videoCursor.close();
            }
            Collections.sort(list, new Image());
            for (Image image : list) {
                String imagePath = image.path;
                if (imagePath != null && imagePath.contains(folderName)) {
                    activity.moreItemList.add(imagePath);
                }
            }
            if (activity.moreItemList != null && activity.moreItemList.size() > 0) {
                try {
                    pendingCount++;
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putInt("enter_production_activity_count", pendingCount).apply();
                    ImageDataHolder.setImagePaths(activity.moreItemList);
                    Intent intent = new Intent(activity, ShowProductionImageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("select_image_from_where", "select_image_from_main");
                    intent.putExtra("select_position", 0);
                    intent.putExtra("select_image_folder_path", folderName);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(activity, "main_click_gallery");
                } catch (Exception e) {
                    ToastUtils.makeText(activity, "Internal error, please reopen the app").show();
                }
            } else {
                try {
                    Intent intent = new Intent(activity, ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, 0);
                } catch (Exception e) {
                    ToastUtils.makeText(activity, "Internal error, please reopen the app").show();
                }
            }
        } catch (SQLiteException e) {
            try {
                Intent intent = new Intent(activity, ImageProductionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, 0);
            } catch (Exception e2) {
                ToastUtils.makeText(activity, "Internal error, please reopen the app").show();
            }
        } catch (Exception e) {
            try {
                Intent intent = new Intent(activity, ImageProductionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, 0);
            } catch (Exception e2) {
                ToastUtils.makeText(activity, "Internal error, please reopen the app").show();
            }
        }
        if (activity.thumbnailShowing) {
            if (activity.galleryTask != null) {
                activity.galleryTask.cancel();
                activity.galleryTask = null;
            }
            if (activity.thumbnailView != null) {
                activity.thumbnailView.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Remembers the current filter and switches the preview to the unfiltered passthrough chain.
    static void showOriginalPreview(CameraMainActivity activity) {
        activity.filterType = activity.glRender.currentFilterType;
        activity.glRender.setFilter(FilterType.NONE);
        activity.glRender.setBeautyLevel(activity, 0);
        activity.glRender.setToneLevel(0);
        EffectCatalog.EffectItem item = new EffectCatalog.EffectItem("none",
                -1, "none", "passthrough");
        FilterChain chain = createFilterChain(item.id,
                EffectStorage.getRootPath() + "/" + item.shaderName);
        chain.setListener(activity);
        if (activity.previewRenderer != null) {
            activity.cameraCallback = chain;
            activity.cameraCallback.setOrientation(activity.cameraController.getOrientation());
            activity.previewRenderer.setFilterChain(activity.cameraCallback);
        }
        if (activity.cameraFacing > 5) {
            activity.cameraFacing = 5;
        }
        if (activity.previewRenderer != null && activity.previewRenderer.renderTarget != null) {
            activity.previewRenderer.renderTarget.setLevel(activity.cameraFacing);
        }
        activity.effectApplied = false;
        activity.showMessage(activity.getResources().getString(R.string.original));
    }

    // Puts back the filter, effect, beauty and tone settings saved before showing the original preview.
    static void restoreEffects(CameraMainActivity activity) {
        TextView view = (TextView) activity.findViewById(R.id.show_message);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (activity.currentFilterName != null && activity.currentFilterType != null) {
            activity.glRender.setFilter(activity.currentFilterName, activity.currentFilterType);
        } else {
            activity.glRender.setFilter(activity.filterType);
        }
        if (activity.activeCapture != null) {
            if (activity.effectParamsBackup != null) {
                activity.applyEffectItem(activity.effectParamsBackup);
                activity.effectApplied = true;
            } else {
                activity.applyEffectItem(activity.activeCapture);
                activity.effectApplied = true;
            }
        } else if (activity.effectDescriptor != null) {
            activity.applyResourceItem(activity.effectDescriptor);
            activity.effectApplied = true;
        } else if (activity.effectConfig != null) {
            activity.applyBeautyItem(activity.effectConfig);
            activity.effectApplied = true;
        } else {
            activity.effectApplied = false;
        }
        if (activity.beautyLevel != 0) {
            activity.glRender.setBeautyLevel(activity, activity.beautyLevel);
        }
        if (activity.toneLevel != 0) {
            activity.glRender.setToneLevel(activity.toneLevel);
        }
    }

    // Shows the frame and a blurred, flipped copy of it, then turns them over with a 3D rotation.
    static void playFlipAnimation(CameraMainActivity activity, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.1F, -0.1F);
        Bitmap blurred = BlurUtils.blur(Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, false), 5);
        activity.blurImage1.setImageBitmap(bitmap);
        activity.blurImage2.setImageBitmap(blurred);
        float distance = activity.getResources().getDisplayMetrics().density * 10000.0F;
        activity.blurView.setCameraDistance(distance);
        RotateAnimator.Builder builder = new RotateAnimator.Builder(activity.blurView);
        builder.frontViewId = R.id.blur_image1;
        builder.backViewId = R.id.blur_image2;
        builder.direction = 1;
        if (builder.rotationDistance != -1.0F) {
            throw new IllegalArgumentException("You cannot specify both distance and count for rotation limitation.");
        }
        builder.rotationCount = 1.0F;
        if (builder.direction != -1) {
            int direction = builder.direction;
            if (direction == 1 || direction == 2 || direction == 0) {
                RotateAnimator animator = new RotateAnimator(builder);
                animator.interactive = false;
                if (activity.lastRotationTime == 0L) {
                    animator.rotate(180.0F, 0);
                }
                animator.rotate(0.0F, 0);
                activity.lastRotationTime = System.currentTimeMillis();
                animator.rotate(180.0F, 1000);
                return;
            }
        }
        throw new IllegalArgumentException("You must specify a direction!");
    }

    static void updateFlashButtons(CameraMainActivity activity) {
        try {
            if (activity.glRender != null && !activity.glRender.isFrontCamera) {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(true);
                    activity.flashButton.setVisibility(View.VISIBLE);
                }
                if (activity.flashButton2 != null) {
                    activity.flashButton2.setVisibility(View.INVISIBLE);
                }
            } else {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(false);
                    activity.flashButton.setVisibility(View.INVISIBLE);
                }
                if (activity.flashButton2 != null) {
                    activity.flashButton2.setSelected(false);
                    activity.flashButton2.setVisibility(View.VISIBLE);
                    if (activity.isFrontFlashUnavailable()) {
                        activity.flashButton2.setClickable(false);
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_useless);
                    } else {
                        activity.flashButton2.setClickable(true);
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                        activity.frontFlashModeOff = "front_flash_off";
                    }
                }
            }
            if (activity.collageActive) {
                if (activity.flashButton != null) {
                    activity.flashButton.setImageResource(R.drawable.ic_flash_useless);
                    activity.flashButton.setClickable(false);
                }
            } else {
                activity.updateRearFlashButton();
            }
        } catch (Exception e) {
        }
    }

    // Configures the exposure seek bar with one section per exposure compensation step.
    static void setupExposureSeekBar(CameraMainActivity activity) {
        int minExposure = activity.cameraController2.minExposure;
        int maxExposure = activity.cameraController2.maxExposure;
        float minValue = minExposure * activity.cameraController2.exposureStep;
        float maxValue = maxExposure * activity.cameraController2.exposureStep;
        int sectionCount = maxExposure - minExposure;
        com.zendavo.hdcamera2021.function.main.ui.seekbar.a configBuilder = activity.exposureBubbleSeekBar.getConfigBuilder();
        configBuilder.a = minValue;
        configBuilder.c = minValue;
        configBuilder.b = maxValue;
        configBuilder.c = 0.0F;
        configBuilder.d = true;
        configBuilder.l = sectionCount;
        configBuilder.o = true;
        configBuilder.r = 2;
        configBuilder.n = true;
        BubbleSeekBar bar = configBuilder.I;
        bar.a_4 = configBuilder.a;
        bar.b_3 = configBuilder.b;
        bar.c = configBuilder.c;
        bar.d = configBuilder.d;
        bar.e = configBuilder.e;
        bar.f = configBuilder.f;
        bar.g = configBuilder.g;
        bar.h = configBuilder.h;
        bar.i = configBuilder.i;
        bar.j = configBuilder.j;
        bar.k = configBuilder.k;
        bar.l = configBuilder.l;
        bar.m = configBuilder.m;
        bar.n = configBuilder.n;
        bar.o = configBuilder.o;
        bar.p = configBuilder.p;
        bar.q = configBuilder.q;
        bar.r = configBuilder.r;
        bar.s = configBuilder.s;
        bar.t = configBuilder.t;
        bar.u = configBuilder.u;
        bar.v = configBuilder.v;
        bar.w = configBuilder.w;
        if (configBuilder.x < 0L) {
            bar.A = 200L;
        } else {
            bar.A = configBuilder.x;
        }
        bar.x = configBuilder.y;
        bar.y = configBuilder.z;
        bar.z = configBuilder.A;
        bar.F = configBuilder.B;
        bar.G = configBuilder.C;
        bar.H = configBuilder.D;
        bar.B = configBuilder.E;
        bar.C = configBuilder.F;
        bar.D = configBuilder.G;
        bar.E = configBuilder.H;
        bar.a();
        bar.b();
        if (bar.I != null) {
            BubbleSeekBar.c listener = bar.I;
            bar.getProgress();
            listener.a(bar.getProgressFloat());
            bar.getProgress();
            bar.getProgressFloat();
        }
        bar.J = null;
        bar.requestLayout();
        activity.exposureBubbleSeekBar.setCustomSectionTextArray(new ExposureSectionTextProvider(activity, sectionCount, minExposure));
        activity.exposureBubbleSeekBar.setOnProgressChangedListener(new ExposureProgressListener(activity, sectionCount, minExposure));
    }

    static void showCameraModeLabel(CameraMainActivity activity) {
        TextView view = (TextView) activity.findViewById(R.id.tv_camera_mode);
        view.postDelayed(new CameraModeLabelRunnable(activity, view), 500L);
    }

    // Restores the saved exposure and, for the front camera, the saved front flash mode.
    static void restoreExposureAndFlash(CameraMainActivity activity) {
        if (activity.glRender != null) {
            if (activity.glRender.isFrontCamera) {
                int exposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("front_camera_exposure", 0);
                activity.frontFlashModeOff = PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("preference_front_flash", "front_flash_off");
                if (activity.frontFlashModeOff.equals("front_flash_off")) {
                    CameraApplication.frontFlashOn = false;
                    if (ModeIndicator.getCurrentMode() == 0) {
                        activity.flashButton2.setImageResource(R.drawable.ic_food_flash_off);
                        return;
                    }
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    return;
                }
                if (activity.frontFlashModeOff.equals("front_flash_on")) {
                    CameraApplication.frontFlashOn = true;
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_on);
                    return;
                }
                if (activity.frontFlashModeOff.equals("front_led_on")) {
                    CameraApplication.frontFlashOn = false;
                    activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                    activity.getWindow().getDecorView().postDelayed(new FrontExposureRunnable(activity, exposure), 200L);
                }
                return;
            }
            int exposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("rear_camera_exposure", 0);
            activity.getWindow().getDecorView().postDelayed(new RearExposureRunnable(activity, exposure), 200L);
        }
    }

    // In the video modes, sets the preview ratio from the saved video size; low-memory devices default to smaller sizes.
    static void updateVideoPreviewRatio(CameraMainActivity activity) {
        if (ModeIndicator.getCurrentMode() == 4
                || ModeIndicator.getCurrentMode() == 5) {
            try {
                if (activity.glRender.isFrontCamera) {
                    String videoSize;
                    if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                        videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                                .getString("front_camera_video_size", "video_size_vga");
                    } else {
                        videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                                .getString("front_camera_video_size", "video_size_hd");
                    }
                    if (!videoSize.equals("video_size_uhd") && !videoSize.equals("video_size_fhd")
                            && !videoSize.equals("video_size_hd")) {
                        if (videoSize.equals("video_size_1_1")) {
                            activity.setPreviewRatio("1x1");
                            return;
                        }
                        if (videoSize.equals("video_size_vga")) {
                            activity.setPreviewRatio("4x3");
                        }
                        return;
                    }
                    activity.setPreviewRatio("fs");
                    return;
                }
                String videoSize;
                if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                            .getString("rear_camera_video_size", "video_size_vga");
                } else if (CameraApplication.getTotalMemoryMb() > 1024L && CameraApplication.getTotalMemoryMb() <= 2048L) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                            .getString("rear_camera_video_size", "video_size_hd");
                } else {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                            .getString("rear_camera_video_size", "video_size_fhd");
                }
                if (!videoSize.equals("video_size_uhd") && !videoSize.equals("video_size_fhd")
                        && !videoSize.equals("video_size_hd")) {
                    if (videoSize.equals("video_size_1_1")) {
                        activity.setPreviewRatio("1x1");
                        return;
                    }
                    if (videoSize.equals("video_size_vga")) {
                        activity.setPreviewRatio("4x3");
                    }
                    return;
                }
                activity.setPreviewRatio("fs");
            } catch (Exception e) {
                activity.setPreviewRatio("fs");
            }
        }
    }

}
