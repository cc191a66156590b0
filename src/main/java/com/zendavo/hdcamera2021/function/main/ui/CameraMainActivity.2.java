package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import com.base.common.ad.PromoManager;
import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;
import com.zendavo.hdcamera2021.function.main.billing.PrimeDialogActivity;
import com.zendavo.hdcamera2021.function.main.billing.callback.BillingCallback;
import com.zendavo.hdcamera2021.function.main.camera.CameraSession;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter2;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter3;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter4;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter5;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter6;
import com.zendavo.hdcamera2021.function.main.effect.EffectListAdapter;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.feedback.CameraFeedBackMoreActivity;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorView;
import com.zendavo.hdcamera2021.function.main.ui.adapter.ModeListAdapter;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChain.FilterChainListener {
    public static float scaleFactor = 0.0f;
    public static boolean videoPauseEnabled;
    public static boolean videoPaused;
    ObjectAnimator recordAnimator;
    public CircleImageView thumbnailView;
    FrameLayout blurLayout;
    boolean collageActive;
    ImageButton flashButton;
    ImageButton flashButton2;
    TextView sleepHintView;
    long lastActivityTime;
    File categoryDir;
    FilterAdapter filterPanel;
    protected FilterChain cameraCallback;
    StampAdapter galleryAdapter;
    EffectAdapter2 emojiStickerAdapter;

    EffectAdapter3 effectAdapter;
    EffectAdapter5 effectPanel;
    EffectListAdapter borderAdapter;
    StickerTabAdapter emojiDownloader;
    EffectAdapter4 borderStickerAdapter;
    EffectAdapter6 frameManager;
    private FrameLayout filterGuideLayout;
    long lastPrimeDialogTime;
    ImageButton fullScreenRatioButton;
    ArrayList<String> emojiPaths = new ArrayList<>();
    public ModeListAdapter hdrAdapter;
    List<String> cameraModeStates;
    RecyclerView stickerList;
    RecyclerView effectRecycler;
    RecyclerView effectList;
    CollageIndicatorView collageIndicator;
    IndicatorView indicatorView;
    boolean fastSwitching;
    ScrollView settingsScrollView;
    private int indicatorIndex = 0;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String stringExtra = intent.getStringExtra("path");
                if (action.equals("close_gallery_animation")) {
                    CameraMainActivity.this.setGalleryPulse(false);
                } else if (action.equals("show_online_sticker")) {
                    if (stringExtra.contains("emojis")) {
                        CameraMainActivity.this.emojiDownloader.setSelectedIndex(8);
                    } else if (stringExtra.contains("other")) {
                        CameraMainActivity.this.emojiDownloader.setSelectedIndex(9);
                    }
                    CameraMainActivity.this.stickerList.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.settingsScrollView.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectRecycler.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.emojiPaths.clear();
                    CameraMainActivity.this.categoryDir = new File(stringExtra);
                    if (CameraMainActivity.this.categoryDir != null && CameraMainActivity.this.categoryDir.exists() && CameraMainActivity.this.categoryDir.isDirectory()) {
                        File[] listFiles = CameraMainActivity.this.categoryDir.listFiles();
                        if (listFiles != null && listFiles.length > 0) {
                            for (File file : listFiles) {
                                stringExtra = file.getAbsolutePath();
                                CameraMainActivity.this.emojiPaths.add(stringExtra);
                            }
                        }
                    }
                    CameraMainActivity.this.galleryAdapter.fromAssets = false;
                    CameraMainActivity.this.galleryAdapter.paths = CameraMainActivity.this.emojiPaths;
                    CameraMainActivity.this.galleryAdapter.dataObserver.notifyChanged();
                    CameraMainActivity.this.galleryAdapter.reloadStamps();
                } else if (action.equals("restart_main_activity")) {
                    Intent intent2 = new Intent(CameraApplication.getInstance(), CameraMainActivity.class);
                    intent2.setFlags(268435456);
                    CameraMainActivity.this.startActivity(intent2);
                } else if (action.equals("is_not_support_flash")) {
                    if (CameraMainActivity.this.flashButton != null) {
                        CameraMainActivity.this.flashButton.setVisibility(View.INVISIBLE);
                    }
                    if (CameraMainActivity.this.flashButton2 != null) {
                        CameraMainActivity.this.flashButton2.setVisibility(View.VISIBLE);
                    }
                } else if (action.equals("reset_enter_production_activity_count")) {
                    CameraMainActivity.resetEnterProductionCount();
                } else {
                    if ("all_download_successful".equals(action)) {
                        if (FilterAdapter.favoriteNames.size() > 0) {
                            FilterAdapter.favoriteNames.clear();
                            FilterAdapter.favoriteTypeNames.clear();
                            FilterAdapter.favoriteCount = 0;
                        }
                        CameraMainActivity.this.filterPanel.reloadFilters();
                        CameraMainActivity.this.filterPanel.dataObserver.notifyChanged();
                    } else if (action.equals("remove_scenes_effect_when_not_full_mode")) {
                    } else if (action.equals("start_sleep_timer")) {
                        CameraMainActivity.startSleepTimer(CameraMainActivity.this);
                    } else if (action.equals("stop_sleep_timer")) {
                        CameraMainActivity.stopSleepTimer(CameraMainActivity.this);
                    } else if (action.equals("show_camera_preview")) {
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("first_get_indicator_select_index", false)) {
                            CameraMainActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    switch (CameraMainActivity.this.indicatorIndex) {
                                        case 0:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(0);
                                            return;
                                        case 1:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(1);
                                            return;
                                        case 2:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(2);
                                            if (CameraMainActivity.this.cameraController2.hasSizeForRatio("1x1")) {
                                                CameraApplication.flagN = true;
                                                return;
                                            } else {
                                                CameraApplication.flagN = false;
                                                return;
                                            }
                                        case 3:
                                            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_ratio_fs_when_exit_app", false)) {
                                                if (CameraMainActivity.this.fullScreenRatioButton != null) {
                                                    CameraMainActivity.this.fullScreenRatioButton.performClick();
                                                }
                                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_ratio_fs_when_exit_app", false).apply();
                                                return;
                                            }
                                            return;
                                        case 4:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(4);
                                            return;
                                        case 5:
                                            CameraMainActivity.this.indicatorView.setCurrentIndex(5);
                                            return;
                                        default:
                                            return;
                                    }
                                }
                            }, 500);
                            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("first_get_indicator_select_index", false).apply();
                        }
                    } else if (action.equals("send_email")) {
                        try {
                            intent = new Intent(CameraMainActivity.this, CameraFeedBackMoreActivity.class);
                            intent.setFlags(67108864);
                            if (CameraMainActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                                CameraMainActivity.this.startActivity(intent);
                                CameraMainActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                            }
                        } catch (Exception e) {
                        }
                    } else if (action.equals("show_review_picture")) {
                        try {
                            File createOutputFile = CameraMainActivity.this.settingsHelper.createOutputFile(MediaFileUtil.createImageFileName());
                            CameraMainActivity.this.showSavedPicture(createOutputFile.getAbsolutePath());
                        } catch (Exception e2) {
                        }
                    } else if (action.equals("show_camera_exposure")) {
                    } else {
                        if (action.equals("cancel_collage_mode")) {
                            if (CameraMainActivity.this.collageActive) {
                                CameraMainActivity.this.collageIndicator.setVisibility(View.GONE);
                                CameraMainActivity.clearCollageState(CameraMainActivity.this);
                                CameraMainActivity.this.cameraController2.setCollageMode(0);
                                CameraMainActivity.this.refreshCameraControls();
                            }
                        } else if (action.equals("click_indicator_btn")) {
                            if (IndicatorMode.switchEnabled) {
                                CameraMainActivity.this.fastSwitching = false;
                                CameraMainActivity.handleIndicatorClick(CameraMainActivity.this);
                            }
                        } else if (action.equals("show_goto_filter_first_item_layout")) {
                            if (CameraMainActivity.this.filterGuideLayout != null) {
                                CameraMainActivity.this.filterGuideLayout.setVisibility(View.VISIBLE);
                            }
                            CameraMainActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    if (CameraMainActivity.this.filterGuideLayout != null) {
                                        CameraMainActivity.this.filterGuideLayout.setVisibility(View.GONE);
                                    }
                                }
                            }, 2000);
                        } else if (action.equals("update_sticker_state")) {
                            if (CameraMainActivity.this.emojiStickerAdapter != null) {
                                CameraMainActivity.this.emojiStickerAdapter.dataObserver.notifyChanged();
                            }
                            if (CameraMainActivity.this.effectAdapter != null) {
                                CameraMainActivity.this.effectAdapter.dataObserver.notifyChanged();
                            }
                            if (CameraMainActivity.this.effectPanel != null) {
                                CameraMainActivity.this.effectPanel.dataObserver.notifyChanged();
                            }
                            if (CameraMainActivity.this.borderAdapter != null) {
                                CameraMainActivity.this.borderAdapter.dataObserver.notifyChanged();
                            }
                            if (CameraMainActivity.this.borderStickerAdapter != null) {
                                CameraMainActivity.this.borderStickerAdapter.dataObserver.notifyChanged();
                            }
                            if (CameraMainActivity.this.frameManager != null) {
                                CameraMainActivity.this.frameManager.dataObserver.notifyChanged();
                            }
                        } else if (action.equals("show_prime_view")) {
                            if (System.currentTimeMillis() - CameraMainActivity.this.lastPrimeDialogTime > 500) {
                                if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                                    ToastUtil.makeText(CameraMainActivity.this, CameraMainActivity.this.getResources().getString(R.string.prime_user_toast)).show();
                                } else {
                                    try {
                                        Intent intent2 = new Intent(CameraMainActivity.this, PrimeActivity.class);
                                        intent2.setFlags(268435456);
                                        if (CameraMainActivity.this.getPackageManager().resolveActivity(intent2, 0) != null) {
                                            CameraMainActivity.this.startActivity(intent2);
                                            CameraMainActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                        }
                                    } catch (Exception e3) {
                                    }
                                }
                                CameraMainActivity.this.lastPrimeDialogTime = System.currentTimeMillis();
                            }
                        } else if (action.equals("face_detector_failed")) {
                            if (CameraMainActivity.this.blurLayout != null) {
                                CameraMainActivity.this.blurLayout.performClick();
                            }
                            try {
                                ToastUtil.makeText(CameraMainActivity.this, "Identification failed, try to re-enter the app").show();
                            } catch (Exception e4) {
                            }
                        } else if (action.equals("update_hdr_state")) {
                            try {
                                if (!CameraMainActivity.this.cameraModeStates.get(1).equals("hdr_on")) {
                                    if (CameraMainActivity.this.supportsCameraFeature()) {
                                        if (IndicatorMode.getCurrentIndex() == 0 || IndicatorMode.getCurrentIndex() == 4 || IndicatorMode.getCurrentIndex() == 5) {
                                            CameraMainActivity.this.cameraModeStates.set(1, "hdr_useless");
                                        } else {
                                            CameraMainActivity.this.cameraModeStates.set(1, "hdr_off");
                                        }
                                    } else {
                                        CameraMainActivity.this.cameraModeStates.set(1, "hdr_useless");
                                    }
                                    CameraMainActivity.this.hdrAdapter.dataObserver.notifyChanged();
                                }
                            } catch (Exception e5) {
                            }
                        } else if (action.equals("ad_close")) {
                            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                                if (!PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_not_need_show_prime_dialog", false)) {
                                    if (++PromoManager.closeAdCount == 1 && !PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("first_show_prime_dialog_when_close_ad", false)) {
                                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("first_show_prime_dialog_when_close_ad", true).apply();
                                        if (System.currentTimeMillis() - CameraMainActivity.this.lastPrimeDialogTime <= 500) {
                                            return;
                                        }
                                        try {
                                            Intent intent3 = new Intent(CameraMainActivity.this, PrimeDialogActivity.class);
                                            intent3.setFlags(268435456);
                                            CameraMainActivity.this.startActivity(intent3);
                                            CameraMainActivity.this.overridePendingTransition(R.anim.activity_alpha_in, 0);
                                        } catch (Exception e6) {
                                        }
                                        CameraMainActivity.this.lastPrimeDialogTime = System.currentTimeMillis();
                                    } else if (PromoManager.closeAdCount == 10) {
                                        PromoManager.closeAdCount = 0;
                                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("other_show_prime_dialog_when_close_ad", true).apply();
                                        if (System.currentTimeMillis() - CameraMainActivity.this.lastPrimeDialogTime <= 500) {
                                            return;
                                        }
                                        try {
                                            Intent intent4 = new Intent(CameraMainActivity.this, PrimeDialogActivity.class);
                                            intent4.setFlags(268435456);
                                            CameraMainActivity.this.startActivity(intent4);
                                            CameraMainActivity.this.overridePendingTransition(R.anim.activity_alpha_in, 0);
                                        } catch (Exception e7) {
                                        }
                                        CameraMainActivity.this.lastPrimeDialogTime = System.currentTimeMillis();
                                    }
                                }
                            }
                        } else if (action.equals("enable_pause_record_video")) {
                            if (IndicatorMode.getCurrentIndex() == 4) {
                                CameraMainActivity.this.thumbnailView.setImageResource(R.drawable.ic_video_play);
                                CameraMainActivity.videoPauseEnabled = true;
                            }
                        } else if (action.equals("end_record_video")) {
                            if (IndicatorMode.getCurrentIndex() == 4) {
                                if (CameraMainActivity.this.recordAnimator != null) {
                                    CameraMainActivity.this.recordAnimator.cancel();
                                }
                                CameraMainActivity.videoPauseEnabled = false;
                                CameraMainActivity.videoPaused = false;
                            }
                        } else if (action.equals("show_prime_full_dialog_view")) {
                            try {
                                Intent intent5 = new Intent(CameraMainActivity.this, SplashPrimeActivity.class);
                                intent5.putExtra("enter_from", "enter_from_gallery");
                                intent5.setFlags(268435456);
                                if (CameraMainActivity.this.getPackageManager().resolveActivity(intent5, 0) != null) {
                                    CameraMainActivity.this.startActivity(intent5);
                                    CameraMainActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                                }
                            } catch (Exception e8) {
                            }
                        }
                    }
                }
            }
        }
    };

    boolean isPreviewEnabled = true;
    boolean isFocusEnabled = true;
    // Message 273 puts the camera to sleep once it has been idle long enough
    Handler progressHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 273) {
                if (System.currentTimeMillis() - CameraMainActivity.this.lastActivityTime > 85000L) {
                    if (CameraMainActivity.this.cameraController2 != null) {
                        CameraSession session = CameraMainActivity.this.cameraController2.cameraSession;
                        if (session != null) {
                            session.stopPreview();
                            session.release();
                        }
                    }
                    if (CameraMainActivity.this.sleepHintView != null) {
                        CameraMainActivity.this.sleepHintView.setVisibility(View.VISIBLE);
                    }
                    MobclickAgent.onEvent(CameraMainActivity.this, "enter_sleepmode");
                    return;
                }
                CameraMainActivity.this.progressHandler.removeMessages(273);
            }
        }
    };
    public PreviewController cameraController2;
    private ArrayList<View> pageViews = new ArrayList<>();
    public MediaStoreHelper settingsHelper;
    public boolean burstMode2 = false;
    boolean beautySmoothSelected = true;
    boolean beautyToneSelected;
    boolean beautyFaceSelected;
    boolean beautyEyeSelected;

    final class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {
        }

        HandlerMessageTask(byte b) {
            this();
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.hintHandler != null) {
                CameraMainActivity.this.hintHandler.sendEmptyMessage(274);
            }
        }
    }


    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        HideLabelTask(byte b) {
            this();
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.cancelLabelTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {
        }

        DismissLabelTask(byte b) {
            this();
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.cancelLabelTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }


    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            View view = this.views.get(i);
            viewGroup.addView(view);
            return view;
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

    final class ScheduledRefreshTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoTask != null) {
                        CameraMainActivity.this.triggerCapture();
                    }
                }
            });
        }
    }

}
