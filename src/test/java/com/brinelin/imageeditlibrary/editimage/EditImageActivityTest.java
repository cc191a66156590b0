package com.brinelin.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.common.ShareActivity;
import com.brinelin.imageeditlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/** The editor opens the photo (shown 320x240), its first tools change it, save writes it and opens sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest extends EditorTestBase {
    @Test
    public void cropsToASquare() {
        click(R.id.btn_crop);
        click(R.id.crop_1_1);
        click(R.id.btn_commit);
        assertEquals(240, activity.mainBitmap.getWidth());
        assertEquals(240, activity.mainBitmap.getHeight());
        assertTrue(Color.red(activity.mainBitmap.getPixel(0, 120)) > 20); // the left 40 columns are cut off
    }

    @Test
    public void turnsAQuarterTurn() {
        click(R.id.btn_rotate);
        click(R.id.rotate_right);
        click(R.id.btn_commit);
        Bitmap turned = activity.mainBitmap; // at its size on screen
        assertEquals(3f / 4, (float) turned.getWidth() / turned.getHeight(), 0.02f);
        int topLeft = turned.getPixel(3, 3); // the photo's lower left corner: green, no red
        assertTrue(Color.green(topLeft) > 200 && Color.red(topLeft) < 60);
    }

    @Test
    public void addsText() {
        int white = whitePixels(activity.mainBitmap);
        click(R.id.btn_text);
        ((EditText) activity.findViewById(R.id.text_input)).setText("HELLO");
        click(R.id.btn_commit);
        assertTrue(whitePixels(activity.mainBitmap) > white + 50);
    }

    @Test
    public void addsASticker() throws Exception {
        File pack = new File(activity.getFilesDir(), "Scamera/Sticker/emojis");
        pack.mkdirs();
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(pack, "a.png"))) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.btn_stickers);
        ((RecyclerView) activity.findViewById(R.id.sticker_type_list)).getChildAt(0).performClick();
        idle();
        activity.stickersList.getChildAt(0).performClick();
        click(R.id.btn_commit);
        assertEquals(Color.BLUE, activity.mainBitmap.getPixel(160, 120));
    }

    @Test
    public void doodlesAndPixelates() {
        Bitmap before = activity.mainBitmap;
        click(R.id.btn_paint);
        RectF photo = activity.mainImage.getBitmapRect();
        float scale = photo.width() / 320;
        stroke(activity.doodlePanel, photo.left + 20, photo.top + 40 * scale, photo.right - 20, photo.top + 40 * scale);
        ((RecyclerView) activity.findViewById(R.id.paint_color_list)).getChildAt(0).performClick(); // mosaic
        idle();
        stroke(activity.doodlePanel, photo.left + 20, photo.top + 200 * scale, photo.right - 20, photo.top + 200 * scale);
        click(R.id.btn_commit);
        assertEquals(Color.WHITE, activity.mainBitmap.getPixel(160, 40));
        // mosaic cells: rows repeat where the blue bands changed from row to row
        assertTrue(flatColumns(before) < 20);
        assertTrue(flatColumns(activity.mainBitmap) > 45);
    }

    /** Of the columns 60..119, how many have two equal pixels among the rows 199..202. */
    private static int flatColumns(Bitmap bitmap) {
        int count = 0;
        for (int x = 60; x < 120; x++) {
            for (int y = 199; y < 202; y++) {
                if (bitmap.getPixel(x, y) == bitmap.getPixel(x, y + 1)) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    @Test
    public void compareShowsTheBeforeAndExitLeavesThePhoto() {
        Bitmap before = activity.mainBitmap;
        click(R.id.btn_paint);
        stroke(activity.doodlePanel, 20, 100, 300, 100);
        View compare = activity.findViewById(R.id.compare_btn);
        long t = SystemClock.uptimeMillis();
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, activity.compareImage.getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.INVISIBLE, activity.compareImage.getVisibility());
        click(R.id.btn_exit);
        assertSame(before, activity.mainBitmap);
        assertEquals(View.GONE, activity.doodlePanel.getVisibility());
        assertEquals(0, activity.currentMode);
    }

    @Test
    public void savesJpgAndPngAtTheChosenSizeThenOpensSharing() {
        click(R.id.btn_crop);
        click(R.id.crop_1_1);
        click(R.id.btn_commit); // the 1200x1200 middle of the photo
        save(2, false); // Normal: 720 wide
        Bitmap jpg = BitmapFactory.decodeFile(output.getPath());
        assertEquals(720, jpg.getWidth());
        assertEquals(720, jpg.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(output.getPath(), PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("edit_extra_output", null));

        save(1, true); // Middle: 1080 wide
        BitmapFactory.Options png = new BitmapFactory.Options();
        png.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath().replace(".jpg", ".png"), png);
        assertEquals("image/png", png.outMimeType);
        assertEquals(1080, png.outWidth);
        assertEquals(1080, png.outHeight);
    }

    private void save(int size, boolean png) {
        click(R.id.save_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.save_size_group)).getChildAt(size)).setChecked(true);
        ((RadioButton) dialog.findViewById(png ? R.id.save_format_png : R.id.save_format_jpg)).setChecked(true);
        dialog.findViewById(R.id.save_ok).performClick();
        idle();
    }

    static int whitePixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 240 && Color.green(pixel) > 240 && Color.blue(pixel) > 240) {
                    count++;
                }
            }
        }
        return count;
    }
}
