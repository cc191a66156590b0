/*
 * A shop screen that shows filter groups and stickers on two tabs, downloads filter groups, and
 * unlocks locked filters by playing a rewarded video ad. A single receiver handles three kinds of
 * event: connectivity changes, requests from the filter list to show an ad, and requests to close
 * the screen. Download clicks from the filter list go through storage and network checks before
 * startDownload hands the group to the shared Downloader, whose callback marks the group as
 * installed in preferences. Ad state is shared through the static fields currentFilterId and
 * adShowing, which the receiver sets and RewardedAdListener reads and resets.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.base.common.ad.AppUtils;
import com.base.common.ad.StorageUtils;
import com.base.common.net.Downloader;
import com.base.common.net.NetworkUtil;
import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.sticker.store.FilterListAdapter;
import com.brinelin.imageeditlibrary.editimage.sticker.store.StickerListAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.calrito.ad.AdManager;
import com.calrito.ad.BaseAd;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class FilterEffectShopActivity extends Activity implements View.OnClickListener {
    /**
     * Filter id from the most recent show-ad request; onRewarded turns it into a preference key
     * and a list row, so it must be set before a reward arrives.
     */
    public static String currentFilterId;
    private RecyclerView filterRecyclerView;
    private RecyclerView stickerRecyclerView;
    private ViewPager viewPager;
    private FilterListAdapter filterAdapter;
    private StickerListAdapter stickerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private ImageView backButton;
    private Toast toast;
    private LinearLayoutManager filterLayoutManager;
    private LinearLayoutManager stickerLayoutManager;
    private RewardedVideoAd rewardedVideoAd;
    private BaseAd adProvider;
    /**
     * True while an ad has been requested but was not yet loaded, so onRewardedVideoAdLoaded knows
     * to show it; cleared on show, close, load failure, back press and destroy, and it also blocks
     * new show-ad requests while set.
     */
    public static boolean adShowing;
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Each action is checked separately, so an intent goes only through the branch whose
        // action string matches it.
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // On loss the adapter is told and a toast is shown; on any other connectivity
                // change the adapter's networkConnected flag is set back to true.
                if (NetworkUtil.isNetworkUnavailable(getApplicationContext())) {
                    if (filterAdapter != null) {
                        filterAdapter.onNetworkLost();
                    }
                    try {
                        // One Toast instance is reused, so repeated messages replace the visible
                        // text instead of queueing new toasts.
                        if (toast == null) {
                            toast = ToastUtil.makeToast(FilterEffectShopActivity.this, R.string.network_unavailable);
                        } else {
                            toast.setText(R.string.network_unavailable);
                        }
                        toast.show();
                    } catch (Exception ignored) {
                    }
                } else {
                    if (filterAdapter != null) {
                        filterAdapter.networkConnected = true;
                    }
                }
            }
            if (intent.getAction().equals("show_filter_rewarded_video_ad")) {
                // A request that arrives while an earlier ad is still loading is ignored, so
                // currentFilterId keeps the first filter's id.
                if (!adShowing) {
                    currentFilterId = intent.getStringExtra("filter_id");
                    // The provider may be null, in which case nothing happens and no analytics
                    // event is sent; otherwise its wrapped ad is cast to a rewarded video ad and
                    // this activity's listener receives its callbacks.
                    adProvider = AdManager.getInstance(getApplicationContext()).getRewardedAd(FilterEffectShopActivity.this, new RewardedAdListener());
                    if (adProvider != null) {
                        rewardedVideoAd = (RewardedVideoAd) adProvider.getAd();
                        // If the ad is ready it plays at once; otherwise the list shows a loading
                        // state and adShowing is set, so the show is deferred to
                        // onRewardedVideoAdLoaded.
                        if (rewardedVideoAd.isLoaded()) {
                            rewardedVideoAd.show();
                            adShowing = false;
                            MobclickAgent.onEvent(FilterEffectShopActivity.this, "ad_unlock_filter_start");
                            MobclickAgent.onEvent(FilterEffectShopActivity.this, "ad_store_show_para", "filter");
                            if (filterAdapter != null) {
                                filterAdapter.hideAdLoading();
                            }
                        } else {
                            if (filterAdapter != null) {
                                filterAdapter.showAdLoading();
                            }
                            adShowing = true;
                        }
                        // This event is sent for every request that got a provider, whether the ad
                        // played now or was deferred.
                        MobclickAgent.onEvent(FilterEffectShopActivity.this, "ad_unlock_filter");
                    }
                }
            }
            if (intent.getAction().equals("finish_filter_effect_shop_activity")) {
                finish();
            }
        }
    };
    /**
     * Turns timing in DownloadListener on; nothing shown here sets it to false.
     */
    boolean trackDownloadTime = true;

    /**
     * Holds the two pre-built pages in tab order; FilterPagerAdapter indexes it by page position,
     * so it must line up with tabTitles.
     */
    private ArrayList<RecyclerView> pageViews = new ArrayList<>();
    private String[] tabTitles = {"Filters", "Stickers"};
    /**
     * Callbacks from the filter list: a download request and a request to apply an installed
     * group.
     */
    private FilterListAdapter.FilterListener filterListener = new FilterListAdapter.FilterListener() {
        @Override
        public final void onDownloadClick(final FilterGroup filterGroup) {
            // 存储空间是否充足
            boolean flag = true;
            // The size string is expected to start with a number of megabytes: "12.5M" splits on
            // "M" into "12.5", giving 12.5 × 1048576 = 13107200 bytes to compare with the free
            // bytes on the data partition.
            String spaceStr = filterGroup.size;
            long avail = StorageUtils.getAvailableBytes(Environment.getDataDirectory());
            String formatSpace = Formatter.formatFileSize(getApplicationContext(), avail);
            "内部存储可用空间大小为： ".concat(String.valueOf(avail));
            AppUtils.log();
            "格式化后的可用空间大小为： ".concat(String.valueOf(formatSpace));
            AppUtils.log();
            String[] strings = spaceStr.split("M");
            float targetAvail = Float.parseFloat(strings[0]);
            new StringBuilder("待下载的滤镜组大小： ").append(targetAvail).append("M");
            AppUtils.log();
            // Too little space stops the download even when no dialog can be shown, because flag
            // is cleared before the window-focus check.
            if (avail < (1024 * 1024 * targetAvail)) {
                AppUtils.log();
                flag = false;
                // Dialogs are built only while the window has focus, and show() is wrapped so that
                // any exception from it is swallowed instead of crashing the shop.
                if (hasWindowFocus()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilterEffectShopActivity.this, R.style.AlertDialogTheme);
                    builder.setMessage(R.string.have_not_enough_storage).setCancelable(false).setPositiveButton(R.string.clean, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens whichever activity answers the "clean_memory" action; the
                            // download is not retried afterwards, so the user has to tap download
                            // again.
                            Intent intent = new Intent("clean_memory");
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                }
            }

            if (flag == false) {
                return;
            }

            // Checks run in this order: storage, then no network at all, then mobile data only
            // (ask first), and otherwise download straight away.
            if (NetworkUtil.isNetworkUnavailable(getApplicationContext())) {
                if (filterAdapter != null) {
                    // The adapter is told first so it can reset the row's download state even when
                    // no dialog appears.
                    filterAdapter.onDownloadUnavailable();
                }
                if (hasWindowFocus()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilterEffectShopActivity.this, R.style.AlertDialogTheme);
                    builder.setMessage(R.string.network_unavailable).setCancelable(false).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                }
            } else if (NetworkUtil.isOnlyMobileNetwork(getApplicationContext())) {
                // On mobile data the download starts only if the user confirms; declining just
                // closes the dialog and leaves the group unselected.
                if (hasWindowFocus()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FilterEffectShopActivity.this, R.style.AlertDialogTheme);
                    builder.setMessage(R.string.download_by_data).setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            filterGroup.selected = true;
                            startDownload(filterGroup);
                        }
                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // The group is marked selected before the download starts, on both the confirmed
                // and the direct path.
                filterGroup.selected = true;
                startDownload(filterGroup);
            }
        }

        // Returns the chosen group id to the calling activity under "apply_filter" with result
        // code 1, then closes the shop.
        @Override
        public final void onApplyFilter(String filterGroupId) {
            Intent intent = new Intent();
            intent.putExtra("apply_filter", filterGroupId);
            setResult(1, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_effect_shop);

        // The shop runs fullscreen, hiding the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(FilterEffectShopActivity.this);

        // Shop data is loaded once here and handed to the filter adapter; the sticker adapter
        // builds its own content.
        FilterShopLoader filterShopLoader = new FilterShopLoader();
        FilterShopData filterShopData = filterShopLoader.load(getApplicationContext());

        filterAdapter = new FilterListAdapter(this, filterShopData);
        // Must be set before the user can tap download or apply, since the adapter reports those
        // actions through this listener.
        filterAdapter.filterListener = filterListener;

        stickerAdapter = new StickerListAdapter(this);
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Both lists are created in code instead of being inflated, and are added to pageViews for
        // the pager to attach and detach.
        filterRecyclerView = new RecyclerView(this);
        filterRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        filterRecyclerView.setVerticalScrollBarEnabled(false);
        filterRecyclerView.setLayoutManager(filterLayoutManager);
        filterRecyclerView.setAdapter(filterAdapter);

        stickerRecyclerView = new RecyclerView(this);
        stickerRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        stickerRecyclerView.setVerticalScrollBarEnabled(false);
        stickerRecyclerView.setLayoutManager(stickerLayoutManager);
        stickerRecyclerView.setAdapter(stickerAdapter);

        pageViews.add(filterRecyclerView);
        pageViews.add(stickerRecyclerView);

        viewPager = findViewById(R.id.viewpager);
        FilterPagerAdapter filterPagerAdapter = new FilterPagerAdapter();
        viewPager.setAdapter(filterPagerAdapter);
        // Page 0 is the filter list, so the shop always opens on the filters tab.
        viewPager.setCurrentItem(0);

        tabStrip = findViewById(R.id.tabs);
        tabStrip.setTextSize(com.blankj.utilcode.util.d.a());
        tabStrip.setTextColor(Color.WHITE);
        tabStrip.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ColorTube-2.otf"), 0);
        // Binding the tab strip to the pager takes its tab labels from
        // FilterPagerAdapter.getPageTitle.
        tabStrip.setViewPager(viewPager);
        TextView tv = findViewById(R.id.title);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ColorTube-2.otf"));

        // The local registration receives the ad and finish requests sent inside the app, plus any
        // connectivity action posted locally; the second, system registration is needed for the
        // real connectivity broadcasts, which are not delivered through the local manager.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("show_filter_rewarded_video_ad");
        intentFilter.addAction("finish_filter_effect_shop_activity");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, intentFilter);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations made in onCreate are removed, so the receiver is released from the
        // local manager and from the system.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        unregisterReceiver(networkReceiver);
        // The flag is static and would outlive this activity, so it is cleared here to keep a new
        // shop instance from ignoring show-ad requests.
        adShowing = false;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(FilterEffectShopActivity.this);
        }
        if (adProvider != null) {
            adProvider.destroy();
        }
        // Clears the "main_filter_more" preference each time the shop is destroyed.
        PreferenceManager.getDefaultSharedPreferences(FilterEffectShopActivity.this).edit().putBoolean("main_filter_more", false).apply();
    }

    /**
     * Creates the group's folder under the app's private files directory and queues the download
     * of the group's url, labelled "title - subtitle" and tagged with the group id.
     */
    final void startDownload(FilterGroup filterGroup) {
        String filterGroupName = filterGroup.title;
        String filterGroupNameCH = filterGroup.subtitle;
        String filterGroupId = filterGroup.id;

        String urlPath = filterGroup.url;
        ArrayList<String> pathArray = FilterShop.getFilterGroupUrls(filterGroup);

        // A group with no file urls stops here with a RuntimeException, before any folder is made
        // or download queued; the download call itself uses filterGroup.url, not this list.
        if (pathArray == null || pathArray.size() == 0) {
            throw new RuntimeException("filterGroupUrl = null || filterGroupUrl.size() == 0  !!!");
        }

        String targetPath = FilterShop.getFilterGroupPath(getFilesDir().getAbsolutePath(), filterGroupId);
        File file = new File(targetPath);
        // mkdirs also creates any missing parent folders; its result is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
        Downloader.getInstance(getApplicationContext()).download(urlPath, targetPath, new DownloadListener(), filterGroupName + " - " + filterGroupNameCH, filterGroupId);
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view registered with this listener.
        if (view == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the static ad flag is reset and a custom exit animation
        // replaces the default transition.
        super.onBackPressed();
        adShowing = false;
        FilterEffectShopActivity.this.finish();
        overridePendingTransition(0, R.anim.activity_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FilterEffectShopActivity");
        MobclickAgent.onResume(this);
        // The rewarded ad is resumed and paused together with the activity; the field is null
        // until a show-ad request has been handled.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(FilterEffectShopActivity.this);
        }
        if (filterAdapter != null) {
            // Lets the filter adapter react each time the shop comes back to the foreground.
            filterAdapter.resumeHandler.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FilterEffectShopActivity");
        MobclickAgent.onPause(this);
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(FilterEffectShopActivity.this);
        }
    }

    /**
     * Serves the two pre-built RecyclerViews as pages instead of inflating new views; the page
     * count comes from tabTitles, so tabTitles and pageViews must stay the same length.
     */
    final class FilterPagerAdapter extends PagerAdapter {
        FilterPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            view = pageViews.get(position);
            // The same view object is added to the container and returned as the page key, so
            // isViewFromObject can compare by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Receives the rewarded ad's callbacks; it works together with the receiver through adShowing
     * and currentFilterId.
     */
    final class RewardedAdListener implements RewardedVideoAdListener {
        RewardedAdListener() {
        }

        @Override
        public final void onRewardedVideoAdLoaded() {
            // Shows the ad only when a request is waiting, so an ad that loads for caching with no
            // pending request is not played.
            if (adShowing) {
                if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                    if (filterAdapter != null) {
                        filterAdapter.hideAdLoading();
                    }
                    rewardedVideoAd.show();
                    adShowing = false;
                    MobclickAgent.onEvent(FilterEffectShopActivity.this, "ad_unlock_filter_start");
                    MobclickAgent.onEvent(FilterEffectShopActivity.this, "ad_store_show_para", "filter");
                }
            }
        }

        @Override
        public final void onRewardedVideoAdOpened() {
        }

        @Override
        public final void onRewardedVideoStarted() {
        }

        /**
         * Clears the pending flag and asks the ad manager to cache the next ad for the "jl_video"
         * slot, so a later unlock can play without waiting.
         */
        @Override
        public final void onRewardedVideoAdClosed() {
            adShowing = false;
            AdManager ad = AdManager.getInstance(getApplicationContext());
            ad.cacheAds(FilterEffectShopActivity.this, "jl_video");
        }

        /**
         * Marks the current filter as unlocked: "filter_N" sets preference "unlock_filter_N" to
         * true and clicks the "free" view in list row N-1, so "filter_3" sets "unlock_filter_3"
         * and clicks row 2.
         */
        @Override
        public final void onRewarded(RewardItem rewardItem) {
            if (filterAdapter != null) {
                filterAdapter.onRewarded();
            }
            MobclickAgent.onEvent(FilterEffectShopActivity.this, "ad_unlock_filter_end");
            if (currentFilterId.equals("filter_1")) {
                PreferenceManager.getDefaultSharedPreferences(FilterEffectShopActivity.this).edit().putBoolean("unlock_filter_1", true).apply();
                // findViewByPosition returns null for rows that are not laid out, so the click
                // only happens when the row is on screen; the preference is written either way.
                if (filterLayoutManager != null && filterLayoutManager.findViewByPosition(0) != null) {
                    filterLayoutManager.findViewByPosition(0).findViewById(R.id.free).performClick();
                }
            } else if (currentFilterId.equals("filter_2")) {
                PreferenceManager.getDefaultSharedPreferences(FilterEffectShopActivity.this).edit().putBoolean("unlock_filter_2", true).apply();
                if (filterLayoutManager != null && filterLayoutManager.findViewByPosition(1) != null) {
                    filterLayoutManager.findViewByPosition(1).findViewById(R.id.free).performClick();
                }
            } else if (currentFilterId.equals("filter_3")) {
                PreferenceManager.getDefaultSharedPreferences(FilterEffectShopActivity.this).edit().putBoolean("unlock_filter_3", true).apply();
                if (filterLayoutManager != null && filterLayoutManager.findViewByPosition(2) != null) {
                    filterLayoutManager.findViewByPosition(2).findViewById(R.id.free).performClick();
                }
            } else if (currentFilterId.equals("filter_4")) {
                PreferenceManager.getDefaultSharedPreferences(FilterEffectShopActivity.this).edit().putBoolean("unlock_filter_4", true).apply();
                if (filterLayoutManager != null && filterLayoutManager.findViewByPosition(3) != null) {
                    filterLayoutManager.findViewByPosition(3).findViewById(R.id.free).performClick();
                }
            } else if (currentFilterId.equals("filter_5")) {
                PreferenceManager.getDefaultSharedPreferences(FilterEffectShopActivity.this).edit().putBoolean("unlock_filter_5", true).apply();
                if (filterLayoutManager != null && filterLayoutManager.findViewByPosition(4) != null) {
                    filterLayoutManager.findViewByPosition(4).findViewById(R.id.free).performClick();
                }
            } else if (currentFilterId.equals("filter_6")) {
                PreferenceManager.getDefaultSharedPreferences(FilterEffectShopActivity.this).edit().putBoolean("unlock_filter_6", true).apply();
                if (filterLayoutManager != null && filterLayoutManager.findViewByPosition(5) != null) {
                    filterLayoutManager.findViewByPosition(5).findViewById(R.id.free).performClick();
                }
            } else if (currentFilterId.equals("filter_7")) {
                PreferenceManager.getDefaultSharedPreferences(FilterEffectShopActivity.this).edit().putBoolean("unlock_filter_7", true).apply();
                if (filterLayoutManager != null && filterLayoutManager.findViewByPosition(6) != null) {
                    filterLayoutManager.findViewByPosition(6).findViewById(R.id.free).performClick();
                }
            } else if (currentFilterId.equals("filter_8")) {
                PreferenceManager.getDefaultSharedPreferences(FilterEffectShopActivity.this).edit().putBoolean("unlock_filter_8", true).apply();
                if (filterLayoutManager != null && filterLayoutManager.findViewByPosition(7) != null) {
                    filterLayoutManager.findViewByPosition(7).findViewById(R.id.free).performClick();
                }
            }
        }

        @Override
        public final void onRewardedVideoAdLeftApplication() {
        }

        /**
         * On a load failure the loading state is hidden and the flag cleared, so the user can
         * request the ad again.
         */
        @Override
        public final void onRewardedVideoAdFailedToLoad(int errorCode) {
            if (filterAdapter != null) {
                filterAdapter.hideAdLoading();
            }
            adShowing = false;
        }

        @Override
        public final void onRewardedVideoCompleted() {
        }
    }

    /**
     * Callback passed to the Downloader for each download started from this screen; it records
     * timing and, on completion, updates the list and preferences.
     */
    final class DownloadListener implements Downloader.DownloadCallback {
        long startTime;
        long endTime;

        DownloadListener() {
        }

        @Override
        public final void onDownloadStart() {
            // Timing is kept only while trackDownloadTime is set; the times are stored in this
            // listener's fields.
            if (trackDownloadTime) {
                startTime = System.currentTimeMillis();
            }
        }

        @Override
        public final void onDownloadComplete(final String name, final String flag) {
            if (trackDownloadTime) {
                endTime = System.currentTimeMillis();
            }
            // The toast, the adapter update and the preference write are all posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A toast created here keeps this first text; later downloads replace it
                        // through setText.
                        if (toast == null) {
                            toast = ToastUtil.makeToast(FilterEffectShopActivity.this, name + " finished ！");
                        } else {
                            toast.setText(name + " finished !");
                        }
                        toast.show();
                    } catch (Exception ignored) {
                    }

                    // The flag passed to the callback identifies the finished group to the
                    // adapter.
                    if (filterAdapter != null) {
                        filterAdapter.onDownloadFinished(flag);
                    }

                    "设置本地标记： flag - ".concat(String.valueOf(flag));
                    AppUtils.log();
                    // Storing 1 under the flag key marks that group as downloaded in default
                    // shared preferences.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt(flag, 1).apply();
                }
            });
        }
    }
}
