package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the photo in its place on screen turned by a small angle, enlarged just enough that the turned photo
 * still fills that place (clipped to it), with a grid while editing. Drawn for saving, it leaves the grid out.
 */
public class RotateImageView extends View {
    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    private float angle;
    private boolean isToSaveBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint gridPaint = new Paint();

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(0x88ffffff);
        gridPaint.setStrokeWidth(1);
    }

    /** The photo and its place in this view. */
    public void setBitmap(Bitmap bitmap, RectF rect) {
        this.bitmap = bitmap;
        imageRect.set(rect);
        angle = 0;
        invalidate();
    }

    public void rotateImage(float angle) {
        this.angle = angle;
        invalidate();
    }

    public RectF getImageRect() {
        return new RectF(imageRect);
    }

    public void setIsToSaveBitmap(boolean isToSaveBitmap) {
        this.isToSaveBitmap = isToSaveBitmap;
        invalidate();
    }

    /** The zoom that makes a w x h photo turned by the angle cover its own unturned place. */
    private float coverScale() {
        double radians = Math.toRadians(Math.abs(angle));
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        float width = imageRect.width();
        float height = imageRect.height();
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        return (float) Math.max((width * cos + height * sin) / width, (width * sin + height * cos) / height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.clipRect(imageRect);
        float scale = coverScale();
        canvas.rotate(angle, imageRect.centerX(), imageRect.centerY());
        canvas.scale(scale, scale, imageRect.centerX(), imageRect.centerY());
        canvas.drawBitmap(bitmap, null, imageRect, paint);
        canvas.restore();
        if (!isToSaveBitmap) {
            for (int i = 1; i < 3; i++) {
                float x = imageRect.left + imageRect.width() * i / 3f;
                float y = imageRect.top + imageRect.height() * i / 3f;
                canvas.drawLine(x, imageRect.top, x, imageRect.bottom, gridPaint);
                canvas.drawLine(imageRect.left, y, imageRect.right, y, gridPaint);
            }
        }
    }
}
