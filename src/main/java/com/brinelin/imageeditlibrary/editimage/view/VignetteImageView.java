package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

/**
 * The photo with a vignette: the edges darken (intensity > 0) or lighten (< 0) by up to the intensity in
 * percent; the feather (0..1) is how far towards the centre the fade starts.
 */
public class VignetteImageView extends ImageViewTouchBase {
    public Bitmap bitmap;
    private RectF bitmapRectF;
    private int intensity = 14;
    private float feather = 0.3f;
    private final Paint vignettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VignetteImageView(Context context) {
        this(context, null);
    }

    public VignetteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapRectF(RectF rect) {
        bitmapRectF = rect == null ? null : new RectF(rect);
        invalidate();
    }

    public void setVignetteIntensity(int intensity) {
        this.intensity = Math.max(-100, Math.min(100, intensity));
        invalidate();
    }

    public void setVignetteFeather(float feather) {
        this.feather = Math.max(0f, Math.min(1f, feather));
        invalidate();
    }

    /** Draws the vignette over the rectangle of the canvas. */
    private void drawVignette(Canvas canvas, RectF rect) {
        if (intensity == 0 || rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        int edge = Color.argb(Math.round(Math.abs(intensity) * 2.55f), intensity > 0 ? 0 : 255,
                intensity > 0 ? 0 : 255, intensity > 0 ? 0 : 255);
        float radius = (float) Math.hypot(rect.width(), rect.height()) / 2f;
        float start = Math.min(0.99f, 1f - feather);
        vignettePaint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), radius,
                new int[]{edge & 0x00ffffff, edge & 0x00ffffff, edge}, new float[]{0f, start, 1f},
                Shader.TileMode.CLAMP));
        canvas.drawRect(rect, vignettePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = bitmapRectF != null ? bitmapRectF : getBitmapRect();
        if (rect != null) {
            drawVignette(canvas, rect);
        }
    }

    /** A copy of the photo with the vignette drawn in; null when there is no photo or no memory. */
    public Bitmap getVignetteBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            drawVignette(new Canvas(result), new RectF(0, 0, result.getWidth(), result.getHeight()));
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
