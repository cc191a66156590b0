package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;

/**
 * Draws the camera screen's indicators on the preview overlay (CanvasView): the focus ring, the faces the camera
 * found and the exposure-lock mark; it also keeps the overlay's paint, preferences, face hint picture and short
 * video countdown.
 */
public final class ClearBubbleTask {
    public final CameraMainActivity activity;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public SharedPreferences preferences;
    public Bitmap faceHintBitmap;
    public long lastCountdownTick;
    public long countdownMillis = 10000L;
    /** The touched focus area in overlay coordinates; the ring is drawn in the middle when there is none. */
    public RectF target;
    private boolean focusMoving;
    private final RectF ring = new RectF();

    public ClearBubbleTask(CameraMainActivity activity) {
        this.activity = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.faceHintBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_face_hint);
    }

    /** Continuous focus has started or stopped moving the lens. */
    public void setFocusMoving(boolean moving) {
        this.focusMoving = moving;
    }

    /** Focus is reset: no ring until the next focus. */
    public void reset() {
        focusMoving = false;
        target = null;
    }

    /** The camera was set up again: preferences are read anew and the last focus area is forgotten. */
    public void refresh() {
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        reset();
    }

    /** The focus ring: white while focusing or while continuous focus moves, green on success, red on failure. */
    public void drawOverlay(Canvas canvas) {
        PreviewController controller = activity.cameraController2;
        if (controller == null) {
            return;
        }
        int color;
        if (controller.isFocusing() || focusMoving) {
            color = Color.WHITE;
        } else if (controller.isFocusSuccess()) {
            color = Color.GREEN;
        } else if (controller.isFocusFailed()) {
            color = Color.RED;
        } else {
            return;
        }
        float radius = 40.0F * activity.getResources().getDisplayMetrics().density;
        if (target != null) {
            ring.set(target);
        } else {
            ring.set(canvas.getWidth() / 2.0F - radius, canvas.getHeight() / 2.0F - radius,
                    canvas.getWidth() / 2.0F + radius, canvas.getHeight() / 2.0F + radius);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F * activity.getResources().getDisplayMetrics().density);
        paint.setColor(color);
        canvas.drawOval(ring, paint);
    }

    /** The faces the camera reports, mapped from camera to screen coordinates. */
    public void drawMarkers(Canvas canvas) {
        PreviewController controller = activity.cameraController2;
        com.zendavo.hdcamera2021.function.main.preview.PreviewController.FaceInfo[] faces = PreviewController.cachedEntries;
        if (controller == null || faces == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F * activity.getResources().getDisplayMetrics().density);
        paint.setColor(Color.YELLOW);
        for (com.zendavo.hdcamera2021.function.main.preview.PreviewController.FaceInfo face : faces) {
            if (face != null && face.rect != null) {
                ring.set(face.rect);
                controller.displayMatrix.mapRect(ring);
                canvas.drawRect(ring, paint);
            }
        }
    }

    /** The exposure-lock mark at the top of the preview while exposure is locked. */
    public void drawStatus(Canvas canvas) {
        PreviewController controller = activity.cameraController2;
        if (controller == null || !controller.exposureLocked) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        paint.setTextSize(14.0F * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(activity.getString(R.string.exposure_lock), canvas.getWidth() / 2.0F, 24.0F * density, paint);
    }
}
