package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One text laid over the photo: moves with a drag, turns and scales from the handle at its lower right corner.
 * Its frame shows while it is selected. The compare button is offered once there is text.
 */
public class TextStickerView extends View {
    private String text = "";
    private float centerX = Float.NaN;
    private float centerY = -1;
    private float scale = 1f;
    private float rotation;
    private boolean showHelpBox = true;
    private boolean moving;
    private boolean turning;
    private float lastX;
    private float lastY;
    private View compareButton;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        if (compareButton != null) {
            compareButton.setVisibility(TextUtils.isEmpty(this.text) ? View.GONE : View.VISIBLE);
        }
        invalidate();
    }

    public void setCompareBtn(View button) {
        compareButton = button;
    }

    public void setShowHelpBox(boolean show) {
        showHelpBox = show;
        invalidate();
    }

    /** Empties the text and puts it back in the middle, unturned. */
    public void clearTextContent() {
        centerX = Float.NaN;
        centerY = -1;
        scale = 1f;
        rotation = 0;
        showHelpBox = true;
        setText("");
    }

    /** The text's box before turning and scaling, centred on its place. */
    private RectF box() {
        if (Float.isNaN(centerX)) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        String[] lines = text.split("\n");
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        float height = lines.length * textPaint.getFontSpacing();
        return new RectF(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
    }

    /** Draws the text as on screen; the canvas may carry a matrix from screen to photo pixels. */
    public void drawText(Canvas canvas, Matrix toPhoto) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        RectF box = box();
        canvas.save();
        if (toPhoto != null) {
            canvas.concat(toPhoto);
        }
        canvas.rotate(rotation, centerX, centerY);
        canvas.scale(scale, scale, centerX, centerY);
        float y = box.top - textPaint.ascent();
        for (String line : text.split("\n")) {
            canvas.drawText(line, centerX, y, textPaint);
            y += textPaint.getFontSpacing();
        }
        canvas.restore();
    }

    private float[] handle() {
        RectF box = box();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(rotation, centerX, centerY);
        float[] point = {box.right, box.bottom};
        matrix.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas, null);
        if (showHelpBox && !TextUtils.isEmpty(text)) {
            canvas.save();
            canvas.rotate(rotation, centerX, centerY);
            canvas.scale(scale, scale, centerX, centerY);
            canvas.drawRect(box(), framePaint);
            canvas.restore();
            float[] handle = handle();
            canvas.drawCircle(handle[0], handle[1], handleRadius, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] handle = handle();
                turning = Math.hypot(handle[0] - x, handle[1] - y) <= handleRadius * 1.5;
                moving = !turning;
                setShowHelpBox(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (turning) {
                    double before = Math.hypot(lastX - centerX, lastY - centerY);
                    if (before > 0) {
                        scale *= (float) (Math.hypot(x - centerX, y - centerY) / before);
                    }
                    rotation += (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)
                            - Math.atan2(lastY - centerY, lastX - centerX));
                } else if (moving) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                }
                invalidate();
                break;
            default:
                moving = false;
                turning = false;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
