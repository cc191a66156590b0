/*
 * Adds a color-adjust tool to the photo editor with four adjustments: contrast, saturation,
 * brightness and tone. A button picks one of them, and a seek bar shared with the activity sets
 * its value. Each adjustment is kept as its own ColorMatrix, and the four are multiplied into one
 * filter that is shown live on a preview view taken from the activity. onActivityCreated must run
 * with `activity` set before anything else, since it fills every view field the other methods use.
 * showPreview starts a session from identity matrices. ColorFilterTask renders the combined matrix
 * into a new bitmap off the UI thread, hands it to the activity, then calls resetAdjustments to
 * return to the main mode.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.ColorMatrixImageView;

public class ColorAdjustFragment extends BaseEditFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "com.brinelin.imageeditlibrary.editimage.fragment.g";
    ColorMatrixImageView imageView;
    TextView valueText;
    private ColorMatrix brightnessMatrix;
    private ColorMatrix saturationMatrix;
    private ColorMatrix resultMatrix;
    private ColorMatrix contrastMatrix;
    private ColorMatrix toneMatrix;
    /**
     * The four `*Value` fields feed the matrices directly. Contrast and saturation are multipliers
     * where 1.0 means no change. Brightness and tone are channel offsets added in 0–255 color
     * units.
     */
    private float toneValue = 0.0F;
    private float brightnessValue = 0.0F;

    private float saturationValue = 0.0F;
    private float contrastValue = 0.0F;

    /**
     * The four `*Progress` fields hold slider-domain numbers per adjustment, so each one survives
     * switching to another adjustment. Contrast and saturation run from 0 to 200 and default to
     * 100, which is neutral. Brightness runs from -50 to 50 and tone from -20 to 20, both
     * defaulting to 0.
     */
    private float contrastProgress = 100.0F;
    private float saturationProgress = 100.0F;
    private float brightnessProgress = 0.0F;
    private float toneProgress = 0.0F;

    /**
     * After a button click exactly one mode is true; showPreview clears all of them.
     * onProgressChanged and applyColorMatrix both branch on these flags in the same order.
     */
    private boolean contrastMode;
    private boolean saturationMode;
    private boolean brightnessMode;
    private boolean toneMode;

    private LinearLayout contrastButton;
    private LinearLayout saturationButton;
    private LinearLayout brightnessButton;
    private LinearLayout toneButton;

    private ImageView contrastImage;
    private ImageView saturationImage;
    private ImageView brightnessImage;
    private ImageView toneImage;

    private TextView contrastText;
    private TextView saturationText;
    private TextView brightnessText;
    private TextView toneText;

    private LinearLayout adjustPanel;
    private FrameLayout touchArea;
    private View closeButton;
    private SeekBar seekBar;

    public EditImageActivity activity;
    /**
     * Draws the source bitmap in ColorFilterTask. Its color filter is cleared in showPreview and
     * set from resultMatrix only when that matrix exists.
     */
    private Paint paint;
    /** The preview, under the names the menu uses when it places it over the photo. */
    ColorMatrixImageView mainImage;
    ColorMatrixImageView compareImage;

    /**
     * Posted 500 ms after the finger leaves the seek bar, it fades the value label out over 500 ms
     * and hides it. onProgressChanged removes it so the label stays up while dragging resumes.
     */
    private Runnable hideValueRunnable = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            fadeOut.setDuration(500);
            valueText.startAnimation(fadeOut);
            valueText.setVisibility(View.GONE);
        }
    };

    public static ColorAdjustFragment newInstance() {
        return new ColorAdjustFragment();
    }

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view hierarchy reuses the same children that
        // onActivityCreated looked up.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_edit_image_colormatrix, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no activity nothing is wired, and every view field below stays null for the other
        // methods.
        if (activity != null) {
            imageView = activity.colorMatrixView;
            valueText = activity.seekValueText;

            contrastButton = (LinearLayout) rootView.findViewById(R.id.adjust_contrast);
            saturationButton = (LinearLayout) rootView.findViewById(R.id.adjust_saturation);
            brightnessButton = (LinearLayout) rootView.findViewById(R.id.adjust_brightness);
            toneButton = (LinearLayout) rootView.findViewById(R.id.adjust_tone);

            contrastImage = (ImageView) rootView.findViewById(R.id.contrast_image);
            saturationImage = (ImageView) rootView.findViewById(R.id.saturation_image);
            brightnessImage = (ImageView) rootView.findViewById(R.id.brightness_image);
            toneImage = (ImageView) rootView.findViewById(R.id.tone_image);

            contrastText = (TextView) rootView.findViewById(R.id.contrast_text);
            saturationText = (TextView) rootView.findViewById(R.id.saturation_text);
            brightnessText = (TextView) rootView.findViewById(R.id.brightness_text);
            toneText = (TextView) rootView.findViewById(R.id.tone_text);

            contrastButton.setOnClickListener(this);
            saturationButton.setOnClickListener(this);
            brightnessButton.setOnClickListener(this);
            toneButton.setOnClickListener(this);

            adjustPanel = activity.adjustPanel;
            touchArea = activity.touchArea;
            closeButton = activity.closeButton;
            seekBar = activity.seekBar;

            // Closing hides only the panel; the selected mode and stored values stay as they are.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adjustPanel.setVisibility(View.GONE);
                }
            });

            // Forward touches anywhere in the area to the seek bar, along its vertical center
            touchArea.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Example: a bar hit rect with left 40 and width 600. A touch at x=20 gives
                    // -20, clamped to 0; x=700 gives 660, clamped to 600. The y coordinate is
                    // pinned to the bar's vertical center so the bar accepts the touch whatever
                    // the finger's height.
                    Rect seekBarRect = new Rect();
                    ColorAdjustFragment.this.seekBar.getHitRect(seekBarRect);

                    float newY = (seekBarRect.top + seekBarRect.height() / 2);

                    float newX = event.getX();
                    newX -= seekBarRect.left;
                    if (newX < 0) {
                        newX = 0;
                    } else if (newX > seekBarRect.width()) {
                        newX = seekBarRect.width();
                    }

                    MotionEvent newTouchEvent = MotionEvent.obtain(
                            event.getDownTime(),
                            event.getEventTime(),
                            event.getAction(),
                            newX, newY,
                            event.getMetaState());

                    return ColorAdjustFragment.this.seekBar.onTouchEvent(newTouchEvent);
                }
            });

            seekBar.setOnSeekBarChangeListener(this);
            paint = new Paint();
            paint.setDither(true);
        }
    }

    /**
     * Each branch selects its mode, opens the panel, and moves the seek bar to that adjustment's
     * stored progress. It then highlights its own icon and label in orange while setting the
     * others to white, recomputes the value, and reapplies the combined filter.
     */
    public void onClick(View v) {
        if (v == contrastButton) {
            contrastMode = true;
            saturationMode = false;
            brightnessMode = false;
            toneMode = false;

            adjustPanel.setVisibility(View.VISIBLE);

            // Maps 0–200 onto the bar; a stored contrast of 150 gives 150/200*100 = 75.
            seekBar.setProgress(Math.round((contrastProgress * 1.0f) / 200 * 100));

            contrastImage.setImageResource(R.drawable.adjust_contrast_select_icon);
            contrastText.setTextColor(0xfff7b735);
            saturationImage.setImageResource(R.drawable.adjust_saturation_icon);
            saturationText.setTextColor(0xffffffff);
            brightnessImage.setImageResource(R.drawable.adjust_brightness_icon);
            brightnessText.setTextColor(0xffffffff);
            toneImage.setImageResource(R.drawable.adjust_tone_icon);
            toneText.setTextColor(0xffffffff);

            activity.editActionBar.setVisibility(View.VISIBLE);
            activity.editOptionBar.setVisibility(View.VISIBLE);

            updateContrast(contrastProgress);
            applyColorMatrix();

        } else if (v == saturationButton) {
            contrastMode = false;
            saturationMode = true;
            brightnessMode = false;
            toneMode = false;

            adjustPanel.setVisibility(View.VISIBLE);

            seekBar.setProgress(Math.round((saturationProgress * 1.0f) / 200 * 100));

            contrastImage.setImageResource(R.drawable.adjust_contrast_icon);
            contrastText.setTextColor(0xffffffff);

            saturationImage.setImageResource(R.drawable.adjust_saturation_select_icon);
            saturationText.setTextColor(0xfff7b735);

            brightnessImage.setImageResource(R.drawable.adjust_brightness_icon);
            brightnessText.setTextColor(0xffffffff);
            toneImage.setImageResource(R.drawable.adjust_tone_icon);
            toneText.setTextColor(0xffffffff);

            activity.editActionBar.setVisibility(View.VISIBLE);
            activity.editOptionBar.setVisibility(View.VISIBLE);

            updateSaturation(saturationProgress);
            applyColorMatrix();

        } else if (v == brightnessButton) {
            contrastMode = false;
            saturationMode = false;
            brightnessMode = true;
            toneMode = false;

            adjustPanel.setVisibility(View.VISIBLE);

            // Shifts -50..50 up by 50; a stored brightness of -10 puts the bar at 40.
            seekBar.setProgress(Math.round(((brightnessProgress + 50.0f) * 1.0f) / 100 * 100));

            contrastImage.setImageResource(R.drawable.adjust_contrast_icon);
            contrastText.setTextColor(0xffffffff);
            saturationImage.setImageResource(R.drawable.adjust_saturation_icon);
            saturationText.setTextColor(0xffffffff);
            brightnessImage.setImageResource(R.drawable.adjust_brightness_select_icon);
            brightnessText.setTextColor(0xfff7b735);
            toneImage.setImageResource(R.drawable.adjust_tone_icon);
            toneText.setTextColor(0xffffffff);

            activity.editActionBar.setVisibility(View.VISIBLE);
            activity.editOptionBar.setVisibility(View.VISIBLE);

            // Brightness needs no scaling: the progress itself is the offset added to each
            // channel.
            brightnessValue = brightnessProgress * 1.0F;

            applyColorMatrix();

        } else if (v == toneButton) {
            contrastMode = false;
            saturationMode = false;
            brightnessMode = false;
            toneMode = true;

            adjustPanel.setVisibility(View.VISIBLE);

            // Maps -20..20 onto the bar; a stored tone of 8 gives (8+20)/40*100 = 70.
            seekBar.setProgress(Math.round(((toneProgress + 20.0f) * 1.0f) / 40 * 100));

            contrastImage.setImageResource(R.drawable.adjust_contrast_icon);
            contrastText.setTextColor(0xffffffff);
            saturationImage.setImageResource(R.drawable.adjust_saturation_icon);
            saturationText.setTextColor(0xffffffff);
            brightnessImage.setImageResource(R.drawable.adjust_brightness_icon);
            brightnessText.setTextColor(0xffffffff);
            toneImage.setImageResource(R.drawable.adjust_tone_select_icon);
            toneText.setTextColor(0xfff7b735);

            activity.editActionBar.setVisibility(View.VISIBLE);
            activity.editOptionBar.setVisibility(View.VISIBLE);

            toneValue = toneProgress;

            applyColorMatrix();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The preview is refiltered only here, when the finger lifts; onProgressChanged just updates
     * the numbers.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (valueText != null) {
            valueText.postDelayed(hideValueRunnable, 500);
            applyColorMatrix();
        }
    }

    /**
     * Only user drags count. The setProgress calls in onClick report fromUser as false, so they
     * never overwrite the stored progress.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (valueText != null && valueText.getVisibility() == View.GONE) {
                valueText.removeCallbacks(hideValueRunnable);
                valueText.setVisibility(View.VISIBLE);
            }
            valueText.setText(String.valueOf(progress));

            if (contrastMode) {
                // Bar 75 gives a progress of 150 and a contrast multiplier of 1.5.
                contrastProgress = (progress * 2.0f);
                updateContrast(contrastProgress);
            } else if (saturationMode) {
                saturationProgress = (progress * 2.0f);
                updateSaturation(saturationProgress);
            } else if (brightnessMode) {
                // Bar 30 gives a brightness offset of -20.
                brightnessProgress = (progress - 50);
                brightnessValue = brightnessProgress * 1.0F;
            } else if (toneMode) {
                // Bar 0 gives -20, bar 100 gives 20, and bar 70 gives 28 - 20 = 8.
                toneProgress = (progress * 0.4F) - 20.0F;
                toneValue = toneProgress;
            }
        }
    }

    private void updateSaturation(float saturationProgress) {
        // Progress 100 gives 1.0, the identity. Progress 0 gives 0, which setSaturation turns into
        // grayscale, and 200 doubles saturation.
        saturationValue = ((1.0F * saturationProgress) / 100.0F);
    }

    private void updateContrast(float contrastProgress) {
        contrastValue = (float) ((1.0F * contrastProgress) / 100.0D);
    }

    /**
     * A new ColorMatrix is the identity, so an adjustment never chosen in this session adds
     * nothing. Only the active mode's matrix is rebuilt, and the others keep their last settings.
     */
    private void applyColorMatrix() {
        if (resultMatrix == null) {
            resultMatrix = new ColorMatrix();
        }
        if (toneMatrix == null) {
            toneMatrix = new ColorMatrix();
        }
        if (brightnessMatrix == null) {
            brightnessMatrix = new ColorMatrix();
        }
        if (saturationMatrix == null) {
            saturationMatrix = new ColorMatrix();
        }
        if (contrastMatrix == null) {
            contrastMatrix = new ColorMatrix();
        }

        if (contrastMode) {
            // The offset keeps mid-gray fixed. At 1.5 the offset is (1 - 1.5) * 128 = -64, and 128
            // * 1.5 - 64 = 128 again.
            float contrastOffset = (1.0F - contrastValue) * 128;
            // Row-major 4x5 layout: each row gives one output channel as a scale of its own input
            // plus the fifth-column offset. Alpha is left unchanged.
            contrastMatrix.set(new float[]{contrastValue, 0.0F, 0.0F, 0.0F, contrastOffset, 0.0F, contrastValue, 0.0F, 0.0F, contrastOffset, 0.0F, 0.0F, contrastValue, 0.0F, contrastOffset, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        } else if (saturationMode) {
            saturationMatrix.reset();
            saturationMatrix.setSaturation(saturationValue);
        } else if (brightnessMode) {
            brightnessMatrix.reset();
            // Adds the same offset to R, G and B. For example, brightness -20 darkens every
            // channel by 20 before clamping.
            float[] brightnessValues = new float[]{1.0F, 0.0F, 0.0F, 0.0F, brightnessValue, 0.0F, 1.0F, 0.0F, 0.0F, brightnessValue, 0.0F, 0.0F, 1.0F, 0.0F, brightnessValue, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
            brightnessMatrix.set(brightnessValues);
        } else if (toneMode) {
            toneMatrix.reset();
            // A positive tone offsets the red channel, a negative one the green channel
            if (toneValue > 0) {
                float[] positiveToneValues = new float[]{1.0F, 0.0F, 0.0F, 0.0F, toneValue, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                toneMatrix.set(positiveToneValues);
            } else {
                // A tone of exactly 0 lands here with an offset of 0, which yields the identity.
                float tempValue = -toneValue;
                float[] negativeToneValues = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, tempValue, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                toneMatrix.set(negativeToneValues);
            }
        }

        // postConcat multiplies on the left, giving contrast·brightness·saturation·tone. Each
        // pixel is therefore toned first, then saturated, brightened and contrasted last.
        resultMatrix.reset();
        resultMatrix.postConcat(toneMatrix);
        resultMatrix.postConcat(saturationMatrix);
        resultMatrix.postConcat(brightnessMatrix);
        resultMatrix.postConcat(contrastMatrix);

        imageView.setColorMatrixColorFilter(new ColorMatrixColorFilter(resultMatrix));
    }

    /** Opens the tool: the photo in the preview, no adjustment yet. */
    public void showPreview() {
        // Nulling the matrices makes the next applyColorMatrix start every adjustment from the
        // identity. The stored progress values are not touched here.
        resultMatrix = null;
        toneMatrix = null;
        brightnessMatrix = null;
        saturationMatrix = null;
        contrastMatrix = null;
        contrastMode = saturationMode = brightnessMode = toneMode = false;
        // With the paint filter cleared, ColorFilterTask copies the photo unchanged if no matrix
        // has been built since.
        paint.setColorFilter(null);
        mainImage = compareImage = imageView;
        imageView.setColorMatrixColorFilter(null);
        imageView.setImageBitmap(activity.mainBitmap);
        imageView.setVisibility(View.VISIBLE);
        activity.mainImage.setVisibility(View.GONE);
    }

    public void backToMain() {
        resetAdjustments();
    }

    /**
     * Hands control back to the activity's main mode and puts the stored progress values back to
     * neutral, so the next button starts from no change. The matrices are rebuilt from those
     * values on the next click. Any exception partway is caught and ignored, and the remaining
     * steps are skipped.
     */
    public void resetAdjustments() {
        try {
            if (activity != null) {
                activity.currentMode = 0;
                activity.bottomPager.setCurrentItem(0);
                activity.mainImage.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                imageView.setColorMatrixColorFilter(null);
                activity.editTopBar.setVisibility(View.GONE);
                activity.editTitleText.setText("");
                adjustPanel.setVisibility(View.GONE);
                contrastImage.setImageResource(R.drawable.adjust_contrast_icon);
                contrastText.setTextColor(0xffffffff);
                saturationImage.setImageResource(R.drawable.adjust_saturation_icon);
                saturationText.setTextColor(0xffffffff);
                brightnessImage.setImageResource(R.drawable.adjust_brightness_icon);
                brightnessText.setTextColor(0xffffffff);
                toneImage.setImageResource(R.drawable.adjust_tone_icon);
                toneText.setTextColor(0xffffffff);
                activity.editActionBar.setVisibility(View.GONE);
                if (valueText != null) {
                    valueText.setVisibility(View.GONE);
                    valueText.removeCallbacks(hideValueRunnable);
                }
                contrastProgress = 100.0F;
                saturationProgress = 100.0F;
                brightnessProgress = 0.0F;
                toneProgress = 0.0F;
                activity.editSubPanel.setVisibility(View.GONE);
                activity.editOptionBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * doInBackground produces a filtered copy off the UI thread. onPostExecute runs on the UI
     * thread, installs the result in the activity, and leaves the tool.
     */
    public final class ColorFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {

        protected final void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        protected final void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Null covers a missing or recycled input and any exception in doInBackground. The
            // activity keeps its current bitmap, and an error toast is shown if the fragment is
            // still attached.
            if (result == null) {
                activity.replaceBitmap(activity.mainBitmap);
                resetAdjustments();
                if (getActivity() != null) {
                    try {
                        ToastUtil.makeText(getActivity(), "Edit error").show();
                    } catch (Exception e) {
                    }
                }
                return;
            }

            activity.replaceBitmap(result);
            resetAdjustments();
        }

        protected final void onCancelled() {
            super.onCancelled();
        }

        protected final void onPreExecute() {
            super.onPreExecute();
        }

        protected final Bitmap doInBackground(Bitmap... params) {
            try {
                Bitmap bitmap = params[0];
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
                // A blank ARGB_8888 bitmap of the same size receives the filtered pixels; the
                // source is left as it is.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                // resultMatrix is null when no adjustment was applied since showPreview. In that
                // case the paint keeps no filter and the copy is unfiltered.
                if (resultMatrix != null) {
                    paint.setColorFilter(new ColorMatrixColorFilter(resultMatrix));
                }
                // Identical source and destination rects make a 1:1 pixel copy, passed through the
                // paint's color filter.
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
                return newBitmap;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
