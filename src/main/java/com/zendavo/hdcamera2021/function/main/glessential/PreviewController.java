/*
 * Runs the camera preview screen. It builds the GL preview surface and stacks a canvas, a collage
 * mask and two tilt-shift indicators (a ring and a horizontal band) over it in the preview
 * FrameLayout. Touches on the GL view go first to pinch zoom, then to indicator dragging and
 * resizing, then to swipe classification; only leftover ACTION_UP events reach touchListener as
 * focus taps. Focus state is shared through focusState, focusModeIndex and focusPending, with a
 * delayed task that returns to the chosen mode after a temporary auto focus. It also starts and
 * stops video recording through the renderer's RecordingPair, and answers capability queries about
 * focus, flash, zoom and picture ratios.
 */
package com.zendavo.hdcamera2021.function.main.glessential;

import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.base.common.ad.StorageUtils;
import com.base.common.toast.ToastUtil;
import com.blankj.utilcode.util.l;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.recorder.RecordingBinder;
import com.zendavo.hdcamera2021.function.main.recorder.RecordingHelper;
import com.zendavo.hdcamera2021.function.main.recorder.RecordingPair;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.ui.CameraMainActivity;
import com.zendavo.hdcamera2021.function.main.ui.CanvasView;
import com.zendavo.hdcamera2021.function.main.ui.ClearBubbleTask;
import com.zendavo.hdcamera2021.function.main.ui.Placeholder;
import com.zendavo.hdcamera2021.function.main.ui.module.CollageMaskView;
import com.zendavo.hdcamera2021.function.main.ui.module.LineView;
import com.zendavo.hdcamera2021.function.main.ui.module.RoundView;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.zendavo.hdcamera2021.function.main.util.RecordingGuard;
import com.zendavo.hdcamera2021.function.main.util.RoundViewController;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.zendavo.hdcamera2021.function.main.util.TiltShiftController;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PreviewController {
    /**
     * Static, so every instance shares it: CachedItemsListener replaces it with a new array
     * holding each detected face, and releaseResources sets it to null when face detection was
     * enabled.
     */
    public static com.zendavo.hdcamera2021.function.main.preview.PreviewController.FaceInfo[] cachedEntries;
    /**
     * Static flag set at pinch begin and on every scale step. It is cleared only when
     * scalingResetHandler handles message 0, which the touch listener schedules 200 ms after a
     * finger lifts while the flag is set.
     */
    public static boolean zooming;
    public ClearBubbleTask indicatorView;
    public CanvasView canvasView;
    public Matrix transformMatrix = new Matrix();
    /**
     * Rebuilt from scratch by updateDisplayMatrix; maps the camera's -1000..1000 area coordinates
     * onto GL view pixels.
     */
    public Matrix displayMatrix = new Matrix();
    public TiltShiftController lineIndicator;
    public GLRender glRenderer;
    public FrameLayout previewContainer;
    public boolean exposureSupported;
    public int pictureWidth;
    public int pictureHeight;
    public float exposureStep;
    public int minExposure;
    public int maxExposure;
    public boolean zoomSupported;
    public List<Camera.Size> previewSizes;
    public List<Camera.Size> pictureSizes;
    public RoundViewController roundIndicator;
    public CollageMaskView collageMaskView;
    /**
     * Stamped by startRecording once the storage check passes, before the recorder is started, so
     * it is set even when the start then fails.
     */
    public long lastShutterTime;
    public List<String> sceneModes;
    public List<String> colorEffects;
    public List<String> whiteBalances;
    public List<String> isoValues;
    public int cameraIndex;
    public TouchListener touchListener;
    public SwipeListener swipeListener;
    public boolean faceDetectionRequested;
    public boolean faceDetectionEnabled;
    public boolean enabled;
    /**
     * True only after startAutoFocus has swapped a continuous mode for focus_mode_auto. The
     * delayed task in handleFocusResult needs it before switching back, and applyFocusMode and
     * that task clear it.
     */
    boolean focusPending;
    public boolean focusLocked;
    /**
     * Focus result code: 0 while a camera auto focus runs, 1 success, 2 failure, 3 idle or
     * cancelled; isFocusing, isFocusSuccess and isFocusFailed read it.
     */
    public int focusState = 3;
    /**
     * Time of the last focus result or forced success, -1 when there is none; startAutoFocus and
     * resetState put it back to -1.
     */
    public long focusStartTime = -1L;
    public List<String> focusModes;
    /**
     * Index into focusModes of the chosen mode. -1 means none chosen, and getCurrentFocusMode and
     * updateFocusCallback then treat the mode as null.
     */
    public int focusModeIndex = -1;
    public boolean exposureLockSupported;
    public boolean exposureLocked;
    public boolean autoMode = true;
    public List<String> supportedFlashModes;
    public CameraMainActivity activity;
    public volatile int cameraState = 0;
    public GLRootView glRootView;
    public RenderTarget renderTarget;
    public int previewWidth;
    public int previewHeight;
    public long recordingDuration;
    public ScaleGestureDetector scaleDetector;
    public com.zendavo.hdcamera2021.function.main.preview.PreviewController cameraController;
    /**
     * Mirrors the last moving state pushed to indicatorView, so setFocusMoving is only called when
     * the state actually changes.
     */
    private boolean focusIndicatorVisible;
    /**
     * Start point of the current single-finger gesture; the ACTION_UP branch measures swipe
     * distance and angle from it.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Set by every pinch step and cleared when the touch listener reaches its tap handling; while
     * set, the swipe start point follows each event.
     */
    private boolean scaleGestureActive;
    private final Placeholder overlayHelper;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that built this
     * controller; focusResetTask runs on it.
     */
    private final Handler handler = new Handler();
    /**
     * Assigned only when startAutoFocus starts a camera auto focus; getFocusDuration measures from
     * it.
     */
    private long autoFocusStartTime = -1L;
    long startTime = System.currentTimeMillis();
    /**
     * Message 0 clears the static zooming flag; the touch listener removes and re-sends it, so
     * only the last lift within 200 ms counts.
     */
    public Handler scalingResetHandler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                zooming = false;
            }
        }
    };
    private Runnable focusResetTask;
    /**
     * Zoom steps in percent, indexed by the camera controller's zoomLevel; getZoomRatio divides
     * the entry by 100.
     */
    public List<Integer> zoomPercents;
    // camera capabilities under the names openCamera (preview.PreviewController) stores and the camera screen reads
    public boolean recordingEnabled;
    public int maxZoom;
    public boolean faceDetectionSupported;

    /**
     * Builds the overlay stack and wires rendering, pinch zoom and touch handling. Views added
     * later draw on top, so the round and line indicators added at the end sit above the canvas
     * and the collage mask. If the indicator setup fails, roundIndicator and lineIndicator stay
     * null.
     */
    public PreviewController(CameraMainActivity settingsActivity, GLRootView rootView) {
        this.glRootView = rootView;
        activity = settingsActivity;
        canvasView = new CanvasView(settingsActivity.getApplicationContext(), this);
        overlayHelper = new Placeholder();
        // 4 is View.INVISIBLE; the canvas stays hidden until the first preview size reaches
        // pictureCallback, which makes it visible.
        canvasView.setVisibility(4);
        previewContainer = (FrameLayout) settingsActivity.findViewById(R.id.preview);
        indicatorView = new ClearBubbleTask(settingsActivity);
        previewContainer.addView(canvasView);
        collageMaskView = new CollageMaskView(settingsActivity);
        previewContainer.addView(collageMaskView);

        if (glRootView != null) {
            glRootView.setEGLContextClientVersion(2);// 设置OpenGL ES版本
            // Eight bits each for red, green, blue and alpha, a 16-bit depth buffer and no stencil
            // buffer.
            glRootView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }

        cameraController = new com.zendavo.hdcamera2021.function.main.preview.PreviewController(activity);
        // The surface uses RENDERMODE_WHEN_DIRTY (set below), so a new frame is drawn only when
        // this callback calls requestRender.
        cameraController.frameHandler = new RenderRequestListener() {
            public final void onRenderRequest() {
                if (glRootView != null) {
                    glRootView.requestRender();
                }
            }

        };

        cameraController.pictureCallback = new SizeListener() {
            public final void onSizeChanged(final int width, final int height) {
                // The layout changes run on the UI thread. A negative width or height throws
                // IllegalArgumentException there, inside this Runnable.
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        if (glRootView != null) {
                            GLRootView view = glRootView;
                            int ratioWidth = width;
                            int ratioHeight = height;
                            if (ratioWidth < 0 || ratioHeight < 0) {
                                throw new IllegalArgumentException("Size cannot be negative.");
                            }

                            boolean z = false;
                            // The ratio is width over height as given, e.g. 1080 by 1920 stores
                            // 0.5625.
                            view.ratioWidth = ratioWidth;
                            view.ratioHeight = ratioHeight;

                            double d1 = view.ratioWidth;
                            double d2 = view.ratioHeight;
                            Double.isNaN(d1);
                            Double.isNaN(d2);

                            view.aspectRatio = d1 / d2;
                            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                            // A 16:9 preview on a screen taller than 16:9 gets shifted by half the overflow
                            if (Math.abs((1.0d / view.aspectRatio) - 1.7777777910232544d) < 0.05d) {
                                double e2 = l.b();
                                double e3 = l.a();
                                Double.isNaN(e2);
                                Double.isNaN(e3);
                                if ((e2 / e3) - 1.7777777910232544d > 0.05d) {
                                    double aspectRatio = view.aspectRatio;
                                    // The cast applies before the halving. With aspectRatio
                                    // 0.5625, e2 2340 and e3 1080: 2340*0.5625 = 1316.25, minus
                                    // 1080 is 236.25, cast to 236, halved by integer division to
                                    // 118.
                                    view.offset = (int) (e2 * aspectRatio - e3) / 2;
                                    z = true;
                                }
                            }

                            // Listeners get the computed offset only when the shift applies, and 0
                            // otherwise, so a shift from an earlier size is cleared.
                            if (z) {
                                view.offsetApplied = true;
                                if (view.offsetListener != null) {
                                    view.offsetListener.onOffsetChanged(view.offset);
                                }
                            } else {
                                view.offsetApplied = false;
                                if (view.offsetListener != null) {
                                    view.offsetListener.onOffsetChanged(0);
                                }
                            }
                            view.requestLayout();// 申请重新布局
                        }

                        if (canvasView != null) {
                            CanvasView canvas = canvasView;
                            int i2 = width;
                            int i3 = height;
                            if (i2 < 0 || i3 < 0) {
                                throw new IllegalArgumentException("Size cannot be negative.");
                            }
                            // The canvas gets the same width and height ratio as the GL view and
                            // is shown only after its layout is refreshed.
                            canvas.ratioWidth = i2;
                            canvas.ratioHeight = i3;

                            double d1 = canvas.ratioWidth;
                            double d2 = canvas.ratioHeight;
                            Double.isNaN(d1);
                            Double.isNaN(d2);
                            canvas.ratio = d1 / d2;
                            canvas.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                            canvas.requestLayout();
                            canvasView.setVisibility(0);
                        }

                        if (renderTarget != null) {
                            if (glRootView != null) {
                                RenderTarget target = renderTarget;
                                GLRootView view = glRootView;
                                int viewWidth = view.getWidth();
                                int viewHeight = view.getHeight();
                            }
                        }

                    }

                });

            }

        };

        scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.OnScaleGestureListener() {
            public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {

                // The zoom change passed on is the step's factor minus one, e.g. 1.05 passes 0.05
                // and 0.95 passes -0.05. The message then shows the resulting ratio from
                // getZoomRatio with one decimal.
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                scaleGestureActive = true;
                cameraController.setZoomRatio(scaleFactor - 1.0f);
                activity.showMessage("x " + FormatUtils.formatOneDecimal(getZoomRatio()));
                zooming = true;
                return true;
            }

            public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                // Set at begin as well, so an ACTION_UP that arrives before any scale step is
                // still handled as the end of a zoom and not as a tap.
                zooming = true;
                return true;
            }

            public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        });

        glRenderer = new GLRender(activity, cameraController);
        if (glRootView != null) {
            glRootView.setRenderer(glRenderer);// 设置绘制需要的Renderer
            glRootView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);// 按需刷新模式
            glRootView.setClickable(false);
            if (Build.VERSION.SDK_INT >= 11) {
                glRootView.setPreserveEGLContextOnPause(true);
            }
            glRootView.setOnTouchListener(new View.OnTouchListener() {
                public final boolean onTouch(View view, MotionEvent motionEvent) {

                    // The pinch detector sees every event before indicator or swipe handling, so
                    // zoom works whatever the indicators do with the same event.
                    if (scaleDetector != null) {
                        scaleDetector.onTouchEvent(motionEvent);
                    }

                    // Stays true unless an indicator drag or resize took the event. False skips
                    // swipe detection and stops the ACTION_UP from reaching touchListener.
                    boolean allowSwipe = true;
                    if (activity != null) {
                        // The indicators are edited only while controls are shown and the flash
                        // option is not selected; otherwise the event goes straight to swipe
                        // handling.
                        if (activity.isTiltShiftOn()) {
                            if (!(activity.controlsHidden || activity.isFlashSelected())) {
                                RoundViewController roundViewController = roundIndicator;
                                switch (motionEvent.getActionMasked()) {
                                    case 0:
                                        // ACTION_DOWN
                                        roundViewController.lastTouch.x = motionEvent.getX();
                                        roundViewController.lastTouch.y = motionEvent.getY();
                                        if (motionEvent.getPointerCount() == 1) {
                                            roundViewController.moved = false;
                                            roundViewController.downTime = System.currentTimeMillis();//记录Event产生的时间
                                            // A non-zero code means the press landed on a resize
                                            // handle. hitCorner is evaluated a second time to
                                            // store which corner.
                                            if (roundViewController.hitCorner(motionEvent) != 0) {
                                                roundViewController.resizing = true;
                                                roundViewController.resizeCorner = roundViewController.hitCorner(motionEvent);
                                                roundViewController.lastResizeX = motionEvent.getX();
                                                roundViewController.lastResizeY = motionEvent.getY();
                                            }
                                        }
                                        allowSwipe = true;
                                        break;
                                    case 1:
                                        // ACTION_UP
                                        if (roundViewController.resizing) {
                                            roundViewController.resizing = false;
                                        }
                                        if (motionEvent.getPointerCount() == 1) {
                                            // A release without movement recentres the ring at the
                                            // finger and plays the alpha-in animation. After a
                                            // drag, a visible ring replays its fade-in, redraws
                                            // and the release is consumed.
                                            if (!roundViewController.moved) {
                                                roundViewController.center.x = motionEvent.getX();
                                                roundViewController.center.y = motionEvent.getY();
                                                roundViewController.playAnimation(roundViewController.roundView, roundViewController.alphaInAnimation, 4);
                                            } else if (roundViewController.roundView.getVisibility() == 0) {//当前Round指示器是显示的
                                                roundViewController.playAnimation(roundViewController.roundView, roundViewController.photoAlphaInAnimation, 1);
                                                roundViewController.updateView();
                                                allowSwipe = false;
                                                break;
                                            }
                                        }
                                        allowSwipe = true;
                                        break;
                                    case 2:
                                        //ACTION_MOVE
                                        if (roundViewController.lastTouch.x == -1.0f && roundViewController.lastTouch.y == -1.0f) {
                                            roundViewController.lastTouch.x = motionEvent.getX();
                                            roundViewController.lastTouch.y = motionEvent.getY();
                                            allowSwipe = true;
                                            break;
                                        }
                                        if (motionEvent.getPointerCount() == 1) {

                                            roundViewController.currentTouch.x = motionEvent.getX();
                                            roundViewController.currentTouch.y = motionEvent.getY();
                                            if (roundViewController.resizing) {
                                                if (!roundViewController.moved) {
                                                    roundViewController.moved = true;
                                                    roundViewController.playAnimation(roundViewController.roundView, roundViewController.photoAlphaInAnimation, 2);
                                                }

                                                // f4,f5 is the centre and f6,f7 becomes the grabbed
                                                // corner, one radius off the centre on both axes: 1
                                                // up-left, 2 up-right, 3 down-left, 4 down-right,
                                                // with screen y growing downward.
                                                float f4 = roundViewController.center.x;
                                                float f5 = roundViewController.center.y;
                                                float f6 = roundViewController.center.x;
                                                float f7 = roundViewController.center.y;
                                                if (roundViewController.resizeCorner == 1) {
                                                    f6 = roundViewController.center.x - roundViewController.radius;
                                                    f7 = roundViewController.center.y - roundViewController.radius;
                                                } else if (roundViewController.resizeCorner == 2) {
                                                    f6 = roundViewController.center.x + roundViewController.radius;
                                                    f7 = roundViewController.center.y - roundViewController.radius;
                                                } else if (roundViewController.resizeCorner == 3) {
                                                    f6 = roundViewController.center.x - roundViewController.radius;
                                                    f7 = roundViewController.center.y + roundViewController.radius;
                                                } else if (roundViewController.resizeCorner == 4) {
                                                    f6 = roundViewController.center.x + roundViewController.radius;
                                                    f7 = roundViewController.center.y + roundViewController.radius;
                                                }

                                                float x = roundViewController.currentTouch.x - roundViewController.lastResizeX;
                                                float y = roundViewController.currentTouch.y - roundViewController.lastResizeY;
                                                float f = f6 - f4;
                                                float f8 = f7 - f5;
                                                float f9 = x + f6 - f4;
                                                float f10 = y + f7 - f5;
                                                float oldDistance = (float) Math.sqrt(f * f + f8 * f8);
                                                // Scale is the centre-to-corner distance after
                                                // adding the finger's travel, over the distance
                                                // before. E.g. radius 100 at corner 4 gives offset
                                                // (100,100), length 141.42; a move of +10,+10 gives
                                                // (110,110), length 155.56, scale 1.1, radius 110.
                                                float currScale = (float) Math.sqrt(f9 * f9 + f10 * f10) / oldDistance;

                                                roundViewController.radius *= currScale;
                                                // The radius never shrinks below 40 pixels.
                                                roundViewController.radius = Math.max(roundViewController.radius, 40.0f);
                                                roundViewController.updateView();
                                                // The resize anchor advances every step, so each
                                                // scale covers only the travel since the previous
                                                // move.
                                                roundViewController.lastResizeX = roundViewController.currentTouch.x;
                                                roundViewController.lastResizeY = roundViewController.currentTouch.y;
                                                allowSwipe = false;
                                                break;
                                            }
                                            // Dragging starts only when both axes changed and more
                                            // than 100 ms passed since the press, so a move along
                                            // exactly one axis does not drag the ring.
                                            if (Math.abs(roundViewController.currentTouch.x - roundViewController.lastTouch.x) > 1e-08
                                                    && Math.abs(roundViewController.currentTouch.y - roundViewController.lastTouch.y) > 1e-08
                                                    && System.currentTimeMillis() - roundViewController.downTime > 100L) {
                                                if (!roundViewController.moved) {
                                                    roundViewController.moved = true;
                                                    if (roundViewController.roundView.getVisibility() == 0) {
                                                        roundViewController.playAnimation(roundViewController.roundView, roundViewController.photoAlphaInAnimation, 2);
                                                    }
                                                }
                                                if (roundViewController.roundView.getVisibility() == 0) {
                                                    roundViewController.center.x += roundViewController.currentTouch.x - roundViewController.lastTouch.x;
                                                    roundViewController.center.y += roundViewController.currentTouch.y - roundViewController.lastTouch.y;
                                                    roundViewController.lastTouch.x = roundViewController.currentTouch.x;
                                                    roundViewController.lastTouch.y = roundViewController.currentTouch.y;
                                                    roundViewController.updateView();
                                                    allowSwipe = false;
                                                    break;
                                                }
                                            }
                                        }
                                        allowSwipe = true;
                                        break;
                                    case 6:
                                        // MotionEvent.ACTION_POINTER_UP
                                        roundViewController.lastTouch.x = -1.0f;
                                        roundViewController.lastTouch.y = -1.0f;
                                        allowSwipe = true;
                                        break;
                                    default:
                                        //默认
                                        allowSwipe = true;
                                        break;

                                }
                            } else {
                                allowSwipe = true;
                            }
                        } else if (activity.isTiltLineShift()) {
                            if (!(activity.controlsHidden || activity.isFlashSelected())) {
                                TiltShiftController tiltShiftController = lineIndicator;
                                switch (motionEvent.getActionMasked()) {
                                    // Same action codes as the ring branch: 0 down, 1 up, 2 move,
                                    // 6 pointer up.
                                    case 0:
                                        tiltShiftController.nearPoint.x = motionEvent.getX();
                                        tiltShiftController.nearPoint.y = motionEvent.getY();

                                        if (motionEvent.getPointerCount() == 1) {
                                            tiltShiftController.moveX = motionEvent.getX();
                                            tiltShiftController.moveY = motionEvent.getY();
                                            tiltShiftController.moved = false;
                                            tiltShiftController.downTime = System.currentTimeMillis();

                                            // Edge code 1 is the upper band edge (centre minus
                                            // half the band) and 2 the lower one (centre plus
                                            // half), as the resize step below reads them.
                                            if (tiltShiftController.hitEdge(motionEvent) != 0) {
                                                tiltShiftController.resizing = true;
                                                tiltShiftController.resizeEdge = tiltShiftController.hitEdge(motionEvent);
                                                tiltShiftController.lastResizeX = motionEvent.getX();
                                                tiltShiftController.lastResizeY = motionEvent.getY();
                                            }
                                        }
                                        allowSwipe = true;
                                        break;
                                    case 1:
                                        if (tiltShiftController.resizing) {
                                            tiltShiftController.resizing = false;
                                        }
                                        if (motionEvent.getPointerCount() == 1) {
                                            float x = motionEvent.getX();
                                            float y = motionEvent.getY();
                                            // After movement, the net distance from the press
                                            // point decides: 20 pixels or more on either axis
                                            // consumes the release; a smaller net move replays the
                                            // fade-in and lets swipe handling run.
                                            float abs = Math.abs(x - tiltShiftController.moveX);
                                            float abs1 = Math.abs(y - tiltShiftController.moveY);
                                            if (!tiltShiftController.moved) {
                                                tiltShiftController.playAnimation(tiltShiftController.lineView, tiltShiftController.alphaInLineAnimation, 1);
                                            } else {
                                                if (!(abs < 20.0f) || !(abs1 < 20.0f)) {
                                                    allowSwipe = false;
                                                    break;
                                                }
                                                tiltShiftController.playAnimation(tiltShiftController.lineView, tiltShiftController.alphaInLineAnimation, 1);
                                            }
                                        }
                                        allowSwipe = true;
                                        break;
                                    case 2:
                                        if (tiltShiftController.nearPoint.x == -1.0f && tiltShiftController.nearPoint.y == -1.0f) {
                                            tiltShiftController.nearPoint.x = motionEvent.getX();
                                            tiltShiftController.nearPoint.y = motionEvent.getY();
                                            allowSwipe = true;
                                            break;
                                        }
                                        if (motionEvent.getPointerCount() == 1) {
                                            tiltShiftController.farPoint.x = motionEvent.getX();
                                            tiltShiftController.farPoint.y = motionEvent.getY();

                                            if (tiltShiftController.resizing) {
                                                if (!tiltShiftController.moved) {
                                                    tiltShiftController.moved = true;
                                                    tiltShiftController.playAnimation(tiltShiftController.lineView, tiltShiftController.lineAlphaInAnimation, 2);
                                                }

                                                // f4 is the centre line and f3 the grabbed edge. f
                                                // is the edge's old offset from the centre, and f5
                                                // its offset after adding the finger's vertical
                                                // travel.
                                                float f4 = tiltShiftController.centerPoint.y;
                                                float f3 = tiltShiftController.centerPoint.y;
                                                if (tiltShiftController.resizeEdge == 1) {
                                                    f3 = tiltShiftController.centerPoint.y - (tiltShiftController.bandHeight / 2.0f);
                                                } else if (tiltShiftController.resizeEdge == 2) {
                                                    f3 = (tiltShiftController.bandHeight / 2.0f) + tiltShiftController.centerPoint.y;
                                                }

                                                float f5 = tiltShiftController.farPoint.y - tiltShiftController.lastResizeY + f3;
                                                float f = f3 - f4;
                                                f5 -= f4;

                                                // The band changes by the whole vertical travel, |f5
                                                // - f|: it grows when the edge moves away from the
                                                // centre and shrinks when it moves toward it. E.g.
                                                // centre 800 and band 400 put edge 1 at 600, f =
                                                // -200; 30 px up gives f5 = -230, so the band
                                                // becomes 430.
                                                float f6 = (f5 - f) / 2.0f;
                                                float sqrt = (float) Math.sqrt(f6 * f6);
                                                if (Math.sqrt(f5 * f5) > Math.sqrt(f * f)) {
                                                    tiltShiftController.bandHeight += sqrt * 2.0f;
                                                } else if (Math.sqrt(f5 * f5) < Math.sqrt(f * f)) {
                                                    tiltShiftController.bandHeight -= sqrt * 2.0f;
                                                }
                                                // The band height is kept between 20% and 60% of
                                                // viewSize.
                                                tiltShiftController.bandHeight = Math.max(tiltShiftController.bandHeight, tiltShiftController.viewSize * 0.2f);
                                                tiltShiftController.bandHeight = Math.min(tiltShiftController.bandHeight, tiltShiftController.viewSize * 0.6f);
                                                tiltShiftController.updateView();
                                                tiltShiftController.lastResizeX = tiltShiftController.farPoint.x;
                                                tiltShiftController.lastResizeY = tiltShiftController.farPoint.y;
                                                allowSwipe = false;
                                                break;
                                            } else if (Math.abs(tiltShiftController.farPoint.y - tiltShiftController.centerPoint.y) > 5.0f) {
                                                if (!tiltShiftController.moved) {
                                                    tiltShiftController.moved = true;
                                                    tiltShiftController.playAnimation(tiltShiftController.lineView, tiltShiftController.alphaInLineAnimation, 2);
                                                }
                                                tiltShiftController.farPoint.x = motionEvent.getX();
                                                tiltShiftController.farPoint.y = motionEvent.getY();

                                                tiltShiftController.centerPoint.x += tiltShiftController.farPoint.x - tiltShiftController.nearPoint.x;
                                                tiltShiftController.centerPoint.y += tiltShiftController.farPoint.y - tiltShiftController.nearPoint.y;
                                                tiltShiftController.nearPoint.x = tiltShiftController.farPoint.x;
                                                tiltShiftController.nearPoint.y = tiltShiftController.farPoint.y;
                                                tiltShiftController.updateView();
                                                allowSwipe = false;
                                                break;
                                            }
                                        }
                                        allowSwipe = true;
                                        break;
                                    case 6:
                                        // MotionEvent.ACTION_POINTER_UP
                                        tiltShiftController.nearPoint.x = -1.0f;
                                        tiltShiftController.nearPoint.y = -1.0f;
                                        allowSwipe = true;
                                        break;
                                    default:
                                        allowSwipe = true;
                                        break;
                                }

                            } else {
                                allowSwipe = true;
                            }
                        }
                    }

                    // Swipe handling runs only when no indicator took the event. Every non-UP
                    // event returns true here, so touchListener never sees moves or downs.
                    if (allowSwipe) {
                        if (motionEvent.getAction() != 1) {
                            // Only a single-finger ACTION_DOWN sets the start point; other events
                            // before the lift leave it alone unless a pinch is active.
                            if (motionEvent.getAction() == 0 && motionEvent.getPointerCount() == 1) {
                                if (motionEvent.getAction() == 0) {
                                    touchDownX = motionEvent.getX();
                                    touchDownY = motionEvent.getY();
                                }
                            }
                            // During a pinch the start point tracks every event, so the fingers'
                            // travel is not read as a swipe when they lift.
                            if (scaleGestureActive) {
                                touchDownX = motionEvent.getX();
                                touchDownY = motionEvent.getY();
                            }
                            return true;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        float f = x - touchDownX;
                        float f2 = y - touchDownY;
                        float f3 = (f * f) + (f2 * f2);
                        // The thresholds scale with screen density: 31 dp plus 0.5 is the tap slop
                        // e, and four times 31 dp plus 0.5 is the vertical swipe distance e2. At
                        // density 3 these are 93.5 and 372.5 pixels.
                        float f4 = CameraApplication.getInstance().getResources().getDisplayMetrics().density * 31.0f;

                        float e = f4 + 0.5f;
                        float e2 = f4 * 4.0f + 0.5f;

                        // Angle from horizontal in degrees. A lift with no x change gives 90, and
                        // no movement at all gives NaN, which fails every angle comparison below.
                        double atan = (Math.atan(Math.abs(y - touchDownY) / Math.abs(x - touchDownX)) * 180.0d) / Math.PI;
                        // Vertical swipes are tested first and ignore the angle: travel past e2
                        // downward reports a down swipe, upward an up swipe.
                        if (f2 > 0.0f) {
                            if (f2 > e2) {
                                if (swipeListener != null) {
                                    swipeListener.onSwipeDown();
                                }
                                return true;
                            }
                        } else if (-f2 > e2) {
                            if (swipeListener != null) {
                                swipeListener.onSwipeUp();
                            }
                            return true;
                        }

                        // A right swipe needs at least 30 raw pixels and an angle of at most 40
                        // degrees. IndicatorMode.lastSwipeTime splits it into fast (200 to 950 ms
                        // since the last swipe) or slow (over 950 ms). Under 200 ms the swipe is
                        // swallowed with no callback and no new time stamp.
                        if (f >= 30.0f && atan <= 40.0d) {
                            if (swipeListener != null) {
                                if (currentTimeMillis - IndicatorMode.lastSwipeTime >= 200L && currentTimeMillis - IndicatorMode.lastSwipeTime <= 950L) {
                                    new StringBuilder("onRootViewSwipe:快速右滑 ,").append(currentTimeMillis - IndicatorMode.lastSwipeTime);
                                    swipeListener.onFastSwipeRight();
                                    IndicatorMode.lastSwipeTime = System.currentTimeMillis();
                                } else if (currentTimeMillis - IndicatorMode.lastSwipeTime > 950L) {
                                    new StringBuilder("onRootViewSwipe:慢速右滑 ,").append(currentTimeMillis - IndicatorMode.lastSwipeTime);
                                    swipeListener.onSlowSwipeRight();
                                    IndicatorMode.lastSwipeTime = System.currentTimeMillis();
                                }
                            }
                            return true;
                        }
                        // Left swipes follow the same distance, angle and timing rules, mirrored.
                        if (f <= -30.0f && atan <= 40.0d) {
                            if (swipeListener != null) {
                                if (currentTimeMillis - IndicatorMode.lastSwipeTime >= 200L && currentTimeMillis - IndicatorMode.lastSwipeTime <= 950L) {
                                    new StringBuilder("onRootViewSwipe:快速左滑 ,").append(currentTimeMillis - IndicatorMode.lastSwipeTime);
                                    swipeListener.onFastSwipeLeft();
                                    IndicatorMode.lastSwipeTime = System.currentTimeMillis();
                                } else if (currentTimeMillis - IndicatorMode.lastSwipeTime > 950L) {
                                    new StringBuilder("onRootViewSwipe:慢速左滑 ,").append(currentTimeMillis - IndicatorMode.lastSwipeTime);
                                    swipeListener.onSlowSwipeLeft();
                                    IndicatorMode.lastSwipeTime = System.currentTimeMillis();
                                }
                            }
                            return true;
                        }
                        // A lift farther than the tap slop that matched no swipe is consumed, so
                        // it never reaches touchListener as a tap.
                        if (f3 > e * e) {
                            return true;
                        }
                    }

                    if (scaleGestureActive) {
                        scaleGestureActive = false;
                    }
                    // Only an ACTION_UP with no pinch in progress and a touchListener set enters
                    // here. It first pushes the current indicator geometry into the renderer, even
                    // when an indicator consumed the gesture.
                    if (scaleDetector != null && !scaleDetector.isInProgress() && touchListener != null && motionEvent.getAction() == 1) {
                        if (activity != null) {
                            if (activity.isTiltShiftOn()) {
                                float x2 = roundIndicator.center.x;
                                float y2 = roundIndicator.center.y;
                                float f5 = roundIndicator.radius;
                                GLRender render = glRenderer;
                                // The geometry is normalised by the surface size. E.g. on a
                                // 1080x1920 surface, centre (540,960) and radius 432 become centre
                                // 0.5, 0.5 and radius 0.4.
                                float f6 = f5 / render.surfaceWidth;
                                float f7 = x2 / render.surfaceWidth;
                                float f8 = y2 / render.surfaceHeight;
                                render.filterCenterX = f7;
                                // GL texture y runs upward, so the screen y fraction is flipped.
                                render.filterCenterY = 1.0f - f8;
                                render.tiltShiftBlurRadius = f6;
                                render.tiltShiftFilter.setCenter(render.filterCenterX, render.filterCenterY);
                                render.tiltShiftFilter.blurRadius = render.tiltShiftBlurRadius;
                            } else if (activity.isTiltLineShift()) {
                                float f9 = lineIndicator.centerPoint.x;
                                float f10 = lineIndicator.centerPoint.y;
                                float f11 = lineIndicator.bandHeight;
                                GLRender render2 = glRenderer;
                                // The band height is normalised by surface height, while the ring
                                // radius above uses surface width.
                                float f12 = f11 / render2.surfaceHeight;
                                float f13 = f9 / render2.surfaceWidth;
                                float f14 = f10 / render2.surfaceHeight;
                                render2.filterCenterX = f13;
                                render2.filterCenterY = 1.0f - f14;
                                render2.lineTiltShiftBlurRadius = f12;
                                render2.lineTiltShiftFilter.setCenter(render2.filterCenterX, render2.filterCenterY);
                                render2.lineTiltShiftFilter.blurRadius = render2.lineTiltShiftBlurRadius;
                            }
                        }
                        // An indicator gesture still updates the filter, but it is not forwarded
                        // as a tap.
                        if (!allowSwipe) {
                            return true;
                        }
                        // The lift that ends a pinch is swallowed and restarts the 200 ms timer
                        // that clears zooming, so it never triggers a focus tap.
                        if (zooming) {
                            scalingResetHandler.removeMessages(0);
                            scalingResetHandler.sendEmptyMessageDelayed(0, 200L);
                            return true;
                        }
                        touchListener.onTouchEvent(motionEvent);
                    }
                    // A true return stops the view's own touch handling, which fires its click and
                    // long-click listeners; events with more than one pointer return false.
                    return motionEvent.getPointerCount() == 1;
                }
            });
            glRootView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Clicks that arrive during a pinch are dropped.
                    if (scaleDetector.isInProgress()) {
                        return;
                    }
                    if (touchListener != null) {
                        touchListener.onSingleTap();
                    }
                }

            });
            glRootView.setOnLongClickListener(new View.OnLongClickListener() {
                public final boolean onLongClick(View view) {
                    // Always reports the long click as handled, whether or not a pinch is in
                    // progress.
                    if (scaleDetector.isInProgress()) {
                        return true;
                    }
                    if (touchListener != null) {
                        TouchListener touchListener = PreviewController.this.touchListener;
                    }
                    return true;
                }

            });
        }

        try {
            // Gives the camera controller the same renderer the GL view draws with; any exception
            // from the assignment is ignored.
            cameraController.glRender = glRenderer;
        } catch (Exception e) {
        }

        try {
            int screenWidth, screenHeight;
            try {
                // The indicator views are sized from l's two values, with ScreenUtils as the
                // fallback. If both throw, the constructor returns here with no indicators built.
                screenWidth = l.a();
                screenHeight = l.b();
            } catch (Exception e) {
                try {
                    screenWidth = ScreenUtils.getScreenWidth();
                    screenHeight = ScreenUtils.getScreenHeight();
                } catch (Exception e2) {
                    return;
                }
            }


            // A full-size overlay centred in the preview container and hidden (GONE) until
            // showRoundIndicator or a tap fades it in.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
            lp.gravity = Gravity.CENTER;

            final RoundView roundView = new RoundView(activity, screenWidth, screenHeight);
            roundView.setVisibility(View.GONE);
            roundView.setLayoutParams(lp);
            previewContainer.addView(roundView);

            roundIndicator = new RoundViewController(activity);

            RoundViewController roundIndicator = PreviewController.this.roundIndicator;
            roundIndicator.roundView = roundView;

            //渐显动画
            roundIndicator.alphaInAnimation = AnimationUtils.loadAnimation(roundIndicator.context, R.anim.anim_alpha_in);
            //淡出动画
            roundIndicator.photoAlphaOutAnimation = AnimationUtils.loadAnimation(roundIndicator.context, R.anim.anim_photo_alpha_out);
            roundIndicator.photoAlphaInAnimation = AnimationUtils.loadAnimation(roundIndicator.context, R.anim.anim_photo_alpha_in);

            // All three ring animations are prepared once here, before any playAnimation call.
            roundIndicator.prepareAnimation(roundIndicator.alphaInAnimation);
            roundIndicator.prepareAnimation(roundIndicator.photoAlphaOutAnimation);
            roundIndicator.prepareAnimation(roundIndicator.photoAlphaInAnimation);

            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(screenWidth, screenHeight);
            lp2.gravity = Gravity.CENTER;

            // The band overlay gets the same full-size centred layout and also starts as GONE.
            final LineView lineView = new LineView(activity, screenWidth, screenHeight);
            lineView.setVisibility(View.GONE);
            lineView.setLayoutParams(lp2);
            previewContainer.addView(lineView);

            lineIndicator = new TiltShiftController(activity);
            TiltShiftController tiltShiftController = PreviewController.this.lineIndicator;
            tiltShiftController.lineView = lineView;
            //渐显动画
            tiltShiftController.lineAlphaInAnimation = AnimationUtils.loadAnimation(tiltShiftController.context, R.anim.line_alpha_in);
            tiltShiftController.alphaInLineAnimation = AnimationUtils.loadAnimation(tiltShiftController.context, R.anim.alpha_in_line);
            //渐隐动画
            tiltShiftController.lineAlphaOutAnimation = AnimationUtils.loadAnimation(tiltShiftController.context, R.anim.line_alpha_out);

            // All three band animations are prepared once here; an OutOfMemoryError or any
            // exception in this setup is swallowed.
            tiltShiftController.prepareAnimation(tiltShiftController.lineAlphaInAnimation);
            tiltShiftController.prepareAnimation(tiltShiftController.alphaInLineAnimation);
            tiltShiftController.prepareAnimation(tiltShiftController.lineAlphaOutAnimation);
        } catch (OutOfMemoryError e3) {
        } catch (Exception e4) {
        }

    }

    /**
     * The constructor's implementation, set as frameHandler, redraws the GL view on each call.
     */
    public interface RenderRequestListener {
        void onRenderRequest();
    }

    /**
     * The constructor's implementation, set as pictureCallback, applies the width and height ratio
     * to the GL view and the canvas.
     */
    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * A marker type with no methods; the constructor only null-checks renderTarget.
     */
    public interface RenderTarget {
    }

    /**
     * Receives gestures classified on ACTION_UP by the GL view's touch listener; each call is
     * skipped while the listener is null.
     */
    public interface SwipeListener {
        void onSwipeUp();

        void onSwipeDown();

        void onSlowSwipeLeft();

        void onSlowSwipeRight();

        void onFastSwipeLeft();

        void onFastSwipeRight();
    }

    /**
     * onTouchEvent gets only ACTION_UP events that no indicator, swipe, tap-slop or zoom check
     * consumed; onSingleTap comes from the view's click listener.
     */
    public interface TouchListener {
        void onSingleTap();

        void onTouchEvent(MotionEvent motionEvent);
    }

    /**
     * Starts video recording through the renderer. It returns early when the MediaFileUtil check
     * matches, or when the storage check fails. Otherwise it picks the output path, hides the
     * capture controls, builds a RecordingPair and starts its encoders. Any exception is reported
     * to analytics and the controls are restored.
     */
    public final void startRecording() {
        if (MediaFileUtil.isTampered(com.blankj.utilcode.util.b.a())) {
            return;
        }

        //录制视频前先判断剩余空间
        if (CameraMainActivity.frameIntervalMs < 10L) {
            // Below the threshold a toast goes to the activity, or to the application context when
            // there is no activity, and recording does not start; a toast that throws also just
            // returns.
            try {
                if (activity != null) {
                    ToastUtil.makeText(activity, "not enough storage space").show();
                    return;
                }
                ToastUtil.makeText(CameraApplication.getInstance(), "not enough storage space").show();
                return;
            } catch (Exception e) {
                return;
            }
        }

        lastShutterTime = System.currentTimeMillis();
        boolean startFailed = false;
        if (glRenderer != null) {
            GLRender gLRender = glRenderer;
            try {
                if (gLRender.activity != null) {
                    // The file goes under the save location from the activity's settings; without
                    // an activity it goes to DCIM/Camera in public external storage.
                    gLRender.videoPath = MediaStoreHelper.resolveFile(gLRender.activity.settingsHelper.getSaveLocation()).getAbsolutePath() + File.separator + MediaFileUtil.createVideoFileName();
                } else {
                    if (StorageUtils.isSdCardMounted()) {
                        gLRender.videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + MediaFileUtil.createVideoFileName();
                    } else {
                        gLRender.videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + MediaFileUtil.createVideoFileName();
                    }
                }

                // Controls change and encoders start only when the renderer has an activity.
                // Without one, only videoPath is set; no exception is raised, so the
                // stop_sleep_timer broadcast below still goes out.
                if (gLRender.activity != null) {
                    CameraMainActivity activity = gLRender.activity;

                    // In mode 4 the switch button stays usable and shows the
                    // take-photo-while-recording icon; in other modes it and the thumbnail are
                    // disabled.
                    if (IndicatorMode.getMode() == 4) {
                        if (activity.switchCameraButton != null) {
                            activity.switchCameraButton.setImageResource(R.drawable.ic_takephoto_when_recording);
                        }
                    } else {

                        if (activity.switchCameraButton != null) {
                            activity.switchCameraButton.setEnabled(false);
                        }
                        if (activity.thumbnailView != null)
                            activity.thumbnailView.setEnabled(false);
                    }

                    if (activity.collageButton != null) activity.collageButton.setVisibility(View.GONE);
                    if (activity.captureButton != null) activity.captureButton.setVisibility(View.GONE);
                    if (activity.videoSizeButton != null) activity.videoSizeButton.setVisibility(View.GONE);

                    activity.cancelControlsTimer();

                    // The orientation hint is set on the recorder before either encoder is
                    // prepared or started.
                    int orientation = gLRender.activity.cameraOrientationHelper.orientation;
                    gLRender.recordingPair = new RecordingPair(gLRender.videoPath);
                    RecordingPair recordingPair = gLRender.recordingPair;
                    recordingPair.orientationHint = orientation;
                    recordingPair.recorder.setOrientationHint(recordingPair.orientationHint);
                    // RecordingBinder and RecordingHelper are built on the same pair and the
                    // renderer's record listener; the new objects are not stored here.
                    new RecordingBinder(gLRender.recordingPair, gLRender.recordListener, gLRender.frontCamera);
                    new RecordingHelper(gLRender.recordingPair, gLRender.recordListener);
                    // Both encoders are prepared before either starts, video first, then audio; a
                    // null encoder is skipped at each step.
                    RecordingPair preparing = gLRender.recordingPair;
                    if (preparing.videoEncoder != null) {
                        preparing.videoEncoder.prepare();
                    }
                    if (preparing.audioEncoder != null) {
                        preparing.audioEncoder.prepare();
                    }
                    RecordingPair starting = gLRender.recordingPair;
                    if (starting.videoEncoder != null) {
                        starting.videoEncoder.startRecording();
                    }
                    if (starting.audioEncoder != null) {
                        starting.audioEncoder.startRecording();
                    }
                    if (IndicatorMode.getMode() == 4) {
                        android.support.v4.content.LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("enable_pause_record_video"));
                    }
                }
            } catch (IOException e2) {
                // Each exception type is logged under the same analytics event with its type name
                // as the value, and any of them triggers the control restore below.
                startFailed = true;
                MobclickAgent.onEvent(gLRender.activity, "mediaRecorder_start_para", "IOException");
            } catch (RuntimeException e3) {
                startFailed = true;
                MobclickAgent.onEvent(gLRender.activity, "mediaRecorder_start_para", "RuntimeException");
            } catch (Exception e4) {
                startFailed = true;
                MobclickAgent.onEvent(gLRender.activity, "mediaRecorder_start_para", "Exception");
            }
        }
        // The sleep timer is stopped only when no exception was caught.
        if (startFailed) {
            restoreControlsAfterFailedStart(glRenderer.activity);
        } else {
            android.support.v4.content.LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("stop_sleep_timer"));
        }
        // The shutter analytics event depends on CameraApplication.flagJ (long press or video
        // shutter) and is sent even when starting failed.
        if (CameraApplication.flagJ) {
            MobclickAgent.onEvent(CameraApplication.getInstance(), "main_longclick_shutter");
        } else {
            MobclickAgent.onEvent(CameraApplication.getInstance(), "main_click_videoshutter");
        }
    }

    /**
     * Undoes startRecording's control changes and shows a failure toast; with a null activity it
     * only shows the toast through the application context.
     */
    private void restoreControlsAfterFailedStart(CameraMainActivity act) {
        if (act == null) {
            ToastUtil.makeText(CameraApplication.getInstance(), "failed to start recording").show();
            return;
        }
        ToastUtil.makeText(act, "failed to start recording").show();
        // Mode 4 never disabled these two controls in startRecording, so they are only re-enabled
        // in other modes.
        if (IndicatorMode.getMode() != 4) {
            if (act.switchCameraButton != null) act.switchCameraButton.setEnabled(true);
            if (act.thumbnailView != null) act.thumbnailView.setEnabled(true);
        }
        if (act.collageButton != null) act.collageButton.setVisibility(View.VISIBLE);
        if (act.captureButton != null) act.captureButton.setVisibility(View.VISIBLE);
        if (act.videoSizeButton != null) act.videoSizeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Stops recording unless RecordingGuard says to skip. It clears the static recording flag and
     * the duration, then broadcasts end_record_video before the renderer stops, and
     * start_sleep_timer after it.
     */
    public final void stopRecording() {
        if (RecordingGuard.shouldSkip(com.blankj.utilcode.util.b.a())) {
            return;
        }

        CameraMainActivity.isRecording = false;
        recordingDuration = 0L;
        android.support.v4.content.LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("end_record_video"));

        if (glRenderer != null) {
            glRenderer.stopVideoRecording();
        }

        android.support.v4.content.LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("start_sleep_timer"));
    }

    /**
     * Records a focus result. cancelFocus true resets to idle (3) without a time stamp; otherwise
     * 1 for success or 2 for failure, stamped with the current time. It can also schedule the
     * return from a temporary auto focus, and cancels the camera focus after a real result when
     * face detection is on.
     */
    public final void handleFocusResult(boolean success, boolean cancelFocus) {
        if (cancelFocus) {
            focusState = 3;
        } else {
            focusState = success ? 1 : 2;
            focusStartTime = System.currentTimeMillis();
        }

        String currentFocusMode = getCurrentFocusMode();
        // The return is scheduled only when a focus mode is chosen and the camera currently
        // reports focus_mode_auto, the temporary mode startAutoFocus switches to.
        if (currentFocusMode != null && cameraController.getFocusModeName().equals("focus_mode_auto")) {
            // Return to the chosen focus mode a while after a temporary auto focus
            focusResetTask = new Runnable() {
                public final void run() {
                    focusResetTask = null;
                    String currentFocusMode = getCurrentFocusMode();
                    // The task switches back only if the camera is still not in the chosen mode,
                    // continuous picture focus is supported and focusPending shows the switch came
                    // from startAutoFocus. A RuntimeException from setFocusMode is sent to
                    // analytics and the state stays idle.
                    if (cameraController != null && currentFocusMode != null && !cameraController.getFocusModeName().equals(currentFocusMode) && isFocusModeSupported("focus_mode_continuous_picture") && focusPending) {
                        focusPending = false;
                        cameraController.cancelFocus();
                        focusState = 3;
                        try {
                            cameraController.setFocusMode(currentFocusMode);
                        } catch (RuntimeException e) {
                            MobclickAgent.onEvent(CameraApplication.getInstance(), "continuous_focus_value", e.getMessage());
                        }
                    }
                }

            };
            // The switch back happens 3 seconds after the focus result on this controller's
            // handler; cancelPendingFocusReset removes it.
            handler.postDelayed(focusResetTask, 3000L);
        }

        // With face detection on, each real focus result is followed by cancelling the camera
        // focus; cancelled results skip this.
        if (faceDetectionEnabled) {
            if (!cancelFocus) {
                if (cameraController != null) {
                    cameraController.cancelFocus();
                }
            }
        }
    }

    /**
     * Drops any pending focus-mode return, puts focus back to idle with no time stamp, hides the
     * moving-focus indicator if shown and resets the indicator view.
     */
    public final void resetState() {
        cancelPendingFocusReset();
        focusStartTime = -1L;

        focusState = 3;
        if (focusIndicatorVisible) {
            focusIndicatorVisible = false;
            indicatorView.setFocusMoving(false);
        }
        indicatorView.reset();
    }

    /**
     * Maps camera area coordinates (-1000..1000 on each axis) to GL view pixels: mirror y for the
     * front camera, rotate by the controller's rotation, scale by size/2000, then move the origin
     * to the view centre. E.g. on a 1080x1920 view with no rotation, back camera point (1000,1000)
     * maps to (1080,1920).
     */
    public final void updateDisplayMatrix() {
        displayMatrix.reset();
        displayMatrix.setScale(1.0f, glRenderer.frontCamera ? -1.0f : 1.0f);
        displayMatrix.postRotate(cameraController.rotation);

        if (glRootView != null) {
            // Without a GL view only the mirror and rotation are applied.
            displayMatrix.postScale(((float) glRootView.getWidth()) / 2000.0f, ((float) glRootView.getHeight()) / 2000.0f);
            displayMatrix.postTranslate(((float) glRootView.getWidth()) / 2.0f, ((float) glRootView.getHeight()) / 2.0f);
        }
    }

    /**
     * Starts a tap-to-focus cycle. A pending focus-mode return is removed first. If the camera is
     * in a continuous mode and auto is supported, it switches to focus_mode_auto and sets
     * focusPending so handleFocusResult can switch back later. In an auto mode the state becomes 0
     * and the camera runs auto focus; in a locked mode it is marked successful at once.
     */
    public final void startAutoFocus() {
        if (cameraController == null) {
            return;
        }
        cancelPendingFocusReset();
        if (cameraController.isContinuousFocus() && isFocusModeSupported("focus_mode_auto")) {
            cameraController.setFocusMode("focus_mode_auto");
            focusPending = true;
        }

        if (cameraController.isAutoFocus()) {
            focusState = 0;
            focusStartTime = -1L;
            autoFocusStartTime = System.currentTimeMillis();

            // Any running camera focus is cancelled before the new one starts, so only this
            // callback's result updates the state.
            cameraController.cancelFocus();

            Camera.AutoFocusCallback cb = new Camera.AutoFocusCallback() {
                public final void onAutoFocus(boolean success, Camera camera) {
                    handleFocusResult(success, false);
                }

            };

            cameraController.autoFocus(cb);

        } else if (focusLocked) {
            focusState = 1;
            focusStartTime = System.currentTimeMillis();
        }
    }

    /**
     * focusState 1 is success; the two getters below test 2 for failure and 0 for running.
     */
    public final boolean isFocusSuccess() {
        return focusState == 1;
    }

    public final boolean isFocusFailed() {
        return focusState == 2;
    }

    public final boolean isFocusing() {
        return focusState == 0;
    }

    /**
     * Hides the moving-focus indicator, then installs a listener that shows it again only in
     * focus_mode_continuous_picture while the activity is not busy with the camera. In any other
     * case the camera's listener is removed with null.
     */
    public final void updateFocusCallback() {
        if (focusIndicatorVisible) {
            focusIndicatorVisible = false;
            indicatorView.setFocusMoving(false);
        }

        String currentFocusMode = null;
        if (focusModeIndex != -1) {
            currentFocusMode = focusModes.get(focusModeIndex);
        }

        if (cameraController != null && currentFocusMode != null && currentFocusMode.equals("focus_mode_continuous_picture") && !activity.isCameraBusy) {
            cameraController.setAutoFocusMoveListener(new com.zendavo.hdcamera2021.function.main.preview.PreviewController.AutoFocusMoveListener() {
                public final void onAutoFocusMoving2(boolean start) {
                    if (start != focusIndicatorVisible) {
                        focusIndicatorVisible = start;
                        if (indicatorView != null){
                            indicatorView.setFocusMoving(start);
                        }
                    }
                }

            });
            return;
        }
        if (cameraController != null) {
            cameraController.setAutoFocusMoveListener((com.zendavo.hdcamera2021.function.main.preview.PreviewController.AutoFocusMoveListener) null);
        }
    }

    /**
     * False when no focus mode list has been set; otherwise an exact string match against
     * focusModes.
     */
    final boolean isFocusModeSupported(String focus_value) {
        if (focusModes != null) {
            return focusModes.indexOf(focus_value) != -1;
        }
        return false;
    }

    /**
     * Only when face detection is enabled: stops it on the camera and drops the shared cached
     * faces.
     */
    public final void releaseResources() {
        if (faceDetectionEnabled) {
            cameraController.stopFaceDetection();
            cachedEntries = null;
        }
    }

    /**
     * Removes the delayed focus-mode return from the handler and forgets it; does nothing when
     * none is pending.
     */
    private void cancelPendingFocusReset() {
        if (focusResetTask != null) {
            this.handler.removeCallbacks(focusResetTask);
            focusResetTask = null;
        }
    }

    /**
     * False when no flash mode list has been set; otherwise an exact string match.
     */
    public final boolean isFlashModeSupported(String value) {
        if (supportedFlashModes != null) {
            return supportedFlashModes.indexOf(value) != -1;
        }
        return false;
    }

    /**
     * Applies a focus mode and resets all focus state around it. The cancel must follow
     * handleFocusResult, since that call can schedule a delayed return while the camera is still
     * in focus_mode_auto. Auto focus restarts only when asked and the mode is not
     * focus_mode_locked.
     */
    private void applyFocusMode(String focus_value, boolean doStartAutoFocus) {
        if (cameraController == null) {
            return;
        }

        cameraController.cancelFocus();

        handleFocusResult(false, true);

        cancelPendingFocusReset();
        focusPending = false;

        cameraController.setFocusMode(focus_value);
        // The moving-focus listener depends on the mode just set, so it is refreshed before areas
        // are cleared and auto focus restarts.
        updateFocusCallback();
        cancelFocusMode();

        if (doStartAutoFocus && !focus_value.equals("focus_mode_locked")) {
            startAutoFocus();
        }
    }

    /**
     * Returns whether the name is in focusModes; a null list or an unknown name returns false and
     * changes nothing. With duplicate names the first index is used.
     */
    public final boolean setFocusModeByName(String focusMode, boolean update_method, boolean doStartAutoFocus) {
        boolean flips = false;
        if (focusModes != null && (flips = focusModes.indexOf(focusMode) != -1)) {
            setFocusModeIndex(focusModes.indexOf(focusMode), update_method, doStartAutoFocus);
        }
        return flips;
    }

    /**
     * Does nothing when there is no list or the index is already chosen. An index outside the list
     * makes List.get throw after focusModeIndex has already been stored.
     */
    public final void setFocusModeIndex(int bi, boolean update_method, boolean doStartAutoFocus) {
        if (focusModes != null && bi != focusModeIndex) {
            String currentFocusMode = null;
            focusModeIndex = bi;
            currentFocusMode = focusModes.get(focusModeIndex);
            if (!update_method) {
                findFocusModeLabel(currentFocusMode);
            }
            applyFocusMode(currentFocusMode, doStartAutoFocus);
        }
    }

    /**
     * Looks the mode up in the focus_mode_values array and returns the entry at the same position
     * in focus_mode_entries, or null when no value matches.
     */
    private String findFocusModeLabel(String focus_mode) {
        String[] focuseses = activity.getResources().getStringArray(R.array.focus_mode_entries);
        String[] focuses = activity.getResources().getStringArray(R.array.focus_mode_values);
        int i = 0;
        while (i < focuses.length) {
            if (!focus_mode.equals(focuses[i])) {
                i++;
            } else {
                return focuseses[i];
            }
        }
        return null;
    }

    /**
     * Null when there is no camera controller, no list, no choice (-1) or an index past the list's
     * end; otherwise the chosen mode string.
     */
    public final String getCurrentFocusMode() {
        if (cameraController == null) {
            return null;
        }
        String current_focus_mode = null;
        if (!(focusModes == null || focusModeIndex == -1 || focusModes.size() <= focusModeIndex)) {
            current_focus_mode = focusModes.get(focusModeIndex);
        }
        return current_focus_mode;
    }

    /**
     * Clears the camera's focus areas, unlocks focus and sets the state to idle; does nothing
     * without a camera controller.
     */
    public final void cancelFocusMode() {
        if (cameraController == null) {
            return;
        }
        cameraController.clearFocusAreas();
        focusLocked = false;
        focusState = 3;
    }

    /**
     * Returns the stored preview width and height as boxed Integers.
     */
    public final Pair<Integer, Integer> getPreviewSize() {
        return new Pair(Integer.valueOf(previewWidth), Integer.valueOf(previewHeight));
    }

    // Milliseconds since the last auto focus started, or -1
    public final long getFocusDuration() {
        if (autoFocusStartTime != -1L) {
            return System.currentTimeMillis() - autoFocusStartTime;
        }
        return -1L;
    }

    /**
     * Flips the stored exposure lock, resets the focus state to idle and writes the lock into the
     * camera parameters. It does nothing when locking is unsupported, and any exception is
     * swallowed.
     */
    public final void toggleExposureLock() {
        if (cameraController == null) {
            return;
        }

        try {
            if (exposureLockSupported) {
                exposureLocked = !exposureLocked;

                cameraController.cancelFocus();

                handleFocusResult(false, true);
                com.zendavo.hdcamera2021.function.main.preview.PreviewController controller = cameraController;
                boolean lock = exposureLocked;
                if (controller.camera != null) {
                    Camera.Parameters parameters = controller.camera.getParameters();
                    parameters.setAutoExposureLock(lock);
                    controller.camera.setParameters(parameters);
                }
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Zoom percent for the controller's zoomLevel divided by 100, with levels past the list's end
     * using the last entry. E.g. entries 100, 150, 200 at level 1 give 1.5; at level 5 they give
     * 2.0. It returns 1.0 when the list or the controller is missing.
     */
    public final float getZoomRatio() {
        if (zoomPercents == null) {
            return 1.0f;
        }

        if (cameraController != null) {
            int currentZoom = cameraController.zoomLevel;

            if (zoomPercents.size() > currentZoom) {
                return ((float) zoomPercents.get(currentZoom).intValue()) / 100.0f;
            }
            return ((float) zoomPercents.get(zoomPercents.size() - 1).intValue()) / 100.0f;
        }
        return 1.0f;
    }

    /**
     * Turns the renderer's round tilt-shift filter on or off. Showing it centres the ring on the
     * screen with a radius of 40% of the screen width, e.g. 1080x2340 gives centre (540,1170) and
     * radius 432, then fades it in. Hiding it stops any animation and sets the view to GONE;
     * exceptions are swallowed.
     */
    public final void showRoundIndicator(boolean show) {
        try {
            if (show) {
                glRenderer.setTiltShift(true);

                if (glRootView != null) {
                    RoundViewController roundViewController = roundIndicator;
                    // Halves are taken in int before the float cast, so an odd size rounds down,
                    // e.g. 1081 gives 540.
                    float screenWidth = (float) (ScreenUtils.getScreenWidth() / 2);
                    float screenHeight = (float) (ScreenUtils.getScreenHeight() / 2);
                    float screenWidth2 = ((float) ScreenUtils.getScreenWidth()) * 0.4f;
                    roundViewController.center.x = screenWidth;
                    roundViewController.center.y = screenHeight;
                    roundViewController.radius = screenWidth2;
                    roundViewController.roundView.drawFocusRing(screenWidth, screenHeight, screenWidth2);
                    roundViewController.roundView.invalidate();

                    RoundViewController roundViewController2 = roundIndicator;
                    roundViewController2.playAnimation(roundViewController2.roundView, roundViewController2.photoAlphaInAnimation, 1);
                }
            } else {
                glRenderer.setTiltShift(false);
                RoundViewController roundViewController3 = roundIndicator;
                roundViewController3.roundView.clearAnimation();
                roundViewController3.roundView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as showRoundIndicator for the band filter, but sized from the GL view rather than the
     * screen: centre at the view's middle and band height 40% of the view width. The parameter
     * shadows the field, hence PreviewController.this.lineIndicator.
     */
    public final void showLineIndicator(boolean lineIndicator) {
        try {
            if (lineIndicator) {
                glRenderer.setLineTiltShift(true);

                if (glRootView != null) {
                    TiltShiftController tiltShiftController = PreviewController.this.lineIndicator;
                    float screenWidth = (float) (glRootView.getWidth() / 2);
                    float screenHeight = (float) (glRootView.getHeight() / 2);
                    float screenHeight2 = ((float) glRootView.getWidth()) * 0.4f;
                    tiltShiftController.centerPoint.x = screenWidth;
                    tiltShiftController.centerPoint.y = screenHeight;
                    tiltShiftController.bandHeight = screenHeight2;
                    tiltShiftController.lineView.setLine(screenHeight, screenHeight2);
                    tiltShiftController.lineView.invalidate();

                    TiltShiftController tiltShiftController2 = PreviewController.this.lineIndicator;
                    tiltShiftController2.playAnimation(tiltShiftController2.lineView, tiltShiftController2.lineAlphaInAnimation, 1);
                }
            } else {
                glRenderer.setLineTiltShift(false);
                TiltShiftController tiltShiftController3 = PreviewController.this.lineIndicator;
                tiltShiftController3.lineView.clearAnimation();
                tiltShiftController3.lineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores each detection result in the static cachedEntries as a new array with the same face
     * references, so later changes to the caller's array do not affect the cache.
     */
    public static final class CachedItemsListener implements com.zendavo.hdcamera2021.function.main.preview.PreviewController.FaceDetectionCallback {
        public final void onFacesDetected(com.zendavo.hdcamera2021.function.main.preview.PreviewController.FaceInfo[] list2) {
            cachedEntries = new com.zendavo.hdcamera2021.function.main.preview.PreviewController.FaceInfo[list2.length];
            System.arraycopy(list2, 0, cachedEntries, 0, list2.length);
        }

    }

    /**
     * Passes the flag to the collage mask when it exists.
     */
    public final void setCollageMode(int i) {
        if (collageMaskView != null) {
            collageMaskView.setCollageFlag(i);
        }
    }

    /**
     * True when at least one picture size has a width/height ratio within 0.05 of the named ratio.
     * fs means the screen's height/width or 16:9, 1x1 means 1.0, 4x3 means 1.333. E.g. 4032x3024
     * gives 1.3333 and matches 4x3; 1920x1080 gives 1.7778 and matches fs. Unknown names and a
     * null size list return false.
     */
    public final boolean hasSizeForRatio(String str) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        if (pictureSizes != null) {
            List arrayList = new ArrayList();
            for (Camera.Size screenRatio : pictureSizes) {
                double currentRatio = ((double) screenRatio.width) / ((double) screenRatio.height);
                // The hashCode switch picks a case, and each case still checks equals.
                switch (str.hashCode()) {
                    case 3277:
                        if (str.equals("fs")) {
                            //全屏比例与屏幕比例以及写死的16/9比较
                            if (Math.abs(currentRatio - ((double) screenHeight) / ((double) screenWidth)) < 0.05d
                                    || Math.abs(currentRatio - (16.0d / 9.0d)) < 0.05d) {
                                arrayList.add(screenRatio);
                            }
                        }
                        break;
                    case 50858:
                        if (str.equals("1x1")) {
                            if (Math.abs(currentRatio - 1.0d) < 0.05d) {
                                arrayList.add(screenRatio);
                                break;
                            }
                        }
                        break;
                    case 53743:
                        if (str.equals("4x3")) {
                            if (Math.abs(currentRatio - (4.0d / 3.0d)) < 0.05d) {
                                arrayList.add(screenRatio);
                                break;
                            }
                        }
                        break;
                }
            }
            // The list only matters for whether it is empty.
            if (arrayList.size() == 0) {
                return false;
            }
            return true;
        }
        return false;
    }

}
