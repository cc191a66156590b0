package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Stickers laid over the photo. Each one moves with a drag, turns and scales from its lower right handle and
 * goes away with its upper left handle; the one touched last shows its frame.
 */
public class StickerView extends View {
    /** One sticker: its bitmap and the matrix that places it in this view. */
    public static class StickerItem {
        public final Bitmap bitmap;
        public final Matrix matrix = new Matrix();

        StickerItem(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** The sticker's corners on screen: left-top, right-top, right-bottom, left-bottom (x, y pairs). */
        float[] corners() {
            float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
            matrix.mapPoints(points);
            return points;
        }

        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
        }
    }

    private static final int IDLE = 0;
    private static final int MOVE = 1;
    private static final int TURN = 2;

    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int nextId;
    private StickerItem current;
    private int mode = IDLE;
    private float lastX;
    private float lastY;
    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        handlePaint.setColor(0xfff7b735);
    }

    /** Adds a sticker in the middle of the view, a quarter of its width wide. */
    public void addBitImage(Bitmap bitmap) {
        StickerItem item = new StickerItem(bitmap);
        float scale = getWidth() > 0 ? getWidth() / 4f / bitmap.getWidth() : 1f;
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        bank.put(++nextId, item);
        current = item;
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    public void clear() {
        bank.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
        if (current != null) {
            float[] c = current.corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = IDLE;
                if (current != null) {
                    float[] c = current.corners();
                    if (Math.hypot(c[0] - x, c[1] - y) <= handleRadius * 1.5) {
                        bank.values().remove(current);
                        current = null;
                        invalidate();
                        return true;
                    }
                    if (Math.hypot(c[4] - x, c[5] - y) <= handleRadius * 1.5) {
                        mode = TURN;
                    }
                }
                if (mode == IDLE) {
                    current = null;
                    for (StickerItem item : bank.values()) {
                        if (item.contains(x, y)) {
                            current = item;
                            mode = MOVE;
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    turn(x, y);
                }
                invalidate();
                break;
            default:
                mode = IDLE;
                break;
        }
        lastX = x;
        lastY = y;
        return current != null || mode != IDLE;
    }

    /** Turns and scales the current sticker about its centre as the handle goes from (lastX, lastY) to (x, y). */
    private void turn(float x, float y) {
        float[] c = current.corners();
        float centerX = (c[0] + c[4]) / 2f;
        float centerY = (c[1] + c[5]) / 2f;
        double before = Math.hypot(lastX - centerX, lastY - centerY);
        double after = Math.hypot(x - centerX, y - centerY);
        if (before > 0) {
            float scale = (float) (after / before);
            current.matrix.postScale(scale, scale, centerX, centerY);
        }
        float degrees = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)
                - Math.atan2(lastY - centerY, lastX - centerX));
        current.matrix.postRotate(degrees, centerX, centerY);
    }
}
