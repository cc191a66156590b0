package com.zendavo.hdcamera2021.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/** The indicator of the line tilt-shift: the sharp band between two lines, its centre dashed. */
public class LineView extends View {
    private final Paint linePaint = new Paint();
    private final Paint dashPaint = new Paint();
    private final int viewWidth;
    private final int viewHeight;
    public float centerY;
    public float bandHeight;

    public LineView(Context context, int width, int height) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        float density = getResources().getDisplayMetrics().density;
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setARGB(178, 255, 255, 255);
        linePaint.setStrokeWidth(density * 1.5F + 0.5F);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.parseColor("#66ffffff"));
        dashPaint.setStrokeWidth(density * 1.5F + 0.5F);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{50.0F, 30.0F}, 0.0F));
        centerY = height / 2.0F;
    }

    /** Puts the band's centre at y with the given height. */
    public final void setLine(float y, float band) {
        this.centerY = y;
        this.bandHeight = band;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() > 0 ? getWidth() : viewWidth;
        float half = bandHeight / 2.0F;
        canvas.drawLine(0.0F, centerY - half, width, centerY - half, linePaint);
        canvas.drawLine(0.0F, centerY + half, width, centerY + half, linePaint);
        canvas.drawLine(0.0F, centerY, width, centerY, dashPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec), resolveSize(viewHeight, heightMeasureSpec));
    }
}
