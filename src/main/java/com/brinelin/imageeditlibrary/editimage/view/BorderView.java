package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A coloured border along the inside of the photo; its width is a fraction of the photo's shorter side. */
public class BorderView extends View {
    private RectF bitmapRect;
    private int borderColor = Color.WHITE;
    private float borderWidth = 0.05f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderView(Context context) {
        this(context, null);
    }

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setBitmapRect(RectF rect) {
        bitmapRect = rect == null ? null : new RectF(rect);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(float fraction) {
        borderWidth = fraction;
        invalidate();
    }

    /** Draws the border inside the rectangle. */
    public void drawBorder(Canvas canvas, RectF rect) {
        float stroke = borderWidth * Math.min(rect.width(), rect.height());
        if (stroke <= 0) {
            return;
        }
        paint.setColor(borderColor);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(rect.left + stroke / 2f, rect.top + stroke / 2f, rect.right - stroke / 2f,
                rect.bottom - stroke / 2f, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapRect != null) {
            drawBorder(canvas, bitmapRect);
        }
    }
}
