package com.zendavo.hdcamera2021.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Laid over the preview in collage mode: it darkens what a shot loses when the collage crops it to its cell, so
 * the clear centre is the part that goes into the collage. Flags as the collage controller's modes: 0 none,
 * 1 two side by side (1x2), 2 two stacked (2x1), 3 2x2, 4 three side by side (1x3), 5 three stacked (3x1), 6 3x3.
 */
public class CollageMaskView extends View {
    /** Rows and columns of the collage for each flag. */
    static final int[][] GRID = {{1, 1}, {1, 2}, {2, 1}, {2, 2}, {1, 3}, {3, 1}, {3, 3}};

    private final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    private int collageFlag;

    public CollageMaskView(Context context) {
        this(context, null);
    }

    public CollageMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setCollageFlag(int flag) {
        collageFlag = flag >= 0 && flag < GRID.length ? flag : 0;
        invalidate();
    }

    /**
     * The part of a frame of the given size a cell keeps: the centre with the cell's shape (cells of a two or three
     * side by side collage are half or a third as wide as the frame is high, stacked ones as high as the frame is
     * wide, 2x2 and 3x3 cells are squares of the frame's width).
     */
    static void cellOf(int flag, float width, float height, RectF out) {
        float w = width;
        float h = height;
        switch (flag) {
            case 1:
                w = height / 2.0F;
                break;
            case 2:
                h = width / 2.0F;
                break;
            case 4:
                w = height / 3.0F;
                break;
            case 5:
                h = width / 3.0F;
                break;
            case 3:
            case 6:
                h = width;
                break;
            default:
                break;
        }
        w = Math.min(w, width);
        h = Math.min(h, height);
        out.set((width - w) / 2.0F, (height - h) / 2.0F, (width + w) / 2.0F, (height + h) / 2.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (collageFlag == 0) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        cellOf(collageFlag, width, height, cell);
        canvas.drawRect(0, 0, width, cell.top, maskPaint);
        canvas.drawRect(0, cell.bottom, width, height, maskPaint);
        canvas.drawRect(0, cell.top, cell.left, cell.bottom, maskPaint);
        canvas.drawRect(cell.right, cell.top, width, cell.bottom, maskPaint);
        canvas.drawRect(cell, linePaint);
    }
}
