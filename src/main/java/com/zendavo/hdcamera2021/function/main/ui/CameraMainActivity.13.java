package com.zendavo.hdcamera2021.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.BillingManager;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener,
        View.OnClickListener,
        View.OnTouchListener,
        BillingManager.BillingCallback,
        FilterChain.FilterChainListener {
    public static float globalScale;
    public CircleImageView galleryPreview;
    CollageIndicatorView collageIndicator;
    CollageController collageSelector;
    public ImageButton collageButton;
    public ImageButton captureButton;
    ImageButton optionsButton;
    ImageButton flashButton;
    public ImageButton switchCameraButton;
    ScrollView settingsScrollView;
    public com.zendavo.hdcamera2021.function.main.glessential.PreviewController previewController;
    boolean isPreviewEnabled = true;
    boolean isFocusEnabled = true;
    String currentMode;
    boolean collageActive;
    private AnimatorSet animatorZoom;
    private AnimatorSet animatorHint;
    private AnimatorSet animatorTip;
    private AnimatorSet animatorIndicator;
    boolean hasBottomBarAnimated;
    boolean frameAnimation43Pending;
    boolean frameAnimation1x1Pending;
    boolean isFullAnimating;
    public FrameLayout cameraContainer;
    public GLRender glRender;
    public ImageButton videoSizeButton;
    boolean beautySmoothSelected = true;
    private ImageView beautyIconImage;
    private ImageView ivBeautyTone;
    private ImageView faceLiftIcon;
    private ImageView bigEyesIcon;
    private TextView beautyLabel;
    private TextView toneLabel;
    private TextView faceLiftLabel;
    private TextView bigEyesLabel;
    boolean beautyToneSelected = false;
    boolean beautyFaceSelected = false;
    boolean beautyEyeSelected = false;


    final class RefreshMessageTask extends TimerTask {
        private RefreshMessageTask() {

        }

        @Override
        public final void run() {
            if (refreshHandler != null) {
                refreshHandler.sendEmptyMessage(0x111);
            }
        }
    }

    final class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {

        }

        @Override
        public final void run() {
            if (statusHandler != null) {
                statusHandler.sendEmptyMessage(0x112);
            }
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
                    if (labelDismissTask != null) {
                        resetAutoHide(CameraMainActivity.this);
                        hintLabel.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    final class ScheduledRefreshTask extends TimerTask {

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (captureTask != null) {
                        triggerCapture();
                    }
                }
            });
        }
    }

    private void applyRatioLayout(String ratio) {
        if (IndicatorMode.disabled) {
            return;
        }
        final View topMask = findViewById(R.id.mask_square1);
        final View bottomMask = findViewById(R.id.mask_square2);
        final View indicatorLayout = findViewById(R.id.indicator_layout);
        final View beautyButton = findViewById(R.id.ib_beauty);
        final View galleryButton = findViewById(R.id.civ_gallery);
        final View topBar = findViewById(R.id.top_bar);
        final int topBarHeight = topBar.getHeight();
        final int screenWidth = ScreenUtils.getScreenWidth();
        final int screenHeight = ScreenUtils.getScreenHeight();

        final RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
        final RelativeLayout.LayoutParams topMaskParams = (RelativeLayout.LayoutParams) topMask.getLayoutParams();
        final RelativeLayout.LayoutParams bottomMaskParams = (RelativeLayout.LayoutParams) bottomMask.getLayoutParams();
        indicatorLayout.getLayoutParams();

        if (ratio.equals("1x1")) {
            ObjectAnimator.ofFloat(topBar, "translationY", topBar.getHeight(), 0).setDuration(0).start();
            topBar.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
            indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
            topMask.setVisibility(View.VISIBLE);
            bottomMask.setVisibility(View.VISIBLE);
            if (isPreviewEnabled || isFocusEnabled) {
                Animator maskShowAnim = ObjectAnimator.ofFloat(topMask, "translationY", -topMask.getHeight(), 0);
                Animator maskShowAnim2 = ObjectAnimator.ofFloat(bottomMask, "translationY", bottomMask.getHeight(), 0);
                animatorIndicator.setDuration(100);
                animatorIndicator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBarHeight) {
                            previewParams.topMargin = topBarHeight + (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        } else {
                            previewParams.topMargin = (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        }
                        topMaskParams.topMargin = topBar.getHeight();
                        topMaskParams.height = previewParams.topMargin - topMaskParams.topMargin;
                        bottomMaskParams.topMargin = previewParams.topMargin + screenWidth;
                        bottomMaskParams.height = ScreenUtils.getScreenHeight() - bottomMaskParams.topMargin;
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {
                        super.onAnimationCancel(animator);
                        if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBarHeight) {
                            previewParams.topMargin = topBarHeight + (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        } else {
                            previewParams.topMargin = (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        }
                        topMaskParams.topMargin = topBar.getHeight();
                        topMaskParams.height = previewParams.topMargin - topMaskParams.topMargin;
                        bottomMaskParams.topMargin = previewParams.topMargin + screenWidth;
                        bottomMaskParams.height = ScreenUtils.getScreenHeight() - bottomMaskParams.topMargin;
                    }
                });

                animatorIndicator.play(maskShowAnim).with(maskShowAnim2);
                animatorIndicator.start();

                isPreviewEnabled = false;
                isFocusEnabled = false;
            } else if (frameAnimation1x1Pending || isFullAnimating) {
                Animator frameShowAnim = ObjectAnimator.ofFloat(topMask, "translationY", -(topMask.getHeight() + topBarHeight), 0);
                Animator frameShowAnim2 = ObjectAnimator.ofFloat(bottomMask, "translationY", bottomMask.getHeight(), 0);
                animatorTip.setDuration(100);
                animatorTip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        super.onAnimationEnd(animator);
                        if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBarHeight) {
                            previewParams.topMargin = topBarHeight + (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        } else {
                            previewParams.topMargin = (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        }
                        topMaskParams.topMargin = topBar.getHeight();
                        topMaskParams.height = previewParams.topMargin - topMaskParams.topMargin;
                        bottomMaskParams.topMargin = previewParams.topMargin + screenWidth;
                        bottomMaskParams.height = ScreenUtils.getScreenHeight() - bottomMaskParams.topMargin;
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {
                        super.onAnimationCancel(animator);
                        if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBarHeight) {
                            previewParams.topMargin = topBarHeight + (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        } else {
                            previewParams.topMargin = (4 * screenWidth / 3 - screenWidth) / 2;
                            previewParams.height = screenWidth;
                        }
                        topMaskParams.topMargin = topBar.getHeight();
                        topMaskParams.height = previewParams.topMargin - topMaskParams.topMargin;
                        bottomMaskParams.topMargin = previewParams.topMargin + screenWidth;
                        bottomMaskParams.height = ScreenUtils.getScreenHeight() - bottomMaskParams.topMargin;
                    }
                });

                animatorTip.play(frameShowAnim).with(frameShowAnim2);
                animatorTip.start();

                frameAnimation1x1Pending = false;
                isFullAnimating = false;
            }

            frameAnimation43Pending = true;
            return;
        } else if (ratio.equals("4x3")) {
            ObjectAnimator.ofFloat(topBar, "translationY", topBar.getHeight(), 0).setDuration(0).start();
            if (frameAnimation1x1Pending || isFullAnimating) {
                topMask.setVisibility(View.GONE);
                bottomMask.setVisibility(View.GONE);
                if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBar.getHeight()) {
                    previewParams.topMargin = topBar.getHeight();
                    previewParams.height = 4 * screenWidth / 3;
                    indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                } else {
                    previewParams.topMargin = 0;
                    previewParams.height = 4 * screenWidth / 3;
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                    indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                }

                frameAnimation1x1Pending = false;
                isFullAnimating = false;

                isPreviewEnabled = true;
                return;
            } else if (frameAnimation43Pending || hasBottomBarAnimated) {
                if ((beautyButton.getHeight() + galleryButton.getHeight() / 2) * 2 < screenHeight - 4 * screenWidth / 3 - topBar.getHeight()) {
                    previewParams.topMargin = topBar.getHeight();
                    previewParams.height = 4 * screenWidth / 3;
                    indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                } else {
                    previewParams.topMargin = 0;
                    previewParams.height = 4 * screenWidth / 3;
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                    indicatorLayout.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                }

                Animator maskHideAnim = ObjectAnimator.ofFloat(topMask, "translationY", 0, -topMask.getHeight());
                Animator maskHideAnim2 = ObjectAnimator.ofFloat(bottomMask, "translationY", 0, bottomMask.getHeight());

                animatorHint.setDuration(0);
                animatorHint.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        topMask.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {
                        super.onAnimationCancel(animator);
                        topMask.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);
                    }
                });

                animatorHint.play(maskHideAnim).with(maskHideAnim2);
                animatorHint.start();

                frameAnimation43Pending = false;
                hasBottomBarAnimated = false;
            }

            isPreviewEnabled = true;
            return;
        } else {
            previewParams.topMargin = 0;

            if (ScreenUtils.hasNavigationBar(CameraApplication.getInstance())) {
                if (ScreenUtils.adaptEnabled) {
                    previewParams.height = screenHeight;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        com.blankj.utilcode.util.c.a(this, this.getResources().getColor(R.color.primary_background));
                    }
                } else {
                    previewParams.height = screenHeight + com.blankj.utilcode.util.c.b();
                }
            } else {
                previewParams.height = screenHeight;
            }

            if (!isPreviewEnabled && !isFocusEnabled) {
                if (!frameAnimation43Pending && !hasBottomBarAnimated) {
                    if (frameAnimation1x1Pending || isFullAnimating) {
                        topMask.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);
                        topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(542724685);
                        frameAnimation1x1Pending = true;
                        isFullAnimating = false;
                    }
                } else {
                    Animator maskHideAnim = ObjectAnimator.ofFloat(topMask, "translationY", 0, -topMask.getHeight());
                    Animator maskHideAnim2 = ObjectAnimator.ofFloat(bottomMask, "translationY", 0, bottomMask.getHeight());
                    animatorZoom.setDuration(100);
                    animatorZoom.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            super.onAnimationEnd(animation);
                            topMask.setVisibility(View.GONE);
                            bottomMask.setVisibility(View.GONE);
                            topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                            indicatorLayout.setBackgroundColor(542724685);
                        }

                        @Override
                        public void onAnimationCancel(final Animator animator) {
                            super.onAnimationCancel(animator);
                            topMask.setVisibility(View.GONE);
                            bottomMask.setVisibility(View.GONE);
                            topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                            indicatorLayout.setBackgroundColor(542724685);
                        }

                    });

                    animatorZoom.play(maskHideAnim).with(maskHideAnim2);
                    animatorZoom.start();
                    frameAnimation43Pending = false;
                    hasBottomBarAnimated = false;
                }
            } else {
                topMask.setVisibility(View.GONE);
                bottomMask.setVisibility(View.GONE);
                topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(542724685);
                isPreviewEnabled = false;
                isFocusEnabled = false;
            }

            frameAnimation1x1Pending = true;
            return;
        }
    }


    public final void setCollageLayout(String layout) {
        try {
            if (CameraApplication.sceneEffectEnabled) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
            }
            if (this.isHdrOn()) {
                hideSettings();
            }
            this.collageActive = true;
            switch (layout) {
                case "1x2":
                    if (this.collageActive) {
                        this.previewController.setCollageMode(1);
                    }
                    this.collageSelector.setMode(1);
                    break;
                case "2x1":
                    if (this.collageActive) {
                        this.previewController.setCollageMode(2);
                    }
                    this.collageSelector.setMode(2);
                    break;
                case "2x2":
                    if (this.collageActive) {
                        this.previewController.setCollageMode(3);
                    }
                    this.collageSelector.setMode(3);
                    break;
                case "1x3":
                    if (this.collageActive) {
                        this.previewController.setCollageMode(4);
                    }
                    this.collageSelector.setMode(4);
                    break;
                case "3x1":
                    if (this.collageActive) {
                        this.previewController.setCollageMode(5);
                    }
                    this.collageSelector.setMode(5);
                    break;
                case "3x3":
                    if (this.collageActive) {
                        this.previewController.setCollageMode(6);
                    }
                    this.collageSelector.setMode(6);
                    break;
            }
            this.collageIndicator.setVisibility(View.VISIBLE);
            if (this.flashButton != null) {
                this.flashButton.setImageResource(R.drawable.ic_flash_useless);
                this.flashButton.setClickable(false);
                this.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CameraMainActivity.this.flashButton != null) {
                            CameraMainActivity.this.flashButton.setClickable(true);
                            CameraMainActivity.this.flashButton.setImageResource(2131165247);
                            CameraMainActivity.this.flashButton.performClick();
                        }
                    }
                }, 512L + 0xBCL);
            }
        }
        catch (Exception ex) {
        }
    }

    public final void refreshCameraControls() {
        if (IndicatorMode.getMode() == 4) {
            if (this.switchCameraButton != null) {
                this.switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
            }
        } else {
            if (this.switchCameraButton != null) {
                this.switchCameraButton.setEnabled(true);
            }
            if (this.galleryPreview != null) {
                this.galleryPreview.setEnabled(true);
            }
        }
        if (this.collageButton != null) {
            this.collageButton.setVisibility(View.VISIBLE);
        }
        if (this.captureButton != null) {
            this.captureButton.setVisibility(View.VISIBLE);
        }
        if (this.videoSizeButton != null) {
            this.videoSizeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.skin_level_none: {
                setBeautyLevel2(0);
                reportBeautyClick(0);
                break;
            }
            case R.id.skin_level_1: {
                setBeautyLevel2(1);
                reportBeautyClick(1);
                break;
            }
            case R.id.skin_level_2: {
                setBeautyLevel2(2);
                reportBeautyClick(2);
                break;
            }
            case R.id.skin_level_3: {
                setBeautyLevel2(3);
                reportBeautyClick(3);
                break;
            }
            case R.id.skin_level_4: {
                setBeautyLevel2(4);
                reportBeautyClick(4);
                break;
            }
            case R.id.skin_level_5: {
                setBeautyLevel2(5);
                reportBeautyClick(5);
                break;
            }
            case R.id.tone_level_none: {
                setBeautyLevel2(0);
                reportBeautyClick(0);
                break;
            }

            case R.id.tone_level_1: {
                setBeautyLevel2(1);
                reportBeautyClick(1);
                break;
            }

            case R.id.tone_level_2: {
                setBeautyLevel2(2);
                reportBeautyClick(2);
                break;
            }

            case R.id.tone_level_3: {
                setBeautyLevel2(3);
                reportBeautyClick(3);
                break;
            }

            case R.id.tone_level_4: {
                setBeautyLevel2(4);
                reportBeautyClick(4);
                break;
            }

            case R.id.tone_level_5: {
                setBeautyLevel2(5);
                reportBeautyClick(5);
                break;
            }

            case R.id.facelift_level_none: {
                setBeautyLevel2(0);
                reportBeautyClick(0);
                break;
            }

            case R.id.facelift_level_1: {
                setBeautyLevel2(1);
                reportBeautyClick(1);
                break;
            }

            case R.id.facelift_level_2: {
                setBeautyLevel2(2);
                reportBeautyClick(2);
                break;
            }

            case R.id.facelift_level_3: {
                setBeautyLevel2(3);
                reportBeautyClick(3);
                break;
            }

            case R.id.facelift_level_4: {
                setBeautyLevel2(4);
                reportBeautyClick(4);
                break;
            }

            case R.id.facelift_level_5: {
                setBeautyLevel2(5);
                reportBeautyClick(5);
                break;
            }

            case R.id.bigeyes_level_none: {
                setBeautyLevel2(0);
                reportBeautyClick(0);
                break;
            }

            case R.id.bigeyes_level_1: {
                setBeautyLevel2(1);
                reportBeautyClick(1);
                break;
            }

            case R.id.bigeyes_level_2: {
                setBeautyLevel2(2);
                reportBeautyClick(2);
                break;
            }

            case R.id.bigeyes_level_3: {
                setBeautyLevel2(3);
                reportBeautyClick(3);
                break;
            }

            case R.id.bigeyes_level_4: {
                setBeautyLevel2(4);
                reportBeautyClick(4);
                break;
            }

            case R.id.bigeyes_level_5: {
                setBeautyLevel2(5);
                reportBeautyClick(5);
                break;
            }
        }
    }

    final void refreshBeautyTabs() {
        this.beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth);
        this.ivBeautyTone.setImageResource(R.drawable.ic_beauty_tone);
        this.faceLiftIcon.setImageResource(R.drawable.ic_beauty_facelift);
        this.bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);
        this.beautyLabel.setTextColor(-1);
        this.toneLabel.setTextColor(-1);
        this.faceLiftLabel.setTextColor(-1);
        this.bigEyesLabel.setTextColor(-1);
        int defaultSmoothLevel = 0;
        if (this.beautySmoothSelected) {
            this.beautyIconImage.setImageResource(R.drawable.ic_beauty_smooth_sel);
            this.beautyLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            if (this.glRender != null) {
                if (this.glRender.frontCamera) {
                    defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3);
                } else {
                    defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
                }
            }
        } else if (this.beautyToneSelected) {
            this.ivBeautyTone.setImageResource(R.drawable.ic_beauty_tone_sel);
            this.toneLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        } else if (this.beautyFaceSelected) {
            this.faceLiftIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            this.faceLiftLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        } else if (this.beautyEyeSelected) {
            this.bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            this.bigEyesLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            defaultSmoothLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        }
        this.setBeautyLevel2(defaultSmoothLevel);
    }
}
