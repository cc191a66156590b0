package com.zendavo.hdcamera2021.function.main.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

// One sticker on the camera preview: its bitmap, the matrix that places it on the StickerView (dstRect is its
// unrotated box there) and, while selected, a frame with a delete button (top left) and a rotate/scale button
// (bottom right).
public final class StickerItem {
    private static final float MIN_SCALE = 0.15f;
    private static final int HELP_BOX_PAD = 25;
    private static final int BUTTON_RADIUS = 30;

    public Bitmap bitmap;
    public RectF dstRect;
    public Matrix matrix;
    RectF helpBox;
    RectF deleteRect;
    RectF rotateRect;
    // the buttons where they are drawn, i.e. turned with the sticker
    RectF detectDeleteRect;
    RectF detectRotateRect;
    float rotateAngle = 0;
    boolean drawHelpTool = false;
    private float initWidth;
    private final Paint helpBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    StickerItem() {
        helpBoxPaint.setColor(Color.WHITE);
        helpBoxPaint.setStyle(Paint.Style.STROKE);
        helpBoxPaint.setStrokeWidth(4);
        buttonPaint.setColor(Color.WHITE);
    }

    // Places the bitmap in the middle of the view, at most half the view wide.
    void init(Bitmap bitmap, View parent) {
        this.bitmap = bitmap;
        int width = Math.min(bitmap.getWidth(), parent.getWidth() >> 1);
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        int left = (parent.getWidth() >> 1) - (width >> 1);
        int top = (parent.getHeight() >> 1) - (height >> 1);
        dstRect = new RectF(left, top, left + width, top + height);
        matrix = new Matrix();
        matrix.postTranslate(left, top);
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight(), left, top);
        initWidth = dstRect.width();
        drawHelpTool = true;
        helpBox = new RectF();
        deleteRect = new RectF();
        rotateRect = new RectF();
        updateHelpBox();
        detectDeleteRect = new RectF(deleteRect);
        detectRotateRect = new RectF(rotateRect);
    }

    private void updateHelpBox() {
        helpBox.set(dstRect.left - HELP_BOX_PAD, dstRect.top - HELP_BOX_PAD, dstRect.right + HELP_BOX_PAD,
                dstRect.bottom + HELP_BOX_PAD);
        deleteRect.set(helpBox.left - BUTTON_RADIUS, helpBox.top - BUTTON_RADIUS, helpBox.left + BUTTON_RADIUS,
                helpBox.top + BUTTON_RADIUS);
        rotateRect.set(helpBox.right - BUTTON_RADIUS, helpBox.bottom - BUTTON_RADIUS, helpBox.right + BUTTON_RADIUS,
                helpBox.bottom + BUTTON_RADIUS);
    }

    void updatePos(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        dstRect.offset(dx, dy);
        helpBox.offset(dx, dy);
        deleteRect.offset(dx, dy);
        rotateRect.offset(dx, dy);
        detectDeleteRect.offset(dx, dy);
        detectRotateRect.offset(dx, dy);
    }

    // The rotate button was dragged by (dx, dy): scale and turn the sticker about its centre to follow it.
    void updateRotateAndScale(float dx, float dy) {
        float cx = dstRect.centerX();
        float cy = dstRect.centerY();
        float xa = detectRotateRect.centerX() - cx;
        float ya = detectRotateRect.centerY() - cy;
        float xb = xa + dx;
        float yb = ya + dy;
        float srcLen = (float) Math.sqrt(xa * xa + ya * ya);
        float curLen = (float) Math.sqrt(xb * xb + yb * yb);
        if (srcLen == 0 || curLen == 0) {
            return;
        }
        float scale = curLen / srcLen;
        if (dstRect.width() * scale / initWidth < MIN_SCALE) {
            return;
        }
        matrix.postScale(scale, scale, cx, cy);
        float halfWidth = dstRect.width() * scale / 2;
        float halfHeight = dstRect.height() * scale / 2;
        dstRect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        updateHelpBox();
        double cos = (xa * xb + ya * yb) / (srcLen * curLen);
        float angle = (float) Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
        rotate(xa * yb - xb * ya > 0 ? angle : -angle);
    }

    // Turns the sticker by degrees about its centre.
    public void rotate(float degrees) {
        rotateAngle += degrees;
        matrix.postRotate(degrees, dstRect.centerX(), dstRect.centerY());
        detectDeleteRect.set(deleteRect);
        detectRotateRect.set(rotateRect);
        turn(detectDeleteRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
        turn(detectRotateRect, dstRect.centerX(), dstRect.centerY(), rotateAngle);
    }

    // Moves rect so that its centre turns by degrees about (cx, cy).
    private static void turn(RectF rect, float cx, float cy, float degrees) {
        float[] centre = {rect.centerX(), rect.centerY()};
        Matrix turn = new Matrix();
        turn.setRotate(degrees, cx, cy);
        turn.mapPoints(centre);
        rect.offset(centre[0] - rect.centerX(), centre[1] - rect.centerY());
    }

    void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (drawHelpTool) {
            canvas.save();
            canvas.rotate(rotateAngle, helpBox.centerX(), helpBox.centerY());
            canvas.drawRoundRect(helpBox, 10, 10, helpBoxPaint);
            canvas.drawCircle(deleteRect.centerX(), deleteRect.centerY(), BUTTON_RADIUS, buttonPaint);
            canvas.drawCircle(rotateRect.centerX(), rotateRect.centerY(), BUTTON_RADIUS, buttonPaint);
            canvas.restore();
        }
    }
}
