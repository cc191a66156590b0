package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.base.common.helper.BaseHelper;
import com.image.singleselector.view.CustomViewPager;
import com.zendavo.hdcamera2021.function.main.billing.BillingManager;
import com.zendavo.hdcamera2021.function.main.effect.BorderAdapter;
import com.zendavo.hdcamera2021.function.main.effect.BorderStickerAdapter;
import com.zendavo.hdcamera2021.function.main.effect.EmojiStickerAdapter;
import com.zendavo.hdcamera2021.function.main.effect.FrameAdapter;
import com.zendavo.hdcamera2021.function.main.effect.LocalEffectAdapter;
import com.zendavo.hdcamera2021.function.main.effect.OnlineEffectAdapter;
import com.zendavo.hdcamera2021.function.main.ui.StampAdapter;
import com.zendavo.hdcamera2021.function.main.ui.StickerTabAdapter;
import com.zendavo.hdcamera2021.function.main.download.EffectItem;
import com.zendavo.hdcamera2021.function.main.effect.catalog.item.FrameItem;
import com.zendavo.hdcamera2021.function.main.effect.catalog.item.StickerItem;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.sensor.OrientationTracker;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.GLRootView;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorScroller;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorView;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ColorAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.FocusAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.IsoAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ModeAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.SceneAdapter;
import com.zendavo.hdcamera2021.function.main.ui.adapter.WhiteBalanceAdapter;
import com.zendavo.hdcamera2021.function.main.ui.module.CircleProgressBar;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.zendavo.hdcamera2021.function.main.ui.module.TakePhotoButton;
import com.zendavo.hdcamera2021.function.main.ui.popup.PopupHelper;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.BubbleSeekBar;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity
        implements SensorEventListener, View.OnClickListener, View.OnTouchListener,
        BillingManager.BillingCallback, FilterChain.FilterChainListener {

    // ====================================================================================
    // INNER CLASSES
    // ====================================================================================

    /**
     * Posts message 274 to the hint handler
     */
    final class HandlerMessageTask extends TimerTask {

        private HandlerMessageTask() {
        }

        /**
         * Run
         */
        @Override
        public final void run() {

            if (hintHandler != null) {
                //Get an empty message from the message pool
                hintHandler.sendEmptyMessage(274);
            }
        }

    }

    /**
     * Posts message 273 to the progress handler
     */
    final class ProgressMessageTask extends TimerTask {

        private ProgressMessageTask() {
        }

        /**
         * Run
         */
        @Override
        public final void run() {

            if (progressHandler != null) {
                //Get an empty message from the message pool
                //从消息池获得空消息
                progressHandler.sendEmptyMessage(273);
            }
        }

    }

    /**
     * Simple ViewPager adapter
     */
    final class ViewPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        /**
         * Get views
         */
        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Check object
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Remove page
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        /**
         * Instantiate page
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return (view);
        }
    }

    /**
     * Hides the hint text on the UI thread
     */
    final class HintHideTask extends TimerTask {

        private HintHideTask() {
        }

        @Override
        public final void run() {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (hintTask != null) {
                        CameraMainActivity.stopHintTimer(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Triggers a capture on the UI thread
     */
    final class ScheduledRefreshTask extends TimerTask {

        /**
         * Run
         */
        @Override
        public final void run() {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (autoTask != null)
                        //Taking picture
                        triggerCapture();
                }
            });
        }

    }

    // ====================================================================================
    // STATIC STATE
    // ====================================================================================

    public static float displayScale;

    public static float previewScale;

    public static float previewOffsetX;

    public static float previewOffsetY;

    public static float aspectRatio;

    public static boolean isSaving;

    /**
     * Shared Instance
     */
    public static CameraMainActivity instance;

    public static long frameIntervalMs = 20L;

    public static boolean isTimerRunning1;

    public static boolean isRecordingStarted;

    public static boolean cameraReady = true;

    static int pendingCount;

    // ====================================================================================
    // STATE FIELDS
    // ====================================================================================

    public long lastUpdateTime;

    public boolean isBeautyOn;

    public boolean burstMode;

    public View contentView;

    SeekBar zoomSeekBar;

    ImageView leftHintImage;

    ImageView rightHintImage;

    public ModeAdapter modeAdapter;

    boolean isFlashOn;

    public boolean isTimerRunning;

    String currentMode;

    public double lastAzimuth;

    public double azimuthAngle;

    public ImageButton switchCameraButton;

    public AnimatorSet animatorSet;

    FloatingCameraButton floatingCameraButton;

    ImageButton closeButton;

    ImageButton confirmButton;

    ImageButton retakeButton;

    ImageButton shareButton;

    TextView countdownLabel;

    StickerView stickerView;

    boolean isStickerMode;

    private TextView zoomLabel;

    RelativeLayout previewLayout;

    private LinearLayout bottomBarLayout;

    private ValueAnimator galleryAnimator;

    FilterAdapter filterPanel;

    EmojiStickerAdapter emojiStickerAdapter;

    EffectPanelAdapter effectAdapter;

    BorderStickerAdapter borderStickerAdapter;

    EffectPanel effectPanel;

    BorderAdapter borderAdapter;

    FrameAdapter frameManager;

    StickerTabAdapter emojiDownloader;

    OnlineEffectAdapter downloadEffectAdapter;

    StampAdapter galleryAdapter;

    LocalEffectAdapter localEffectAdapter;

    private CameraStaggeredGridLayoutManager emojiLayoutManager;

    public AnimatorSet animatorSetOut;

    protected OrientationTracker cameraController;

    protected FilterChain cameraCallback;

    private FrameLayout effectContainer;

    RecyclerView filterList;

    RecyclerView stickerList;

    RecyclerView effectList;

    RecyclerView effectRecycler;

    RecyclerView moreRecycler;

    ScrollView settingsScrollView;

    /**
     * Take photo button
     */
    TakePhotoButton takePhotoButton;

    /**
     * Flash button
     */
    ImageButton flashButton;

    ImageButton flashButton2;

    ImageButton fullScreenRatioButton;

    LinearLayout bottomLayout;

    FrameLayout bottomPanel;

    FrameLayout blurLayout;

    ImageButton beautyResetButton;

    ImageButton flashButton3;

    int toneLevel;

    int zoomLevel;

    File outputFile;

    boolean isFileSaved;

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

    LinearLayout settingsMenuLayout;

    LinearLayout settingsDetailLayout;

    LinearLayout settingsRootLayout;

    HorizontalScrollView filterListContainer;

    MarqueeTextView sceneLabel;

    MarqueeTextView whiteBalanceLabel;

    MarqueeTextView colorLabel;

    MarqueeTextView isoLabel;

    MarqueeTextView exposureLabel;

    MarqueeTextView focusLabel;

    RecyclerView sceneRecycler;

    List<String> sceneList;

    private CameraStaggeredGridLayoutManager stickerLayoutManager;

    private CameraStaggeredGridLayoutManager effectLayoutManager;

    private LinearLayoutManager sceneLayoutManager;

    private CameraStaggeredGridLayoutManager borderLayoutManager;

    private LinearLayoutManager whiteBalanceLayoutManager;

    private LinearLayoutManager isoLayoutManager;

    private LinearLayoutManager colorLayoutManager;

    private LinearLayoutManager focusLayoutManager;

    private LinearLayoutManager moreLayoutManager;

    private TimerTask autoTask;

    ArrayList<String> filterPaths;

    private OrientationEventListener orientationListener;

    private AudioManager audioManager;

    TimerTask autoHideTask;

    SeekBar beautySeekBar;

    private RecyclerView collageRecycler;

    List<String> collageList;

    CollageAdapter collageAdapter;

    /**
     * Collage indicator view
     */
    CollageIndicatorView collageIndicator;

    boolean isGridShown;

    /**
     * Sound effects
     */
    boolean isSoundEnabled;

    boolean isTimerActive;

    FrameLayout maskView;

    ImageView previewCover;

    ImageView focusIndicator;

    TextView timerLabel;

    long recordStartTime;

    private Timer flashTimer;

    private ProgressMessageTask flashTask;

    private Timer hideTimer;

    private HandlerMessageTask pollTask;

    long lastActivityTime;

    CircleProgressBar progressBar;

    private int progressCount;

    private TextView hintLabel;

    FrameLayout blurView;

    private Vibrator vibrator;

    SceneAdapter sceneAdapter;

    //白平衡
    RecyclerView whiteBalanceRecycler;

    List<String> whiteBalanceList;

    WhiteBalanceAdapter whiteBalanceAdapter;

    //颜色
    RecyclerView colorRecycler;

    List<String> colorList;

    ColorAdapter colorAdapter;

    // ISO
    RecyclerView isoRecycler;

    List<String> isoList;

    IsoAdapter isoAdapter;

    // 曝光
    BubbleSeekBar exposureBubbleSeekBar;

    //焦距
    RecyclerView focusRecycler;

    List<String> focusList;

    FocusAdapter focusAdapter;

    TextView hintText;

    ImageView focusView;

    View focusRing;

    private TimerTask countdownTask;

    private TimerTask hintTask;

    private ObjectAnimator previewAnimator;

    private FrameLayout effectLayout;

    boolean collageActive;

    private BillingManager billingManager;

    long purchaseTime;

    ObjectAnimator shutterAnimator;

    LinearLayout videoSizeLayout;

    // 视频大小-4K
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

    // 视频大小
    TextView uhdLabel;

    TextView fhdLabel;

    TextView hdLabel;

    TextView squareLabel;

    TextView vgaLabel;

    private FrameLayout loadingLayout;

    LinearLayout hdrLayout;

    RotateLoading hdrLoadingView;

    boolean isHdrOn;

    private RelativeLayout bottomBar;

    IndicatorView indicatorView;

    IndicatorScroller indicatorScroller;

    private GestureDetector gestureDetector;

    private Sensor accelerometer;

    private SensorManager sensorManager;

    private double pitchAngle; // Pitch angle

    private boolean hasValidTilt;

    private double rollAngle; // Roll

    boolean isFocusing;

    RelativeLayout topBar;

    LinearLayout ratioLayout;

    LinearLayout timerLayout;

    ImageView ratioSquareIcon;

    ImageView ratioPortraitIcon;

    ImageView ratioFullIcon;

    ImageView timerShortIcon;

    ImageView timerLongIcon;

    private AnimatorSet animatorGallery;

    PopupHelper popupHelper;

    private BaseHelper baseHelper;

    boolean isBitmapReady;

    Bitmap lastBitmap;

    Bitmap previewBitmap;

    boolean isFilterApplied;

    boolean isEffectApplied;

    boolean isStickerApplied;

    boolean isFrameApplied;

    FrameLayout pagerContainer;

    private LinearLayout filterTabLayout;

    private LinearLayout stickerTabLayout;

    private LinearLayout effectTabLayout;

    private LinearLayout frameTabLayout;

    CustomViewPager viewPager;

    private FrameLayout filterPage;

    private FrameLayout stickerPage;

    String filterName;

    FilterType currentFilterType;

    boolean isFilterLoaded;

    boolean isStickerLoaded;

    boolean isEffectLoaded;

    boolean isFrameLoaded;

    boolean isEmojiLoaded;

    boolean isStampLoaded;

    boolean isBorderLoaded;

    boolean isOnlineLoaded;

    Handler backgroundHandler;

    Handler mainHandler;

    private HandlerThread backgroundThread;

    AnimatorSet animatorFlashIn;

    AnimatorSet animatorFlashOut;

    AnimatorSet animatorShutter;

    AnimatorSet animatorPanelIn;

    private AnimatorSet animatorHint;

    private AnimatorSet animatorTip;

    private AnimatorSet animatorIndicator;

    private AnimatorSet animatorPanelOut;

    private ImageView ratioMenuIcon;

    private ImageView timerMenuIcon;

    private ImageView gridMenuIcon;

    private ImageView soundMenuIcon;

    private View ratioMenuDivider;

    private View timerMenuDivider;

    private View gridMenuDivider;

    private View soundMenuDivider;

    private TextView ratioMenuLabel;

    private TextView timerMenuLabel;

    private TextView gridMenuLabel;

    private TextView soundMenuLabel;

    private View filterTabIndicator;

    private View stickerTabIndicator;

    private View effectTabIndicator;

    private View frameTabIndicator;

    private FrameLayout effectPage;

    private FrameLayout framePage;

    private ImageView filterTabIcon;

    private ImageView stickerTabIcon;

    private ImageView effectTabIcon;

    private ImageView frameTabIcon;

    private TextView filterTabLabel;

    private TextView stickerTabLabel;

    private TextView effectTabLabel;

    private TextView frameTabLabel;

    private TextView ratioSquareLabel;

    private TextView ratioPortraitLabel;

    private TextView ratioFullLabel;

    private TextView timerOffLabel;

    private TextView timerShortLabel;

    private TextView timerLongLabel;

    private TextView gridOnLabel;

    private TextView gridOffLabel;

    private TextView soundOnLabel;

    private TextView soundOffLabel;

    private TextView hdrOnLabel;

    private TextView hdrOffLabel;

    private TextView beautyLabel;

    private TextView zoomValueLabel;

    private TextView exposureValueLabel;

    private TextView modeLabel;

    public PreviewController previewController;

    public ImageButton filterButton;

    public ImageButton beautyButton;

    public ImageButton galleryButton;

    ImageButton stickerButton;

    public CircleImageView thumbnailView;

    ImageButton settingsButton;

    public GLRootView glRootView;

    /**
     * Controller de collage
     */
    public CollageController collageSelector;

    public FrameLayout previewContainer;

    public MediaStoreHelper mediaStoreHelper;

    public GLRender glRender;

    FilterType filterType = FilterType.NONE;

    EffectItem currentEffectItem = null;

    FrameItem currentFrameItem = null;

    StickerItem currentStickerItem = null;

    EffectItem pendingEffectItem = null;

    String flashMode = "flash_off";

    String frontFlashMode = "front_flash_off";

    public boolean isPreviewSwitching = false;

    public boolean isPaused = false;

    public boolean controlsHidden = false;

    boolean needsRefresh = true;

    public boolean isCapturing = false;

    boolean isFilterPanelShown = false;

    boolean isEffectPanelShown = false;

    private volatile int captureState = 0;

    private final Timer delayTimer = new Timer();

    private double lastX = 0.0;

    private double lastY = 0.0;

    private final Timer autoHideTimer = new Timer();

    private volatile int autoHideCount = 0;

    private boolean sensorRegistered = false;

    private int lastDisplayHeight = 0;

    ArrayList<String> emojiPaths = new ArrayList<>();

    private final Timer countdownTimer = new Timer();

    private volatile int countdownTicks = 0;

    private final Timer hintTimer = new Timer();

    private volatile int hintCount = 0;

    /**
     * Countdown currently active
     */
    boolean countdownActive = false;

    boolean autoFocusEnabled = true;

    long lastClickTime = 0L;

    /**
     * Capture delay mode
     */
    int captureDelayMode = 2;

    private final float[] gravityValues = new float[3];

    RectF focusRect = new RectF();

    boolean isZoomSeekBarChange = false;

    private int currentRatioIndex = 0;

    ArrayList<String> selectedPhotoPaths = new ArrayList<>();

    ArrayList<String> collagePaths = new ArrayList<>();

    boolean isFirstCapture = true;

    boolean isFirstFilter = true;

    ArrayList<String> stickerPaths = new ArrayList<>();

    Random random = new Random();

    boolean isSwitching = false;

    ArrayList<String> filterNames = new ArrayList<>();

    int countdownCount = 0;

    /**
     * Countdown Handler
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                countdownHandler.post(countdownRunnable);
            }
        }
    };

    /**
     * Takes up to five shots in a row while the countdown is active, then resets the label
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {

            if (countdownActive && countdownCount < 5) {

                finishCapture();
                countdownCount++;
                countdownLabel.setText(String.valueOf(countdownCount));
                countdownLabel.setVisibility(View.VISIBLE);
                return;
            }
            CameraMainActivity.endCountdown(CameraMainActivity.this);
            CameraApplication.burstActive = false;
            countdownLabel.setText("");
            countdownLabel.setVisibility(View.GONE);
            countdownHandler.removeMessages(0);
        }
    };

    private Animator.AnimatorListener shutterStartListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            takePhotoButton.setCirclesVisible(false);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener shutterEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationEnd(Animator animation) {
            takePhotoButton.setCirclesVisible(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    int cameraFacing = 1;

    private long lastTime = 0L;

}
