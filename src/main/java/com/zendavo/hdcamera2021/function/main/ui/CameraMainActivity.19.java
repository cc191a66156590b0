package com.zendavo.hdcamera2021.function.main.ui;
import android.animation.AnimatorSet;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import com.base.common.util.AdHelper;
import com.base.common.util.UrlUtils;
import com.base.common.widget.ToastUtils;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.callback.BillingCallback;
import com.zendavo.hdcamera2021.function.main.camera.info.ExposureRange;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter4;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter5;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter6;
import com.zendavo.hdcamera2021.function.main.effect.EffectListAdapter;
import com.zendavo.hdcamera2021.function.main.effect.OnlineEffectAdapter;
import com.zendavo.hdcamera2021.function.main.ui.StampAdapter;
import com.zendavo.hdcamera2021.function.main.ui.StickerTabAdapter;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.effect.download.StoragePaths;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.indicator.ModeIndicator;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.zendavo.hdcamera2021.function.main.util.OnlineStickerData;
import com.calrito.ad.AdManager;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChain.FilterChainListener {
    public static float previewOffsetX;
    public static float previewOffsetY;
    public static boolean cameraReady = true;
    EffectAdapter2 emojiStickerAdapter;
    StickerTabAdapter emojiDownloader;
    EffectAdapter3 effectAdapter;
    EffectAdapter5 effectPanel;
    EffectListAdapter borderAdapter;
    EffectAdapter4 borderStickerAdapter;
    EffectAdapter6 frameManager;
    OnlineEffectAdapter downloadEffectAdapter;
    public AnimatorSet animatorSet;
    RecyclerView filterList;
    RecyclerView effectList;
    RecyclerView effectRecycler;
    RecyclerView stickerList;
    RecyclerView bottomRecycler;
    ScrollView settingsScrollView;
    StampAdapter galleryAdapter;
    File categoryDir;
    public ImageButton captureButton;
    public CircleImageView thumbnailView;
    public MainUiLayout cameraOrientationHelper;
    public long lastUpdateTime;
    EffectCatalog.ResourceItem effectDescriptor = null;
    public boolean isCameraBusy = false;
    public boolean burstMode2 = false;
    ArrayList<String> emojiPaths = new ArrayList<>();
    ArrayList<String> downloadedEffectPaths = new ArrayList<>();

    final class ProgressMessageTask extends TimerTask {
        private ProgressMessageTask() {
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.progressHandler != null) {
                CameraMainActivity.this.progressHandler.sendEmptyMessage(273);
            }
        }
    }

    final class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.hintHandler != null) {
                CameraMainActivity.this.hintHandler.sendEmptyMessage(274);
            }
        }
    }

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            viewGroup.addView(this.views.get(i));
            return this.views.get(i);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView(this.views.get(i));
        }

        @Override
        public final int getCount() {
            return this.views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.resetAutoHide(CameraMainActivity.this);
                        hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.resetAutoHide(CameraMainActivity.this);
                        hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    final class HideHintDelayTask extends TimerTask {
        private HideHintDelayTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.resetAutoHide(CameraMainActivity.this);
                        hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.resetAutoHide(CameraMainActivity.this);
                        hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    final class HideCaptionTimerTask extends TimerTask {
        private HideCaptionTimerTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.resetAutoHide(CameraMainActivity.this);
                        hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    final class BannerHideTask extends TimerTask {
        private BannerHideTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.resetAutoHide(CameraMainActivity.this);
                        hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    static void showStickerTab(CameraMainActivity activity) {
        try {
            int tabIndex = PreferenceManager.getDefaultSharedPreferences(activity).getInt("sticker_tab_click_index", 1);
            activity.effectAdapter.setSelectedTab(tabIndex);
            activity.emojiPaths.clear();
            int position = 0;
            if (tabIndex == 0) {
                activity.downloadedEffectPaths.clear();
                activity.downloadedEffectPaths.add("delete");
                File dir = new File(StoragePaths.getLocalStickerDir());
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            activity.downloadedEffectPaths.add(files[i].getName());
                        }
                    }
                }
                // pad the grid with empty slots
                if (activity.downloadedEffectPaths.size() < 20) {
                    int missing = 20 - activity.downloadedEffectPaths.size();
                    for (int i = 0; i < missing; i++) {
                        activity.downloadedEffectPaths.add("null");
                    }
                }
                activity.galleryAdapter.setData(activity.downloadedEffectPaths);
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.galleryAdapter);
                if (activity.burstMode2) {
                    // mark the sticker that is currently applied
                    try {
                        for (; position < activity.downloadedEffectPaths.size(); position++) {
                            if (activity.effectDescriptor != null
                                    && activity.downloadedEffectPaths.get(position).contains(activity.effectDescriptor.name)) {
                                activity.galleryAdapter.setSelectedPosition(position);
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (tabIndex == 1) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(0);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.emojiDownloader);
            } else if (tabIndex == 2) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.frameManager);
                if (OnlineStickerData.tab2Urls.size() == OnlineStickerData.tab2Count
                        && OnlineStickerData.tab2Previews.size() == OnlineStickerData.tab2Count
                        && OnlineStickerData.tab2Labels.size() == OnlineStickerData.tab2Count
                        && OnlineStickerData.tab2Tags.size() == OnlineStickerData.tab2Count) {
                    activity.frameManager.setData(OnlineStickerData.tab2Urls, OnlineStickerData.tab2Previews,
                            OnlineStickerData.tab2Labels, OnlineStickerData.tab2Tags);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab2Urls.size(); position++) {
                                String fileName = UrlUtils.getFileName(OnlineStickerData.tab2Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.frameManager.setSelectedPosition(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 3) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.downloadEffectAdapter);
                if (OnlineStickerData.tab3Urls.size() == OnlineStickerData.tab3Count
                        && OnlineStickerData.tab3Previews.size() == OnlineStickerData.tab3Count) {
                    activity.downloadEffectAdapter.setData(OnlineStickerData.tab3Urls, OnlineStickerData.tab3Previews);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab3Urls.size(); position++) {
                                String fileName = UrlUtils.getFileName(OnlineStickerData.tab3Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.downloadEffectAdapter.setSelectedPosition(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 4) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.effectPanel);
                if (OnlineStickerData.tab4Urls.size() == OnlineStickerData.tab4Count
                        && OnlineStickerData.tab4Previews.size() == OnlineStickerData.tab4Count) {
                    activity.effectPanel.setData(OnlineStickerData.tab4Urls, OnlineStickerData.tab4Previews);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab4Urls.size(); position++) {
                                String fileName = UrlUtils.getFileName(OnlineStickerData.tab4Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.effectPanel.setSelectedPosition(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 5) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.borderAdapter);
                if (OnlineStickerData.tab5Urls.size() == OnlineStickerData.tab5Count
                        && OnlineStickerData.tab5Previews.size() == OnlineStickerData.tab5Count) {
                    activity.borderAdapter.setData(OnlineStickerData.tab5Urls, OnlineStickerData.tab5Previews);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab5Urls.size(); position++) {
                                String fileName = UrlUtils.getFileName(OnlineStickerData.tab5Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.borderAdapter.setSelectedPosition(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 6) {
                activity.settingsScrollView.setVisibility(0);
                activity.effectList.setVisibility(8);
                activity.effectRecycler.setVisibility(0);
                activity.filterList.setVisibility(4);
                activity.stickerList.setVisibility(4);
                activity.bottomRecycler.setVisibility(0);
                activity.effectRecycler.setAdapter(activity.borderStickerAdapter);
                if (OnlineStickerData.tab6Urls.size() == OnlineStickerData.tab6Count
                        && OnlineStickerData.tab6Previews.size() == OnlineStickerData.tab6Count) {
                    activity.borderStickerAdapter.setData(OnlineStickerData.tab6Urls, OnlineStickerData.tab6Previews);
                    if (activity.burstMode2) {
                        try {
                            for (; position < OnlineStickerData.tab6Urls.size(); position++) {
                                String fileName = UrlUtils.getFileName(OnlineStickerData.tab6Urls.get(position));
                                if (fileName != null && activity.effectDescriptor != null
                                        && fileName.contains(activity.effectDescriptor.name)) {
                                    activity.borderStickerAdapter.setSelectedPosition(position);
                                    return;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            } else if (tabIndex == 7) {
                activity.emojiStickerAdapter.useBuiltIn = true;
                activity.emojiStickerAdapter.dataObservable.notifyChanged();
                activity.stickerList.setVisibility(0);
                activity.settingsScrollView.setVisibility(4);
                activity.effectList.setVisibility(4);
                activity.effectRecycler.setVisibility(4);
            } else if (tabIndex == 8) {
                activity.stickerList.setVisibility(0);
                activity.settingsScrollView.setVisibility(4);
                activity.effectList.setVisibility(4);
                activity.effectRecycler.setVisibility(4);
                activity.categoryDir = new File(StoragePaths.getStickerRootDir() + File.separator + "emojis");
                if (activity.categoryDir != null && activity.categoryDir.exists() && activity.categoryDir.isDirectory()) {
                    File[] files = activity.categoryDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.emojiPaths.add(absolutePath);
                        }
                    }
                }
                activity.emojiStickerAdapter.useBuiltIn = false;
                activity.emojiStickerAdapter.paths = activity.emojiPaths;
                activity.emojiStickerAdapter.dataObservable.notifyChanged();
            } else if (tabIndex == 9) {
                activity.stickerList.setVisibility(0);
                activity.settingsScrollView.setVisibility(4);
                activity.effectList.setVisibility(4);
                activity.effectRecycler.setVisibility(4);
                activity.categoryDir = new File(StoragePaths.getStickerRootDir() + File.separator + "other");
                if (activity.categoryDir != null && activity.categoryDir.exists() && activity.categoryDir.isDirectory()) {
                    File[] files = activity.categoryDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.emojiPaths.add(absolutePath);
                        }
                    }
                }
                activity.emojiStickerAdapter.useBuiltIn = false;
                activity.emojiStickerAdapter.paths = activity.emojiPaths;
                activity.emojiStickerAdapter.dataObservable.notifyChanged();
            }
            activity.emojiStickerAdapter.refresh();
        } catch (Exception e) {
        }
    }

    static void onSwitchCameraClicked(CameraMainActivity activity, int index) {
        if (!FormatUtils.isBusy(CameraApplication.appContext)) {
            cameraReady = false;
            if (activity.isEffectPanelShown()) {
                activity.hideEffectPanel();
            }
            activity.hideStickerPanel();
            if (activity.ledButton.isSelected()) {
                activity.turnOffLed();
            }
            if (activity.sideOptionButton.isSelected()) {
                activity.closeSideOption();
            }
            if (activity.glRender.isFrontCamera) {
                // keep the first filter aside and fall back to no filter
                if (activity.currentFilter != null && activity.currentFilter == EffectCatalog.filters.get(0)) {
                    activity.savedFilter = activity.currentFilter;
                    activity.applyFilter(new EffectCatalog.FilterItem("none", -1, "none", "passthrough"));
                }
                MobclickAgent.onEvent(activity, "main_click_rear_camera");
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("preference_front_flash", "front_flash_off").apply();
            } else {
                if (activity.savedFilter != null) {
                    activity.applyFilter(activity.savedFilter);
                }
                MobclickAgent.onEvent(activity, "main_click_front_camera");
            }
            activity.updateModeUi();
            activity.refreshCameraUi();
            if (activity.isPopupShown()) {
                activity.hidePopup();
            }
            if (ModeIndicator.getCurrentMode() == 1) {
                if (!activity.isProModeShown) {
                    activity.findViewById(R.id.pro_mode).setAlpha(0.0F);
                } else {
                    activity.findViewById(R.id.pro_mode).setAlpha(1.0F);
                    if (activity.proModeHintView != null) {
                        activity.proModeHintView.setVisibility(8);
                    }
                }
            }
            activity.glRender.switchCamera(new SwitchCameraCallback(activity, index));
        }
    }

    static void resetRearExposure(CameraMainActivity activity) {
        ExposureRange range = activity.previewController.camera.getExposureRange();
        if (activity.needsFocusReset) {
            activity.resetFocus();
            activity.needsFocusReset = false;
        }
        if (activity.isPopupShown()) {
            activity.hidePopup();
        }
        activity.scheduleAutoHide(2000L);
        if (range != null) {
            int progress = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getInt("rear_camera_exposure", (range.maxExposure - range.minExposure) / 2);
            activity.exposureSeekBar.setProgress(progress);
        }
    }

    static void turnOnLed(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_led");
        ExposureRange range = activity.previewController.camera.getExposureRange();
        if (range != null) {
            SeekBar bar = activity.exposureSeekBar;
            int offset = -range.minExposure;
            double max = range.maxExposure;
            bar.setProgress(offset + (int) Math.ceil(max / 2.0));
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("front_camera_exposure", 0).apply();
        } else {
            try {
                ToastUtils.makeToast(activity, activity.getResources().getString(R.string.error)).show();
            } catch (Exception e) {
            }
        }
        activity.ledButton.setSelected(true);
        activity.ledButton.setImageResource(R.drawable.ic_led_on);
        activity.exposureSeekBar.setVisibility(0);
        activity.sideOptionButton.setVisibility(4);
        activity.exposureLowIcon.setVisibility(0);
        activity.exposureHighIcon.setVisibility(0);
        activity.topBarLayout.setVisibility(4);
    }

    static void updateVideoSizeOptions(CameraMainActivity activity) {
        if (ModeIndicator.getCurrentMode() == 4 || ModeIndicator.getCurrentMode() == 5) {
            if (activity.glRender.isFrontCamera) {
                activity.record4kLayout.setVisibility(8);
                if (PreferenceManager.getDefaultSharedPreferences(activity)
                        .getBoolean("is_support_preview_square_1440", false)) {
                    activity.square1440Layout.setVisibility(0);
                    return;
                }
                activity.square1440Layout.setVisibility(8);
                return;
            }
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_support_4k_record", false)) {
                activity.record4kLayout.setVisibility(0);
            } else {
                activity.record4kLayout.setVisibility(8);
            }
            if (PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("is_support_preview_square_1440", false)) {
                activity.square1440Layout.setVisibility(0);
                return;
            }
            activity.square1440Layout.setVisibility(8);
        }
    }

    static void showInterstitialIfNeeded(CameraMainActivity activity) {
        int interval = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("fb_show_interval_times", "1"));
        int roll = activity.random.nextInt(interval);
        long delay = 0L;
        if (roll == 0 && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false)
                && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
            if (AdManager.getInstance(activity.getApplicationContext()).isLoaded("chaye3")) {
                delay = 500L;
                AdHelper.showAd(activity, "chaye3", "open_more");
            } else {
                AdManager.getInstance(activity.getApplicationContext()).loadAd(activity, "chaye3");
            }
        }
        activity.getWindow().getDecorView().postDelayed(new AfterAdAction(activity), delay);
    }

}
