/*
 * Runs face detection on camera preview frames with the Firebase ML Vision detector and turns the
 * latest result into screen-space points for an effect renderer. processFrame hands at most one
 * frame at a time to the detector, using the processing flag under lock. The asynchronous
 * onSuccess and onFailure callbacks store the face list under the FaceDetector.class monitor,
 * publish CameraApplication.faceDetected and then release processing. detectFaces later reads the
 * stored list, derives a scale and offset from view size, indicator mode, video-size preferences
 * and orientation, and fills a 106-point array, mirrored horizontally for the front camera.
 * startRecording builds the detector and starts a thread whose run marks the instance running;
 * pause and resume close the detector and clear cached results.
 */
package com.zendavo.hdcamera2021.function.main.facedetect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.l;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.a_2;
import com.google.firebase.ml.vision.c.b;
import com.google.firebase.ml.vision.e.c;
import com.google.firebase.ml.vision.e.d;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import com.zendavo.hdcamera2021.function.main.effect.EffectRenderer;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.ui.CameraMainActivity;
import com.zendavo.hdcamera2021.function.main.ui.HideOverlayTask;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;

import java.io.IOException;
import java.util.List;

/**
 * Plays four roles. It is the EffectRenderer that receives frames and lifecycle calls, the success
 * and failure listener for its own detection tasks, and the Runnable for the thread that
 * startRecording starts. Shared state is split across two monitors: lock for the frame-gating
 * flags and FaceDetector.class for the face list.
 */
public class FaceDetector implements EffectRenderer, OnSuccessListener, OnFailureListener, Runnable {
    /**
     * Its onComplete is called from processFrame, while lock is held, once for every frame
     * actually handed to the detector, and for no dropped frame.
     */
    private EffectRenderer.RenderCallback listener;
    /**
     * Built in startRecording, or lazily in processFrame if still null, both times with the same
     * builder values. pause and resume close it.
     */
    private c detector;
    /**
     * The last Rotation.asInt() seen. Together with frameWidth and frameHeight it forms the change
     * test in processFrame.
     */
    private int rotation = 0;
    /**
     * -1 never matches a real frame size. The first frame after construction or resume therefore
     * always enters the change block and records size, rotation and facing. detectFaces divides by
     * these values, so it relies on at least one frame having been recorded.
     */
    private int frameWidth = -1;
    private int frameHeight = -1;
    /**
     * Copied from the processFrame argument only inside the change block. It chooses the metadata
     * value passed when building the image, and whether detectFaces mirrors x.
     */
    private boolean frontFacing;
    /**
     * Guards running, processing and failed in processFrame and pause. pause takes the
     * FaceDetector.class monitor inside this one, and no code here takes them in the reverse
     * order; keeping that order avoids a lock-order deadlock.
     */
    final Object lock = new Object();
    /**
     * Set by run on the worker thread and cleared by pause. processFrame drops every frame while
     * it is false.
     */
    private boolean running = false;
    /**
     * True while a detection request is pending, so only one runs at a time. The callbacks clear
     * it. startRecording also sets it on a build failure to block frames.
     */
    private boolean processing = false;
    /**
     * Read and written only by setMode in this class.
     */
    private int displayOrientation = 0;
    /**
     * Set when startRecording cannot build the detector. processFrame drops frames while it is
     * set. pause clears it, but only when running was true.
     */
    private boolean failed = false;

    /**
     * The latest non-empty result, or null. It is written by the callbacks, pause and resume, and
     * read by detectFaces, always under FaceDetector.class. That monitor is shared by every
     * instance, not just this one.
     */
    private List<com.google.firebase.ml.vision.e.a> faces;

    /**
     * Only stores the callback. No detector exists until startRecording or the first accepted
     * frame.
     */
    public FaceDetector(EffectRenderer.RenderCallback listener) {
        this.listener = listener;
    }

    /**
     * An empty result is stored as null, not as an empty list, so detectFaces reports "no face"
     * through its null check. The result is published before processing is released, so the next
     * frame is only submitted once this result is visible to detectFaces.
     */
    @Override
    public void onSuccess(Object o) {
        // The task result is taken to be the list of face objects. Any other type would throw
        // ClassCastException here, before processing is cleared.
        List<com.google.firebase.ml.vision.e.a> faces = (List<com.google.firebase.ml.vision.e.a>) o;
        synchronized (FaceDetector.class) {
            if (faces.size() > 0) {
                this.faces = faces;
                CameraApplication.faceDetected = true;
            } else {
                this.faces = null;
                CameraApplication.faceDetected = false;
            }
        }
        synchronized (lock) {
            processing = false;
        }
    }

    /**
     * Drops any previous result, so effects stop following a stale face. It then sends a local
     * broadcast with action "face_detector_failed" to receivers registered through
     * LocalBroadcastManager. It does not set failed, so the next accepted frame tries detection
     * again.
     */
    @Override
    public void onFailure(Exception e) {
        synchronized (FaceDetector.class) {
            faces = null;
            CameraApplication.faceDetected = false;

            // The broadcast is sent while the class monitor is held. Any other thread that needs
            // that monitor, such as one inside detectFaces, waits until the send returns.
            android.support.v4.content.LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("face_detector_failed"));
        }
        synchronized (lock) {
            // processing is cleared after the failure is published, the same order as in
            // onSuccess.
            processing = false;
        }
    }

    /**
     * Catches Error as well as Exception, so a failure thrown as an Error while building the
     * detector also ends in the fallback. The fallback sets both processing and failed, and
     * processFrame then drops every frame until pause clears those flags.
     */
    @Override
    public void startRecording() {
        try {
            d.a builder = new d.a();
            builder.b = 1;
            builder.a = 2;
            detector = a_2.a().a(builder.a());
        } catch (Exception | Error e) {
            CameraApplication.faceDetected = false;
            this.processing = true;
            this.failed = true;
        }

        // The thread is started whether or not the detector was built. Its only work is run, so
        // frames that arrive before that thread is scheduled find running false and are dropped.
        new Thread(this, "FaceDetector").start();
    }

    /**
     * Does nothing unless running is true, so a second pause in a row is a no-op. It clears
     * processing and failed so that a later start can accept frames again.
     */
    @Override
    public void pause() {
        synchronized(lock) {
            if (running) {
                this.processing = false;
                running = false;

                // An IOException from close is ignored, and the rest of the reset still runs.
                if (detector != null) try { detector.close(); } catch (IOException e) {}

                // The face list is cleared under the class monitor, nested inside lock. This is
                // the only nested acquisition in the class.
                synchronized (FaceDetector.class) {
                    this.faces = null;
                }
                CameraApplication.faceDetected = false;
                this.failed = false;
            }
        }
    }

    /**
     * Sets the cached size back to -1. The next frame then re-records size, rotation and facing.
     * running, processing and failed are left as they are.
     */
    @Override
    public void resume() {
        this.frameHeight = -1;
        this.frameWidth = -1;

        if (detector != null)  try { detector.close(); } catch (IOException e) {}

        synchronized (FaceDetector.class) {
            this.faces = null;
        }
        // The flag is cleared outside the class monitor here, unlike in the callbacks.
        CameraApplication.faceDetected = false;
    }

    /**
     * Runs on the thread named "FaceDetector". Setting the flag is its whole body, so the thread
     * ends right after.
     */
    @Override
    public void run() {
        this.running = true;
    }

    @Override
    public final void setMode(int display_orientation) {
        if (display_orientation != this.displayOrientation) {
            this.displayOrientation = 1;
        }
    }
    /**
     * The four gates are checked in order: running, an in-flight request, failed, then
     * CameraApplication.detectionSuspended. Any gate that trips returns before the listener is
     * called, so dropped frames never produce onComplete.
     */
    @Override
    public final void processFrame(int width, int height, Rotation rotation, boolean frontFacing, byte[] frame) {
        synchronized(lock) {
            if (!this.running) return;

            if (processing) {
                return;
            }

            if (failed) return;
            if (CameraApplication.detectionSuspended) return;

            // frontFacing is taken from the argument only when width, height or rotation differs
            // from the stored values. Later frames with the same size and rotation keep the stored
            // facing. After this block the stored width and height equal the arguments.
            if (this.frameWidth != width || this.frameHeight != height || this.rotation != rotation.asInt()) {
                this.rotation = rotation.asInt();
                this.frameWidth = width;
                this.frameHeight = height;
                this.frontFacing = frontFacing;
            }

            // Set before the request is submitted, so a frame that arrives while the request is
            // pending is dropped at the processing gate. onSuccess or onFailure clears it.
            processing = true;
            // The two branches differ only in the value given to c(...) on the metadata builder: 3
            // for the front camera and 1 otherwise. Width, height, detector creation and listeners
            // are the same.
            if (this.frontFacing) {
                // The raw frame bytes are wrapped with the stored frame width and height. Rotation
                // is not passed to this builder.
                com.google.firebase.ml.vision.c.a inputImage = com.google.firebase.ml.vision.c.a.a(frame,
                        new b.a().a().a(this.frameWidth).b(this.frameHeight).c(3).b());

                // Same builder values as startRecording. This covers a null detector reaching this
                // point.
                if (detector == null) {
                    d.a builder = new d.a();
                    builder.b = 1;
                    builder.a = 2;
                    detector = a_2.a().a(builder.a());
                }

                // The returned Task reports to this object, because it implements both listeners.
                // Without an executor argument, Play Services Tasks run these callbacks on the
                // main thread.
                detector.a(inputImage).addOnSuccessListener(this).addOnFailureListener(this);
            } else {
                com.google.firebase.ml.vision.c.a inputImage = com.google.firebase.ml.vision.c.a.a(frame,
                        new b.a().a().a(this.frameWidth).b(this.frameHeight).c(1).b());

                if (detector == null) {
                    d.a builder = new d.a();
                    builder.b = 1;
                    builder.a = 2;
                    detector = a_2.a().a(builder.a());
                }

                // Identical submission to the front-camera branch above.
                detector.a(inputImage).addOnSuccessListener(this).addOnFailureListener(this);
            }
            // Called right after the request is queued, while lock is still held, before any
            // result exists. The faces from this frame reach detectFaces only later, so the drawn
            // points can lag one or more frames behind.
            listener.onComplete();
        }
    }
    /**
     * Returns 0 only when no face is stored and detection is not suspended. Every other path
     * returns 1, including the suspended paths that leave pts untouched. The whole call holds the
     * class monitor, so a callback cannot replace faces partway through filling the array.
     */
    @Override
    public final int detectFaces(android.graphics.PointF[][] pts, int viewHeight, int w, int h) {
        synchronized (FaceDetector.class) {
            float scaleX, scaleY;

            // x_width comes from l.a(), and y_height from viewHeight. Both are compared against
            // the frame with axes crossed: x_width against frameHeight, and y_height against
            // frameWidth.
            float x_width = l.a() * 1.f;
            float y_height = viewHeight * 1.f;

            // Example: x_width 1080 and y_height 1920 with a 1280x720 frame. 1080 > 720 and 1920 >
            // 1280, so scaleX = 1080/720 = 1.5 and scaleY = 1920/1280 = 1.5.
            if (x_width > this.frameHeight * 1.f && y_height > this.frameWidth * 1.f) {
                scaleX = x_width * 1.f / this.frameHeight * 1.f;
                scaleY = y_height * 1.f / this.frameWidth * 1.f;
            } else {
                // Reached when either side is not larger. Here the ratio is frame over view:
                // x_width 480 and y_height 640 with a 1280x720 frame give scaleX = 720/480 = 1.5
                // and scaleY = 1280/640 = 2.0. Some mode branches below replace this result.
                scaleX = this.frameHeight * 1.f / x_width * 1.f;
                scaleY = this.frameWidth * 1.f / y_height * 1.f;
            }

            // Half the gap between the reference size and the target w and h. For x, d.a(5.f) is
            // also subtracted. Example: x_width 1080 and w 1000 give 40 before that subtraction.
            // Every mapped point has these values subtracted.
            float deltaX = (x_width - w) / 2.f * 1.f - com.blankj.utilcode.util.d.a(5.f) * 1.0f;
            float deltaY = (y_height - h) / 2.f * 1.0f;
            // Horizontal nudges, both 1.0 unless a mode branch changes them. iOS_x_x is added to
            // slots 52-57, 72-74 and 104. iOS_x_x_f is added to slots 58-63, 75-77 and 105. An
            // indicator mode not matched below keeps both at 1.0 and keeps the scale and delta
            // values computed above.
            float iOS_x_x = 1.0f;
            float iOS_x_x_f = 1.0f;

            // Preferences are read on every call, so a video-size change takes effect on the next
            // detectFaces without a restart.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());

            if (IndicatorMode.getMode() == 4
                    || IndicatorMode.getMode() == 5) {
                // The first read uses the front-camera size key and the second the rear-camera
                // key, with defaults "video_size_hd" and "video_size_fhd". The test below fires if
                // either camera's setting matches, whichever camera is active.
                String string_HD = sp.getString(HideOverlayTask.getFrontCameraVideoSizeKey(), "video_size_hd");
                String string_FHD = sp.getString(HideOverlayTask.getRearCameraVideoSizeKey(), "video_size_fhd");

                // For "video_size_vga" or "video_size_1_1" on either key, the first nudge becomes
                // d.a(2.0f) and the second becomes -d.a(7.0f).
                if (string_HD.equals("video_size_vga") || string_FHD.equals("video_size_vga") || string_HD.equals("video_size_1_1") || string_FHD.equals("video_size_1_1")) {
                    iOS_x_x = com.blankj.utilcode.util.d.a(2.0f) * 1.0f;
                    iOS_x_x_f = -com.blankj.utilcode.util.d.a(7.0f) * 1.0f;

                    //判断设备和是否横屏
                    if (ScreenUtils.isLandscape(CameraMainActivity.instance) && x_width < this.frameHeight * 1.f && y_height < this.frameWidth * 1.f) {
                        // In landscape, when the view is smaller than the frame on both crossed
                        // axes, the scale is replaced by view over frame. Example: x_width 600 and
                        // y_height 1000 with a 1280x720 frame give 600/720 ≈ 0.833 and 1000/1280 ≈
                        // 0.781, not the 1.2 and 1.28 from the branch above.
                        scaleX = x_width * 1.f / this.frameHeight * 1.f;
                        scaleY = y_height * 1.f / this.frameWidth * 1.f;
                    }
                } else {
                    // For other size values the first nudge becomes -d.a(2.0f) and the second
                    // returns to 1.0. In landscape only deltaY is changed.
                    iOS_x_x = -com.blankj.utilcode.util.d.a(2.0f) * 1.0f;
                    //判断设备和是否横屏
                    if (ScreenUtils.isLandscape(CameraMainActivity.instance)) {
                        // deltaY is reduced by c.a(). It is reduced again by c.b() only when
                        // c.a(CameraMainActivity.instance) is false. Both shift every mapped y
                        // down by the same amount.
                        deltaY -= com.blankj.utilcode.util.c.a() * 1.0f;
                        if (!com.blankj.utilcode.util.c.a(CameraMainActivity.instance)) {
                            deltaY -= com.blankj.utilcode.util.c.b() * 1.0f;
                        }
                    }
                    iOS_x_x_f = 1.0f;
                }
            } else if (IndicatorMode.getMode() == 3
                    && CameraMainActivity.fullScreenRatio) {
                // Mode 3 with fullScreenRatio gets the same treatment as the non-VGA branch for
                // modes 4 and 5: negative first nudge, second nudge 1.0, and the landscape deltaY
                // reduction.
                iOS_x_x = -com.blankj.utilcode.util.d.a(2.0f) * 1.0f;
                //判断设备和是否横屏
                if (ScreenUtils.isLandscape(CameraMainActivity.instance)) {
                    deltaY -= com.blankj.utilcode.util.c.a() * 1.0f;
                    if (!com.blankj.utilcode.util.c.a(CameraMainActivity.instance)) {
                        deltaY -= com.blankj.utilcode.util.c.b() * 1.0f;
                    }
                }
                iOS_x_x_f = 1.0f;
            } else if (IndicatorMode.getMode() == 3) {
                // Mode 3 without full-screen ratio matches the VGA and 1:1 branch: the d.a(2.0f)
                // and -d.a(7.0f) nudges plus the landscape scale override.
                iOS_x_x = com.blankj.utilcode.util.d.a(2.0f) * 1.0f;
                iOS_x_x_f = -com.blankj.utilcode.util.d.a(7.0f) * 1.0f;
                //判断设备和是否横屏
                if (ScreenUtils.isLandscape(CameraMainActivity.instance) && x_width < this.frameHeight * 1.f && y_height < this.frameWidth * 1.f) {
                    scaleX = x_width * 1.f / this.frameHeight * 1.f;
                    scaleY = y_height * 1.f / this.frameWidth * 1.f;
                }
            } else if (IndicatorMode.getMode() == 2) {
                // Mode 2 takes exactly the same values as the plain mode 3 case above.
                iOS_x_x = com.blankj.utilcode.util.d.a(2.0f) * 1.0f;
                iOS_x_x_f = -com.blankj.utilcode.util.d.a(7.0f) * 1.0f;
                //判断设备和是否横屏
                if (ScreenUtils.isLandscape(CameraMainActivity.instance) && x_width < this.frameHeight * 1.f && y_height < this.frameWidth * 1.f) {
                    scaleX = x_width * 1.f / this.frameHeight * 1.f;
                    scaleY = y_height * 1.f / this.frameWidth * 1.f;
                }
            }

            // The rear camera is handled first and always returns from inside this block. Only the
            // front camera reaches the mirrored code below.
            if (!this.frontFacing) {
                if (faces != null) {
                    // While suspended, the stored face is not drawn. pts keeps whatever it held
                    // before, and the caller still gets 1.
                    if (CameraApplication.detectionSuspended) return 1;

                    //获取人脸的轮廓点（包括眉毛，脸部轮廓，眼睛，鼻子，嘴巴）
                    List<com.google.firebase.ml.vision.c.c> landmarks = faces.get(0).a(1).a();
                    // Only the first face in the list and only pts[0] are used. pts[0] must hold
                    // at least 106 non-null PointF objects, because their fields are written in
                    // place. The point list must have at least 131 entries, since index 130 is the
                    // highest read; a shorter list throws IndexOutOfBoundsException.
                    for (int i = 0; i <= 0; i++) {
                        PointF[] pt = pts[i];
                        for (int ix = 0; ix < landmarks.size(); ix++) {
                            // Each slot maps as x = source.a() * scaleX - deltaX and y =
                            // source.b() * scaleY - deltaY. Example: a = 200, scaleX = 1.5 and
                            // deltaX = 40 give x = 300 - 40 = 260.
                            pt[0].x = landmarks.get(7).a() * scaleX - deltaX;
                            pt[0].y = landmarks.get(7).b() * scaleY - deltaY;
                            // Slots 0, 1, 3, 5, 7, 8, 9, 13 and 15 all read source index 7, so
                            // they land on one position. Only slots 2, 4, 6, 10, 11, 12, 14 and 16
                            // get separate sources.
                            pt[1].x = landmarks.get(7).a() * scaleX - deltaX;
                            pt[1].y = landmarks.get(7).b() * scaleY - deltaY;
                            pt[2].x = landmarks.get(8).a() * scaleX - deltaX;
                            pt[2].y = landmarks.get(8).b() * scaleY - deltaY;
                            pt[3].x = landmarks.get(7).a() * scaleX - deltaX;
                            pt[3].y = landmarks.get(7).b() * scaleY - deltaY;
                            pt[4].x = landmarks.get(10).a() * scaleX - deltaX;
                            pt[4].y = landmarks.get(10).b() * scaleY - deltaY;
                            pt[5].x = landmarks.get(7).a() * scaleX - deltaX;
                            pt[5].y = landmarks.get(7).b() * scaleY - deltaY;
                            pt[6].x = landmarks.get(11).a() * scaleX - deltaX;
                            pt[6].y = landmarks.get(11).b() * scaleY - deltaY;
                            pt[7].x = landmarks.get(7).a() * scaleX - deltaX;
                            pt[7].y = landmarks.get(7).b() * scaleY - deltaY;
                            pt[8].x = landmarks.get(7).a() * scaleX - deltaX;
                            pt[8].y = landmarks.get(7).b() * scaleY - deltaY;
                            pt[9].x = landmarks.get(7).a() * scaleX - deltaX;
                            pt[9].y = landmarks.get(7).b() * scaleY - deltaY;
                            pt[10].x = landmarks.get(13).a() * scaleX - deltaX;
                            pt[10].y = landmarks.get(13).b() * scaleY - deltaY;
                            pt[11].x = landmarks.get(14).a() * scaleX - deltaX;
                            pt[11].y = landmarks.get(14).b() * scaleY - deltaY;
                            pt[12].x = landmarks.get(15).a() * scaleX - deltaX;
                            pt[12].y = landmarks.get(15).b() * scaleY - deltaY;
                            pt[13].x = landmarks.get(7).a() * scaleX - deltaX;
                            pt[13].y = landmarks.get(7).b() * scaleY - deltaY;
                            pt[14].x = landmarks.get(16).a() * scaleX - deltaX;
                            pt[14].y = landmarks.get(16).b() * scaleY - deltaY;
                            pt[15].x = landmarks.get(7).a() * scaleX - deltaX;
                            pt[15].y = landmarks.get(7).b() * scaleY - deltaY;
                            pt[16].x = landmarks.get(18).a() * scaleX - deltaX;
                            pt[16].y = landmarks.get(18).b() * scaleY - deltaY;
                            // Slots 17, 19, 23, 24, 25, 27, 29, 31 and 32 all share source index
                            // 29. Between them, slots 18, 20-22, 26, 28 and 30 take sources 20-23,
                            // 25, 26 and 28.
                            pt[17].x = landmarks.get(29).a() * scaleX - deltaX;
                            pt[17].y = landmarks.get(29).b() * scaleY - deltaY;
                            pt[18].x = landmarks.get(20).a() * scaleX - deltaX;
                            pt[18].y = landmarks.get(20).b() * scaleY - deltaY;
                            pt[19].x = landmarks.get(29).a() * scaleX - deltaX;
                            pt[19].y = landmarks.get(29).b() * scaleY - deltaY;
                            pt[20].x = landmarks.get(21).a() * scaleX - deltaX;
                            pt[20].y = landmarks.get(21).b() * scaleY - deltaY;
                            pt[21].x = landmarks.get(22).a() * scaleX - deltaX;
                            pt[21].y = landmarks.get(22).b() * scaleY - deltaY;
                            pt[22].x = landmarks.get(23).a() * scaleX - deltaX;
                            pt[22].y = landmarks.get(23).b() * scaleY - deltaY;
                            pt[23].x = landmarks.get(29).a() * scaleX - deltaX;
                            pt[23].y = landmarks.get(29).b() * scaleY - deltaY;
                            pt[24].x = landmarks.get(29).a() * scaleX - deltaX;
                            pt[24].y = landmarks.get(29).b() * scaleY - deltaY;
                            pt[25].x = landmarks.get(29).a() * scaleX - deltaX;
                            pt[25].y = landmarks.get(29).b() * scaleY - deltaY;
                            pt[26].x = landmarks.get(25).a() * scaleX - deltaX;
                            pt[26].y = landmarks.get(25).b() * scaleY - deltaY;
                            pt[27].x = landmarks.get(29).a() * scaleX - deltaX;
                            pt[27].y = landmarks.get(29).b() * scaleY - deltaY;
                            pt[28].x = landmarks.get(26).a() * scaleX - deltaX;
                            pt[28].y = landmarks.get(26).b() * scaleY - deltaY;
                            pt[29].x = landmarks.get(29).a() * scaleX - deltaX;
                            pt[29].y = landmarks.get(29).b() * scaleY - deltaY;
                            pt[30].x = landmarks.get(28).a() * scaleX - deltaX;
                            pt[30].y = landmarks.get(28).b() * scaleY - deltaY;
                            pt[31].x = landmarks.get(29).a() * scaleX - deltaX;
                            pt[31].y = landmarks.get(29).b() * scaleY - deltaY;
                            pt[32].x = landmarks.get(29).a() * scaleX - deltaX;
                            pt[32].y = landmarks.get(29).b() * scaleY - deltaY;
                            // Slots 33-37 take sources 46-50 in ascending order. Slots 38-42 then
                            // take sources 40 down to 36, so the order is reversed.
                            pt[33].x = landmarks.get(46).a() * scaleX - deltaX;
                            pt[33].y = landmarks.get(46).b() * scaleY - deltaY;
                            pt[34].x = landmarks.get(47).a() * scaleX - deltaX;
                            pt[34].y = landmarks.get(47).b() * scaleY - deltaY;
                            pt[35].x = landmarks.get(48).a() * scaleX - deltaX;
                            pt[35].y = landmarks.get(48).b() * scaleY - deltaY;
                            pt[36].x = landmarks.get(49).a() * scaleX - deltaX;
                            pt[36].y = landmarks.get(49).b() * scaleY - deltaY;
                            pt[37].x = landmarks.get(50).a() * scaleX - deltaX;
                            pt[37].y = landmarks.get(50).b() * scaleY - deltaY;
                            pt[38].x = landmarks.get(40).a() * scaleX - deltaX;
                            pt[38].y = landmarks.get(40).b() * scaleY - deltaY;
                            pt[39].x = landmarks.get(39).a() * scaleX - deltaX;
                            pt[39].y = landmarks.get(39).b() * scaleY - deltaY;
                            pt[40].x = landmarks.get(38).a() * scaleX - deltaX;
                            pt[40].y = landmarks.get(38).b() * scaleY - deltaY;
                            pt[41].x = landmarks.get(37).a() * scaleX - deltaX;
                            pt[41].y = landmarks.get(37).b() * scaleY - deltaY;
                            pt[42].x = landmarks.get(36).a() * scaleX - deltaX;
                            pt[42].y = landmarks.get(36).b() * scaleY - deltaY;
                            // Slots 43-45 all read source 126 and coincide.
                            pt[43].x = landmarks.get(126).a() * scaleX - deltaX;
                            pt[43].y = landmarks.get(126).b() * scaleY - deltaY;
                            pt[44].x = landmarks.get(126).a() * scaleX - deltaX;
                            pt[44].y = landmarks.get(126).b() * scaleY - deltaY;
                            pt[45].x = landmarks.get(126).a() * scaleX - deltaX;
                            pt[45].y = landmarks.get(126).b() * scaleY - deltaY;
                            pt[46].x = landmarks.get(127).a() * scaleX - deltaX;
                            // Slot 46 alone gets an extra d.a(10.0f) subtracted from y. Slots
                            // 80-83 read the same source 127 without that shift.
                            pt[46].y = landmarks.get(127).b() * scaleY - deltaY - com.blankj.utilcode.util.d.a(10.0f);
                            // Slots 47-51 read sources 130, 129, 129, 129, 128, so slots 48-50
                            // coincide.
                            pt[47].x = landmarks.get(130).a() * scaleX - deltaX;
                            pt[47].y = landmarks.get(130).b() * scaleY - deltaY;
                            pt[48].x = landmarks.get(129).a() * scaleX - deltaX;
                            pt[48].y = landmarks.get(129).b() * scaleY - deltaY;
                            pt[49].x = landmarks.get(129).a() * scaleX - deltaX;
                            pt[49].y = landmarks.get(129).b() * scaleY - deltaY;
                            pt[50].x = landmarks.get(129).a() * scaleX - deltaX;
                            pt[50].y = landmarks.get(129).b() * scaleY - deltaY;
                            pt[51].x = landmarks.get(128).a() * scaleX - deltaX;
                            pt[51].y = landmarks.get(128).b() * scaleY - deltaY;
                            // Slots 52-57 read sources 80, 77, 75, 72, 85, 83, and each gets
                            // iOS_x_x added to x only.
                            pt[52].x = landmarks.get(80).a() * scaleX - deltaX + iOS_x_x;
                            pt[52].y = landmarks.get(80).b() * scaleY - deltaY;
                            pt[53].x = landmarks.get(77).a() * scaleX - deltaX + iOS_x_x;
                            pt[53].y = landmarks.get(77).b() * scaleY - deltaY;
                            pt[54].x = landmarks.get(75).a() * scaleX - deltaX + iOS_x_x;
                            pt[54].y = landmarks.get(75).b() * scaleY - deltaY;
                            pt[55].x = landmarks.get(72).a() * scaleX - deltaX + iOS_x_x;
                            pt[55].y = landmarks.get(72).b() * scaleY - deltaY;
                            pt[56].x = landmarks.get(85).a() * scaleX - deltaX + iOS_x_x;
                            pt[56].y = landmarks.get(85).b() * scaleY - deltaY;
                            pt[57].x = landmarks.get(83).a() * scaleX - deltaX + iOS_x_x;
                            pt[57].y = landmarks.get(83).b() * scaleY - deltaY;
                            // Slots 58-63 read sources 64, 61, 59, 56, 69, 67, and each adds
                            // iOS_x_x_f to x. With the VGA values the two groups are pushed in
                            // opposite directions.
                            pt[58].x = landmarks.get(64).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[58].y = landmarks.get(64).b() * scaleY - deltaY;
                            pt[59].x = landmarks.get(61).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[59].y = landmarks.get(61).b() * scaleY - deltaY;
                            pt[60].x = landmarks.get(59).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[60].y = landmarks.get(59).b() * scaleY - deltaY;
                            pt[61].x = landmarks.get(56).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[61].y = landmarks.get(56).b() * scaleY - deltaY;
                            pt[62].x = landmarks.get(69).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[62].y = landmarks.get(69).b() * scaleY - deltaY;
                            pt[63].x = landmarks.get(67).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[63].y = landmarks.get(67).b() * scaleY - deltaY;
                            // Slots 64-67 read sources 52-55 in order. Slots 68-71 read sources 45
                            // down to 42.
                            pt[64].x = landmarks.get(52).a() * scaleX - deltaX;
                            pt[64].y = landmarks.get(52).b() * scaleY - deltaY;
                            pt[65].x = landmarks.get(53).a() * scaleX - deltaX;
                            pt[65].y = landmarks.get(53).b() * scaleY - deltaY;
                            pt[66].x = landmarks.get(54).a() * scaleX - deltaX;
                            pt[66].y = landmarks.get(54).b() * scaleY - deltaY;
                            pt[67].x = landmarks.get(55).a() * scaleX - deltaX;
                            pt[67].y = landmarks.get(55).b() * scaleY - deltaY;
                            pt[68].x = landmarks.get(45).a() * scaleX - deltaX;
                            pt[68].y = landmarks.get(45).b() * scaleY - deltaY;
                            pt[69].x = landmarks.get(44).a() * scaleX - deltaX;
                            pt[69].y = landmarks.get(44).b() * scaleY - deltaY;
                            pt[70].x = landmarks.get(43).a() * scaleX - deltaX;
                            pt[70].y = landmarks.get(43).b() * scaleY - deltaY;
                            pt[71].x = landmarks.get(42).a() * scaleX - deltaX;
                            pt[71].y = landmarks.get(42).b() * scaleY - deltaY;
                            // Slots 72 and 73 are the mapped sources 76 and 84, with the iOS_x_x
                            // nudge.
                            pt[72].x = landmarks.get(76).a() * scaleX - deltaX + iOS_x_x;
                            pt[72].y = landmarks.get(76).b() * scaleY - deltaY;
                            pt[73].x = landmarks.get(84).a() * scaleX - deltaX + iOS_x_x;
                            pt[73].y = landmarks.get(84).b() * scaleY - deltaY;
                            pt[74].x = landmarks.get(76).a() * scaleX - deltaX + iOS_x_x;
                            // y is the midpoint of the mapped y values of sources 76 and 84.
                            // Example: 500 and 540 give 500 + (540 - 500) / 2 = 520. x stays at
                            // source 76 with the nudge.
                            pt[74].y = landmarks.get(76).b() * scaleY - deltaY
                                    + (landmarks.get(84).b() * scaleY - deltaY - (landmarks.get(76).b() * scaleY - deltaY)) / 2.0f;
                            // Slots 75-77 repeat the pattern of 72-74 with sources 60 and 68 and
                            // the iOS_x_x_f nudge. Slot 77 takes their vertical midpoint.
                            pt[75].x = landmarks.get(60).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[75].y = landmarks.get(60).b() * scaleY - deltaY;
                            pt[76].x = landmarks.get(68).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[76].y = landmarks.get(68).b() * scaleY - deltaY;
                            pt[77].x = landmarks.get(60).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[77].y = landmarks.get(60).b() * scaleY - deltaY
                                    + (landmarks.get(68).b() * scaleY - deltaY - (landmarks.get(60).b() * scaleY - deltaY)) / 2.0f;
                            // Slots 78 and 79 read source 126. Slots 80-83 read source 127 without
                            // the slot-46 offset, so all four coincide.
                            pt[78].x = landmarks.get(126).a() * scaleX - deltaX;
                            pt[78].y = landmarks.get(126).b() * scaleY - deltaY;
                            pt[79].x = landmarks.get(126).a() * scaleX - deltaX;
                            pt[79].y = landmarks.get(126).b() * scaleY - deltaY;
                            pt[80].x = landmarks.get(127).a() * scaleX - deltaX;
                            pt[80].y = landmarks.get(127).b() * scaleY - deltaY;
                            pt[81].x = landmarks.get(127).a() * scaleX - deltaX;
                            pt[81].y = landmarks.get(127).b() * scaleY - deltaY;
                            pt[82].x = landmarks.get(127).a() * scaleX - deltaX;
                            pt[82].y = landmarks.get(127).b() * scaleY - deltaY;
                            pt[83].x = landmarks.get(127).a() * scaleX - deltaX;
                            pt[83].y = landmarks.get(127).b() * scaleY - deltaY;
                            // Slots 84-90 read sources 98, 96, 94, 93, 92, 90, 88. Slots 91-95
                            // read 124, 122, 121, 120, 118.
                            pt[84].x = landmarks.get(98).a() * scaleX - deltaX;
                            pt[84].y = landmarks.get(98).b() * scaleY - deltaY;
                            pt[85].x = landmarks.get(96).a() * scaleX - deltaX;
                            pt[85].y = landmarks.get(96).b() * scaleY - deltaY;
                            pt[86].x = landmarks.get(94).a() * scaleX - deltaX;
                            pt[86].y = landmarks.get(94).b() * scaleY - deltaY;
                            pt[87].x = landmarks.get(93).a() * scaleX - deltaX;
                            pt[87].y = landmarks.get(93).b() * scaleY - deltaY;
                            pt[88].x = landmarks.get(92).a() * scaleX - deltaX;
                            pt[88].y = landmarks.get(92).b() * scaleY - deltaY;
                            pt[89].x = landmarks.get(90).a() * scaleX - deltaX;
                            pt[89].y = landmarks.get(90).b() * scaleY - deltaY;
                            pt[90].x = landmarks.get(88).a() * scaleX - deltaX;
                            pt[90].y = landmarks.get(88).b() * scaleY - deltaY;
                            pt[91].x = landmarks.get(124).a() * scaleX - deltaX;
                            pt[91].y = landmarks.get(124).b() * scaleY - deltaY;
                            pt[92].x = landmarks.get(122).a() * scaleX - deltaX;
                            pt[92].y = landmarks.get(122).b() * scaleY - deltaY;
                            pt[93].x = landmarks.get(121).a() * scaleX - deltaX;
                            pt[93].y = landmarks.get(121).b() * scaleY - deltaY;
                            pt[94].x = landmarks.get(120).a() * scaleX - deltaX;
                            pt[94].y = landmarks.get(120).b() * scaleY - deltaY;
                            pt[95].x = landmarks.get(118).a() * scaleX - deltaX;
                            pt[95].y = landmarks.get(118).b() * scaleY - deltaY;
                            // Slots 96-100 read sources 107 down to 99 in steps of two. Slots
                            // 101-103 read 114, 112, 110.
                            pt[96].x = landmarks.get(107).a() * scaleX - deltaX;
                            pt[96].y = landmarks.get(107).b() * scaleY - deltaY;
                            pt[97].x = landmarks.get(105).a() * scaleX - deltaX;
                            pt[97].y = landmarks.get(105).b() * scaleY - deltaY;
                            pt[98].x = landmarks.get(103).a() * scaleX - deltaX;
                            pt[98].y = landmarks.get(103).b() * scaleY - deltaY;
                            pt[99].x = landmarks.get(101).a() * scaleX - deltaX;
                            pt[99].y = landmarks.get(101).b() * scaleY - deltaY;
                            pt[100].x = landmarks.get(99).a() * scaleX - deltaX;
                            pt[100].y = landmarks.get(99).b() * scaleY - deltaY;
                            pt[101].x = landmarks.get(114).a() * scaleX - deltaX;
                            pt[101].y = landmarks.get(114).b() * scaleY - deltaY;
                            pt[102].x = landmarks.get(112).a() * scaleX - deltaX;
                            pt[102].y = landmarks.get(112).b() * scaleY - deltaY;
                            pt[103].x = landmarks.get(110).a() * scaleX - deltaX;
                            pt[103].y = landmarks.get(110).b() * scaleY - deltaY;
                            // Slots 104 and 105 use the same formulas as slots 74 and 77, so each
                            // pair holds identical coordinates.
                            pt[104].x = landmarks.get(76).a() * scaleX - deltaX + iOS_x_x;
                            pt[104].y = landmarks.get(76).b() * scaleY - deltaY
                                    + (landmarks.get(84).b() * scaleY - deltaY - (landmarks.get(76).b() * scaleY - deltaY)) / 2.0f;
                            pt[105].x = landmarks.get(60).a() * scaleX - deltaX + iOS_x_x_f;
                            pt[105].y = landmarks.get(60).b() * scaleY - deltaY
                                    + (landmarks.get(68).b() * scaleY - deltaY - (landmarks.get(60).b() * scaleY - deltaY)) / 2.0f;
                        }
                    }
                    // Reached after the fill, and signals that pts[0] holds fresh points.
                    return 1;
                }
                // With no stored face on the rear camera, the result is 0 unless detection is
                // suspended. Suspension reports 1 even though nothing was written.
                if (CameraApplication.detectionSuspended) return 1;
                return 0;
            }

            //摄像头前置
            if (faces == null) {
                // Same rule as the rear path: 1 while suspended, 0 otherwise, and pts is untouched
                // either way.
                if (CameraApplication.detectionSuspended) return 1;
                else return 0;
            }

            // When suspended with a stored face, this block is skipped and the call falls through
            // to the final return of 1 without writing.
            if (!CameraApplication.detectionSuspended) {
                //获取人脸的轮廓点（包括眉毛，脸部轮廓，眼睛，鼻子，嘴巴）
                // front camera: x coordinates are mirrored across the screen width
                List<com.google.firebase.ml.vision.c.c> landmarks = this.faces.get(0).a(1).a();
                for (int i = 0; i <= 0; i++) {
                    PointF[] pt = pts[i];
                    for (int ix = 0; ix < landmarks.size(); ix++) {
                        // x is mirrored as x_width - a * scaleX - deltaX. Example: x_width 1080, a
                        // 200, scaleX 1.5 and deltaX 40 give 1080 - 300 - 40 = 740. deltaX is
                        // subtracted after the flip, not mirrored with it. y is computed exactly
                        // as on the rear path.
                        pt[0].x = x_width - landmarks.get(7).a() * scaleX - deltaX;
                        pt[0].y = landmarks.get(7).b() * scaleY - deltaY;
                        pt[1].x = x_width - landmarks.get(7).a() * scaleX - deltaX;
                        pt[1].y = landmarks.get(7).b() * scaleY - deltaY;
                        pt[2].x = x_width - landmarks.get(8).a() * scaleX - deltaX;
                        pt[2].y = landmarks.get(8).b() * scaleY - deltaY;
                        pt[3].x = x_width - landmarks.get(7).a() * scaleX - deltaX;
                        pt[3].y = landmarks.get(7).b() * scaleY - deltaY;
                        pt[4].x = x_width - landmarks.get(10).a() * scaleX - deltaX;
                        pt[4].y = landmarks.get(10).b() * scaleY - deltaY;
                        pt[5].x = x_width - landmarks.get(7).a() * scaleX - deltaX;
                        pt[5].y = landmarks.get(7).b() * scaleY - deltaY;
                        pt[6].x = x_width - landmarks.get(11).a() * scaleX - deltaX;
                        pt[6].y = landmarks.get(11).b() * scaleY - deltaY;
                        pt[7].x = x_width - landmarks.get(7).a() * scaleX - deltaX;
                        pt[7].y = landmarks.get(7).b() * scaleY - deltaY;
                        pt[8].x = x_width - landmarks.get(7).a() * scaleX - deltaX;
                        pt[8].y = landmarks.get(7).b() * scaleY - deltaY;
                        pt[9].x = x_width - landmarks.get(7).a() * scaleX - deltaX;
                        pt[9].y = landmarks.get(7).b() * scaleY - deltaY;
                        pt[10].x = x_width - landmarks.get(13).a() * scaleX - deltaX;
                        pt[10].y = landmarks.get(13).b() * scaleY - deltaY;
                        pt[11].x = x_width - landmarks.get(14).a() * scaleX - deltaX;
                        pt[11].y = landmarks.get(14).b() * scaleY - deltaY;
                        pt[12].x = x_width - landmarks.get(15).a() * scaleX - deltaX;
                        pt[12].y = landmarks.get(15).b() * scaleY - deltaY;
                        pt[13].x = x_width - landmarks.get(7).a() * scaleX - deltaX;
                        pt[13].y = landmarks.get(7).b() * scaleY - deltaY;
                        pt[14].x = x_width - landmarks.get(16).a() * scaleX - deltaX;
                        pt[14].y = landmarks.get(16).b() * scaleY - deltaY;
                        pt[15].x = x_width - landmarks.get(7).a() * scaleX - deltaX;
                        pt[15].y = landmarks.get(7).b() * scaleY - deltaY;
                        pt[16].x = x_width - landmarks.get(18).a() * scaleX - deltaX;
                        pt[16].y = landmarks.get(18).b() * scaleY - deltaY;
                        pt[17].x = x_width - landmarks.get(29).a() * scaleX - deltaX;
                        pt[17].y = landmarks.get(29).b() * scaleY - deltaY;
                        pt[18].x = x_width - landmarks.get(20).a() * scaleX - deltaX;
                        pt[18].y = landmarks.get(20).b() * scaleY - deltaY;
                        pt[19].x = x_width - landmarks.get(29).a() * scaleX - deltaX;
                        pt[19].y = landmarks.get(29).b() * scaleY - deltaY;
                        pt[20].x = x_width - landmarks.get(21).a() * scaleX - deltaX;
                        pt[20].y = landmarks.get(21).b() * scaleY - deltaY;
                        pt[21].x = x_width - landmarks.get(22).a() * scaleX - deltaX;
                        pt[21].y = landmarks.get(22).b() * scaleY - deltaY;
                        pt[22].x = x_width - landmarks.get(23).a() * scaleX - deltaX;
                        pt[22].y = landmarks.get(23).b() * scaleY - deltaY;
                        pt[23].x = x_width - landmarks.get(29).a() * scaleX - deltaX;
                        pt[23].y = landmarks.get(29).b() * scaleY - deltaY;
                        pt[24].x = x_width - landmarks.get(29).a() * scaleX - deltaX;
                        pt[24].y = landmarks.get(29).b() * scaleY - deltaY;
                        pt[25].x = x_width - landmarks.get(29).a() * scaleX - deltaX;
                        pt[25].y = landmarks.get(29).b() * scaleY - deltaY;
                        pt[26].x = x_width - landmarks.get(25).a() * scaleX - deltaX;
                        pt[26].y = landmarks.get(25).b() * scaleY - deltaY;
                        pt[27].x = x_width - landmarks.get(29).a() * scaleX - deltaX;
                        pt[27].y = landmarks.get(29).b() * scaleY - deltaY;
                        pt[28].x = x_width - landmarks.get(26).a() * scaleX - deltaX;
                        pt[28].y = landmarks.get(26).b() * scaleY - deltaY;
                        pt[29].x = x_width - landmarks.get(29).a() * scaleX - deltaX;
                        pt[29].y = landmarks.get(29).b() * scaleY - deltaY;
                        pt[30].x = x_width - landmarks.get(28).a() * scaleX - deltaX;
                        pt[30].y = landmarks.get(28).b() * scaleY - deltaY;
                        pt[31].x = x_width - landmarks.get(29).a() * scaleX - deltaX;
                        pt[31].y = landmarks.get(29).b() * scaleY - deltaY;
                        pt[32].x = x_width - landmarks.get(29).a() * scaleX - deltaX;
                        pt[32].y = landmarks.get(29).b() * scaleY - deltaY;
                        pt[33].x = x_width - landmarks.get(46).a() * scaleX - deltaX;
                        pt[33].y = landmarks.get(46).b() * scaleY - deltaY;
                        pt[34].x = x_width - landmarks.get(47).a() * scaleX - deltaX;
                        pt[34].y = landmarks.get(47).b() * scaleY - deltaY;
                        pt[35].x = x_width - landmarks.get(48).a() * scaleX - deltaX;
                        pt[35].y = landmarks.get(48).b() * scaleY - deltaY;
                        pt[36].x = x_width - landmarks.get(49).a() * scaleX - deltaX;
                        pt[36].y = landmarks.get(49).b() * scaleY - deltaY;
                        pt[37].x = x_width - landmarks.get(50).a() * scaleX - deltaX;
                        pt[37].y = landmarks.get(50).b() * scaleY - deltaY;
                        pt[38].x = x_width - landmarks.get(40).a() * scaleX - deltaX;
                        pt[38].y = landmarks.get(40).b() * scaleY - deltaY;
                        pt[39].x = x_width - landmarks.get(39).a() * scaleX - deltaX;
                        pt[39].y = landmarks.get(39).b() * scaleY - deltaY;
                        pt[40].x = x_width - landmarks.get(38).a() * scaleX - deltaX;
                        pt[40].y = landmarks.get(38).b() * scaleY - deltaY;
                        pt[41].x = x_width - landmarks.get(37).a() * scaleX - deltaX;
                        pt[41].y = landmarks.get(37).b() * scaleY - deltaY;
                        pt[42].x = x_width - landmarks.get(36).a() * scaleX - deltaX;
                        pt[42].y = landmarks.get(36).b() * scaleY - deltaY;
                        pt[43].x = x_width - landmarks.get(126).a() * scaleX - deltaX;
                        pt[43].y = landmarks.get(126).b() * scaleY - deltaY;
                        pt[44].x = x_width - landmarks.get(126).a() * scaleX - deltaX;
                        pt[44].y = landmarks.get(126).b() * scaleY - deltaY;
                        pt[45].x = x_width - landmarks.get(126).a() * scaleX - deltaX;
                        pt[45].y = landmarks.get(126).b() * scaleY - deltaY;
                        pt[46].x = x_width - landmarks.get(127).a() * scaleX - deltaX;
                        // Slot 46 keeps the extra d.a(10.0f) upward shift on the front camera too.
                        // Slot-to-source assignments match the rear mapping one for one.
                        pt[46].y = landmarks.get(127).b() * scaleY - deltaY - com.blankj.utilcode.util.d.a(10.0f);
                        pt[47].x = x_width - landmarks.get(130).a() * scaleX - deltaX;
                        pt[47].y = landmarks.get(130).b() * scaleY - deltaY;
                        pt[48].x = x_width - landmarks.get(129).a() * scaleX - deltaX;
                        pt[48].y = landmarks.get(129).b() * scaleY - deltaY;
                        pt[49].x = x_width - landmarks.get(129).a() * scaleX - deltaX;
                        pt[49].y = landmarks.get(129).b() * scaleY - deltaY;
                        pt[50].x = x_width - landmarks.get(129).a() * scaleX - deltaX;
                        pt[50].y = landmarks.get(129).b() * scaleY - deltaY;
                        pt[51].x = x_width - landmarks.get(128).a() * scaleX - deltaX;
                        pt[51].y = landmarks.get(128).b() * scaleY - deltaY;
                        // The nudges are added after mirroring, so they are not flipped. A
                        // positive iOS_x_x moves the point right on both cameras.
                        pt[52].x = x_width - landmarks.get(80).a() * scaleX - deltaX + iOS_x_x;
                        pt[52].y = landmarks.get(80).b() * scaleY - deltaY;
                        pt[53].x = x_width - landmarks.get(77).a() * scaleX - deltaX + iOS_x_x;
                        pt[53].y = landmarks.get(77).b() * scaleY - deltaY;
                        pt[54].x = x_width - landmarks.get(75).a() * scaleX - deltaX + iOS_x_x;
                        pt[54].y = landmarks.get(75).b() * scaleY - deltaY;
                        pt[55].x = x_width - landmarks.get(72).a() * scaleX - deltaX + iOS_x_x;
                        pt[55].y = landmarks.get(72).b() * scaleY - deltaY;
                        pt[56].x = x_width - landmarks.get(85).a() * scaleX - deltaX + iOS_x_x;
                        pt[56].y = landmarks.get(85).b() * scaleY - deltaY;
                        pt[57].x = x_width - landmarks.get(83).a() * scaleX - deltaX + iOS_x_x;
                        pt[57].y = landmarks.get(83).b() * scaleY - deltaY;
                        pt[58].x = x_width - landmarks.get(64).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[58].y = landmarks.get(64).b() * scaleY - deltaY;
                        pt[59].x = x_width - landmarks.get(61).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[59].y = landmarks.get(61).b() * scaleY - deltaY;
                        pt[60].x = x_width - landmarks.get(59).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[60].y = landmarks.get(59).b() * scaleY - deltaY;
                        pt[61].x = x_width - landmarks.get(56).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[61].y = landmarks.get(56).b() * scaleY - deltaY;
                        pt[62].x = x_width - landmarks.get(69).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[62].y = landmarks.get(69).b() * scaleY - deltaY;
                        pt[63].x = x_width - landmarks.get(67).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[63].y = landmarks.get(67).b() * scaleY - deltaY;
                        pt[64].x = x_width - landmarks.get(52).a() * scaleX - deltaX;
                        pt[64].y = landmarks.get(52).b() * scaleY - deltaY;
                        pt[65].x = x_width - landmarks.get(53).a() * scaleX - deltaX;
                        pt[65].y = landmarks.get(53).b() * scaleY - deltaY;
                        pt[66].x = x_width - landmarks.get(54).a() * scaleX - deltaX;
                        pt[66].y = landmarks.get(54).b() * scaleY - deltaY;
                        pt[67].x = x_width - landmarks.get(55).a() * scaleX - deltaX;
                        pt[67].y = landmarks.get(55).b() * scaleY - deltaY;
                        pt[68].x = x_width - landmarks.get(45).a() * scaleX - deltaX;
                        pt[68].y = landmarks.get(45).b() * scaleY - deltaY;
                        pt[69].x = x_width - landmarks.get(44).a() * scaleX - deltaX;
                        pt[69].y = landmarks.get(44).b() * scaleY - deltaY;
                        pt[70].x = x_width - landmarks.get(43).a() * scaleX - deltaX;
                        pt[70].y = landmarks.get(43).b() * scaleY - deltaY;
                        pt[71].x = x_width - landmarks.get(42).a() * scaleX - deltaX;
                        pt[71].y = landmarks.get(42).b() * scaleY - deltaY;
                        pt[72].x = x_width - landmarks.get(76).a() * scaleX - deltaX + iOS_x_x;
                        pt[72].y = landmarks.get(76).b() * scaleY - deltaY;
                        pt[73].x = x_width - landmarks.get(84).a() * scaleX - deltaX + iOS_x_x;
                        pt[73].y = landmarks.get(84).b() * scaleY - deltaY;
                        pt[74].x = x_width - landmarks.get(76).a() * scaleX - deltaX + iOS_x_x;
                        // Only x is mirrored. The midpoint y for slots 74, 77, 104 and 105 is
                        // computed exactly as on the rear path.
                        pt[74].y = landmarks.get(76).b() * scaleY - deltaY
                                + (landmarks.get(84).b() * scaleY - deltaY - (landmarks.get(76).b() * scaleY - deltaY)) / 2.0f;
                        pt[75].x = x_width - landmarks.get(60).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[75].y = landmarks.get(60).b() * scaleY - deltaY;
                        pt[76].x = x_width - landmarks.get(68).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[76].y = landmarks.get(68).b() * scaleY - deltaY;
                        pt[77].x = x_width - landmarks.get(60).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[77].y = landmarks.get(60).b() * scaleY - deltaY
                                + (landmarks.get(68).b() * scaleY - deltaY - (landmarks.get(60).b() * scaleY - deltaY)) / 2.0f;
                        pt[78].x = x_width - landmarks.get(126).a() * scaleX - deltaX;
                        pt[78].y = landmarks.get(126).b() * scaleY - deltaY;
                        pt[79].x = x_width - landmarks.get(126).a() * scaleX - deltaX;
                        pt[79].y = landmarks.get(126).b() * scaleY - deltaY;
                        pt[80].x = x_width - landmarks.get(127).a() * scaleX - deltaX;
                        pt[80].y = landmarks.get(127).b() * scaleY - deltaY;
                        pt[81].x = x_width - landmarks.get(127).a() * scaleX - deltaX;
                        pt[81].y = landmarks.get(127).b() * scaleY - deltaY;
                        pt[82].x = x_width - landmarks.get(127).a() * scaleX - deltaX;
                        pt[82].y = landmarks.get(127).b() * scaleY - deltaY;
                        pt[83].x = x_width - landmarks.get(127).a() * scaleX - deltaX;
                        pt[83].y = landmarks.get(127).b() * scaleY - deltaY;
                        pt[84].x = x_width - landmarks.get(98).a() * scaleX - deltaX;
                        pt[84].y = landmarks.get(98).b() * scaleY - deltaY;
                        pt[85].x = x_width - landmarks.get(96).a() * scaleX - deltaX;
                        pt[85].y = landmarks.get(96).b() * scaleY - deltaY;
                        pt[86].x = x_width - landmarks.get(94).a() * scaleX - deltaX;
                        pt[86].y = landmarks.get(94).b() * scaleY - deltaY;
                        pt[87].x = x_width - landmarks.get(93).a() * scaleX - deltaX;
                        pt[87].y = landmarks.get(93).b() * scaleY - deltaY;
                        pt[88].x = x_width - landmarks.get(92).a() * scaleX - deltaX;
                        pt[88].y = landmarks.get(92).b() * scaleY - deltaY;
                        pt[89].x = x_width - landmarks.get(90).a() * scaleX - deltaX;
                        pt[89].y = landmarks.get(90).b() * scaleY - deltaY;
                        pt[90].x = x_width - landmarks.get(88).a() * scaleX - deltaX;
                        pt[90].y = landmarks.get(88).b() * scaleY - deltaY;
                        pt[91].x = x_width - landmarks.get(124).a() * scaleX - deltaX;
                        pt[91].y = landmarks.get(124).b() * scaleY - deltaY;
                        pt[92].x = x_width - landmarks.get(122).a() * scaleX - deltaX;
                        pt[92].y = landmarks.get(122).b() * scaleY - deltaY;
                        pt[93].x = x_width - landmarks.get(121).a() * scaleX - deltaX;
                        pt[93].y = landmarks.get(121).b() * scaleY - deltaY;
                        pt[94].x = x_width - landmarks.get(120).a() * scaleX - deltaX;
                        pt[94].y = landmarks.get(120).b() * scaleY - deltaY;
                        pt[95].x = x_width - landmarks.get(118).a() * scaleX - deltaX;
                        pt[95].y = landmarks.get(118).b() * scaleY - deltaY;
                        pt[96].x = x_width - landmarks.get(107).a() * scaleX - deltaX;
                        pt[96].y = landmarks.get(107).b() * scaleY - deltaY;
                        pt[97].x = x_width - landmarks.get(105).a() * scaleX - deltaX;
                        pt[97].y = landmarks.get(105).b() * scaleY - deltaY;
                        pt[98].x = x_width - landmarks.get(103).a() * scaleX - deltaX;
                        pt[98].y = landmarks.get(103).b() * scaleY - deltaY;
                        pt[99].x = x_width - landmarks.get(101).a() * scaleX - deltaX;
                        pt[99].y = landmarks.get(101).b() * scaleY - deltaY;
                        pt[100].x = x_width - landmarks.get(99).a() * scaleX - deltaX;
                        pt[100].y = landmarks.get(99).b() * scaleY - deltaY;
                        pt[101].x = x_width - landmarks.get(114).a() * scaleX - deltaX;
                        pt[101].y = landmarks.get(114).b() * scaleY - deltaY;
                        pt[102].x = x_width - landmarks.get(112).a() * scaleX - deltaX;
                        pt[102].y = landmarks.get(112).b() * scaleY - deltaY;
                        pt[103].x = x_width - landmarks.get(110).a() * scaleX - deltaX;
                        pt[103].y = landmarks.get(110).b() * scaleY - deltaY;
                        pt[104].x = x_width - landmarks.get(76).a() * scaleX - deltaX + iOS_x_x;
                        pt[104].y = landmarks.get(76).b() * scaleY - deltaY
                                + (landmarks.get(84).b() * scaleY - deltaY - (landmarks.get(76).b() * scaleY - deltaY)) / 2.0f;
                        pt[105].x = x_width - landmarks.get(60).a() * scaleX - deltaX + iOS_x_x_f;
                        pt[105].y = landmarks.get(60).b() * scaleY - deltaY
                                + (landmarks.get(68).b() * scaleY - deltaY - (landmarks.get(60).b() * scaleY - deltaY)) / 2.0f;
                    }
                }
                // Reached after the mirrored fill.
                return 1;
            }
        }
        // Reached only on the front-camera path when a face is stored but detection is suspended.
        // pts is left unchanged.
        return 1;
    }
}
