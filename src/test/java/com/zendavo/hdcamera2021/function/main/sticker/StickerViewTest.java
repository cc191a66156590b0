package com.zendavo.hdcamera2021.function.main.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    /** A sticker put on the preview is drawn into the photo where it sits on the view. */
    @Test
    public void stickerOnThePreviewIsDrawnIntoThePhoto() {
        StickerView view = new StickerView(Robolectric.buildActivity(Activity.class).setup().get());
        view.layout(0, 0, 400, 400);
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.addSticker(red);

        // dragged 100 px to the right
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 200, 0));

        // the saved photo draws each sticker of the bank with its matrix (GLRender.saveCapture)
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        for (StickerItem item : view.getBank().values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
        assertEquals(Color.RED, photo.getPixel(300, 200));
        assertEquals(0, photo.getPixel(200, 200));
    }

    /** The delete button of the selected sticker takes it off the preview; a tap elsewhere only deselects. */
    @Test
    public void deleteButtonRemovesTheSticker() {
        StickerView view = new StickerView(Robolectric.buildActivity(Activity.class).setup().get());
        view.layout(0, 0, 400, 400);
        final int[] calls = new int[2];
        view.setOnDeleteSticker(new StickerView.OnDeleteSticker() {
            @Override
            public void onStickerHide() {
                calls[0]++;
            }

            @Override
            public void onStickerRemove() {
                calls[1]++;
            }
        });
        view.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        StickerItem item = view.getBank().values().iterator().next();

        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 390, 0));
        assertEquals(1, view.getBank().size());
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.dstRect.centerX(), item.dstRect.centerY(), 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, item.dstRect.centerX(), item.dstRect.centerY(), 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.detectDeleteRect.centerX(),
                item.detectDeleteRect.centerY(), 0));

        assertTrue(view.getBank().isEmpty());
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
