package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.zendavo.hdcamera2021.function.main.billing.callback.BillingCallback;
import com.zendavo.hdcamera2021.function.main.effect.EffectAdapter2;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorSettings;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener , View.OnClickListener, View.OnTouchListener, BillingCallback, FilterChain.FilterChainListener {



    final class HideCaptionTimerTask extends TimerTask {
        private HideCaptionTimerTask() {
        }

        HideCaptionTimerTask(byte unused) {
            this();
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        updateHintState(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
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
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            View view = this.views.get(position);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            viewGroup.removeView(this.views.get(position));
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





    public static float previewScale;
    public static float previewOffsetX;
    public static float previewOffsetY;




    public long lastUpdateTime;




    final class DismissLabelTask extends TimerTask {
        private DismissLabelTask() {
        }

        DismissLabelTask(byte unused) {
            this();
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        updateHintState(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        HideLabelTask(byte unused) {
            this();
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        updateHintState(CameraMainActivity.this);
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




    // Only one of these six flags is set at a time.
    boolean isFullAnimating;
    boolean isFlashOn2;
    boolean isGridShown;
    boolean isSoundEnabled;
    boolean isHdrEnabled;
    boolean isBurstMode;

    AnimatorSet squareToFullAnimator;
    AnimatorSet squareToFourThreeAnimator;
    AnimatorSet fullToSquareAnimator;
    AnimatorSet fourThreeToSquareAnimator;


    public MainUiLayout cameraOrientationHelper;
    public FrameLayout cameraContainer;
    public GLRender glRender;


    public boolean controlsHidden = false;

    // Current preview ratio: each ratio has a pair of flags.
    boolean squareModePending;
    boolean fullModePending;
    boolean squareMode;
    boolean fullMode;

    ImageButton effectButton;

    EffectAdapter2 emojiStickerAdapter;


    FrameLayout bottomPanel;
    LinearLayout bottomLayout;
    RecyclerView filterList;
    RecyclerView effectList;


    RecyclerView effectRecycler;

    boolean fourThreeModePending = true;
    boolean fourThreeMode = true;
    boolean clickProcessed;
    boolean clickHandled;



    static void onProClicked(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_pro");
        if (activity.isSettingsShown()) {
            activity.hideSettings();
        }
        if (activity.controlsHidden) {
            activity.showControls();
        }
        if (activity.effectButton.isSelected()) {
            activity.closeEffects();
        }
        if (isPanelExpanded()) {
            activity.collapsePanel();
        }
        activity.clickProcessed = false;
        activity.clickHandled = false;
        activity.getWindow().getDecorView().postDelayed(new ProClickDelayedAction(activity), 100L);
    }

    static void applyCurrentVideoSize(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.applyVideoSize(resolveVideoSize(activity.glRender.isFrontCamera
                ? CameraApplication.getTotalMemory() <= 1024L
                ? defaultSharedPreferences.getString("front_camera_video_size", "video_size_vga")
                : defaultSharedPreferences.getString("front_camera_video_size", "video_size_hd")
                : CameraApplication.getTotalMemory() <= 1024L
                ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_vga")
                : CameraApplication.getTotalMemory() > 1024L && CameraApplication.getTotalMemory() <= 2048L
                ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_hd")
                : defaultSharedPreferences.getString("rear_camera_video_size", "video_size_fhd")));
    }

    // Switches the preview between the 1x1, 4x3 and full-screen ratios.
    static void applyAspectRatio(CameraMainActivity activity, String ratio) {
        if (IndicatorSettings.ratioAdjustEnabled) {
            View topMask = activity.findViewById(com.zendavo.hdcamera2021.R.id.mask_square1);
            View bottomMask = activity.findViewById(com.zendavo.hdcamera2021.R.id.mask_square2);
            View indicatorLayout = activity.findViewById(com.zendavo.hdcamera2021.R.id.indicator_layout);
            View beautyButton = activity.findViewById(com.zendavo.hdcamera2021.R.id.ib_beauty);
            View galleryView = activity.findViewById(com.zendavo.hdcamera2021.R.id.civ_gallery);
            View topBar = activity.findViewById(com.zendavo.hdcamera2021.R.id.top_bar);
            int topBarHeight = topBar.getHeight();
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) activity.cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams topMaskParams = (RelativeLayout.LayoutParams) topMask.getLayoutParams();
            RelativeLayout.LayoutParams bottomMaskParams = (RelativeLayout.LayoutParams) bottomMask.getLayoutParams();
            indicatorLayout.getLayoutParams();
            if (ratio.equals("1x1")) {
                ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "translationY",
                        new float[]{topBar.getHeight(), 0.0F});
                topBarAnimator.setDuration(0L);
                topBarAnimator.start();
                topBar.setBackgroundColor(activity.getResources()
                        .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                indicatorLayout.setBackgroundColor(activity.getResources()
                        .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                topMask.setVisibility(View.VISIBLE);
                bottomMask.setVisibility(View.VISIBLE);
                if (!activity.fourThreeMode && !activity.fourThreeModePending) {
                    if (activity.fullMode || activity.fullModePending) {
                        ObjectAnimator topMaskAnimator = ObjectAnimator.ofFloat(topMask, "translationY",
                                new float[]{-(topMask.getHeight() + topBarHeight), 0.0F});
                        ObjectAnimator bottomMaskAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY",
                                new float[]{bottomMask.getHeight(), 0.0F});
                        activity.fullToSquareAnimator.setDuration(50L);
                        activity.fullToSquareAnimator.addListener(new FullToSquareListener(activity, beautyButton,
                                galleryView, screenHeight, screenWidth, topBarHeight, previewParams, topMaskParams,
                                topBar, bottomMaskParams));
                        activity.fullToSquareAnimator.play(topMaskAnimator).with(bottomMaskAnimator);
                        activity.fullToSquareAnimator.start();
                        activity.fullMode = false;
                        activity.fullModePending = false;
                    }
                } else {
                    ObjectAnimator topMaskAnimator = ObjectAnimator.ofFloat(topMask, "translationY",
                            new float[]{-topMask.getHeight(), 0.0F});
                    ObjectAnimator bottomMaskAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY",
                            new float[]{bottomMask.getHeight(), 0.0F});
                    activity.fourThreeToSquareAnimator.setDuration(50L);
                    activity.fourThreeToSquareAnimator.addListener(new FourThreeToSquareListener(activity,
                            beautyButton, galleryView, screenHeight, screenWidth, topBarHeight, previewParams,
                            topMaskParams, topBar, bottomMaskParams));
                    activity.fourThreeToSquareAnimator.play(topMaskAnimator).with(bottomMaskAnimator);
                    activity.fourThreeToSquareAnimator.start();
                    activity.fourThreeMode = false;
                    activity.fourThreeModePending = false;
                }
                activity.squareMode = true;
                return;
            }
            if (ratio.equals("4x3")) {
                ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "translationY",
                        new float[]{topBar.getHeight(), 0.0F});
                topBarAnimator.setDuration(0L);
                topBarAnimator.start();
                if (!activity.fullMode && !activity.fullModePending) {
                    if (activity.squareMode || activity.squareModePending) {
                        int controlsHeight = (beautyButton.getHeight() + galleryView.getHeight() / 2) * 2;
                        int previewHeight = screenWidth * 4 / 3;
                        if (controlsHeight < screenHeight - previewHeight - topBarHeight) {
                            previewParams.topMargin = topBarHeight;
                            previewParams.height = previewHeight;
                            indicatorLayout.setBackgroundColor(activity.getResources()
                                    .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                            topBar.setBackgroundColor(activity.getResources()
                                    .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                        } else {
                            previewParams.topMargin = 0;
                            previewParams.height = previewHeight;
                            topBar.setBackgroundColor(activity.getResources()
                                    .getColor(com.zendavo.hdcamera2021.R.color.translucent_bar_background));
                            indicatorLayout.setBackgroundColor(activity.getResources()
                                    .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                        }
                        ObjectAnimator topMaskAnimator = ObjectAnimator.ofFloat(topMask, "translationY",
                                new float[]{0.0F, -topMask.getHeight()});
                        ObjectAnimator bottomMaskAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY",
                                new float[]{0.0F, bottomMask.getHeight()});
                        activity.squareToFourThreeAnimator.setDuration(0L);
                        activity.squareToFourThreeAnimator.addListener(new SquareToFourThreeListener(activity,
                                topMask, bottomMask));
                        activity.squareToFourThreeAnimator.play(topMaskAnimator).with(bottomMaskAnimator);
                        activity.squareToFourThreeAnimator.start();
                        activity.squareMode = false;
                        activity.squareModePending = false;
                    }
                } else {
                    topMask.setVisibility(View.GONE);
                    bottomMask.setVisibility(View.GONE);
                    int controlsHeight = (beautyButton.getHeight() + galleryView.getHeight() / 2) * 2;
                    int previewHeight = screenWidth * 4 / 3;
                    if (controlsHeight < screenHeight - previewHeight - topBarHeight) {
                        previewParams.topMargin = topBarHeight;
                        previewParams.height = previewHeight;
                        indicatorLayout.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                        topBar.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                    } else {
                        previewParams.topMargin = 0;
                        previewParams.height = previewHeight;
                        topBar.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                    }
                    activity.fullMode = false;
                    activity.fullModePending = false;
                }
                activity.fourThreeMode = true;
                return;
            }
            previewParams.topMargin = 0;
            if (ScreenUtils.hasNavigationBar(CameraApplication.getInstance())) {
                if (ScreenUtils.navigationBarHidden) {
                    previewParams.height = screenHeight;
                    if (Build.VERSION.SDK_INT >= 21) {
                        com.blankj.utilcode.util.c.a(activity,
                                activity.getResources().getColor(com.zendavo.hdcamera2021.R.color.primary_background));
                    }
                } else {
                    previewParams.height = screenHeight + com.blankj.utilcode.util.c.b();
                }
            } else {
                previewParams.height = screenHeight;
            }
            if (!activity.fourThreeMode && !activity.fourThreeModePending) {
                if (!activity.squareMode && !activity.squareModePending) {
                    if (activity.fullMode || activity.fullModePending) {
                        topMask.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);
                        topBar.setBackgroundColor(activity.getResources()
                                .getColor(com.zendavo.hdcamera2021.R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(542724685);
                        activity.fullMode = true;
                        activity.fullModePending = false;
                    }
                } else {
                    ObjectAnimator topMaskAnimator = ObjectAnimator.ofFloat(topMask, "translationY",
                            new float[]{0.0F, -topMask.getHeight()});
                    ObjectAnimator bottomMaskAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY",
                            new float[]{0.0F, bottomMask.getHeight()});
                    activity.squareToFullAnimator.setDuration(50L);
                    activity.squareToFullAnimator.addListener(new SquareToFullListener(activity, topMask, bottomMask,
                            topBar, indicatorLayout));
                    activity.squareToFullAnimator.play(topMaskAnimator).with(bottomMaskAnimator);
                    activity.squareToFullAnimator.start();
                    activity.squareMode = false;
                    activity.squareModePending = false;
                }
            } else {
                topMask.setVisibility(View.GONE);
                bottomMask.setVisibility(View.GONE);
                topBar.setBackgroundColor(activity.getResources()
                        .getColor(com.zendavo.hdcamera2021.R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
                activity.fourThreeMode = false;
                activity.fourThreeModePending = false;
            }
            activity.fullMode = true;
        }
    }

    static void selectFullAnimating(CameraMainActivity activity) {
        activity.isFullAnimating = true;
        activity.isFlashOn2 = false;
        activity.isGridShown = false;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = false;
        activity.isBurstMode = false;
    }

    static void selectFlashOn2(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = true;
        activity.isGridShown = false;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = false;
        activity.isBurstMode = false;
    }

    static void selectGridShown(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = false;
        activity.isGridShown = true;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = false;
        activity.isBurstMode = false;
    }

    static void selectSoundEnabled(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = false;
        activity.isGridShown = false;
        activity.isSoundEnabled = true;
        activity.isHdrEnabled = false;
        activity.isBurstMode = false;
    }

    static String getCurrentVideoSize(CameraMainActivity activity) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return resolveVideoSize(activity.glRender.isFrontCamera
                ? CameraApplication.getTotalMemory() <= 1024L
                ? defaultSharedPreferences.getString("front_camera_video_size", "video_size_vga")
                : defaultSharedPreferences.getString("front_camera_video_size", "video_size_hd")
                : CameraApplication.getTotalMemory() <= 1024L
                ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_vga")
                : CameraApplication.getTotalMemory() > 1024L && CameraApplication.getTotalMemory() <= 2048L
                ? defaultSharedPreferences.getString("rear_camera_video_size", "video_size_hd")
                : defaultSharedPreferences.getString("rear_camera_video_size", "video_size_fhd"));
    }

    static void selectHdrEnabled(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = false;
        activity.isGridShown = false;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = true;
        activity.isBurstMode = false;
    }

    static void selectBurstMode(CameraMainActivity activity) {
        activity.isFullAnimating = false;
        activity.isFlashOn2 = false;
        activity.isGridShown = false;
        activity.isSoundEnabled = false;
        activity.isHdrEnabled = false;
        activity.isBurstMode = true;
    }

    static void showStickerPanel(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_sticker");
        activity.effectList.setVisibility(View.VISIBLE);
        activity.effectRecycler.setVisibility(View.VISIBLE);
        activity.effectRecycler.setAdapter(activity.emojiStickerAdapter);
        activity.filterList.setVisibility(View.INVISIBLE);
        activity.findViewById(com.zendavo.hdcamera2021.R.id.effect_top_divider).setVisibility(View.VISIBLE);
        activity.findViewById(com.zendavo.hdcamera2021.R.id.effect_bottom_divider).setVisibility(View.VISIBLE);
        activity.cameraOrientationHelper.collapse();
        activity.hideControls();
    }



}
