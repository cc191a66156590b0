package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The colour-adjust preview: the photo drawn in its place on screen through a colour matrix filter. */
public class ColorMatrixImageView extends View {
    private Bitmap bitmap;
    private RectF bitmapRect;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ColorMatrixImageView(Context context) {
        this(context, null);
    }

    public ColorMatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setBitmapRect(RectF rect) {
        bitmapRect = rect == null ? null : new RectF(rect);
        invalidate();
    }

    public void setColorMatrixColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled() && bitmapRect != null) {
            canvas.drawBitmap(bitmap, null, bitmapRect, paint);
        }
    }
}
