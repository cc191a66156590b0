/*
 * Shows a vertical list of downloadable filter groups and handles the two actions the list adapter
 * reports back: applying an installed filter, and requesting a group's download. Applying either
 * returns the name to the caller as an activity result or, in the mix flow, stores it in a static
 * field and just finishes. A download request passes three checks in order before the shared
 * Downloader starts: free internal storage, then connectivity, then a confirmation when only
 * mobile data is available. Locked groups are unlocked by a rewarded video ad that a local
 * broadcast requests; the static adPending flag carries "requested but not loaded yet" between
 * that broadcast and the load callback. Interstitial ads, a prime banner and analytics are gated
 * by package checks and by purchase flags in the default shared preferences.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.common.ad.AppUtils;
import com.base.common.ad.PackageChecker;
import com.base.common.ad.PromoManager;
import com.base.common.ad.StorageUtils;
import com.base.common.net.Downloader;
import com.base.common.net.NetworkUtil;
import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.sticker.store.FilterListAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.calrito.ad.AdManager;
import com.calrito.ad.BaseAd;
import com.umeng.analytics.MobclickAgent;
import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class FilterShopActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private RecyclerView filterGroupList;
    private Random random = new Random();
    private FilterListAdapter filterGroupAdapter;
    /**
     * Set only in the mix-flow branch of onFilterApplied, right before finish(); it is public
     * static so the value is still readable after this activity is gone.
     */
    public static String selectedFilterName;
    /**
     * Taken from the "filter_id" extra of the show-ad broadcast and read in onRewarded to choose
     * which unlock flag and list row apply; the local of the same name in startDownload does not
     * touch it.
     */
    public static String currentFilterId;
    /**
     * True only while a rewarded ad has been requested but is not loaded yet. It is cleared when
     * the ad is shown or closed, when it fails to load, on back press and on destroy. Being
     * static, it is shared by every instance of this screen, which is why onDestroy resets it.
     */
    public static boolean adPending = false;

    /**
     * Both ad references are filled in by the show-ad broadcast; they are paused and resumed with
     * the activity and destroyed in onDestroy.
     */
    private RewardedVideoAd rewardedVideoAd;
    private BaseAd adWrapper;
    private LinearLayoutManager layoutManager;
    FrameLayout primeBannerLayout;
    private ImageView primeBannerClose;
    private Toast toast;
    /**
     * Gates the start and end timestamps that each DownloadListener records.
     */
    boolean timingEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_shop);
        if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isZendaVoPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName())) {
            // The interval is stored as a string and parsed to an int, so it must be a positive
            // integer string, because nextInt rejects a zero or negative bound. nextInt(n) == 0
            // gives a one-in-n chance: "3" shows on about a third of opens, and the default "1"
            // always passes.
            int showAds = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));
            if (random.nextInt(showAds) == 0) {
                // No interstitial when the user has removed ads or holds the monthly prime flag.
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    // A ready ad is shown in a dialog; otherwise caching starts so a later visit
                    // can show one.
                    if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3"))
                        PromoManager.showAdDialog(this, "chaye3", "filtershop");
                    else AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye3");
                }
            }
        }
        backButton = (ImageView) this.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        new FilterShopLoader();
        // The loaded model is what the adapter renders; it is built from the application context,
        // so it does not hold this activity.
        FilterShopData filterShopModel = FilterShopLoader.load(getApplicationContext());
        AppUtils.logDebug();
        new StringBuilder("filterShopModel: ").append(filterShopModel.toString());
        AppUtils.logDebug();

        filterGroupList = (RecyclerView) findViewById(R.id.filter_group_lists);
        filterGroupAdapter = new FilterListAdapter(this, filterShopModel);
        // The adapter calls back into onFilterApplied and onDownloadRequested through this
        // listener.
        filterGroupAdapter.listener = filterGroupListener;
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        filterGroupList.setLayoutManager(layoutManager);
        filterGroupList.setAdapter(filterGroupAdapter);

        // Each scroll is forwarded to the adapter's ad tracker; the isFinishing check stops that
        // work once the activity is closing.
        filterGroupList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isFinishing() && filterGroupAdapter != null)
                    filterGroupAdapter.adTracker.handleListScrolled(false);
            }
        });

        // The banner views are looked up only for these two package checks, so primeBannerLayout
        // stays null otherwise; onResume checks it for null.
        if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName())) {
            primeBannerLayout = (FrameLayout) findViewById(R.id.prime_banner_layout);
            primeBannerClose = (ImageView) findViewById(R.id.prime_banner_close);
            primeBannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(FilterShopActivity.this, PrimeActivity.class);
                        intent.putExtra("COME_FROM", "FILTERSHOPBANNER");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, 0);
                        // The click flag and timestamp are read back in onResume to measure how
                        // long the user stayed away on the prime screen.
                        PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("prime_is_click_btn_to_rate", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putLong("prime_click_btn_to_rate_time", System.currentTimeMillis()).apply();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            primeBannerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    primeBannerLayout.setVisibility(View.GONE);
                }
            });
            // Users who are ad-free or prime never see the banner.
            if (PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("is_prime_month", false)) {
                primeBannerLayout.setVisibility(View.GONE);
            }
        }

        // One receiver serves all three actions. The local registration gets the in-app show-ad
        // and finish broadcasts, and the system registration gets connectivity changes. Because
        // the same receiver is registered twice, onDestroy has to unregister it from both
        // managers.
        IntentFilter filter = new IntentFilter();
        filter.addAction("show_filter_rewarded_video_ad");
        filter.addAction("finish_filtershop_activity");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
        registerReceiver(actionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        unregisterReceiver(actionReceiver);
        // Resets the static flag so the next instance does not start with an ad it thinks is still
        // waiting.
        adPending = false;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        if (adWrapper != null) {
            adWrapper.destroy();
        }
        // Clears "main_filter_more" every time this screen is destroyed.
        PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("main_filter_more", false).apply();
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When NetworkUtil reports the network unavailable, the adapter is refreshed and the
            // network_unavailable toast is shown. Otherwise the adapter's networkLost flag is set.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                final boolean connected = NetworkUtil.isNetworkUnavailable(getApplicationContext());
                if (connected) {
                    if (filterGroupAdapter != null) {
                        AppUtils.logDebug();
                        filterGroupAdapter.refresh();
                    }
                    try {
                        // Reusing one Toast makes repeated connectivity events replace its text
                        // instead of queuing new toasts.
                        if (toast == null)
                            toast = ToastUtil.makeText(FilterShopActivity.this, R.string.network_unavailable);
                        else
                            toast.setText(R.string.network_unavailable);
                        toast.show();
                    } catch (Exception e) {

                    }
                } else {
                    if (filterGroupAdapter != null) {
                        filterGroupAdapter.networkLost = true;
                    }
                }
            }

            // The request is ignored while adPending is set, so repeated taps cannot start a
            // second request before the first ad loads.
            if (intent.getAction().equals("show_filter_rewarded_video_ad") && !adPending) {
                currentFilterId = intent.getStringExtra("filter_id");
                // getRewardedAd can return null; in that case nothing is shown and no analytics
                // event is sent.
                adWrapper = AdManager.getInstance(getApplicationContext()).getRewardedAd(FilterShopActivity.this, new RewardedVideoListener());
                if (adWrapper != null) {
                    // The cast requires the wrapper's ad to be a RewardedVideoAd.
                    rewardedVideoAd = (RewardedVideoAd) adWrapper.getAd();
                    // If the ad is already loaded it is shown at once. If not, the adapter shows
                    // its loading state and adPending is set, so onRewardedVideoAdLoaded shows the
                    // ad when it arrives.
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                        adPending = false;
                        MobclickAgent.onEvent(FilterShopActivity.this, "ad_unlock_filter_start");
                        if (filterGroupAdapter != null)
                            filterGroupAdapter.hideLoading();
                    } else {
                        if (filterGroupAdapter != null) {
                            filterGroupAdapter.showLoading();
                        }
                        adPending = true;
                    }
                    // "ad_unlock_filter" is logged on every request that gets a wrapper, whether
                    // the ad is shown now or deferred.
                    MobclickAgent.onEvent(FilterShopActivity.this, "ad_unlock_filter");
                }
            }
            // This action lets other screens close the filter shop.
            if (intent.getAction().equals("finish_filtershop_activity")) {
                FilterShopActivity.this.finish();
            }
        }
    };

    private FilterListAdapter.FilterListener filterGroupListener = new FilterListAdapter.FilterListener() {
        @Override
        public void onFilterApplied(String name) {
            // Mix flow: when "mix_open_filter_store" is set, the homepage is told to finish, the
            // name goes into the static field, the flag is cleared so it applies once, and the
            // activity finishes without a result.
            if (PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("mix_open_filter_store", false)) {
                LocalBroadcastManager.getInstance(FilterShopActivity.this).sendBroadcast(new Intent("mix_finish_homepage_activity"));

                selectedFilterName = name;

                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("mix_open_filter_store", false).apply();
                finish();
                return;
            }

            // Normal flow: the caller receives result code 1 with the filter name in
            // "apply_filter".
            Intent intent = new Intent();
            intent.putExtra("apply_filter", name);
            setResult(1, intent);
            finish();


        }

        @Override
        public void onDownloadRequested(final FilterGroup filterGroupModel) {
            // The size is a string with a megabyte suffix, such as "12.5M".
            String filterSize = filterGroupModel.size;

            long internalStorageAvailBytes = StorageUtils.getAvailableBytes(Environment.getDataDirectory()) ;
            String formatedAvailBytes = android.text.format.Formatter.formatFileSize(getApplicationContext(), internalStorageAvailBytes);
            "内部存储可用空间大小为： ".concat(String.valueOf(internalStorageAvailBytes));
            AppUtils.logDebug();
            "格式化后的可用空间大小为： ".concat(String.valueOf(formatedAvailBytes));
            AppUtils.logDebug();

            // Everything before the first "M" is parsed as a float, so a value with no numeric
            // prefix throws NumberFormatException. For example, "12.5M" gives 12.5, and 12.5 *
            // 1024 * 1024 = 13107200 bytes, which is compared with the free bytes below.
            float filterGroupSize = Float.parseFloat(filterSize.split("M")[0]);
            new StringBuilder("待下载的滤镜组大小： ").append(filterGroupSize).append("M");
            AppUtils.logDebug();
            // With too little space the method shows a dialog offering the app management settings
            // and returns without downloading.
            if (internalStorageAvailBytes < filterGroupSize * 1024.f * 1024.f) {
                AppUtils.logDebug();
                //是否前往清理？
                if (hasWindowFocus()) {
                    // The dialog is built only while this window has focus, so nothing appears if
                    // another window is on top; the early return happens either way.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilterShopActivity.this, R.style.AlertDialogTheme);
                    builder.setMessage(R.string.have_not_enough_storage)
                            .setCancelable(false)
                            .setPositiveButton(R.string.clean, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        dialogInterface.dismiss();
                                    } catch (Exception e) {
                                    }
                                    // The clean button opens the system screen that lists all
                                    // applications, with request code 300.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                                    startActivityForResult(intent, 300);
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                dialogInterface.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });


                    final AlertDialog dialog = builder.create();
                    try {
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            // With no network, the method cancels every adapter download, offers the wireless
            // settings and returns.
            boolean networkUnavailable = NetworkUtil.isNetworkUnavailable(getApplicationContext());
            if (networkUnavailable) {
                //取消所有 download
                if (filterGroupAdapter != null)
                    filterGroupAdapter.cancelDownloads();
                if (hasWindowFocus()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilterShopActivity.this, R.style.AlertDialogTheme)
                            .setMessage(R.string.network_unavailable).setCancelable(false)
                            .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                    Intent intent = null;
                                    // SDK levels above 10 use the standard wireless settings
                                    // action. Older ones target the settings app's wireless
                                    // component directly.
                                    if (android.os.Build.VERSION.SDK_INT > 10) {
                                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                    } else {
                                        intent = new Intent();
                                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                                        intent.setComponent(comp);
                                        intent.setAction(Intent.ACTION_VIEW);
                                    }
                                    // Wrapped because no activity may handle the intent on a given
                                    // device, and that would throw.
                                    try {
                                        startActivityForResult(intent, 300);
                                        overridePendingTransition(R.anim.activity_in_right, 0);
                                    } catch (Exception e) {
                                    }
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        dialogInterface.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                    final AlertDialog dialog = builder.create();
                    try {
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
                return;
            }

            // When other than mobile data is available, the download starts at once. With mobile
            // data only, the user must confirm first.
            boolean onlyMobileNetwork = NetworkUtil.isOnlyMobileNetwork(getApplicationContext());
            "isOnlyMobileNetwork: ".concat(String.valueOf(onlyMobileNetwork));
            AppUtils.logDebug();
            if (!onlyMobileNetwork) {
                // The group is marked selected right before its download starts, both here and in
                // the confirm button.
                filterGroupModel.selected = true;
                startDownload(filterGroupModel);
            } else {
                if (hasWindowFocus()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilterShopActivity.this, R.style.AlertDialogTheme);
                    builder.setMessage(R.string.download_by_data)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                            }
                                            filterGroupModel.selected = true;
                                            startDownload(filterGroupModel);
                                        }
                                    }

                            ).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });

                    final AlertDialog alertDialog = builder.create();
                    try {
                        alertDialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    /**
     * Downloads a group into its own folder under the app's files directory. FilterShop.getUrls
     * must return a non-empty list, or a RuntimeException is thrown; the list is only checked
     * here, and the download itself is given model.url. Then the folder from getSaveDir is created
     * if missing, and the request goes to the shared Downloader with a new DownloadListener, a
     * "title - subtitle" label and the group id.
     */
    private void startDownload(FilterGroup model) {
        String currentFilterGroupUrl = model.url;
        String title = model.title;
        String subtitle = model.subtitle;
        // A local variable; it shadows the static field of the same name.
        String currentFilterId = model.id;
        ArrayList<String> filterGroupUrl = FilterShop.getUrls(model);
        if (filterGroupUrl == null || filterGroupUrl.size() == 0)
            throw new RuntimeException("filterGroupUrl = null || filterGroupUrl.size() == 0  !!!");
        String saveDir = FilterShop.getSaveDir(getFilesDir().getAbsolutePath(), currentFilterId);
        "saveDir: ".concat(String.valueOf(saveDir));
        AppUtils.logDebug();
        File fileDir = new File(saveDir);
        // mkdirs also creates any missing parent folders.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        Downloader downloaderTest = Downloader.getInstance(getApplicationContext());
        // The group id passed last comes back as the flag in onDownloadComplete, where it becomes
        // the preference key that marks the group installed.
        downloaderTest.download(currentFilterGroupUrl, saveDir, new DownloadListener(), title + " - " + subtitle, currentFilterId);
    }


    @Override
    public void onClick(View view) {
        // Only the back button is routed here.
        if (view == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the interstitial chance below applies
        // only to one package and uses the same one-in-n rule as onCreate.
        super.onBackPressed();
        if (PackageChecker.isPhonexCameraPackage(getPackageName())) {
            int showAds = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));
            if (random.nextInt(showAds) == 0) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                    if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3"))
                        PromoManager.showAdDialog(this, "chaye3", "filtershop");
                    else AdManager.getInstance(getApplicationContext()).cacheAds(this, "chaye3");
                }
            }
        }
        // Clears the static flag so an ad that loads after leaving is not shown.
        adPending = false;
        finish();
        // No enter animation; the closing screen plays activity_out.
        overridePendingTransition(0, R.anim.activity_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("FilterShopActivity");
        MobclickAgent.onResume(this);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
        if (filterGroupAdapter != null)
            filterGroupAdapter.adTracker.resume();
        // Re-hides the banner on return, in case the ad-free or prime flags were set while this
        // screen was in the background.
        if (PackageChecker.isPhonexCameraPackage(getPackageName()) || PackageChecker.isCameraHdPackage(getPackageName())) {
            if (PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("is_prime_month", false)) {
                if (primeBannerLayout != null)
                    primeBannerLayout.setVisibility(View.GONE);
            }
        }

        // Runs once after a banner click, for users who are not ad-free. It logs the seconds spent
        // away: for example, 7 seconds logs "7" and sets prime_is_need_to_show_rate_dialog to
        // true; 45 seconds logs "45" and sets it to false; 400 seconds logs "301", because
        // anything over 300 is capped. The click flag is then cleared so the same click is not
        // counted again.
        if (!PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("is_prime_month", false) && PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("prime_is_click_btn_to_rate", false)) {
            // A missing timestamp defaults to 0, which gives a very large number of seconds and
            // therefore logs "301".
            long click_seconds = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getLong("prime_click_btn_to_rate_time", 0)) / 1000;
            if (click_seconds > 300) {
                MobclickAgent.onEvent(FilterShopActivity.this, "new_rating_free_prime_click_rate_sec_p", "301");
            } else
                MobclickAgent.onEvent(FilterShopActivity.this, "new_rating_free_prime_click_rate_sec_p", String.valueOf(click_seconds));
            if (click_seconds > 10) {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
            }
            PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("prime_is_click_btn_to_rate", false).apply();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart and onResume in onResume.
        MobclickAgent.onPageEnd("FilterShopActivity");
        MobclickAgent.onPause(this);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
    }

    /**
     * Callbacks for the rewarded ad obtained in the show-ad broadcast; they drive adPending and
     * the adapter's loading state.
     */
    final class RewardedVideoListener implements RewardedVideoAdListener {
        @Override
        public void onRewarded(RewardItem reward) {
            if (filterGroupAdapter != null)
                filterGroupAdapter.onRewardGranted();
            MobclickAgent.onEvent(FilterShopActivity.this, "ad_unlock_filter_end");
            // unlock the rewarded group and trigger its download button
            if (currentFilterId.equals("filter_1")) {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("unlock_filter_1", true).apply();
                if (layoutManager != null) {
                    View currentHolder = layoutManager.findViewByPosition(0);
                    View freeOrPrime = currentHolder.findViewById(R.id.free);
                    freeOrPrime.performClick();
                }
            } else if (currentFilterId.equals("filter_2")) {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("unlock_filter_2", true).apply();
                if (layoutManager != null) {
                    View currentHolder = layoutManager.findViewByPosition(1);
                    View freeOrPrime = currentHolder.findViewById(R.id.free);
                    freeOrPrime.performClick();
                }
            } else if (currentFilterId.equals("filter_3")) {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("unlock_filter_3", true).apply();
                if (layoutManager != null) {
                    View currentHolder = layoutManager.findViewByPosition(2);
                    View freeOrPrime = currentHolder.findViewById(R.id.free);
                    freeOrPrime.performClick();
                }
            } else if (currentFilterId.equals("filter_4")) {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("unlock_filter_4", true).apply();
                if (layoutManager != null) {
                    View currentHolder = layoutManager.findViewByPosition(3);
                    View freeOrPrime = currentHolder.findViewById(R.id.free);
                    freeOrPrime.performClick();
                }
            } else if (currentFilterId.equals("filter_5")) {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("unlock_filter_5", true).apply();
                if (layoutManager != null) {
                    View currentHolder = layoutManager.findViewByPosition(4);
                    View freeOrPrime = currentHolder.findViewById(R.id.free);
                    freeOrPrime.performClick();
                }
            } else if (currentFilterId.equals("filter_6")) {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("unlock_filter_6", true).apply();
                if (layoutManager != null) {
                    View currentHolder = layoutManager.findViewByPosition(5);
                    View freeOrPrime = currentHolder.findViewById(R.id.free);
                    freeOrPrime.performClick();
                }
            } else if (currentFilterId.equals("filter_7")) {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("unlock_filter_7", true).apply();
                if (layoutManager != null) {
                    View currentHolder = layoutManager.findViewByPosition(6);
                    View freeOrPrime = currentHolder.findViewById(R.id.free);
                    freeOrPrime.performClick();
                }
            } else if (currentFilterId.equals("filter_8")) {
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("unlock_filter_8", true).apply();
                if (layoutManager != null) {
                    View currentHolder = layoutManager.findViewByPosition(7);
                    View freeOrPrime = currentHolder.findViewById(R.id.free);
                    freeOrPrime.performClick();
                }
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // The ad is shown on load only if a request is pending, so an ad that loads for
            // another reason is not displayed.
            if (adPending && rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                if (filterGroupAdapter != null)
                    filterGroupAdapter.hideLoading();
                rewardedVideoAd.show();
                adPending = false;
                MobclickAgent.onEvent(FilterShopActivity.this, "ad_unlock_filter_start");
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // On close, the pending flag is cleared and "jl_video" is cached so the next unlock
            // request can find an ad ready.
            adPending = false;
            AdManager.getInstance(getApplicationContext()).cacheAds(FilterShopActivity.this, "jl_video");
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // On failure, the loading state is hidden and the flag is cleared so a later broadcast
            // can try again.
            if (filterGroupAdapter != null)
                filterGroupAdapter.hideLoading();
            adPending = false;
        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    }


    /**
     * startDownload creates a fresh instance for each download, so each download keeps its own
     * start and end times.
     */
    final class DownloadListener implements Downloader.DownloadCallback {
        long downloadStartTime, downloadEndTime;

        @Override
        public void onDownloadStart() {
            if (timingEnabled) {
                downloadStartTime = System.currentTimeMillis();
            }

        }

        @Override
        public void onDownloadComplete(final String name, final String flag) {
            if (timingEnabled)
                downloadEndTime = System.currentTimeMillis();
            new StringBuilder("flag: ").append(flag).append(" 全部下载完成！");
            AppUtils.logDebug();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The same shared toast as the connectivity message, so a finished
                        // download replaces any toast still on screen.
                        if (toast == null)
                            toast = ToastUtil.makeText(FilterShopActivity.this, name + " finished ！");
                        else
                            toast.setText(name + " finished !");
                        toast.show();
                    } catch (Exception e) {

                    }
                    // mark the group as installed locally
                    if (filterGroupAdapter != null)
                        filterGroupAdapter.markDownloaded(flag);
                    "设置本地标记： flag - ".concat(String.valueOf(flag));
                    AppUtils.logDebug();
                    // Writes the group id as a preference key with value 1, recording the group as
                    // installed.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt(flag, 1).apply();
                    // The duration is end minus start, for example 1000 and 4500 give 3500 ms; the
                    // strings are built but not passed anywhere.
                    if (timingEnabled) {
                        new StringBuilder("run: start: ").append(downloadStartTime);
                        new StringBuilder("run: end: ").append(downloadEndTime);
                        new StringBuilder("run: time: ").append(downloadEndTime - downloadStartTime);
                    }
                }
            });
        }
    }
}
