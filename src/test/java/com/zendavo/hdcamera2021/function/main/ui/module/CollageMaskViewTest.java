package com.zendavo.hdcamera2021.function.main.ui.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageMaskViewTest {
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Width of the clear (kept) middle row and height of the clear middle column of a drawn mask. */
    private static int[] clearSpan(Bitmap mask) {
        int width = 0;
        int height = 0;
        for (int x = 0; x < mask.getWidth(); x++) {
            width += mask.getPixel(x, mask.getHeight() / 2) == 0 ? 1 : 0;
        }
        for (int y = 0; y < mask.getHeight(); y++) {
            height += mask.getPixel(mask.getWidth() / 2, y) == 0 ? 1 : 0;
        }
        return new int[]{width, height};
    }

    /**
     * Over a 300x400 preview the mask leaves clear the part of a shot its collage cell keeps: 2 side by side
     * 200x400, 3 side by side ~133x400, 2x2 and 3x3 squares 300x300; the plan shows 2, 3, 4 or 9 cells.
     */
    @Test
    public void maskAndPlanFollowTheCollageCells() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollageMaskView mask = new CollageMaskView(activity);
        int[][] expected = {{1, 200, 400}, {4, 133, 400}, {3, 300, 300}, {6, 300, 300}};
        for (int[] c : expected) {
            mask.setCollageFlag(c[0]);
            int[] span = clearSpan(draw(mask, 300, 400));
            assertEquals("width for flag " + c[0], c[1], span[0], 3);
            assertEquals("height for flag " + c[0], c[2], span[1], 3);
        }

        CollageIndicatorView plan = new CollageIndicatorView(activity);
        int[][] cells = {{1, 2}, {4, 3}, {3, 4}, {6, 9}};
        for (int[] c : cells) {
            plan.setCollageFlag(c[0]);
            plan.setIndex(c[1]);
            Bitmap all = draw(plan, 90, 90);
            plan.setIndex(c[1] - 1);
            Bitmap allButLast = draw(plan, 90, 90);
            int filled = 0;
            for (int y = 5; y < 90; y += 10) {
                for (int x = 5; x < 90; x += 10) {
                    filled += all.getPixel(x, y) != 0 ? 1 : 0;
                }
            }
            assertEquals("plan covered for flag " + c[0], 81, filled);
            assertEquals(0, allButLast.getPixel(85, 85));
        }
    }
}
