package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.blend.BlendFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslFilterSource;
import com.zendavo.hdcamera2021.function.main.database.FilterDbHelper;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterHelper;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Filters, effects and beauty, stickers, collage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraEffectsTest {
    @Before
    public void ratedUser() {
        // a user who has rated the app is not asked again on the first filter pick
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
    }

    @After
    public void reset() {
        CameraRig.reset();
    }

    private static CameraMainActivity openFilters() {
        CameraMainActivity activity = CameraRig.open();
        activity.filterButton.performClick();
        CameraRig.idle(500);
        return activity;
    }

    private static void touch(CameraMainActivity activity, int action) {
        long now = SystemClock.uptimeMillis();
        activity.beautyResetButton.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** A filter picked on the strip goes on the preview; compare shows the original while pressed; reset. */
    @Test
    public void pickedFilterIsAppliedComparedAndReset() {
        CameraMainActivity activity = openFilters();
        FilterType picked = activity.filterPanel.filterList.get(3);
        CameraRig.stripItem(activity.filterList, 3).performClick();
        assertEquals(picked, activity.glRender.filterType);
        assertTrue(activity.filterActive);

        touch(activity, MotionEvent.ACTION_DOWN);
        assertEquals(FilterType.NONE, activity.glRender.filterType);
        touch(activity, MotionEvent.ACTION_UP);
        assertEquals(picked, activity.glRender.filterType);

        activity.resetFilter(); // the reset button's call, behind its gate
        assertEquals(FilterType.NONE, activity.glRender.filterType);
    }

    /** A long press makes a filter a favourite, kept in the filter database when the screen pauses. */
    @Test
    public void favouriteFilterIsSavedWhenTheScreenPauses() {
        CameraMainActivity activity = openFilters();
        FilterType favourite = activity.filterPanel.filterList.get(5);
        CameraRig.stripItem(activity.filterList, 5).performLongClick();
        assertEquals(favourite, activity.filterPanel.filterList.get(2));
        activity.onPause();
        CameraRig.idle(500);
        try (Cursor rows = FilterDbHelper.getInstance(activity).getReadableDatabase()
                .rawQuery("SELECT filter_favorite_name FROM filter_table", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals(FilterHelper.getDisplayName(favourite), rows.getString(0));
        }
    }

    /** For a user shown the prime offer, a prime filter opens the prime page instead. */
    @Test
    public void primeFilterOpensThePrimePage() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_the_user_show_prime_view", true).apply();
        CameraMainActivity activity = openFilters();
        int oslo = 0;
        while (!FilterHelper.getDisplayName(activity.filterPanel.filterList.get(oslo)).equals("Oslo")) {
            oslo++;
        }
        CameraRig.stripItem(activity.filterList, oslo).performClick();
        CameraRig.idle(100);
        assertEquals(FilterType.NONE, activity.glRender.filterType);
        assertEquals(PrimeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A local effect from the sticker panel goes on the preview as its filter chain. */
    @Test
    public void localEffectIsDrawnOnThePreview() {
        CameraMainActivity activity = CameraRig.open();
        CameraMainActivity.showStickerPanel(activity); // the sticker button's call, behind its gate
        CameraRig.idle(500);
        CameraRig.stripItem(activity.effectList, 2).performClick();
        assertEquals(EffectCatalog.effectList.get(2), activity.activeCapture);
        CameraRig.frame(activity);
        assertSame(activity.cameraCallback, activity.glRender.renderProgram);
    }

    /** The slim-face tile (an overlay pack) puts its blend pass with its image into the preview's GL chain. */
    @Test
    public void overlayEffectTileIsDrawnWithItsImage() {
        CameraMainActivity activity = CameraRig.open();
        CameraMainActivity.showStickerPanel(activity); // the sticker button's call, behind its gate
        CameraRig.idle(500);
        CameraRig.stripItem(activity.effectList, 3).performClick();
        CameraRig.frame(activity);
        BlendFilterSource pass = (BlendFilterSource) activity.glRender.renderProgram.getSources().get(1);
        assertEquals(Arrays.asList("f0.png"), pass.getImageNames());
    }

    /** A skin-smoothing level and a face-lift preset from the beauty panel. */
    @Test
    public void beautyLevelAndFaceLiftPreset() {
        CameraMainActivity activity = CameraRig.open();
        activity.beautyButton.performClick();
        CameraRig.idle(500);
        activity.findViewById(R.id.skin_level_3).performClick();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_rear_beauty_level", 0));
        assertEquals(3, (int) ReflectionHelpers.getField(activity.glRender, "beautyLevel"));

        activity.beautyPager.setCurrentItem(2);
        CameraRig.idle(500);
        activity.findViewById(R.id.facelift_level_2).performClick();
        assertEquals("eyes0face2", activity.effectConfig.name);
    }

    /** A big-eyes preset puts its face shader, given the eye, cheek and nose points, into the GL chain. */
    @Test
    public void bigEyesPresetIsDrawnWithTheFacePoints() {
        CameraMainActivity activity = CameraRig.open();
        activity.beautyButton.performClick();
        CameraRig.idle(500);
        activity.beautyPager.setCurrentItem(3);
        CameraRig.idle(500);
        activity.findViewById(R.id.bigeyes_level_4).performClick();
        CameraRig.frame(activity);
        assertEquals("eyes4face0", activity.effectConfig.name);
        GlslFilterSource pass = (GlslFilterSource) activity.glRender.renderProgram.getSources().get(0);
        assertTrue(pass.getFragmentShader().contains("uniform vec2 uFacePoints[5];"));
        assertEquals(10, pass.facePoints.length);
    }

    /** The stamps tab lists the bundled stamps; a tapped one is put on the preview. */
    @Test
    public void stampIsPutOnThePreview() {
        CameraMainActivity activity = CameraRig.open();
        CameraMainActivity.showStickerPanel(activity); // the sticker button's call, behind its gate
        CameraRig.stripItem(activity.bottomRecycler, 7).performClick();
        assertEquals(3, activity.galleryAdapter.getItemCount());
        CameraRig.stripItem(activity.stickerList, 1).performClick();
        assertTrue(activity.hasStickers());
    }

    /** A sticker from a downloaded emoji pack is put on the preview. */
    @Test
    public void downloadedStickerIsPutOnThePreview() throws Exception {
        File emojis = new File(EffectPaths.getStickerDir(), "emojis");
        emojis.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(emojis, "smile.png"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("emojis", "downloaded").apply();
        CameraMainActivity activity = CameraRig.open();
        CameraMainActivity.showStickerPanel(activity); // the sticker button's call, behind its gate
        CameraRig.stripItem(activity.bottomRecycler, 8).performClick();
        CameraRig.stripItem(activity.stickerList, 0).performClick();
        assertTrue(activity.hasStickers());
    }

    /** A 2x2 collage takes four shots, saves them as one picture and opens its review. */
    @Test
    public void collageOfFourIsComposedAndSaved() throws Exception {
        CameraMainActivity activity = CameraRig.open();
        activity.findViewById(R.id.ib_collage_2x2).performClick();
        CameraCaptureTest.shutter(activity); // the auto collage takes a shot every 500 ms
        CameraRig.drawUntil(activity, () -> CameraCaptureTest.saved("IMG_") != null);
        assertEquals(0, activity.collageSelector.bitmaps.size());
        CameraRig.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CameraShowPictureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(CameraCaptureTest.saved("IMG_").getPath(), size);
        assertEquals(2 * 720, size.outWidth); // four 720-wide shots, two by two
        assertEquals(2 * 720, size.outHeight);
    }
}
