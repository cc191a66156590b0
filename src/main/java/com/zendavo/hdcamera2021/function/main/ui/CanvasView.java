package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.brinelin.imageeditlibrary.editimage.util.DensityUtil;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.glessential.PreviewController;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

import java.util.Locale;

public class CanvasView extends View {
    private final PreviewController session;

    public final Handler handler = new Handler();

    public int ratioWidth;
    public int ratioHeight;
    public double ratio;

    private final int[] location = new int[2];

    public final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            CanvasView.this.invalidate();
            handler.postDelayed(this, 100);
        }
    };

    /** The refresh task under the names the camera screen stops and starts it by. */
    public final Runnable redrawRunnable = refreshTask;
    public final Runnable updateRunnable = refreshTask;

    public CanvasView(Context context, PreviewController previewController2) {
        super(context);
        session = previewController2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (!session.autoMode) {
                if (session.focusState != 3) {
                    long milliseconds = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance())
                            .getBoolean("preference_photo_focus_shoot", true)
                            && !CameraApplication.secondVideoModeActive && !CameraApplication.firstVideoModeActive ? 3000L : 1000L;
                    if (session.focusStartTime != -1L && System.currentTimeMillis() > session.focusStartTime + milliseconds) {
                        session.focusState = 3;
                    }
                }
                ClearBubbleTask drawer = session.indicatorView;

                // Elapsed recording time
                View videoTimeLayout = drawer.activity.findViewById(R.id.ll_video_time);
                if (drawer.activity.isRecording) {
                    PreviewController controller = drawer.activity.cameraController2;
                    if (!CameraMainActivity.isRecordingPaused) {
                        String time = FormatUtils.formatDuration((System.currentTimeMillis() - controller.videoStartTime) / 1000L);
                        ((TextView) drawer.activity.findViewById(R.id.tv_video_time)).setText(time);
                    }
                    videoTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    videoTimeLayout.setVisibility(View.GONE);
                }

                // Countdown of the remaining short video time, one step per second
                if (CameraApplication.secondVideoModeActive && (CameraApplication.shortVideoRecording || CameraApplication.shortVideoPreparing)) {
                    View timeLayout = drawer.activity.findViewById(R.id.ll_video_time);
                    TextView timeText = (TextView) drawer.activity.findViewById(R.id.tv_video_time);
                    timeLayout.setVisibility(View.VISIBLE);
                    if (System.currentTimeMillis() - drawer.lastCountdownTick > 1000L) {
                        timeText.setText(FormatUtils.formatDuration(drawer.countdownMillis / 1000L));
                        drawer.lastCountdownTick = System.currentTimeMillis();
                        drawer.countdownMillis -= 1000L;
                    }
                } else {
                    drawer.countdownMillis = 10000L;
                }

                if (!drawer.activity.isOverlayBlocked()) {
                    drawer.drawOverlay(canvas);
                    drawer.drawMarkers(canvas);
                }
                if (!drawer.activity.isOverlayPaused()) {
                    drawer.drawOverlay(canvas);
                    drawer.drawMarkers(canvas);
                }

                // Hint shown when no face is recognized
                int faceliftLevel = PreferenceManager.getDefaultSharedPreferences(drawer.activity).getInt("preference_beauty_facelift_level", 0);
                int bigEyesLevel = PreferenceManager.getDefaultSharedPreferences(drawer.activity).getInt("preference_beauty_bigeyes_level", 0);
                if (drawer.activity.faceDetectionOn && !CameraApplication.beautyActive && faceliftLevel == 0 && bigEyesLevel == 0
                        && !CameraApplication.filterActive && drawer.activity.faceTracker.faceCount == 0) {
                    float density = drawer.activity.getResources().getDisplayMetrics().density;
                    drawer.paint.setTextSize(density * 13.0F + 0.5F);
                    drawer.paint.setColor(-1);
                    String hint = drawer.activity.getResources().getString(R.string.face_recognition_failed_1);
                    Rect rect = new Rect();
                    drawer.paint.getTextBounds(hint, 0, hint.length(), rect);
                    drawer.paint.setTextAlign(Paint.Align.CENTER);
                    canvas.save();
                    canvas.clipRect(0.0F,
                            canvas.getHeight() / 2 - rect.height() - drawer.faceHintBitmap.getHeight()
                            - DensityUtil.dpToPx(CameraApplication.getInstance(), 13.0F),
                            canvas.getWidth(),
                            canvas.getHeight() / 2 + 10
                            - DensityUtil.dpToPx(CameraApplication.getInstance(), 13.0F));
                    canvas.drawText(hint, canvas.getWidth() / 2,
                            canvas.getHeight() / 2
                            - DensityUtil.dpToPx(CameraApplication.getInstance(), 13.0F), drawer.paint);
                    canvas.drawBitmap(drawer.faceHintBitmap, (canvas.getWidth() - drawer.faceHintBitmap.getWidth()) / 2,
                            canvas.getHeight() / 2 - rect.height() - drawer.faceHintBitmap.getHeight() - 10
                            - DensityUtil.dpToPx(CameraApplication.getInstance(), 13.0F), drawer.paint);
                    canvas.restore();
                }

                // 3x3 grid
                String grid = PreferenceManager.getDefaultSharedPreferences(drawer.activity)
                        .getString("preference_grid", "preference_grid_none");
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                if (IndicatorMode.getMode() == 2) {
                    if (grid.equals("preference_grid_3x3")) {
                        drawer.paint.setColor(-2130706433);
                        if (drawer.activity.cameraController2.isAspectRatio("1x1")) {
                            float w = width;
                            float thirdX = w / 3.0F;
                            float h = height;
                            canvas.drawLine(thirdX, 0.0F, thirdX, h, drawer.paint);
                            float twoThirdsX = thirdX * 2.0F;
                            canvas.drawLine(twoThirdsX, 0.0F, twoThirdsX, h, drawer.paint);
                            float thirdY = h / 3.0F;
                            canvas.drawLine(0.0F, thirdY, w, thirdY, drawer.paint);
                            float twoThirdsY = thirdY * 2.0F;
                            canvas.drawLine(0.0F, twoThirdsY, w, twoThirdsY, drawer.paint);
                        } else {
                            float w = width;
                            float thirdX = w / 3.0F;
                            float h = height;
                            canvas.drawLine(thirdX, 0.0F, thirdX, h, drawer.paint);
                            float twoThirdsX = thirdX * 2.0F;
                            canvas.drawLine(twoThirdsX, 0.0F, twoThirdsX, h, drawer.paint);
                            float thirdY = h / 3.0F;
                            canvas.drawLine(0.0F, thirdY - com.blankj.utilcode.util.d.a(50.0F), w,
                                    thirdY - com.blankj.utilcode.util.d.a(50.0F), drawer.paint);
                            float twoThirdsY = thirdY * 2.0F;
                            canvas.drawLine(0.0F, twoThirdsY - com.blankj.utilcode.util.d.a(90.0F), w,
                                    twoThirdsY - com.blankj.utilcode.util.d.a(90.0F), drawer.paint);
                        }
                    }
                } else if (grid.equals("preference_grid_3x3")) {
                    drawer.paint.setColor(-2130706433);
                    float w = width;
                    float thirdX = w / 3.0F;
                    float h = height;
                    canvas.drawLine(thirdX, 0.0F, thirdX, h, drawer.paint);
                    float twoThirdsX = thirdX * 2.0F;
                    canvas.drawLine(twoThirdsX, 0.0F, twoThirdsX, h, drawer.paint);
                    float thirdY = h / 3.0F;
                    canvas.drawLine(0.0F, thirdY, w, thirdY, drawer.paint);
                    float twoThirdsY = thirdY * 2.0F;
                    canvas.drawLine(0.0F, twoThirdsY, w, twoThirdsY, drawer.paint);
                }

                // Selected timer value while idle
                float density = drawer.activity.getResources().getDisplayMetrics().density;
                String timer = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance())
                        .getString("preference_timer", "0");
                if (!CameraApplication.shortVideoRecording && !drawer.activity.isRecording && !drawer.activity.isTimerRunning() && !timer.equals("0")) {
                    drawer.paint.setColor(-2130706688);
                    drawer.paint.setTextSize(60.0F * density + 0.5F);
                    drawer.paint.setTextAlign(Paint.Align.CENTER);
                    Rect rect = new Rect();
                    drawer.paint.getTextBounds(timer, 0, timer.length(), rect);
                    canvas.save();
                    canvas.clipRect(0,
                            canvas.getHeight() / 2 - com.blankj.utilcode.util.d.a(50.0F) - rect.height() - 10,
                            canvas.getWidth(), canvas.getHeight() / 2 - com.blankj.utilcode.util.d.a(50.0F) + 10);
                    canvas.drawText(timer, canvas.getWidth() / 2,
                            canvas.getHeight() / 2 - com.blankj.utilcode.util.d.a(50.0F), drawer.paint);
                    canvas.restore();
                }

                // Remaining seconds of a running timer
                if (drawer.activity.isTimerRunning()) {
                    long remaining = (drawer.activity.timerEndTime - System.currentTimeMillis() + 999L) / 1000L;
                    if (remaining > 0L) {
                        drawer.paint.setColor(drawer.activity.getResources().getColor(R.color.primary_color));
                        drawer.paint.setTextSize(density * 60.0F + 0.5F);
                        drawer.paint.setTextAlign(Paint.Align.CENTER);
                        String text;
                        if (remaining < 60L) {
                            text = String.valueOf(remaining);
                        } else {
                            int seconds = (int) (remaining % 60L);
                            long totalMinutes = remaining / 60L;
                            int minutes = (int) (totalMinutes % 60L);
                            text = totalMinutes / 60L + ":" + String.format(Locale.getDefault(), "%02d", Integer.valueOf(minutes)) + ":"
                                    + String.format(Locale.getDefault(), "%02d", Integer.valueOf(seconds));
                        }
                        Rect rect = new Rect();
                        drawer.paint.getTextBounds(text, 0, text.length(), rect);
                        canvas.save();
                        canvas.clipRect(0,
                                canvas.getHeight() / 2 - com.blankj.utilcode.util.d.a(50.0F) - rect.height() - 10,
                                canvas.getWidth(), canvas.getHeight() / 2 - com.blankj.utilcode.util.d.a(50.0F) + 10);
                        canvas.drawText(text, canvas.getWidth() / 2,
                                canvas.getHeight() / 2 - com.blankj.utilcode.util.d.a(50.0F), drawer.paint);
                        canvas.restore();
                    }
                }
                drawer.drawStatus(canvas);

                // Level indicator, yellow when the device is level
                boolean straighten = drawer.preferences.getBoolean("preference_straighten", false);
                if (straighten && drawer.activity != null) {
                    float levelDensity = drawer.activity.getResources().getDisplayMetrics().density;
                    double levelAngle = drawer.activity.levelAngle;
                    int radius = (int) (levelDensity * 50.0F + 0.5F);
                    double angle = -drawer.activity.orientationAngle;
                    int rotation = drawer.activity.getWindowManager().getDefaultDisplay().getRotation();
                    double rotateAngle = rotation == 1 || rotation == 3 ? angle - 90.0 : angle;
                    int centerX = canvas.getWidth() / 2;
                    int centerY = canvas.getHeight() / 2;
                    boolean isLevel = Math.abs(levelAngle) <= 1.0;
                    canvas.save();
                    float cx = centerX;
                    float cy = centerY;
                    canvas.rotate((float) rotateAngle, cx, cy);
                    drawer.paint.setStyle(Paint.Style.STROKE);
                    if (isLevel) {
                        drawer.paint.setColor(-256);
                    } else {
                        drawer.paint.setColor(-1);
                    }
                    drawer.paint.setStrokeWidth(3.0F);
                    if (straighten) {
                        int lineLength = radius * 2;
                        canvas.drawLine(centerX - lineLength, cy, centerX - radius / 2, cy, drawer.paint);
                        canvas.drawLine(cx, centerY - radius, cx, centerY - radius / 2, drawer.paint);
                        canvas.drawCircle(cx, cy, radius / 2, drawer.paint);
                        canvas.drawLine(radius / 2 + centerX, cy, centerX + lineLength, cy, drawer.paint);
                        canvas.drawLine(cx, radius / 2 + centerY, cx, centerY + radius, drawer.paint);
                    }
                    drawer.paint.setAlpha(255);
                    drawer.paint.setStyle(Paint.Style.STROKE);
                    canvas.restore();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int requestedWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int requestedHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(requestedWidth, requestedHeight);
        } else {
            setMeasuredDimension(requestedWidth, (int) ((double) requestedWidth / ratio));
        }
    }

}
