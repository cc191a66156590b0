package com.zendavo.hdcamera2021.function.main.hdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HDRProcessorTest {
    private final HDRProcessor processor = new HDRProcessor(RuntimeEnvironment.getApplication());

    // a scene with a shadow (left half) and a highlight (right half) at one exposure
    private static Bitmap shot(int width, int shadow, int highlight) {
        Bitmap bitmap = Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < width; x++) {
                int v = x < width / 2 ? shadow : highlight;
                bitmap.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        return bitmap;
    }

    @Test
    public void bracketMergesIntoOnePictureWithShadowsLiftedAndHighlightsKept() throws Exception {
        // [dark, base, bright] as the camera orders the bracket
        List<Bitmap> bracket = new ArrayList<>(Arrays.asList(shot(8, 10, 120), shot(8, 20, 240), shot(8, 40, 255)));

        processor.processHDR(bracket, HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);

        assertEquals(1, bracket.size());
        Bitmap merged = bracket.get(0);
        assertEquals(8, merged.getWidth());
        // the base's shadow (20) comes out brighter, its near-white highlight (240) is compressed below white
        assertEquals(28, Color.red(merged.getPixel(1, 1)), 1);
        assertEquals(185, Color.red(merged.getPixel(6, 2)), 1);
    }

    @Test
    public void bracketOfUnequalSizesIsRefusedWithCodeOne() {
        List<Bitmap> bracket = new ArrayList<>(Arrays.asList(shot(8, 10, 120), shot(8, 20, 240), shot(6, 40, 255)));
        try {
            processor.processHDR(bracket, HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);
            fail();
        } catch (HDRProcessorException e) {
            assertEquals(1, e.getCode());
        }
    }
}
