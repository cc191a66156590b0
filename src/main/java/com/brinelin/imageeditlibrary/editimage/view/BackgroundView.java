package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The background tool's photo: where the finger paints, the photo gives way to a background (a blurred copy of
 * the photo or a colour). The painted area is tinted at the paint alpha (0 until something is painted).
 */
public class BackgroundView extends View {
    /** Background style: the blurred photo (any other value is an opaque colour). */
    public static final int BLUR = 0;
    private static final float GUIDE_ALPHA = 0.35f;

    /** Told when a stroke ends. */
    public interface OnPaintListener {
        void onPainted();
    }

    private Bitmap originBitmap;
    private Bitmap blurBitmap;
    private RectF bitmapRect;
    private Bitmap maskBit;
    private Canvas maskCanvas;
    private int backgroundStyle = BLUR;
    private float paintAlpha;
    private float lastX;
    private float lastY;
    private OnPaintListener paintListener;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint tintPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BackgroundView(Context context) {
        this(context, null);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
        brush.setColor(Color.BLACK);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        tintPaint.setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN));
    }

    /** The photo and its place on screen; nothing painted yet. */
    public void setOriginBitmap(Bitmap bitmap, RectF rect) {
        originBitmap = bitmap;
        blurBitmap = TiltShiftImageView.blur(bitmap, 4);
        bitmapRect = rect == null ? null : new RectF(rect);
        paintAlpha = 0;
        maskBit = null;
        maskCanvas = null;
        if (bitmapRect != null && bitmapRect.width() >= 1 && bitmapRect.height() >= 1) {
            maskBit = Bitmap.createBitmap(Math.round(bitmapRect.width()), Math.round(bitmapRect.height()),
                    Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBit);
        }
        invalidate();
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    public void setBackgroundStyle(int style) {
        backgroundStyle = style;
        invalidate();
    }

    public float getPaintAlpha() {
        return paintAlpha;
    }

    public void setPaintAlpha(float alpha) {
        paintAlpha = alpha;
        invalidate();
    }

    public void setOnPaintListener(OnPaintListener listener) {
        paintListener = listener;
    }

    /** The background in the rectangle, cut to the painted mask. */
    private void drawBackground(Canvas canvas, RectF rect) {
        int layer = canvas.saveLayer(rect, null);
        if (backgroundStyle == BLUR && blurBitmap != null) {
            canvas.drawBitmap(blurBitmap, null, rect, paint);
        } else {
            canvas.drawColor(backgroundStyle);
        }
        canvas.drawBitmap(maskBit, null, rect, maskPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (originBitmap == null || originBitmap.isRecycled() || maskBit == null) {
            return;
        }
        canvas.drawBitmap(originBitmap, null, bitmapRect, paint);
        drawBackground(canvas, bitmapRect);
        if (paintAlpha > 0) {
            tintPaint.setAlpha(Math.round(paintAlpha * 255));
            canvas.drawBitmap(maskBit, null, bitmapRect, tintPaint);
        }
    }

    /** The photo with the background where it was painted, at the photo's size; null without memory. */
    public Bitmap getResultBitmap() {
        if (originBitmap == null || originBitmap.isRecycled() || maskBit == null) {
            return null;
        }
        try {
            Bitmap result = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            drawBackground(canvas, new RectF(0, 0, result.getWidth(), result.getHeight()));
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Clears the painting. */
    public void clear() {
        if (maskBit != null) {
            maskBit.eraseColor(Color.TRANSPARENT);
        }
        paintAlpha = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maskCanvas == null) {
            return false;
        }
        float x = event.getX() - bitmapRect.left;
        float y = event.getY() - bitmapRect.top;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            maskCanvas.drawPoint(x, y, brush);
        } else {
            maskCanvas.drawLine(lastX, lastY, x, y, brush);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            paintAlpha = GUIDE_ALPHA;
            if (paintListener != null) {
                paintListener.onPainted();
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
