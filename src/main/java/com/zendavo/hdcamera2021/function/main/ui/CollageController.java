/*
 * Captures a fixed number of frames and joins them into one square collage image, which it saves
 * and hands to the renderer as a small thumbnail. setMode picks a layout and its frame count.
 * startTimer then runs a repeating task that queues a snapshot on the GL renderer and feeds each
 * flipped frame to addBitmap. addBitmap stores frames and moves the indicator until the last one
 * arrives. It then stops the timer, composes the layout, empties the list, and saves the result.
 * The frame list, mode, target count and running flag are shared by the timer thread, the render
 * queue and UI callbacks.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.zendavo.hdcamera2021.function.main.preview.SaveCallback;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageIndicatorView;
import com.zendavo.hdcamera2021.function.main.util.BitmapSaver;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class CollageController {
    /**
     * Layout selector. 1 to 6 pick a compose method in addBitmap, and 0 or any other value
     * composes nothing.
     */
    int mode = 0;
    /**
     * The live capture task, or null once cancelled. Queued captures check it before adding a
     * frame.
     */
    TimerTask captureTask;
    CollageIndicatorView indicator;
    /**
     * Frames collected for the current collage, in capture order, which sets their cell positions.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    CameraMainActivity activity;
    File outputFile = null;
    /**
     * Number of frames that completes a collage, set by setMode. It stays 0 until a mode from 1 to
     * 6 is set.
     */
    private int targetCount = 0;
    /**
     * 1 while the capture timer is scheduled, 0 otherwise. It is volatile because the timer
     * thread, render queue and callers all read it.
     */
    private volatile int running = 0;
    private final Timer timer = new Timer();

    public CollageController(CameraMainActivity activity, CollageIndicatorView indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    /**
     * Cuts a centred vertical strip half as wide as the frame's height from the first two frames
     * and places them left and right in an h-by-h square. For 1080x1920 frames the strips are
     * 960x1920, cut from x=(1080-960)/2=60, and the second is drawn at x=960 of a 1920x1920
     * result.
     */
    private static Bitmap composeSideBySide(List<Bitmap> bitmaps) {
        int w = bitmaps.get(0).getWidth();
        int h = bitmaps.get(0).getHeight();
        Bitmap ret = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
        Bitmap b0 = bitmaps.get(0);
        // The crop needs w >= h/2, which holds for portrait frames. Only the crops are recycled
        // after drawing, not the source frames.
        b0 = Bitmap.createBitmap(b0, (w - h / 2) / 2, 0, h / 2, h);
        Bitmap b1 = bitmaps.get(1);
        b1 = Bitmap.createBitmap(b1, (w - h / 2) / 2, 0, h / 2, h);
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        canvas.drawBitmap(b0, 0f, 0f, paint);
        canvas.drawBitmap(b1, h / 2, 0f, paint);
        b0.recycle();
        b1.recycle();
        return ret;
    }

    /**
     * Cuts a centred horizontal band of height w/2 from two frames and stacks them in a w-by-w
     * square. For 1080x1920 frames each band is 1080x540, cut from y=(1920-540)/2=690, and the
     * second sits at y=540.
     */
    private static Bitmap composeStacked(List<Bitmap> bitmaps) {
        int w = bitmaps.get(0).getWidth();
        int h = bitmaps.get(0).getHeight();
        Bitmap ret = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Bitmap b0 = bitmaps.get(0);
        b0 = Bitmap.createBitmap(b0, 0, (h - w / 2) / 2, w, w / 2);
        Bitmap b1 = bitmaps.get(1);
        b1 = Bitmap.createBitmap(b1, 0, (h - w / 2) / 2, w, w / 2);
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        canvas.drawBitmap(b0, 0f, 0f, paint);
        canvas.drawBitmap(b1, 0f, w / 2, paint);
        b0.recycle();
        b1.recycle();
        return ret;
    }

    /**
     * Crops a centred w-by-w square from each of four frames and tiles them in reading order on a
     * 2w square. For 1080x1920 frames the crops start at y=420 and the result is 2160x2160.
     */
    private static Bitmap composeGrid2x2(List<Bitmap> bitmaps) {
        int w = bitmaps.get(0).getWidth();
        int h = bitmaps.get(0).getHeight();
        Bitmap ret = Bitmap.createBitmap(w * 2, w * 2, Bitmap.Config.ARGB_8888);
        Bitmap b0 = bitmaps.get(0);
        b0 = Bitmap.createBitmap(b0, 0, (h - w) / 2, w, w);
        Bitmap b1 = bitmaps.get(1);
        b1 = Bitmap.createBitmap(b1, 0, (h - w) / 2, w, w);
        Bitmap b2 = bitmaps.get(2);
        b2 = Bitmap.createBitmap(b2, 0, (h - w) / 2, w, w);
        Bitmap b3 = bitmaps.get(3);
        b3 = Bitmap.createBitmap(b3, 0, (h - w) / 2, w, w);
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        canvas.drawBitmap(b0, 0f, 0f, paint);
        canvas.drawBitmap(b1, w, 0f, paint);
        canvas.drawBitmap(b2, 0f, w, paint);
        canvas.drawBitmap(b3, w, w, paint);
        b0.recycle();
        b1.recycle();
        b2.recycle();
        b3.recycle();
        return ret;
    }

    /**
     * Like composeSideBySide but with three strips of width h/3. For 1080x1920 frames each strip
     * is 640 wide, cut from x=220, and drawn at x=0, 640 and 1280 of a 1920x1920 square.
     */
    private static Bitmap composeHorizontalStrip3(List<Bitmap> bitmaps) {
        int w = bitmaps.get(0).getWidth();
        int h = bitmaps.get(0).getHeight();
        Bitmap ret = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
        Bitmap b0 = bitmaps.get(0);
        b0 = Bitmap.createBitmap(b0, (w - h / 3) / 2, 0, h / 3, h);
        Bitmap b1 = bitmaps.get(1);
        b1 = Bitmap.createBitmap(b1, (w - h / 3) / 2, 0, h / 3, h);
        Bitmap b2 = bitmaps.get(2);
        b2 = Bitmap.createBitmap(b2, (w - h / 3) / 2, 0, h / 3, h);
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        canvas.drawBitmap(b0, 0f, 0f, paint);
        canvas.drawBitmap(b1, h / 3, 0f, paint);
        canvas.drawBitmap(b2, h * 2 / 3, 0f, paint);
        b0.recycle();
        b1.recycle();
        b2.recycle();
        return ret;
    }

    /**
     * Three centred bands of height w/3 stacked in a w-by-w square. For 1080x1920 frames each band
     * is 1080x360, cut from y=780, and drawn at y=0, 360 and 720.
     */
    private static Bitmap composeVerticalStrip3(List<Bitmap> bitmaps) {
        int w = bitmaps.get(0).getWidth();
        int h = bitmaps.get(0).getHeight();
        Bitmap ret = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Bitmap b0 = bitmaps.get(0);
        b0 = Bitmap.createBitmap(b0, 0, (h - w / 3) / 2, w, w / 3);
        Bitmap b1 = bitmaps.get(1);
        b1 = Bitmap.createBitmap(b1, 0, (h - w / 3) / 2, w, w / 3);
        Bitmap b2 = bitmaps.get(2);
        b2 = Bitmap.createBitmap(b2, 0, (h - w / 3) / 2, w, w / 3);
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        canvas.drawBitmap(b0, 0f, 0f, paint);
        canvas.drawBitmap(b1, 0f, w / 3, paint);
        canvas.drawBitmap(b2, 0f, w * 2 / 3, paint);
        b0.recycle();
        b1.recycle();
        b2.recycle();
        return ret;
    }

    /**
     * Nine centred w-by-w crops tiled row by row on a 3w square, for example 3240x3240 for
     * 1080-wide frames. All nine frames are assumed to share the first frame's size.
     */
    private static Bitmap composeGrid3x3(List<Bitmap> bitmaps) {
        int w = bitmaps.get(0).getWidth();
        int h = bitmaps.get(0).getHeight();
        Bitmap ret = Bitmap.createBitmap(w * 3, w * 3, Bitmap.Config.ARGB_8888);
        Bitmap b0 = bitmaps.get(0);
        b0 = Bitmap.createBitmap(b0, 0, (h - w) / 2, w, w);
        Bitmap b1 = bitmaps.get(1);
        b1 = Bitmap.createBitmap(b1, 0, (h - w) / 2, w, w);
        Bitmap b2 = bitmaps.get(2);
        b2 = Bitmap.createBitmap(b2, 0, (h - w) / 2, w, w);
        Bitmap b3 = bitmaps.get(3);
        b3 = Bitmap.createBitmap(b3, 0, (h - w) / 2, w, w);
        Bitmap b4 = bitmaps.get(4);
        b4 = Bitmap.createBitmap(b4, 0, (h - w) / 2, w, w);
        Bitmap b5 = bitmaps.get(5);
        b5 = Bitmap.createBitmap(b5, 0, (h - w) / 2, w, w);
        Bitmap b6 = bitmaps.get(6);
        b6 = Bitmap.createBitmap(b6, 0, (h - w) / 2, w, w);
        Bitmap b7 = bitmaps.get(7);
        b7 = Bitmap.createBitmap(b7, 0, (h - w) / 2, w, w);
        Bitmap b8 = bitmaps.get(8);
        b8 = Bitmap.createBitmap(b8, 0, (h - w) / 2, w, w);
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        canvas.drawBitmap(b0, 0f, 0f, paint);
        canvas.drawBitmap(b1, w, 0f, paint);
        canvas.drawBitmap(b2, w * 2f, 0f, paint);
        canvas.drawBitmap(b3, 0f, w, paint);
        canvas.drawBitmap(b4, w, w, paint);
        canvas.drawBitmap(b5, w * 2f, w, paint);
        canvas.drawBitmap(b6, 0f, w * 2f, paint);
        canvas.drawBitmap(b7, w, w * 2f, paint);
        canvas.drawBitmap(b8, w * 2f, w * 2f, paint);
        b0.recycle();
        b1.recycle();
        b2.recycle();
        b3.recycle();
        b4.recycle();
        b5.recycle();
        b6.recycle();
        b7.recycle();
        b8.recycle();
        return ret;
    }

    /**
     * Frame sink for the capture task. Until one frame short of targetCount it only stores the
     * frame and moves the indicator. For example, with targetCount 4 the first three calls show 1,
     * 2 and 3, and the fourth completes the collage.
     */
    public void addBitmap(Bitmap bitmap) {
        if (bitmaps.size() < targetCount - 1) {
            bitmaps.add(bitmap);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    indicator.setIndex(bitmaps.size());
                }
            });
        } else {
            // Stops further captures before composing, so no new frames land in the list during
            // the work.
            if (isRunning()) {
                cancelTimer();
            }
            bitmaps.add(bitmap);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    indicator.setIndex(0);
                }
            });
            // Mode 0 or an unknown mode leaves this null. The frames are then just discarded by
            // clear().
            Bitmap finalBitmap = null;
            if (mode == 1) {
                finalBitmap = composeSideBySide(bitmaps);
            } else if (mode == 2) {
                finalBitmap = composeStacked(bitmaps);
            } else if (mode == 3) {
                finalBitmap = composeGrid2x2(bitmaps);
            } else if (mode == 4) {
                finalBitmap = composeHorizontalStrip3(bitmaps);
            } else if (mode == 5) {
                finalBitmap = composeVerticalStrip3(bitmaps);
            } else if (mode == 6) {
                finalBitmap = composeGrid3x3(bitmaps);
            }
            // The list is emptied before saving, so a failure below still leaves the controller
            // ready for a new collage.
            clear();
            if (finalBitmap != null) {
                try {
                    // If the output file can't be created, the method returns and the composed
                    // image is not saved.
                    outputFile = activity.settingsHelper.createOutputFile(MediaFileUtil.createImageFileName());
                } catch (IOException e) {
                    return;
                } catch (Exception e) {
                    return;
                }
                // A null exception means the save succeeded. Only then is the saved picture shown,
                // or a review broadcast sent when no activity is attached.
                SaveCallback savedBitmapCallback = ex -> {
                    if (ex == null) {
                        if (activity != null) {

                            activity.showSavedPicture(outputFile.getAbsolutePath());
                        } else {
                            Intent intent = new Intent("show_review_picture");
                            android.support.v4.content.LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(intent);
                        }

                    }
                };

                BitmapSaver.save(finalBitmap, outputFile.getAbsolutePath(), savedBitmapCallback);
                activity.glRender.scanSavedFile(outputFile);
                // Scales the collage to a 100-pixel-wide thumbnail for the renderer. A 2160-wide
                // grid gives a scale of about 0.046.
                float scale = 100F / (float) finalBitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                activity.isBeautyOn = true;
                final Bitmap finalBitmap1 = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
                {
                    activity.glRender.notifySaved(outputFile.getAbsolutePath(), finalBitmap1);
                    activity.setGalleryPulse(false);
                }
            }
        }
    }

    /**
     * Switching to a new mode drops any frames collected so far and stops capture. Re-selecting
     * the current mode changes nothing. Values outside 1 to 6 keep the previous targetCount.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            clear();
            if (this.mode == 1) {
                targetCount = 2;
            } else if (this.mode == 2) {
                targetCount = 2;
            } else if (this.mode == 3) {
                targetCount = 4;
            } else if (this.mode == 4) {
                targetCount = 3;
            } else if (this.mode == 5) {
                targetCount = 3;
            } else if (this.mode == 6) {
                targetCount = 9;
            }
            indicator.setCollageFlag(mode);
        }
    }

    public void clear() {
        bitmaps.clear();
        if (isRunning()) {
            cancelTimer();
        }
    }

    /**
     * Schedules captures after delay and then every delay ms. A delay of 0 uses a 1 ms period, so
     * frames are taken back to back. Each tick only queues work on the GL renderer, which reads,
     * flips and adds the frame.
     */
    public void startTimer(long delay) {
        running = 1;
        captureTask = new TimerTask() {
            @Override
            public void run() {
                activity.glRender.queueUiCommand(() -> {
                    activity.glRender.prepareSnapshot();
                    final Bitmap captured = activity.glRender.readSnapshot();
                    final Bitmap bitmap = activity.glRender.flipBitmap(captured);
                    // A tick already queued when the timer was cancelled sees captureTask as null
                    // and drops its frame. This keeps the list from growing past a finished
                    // collage.
                    if (captureTask != null) {
                        // The flash effect is shown only for timed captures. Exceptions from it
                        // are swallowed so the frame is still added.
                        if (delay > 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        activity.showFlashEffect();
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                        }
                        addBitmap(bitmap);
                    }

                });
            }
        };
        timer.schedule(captureTask, delay, Math.max(delay, 1L));
    }

    /**
     * Does nothing unless running is 1. Nulling captureTask is what makes pending queued captures
     * skip their frames.
     */
    private void cancelTimer() {
        if (isRunning()) {
            if (captureTask != null) {
                captureTask.cancel();
                captureTask = null;
            }
            running = 0;
        }
    }

    private boolean isRunning() {
        return running == 1;
    }
}
