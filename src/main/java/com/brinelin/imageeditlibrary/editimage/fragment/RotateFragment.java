package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.utils.EditRecord;
import com.brinelin.imageeditlibrary.editimage.view.AngleScrollView;
import com.brinelin.imageeditlibrary.editimage.view.RotateImageView;

/**
 * The rotate tool: quarter turns either way and a fine angle of -45..45 degrees from the editor's rotate bar.
 * The rotate view shows the fine angle; quarter turns are shown by turning the view and made on commit.
 */
public class RotateFragment extends BaseEditFragment implements View.OnClickListener {
    public EditImageActivity activity;
    public RotateImageView rotateView;
    public SeekBar rotateSeekBar;
    public AngleScrollView angleScrollView;
    /** The photo's place in the rotate view: the part kept on commit. */
    public RectF cropRect;
    /** Quarter turns clockwise and counter-clockwise asked for. */
    public int rotateTimes;
    public int reverseRotateTimes;
    public boolean isApplied;
    public Bitmap sourceBitmap;
    public Bitmap rotatedBitmap;
    public int currentAngle;
    private View rootView;

    public static RotateFragment newInstance() {
        return new RotateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_rotate, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            return;
        }
        rootView.findViewById(R.id.rotate_left).setOnClickListener(this);
        rootView.findViewById(R.id.rotate_right).setOnClickListener(this);
        rotateView = activity.rotatePanel;
        rotateSeekBar = activity.rotateSeekbar;
        angleScrollView = (AngleScrollView) activity.rotateDegreeText;
        rotateSeekBar.setMax(90);
        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setAngles(progress - 45);
                    activity.btnCommit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        activity.rotateSeekbarTouchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect hit = new Rect();
                rotateSeekBar.getHitRect(hit);
                float x = Math.max(0, Math.min(hit.width(), event.getX() - hit.left));
                MotionEvent moved = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                        x, hit.top + hit.height() / 2f, event.getMetaState());
                return rotateSeekBar.onTouchEvent(moved);
            }
        });
        activity.rotateBackToType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.rotateSeekbarLayout.setVisibility(View.GONE);
            }
        });
    }

    /** Opens the rotate view over the photo's place, unturned. */
    public void showAngle() {
        sourceBitmap = activity.mainBitmap;
        RectF rect = activity.mainImage.getBitmapRect();
        if (rect == null || sourceBitmap == null) {
            return;
        }
        // sized in pixels: the commit lays the view out at its layout size
        ViewGroup.LayoutParams params = rotateView.getLayoutParams();
        params.width = activity.workSpace.getWidth();
        params.height = activity.workSpace.getHeight();
        rotateView.setLayoutParams(params);
        rotateView.setBitmap(rotatedBitmap != null ? rotatedBitmap : sourceBitmap, rect);
        cropRect = rotateView.getImageRect();
        rotateTimes = 0;
        reverseRotateTimes = 0;
        isApplied = false;
        showTurns();
        rotateView.setVisibility(View.VISIBLE);
        activity.mainImage.setVisibility(View.GONE);
        activity.rotateSeekbarLayout.setVisibility(View.VISIBLE);
    }

    public void setAngles(int angle) {
        currentAngle = angle;
        rotateView.rotateImage(angle);
        rotateSeekBar.setProgress(angle + 45);
        angleScrollView.setAngle(angle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rotate_right) {
            rotateTimes = (rotateTimes + 1) % 4;
        } else {
            reverseRotateTimes = (reverseRotateTimes + 1) % 4;
        }
        showTurns();
        activity.btnCommit.setVisibility(View.VISIBLE);
    }

    /** Turns the view by the quarter turns asked for, scaled so the turned photo fits the screen. */
    private void showTurns() {
        int turns = rotateTimes - reverseRotateTimes;
        float scale = 1f;
        if (turns % 2 != 0 && cropRect != null && cropRect.width() > 0 && cropRect.height() > 0) {
            float viewWidth = rotateView.getLayoutParams().width;
            float viewHeight = rotateView.getLayoutParams().height;
            scale = Math.min(viewWidth / cropRect.height(), viewHeight / cropRect.width());
        }
        rotateView.setRotation(90 * turns);
        rotateView.setScaleX(scale);
        rotateView.setScaleY(scale);
    }

    public void backToMain() {
        if (isApplied) {
            EditRecord.onRotated(rotateTimes - reverseRotateTimes);
        }
        isApplied = false;
        rotateTimes = 0;
        reverseRotateTimes = 0;
        currentAngle = 0;
        rotatedBitmap = null;
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        if (rotateView != null) {
            rotateView.rotateImage(0);
            showTurns();
            rotateView.setVisibility(View.GONE);
        }
        activity.mainImage.setVisibility(View.VISIBLE);
        activity.rotateSeekbarLayout.setVisibility(View.GONE);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
    }
}
