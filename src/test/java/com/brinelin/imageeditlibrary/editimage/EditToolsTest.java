package com.brinelin.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.brinelin.imageeditlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Each remaining tool once, read back from the saved photo (720x540 PNG); a cancel and a failed bake. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditToolsTest extends EditorTestBase {
    @Test
    public void brightensWithColourAdjust() {
        click(R.id.btn_colormatrix);
        click(R.id.adjust_brightness);
        drag(activity.adjustSeekbar, 1f);
        click(R.id.btn_commit);
        int pixel = saved().getPixel(360, 270); // was about (128, 128, 154)
        assertTrue(Color.red(pixel) > 160 && Color.green(pixel) > 160);
    }

    @Test
    public void blursOutsideTheTiltShiftFocus() throws Exception {
        closeEditor();
        open(Bitmap.CompressFormat.JPEG);
        tiltShift(R.id.tiltshift_linear);
        Bitmap photo = saved();
        assertTrue(roughness(photo, 360, 2) * 3 < roughness(photo, 360, 250)); // above the band
        tiltShift(R.id.tiltshift_radial);
        photo = saved();
        assertTrue(roughness(photo, 40, 250) * 3 < roughness(photo, 360, 250)); // beside the circle
    }

    private void tiltShift(int mode) throws Exception {
        click(R.id.btn_tiltshift);
        activity.tiltShiftPanel.thread.join();
        idle();
        click(mode);
        click(R.id.btn_commit);
    }

    @Test
    public void darkensTheEdgesWithAVignette() {
        click(R.id.btn_vignette);
        click(R.id.btn_commit);
        assertTrue(Color.red(saved().getPixel(719, 2)) < 235); // was 255
    }

    @Test
    public void appliesAFilter() {
        click(R.id.btn_fliter);
        ((RecyclerView) activity.findViewById(R.id.filter_list)).getChildAt(1).performClick(); // Mono
        idle();
        click(R.id.btn_commit);
        int pixel = saved().getPixel(600, 60); // was red with little green
        assertEquals(Color.red(pixel), Color.green(pixel), 3);
    }

    @Test
    public void drawsABorderOfTheChosenColour() {
        click(R.id.btn_border);
        ((RecyclerView) activity.findViewById(R.id.border_color_list)).getChildAt(1).performClick(); // black
        idle();
        click(R.id.btn_commit);
        Bitmap photo = saved();
        assertEquals(Color.BLACK, photo.getPixel(3, 270));
        assertTrue(Color.red(photo.getPixel(360, 270)) > 100);
    }

    @Test
    public void laysAFrame() {
        click(R.id.btn_frame);
        click(R.id.frame_white);
        click(R.id.btn_commit);
        assertEquals(Color.WHITE, saved().getPixel(3, 270));
    }

    @Test
    public void cutsAShape() {
        click(R.id.btn_shape);
        click(R.id.shape_circle);
        click(R.id.btn_commit);
        Bitmap photo = saved();
        assertEquals(0, Color.alpha(photo.getPixel(2, 2)));
        assertEquals(255, Color.alpha(photo.getPixel(360, 270)));
    }

    @Test
    public void paintsTheBackgroundIn() {
        click(R.id.btn_background);
        Rect place = new Rect();
        activity.mainImage.getBitmapRect().roundOut(place);
        stroke(activity.backgroundPanel, place.left + 5, place.centerY(), place.centerX(), place.centerY());
        click(R.id.btn_commit);
        Bitmap photo = saved();
        assertTrue(roughness(photo, 100, 265) * 3 < roughness(photo, 100, 400)); // blurred where painted
    }

    @Test
    public void savesATag() {
        int white = whiteIn(saved());
        click(R.id.btn_tag);
        ((EditText) activity.findViewById(R.id.tag_input)).setText("cat");
        click(R.id.tag_add);
        click(R.id.btn_commit);
        assertTrue(whiteIn(saved()) > white + 20);
    }

    @Test
    public void cancelledToolLeavesThePhoto() {
        Bitmap before = activity.mainBitmap;
        click(R.id.btn_colormatrix);
        click(R.id.adjust_brightness);
        drag(activity.adjustSeekbar, 1f);
        click(R.id.btn_exit);
        assertSame(before, activity.mainBitmap);
        assertEquals(View.GONE, activity.colorMatrixPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.mainImage.getVisibility());
    }

    @Test
    public void failedColourBakeKeepsThePhoto() {
        Bitmap before = activity.mainBitmap;
        click(R.id.btn_colormatrix);
        click(R.id.adjust_contrast);
        drag(activity.adjustSeekbar, 1f);
        activity.colorAdjustFragment.new ColorFilterTask().execute((Bitmap) null);
        idle();
        assertSame(before, activity.mainBitmap);
        assertEquals("Edit error", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.currentMode);
    }

    @Test
    public void toneSliderShowsTheStoredTone() {
        click(R.id.btn_colormatrix);
        click(R.id.adjust_tone);
        drag(activity.adjustSeekbar, 1f);
        int shown = activity.adjustSeekbar.getProgress();
        click(R.id.adjust_contrast);
        click(R.id.adjust_tone);
        assertEquals(shown, activity.adjustSeekbar.getProgress());
    }

    /** Saves without the dialog (as stored by "save like this"): 720 wide, PNG; returns the file's picture. */
    private Bitmap saved() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("edit_save_dialog_need_show", false)
                .putString("edit_save_quality_without_show_save_dialog", "720")
                .putString("edit_save_format_without_show_save_dialog", ".png").apply();
        click(R.id.save_btn);
        Bitmap photo = BitmapFactory.decodeFile(output.getPath().replace(".jpg", ".png"));
        assertNotNull(photo);
        assertEquals(720, photo.getWidth());
        return photo;
    }

    /** A finger along the seek bar from its start to the fraction of its width. */
    private void drag(SeekBar bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
        idle();
    }

    /** How much the blue bands change over the 12 rows below (x, y). */
    private static int roughness(Bitmap bitmap, int x, int y) {
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += Math.abs(Color.blue(bitmap.getPixel(x, y + i)) - Color.blue(bitmap.getPixel(x, y + i + 1)));
        }
        return sum;
    }

    private static int whiteIn(Bitmap bitmap) {
        return EditImageActivityTest.whitePixels(Bitmap.createBitmap(bitmap, 260, 220, 200, 100));
    }
}
