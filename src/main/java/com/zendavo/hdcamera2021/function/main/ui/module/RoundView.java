/*
 * Renders a round focus overlay into an offscreen ARGB_4444 bitmap and shows it as this image
 * view's content. The sized constructor creates the bitmap, its canvas and the paints. Each
 * drawFocusRing call clears the canvas, draws a circle, corner ticks, a center marker and a radial
 * white veil, then passes the bitmap to setImageBitmap. An optional bound clips the drawing and is
 * moved once onto the canvas center.
 */
package com.zendavo.hdcamera2021.function.main.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brinelin.imageeditlibrary.tiltshift.BitmapUtil;
import com.brinelin.imageeditlibrary.tiltshift.TiltShiftUtil;
import com.zendavo.hdcamera2021.R;

public class RoundView extends AppCompatImageView {
    private final float density;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint clearPaint;
    public RectF bound;
    public Paint dashPaint;
    /**
     * Stays true until the first drawFocusRing that has a bound; it allows the bound to be
     * recentered only once.
     */
    public boolean needsCenter;
    private Paint strokePaint;
    private Context context;
    private Bitmap centerBitmap;
    private Paint shaderPaint;

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = this.getResources().getDisplayMetrics().density;
        this.needsCenter = true;
        this.context = context;
    }

    /**
     * Only this constructor builds the bitmap, canvas and paints. After the AttributeSet
     * constructor alone they stay null, so drawFocusRing depends on this path.
     */
    public RoundView(Context context, int width, int height) {
        this(context, (AttributeSet) null);
        this.context = context;
        this.centerBitmap = this.getCenterBitmap();
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        if (this.canvas == null && this.bitmap != null) {
            this.canvas = new Canvas(this.bitmap);
        }

        if (this.clearPaint == null) {
            this.clearPaint = new Paint();
            this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        if (this.strokePaint == null) {
            this.strokePaint = new Paint();
            this.strokePaint.setAntiAlias(true);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setARGB(178, 255, 255, 255);
            // Width is 1.5dp in pixels plus 0.5, so density 2 gives 3.5px.
            this.strokePaint.setStrokeWidth(this.density * 1.5F + 0.5F);
        }

        if (this.shaderPaint == null) {
            this.shaderPaint = new Paint();
            this.shaderPaint.setARGB(127, 255, 255, 255);
        }

        if (this.dashPaint == null) {
            this.dashPaint = new Paint();
            this.dashPaint.setStyle(Paint.Style.STROKE);
            this.dashPaint.setAntiAlias(true);
            this.dashPaint.setColor(Color.parseColor("#66ffffff"));
            this.dashPaint.setStrokeWidth(this.density * 1.5F + 0.5F);
            this.dashPaint.setPathEffect(new DashPathEffect(new float[]{50.0F, 30.0F}, 0.0F));
        }

    }

    private Bitmap getCenterBitmap() {
        Bitmap source = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.photo_blur_round_center);
        int size = TiltShiftUtil.getCenterSize(this.context);
        return BitmapUtil.scale(source, size, size);
    }

    public void setBound(RectF rect) {
        if (this.bound == null) {
            this.bound = new RectF();
        }

        this.bound.set(rect);
    }

    public RectF getBound() {
        return this.bound;
    }

    public final void drawFocusRing(float centerX, float centerY, float radius) {
        this.canvas.save();
        if (this.bound != null) {
            // Recenters the bound once so its center sits on the canvas clip center. Example: clip
            // 0,0,1080,1080 has center 540,540, and bound 100,200,300,400 has center 200,300. The
            // bound moves by 340,240 to 440,440,640,640.
            if (this.needsCenter) {
                Rect clipBounds = this.canvas.getClipBounds();
                int clipCenterX = clipBounds.centerX();
                int clipCenterY = clipBounds.centerY();
                float width = this.bound.centerX();
                float height = this.bound.centerY();
                this.bound.offset((float) clipCenterX - width, (float) clipCenterY - height);
                this.needsCenter = false;
            }

            // All drawing below, including the clear, is limited to the bound, so bitmap content
            // outside it stays as it was.
            this.canvas.clipRect(this.bound);
        }

        // CLEAR mode wipes the clipped area to transparent, so the previous frame's ring does not
        // linger.
        this.canvas.drawPaint(this.clearPaint);
        this.canvas.drawCircle(centerX, centerY, radius, this.strokePaint);
        // These eight strokes draw an inward-pointing L at each corner of the square around the
        // circle. Each stroke is 20dp plus 0.5px long, so density 2 gives 40.5px.
        this.canvas.drawLine(centerX - radius, centerY - radius, centerX - radius, centerY - radius + (20.0F * this.density + 0.5F), this.strokePaint);
        this.canvas.drawLine(centerX - radius, centerY - radius, centerX - radius + (20.0F * this.density + 0.5F), centerY - radius, this.strokePaint);
        this.canvas.drawLine(centerX + radius, centerY - radius, centerX + radius, centerY - radius + (20.0F * this.density + 0.5F), this.strokePaint);
        this.canvas.drawLine(centerX + radius, centerY - radius, centerX + radius - (20.0F * this.density + 0.5F), centerY - radius, this.strokePaint);
        this.canvas.drawLine(centerX - radius, centerY + radius, centerX - radius, centerY + radius - (20.0F * this.density + 0.5F), this.strokePaint);
        this.canvas.drawLine(centerX - radius, centerY + radius, centerX - radius + (20.0F * this.density + 0.5F), centerY + radius, this.strokePaint);
        this.canvas.drawLine(centerX + radius, centerY + radius, centerX + radius, centerY + radius - (20.0F * this.density + 0.5F), this.strokePaint);
        this.canvas.drawLine(centerX + radius, centerY + radius, centerX + radius - (20.0F * this.density + 0.5F), centerY + radius, this.strokePaint);
        if (this.centerBitmap != null && !this.centerBitmap.isRecycled()) {
            // The marker is offset by integer half sizes. A 41px-wide marker therefore starts at
            // centerX-20, and its true center lies half a pixel to the right.
            this.canvas.drawBitmap(this.centerBitmap, (float) (centerX - (float) (this.centerBitmap.getWidth() / 2)), (float) (centerY - (float) (this.centerBitmap.getHeight() / 2)), (Paint) null);
        }

        this.drawVignette(centerX, centerY, radius);
        this.canvas.restore();
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.setImageBitmap(this.bitmap);
        }

    }

    /**
     * Covers the whole bitmap with a radial gradient centered on the focus point. It is drawn
     * through shaderPaint, whose alpha of 127 halves the gradient's opacity.
     */
    private void drawVignette(float centerX, float centerY, float radius) {
        float halfRadius = radius / 2.0F;
        int width = 0;
        int height = 0;
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            width = this.bitmap.getWidth();
            height = this.bitmap.getHeight();
        }

        // The first two colors are white with zero alpha; the last two are opaque white.
        int[] colors = new int[]{16777215, 16777215, -1, -1};
        Math.max(Math.min(radius - halfRadius, (float) width), 0.0F);
        float clamped = Math.min((float) width, radius);
        float outerEdge = Math.max(clamped, 0.0F);
        // When the bitmap is at least radius wide, outerEdge/radius is 1, so the stops are 0, 0.9,
        // 1, 1. The gradient stays clear up to 90% of the radius, then fades to white, and CLAMP
        // keeps it white beyond the circle. With radius 200, the fade runs from 180px to 200px.
        float[] positions = new float[]{0.0F, 0.9F, outerEdge / radius, 1.0F};
        RadialGradient gradient = new RadialGradient(centerX, centerY, radius, colors, positions, Shader.TileMode.CLAMP);
        this.shaderPaint.setShader(gradient);
        this.canvas.drawRect(0.0F, 0.0F, (float) width, (float) height, this.shaderPaint);
    }

    /**
     * Only the field is cleared. While bitmap is null, drawFocusRing still draws into the canvas
     * but skips setImageBitmap.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.bitmap != null) {
            this.bitmap = null;
        }

    }

    /**
     * Replaces the bitmap and canvas at the new size but keeps the paints, the bound and
     * needsCenter, so an already-centered bound is not recentered.
     */
    public final void recreateBitmap(int width, int height) {
        if (this.bitmap != null) {
            this.bitmap = null;
        }

        if (this.canvas != null) {
            this.canvas = null;
        }

        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        this.canvas = new Canvas(this.bitmap);
    }
}
