/*
 * Drives the vignette editing panel. Two option buttons choose whether the shared seek bar
 * controls intensity or feather, and each progress change goes straight to the VignetteImageView
 * borrowed from EditImageActivity. The activity field must be set before onActivityCreated, which
 * wires the buttons, seek bar, close button and touch overlay. applyVignette bakes the view's
 * bitmap into the photo and backToMain drops it; both end in reset, which restores the bars and
 * the seek bar default.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.VignetteImageView;

public class VignetteFragment extends BaseEditFragment implements SeekBar.OnSeekBarChangeListener{
    public static final String TAG = "com.brinelin.imageeditlibrary.editimage.fragment.q";

    public EditImageActivity activity;
    public VignetteImageView vignetteView;
    /**
     * Selects which property onProgressChanged drives, true for intensity and false for feather;
     * reset also reads it to pick the seek bar default.
     */
    private boolean isIntensityMode;

    private View rootView;

    LinearLayout intensityLayout;
    private LinearLayout featherLayout;

    private ImageView intensityImage;
    private TextView intensityText;
    private ImageView featherImage;
    private TextView featherText;

    private LinearLayout controlsLayout;

    private SeekBar seekBar;
    private FrameLayout touchOverlay;
    private View closeButton;


    public static VignetteFragment newInstance() {
        VignetteFragment fragment = new VignetteFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_vignette, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            vignetteView = activity.vignettePanel;
            intensityLayout = (LinearLayout) rootView.findViewById(R.id.vignette_intensity);
            featherLayout = (LinearLayout) rootView.findViewById(R.id.vignette_feather);

            intensityImage = (ImageView) rootView.findViewById(R.id.intensity_image);
            intensityText = (TextView) rootView.findViewById(R.id.intensity_text);

            featherImage = (ImageView) rootView.findViewById(R.id.feather_image);
            featherText = (TextView) rootView.findViewById(R.id.feather_text);

            // These listeners use controlsLayout and seekBar, which are assigned further down;
            // this works because clicks only arrive after this method has returned.
            intensityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before setProgress so that, when the progress changes,
                    // onProgressChanged applies the preset 57 to intensity rather than feather.
                    isIntensityMode = true;
                    controlsLayout.setVisibility(View.VISIBLE);
                    seekBar.setProgress(57);

                    intensityImage.setImageResource(R.drawable.vignette_intensity_select_icon);
                    intensityText.setTextColor(0xFFF7B735);

                    featherImage.setImageResource(R.drawable.vignette_feather_icon);
                    featherText.setTextColor(0xFFFFFFFF);
                    activity.applyButton.setVisibility(View.VISIBLE);
                }
            });

            featherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isIntensityMode = false;
                    controlsLayout.setVisibility(View.VISIBLE);

                    // 70 is the feather preset; onProgressChanged turns it into feather 1 - 0.70 =
                    // 0.3.
                    seekBar.setProgress(70);
                    featherImage.setImageResource(R.drawable.vignette_feather_select_icon);
                    featherText.setTextColor(0xFFF7B735);

                    intensityImage.setImageResource(R.drawable.vignette_intensity_icon);
                    intensityText.setTextColor(0xFFFFFFFF);
                    activity.applyButton.setVisibility(View.VISIBLE);
                }
            });

            controlsLayout = activity.vignetteSeekBarLayout;
            touchOverlay = activity.vignetteTouchLayout;
            closeButton = activity.vignetteCloseView;
            seekBar = activity.vignetteSeekBar;

            // The close button only hides the controls; the chosen mode and the vignette already
            // drawn stay as they are.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controlsLayout.setVisibility(View.GONE);
                }
            });

            // 拦截SeekBar以外的触摸区域
            touchOverlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    Rect seekBarHitRect = new Rect();
                    seekBar.getHitRect(seekBarHitRect);

                    // Same redirection as in the tilt-shift panel: x is made relative to the bar's
                    // left edge and clamped to its width, and y is fixed at its vertical middle,
                    // so touches beside the bar move the thumb.
                    float newX = event.getX() - seekBarHitRect.left;
                    float newY = seekBarHitRect.top + seekBarHitRect.height() / 2;

                    if (newX < 0) {
                        newX = 0;
                    } else if (newX > seekBarHitRect.width()) {
                        newX = seekBarHitRect.width();
                    }

                    MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), event.getAction(), newX, newY, event.getMetaState());

                    return seekBar.onTouchEvent(newEvent);
                }
            });

            seekBar.setOnSeekBarChangeListener(this);

            // Returning true consumes every touch on the controls panel, so none reaches the views
            // underneath.
            controlsLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so setProgress calls from the option buttons and from reset
        // also update the view. Intensity is linear: progress 0 gives -100, 50 gives 0 and 57
        // gives 14. Feather is inverted: progress 70 gives 0.3 and 100 gives 0.
        if (isIntensityMode) {
            vignetteView.setVignetteIntensity(progress * 2 - 100);
        } else {
            vignetteView.setVignetteFeather(1F - progress / 100F);
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 重置操作
     */
    /** Bakes the vignette into the photo and closes the tool. */
    public void applyVignette() {
        // A null result keeps the current image and shows the edit_error toast while the fragment
        // is attached; reset runs in both cases.
        Bitmap result = vignetteView.getVignetteBitmap();
        if (result != null) {
            activity.replaceBitmap(result);
        } else if (getActivity() != null) {
            ToastUtil.makeText(getActivity(), R.string.edit_error).show();
        }
        reset();
    }

    public void backToMain() {
        reset();
    }

    /**
     * Unlike the tilt-shift reset, nothing here is caught, so the activity and every view set in
     * onActivityCreated must already exist.
     */
    public final void reset() {
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        activity.mainTopBar.setVisibility(View.VISIBLE);

        vignetteView.setVisibility(View.GONE);
        activity.editTopBar.setVisibility(View.GONE);
        activity.editTitleText.setText("");
        controlsLayout.setVisibility(View.GONE);

        intensityImage.setImageResource(R.drawable.vignette_intensity_icon);
        intensityText.setTextColor(0xFFFFFFFF);

        featherImage.setImageResource(R.drawable.vignette_feather_icon);
        featherText.setTextColor(0xFFFFFFFF);

        // The seek bar returns to the default of the last chosen mode; because isIntensityMode is
        // unchanged, onProgressChanged also sends that value to the view if it differs.
        if (isIntensityMode) {
            seekBar.setProgress(57);
        } else {
            seekBar.setProgress(70);
        }

        activity.applyButton.setVisibility(View.GONE);
        // Also hides the secondary bar and hint layout, which the tilt-shift reset does not touch.
        activity.secondaryBar.setVisibility(View.GONE);
        activity.hintLayout.setVisibility(View.GONE);
    }
}
