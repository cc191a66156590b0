/*
 * Shows a saved picture with ways to share it, view it full screen or leave, and decides when to
 * show full-screen and banner ads while logging analytics events. onCreate reads the image path
 * from the intent, falling back to a stored preference, and picks button icons from preferences
 * and the package name. It also schedules a banner check two seconds later and starts a background
 * thread that scans installed apps to set four install flags. onClick routes each tapped view
 * through a 500 ms debounce on lastClickTime; share taps read those flags and call shareToApp,
 * which on API 24 and up gets its stream from toContentUri. Other screens are reached only through
 * local broadcasts, and onDestroy clears the flags and releases the banner.
 */
package com.base.common;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ad.InstalledAppScanner;
import com.base.common.ad.InterstitialAdHelper;
import com.base.common.ad.PackageChecker;
import com.base.common.ad.PromoManager;
import com.base.common.imageanim.PicViewActivity;
import com.base.common.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calrito.ad.AdManager;
import com.calrito.ad.BaseAd;
import com.calrito.ad.NoOpAdListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Random;

/**
 * Each share, navigation and purchase view registered in onCreate is handled by the single onClick
 * below. The prime and coin buttons use their own anonymous listeners instead.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Time in milliseconds of the last accepted tap, shared by onClick and the prime and coin
     * listeners. A tap 500 ms or less after it is ignored. It starts at 0, so the first tap passes
     * the check.
     */
    long lastClickTime;
    private ImageView backUpButton,backToHomeButton;
    private ImageView profileImage;
    private LinearLayout instagramLayout, twitterLayout, whatsappLayout, moreShareLayout, facebookLayout;
    private LinearLayout removeAdLayout;
    private LinearLayout primeLayout;
    private LinearLayout makeAgainLayout;
    private ImageView makeAgainIcon;
    /**
     * Path of the image to preview and share, taken from "extra_output" or else the
     * "edit_extra_output" preference. It can remain null when neither is set.
     */
    private String outputPath;
    /**
     * Written by the background scan started in onCreate and read by onClick on the UI thread. A
     * flag stays false until the scan reaches a matching package, so a tap before the scan ends
     * gets the not-installed toast.
     */
    boolean facebookInstalled, instagramInstalled, twitterInstalled, whatsappInstalled;

    LinearLayout adLayout;
    /**
     * Set only when the delayed banner runnable shows a banner. onDestroy destroys it and requests
     * a fresh banner.
     */
    BaseAd bannerAd;

    FrameLayout frameAdLayout;

    private LinearLayout coinLayout;
    private TextView coinText;

    /**
     * Used to show the full-screen ad on about one in N openings, where N is the stored interval.
     */
    private Random random = new Random();

    /**
     * Defaults to true when the extra is absent. It only selects the back-to-home icon.
     */
    private boolean enterFromCamera;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen ad handling runs only for these three package checks, and it runs before the
        // layout is set.
        if((PackageChecker.isPhonexCameraPackage(getPackageName()) ||PackageChecker.isCameraHdPackage(getPackageName())||PackageChecker.isZendaVoPackage(getPackageName()))) {
            // The interval is stored as a string and parsed here. The default "1" makes nextInt(1)
            // return 0, so the ad check passes every time. With "3", it passes only when the draw
            // is 0, about one time in three. A non-numeric value throws NumberFormatException, and
            // zero or a negative value makes nextInt throw.
            int interval = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).
                    getString("fb_show_interval_times", "1"));
            // This unbraced if governs only the following if statement, the purchase check.
            if(random.nextInt(interval) == 0)
            if(!PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("is_prime_month", false)) {
                // Placements are tried in the fixed order "chaye3", "chaye", "chaye2". The first
                // ready one is shown, and the same three "have" events are logged whichever one it
                // is.
                if(AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")){
                    PromoManager.showAdDialog(ShareActivity.this, "chaye3", "save_back");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_save_back_show");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_save_back_show_para","have");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_show_para","have");
                }else if((AdManager.getInstance(getApplicationContext()).isAdReady("chaye"))){
                    PromoManager.showAdDialog(ShareActivity.this, "chaye", "save_back");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_save_back_show");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_save_back_show_para","have");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_show_para","have");
                }else if(AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")){
                    PromoManager.showAdDialog(ShareActivity.this, "chaye2", "save_back");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_save_back_show");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_save_back_show_para","have");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_show_para","have");
                }else{
                    // No placement is ready: log "no", request all three placements so a later
                    // opening may find one cached, and record the time since the previous failed
                    // request.
                    MobclickAgent.onEvent(ShareActivity.this, "ad_save_back_show_para","no");
                    MobclickAgent.onEvent(ShareActivity.this, "ad_show_para","no");
                    AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye3");
                    AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye");
                    AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye2");
                    // The default is the current time, so the first failure reports 0. Elapsed
                    // seconds above 30 are sent as "31"; for example, 12,400 ms gives "12" and
                    // 45,000 ms gives "31". The current time is then stored for the next failure.
                    long requestTime = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getLong("ad_request_save_back_time", System.currentTimeMillis());
                    MobclickAgent.onEvent(this, "ad_save_back_showfail_request_time",(System.currentTimeMillis()-requestTime)/1000>30?"31":String.valueOf((System.currentTimeMillis()-requestTime)/1000));
                    PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).edit().putLong("ad_request_save_back_time", System.currentTimeMillis()).apply();
                }
            }
        }
        setContentView(R.layout.activity_share);

        // This path is later passed to Glide, PicViewActivity and both share routes.
        outputPath = getIntent().getStringExtra("extra_output");
        enterFromCamera = getIntent().getBooleanExtra("enter_from_camera", true);
        backUpButton = (ImageView) findViewById(R.id.back_up);
        backToHomeButton = ((ImageView) findViewById(R.id.back_to_home));
        // Only the icon differs between these cases; the click behaviour of backToHomeButton stays
        // the same. For "com.camera.x" the static InstalledAppScanner.isFromHome decides.
        // Otherwise the homepage preference wins over enterFromCamera, and the close icon is the
        // last fallback.
        if(getPackageName().equals("com.camera.x")){
            if(!InstalledAppScanner.isFromHome){
                backToHomeButton.setImageResource(R.drawable.selector_share_back_to_camera);
            }else{
                backToHomeButton.setImageResource(R.drawable.selector_tab_home);
            }
        }else if(PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("is_enter_from_homepage", false)){
            backToHomeButton.setImageResource(R.drawable.selector_tab_home);
        }else if(enterFromCamera){
            backToHomeButton.setImageResource(R.drawable.selector_share_back_to_camera);
        }else{
            backToHomeButton.setImageResource(R.drawable.selector_share_close);
        }
        profileImage = (ImageView) findViewById(R.id.profile_image);

        instagramLayout = (LinearLayout) findViewById(R.id.instagram);
        twitterLayout = (LinearLayout) findViewById(R.id.twitter);
        whatsappLayout = (LinearLayout) findViewById(R.id.whatsapp);
        facebookLayout = (LinearLayout) findViewById(R.id.facebook);
        moreShareLayout = (LinearLayout) findViewById(R.id.more_share);

        frameAdLayout = (FrameLayout) findViewById(R.id.frame_ad_layout);
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        // The prime button appears only for these two packages. Elsewhere primeLayout stays null,
        // which is why onResume checks it for null.
        if((PackageChecker.isPhonexCameraPackage(getPackageName()) ||PackageChecker.isCameraHdPackage(getPackageName()))) {
            primeLayout = (LinearLayout)findViewById(R.id.prime);
            primeLayout.setVisibility(View.VISIBLE);
            primeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the store path, a tap within 500 ms returns before lastClickTime is
                    // updated. When the store flag is false, a toast is shown and the click time
                    // is still recorded.
                    if (PromoManager.storeAvabile) {
                        if(System.currentTimeMillis() - lastClickTime <=500)
                            return;
                        Intent intent = new Intent("show_store_view");
                        LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(intent);
                    } else {
                        try {
                            // Toast failures are caught and ignored, so a tap never crashes the
                            // screen.
                            ToastUtil.makeText(ShareActivity.this, "G play error!").show();
                        } catch (Exception e) {

                        }
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            });
        }
        // The coin counter applies only to the extra package check. Each run of onCreate adds one
        // coin.
        if(PackageChecker.isPhonexCameraExtraPackage(getPackageName())){
            coinLayout = (LinearLayout) findViewById(R.id.coin_layout);
            coinText = (TextView) findViewById(R.id.coin_text);
            coinLayout.setVisibility(View.VISIBLE);
            coinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PromoManager.storeAvabile) {
                        if(System.currentTimeMillis() - lastClickTime <=500)
                            return;
                        Intent intent = new Intent("show_coin_system_view");
                        LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(intent);
                    } else {
                        try {
                            ToastUtil.makeText(ShareActivity.this, "G play error!").show();
                        } catch (Exception e) {

                        }
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            });
            // The default is 20, so a first save stores and shows 21. A stored 34 becomes 35.
            int coinQuantity = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getInt("coin_quantity", 20);
            coinQuantity++;
            PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).edit().putInt("coin_quantity", coinQuantity).apply();
            coinText.setText(String.valueOf(coinQuantity));
        }
        removeAdLayout = (LinearLayout) findViewById(R.id.remove_ad);
        makeAgainLayout = (LinearLayout) findViewById(R.id.make_again);
        makeAgainIcon = (ImageView) findViewById(R.id.make_again_icon);
        // The same homepage preference that picks the back icon also picks the make-again icon.
        if(PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("is_enter_from_homepage", false)){
            makeAgainIcon.setImageResource(R.drawable.ic_make_again_home);
        }else{
            makeAgainIcon.setImageResource(R.drawable.ic_make_again);
        }
        // DiskCacheStrategy.NONE skips Glide's disk cache, so the image is decoded from the path
        // itself each time it is loaded.
        if(outputPath != null){
            Glide.with(ShareActivity.this).load(outputPath).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(profileImage);
        }else{
            // If this preference is also missing, no image loads. A profile tap then passes a null
            // path, "more" share shows "Error!", and shareToApp does nothing.
            outputPath = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getString("edit_extra_output", null);
            if (outputPath != null) {
                Glide.with(ShareActivity.this).load(outputPath).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(profileImage);
            }
        }
        // All of these views share this activity's onClick, which tells them apart by reference.
        backUpButton.setOnClickListener(this);
        backToHomeButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        twitterLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        moreShareLayout.setOnClickListener(this);
        removeAdLayout.setOnClickListener(this);
        makeAgainLayout.setOnClickListener(this);
            // The banner check is posted on the decor view, so it runs on the UI thread 2000 ms
            // after creation and uses the same purchase check as the full-screen ad.
            if((PackageChecker.isPhonexCameraPackage(getPackageName()) ||PackageChecker.isCameraHdPackage(getPackageName()))) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("is_prime_month", false)){
                        if(AdManager.getInstance(getApplicationContext()).isAdReady("banner")){
                            MobclickAgent.onEvent(ShareActivity.this, "ad_download_sticker_show_para","have");
                            // Clears any earlier content so the container holds only the new
                            // banner.
                            adLayout.removeAllViews();
                            bannerAd = AdManager.getInstance(getApplicationContext()).showAd(ShareActivity.this, "banner", adLayout, new NoOpAdListener() {
                                @Override
                                public void onAdError(String error) {
                                    super.onAdError(error);
                                }

                                @Override
                                public void onAdClick() {
                                    super.onAdClick();

                                }
                            });
                            // showAd can return null, and then the frame is hidden. The frame
                            // stays visible only if adLayout actually received a child view.
                            if (bannerAd != null) {
                                frameAdLayout.setVisibility(View.VISIBLE);
                                MobclickAgent.onEvent(ShareActivity.this, "ad_download_sticker_show");
                                if(adLayout.getChildCount()==0) frameAdLayout.setVisibility(View.GONE);
                                // Replaces the listener given to showAd. After this point only
                                // onAdLoaded is reported, and it logs an event.
                                bannerAd.setListener(new NoOpAdListener(){
                                    @Override
                                    public void onAdLoaded(BaseAd ad) {
                                        super.onAdLoaded(ad);
                                        MobclickAgent.onEvent(ShareActivity.this, "ad_download_sticker_click");
                                    }
                                });
                            }else{
                                frameAdLayout.setVisibility(View.GONE);
                            }
                        }else{
                            // No banner is ready: hide the frame, request one, and log the elapsed
                            // time the same way as the full-screen case, capped at "31".
                            frameAdLayout.setVisibility(View.GONE);
                            MobclickAgent.onEvent(ShareActivity.this, "ad_download_sticker_show_para","no");
                            AdManager.getInstance(getApplicationContext()).cacheAds(ShareActivity.this, "banner");
                            long requestTime = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getLong("ad_request_download_sticker_time", System.currentTimeMillis());
                            MobclickAgent.onEvent(ShareActivity.this, "ad_download_sticker_showfail_request_time",(System.currentTimeMillis()-requestTime)/1000>30?"31":String.valueOf((System.currentTimeMillis()-requestTime)/1000));
                            PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).edit().putLong("ad_request_download_sticker_time", System.currentTimeMillis()).apply();
                        }
                    }
                }
            }, 2000);

        }


        // Find out in the background which of the share target apps are installed
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The shared static list is cleared outside the lock. The class lock then
                    // serializes concurrent rescans by different instances of this screen.
                    if (InstalledAppScanner.installedApps != null && InstalledAppScanner.installedApps.size() > 0) InstalledAppScanner.installedApps.clear();
                    synchronized (ShareActivity.class) {
                        // The scan result replaces the shared list. Matching uses contains, so any
                        // package name containing "com.whatsapp", such as "com.whatsapp.w4b", also
                        // sets whatsappInstalled.
                        InstalledAppScanner.installedApps = InstalledAppScanner.scanInstalledApps(getApplicationContext());
                        if (InstalledAppScanner.installedApps.size() > 0) {
                            for (MediaItem item : InstalledAppScanner.installedApps) {
                                if (item.packageName.contains("com.facebook.katana")) {
                                    facebookInstalled = true;
                                }
                                if (item.packageName.contains("com.instagram.android")) {
                                    instagramInstalled = true;
                                }
                                if (item.packageName.contains("com.twitter.android")) {
                                    twitterInstalled = true;
                                }
                                if (item.packageName.contains("com.whatsapp")) {
                                    whatsappInstalled = true;
                                }
                            }
                        }
                    }
                }catch (Exception e){

                }
            }
        }).start();

        // Dropping the window background means the window no longer draws its own background
        // beneath the layout.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onClick(View view) {
        // Every branch checks the 500 ms debounce before acting and records the time only when it
        // acts.
        if(view == backUpButton){
            if (System.currentTimeMillis() - lastClickTime > 500) {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_back");
                lastClickTime = System.currentTimeMillis();
            }
        }
        else if(view == backToHomeButton){
            if (System.currentTimeMillis() - lastClickTime > 500) {
                // "receiver_finish" is sent to local receivers before this screen finishes. When
                // the "notification" preference is true, "start_main_activity" is broadcast as
                // well.
                Intent mIntent = new Intent("receiver_finish");
                LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(mIntent);

                finish();
                overridePendingTransition(0, R.anim.activity_out);
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_camera");
                if(PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("notification", false)) {
                    Intent mostIntent = new Intent("start_main_activity");
                    LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(mostIntent);
                }
                lastClickTime = System.currentTimeMillis();
            }
        }
        else if(view == profileImage){
            if (System.currentTimeMillis() - lastClickTime > 500) {
                // PicViewActivity receives the path, the thumbnail's on-screen bounds and its
                // scale type. overridePendingTransition(0, 0) suppresses the system transition.
                Intent intent = new Intent(ShareActivity.this, PicViewActivity.class);
                intent.putExtra("image_file", outputPath);
                Rect frameRect = new Rect();
                profileImage.getGlobalVisibleRect(frameRect);
                intent.putExtra("rect", frameRect);
                intent.putExtra("scaleType", profileImage.getScaleType());
                startActivity(intent);
                overridePendingTransition(0, 0);
                lastClickTime = System.currentTimeMillis();
            }
        }else if(view == instagramLayout){
            if (System.currentTimeMillis() - lastClickTime > 500) {
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share_para","instagram");
                // The four app-share branches work alike: log the target name, then share if the
                // scan found the app, or show a toast if it did not.
                if (instagramInstalled) {
                    shareToApp("com.instagram.android");
                } else {
                    try {
                        ToastUtil.makeText(ShareActivity.this, "You have not installed this app").show();
                    } catch (Exception e) {

                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        }else if(view == twitterLayout){
            if (System.currentTimeMillis() - lastClickTime > 500) {
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share_para","twitter");
                if (twitterInstalled) {
                    shareToApp("com.twitter.android");
                } else {
                    try {
                        ToastUtil.makeText(ShareActivity.this, "You have not installed this app").show();
                    } catch (Exception e) {

                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        }else if(view == whatsappLayout){
            if (System.currentTimeMillis() - lastClickTime > 500) {
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share_para","whatsapp");
                if (whatsappInstalled) {
                    shareToApp("com.whatsapp");
                } else {
                    try {
                        ToastUtil.makeText(ShareActivity.this, "You have not installed this app").show();
                    } catch (Exception e) {

                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        }else if(view == facebookLayout){
            if (System.currentTimeMillis() - lastClickTime > 500) {
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share_para","facebook");
                if (facebookInstalled) {
                    shareToApp("com.facebook.katana");
                } else {
                    try {
                        ToastUtil.makeText(ShareActivity.this, "You have not installed this app").show();
                    } catch (Exception e) {

                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        }else if(view == moreShareLayout){
            if (System.currentTimeMillis() - lastClickTime > 500) {
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share");
                Intent mIntent = new Intent(Intent.ACTION_SEND);
                // Unlike shareToApp, this route requires an existing regular file and shows
                // "Error!" otherwise.
                File shareFile = outputPath != null ? new File(outputPath) : null;
                Exception unused;
                if (shareFile != null && shareFile.exists() && shareFile.isFile()) {
                    try {
                        if (Build.VERSION.SDK_INT >= 24) {
                            mIntent.setType("image/*");
                            mIntent.putExtra(Intent.EXTRA_STREAM, toContentUri(shareFile));
                        } else {
                            mIntent.setType("image/*");
                            mIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.fromFile(shareFile));
                        }
                        mIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                        mIntent.putExtra(Intent.EXTRA_TEXT, "");
                        // Needed for the chooser to start in a new task. Any failure in building
                        // or launching the chooser ends in the "Error!" toast.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(
                                mIntent,
                                "Share"));
                    } catch (Exception e) {
                        try {
                            ToastUtil.makeText(ShareActivity.this, "Error!").show();
                        } catch (Exception toastError) {
                            unused = toastError;
                        }
                    }
                } else {
                    try {
                        ToastUtil.makeText(ShareActivity.this, "Error!").show();
                    } catch (Exception e) {
                        unused = e;
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        }else if(view == removeAdLayout){
            // The extra package opens the coin view. Every other package opens the prime view.
            if(PackageChecker.isPhonexCameraExtraPackage(getPackageName())){
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    Intent mIntent = new Intent("show_coin_system_view");
                    LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(mIntent);
                    lastClickTime = System.currentTimeMillis();
                }
            }else{
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    Intent mIntent = new Intent("show_prime_view");
                    LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(mIntent);
                    lastClickTime = System.currentTimeMillis();
                }
            }
        }else if(view == makeAgainLayout){
            // Same steps as backToHomeButton, but without its analytics event.
            if (System.currentTimeMillis() - lastClickTime > 500) {
                Intent mIntent = new Intent("receiver_finish");
                LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(mIntent);

                finish();
                overridePendingTransition(0, R.anim.activity_out);
                if(PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("notification", false)) {
                    Intent mostIntent = new Intent("start_main_activity");
                    LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(mostIntent);
                }
                lastClickTime = System.currentTimeMillis();
            }
        }
    }

    private Uri toContentUri(File shareFile) {
        try {
            String absPath = shareFile.getAbsolutePath();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absPath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                cursor.close();
                return Uri.withAppendedPath(baseUri, "" + id);
            } else if (shareFile.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", absPath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does nothing when outputPath is null. If the file is missing or not a regular file, the
     * intent is still sent, carrying only the subject and empty text. setPackage limits the
     * chooser to pkg. Any failure, such as no matching activity, is swallowed without a toast.
     */
    private void shareToApp(String pkg) {
        try {
            if (outputPath != null) {
                Intent mIntent = new Intent(Intent.ACTION_SEND);
                File shareFile = new File(outputPath);
                if (shareFile.exists() && shareFile.isFile()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        mIntent.setType("image/*");
                        mIntent.putExtra(Intent.EXTRA_STREAM, toContentUri(shareFile));
                    } else {
                        mIntent.setType("image/*");
                        mIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.fromFile(shareFile));
                    }
                }
                mIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                mIntent.putExtra(Intent.EXTRA_TEXT, "");
                mIntent.setPackage(pkg);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(
                        mIntent,
                        "Share"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like backUpButton but without the debounce. Returning true stops the
        // default back handling from running too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            MobclickAgent.onEvent(ShareActivity.this, "savepage_click_back");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            String str = getPackageName();
            // For these two packages, the static showCount grows on every onStart across
            // instances. When it equals exactly 20 and none of the three helper flags block, an
            // interstitial is shown and the count resets to 0.
            if ("com.nice.photo.editor".equals(str) || "com.photo.collage.photo.grid".equals(str)) {
                InterstitialAdHelper.showCount++;
                if (InterstitialAdHelper.showCount == 20 && !InterstitialAdHelper.isEnabled && !InterstitialAdHelper.hasShownAd) {
                    InterstitialAdHelper.showInterstitial(ShareActivity.this);
                    InterstitialAdHelper.showCount = 0;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShareActivity");
        MobclickAgent.onResume(ShareActivity.this);

        // Rechecked on every resume, so the prime button hides once a purchase flag has been
        // stored, for example after returning from the store view.
        if((PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("is_remove_ad", false) ||
        PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getBoolean("is_prime_month", false)) && primeLayout!= null){
            primeLayout.setVisibility(View.GONE);
        }
        if (PackageChecker.isPhonexCameraExtraPackage(getPackageName())) {
            // Reads the current count without incrementing it, so coin changes made on other
            // screens show up here.
            int coinQuantity = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).getInt("coin_quantity", 20);
            if(coinText!= null){
                coinText.setText(String.valueOf(coinQuantity));
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart and onResume so analytics measures time spent on this page.
        MobclickAgent.onPageEnd("ShareActivity");
        MobclickAgent.onPause(ShareActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the scan results for this instance; a new instance rescans in its own onCreate.
        facebookInstalled = instagramInstalled = twitterInstalled = whatsappInstalled = false;
        // Detaching the drawable's callback and dropping the reference means the loaded image no
        // longer points back at this view.
        if (profileImage != null) {
            Drawable drawable = profileImage.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            profileImage.setBackground(null);
            profileImage = null;
        }
        // A shown banner is destroyed for the two ad packages, and a new banner is requested with
        // an analytics event so one may be ready for the next screen.
        if((PackageChecker.isPhonexCameraPackage(getPackageName()) ||PackageChecker.isCameraHdPackage(getPackageName())) && bannerAd != null){
            bannerAd.destroy();
            AdManager.getInstance(getApplicationContext()).cacheAds(this, "banner");
            MobclickAgent.onEvent(ShareActivity.this, "ad_request_download_sticker");
        }
    }


}
