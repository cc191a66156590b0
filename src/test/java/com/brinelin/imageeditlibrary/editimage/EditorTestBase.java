package com.brinelin.imageeditlibrary.editimage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Opens the editor on a 1600x1200 PNG (or JPEG) photo (red grows to the right, green downwards, blue in steep bands down
 * the photo) and drives it.
 */
public abstract class EditorTestBase {
    protected ActivityController<EditImageActivity> controller;
    protected EditImageActivity activity;
    protected File photo;
    protected File output;

    @Before
    public void openEditor() throws Exception {
        open(Bitmap.CompressFormat.PNG);
    }

    /** Opens the editor on the photo written in the format (a JPEG's bitmap is decoded without alpha). */
    protected void open(Bitmap.CompressFormat format) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        photo = new File(app.getCacheDir(), "photo." + format.name().toLowerCase());
        output = new File(app.getCacheDir(), "out/IMG_edit.jpg");
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) {
                bitmap.setPixel(x, y, Color.rgb(x * 255 / 1599, y * 255 / 1199, y * 3 % 256));
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(format, 100, out);
        }
        Intent intent = new Intent(app, EditImageActivity.class)
                .putExtra("file_path", photo.getPath())
                .putExtra("extra_output", output.getPath());
        controller = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void closeEditor() {
        controller.pause().stop().destroy();
    }

    /** Runs what is due on the main thread, with the clock moved on (posted runnables, layout). */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    protected void click(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** A finger stroke over the view from (x1, y1) to (x2, y2). */
    protected void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10f, y1 + (y2 - y1) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }
}
