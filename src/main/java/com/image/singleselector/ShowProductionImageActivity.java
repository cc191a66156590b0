/*
 * Shows a list of captured photo and video paths as a horizontally paged, snapping gallery, with a
 * toolbar for favorite, share, delete, edit, details and rating. onCreate takes the path list from
 * ImagePathHolder and seeds PageSnapHelper.currentPosition from the intent; every toolbar handler
 * reads imagePaths at that index into currentPath before acting. updateFavoriteIcon,
 * updateBeautyIcon and updateEditIcon re-derive the toolbar whenever scrolling settles, an item is
 * inserted or deleted, or the screen resumes. A local broadcast receiver lets other screens close
 * this one, toggle double-tap, start video playback or push a newly saved image to the front of
 * the list. SharedPreferences flags, chosen per build package, gate interstitial ads, premium
 * banners and a rating prompt, and onStop writes the in-memory favorites to SQLite.
 */
package com.image.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.MediaItem;
import com.base.common.UI.RateStar.RateStarDialog;
import com.base.common.ad.AdDialogs;
import com.base.common.ad.InstalledAppScanner;
import com.base.common.ad.PackageChecker;
import com.base.common.ad.PromoManager;
import com.base.common.ad.RateDialogHelper;
import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;
import com.brinelin.imageeditlibrary.editimage.util.DensityUtil;
import com.image.singleselector.adapter.ImageAdapter;
import com.image.singleselector.db.DatabaseHelper;
import com.image.singleselector.entry.ImagePathHolder;
import com.brinelin.imageeditlibrary.editimage.util.DensityUtil;
import com.image.singleselector.util.FavoriteStore;
import com.base.common.UI.RateStar.IntentUtils;
import com.image.singleselector.view.PageSnapHelper;
import com.image.singleselector.view.PhotoLinearLayoutManager;
import com.image.singleselector.view.SpeedRecyclerView;
import com.calrito.ad.AdManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * State lives in fields rather than a saved bundle. Many view fields are looked up only for some
 * package flavors and stay null otherwise, which is why later code null-checks primeBannerLayout,
 * primeRemoveAdBannerLayout, primeButton, coinText and vipIcon before touching them.
 */
public class ShowProductionImageActivity extends AppCompatActivity {
    private LinearLayout backToMainButton;
    private LinearLayout shareButton;
    private LinearLayout favoriteButton;
    private LinearLayout deleteButton;
    private LinearLayout beautyButton;
    private LinearLayout editButton;
    private LinearLayout detailButton;
    private LinearLayout rateButton;

    /**
     * One of three exit controls, with backToMainButton and albumButton, all wired in onCreate to
     * the same leave-the-viewer sequence.
     */
    private RelativeLayout backUpGalleryLayout;
    private LinearLayout albumButton;
    private FrameLayout editIconBg;

    private LinearLayout shareFacebookButton;
    private LinearLayout shareInstagramButton;
    private LinearLayout shareTwitterButton;
    private LinearLayout shareWhatsappButton;
    private LinearLayout shareLinkedinButton;
    private LinearLayout shareMoreButton;
    private LinearLayout downloadButton;

    private ImageView backIcon;
    private ImageView rateImage;
    /**
     * Swapped between ic_favorite_select and ic_favorite_default by the favorite click and by
     * updateFavoriteIcon, and scaled by animateFavoriteIcon.
     */
    ImageView favoriteIcon;
    private ImageView beautyIcon;
    private ImageView editIcon;
    private ImageView primeIcon;
    private LinearLayout primeButton;
    /**
     * Only one of these two banners is looked up, depending on whether
     * PackageChecker.isZendaVoPackage is true; the other stays null for the activity's whole life.
     */
    FrameLayout primeBannerLayout;
    FrameLayout primeRemoveAdBannerLayout;
    private ImageView primeBannerClose;
    private ImageView primeRemoveAdBannerClose;
    private LinearLayout coinLayout;
    private TextView coinText;

    /**
     * Its currentPosition is the single index every handler uses to pick the visible item. It is
     * null until onCreate builds it, so the update methods return early if they are called before
     * then.
     */
    PageSnapHelper snapHelper = null;
    SpeedRecyclerView recyclerView;
    PhotoLinearLayoutManager layoutManager;
    private String cachePath;
    LinearLayout snackbarLayout;
    /**
     * Comes from the "select_image_from_where" extra, and a null value is replaced by
     * "select_image_from_main". It selects the entry-ad branch in onCreate and the behaviour of
     * the three exit controls.
     */
    private String fromWhere = null;
    /**
     * Start index from "select_position", default 0, copied into snapHelper.currentPosition. After
     * the main-entry branch reverses the list, this index is applied to the reversed order.
     */
    private int position = 0;
    /**
     * Replaced in onCreate by the list from ImagePathHolder.getImagePaths() and handed to the
     * adapter. After every insert or removal, adapter.paths is pointed at this field again before
     * notifyDataSetChanged, so both keep working on the same list.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Holds the output target of an edit or the path of a newly shot image. onActivityResult and
     * the refresh broadcast look for this file, and if it is missing they retry the same path with
     * ".jpg" replaced by ".png".
     */
    File shootFile;
    String shootImagePath;

    ImageAdapter adapter;
    /**
     * Created with inJustDecodeBounds set, so BitmapFactory.decodeFile fills only outWidth and
     * outHeight for the details dialog and allocates no pixels.
     */
    BitmapFactory.Options decodeOptions;

    /**
     * Raised by a successful delete, videoChanged for ".mp4" paths and imageChanged for everything
     * else, and cleared in onPause. When leaving a gallery entry, the reload broadcast is sent
     * only if one of them is true.
     */
    boolean imageChanged = false;
    boolean videoChanged;

    /**
     * Filled by the background scan started in onCreate and read by the share buttons without
     * locking. They stay false until the scan finishes, or for good if it throws, so an early tap
     * shows the not-installed toast.
     */
    boolean hasFacebook;
    boolean hasInstagram;
    boolean hasTwitter;
    boolean hasWhatsapp;
    boolean hasLinkedin;


    /**
     * Screen height over width, e.g. 2340 / 1080 = 2.17. Values above 1.8 lift dialogs by 20 dp;
     * otherwise, as with 1920 / 1080 = 1.78, they are lifted by 45 dp.
     */
    private float screenRatio;
    /**
     * Loaded from "enter_production_activity_count" during the rating check in onCreate; only the
     * exact values 2 and 20 can trigger the prompt.
     */
    private int enterCount;
    private AnimationDrawable vipAnimation;
    private ObjectAnimator rotateAnimator;
    private ImageView vipIcon;


    /**
     * Static, so it outlives the instance. It is set at the end of onCreate from the network
     * country ISO or the locale and attached to the share analytics event.
     */
    public static String  countryCode;

    // 创建Random类的实例
    Random random = new Random();
    private Intent launchIntent;
    private Calendar calendar;
    /**
     * Path of the item under the toolbar, written by the update methods and by the click handlers
     * that read snapHelper. The share, edit and rate handlers read it directly, so they depend on
     * one of those having run for the current page.
     */
    String currentPath;
    String pendingImagePath;
    ProgressDialog loadingDialog;
    long startTime;
    long loadTime;
    /**
     * dateTimeFormat renders a file's last-modified time in the details dialog. durationFormat is
     * set to UTC so a millisecond duration is formatted without a time-zone offset, e.g. 95000 ms
     * becomes "01:35".
     */
    SimpleDateFormat dateTimeFormat;
    SimpleDateFormat durationFormat;
    /**
     * Builds the timestamp part of edit output names, which take the form "IMG_" + yyyyMMdd_HHmmss
     * + ".jpg".
     */
    SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    String selectFolderPath;
    String lastDeletePath;
    String lastSharePath;
    String lastEditPath;
    String lastSavePath;
    String lastRatePath;
    String lastFavoritePath;
    /**
     * Set once the user closes a premium banner. The share-panel collapse paths check it so that a
     * closed banner is not shown again while this activity lives.
     */
    boolean primeBannerClosed = false;

    /**
     * Registered on LocalBroadcastManager at the end of onCreate for the seven actions added there
     * and unregistered in onDestroy, so it only receives broadcasts sent through
     * LocalBroadcastManager in this process.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The filter admits only the seven named actions, so action is non-null by the
                // time equals is called on it.
                if (action.equals("finish_production_activity")) {
                    ShowProductionImageActivity.this.finish();
                } else if (action.equals("image_double_tab_enable")) {
                    // Lets another component switch SpeedRecyclerView's double-tap handling on or
                    // off while this screen is open.
                    recyclerView.doubleTapEnabled = true;
                } else if (action.equals("image_double_tab_disable")) {
                    recyclerView.doubleTapEnabled = false;
                } else if (action.equals("play_video")) {
                    try {
                        // Plays only when the current index is valid and the path contains ".mp4".
                        // CLEAR_TOP closes any activities above an existing VideoActivity in the
                        // task rather than stacking a new one. Any exception is swallowed and
                        // nothing plays.
                        int currPos = snapHelper.currentPosition;
                        if (currPos >= 0 && currPos < imagePaths.size()) {
                            currentPath = imagePaths.get(currPos);
                            if (currentPath.contains(".mp4")) {
                                Intent videoIntent = new Intent(ShowProductionImageActivity.this, VideoActivity.class);
                                videoIntent.putExtra("saved_media_file", currentPath);
                                videoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ShowProductionImageActivity.this.startActivity(videoIntent);
                                ShowProductionImageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (action.equals("receiver_finish")) {
                    // Closes this screen and relays "finish_activity" so that any other listening
                    // screen can close too.
                    ShowProductionImageActivity.this.finish();
                    LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                } else if (action.equals("dismiss_share_anima")) {
                    // Slides the share panel down by its own height over 300 ms. The listener then
                    // hides it and re-shows this flavor's premium banner, unless ads were removed,
                    // a premium month is active, the alt package is running, or the user already
                    // closed the banner.
                    if (snackbarLayout != null && snackbarLayout.getVisibility() == View.VISIBLE) {
                        ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0f, snackbarLayout.getHeight());
                        collapseAnimator.setDuration(300);
                        collapseAnimator.start();
                        collapseAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                snackbarLayout.setVisibility(View.GONE);
                                if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false) && !PackageChecker.isPhonexCameraAltPackage(getPackageName())) {
                                    if (!PackageChecker.isZendaVoPackage(getPackageName())) {
                                        if (!primeBannerClosed && primeBannerLayout != null) {
                                            primeBannerLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (!primeBannerClosed && primeRemoveAdBannerLayout != null) {
                                            primeRemoveAdBannerLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else if (action.equals("refresh_video_shoot_image")) {
                    // A new image path arrives as an extra. It is inserted at index 0 and the
                    // adapter is re-attached. The list is then hidden (alpha 0), and 100 ms later
                    // the toolbar icons are refreshed and the list is made visible again.
                    shootImagePath = intent.getStringExtra("video_shoot_image_path");
                    if (shootImagePath != null) {
                        shootFile = new File(shootImagePath);
                        if (shootFile.exists()) {
                            imagePaths.add(0, shootImagePath);
                            adapter.paths = imagePaths;
                            adapter.notifyDataSetChanged();
                            // Setting the adapter again makes RecyclerView drop its current item
                            // views and lay everything out from the new data.
                            recyclerView.setAdapter(adapter);
                            recyclerView.setAlpha(0);
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int currPos = snapHelper.currentPosition;
                                    // The delayed task re-checks the index because the list may
                                    // have changed during the 100 ms; on an invalid index it
                                    // leaves the icons untouched.
                                    if (currPos < 0 || currPos >= imagePaths.size()) {
                                        return;
                                    }
                                    updateFavoriteIcon();
                                    updateBeautyIcon();
                                    updateEditIcon();
                                    recyclerView.setAlpha(1.0f);
                                }
                            }, 100);
                        } else {
                            // Fallback when the .jpg is missing: "/x/IMG_1.jpg" becomes
                            // "/x/IMG_1.png". If that file is missing too, nothing is inserted,
                            // but the reload broadcast below is still sent.
                            shootImagePath = shootImagePath.replace(".jpg", ".png");
                            shootFile = new File(shootImagePath);
                            if (shootFile.exists()) {
                                imagePaths.add(0, shootImagePath);
                                adapter.paths = imagePaths;
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);
                                recyclerView.setAlpha(0);
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int currPos = snapHelper.currentPosition;
                                        if (currPos < 0 || currPos >= imagePaths.size()) {
                                            return;
                                        }
                                        updateFavoriteIcon();
                                        updateBeautyIcon();
                                        updateEditIcon();
                                        recyclerView.setAlpha(1.0f);
                                    }
                                }, 100);
                            }
                        }
                        // Sent whenever a path extra was present, whether or not a file was found,
                        // so that listeners re-read storage.
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
                    }
                }
            }
        }
    };

    /**
     * All of the set-up runs inside one try, so a failure anywhere finishes the activity and shows
     * an "open error" toast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);


            // Controls the premium full-screen prompt, and only runs without the remove-ad or
            // prime-month flags and for two flavors. When "is_the_user_show_prime_view" is set,
            // the hours since "first_enter_app_date" are compared with "iab_pop_interval_hour" (a
            // string, default "1"). For example, 3 elapsed hours > 1 sets
            // "is_need_to_show_prime_view" and restarts the clock, while exactly 1 hour stores
            // false.
            if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                if (PackageChecker.isZendaVoPackage(getPackageName()) || PackageChecker.isPhonexCameraAltPackage(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_the_user_show_prime_view", false)) {
                        Long firstEnterAppDate = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getLong("first_enter_app_date", 0);
                        int iap_pop_interval_hour = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("iab_pop_interval_hour", "1"));
                        // Integer division truncates, so 119 minutes counts as 1 hour. With the
                        // default stored date of 0, the elapsed value is the hours since the
                        // epoch, which exceeds any small interval.
                        long user_enter_app_times = (System.currentTimeMillis() - firstEnterAppDate) / 1000 / 3600;
                        if (user_enter_app_times > iap_pop_interval_hour) {
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_need_to_show_prime_view", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putLong("first_enter_app_date", System.currentTimeMillis()).apply();
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_need_to_show_prime_view", false).apply();
                        }
                    }

                    // The flag is read even when the timing block above was skipped, so a value
                    // stored on an earlier run can still trigger the broadcast.
                    if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_need_to_show_prime_view", false)) {
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("show_prime_full_dialog_view"));
                    }
                }
            }

            // Raw pixel metrics, read before the layout is set; the ratio is used only for dialog
            // offsets.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            screenRatio = screenHeight * (1.f) / (screenWidth * (1.f));


            // Both layouts must provide the view IDs looked up below. The beauty controls are
            // looked up only for the camera-X layout.
            if (!PackageChecker.isCameraXPackage(getPackageName())) {
                setContentView(R.layout.activity_show_production_image);
            } else {
                setContentView(R.layout.activity_show_production_image_camera_x);
            }
            // Scans installed packages off the main thread and raises a has* flag for each share
            // target whose package string is contained in an entry's packageName. The result
            // replaces InstalledAppScanner.installedApps, a static list that other code can also
            // read.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The old list is cleared before the lock is taken. The new scan is then
                        // assigned and walked while holding the class-level lock, so two instances
                        // scanning at once do not interleave those steps.
                        if (InstalledAppScanner.installedApps != null && InstalledAppScanner.installedApps.size() > 0) {
                            InstalledAppScanner.installedApps.clear();
                        }
                        synchronized (ShowProductionImageActivity.class) {
                            InstalledAppScanner.installedApps = InstalledAppScanner.scanInstalledApps(getApplicationContext());
                            if (InstalledAppScanner.installedApps.size() > 0) {
                                for (MediaItem info : InstalledAppScanner.installedApps) {
                                    if (info.packageName.contains("com.facebook.katana")) {
                                        hasFacebook = true;
                                    }
                                    if (info.packageName.contains("com.instagram.android")) {
                                        hasInstagram = true;
                                    }
                                    if (info.packageName.contains("com.twitter.android")) {
                                        hasTwitter = true;
                                    }
                                    if (info.packageName.contains("com.whatsapp")) {
                                        hasWhatsapp = true;
                                    }
                                    if (info.packageName.contains("com.linkedin.android")) {
                                        hasLinkedin = true;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();

            loadingDialog = new ProgressDialog(ShowProductionImageActivity.this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setCancelable(true);
            // Back can cancel this dialog, but a touch outside it cannot.
            loadingDialog.setCanceledOnTouchOutside(false);
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            durationFormat = new SimpleDateFormat("mm:ss");
            durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            launchIntent = getIntent();
            fromWhere = launchIntent.getStringExtra("select_image_from_where");
            position = launchIntent.getIntExtra("select_position", 0);
            selectFolderPath = launchIntent.getStringExtra("select_image_folder_path");
            // Only the reference returned by ImagePathHolder is stored here. The in-place reverse
            // below and all later inserts and removals act on that reference.
            imagePaths = ImagePathHolder.getImagePaths();

            recyclerView = (SpeedRecyclerView) findViewById(R.id.recyclerview);
            backUpGalleryLayout = (RelativeLayout) findViewById(R.id.back_up_gallery);
            backToMainButton = (LinearLayout) findViewById(R.id.back_to_main);
            backIcon = (ImageView) findViewById(R.id.back_to_main_icon);
            favoriteButton = (LinearLayout) findViewById(R.id.favorite);
            albumButton = (LinearLayout) findViewById(R.id.album);
            shareButton = (LinearLayout) findViewById(R.id.share);
            deleteButton = (LinearLayout) findViewById(R.id.delete);
            editButton = (LinearLayout) findViewById(R.id.edit);
            detailButton = (LinearLayout) findViewById(R.id.detail);

            rateButton = (LinearLayout) findViewById(R.id.rate);
            rateImage = (ImageView) findViewById(R.id.rate_image);

            // Only the camera-X layout has a beauty control. For other flavors beautyIcon stays
            // null, and updateBeautyIcon returns before touching it.
            favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
            if (PackageChecker.isCameraXPackage(getPackageName())) {
                beautyButton = (LinearLayout) findViewById(R.id.beauty);
                beautyIcon = (ImageView) findViewById(R.id.beauty_icon);
            }
            editIcon = (ImageView) findViewById(R.id.edit_icon);
            editIconBg = (FrameLayout) findViewById(R.id.edit_icon_bg);

            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;


            // A caller that passes no source is treated as coming from the main screen, which also
            // means the list is reversed below.
            if (fromWhere == null) {
                fromWhere = "select_image_from_main";
            }
            if (fromWhere.equals("select_image_from_main")) {

                // Entry ad for the four listed package checks. "fb_show_interval_times" (default
                // "1") gives N, and the ad shows when random.nextInt(N) returns 0. So N = 1 means
                // every entry and N = 4 about one entry in four. Ads are skipped when remove-ad or
                // prime-month is set.
                if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName()) || PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
                    int user_show_ad_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("fb_show_interval_times", "1"));
                    int randomNumber = random.nextInt(user_show_ad_times);
                    if (randomNumber == 0) {
                        if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                            // Slots are tried in the fixed order chaye3, chaye, chaye2. Only the
                            // first ready one is shown, with the "preview" placement and three
                            // analytics events.
                            if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                                PromoManager.showAdDialog(this, "chaye3", "preview");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show_para", "have");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                            } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye")) {
                                PromoManager.showAdDialog(this, "chaye", "preview");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show_para", "have");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                            } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")) {
                                PromoManager.showAdDialog(this, "chaye2", "preview");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show_para", "have");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                            } else {
                                // With nothing ready, this logs "no", asks for all three slots to
                                // be cached, and reports the seconds since the previous failed
                                // request, capped so that anything over 30 is sent as "31" (e.g.
                                // 12 → "12", 45 → "31"). The pref defaults to now, so a first
                                // failure reports 0; it is then reset to now.
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show_para", "no");
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "no");
                                AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye3");
                                AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye");
                                AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye2");
                                long requestTime = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getLong("ad_request_preview_time", System.currentTimeMillis());
                                long failRequestTimeValue = (System.currentTimeMillis() - requestTime) / 1000;
                                MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_showfail_request_time", failRequestTimeValue > 30 ? "31" : String.valueOf(failRequestTimeValue));
                                PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putLong("ad_request_preview_time", System.currentTimeMillis()).apply();
                            }
                        }
                    }
                } else if (PackageChecker.isCameraXPackage(getPackageName())) {
                    // The camera-X flavor uses AdDialogs.shouldShowAd as its gate and checks only
                    // is_remove_ad. It tries cp_for_all, then cp_for_all2, and caches both when
                    // neither is ready.
                    if (AdDialogs.shouldShowAd(this)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
                            if (AdManager.getInstance(getApplicationContext()).isAdReady("cp_for_all")) {
                                AdDialogs.showAdDialog(this, "cp_for_all");
                            } else if (AdManager.getInstance(getApplicationContext()).isAdReady("cp_for_all2")) {
                                AdDialogs.showAdDialog(this, "cp_for_all2");
                            } else {
                                AdManager.getInstance(getApplicationContext()).cacheAds(this, "cp_for_all");
                                AdManager.getInstance(getApplicationContext()).cacheAds(this, "cp_for_all2");
                            }
                        }
                    }
                }

                // Records that the viewer was entered from the main screen; onKeyDown reads this
                // flag, not fromWhere, to choose how back behaves.
                PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                // Reverses the list in place, so the position index from the intent is applied to
                // the reversed order.
                Collections.reverse(imagePaths);
            } else if (fromWhere.equals("select_image_from_gallery")) {
                // From the gallery, the entry ad is considered only while the "notification"
                // preference is true; the ad logic itself matches the main-screen branch.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification", false)) {
                    if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName()) || PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
                        int user_show_ad_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("fb_show_interval_times", "1"));
                        int randomNumber = random.nextInt(user_show_ad_times);
                        if (randomNumber == 0) {
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                                    PromoManager.showAdDialog(this, "chaye3", "preview");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show_para", "have");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye")) {
                                    PromoManager.showAdDialog(this, "chaye", "preview");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show_para", "have");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")) {
                                    PromoManager.showAdDialog(this, "chaye2", "preview");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show_para", "have");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                } else {
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_show_para", "no");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "no");
                                    AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye3");
                                    AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye");
                                    AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye2");
                                    long requestTime = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getLong("ad_request_preview_time", System.currentTimeMillis());
                                    long failRequestTimeValue = (System.currentTimeMillis() - requestTime) / 1000;
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_showfail_request_time", failRequestTimeValue > 30 ? "31" : String.valueOf(failRequestTimeValue));
                                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putLong("ad_request_preview_time", System.currentTimeMillis()).apply();
                                }
                            }
                        }

                    }
                }


                // Marks a gallery entry, so the back key later reloads storage and skips the exit
                // ad.
                PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_select_image_from_gallery", true).apply();
            }

            cachePath = com.blankj.utilcode.util.b.a();

            layoutManager = new PhotoLinearLayoutManager();
            // Horizontal paging: PageSnapHelper snaps one item per page.
            layoutManager.setScrollOrientation(RecyclerView.HORIZONTAL);

            // Looks the list up again if the earlier lookup returned null.
            if (recyclerView == null) {
                recyclerView = (SpeedRecyclerView) findViewById(R.id.recyclerview);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new ImageAdapter(this, imagePaths);
            recyclerView.setAdapter(adapter);
            snapHelper = new PageSnapHelper();
            // The start index is set before attaching, so the helper begins on the requested page.
            snapHelper.currentPosition = position;
            snapHelper.attachTo(recyclerView);


            // When starting away from page 0, the list is hidden until the first scroll settles;
            // the listener below then restores alpha.
            if (position != 0) {
                recyclerView.setAlpha(0);
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE. After every settled scroll the
                    // toolbar is refreshed, and a hidden list is made visible: immediately on API
                    // 24 and up, and after 500 ms below it.
                    if (newState == 0) {
                        updateFavoriteIcon();
                        updateBeautyIcon();
                        updateEditIcon();

                        // A list that is already visible returns here, so the alpha restore only
                        // runs after a hide.
                        if (recyclerView.getAlpha() == 1.0f) {
                            return;
                        }

                        if (Build.VERSION.SDK_INT < 24) {
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.setAlpha(1.0f);
                                }
                            }, 500);
                        } else {
                            recyclerView.setAlpha(1.0f);
                        }
                    }
                }
            });

            snackbarLayout = (LinearLayout) findViewById(R.id.my_snackbar);
            shareInstagramButton = (LinearLayout) findViewById(R.id.share_instagram);
            shareTwitterButton = (LinearLayout) findViewById(R.id.share_twitter);
            shareWhatsappButton = (LinearLayout) findViewById(R.id.share_whatsapp);
            shareFacebookButton = (LinearLayout) findViewById(R.id.share_facebook);
            shareLinkedinButton = (LinearLayout) findViewById(R.id.share_linkedin);
            shareMoreButton = (LinearLayout) findViewById(R.id.share_more);
            downloadButton = (LinearLayout) findViewById(R.id.down_btn);
            // The share panel starts invisible and is pushed down by its current height in a 20 ms
            // animation, so a later expand starts from below. The attached listener does nothing.
            snackbarLayout.setVisibility(View.INVISIBLE);
            ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0f,snackbarLayout.getHeight()).setDuration(20);
            collapseAnimator.start();
            collapseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Premium entry for three package checks. A tap logs "gallery_click_premium" and opens
            // PrimeActivity with "is_cold_fix_prime" set to "cold_fix".
            if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName())) {
                primeButton = (LinearLayout) findViewById(R.id.prime);
                primeIcon = (ImageView) findViewById(R.id.prime_icon);

                if (PackageChecker.isZendaVoPackage(getPackageName())) {
                    primeIcon.setImageResource(R.drawable.ic_pro_icon);
                } else {
                    primeIcon.setImageResource(R.drawable.ic_pro_icon);
                }
                primeButton.setVisibility(View.VISIBLE);
                primeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_premium");
                        startActivity(new Intent(view.getContext(), PrimeActivity.class).putExtra("is_cold_fix_prime", "cold_fix"));
                    }
                });

                // The ZendaVo flavor hides the rate button, shows the remove-ad banner and looks
                // up the vip icon that onResume animates. The other flavors in this group show the
                // prime banner instead. Tapping either banner opens PrimeActivity, and its close
                // icon fades it out.
                if (PackageChecker.isZendaVoPackage(getPackageName())) {
                    rateButton.setVisibility(View.GONE);
                    vipIcon = (ImageView) findViewById(R.id.vip_icon);
                    primeRemoveAdBannerLayout = (FrameLayout) findViewById(R.id.prime_remove_ad_banner_layout);
                    primeRemoveAdBannerClose = (ImageView) findViewById(R.id.prime_remove_ad_banner_close);
                    primeRemoveAdBannerLayout.setVisibility(View.VISIBLE);
                    primeRemoveAdBannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_clicksubs");
                            startActivity(new Intent(view.getContext(), PrimeActivity.class).putExtra("is_cold_fix_prime", "cold_fix"));
                        }
                    });

                    primeRemoveAdBannerClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_cancelsubs");
                            Animation fadeOutAnimation = AnimationUtils.loadAnimation(ShowProductionImageActivity.this, R.anim.fade_out);
                            primeRemoveAdBannerLayout.startAnimation(fadeOutAnimation);
                            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // When the fade ends, the banner is set GONE,
                                    // "prime_icon_enable" is stored as "has_clear_prime_icon", and
                                    // primeBannerClosed stops the share-collapse paths from
                                    // showing it again.
                                    primeRemoveAdBannerLayout.setVisibility(View.GONE);
                                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putString("prime_icon_enable", "has_clear_prime_icon").apply();
                                    primeBannerClosed = true;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                        }
                    });
                } else {
                    primeBannerLayout = (FrameLayout) findViewById(R.id.prime_banner_layout);
                    primeBannerClose = (ImageView) findViewById(R.id.prime_banner_close);
                    primeBannerLayout.setVisibility(View.VISIBLE);
                    primeBannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_clicksubs");
                            startActivity(new Intent(view.getContext(), PrimeActivity.class).putExtra("is_cold_fix_prime", "cold_fix"));
                        }
                    });

                    primeBannerClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_cancelsubs");
                            Animation fadeOutAnimation = AnimationUtils.loadAnimation(ShowProductionImageActivity.this, R.anim.fade_out);
                            primeBannerLayout.startAnimation(fadeOutAnimation);
                            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Same closing steps as the remove-ad banner: hide it, store
                                    // the cleared flag, and block re-showing.
                                    primeBannerLayout.setVisibility(View.GONE);
                                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putString("prime_icon_enable", "has_clear_prime_icon").apply();
                                    primeBannerClosed = true;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                        }
                    });
                }
            }

            // Coin counter for one flavor. Its number is filled in onResume from "coin_quantity",
            // and a tap stores the cleared-icon flag and opens PrimeActivity.
            if (PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
                coinLayout = (LinearLayout) findViewById(R.id.coin_layout);
                coinText = (TextView) findViewById(R.id.coin_text);

                coinLayout.setVisibility(View.VISIBLE);
                coinLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putString("prime_icon_enable", "has_clear_prime_icon").apply();
                        startActivity(new Intent(view.getContext(), PrimeActivity.class).putExtra("is_cold_fix_prime", "cold_fix"));
                    }
                });
            }

            // Shows a home icon when the "is_enter_from_homepage" flag is set, and a close icon
            // otherwise.
            if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_enter_from_homepage", false)) {
                backIcon.setImageResource(R.drawable.ic_home);
            } else {
                backIcon.setImageResource(R.drawable.ic_close);
            }

            // Exit sequence shared by the three exit controls. From the gallery, it sets
            // "is_reload_image_from_sdcard" to true and broadcasts a reload only after a deletion.
            // Otherwise it may show a "preview_back" interstitial using the same 1-in-N rule as on
            // entry, records failures under "ad_request_preview_back_time", and sets the reload
            // flag to false. Both paths finish with the slide-out animation.
            backUpGalleryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fromWhere != null && fromWhere.equals("select_image_from_gallery")) {
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                        if (imageChanged || videoChanged) {
                            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
                        }
                        finish();
                        // Called right after finish, so activity_out becomes the exit animation,
                        // with no enter animation.
                        overridePendingTransition(0, R.anim.activity_out);
                    } else {
                        if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName()) || PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
                            int user_show_ad_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("fb_show_interval_times", "1"));
                            int randomNumber = random.nextInt(user_show_ad_times);
                            if (randomNumber == 0) {
                                if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                    if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                                        PromoManager.showAdDialog(ShowProductionImageActivity.this, "chaye3", "preview_back");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                    } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye")) {
                                        PromoManager.showAdDialog(ShowProductionImageActivity.this, "chaye", "preview_back");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                    } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")) {
                                        PromoManager.showAdDialog(ShowProductionImageActivity.this, "chaye2", "preview");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                    } else {
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "no");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "no");
                                        AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye3");
                                        AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye");
                                        AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye2");
                                        long requestTime = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                                        long failRequestTimeValue = (System.currentTimeMillis() - requestTime) / 1000;
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_showfail_request_time", failRequestTimeValue > 30 ? "31" : String.valueOf(failRequestTimeValue));
                                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                                    }
                                }
                            }
                        }
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();

                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    }
                }
            });
            // Same exit sequence as backUpGalleryLayout.
            backToMainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fromWhere != null && fromWhere.equals("select_image_from_gallery")) {
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                        if (imageChanged || videoChanged) {
                            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
                        }
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    } else {
                        if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName()) || PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
                            int user_show_ad_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("fb_show_interval_times", "1"));
                            int randomNumber = random.nextInt(user_show_ad_times);
                            if (randomNumber == 0) {
                                if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                    if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                                        PromoManager.showAdDialog(ShowProductionImageActivity.this, "chaye3", "preview_back");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                    } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye")) {
                                        PromoManager.showAdDialog(ShowProductionImageActivity.this, "chaye", "preview_back");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                    } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")) {
                                        PromoManager.showAdDialog(ShowProductionImageActivity.this, "chaye2", "preview");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                    } else {
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "no");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "no");
                                        AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye3");
                                        AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye");
                                        AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye2");
                                        long requestTime = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                                        long failRequestTimeValue = (System.currentTimeMillis() - requestTime) / 1000;
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_showfail_request_time", failRequestTimeValue > 30 ? "31" : String.valueOf(failRequestTimeValue));
                                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                                    }
                                }
                            }
                        }
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();

                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    }
                }
            });

            // Same exit sequence again, for the album button.
            albumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fromWhere != null && fromWhere.equals("select_image_from_gallery")) {
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                        if (imageChanged || videoChanged) {
                            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
                        }
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    } else {
                        if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName()) || PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
                            int user_show_ad_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("fb_show_interval_times", "1"));
                            int randomNumber = random.nextInt(user_show_ad_times);
                            if (randomNumber == 0) {
                                if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                    if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                                        PromoManager.showAdDialog(ShowProductionImageActivity.this, "chaye3", "preview_back");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                    } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye")) {
                                        PromoManager.showAdDialog(ShowProductionImageActivity.this, "chaye", "preview_back");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                    } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")) {
                                        PromoManager.showAdDialog(ShowProductionImageActivity.this, "chaye2", "preview");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                    } else {
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "no");
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "no");
                                        AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye3");
                                        AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye");
                                        AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye2");
                                        long requestTime = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                                        long failRequestTimeValue = (System.currentTimeMillis() - requestTime) / 1000;
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_showfail_request_time", failRequestTimeValue > 30 ? "31" : String.valueOf(failRequestTimeValue));
                                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                                    }
                                }
                            }
                        }
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();

                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    }
                }
            });

            // toggleFavorite returns the new state. lastFavoritePath remembers the item just
            // favorited so an immediate undo stays silent: favoriting A shows a toast and sets
            // last to A, and tapping A again unfavorites it with no toast and clears last.
            // Unfavoriting any other item shows the unfavorite toast.
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currPos = snapHelper.currentPosition;
                    // Index guard shared by several handlers: a position outside 0..size-1, for
                    // example after the last item was removed, makes the tap do nothing.
                    if (currPos < 0 || currPos >= imagePaths.size()) {
                        return;
                    }
                    currentPath = imagePaths.get(currPos);
                    boolean favorite = FavoriteStore.toggleFavorite(ShowProductionImageActivity.this, currentPath);
                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_favorite");
                    animateFavoriteIcon();

                    if (favorite) {
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                        Toast.makeText(ShowProductionImageActivity.this, getString(R.string.favorite_toast), Toast.LENGTH_SHORT).show();
                        lastFavoritePath = currentPath;
                    } else {
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                        if (lastFavoritePath != null && lastFavoritePath.equals(currentPath)) {
                            lastFavoritePath = null;
                        } else {
                            Toast.makeText(ShowProductionImageActivity.this, getString(R.string.unfavorite_toast), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


            // Each named share button checks its has* flag from the background scan and passes
            // that app's package to shareImage, or shows the not-installed toast.
            shareFacebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasFacebook) {
                        shareImage("com.facebook.katana");
                    } else {
                        Toast.makeText(ShowProductionImageActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shareInstagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasInstagram) {
                        shareImage("com.instagram.android");
                    } else {
                        Toast.makeText(ShowProductionImageActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shareTwitterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasTwitter) {
                        shareImage("com.twitter.android");
                    } else {
                        Toast.makeText(ShowProductionImageActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shareWhatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasWhatsapp) {
                        shareImage("com.whatsapp");
                    } else {
                        Toast.makeText(ShowProductionImageActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shareLinkedinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasLinkedin) {
                        shareImage("com.linkedin.android");
                    } else {
                        Toast.makeText(ShowProductionImageActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shareMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null package leaves the share intent unrestricted, so the chooser lists
                    // every app that accepts it.
                    shareImage(null);
                }
            });

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only stores "is_need_to_show_share_icon"; no file is copied here.
                    PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("is_need_to_show_share_icon", true).apply();
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_share");

                    // The panel is looked up again on each tap. If it is not already visible,
                    // currentPath is remembered for the watermark (one flavor, non-video only),
                    // "is_watermark_send" is set, the panel slides up over 300 ms, and a second
                    // animator is scheduled to slide it back down and hide it.
                    snackbarLayout = (LinearLayout) findViewById(R.id.my_snackbar);
                    if (snackbarLayout.getVisibility() != View.VISIBLE) {
                        if (currentPath != null && !currentPath.contains(".mp4") && PackageChecker.isPhonexCameraPackage(getPackageName())) {
                            PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putString("is_watermark_send_image_path", currentPath).apply();
                        }
                        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("is_watermark_send", true).apply();
                        snackbarLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", snackbarLayout.getHeight(), 0f).setDuration(300);
                        expandAnimator.start();
                        // Both animators start now, and the 3000 ms start delay holds the downward
                        // one back. So the panel stays up for about 3 s unless the back key or the
                        // dismiss broadcast collapses it first.
                        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0f, snackbarLayout.getHeight()).setDuration(300);
                        downAnimator.setStartDelay(3000);
                        downAnimator.start();
                        downAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                snackbarLayout.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }


                }
            });

            /**
             * 删除图片 或者视频
             */
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file is deleted only if it exists and File.delete succeeds; otherwise
                    // nothing changes. On success, the change flag for its type is raised, the
                    // path is removed at the current index and the adapter is refreshed. An
                    // emptied list finishes the activity.
                    int currPos = snapHelper.currentPosition;
                    if (currPos < 0 || currPos >= imagePaths.size()) {
                        return;
                    }
                    currentPath = imagePaths.get(currPos);
                    if (currentPath == null) {
                        return;
                    }
                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_delete");
                    File deleteFile = new File(currentPath);
                    if (deleteFile.exists() && deleteFile.delete()) {
                        if (currentPath.contains(".mp4")) {
                            videoChanged = true;
                        } else {
                            imageChanged = true;
                        }
                        // The snap index is not moved, so it now points at the item that followed
                        // the deleted one. Deleting the last of 5 items leaves index 4 with size
                        // 4, and the update calls below then return without changes.
                        imagePaths.remove(currPos);
                        adapter.paths = imagePaths;
                        adapter.notifyDataSetChanged();
                        if (imagePaths.isEmpty()) {
                            finish();
                            return;
                        }
                        updateFavoriteIcon();
                        updateBeautyIcon();
                        updateEditIcon();
                    }
                }
            });

            PackageChecker.isCameraXPackage(getPackageName());
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics name differs by flavor: camera X logs "gallery_quick_effect"
                    // and the others log "gallery_click_edit".
                    if (PackageChecker.isCameraXPackage(getPackageName())) {
                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_quick_effect");
                    } else {
                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_edit");
                    }
                    // For two flavors, a 1-in-N roll shows slot cp, or cp2 if cp is not ready. If
                    // neither is ready it only logs the failure, plus the minutes since
                    // "ad_gallery_last_show_time" when that value is non-zero. The editor then
                    // opens with a file Uri for both videos and images.
                    if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName())) {
                        int user_show_ad_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("fb_show_interval_times", "1"));
                        final int randomNumber = random.nextInt(user_show_ad_times);
                        if (randomNumber == 0) {
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                if (AdManager.getInstance(getApplicationContext()).isAdReady("cp")) {
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_cp_ad_show_edit");
                                    AdManager.getInstance(getApplicationContext()).showAds(ShowProductionImageActivity.this, "cp");
                                } else if (AdManager.getInstance(getApplicationContext()).isAdReady("cp2")) {
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_cp_ad_show_edit");
                                    AdManager.getInstance(getApplicationContext()).showAds(ShowProductionImageActivity.this, "cp2");
                                } else {
                                    int addMinutes;
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_both_fail");
                                    long lastShowTime = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getLong("ad_gallery_last_show_time", 0);
                                    // 上报距上次展示广告的分钟数，超过30分钟按31上报
                                    if (lastShowTime != 0) {
                                        addMinutes = (int) ((System.currentTimeMillis() - lastShowTime) / 1000 / 60);
                                        MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_cp_cache_ad_time", addMinutes > 30 ? "31" : String.valueOf(addMinutes));
                                    }

                                }
                            }
                        }

                        // Video and image paths build the same intent here; the video branch
                        // simply returns early.
                        if (currentPath != null && currentPath.contains(".mp4")) {
                            Intent videoEditIntent = new Intent(ShowProductionImageActivity.this, EditImageActivity.class);
                            videoEditIntent.setData(Uri.fromFile(new File(currentPath)));
                            startActivity(videoEditIntent);
                            overridePendingTransition(R.anim.activity_in, 0);
                            return;
                        }
                        Intent imageEditIntent4 = new Intent(view.getContext(), EditImageActivity.class);
                        Uri uri = Uri.fromFile(new File(currentPath));
                        imageEditIntent4.setData(uri);
                        startActivity(imageEditIntent4);
                        overridePendingTransition(R.anim.activity_in, 0);
                    } else if (PackageChecker.isZendaVoPackage(getPackageName())) {
                        // In the ZendaVo flavor, the first tap ever only sets
                        // "is_show_edit_hint_view" and broadcasts "show_edit_hint"; editing starts
                        // from the second tap.
                        boolean isHintViewShow = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_show_edit_hint_view", false);
                        if (!isHintViewShow) {
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_show_edit_hint_view", true).apply();
                            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("show_edit_hint"));
                            return;
                        }

                        // Here the ad flags are checked before the roll. A failed ad also caches
                        // cp and cp2 and reports the seconds since the last failed request, with
                        // anything over 30 sent as "31".
                        if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                            int user_show_ad_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("fb_show_interval_times", "1"));
                            int randomNumber = random.nextInt(user_show_ad_times);
                            if (randomNumber == 0) {
                                if (AdManager.getInstance(getApplicationContext()).isAdReady("cp")) {
                                    AdManager.getInstance(getApplicationContext()).showAds(ShowProductionImageActivity.this, "cp");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_cp_ad_show_edit");
                                } else if (AdManager.getInstance(getApplicationContext()).isAdReady("cp2")) {
                                    AdManager.getInstance(getApplicationContext()).showAds(ShowProductionImageActivity.this, "cp2");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_cp_ad_show_edit");
                                } else {
                                    AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "cp");
                                    AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "cp2");
                                    long requestTime = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getLong("ad_gallery_request_picker_time_cp_edit", System.currentTimeMillis());
                                    long failRequestTimeValue = (System.currentTimeMillis() - requestTime) / 1000;
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_cp_ad_fail_request_time", failRequestTimeValue > 30 ? "31" : String.valueOf(failRequestTimeValue));
                                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putLong("ad_gallery_request_picker_time_cp_edit", System.currentTimeMillis()).apply();
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_cp_ad_fail_edit");
                                }
                            }

                        }

                        if (currentPath != null && currentPath.contains(".mp4")) {
                            // This flavor refuses videos with a toast.
                            Toast.makeText(ShowProductionImageActivity.this, getString(R.string.video_unable_edit_toast), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Output path in the flavor's save folder, in the form <DCIM
                        // folder>/IMG_<yyyyMMdd_HHmmss>.jpg. It is kept in shootImagePath, which
                        // onActivityResult checks for an existing file.
                        shootImagePath = new File(getSaveFolderPath(), "IMG_" + fileNameFormat.format(new Date()) + ".jpg").getAbsolutePath();
                        EditImageActivity.start(ShowProductionImageActivity.this, currentPath, shootImagePath, "single_image_to_edit");

                    } else {
                        // All remaining flavors open the editor directly with a file Uri and no
                        // ad.
                        if (currentPath != null && currentPath.contains(".mp4")) {
                            Intent videoEditIntent = new Intent(view.getContext(), EditImageActivity.class);
                            videoEditIntent.setData(Uri.fromFile(new File(currentPath)));
                            startActivity(videoEditIntent);
                            overridePendingTransition(R.anim.activity_in, 0);
                            return;
                        }
                        Intent imageEditIntent4 = new Intent(view.getContext(), EditImageActivity.class);
                        Uri uri = Uri.fromFile(new File(currentPath));
                        imageEditIntent4.setData(uri);
                        startActivity(imageEditIntent4);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                }
            });


            // Builds a details dialog showing the name, size, folder, last-modified time, pixel
            // dimensions and, for videos, the duration.
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currPos = snapHelper.currentPosition;
                    if (currPos < 0 || currPos >= imagePaths.size()) {
                        return;
                    }
                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_details");
                    currentPath = imagePaths.get(currPos);
                    if (currentPath != null) {
                        final long size;
                        final String dir;
                        final String name;
                        final String width;
                        final String height;
                        final String duration;
                        final String createTime;
                        // 自定义 Dialog 的布局
                        final Dialog dialog = new Dialog(ShowProductionImageActivity.this);
                        dialog.setContentView(R.layout.dialog_detail);

                        // 设置 Dialog 的宽度和高度
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        // Fixed width of 300 dp converted to pixels; the height wraps the content.
                        params.width = Math.round(DensityUtil.dpToPx(ShowProductionImageActivity.this, 300));
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(params);
                        dialog.setCancelable(true);
                        // Back dismisses the dialog, but a touch outside it does not.
                        dialog.setCanceledOnTouchOutside(false);

                        // 获取 Dialog 中的各个 View，并进行相应的设置
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView tip = (TextView) dialog.findViewById(R.id.detail_tip);
                        TextView contentName = (TextView) dialog.findViewById(R.id.detail_content_name);
                        TextView contentSize = (TextView) dialog.findViewById(R.id.detail_content_size);
                        TextView contentPath = (TextView) dialog.findViewById(R.id.detail_content_path);
                        TextView contentDimension = (TextView) dialog.findViewById(R.id.detail_content_dimension);
                        TextView contentDuration = (TextView) dialog.findViewById(R.id.detail_content_duration);
                        TextView contentDate = (TextView) dialog.findViewById(R.id.detail_content_date);
                        Button detailOk = (Button) dialog.findViewById(R.id.detail_ok_button);
                        LinearLayout durationLayout = (LinearLayout) dialog.findViewById(R.id.detail_content_duration_layout);

                        tip.setText(getString(R.string.image_details));

                        File file = new File(currentPath);
                        size = file.length();
                        // The folder is the text before the last '/', so
                        // "/storage/emulated/0/DCIM/Camera/IMG_1.jpg" gives
                        // "/storage/emulated/0/DCIM/Camera".
                        dir = currentPath.substring(0, currentPath.lastIndexOf('/'));
                        name = file.getName();
                        // lastModified is in milliseconds and is formatted as yyyy-MM-dd HH:mm:ss.
                        // A missing file gives 0 for both this and the size.
                        createTime = dateTimeFormat.format(file.lastModified());

                        contentName.setText(getString(R.string.image_details_name) + name);
                        contentSize.setText(getString(R.string.image_details_size) + Formatter.formatFileSize(ShowProductionImageActivity.this, size));
                        contentPath.setText(getString(R.string.image_details_path) + dir);
                        contentDate.setText(getString(R.string.image_details_date) + createTime);

                        // Set again on every call because decodeOptions is a shared field.
                        decodeOptions.inJustDecodeBounds = true;
                        if (currentPath.contains(".mp4")) {

                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            // Width, height and duration are read as strings from the container
                            // metadata and parsed; the duration is in milliseconds.
                            retriever.setDataSource(currentPath);
                            int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            duration = durationFormat.format(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                            width = String.valueOf(videoWidth);
                            height = String.valueOf(videoHeight);
                        } else {
                            // With inJustDecodeBounds set, decodeFile returns null and only fills
                            // the out fields, which are -1 when the file cannot be decoded.
                            BitmapFactory.decodeFile(currentPath, decodeOptions);
                            // 获取图片的宽度和高度
                            width = String.valueOf(decodeOptions.outWidth);
                            height = String.valueOf(decodeOptions.outHeight);
                            duration = "00:00";
                        }
                        contentDimension.setText(getString(R.string.image_details_dimension) + width + "x" + height);
                        contentDuration.setText(getString(R.string.image_details_duration) + duration);


                        // The duration row is shown only for ".mp4" paths; for images the "00:00"
                        // placeholder stays hidden.
                        if (currentPath.contains(".mp4")) {
                            durationLayout.setVisibility(View.VISIBLE);
                        } else {
                            durationLayout.setVisibility(View.GONE);
                        }


                        // Tapping the folder line copies the folder path, not the file name, as
                        // plain text.
                        contentPath.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("text", dir);
                                clipboard.setPrimaryClip(clip);

                                Toast.makeText(ShowProductionImageActivity.this, getString(R.string.copy_complete), Toast.LENGTH_SHORT).show();
                            }
                        });
                        detailOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });

                        try {
                            // Shows first, then moves: the window attributes are read after show,
                            // and y is set negative to lift the dialog by 20 or 45 dp depending on
                            // screenRatio. Any exception here is ignored.
                            dialog.show();
                            // 在显示对话框后，设置 Dialog 的纵向偏移

                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            if (screenRatio > 1.8) {
                                lp.y = -Math.round(DensityUtil.dpToPx(ShowProductionImageActivity.this, 20));
                            } else {
                                lp.y = -Math.round(DensityUtil.dpToPx(ShowProductionImageActivity.this, 45));
                            }
                            dialog.getWindow().setAttributes(lp);
                        } catch (Exception e) {
                        }
                    } else {
                        ToastUtil.makeText(ShowProductionImageActivity.this, getString(R.string.please_select_a_file)).show();
                    }
                }
            });
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A prompt started by the user (isAutoRate false). Afterwards the current
                    // non-video path is stored under "is_rate_send_image_path".
                    showRateDialog(false);

                    if (currentPath != null && !currentPath.contains(".mp4")) {
                        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putString("is_rate_send_image_path", currentPath).apply();
                    }
                }
            });
            // Removes the window background drawable, so only the activity's own views draw behind
            // the content.
            getWindow().setBackgroundDrawable(null);

            // The seven actions handled by actionReceiver; an action not added here never reaches
            // it.
            IntentFilter filter = new IntentFilter();
            filter.addAction("finish_production_activity");
            filter.addAction("image_double_tab_enable");
            filter.addAction("image_double_tab_disable");
            filter.addAction("play_video");
            filter.addAction("receiver_finish");
            filter.addAction("dismiss_share_anima");
            filter.addAction("refresh_video_shoot_image");
            LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);

            // Automatic rating prompt for the five listed package checks. Today's day of year and
            // year are compared with the stored ones, which default to today, so a first run
            // counts as the same day. While "had_goto_google_play_rate" stays set, no automatic
            // prompt is considered.
            if (PackageChecker.isPhonexCameraAltPackage(getPackageName()) || PackageChecker.isPhonexCameraExtraPackage(getPackageName()) || PackageChecker.isPhonexCameraLegacyPackage(getPackageName()) || PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName())) {
                calendar = Calendar.getInstance();

                int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
                int currentYear = calendar.get(Calendar.YEAR);
                int lastDay = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getInt("show_rate_dialog_day", currentDay);
                int lastYear = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getInt("show_rate_dialog_year", currentYear);
                boolean hadShowRateDialog = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("had_show_rate_dialog", false);
                boolean hadGotoGooglePlayRate = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("had_goto_google_play_rate", false);


                // A new year resets the entry counter by broadcast, clears both flags and stores
                // today's day and year. The local lastDay, hadShowRateDialog and
                // hadGotoGooglePlayRate still hold the earlier values for the checks below.
                if (currentYear > lastYear) {
                    LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reset_enter_production_activity_count"));
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("had_show_rate_dialog", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("had_goto_google_play_rate", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                }

                if (!hadGotoGooglePlayRate) {
                    enterCount = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getInt("enter_production_activity_count", 0);
                    // Two or more days after the stored day, the counter and the shown flag are
                    // reset. The prompt appears only if the count read before the reset is exactly
                    // 20 and hadShowRateDialog was false. For example, with stored day 100 and
                    // today 103, a count of 20 prompts and 19 does not.
                    if (currentDay - lastDay >= 2) {
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reset_enter_production_activity_count"));
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("had_show_rate_dialog", false).apply();
                        if (enterCount == 20 && !hadShowRateDialog) {
                            showRateDialog(true);
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("had_show_rate_dialog", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                        }
                    } else {
                        // Within two days, the prompt appears when the count is exactly 2 and none
                        // has been shown. Showing it stores today as the new reference day and
                        // year.
                        if (enterCount == 2 && !hadShowRateDialog) {
                            showRateDialog(true);
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("had_show_rate_dialog", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                            PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                        }
                    }
                }


            }

            // The network country ISO from the telephony service is uppercased, and an empty value
            // falls back to the locale's country.
            String nationCode = Locale.getDefault().getCountry();
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            String code = telephonyManager.getNetworkCountryIso().toUpperCase();  //国家代码

            if (code != null && code.length() > 0) {
                countryCode = code;
            } else {
                countryCode = nationCode;
            }
        } catch (Exception e) {
            // Reached for any exception thrown while setting up.
            finish();
            ToastUtil.makeText(ShowProductionImageActivity.this, "open error").show();
        }
    }

    private void showRateDialog(boolean isAutoRate) {
        // Three package names delegate to RateDialogHelper and return, whatever isAutoRate is. The
        // later chain inflates dialog_rate_style_one or nice_dialog_rate, or, for one package,
        // logs an event and returns after RateStarDialog.show2. isAutoRate only affects what the
        // rate button records.
        if (this.getPackageName().equals("com.selfieforphonex.oscamera")) {
            RateDialogHelper.showRateDialog(this, false);
            return;
        }
        if (this.getPackageName().equals("com.camerahd.camerax")) {
            RateDialogHelper.showRateDialog(this, false);
            return;
        }
        if (this.getPackageName().equals("com.zendavo.hdcamera2021")) {
            RateDialogHelper.showRateDialog(this, false);
            return;
        }


        View dialogView = null;
        if (this.getPackageName().equals("com.selfieforphonex.oscamera")) {
            dialogView = View.inflate(this, R.layout.dialog_rate_style_one, null);
        } else if (this.getPackageName().equals("com.selfieforphonex.oscamera")) {
            dialogView = View.inflate(this, R.layout.dialog_rate_style_one, null);
        } else if (this.getPackageName().equals("com.selfieforphonex.oscamera")) {
            dialogView = View.inflate(this, R.layout.dialog_rate_style_one, null);
        } else if (this.getPackageName().equals("com.nice.camera")) {
            dialogView = View.inflate(this, R.layout.nice_dialog_rate, null);
        } else if (this.getPackageName().equals("com.camera.x")) {
            MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_like");
            RateStarDialog.show2(this);
            return;
        }

        // Views of the inflated layout: close and later both just dismiss, and rate opens the
        // store.
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        TextView content = (TextView) dialogView.findViewById(R.id.content);
        Button rate = (Button) dialogView.findViewById(R.id.rate);
        TextView later = (TextView) dialogView.findViewById(R.id.later);
        // The content text uses the Roboto-Regular font loaded from assets.
        content.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        final Dialog ratedialog = new Dialog(ShowProductionImageActivity.this);
        ratedialog.setContentView(dialogView);

        //设置背景透明
        ratedialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // 去除标题下的分割线
        int titleId = getResources().getIdentifier("android:id/titleDivider",null,null);
        // Looks up the platform title divider by resource name; when no such view is found, the
        // transparent tint is skipped.
        View titleDivider = ratedialog.findViewById(titleId);
        if (titleDivider != null)
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratedialog.dismiss();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratedialog.dismiss();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = getPackageName();
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goToMarket.setData(Uri.parse("market://details?id=" + appPackageName));
                goToMarket.setPackage("com.android.vending");
                if (!IntentUtils.tryStartActivity(ShowProductionImageActivity.this, goToMarket)) {
                    //没有google play，尝试用浏览器打开
                    goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    goToMarket.setPackage(null);
                    if (!IntentUtils.tryStartActivity(ShowProductionImageActivity.this, goToMarket)) {
                        //没有浏览器，提醒用户
                        try {
                            ToastUtil.makeText(ShowProductionImageActivity.this, ShowProductionImageActivity.this.getString(R.string.no_google_play_toast)).show();
                        } catch (Exception e) {
                        }
                    }
                }
                if (isAutoRate) {
                    // An automatic prompt that led to the store sets "had_goto_google_play_rate",
                    // which stops later automatic prompts in onCreate until a new year clears it.
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("had_goto_google_play_rate", true).apply();
                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_auto_rate");
                } else {
                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_rate");
                }


                ratedialog.dismiss();
            }
        });

        try {
            // Width, gravity and the upward offset are applied after show: 330 dp wide, centred
            // vertically, and lifted by 20 or 45 dp depending on screenRatio.
            ratedialog.show();

            // 在显示对话框后，设置 Dialog 的宽度和位置
            WindowManager.LayoutParams params = ratedialog.getWindow().getAttributes();
            params.width = Math.round(DensityUtil.dpToPx(ShowProductionImageActivity.this, 330));
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            if (screenRatio > 1.8) {
                params.y = -Math.round(DensityUtil.dpToPx(ShowProductionImageActivity.this, 20));
            } else {
                params.y = -Math.round(DensityUtil.dpToPx(ShowProductionImageActivity.this, 45));
            }
            ratedialog.setCancelable(true);
            // Back dismisses the dialog, but a touch outside it does not.
            ratedialog.setCanceledOnTouchOutside(false);
            ratedialog.getWindow().setAttributes(params);
        } catch (Exception e) {
        }
        // Logged for every custom dialog built here, even if showing it threw.
        MobclickAgent.onEvent(ShowProductionImageActivity.this, "gallery_click_like");


    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and is closed by the matching calls in onPause.
        MobclickAgent.onPageStart("ShowProductionImageActivity");
        MobclickAgent.onResume(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            // 创建一个ObjectAnimator来动画化"rotationY"属性
            rotateAnimator = ObjectAnimator.ofFloat(rateImage, "rotationY", 0f, 60f, 120f, 180f, 240f, 300f, 360f);
            // Skipped on API 24+ when Build.MANUFACTURER matches the name in the check, ignoring
            // case. Otherwise the rate image turns a full 360° about its Y axis once per resume,
            // over 2 s, through 60° keyframes.
            rotateAnimator.setDuration(2000); // 旋转动画的持续时间
            rotateAnimator.setRepeatCount(0); // 不重复
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART); // 设置重复模式为重新开始

            // 启动动画
            rotateAnimator.start();
        }

        // Resume may follow an edit or deletion in another screen, so the icons are derived again
        // from the current index.
        updateFavoriteIcon();
        updateBeautyIcon();
        updateEditIcon();

        // Once remove-ad or prime-month is set, the flavor's banner and the prime button are
        // hidden; the null checks cover flavors that never looked them up.
        if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
            if (!PackageChecker.isZendaVoPackage(getPackageName())) {
                if (primeBannerLayout != null) {
                    primeBannerLayout.setVisibility(View.GONE);
                }
                if (primeButton != null) {
                    primeButton.setVisibility(View.GONE);
                }
            } else {
                if (primeRemoveAdBannerLayout != null) {
                    primeRemoveAdBannerLayout.setVisibility(View.GONE);
                }
                if (primeButton != null) {
                    primeButton.setVisibility(View.GONE);
                }
            }
        }

        if (PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
            // Defaults to 20 coins when nothing is stored.
            int coinQuantity = PreferenceManager.getDefaultSharedPreferences(this).getInt("coin_quantity", 20);
            if (coinText != null) {
                coinText.setText(String.valueOf(coinQuantity));
            }
        }

        if (PackageChecker.isZendaVoPackage(getPackageName())) {
            // Starts the vip frame animation 500 ms after resume, only when vipIcon was looked up.
            // An OutOfMemoryError while loading the frames is caught, and the icon is left as it
            // is.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (vipIcon != null) {
                            vipIcon.setImageResource(R.drawable.s10_anim_vip_btn);
                            vipAnimation = (AnimationDrawable) vipIcon.getDrawable();
                            vipAnimation.start();
                        }
                    } catch (OutOfMemoryError e) {
                    } catch (Exception e) {

                    }
                }
            }, 500);
        }
    }

    /**
     * 更新 Favorite 图标
     */
    public final void updateFavoriteIcon() {
        // Scans FavoriteStore.favorites linearly for an entry whose path equals the current path.
        // A match shows the selected icon; otherwise, including when the list is empty, the
        // default one is shown.
        if (snapHelper == null) {
            return;
        }
        int currPos = snapHelper.currentPosition;
        if (currPos < 0 || currPos >= imagePaths.size()) {
            return;
        }
        currentPath = imagePaths.get(currPos);
        if (FavoriteStore.favorites.size() > 0) {
            for (int i = 0, size = FavoriteStore.favorites.size(); i < size; ++i) {
                if (FavoriteStore.favorites.get(i).path.equals(currentPath)) {
                    favoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                    return;
                }
            }
            favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
        }
    }

    /**
     * 更新 beauty 图标
     */
    public final void updateBeautyIcon() {
        // Only the camera-X flavor has a beauty icon: videos get the disabled drawable and images
        // the normal one.
        if (!PackageChecker.isCameraXPackage(getPackageName())) {
            return;
        }
        if (snapHelper == null) {
            return;
        }
        int currPos = snapHelper.currentPosition;
        if (currPos < 0 || currPos >= imagePaths.size()) {
            return;
        }
        currentPath = imagePaths.get(currPos);
        if (currentPath.contains(".mp4")) {
            beautyIcon.setImageResource(R.drawable.beauty_icon_disabled);
        } else {
            beautyIcon.setImageResource(R.drawable.beauty_icon);
        }
    }

    /**
     * 更新 edit 图标
     */
    public final void updateEditIcon() {
        // Picks the icon and background by flavor and media type. For videos, the ZendaVo flavor
        // keeps s10_edit_icon with the unenabled background, while the others show unedit_icon.
        // For images, camera X, ZendaVo and the rest each get their own icon. Background resource
        // 0 removes any background.
        if (snapHelper == null) {
            return;
        }
        int currPos = snapHelper.currentPosition;
        if (currPos < 0 || currPos >= imagePaths.size()) {
            return;
        }
        currentPath = imagePaths.get(currPos);
        if (currentPath.contains(".mp4")) {
            if (PackageChecker.isPhonexCameraPackage(getPackageName())) {
                editIcon.setImageResource(R.drawable.unedit_icon);
                editIconBg.setBackgroundResource(0);
            } else if (PackageChecker.isZendaVoPackage(getPackageName())) {
                editIcon.setImageResource(R.drawable.s10_edit_icon);
                editIconBg.setBackgroundResource(R.drawable.s10_edit_icon_unenable_bg);
            } else {
                editIcon.setImageResource(R.drawable.unedit_icon);
                editIconBg.setBackgroundResource(0);
            }
        } else {
            if (PackageChecker.isCameraXPackage(getPackageName())) {
                editIcon.setImageResource(R.drawable.camera_x_edit_icon);
                editIconBg.setBackgroundResource(0);
            } else if (PackageChecker.isZendaVoPackage(getPackageName())) {
                editIcon.setImageResource(R.drawable.s10_edit_icon);
                editIconBg.setBackgroundResource(R.drawable.s10_edit_icon_enable_bg);
            } else {
                editIcon.setImageResource(R.drawable.edit_icon);
                editIconBg.setBackgroundResource(0);
            }

        }


    }

    /**
     * Scales the favorite icon up to 1.5x and back on both axes together, over 500 ms.
     */
    public final void animateFavoriteIcon() {
        AnimatorSet animatorSet;
        (animatorSet = new AnimatorSet()).play(ObjectAnimator.ofFloat(favoriteIcon, "scaleX", 1.0f, 1.5f, 1.0f)).with(ObjectAnimator.ofFloat(favoriteIcon, "scaleY", 1.0f, 1.5f, 1.0f));
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume.
        MobclickAgent.onPageEnd("ShowProductionImageActivity");
        MobclickAgent.onPause(this);
        // Because these are cleared here, a deletion made before a pause no longer triggers the
        // reload broadcast on a later exit.
        imageChanged = false;
        videoChanged = false;

    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            if (FavoriteStore.favorites != null && FavoriteStore.favorites.size() > 0) {
                //保存收藏列表到本地数据库
                SQLiteDatabase db = DatabaseHelper.getInstance(this).getWritableDatabase();
                // Rewrites the favorites by dropping and recreating favorite_table, then inserting
                // each entry. An empty list writes nothing, so the table keeps its previous rows.
                // All errors are swallowed.
                db.execSQL("DROP TABLE IF EXISTS favorite_table");
                // favorite_path is the primary key, so a duplicate path makes that insert fail;
                // SQLiteDatabase.insert signals this by returning -1 rather than throwing.
                db.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
                for (int i = 0, size = FavoriteStore.favorites.size(); i < size; ++i) {
                    ContentValues values = new ContentValues();
                    values.put("favorite_path", FavoriteStore.favorites.get(i).path);
                    values.put("favorite_time", FavoriteStore.favorites.get(i).time);
                    values.put("favorite_duration", FavoriteStore.favorites.get(i).duration);
                    db.insert("favorite_table", null, values);
                }
            }

        } catch (SQLException e) {
        } catch (Exception e) {
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, cancels the rotation, and stops the vip
        // animation, using the icon's drawable when the field was never set.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).unregisterReceiver(actionReceiver);
        }

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (PackageChecker.isZendaVoPackage(getPackageName())) {
            try {
                if (vipAnimation != null) {
                    vipAnimation.stop();
                } else if (vipIcon != null) {
                    AnimationDrawable animation = (AnimationDrawable) vipIcon.getDrawable();
                    animation.stop();
                }
            } catch (Exception e) {
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the back key, an open share panel is collapsed over 400 ms, then hidden with the
        // premium banner possibly shown again as in the dismiss broadcast, and the activity stays.
        // Otherwise the stored "is_select_image_from_gallery" flag chooses between the gallery
        // exit and the ad-bearing exit used by the exit buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (snackbarLayout != null && snackbarLayout.getVisibility() == View.VISIBLE) {
                ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(snackbarLayout, "translationY", 0f,snackbarLayout.getHeight()).setDuration(400);
                collapseAnimator.start();
                collapseAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        snackbarLayout.setVisibility(View.GONE);

                        if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false) && !PackageChecker.isPhonexCameraAltPackage(getPackageName())) {
                            if (!PackageChecker.isZendaVoPackage(getPackageName())) {
                                if (!primeBannerClosed && primeBannerLayout != null) {
                                    primeBannerLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (!primeBannerClosed && primeRemoveAdBannerLayout != null) {
                                    primeRemoveAdBannerLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            } else {
                // Gallery exit: sets the reload flag and broadcasts a reload only if something was
                // deleted since the last pause.
                if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_select_image_from_gallery", false)) {
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                    if (imageChanged || videoChanged) {
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
                    }

                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                } else {
                    if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName()) || PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
                        int user_show_ad_times = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("fb_show_interval_times", "1"));
                        int randomNumber = random.nextInt(user_show_ad_times);
                        if (randomNumber == 0) {
                            if (!PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("is_prime_month", false)) {
                                if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                                    PromoManager.showAdDialog(this, "chaye3", "preview_back");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye")) {
                                    PromoManager.showAdDialog(this, "chaye", "preview_back");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")) {
                                    PromoManager.showAdDialog(this, "chaye2", "preview");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "have");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "have");
                                } else {
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_show_para", "no");
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_show_para", "no");
                                    AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye3");
                                    AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye");
                                    AdManager.getInstance(getApplicationContext()).cacheAds(ShowProductionImageActivity.this, "chaye2");
                                    long requestTime = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getLong("ad_request_preview_back_time", System.currentTimeMillis());
                                    long failRequestTimeValue = (System.currentTimeMillis() - requestTime) / 1000;
                                    MobclickAgent.onEvent(ShowProductionImageActivity.this, "ad_preview_back_showfail_request_time", failRequestTimeValue > 30 ? "31" : String.valueOf(failRequestTimeValue));
                                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putLong("ad_request_preview_back_time", System.currentTimeMillis()).apply();
                                }
                            }
                        }

                    }
                    // On the non-gallery path the reload flag is set to false before finishing.
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();

                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            }
            // Returning true consumes back, so the default back handling never runs here; other
            // keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    public final Uri getMediaUri(File mediaFile) {
        try {
            String imageFilePath = mediaFile.getAbsolutePath();
            Uri collectionUri = imageFilePath.contains(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver cr = getContentResolver();
            // _ID is the same column name in both collections, so the images constant also serves
            // the video query.
            Cursor cursor = cr.query(collectionUri, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{imageFilePath}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = collectionUri;
                cursor.close();
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                if (mediaFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, imageFilePath);
                    return cr.insert(collectionUri, values);
                }

                return null;
            }
        } catch (Exception e) {
            return null;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled. For the phonex flavor, an edited video path stored in
        // "edit_video_path" takes the place of shootImagePath, and the pref is cleared.
        if (2 == requestCode) {
            if (PackageChecker.isPhonexCameraPackage(getPackageName())) {
                String editVideoPath = PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString("edit_video_path", null);
                if (editVideoPath != null) {
                    shootImagePath = editVideoPath;
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putString("edit_video_path", null).apply();
                }
            }


            // Same insert-at-front, hide and 100 ms reveal as the refresh broadcast, including the
            // .png fallback.
            if (shootImagePath != null) {
                shootFile = new File(shootImagePath);
                if (shootFile.exists()) {
                    imagePaths.add(0, shootImagePath);
                    adapter.paths = imagePaths;
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                    recyclerView.setAlpha(0);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int currPos = snapHelper.currentPosition;
                            if (currPos < 0 || currPos >= imagePaths.size()) {
                                return;
                            }
                            updateFavoriteIcon();
                            updateBeautyIcon();
                            updateEditIcon();
                            recyclerView.setAlpha(1.0f);
                        }
                    }, 100);


                } else {

                    shootImagePath = shootImagePath.replace(".jpg", ".png");
                    shootFile = new File(shootImagePath);
                    if (shootFile.exists()) {
                        imagePaths.add(0, shootImagePath);
                        adapter.paths = imagePaths;
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                        recyclerView.setAlpha(0);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int currPos = snapHelper.currentPosition;
                                if (currPos < 0 || currPos >= imagePaths.size()) {
                                    return;
                                }
                                updateFavoriteIcon();
                                updateBeautyIcon();
                                updateEditIcon();
                                recyclerView.setAlpha(1.0f);
                            }
                        }, 100);
                    }
                }
                // Sent whenever shootImagePath was set, even if neither file variant existed.
                LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
            }
            // Any result code other than 17 sends "finish_production_activity", which this
            // activity's own receiver handles by finishing, and "finish_activity" for other
            // listeners.
            if (resultCode != 17) {
                LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("finish_production_activity"));
                LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
            }
        }
    }

    /**
     * 把当前图片分享到指定包名的应用，包名为 null 时由系统选择
     */
    private void shareImage(String packageName) {
        try {
            if (currentPath != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                File file = new File(currentPath);
                if (file.exists() && file.isFile()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        shareIntent.setType(currentPath.contains(".mp4") ? "video/*" : "image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, getMediaUri(file));
                    } else {
                        shareIntent.setType(currentPath.contains(".mp4") ? "video/*" : "image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                // A non-null package limits delivery to that app, and null removes the limit;
                // either way the intent goes through a chooser and the country code is logged.
                shareIntent.setPackage(packageName);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "Share"));
                MobclickAgent.onEvent(this, "main_share_country_para", countryCode);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Plain substring match against eight fixed extensions in two letter cases, so "a.JPG" counts
     * as an image but "a.Jpg" and "a.jpeg" do not.
     */
    private static boolean isImageFile(String path) {
        String[] extensions = {".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF"};
        for (int i = 0; i < 8; i++) {
            if (path.contains(extensions[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按应用包名返回保存照片的目录
     */
    private String getSaveFolderPath() {
        // Returns the save folder for the running package: DCIM/Camera when
        // InstalledAppScanner.saveToCameraFolder() is true, otherwise a per-package DCIM
        // subfolder. The first matching package check wins, and unknown packages get null.
        if ("com.selfieforphonex.oscamera".equals(getPackageName())) {
            return InstalledAppScanner.saveToCameraFolder()
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera"
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s9 camera";
        }
        if ("com.camera.x".equals(getPackageName())) {
            return InstalledAppScanner.saveToCameraFolder()
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera"
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera X";
        }
        if ("com.camerahd.camerax".equals(getPackageName())) {
            return InstalledAppScanner.saveToCameraFolder()
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera"
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "miSelfie HD+";
        }
        if ("com.zendavo.hdcamera2021".equals(getPackageName())) {
            return InstalledAppScanner.saveToCameraFolder()
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera"
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
        }
        if ("com.selfieforphonex.oscamera".equals(getPackageName())) {
            return InstalledAppScanner.saveToCameraFolder()
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera"
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one hw camera";
        }
        if ("com.selfieforphonex.oscamera".equals(getPackageName())) {
            return InstalledAppScanner.saveToCameraFolder()
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera"
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "cool mi camera";
        }
        if ("com.selfieforphonex.oscamera".equals(getPackageName())) {
            return InstalledAppScanner.saveToCameraFolder()
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera"
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os13 camera";
        }
        return null;
    }


    /**
     * Adds one file to the media store: the constructor connects at once, onMediaScannerConnected
     * starts the scan, and onScanCompleted disconnects.
     */
    static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        //需要扫描的文件路径
        private String filePath;

        private MediaScannerConnection mediaScannerConnection;

        //初始化
        public MediaScanner(Context context, String filePath) {
            this.filePath = filePath;

            mediaScannerConnection = new MediaScannerConnection(context, this);
            //连接服务，扫描在 onMediaScannerConnected() 中进行
            mediaScannerConnection.connect();
        }

        //连接上服务时，开始扫描
        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            mediaScannerConnection.scanFile(filePath, null);
        }

        //扫描完成后，断开服务
        @Override
        public void onScanCompleted(String filePath, Uri uri) {
            // Disconnects after the single scan, so each instance handles exactly one file.
            mediaScannerConnection.disconnect();
        }


    }
}
