/*
 * Drives a drawing tool over the photo that works in three modes: paint with a chosen color,
 * erase, or mosaic. It uses a DoodleView, a color list and a brush size bar. Three flags record
 * the selection, and the update methods restyle the paint and eraser buttons and push the matching
 * mode to the view. A stroke hides the size panel, and its end reveals the commit button.
 * ApplyTask, an EditLayer, draws the view's stroke bitmap onto the photo through the photo view's
 * matrix. It then gives the result to the activity and calls resetEditorState to return to the
 * main mode.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.ad.AppUtils;
import com.base.common.imageanim.MySeekBarView;
import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.ColorPickerAdapter;
import com.brinelin.imageeditlibrary.editimage.task.EditLayer;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;

public class DoodleFragment extends BaseEditFragment implements View.OnClickListener, ColorPickerAdapter.OnColorSelectedListener {

    public static final String TAG = "com.brinelin.imageeditlibrary.editimage.fragment.i";

    /**
     * Eraser excludes the other two. Mosaic is chosen together with paintSelected, so the paint
     * button stays highlighted while mosaic draws.
     */
    public boolean paintSelected = true;
    public boolean eraserSelected = false;
    public boolean mosaicSelected = false;

    public EditImageActivity activity;
    public DoodleView doodleView;
    public LinearLayout toolPanel;
    public MySeekBarView sizeSeekBar;
    public FrameLayout containerLayout;
    RecyclerView colorList;
    ColorPickerAdapter colorAdapter;
    /**
     * Cancelled in onDestroy if still running.
     */
    private ApplyTask drawTask;

    public static DoodleFragment newInstance() {
        return new DoodleFragment();
    }

    Paint paint;

    View rootView;
    ImageView paintIcon;
    TextView paintLabel;
    ImageView eraserIcon;
    TextView eraserLabel;
    LinearLayout eraserButton;
    LinearLayout paintButton;
    boolean enabled = true;

    /**
     * Set when the eraser replaces an active mosaic, so that going back to the paint button turns
     * mosaic on again instead of a plain color.
     */
    private boolean restoreMosaic = false;

    /** A stroke hides the brush size bar while it is drawn and offers commit once done. */
    final DoodleView.OnDoodlerTouchListener doodleTouchListener = new DoodleView.OnDoodlerTouchListener() {
        @Override
        public void onTouchDown() {
            toolPanel.setVisibility(View.GONE);
        }

        @Override
        public void onTouchUp() {
            activity.btnCommit.setVisibility(View.VISIBLE);
        }
    };

    /** Touches anywhere along the size bar's strip move the size bar. */
    final View.OnTouchListener containerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Rect hit = new Rect();
            sizeSeekBar.getHitRect(hit);
            // Same clamping as a direct touch on the bar. With hit left 40 and width 600, x=20
            // maps to 0. The y coordinate is half the bar's own height.
            float x = Math.max(0, Math.min(hit.width(), event.getX() - hit.left));
            MotionEvent moved = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                    x, hit.height() / 2f, event.getMetaState());
            return sizeSeekBar.onTouchEvent(moved);
        }
    };

    /** The size bar sets the brush width (in pixels). */
    final MySeekBarView.OnProgressChangedListener sizeChangeListener = new MySeekBarView.OnProgressChangedListener() {
        @Override
        public void onProgressChanged(int progress) {
            doodleView.setStrokeWidth(progress);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again when the view is recreated.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_edit_image_doodle, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Tapping shows a hidden tool panel. A second tap on the already selected eraser hides it,
        // and nothing else changes.
        if (v == eraserButton) {
            if (toolPanel.getVisibility() == View.GONE) {
                toolPanel.setVisibility(View.VISIBLE);
            } else if (eraserSelected) {
                toolPanel.setVisibility(View.GONE);
            }
            if (eraserSelected)
                return;
            if (mosaicSelected) {
                restoreMosaic = true;
            }
            // eraserSelected is always false here because of the return above, so this always
            // selects the eraser. The branch below therefore always runs and drops mosaic and
            // paint.
            eraserSelected = !eraserSelected;
            updateEraserState();
            if (eraserSelected) {
                mosaicSelected = false;
                updateDrawMode();
                paintSelected = false;
                updatePaintState();
            }
            // -1 leaves no color highlighted while erasing.
            colorAdapter.setSelectedPosition(-1);
        } else if (v == paintButton) {
            if (toolPanel.getVisibility() == View.GONE) {
                toolPanel.setVisibility(View.VISIBLE);
            } else if (paintSelected) {
                toolPanel.setVisibility(View.GONE);
            }
            if (paintSelected)
                return;
            // paintSelected is false here, so onPaintSelected turns paint on and clears mosaic and
            // eraser.
            onPaintSelected();
            if (restoreMosaic) {
                AppUtils.onMosaicRestored();
                mosaicSelected = true;
                updateDrawMode();
                // Mosaic takes list position 0 as its highlighted entry.
                colorAdapter.setSelectedPosition(0);
                colorList.getLayoutManager().scrollToPosition(colorAdapter.getSelectedPosition());
                restoreMosaic = false;
            } else {
                // Highlights whichever list entry matches the view's current brush color.
                int color = doodleView.getColor();
                colorAdapter.selectColor(color);
                colorList.getLayoutManager().scrollToPosition(colorAdapter.getSelectedPosition());
            }
        }
    }

    public void backToMain() {
        resetEditorState();
    }

    /**
     * Drops unsaved strokes, hides every doodle control and returns the activity to mode 0 and
     * page 0.
     */
    public void resetEditorState() {
        activity.currentMode = 0;
        activity.bottomPager.setCurrentItem(0);
        activity.mainImage.setVisibility(View.VISIBLE);
        doodleView.clearDrawing();
        doodleView.setVisibility(View.GONE);
        activity.editTopBar.setVisibility(View.GONE);
        activity.editTitleText.setText("");
        activity.editActionBar.setVisibility(View.GONE);
        toolPanel.setVisibility(View.GONE);
        activity.editSubPanel.setVisibility(View.GONE);
        activity.editOptionBar.setVisibility(View.GONE);
    }

    @Override
    public void onMosaicSelected() {
        if (mosaicSelected)
            return;

        mosaicSelected = !mosaicSelected;
        updateDrawMode();
        if (mosaicSelected) {
            eraserSelected = false;
            updateEraserState();
            paintSelected = true;
            updatePaintState();
        }
    }

    @Override
    public void onColorChanged(int colorCode) {
        mosaicSelected = false;
        doodleView.setColor(colorCode);
        if (paintSelected) {
            updatePaintState();
        } else {
            onPaintSelected();
        }
    }

    private void onPaintSelected() {
        // Both callers reach this only while paintSelected is false, so here it always switches
        // paint on.
        paintSelected = !paintSelected;
        if (paintSelected) {
            mosaicSelected = false;
            updateDrawMode();
            eraserSelected = false;
            updateEraserState();
        }
        updatePaintState();
    }

    void updatePaintState() {
        // Yellow marks the selected tool and translucent white an idle one. The view's mode gives
        // the eraser precedence over mosaic, then falls back to doodle.
        paintIcon.setImageResource(paintSelected ? R.drawable.doodle_paint_selected : R.drawable.doodle_paint_normal);
        paintLabel.setTextColor(Color.parseColor(paintSelected ? "#ffd800" : "#8affffff"));
        if (eraserSelected) {
            doodleView.setMode(DoodleView.Mode.ERASER);
        } else if (mosaicSelected) {
            doodleView.setMode(DoodleView.Mode.MOSAIC);
        } else {
            doodleView.setMode(DoodleView.Mode.DOODLE);
        }
    }

    private void updateEraserState() {
        eraserIcon.setImageResource(eraserSelected ? R.drawable.doodle_eraser_selected : R.drawable.doodle_eraser_normal);
        eraserLabel.setTextColor(Color.parseColor(eraserSelected ? "#ffd800" : "#8affffff"));
        if (eraserSelected) {
            doodleView.setMode(DoodleView.Mode.ERASER);
        } else if (mosaicSelected) {
            doodleView.setMode(DoodleView.Mode.MOSAIC);
        } else {
            doodleView.setMode(DoodleView.Mode.DOODLE);
        }
    }

    private void updateDrawMode() {
        if (mosaicSelected) {
            doodleView.setMode(DoodleView.Mode.MOSAIC);
        } else if (eraserSelected) {
            doodleView.setMode(DoodleView.Mode.ERASER);
        } else {
            doodleView.setMode(DoodleView.Mode.DOODLE);
        }
        // Rebinds the current photo and its image view on every mode change through this method.
        doodleView.bindImage(activity.mainBitmap, activity.mainImage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (drawTask != null && !drawTask.isCancelled()) {
            drawTask.cancel(true);
        }
    }

    public final class ApplyTask extends EditLayer {
        DoodleFragment owner = DoodleFragment.this;
        {
            // Runs when the task is built, so it copies the photo view's matrix at that moment and
            // needs owner.activity already set.
            imageMatrix = owner.activity.mainImage.getImageViewMatrix();
        }

        @Override
        public final void drawOverlay(Canvas canvas, Matrix matrix) {
            float[] matrixValues = new float[9];
            matrix.getValues(matrixValues);

            // Only translation and scale are read, and the translation is truncated to whole
            // pixels; for example, 30.7 becomes 30.
            int targetY = (int) matrixValues[Matrix.MTRANS_Y];
            int targetX = (int) matrixValues[Matrix.MTRANS_X];
            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaleY = matrixValues[Matrix.MSCALE_Y];

            canvas.save();
            canvas.translate(targetX, targetY);
            canvas.scale(scaleX, scaleY);
            // With no stroke bitmap nothing is drawn over the photo.
            if (owner.doodleView.getPaintBit() != null) {
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                RectF bitmapRect = owner.activity.mainImage.getBitmapRect();
                // The stroke bitmap is placed at the photo's bitmap rect origin, truncated to
                // ints, inside the translated and scaled canvas.
                canvas.drawBitmap(owner.doodleView.getPaintBit(), (int) bitmapRect.left, (int) bitmapRect.top, owner.paint);
            }
            canvas.restore();
        }

        @Override
        public final void onBitmapReady(Bitmap bitmap) {
            // On success the strokes are cleared before the new bitmap replaces the old one. On
            // null the activity keeps its current bitmap and an error toast is shown if the
            // fragment is attached.
            if (bitmap != null) {
                owner.doodleView.clearDrawing();
                owner.activity.replaceBitmap(bitmap);
                owner.resetEditorState();
            } else {
                owner.activity.replaceBitmap(owner.activity.mainBitmap);
                owner.resetEditorState();
                if (owner.getActivity() != null) {
                    try {
                        ToastUtil.makeText(owner.getActivity(), "Edit error").show();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
