package com.zendavo.hdcamera2021.function.main.ui;
import android.animation.AnimatorSet;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StatFs;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.base.common.toast.ToastUtil;
import com.base.common.update.UpdateHelper;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.BillingManager;
import com.zendavo.hdcamera2021.function.main.engine.app.context.AppContextHolder;
import com.zendavo.hdcamera2021.function.main.engine.camera.filter.base.BaseFilter;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.engine.camera.filter.chain.CameraFilterChain;
import com.zendavo.hdcamera2021.function.main.sensor.OrientationTracker;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.GLRootView;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.CameraScrollerClick;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorScroller;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorView;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ColorAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.FocusAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.IsoAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.MoreAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.SceneAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.WhiteBalanceAdapter;
import com.zendavo.hdcamera2021.function.main.ui.mode.CameraModeController;
import com.zendavo.hdcamera2021.function.main.ui.module.CircleProgressBar;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.zendavo.hdcamera2021.function.main.ui.module.ColorTemperatureSeekBar;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.BubbleSeekBar;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.calrito.ad.AdManager;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingManager.BillingCallback, FilterChain.FilterChainListener {
    public static float aspectRatio;
    public static float previewOffsetX;
    public static float displayScale;
    public static CameraMainActivity instance;
    public static long availableStorageMb = 20L;
    public View contentView;
    SeekBar exposureSeekBar;
    ImageView exposurePlusIcon;
    ImageView exposureLessIcon;
    public MoreAdapter moreAdapter;
    String currentMode;
    public ImageButton videoSizeButton;
    FloatingCameraButton floatingCameraButton;
    ImageButton filterButton;
    ImageButton beautyButton;
    ImageButton galleryButton;
    ImageButton stickerButton;
    TextView takePhotoCountText;
    StickerView stickerView;
    private TextView countdownLabel;
    RelativeLayout bottomBar;
    private LinearLayout bottomBarLayout;
    protected OrientationTracker cameraController;
    protected FilterChain cameraCallback;
    private FrameLayout effectContainer;
    TakePhotoButton takePhotoButton;
    ImageButton flashButton;
    ImageButton ledButton;
    ImageButton ratioButton;
    LinearLayout cancelProModeLayout;
    FrameLayout removeFilterEffectLayout;
    FrameLayout removeStickerEffectLayout;
    ImageButton compareButton;
    ImageButton randomFilterButton;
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
    LinearLayout proModeHideShowLayout;
    LinearLayout bsbExposureLayout;
    LinearLayout horizontalScrollViewLayout;
    HorizontalScrollView horizontalScrollView;
    MarqueeTextView sceneText;
    MarqueeTextView whiteBalanceText;
    MarqueeTextView colorText;
    MarqueeTextView isoText;
    MarqueeTextView exposureText;
    MarqueeTextView focusText;
    RecyclerView sceneRecycler;
    List<String> sceneList;
    private CameraStaggeredGridLayoutManager moreLayoutManager;
    private LinearLayoutManager sceneLayoutManager;
    private LinearLayoutManager whiteBalanceLayoutManager;
    private LinearLayoutManager colorLayoutManager;
    private LinearLayoutManager isoLayoutManager;
    private LinearLayoutManager focusLayoutManager;
    ArrayList<String> moreItemList;
    private OrientationEventListener orientationListener;
    private AudioManager audioManager;
    SeekBar vignetteSeekBar;
    private RecyclerView moreRecycler;
    List<String> moreItems;
    CollageController collageSelector;
    CollageIndicatorView collageIndicator;
    FrameLayout blurView;
    ImageView blurImage1;
    ImageView blurImage2;
    TextView sleepHintView;
    CircleProgressBar progressBar;
    private TextView longPressTipText;
    FrameLayout maskView;
    private Vibrator vibrator;
    SceneAdapter sceneAdapter;
    RecyclerView whiteBalanceRecycler;
    List<String> whiteBalanceList;
    WhiteBalanceAdapter whiteBalanceAdapter;
    RecyclerView colorRecycler;
    List<String> colorList;
    ColorAdapter colorAdapter;
    RecyclerView isoRecycler;
    List<String> isoList;
    IsoAdapter isoAdapter;
    BubbleSeekBar exposureBubbleSeekBar;
    RecyclerView focusRecycler;
    List<String> focusList;
    FocusAdapter focusAdapter;
    TextView proModeNameText;
    ImageView proModeHideShowView;
    View proModeContentLine;
    private BillingManager billingManager;
    LinearLayout menuLayout;
    LinearLayout videoSizeUhdLayout;
    private LinearLayout videoSizeFhdLayout;
    private LinearLayout videoSizeHdLayout;
    LinearLayout videoSize11Layout;
    private LinearLayout videoSizeVgaLayout;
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
    private FrameLayout whiteScreenView;
    LinearLayout hdrWaitLayout;
    RotateLoading hdrLoadingView;
    private RelativeLayout indicatorLayout;
    IndicatorView indicatorView;
    IndicatorScroller indicatorScroller;
    private GestureDetector gestureDetector;
    private Sensor accelerometer;
    private SensorManager sensorManager;
    RelativeLayout zoomLensLayout;
    LinearLayout rearZoomLayout;
    LinearLayout frontZoomLayout;
    ImageView rearZoom1xView;
    ImageView rearZoom2xView;
    ImageView rearZoom3xView;
    ImageView frontZoom1xView;
    ImageView frontZoom2xView;
    CameraModeController cameraModeController;
    Handler backgroundHandler;
    Handler handlerSecond;
    private HandlerThread handlerThread;
    AnimatorSet animatorFlashIn;
    AnimatorSet animatorFlashOut;
    AnimatorSet animatorShutter;
    AnimatorSet animatorFocus;
    private AnimatorSet animatorZoom;
    private AnimatorSet animatorHint;
    private AnimatorSet animatorTip;
    private AnimatorSet animatorIndicator;
    private TextView hintLabel;
    public PreviewController cameraController2;
    public ImageButton switchCameraButton;
    public ImageButton homepageButton;
    public ImageButton moreButton;
    ImageButton exposureLockButton;
    public CircleImageView thumbnailView;
    ImageButton colorTempButton;
    public GLRootView glRootView;
    public MainUiLayout cameraOrientationHelper;
    public FrameLayout cameraContainer;
    public GLRender glRender;
    private boolean isInitialized = false;
    private int lastDisplayHeight = 0;
    private int indicatorIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ScreenUtils.hasNavigationBar(com.blankj.utilcode.util.b.a())) {
            UpdateHelper.fetchUpdateConfig(this);
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye3");
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AdManager.getInstance(CameraMainActivity.this.getApplicationContext()).cacheAds(CameraMainActivity.this, "chaye");
                    }
                }, 1000L);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AdManager.getInstance(CameraMainActivity.this.getApplicationContext()).cacheAds(CameraMainActivity.this, "chaye2");
                    }
                }, 1500L);
            }
        }
        moreItemList = new ArrayList<>();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_gallery_animation");
        intentFilter.addAction("show_online_sticker");
        intentFilter.addAction("restart_main_activity");
        intentFilter.addAction("is_not_support_flash");
        intentFilter.addAction("reset_enter_production_activity_count");
        intentFilter.addAction("all_download_successful");
        intentFilter.addAction("remove_scenes_effect_when_not_full_mode");
        intentFilter.addAction("start_sleep_timer");
        intentFilter.addAction("stop_sleep_timer");
        intentFilter.addAction("show_camera_preview");
        intentFilter.addAction("send_email");
        intentFilter.addAction("show_review_picture");
        intentFilter.addAction("show_camera_exposure");
        intentFilter.addAction("cancel_collage_mode");
        intentFilter.addAction("click_indicator_btn");
        intentFilter.addAction("show_goto_filter_first_item_layout");
        intentFilter.addAction("update_sticker_state");
        intentFilter.addAction("show_prime_view");
        intentFilter.addAction("face_detector_failed");
        intentFilter.addAction("update_hdr_state");
        intentFilter.addAction("ad_close");
        intentFilter.addAction("enable_pause_record_video");
        intentFilter.addAction("end_record_video");
        intentFilter.addAction("show_prime_full_dialog_view");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float f;
        float f2;
        try {
            f = 1.0F * getResources().getDisplayMetrics().widthPixels;
            f2 = 1.0F * getResources().getDisplayMetrics().heightPixels;
        } catch (Exception localException) {
            f = Resources.getSystem().getDisplayMetrics().widthPixels * 1.0F;
            f2 = 1.0F * Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        aspectRatio = f2 / f;
        // Pick the layout that matches the screen's height-to-width ratio
        try {
            if (aspectRatio > 2.05D) {
                setContentView(R.layout.camera_preview_max);
            } else if ((aspectRatio > 1.9D) && (aspectRatio <= 2.05D)) {
                setContentView(R.layout.camera_preview_s8);
            } else {
                ScreenUtils.adaptScreen(this);
                setContentView(R.layout.camera_preview);
            }
        } catch (Exception localException1) {
            try {
                ToastUtil.makeText(CameraMainActivity.this, "Initialization failed, please re-enter").show();
                finish();
            } catch (Exception ignored) {
            }
        }
        instance = this;
        EffectCatalog.initEffects();
        EffectCatalog.initFilters();
        new Thread(new Runnable() {
            @Override
            public final void run() {
            }
        }).start();
        cameraContainer = (FrameLayout) findViewById(R.id.preview);
        try {
            glRootView = new GLRootView(CameraApplication.getInstance());
        } catch (Exception localException2) {
            try {
                ToastUtil.makeText(CameraMainActivity.this, "Initialization failed, please re-enter").show();
                finish();
            } catch (Exception ignored) {
            }
        }
        cameraContainer.addView(glRootView.getView());
        currentMode = com.blankj.utilcode.util.b.a();
        glRootView.setOnSpreadHeightListener(new GLRootView.OnSpreadListener() {
            @Override
            public final void onRestore() {
                if (CameraMainActivity.this.glRootView != null) {
                    CameraMainActivity.this.hideHintLabel();
                }
            }

            @Override
            public final void onSpread(float f) {
            }

            @Override
            public final void onPinch(float f) {
            }
        });
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerView.setOnDeleteSticker(new StickerView.OnDeleteSticker() {

            @Override
            public final void onStickerHide() {
            }

            @Override
            public final void onStickerRemove() {
            }
        });
        cameraController2 = new PreviewController(this, glRootView);
        glRender = cameraController2.glRenderer;
        countdownLabel = (TextView) findViewById(R.id.tv_frag_camera_time_lapse_number);
        maskView = (FrameLayout) findViewById(R.id.mask_view);
        maskView.setVisibility(View.VISIBLE);
        blurView = (FrameLayout) findViewById(R.id.blur_view);
        blurImage1 = (ImageView) findViewById(R.id.blur_image1);
        blurImage2 = (ImageView) findViewById(R.id.blur_image2);
        if (((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getLargeMemoryClass() >= 128) {
            hasLargeMemory = true;
        }
        contentView = findViewById(R.id.take_photo_flash_view);
        collageIndicator = (CollageIndicatorView) findViewById(R.id.collage_indicator_view);
        collageSelector = new CollageController(this, collageIndicator);
        animatorFlashIn = new AnimatorSet();
        animatorFlashOut = new AnimatorSet();
        animatorShutter = new AnimatorSet();
        animatorFocus = new AnimatorSet();
        animatorZoom = new AnimatorSet();
        animatorHint = new AnimatorSet();
        animatorTip = new AnimatorSet();
        animatorIndicator = new AnimatorSet();
        handlerSecond = new Handler();
        handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };

        indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);
        this.indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        indicatorScroller = (IndicatorScroller) findViewById(R.id.camera_scroller);
        IndicatorView indicator = this.indicatorView;
        indicator.scroller = (IndicatorScroller) indicator.findViewById(R.id.camera_scroller);
        indicator.shortVideoLabel = (MarqueeTextView) indicator.findViewById(R.id.short_video);
        indicator.videoLabel = (MarqueeTextView) indicator.findViewById(R.id.video);
        indicator.photoLabel = (MarqueeTextView) indicator.findViewById(R.id.photo);
        indicator.squareLabel = (MarqueeTextView) indicator.findViewById(R.id.square);
        indicator.manualLabel = (MarqueeTextView) indicator.findViewById(R.id.manual);
        indicator.foodieLabel = (MarqueeTextView) indicator.findViewById(R.id.foodie);
        indicator.shortVideoLabel.setOnClickListener(indicator);
        indicator.videoLabel.setOnClickListener(indicator);
        indicator.photoLabel.setOnClickListener(indicator);
        indicator.squareLabel.setOnClickListener(indicator);
        indicator.manualLabel.setOnClickListener(indicator);
        indicator.foodieLabel.setOnClickListener(indicator);
        indicatorLayout.setOnTouchListener(this);

        gestureDetector = new GestureDetector(this, new IndicatorGestureListener());
        indicatorIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("indicator_select_index_when_finish", 3);
        IndicatorMode.setIndicatorMode(3);
        this.indicatorView.setOnScrollerViewStausChange(new CameraScrollerClick() {
            @Override
            public final void onClick(View view, boolean dirty) {
            }
        });

        indicatorScroller.setOnScrollerViewStausChange(new CameraScrollerClick() {
            @Override
            public final void onClick(View view, boolean dirty) {
            }
        });

        bottomBarLayout = (LinearLayout) findViewById(R.id.top_bar);
        if (bottomBarLayout != null) {
            bottomBarLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    return (motionEvent.getAction() == MotionEvent.ACTION_UP || (motionEvent.getAction() == MotionEvent.ACTION_DOWN));
                }
            });
        }

        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return (motionEvent.getAction() == MotionEvent.ACTION_DOWN || (motionEvent.getAction() == MotionEvent.ACTION_UP));
            }
        });

        menuLayout = (LinearLayout) findViewById(R.id.video_size_layout);
        videoSizeUhdLayout = (LinearLayout) findViewById(R.id.vidoe_size_uhd_layout);
        videoSizeFhdLayout = (LinearLayout) findViewById(R.id.vidoe_size_fhd_layout);
        videoSizeHdLayout = (LinearLayout) findViewById(R.id.vidoe_size_hd_layout);
        videoSize11Layout = (LinearLayout) findViewById(R.id.vidoe_size_1_1_layout);
        videoSizeVgaLayout = (LinearLayout) findViewById(R.id.vidoe_size_vga_layout);
        uhdItemIcon = (ImageView) findViewById(R.id.vidoe_size_uhd);
        fhdItemIcon = (ImageView) findViewById(R.id.vidoe_size_fhd);
        hdItemIcon = (ImageView) findViewById(R.id.vidoe_size_hd);
        squareItemIcon = (ImageView) findViewById(R.id.vidoe_size_1_1);
        vgaItemIcon = (ImageView) findViewById(R.id.vidoe_size_vga);
        uhdLabel = (TextView) findViewById(R.id.vidoe_size_uhd_text);
        fhdLabel = (TextView) findViewById(R.id.vidoe_size_fhd_text);
        hdLabel = (TextView) findViewById(R.id.vidoe_size_hd_text);
        squareLabel = (TextView) findViewById(R.id.vidoe_size_1_1_text);
        vgaLabel = (TextView) findViewById(R.id.vidoe_size_vga_text);
        menuLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return (motionEvent.getAction() == MotionEvent.ACTION_DOWN || (motionEvent.getAction() == MotionEvent.ACTION_UP));
            }
        });
        videoSizeUhdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                uhdItemIcon.setSelected(true);
                fhdItemIcon.setSelected(false);
                hdItemIcon.setSelected(false);
                squareItemIcon.setSelected(false);
                vgaItemIcon.setSelected(false);
            }
        });

        videoSizeFhdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                uhdItemIcon.setSelected(false);
                fhdItemIcon.setSelected(true);
                hdItemIcon.setSelected(false);
                squareItemIcon.setSelected(false);
                vgaItemIcon.setSelected(false);
            }
        });

        videoSizeHdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                uhdItemIcon.setSelected(false);
                fhdItemIcon.setSelected(false);
                hdItemIcon.setSelected(true);
                squareItemIcon.setSelected(false);
                vgaItemIcon.setSelected(false);
            }
        });

        videoSize11Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                uhdItemIcon.setSelected(false);
                fhdItemIcon.setSelected(false);
                hdItemIcon.setSelected(false);
                squareItemIcon.setSelected(true);
                vgaItemIcon.setSelected(false);
            }
        });

        videoSizeVgaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                uhdItemIcon.setSelected(false);
                fhdItemIcon.setSelected(false);
                hdItemIcon.setSelected(false);
                squareItemIcon.setSelected(false);
                vgaItemIcon.setSelected(true);
            }
        });

        sleepHintView = (TextView) findViewById(R.id.sleep_tip);
        sleepHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                sleepHintView.setVisibility(View.GONE);
            }
        });

        beautyButton = (ImageButton) findViewById(R.id.ib_beauty);
        beautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });

        filterButton = (ImageButton) findViewById(R.id.ib_filter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });

        colorTempButton = (ImageButton) findViewById(R.id.ib_color_temperature);
        colorTempButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });

        galleryButton = (ImageButton) findViewById(R.id.ib_auto_collage);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });

        stickerButton = (ImageButton) findViewById(R.id.ib_sticker);
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });

        switchCameraButton = (ImageButton) findViewById(R.id.switch_camera);
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        cameraController2.onSwitchListener = new PreviewController.OnSwitchListener() {
            @Override
            public final void onSwitch() {
            }
        };
        System.currentTimeMillis();
        cameraController2.onPreviewListener = new PreviewController.OnPreviewListener() {
            @Override
            public final void onPreview() {
            }
        };
        flashButton = (ImageButton) findViewById(R.id.ib_flash);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        ledButton = (ImageButton) findViewById(R.id.ib_led);
        ledButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        homepageButton = (ImageButton) findViewById(R.id.ib_homepage);
        homepageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        ratioButton = (ImageButton) findViewById(R.id.ib_ratio);
        ratioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        videoSizeButton = (ImageButton) findViewById(R.id.ib_video_size);
        videoSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        moreButton = (ImageButton) findViewById(R.id.ib_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        cancelProModeLayout = (LinearLayout) findViewById(R.id.cancel_pro_mode);
        cancelProModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        progressBar = (CircleProgressBar) findViewById(R.id.video_progress);
        longPressTipText = (TextView) findViewById(R.id.long_press_tip);
        hideHintLabel();
        takePhotoButton = (TakePhotoButton) findViewById(R.id.tpb);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        takePhotoCountText = (TextView) findViewById(R.id.take_photo_count);
        takePhotoButton.setScrollListener(new TakePhotoButton.ScrollListener() {
            @Override
            public final void onScroll(float distance) {
            }
        });
        takePhotoButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                return false;
            }
        });
        takePhotoButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        thumbnailView = (CircleImageView) findViewById(R.id.civ_gallery);
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        removeFilterEffectLayout = (FrameLayout) findViewById(R.id.remove_filter_effect);
        removeFilterEffectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        removeStickerEffectLayout = (FrameLayout) findViewById(R.id.remove_sticker_effect);
        removeStickerEffectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        compareButton = (ImageButton) findViewById(R.id.ib_compare);
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        randomFilterButton = (ImageButton) findViewById(R.id.ib_random_filter);
        randomFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        floatingCameraButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        floatingCameraButton.setOnFloatingCBClickListener(new FloatingCameraButton.OnFloatingCBClickListener() {
            @Override
            public final void onClick() {
            }
        });
        exposureLockButton = (ImageButton) findViewById(R.id.exposure_lock);
        exposureLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        long delay = aspectRatio > 1.9 ? 300L : 100L;
        bottomBar.postDelayed(new Runnable() {
            @Override
            public final void run() {
            }
        }, delay);
        zoomLensLayout = (RelativeLayout) findViewById(R.id.zoom_lens_layout);
        rearZoomLayout = (LinearLayout) findViewById(R.id.rear_zoom_layout);
        frontZoomLayout = (LinearLayout) findViewById(R.id.front_zoom_layout);
        rearZoom1xView = (ImageView) findViewById(R.id.rear_zoom_1x);
        rearZoom2xView = (ImageView) findViewById(R.id.rear_zoom_2x);
        rearZoom3xView = (ImageView) findViewById(R.id.rear_zoom_3x);
        frontZoom1xView = (ImageView) findViewById(R.id.front_zoom_1x);
        frontZoom2xView = (ImageView) findViewById(R.id.front_zoom_2x);
        rearZoom1xView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                rearZoom1xView.setSelected(true);
                rearZoom2xView.setSelected(false);
                rearZoom3xView.setSelected(false);
            }
        });
        rearZoom2xView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                rearZoom1xView.setSelected(false);
                rearZoom2xView.setSelected(true);
                rearZoom3xView.setSelected(false);
            }
        });
        rearZoom3xView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                rearZoom1xView.setSelected(false);
                rearZoom2xView.setSelected(false);
                rearZoom3xView.setSelected(true);
            }
        });
        frontZoom1xView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                frontZoom1xView.setSelected(true);
                frontZoom2xView.setSelected(false);
            }
        });
        frontZoom2xView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                frontZoom1xView.setSelected(false);
                frontZoom2xView.setSelected(true);
            }
        });
        initViews();
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera")) {
            flashButton.setVisibility(View.VISIBLE);
            ledButton.setVisibility(View.INVISIBLE);
            loadBeautyLevel(10003);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
            ledButton.setVisibility(View.VISIBLE);
            loadBeautyLevel(10002);
        }
        effectContainer.animate().setDuration(250L).translationY(ScreenUtils.getNavigationBarHeight());
        CameraApplication application = CameraApplication.getInstance();
        (AppContextHolder.instance = new AppContextHolder()).application = application;
        cameraCallback = new CameraFilterChain();
        cameraCallback.addFilter(new BaseFilter());
        if (this.cameraController == null) {
            this.cameraController = new OrientationTracker(getApplicationContext());
            OrientationTracker tracker = this.cameraController;
            if (!tracker.enabled) {
                tracker.enabled = true;
                tracker.mode = 1;
                tracker.orientationListener.enable();
            }
        }
        this.cameraModeController = new CameraModeController(this, glRender);
        CameraModeController modeController = this.cameraModeController;
        OrientationTracker tracker = this.cameraController;
        modeController.engine.orientationTracker = tracker;
        this.cameraModeController.engine.configure(cameraController2.camera.previewSize, glRender.previewRatio, false);
        if (EffectCatalog.effects != null && EffectCatalog.effects.size() > 0) {
            applyFilterItem(new EffectCatalog.EffectItem("none", -1, "none", "passthrough"));
        } else {
            applyFilterItem(new EffectCatalog.EffectItem("none", -1, "none", "passthrough"));
            EffectCatalog.initEffects();
            EffectCatalog.initFilters();
        }
        new Thread(new Runnable() {
            @Override
            public final void run() {
            }
        }).start();
        moreRecycler = (RecyclerView) findViewById(R.id.rv_more);
        moreItems = new ArrayList<>();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String grid = defaultSharedPreferences.getString("preference_grid", "preference_grid_none");
        String timer = defaultSharedPreferences.getString("preference_timer", "0");
        String sound = defaultSharedPreferences.getBoolean("preference_shutter_sound", false) ? "sound_on" : "sound_off";
        String straighten = defaultSharedPreferences.getBoolean("preference_straighten", false) ? "straighten_on" : "straighten_off";
        String zoomLens = defaultSharedPreferences.getBoolean("preference_photo_zoom_lens", true) ? "zoom_lens_on" : "zoom_lens_off";
        String nightScene = defaultSharedPreferences.getBoolean("preference_photo_night_scene", false) ? "night_on" : "night_off";
        moreItems.add("setting");
        moreItems.add("hdr_off");
        moreItems.add(grid.substring(12, grid.length()));
        moreItems.add("touch_off");
        moreItems.add("timer_" + timer + "s");
        moreItems.add(sound);
        moreItems.add("vignette_off");
        moreItems.add("tilt_shift_off");
        moreItems.add("reduction_off");
        moreItems.add("collage_off");
        moreItems.add(straighten);
        moreItems.add(zoomLens);
        moreItems.add(nightScene);
        moreAdapter = new MoreAdapter(this, moreItems);
        moreLayoutManager = new CameraStaggeredGridLayoutManager(3);
        moreRecycler.setLayoutManager(moreLayoutManager);
        moreRecycler.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new MoreAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
            }
        });
        exposureSeekBar = (SeekBar) findViewById(R.id.sb_exposure);
        exposurePlusIcon = (ImageView) findViewById(R.id.exposure_plus);
        exposureLessIcon = (ImageView) findViewById(R.id.exposure_less);
        vignetteSeekBar = (SeekBar) findViewById(R.id.sb_vignette);
        vignetteSeekBar.setMax(10);
        vignetteSeekBar.setProgress(5);
        vignetteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ColorTemperatureSeekBar colorTemperatureSeekBar = (ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature);
        colorTemperatureSeekBar.setMax(100);
        colorTemperatureSeekBar.setProgress(50);
        colorTemperatureSeekBar.setOnProgressChangedListener(new ColorTemperatureSeekBar.OnProgressChangedListener() {
            @Override
            public final void onProgressChanged(int progress) {
            }
        });
        proModeHideShowView = (ImageView) findViewById(R.id.pro_mode_hide_show);
        proModeContentLine = findViewById(R.id.pro_mode_content_line);
        horizontalScrollViewLayout = (LinearLayout) findViewById(R.id.horizontalScrollView_layout);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        sceneLayout = (LinearLayout) findViewById(R.id.ll_scene);
        whiteBalanceLayout = (LinearLayout) findViewById(R.id.ll_white_balance);
        colorLayout = (LinearLayout) findViewById(R.id.ll_color);
        isoLayout = (LinearLayout) findViewById(R.id.ll_iso);
        exposureLayout = (LinearLayout) findViewById(R.id.ll_exposure);
        focusLayout = (LinearLayout) findViewById(R.id.ll_focus);
        proModeHideShowLayout = (LinearLayout) findViewById(R.id.ll_pro_mode_hide_show);
        bsbExposureLayout = (LinearLayout) findViewById(R.id.ll_bsb_exposure);
        isoText = (MarqueeTextView) findViewById(R.id.tv_iso);
        sceneText = (MarqueeTextView) findViewById(R.id.tv_scene);
        colorText = (MarqueeTextView) findViewById(R.id.tv_color);
        whiteBalanceText = (MarqueeTextView) findViewById(R.id.tv_white_balance);
        exposureText = (MarqueeTextView) findViewById(R.id.tv_exposure);
        focusText = (MarqueeTextView) findViewById(R.id.tv_focus);
        proModeNameText = (TextView) findViewById(R.id.pro_mode_name);
        sceneButton = (ImageButton) findViewById(R.id.ib_scene);
        whiteBalanceButton = (ImageButton) findViewById(R.id.ib_white_balance);
        colorButton = (ImageButton) findViewById(R.id.ib_color);
        isoButton = (ImageButton) findViewById(R.id.ib_iso);
        exposureButton = (ImageButton) findViewById(R.id.ib_exposure);
        focusButton = (ImageButton) findViewById(R.id.ib_focus);
        final SharedPreferences proModePreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = proModePreferences.edit();
        sceneRecycler = (RecyclerView) findViewById(R.id.rv_scene);
        sceneList = new ArrayList<>();
        sceneAdapter = new SceneAdapter(this, sceneList);
        sceneLayoutManager = new LinearLayoutManager(0);
        sceneRecycler.setAdapter(sceneAdapter);
        sceneRecycler.setLayoutManager(sceneLayoutManager);
        sceneAdapter.setOnItemClickListener(new SceneAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
            }
        });
        sceneRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        whiteBalanceRecycler = (RecyclerView) findViewById(R.id.rv_white_balance);
        whiteBalanceList = new ArrayList<>();
        whiteBalanceAdapter = new WhiteBalanceAdapter(this, whiteBalanceList);
        whiteBalanceLayoutManager = new LinearLayoutManager(0);
        whiteBalanceRecycler.setAdapter(whiteBalanceAdapter);
        whiteBalanceRecycler.setLayoutManager(whiteBalanceLayoutManager);
        whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
            }
        });
        whiteBalanceRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        colorRecycler = (RecyclerView) findViewById(R.id.rv_color);
        colorList = new ArrayList<>();
        colorAdapter = new ColorAdapter(this, colorList);
        colorLayoutManager = new LinearLayoutManager(0);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorAdapter.setOnItemClickListener(new ColorAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
            }
        });
        colorRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        isoRecycler = (RecyclerView) findViewById(R.id.rv_iso);
        isoList = new ArrayList<>();
        isoAdapter = new IsoAdapter(this, isoList);
        isoLayoutManager = new LinearLayoutManager(0);
        isoRecycler.setAdapter(isoAdapter);
        isoRecycler.setLayoutManager(isoLayoutManager);
        isoAdapter.setOnItemClickListener(new IsoAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
            }
        });
        isoRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        exposureBubbleSeekBar = (BubbleSeekBar) findViewById(R.id.bsb_exposure);
        focusRecycler = (RecyclerView) findViewById(R.id.rv_focus);
        focusList = new ArrayList<>();
        focusAdapter = new FocusAdapter(this, focusList);
        focusLayoutManager = new LinearLayoutManager(0);
        focusRecycler.setAdapter(focusAdapter);
        focusRecycler.setLayoutManager(focusLayoutManager);
        focusAdapter.setOnItemClickListener(new FocusAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
            }
        });
        focusRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        sceneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        whiteBalanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        isoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        exposureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        focusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        proModeHideShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        proModeHideShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        whiteScreenView = (FrameLayout) findViewById(R.id.white_screen_view);
        hdrWaitLayout = (LinearLayout) findViewById(R.id.hdr_wait_view);
        hdrLoadingView = (RotateLoading) findViewById(R.id.hdr_loading_view);
        hdrWaitLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
            }
        }, 500L);
        this.cameraOrientationHelper = new MainUiLayout(this);
        orientationListener = new OrientationEventListener(CameraApplication.getInstance()) {
            @Override
            public final void onOrientationChanged(int orientation) {
                MainUiLayout uiLayout = CameraMainActivity.this.cameraOrientationHelper;
                if (orientation != -1) {
                    int abs = Math.abs(orientation - uiLayout.orientation);
                    // Only react once the device has turned more than 60 degrees from the current step
                    if ((abs > 180 ? 360 - abs : abs) > 60) {
                        int rounded = (orientation + 45) / 90 * 90 % 360;
                        if (rounded != uiLayout.orientation) {
                            uiLayout.orientation = rounded;
                            uiLayout.rotateViews();
                            PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit()
                                    .putInt("camera_orientation", uiLayout.orientation).apply();
                        }
                    }
                }
            }
        };
        View view = findViewById(android.R.id.content);
        view.post(new Runnable() {
            @Override
            public final void run() {
                CameraMainActivity.onContentViewReady(CameraMainActivity.this);
            }
        });
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (CameraMainActivity.this.isInitialized) {
                    int height = ScreenUtils.getNavigationBarHeight();
                    if (height != CameraMainActivity.this.lastDisplayHeight) {
                        CameraMainActivity.this.cameraOrientationHelper.relayout();
                        CameraMainActivity.this.lastDisplayHeight = height;
                    }
                }
            }
        });
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && (action.equals("android.media.action.IMAGE_CAPTURE")
                    || action.equals("android.media.action.IMAGE_CAPTURE_SECURE")
                    || action.equals("android.media.action.STILL_IMAGE_CAMERA")
                    || action.equals("android.media.action.STILL_IMAGE_CAMERA_SECURE"))) {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("deal_with_third_party_camera_photo", true).apply();
            }
        }
        billingManager = new BillingManager(this, this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_get_indicator_select_index", true)
                .apply();
        // Free space on external storage, in megabytes
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long blockSizeLong;
            long availableBlocksLong;
            if (Build.VERSION.SDK_INT >= 18) {
                blockSizeLong = statFs.getBlockSizeLong();
                availableBlocksLong = statFs.getAvailableBlocksLong();
            } else {
                blockSizeLong = statFs.getBlockSize();
                availableBlocksLong = statFs.getAvailableBlocks();
            }
            availableStorageMb = blockSizeLong * availableBlocksLong / 1024L / 1024L;
        } catch (Exception e) {
            availableStorageMb = 20L;
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("first_set_enter_app_time", true)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putLong("first_record_enter_app_time", System.currentTimeMillis()).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_set_enter_app_time", false)
                    .apply();
        }
    }

}
