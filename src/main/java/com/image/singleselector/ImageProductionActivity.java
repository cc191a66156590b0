/*
 * Shows the device's photos in a two-page pager, a photo grid and an album list, and sends a
 * tapped photo back to a calling app, to a full-screen viewer or to an image editor. FolderLoader
 * delivers the albums to a callback, which on the UI thread gives one album's images to the photo
 * adapter and then rebuilds the album adapter. State passes between screens mostly through default
 * shared preferences and the static fields of FavoriteStore. Local broadcasts let other screens
 * close this one, reload it, reveal the hidden grid or dismiss its progress dialog. Ad prompts
 * appear on entry and on back, gated by package checks, preference flags and a random draw.
 */
package com.image.singleselector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.ad.AdDialogs;
import com.base.common.ad.InstalledAppScanner;
import com.base.common.ad.PackageChecker;
import com.base.common.ad.PromoManager;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.image.singleselector.adapter.CClosure4;
import com.image.singleselector.adapter.FolderAdapter;
import com.image.singleselector.adapter.PhotoAdapter;
import com.image.singleselector.db.DatabaseHelper;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.entry.ImagePathHolder;
import com.image.singleselector.loader.FolderLoader;
import com.brinelin.imageeditlibrary.editimage.util.DensityUtil;
import com.image.singleselector.util.FavoriteStore;
import com.image.singleselector.view.CustomViewPager;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.calrito.ad.AdManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class ImageProductionActivity extends AppCompatActivity {
    RelativeLayout back_layout;
    RelativeLayout close_delete;
    FrameLayout smoothToTop;

    TextView folderNameText;           // title of the current album
    /**
     * Holds the two pager pages in a fixed order: index 0 is the photo grid and index 1 the album
     * list. TabPagerAdapter maps positions through this list, and the back handler's
     * setCurrentItem(1) relies on the album list being second.
     */
    private ArrayList<RecyclerView> pageViews = new ArrayList<>();

    PhotoAdapter photoAdapter;

    RecyclerView photoList;                 // photos of the current album
    GridLayoutManager photoLayoutManager;

    private RecyclerView folderList;                // album list
    /**
     * Set when reloadImages finds the album that was open before. It is passed with selectedIndex
     * to FolderAdapter on every rebuild, and onPause clears it so each return to the screen
     * searches again.
     */
    private boolean hasSelectedFolder = false;
    private int selectedIndex = 0;

    LinearLayout primeLayout;
    LinearLayout coinLayout;

    CustomViewPager viewPager;
    AdvancedPagerSlidingTabStrip tabStrip;
    ImageView shareImage;
    ImageView deleteImage;
    ImageView favoriteImage;
    TextView selectCountText;
    private int currentPage;

    /**
     * Starts this screen with single-selection extras and the given folder path. The calling
     * activity is not finished, so it stays below this one on the back stack.
     */
    public static void launch(Activity activity, String value) {
        Intent intent = new Intent(activity, ImageProductionActivity.class);
        intent.putExtra("max_select_count", 0);
        intent.putExtra("is_single", true);
        intent.putExtra("folder_path", value);
        activity.startActivity(intent);
    }

    private boolean isInitialized;
    /**
     * True while an album's photos are shown from the album tab; the back key then returns to the
     * album list instead of leaving the screen.
     */
    boolean folderOpened;
    /**
     * Set by access$700 and consumed in onStart, which clears it before running the permission
     * check and load again, so one request causes one reload.
     */
    boolean needsReload;
    ProgressDialog progressDialog;
    /**
     * When true, reloadImages skips the remembered album and shows the entry at index 1; onDestroy
     * resets it.
     */
    boolean forceFirstFolder;
    ArrayList<ImageFolder> folders;
    ImageFolder selectedFolder;

    String pendingFolder = null;
    boolean hasPendingAction = false;
    long lastUpdateTime;

    private TextView coinText;

    /**
     * Set when back returns from an opened album to the album tab.
     */
    boolean albumTabVisible;
    private String packageName;
    Random backRandom = new Random();
    /**
     * Names edited copies to the second, so two copies started within the same second get the same
     * file name.
     */
    SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private Random random = new Random();

    /**
     * Handles the actions registered in onCreate. Both finish actions close the screen with an
     * exit animation, the reload action reads the media folders again, show_folder_image restores
     * the alpha that checkPermissionAndLoad and reloadImages set to 0, and the dismiss action
     * hides the progress dialog only while it is showing.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals("finish_activity") || action.equals("receiver_finish")) {
                    ImageProductionActivity.this.finish();
                    ImageProductionActivity.this.overridePendingTransition(0, com.base.common.R.anim.activity_out);
                } else if (action.equals("reload_image_from_sdcard")) {
                    ImageProductionActivity.this.reloadImages();
                } else if (action.equals("show_folder_image")) {
                    if (ImageProductionActivity.this.viewPager != null) {
                        ImageProductionActivity.this.viewPager.setAlpha(1.0F);
                    }
                    if (ImageProductionActivity.this.photoList != null) {
                        ImageProductionActivity.this.photoList.setAlpha(1.0F);
                    }
                } else if (action.equals("dismiss_progressdialog")) {
                    if (ImageProductionActivity.this.progressDialog != null && ImageProductionActivity.this.progressDialog.isShowing()) {
                        ImageProductionActivity.this.progressDialog.dismiss();
                    }
                }
            }
        }
    };

    /**
     * Marks the screen for a full reload on its next onStart and always returns true.
     */
    static boolean access$700(ImageProductionActivity activity) {
        activity.needsReload = true;
        return true;
    }

    /**
     * Sets hasSelectedFolder so the next album-list rebuild treats selectedIndex as chosen; always
     * returns true.
     */
    static boolean access$1000(ImageProductionActivity activity) {
        activity.hasSelectedFolder = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_activity_image_select);

        // Records whether this launch came from a notification. Both branches write the flag, so a
        // stale true from an earlier launch is overwritten; onKeyDown reads it to choose between
        // opening the main screen and finishing, and onDestroy clears it.
        Intent intent = getIntent();
        if (intent != null) {
            String str = intent.getStringExtra("notification");
            if (str != null && str.equals("notification")) {
                MobclickAgent.onEvent(this, "main_click_push");
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", true).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
            }
        }

        // Cached for the package-name matching in reloadImages.
        packageName = getPackageName();
        currentPage = 0;
        isInitialized = false;

        // Built here but not shown in this class; it can be cancelled with back but not by
        // touching outside, and the dismiss broadcast closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        back_layout = (RelativeLayout) findViewById(R.id.btn_back);
        close_delete = (RelativeLayout) findViewById(R.id.btn_close);

        // The two pages are plain RecyclerViews built in code, not inflated, and they are added to
        // pageViews in the order the pager shows them.
        photoList = new RecyclerView(this);
        folderList = new RecyclerView(this);

        photoList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        folderList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        pageViews.add(photoList);
        pageViews.add(folderList);

        folderNameText = ((TextView) findViewById(R.id.tv_folder_name));

        smoothToTop = (FrameLayout) findViewById(R.id.smooth_to_top);
        shareImage = (ImageView) findViewById(R.id.share_image);
        deleteImage = (ImageView) findViewById(R.id.delete_image);
        favoriteImage = (ImageView) findViewById(R.id.favorite_image);
        selectCountText = (TextView) findViewById(R.id.select_count_text);

        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // The adapter is set before the tab strip is bound, so the strip can read the page count
        // and the icons the adapter supplies.
        viewPager.setAdapter(new TabPagerAdapter());

        tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ImageProductionActivityClosure(this));

        // The upgrade entry and the coin counter are fetched and shown only for the packages these
        // checks accept. For other packages primeLayout, coinLayout and coinText stay null, and
        // later code checks for null before touching them.
        if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName())) {
            primeLayout = (LinearLayout) findViewById(R.id.prime);
            primeLayout.setVisibility(View.VISIBLE);
            primeLayout.setOnClickListener(new ImageProductionActivityClosure12(this));
        }
        if (PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
            coinLayout = (LinearLayout) findViewById(R.id.coin_layout);
            coinText = (TextView) findViewById(R.id.coin_text);

            coinLayout.setVisibility(View.VISIBLE);
            coinLayout.setOnClickListener(new ImageProductionActivityClosure14(this));
        }

        back_layout.setOnClickListener(new ImageProductionActivityClosure15(this));
        close_delete.setOnClickListener(new ImageProductionActivityClosure16(this));
        photoList.addOnScrollListener(new ImageProductionActivityClosure17(this));
        shareImage.setOnClickListener(new ImageProductionActivityClosure18(this));
        deleteImage.setOnClickListener(new ImageProductionActivityClosure19(this));
        favoriteImage.setOnClickListener(new ImageProductionActivityClosure20(this));
        smoothToTop.setOnClickListener(new ImageProductionActivityClosure2(this));

        // Three columns per row; the span lookup decides how many columns each item takes.
        // setHasFixedSize lets the list skip measuring itself again when only its items change.
        photoLayoutManager = new GridLayoutManager(this, 3);
        photoLayoutManager.setSpanSizeLookup(new ImageProductionActivityClosure3(this));

        photoList.setHasFixedSize(true);
        photoList.setLayoutManager(photoLayoutManager);

        photoAdapter = new PhotoAdapter(this);
        // Change animations are turned off on the next line, so an item rebound after a selection
        // change redraws in place without a cross-fade.
        photoList.setAdapter(photoAdapter);
        ((SimpleItemAnimator) photoList.getItemAnimator()).setSupportsChangeAnimations(false);

        photoAdapter.setOnItemClickListener(new ImageProductionActivityClosure4(this));
        photoAdapter.setOnItemLongClickListener(new ImageProductionActivityClosure5(this));

        // Hides the grid and loads the albums now if storage access is granted, otherwise asks for
        // it; the load result arrives later through the loader callback.
        checkPermissionAndLoad();

        // The window paints no background of its own, so the layout must cover the whole window.
        getWindow().setBackgroundDrawable(null);

        // register broadcast
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_activity");
        filter.addAction("reload_image_from_sdcard");
        filter.addAction("show_folder_image");
        filter.addAction("dismiss_progressdialog");
        filter.addAction("receiver_finish");
        // Registered with the local broadcast manager, so only broadcasts sent within this app's
        // process reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);

        Intent intent1 = getIntent();
        if (intent1 != null) {
            String action;
            action = intent1.getAction();
            // opened by another app to pick a photo
            if (action != null && (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT))) {
                // Stored in preferences so a later photo tap returns a result to the calling app
                // instead of opening the viewer; access$4500 clears it after use.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_gallery_photo", true).apply();
            }
        }

        // Entry ad for one package while purchases are absent: shows the first ready placement of
        // two, or requests both when neither is ready so that a later visit may find one.
        if (PackageChecker.isCameraXPackage(getPackageName()) &&
                AdDialogs.shouldShowAd(this) &&
                !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            if (AdManager.getInstance(getApplicationContext()).isAdReady("cp_for_all")) {
                AdDialogs.showAdDialog(this, "cp_for_all");
            } else if (AdManager.getInstance(getApplicationContext()).isAdReady("cp_for_all2")) {
                AdDialogs.showAdDialog(this, "cp_for_all2");
            } else {
                AdManager.getInstance(getApplicationContext()).cacheAds(this, "cp_for_all");
                AdManager.getInstance(getApplicationContext()).cacheAds(this, "cp_for_all2");
            }
        }

        if (PackageChecker.isCameraHdPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName())) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_need_to_show_ad", false)) {
                // The interval setting must be a positive integer string. With "1", nextInt(1) is
                // always 0 so every entry qualifies; with "4", about one entry in four does.
                int show_num = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));
                if (random.nextInt(show_num) == 0 &&
                        !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) &&
                        !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                        PromoManager.showAdDialog(this, "chaye3", "enter_gallery");
                    } else {
                        AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye3");
                    }
                }

                // This flag fires once: it is cleared after the draw whether or not an ad was
                // shown.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_need_to_show_ad", false).apply();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (needsReload) {
            needsReload = false;
            checkPermissionAndLoad();
        }
        // A reload requested through preferences runs once, and then the request is cleared.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_reload_image_from_sdcard", false)) {
            reloadImages();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The grid is made transparent first so stale content is not seen during loading; only the
     * show_folder_image broadcast makes it visible again. Below API 23 storage permission is
     * granted at install, so the runtime check is skipped.
     */
    private void checkPermissionAndLoad() {
        if (photoList != null) {
            photoList.setAlpha(0);
        }
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // Request code 17 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 17) {
            // An empty grantResults array, which the platform reports when the request is
            // interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                // The dialog cannot be cancelled, so the user must press one of the two buttons,
                // each handled by its own listener.
                new AlertDialog.Builder(this).setCancelable(false).setTitle("Tip")
                        .setMessage("Storage read/write permission is required to save photos")
                        .setNegativeButton("Cancel", new ImageProductionActivityClosure8(this))
                        .setPositiveButton("Ok", new ImageProductionActivityClosure7(this)).show();
            }
        }
    }

    /**
     * Loads the albums and, on the UI thread, shows the entry at index 1 and then rebuilds the
     * album list. The folders field is assigned on the loader's callback thread before the posted
     * runnable reads it.
     */
    private void loadImages() {
        FolderLoader.load(this, new FolderLoader.Callback() {
            @Override
            public final void onFoldersLoaded(ArrayList<ImageFolder> loaded) {
                ImageProductionActivity.this.folders = loaded;
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (folders != null && !folders.isEmpty()) {
                            // show all images initially
                            access$4300(ImageProductionActivity.this, folders.get(1));
                            access$4800(ImageProductionActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Works like loadImages but first tries to reopen the album whose title was saved in
     * FavoriteStore.currentFolder when a photo was last opened.
     */
    final void reloadImages() {
        if (photoList != null) {
            photoList.setAlpha(0);
        }

        FolderLoader.load(this, new FolderLoader.Callback() {
            @Override
            public final void onFoldersLoaded(ArrayList<ImageFolder> loaded) {
                ImageProductionActivity.this.folders = loaded;
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (folders != null && !folders.isEmpty()) {
                            int length = folders.size();
                            if (forceFirstFolder) {
                                // show all images, not the previously selected folder
                                access$4300(ImageProductionActivity.this, folders.get(1));
                            } else {
                                // show previous selected folder
                                for (int idx = 0; idx < length; idx++) {
                                    // A folder matches when its name equals the saved title and
                                    // the package name is one of those listed. The loop does not
                                    // stop at a match, so if several folders share the name, the
                                    // last one sets selectedIndex and is the last to load.
                                    String name = folders.get(idx).name;
                                    if (name != null) {
                                        if (name.equals(FavoriteStore.currentFolder) && packageName.equals("com.selfieforphonex.oscamera")) {
                                            hasSelectedFolder = true;
                                            selectedIndex = idx;
                                            access$4300(ImageProductionActivity.this, folders.get(idx));
                                        } else if (name.equals(FavoriteStore.currentFolder) && packageName.equals("com.camera.x")) {
                                            hasSelectedFolder = true;
                                            selectedIndex = idx;
                                            access$4300(ImageProductionActivity.this, folders.get(idx));
                                        } else if (name.equals(FavoriteStore.currentFolder) && packageName.equals("com.camerahd.camerax")) {
                                            hasSelectedFolder = true;
                                            selectedIndex = idx;
                                            access$4300(ImageProductionActivity.this, folders.get(idx));
                                        } else if (name.equals(FavoriteStore.currentFolder) && packageName.equals("com.zendavo.hdcamera2021")) {
                                            hasSelectedFolder = true;
                                            selectedIndex = idx;
                                            access$4300(ImageProductionActivity.this, folders.get(idx));
                                        } else if (name.equals(FavoriteStore.currentFolder) && packageName.equals("com.selfieforphonex.oscamera")) {
                                            hasSelectedFolder = true;
                                            selectedIndex = idx;
                                            access$4300(ImageProductionActivity.this, folders.get(idx));
                                        } else if (name.equals(FavoriteStore.currentFolder) && packageName.equals("com.selfieforphonex.oscamera")) {
                                            hasSelectedFolder = true;
                                            selectedIndex = idx;
                                            access$4300(ImageProductionActivity.this, folders.get(idx));
                                        } else if (name.equals(FavoriteStore.currentFolder) && packageName.equals("com.selfieforphonex.oscamera")) {
                                            hasSelectedFolder = true;
                                            selectedIndex = idx;
                                            access$4300(ImageProductionActivity.this, folders.get(idx));
                                        }
                                    }
                                }

                                // With no match, or with a package that is not listed, index 1 is
                                // shown. hasSelectedFolder can still be true from an earlier pass,
                                // since only onPause clears it.
                                if (!hasSelectedFolder) {
                                    access$4300(ImageProductionActivity.this, folders.get(1));
                                }
                            }
                            // The album list is rebuilt after the photo list is chosen, so
                            // FolderAdapter receives the updated hasSelectedFolder and
                            // selectedIndex.
                            access$4800(ImageProductionActivity.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled in four cases, and the first that applies wins: leave selection mode, go
        // from an opened album back to the album tab, return to the main screen after a
        // notification launch, or finish. Returning true consumes the key in every case, so the
        // default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Leaving selection mode restores the normal toolbar, drops both the pending and the
            // current selection and releases the adapter's selection helper.
            // refreshPrimeVisibility then shows the upgrade or coin entry again.
            if (photoAdapter.selectMode) {
                back_layout.setVisibility(View.VISIBLE);
                close_delete.setVisibility(View.GONE);
                shareImage.setVisibility(View.GONE);
                deleteImage.setVisibility(View.GONE);
                favoriteImage.setVisibility(View.GONE);
                photoAdapter.selectMode = false;
                photoAdapter.pendingSelection = null;
                photoAdapter.selectionHelper.release();
                photoAdapter.resetSelection();

                refreshPrimeVisibility();

            } else if (folderOpened) {
                // The tab strip becomes visible but fully transparent, paging is enabled again,
                // and the pager moves to the album page at index 1.
                tabStrip.setVisibility(View.VISIBLE);
                tabStrip.setAlpha(0);
                viewPager.setCurrentItem(1);
                folderOpened = false;
                viewPager.setIsCanScroll(true);
                folderNameText.setText(getResources().getString(R.string.albums));
                albumTabVisible = true;
            } else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("notification", false)) {
                // Ad draw on back for the listed packages: tries three placements in a fixed order
                // and logs whether one was ready. If none was, it requests all three and logs the
                // seconds since the last failed attempt.
                if (PackageChecker.isPhonexCameraPackage(this.getPackageName()) ||
                        PackageChecker.isCameraHdPackage(this.getPackageName()) ||
                        PackageChecker.isZendaVoPackage(this.getPackageName()) ||
                        PackageChecker.isPhonexCameraExtraPackage(this.getPackageName())) {
                    int show_num = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
                    if (backRandom.nextInt(show_num) == 0 && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month", false)) {
                        MobclickAgent.onEvent(this, "main_click_album_back");
                        if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                            PromoManager.showAdDialog(ImageProductionActivity.this, "chaye3", "album_back");
                            MobclickAgent.onEvent(this, "ad_album_back_show");
                            MobclickAgent.onEvent(this, "ad_album_back_show_para", "have");
                            MobclickAgent.onEvent(this, "ad_show_para", "have");
                        } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye")) {
                            PromoManager.showAdDialog(ImageProductionActivity.this, "chaye", "album_back");
                            MobclickAgent.onEvent(this, "ad_album_back_show");
                            MobclickAgent.onEvent(this, "ad_album_back_show_para", "have");
                            MobclickAgent.onEvent(this, "ad_show_para", "have");
                        } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")) {
                            PromoManager.showAdDialog(ImageProductionActivity.this, "chaye2", "album_back");
                            MobclickAgent.onEvent(this, "ad_album_back_show");
                            MobclickAgent.onEvent(this, "ad_album_back_show_para", "have");
                            MobclickAgent.onEvent(this, "ad_show_para", "have");
                        } else {
                            MobclickAgent.onEvent(this, "ad_album_back_show_para", "no");
                            MobclickAgent.onEvent(this, "ad_show_para", "no");
                            AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye3");
                            AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye");
                            AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye2");
                            // With no stored time the default is now, so the first failure logs 0.
                            // Gaps over 30 seconds are logged as 31: for example, 12 s gives "12"
                            // and 45 s gives "31".
                            long last_request_time = PreferenceManager.getDefaultSharedPreferences(this).getLong("ad_request_album_back_time", System.currentTimeMillis());

                            MobclickAgent.onEvent(this, "ad_album_back_showfail_request_time", (System.currentTimeMillis() - last_request_time) / 1000 > 30 ? "31" : String.valueOf((System.currentTimeMillis() - last_request_time) / 1000));
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
                        }
                    }
                }

                // The notification path does not finish this screen; it asks the main screen to
                // start through a local broadcast.
                Intent intent = new Intent("start_main_activity");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else {
                if (PackageChecker.isPhonexCameraPackage(this.getPackageName()) ||
                        PackageChecker.isCameraHdPackage(this.getPackageName()) ||
                        PackageChecker.isZendaVoPackage(this.getPackageName()) ||
                        PackageChecker.isPhonexCameraExtraPackage(this.getPackageName())) {
                    // Same draw and placement order as the notification path above, with the same
                    // interval setting.
                    int show_num = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString("fb_show_interval_times", "1"));
                    if (backRandom.nextInt(show_num) == 0 &&
                            !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month", false)) {
                        MobclickAgent.onEvent(this, "main_click_album_back");
                        if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                            PromoManager.showAdDialog(ImageProductionActivity.this, "chaye3", "album_back");
                            MobclickAgent.onEvent(this, "ad_album_back_show");
                            MobclickAgent.onEvent(this, "ad_album_back_show_para", "have");
                            MobclickAgent.onEvent(this, "ad_show_para", "have");
                        } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye")) {
                            PromoManager.showAdDialog(ImageProductionActivity.this, "chaye", "album_back");
                            MobclickAgent.onEvent(this, "ad_album_back_show");
                            MobclickAgent.onEvent(this, "ad_album_back_show_para", "have");
                            MobclickAgent.onEvent(this, "ad_show_para", "have");
                        } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")) {
                            PromoManager.showAdDialog(ImageProductionActivity.this, "chaye2", "album_back");
                            MobclickAgent.onEvent(this, "ad_album_back_show");
                            MobclickAgent.onEvent(this, "ad_album_back_show_para", "have");
                            MobclickAgent.onEvent(this, "ad_show_para", "have");
                        } else {
                            MobclickAgent.onEvent(this, "ad_album_back_show_para", "no");
                            MobclickAgent.onEvent(this, "ad_show_para", "no");
                            AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye3");
                            AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye");
                            AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye2");
                            long last_request_time = PreferenceManager.getDefaultSharedPreferences(this).getLong("ad_request_album_back_time", System.currentTimeMillis());

                            MobclickAgent.onEvent(this, "ad_album_back_showfail_request_time", (System.currentTimeMillis() - last_request_time) / 1000 > 30 ? "31" : String.valueOf((System.currentTimeMillis() - last_request_time) / 1000));
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("ad_request_album_back_time", System.currentTimeMillis()).apply();
                        }
                    }
                }

                // Tells listeners this screen is closing, then finishes. It also clears
                // from_homepage_edit, so a later entry sends tapped photos to the viewer rather
                // than the editor.
                Intent intent = new Intent("finish_production_activity");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                this.finish();
                overridePendingTransition(0, R.anim.activity_out);
                PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_edit", false).apply();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ImageProductionActivity");
        MobclickAgent.onResume(this);

        // The upgrade entry is hidden once either purchase flag is set; refreshPrimeVisibility
        // checks the same two flags before showing it again.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            if (primeLayout != null) {
                primeLayout.setVisibility(View.GONE);
            }
        }

        // While this screen is open from the home edit entry, every resume reloads, so files
        // written while away, such as an edited copy, show up.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_edit", false)) {
            reloadImages();
        }

        if (PackageChecker.isPhonexCameraExtraPackage(this.getPackageName())) {
            // The coin balance defaults to 20 when it has never been stored; coinText is non-null
            // only for the package whose layout was fetched in onCreate.
            int coin_quantity = PreferenceManager.getDefaultSharedPreferences(this).getInt("coin_quantity", 20);
            if (coinText != null) {
                coinText.setText(String.valueOf(coin_quantity));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Waits 200 ms after focus returns, so the list has laid out before it scrolls back to
            // the position saved in access$4500 when a photo was opened. The flag is cleared
            // whether the scroll succeeds or throws.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_select_image_from_gallery", false)) {
                            int position = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getInt("select_photo_position", 0);
                            photoList.scrollToPosition(position);
                            PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                        }
                        return;
                    } catch (Exception exception) {
                        PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                        return;
                    }
                }
            }, 200L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImageProductionActivity");
        MobclickAgent.onPause(this);
        // Cleared on every pause so that the next reload works out the remembered album again.
        hasSelectedFolder = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Saves favorites by dropping and recreating the table, then inserting each entry. A
            // null or empty list leaves the stored table as it was, and SQL or other exceptions
            // end the save without surfacing.
            if (FavoriteStore.favorites != null && FavoriteStore.favorites.size() > 0) {
                SQLiteDatabase db = DatabaseHelper.getInstance(ImageProductionActivity.this).getWritableDatabase();
                db.execSQL("DROP TABLE IF EXISTS favorite_table");
                db.execSQL("CREATE TABLE favorite_table " + "(" + "favorite_path varchar(20) " + "primary key, " + "favorite_time integer, " + "favorite_duration integer" + ");");
                int favorites_size = FavoriteStore.favorites.size();
                for (int i = 0; i < favorites_size; i++) {
                    ContentValues values = new ContentValues();
                    values.put("favorite_path", FavoriteStore.favorites.get(i).path);
                    values.put("favorite_time", Long.valueOf(FavoriteStore.favorites.get(i).time));
                    values.put("favorite_duration", Long.valueOf(FavoriteStore.favorites.get(i).duration));
                    // The path is the primary key, so inserting a duplicate path breaks the
                    // constraint; insert reports this by returning -1 rather than throwing, and
                    // the loop goes on.
                    db.insert("favorite_table", null, values);
                }
            }
        } catch (SQLException localSQLException) {
            return;
        } catch (Exception localException) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.actionReceiver);
        }
        // Clearing the saved album title means a fresh launch does not reopen the last album.
        FavoriteStore.currentFolder = null;

        if (photoAdapter != null && photoAdapter.nativeAd != null) {
            photoAdapter.nativeAd.destroy();
            AdManager.getInstance(photoAdapter.activity.getApplicationContext()).cacheAds(photoAdapter.activity, "banner");
            MobclickAgent.onEvent(photoAdapter.activity, "ad_request_native_banner");
        }

        // Resets the per-session state so a new instance starts from the default album and without
        // the notification flag.
        forceFirstFolder = false;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
    }

    public final Uri getMediaUri(File file) {
        try {
            String filePath = file.getAbsolutePath();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
            Uri uri = null;
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
                cursor.close();
            } else {
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the upgrade entry again only while neither purchase flag is set, and shows the coin
     * entry whenever its package matches. Either view may be null when its package check failed in
     * onCreate.
     */
    final void refreshPrimeVisibility() {
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) &&
                !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            if ((PackageChecker.isPhonexCameraPackage(this.getPackageName()) || PackageChecker.isCameraHdPackage(this.getPackageName())) && primeLayout != null) {
                primeLayout.setVisibility(View.VISIBLE);
            }
        }

        if (PackageChecker.isPhonexCameraExtraPackage(this.getPackageName()) && coinLayout != null) {
            coinLayout.setVisibility(View.VISIBLE);
        }
    }

    // checks the file extension
    private static boolean isImageFile(String url) {
        // Uses a substring test, so the extension may appear anywhere in the path, e.g.
        // "a.jpg.bak" passes. Only all-lower and all-upper spellings match, and ".jpeg" does not
        // contain ".jpg", so a .jpeg file fails.
        boolean isImageType = false;
        String[] tmpStr = {".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF"};
        for (String str : tmpStr) {
            if (url.contains(str)) {
                isImageType = true;
                break;
            }
        }
        return isImageType;
    }

    // shows the images of the given folder in the photo list
    static void access$4300(ImageProductionActivity activity, ImageFolder folder) {
        // A null folder or a null adapter is ignored. The folder is remembered and the list is
        // scrolled to the top before CClosure4 receives the adapter and the folder's images and is
        // executed.
        if (folder != null && activity.photoAdapter != null) {
            activity.selectedFolder = folder;
            activity.photoList.scrollToPosition(0);
            PhotoAdapter adapter = activity.photoAdapter;
            ArrayList<Image> images = folder.images;
            new CClosure4(adapter, images).execute(new Void[0]);
        }
    }

    // returns the list without duplicates, keeping the order
    static ArrayList access$4400(ArrayList list) {
        // Keeps the first of each set of equal items, e.g. [a, b, a, c] gives [a, b, c]. Each
        // contains call scans the result so far, so the cost grows with the square of the length.
        ArrayList unique = new ArrayList<>();
        for (Object item : list) {
            if (!unique.contains(item)) {
                unique.add(item);
            }
        }
        return unique;
    }

    // opens the photo at the given adapter position
    static void access$4500(ImageProductionActivity activity, int position) {
        ArrayList<String> paths;
        int selectPosition;
        try {
            // Position -1 is the value RecyclerView reports when a holder has no adapter position.
            if (activity.photoAdapter == null || position == -1) {
                return;
            }
            ArrayList<Image> images = activity.photoAdapter.images;
            String selectedPath = images.get(position).path;
            ArrayList<Image> photos = new ArrayList<>();
            // Only items of type 1 go to the viewer. The adapter position counts other item types
            // too, so the index is worked out again among the photos: with items [type 0, photo A,
            // photo B] and position 2, selectedPath is B and selectPosition becomes 1.
            for (Image image : images) {
                if (image.type == 1) {
                    photos.add(image);
                }
            }
            paths = new ArrayList<>();
            for (Image image : photos) {
                paths.add(image.path);
            }
            int size = photos.size();
            selectPosition = 0;
            // If a path appears more than once, the last match sets the index.
            for (int i = 0; i < size; i++) {
                String path = photos.get(i).path;
                if (path != null) {
                    if (path.equals(selectedPath)) {
                        selectPosition = i;
                    }
                } else {
                    selectPosition = 0;
                }
            }
            // The album title is stored so that reloadImages can reopen this album later.
            if (activity.folderNameText != null) {
                String folderName = activity.folderNameText.getText().toString();
                if (!TextUtils.isEmpty(folderName)) {
                    FavoriteStore.currentFolder = folderName;
                }
            }
            if (PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("deal_with_third_party_gallery_photo", false)) {
                // return the picked photo to the calling app
                File file = new File(paths.get(selectPosition));
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = activity.getMediaUri(file);
                } else {
                    uri = Uri.fromFile(file);
                }
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    activity.setResult(RESULT_OK, intent);
                }
                activity.finish();
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putBoolean("deal_with_third_party_gallery_photo", false).apply();
                return;
            }
            if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("from_homepage_edit", false)) {
                // The full path list goes through ImagePathHolder and only the index travels in
                // the intent. The adapter position, not the photo index, is saved for the scroll
                // restore in onWindowFocusChanged.
                ImagePathHolder.setPaths(paths);
                Intent intent = new Intent(activity, ShowProductionImageActivity.class);
                intent.putExtra("select_image_from_where", "select_image_from_gallery");
                intent.putExtra("select_position", selectPosition);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, 0);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("select_photo_position", position)
                        .apply();
                return;
            }
        } catch (Exception e) {
            return;
        }
        // opened from the home page edit entry: edit the photo and save it as a new file
        try {
            // Reached only when from_homepage_edit is set; paths and selectPosition were filled in
            // the first block.
            String path = paths.get(selectPosition);
            // Paths that isImageFile rejects are not opened in the editor.
            if (!isImageFile(path)) {
                return;
            }
            String saveDir = null;
            // The save folder is DCIM/Camera when InstalledAppScanner.saveToCameraFolder() is
            // true, otherwise a DCIM subfolder for the package. A package matching none of the
            // names leaves saveDir null, new File then throws, the empty catch absorbs it, and
            // nothing opens.
            if ("com.selfieforphonex.oscamera".equals(activity.getPackageName())) {
                saveDir = InstalledAppScanner.saveToCameraFolder()
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "Camera"
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "s9 camera";
            } else if ("com.camera.x".equals(activity.getPackageName())) {
                saveDir = InstalledAppScanner.saveToCameraFolder()
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "Camera"
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "Camera X";
            } else if ("com.camerahd.camerax".equals(activity.getPackageName())) {
                saveDir = InstalledAppScanner.saveToCameraFolder()
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "Camera"
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "miSelfie HD+";
            } else if ("com.zendavo.hdcamera2021".equals(activity.getPackageName())) {
                saveDir = InstalledAppScanner.saveToCameraFolder()
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "Camera"
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "Camera";
            } else if ("com.selfieforphonex.oscamera".equals(activity.getPackageName())) {
                saveDir = InstalledAppScanner.saveToCameraFolder()
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "Camera"
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "one hw camera";
            } else if ("com.selfieforphonex.oscamera".equals(activity.getPackageName())) {
                saveDir = InstalledAppScanner.saveToCameraFolder()
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "Camera"
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "cool mi camera";
            } else if ("com.selfieforphonex.oscamera".equals(activity.getPackageName())) {
                saveDir = InstalledAppScanner.saveToCameraFolder()
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "Camera"
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "os13 camera";
            }
            File dir = new File(saveDir);
            if (!dir.exists()) {
                // Creates the folder together with any missing parent folders.
                dir.mkdirs();
            }
            // The editor gets the source path and a new target named IMG_ plus the yyyyMMdd_HHmmss
            // time and .jpg, so it writes a new file rather than the source.
            EditImageActivity.start(activity, path,
                    new File(dir, "IMG_" + activity.fileNameFormat.format(new Date()) + ".jpg").getAbsolutePath(),
                    "single_image_to_edit");
        } catch (Exception e) {
        }
    }

    /**
     * Hides the upgrade and coin entries when the same package and purchase conditions hold that
     * refreshPrimeVisibility uses to show them again.
     */
    static void access$4600(ImageProductionActivity activity) {
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false)
                && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)
                && (PackageChecker.isPhonexCameraPackage(activity.getPackageName()) || PackageChecker.isCameraHdPackage(activity.getPackageName()))
                && activity.primeLayout != null) {
            activity.primeLayout.setVisibility(View.GONE);
        }
        if (PackageChecker.isPhonexCameraExtraPackage(activity.getPackageName()) && activity.coinLayout != null) {
            activity.coinLayout.setVisibility(View.GONE);
        }
    }

    // opens the system settings page of this app
    static void access$4700(ImageProductionActivity activity) {
        // The package: URI selects this app's own details page in system settings.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    // fills the album list
    static void access$4800(ImageProductionActivity activity) {
        // Each call builds a fresh layout manager and adapter from the current folders and the
        // remembered selection; nothing changes while folders is null or empty.
        if (activity.folders != null && !activity.folders.isEmpty()) {
            activity.folderList.setLayoutManager(new LinearLayoutManager(activity));
            FolderAdapter folderAdapter = new FolderAdapter(activity, activity.folders, activity.hasSelectedFolder,
                    activity.selectedIndex);
            folderAdapter.setOnFolderSelectListener(new ImageProductionActivityClosure6(activity));
            activity.folderList.setAdapter(folderAdapter);
        }
    }

    /**
     * Adds one file to the media store: the constructor connects, the scan starts once the
     * connection is up, and the connection closes when that scan completes. Connection state
     * belongs to each instance, so each file needs its own client.
     */
    static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        private String path;
        private MediaScannerConnection connection;

        public MediaScanClient(Context context, String path) {
            this.path = path;
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            this.connection.scanFile(this.path, null);
        }

        @Override
        public final void onScanCompleted(String s, Uri uri) {
            this.connection.disconnect();
        }
    }

    /**
     * The pages are the two RecyclerViews in pageViews. instantiateItem attaches the existing view
     * and isViewFromObject compares identity, so the view itself serves as the page key.
     */
    final class TabPagerAdapter extends PagerAdapter implements AdvancedPagerSlidingTabStrip.a {
        private TabPagerAdapter() {
        }

        @Override
        public final int getCount() {
            return ImageProductionActivity.this.pageViews.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup containerView, int position) {
            View view = ImageProductionActivity.this.pageViews.get(position);
            containerView.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView(ImageProductionActivity.this.pageViews.get(position));
        }

        @Override
        public final Rect c() {
            // Returns a 32 by 32 dp square converted to pixels for this screen's density.
            return new Rect(0, 0, (int) DensityUtil.dpToPx(ImageProductionActivity.this, 32.0F), (int) DensityUtil.dpToPx(ImageProductionActivity.this, 32.0F));
        }

        @Override
        public final Object a(int position) {
            // Position 0, the photo page, gets the selected photo drawable and any other position
            // the selected album drawable.
            return position == 0 ? R.drawable.ic_gallery_photo_select : R.drawable.ic_gallery_album_select;
        }

        @Override
        public final Object c(int position) {
            // The same mapping as a(int), but with the plain drawables.
            return position == 0 ? R.drawable.ic_gallery_photo : R.drawable.ic_gallery_album;
        }

        @Override
        public final boolean isViewFromObject(View containerView, Object object) {
            return containerView == object;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Both titles are a single space, so the tabs show no text.
            return position == 0 ? " " : " ";
        }
    }
}
