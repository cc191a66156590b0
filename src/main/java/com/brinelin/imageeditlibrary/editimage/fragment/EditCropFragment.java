/*
 * Lets the user choose a crop shape for the image being edited and cuts the bitmap to the box
 * drawn on screen. A click on one of eleven option layouts asks the CropImageView for a box with
 * that width-to-height ratio over the main image's displayed bitmap rectangle, then highlights
 * that option's icon and label and clears the others. CropBitmapTask maps the on-screen box back
 * into bitmap pixels on a background thread, cuts the source bitmap, and rescales the static
 * SaveSize output dimensions to match. On the main thread it hands the result to the host activity
 * and calls resetCrop, which hides the crop view and restores the main editing state. The activity
 * and cropImageView fields are public and are not assigned in this class, so they must be set
 * before a click or a task run.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ad.AppUtils;
import com.base.common.ad.InstalledAppScanner;
import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.CropImageView;

public class EditCropFragment extends BaseEditFragment implements View.OnClickListener {
    public static final String TAG = "com.brinelin.imageeditlibrary.editimage.fragment.h";

    private View rootView;
    /**
     * Host editor, assigned from outside this class. onClick checks it for null before use, but
     * resetCrop and CropBitmapTask dereference it directly.
     */
    public EditImageActivity activity;
    private LinearLayout layoutCustom;
    private LinearLayout layout1x1;
    private LinearLayout layout4x5;
    private LinearLayout layout4x3;
    private LinearLayout layout2x1;
    private LinearLayout layout2x3;
    private LinearLayout layoutCover;
    private LinearLayout layout16x9;
    private LinearLayout layout9x16;
    private LinearLayout layout3x4;
    private LinearLayout layout3x2;

    /**
     * Overlay that owns the crop box and its current ratio. cropBitmap reads both the box and the
     * ratio from it when the task runs.
     */
    public CropImageView cropImageView;
    public CropBitmapTask cropTask;

    public float scaleX = 1;
    public float scaleY = 1;

    RectF cropRect;
    float cropScale;

    /**
     * Bitmap cut out of the task's source bitmap by cropBitmap; resetCrop recycles it and clears
     * the field.
     */
    private Bitmap croppedBitmap;
    /**
     * Second bitmap built from croppedBitmap; this is what the task returns, and resetCrop also
     * recycles it, which is why onPostExecute copies the result before calling resetCrop.
     */
    private Bitmap croppedCopy;

    ImageView iconCustom;
    private ImageView icon1x1;
    private ImageView icon4x5;
    private ImageView icon4x3;
    private ImageView icon2x1;
    private ImageView icon2x3;
    private ImageView iconCover;
    private ImageView icon16x9;
    private ImageView icon9x16;
    private ImageView icon3x4;
    private ImageView icon3x2;

    TextView textCustom;
    private TextView text1x1;
    private TextView text4x5;
    private TextView text4x3;
    private TextView text2x1;
    private TextView text2x3;
    private TextView textCover;
    private TextView text16x9;
    private TextView text9x16;
    private TextView text3x4;
    private TextView text3x2;

    /**
     * Creates the fragment without an arguments bundle, so all of its state comes from the public
     * fields set afterwards.
     */
    public static EditCropFragment newInstance() {
        EditCropFragment fragment = new EditCropFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only once and returns the same rootView on later calls, so the views
        // looked up in onActivityCreated stay valid. Passing null as the parent means the layout
        // root's own layout params are not resolved against a container.
        if (rootView == null) {
            rootView = inflater.inflate(com.brinelin.imageeditlibrary.R.layout.fragment_edit_image_crop, null);
        }
        return rootView;
    }

    /**
     * Each branch compares v by identity with one option layout. Nothing happens unless activity
     * is set and mainImage reports a bitmap rect, so the highlighted option never changes without
     * the crop box changing too. The number passed to setRatioCropRect is width divided by height,
     * and cropBitmap later reads it back through getRatio to size the saved output.
     */
    @Override
    public void onClick(View v) {
        if (v == layoutCustom) {
            if (activity != null && activity.mainImage.getBitmapRect() != null){
                // -1f is the value cropBitmap treats as free-form, scaling saved width and height
                // independently; resetCrop uses the same value.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),-1f);
                // Only the chosen option gets its _select drawable; every other icon is set back
                // to its plain drawable so exactly one option appears selected.
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free_select);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                // The chosen label gets the highlight colour and the rest are set to opaque white,
                // matching the icon selection above.
                textCustom.setTextColor(0xfff7b735);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layout1x1) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // 1f asks for a square box; cropBitmap handles this value in its own branch, where
                // saved width and height are set equal.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),1f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1_select);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xfff7b735);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layout4x5) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // 0.8f is 4 divided by 5, a box taller than it is wide.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),0.8f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5_select);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xfff7b735);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layout4x3) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // 1.3333334f is the float nearest to 4 divided by 3.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),1.3333334f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3_select);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xfff7b735);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layout2x1) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // 2f gives a box twice as wide as it is tall, so cropBitmap derives the saved
                // height as width / 2.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),2f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1_select);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xfff7b735);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layout2x3) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // 0.6666667f is the float nearest to 2 divided by 3.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),0.6666667f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3_select);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xfff7b735);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layoutCover) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // Passes 2.66, which is above 1, so cropBitmap derives the saved height from the
                // scaled width for this option.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),2.66f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover_select);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xfff7b735);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layout16x9) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // 1.777777778f is 16 divided by 9; the extra digits round to the same float as 16f
                // / 9f.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),1.777777778f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9_select);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xfff7b735);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layout9x16) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // 0.5625f is exactly 9 divided by 16, which is below 1, so cropBitmap derives the
                // saved width from the scaled height.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),0.5625f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16_select);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xfff7b735);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layout3x4) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // 0.75f is 3 divided by 4.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),0.75f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4_select);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xfff7b735);
                text3x2.setTextColor(0xffffffff);
            }

        } else if (v == layout3x2) {
            if (activity != null && activity.mainImage.getBitmapRect() != null) {
                // 1.5f is 3 divided by 2.
                cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(),1.5f);
                iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
                icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
                icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
                icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
                icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
                icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
                iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
                icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
                icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
                icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
                icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2_select);

                textCustom.setTextColor(0xffffffff);
                text1x1.setTextColor(0xffffffff);
                text4x5.setTextColor(0xffffffff);
                text4x3.setTextColor(0xffffffff);
                text2x1.setTextColor(0xffffffff);
                text2x3.setTextColor(0xffffffff);
                textCover.setTextColor(0xffffffff);
                text16x9.setTextColor(0xffffffff);
                text9x16.setTextColor(0xffffffff);
                text3x4.setTextColor(0xffffffff);
                text3x2.setTextColor(0xfff7b735);
            }
        }
    }

    /**
     * Looks up every option layout, icon and label in rootView, which onCreateView has already
     * inflated because the fragment lifecycle runs it first. onClick and resetCrop depend on all
     * these fields being non-null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutCustom = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_custom);
        layout1x1 = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_1_1);
        layout4x5 = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_4_5);
        layout4x3 = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_4_3);
        layout2x1 = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_2_1);
        layout2x3 = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_2_3);
        layoutCover = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_cover);
        layout16x9 = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_16_9);
        layout9x16 = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_9_16);
        layout3x4 = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_3_4);
        layout3x2 = (LinearLayout) rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_3_2);

        // Registers this fragment as the click handler for every option layout; onClick tells the
        // options apart by comparing the view against these fields.
        layoutCustom.setOnClickListener(this);
        layout1x1.setOnClickListener(this);
        layout4x5.setOnClickListener(this);
        layout4x3.setOnClickListener(this);
        layout2x1.setOnClickListener(this);
        layout2x3.setOnClickListener(this);
        layoutCover.setOnClickListener(this);
        layout16x9.setOnClickListener(this);
        layout9x16.setOnClickListener(this);
        layout3x4.setOnClickListener(this);
        layout3x2.setOnClickListener(this);

        iconCustom = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_custom_image);
        icon1x1 = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_1_1_image);
        icon4x5 = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_4_5_image);
        icon4x3 = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_4_3_image);
        icon2x1 = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_2_1_image);
        icon2x3 = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_2_3_image);
        iconCover = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_cover_image);
        icon16x9 = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_16_9_image);
        icon9x16 = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_9_16_image);
        icon3x4 = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_3_4_image);
        icon3x2 = (ImageView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_3_2_image);

        textCustom = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_custom_text);
        text1x1 = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_1_1_text);
        text4x5 = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_4_5_text);
        text4x3 = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_4_3_text);
        text2x1 = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_2_1_text);
        text2x3 = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_2_3_text);
        textCover = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_cover_text);
        text16x9 = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_16_9_text);
        text9x16 = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_9_16_text);
        text3x4 = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_3_4_text);
        text3x2 = (TextView)rootView.findViewById(com.brinelin.imageeditlibrary.R.id.crop_3_2_text);
    }

    /**
     * Leaving crop mode does the same work as finishing a crop: resetCrop restores the main
     * editing state.
     */
    public void backToMain() {
        resetCrop();
    }

    /**
     * Restores the editor after a crop ends, either from backToMain or after the task finishes. It
     * sets mode 0, hides the crop overlay, re-enables scaling on the main image, moves the bottom
     * gallery to item 0, and resets the crop box to free-form. It then hides the bottom button
     * layout, clears the edit title, frees both cropped bitmaps and shows every option as
     * unselected. It requires activity and all looked-up views to be non-null.
     */
    public final void resetCrop() {
        activity.currentMode = 0;
        cropImageView.setVisibility(View.GONE);
        activity.mainImage.setScaleEnabled(true);
        activity.bottomGallery.setCurrentItem(0);
        // Reapplying -1f makes the next crop session start with a free-form box over the current
        // bitmap rectangle.
        cropImageView.setRatioCropRect(activity.mainImage.getBitmapRect(), -1f);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");

        // Recycling frees the pixel memory of the crop intermediates. After a task, onPostExecute
        // has already made its own copy for the activity, so recycling here does not touch the
        // bitmap now on display.
        if (croppedBitmap != null) {
            if (!croppedBitmap.isRecycled()) {
                croppedBitmap.recycle();
                croppedBitmap = null;
            }
        }
        if (croppedCopy != null) {
            if (!croppedCopy.isRecycled()) {
                croppedCopy.recycle();
                croppedCopy = null;
            }
        }
        // Unlike the free-form click, this leaves every option unselected, including the free-form
        // one, even though the box itself is free-form.
        iconCustom.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_free);
        icon1x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_1_1);
        icon4x5.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_5);
        icon4x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_4_3);
        icon2x1.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_1);
        icon2x3.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_2_3);
        iconCover.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_cover);
        icon16x9.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_16_9);
        icon9x16.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_9_16);
        icon3x4.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_4);
        icon3x2.setImageResource(com.brinelin.imageeditlibrary.R.drawable.ic_crop_3_2);

        textCustom.setTextColor(0xffffffff);
        text1x1.setTextColor(0xffffffff);
        text4x5.setTextColor(0xffffffff);
        text4x3.setTextColor(0xffffffff);
        text2x1.setTextColor(0xffffffff);
        text2x3.setTextColor(0xffffffff);
        textCover.setTextColor(0xffffffff);
        text16x9.setTextColor(0xffffffff);
        text9x16.setTextColor(0xffffffff);
        text3x4.setTextColor(0xffffffff);
        text3x2.setTextColor(0xffffffff);
    }

    /**
     * Runs the crop off the main thread. It is executed with the source bitmap as its first
     * parameter; doInBackground does the cutting and size bookkeeping, and onPostExecute, on the
     * main thread, swaps the image and resets the UI.
     */
    public final class CropBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected final Bitmap doInBackground(Bitmap... cropPic) {
            // Only cropPic[0] is read. An empty argument array throws inside cropBitmap's try
            // block and falls back to activity.mainBitmap.
            return cropBitmap(cropPic);
        }

        /**
         * The onCancelled(Result) overload exists from API level 11 on, hence the target
         * annotation; it adds nothing beyond the superclass.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected final void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        /**
         * Runs on the main thread with cropBitmap's result, which is either croppedCopy or, after
         * any failure, activity.mainBitmap.
         */
        @Override
        protected final void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Every exception here is swallowed, including one from a null activity, so a failure
            // leaves the image and the crop UI unchanged without any message.
            try {
                if (result != null) {
                    // A mutable copy is handed to the activity because resetCrop, called next,
                    // recycles croppedCopy, which is the same object as result on the success
                    // path.
                    Bitmap cropBitmap = result.copy(result.getConfig(), true);
                    activity.replaceBitmap(cropBitmap);
                    resetCrop();
                } else {
                    // With a null result the activity's current main bitmap is put back, the UI is
                    // reset, and the error toast is shown only when getActivity() is non-null,
                    // since a detached fragment has no context for it.
                    activity.replaceBitmap(activity.mainBitmap);
                    resetCrop();
                    if (getActivity() == null) {
                        return;
                    } else {
                        try {
                            ToastUtil.makeText(getActivity(), "Edit error").show();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Plain pass-through; a cancelled task leaves the crop UI open with no reset.
         */
        @Override
        protected final void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Maps the crop box from view coordinates to bitmap pixels, cuts that region out of
         * cropPic[0] into croppedBitmap and croppedCopy, and rescales SaveSize to the cut area. It
         * returns croppedCopy. If any step throws, including a createBitmap call with a
         * non-positive width or height, it returns activity.mainBitmap instead.
         */
        private Bitmap cropBitmap(Bitmap... cropPic) {
            Bitmap bitmap = null;
            try {

                // The rectangle is in the crop view's screen coordinates. mapRect below rewrites
                // this same object in place, and the later size code reads its width and height in
                // bitmap pixels.
                RectF cropRect = cropImageView.getCropRect();
                // The main image view's matrix takes bitmap pixels to screen positions. For
                // example, with scale 0.5 and offset (40, 100), the inverse maps screen x 140 to
                // bitmap x (140 - 40) / 0.5 = 200.
                Matrix matrix1 = activity.mainImage.getImageViewMatrix();
                float[] matrixValues = new float[9];
                matrix1.getValues(matrixValues);
                // Map the on-screen crop rectangle back into bitmap coordinates
                com.brinelin.imageeditlibrary.editimage.utils.Matrix3 matrixInfo = new com.brinelin.imageeditlibrary.editimage.utils.Matrix3(matrixValues).inverseMatrix();
                // The inverted values are loaded into an android Matrix so mapRect can transform
                // the rectangle; mapRect stores the bounding box of the four mapped corners.
                Matrix presentMatrix = new Matrix();
                float[] currentMatrixValues = matrixInfo.getValues();
                presentMatrix.setValues(currentMatrixValues);
                presentMatrix.mapRect(cropRect);

                // Fast path: the box, with left and top truncated and width and height rounded,
                // fits strictly inside the bitmap, and both left and top are above zero. For a
                // 1000x800 bitmap, left 100.4 and width 299.6 give 100 + 300 = 400, which is below
                // 1000. A left or top of exactly 0 takes the clamping path.
                if (cropPic[0].getWidth() > (int) cropRect.left + Math.round(cropRect.width())
                        && cropPic[0].getHeight() > (int) cropRect.top + Math.round(cropRect.height())
                        && cropRect.left > 0 && cropRect.top > 0) {
                    if (cropImageView.getRatio() == 1f) {
                        // createBitmap takes integer pixels, so the origin is truncated and the
                        // size rounded, the same way the bounds check above computed them.
                        croppedBitmap = Bitmap.createBitmap(cropPic[0], (int) cropRect.left, (int) cropRect.top,
                                Math.round(cropRect.width()), Math.round(cropRect.height()));
                        // croppedCopy is what the method returns, and resetCrop later frees both
                        // of these bitmaps.
                        croppedCopy = Bitmap.createBitmap(croppedBitmap);
                    } else {
                        croppedBitmap = Bitmap.createBitmap(cropPic[0], (int) cropRect.left, (int) cropRect.top,
                                Math.round(cropRect.width()), Math.round(cropRect.height()));
                        croppedCopy = Bitmap.createBitmap(croppedBitmap);
                    }
                } else {
                    // Clamp the crop area to the bitmap bounds
                    int leftLength, topLength, widthLength, heightLength;
                    // A negative left or top is moved to 0 without shrinking the box. For example,
                    // left -20 with width 300 becomes left 0 with width 300 if that still fits.
                    int leftTemp, topTemp;
                    if (cropRect.left < 0) {
                        leftTemp = 0;
                    } else {
                        leftTemp = (int) cropRect.left;
                    }
                    if (cropRect.top < 0) {
                        topTemp = 0;
                    } else {
                        topTemp = (int) cropRect.top;
                    }
                    // When the box would reach or pass the right edge, the width is cut to what
                    // remains. With bitmap width 1000, leftTemp 850 and width 300, 1150 is not
                    // below 1000, so the width becomes 150. If leftTemp is already past the edge
                    // the width goes negative and createBitmap throws, which sends the method to
                    // its fallback.
                    if (leftTemp + Math.round(cropRect.width()) < cropPic[0].getWidth()) {
                        leftLength = leftTemp;
                        widthLength = Math.round(cropRect.width());
                    } else {
                        leftLength = leftTemp;
                        widthLength = cropPic[0].getWidth() - leftTemp;
                    }
                    // Same clamp for the bottom edge: the height becomes the bitmap height minus
                    // topTemp when the rounded box would not end above it.
                    if (topTemp + Math.round(cropRect.height()) < cropPic[0].getHeight()) {
                        topLength = topTemp;
                        heightLength = Math.round(cropRect.height());
                    } else {
                        topLength = topTemp;
                        heightLength = cropPic[0].getHeight() - topLength;
                    }
                    if (cropImageView.getRatio() == 1f) {
                        croppedBitmap = Bitmap.createBitmap(cropPic[0], leftLength, topLength,
                                widthLength, heightLength);
                        croppedCopy = Bitmap.createBitmap(croppedBitmap);
                    } else {
                        croppedBitmap = Bitmap.createBitmap(cropPic[0], leftLength, topLength,
                                widthLength, heightLength);
                        croppedCopy = Bitmap.createBitmap(croppedBitmap);
                    }
                }

                // SaveSize is filled from the original file only when it is not yet set.
                // inJustDecodeBounds makes decodeFile read just the image dimensions into outWidth
                // and outHeight, without allocating pixels.
                if (!com.brinelin.imageeditlibrary.editimage.utils.SaveSize.isSet()) {
                    BitmapFactory.Options originalFileOptions = new BitmapFactory.Options();
                    originalFileOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(activity.imagePath, originalFileOptions);

                    int degree = InstalledAppScanner.readPictureDegree(activity.imagePath);
                    // A picture rotated 90 or 270 degrees is shown with its sides swapped, so a
                    // 4000x3000 file reported at 90 degrees gives a SaveSize of 3000x4000,
                    // matching the upright image.
                    if (degree != 90 && degree != 270) {
                        com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width = originalFileOptions.outWidth;
                        com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height = originalFileOptions.outHeight;
                    } else {
                        com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width = originalFileOptions.outHeight;
                        com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height = originalFileOptions.outWidth;
                    }

                    if (com.brinelin.imageeditlibrary.editimage.utils.SizeConfig.shouldLimit()) {
                        com.brinelin.imageeditlibrary.editimage.utils.SaveSize.limit();
                    }
                }

                // Scale the saved output size to the cropped area
                float ratio = cropImageView.getRatio();
                int mainBitmapWidth = activity.mainBitmap.getWidth();
                int mainBitmapHeight = activity.mainBitmap.getHeight();
                int cropWidth = Math.round(cropRect.width());
                int cropHeight = Math.round(cropRect.height());
                // Free-form scales each side by the share of the bitmap it covers. SaveSize
                // 3000x4000, main bitmap 750x1000 and crop 375x500 give 3000 * 375 / 750 = 1500 by
                // 4000 * 500 / 1000 = 2000.
                if (ratio == -1) {
                    com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width = (int) (com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width * cropWidth * 1.0f / mainBitmapWidth);
                    com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height = (int) (com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height * cropHeight * 1.0f / mainBitmapHeight);
                } else if (ratio == 1) {
                    // For a square crop, both sides take the value scaled along the bitmap's
                    // shorter side. SaveSize 4000x3000, main bitmap 1000x750 and crop 600x600 give
                    // 3000 * 600 / 750 = 2400 for width and height.
                    if (mainBitmapWidth > mainBitmapHeight) {
                        com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width = com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height = (int) (com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height * cropHeight * 1.0f / mainBitmapHeight);
                    } else {
                        com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width = com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height = (int) (com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width * cropWidth * 1.0f / mainBitmapWidth);
                    }
                } else if (ratio > 1) {
                    com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width = (int) (com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width * cropWidth * 1.0f / mainBitmapWidth);
                    com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height = (int) (com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width / ratio);
                } else {
                    com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height = (int) (com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height * cropHeight * 1.0f / mainBitmapHeight);
                    com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width = (int) (com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height * ratio);
                }
                new StringBuilder("sWidth: ").append(com.brinelin.imageeditlibrary.editimage.utils.SaveSize.width);
                AppUtils.logDebug();
                new StringBuilder("sHeight: ").append(com.brinelin.imageeditlibrary.editimage.utils.SaveSize.height);
                AppUtils.logDebug();
                // The result is croppedCopy, not croppedBitmap. On success, onPostExecute copies
                // it before resetCrop recycles both.
                bitmap = croppedCopy;
            } catch (Exception e) {
                // Any failure hands back the activity's current bitmap. That value is non-null in
                // the usual case, so onPostExecute takes its success path: it copies the old image
                // back in and shows no error toast.
                return activity.mainBitmap;
            }
            return bitmap;
        }
    }

}
