package com.zendavo.hdcamera2021.function.main.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The spinner shown while something is saved or downloaded: two arcs turning while started. */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float arcWidth;
    private boolean started;
    private float topDegree = 10.0F;
    private float bottomDegree = 190.0F;
    private float sweep = 10.0F;
    private boolean growing = true;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcWidth = 2.0F * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(arcWidth);
    }

    /** Starts turning. */
    public void start() {
        started = true;
        invalidate();
    }

    /** Stops turning; nothing is drawn until the next start. */
    public void stop() {
        started = false;
        invalidate();
    }

    public boolean isStart() {
        return started;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(2 * arcWidth, 2 * arcWidth, w - 2 * arcWidth, h - 2 * arcWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        canvas.drawArc(bounds, topDegree, sweep, false, paint);
        canvas.drawArc(bounds, bottomDegree, sweep, false, paint);
        topDegree = (topDegree + 10.0F) % 360.0F;
        bottomDegree = (bottomDegree + 10.0F) % 360.0F;
        if (growing) {
            sweep += 2.5F;
            growing = sweep < 160.0F;
        } else {
            sweep -= 5.0F;
            growing = sweep <= 10.0F;
        }
        postInvalidateOnAnimation();
    }
}
