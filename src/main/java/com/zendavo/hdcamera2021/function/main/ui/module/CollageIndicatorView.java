package com.zendavo.hdcamera2021.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small collage plan on the camera screen: the collage's cells (flags as CollageMaskView), the cells already
 * shot filled, the next one outlined in the accent colour.
 */
public class CollageIndicatorView extends View {
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int collageFlag;
    private int index;

    public CollageIndicatorView(Context context) {
        this(context, null);
    }

    public CollageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = getResources().getDisplayMetrics().density;
        cellPaint.setStyle(Paint.Style.STROKE);
        cellPaint.setStrokeWidth(stroke);
        cellPaint.setColor(Color.WHITE);
        shotPaint.setColor(0xCCFFFFFF);
        nextPaint.setStyle(Paint.Style.STROKE);
        nextPaint.setStrokeWidth(2 * stroke);
        nextPaint.setColor(Color.rgb(237, 146, 15));
    }

    public void setCollageFlag(int flag) {
        collageFlag = flag >= 0 && flag < CollageMaskView.GRID.length ? flag : 0;
        index = 0;
        invalidate();
    }

    /** How many cells have been shot. */
    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (collageFlag == 0) {
            return;
        }
        int rows = CollageMaskView.GRID[collageFlag][0];
        int cols = CollageMaskView.GRID[collageFlag][1];
        float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / cols;
        float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < rows * cols; i++) {
            float left = getPaddingLeft() + (i % cols) * cellWidth;
            float top = getPaddingTop() + (i / cols) * cellHeight;
            if (i < index) {
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, shotPaint);
            }
            canvas.drawRect(left, top, left + cellWidth, top + cellHeight, i == index ? nextPaint : cellPaint);
        }
    }
}
