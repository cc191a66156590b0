package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo centred in the view (scaled down to fit), cut to a shape (shape tool) or with a frame drawn over
 * its edges (frame tool).
 */
public class FrameView extends View {
    public static final int SHAPE_NONE = 0;
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_HEART = 2;
    public static final int SHAPE_STAR = 3;
    public static final int SHAPE_ROUNDED = 4;
    public static final int FRAME_NONE = 0;
    public static final int FRAME_WHITE = 1;
    public static final int FRAME_BLACK = 2;
    public static final int FRAME_DOUBLE = 3;

    public int shapeType;
    public int frameType;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FrameView(Context context) {
        this(context, null);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
        invalidate();
    }

    /** The outline of the shape in a width x height box (null: no shape). */
    static Path shapePath(int shape, float width, float height) {
        float size = Math.min(width, height);
        float cx = width / 2f;
        float cy = height / 2f;
        Path path = new Path();
        switch (shape) {
            case SHAPE_CIRCLE:
                path.addCircle(cx, cy, size / 2f, Path.Direction.CW);
                return path;
            case SHAPE_HEART:
                float top = cy - size * 0.3f;
                path.moveTo(cx, cy + size / 2f);
                path.cubicTo(cx - size * 0.65f, cy + size * 0.05f, cx - size * 0.45f, cy - size * 0.55f, cx, top);
                path.cubicTo(cx + size * 0.45f, cy - size * 0.55f, cx + size * 0.65f, cy + size * 0.05f, cx, cy + size / 2f);
                path.close();
                return path;
            case SHAPE_STAR:
                for (int i = 0; i < 10; i++) {
                    double angle = Math.PI / 2 + i * Math.PI / 5;
                    float radius = i % 2 == 0 ? size / 2f : size / 5f;
                    float x = cx + (float) (radius * Math.cos(angle));
                    float y = cy - (float) (radius * Math.sin(angle));
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
                return path;
            case SHAPE_ROUNDED:
                path.addRoundRect(new RectF(0, 0, width, height), size * 0.15f, size * 0.15f, Path.Direction.CW);
                return path;
            default:
                return null;
        }
    }

    /** Draws the frame over the edges of the rectangle. */
    void drawFrame(Canvas canvas, RectF rect) {
        float size = Math.min(rect.width(), rect.height());
        if (frameType == FRAME_WHITE || frameType == FRAME_BLACK) {
            float stroke = size * 0.06f;
            framePaint.setColor(frameType == FRAME_WHITE ? Color.WHITE : Color.BLACK);
            framePaint.setStrokeWidth(stroke);
            canvas.drawRect(rect.left + stroke / 2f, rect.top + stroke / 2f, rect.right - stroke / 2f,
                    rect.bottom - stroke / 2f, framePaint);
        } else if (frameType == FRAME_DOUBLE) {
            float outer = size * 0.05f;
            float inner = size * 0.015f;
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(outer);
            canvas.drawRect(rect.left + outer / 2f, rect.top + outer / 2f, rect.right - outer / 2f,
                    rect.bottom - outer / 2f, framePaint);
            framePaint.setColor(Color.BLACK);
            framePaint.setStrokeWidth(inner);
            canvas.drawRect(rect.left + outer + inner / 2f, rect.top + outer + inner / 2f,
                    rect.right - outer - inner / 2f, rect.bottom - outer - inner / 2f, framePaint);
        }
    }

    /** Where the photo is drawn in this view. */
    private RectF photoRect() {
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        return new RectF((getWidth() - width) / 2f, (getHeight() - height) / 2f, (getWidth() + width) / 2f,
                (getHeight() + height) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0) {
            return;
        }
        RectF rect = photoRect();
        canvas.save();
        Path path = shapePath(shapeType, rect.width(), rect.height());
        if (path != null) {
            path.offset(rect.left, rect.top);
            canvas.clipPath(path);
        }
        canvas.drawBitmap(bitmap, null, rect, paint);
        canvas.restore();
        drawFrame(canvas, rect);
    }

    /** The photo cut to the shape, transparent outside it. */
    public Bitmap getFrameCanvasBitmap() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Path path = shapePath(shapeType, result.getWidth(), result.getHeight());
        if (path != null) {
            canvas.clipPath(path);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** The photo with the frame drawn in. */
    public Bitmap getCompoundBitmap() {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawFrame(new Canvas(result), new RectF(0, 0, result.getWidth(), result.getHeight()));
        return result;
    }
}
