/*
 * Runs the photo editor screen. It loads the chosen image into a screen-sized working bitmap, lets
 * fifteen pager pages edit it (a main menu plus fourteen tools), and writes the result to an
 * output file. The shared state is mainBitmap together with currentMode, whose numbers match the
 * pager positions. The back handler, the commit listener and applyEdits all switch on currentMode,
 * and tools hand their result back through replaceBitmap. Local broadcasts from the fragments
 * drive the title bar and closing. Saving runs from the save button through applyEdits to
 * SaveTask, and static state in InstalledAppScanner, EditRecord and SaveSize is reset in
 * onDestroy.
 */
package com.brinelin.imageeditlibrary.editimage;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.helper.ExitHelper;
import com.base.common.imageanim.MySeekBarView;
import com.base.common.loading.LoadingDialog;
import com.base.common.save.SaveDialog;
import com.base.common.save.SaveOptions;
import com.base.common.save.SizeOption;
import com.base.common.ad.AppUtils;
import com.base.common.ad.InstalledAppScanner;
import com.base.common.ad.PackageChecker;
import com.base.common.ad.PromoManager;
import com.base.common.util.SizeListHelper;
import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.fragment.BorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.ColorAdjustFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.DoodleFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.EditCropFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.EditMainMenuFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.EffectFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.PaintFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.QClosure7;
import com.brinelin.imageeditlibrary.editimage.fragment.RotateFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.ShapeFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.TextEditFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.TiltShiftFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;
import com.brinelin.imageeditlibrary.editimage.task.TagStickersTask;
import com.brinelin.imageeditlibrary.editimage.utils.SaveSize;
import com.brinelin.imageeditlibrary.editimage.utils.EditRecord;
import com.brinelin.imageeditlibrary.editimage.utils.InstalledApp;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;
import com.brinelin.imageeditlibrary.editimage.view.ColorMatrixImageView;
import com.brinelin.imageeditlibrary.editimage.view.CropImageView;
import com.image.singleselector.view.CustomViewPager;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;
import com.brinelin.imageeditlibrary.editimage.view.FrameView;
import com.brinelin.imageeditlibrary.editimage.view.RotateImageView;
import com.brinelin.imageeditlibrary.editimage.view.StickerView;
import com.brinelin.imageeditlibrary.editimage.view.TextStickerView;
import com.brinelin.imageeditlibrary.editimage.view.TiltShiftImageView;
import com.brinelin.imageeditlibrary.editimage.view.VignetteImageView;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;
import com.calrito.ad.AdManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Works on state inherited from BaseCommonActivity, including mainBitmap, mainImage, compareImage,
 * currentMode, tagPanel, scaledBitmap, workSpace and the bottom-bar views. The tool fragments read
 * and replace that state through their public activity field.
 */
public class EditImageActivity extends BaseCommonActivity {
    /**
     * Opens the editor for result with request code 2 and passes the input path, output path and
     * origin tag as extras. An empty or null imagePath only shows a toast and returns. Any failure
     * of the toast itself is swallowed, so the caller never sees an exception from this path.
     */
    public static void start(Activity activity, String imagePath, String outputPath,
                             String from) {
        if (TextUtils.isEmpty(imagePath)) {
            try {
                ToastUtil.makeToast(activity, R.string.no_choose).show();
            } catch (Exception e) {
            }
            return;
        }

        Intent it = new Intent(activity, EditImageActivity.class);
        // The literal action "null" is not ACTION_SEND. This sends onCreate into its direct-edit
        // branch, which reads the three extras put here.
        it.setAction("null");
        it.putExtra("file_path", imagePath);
        it.putExtra("extra_output", outputPath);
        it.putExtra("image_from_where", from);
        activity.startActivityForResult(it, 2);
        activity.overridePendingTransition(R.anim.activity_in, 0);
        // Each launch through this method clears the edit_to_camera flag in the default shared
        // preferences. apply() writes in the background, so the call does not block.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("edit_to_camera", false).apply();
    }

    /**
     * True for any launch that is not an ACTION_SEND share, including every launch through
     * start(). False when a shared image is being edited.
     */
    boolean isDirectEdit;
    /**
     * Source path. For a shared image that is not a .jpg or png path, it may be replaced by the
     * MediaStore DATA path found in onCreate.
     */
    public String imagePath;
    /**
     * Destination file. When PNG is chosen, SaveTask rewrites its ".jpg" to ".png" and stores the
     * result back here, so any later save in the same session uses the new name.
     */
    public String outputPath;

    /**
     * Decides the one-in-n ad chance in onCreate and in onBackPressed.
     */
    Random random = new Random();

    /**
     * Half the screen size in pixels, read once in onCreate. LoadBitmapTask passes them to the
     * loader and doubles them to get the fit box. Because of integer division, an odd width such
     * as 1081 gives 540 and a box width of 1080.
     */
    private int halfWidth, halfHeight;

    private ImageView backButton;
    /**
     * Holds the size option and format that SaveTask reads. The direct-save path fills it.
     * SaveTask returns false while it or its sizeOption is null.
     */
    SaveOptions saveOptions;

    // 涂鸦功能
    public DoodleView doodlePanel;
    public StickerView stickerPanel; // 贴图功能
    public FrameView framePanel;
    public CropImageView cropPanel; // 剪裁功能
    public RotateImageView rotatePanel; // 旋转功能
    public TextStickerView textStickerPanel; // 文本贴纸功能
    public ColorMatrixImageView colorMatrixPanel;
    public TiltShiftImageView tiltShiftPanel;
    public VignetteImageView vignettePanel;
    public BorderView borderPanel;

    /**
     * Serves the fragment fields below by position. onDestroy clears it.
     */
    private PanelPagerAdapter pagerAdapter;

    /**
     * One instance per tool, created in onCreate and kept for the activity's lifetime. The fields
     * are set to null in onDestroy.
     */
    public EditMainMenuFragment mainMenuFragment;
    public StickerFragment stickerFragment;
    public FilterListFragment filterListFragment;
    public EditCropFragment cropFragment;
    public RotateFragment rotateFragment;
    public TextEditFragment textFragment;
    public EffectFragment effectFragment;
    public ShapeFragment adjustFragment;
    public TiltShiftFragment tiltShiftFragment;
    public DoodleFragment doodleFragment;
    public BorderFragment borderFragment;
    public PaintFragment paintFragment;
    public VignetteFragment vignetteFragment;
    public FrameFragment frameFragment;
    public ColorAdjustFragment colorAdjustFragment;

    /**
     * View references looked up in onCreate. Several are also published under the alias names
     * assigned there, so the alias and the field are the same view object.
     */
    public LinearLayout bottomLayout;

    public LinearLayout stickersLayout;
    public RecyclerView stickersList;
    public View backToType;
    public LinearLayout vignetteSeekbarLayout;
    public FrameLayout vignetteSeekbarTouchLayout;
    public View vignetteBackToType;
    public SeekBar vignetteSeekbar;
    public LinearLayout adjustSeekbarLayout;
    public FrameLayout adjustSeekbarTouchLayout;
    public View adjustBackToType;
    public SeekBar adjustSeekbar;
    public LinearLayout rotateSeekbarLayout;
    public FrameLayout rotateSeekbarTouchLayout;
    public View rotateBackToType;
    public SeekBar rotateSeekbar;
    public TextView rotateDegreeText;
    public LinearLayout borderBgLayout;
    public RecyclerView borderBgList;

    public LinearLayout tiltShiftBlurLayout;
    public FrameLayout tiltShiftBlurTouchLayout;
    public TextView tiltShiftBlurText;
    public SeekBar tiltShiftBlurSeekbar;
    public TextView adjustProgressText;
    public LinearLayout paintSeekbarLayout;
    public FrameLayout paintSeekbarTouchLayout;
    public MySeekBarView paintSeekbar;

    /**
     * At most one load task and one save task are tracked. Starting a new one cancels the previous
     * task, and onDestroy cancels both.
     */
    private LoadBitmapTask loadBitmapTask;
    private SaveTask saveTask;

    /**
     * Formats the current time as yyyyMMdd_HHmmss for the IMG_ file names built for shared images.
     * This constructor uses the device's default locale.
     */
    private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private Context thisActivity;

    /**
     * Receives the local broadcasts registered at the end of onCreate. Button clicks set the title
     * bar, failures clear it, two finish actions close the screen, and a tag request opens the tag
     * tool. LocalBroadcastManager delivers on the main thread, so views are changed directly here.
     */
    private BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                // btnName is compared with localized string resources, so a sender must put
                // exactly that resource text into btn_name. A name that matches none of the
                // branches changes nothing.
                if (action.equals("receiver_btn_click")) {
                    String btnName = intent.getStringExtra("btn_name");
                    if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.fliter))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.stickers))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.text))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.tag))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.crop))) {
                        // The crop branch does not show bottomBtnLayout. It first resets mainImage
                        // to the current mainBitmap, fits it to the screen and disables zoom. Only
                        // then is getBitmapRect read, so the crop rectangle starts on the fitted,
                        // unzoomed image.
                        currentEditName.setText(btnName);
                        mainImage.setImageBitmap(mainBitmap);
                        mainImage.invalidate();
                        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                        mainImage.setScaleEnabled(false);
                        cropPanel.setCropRect(mainImage.getBitmapRect());
                        cropPanel.setVisibility(View.VISIBLE);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.rotate))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.doodle))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.shape))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.adjust))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.tilt_shift))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.vignette))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.edit_background))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    } else if (btnName.equals(EditImageActivity.this.getResources().getString(R.string.border))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(btnName);
                    }
                }

                if (action.equals("receiver_btn_click_fail")) {
                    // A failed click hides the title bar and clears the tool name, which leaves
                    // the main menu appearance.
                    bottomBtnLayout.setVisibility(View.GONE);
                    currentEditName.setText("");
                }

                if (action.equals("receiver_finish")) {
                    // Both finish actions close the screen with the activity_out exit animation
                    // and no enter animation.
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }

                if (action.equals("finish_activity")) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }

                // Acts only on the main menu (currentMode 0) and while effectFragment is not
                // visible. In any other state this broadcast is ignored.
                if (action.equals("receiver_show_addtagfragment") && !effectFragment.isVisible() &&
                        currentMode == 0) {
                    try {
                        // Calls the private no-argument method c of EditMainMenuFragment on
                        // mainMenuFragment by reflection. If lookup or invocation throws, the
                        // exception is swallowed and the title bar is left unchanged.
                        Method dex = EditMainMenuFragment.class.getDeclaredMethod("c");
                        dex.setAccessible(true);
                        dex.invoke(mainMenuFragment);

                        AppUtils.log();

                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        currentEditName.setText(R.string.tag);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The ad check and layout come first, then the view lookups, fragment
        // creation and wiring, listeners, intent parsing (which starts the image load) and finally
        // receiver registration.
        super.onCreate(savedInstanceState);

        // Only the three variants checked here take part. The stored fb_show_interval_times must
        // be a positive integer string: Integer.valueOf throws on other text, and nextInt throws
        // on 0. With "1" the draw always passes. With "4" it passes on about one launch in four.
        if (PackageChecker.isPrimeApp(this.getPackageName()) || PackageChecker.isCameraApp(this.getPackageName()) ||
                PackageChecker.isSelfieHdApp(this.getPackageName())) {
            int fb_ad_interval = Integer.valueOf(PreferenceManager
                    .getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));
            if (random.nextInt(fb_ad_interval) == 0) {
                // Empty on purpose: when ads are removed or a prime month is active, no ad is
                // shown or cached.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                        || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                } else {
                    // If the chaye3 ad is not ready it is only cached here, so it may be ready on
                    // a later launch.
                    if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                        PromoManager.showAd(EditImageActivity.this, "chaye3", "enter_edit");
                    } else {
                        AdManager.getInstance(getApplicationContext()).cacheAds(EditImageActivity.this, "chaye3");
                    }
                }
            }
        }
        // Screens up to 240 dpi (DisplayMetrics.DENSITY_HIGH) get the low-resolution layout. Both
        // layouts must define every id looked up below, or the casts and later calls fail.
        if (getResources().getDisplayMetrics().densityDpi <= 240) {
            setContentView(R.layout.activity_image_edit_low);
        } else {
            setContentView(R.layout.activity_image_edit);
        }

        thisActivity = this;

        // Example: a 1080x1920 display gives halfWidth 540 and halfHeight 960. LoadBitmapTask
        // later fits images inside 1080x1920.
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        halfWidth = dm2.widthPixels / 2;
        halfHeight = dm2.heightPixels / 2;

        workSpace = (FrameLayout) findViewById(R.id.work_space);
        saveButton = (TextView) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new SaveClickListener());
        mainImage = (ImageViewTouch) findViewById(R.id.main_image);
        compareImage = (ImageViewTouch) findViewById(R.id.compare_image);
        backButton = (ImageView) findViewById(R.id.back_btn);
        stickerPanel = (StickerView) findViewById(R.id.sticker_panel);
        cropPanel = (CropImageView) findViewById(R.id.crop_panel);
        rotatePanel = (RotateImageView) findViewById(R.id.rotate_panel);
        textStickerPanel = (TextStickerView) findViewById(R.id.text_sticker_panel);
        tagPanel = (TagStickerView) findViewById(R.id.tag_sticker_panel);
        framePanel = (FrameView) findViewById(R.id.frame_panel);
        doodlePanel = (DoodleView) findViewById(R.id.custom_paint_view);
        colorMatrixPanel = (ColorMatrixImageView) findViewById(R.id.color_matrix_panel);
        tiltShiftPanel = (TiltShiftImageView) findViewById(R.id.tilt_shift_panel);
        vignettePanel = (VignetteImageView) findViewById(R.id.vignette_panel);
        backgroundPanel = (BackgroundView) findViewById(R.id.background_panel);
        borderPanel = (BorderView) findViewById(R.id.border_panel);
        bottomGallery = (CustomViewPager) findViewById(R.id.bottom_gallery);
        // Each tool fragment is created once here. PanelPagerAdapter returns these same instances,
        // so the fields and the pages refer to the same objects.
        mainMenuFragment = EditMainMenuFragment.newInstance();
        pagerAdapter = new PanelPagerAdapter(getSupportFragmentManager());
        stickerFragment = StickerFragment.newInstance();
        filterListFragment = FilterListFragment.newInstance();
        cropFragment = EditCropFragment.newInstance();
        rotateFragment = RotateFragment.newInstance();
        textFragment = TextEditFragment.newInstance();
        effectFragment = EffectFragment.newInstance();
        // tagPanel gets effectFragment as its controller, so effectFragment must already be
        // created at this point.
        tagPanel.setController(effectFragment);
        adjustFragment = ShapeFragment.newInstance();
        doodleFragment = DoodleFragment.newInstance();
        borderFragment = BorderFragment.newInstance();
        paintFragment = PaintFragment.newInstance();
        vignetteFragment = VignetteFragment.newInstance();
        frameFragment = FrameFragment.newInstance();
        colorAdjustFragment = ColorAdjustFragment.newInstance();
        tiltShiftFragment = TiltShiftFragment.newInstance();
        bottomGallery.setAdapter(pagerAdapter);
        // Fragments reach this activity through their public activity field rather than
        // getActivity(). Every fragment the adapter returns is given this activity here, before
        // any of them is used.
        mainMenuFragment.editImageActivity = this;
        stickerFragment.activity = this;
        cropFragment.activity = this;
        rotateFragment.activity = this;
        textFragment.activity = this;
        adjustFragment.activity = this;
        doodleFragment.activity = this;
        borderFragment.activity = this;
        paintFragment.activity = this;
        frameFragment.activity = this;
        colorAdjustFragment.activity = this;
        tiltShiftFragment.activity = this;
        vignetteFragment.activity = this;
        filterListFragment.activity = this;
        effectFragment.activity = this;
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottomBtnLayout = (RelativeLayout) findViewById(R.id.bottom_btn_layout);
        btnExit = (ImageView) findViewById(R.id.btn_exit);
        btnCommit = (ImageView) findViewById(R.id.btn_commit);
        currentEditName = (TextView) findViewById(R.id.current_edit_name);
        compareButton = (FrameLayout) findViewById(R.id.compare_btn);
        compareIcon = (ImageView) findViewById(R.id.compare_icon);
        mainImage.setFlingListener(new EditImageActivityClosure(this));
        stickersLayout = (LinearLayout) findViewById(R.id.ll_stickers);
        stickersList = (RecyclerView) findViewById(R.id.stickers_list);
        backToType = findViewById(R.id.back_to_type);
        vignetteSeekbarLayout = (LinearLayout) findViewById(R.id.vignette_seekbar_layout);
        vignetteSeekbarTouchLayout = (FrameLayout) findViewById(R.id.vignette_seekbar_touch_layout);
        vignetteBackToType = findViewById(R.id.vignette_back_to_type);
        vignetteSeekbar = (SeekBar) findViewById(R.id.vignette_seekbar);
        adjustSeekbarLayout = (LinearLayout) findViewById(R.id.adjust_seekbar_layout);
        adjustSeekbarTouchLayout = (FrameLayout) findViewById(R.id.adjust_seekbar_touch_layout);
        adjustBackToType = findViewById(R.id.adjust_back_to_type);
        adjustSeekbar = (SeekBar) findViewById(R.id.adjust_seekbar);
        rotateSeekbarLayout = (LinearLayout) findViewById(R.id.rotate_seekbar_layout);
        rotateSeekbarTouchLayout = (FrameLayout) findViewById(R.id.rotate_seekbar_touch_layout);
        rotateBackToType = findViewById(R.id.rotate_back_to_type);
        rotateSeekbar = (SeekBar) findViewById(R.id.rotate_seekbar);
        rotateDegreeText = (TextView) findViewById(R.id.rotate_degree_text);
        borderBgLayout = (LinearLayout) findViewById(R.id.border_bg_layout);
        borderBgList = (RecyclerView) findViewById(R.id.border_bg_list);
        filterSeekbarLayout = (LinearLayout) findViewById(R.id.filter_seekbar_layout);
        filterAlphaTouchLayout = (FrameLayout) findViewById(R.id.filter_alpha_seekbar_touch_layout);
        filterAlphaText = (TextView) findViewById(R.id.filter_alpha_text);
        filterAlphaSeekbar = (SeekBar) findViewById(R.id.filter_alpha_seekbar);
        tiltShiftBlurLayout = (LinearLayout) findViewById(R.id.tilt_shift_blur_seekbar_layout);
        tiltShiftBlurTouchLayout = (FrameLayout) findViewById(R.id.tilt_shift_blur_seekbar_touch_layout);
        tiltShiftBlurText = (TextView) findViewById(R.id.tilt_shift_blur_text);
        tiltShiftBlurSeekbar = (SeekBar) findViewById(R.id.tilt_shift_blur_seekbar);
        paintSeekbarLayout = (LinearLayout) findViewById(R.id.paint_stokewidth_seekbar_layout);
        paintSeekbarTouchLayout = (FrameLayout) findViewById(R.id.paint_stokewidth_seekbar_touch_layout);
        paintSeekbar = (MySeekBarView) findViewById(R.id.paint_stokewidth_seekbar);
        adjustProgressText = (TextView) findViewById(R.id.adjust_progress_text);
        // the tool fragments' names for these views
        bottomPager = bottomGallery;
        // Chained assignments make every listed name point at one view object. For example,
        // commitButton, applyButton and editActionBar are all btnCommit, so a state change made
        // through one name is seen through the others.
        commitButton = applyButton = btnCommit;
        editActionBar = btnCommit;
        editTopBar = bottomBtnLayout;
        editTitleText = currentEditName;
        editOptionBar = compareButton;
        editSubPanel = secondaryBar = compareImage;
        mainTopBar = mainImage;
        hintLayout = seekValueText = adjustProgressText;
        doodleToolPanel = paintSeekbarLayout;
        doodleContainer = paintSeekbarTouchLayout;
        doodleSizeBar = paintSeekbar;
        tiltShiftImageView = tiltShiftView = tiltShiftPanel;
        tiltShiftSeekBarLayout = tiltShiftBlurLayout;
        tiltShiftTouchLayout = tiltShiftBlurTouchLayout;
        tiltShiftProgressText = tiltShiftBlurText;
        tiltShiftSeekBar = tiltShiftBlurSeekbar;
        vignetteSeekBarLayout = vignetteSeekbarLayout;
        vignetteTouchLayout = vignetteSeekbarTouchLayout;
        vignetteCloseView = vignetteBackToType;
        vignetteSeekBar = vignetteSeekbar;
        colorMatrixView = colorMatrixPanel;
        adjustPanel = adjustSeekbarLayout;
        touchArea = adjustSeekbarTouchLayout;
        closeButton = adjustBackToType;
        seekBar = adjustSeekbar;
        // The prime entry is found and shown only for these two variants. Elsewhere it is not
        // assigned here, which is why later code null-checks primeButton before use.
        if (PackageChecker.isPrimeApp(getPackageName()) || PackageChecker.isSelfieHdApp(getPackageName())) {
            primeButton = (LinearLayout) findViewById(R.id.prime);
            primeButton.setVisibility(View.VISIBLE);
            primeButton.setOnClickListener(new EditImageActivityClosure2(this));
        }
        // The coin balance layout exists only in the coin variant. onResume fills its text and
        // later code null-checks it.
        if (PackageChecker.isCoinApp(getPackageName())) {
            coinLayout = (LinearLayout) findViewById(R.id.coin_layout);
            coinText = (TextView) findViewById(R.id.coin_text);
            coinLayout.setVisibility(View.VISIBLE);
            coinLayout.setOnClickListener(new EditImageActivityClosure3(this));
        }
        backButton.setOnClickListener(new EditImageActivityClosure4(this));
        btnExit.setOnClickListener(new EditImageActivityClosure5(this));
        btnCommit.setOnClickListener(new CommitClickListener());
        // The compare button gets raw touch events rather than clicks.
        compareButton.setOnTouchListener(new EditImageActivityClosure6(this));

        // Any exception while reading the intent finishes the activity. Examples are a share
        // without EXTRA_STREAM, or a failure of the query or of starting the load. finish() only
        // schedules the close, so the receiver below is still registered, and onDestroy later
        // unregisters it.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A share intent carries the image as an EXTRA_STREAM Uri. Only its path part is
                // used from here on.
                if (Intent.ACTION_SEND.equals(intent.getAction())) {
                    isDirectEdit = false;
                    Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                    imagePath = uri.getPath();

                    // A path containing ".jpg" or "png" is used directly as a file path. Any other
                    // path is treated as a media item: its last segment is matched against
                    // MediaStore _ID values in the else branch below.
                    if (imagePath.contains(".jpg") || imagePath.contains("png")) {
                        // Every branch names the file IMG_ plus the current time as
                        // yyyyMMdd_HHmmss plus ".jpg", under the public DCIM directory. Only the
                        // folder differs. It is DCIM/Camera when saveToCameraFolder() is true.
                        // Otherwise the package check picks a variant-specific folder, and the
                        // camera variant uses Camera in both cases.
                        if (PackageChecker.isSelfieHdApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "miSelfie HD+" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else if (PackageChecker.isCameraApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else if (PackageChecker.isHwCameraApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else if (PackageChecker.isOs13CameraApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "s9 camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        }
                    } else {
                        // Scans every external image, ordered by DATE_ADDED (ascending by
                        // default). The row whose _ID string equals lastFileName supplies its DATA
                        // column as the new imagePath. With no match, imagePath keeps the Uri
                        // path.
                        Cursor cursor = EditImageActivity.this.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED}, null, null,
                                MediaStore.Images.Media.DATE_ADDED);
                        // Example: "/external/images/media/42" gives lastFileName "42". A path
                        // without any separator gives -1 + 1 = 0, so the whole string is compared.
                        int indexLastPath = imagePath.lastIndexOf(File.separator);
                        int endIndex = indexLastPath + 1;
                        String lastFileName = imagePath.substring(endIndex);

                        if (cursor != null) {
                            int dataIndex, dateIndex;
                            String path, date;

                            while (cursor.moveToNext()) {
                                dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                path = cursor.getString(dataIndex);

                                dateIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                                cursor.getLong(dateIndex);

                                dateIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                                // The variable named date holds the _ID column. That _ID is what
                                // is compared with the last path segment.
                                date = cursor.getString(dateIndex);

                                if (date.equals(lastFileName)) {
                                    imagePath = path;
                                }
                            }

                            // The cursor is released once the scan ends, whether or not a row
                            // matched.
                            cursor.close();
                            cursor = null;
                        }

                        // Uses the same output folder choice as the file-path branch above.
                        if (PackageChecker.isSelfieHdApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "miSelfie HD+" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else if (PackageChecker.isCameraApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else if (PackageChecker.isHwCameraApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else if (PackageChecker.isOs13CameraApp(EditImageActivity.this.getPackageName())) {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        } else {
                            if (InstalledAppScanner.saveToCameraFolder()) {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
                                                + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            } else {
                                outputPath = Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM + File.separator + "s9 camera" + File.separator + "IMG_"
                                                + fileDateFormat.format(new Date()) + ".jpg").getPath();
                            }
                        }
                    }

                    // A shared image always counts as a single-image edit in this static flag.
                    // onDestroy resets it to false.
                    InstalledAppScanner.fromSingleImage = true;
                    // Loading is asynchronous. mainBitmap is set only when LoadBitmapTask delivers
                    // its result on the main thread.
                    loadImage(imagePath);
                } else {
                    isDirectEdit = true;
                    imagePath = getIntent().getStringExtra("file_path");
                    outputPath = getIntent().getStringExtra("extra_output");
                    String from_where = getIntent().getStringExtra("image_from_where");

                    // True only when the caller passed exactly "single_image_to_edit". A missing
                    // or different extra gives false.
                    InstalledAppScanner.fromSingleImage = from_where != null && from_where.equals("single_image_to_edit");

                    loadImage(imagePath);

                    // Only this branch stores the edited path in preferences. The share branch
                    // does not write edit_file_path.
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString("edit_file_path", imagePath).apply();
                }
            }
        } catch (Exception e) {
            finish();
        }

        // The filter lists exactly the five actions the receiver handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver_btn_click");
        filter.addAction("receiver_btn_click_fail");
        filter.addAction("receiver_finish");
        filter.addAction("finish_activity");
        filter.addAction("receiver_show_addtagfragment");
        LocalBroadcastManager.getInstance(this).registerReceiver(editReceiver, filter);

        // Clears the window background so it is not drawn beneath the layout.
        getWindow().setBackgroundDrawable(null);

        // Every session starts as unedited. Commits set this to false, and the back handler reads
        // it to choose between the exit prompt and the exit-or-save dialog.
        InstalledAppScanner.noEditMade = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Cancels any earlier load before starting a new one. AsyncTask calls onCancelled instead of
     * onPostExecute for a cancelled task, so only the latest load replaces mainBitmap.
     */
    private void loadImage(String path) {
        if (loadBitmapTask != null) {
            loadBitmapTask.cancel(true);
        }
        loadBitmapTask = new LoadBitmapTask();
        loadBitmapTask.execute(path);
    }

    @Override
    public void onBackPressed() {
        // Brings back the main bar items hidden while a tool was open, then either leaves the
        // current tool or, on the main menu, handles exiting.
        saveButton.setVisibility(View.VISIBLE);

        // primeButton reappears only while ads are still active. coinLayout reappears only in the
        // coin variant.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            if (primeButton != null)
                primeButton.setVisibility(View.VISIBLE);
        }

        if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
            if (coinLayout != null)
                coinLayout.setVisibility(View.VISIBLE);
        }

        // Modes 1 to 14 use the same numbering as PanelPagerAdapter positions. Each calls
        // backToMain on the tool shown at that position.
        switch (currentMode) {
            case 1:
                stickerFragment.backToMain();
                break;
            case 2:
                filterListFragment.backToMain();
                break;
            case 3:
                cropFragment.backToMain();
                break;
            case 4:
                rotateFragment.backToMain();
                break;
            case 5:
                textFragment.backToMain();
                break;
            case 6:
                tiltShiftFragment.backToMain();
                break;
            case 7:
                effectFragment.backToMain();
                break;
            case 8:
                adjustFragment.backToMain();
                break;
            case 9:
                doodleFragment.backToMain();
                break;
            case 10:
                borderFragment.backToMain();
                break;
            case 11:
                paintFragment.backToMain();
                break;
            case 12:
                vignetteFragment.backToMain();
                break;
            case 13:
                frameFragment.backToMain();
                break;
            case 14:
                colorAdjustFragment.backToMain();
                break;
            default:
                // Mode 0, or any unlisted mode, is the main menu. With no edit made, variants
                // other than prime and selfie get the exit prompt at once. Those two may first
                // show an interstitial.
                if (InstalledAppScanner.noEditMade) {
                    if (!PackageChecker.isPrimeApp(EditImageActivity.this.getPackageName()) &&
                            !PackageChecker.isSelfieHdApp(EditImageActivity.this.getPackageName())) {
                        ExitHelper.askExit(EditImageActivity.this);
                        return;
                    }

                    // Uses the same one-in-n draw as onCreate, again skipped when ads are removed
                    // or a prime month is active.
                    int fb_ad_interval = Integer.valueOf(PreferenceManager
                            .getDefaultSharedPreferences(this).getString("fb_show_interval_times", "1"));
                    if (random.nextInt(fb_ad_interval) == 0
                            && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                        // Ad units are tried in the order chaye3, chaye, chaye2, and the first
                        // ready one is shown. Each show logs the same three analytics events.
                        if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye3")) {
                            PromoManager.showAd(EditImageActivity.this, "chaye3", "edit");
                            MobclickAgent.onEvent(this, "ad_edit_show");
                            MobclickAgent.onEvent(this, "ad_edit_show_para", "have");
                            MobclickAgent.onEvent(this, "ad_show_para", "have");
                        } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye")) {
                            PromoManager.showAd(EditImageActivity.this, "chaye", "edit");
                            MobclickAgent.onEvent(this, "ad_edit_show");
                            MobclickAgent.onEvent(this, "ad_edit_show_para", "have");
                            MobclickAgent.onEvent(this, "ad_show_para", "have");
                        } else if (AdManager.getInstance(getApplicationContext()).isAdReady("chaye2")) {
                            PromoManager.showAd(EditImageActivity.this, "chaye2", "edit");
                            MobclickAgent.onEvent(this, "ad_edit_show");
                            MobclickAgent.onEvent(this, "ad_edit_show_para", "have");
                            MobclickAgent.onEvent(this, "ad_show_para", "have");
                        } else {
                            // When no unit is ready, all three are cached and the failure is
                            // logged.
                            MobclickAgent.onEvent(this, "ad_edit_show_para", "no");
                            MobclickAgent.onEvent(this, "ad_show_para", "no");
                            AdManager.getInstance(getApplicationContext()).cacheAds(EditImageActivity.this, "chaye3");
                            AdManager.getInstance(getApplicationContext()).cacheAds(EditImageActivity.this, "chaye");
                            AdManager.getInstance(getApplicationContext()).cacheAds(EditImageActivity.this, "chaye2");

                            // Logs the seconds since the previous failed attempt, in whole seconds
                            // and capped as "31" above 30. For example, 12 s logs "12" and 45 s
                            // logs "31". With no stored time the default is now, so the first
                            // failure logs "0".
                            long start_time = PreferenceManager.getDefaultSharedPreferences(this)
                                    .getLong("ad_request_edit_time", System.currentTimeMillis());
                            MobclickAgent.onEvent(this, "ad_edit_showfail_request_time",
                                    ((System.currentTimeMillis() - start_time) / 1000) > 30 ? "31" :
                                            String.valueOf((System.currentTimeMillis() - start_time) / 1000));
                            // Stores now as the start of the next interval.
                            PreferenceManager.getDefaultSharedPreferences(this)
                                    .edit().putLong("ad_request_edit_time", System.currentTimeMillis()).apply();
                        }
                        // The exit prompt follows whether or not an ad was shown.
                        ExitHelper.askExit(EditImageActivity.this);
                        return;
                    }
                    ExitHelper.askExit(EditImageActivity.this);
                    return;
                }

                // After any edit, the main menu asks whether to exit. Both buttons get null
                // listeners here, and the dialog is handed with this activity to
                // EditImageActivityClosure7 when it is shown. Exceptions from show() are
                // swallowed.
                AlertDialog.Builder builder = new AlertDialog.Builder(EditImageActivity.this, R.style.AlertDialogTheme);
                builder.setMessage(R.string.exit_or_save);
                builder.setPositiveButton(R.string.Exit, null)
                        .setNegativeButton(R.string.cancel, null);
                AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new EditImageActivityClosure7(this, dialog));

                try {
                    dialog.show();
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Finishes the active tool and then saves. In mode 0 with tags on tagPanel, and always in mode
     * 7, it starts a TagStickersTask on mainBitmap and returns without calling saveImage. Every
     * other mode calls that tool's backToMain and then saveImage. Mode 0 without tags, and unknown
     * modes, go straight to saveImage.
     */
    final void applyEdits() {
        switch (currentMode) {
            case 0:
                if (tagPanel.getChildCount() != 0) {
                    // prepareSave runs before the task starts. Mode 0 also passes mainImage's
                    // current view matrix, while mode 7 leaves imageMatrix unset.
                    tagPanel.prepareSave();
                    final TagStickersTask tagStickersBitmap = new TagStickersTask(this);
                    tagStickersBitmap.imageMatrix = mainImage.getImageViewMatrix();
                    tagStickersBitmap.execute(mainBitmap);
                    return;
                }
                break;
            case 1:
                stickerFragment.backToMain();
                break;
            case 2:
                filterListFragment.backToMain();
                break;
            case 3:
                cropFragment.backToMain();
                break;
            case 4:
                rotateFragment.backToMain();
                break;
            case 5:
                textFragment.backToMain();
                break;
            case 6:
                tiltShiftFragment.backToMain();
                break;
            case 7:
                AppUtils.log();
                tagPanel.prepareSave();
                new TagStickersTask(this).execute(mainBitmap);
                return;
            case 8:
                adjustFragment.backToMain();
                break;
            case 9:
                doodleFragment.backToMain();
                break;
            case 10:
                borderFragment.backToMain();
                break;
            case 11:
                paintFragment.backToMain();
                break;
            case 12:
                vignetteFragment.backToMain();
                break;
            case 13:
                frameFragment.backToMain();
                break;
            case 14:
                colorAdjustFragment.backToMain();
                break;
            default:
                break;
        }

        saveImage();
    }

    /**
     * Replaces any running save. Cancelling the old task dismisses its loading dialog through
     * onCancelled. The new SaveTask receives whatever mainBitmap is at the time of the call.
     */
    public final void saveImage() {
        AppUtils.log();

        if (saveTask != null) {
            saveTask.cancel(true);
        }
        saveTask = new SaveTask();
        saveTask.execute(mainBitmap);
    }

    /**
     * Installs a new working bitmap and refits it to the screen. This method does not recycle the
     * previous bitmap. mainImage is null-checked because onDestroy clears it.
     */
    @Override
    public final void replaceBitmap(Bitmap bitmap) {
        mainBitmap = bitmap;
        if (mainImage != null) {
            mainImage.setImageBitmap(mainBitmap);
            mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: cancel tasks, unregister the receiver, recycle the working
        // bitmap, detach the image drawables, drop the fragment references, then reset static
        // state and request a collection.
        super.onDestroy();

        if (loadBitmapTask != null) {
            loadBitmapTask.cancel(true);
            loadBitmapTask = null;
        }

        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }

        // editReceiver is set to null after unregistering, so a second pass skips this step.
        if (editReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(editReceiver);
            editReceiver = null;
        }

        // recycle() releases the bitmap's pixel memory. Exceptions are ignored so the rest of the
        // cleanup still runs.
        try {
            if (mainBitmap != null && !mainBitmap.isRecycled()) {
                mainBitmap.recycle();
                mainBitmap = null;
            }
        } catch (Exception e) {
        }

        if (bottomGallery != null) {
            bottomGallery = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // The drawable's callback is cleared and the view's image removed, so the drawable no
        // longer points back at the view. compareImage gets the same treatment below.
        Drawable img_main_d;
        if (mainImage != null) {
            img_main_d = mainImage.getDrawable();
            if (img_main_d != null)
                img_main_d.setCallback(null);
            mainImage.setImageDrawable(null);
            mainImage = null;
        }

        if (compareImage != null) {
            img_main_d = compareImage.getDrawable();
            if (img_main_d != null)
                img_main_d.setCallback(null);
            compareImage.setImageDrawable(null);
            compareImage = null;
        }

        mainMenuFragment = null;
        stickerFragment = null;
        filterListFragment = null;
        cropFragment = null;
        rotateFragment = null;
        textFragment = null;
        effectFragment = null;
        adjustFragment = null;
        tiltShiftFragment = null;
        doodleFragment = null;
        borderFragment = null;
        paintFragment = null;
        vignetteFragment = null;
        frameFragment = null;
        colorAdjustFragment = null;

        // noEditMade and fromSingleImage are set again in onCreate. EditRecord and SaveSize are
        // reset only here, so the next session starts with no recorded change or custom size.
        InstalledAppScanner.fromSingleImage = false;
        InstalledAppScanner.noEditMade = false;

        EditRecord.reset();
        SaveSize.reset();

        // Both calls only ask the runtime to collect garbage. Neither guarantees that it runs.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onResume() {
        // Refreshes state that can change while the screen is in the background.
        super.onResume();

        MobclickAgent.onPageStart("EditImageActivity");
        MobclickAgent.onResume(this);

        // Hides the prime entry once ads are removed or a prime month is active.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            if (primeButton != null)
                primeButton.setVisibility(View.GONE);
        }

        if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
            // The coin variant shows the stored balance, or 20 when none is stored.
            int coin_quantity = PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getInt("coin_quantity", 20);

            if (coinText != null) {
                coinText.setText(String.valueOf(coin_quantity));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the page-start and resume calls in onResume.
        MobclickAgent.onPageEnd("EditImageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // On gaining focus, looks through the decor view's direct children for one whose resource
        // entry name is navigationBarBackground, stopping at the first match.
        if (hasFocus) {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            boolean hasNavBar = false;
            int size;
            if (rootView != null) {
                size = rootView.getChildCount();
                for (int i = 0; i <= size - 1; i++) {
                    rootView.getChildAt(i).getContext().getPackageName();
                    // getId() != -1 skips views with no id (View.NO_ID). getResourceEntryName
                    // would throw for those.
                    if (rootView.getChildAt(i).getId() != -1 && "navigationBarBackground".equals
                            (getResources().getResourceEntryName(rootView.getChildAt(i).getId()))) {
                        hasNavBar = true;
                        break;
                    }
                }
            }
            // Only when such a child exists and the device runs Lollipop or later,
            // com.blankj.utilcode.util.c.a is called with this activity and black.
            if (hasNavBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                com.blankj.utilcode.util.c.a(this, Color.BLACK);
            }
        }
    }

    /**
     * Clears the selection in the text and effect fragments. Each call is skipped for a fragment
     * not currently added, so neither is touched before it has been attached.
     */
    static void access$1300(EditImageActivity activity) {
        if (activity.textFragment.isAdded()) {
            activity.textFragment.clearSelection();
        }
        if (activity.effectFragment.isAdded()) {
            activity.effectFragment.clearSelection();
        }
    }

    /**
     * Runs the full back handling for the current mode, then hides the title bar and clears the
     * tool name. The bar is hidden even when the back handling has just shown a dialog.
     */
    static void access$1400(EditImageActivity activity) {
        activity.onBackPressed();
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
    }

    /**
     * Commits the active tool's edit when the check button is pressed. Every mode from 1 to 14
     * shows the save button and marks the session edited. Modes 1 to 13 also bring back the prime
     * entry (while ads are active) and the coin layout (coin variant). Mode 0 and unknown modes
     * mark the session unedited again.
     */
    final class CommitClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            switch (currentMode) {
                case 1: {
                    StickerFragment fragment = stickerFragment;
                    // Sticker mode cancels any earlier sticker save and starts a new one on
                    // mainBitmap with mainImage's current view matrix. The task finishes later,
                    // while the bar updates below run at once.
                    if (fragment.saveStickersTask != null) {
                        fragment.saveStickersTask.cancel(true);
                    }
                    fragment.saveStickersTask = fragment.new SaveStickersTask();
                    fragment.saveStickersTask.imageMatrix = fragment.activity.mainImage.getImageViewMatrix();
                    fragment.saveStickersTask.execute(new Bitmap[]{fragment.activity.mainBitmap});

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 2:
                    // The filter is applied through the fragment's own applyFilter before the
                    // shared bar updates.
                    filterListFragment.applyFilter();

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3: {
                    EditCropFragment fragment = cropFragment;
                    // Crop starts a CropBitmapTask on mainBitmap. Its result arrives after this
                    // handler has already updated the bars.
                    fragment.cropTask = fragment.new CropBitmapTask();
                    fragment.cropTask.execute(new Bitmap[]{fragment.activity.mainBitmap});

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 4: {
                    RotateFragment fragment = rotateFragment;
                    // Rotate renders rotateView into an ARGB_8888 bitmap of the view's current
                    // size. It passes that bitmap and the rounded cropRect bounds to
                    // com.blankj.utilcode.util.g.a, then applies whole turns. When rotateView is
                    // null nothing is committed, but the bar updates below still run.
                    try {
                        if (fragment.rotateView != null) {
                            // The view is flagged for saving and its seek bar set to 45 before
                            // drawing. The flag is cleared again on both the success and the
                            // failure path.
                            fragment.rotateView.setIsToSaveBitmap(true);
                            fragment.rotateSeekBar.setProgress(45);
                            Bitmap bitmap = Bitmap.createBitmap(fragment.rotateView.getWidth(),
                                    fragment.rotateView.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            fragment.rotateView.layout(0, 0, fragment.rotateView.getLayoutParams().width,
                                    fragment.rotateView.getLayoutParams().height);
                            fragment.rotateView.draw(canvas);
                            // Each cropRect value is rounded to the nearest pixel. For example,
                            // left 10.4 becomes 10 and width 299.6 becomes 300.
                            Bitmap result = com.blankj.utilcode.util.g.a(bitmap, Math.round(fragment.cropRect.left),
                                    Math.round(fragment.cropRect.top), Math.round(fragment.cropRect.width()),
                                    Math.round(fragment.cropRect.height()));
                            // rotateTimes 1, 2 or 3 adds 90, 180 or 270 degrees through
                            // Matrix.postRotate, and any other value adds nothing. createBitmap
                            // resamples with filtering. A quarter turn swaps the sides, so 800x600
                            // becomes 600x800.
                            if (fragment.rotateTimes != 0) {
                                switch (fragment.rotateTimes) {
                                    case 1: {
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(90.0F);
                                        result = Bitmap.createBitmap(result, 0, 0, result.getWidth(),
                                                result.getHeight(), matrix, true);
                                        break;
                                    }
                                    case 2: {
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(180.0F);
                                        result = Bitmap.createBitmap(result, 0, 0, result.getWidth(),
                                                result.getHeight(), matrix, true);
                                        break;
                                    }
                                    case 3: {
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(270.0F);
                                        result = Bitmap.createBitmap(result, 0, 0, result.getWidth(),
                                                result.getHeight(), matrix, true);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            // reverseRotateTimes then turns back in the same steps. rotateTimes 1
                            // with reverseRotateTimes 1 gives a net 0 degrees, and 3 with 1 gives
                            // a net 180.
                            if (fragment.reverseRotateTimes != 0) {
                                switch (fragment.reverseRotateTimes) {
                                    case 1: {
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(-90.0F);
                                        result = Bitmap.createBitmap(result, 0, 0, result.getWidth(),
                                                result.getHeight(), matrix, true);
                                        break;
                                    }
                                    case 2: {
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(-180.0F);
                                        result = Bitmap.createBitmap(result, 0, 0, result.getWidth(),
                                                result.getHeight(), matrix, true);
                                        break;
                                    }
                                    case 3: {
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(-270.0F);
                                        result = Bitmap.createBitmap(result, 0, 0, result.getWidth(),
                                                result.getHeight(), matrix, true);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            // The result becomes mainBitmap, the fragment is marked applied and
                            // returns to the menu, and then the save flag is cleared.
                            fragment.activity.replaceBitmap(result);
                            fragment.isApplied = true;
                            fragment.backToMain();
                            fragment.rotateView.setIsToSaveBitmap(false);
                        }
                    } catch (Exception e) {
                        // On any Exception during rendering, the fragment's sourceBitmap becomes
                        // mainBitmap and the same closing steps run.
                        fragment.activity.replaceBitmap(fragment.sourceBitmap);
                        fragment.isApplied = true;
                        fragment.backToMain();
                        fragment.rotateView.setIsToSaveBitmap(false);
                    }

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    // a rotation may swap the recorded custom width and height
                    if (SaveSize.isSet() && EditRecord.isSwapped()) {
                        SaveSize.swap();
                    }
                    new StringBuilder("sWidth: ").append(SaveSize.width);
                    AppUtils.log();
                    new StringBuilder("sHeight: ").append(SaveSize.height);
                    AppUtils.log();

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 5:
                    // Text is committed by the fragment's applyText before the shared bar updates.
                    textFragment.applyText();

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6: {
                    TiltShiftFragment fragment = tiltShiftFragment;
                    // Tilt-shift commits the view's rendered bitmap and resets the view. With no
                    // bitmap, mainBitmap is applied again unchanged and the tool closes. An "Edit
                    // error" toast is then shown only while the fragment is attached to an
                    // activity.
                    Bitmap saveBitmap = fragment.tiltShiftView.getSaveBitmap();
                    if (saveBitmap != null) {
                        fragment.tiltShiftView.reset();
                        fragment.activity.replaceBitmap(saveBitmap);
                        fragment.backToMain();
                    } else {
                        fragment.activity.replaceBitmap(fragment.activity.mainBitmap);
                        fragment.backToMain();
                        if (fragment.getActivity() != null) {
                            try {
                                ToastUtil.makeToast(fragment.getActivity(), "Edit error").show();
                            } catch (Exception e) {
                            }
                        }
                    }

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 7:
                    // The tags on tagPanel are applied first, then the effect tool is closed.
                    tagPanel.applyTags();
                    effectFragment.backToMain();

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8: {
                    ShapeFragment fragment = adjustFragment;
                    // Shape mode saves from the shape view's frame canvas bitmap rather than from
                    // mainBitmap, cancelling any earlier shape save. shapeType is set to 0 right
                    // after the task starts.
                    if (fragment.saveShapeTask != null) {
                        fragment.saveShapeTask.cancel(true);
                    }
                    fragment.saveShapeTask = fragment.new SaveShapeTask();
                    fragment.saveShapeTask.imageMatrix = fragment.activity.mainImage.getImageViewMatrix();
                    fragment.saveShapeTask.execute(new Bitmap[]{fragment.shapeView.getFrameCanvasBitmap()});
                    fragment.shapeView.shapeType = 0;

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 9: {
                    DoodleFragment fragment = doodleFragment;
                    // Doodle starts a new ApplyTask on mainBitmap. Its result arrives after the
                    // bar updates below.
                    fragment.new ApplyTask().execute(new Bitmap[]{fragment.activity.mainBitmap});

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 10: {
                    BorderFragment fragment = borderFragment;
                    Bitmap bitmap = fragment.activity.mainBitmap;
                    // Border also starts an ApplyTask on mainBitmap without waiting for it.
                    fragment.new ApplyTask().execute(new Bitmap[]{bitmap});

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 11: {
                    PaintFragment fragment = paintFragment;
                    // Paint commits only when its alpha is already 0. It uses the view's origin
                    // bitmap, or falls back to mainBitmap with an "Edit error" toast when that is
                    // null.
                    if (fragment.paintView.getPaintAlpha() == 0.0F) {
                        Bitmap originBitmap = fragment.paintView.getOriginBitmap();
                        if (originBitmap == null) {
                            fragment.activity.replaceBitmap(fragment.activity.mainBitmap);
                            fragment.backToMain();
                            if (fragment.getActivity() != null) {
                                try {
                                    ToastUtil.makeToast(fragment.getActivity(), "Edit error").show();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            fragment.activity.replaceBitmap(originBitmap);
                            fragment.backToMain();
                        }
                    } else {
                        // With any other alpha, the alpha is set to 0 and QClosure7 for the
                        // fragment is posted 50 ms later on a Handler for the current (main)
                        // thread.
                        fragment.paintView.setPaintAlpha(0.0F);
                        new Handler().postDelayed(new QClosure7(fragment), 50L);
                    }

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 12:
                    // The vignette is committed by the fragment's applyVignette before the shared
                    // bar updates.
                    vignetteFragment.applyVignette();

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 13: {
                    FrameFragment fragment = frameFragment;
                    // Frame mode commits the frame view's compound bitmap at once, on the main
                    // thread.
                    Bitmap compoundBitmap = fragment.frameView.getCompoundBitmap();
                    fragment.activity.replaceBitmap(compoundBitmap);
                    fragment.isApplied = true;
                    fragment.backToMain();

                    saveButton.setVisibility(View.VISIBLE);

                    InstalledAppScanner.noEditMade = false;

                    if (!PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (primeButton != null)
                            primeButton.setVisibility(View.VISIBLE);
                    }

                    if (PackageChecker.isCoinApp(EditImageActivity.this.getPackageName())) {
                        if (coinLayout != null)
                            coinLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 14:
                    // Color adjust runs ColorFilterTask on mainBitmap. Unlike the other modes, it
                    // leaves the prime and coin views as they are.
                    colorAdjustFragment.new ColorFilterTask().execute(mainBitmap);
                    saveButton.setVisibility(View.VISIBLE);
                    InstalledAppScanner.noEditMade = false;
                    break;
                default:
                    // A commit outside any tool leaves the session counted as unedited, so back on
                    // the main menu goes to the exit prompt.
                    InstalledAppScanner.noEditMade = true;
                    break;
            }
        }
    }

    /**
     * Supplies the fifteen pager pages from the fields created in onCreate. Position numbers match
     * the currentMode values that the back, commit and apply handlers switch on.
     */
    final class PanelPagerAdapter extends FragmentPagerAdapter {
        public PanelPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // getCount returns 15, so the pager asks only for positions 0 to 14. The fresh menu
            // fragment after the switch is returned only for any other position.
            switch (position) {
                case 0:
                    return mainMenuFragment;
                case 1:
                    return stickerFragment;
                case 2:
                    return filterListFragment;
                case 3:
                    return cropFragment;
                case 4:
                    return rotateFragment;
                case 5:
                    return textFragment;
                case 6:
                    return tiltShiftFragment;
                case 7:
                    return effectFragment;
                case 8:
                    return adjustFragment;
                case 9:
                    return doodleFragment;
                case 10:
                    return borderFragment;
                case 11:
                    return paintFragment;
                case 12:
                    return vignetteFragment;
                case 13:
                    return frameFragment;
                case 14:
                    return colorAdjustFragment;
            }
            return EditMainMenuFragment.newInstance();
        }

        @Override
        public final int getCount() {
            return 15;
        }
    }

    /**
     * Decodes and fits the source image on a background thread. On the main thread it then rotates
     * the image by the degree read for imagePath, shows it in mainImage, and shows a bitmap made
     * from it in compareImage.
     */
    final class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
        final EditImageActivity activity = EditImageActivity.this;

        @Override
        protected final Bitmap doInBackground(String... params) {
            return decodeBitmap(params);
        }

        @Override
        protected final void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Failure covers two cases: a null result, and a rotation that throws or runs out of
            // memory. Either way a toast is shown and EditImageActivityCClosure runs 2 s later.
            // When only the rotation failed, the unrotated bitmap is still displayed first.
            boolean is_failed = false;
            if (result != null) {
                mainBitmap = result;
                int degree2 = InstalledAppScanner.readPictureDegree(imagePath);
                try {
                    // If this throws, mainBitmap keeps the decoded bitmap, because the assignment
                    // never completes.
                    mainBitmap = InstalledAppScanner.rotateBitmap(degree2, mainBitmap);
                } catch (Exception | OutOfMemoryError e) {
                    System.gc();
                    is_failed = true;
                }
                mainImage.setImageBitmap(mainBitmap);
                mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                // Both views fit the image to the screen. compareImage also has zoom disabled, so
                // it always shows the whole image.
                compareImage.setImageBitmap(Bitmap.createBitmap(mainBitmap));
                compareImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                compareImage.setScaleEnabled(false);
            } else {
                is_failed = true;
            }

            if (is_failed) {
                try {
                    ToastUtil.makeToast(EditImageActivity.this, "Error, please try again").show();
                } catch (Exception e) {
                }
                new Handler().postDelayed(new EditImageActivityCClosure(this), 2000L);
            }
        }

        /**
         * Loads the file through InstalledApp.loadBitmap with the half-screen size, then scales
         * the bitmap down if it exceeds the full-screen box. A landscape image wider than the box
         * is fitted by width, and every other oversized image is fitted by height. On 1080x1920:
         * 4000x3000 gives 1080x810, 3000x4000 gives 1440x1920, 2000x2000 gives 1920x1920, and
         * 800x600 is kept.
         */
        private Bitmap decodeBitmap(String... params) {
            Bitmap bNew = InstalledApp.loadBitmap(params[0], halfWidth, halfHeight);

            // A null or already recycled bitmap from the loader gives null, and onPostExecute
            // treats that as a failure.
            if (bNew != null && !bNew.isRecycled()) {
                boolean needScale = false;
                int newWidth = halfWidth * 2;
                int newHeight = halfHeight * 2;
                float newRate;

                try {
                    int imageX = bNew.getWidth();
                    int imageY = bNew.getHeight();

                    if (imageX > newWidth || imageY > newHeight) {
                        needScale = true;
                        if (imageX > imageY && imageX > newWidth) {
                            newRate = (float) newWidth / imageX;
                            newHeight = (int) (imageY * newRate);
                        } else {
                            newRate = (float) newHeight / imageY;
                            newWidth = (int) (imageX * newRate);
                        }
                    }
                    if (needScale)
                        bNew = Bitmap.createScaledBitmap(bNew, newWidth, newHeight, true);
                } catch (OutOfMemoryError e) {
                    // Running out of memory while scaling also gives null rather than a partly
                    // scaled image.
                    bNew = null;
                }

                return bNew;
            }
            return null;
        }
    }

    /**
     * Shows a loading dialog over workSpace and scales and writes the bitmap in the background.
     * After 300 ms it hands the Boolean result to EditImageActivityEClosure. When cancelled, it
     * only dismisses the dialog.
     */
    final class SaveTask extends AsyncTask<Bitmap, Void, Boolean> {
        final EditImageActivity activity = EditImageActivity.this;
        /**
         * Kept so that either onCancelled overload can dismiss it.
         */
        Dialog dialog;

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();

            dialog = createLoadingDialog(EditImageActivity.this);
            ((LoadingDialog) dialog).setParentView(workSpace);
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected final Boolean doInBackground(Bitmap... params) {
            return saveScaledBitmap(params);
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The result is delivered only after a 300 ms delay on the main thread.
            new Handler().postDelayed(new EditImageActivityEClosure(this, result), 300L);
        }

        @Override
        protected final void onCancelled() {
            super.onCancelled();

            try {
                if (dialog != null)
                    dialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        protected final void onCancelled(Boolean result) {
            super.onCancelled(result);

            try {
                if (dialog != null)
                    dialog.dismiss();
            } catch (Exception e) {
            }
        }

        /**
         * Returns false in these cases: an empty outputPath, no saveOptions, no size option, no
         * bitmap, any failure while scaling, or a format other than ".png" or ".jpg". Otherwise it
         * returns the writer's own result. The scaled bitmap is kept in scaledBitmap.
         */
        private Boolean saveScaledBitmap(Bitmap... bitmaps) {
            if (TextUtils.isEmpty(outputPath)) {
                return false;
            }

            if (saveOptions == null) {
                return false;
            }

            SizeOption option = saveOptions.sizeOption;
            if (option != null && bitmaps[0] != null) {
                int saveExpectedWidth = option.width;
                int saveExpectedHeight = option.height;

                int originWidth = bitmaps[0].getWidth();
                int originHeight = bitmaps[0].getHeight();

                try {
                    // Middle and Normal keep the source aspect ratio and use only the option
                    // width: height = round(width / (originWidth / originHeight)). For example,
                    // 4000x3000 at width 1600 gives 1600x1200, and 3000x4000 at width 1200 gives
                    // 1200x1600. A square source gives width x width. Both non-square branches use
                    // the same formula.
                    if (option.name.equals("Middle") || option.name.equals("Normal")) {
                        float imageRate = 1.0F * originWidth / originHeight * 1.0F;
                        if (imageRate > 1) { // width > height
                            int finalSaveHeight = Math.round(saveExpectedWidth / imageRate);
                            scaledBitmap = Bitmap.createScaledBitmap(bitmaps[0],
                                    saveExpectedWidth, finalSaveHeight, true);
                        } else if (imageRate == 1) { // width == height
                            scaledBitmap = Bitmap.createScaledBitmap(bitmaps[0],
                                    saveExpectedWidth, saveExpectedWidth, true);
                        } else { // width < height
                            int finalSaveHeight = Math.round(saveExpectedWidth / imageRate);
                            scaledBitmap = Bitmap.createScaledBitmap(bitmaps[0],
                                    saveExpectedWidth, finalSaveHeight, true);
                        }
                    } else {
                        // Any other option name is scaled to the option's exact width and height,
                        // even when that changes the aspect ratio.
                        scaledBitmap = Bitmap.createScaledBitmap(bitmaps[0], saveExpectedWidth, saveExpectedHeight, true);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    // Both ordinary exceptions and OutOfMemoryError end the save with false.
                    return false;
                }

                AppUtils.log();
                String saveFormat = saveOptions.format;
                "format: ".concat(String.valueOf(saveFormat));
                AppUtils.log();

                if (scaledBitmap != null) {
                    // PNG replaces every ".jpg" in outputPath with ".png" and stores the result in
                    // the field before writing.
                    if (".png".equals(saveFormat)) {
                        outputPath = outputPath.replace(".jpg", ".png");
                        return InstalledApp.savePng(scaledBitmap, outputPath);
                    } else if (".jpg".equals(saveFormat)) {
                        return InstalledApp.saveJpg(scaledBitmap, outputPath);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Handles the save button. When the save-dialog preference is off, it rebuilds saveOptions
     * from the stored quality and format and saves at once through applyEdits. Otherwise it builds
     * a size list and opens a SaveDialog.
     */
    final class SaveClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getBoolean("edit_save_dialog_need_show", true)) { // directly save
                AppUtils.log();

                SizeOption choosedOption = null;

                String saveQuality = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("edit_save_quality_without_show_save_dialog", null);
                String saveFormat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("edit_save_format_without_show_save_dialog", null);

                // Both stored strings must exist. If either is missing, only an error toast is
                // shown and nothing is saved.
                if (saveQuality != null && saveFormat != null) {
                    // set saveOptions value
                    if (saveOptions == null)
                        saveOptions = new SaveOptions();

                    ArrayList<SizeOption> resList = SizeListHelper.getSizeList(getResources(), imagePath);

                    // Only a list of exactly three entries is searched. Quality matches an entry
                    // by name or, when it is all digits, by width. No match leaves the option
                    // null, so SaveTask later returns false. For example, "1080" against widths
                    // 3000, 1600 and 1080 selects the third entry, while "900" selects none.
                    if (resList != null && resList.size() == 3) {
                        if (saveQuality != null) {
                            for (int i = 0; i < 3; i++) {
                                choosedOption = resList.get(i);
                                if (saveQuality.equals(choosedOption.name) ||
                                        (TextUtils.isDigitsOnly(saveQuality) && Integer.parseInt(saveQuality) == choosedOption.width))
                                    break;
                                if (i == 2)
                                    choosedOption = null;
                            }
                        }
                    }

                    saveOptions.sizeOption = choosedOption;
                    saveOptions.format = saveFormat;

                    // then really save
                    applyEdits();
                } else {
                    try {
                        ToastUtil.makeToast(EditImageActivity.this, R.string.edit_error).show();
                    } catch (Exception e) {
                    }
                }

                return;
            }

            AppUtils.log();

            ArrayList<SizeOption> sizeList;

            // init sizeList
            if (SaveSize.isSet()) {
                AppUtils.log();
                // A recorded custom size takes priority over the file's own dimensions.
                sizeList = SizeListHelper.getSizeList(getResources(), SaveSize.width, SaveSize.height);
            } else if (EditRecord.isChanged()) {
                AppUtils.log();
                // After edits with no recorded size, only the file header is read
                // (inJustDecodeBounds), and the sides are swapped for a degree of 90 or 270.
                // Example: a 4000x3000 file with degree 90 gives sWidth2 3000 and sHeight2 4000.
                // The call below passes these height first, as (4000, 3000).
                Resources resources = getResources();

                // load bitmap first
                String file = imagePath;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file, options);
                int degree2 = InstalledAppScanner.readPictureDegree(file);

                int sWidth2, sHeight2;
                if (degree2 == 90 || degree2 == 270) {
                    sWidth2 = options.outHeight;
                    sHeight2 = options.outWidth;
                } else {
                    sWidth2 = options.outWidth;
                    sHeight2 = options.outHeight;
                }

                sizeList = SizeListHelper.getSizeList(resources, sHeight2, sWidth2);
            } else {
                AppUtils.log();
                // An unedited image gets its size list from the file path alone.
                sizeList = SizeListHelper.getSizeList(getResources(), imagePath);
            }

            // The dialog opens on "Original" and ".jpg" with the current outputPath and saves
            // through EditImageActivityClosure8.
            SaveDialog saveDialog = new SaveDialog(EditImageActivity.this, "Original", ".jpg", outputPath,
                    sizeList, new EditImageActivityClosure8(EditImageActivity.this));
            if (saveDialog.dialog != null) {
                try {
                    saveDialog.dialog.show();
                } catch (Exception e) {
                }
            } else {
                // When SaveDialog builds no dialog, its listener's onSave runs straight away
                // instead.
                if (saveDialog.listener != null) {
                    saveDialog.listener.onSave();
                }
            }
        }
    }
}
