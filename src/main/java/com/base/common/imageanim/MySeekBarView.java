/*
 * Draws a horizontal slider whose filled track is a wedge that grows from a point at the left
 * centre to the thumb, while the thumb's inner circle grows or shrinks with its position. Value
 * state (min, max, progress) and geometry (thumbX, thumbRadius, maxX) are kept in step.
 * setProgress and onLayout map progress to thumbX, while touches set thumbX and getProgress maps
 * it back. Positions mean nothing until onLayout has run, since width and height start at zero.
 * The listener hears changes from setProgress and from drag moves.
 */
package com.base.common.imageanim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom SeekBar whose progress track widens from the start towards the thumb
 */
public class MySeekBarView extends View {
    /** the max value of seekBar, default 200 */
    private int max = 200;
    /** the min value of seekBar, default 0 */
    private int min = 0;
    /** the value of SeekBar */
    private int progress = 0;

    /** The track background paint */
    private Paint trackPaint;
    /** The progress track color */
    private Paint pressedPaint;
    /** The thumb paint */
    private Paint thumbPaint;
    /** The width of View */
    private int width;
    /** The height of view */
    private int height;
    /** The thumb x */
    private int thumbX;
    /** The thumb radius */
    private int thumbRadius;
    /** Path to draw the progress part of the track */
    private Path progressPath;
    /**
     * Closed triangle for the background track, rebuilt on every draw.
     */
    private Path trackPath;
    /**
     * Optional and may be null; every notification checks it first.
     */
    private OnProgressChangedListener listener;

    /** The x coordinate of the end of the track */
    private int maxX = height / 2 + 1;

    /**
     * Each constructor only creates paints and paths; sizes come later from onLayout.
     */
    public MySeekBarView(Context context) {
        super(context);
        initPaints();
    }

    public MySeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MySeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * To initialize the seek bar's paints and paths
     */
    private void initPaints() {
        // The thumb colour carries partial alpha, so whatever is drawn beneath the thumb stays
        // visible.
        thumbPaint = new Paint();
        thumbPaint.setColor(0xa8ffffff);
        thumbPaint.setDither(true);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);

        pressedPaint = new Paint();
        pressedPaint.setDither(true);
        pressedPaint.setAntiAlias(true);
        pressedPaint.setStyle(Paint.Style.FILL);
        pressedPaint.setColor(0xfff7b735);

        trackPaint = new Paint();
        trackPaint.setDither(true);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(0xff7a7979);

        // onDraw resets and rebuilds both paths, so they hold no shape between frames.
        progressPath = new Path();
        trackPath = new Path();
    }

    /**
     * Set the thumb's paint
     * @param color the paint color
     */
    public void setmPaintColor(int color) {
        thumbPaint.setColor(color);
    }

    /**
     * Set the progress track paint
     * @param color the paint color
     */
    public void setPressPaintColor(int color) {
        pressedPaint.setColor(color);
    }

    /**
     * Set the background's paint
     * @param color the paint color
     */
    public void setBackgroundPaint(int color) {
        trackPaint.setColor(color);
    }

    /**
     * Set the seek bar's max value
     * @param newMax the max value of SeekBar
     */
    public void setMax(int newMax) {
        // Values below min are ignored without notice; progress and thumbX are left as they are
        // until the next setProgress or layout.
        if (newMax < min) {
            return;
        }
        this.max = newMax;
    }

    public int getMax () {
        return this.max;
    }

    public void setMin(int newMin) {
        // Values above max are ignored; like setMax, this leaves progress and thumbX untouched.
        if (newMin > max) {
            return;
        }
        this.min = newMin;
    }

    public int getMin() {
        return this.min;
    }

    /**
     * Set the seek bar's progress
     * @param progress the progress value of SeekBar
     */
    public void setProgress(int progress) {
        // Out-of-range input is clamped rather than rejected, e.g. 250 with max 200 stores 200.
        if (progress < min) {
            this.progress = min;
        } else if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }

        // Maps progress linearly onto the span from height/2 (the start centre) to maxX. Example:
        // height 40 and width 240 give a span of 20..220, so progress 100 of 0..200 puts thumbX at
        // 0.5*200+20 = 120.
        this.thumbX = (int) (((this.progress - this.min) * 1.0f / (this.max - this.min)) * (maxX - height/2)) + height / 2;
        this.thumbRadius = calculateThumbRadius(this.thumbX);

        // Fires even when the value did not change, including the call made at the end of a touch.
        if (this.listener != null) {
            listener.onProgressChanged(this.progress);
        }
        invalidate();
    }

    public int getProgress() {
        // Derives progress from thumbX instead of returning the stored field, and writes the
        // result back. With the example geometry, thumbX 120 yields 0 + 100/200*200 = 100; the int
        // cast truncates toward zero.
        if(max != 0) {
            progress = min + (int) ((thumbX - height/ 2) * 1.0f / (maxX - height / 2) * (max - min));
        }
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each handled action moves the thumb to the touch x, clamped to the track. Only MOVE and
        // UP notify the listener, and only UP stores the value through setProgress.
        switch (event.getAction()) {
            // DOWN redraws the thumb under the finger but reports no value.
            case MotionEvent.ACTION_DOWN:
                this.thumbX = (int)event.getX();
                clampThumbX();
                this.thumbRadius = calculateThumbRadius(this.thumbX);
                break;
            case MotionEvent.ACTION_MOVE:
                this.thumbX = (int)event.getX();
                clampThumbX();
                this.thumbRadius = calculateThumbRadius(this.thumbX);
                if (this.listener != null) {
                    listener.onProgressChanged(getProgress());
                }
                break;
            case MotionEvent.ACTION_UP:
                this.thumbX = (int)event.getX();
                clampThumbX();
                this.thumbRadius = calculateThumbRadius(this.thumbX);
                // Converts the final position to a value and re-derives thumbX from it, so the
                // thumb settles where that value maps.
                setProgress(getProgress());
                break;
        }
        invalidate();
        // Returning true for every event keeps the rest of the gesture coming to this view after
        // DOWN.
        return true;
    }

    /**
     * correct the x coordinate of the thumb
     */
    private void clampThumbX() {
        // Limits thumbX to [height/2, maxX], the centres of the start and end circles.
        if(thumbX <= height / 2) {
            thumbX = height / 2;
        }

        if(thumbX > maxX) {
            thumbX = maxX;
        }

        if(thumbX > maxX) {
            thumbX = maxX;
        }
    }

    private int calculateThumbRadius(int thumbX) {
        // Scales the radius linearly from 0 at the start to height/2 at maxX. The divisor equals
        // maxX - height/2 when width is at least height/2. Example: thumbX 120, height 40 and
        // width 240 give (100/200)*20 = 10.
        return (int) ((((thumbX - height /2) * 1.0f) / (width - height/2- height/2)) * (height/2.0f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size triggers a layout pass, so onLayout recomputes the geometry.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every derived position depends on the laid-out bounds, so all of them are recomputed
        // here from the stored progress.
        this.height = bottom - top;
        this.width = right - left;
        // Centre of the end circle; the clamp keeps the thumb and the progress wedge from passing
        // it.
        this.maxX = Math.abs(width - height / 2);
        this.thumbX = (int) (((this.progress - this.min) * 1.0f / (this.max - this.min)) * (maxX - height/2)) + height / 2;
        this.thumbRadius = calculateThumbRadius(this.thumbX);
        this.progressPath.moveTo(0,height/ 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // Round cap at the end of the background track.
        canvas.drawCircle(this.maxX, height / 2, height/ 2, this.trackPaint);
        if (this.trackPath != null) {
            this.trackPath.reset();
            // Background wedge from a point at the start centre to the full height at maxX.
            this.trackPath.moveTo(height / 2, height / 2);
            this.trackPath.lineTo(this.maxX, 0);
            this.trackPath.lineTo(this.maxX, height);
            this.trackPath.close();
            canvas.drawPath(this.trackPath, this.trackPaint);
        }
        if (this.progressPath != null) {
            this.progressPath.reset();
            this.progressPath.moveTo(height/ 2, height / 2);
            // The progress wedge ends at half-height thumbRadius, matching the thumb's inner
            // circle so the two join.
            this.progressPath.lineTo(this.thumbX, height / 2 - this.thumbRadius);
            this.progressPath.lineTo(this.thumbX, height / 2 + this.thumbRadius);
            this.progressPath.close();
            canvas.drawPath(this.progressPath, this.pressedPaint);
        }

        // At the end of the track the progress circle is as large as the thumb, so it is drawn
        // first and the thumb paint goes over it. Elsewhere the smaller progress circle is drawn
        // on top of the thumb.
        if (this.thumbRadius == height / 2) {
            canvas.drawCircle(this.thumbX, height / 2, this.thumbRadius, this.pressedPaint);
            canvas.drawCircle(this.thumbX, height / 2, height / 2, this.thumbPaint);
        } else {
            canvas.drawCircle(this.thumbX, height / 2, height / 2, this.thumbPaint);
            canvas.drawCircle(this.thumbX, height / 2, this.thumbRadius, this.pressedPaint);
        }
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

}
