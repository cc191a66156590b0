package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

/**
 * Finger strokes over the photo, kept in a bitmap the size of the photo on screen (getPaintBit, placed at the
 * bitmap rect): colour strokes, eraser strokes that clear them, or mosaic strokes that paint a pixelated copy
 * of the photo.
 */
public class DoodleView extends View {
    public enum Mode {
        DOODLE, ERASER, MOSAIC
    }

    /** Told when a stroke starts and ends. */
    public interface OnDoodlerTouchListener {
        void onTouchDown();

        void onTouchUp();
    }

    private static final int MOSAIC_CELLS = 40;

    private Mode mode = Mode.DOODLE;
    private int color = Color.WHITE;
    private float strokeWidth = 10f;
    private RectF bitmapRect;
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private Bitmap mosaicBit;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private float lastX;
    private float lastY;
    private OnDoodlerTouchListener touchListener;

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setOnDoodlerTouchListener(OnDoodlerTouchListener listener) {
        touchListener = listener;
    }

    /** Where the photo is on screen; the strokes bitmap gets its size (cleared when the size changes). */
    public void setBitmapRect(RectF rect) {
        if (rect == null || rect.width() < 1 || rect.height() < 1) {
            return;
        }
        boolean sameSize = paintBit != null && paintBit.getWidth() == Math.round(rect.width())
                && paintBit.getHeight() == Math.round(rect.height());
        bitmapRect = new RectF(rect);
        if (!sameSize) {
            paintBit = Bitmap.createBitmap(Math.round(rect.width()), Math.round(rect.height()), Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBit);
        }
        invalidate();
    }

    /** The photo shown in the image view, pixelated for mosaic strokes. */
    public void bindImage(Bitmap image, ImageViewTouch imageView) {
        if (image == null || image.isRecycled()) {
            return;
        }
        if (bitmapRect == null && imageView != null) {
            setBitmapRect(imageView.getBitmapRect());
        }
        if (bitmapRect == null) {
            return;
        }
        int width = Math.round(bitmapRect.width());
        int height = Math.round(bitmapRect.height());
        int cells = Math.max(1, Math.min(width, height) / MOSAIC_CELLS);
        Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, width / cells), Math.max(1, height / cells), false);
        mosaicBit = Bitmap.createScaledBitmap(small, width, height, false);
    }

    public Bitmap getPaintBit() {
        return paintBit;
    }

    public void clearDrawing() {
        if (paintBit != null) {
            paintBit.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    private void preparePaint() {
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(null);
        paint.setXfermode(null);
        paint.setColor(color);
        if (mode == Mode.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (mode == Mode.MOSAIC && mosaicBit != null) {
            paint.setColor(Color.BLACK);
            paint.setShader(new BitmapShader(mosaicBit, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, bitmapRect.left, bitmapRect.top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paintCanvas == null) {
            return false;
        }
        float x = event.getX() - bitmapRect.left;
        float y = event.getY() - bitmapRect.top;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                preparePaint();
                paintCanvas.drawPoint(x, y, paint);
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                paintCanvas.drawLine(lastX, lastY, x, y, paint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                paintCanvas.drawLine(lastX, lastY, x, y, paint);
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
