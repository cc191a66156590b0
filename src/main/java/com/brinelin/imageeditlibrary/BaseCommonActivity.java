package com.brinelin.imageeditlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.imageanim.MySeekBarView;
import com.base.common.loading.LoadingDialog;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;
import com.brinelin.imageeditlibrary.editimage.view.ColorMatrixImageView;
import com.brinelin.imageeditlibrary.editimage.view.TiltShiftImageView;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;
import com.image.singleselector.view.CustomViewPager;

/** The editor's screen: the photo being edited, its views and the tool bars the tool fragments work with. */
public abstract class BaseCommonActivity extends AppCompatActivity {
    /** The photo as edited so far, and its copy scaled to the save size. */
    public Bitmap mainBitmap;
    public Bitmap scaledBitmap;
    public ImageViewTouch mainImage;
    /** The photo before the current step, shown while the compare button is held. */
    public ImageViewTouch compareImage;
    public FrameLayout workSpace;
    public TextView saveButton;
    public TagStickerView tagPanel;
    public BackgroundView backgroundPanel;
    /** The tool fragments; page = currentMode. */
    public CustomViewPager bottomGallery;
    /** The bar of an open tool: exit, its name, commit. */
    public RelativeLayout bottomBtnLayout;
    public ImageView btnExit;
    public ImageView btnCommit;
    public ImageView compareIcon;
    public TextView currentEditName;
    public FrameLayout compareButton;
    public LinearLayout primeButton;
    public LinearLayout coinLayout;
    public TextView coinText;
    public LinearLayout filterSeekbarLayout;
    public FrameLayout filterAlphaTouchLayout;
    public TextView filterAlphaText;
    public SeekBar filterAlphaSeekbar;
    /** The open tool (0 = main menu). */
    public int currentMode;

    // the editor's views under the names the tool fragments use (set with the views)
    public CustomViewPager bottomPager;
    public ImageView commitButton;
    public ImageView applyButton;
    public View editActionBar;
    public RelativeLayout editTopBar;
    public TextView editTitleText;
    public View editOptionBar;
    public View editSubPanel;
    public View secondaryBar;
    public View mainTopBar;
    public View hintLayout;
    public LinearLayout doodleToolPanel;
    public FrameLayout doodleContainer;
    public MySeekBarView doodleSizeBar;
    public TiltShiftImageView tiltShiftImageView;
    public TiltShiftImageView tiltShiftView;
    public LinearLayout tiltShiftSeekBarLayout;
    public FrameLayout tiltShiftTouchLayout;
    public TextView tiltShiftProgressText;
    public SeekBar tiltShiftSeekBar;
    public LinearLayout vignetteSeekBarLayout;
    public FrameLayout vignetteTouchLayout;
    public View vignetteCloseView;
    public SeekBar vignetteSeekBar;
    public ColorMatrixImageView colorMatrixView;
    public LinearLayout adjustPanel;
    public FrameLayout touchArea;
    public View closeButton;
    public SeekBar seekBar;
    public TextView seekValueText;

    public Dialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    /** Makes the bitmap the photo being edited and shows it. */
    public abstract void replaceBitmap(Bitmap bitmap);
}
