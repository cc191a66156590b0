package com.zendavo.hdcamera2021.function.main.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * A seek bar in sections with a text under each section mark and a bubble over the thumb showing the value while
 * it is dragged (the pro mode's exposure bar). Its settings are the one-letter fields the camera screen copies from
 * the config builder; checkSettings() and sizeBubble() work out the rest after they change.
 */
public class BubbleSeekBar extends View {
    /** Labels to show under the section marks, by section index. */
    public interface LabelFormatter {
        SparseArray<String> getLabels();
    }

    /** Told the progress when it changes. */
    public interface c {
        void a(float progress);
    }

    public interface OnProgressListener extends c {
        void onProgressChanged(float progress);

        @Override
        default void a(float progress) {
            onProgressChanged(progress);
        }
    }

    public float min;
    public float max;
    public float progress;
    public boolean floatType; // float values
    public int trackSize;
    public int secondTrackSize;
    public int thumbRadius;
    public int thumbRadiusOnDragging; // thumb radius while dragged
    public int trackColor;
    public int secondTrackColor;
    public int thumbColor;
    public int sectionCount;
    public boolean showSectionMark;
    public boolean autoAdjustSectionMark; // snap to the nearest section mark on release
    public boolean showSectionText;
    public int sectionTextSize;
    public int sectionTextColor;
    public int sectionTextPosition; // section text position (2: below each mark)
    public int sectionTextInterval;
    public boolean showThumbText;
    public int thumbTextSize;
    public int thumbTextColor;
    public boolean showProgressInFloat; // show the progress as a float
    public boolean touchToSeek; // a touch on the track moves the thumb there
    public boolean seekStepSection; // the thumb moves by whole sections
    public boolean seekBySection; // a touch on the track moves by one section
    public long animDuration;
    public boolean alwaysShowBubble;
    public long alwaysShowBubbleDelay; // delay before an always-shown bubble appears
    public boolean hideBubble; // no bubble
    public boolean rtl; // right to left
    public int bubbleColor;
    public int bubbleTextSize;
    public int bubbleTextColor;
    public c progressListener;
    public BubbleConfigBuilder configBuilder; // config builder handed out by getConfigBuilder, dropped once applied

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private LabelFormatter labelFormatter;
    private float delta;
    private float sectionValue;
    private float bubbleRadius;
    private boolean dragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        min = 0.0F;
        max = 100.0F;
        trackSize = Math.round(2 * density);
        secondTrackSize = trackSize + Math.round(2 * density);
        thumbRadius = secondTrackSize + Math.round(2 * density);
        thumbRadiusOnDragging = thumbRadius * 2;
        trackColor = Color.argb(136, 255, 255, 255);
        secondTrackColor = Color.rgb(237, 146, 15);
        thumbColor = secondTrackColor;
        sectionCount = 10;
        sectionTextSize = Math.round(12 * scaled);
        sectionTextColor = Color.WHITE;
        sectionTextPosition = 2;
        sectionTextInterval = 1;
        thumbTextSize = sectionTextSize;
        thumbTextColor = secondTrackColor;
        animDuration = 200L;
        bubbleColor = secondTrackColor;
        bubbleTextSize = Math.round(14 * scaled);
        bubbleTextColor = Color.WHITE;
        checkSettings();
        sizeBubble();
    }

    /** Checks the settings against each other and works out the section values. */
    public void checkSettings() {
        if (min == max) {
            max = min + 1.0F;
        }
        if (min > max) {
            float swap = max;
            max = min;
            min = swap;
        }
        progress = Math.max(min, Math.min(progress, max));
        if (sectionCount <= 0) {
            sectionCount = 10;
        }
        if (sectionTextInterval <= 0) {
            sectionTextInterval = 1;
        }
        delta = max - min;
        sectionValue = delta / sectionCount;
        if (seekStepSection) {
            autoAdjustSectionMark = true;
        }
    }

    /** Sizes the bubble to hold the widest value. */
    public void sizeBubble() {
        paint.setTextSize(bubbleTextSize);
        float widest = Math.max(paint.measureText(format(min)), paint.measureText(format(max)));
        bubbleRadius = widest / 2.0F + getResources().getDisplayMetrics().density * 6.0F;
    }

    public BubbleConfigBuilder getConfigBuilder() {
        BubbleConfigBuilder builder = new BubbleConfigBuilder(this);
        builder.min = min;
        builder.max = max;
        builder.progress = progress;
        builder.floatType = floatType;
        builder.trackSize = trackSize;
        builder.secondTrackSize = secondTrackSize;
        builder.thumbRadius = thumbRadius;
        builder.thumbRadiusOnDragging = thumbRadiusOnDragging;
        builder.trackColor = trackColor;
        builder.secondTrackColor = secondTrackColor;
        builder.thumbColor = thumbColor;
        builder.sectionCount = sectionCount;
        builder.showSectionMark = showSectionMark;
        builder.autoAdjustSectionMark = autoAdjustSectionMark;
        builder.showSectionText = showSectionText;
        builder.sectionTextSize = sectionTextSize;
        builder.sectionTextColor = sectionTextColor;
        builder.sectionTextPosition = sectionTextPosition;
        builder.sectionTextInterval = sectionTextInterval;
        builder.showThumbText = showThumbText;
        builder.thumbTextSize = thumbTextSize;
        builder.thumbTextColor = thumbTextColor;
        builder.showProgressInFloat = showProgressInFloat;
        builder.animDuration = animDuration;
        builder.touchToSeek = touchToSeek;
        builder.seekStepSection = seekStepSection;
        builder.seekBySection = seekBySection;
        builder.bubbleColor = bubbleColor;
        builder.bubbleTextSize = bubbleTextSize;
        builder.bubbleTextColor = bubbleTextColor;
        builder.alwaysShowBubble = alwaysShowBubble;
        builder.alwaysShowBubbleDelay = alwaysShowBubbleDelay;
        builder.hideBubble = hideBubble;
        builder.rtl = rtl;
        configBuilder = builder;
        return builder;
    }

    public void setCustomSectionTextArray(LabelFormatter formatter) {
        this.labelFormatter = formatter;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    /** The progress rounded to one decimal. */
    public float getProgressFloat() {
        return BigDecimal.valueOf(progress).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(progress, max));
        if (progressListener != null) {
            progressListener.a(getProgressFloat());
        }
        invalidate();
    }

    private String format(float value) {
        return floatType || showProgressInFloat ? String.valueOf(BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue())
                : String.valueOf(Math.round(value));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadiusOnDragging;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadiusOnDragging;
    }

    private float xOf(float value) {
        return trackLeft() + (trackRight() - trackLeft()) * (value - min) / delta;
    }

    private float valueAt(float x) {
        float ratio = (x - trackLeft()) / Math.max(1.0F, trackRight() - trackLeft());
        return min + delta * Math.max(0.0F, Math.min(1.0F, ratio));
    }

    private float trackY() {
        return getPaddingTop() + (hideBubble ? thumbRadiusOnDragging : 2 * bubbleRadius + thumbRadiusOnDragging);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(sectionTextSize);
        paint.getTextBounds("0123456789", 0, 10, textBounds);
        int height = (int) (trackY() + thumbRadiusOnDragging + (showSectionText ? textBounds.height() * 2 : 0)) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y0 = trackY();
        float thumbX = xOf(progress);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackSize);
        canvas.drawLine(thumbX, y0, trackRight(), y0, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        canvas.drawLine(trackLeft(), y0, thumbX, y0, paint);
        SparseArray<String> labels = labelFormatter != null ? labelFormatter.getLabels() : null;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int index = 0; index <= sectionCount; index++) {
            float markX = trackLeft() + (trackRight() - trackLeft()) * index / sectionCount;
            if (showSectionMark) {
                paint.setColor(markX <= thumbX ? secondTrackColor : trackColor);
                canvas.drawCircle(markX, y0, secondTrackSize, paint);
            }
            if (showSectionText && sectionTextPosition == 2 && index % sectionTextInterval == 0) {
                String text = labels != null ? labels.get(index) : format(min + sectionValue * index);
                if (text != null) {
                    paint.setColor(sectionTextColor);
                    paint.setTextSize(sectionTextSize);
                    canvas.drawText(text, markX, y0 + thumbRadiusOnDragging + textBounds.height() * 1.5F, paint);
                }
            }
        }
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, y0, dragging ? thumbRadiusOnDragging : thumbRadius, paint);
        if (!hideBubble && (dragging || alwaysShowBubble)) {
            float bubbleY = y0 - thumbRadiusOnDragging - bubbleRadius;
            paint.setColor(bubbleColor);
            canvas.drawCircle(thumbX, bubbleY, bubbleRadius, paint);
            paint.setColor(bubbleTextColor);
            paint.setTextSize(bubbleTextSize);
            canvas.drawText(format(progress), thumbX, bubbleY - (paint.descent() + paint.ascent()) / 2, paint);
        } else if (showThumbText) {
            paint.setColor(thumbTextColor);
            paint.setTextSize(thumbTextSize);
            canvas.drawText(format(progress), thumbX, y0 - thumbRadiusOnDragging, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = touchToSeek || Math.abs(event.getX() - xOf(progress)) <= thumbRadiusOnDragging * 2;
                if (!dragging) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(event.getX());
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (autoAdjustSectionMark || seekStepSection) {
                        setProgress(min + Math.round((progress - min) / sectionValue) * sectionValue);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float touchX) {
        float value = valueAt(touchX);
        if (seekStepSection) {
            value = min + Math.round((value - min) / sectionValue) * sectionValue;
        }
        if (value != progress) {
            setProgress(value);
        } else {
            invalidate();
        }
    }
}
