/*
 * Lays out the camera screen's views from the chosen frame ratio and the screen size, and turns
 * icons and stickers to follow the device's orientation. layoutPreview first picks a ratio name
 * from the stored video size or the indicator mode. It then sets the top margins and heights of
 * the preview, its overlays and the control rows, using 4*width/3 as the base line and shifting it
 * by aspectRatio bands. Finally it passes the preview height to a filter controller.
 * refreshLayout, relayout, collapse and refreshFloatingButton all end in layoutPreview.
 * rotateViews feeds orientation into updateRotation, which turns each listed view with rotateView
 * and turns the stickers by the change since the previous call.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.c;
import com.blankj.utilcode.util.d;
import com.brinelin.imageeditlibrary.editimage.util.DensityUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.glessential.GlEssential;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.sticker.StickerItem;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.util.RandomFilterController;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.zendavo.hdcamera2021.function.main.util.TiltShiftController;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds no views of its own. Every method looks views up in the activity by id, so the activity's
 * content view must already be set before any of them runs.
 */
public final class MainUiLayout {
    /**
     * Supplies every view lookup here, plus the isCameraBusy, glRender, glEssential,
     * controlsHidden and rotatableGroup state that the layout and rotation passes read.
     */
    public final CameraMainActivity activity;
    /**
     * Default shared preferences, read for the floating-button flag and the per-camera video size
     * keys.
     */
    SharedPreferences preferences;
    /**
     * Gate for the 4x3 case of the first margin branch: the preview margin, height and bar colors
     * are applied there only while this is true. An "fs" pass in that branch sets it back to true.
     * The constructor starts it as true.
     */
    private boolean firstLayout;
    /**
     * Total icon rotation from the previous updateRotation call, always 0..359 and starting at 0.
     * Stickers are turned by the difference from this value, not to an absolute angle.
     */
    private int lastRotation = 0;
    /**
     * Added to the display rotation in updateRotation. rotateViews copies orientation into it
     * before each rotation pass.
     */
    public int rotationOffset;
    /** The device's orientation in steps of 90 degrees, set by the camera screen's orientation listener. */
    public int orientation;
    /** The same orientation as the level indicator subtracts it. */
    public int orientationOffset;

    /**
     * Package-private, so only code in this package creates it. firstLayout starts true so that
     * the first 4x3 pass sets the preview size.
     */
    MainUiLayout(CameraMainActivity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        firstLayout = true;
    }

    /**
     * Runs a full layout pass first, then sets the floating shutter's visibility.
     * preference_floating_camera_button defaults to false, so the button stays GONE until that key
     * is stored as true.
     */
    public final void refreshLayout() {
        layoutPreview();
        boolean visible = preferences.getBoolean("preference_floating_camera_button", false);
        View floatingCameraButton = activity.findViewById(R.id.floating_camera_button);
        if (visible) {
            floatingCameraButton.setVisibility(View.VISIBLE);
        } else {
            floatingCameraButton.setVisibility(View.GONE);
        }
    }

    /**
     * Works in three steps: choose a ratio name, set margins and heights from screen width and
     * height, then hand the preview height to a GL controller. Nothing happens when activity is
     * null. Any Exception or OutOfMemoryError thrown on the way ends the pass early, and params
     * already applied stay as they are.
     */
    public final void layoutPreview() {
        String ratio = "4x3";
        try {
            // 根据录像尺寸或比例指示器确定画面比例
            final CameraMainActivity activity = this.activity;
            if (activity != null) {
                // While isCameraBusy is set, the ratio follows the stored video size for the
                // active camera and the indicator mode is ignored. The RAM total only chooses the
                // default used when no size is stored. For the front camera, 1024 MB or less gives
                // video_size_vga and more gives video_size_hd.
                if (activity.isCameraBusy) {
                    String videoQualityPref;
                    if (activity.glRender.frontCamera) {
                        if (CameraApplication.getTotalRamMb() <= 1024L) {
                            videoQualityPref = preferences.getString("front_camera_video_size", "video_size_vga");

                        } else {
                            videoQualityPref = preferences.getString("front_camera_video_size", "video_size_hd");
                        }
                    } else if (CameraApplication.getTotalRamMb() <= 1024L) {
                        videoQualityPref = preferences.getString("rear_camera_video_size", "video_size_vga");

                    } else if (CameraApplication.getTotalRamMb() > 1024L && CameraApplication.getTotalRamMb() <= 2048L) {
                        videoQualityPref = preferences.getString("rear_camera_video_size", "video_size_hd");

                    } else {
                        videoQualityPref = preferences.getString("rear_camera_video_size", "video_size_fhd");
                    }
                    // getVideoAspectRatioName can return names other than "1x1", "4x3" and "fs".
                    // Those fall into the default cases below, which size the preview to the
                    // screen height.
                    ratio = CameraMainActivity.getVideoAspectRatioName(videoQualityPref);
                } else if (IndicatorMode.getCurrentIndex() == 3) {
                    if (CameraMainActivity.fullScreenRatio) {
                        ratio = "fs";
                    } else {
                        ratio = "4x3";
                    }
                } else if (IndicatorMode.getCurrentIndex() == 2) {
                    ratio = "1x1";
                } else if (IndicatorMode.getCurrentIndex() == 1) {
                    ratio = "4x3";
                } else if (IndicatorMode.getCurrentIndex() == 0) {
                    ratio = "4x3";
                }
                // Each id must resolve in the current layout. A null here turns into a
                // NullPointerException on the getLayoutParams calls below, which the outer catch
                // swallows, so the whole pass is skipped.
                final View preview = this.activity.findViewById(R.id.preview);
                final View take_photo_button = this.activity.findViewById(R.id.civ_gallery);
                final View switch_camera_button = this.activity.findViewById(R.id.switch_camera);
                final View top_bar = this.activity.findViewById(R.id.top_bar);
                // getHeight() returns 0 until the bar has been measured, so an early pass places
                // everything as if the top bar had no height.
                int top_bar_height = top_bar.getHeight();
                final View bottom_bar = this.activity.findViewById(R.id.bottom_bar);
                final View zoom_lens_layout = this.activity.findViewById(R.id.zoom_lens_layout);
                View indicator_layout = this.activity.findViewById(R.id.indicator_layout);
                View ib_beau = this.activity.findViewById(R.id.ib_beauty);
                final View stickerView = this.activity.findViewById(R.id.sticker_view);
                final View blur = this.activity.findViewById(R.id.blur_view);
                final View mask_square1 = this.activity.findViewById(R.id.mask_square1);
                final View mask_square2 = this.activity.findViewById(R.id.mask_square2);
                final View rl_collage_indicator = this.activity.findViewById(R.id.rl_collage_indicator);
                final View tpb = this.activity.findViewById(R.id.tpb);
                // This local named ll_video_time holds the view with id video_progress.
                // updateVideoTimePosition works on a different view, the one with id
                // ll_video_time.
                final View ll_video_time = this.activity.findViewById(R.id.video_progress);
                final View long_press_tip = this.activity.findViewById(R.id.long_press_tip);
                final View take_photo_count = this.activity.findViewById(R.id.take_photo_count);

                Resources resources = this.activity.getResources();

                // These params objects are edited in place and take effect only when passed back
                // through setLayoutParams further down. The casts need each parent to be a
                // RelativeLayout; a ClassCastException would also end in the outer catch.
                RelativeLayout.LayoutParams p_rl = (RelativeLayout.LayoutParams) preview.getLayoutParams();
                RelativeLayout.LayoutParams indicator_layout_rl = (RelativeLayout.LayoutParams) indicator_layout.getLayoutParams();
                RelativeLayout.LayoutParams bottom_bar_rl = (RelativeLayout.LayoutParams) bottom_bar.getLayoutParams();
                RelativeLayout.LayoutParams zoom_lens_layout_rl = (RelativeLayout.LayoutParams) zoom_lens_layout.getLayoutParams();
                RelativeLayout.LayoutParams stickerView_rl = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
                RelativeLayout.LayoutParams tpb_rl = (RelativeLayout.LayoutParams) tpb.getLayoutParams();
                RelativeLayout.LayoutParams ll_video_time_rl = (RelativeLayout.LayoutParams) ll_video_time.getLayoutParams();
                RelativeLayout.LayoutParams take_photo_button_rl = (RelativeLayout.LayoutParams) take_photo_button.getLayoutParams();
                RelativeLayout.LayoutParams switch_camera_button_rl = (RelativeLayout.LayoutParams) switch_camera_button.getLayoutParams();
                RelativeLayout.LayoutParams blur_rl = (RelativeLayout.LayoutParams) blur.getLayoutParams();
                RelativeLayout.LayoutParams mask_square1_rl = (RelativeLayout.LayoutParams) mask_square1.getLayoutParams();
                RelativeLayout.LayoutParams mask_square2_rl = (RelativeLayout.LayoutParams) mask_square2.getLayoutParams();
                RelativeLayout.LayoutParams rl_collage_indicator_rl = (RelativeLayout.LayoutParams) rl_collage_indicator.getLayoutParams();
                RelativeLayout.LayoutParams long_press_rl = (RelativeLayout.LayoutParams) long_press_tip.getLayoutParams();
                RelativeLayout.LayoutParams take_photo_count_rl = (RelativeLayout.LayoutParams) take_photo_count.getLayoutParams();


                int screen_width = ScreenUtils.getScreenWidth();                    //preview宽度 screen width
                int screen_height = ScreenUtils.getScreenHeight();
                // Space the shutter row needs: half the gallery button's height plus the beauty
                // button's height. It is doubled in the test below.
                int do_not_need_height = take_photo_button.getHeight() / 2 + ib_beau.getHeight();
                // Example: width 1080, height 2340, top bar 120, gallery button 200, beauty button
                // 100. The need is 2*(100+100)=400 against 2340-1440-120=780, so this branch is
                // taken and the indicator row goes to 120+1440=1560 px.
                if (2 * do_not_need_height < screen_height - 4 * screen_width / 3 - top_bar_height) {
                    // Here the 4:3 frame starts below the top bar, so the indicator row sits under
                    // both. The bottom bar and zoom row get 4*width/3 without the bar height,
                    // which leaves them the top bar's height above the indicator row.
                    indicator_layout_rl.topMargin = top_bar_height + 4 * screen_width / 3;
                    bottom_bar_rl.topMargin = 4 * screen_width / 3;
                    zoom_lens_layout_rl.topMargin = 4 * screen_width / 3;
                    {
                        // Screens with aspectRatio below 1.52 lift both rows a further d.a(30).
                        // Exactly 1.52 is not lifted here.
                        if (CameraMainActivity.aspectRatio < 1.52)
                        {
                            bottom_bar_rl.topMargin = 4 * screen_width / 3 - d.a(30);
                            zoom_lens_layout_rl.topMargin = 4 * screen_width / 3 - d.a(30);
                        }
                    }
                    // This switch only changes the preview's own params and the bar colors. The
                    // row margins set above apply whatever the ratio is.
                    switch (ratio) {
                        // 1x1 leaves the preview params as they already are. On a notched screen
                        // at API 21 or later it calls c.a with primary_background.
                        case "1x1":
                            {
                                if (ScreenUtils.hasNotch(activity)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        c.a(this.activity, resources.getColor(R.color.primary_background));
                                    }
                                }
                            }
                            break;
                        case "4x3":
                            // The preview margin, height and opaque bar colors are applied only on
                            // the first 4x3 pass after construction or after an "fs" pass. Later
                            // 4x3 passes in this branch reuse whatever p_rl already holds.
                            // Example: width 1080 gives a 1440 px tall preview that starts at the
                            // top bar's height.
                            if (this.firstLayout) {
                                p_rl.topMargin = top_bar_height;
                                p_rl.height = 4 * screen_width / 3;
                                top_bar.setBackgroundColor(resources.getColor(R.color.primary_background));
                                indicator_layout.setBackgroundColor(resources.getColor(R.color.primary_background));
                            }
                            this.firstLayout = false;
                            {
                                if (ScreenUtils.hasNotch(activity)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        c.a(this.activity, resources.getColor(R.color.primary_background));
                                    }
                                }
                            }
                            break;
                        case "fs": //全屏
                            // Setting firstLayout makes the next 4x3 pass in this branch apply the
                            // 4:3 preview params again. "fs" itself leaves the preview params
                            // unchanged.
                            this.firstLayout = true;
                            break;

                        // Any other ratio name puts the preview at the top of the screen with
                        // translucent bars.
                        default:
                            p_rl.topMargin = 0;
                            // With a navigation bar and no notch, the height is screen_height plus
                            // c.b(). With a notch, or with no navigation bar, it is screen_height
                            // alone.
                            if (ScreenUtils.hasNavigationBar(CameraApplication.getInstance()))
                            {
                                {
                                    if (ScreenUtils.hasNotch(activity)) {
                                        p_rl.height = screen_height;

                                        {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                c.a(this.activity, resources.getColor(R.color.primary_background));
                                            }
                                        }
                                    } else {

                                        p_rl.height = screen_height + c.b();
                                    }
                                }
                                top_bar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                                indicator_layout.setBackgroundColor(0x2059524D);

                            } else {
                                p_rl.height = screen_height;
                                top_bar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                                indicator_layout.setBackgroundColor(0x2059524D);

                            }

                            break;
                    }
                } else {
                    // In this branch the frame starts at the very top of the screen. Either
                    // outcome of this test sets the same margins: the indicator row at 4*width/3,
                    // and the bar rows d.a(40) above it, or d.a(70) above when aspectRatio is
                    // below 1.52. Example: width 720 puts the indicator row at 960.
                    if (2 * do_not_need_height < screen_height - 4 * screen_width / 3) {

                        indicator_layout_rl.topMargin = 4 * ScreenUtils.getScreenWidth() / 3;
                        bottom_bar_rl.topMargin = indicator_layout_rl.topMargin - d.a(40);
                        zoom_lens_layout_rl.topMargin = indicator_layout_rl.topMargin - d.a(40);
                        {
                            if (CameraMainActivity.aspectRatio < 1.52)
                            {
                                bottom_bar_rl.topMargin = indicator_layout_rl.topMargin - d.a(70);
                                zoom_lens_layout_rl.topMargin = indicator_layout_rl.topMargin - d.a(70);

                            }
                        }
                    } else {
                        {
                            indicator_layout_rl.topMargin = 4 * ScreenUtils.getScreenWidth() / 3;
                            bottom_bar_rl.topMargin = indicator_layout_rl.topMargin - d.a(40);
                            zoom_lens_layout_rl.topMargin = indicator_layout_rl.topMargin - d.a(40);
                            {
                                if (CameraMainActivity.aspectRatio < 1.52)
                                {
                                    bottom_bar_rl.topMargin = indicator_layout_rl.topMargin - d.a(70);
                                    zoom_lens_layout_rl.topMargin = indicator_layout_rl.topMargin - d.a(70);

                                }
                            }
                        }
                    }
                    switch (ratio) {
                        case "1x1":
                            {
                                if (ScreenUtils.hasNotch(activity)) {
                                    {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            c.a(this.activity, resources.getColor(R.color.primary_background));
                                        }
                                    }
                                }
                            }

                            break;
                        // firstLayout is not read back to false here. So every 4x3 pass in this
                        // branch resets the preview to top 0 and 4*width/3 high, with a
                        // translucent top bar.
                        case "4x3":
                            if (this.firstLayout) {
                                p_rl.topMargin = 0;
                                p_rl.height = 4 * screen_width / 3;
                                top_bar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                                indicator_layout.setBackgroundColor(resources.getColor(R.color.primary_background));
                            }
                            {


                                if (ScreenUtils.hasNotch(activity)) {
                                    {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            c.a(this.activity, resources.getColor(R.color.primary_background));
                                        }
                                    }
                                }

                            }
                            break;
                        // Here "fs" changes neither the preview params nor firstLayout.
                        case "fs": //全屏
                            break;
                        // Same full-height rule as the first branch's default case.
                        default:
                            p_rl.topMargin = 0;
                            if (ScreenUtils.hasNavigationBar(CameraApplication.getInstance()))
                            {
                                {
                                    if (ScreenUtils.hasNotch(activity)) {
                                        p_rl.height = screen_height;
                                        {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                c.a(this.activity, resources.getColor(R.color.primary_background));
                                            }
                                        }
                                    } else {

                                        p_rl.height = screen_height + c.b();
                                    }
                                }
                                top_bar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                                indicator_layout.setBackgroundColor(0x2059524D);

                            } else {
                                p_rl.height = screen_height;
                                top_bar.setBackgroundColor(resources.getColor(R.color.translucent_bar_background));
                                indicator_layout.setBackgroundColor(0x2059524D);

                            }
                            break;
                    }
                }

                // The sticker view, collage indicator and blur view copy the preview's final top
                // margin and height so all three cover the same rectangle. This has to run after
                // the switch, which may have changed p_rl.
                stickerView_rl.topMargin = p_rl.topMargin;
                stickerView_rl.height = p_rl.height;
                preview.setLayoutParams(p_rl);
                stickerView.setLayoutParams(stickerView_rl);

                rl_collage_indicator_rl.topMargin = p_rl.topMargin;
                rl_collage_indicator_rl.height = p_rl.height;
                rl_collage_indicator.setLayoutParams(rl_collage_indicator_rl);
                blur_rl.topMargin = stickerView_rl.topMargin;
                blur_rl.height = stickerView_rl.height;
                blur.setLayoutParams(blur_rl);
                // Each shutter-row view is centred in the space between the indicator row and the
                // screen bottom, then pushed down by a sixth of tpb's free space. Example: height
                // 2340, indicator 1560, tpb 200 gives free space 580 and top_margin 96, so tpb's
                // top is 1560+290+96=1946. These values use the indicator margin before the aspect
                // shift below.
                int free_space_height = screen_height - indicator_layout_rl.topMargin - tpb.getHeight();
                int top_margin = free_space_height / 6;
                tpb_rl.topMargin = indicator_layout_rl.topMargin + (screen_height - indicator_layout_rl.topMargin - tpb.getHeight()) / 2 + top_margin;
                ll_video_time_rl.topMargin = indicator_layout_rl.topMargin + (screen_height - indicator_layout_rl.topMargin - ll_video_time.getHeight()) / 2 + top_margin;
                take_photo_button_rl.topMargin = indicator_layout_rl.topMargin + (screen_height - indicator_layout_rl.topMargin - take_photo_button.getHeight()) / 2 + top_margin;
                switch_camera_button_rl.topMargin = indicator_layout_rl.topMargin + (screen_height - indicator_layout_rl.topMargin - switch_camera_button.getHeight()) / 2 + top_margin;
                // Aspect bands for the indicator row: above 2.05 it moves down 30 dp; above 1.9 up
                // to 2.05, down 25 dp; above 1.6 up to 1.9, it stays put; above 1.52 up to 1.6, up
                // 8 dp; 1.52 or less, up 38 dp. Example: if 25 dp come to 75 px, a margin of 1560
                // becomes 1635.
                if (CameraMainActivity.aspectRatio > 2.05) {

                    indicator_layout_rl.topMargin = indicator_layout_rl.topMargin + Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 30));
                    indicator_layout.setLayoutParams
                            (indicator_layout_rl);
                }

                else if (CameraMainActivity.aspectRatio > 1.9 && CameraMainActivity.aspectRatio <= 2.05) {
                    indicator_layout_rl.topMargin = indicator_layout_rl.topMargin + Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 25));
                    indicator_layout.setLayoutParams
                            (indicator_layout_rl);
                } else if (CameraMainActivity.aspectRatio > 1.6) {
                    indicator_layout.setLayoutParams
                            (indicator_layout_rl);
                } else if (CameraMainActivity.aspectRatio > 1.52) {
                    indicator_layout_rl.topMargin = indicator_layout_rl.topMargin - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 8));
                    indicator_layout.setLayoutParams
                            (indicator_layout_rl);
                } else {
                    indicator_layout_rl.topMargin = indicator_layout_rl.topMargin - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 38));
                    indicator_layout.setLayoutParams
                            (indicator_layout_rl);
                }
                // The bar rows get a final d.a(10) lift after the indicator shift. The exposure
                // and color temperature rows further down are placed from this lifted value.
                bottom_bar_rl.topMargin = bottom_bar_rl.topMargin - d.a(10);
                bottom_bar
                        .
                                setLayoutParams(bottom_bar_rl);
                zoom_lens_layout_rl.topMargin = zoom_lens_layout_rl.topMargin - d.a(10);
                zoom_lens_layout
                        .

                                setLayoutParams(zoom_lens_layout_rl);
                // The long-press tip and the photo count are measured from the indicator row after
                // its aspect shift, so they follow the band chosen above.
                long_press_rl.topMargin = indicator_layout_rl.topMargin - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 60));
                // Photo count offset: above 1.9 it is 130 dp for indicator index 1 and 140 dp
                // otherwise. At 1.9 or less it is 90 dp and 110 dp.
                if (CameraMainActivity.aspectRatio > 1.9) {
                    if (IndicatorMode.getCurrentIndex() == 1) {
                        take_photo_count_rl.topMargin = indicator_layout_rl.topMargin -
                                Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 130));
                    } else {
                        take_photo_count_rl.topMargin = indicator_layout_rl.topMargin -
                                Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 140));
                    }

                } else {
                    if (IndicatorMode.getCurrentIndex() == 1) {
                        take_photo_count_rl.topMargin = indicator_layout_rl.topMargin -
                                Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 90));
                    } else {
                        take_photo_count_rl.topMargin = indicator_layout_rl.topMargin -
                                Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 110));
                    }
                }

                // The shutter-row params are applied only now, once every margin is final.
                tpb
                        .

                                setLayoutParams(tpb_rl);
                ll_video_time
                        .

                                setLayoutParams(ll_video_time_rl);
                take_photo_button
                        .

                                setLayoutParams(take_photo_button_rl);
                switch_camera_button
                        .

                                setLayoutParams(switch_camera_button_rl);
                long_press_tip
                        .

                                setLayoutParams(long_press_rl);
                take_photo_count
                        .

                                setLayoutParams(take_photo_count_rl);


                RecyclerView effect_list = (RecyclerView) activity.findViewById
                        (R.id.effect_list);

                RecyclerView filter_list = (RecyclerView) activity.findViewById
                        (R.id.filter_list);
                RecyclerView online_effect_list = (RecyclerView) activity.findViewById
                        (R.id.online_effect_list);
                RecyclerView sticker_list = (RecyclerView) activity.findViewById
                        (R.id.sticker_list);
                RecyclerView sticker_tab_list = (RecyclerView) activity.findViewById
                        (R.id.sticker_tab_list);
                FrameLayout beauty_layout = (FrameLayout) activity.findViewById
                        (R.id.beauty_layout);
                View sticker_tab_divider = activity.findViewById
                        (R.id.sticker_tab_divider);
                View effect_top_divider = activity.findViewById
                        (R.id.effect_top_divider);
                View effect_bottom_divider = activity.findViewById
                        (R.id.effect_bottom_divider);
                // 1x1 and 4x3 get opaque panel backgrounds and a hidden tab divider. When
                // sceneOrFrameEffect is set, each such pass sends the local broadcast
                // remove_scenes_effect_when_not_full_mode; "fs" and other ratios never send it.
                if (ratio.equals("1x1")) {
                    sticker_tab_divider.setVisibility(View.GONE);
                    effect_list.setBackgroundColor(resources.getColor(R.color.effect_background));
                    online_effect_list.setBackgroundColor(resources.getColor(R.color.effect_background));
                    filter_list.setBackgroundColor(resources.getColor(R.color.effect_background));
                    sticker_list.setBackgroundColor(resources.getColor(R.color.effect_background));
                    effect_top_divider.setBackgroundColor(resources.getColor(R.color.effect_background));

                    effect_bottom_divider.setBackgroundColor(resources.getColor(R.color.effect_background));

                    sticker_tab_list.setBackgroundColor(resources.getColor(R.color.effect_tab_background));

                    beauty_layout.setBackgroundColor(resources
                            .

                                    getColor(R.color.primary_background));
                    if (CameraApplication.sceneOrFrameEffect) {

                        LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
                    }
                } else if (ratio.equals("4x3")) {
                    sticker_tab_divider.setVisibility(View.GONE);
                    effect_list.setBackgroundColor(resources.getColor(R.color.effect_background));
                    online_effect_list.setBackgroundColor(resources.getColor(R.color.effect_background));
                    filter_list.setBackgroundColor(resources.getColor(R.color.effect_background));
                    sticker_list.setBackgroundColor(resources.getColor(R.color.effect_background));
                    effect_top_divider.setBackgroundColor(resources.getColor(R.color.effect_background));

                    effect_bottom_divider.setBackgroundColor(resources.getColor(R.color.effect_background));

                    sticker_tab_list.setBackgroundColor(resources.getColor(R.color.effect_tab_background));

                    beauty_layout.setBackgroundColor(resources
                            .

                                    getColor(R.color.primary_background));
                    if (CameraApplication.sceneOrFrameEffect) {

                        LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
                    }
                } else {
                    // Every other ratio gets translucent panel backgrounds. The tab divider is
                    // hidden only while controls are hidden and the filter list or beauty panel is
                    // VISIBLE; otherwise it is shown.
                    if (activity != null && activity.controlsHidden) {
                        if (filter_list.getVisibility() == View.VISIBLE || beauty_layout.getVisibility() == View.VISIBLE) {
                            sticker_tab_divider.setVisibility(View.GONE);
                        } else {
                            sticker_tab_divider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        sticker_tab_divider.setVisibility(View.VISIBLE);
                    }
                    effect_list.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    online_effect_list.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    filter_list.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    sticker_list.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    sticker_tab_list.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    effect_top_divider.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    effect_bottom_divider.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));
                    beauty_layout.setBackgroundColor(resources.getColor(R.color.translucent_effect_background));

                }
                // Both masks get their own params back unchanged, which asks for a new layout pass
                // for them.
                mask_square1
                        .

                                setLayoutParams(mask_square1_rl);
                mask_square2
                        .

                                setLayoutParams(mask_square2_rl);

                // The pro panel's bottom edge goes to the indicator row's top margin, or 50 dp
                // above it when aspectRatio is above 2.05 and 25 dp above it above 1.9. Before the
                // panel is first measured its height reads 0, so its top lands on that line
                // instead.
                RelativeLayout pro_mode_layout = (RelativeLayout) activity.findViewById
                        (R.id.pro_mode);
                RelativeLayout.LayoutParams pro_mode_layout_rl = (RelativeLayout.LayoutParams) pro_mode_layout.getLayoutParams();
                if (CameraMainActivity.aspectRatio > 2.05) {
                    pro_mode_layout_rl.topMargin = indicator_layout_rl.topMargin - pro_mode_layout.getHeight()
                            - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 50));
                } else if (CameraMainActivity.aspectRatio > 1.9 && CameraMainActivity.aspectRatio <= 2.05) {
                    pro_mode_layout_rl.topMargin = indicator_layout_rl.topMargin - pro_mode_layout.getHeight()
                            - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 25));
                } else {
                    pro_mode_layout_rl.topMargin = indicator_layout_rl.topMargin - pro_mode_layout.getHeight();
                }
                pro_mode_layout
                        .

                                setLayoutParams(pro_mode_layout_rl);
                View ll_select_exposure = activity.findViewById(R.id.rl_exposure);
                RelativeLayout.LayoutParams ll_select_exposure_rl = (RelativeLayout.LayoutParams) ll_select_exposure.getLayoutParams();
                // The exposure row sits d.a(2) below the bottom bar's final margin, and the color
                // temperature bar d.a(7) below it.
                ll_select_exposure_rl.topMargin = bottom_bar_rl.topMargin + d.a(2);
                ll_select_exposure
                        .

                                setLayoutParams(ll_select_exposure_rl);

                View color_temperature = activity.findViewById(R.id.sb_color_temperature);

                RelativeLayout.LayoutParams color_temperature_rl = (RelativeLayout.LayoutParams) color_temperature.getLayoutParams();
                color_temperature_rl.topMargin = bottom_bar_rl.topMargin + d.a(7);
                color_temperature
                        .

                                setLayoutParams(color_temperature_rl);
                updateVideoTimePosition();   //设置默认录像拍摄计时器位置

                // A height of 0, or the negative MATCH_PARENT and WRAP_CONTENT values, is not
                // passed on. The full screen width is always used as the preview width.
                if (p_rl.height > 0) {

                    GlEssential glesEssential = this.activity.glEssential;
                    RandomFilterController randomFilterController = glesEssential.randomFilterController;
                    TiltShiftController tiltShiftController = glesEssential.tiltShiftController;
                    if (null != randomFilterController)//随机滤镜优先
                    {
                        randomFilterController.setPreviewSize(screen_width, p_rl.height);
                    } else if (null != tiltShiftController) {
                        tiltShiftController.setPreviewSize(screen_width, p_rl.height);
                    }

                }
            }


        } catch (final Exception e) {
            // Returning here skips every later step, including setPreviewSize. Views whose params
            // were already applied keep them.
            return;
        } catch (final OutOfMemoryError oom) {
            return;
        }
    }

    /** The device turned to another orientation step: the icons turn with it. */
    public final void rotateViews() {
        // Both offsets take the same orientation value. updateRotation reads only rotationOffset,
        // so it has to be set before that call.
        rotationOffset = orientation;
        orientationOffset = orientation;
        updateRotation();
    }

    /** Lays the screen out again (the navigation bar came or went). */
    public final void relayout() {
        // A plain layoutPreview pass, without the floating-button check that refreshLayout adds.
        layoutPreview();
    }

    /** Lays the effect panels out again after one was opened. */
    public final void collapse() {
        // Also a plain layoutPreview pass; nothing is hidden or collapsed here.
        layoutPreview();
    }

    /** Lays the screen out again and shows or hides the floating shutter as the setting says. */
    public final void refreshFloatingButton() {
        // Goes through refreshLayout, so the preview is laid out before the button's visibility is
        // set.
        refreshLayout();
    }

    /**
     * Same as updateVideoTimePosition, with no extra steps.
     */
    public final void layoutVideoTime() {
        updateVideoTimePosition();
    }

    //设置默认录像拍摄计时器位置
    public final void updateVideoTimePosition() {
        View ll_video_time = this.activity.findViewById(R.id.ll_video_time);

        RelativeLayout.LayoutParams ll_video_time_rl = (RelativeLayout.LayoutParams) ll_video_time.getLayoutParams();
        // addRule replaces the previous BELOW anchor. Each call therefore moves the timer between
        // top_bar and cancel_pro_mode as pro mode opens or closes, and setLayoutParams applies the
        // change.
        if (!this.activity.isProModeVisible()) {
            ll_video_time_rl.addRule(RelativeLayout.BELOW, R.id.top_bar);
        } else {
            ll_video_time_rl.addRule(RelativeLayout.BELOW, R.id.cancel_pro_mode);
        }

        ll_video_time.setLayoutParams(ll_video_time_rl);
    }

    /**
     * Computes one target angle and animates every icon to it. The display rotation in degrees is
     * added to rotationOffset and taken mod 360, then mirrored as (360 minus that) mod 360.
     * Example: ROTATION_0 with offset 90 gives 90, then 270. Java's % keeps the dividend's sign,
     * yet 360 minus any value from -359 to 359 is positive, so the result is always 0..359.
     */
    public final void updateRotation() {
        int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            // A rotation value outside the four Surface constants counts as 0 degrees.
            default:
                break;
        }
        int total_rotation = (degrees + rotationOffset) % 360;
        total_rotation = (360 - total_rotation) % 360; // for anti-clockwise

        // Each id must resolve. A null makes rotateView throw, and nothing here catches it, so the
        // remaining views and the stickers would not turn.
        rotateView(this.activity.findViewById(R.id.ib_flash), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_homepage), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_ratio), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_more), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_beauty), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_filter), total_rotation);
        rotateView(this.activity.findViewById(R.id.switch_camera), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_compare), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_random_filter), total_rotation);
        rotateView(this.activity.findViewById(R.id.civ_gallery), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_led), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_sticker), total_rotation);
        rotateView(this.activity.findViewById(R.id.ll_video_time), total_rotation);

        rotateView(this.activity.findViewById(R.id.rear_zoom_1x), total_rotation);
        rotateView(this.activity.findViewById(R.id.rear_zoom_2x), total_rotation);
        rotateView(this.activity.findViewById(R.id.rear_zoom_3x), total_rotation);

        rotateView(this.activity.findViewById(R.id.front_zoom_1x), total_rotation);
        rotateView(this.activity.findViewById(R.id.front_zoom_2x), total_rotation);
        rotateView(this.activity.findViewById(R.id.take_photo_count), total_rotation);
        rotateView(this.activity.findViewById(R.id.show_message), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_color_temperature), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_video_size), total_rotation);
        rotateView(this.activity.findViewById(R.id.vidoe_size_uhd_layout), total_rotation);

        rotateView(this.activity.findViewById(R.id.vidoe_size_fhd_layout), total_rotation);
        rotateView(this.activity.findViewById(R.id.vidoe_size_hd_layout), total_rotation);
        rotateView(this.activity.findViewById(R.id.vidoe_size_1_1_layout), total_rotation);
        rotateView(this.activity.findViewById(R.id.vidoe_size_vga_layout), total_rotation);
        rotateView(this.activity.findViewById(R.id.ib_auto_collage), total_rotation);
        // The collage buttons are found inside fragment_collage, so that view must be in the
        // hierarchy when this runs.
        rotateView(this.activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_ratio_1x1), total_rotation);
        rotateView(this.activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_1x2), total_rotation);
        rotateView(this.activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_2x1), total_rotation);
        rotateView(this.activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_2x2), total_rotation);
        rotateView(this.activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_1x3), total_rotation);
        rotateView(this.activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_3x1), total_rotation);
        rotateView(this.activity.findViewById(R.id.fragment_collage).findViewById(R.id.ib_collage_3x3), total_rotation);
        // Views the activity gathers in rotatableGroup turn to the same target as the fixed list
        // above.
        rotateViews(this.activity.rotatableGroup.views, total_rotation);

        final StickerView stickerView = (StickerView) this.activity.findViewById(R.id.sticker_view);

        // Stickers turn by the change since the last call, not to an absolute angle. Going from
        // lastRotation 0 to 270 turns each one by 270, and a later return to 0 turns each by -270.
        // The first call turns them by the full total.
        final LinkedHashMap<Integer, StickerItem> banks = stickerView.getBank();
        for (Integer key : banks.keySet()) {
            banks.get(key).rotate(total_rotation - lastRotation);
        }
        // Redraws the sticker view so the new angles show at once.
        stickerView.invalidate();
        // Stored last, so the next call measures its delta from the angle applied in this pass.
        lastRotation = total_rotation;
    }

    /**
     * Calls rotateView with the same target for each view in list order; an empty list does
     * nothing.
     */
    private static void rotateViews(final ArrayList<View> views, float end_rotation) {

        for (View view : views) {
            rotateView(view, end_rotation);
        }
    }

    /**
     * Animates from the view's current rotation toward end_rotation, taking the shorter way round,
     * over 100 ms with ease-in-out. Example: start 0, end 270 gives a difference of 270, wrapped
     * to -90, so the view ends at -90, which looks the same as 270. A later call with end 270 from
     * -90 gives 360, wrapped to 0, so it does not turn.
     */
    private static void rotateView(final View view, float end_rotation) {

        float start_rotation = view.getRotation();
        float diff = end_rotation - start_rotation;
        // Only differences beyond ±181 are wrapped by 360. A difference of exactly 180 or 181
        // turns the full way in its own direction.
        if (diff > 181.0f) {

            diff -= 360.0f;
        } else if (diff < -181.0f) {
            diff += 360.0f;
        }

        // rotationBy adds to the current rotation, so a view's stored angle can drift outside
        // 0..359. The wrapping above keeps each step small even so.
        view.animate()
                .rotationBy(diff)
                .setDuration(100)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

}
