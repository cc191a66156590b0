package com.brinelin.imageeditlibrary.editimage.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

/**
 * The tilt-shift tool's photo: sharp inside a focus (a circle, or a horizontal band in linear mode) that the
 * finger moves, blurred outside it with a soft edge. The blurred copy is made small, by updateRunnable.
 */
public class TiltShiftImageView extends ImageViewTouchBase implements View.OnTouchListener {
    public interface TiltShiftImageViewTouchListener {
        void onTouchStart();

        void onTouchEnd();
    }

    /** The focus shape: 0 radial, 1 linear. */
    public final class TiltShiftController {
        int mode;

        public void setMode(int mode) {
            this.mode = mode;
            refresh();
        }
    }

    private static final int BLUR_SIDE = 240;

    public Bitmap bitmap;
    public Dialog progressDialog;
    public Thread thread;
    public int blurRadius = 5;
    public final TiltShiftController tiltShiftController = new TiltShiftController();
    /** Makes the blurred copy of the photo (off the UI thread), then shows it. */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            blurBitmap = blur(bitmap, blurRadius);
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                    refresh();
                }
            });
        }
    };
    private volatile Bitmap blurBitmap;
    private Bitmap overlay;
    /** The focus centre (fractions of the photo) and its size (fraction of the photo's shorter side). */
    private float focusX = 0.5f;
    private float focusY = 0.5f;
    private float focusSize = 0.25f;
    private EditImageActivity activity;
    private TiltShiftImageViewTouchListener touchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public TiltShiftImageView(Context context) {
        this(context, null);
    }

    public TiltShiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(EditImageActivity activity) {
        this.activity = activity;
        progressDialog = activity.createLoadingDialog(activity);
    }

    public void setTiltShiftImageViewTouchListener(TiltShiftImageViewTouchListener listener) {
        touchListener = listener;
    }

    public void selectRadialMode() {
        tiltShiftController.setMode(0);
    }

    public void setBlurRadius(int radius) {
        blurRadius = radius;
        blurBitmap = blur(bitmap, blurRadius);
        refresh();
    }

    /** Redraws the blur outside the focus. */
    public void refresh() {
        overlay = blurBitmap != null ? getTiltShiftBitmap() : null;
        invalidate();
    }

    /** Focus back to the middle, radial; the blurred copy is dropped. */
    public void reset() {
        focusX = 0.5f;
        focusY = 0.5f;
        focusSize = 0.25f;
        tiltShiftController.mode = 0;
        blurBitmap = null;
        overlay = null;
        invalidate();
    }

    /** The blurred copy (small) with the focus cut out: laid over the whole photo it makes the effect. */
    public Bitmap getTiltShiftBitmap() {
        Bitmap blurred = blurBitmap != null ? blurBitmap : blur(bitmap, blurRadius);
        if (blurred == null) {
            return null;
        }
        Bitmap result = blurred.copy(Bitmap.Config.ARGB_8888, true);
        result.setHasAlpha(true); // a JPEG's copy has none, and the cut-out would not show
        int width = result.getWidth();
        int height = result.getHeight();
        float size = focusSize * Math.min(width, height);
        float x = focusX * width;
        float y = focusY * height;
        Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (tiltShiftController.mode == 1) {
            mask.setShader(new LinearGradient(0, y - 2 * size, 0, y + 2 * size,
                    new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                    new float[]{0f, 0.25f, 0.75f, 1f}, Shader.TileMode.CLAMP));
        } else {
            mask.setShader(new RadialGradient(x, y, 2 * size, new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        }
        new Canvas(result).drawRect(0, 0, width, height, mask);
        return result;
    }

    /** A copy of the photo with the tilt-shift made; null when there is no photo or no memory. */
    public Bitmap getSaveBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            Bitmap tiltShift = getTiltShiftBitmap();
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (tiltShift != null) {
                new Canvas(result).drawBitmap(tiltShift, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
            }
            return result;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /** The photo made small and box-blurred twice with the radius (in pixels of the small copy). */
    static Bitmap blur(Bitmap source, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        float scale = Math.min(1f, (float) BLUR_SIDE / Math.max(source.getWidth(), source.getHeight()));
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius > 0) {
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int pass = 0; pass < 2; pass++) {
                pixels = boxBlur(pixels, width, height, radius, true);
                pixels = boxBlur(pixels, width, height, radius, false);
            }
            small.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return small;
    }

    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = in[horizontal ? line * width + k : k * width + line];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getBitmapRect();
        if (overlay != null && rect != null) {
            canvas.drawBitmap(overlay, null, rect, paint);
        }
    }

    /** The finger moves the focus. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        RectF rect = getBitmapRect();
        if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) {
                    touchListener.onTouchStart();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onTouchEnd();
                }
                if (activity != null) {
                    activity.btnCommit.setVisibility(View.VISIBLE);
                }
                return true;
            default:
                break;
        }
        focusX = Math.max(0f, Math.min(1f, (event.getX() - rect.left) / rect.width()));
        focusY = Math.max(0f, Math.min(1f, (event.getY() - rect.top) / rect.height()));
        refresh();
        return true;
    }
}
