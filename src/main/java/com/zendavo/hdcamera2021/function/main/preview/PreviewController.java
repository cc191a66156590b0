/*
 * Drives one android.hardware.Camera for the main capture screen. It opens the rear or front
 * camera, picks picture and preview sizes from the capture mode and quality preferences, and
 * pushes scene, color, white balance, ISO, focus and face detection settings into the activity's
 * camera controller. Preview frames arrive through a buffer callback, are copied into one of two
 * FrameBuffers and handed to the GL renderer, while a PreviewLoop thread flips which buffer gets
 * the next copy. A capture runs prepareBurst, then takePictureAfterFocus, then takePicture; with
 * HDR on, each JPEG taken triggers the next shot at the next exposure step until the bracket is
 * complete. openCamera must run before startPreview, and stopCameraPreview before releaseCamera,
 * as in restartPreview.
 */
package com.zendavo.hdcamera2021.function.main.preview;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.base.common.toast.ToastUtil;
import com.blankj.utilcode.util.l;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.glessential.GLRender;
import com.zendavo.hdcamera2021.function.main.glessential.GLRootView;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.ui.CameraMainActivity;
import com.zendavo.hdcamera2021.function.main.ui.SettingsFragment;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unused")
public final class PreviewController implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {

    /**
     * Height of the picture size last chosen by openCamera. It is static, so every instance and
     * any other class reads the same value.
     */
    public static int pictureHeight;

    public static int pictureWidth;

    /**
     * True while an HDR exposure bracket is being shot. prepareBurst sets it from the activity's
     * HDR state, and the picture callback reads it to choose between collecting frames and
     * delivering a single JPEG.
     */
    public boolean burstMode;

    /**
     * The open camera, or null. releaseCamera releases and nulls it, and each method that touches
     * it checks for null or catches the failure.
     */
    public Camera camera;

    public CameraMainActivity activity;

    public GLRootView glRootView;

    /**
     * Clockwise angle from the sensor orientation to the display rotation, computed once per
     * openCamera. For example, sensor 90 with display ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
     */
    public int rotation;

    public GLRender glRender;

    public SurfaceTexture surfaceTexture;

    /**
     * Receives the reordered list of bracketed JPEGs once a burst is complete.
     */
    public GLRender.BurstCallback pictureListener;

    public boolean previewStarted;

    /**
     * Boxed flag read by startPreview. While it is false, startPreview reports the preview size
     * through notifySurfaceSize. It must stay non-null, because startPreview unboxes it.
     */
    public Boolean surfaceReady;

    /**
     * Receives the preview size from notifySurfaceSize, height first and then width.
     */
    public com.zendavo.hdcamera2021.function.main.glessential.PreviewController.SizeListener pictureCallback;

    /**
     * Asked to render each time the SurfaceTexture signals a new frame.
     */
    public com.zendavo.hdcamera2021.function.main.glessential.PreviewController.RenderRequestListener frameHandler;

    /**
     * Receives single JPEGs from takePicture. On the GL capture path it receives
     * onCaptureRequested instead.
     */
    public GLRender.PictureCallback sizeListener;

    private final Camera.CameraInfo cameraInfo;

    /**
     * JPEGs collected during one bracket, in capture order: the center exposure first, then the
     * shots at exposureSteps[1] onward.
     */
    private final List<byte[]> burstImages;

    /**
     * Zoom position as a fraction clamped to 0..1. It is multiplied by the camera's max zoom to
     * get zoomStep.
     */
    public double zoomFactor;

    /**
     * Frames per HDR bracket. With 3, the median index is 1, which gives one underexposed and one
     * overexposed shot around the center.
     */
    private int burstFrames;

    /**
     * Index, 0 or 1, of the FrameBuffer that onPreviewFrame copies into next. Only PreviewLoop
     * flips it, and only under the instance lock.
     */
    private int bufferIndex;

    public int zoomStep;

    private Camera.Parameters parameters;

    /**
     * The single callback buffer handed back to the camera after each frame. openCamera sizes it
     * to hold one full preview frame.
     */
    private byte[] previewBuffer;

    private Camera.Size pictureSize;

    private int previewWidth;

    private Camera.Size previewSize;

    /**
     * Exposure compensation index for each bracket shot. Element 0 is the center, followed by the
     * under steps and then the over steps.
     */
    private List<Integer> exposureSteps;

    private Thread previewThread;

    private int cameraId;

    /**
     * Parameter key used to write ISO, found by probing vendor keys in setIso. It is null when no
     * key is present.
     */
    private String isoKey;

    /**
     * Two buffers, so the renderer can read one frame while the next camera frame is copied into
     * the other.
     */
    private FrameBuffer[] frameBuffers;

    /**
     * Set by onPreviewFrame and cleared by PreviewLoop after it flips bufferIndex. The instance
     * lock guards it.
     */
    private boolean frameReady;

    /**
     * Half-width of the bracket in EV, before conversion to compensation steps in prepareBurst.
     */
    private double exposureRange;

    public int zoomLevel;

    private int previewHeight;

    /**
     * Device orientation snapped to 0, 90, 180 or 270 by the orientation listener, and mapped by
     * getRotation2.
     */
    private int displayRotation;

    /**
     * Tells PreviewLoop to leave its wait loop. stopCameraPreview sets it and startPreview clears
     * it.
     */
    private boolean stopRequested;

    /**
     * Number of JPEGs that complete a bracket, equal to exposureSteps.size(). It is 0 outside
     * burst mode.
     */
    private int burstCount;

    /**
     * JPEG rotation applied by prepareBurst. The orientation listener recomputes it from the
     * sensor and device orientation on each change; it stays 90 until the first report.
     */
    private int cameraOrientation;

    private OrientationEventListener orientationListener;

    /**
     * Only sets defaults and takes the GL root view from the activity; openCamera opens the camera
     * later. Both FrameBuffers exist from here on, but they get storage only when openCamera knows
     * the preview size.
     */
    public PreviewController(CameraMainActivity mainActivity) {
        cameraId = 0;
        zoomFactor = 0;
        zoomStep = 0;
        cameraInfo = new Camera.CameraInfo();
        cameraOrientation = 90;
        burstImages = new ArrayList<>();
        burstFrames = 3;
        exposureRange = 2;
        surfaceReady = false;
        previewHeight = 480;
        previewWidth = 640;
        previewStarted = false;
        activity = mainActivity;
        bufferIndex = 0;
        frameBuffers = new FrameBuffer[2];
        frameBuffers[0] = new FrameBuffer();
        frameBuffers[1] = new FrameBuffer();
        glRootView = mainActivity.glRootView;
    }

    /**
     * Latches the newest camera frame into the GL texture and copies its transform into matrix. It
     * returns the frame timestamp, or 1 when the update throws, for example when surfaceTexture is
     * null or no GL context is current on the calling thread.
     */
    public final long updateTexture(float[] matrix) {
        try {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(matrix);
            return surfaceTexture.getTimestamp();
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Opens the rear or front camera, fixes its sizes and buffers, then loads the remaining
     * settings into the activity's camera controller. It does nothing while the controller is in
     * auto mode. glRender must be set before this call, because its frontCamera flag chooses the
     * resolution preference and the size rules. The outer catch swallows any exception or
     * OutOfMemoryError after the camera opens and keeps whatever was set up by then.
     */
    @SuppressWarnings("static-access")
    public final void openCamera(boolean useFrontCamera) {

	synchronized (this) {

	    if (this.activity == null || !this.activity.cameraController2.autoMode) {

		// Falls back to camera 0 when no camera faces the requested way.
		cameraId = findCameraId(useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);

		try {
		    // A failure leaves camera null, so the whole camera != null block below is skipped.
		    // Only an analytics event records the cause, with the SDK level and device model.
		    this.camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
		    MobclickAgent.onEvent(CameraApplication.getAppContext(), "camera_startup_failure_para", Build.VERSION.SDK_INT + "," + Build.MANUFACTURER + Build.MODEL + "," + e.getMessage());
		}

		try {
		    // Fills the shared cameraInfo. The orientation listener also reads its orientation
		    // later.
		    Camera.getCameraInfo(cameraId, cameraInfo);
		} catch (RuntimeException ignored) { }

		if (camera != null) {
		    try {
		        // A rear camera (id 0) with sensor orientation 270, or a front camera (id 1) with
		        // 90, gets display orientation 0. An app-wide flag records this so other code can
		        // compensate.
		        if (cameraId == 0 && cameraInfo.orientation == 270) {
		            camera.setDisplayOrientation(0);
		            CameraApplication.rearCameraRotated = true;
		        } else if (cameraId == 1 && cameraInfo.orientation == 90) {
		            camera.setDisplayOrientation(0);
		            CameraApplication.frontCameraRotated = true;
		        }
		    } catch (Exception ignored) { }
		    try {
		        // Frames are delivered only into buffers queued with addCallbackBuffer, which
		        // happens further down once the buffer size is known.
		        camera.setPreviewCallbackWithBuffer(this);

		        Camera.CameraInfo info =
		                new Camera.CameraInfo();
		        Camera.getCameraInfo(cameraId, info);
		        WindowManager wm = (WindowManager) CameraApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		        int degrees = 0;
		        switch (wm.getDefaultDisplay().getRotation()) {
		            case Surface.ROTATION_0:
		                degrees = 0;
		                break;
		            case Surface.ROTATION_90:
		                degrees = 90;
		                break;
		            case Surface.ROTATION_180:
		                degrees = 180;
		                break;
		            case Surface.ROTATION_270:
		                degrees = 270;
		                break;
		        }
		        this.rotation = (info.orientation - degrees + 360) % 360;
		        if (orientationListener != null) {
		            orientationListener.disable();
		        }
		        // Disables any earlier listener first, so only one stays enabled across reopens.
		        OrientationEventListener orientationEventListener = new OrientationEventListener(this.activity) {
		            @Override
		            public void onOrientationChanged(int orientation) {
		                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
		                    return;
		                }
		                // Rounds to the nearest quarter turn. For example, 100 becomes (145 / 90)
		                // * 90 = 90, and 350 becomes 360, which the modulo below folds to 0.
		                orientation = (orientation + 45) / 90 * 90;
		                int cameraFacing = cameraInfo.orientation;
		                int rotation;
		                if (glRender != null) {
		                    if (glRender.frontCamera) {
		                        // The front camera counter-rotates: sensor 270 with device 90
		                        // gives (270 - 90 + 360) % 360 = 180. The rear branches add
		                        // instead: 90 + 90 = 180.
		                        rotation = (cameraFacing - orientation + 360) % 360;
		                    } else {
		                        rotation = (cameraFacing + orientation) % 360;
		                    }
		                } else {
		                    rotation = (cameraFacing + orientation) % 360;
		                }
		                if (rotation != cameraOrientation) {
		                    cameraOrientation = rotation;
		                }
		                orientation = orientation % 360;
		                if (orientation != displayRotation) {
		                    displayRotation = orientation;
		                }
		            }
		        };
		        orientationEventListener.enable();
		        orientationListener = orientationEventListener;
		        // Kept in the parameters field. Every size, buffer and feature change below is
		        // written into this one object and applied together by setParameters.
		        Camera.Parameters parameters = camera.getParameters();
		        this.parameters = parameters;
		        List<Camera.Size> sizesPicture = parameters.getSupportedPictureSizes();
		        List<Camera.Size> videoSize = parameters.getSupportedVideoSizes();
		        List<Camera.Size> sizesPreview = parameters.getSupportedPreviewSizes();
		        SettingsFragment.faceDetectionSupported = parameters.getMaxNumDetectedFaces() > 0;
		        CameraApplication.supportedVideoSizes = videoSize;
		        // Runs once per install. It stores whether 3840x2160 pictures and 1440x1440 video
		        // are supported, then sets first_get_picture_size to false so later opens skip the
		        // scan.
		        if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getBoolean("first_get_picture_size", true)) {
		            int i;
		            for (i = 0; i < sizesPicture.size(); i++) {
		                if (sizesPicture.get(i).width == 3840 && sizesPicture.get(i).height == 2160) {
		                    PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit().putBoolean("is_support_4k_record", true).apply();
		                    break;
		                }
		            }
		            for (i = 0; i < videoSize.size(); i++) {
		                if (videoSize.get(i).width == 1440 && videoSize.get(i).height == 1440) {
		                    PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit().putBoolean("is_support_preview_square_1440", true).apply();
		                    break;
		                }
		            }
		            PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit().putBoolean("first_get_picture_size", false).apply();
		        }

		        // Stabilization is switched on whenever it is supported. It takes effect with the
		        // setParameters call below.
		        if (parameters.isVideoStabilizationSupported())
		            parameters.setVideoStabilization(true);

		        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
		        // A null or empty flash list is announced by local broadcast so the UI can react.
		        if (supportedFlashModes == null || supportedFlashModes.size() == 0) {
		            Intent intent = new Intent("is_not_support_flash");
		            LocalBroadcastManager.getInstance(CameraApplication.getAppContext()).sendBroadcast(intent);
		        }

		        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		        int maxHeight;
		        int maxWidth;
		        // Rear camera path; the front path below mirrors it with the front_camera_* keys.
		        // Picture sizes are bucketed by width/height within 0.05: about 1.0 goes to
		        // square, about 4/3 to 4:3, and maxWidth/maxHeight or about 16/9 to wide. For
		        // example, 4000x3000 is 1.333 and 1920x1080 is 1.778. A size that matches no
		        // bucket is dropped.
		        if (!glRender.frontCamera) {
		            String resolutionValue = sharedPreferences.getString("rear_camera_resolution", "rear_camera_quality_medium");
		            maxHeight = l.a();
		            maxWidth = l.b();

		            List<Camera.Size> p11Aspect = new ArrayList<>();
		            List<Camera.Size> p43 = new ArrayList<>();
		            List<Camera.Size> p169 = new ArrayList<>();
		            for (Camera.Size size : sizesPicture) {
		                double ratio = (double) size.width / size.height;
		                if (Math.abs(ratio - 1.0) < 0.05) {
		                    p11Aspect.add(size);
		                } else if (Math.abs(ratio - (4.0 / 3)) < 0.05) {
		                    p43.add(size);
		                } else if (Math.abs(ratio - (double) maxWidth / maxHeight) < 0.05 || Math.abs(ratio - (16.0 / 9)) < 0.05) {
		                    p169.add(size);
		                }
		            }
		            // Mode 3 uses the wide bucket when fullScreenRatio is set, otherwise 4:3. Mode
		            // 2 uses square when the controller reports a 1x1 size. Modes 1 and 0 use 4:3.
		            // The quality value picks getLargestSize, getOptimalVideoSize or
		            // getMinAcceptableSize, and the preview is chosen at the same ratio. Any other
		            // mode or quality value leaves both sizes as they were.
		            if (IndicatorMode.getMode() == 3) {
		                if (CameraMainActivity.fullScreenRatio) {
		                    if (resolutionValue.equals("rear_camera_quality_high")) {
		                        pictureSize = SettingsFragment.getLargestSize(p169);
		                    } else if (resolutionValue.equals("rear_camera_quality_medium")) {
		                        pictureSize = SettingsFragment.getOptimalVideoSize(p169);
		                    } else if (resolutionValue.equals("rear_camera_quality_low")) {
		                        pictureSize = SettingsFragment.getMinAcceptableSize(p169);
		                    }
		                    previewSize = chooseSize(sizesPreview, 16.0f / 9);
		                } else {
		                    if (resolutionValue.equals("rear_camera_quality_high")) {
		                        pictureSize = SettingsFragment.getLargestSize(p43);
		                    } else if (resolutionValue.equals("rear_camera_quality_medium")) {
		                        pictureSize = SettingsFragment.getOptimalVideoSize(p43);
		                    } else if (resolutionValue.equals("rear_camera_quality_low")) {
		                        pictureSize = SettingsFragment.getMinAcceptableSize(p43);
		                    }
		                    previewSize = chooseSize(sizesPreview, 4.0f / 3);
		                }
		            } else if (IndicatorMode.getMode() == 2) {
		                if (activity.cameraController2.hasSizeForRatio("1x1")) {
		                    if (resolutionValue.equals("rear_camera_quality_high")) {
		                        pictureSize = SettingsFragment.getLargestSize(p11Aspect);
		                    } else if (resolutionValue.equals("rear_camera_quality_medium")) {
		                        pictureSize = SettingsFragment.getOptimalVideoSize(p11Aspect);
		                    } else if (resolutionValue.equals("rear_camera_quality_low")) {
		                        pictureSize = SettingsFragment.getMinAcceptableSize(p11Aspect);
		                    }
		                    previewSize = chooseSize(sizesPreview, 1.0f);
		                } else {
		                    if (resolutionValue.equals("rear_camera_quality_high")) {
		                        pictureSize = SettingsFragment.getLargestSize(p43);
		                    } else if (resolutionValue.equals("rear_camera_quality_medium")) {
		                        pictureSize = SettingsFragment.getOptimalVideoSize(p43);
		                    } else if (resolutionValue.equals("rear_camera_quality_low")) {
		                        pictureSize = SettingsFragment.getMinAcceptableSize(p43);
		                    }
		                    previewSize = chooseSize(sizesPreview, 4.0f / 3);
		                }
		            } else if (IndicatorMode.getMode() == 1) {
		                if (resolutionValue.equals("rear_camera_quality_high")) {
		                    pictureSize = SettingsFragment.getLargestSize(p43);
		                } else if (resolutionValue.equals("rear_camera_quality_medium")) {
		                    pictureSize = SettingsFragment.getOptimalVideoSize(p43);
		                } else if (resolutionValue.equals("rear_camera_quality_low")) {
		                    pictureSize = SettingsFragment.getMinAcceptableSize(p43);
		                }
		                previewSize = chooseSize(sizesPreview, 4.0f / 3);
		            } else if (IndicatorMode.getMode() == 0) {
		                if (resolutionValue.equals("rear_camera_quality_high")) {
		                    pictureSize = SettingsFragment.getLargestSize(p43);
		                } else if (resolutionValue.equals("rear_camera_quality_medium")) {
		                    pictureSize = SettingsFragment.getOptimalVideoSize(p43);
		                } else if (resolutionValue.equals("rear_camera_quality_low")) {
		                    pictureSize = SettingsFragment.getMinAcceptableSize(p43);
		                }
		                previewSize = chooseSize(sizesPreview, 4.0f / 3);
		            }
		        } else {
		            // Front camera path, with the same bucketing, read from the
		            // front_camera_resolution preference.
		            String resolutionValue = sharedPreferences.getString("front_camera_resolution", "front_camera_quality_medium");
		            maxHeight = l.a();
		            maxWidth = l.b();

		            List<Camera.Size> p11Aspect = new ArrayList<>();
		            List<Camera.Size> p43 = new ArrayList<>();
		            List<Camera.Size> p169 = new ArrayList<>();
		            for (Camera.Size size : sizesPicture) {
		                double ratio = (double) size.width / size.height;
		                if (Math.abs(ratio - 1.0) < 0.05) {
		                    p11Aspect.add(size);
		                } else if (Math.abs(ratio - (4.0 / 3)) < 0.05) {
		                    p43.add(size);
		                } else if (Math.abs(ratio - (double) maxWidth / maxHeight) < 0.05 || Math.abs(ratio - (16.0 / 9)) < 0.05) {
		                    p169.add(size);
		                }
		            }
		            if (IndicatorMode.getMode() == 3) {
		                if (CameraMainActivity.fullScreenRatio) {
		                    if (resolutionValue.equals("front_camera_quality_high")) {
		                        pictureSize = SettingsFragment.getLargestSize(p169);
		                    } else if (resolutionValue.equals("front_camera_quality_medium")) {
		                        pictureSize = SettingsFragment.getOptimalVideoSize(p169);
		                    } else if (resolutionValue.equals("front_camera_quality_low")) {
		                        pictureSize = SettingsFragment.getMinAcceptableSize(p169);
		                    }
		                    previewSize = chooseSize(sizesPreview, 16.0f / 9);
		                } else {
		                    if (resolutionValue.equals("front_camera_quality_high")) {
		                        pictureSize = SettingsFragment.getLargestSize(p43);
		                    } else if (resolutionValue.equals("front_camera_quality_medium")) {
		                        pictureSize = SettingsFragment.getOptimalVideoSize(p43);
		                    } else if (resolutionValue.equals("front_camera_quality_low")) {
		                        pictureSize = SettingsFragment.getMinAcceptableSize(p43);
		                    }
		                    previewSize = chooseSize(sizesPreview, 4.0f / 3);
		                }
		            } else if (IndicatorMode.getMode() == 2) {
		                // On the three device models named here, mode 2 on the front camera uses
		                // 4:3 sizes and skips the square check.
		                if ((Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("MI 8"))
		                        || (Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("MIX 2S"))
		                        || (Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("MI 8 SE"))) {
		                    if (resolutionValue.equals("front_camera_quality_high")) {
		                        pictureSize = SettingsFragment.getLargestSize(p43);
		                    } else if (resolutionValue.equals("front_camera_quality_medium")) {
		                        pictureSize = SettingsFragment.getOptimalVideoSize(p43);
		                    } else if (resolutionValue.equals("front_camera_quality_low")) {
		                        pictureSize = SettingsFragment.getMinAcceptableSize(p43);
		                    }
		                    previewSize = chooseSize(sizesPreview, 4.0f / 3);
		                } else if (activity.cameraController2.hasSizeForRatio("1x1")) {
		                    if (resolutionValue.equals("front_camera_quality_high")) {
		                        pictureSize = SettingsFragment.getLargestSize(p11Aspect);
		                    } else if (resolutionValue.equals("front_camera_quality_medium")) {
		                        pictureSize = SettingsFragment.getOptimalVideoSize(p11Aspect);
		                    } else if (resolutionValue.equals("front_camera_quality_low")) {
		                        pictureSize = SettingsFragment.getMinAcceptableSize(p11Aspect);
		                    }
		                    previewSize = chooseSize(sizesPreview, 1.0f);
		                } else {
		                    if (resolutionValue.equals("front_camera_quality_high")) {
		                        pictureSize = SettingsFragment.getLargestSize(p43);
		                    } else if (resolutionValue.equals("front_camera_quality_medium")) {
		                        pictureSize = SettingsFragment.getOptimalVideoSize(p43);
		                    } else if (resolutionValue.equals("front_camera_quality_low")) {
		                        pictureSize = SettingsFragment.getMinAcceptableSize(p43);
		                    }
		                    previewSize = chooseSize(sizesPreview, 4.0f / 3);
		                }
		            } else if (IndicatorMode.getMode() == 1) {
		                if (resolutionValue.equals("front_camera_quality_high")) {
		                    pictureSize = SettingsFragment.getLargestSize(p43);
		                } else if (resolutionValue.equals("front_camera_quality_medium")) {
		                    pictureSize = SettingsFragment.getOptimalVideoSize(p43);
		                } else if (resolutionValue.equals("front_camera_quality_low")) {
		                    pictureSize = SettingsFragment.getMinAcceptableSize(p43);
		                }
		                previewSize = chooseSize(sizesPreview, 4.0f / 3);
		            } else if (IndicatorMode.getMode() == 0) {
		                if (resolutionValue.equals("front_camera_quality_high")) {
		                    pictureSize = SettingsFragment.getLargestSize(p43);
		                } else if (resolutionValue.equals("front_camera_quality_medium")) {
		                    pictureSize = SettingsFragment.getOptimalVideoSize(p43);
		                } else if (resolutionValue.equals("front_camera_quality_low")) {
		                    pictureSize = SettingsFragment.getMinAcceptableSize(p43);
		                }
		                previewSize = chooseSize(sizesPreview, 4.0f / 3);
		            }
		        }
		        // Video mode re-chooses the preview at the video ratio, overriding the still
		        // preview above; pictureSize is kept. The default quality depends on
		        // getMemorySize. Front is VGA at 1024 or less and HD above that. Rear is VGA at
		        // 1024 or less, HD up to 2048, and FHD above. Unknown values fall back to VGA. As
		        // a result, 1280x720 targets 16/9 and 1440x1440 targets 1.
		        if (this.activity.isVideoMode) {
		            if (glRender.frontCamera) {
		                String qualityValue;
		                int width = 640;
		                int height = 480;
		                if (CameraApplication.getMemorySize() <= 1024) {
		                    qualityValue = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("front_camera_video_size", "video_size_vga");
		                } else {
		                    qualityValue = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("front_camera_video_size", "video_size_hd");
		                }
		                if (qualityValue != null) {
		                    switch (qualityValue) {
		                        case "video_size_vga":
		                        default:
		                            height = 480;
		                            width = 640;
		                            break;
		                        case "video_size_hd":
		                            height = 720;
		                            width = 1280;
		                            break;
		                        case "video_size_1_1":
		                            height = 1440;
		                            width = 1440;
		                            break;
		                        case "video_size_fhd":
		                            height = 1080;
		                            width = 1920;
		                            break;
		                    }
		                }
		                previewSize = chooseSize(sizesPreview, (float) width / height);

		            } else {
		                String qualityValue;
		                int width = 640;
		                int height = 480;
		                if (CameraApplication.getMemorySize() <= 1024) {
		                    qualityValue = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("rear_camera_video_size", "video_size_vga");
		                } else if (CameraApplication.getMemorySize() > 1024 && CameraApplication.getMemorySize() <= 2048) {
		                    qualityValue = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("rear_camera_video_size", "video_size_hd");
		                } else {
		                    qualityValue = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("rear_camera_video_size", "video_size_fhd");
		                }
		                if (qualityValue != null) {
		                    switch (qualityValue) {
		                        case "video_size_fhd":
		                            height = 1080;
		                            width = 1920;
		                            break;
		                        case "video_size_uhd":
		                            height = 2160;
		                            width = 3840;
		                            break;
		                        case "video_size_vga":
		                        default:
		                            height = 480;
		                            width = 640;
		                            break;
		                        case "video_size_hd":
		                            height = 720;
		                            width = 1280;
		                            break;
		                        case "video_size_1_1":
		                            height = 1440;
		                            width = 1440;
		                            break;
		                    }
		                }
		                previewSize = chooseSize(sizesPreview, (float) width / height);

		            }
		        }
		        // Both sizes must be chosen by now. A null throws into the outer catch, and
		        // nothing below runs, including setParameters.
		        previewWidth = previewSize.width;
		        previewHeight = previewSize.height;

		        pictureHeight = pictureSize.height;
		        pictureWidth = pictureSize.width;

		        parameters.setPreviewSize(previewWidth, previewHeight);
		        parameters.setPictureSize(pictureSize.width, pictureSize.height);


		        // Bytes for one preview frame. For NV21 at 12 bits per pixel, 640x480 needs 640 *
		        // 480 * 12 / 8 = 460800. previewBuffer is reallocated only when this size changes,
		        // and both FrameBuffers get the same size so onPreviewFrame can copy a full frame.
		        int dataBufferSize = previewHeight * previewWidth * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8;
		        if (previewBuffer == null || previewBuffer.length != dataBufferSize)
		            previewBuffer = new byte[dataBufferSize];
		        frameBuffers[0].allocate(dataBufferSize);
		        frameBuffers[1].allocate(dataBufferSize);
		        // Queues the single callback buffer. onPreviewFrame re-queues it after each frame
		        // to keep frames flowing.
		        camera.addCallbackBuffer(previewBuffer);
		        try {
		            // A rejected parameter set is ignored. The camera keeps its previous settings
		            // and the method continues.
		            camera.setParameters(parameters);
		        } catch (RuntimeException ignored) {
		        }
		        // Set before startPreview runs. It marks the camera as open and configured, not
		        // previewing.
		        this.previewStarted = true;

		        // Loads capabilities and current settings into the activity's controller. In pro
		        // mode, scene, white balance, color and ISO come from preferences. Otherwise they
		        // stay auto or none, except ISO, which takes the night-scene value when that
		        // preference is on.
		        if (this.activity != null) {
		            com.zendavo.hdcamera2021.function.main.glessential.PreviewController controller = this.activity.cameraController2;
		            controller.recordingEnabled = false;
		            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(controller.activity);

		            String scene = "auto";
		            String whitebal = "auto";
		            String color = "none";
		            String iso = "auto";
		            if (controller.activity.isProModeVisible()) {
		                scene = preferences.getString("preference_scene", "auto");
		                whitebal = preferences.getString("preference_white_balance", "auto");
		                color = preferences.getString("preference_color", "none");
		                iso = preferences.getString("preference_iso", "auto");
		            } else {
		                if (PreferenceManager.getDefaultSharedPreferences(controller.activity).getBoolean("preference_photo_night_scene", false)) {
		                    iso = PreferenceManager.getDefaultSharedPreferences(controller.activity).getString("preference_photo_night_scene_iso_value", "auto");
		                }
		            }

		            PreviewController cameraController = controller.cameraController;
		            Camera.Parameters sceneParameters = cameraController.camera.getParameters();
		            List<String> supportedScenes = sceneParameters.getSupportedSceneModes();
		            // pickOption returns null when the camera offers one scene or none, so the
		            // scene is neither changed nor offered in the controller.
		            SceneOption sceneOption = pickOption(supportedScenes, scene, Camera.Parameters.SCENE_MODE_AUTO);

		            if (sceneOption != null) {
		                String oldValue = sceneParameters.getSceneMode();
		                // The scene is rewritten only when the camera reports a current scene that
		                // differs. The color effect below is also rewritten when no current effect
		                // is reported.
		                if (oldValue != null && !oldValue.equals(sceneOption.value)) {
		                    sceneParameters.setSceneMode(sceneOption.value);
		                    cameraController.camera.setParameters(sceneParameters);
		                }
		            }
		            if (sceneOption != null) {
		                controller.sceneModes = sceneOption.options;
		            }

		            // Copies the capability fields into the controller. Zoom limits and ratios are
		            // copied only when zoom is supported, and recordingEnabled takes the zoom
		            // support flag.
		            CameraCapabilities cameraCapabilities = controller.cameraController.getCameraCapabilities();

		            if (cameraCapabilities != null) {
		                controller.recordingEnabled = cameraCapabilities.zoomSupported;
		                if (controller.recordingEnabled) {
		                    controller.maxZoom = cameraCapabilities.maxZoom;

		                    controller.zoomPercents = cameraCapabilities.zoomRatios;
		                }

		                controller.supportedFlashModes = cameraCapabilities.flashModes;

		                controller.focusModes = cameraCapabilities.focusModes;
		                controller.pictureSizes = cameraCapabilities.pictureSizes;
		                controller.previewSizes = cameraCapabilities.previewSizes;
		                controller.exposureSupported = cameraCapabilities.exposureSupported;
		                controller.faceDetectionSupported = cameraCapabilities.faceDetectionSupported;

		                controller.minExposure = cameraCapabilities.minExposure;

		                controller.maxExposure = cameraCapabilities.maxExposure;

		                controller.exposureStep = cameraCapabilities.exposureStep;

		                controller.enabled = cameraCapabilities.enabled;
		                controller.cameraIndex = cameraCapabilities.cameraIndex;
		                controller.cameraState = cameraCapabilities.cameraState;
		                controller.exposureLockSupported = cameraCapabilities.autoExposureLockSupported;
		            }

		            cameraController = controller.cameraController;
		            Camera.Parameters colorParameters = cameraController.camera.getParameters();
		            List<String> supportedColors = colorParameters.getSupportedColorEffects();
		            SceneOption colorOption = pickOption(supportedColors, color, Camera.Parameters.EFFECT_NONE);
		            if (colorOption != null) {
		                String oldValue = colorParameters.getColorEffect();
		                if (oldValue == null || !oldValue.equals(colorOption.value)) {
		                    colorParameters.setColorEffect(colorOption.value);
		                    cameraController.camera.setParameters(colorParameters);
		                }
		            }
		            if (colorOption != null) {
		                controller.colorEffects = colorOption.options;
		            }

		            SceneOption position = controller.cameraController.setWhiteBalance(whitebal);
		            if (position != null) {
		                controller.whiteBalances = position.options;
		            }
		            SceneOption isoOption = controller.cameraController.setIso(iso);
		            if (isoOption != null) {
		                controller.isoValues = isoOption.options;
		                isoOption.value.equals("auto");
		            }

		            // Resets the focus index before the indicator refresh. A list of one focus
		            // mode or none is cleared, so no focus choice is offered. Pro mode on the rear
		            // camera restores the saved mode and falls back to index 0 if that name is
		            // unavailable. Otherwise video mode chooses between continuous video and
		            // continuous picture focus.
		            controller.focusModeIndex = -1;
		            controller.indicatorView.refresh();
		            if (controller.focusModes == null || controller.focusModes.size() <= 1) {
		                controller.focusModes = null;
		            } else {
		                if (controller.activity.isProModeVisible() && !controller.glRenderer.frontCamera) {
		                    String value = preferences.getString("preference_focus_mode", "focus_mode_auto");
		                    if (!controller.setFocusModeByName(value, true, false)) {
		                        controller.setFocusModeIndex(0, true, false);
		                    }
		                } else {
		                    String defaultFocusMode = controller.activity.isVideoMode ? "focus_mode_continuous_video" : "focus_mode_continuous_picture";
		                    controller.setFocusModeByName(defaultFocusMode, true, false);
		                }
		            }
		            com.zendavo.hdcamera2021.function.main.glessential.PreviewController.cachedEntries = null;
		            // Face detection is requested only when the hardware supports it and the
		            // preference asks for it. The listener is installed before start, and
		            // faceDetectionEnabled records whether the start succeeded.
		            if (controller.faceDetectionSupported) {
		                controller.faceDetectionRequested = preferences.getBoolean("preference_face_detection", false);
		            } else {
		                controller.faceDetectionRequested = false;
		            }
		            if (controller.faceDetectionRequested) {
		                cameraController = controller.cameraController;
		                com.zendavo.hdcamera2021.function.main.glessential.PreviewController.CachedItemsListener listener = new com.zendavo.hdcamera2021.function.main.glessential.PreviewController.CachedItemsListener();
		                cameraController.camera.setFaceDetectionListener(cameraController.new FaceDetectionAdapter(listener));
		            }
		            controller.faceDetectionEnabled = controller.faceDetectionRequested && controller.cameraController.startFaceDetection();

		            // Sent after all settings are in place, so HDR state listeners see the newly
		            // opened camera.
		            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("update_hdr_state"));
		        }
		    } catch (Exception | OutOfMemoryError ignored) {
		    }
		}
	    }
	}
    }

    /**
     * Binds the camera to surfaceTexture, starts the preview and launches a new PreviewLoop
     * thread. openCamera must run first; with camera null nothing happens. It returns before
     * touching the camera when MediaFileUtil.isTampered reports true for the value it is given.
     */
    public final void startPreview() {

	if (MediaFileUtil.isTampered(com.blankj.utilcode.util.b.a()))
	    return;

	if (this.camera != null) {
	    try {
		this.camera.setPreviewTexture(this.surfaceTexture);
	    } catch (IOException | RuntimeException ignored) { }
	    // While surfaceReady is false, the preview size goes to pictureCallback so the surface can
	    // be sized before frames arrive.
	    if (!this.surfaceReady) {
	        this.notifySurfaceSize();
	    }
	    this.startCameraPreview();
	    // Reset before the thread starts, so the new loop waits for a fresh frame instead of
	    // exiting or flipping at once.
	    this.frameReady = false;
	    this.stopRequested = false;
	    try {
	        this.previewThread = new Thread(new PreviewLoop());
	        this.previewThread.start();
	    } catch (Exception ignored) { }
	}
    }

    /**
     * Passes previewHeight as the first argument and previewWidth as the second; for a 640x480
     * preview that is 480, then 640.
     */
    public final void notifySurfaceSize() {
        if(this.pictureCallback != null) {
            this.pictureCallback.onSizeChanged(previewHeight, previewWidth);
        }
    }

    /**
     * Starts the preview and, only when that succeeds, asks the activity's controller to release
     * its resources. A failure is recorded with device details and the release is skipped. The
     * picture callbacks call this again after each JPEG, because the camera stops its preview when
     * a picture is taken.
     */
    public final void startCameraPreview()
    {
	try {
	    if (this.camera != null) {
	        this.camera.startPreview();
	    }
	} catch (Exception e) {
	    MobclickAgent.onEvent(CameraApplication.getAppContext(), "camera_startpreview_failure_para", Build.VERSION.SDK_INT + "," + Build.MANUFACTURER + Build.MODEL + "," + e.getMessage());
	    return;
	}

	try {
	    if (this.activity != null && this.activity.cameraController2 != null) {
	        this.activity.cameraController2.releaseResources();
	    }
	} catch (Exception ignored) {
	}

    }

    /**
     * Sets stopRequested and wakes PreviewLoop so its loop ends, then stops the camera preview.
     * The inner lock re-enters the one already held. Clearing previewThread only drops the
     * reference; the thread ends by itself once it sees the flag.
     */
    public final void stopCameraPreview() {
	synchronized (this) {
	    try {
		if (this.camera != null) {
		    this.stopRequested = true;
		    synchronized (this) {
		        this.notify();
		    }
		    this.previewThread = null;
		    this.camera.stopPreview();
		}
	    } catch (RuntimeException ignored) { }
	}
    }

    /**
     * Resets zoom, cancels a pending timer, and detaches the preview callback before release so no
     * frame arrives for a freed camera. It then releases and nulls the camera and resets the
     * activity's controller. activity must be non-null; otherwise the throw lands in the outer
     * catch before the camera is released.
     */
    public final void releaseCamera() {
	try {
	    synchronized (this) {
	        this.zoomStep = 0;
	        this.zoomFactor = 0;
	        if (this.activity.isPendingTimerActive()) {
	            this.activity.cancelPendingTimer();
		}
		if (this.camera != null) {
		    this.camera.setPreviewCallbackWithBuffer(null);
		    this.camera.release();
		    this.camera = null;
		}
		if (this.activity.cameraController2 != null) {
		    this.activity.cameraController2.resetState();
		}
		this.previewStarted = false;
	    }
	} catch (Exception ignored) { }
    }

    /**
     * Reopens a camera with the same facing. The facing is read from glRender before release, then
     * stop, release, open and start run in that order, each relying on the step before.
     */
    public final void restartPreview() {
        this.zoomStep = 0;
        this.zoomFactor = 0;
        boolean isFrontCamera = this.glRender.frontCamera;
        this.stopCameraPreview();
        this.releaseCamera();
        this.openCamera(isFrontCamera);
        this.startPreview();
    }

    /**
     * Called by SurfaceTexture when a frame is ready, possibly on another thread. It only forwards
     * a render request; the texture is latched later through updateTexture.
     */
    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        if(this.frameHandler != null) {
            this.frameHandler.onRenderRequest();
        }
    }


    /**
     * Returns the id of the first camera facing the given way, or 0 when none does or the query
     * throws. With only a rear camera at id 0, asking for the front camera yields 0.
     */
    private static int findCameraId(int facing) {

	try {
	    Camera.CameraInfo info = new Camera.CameraInfo();
	    int n = Camera.getNumberOfCameras();
	    for (int id = 0; id < n; id++) {
	        Camera.getCameraInfo(id, info);
	        if (info.facing == facing) {
	            return id;
	        }
	    }
	} catch (Exception ignored) { }

	return 0;
    }

    /**
     * Runs for each frame delivered into previewBuffer. The frame is copied into the current
     * FrameBuffer, passed to glRender by reference, and previewBuffer is queued back so the camera
     * can fill it again. notify wakes PreviewLoop, which switches bufferIndex, so the next frame
     * lands in the other buffer while the renderer still holds this one.
     */
    @Override
    public final void onPreviewFrame(byte[] data, Camera previewCamera) {
	try {
	    synchronized (this) {
	        try {
	            if (this.frameBuffers[this.bufferIndex] != null
	                    && this.frameBuffers[this.bufferIndex].data != null) {
		          // If the copy throws, the method returns before setting frameReady and before
		          // re-queuing previewBuffer.
		          System.arraycopy(data, 0, this.frameBuffers[this.bufferIndex].data, 0, data.length);
		        }
		    } catch (ArrayIndexOutOfBoundsException ignored) {
		        return;
		    }
		    this.frameReady = true;
		    if (this.glRender != null && this.frameBuffers[this.bufferIndex] != null) {
		        this.glRender.enqueueCommand(0, this.frameBuffers[this.bufferIndex].data, previewCamera);
		    }
		    if (this.previewBuffer != null) {
		        previewCamera.addCallbackBuffer(this.previewBuffer);
		    }
	        this.notify();
	    }
	} catch (Exception ignored) { }

    }

    public final void cancelFocus() {
	synchronized (this) {
	    if (this.camera != null)
	        try {
	            this.camera.cancelAutoFocus();
	        } catch (RuntimeException ignored) {
		}
	}
    }

    public final void autoFocus(Camera.AutoFocusCallback callback) {
	synchronized (this) {
	    if (this.camera != null)
	        try {
	            this.camera.autoFocus(callback);
	        } catch (RuntimeException ignored) {
		}
	}
    }

    /**
     * Adds delta to zoomFactor, clamps it to 0..1 and scales it by the max zoom. For example,
     * factor 0.25 plus delta 0.25 with max zoom 60 gives step (int)(0.5 * 60) = 30. setZoom runs
     * only when the step changes, and zoomLevel mirrors zoomStep.
     */
    public final void setZoomRatio(double delta) {

	synchronized (this) {
	    try {
	        if (this.camera == null) {
	            return;
		    }

	        Camera.Parameters parameters = this.camera.getParameters();
	        if (!parameters.isZoomSupported()) {
	            return;
		    }

	        this.zoomFactor += delta;
	        this.zoomFactor = Math.max(0, Math.min(this.zoomFactor, 1));
	        int i = (int) (this.zoomFactor * parameters.getMaxZoom());
	        if (Math.abs(i - this.zoomStep) > 0) {
	            this.zoomStep = i;
	            this.zoomLevel = i;
	            parameters.setZoom(this.zoomStep);
	        }
	        this.camera.setParameters(parameters);
	    } catch (RuntimeException ignored) { }
	}
    }

    /**
     * Applies a raw zoom index without updating zoomFactor or zoomStep. The catch drops an index
     * the camera rejects.
     */
    public final void setZoomIndex(int zoom) {
	synchronized (this) {
	    try {
	        if (this.camera == null) {
	            return;
		    }

	        Camera.Parameters parameters = this.camera.getParameters();
	        if (parameters.isZoomSupported()) {
	            parameters.setZoom(zoom);
	            this.camera.setParameters(parameters);
		    }

	    } catch (RuntimeException ignored) { }
	}
    }

    /**
     * Starts a capture. It sets the JPEG rotation to cameraOrientation and clears the bracket
     * state. With HDR on, it also flashes an overlay, builds exposureSteps and sets burstCount. If
     * anything in this setup throws, it returns without shooting.
     */
    public final void prepareBurst() {
        try {
            if (this.camera == null) {
	        return;
	    }

	    this.setRotation(this.cameraOrientation);
	    this.burstImages.clear();
	    this.exposureSteps = null;
	    this.burstCount = 0;
	    this.burstMode = this.activity.isHdrOn();
	    if (this.burstMode) {
	        if (this.activity != null) {
	            // Flash overlay: contentView is given the camera container's margins and size,
	            // fades 0 to 1 and back to 0 over 100 ms, and is hidden at the end. Any earlier
	            // animation set is cancelled first.
	            this.activity.runOnUiThread(new Runnable() {
	                public void run() {
		            try {
		                if (activity.contentView != null) {
		                    activity.contentView.setVisibility(View.VISIBLE);
		                    activity.contentView.setBackgroundColor(0x80FFFFFF);
		                    RelativeLayout.LayoutParams previewParams =
		                            (RelativeLayout.LayoutParams) activity.cameraContainer.getLayoutParams();
		                    RelativeLayout.LayoutParams contentParams =
		                            (RelativeLayout.LayoutParams) activity.contentView.getLayoutParams();
		                    contentParams.topMargin = previewParams.topMargin;
		                    contentParams.bottomMargin = previewParams.bottomMargin;
		                    contentParams.width = previewParams.width;
		                    contentParams.height = previewParams.height;
		                    activity.contentView.setLayoutParams(contentParams);
		                }
		                if (activity.animatorSet != null) {
		                    activity.animatorSet.cancel();
		                    activity.animatorSet = null;
		                }
		                activity.animatorSet = new AnimatorSet();
		                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(activity.contentView, "alpha", 0f, 0.5f, 1f, 0.5f, 0f);
		                activity.animatorSet.setDuration(100);
		                activity.animatorSet.play(objectAnimator);
		                activity.animatorSet.start();
		                activity.animatorSet.addListener(new AnimatorListener() {
		                    @Override
		                    public void onAnimationStart(Animator animator) {
		                    }

		                    @Override
		                    public void onAnimationEnd(Animator animator) {
		                        try {
		                            if (activity.contentView != null) {
		                                activity.contentView.setVisibility(View.GONE);
		                                activity.contentView.setBackgroundColor(0);
		                            }
		                            if (activity.animatorSet != null) {
		                                activity.animatorSet.cancel();
		                                activity.animatorSet = null;
		                            }
		                        } catch (Exception ignored) {
		                        }
		                    }

		                    @Override
		                    public void onAnimationCancel(Animator animator) {

		                    }

		                    @Override
		                    public void onAnimationRepeat(Animator animator) {

		                    }
		                });
		            } catch (Exception ignored) {
		            }
	                }
	            });
	        }
	        Camera.Parameters parameters = this.camera.getParameters();
	        int totalExposureCount = this.burstFrames;
	        // Center index of the bracket; 3 frames give one shot on each side of the center.
	        int medianIndex = totalExposureCount / 2;
	        int minEv = parameters.getMinExposureCompensation();
	        int maxEv = parameters.getMaxExposureCompensation();
	        float evStep = this.getExposureStep();
	        if (evStep == 0.0f) {
	            // Fallback when the driver reports zero step
	            evStep = 0.33333334f;
	        }
	        // The bracket centers on the current compensation, not on zero.
	        int exposureCenter = this.getExposureCompensation2();
	        double halfRange = (double) medianIndex;
	        // Derive per-step increment: base exposure range divided by half-width, computed in ev steps
	        int stepValue = Math.max((int) (((this.exposureRange / halfRange) + 1e-5) / (double) evStep), 1);
	        // With center 0, min -12 and max 12, the list is [0, -6, 6]. Each entry is clamped to
	        // the camera's limits, so near a limit neighbouring steps can repeat.
	        List<Integer> steps = new ArrayList<>();
	        steps.add(exposureCenter);
	        int index = 0;
	        while (index < medianIndex) {
	            steps.add(Math.max(exposureCenter - stepValue * (medianIndex - index), minEv));
	            index++;
	        }
	        index = 0;
	        while (index < medianIndex) {
	            steps.add(Math.min(exposureCenter + stepValue * (index + 1), maxEv));
	            index++;
	        }
	        this.exposureSteps = steps;
	        this.burstCount = this.exposureSteps.size();
	    }
        } catch (Exception ignored) {
	    return;
	}
	try {
	    // In pro mode with auto focus, the shot is taken without an autofocus pass. The else
	    // branch does the same when the camera's focus mode is auto, and otherwise focuses first.
	    if (this.activity.isProModeVisible() && getFocusModeName().equals("focus_mode_auto")) {
	        takePictureAfterFocus();
	    } else {
	        try {
	            if (this.camera != null) {
	                if (this.camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
	                    this.takePictureAfterFocus();
	                } else {
	                    // Whether or not focus succeeds, the shot is scheduled and then the focus
	                    // lock is cancelled.
	                    this.autoFocus(new Camera.AutoFocusCallback() {
	                        public void onAutoFocus(boolean success, Camera focusCamera) {
	                            PreviewController.this.takePictureAfterFocus();
	                            PreviewController.this.cancelFocus();
	                        }
	                    });
	                }
	            }
	        } catch (Exception ignored) {
	            // If reading the focus mode throws, an autofocus pass is tried anyway.
	            this.autoFocus(new Camera.AutoFocusCallback() {
	                public void onAutoFocus(boolean success, Camera focusCamera) {
	                    PreviewController.this.takePictureAfterFocus();
	                    PreviewController.this.cancelFocus();
	                }
	            });
	        }
	    }
	} catch (Exception ignored) {
	}
    }

    /**
     * Schedules one shot. Outside burst mode, and unless CameraApplication.flagC is set, it plays
     * the same white flash overlay as prepareBurst on the UI thread. The capture is posted 120 ms
     * later on the decor view, so it runs on the main thread; without an activity it runs at once.
     * Each further burst exposure comes back here.
     */
    private void takePictureAfterFocus() {
        try {
            if (!this.burstMode && !CameraApplication.flagC && this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (activity.contentView != null) {
                                activity.contentView.setVisibility(View.VISIBLE);
                                activity.contentView.setBackgroundColor(0x80FFFFFF);

                                RelativeLayout.LayoutParams cameraContainer = (RelativeLayout.LayoutParams) activity.cameraContainer.getLayoutParams();
                                RelativeLayout.LayoutParams contentView = (RelativeLayout.LayoutParams) activity.contentView.getLayoutParams();
                                contentView.topMargin = cameraContainer.topMargin;
                                contentView.bottomMargin = cameraContainer.bottomMargin;
                                contentView.width = cameraContainer.width;
                                contentView.height = cameraContainer.height;
                                activity.contentView.setLayoutParams(contentView);
                            }

                            if (activity.bottomAnimator != null) {
                                activity.bottomAnimator.cancel();
                                activity.bottomAnimator = null;
                            }
                            activity.bottomAnimator = new AnimatorSet();
                            ObjectAnimator animator =
                                    ObjectAnimator.ofFloat(activity.contentView, "alpha", 0f, 0.5f, 1f, 0.5f, 0f);
                            activity.bottomAnimator.setDuration(100);
                            activity.bottomAnimator.play(animator);
                            activity.bottomAnimator.start();
                            activity.bottomAnimator.addListener(new AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    try {
                                        if (activity.contentView != null) {
                                            activity.contentView.setVisibility(View.GONE);
                                            activity.contentView.setBackgroundColor(0);
                                        }
                                        if (activity.bottomAnimator != null) {
                                            activity.bottomAnimator.cancel();
                                            activity.bottomAnimator = null;
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        } catch (Exception ignored) {

                        }
                    }
                });


            }
            if (this.activity != null) {
                this.activity.getWindow().getDecorView().postDelayed(
                        new Runnable() {
                            public void run() {
                                PreviewController.this.takePicture();
                            }
                        }, 120);
            } else {
                this.takePicture();
            }
        } catch (Exception ignored) {


        }

    }
    /**
     * Takes one JPEG. On API 17 and later, the shutter sound preference drives enableShutterSound.
     * When the activity reports the camera busy, or tilt-shift, noise reduction or an effect is
     * on, the JPEG bytes are ignored and the picture is requested from the GL view. Otherwise
     * pictureTaken handles burst or single delivery.
     */
    private void takePicture() {
        boolean playSound =
                PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getBoolean("preference_shutter_sound", false);
        Camera.ShutterCallback shutterCallback = null;
        if (playSound)
            shutterCallback = new Camera.ShutterCallback() {
                public void onShutter() {
                }
            };


        if (android.os.Build.VERSION.SDK_INT >= 17) {
            try {
                if (camera != null) {
                    camera.enableShutterSound(playSound);
                }
            } catch (Exception ignored) {
            }
        }
        Camera.PictureCallback pictureTaken = new Camera.PictureCallback() {
            public void onPictureTaken(final byte[] data, Camera camera) {
                // Restarts the preview first, because the camera stops it after a capture. The
                // JPEG is then handled on a new thread so the camera callback returns quickly.
                startCameraPreview();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Burst path: each JPEG is stored. Until burstCount JPEGs are stored, the
                        // exposure is set to exposureSteps[size] and another shot is scheduled.
                        // With steps [0, -6, 6], the shots run at 0, then -6, then 6.
                        if (burstMode) {
                            burstImages.add(data);
                            if (burstImages.size() >= burstCount) {
                                if (burstImages.size() > burstCount) {
                                    StringBuilder log = new StringBuilder("pending_burst_images size ");
                                    log.append(burstImages.size()).append(" is greater than n_burst ").append(burstCount);
                                }
                                if (exposureSteps != null && exposureSteps.size() > 0) {
                                    // Puts the exposure back at the center value once the bracket
                                    // is complete.
                                    setExposureCompensation(exposureSteps.get(0));
                                }
                                // Reorders the frames for the listener. With three frames the list
                                // is burstImages[1], [0], [2], that is under, center, over.
                                int halfBurst = burstImages.size() / 2;
                                List<byte[]> burstList = new ArrayList<>();
                                for (int i = 0; i < halfBurst; i++) {
                                    burstList.add(burstImages.get(i + 1));
                                }
                                if (burstImages.size() > 0) {
                                    burstList.add(burstImages.get(0));
                                }
                                for (int i = 0; i < halfBurst; i++) {
                                    burstList.add(burstImages.get(halfBurst + 1));
                                }
                                if (pictureListener != null) pictureListener.onBurstCaptured(burstList);
                                // Cleared after delivery so the next bracket starts empty.
                                burstImages.clear();
                            } else {
                                setExposureCompensation(exposureSteps.get(burstImages.size()));
                                takePictureAfterFocus();
                            }
                        } else {
                            // Single shot: the JPEG bytes go to sizeListener when both are
                            // present.
                            if (sizeListener != null&&data!=null) sizeListener.onPictureTaken(data);
                        }
                    }
                }).start();
            }
        };
        try {
            if (camera == null) {
                return;
            }
            // The GL path restarts the preview only when sizeListener is set.
            if (activity.isCameraBusy || activity.isTiltShiftOn() || activity.isTiltLineShift() || activity.noiseReduction || CameraApplication.effectActive) {
                camera.takePicture(shutterCallback, null, new Camera.PictureCallback() {
                    public void onPictureTaken(final byte[] data, Camera camera) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (sizeListener != null) {
                                    sizeListener.onCaptureRequested();
                                    glRootView.requestRender();
                                    startCameraPreview();
                                }
                            }
                        }).start();
                    }
                });
            } else {
                camera.takePicture(shutterCallback, null, pictureTaken);
            }
        } catch (RuntimeException ignored) {
	}
    }

    /**
     * Takes a JPEG and only restarts the preview. The bytes are discarded and no listener is
     * notified.
     */
    public final void takePictureSimple() {
        boolean playSound =
                PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getBoolean("preference_shutter_sound", false);
        Camera.ShutterCallback shutterCallback = null;
        if (playSound)
            shutterCallback = new Camera.ShutterCallback() {
                public void onShutter() {
                }
            };


        if (android.os.Build.VERSION.SDK_INT >= 17) {
            if (camera != null) {
                camera.enableShutterSound(playSound);
            }
        }

        Camera.PictureCallback pictureTaken = new Camera.PictureCallback() {
            public void onPictureTaken(final byte[] data, Camera camera) {
                startCameraPreview();
            }
        };
        try {
            if (camera != null) {
                camera.takePicture(shutterCallback, null, pictureTaken);
            }
        } catch (RuntimeException ignored) {


        }

    }

    /**
     * Among sizes within 0.05 of the target ratio, picks the one whose height is closest to the
     * screen's shorter side. On a 1080x2340 screen with target 4/3, 1440x1080 (gap 0) beats
     * 1280x960 (gap 120), and a tie keeps the earlier size. If no size matches the ratio, the size
     * with the nearest ratio is used. It returns null for a null or empty list.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, double target) {
        if (sizes == null) {
	  return null;
        }
        double closestW = Double.MAX_VALUE;
        Camera.Size best = null;
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int screenW = Math.min(screenSize.y, screenSize.x);
        // If the shorter side is zero or negative, the screen's y value is used instead.
        if( screenW <= 0) {
	  screenW = screenSize.y;
        }
        for (Camera.Size size : sizes) {
	    if (!(Math.abs((double) size.width / (double) size.height - target) > 0.05)) {
	        if (Math.abs(size.height - screenW) < closestW) {
	            best = size;
		        closestW = Math.abs(size.height - screenW);
		    }
	    }
        }
        if (best == null) {
	  best = chooseClosestAspect(sizes, target);
        }
        return best;
    }

    /**
     * Returns the size whose width/height is nearest to aspect, the first one on ties, or null for
     * an empty list.
     */
    private static Camera.Size chooseClosestAspect(List<Camera.Size> sizes, double aspect) {
        double closestDiff = Double.MAX_VALUE;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
	  double r = (double) size.width / (double) size.height - aspect;
	  if (Math.abs(r) < closestDiff) {
	      closestDiff = Math.abs(r);
	      best = size;
	  }
        }
        return best;
    }

    /**
     * Picks a picture size between the tallest size and the size nearest the screen width. Example
     * with screen width 1080 and sizes 4000x3000, 2880x2160 and 1440x1080: tallest 3000, nearest
     * 1080, mean 2040. The sizes at least 2040 and 1080 tall are 3000 and 2160; 2160 is closer to
     * the mean, so 2880x2160 wins. With fewer than two such sizes, it takes the size at or below
     * the mean that is closest to it, or else the nearest-height size.
     */
    public static Camera.Size choosePictureSize(List<Camera.Size> sizes) {
        if (sizes.size() == 0) {
	  return null;
        }
        Camera.Size closestW = null;
        int currentScreenH = ScreenUtils.getScreenWidth();
        Camera.Size maxH = null;
        if (sizes.size() != 0) {
	  maxH = sizes.get(0);
	  for (int i = 1; i < sizes.size(); i++) {
	      Camera.Size size = sizes.get(i);
	      if (size.height > maxH.height) {
	          maxH = size;
	      }
	  }
        }
        if (sizes.size() != 0) {
	  currentScreenH = ScreenUtils.getScreenWidth();
	  // Starts from the first size and moves only to a later size that is nearer the screen width
	  // and not shorter than it. The first size therefore stays even when it is shorter.
	  closestW = sizes.get(0);
	  for (int i = 1; i < sizes.size(); i++) {
	      Camera.Size size = sizes.get(i);
	      if (Math.abs(size.height - currentScreenH) < Math.abs(closestW.height - currentScreenH)) {
	          if ((size.height - currentScreenH) >= 0) {
	              closestW = size;
		  }
	      }
	  }
        }
        int meanSize = (maxH.height + closestW.height) / 2;
        List<Camera.Size> biggerSizes = new ArrayList<>();
        List<Camera.Size> lowerSizes = new ArrayList<>();
        for (int i = 0; i < sizes.size(); i++) {
	  Camera.Size size = sizes.get(i);
	  if (size.height >= meanSize) {
	      if (size.height >= currentScreenH)
	  	biggerSizes.add(size);
	  }
        }
        if (biggerSizes.size() > 1) {
	  Camera.Size plusOne = biggerSizes.get(0);
	  for (int i = 1; i < biggerSizes.size(); i++) {
	      Camera.Size size = biggerSizes.get(i);
	      if (Math.abs(size.height - meanSize) < Math.abs(plusOne.height - meanSize)) {
	          plusOne = size;
	      }
	  }
	  // On the one model checked here, a 3840x2160 choice is replaced by the first larger
	  // candidate whose height is not 2160 and whose width is not 3840, if there is one.
	  boolean isMI = Build.MODEL.equals("MI MAX") && Build.MANUFACTURER.equals("Xiaomi");
	  if (isMI && plusOne.height == 2160 && plusOne.width == 3840) {
	      for (int i = 0; i < biggerSizes.size(); i++) {
	          Camera.Size size = biggerSizes.get(i);
	          if (size.height != 2160 && size.width != 3840) {
	              return size;
	          }
	      }
	  }
	  return plusOne;
        } else {
	  for (int i = 0; i < sizes.size(); i++) {
	      Camera.Size size = sizes.get(i);
	      if (size.height <= meanSize) {
	          if (size.height >= currentScreenH)
	  	    lowerSizes.add(size);
	      }
	  }
	  if (lowerSizes.size() > 0) {
	      Camera.Size minusOne = lowerSizes.get(0);
	      for (int i = 1; i < lowerSizes.size(); i++) {
	          Camera.Size size = lowerSizes.get(i);
	          if (Math.abs(meanSize - size.height) < Math.abs(meanSize - minusOne.height)) {
	              minusOne = size;
		  }
	      }
	      closestW = minusOne;
	  }
        }
        return closestW;
    }

    /**
     * Maps the app's flash keys to camera flash modes. flash_frontscreen_on and any unknown key
     * turn the hardware flash off. A rejected mode shows an error toast and records the message as
     * an analytics event.
     */
    public final void setFlashMode(String flashMode) {
        synchronized (this) {
            try {
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    String mode = "off";
                    switch (flashMode) {
                        case "flash_auto":
                            mode = Camera.Parameters.FLASH_MODE_AUTO;
                            break;
                        case "flash_on":
                            mode = Camera.Parameters.FLASH_MODE_ON;
                            break;
                        case "flash_off":
                            mode = Camera.Parameters.FLASH_MODE_OFF;
                            break;
                        case "flash_torch":
                            mode = Camera.Parameters.FLASH_MODE_TORCH;
                            break;
                        case "flash_red_eye":
                            mode = Camera.Parameters.FLASH_MODE_RED_EYE;
                            break;
                        case "flash_frontscreen_on":
                            mode = Camera.Parameters.FLASH_MODE_OFF;
                            break;
                    }
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException e) {
                try {
                    if (this.activity != null) {
                        ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.error)).show();
                    }
                } catch (Exception ignored) {

                }
                MobclickAgent.onEvent(CameraApplication.getAppContext(), "only_need_flash",e.getMessage());
            }
        }
    }


    /**
     * Returns true only when value differs from the current compensation and the camera accepts
     * it. An equal value returns false without writing.
     */
    public final boolean setExposureCompensation(int value) {
	try {
	    if (this.camera == null) {
	        return false;
	    }
	    Camera.Parameters parameters = this.camera.getParameters();
	    if (value == parameters.getExposureCompensation()) {
	        return false;
	    }
	    parameters.setExposureCompensation(value);
	    try {
	        this.camera.setParameters(parameters);
	        return true;
	    } catch (RuntimeException ignored) {
	        return false;
	    }
	} catch (RuntimeException ignored) {
	    return false;
	}
    }

    /**
     * Current exposure compensation index, or 0 without a camera or on failure.
     */
    public final int getExposureCompensation2() {
        try {
            if (this.camera == null) {
	        return 0;
	    }
            Camera.Parameters parameters = this.camera.getParameters();
            return parameters.getExposureCompensation();
        } catch (Exception e) {
	    return 0;
	}
    }
    /**
     * Snapshot of what the open camera supports, converted to the app's flash and focus keys. It
     * returns null when there is no camera or a query throws.
     */
    public final CameraCapabilities getCameraCapabilities() {

	try {
	    if (this.camera != null) {
	        Camera.Parameters parameters = this.camera.getParameters();
	        CameraCapabilities cameraCapabilities = new CameraCapabilities();

	        cameraCapabilities.zoomSupported = parameters.isZoomSupported();
	        if (cameraCapabilities.zoomSupported) {
	            cameraCapabilities.maxZoom = parameters.getMaxZoom();
	            // If the zoom ratios cannot be parsed, zoom is reported as unsupported with max 0.
	            try {
	                cameraCapabilities.zoomRatios = parameters.getZoomRatios();
	            } catch (NumberFormatException e) {
	                cameraCapabilities.zoomSupported = false;
	                cameraCapabilities.maxZoom = 0;
	                cameraCapabilities.zoomRatios = null;
		    }
		}
	        if (parameters.getMaxNumDetectedFaces() > 0) {
	            cameraCapabilities.faceDetectionSupported = true;
		} else {
	            cameraCapabilities.faceDetectionSupported = false;
		}
	        cameraCapabilities.minExposure = parameters.getMinExposureCompensation();
	        cameraCapabilities.maxExposure = parameters.getMaxExposureCompensation();
	        cameraCapabilities.exposureStep = this.getExposureStep();
	        // Exposure counts as supported only when both limits are non-zero and differ, so a
	        // range of 0..12 is reported as unsupported.
	        if (cameraCapabilities.minExposure != 0 && cameraCapabilities.maxExposure != 0 && cameraCapabilities.minExposure != cameraCapabilities.maxExposure) {
	            cameraCapabilities.exposureSupported = true;
		} else {
	            cameraCapabilities.exposureSupported = false;
		}

	        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
	        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
	        List<String> flashModes = new ArrayList<>();
	        if (supportedFlashModes != null) {
	            if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
	                flashModes.add("flash_off");
		    }
	            if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
	                flashModes.add("flash_auto");
		    }
	            if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
	                flashModes.add("flash_on");
		    }
	            if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
	                flashModes.add("flash_torch");
		    }
	            if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_RED_EYE)) {
	                flashModes.add("flash_red_eye");
		    }
		}
	        // One flash mode or none counts as no flash. The front camera then offers off and
	        // front-screen flash; the rear camera offers nothing.
	        if (flashModes.size() <= 1) {
	            if (glRender.frontCamera) {
	                flashModes.clear();
	                flashModes.add("flash_off");
	                flashModes.add("flash_frontscreen_on");
	            } else {
	                flashModes.clear();
	            }
		}
	        cameraCapabilities.flashModes = flashModes;
	        List<String> focusModes = new ArrayList<>();
	        if (supportedFocusModes != null) {
	            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
	                focusModes.add("focus_mode_auto");
		    }
	            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
	                focusModes.add("focus_mode_infinity");
		    }
	            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
	                focusModes.add("focus_mode_macro");
		    }
	            // focus_mode_locked is offered whenever auto focus exists, since setFocusMode maps
	            // it to auto.
	            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
	                focusModes.add("focus_mode_locked");
		    }
	            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
	                focusModes.add("focus_mode_fixed");
		    }
	            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_EDOF)) {
	                focusModes.add("focus_mode_edof");
		    }
	            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
	                focusModes.add("focus_mode_continuous_picture");
		    }
	            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
	                focusModes.add("focus_mode_continuous_video");
		    }
		}
	        cameraCapabilities.focusModes = focusModes;
	        cameraCapabilities.maxFocusAreas = parameters.getMaxNumFocusAreas();
	        cameraCapabilities.autoExposureLockSupported = parameters.isAutoExposureLockSupported();
	        cameraCapabilities.pictureSizes = parameters.getSupportedPictureSizes();
	        cameraCapabilities.previewSizes = parameters.getSupportedPreviewSizes();
	        return cameraCapabilities;
	    }
	} catch (RuntimeException ignored) { }

	return null;
    }

    /**
     * Compensation step in EV, defaulting to 1/3 if reading it throws. The camera must be open.
     */
    private float getExposureStep() {
        Camera.Parameters parameters = this.camera.getParameters();
        float exposureStep = 0.33333334f;
        try {
            exposureStep = parameters.getExposureCompensationStep();
        } catch (Exception ignored) {
	}
        return exposureStep;
    }

    /**
     * Sets focus and metering areas from copies of the given areas. It returns true only when
     * focus areas were applied, which needs focus-area support and an auto, macro or continuous
     * focus mode. Otherwise it tries metering areas alone and returns false even if that succeeds.
     * camera and cameraAreas must be non-null.
     */
    public final boolean setFocusAreas(List<Camera.Area> cameraAreas) {
        List<Camera.Area> localAreas = new ArrayList<>();

        for(Camera.Area cameraArea : cameraAreas) {
            localAreas.add(new Camera.Area(cameraArea.rect, cameraArea.weight));
        }
        Camera.Parameters parameters = this.camera.getParameters();
        String currentMode = parameters.getFocusMode();
        if (parameters.getMaxNumFocusAreas() == 0 || currentMode == null) {
	    if (parameters.getMaxNumMeteringAreas() != 0) {
                parameters.setMeteringAreas(localAreas);
                try {
                    this.camera.setParameters(parameters);
                } catch (Exception e) {
	    	    return false;
		}
	    }
	    return false;
	}
        // focus areas only apply to auto, macro and continuous modes; otherwise only metering is set
        if (currentMode.equals(Camera.Parameters.FOCUS_MODE_AUTO) ||
                currentMode.equals(Camera.Parameters.FOCUS_MODE_MACRO) ||
                currentMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) ||
                currentMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusAreas(localAreas);
            if (parameters.getMaxNumMeteringAreas() != 0) {
	        parameters.setMeteringAreas(localAreas);
            }
            try {
                this.camera.setParameters(parameters);
                return true;
            } catch(Exception e) {
                return false;
            }
        } else {
            if (parameters.getMaxNumMeteringAreas() != 0) {
                parameters.setMeteringAreas(localAreas);
                try {
                    this.camera.setParameters(parameters);
                } catch(Exception e) {
	    	    return false;
	        }
	    }
	    return false;
	}
    }

    /**
     * Clears focus and metering areas where supported, and writes the parameters only when at
     * least one was cleared.
     */
    public final void clearFocusAreas() {
	try {
	    if (this.camera == null) {
	        return;
	    }
	    Camera.Parameters parameters = this.camera.getParameters();
	    boolean update = false;
	    if (parameters.getMaxNumFocusAreas() > 0) {
	        update = true;
	        parameters.setFocusAreas(null);
	    }

	    if (parameters.getMaxNumMeteringAreas() > 0) {
	        update = true;
	        parameters.setMeteringAreas(null);
	    }

	    if (update)
	        this.camera.setParameters(parameters);
	} catch (Exception ignored) {
	}
    }

    /**
     * Maps the app's focus key to a camera mode; focus_mode_locked also becomes auto. An unknown
     * key leaves the mode unchanged, but the parameters are still written back.
     */
    public final void setFocusMode(String id) {
	try {
	    synchronized (this) {
		if (this.camera != null) {
		    Camera.Parameters parameters = this.camera.getParameters();
		    switch (id) {
		        case "focus_mode_auto":
		        case "focus_mode_locked":
		            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		            break;
		        case "focus_mode_infinity":
		            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
		            break;
		        case "focus_mode_macro":
		            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
		            break;
		        case "focus_mode_fixed":
		            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
		            break;
		        case "focus_mode_edof":
		            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_EDOF);
		            break;
		        case "focus_mode_continuous_picture":
		            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		            break;
		        case "focus_mode_continuous_video":
		            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		            break;
		    }
		    this.camera.setParameters(parameters);
		}
	    }
	} catch (Exception ignored) {
	}
    }

    /**
     * On API 16 and later, forwards focus-movement events to listener. A null listener removes the
     * callback.
     */
    public final void setAutoFocusMoveListener(final AutoFocusMoveListener listener) {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    try {
	        if (listener != null) {
	            if (this.camera != null) {
	                Camera.AutoFocusMoveCallback callback = new Camera.AutoFocusMoveCallback() {
	                    public void onAutoFocusMoving(boolean start, Camera camera) {
	                        listener.onAutoFocusMoving2(start);
	                    }
	                };
	                this.camera.setAutoFocusMoveCallback(callback);
		    }
		} else {
	            if (this.camera != null) {
		        this.camera.setAutoFocusMoveCallback(null);
		    }
		}
	    } catch (RuntimeException ignored) { }
	}
    }

    /**
     * True for auto and macro, the modes that focus only when autoFocus is called.
     */
    public final boolean isAutoFocus() {
	try {
	    if (this.camera != null) {
	        String currentMode = this.camera.getParameters().getFocusMode();
	        if (currentMode != null) {
	            if (currentMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
	                return true;
	            }
	            return currentMode.equals(Camera.Parameters.FOCUS_MODE_MACRO);
	        }
	    }
	} catch (Exception ignored) { }

	return false;
    }

    public final boolean isContinuousFocus() {
	try {
	    if (this.camera != null) {
	        String currentMode = this.camera.getParameters().getFocusMode();
	        if (currentMode != null) {
	            if (currentMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
	                return true;
	            }
	            return currentMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
	        }
	    }
	} catch (Exception ignored) { }

	return false;
    }

    /**
     * App key for the camera's focus mode. It returns an empty string for an unmapped mode, and a
     * single space when there is no camera or the query throws.
     */
    public final String getFocusModeName() {
	try {
	    if (this.camera != null) {
	        Camera.Parameters parameters = this.camera.getParameters();
	        String focusMode = parameters.getFocusMode();
	        String currentFocusMode = "";
	        if (focusMode != null) {
	            if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
	                currentFocusMode = "focus_mode_auto";
		    } else if (focusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)) {
	                currentFocusMode = "focus_mode_infinity";
		    } else if (focusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO)) {
	                currentFocusMode = "focus_mode_macro";
		    } else if (focusMode.equals(Camera.Parameters.FOCUS_MODE_FIXED)) {
	                currentFocusMode = "focus_mode_fixed";
		    } else if (focusMode.equals(Camera.Parameters.FOCUS_MODE_EDOF)) {
	                currentFocusMode = "focus_mode_edof";
		    } else if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
	                currentFocusMode = "focus_mode_continuous_picture";
		    } else if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
	                currentFocusMode = "focus_mode_continuous_video";
		    }
		}

	        return currentFocusMode;
	    }
	} catch (RuntimeException ignored) { }

	return " ";
    }

    /**
     * Sets the rotation recorded for captured JPEGs. prepareBurst calls it before each capture.
     */
    private void setRotation(int degrees) {
	synchronized (this) {
	    if (this.camera == null) {
	        return;
	    }
	    Camera.Parameters parameters = this.camera.getParameters();
	    parameters.setRotation(degrees);
	    this.camera.setParameters(parameters);
	}
    }

    /**
     * Maps the device orientation in the opposite direction: 90 gives 270 and 270 gives 90, while
     * 0 and 180 stay the same. Any other value gives 0.
     */
    public final int getRotation2() {
	switch (this.displayRotation) {
	    case 0:
	        return 0;
	    case 90:
	        return 270;
	    case 180:
	        return 180;
	    case 270:
	        return 90;
	    default:
	        return 0;
	}
    }

    /**
     * Returns null when there is one option or none, since there is nothing to choose. Otherwise
     * it takes the preferred value if offered, else the fallback, else the first option. For
     * example, options [auto, 100, 200] with preferred 400 and fallback auto give auto.
     */
    private static SceneOption pickOption(List<String> options, String preferred, String fallback) {
        if (options == null || options.size() <= 1)
	  return null;
        String selectedValue;
        if (options.contains(preferred)) {
	    selectedValue = preferred;
        } else if (options.contains(fallback)) {
	    selectedValue = fallback;
        } else {
	    selectedValue = options.get(0);
        }
        return new SceneOption(options, selectedValue);
    }

    /**
     * Removes every manual entry before choosing, and writes the white balance only when it
     * differs from the current one. The camera must be open.
     */
    private SceneOption setWhiteBalance(String preferredWhiteBalance) {
        Camera.Parameters parameters = this.camera.getParameters();
        List<String> supportedWhiteBalances = parameters.getSupportedWhiteBalance();
        if (supportedWhiteBalances != null) {
	  while(supportedWhiteBalances.contains("manual")) {
	      supportedWhiteBalances.remove("manual");
	  }
        }
        SceneOption whiteBalanceOption = pickOption(supportedWhiteBalances, preferredWhiteBalance, Camera.Parameters.WHITE_BALANCE_AUTO);
        if (whiteBalanceOption != null) {
	    if (!parameters.getWhiteBalance().equals(whiteBalanceOption.value)) {
	        parameters.setWhiteBalance(whiteBalanceOption.value);
	        this.camera.setParameters(parameters);
	    }
        }
        return whiteBalanceOption;
    }

    private SceneOption setIso(String preferredIso) {
	try {
	    if (this.camera == null) {
	        return null;
	    }
	    Camera.Parameters parameters = this.camera.getParameters();
	    String isoValues;
	    // ISO lists sit under vendor-specific keys, tried in this order; the first key present is
	    // used.
	    isoValues = parameters.get("iso-values");
	    if (isoValues == null) {
	        isoValues = parameters.get("iso-mode-values");
	        if (isoValues == null) {
	            isoValues = parameters.get("iso-speed-values");
	            if (isoValues == null) {
	                isoValues = parameters.get("nv-picture-iso-values");
	            }
		}
	    }
	    List<String> values = null;
	    if (isoValues != null && isoValues.length() > 0) {
	        // Splits on commas and drops repeats while keeping order, so auto,100,100,200 becomes
	        // [auto, 100, 200].
	        String[] tokens = isoValues.split(",");
	        if (tokens.length > 0) {
	            Set<String> added = new HashSet<>();
	            values = new ArrayList<>();
	            for (String token : tokens) {
	                if (!added.contains(token)) {
	                    values.add(token);
	                    added.add(token);
	                }
	            }
	        }
	    }
	    // The key to write is probed the same way. A model whose name contains the checked text
	    // uses iso even when that key is absent. Any other model without a key gets no ISO change
	    // and a null return.
	    isoKey = "iso";
	    if (parameters.get(isoKey) == null) {
	        isoKey = "iso-speed";
	        if (parameters.get(isoKey) == null) {
	            isoKey = "nv-picture-iso";
	            if (parameters.get(isoKey) == null) {
	                if (Build.MODEL.contains("Z00")) {
	                    isoKey = "iso";
	                } else {
	                    isoKey = null;
	                }
	            }
		}
	    }
	    if (isoKey != null) {
	        // With a key but no listed values, a standard list from auto to 1600 is offered.
	        if (values == null) {
	            values = new ArrayList<>();
	            values.add("auto");
	            values.add("50");
	            values.add("100");
	            values.add("200");
	            values.add("400");
	            values.add("800");
	            values.add("1600");
	        }
	        SceneOption isoOption = pickOption(values, preferredIso, "auto");
	        if (isoOption != null) {
	            parameters.set(this.isoKey, isoOption.value);
	            this.camera.setParameters(parameters);
	        }
	        return isoOption;
	    }
	} catch (Exception ignored) { }

	return null;
    }

    /**
     * Returns false if the camera refuses to start detection or camera is null.
     */
    public final boolean startFaceDetection() {
	try {
	    camera.startFaceDetection();
	    return true;
	} catch (RuntimeException ignored) {
	    return false;
	}
    }


    public final void stopFaceDetection() {
	try {
	    camera.stopFaceDetection();
	} catch (RuntimeException ignored) {
	}
    }

    public interface FaceDetectionCallback {
        void onFacesDetected(FaceInfo[] faces);
    }

    public interface AutoFocusMoveListener {
        void onAutoFocusMoving2(boolean moving);
    }

    /**
     * Converts each Camera.Face into a FaceInfo with the same score and rect, then passes the
     * array on. Errors during conversion or delivery are dropped.
     */
    final class FaceDetectionAdapter implements Camera.FaceDetectionListener {
        final FaceDetectionCallback callback;

        FaceDetectionAdapter(FaceDetectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onFaceDetection(Camera.Face[] faces, Camera camera) {
            try {
                FaceInfo[] arrayOfInfo = new FaceInfo[faces.length];
                for (int i = 0; i < faces.length; i++)
                    arrayOfInfo[i] = new FaceInfo(faces[i].score, faces[i].rect);
                if (callback != null) {
                    callback.onFacesDetected(arrayOfInfo);
                }
            } catch (Exception ignored) {
            }
        }
    }

    // swaps the two frame buffers whenever a new preview frame arrives, until the preview is stopped
    final class PreviewLoop implements Runnable {

        /**
         * Waits until a frame is ready or a stop is requested. For each ready frame it flips
         * bufferIndex between 0 and 1 and clears frameReady, under the same instance lock that
         * onPreviewFrame holds, so a flip never happens during a copy. An interrupt just starts
         * another pass.
         */
        @Override
        public final void run() {
            do {
                synchronized (PreviewController.this) {
                    try {
                        while (!PreviewController.this.frameReady && !PreviewController.this.stopRequested) {
                            PreviewController.this.wait();
                        }
                    } catch (InterruptedException ignored) { }
                    if (PreviewController.this.frameReady) {
                        PreviewController.this.bufferIndex = 1 - PreviewController.this.bufferIndex;
                        PreviewController.this.frameReady = false;
                    }
                }
	    } while (!PreviewController.this.stopRequested);
        }
    }


    /**
     * Value key for a width and height pair. The hash is width * 31 + height, so 1920x1080 hashes
     * to 59520 + 1080 = 60600.
     */
    public static final class SizeKey {

        public final int height;
        public final int width;


        public SizeKey(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public final boolean equals(Object other) {
            if (!(other instanceof SizeKey)) {
	      return false;
	    }
            SizeKey key = (SizeKey) other;
            return (this.width == key.width && this.height == key.height);
        }

        @Override
        public final int hashCode() {
            int hash = this.width * 31;
            return hash + this.height;
        }

    }

    /**
     * Result of pickOption: the full list the camera offers and the value chosen from it.
     */
    public static final class SceneOption {
        public final List<String> options;

        public final String value;

        SceneOption(List<String> options, String value) {
            this.options = options;
            this.value = value;
        }
    }

    public static final class FaceInfo {
        public final Rect rect;
        public final int score;

        FaceInfo(int score, Rect rect) {
            this.score = score;
            this.rect = rect;
        }
    }

    /**
     * Capability snapshot filled by getCameraCapabilities and copied into the activity's
     * controller by openCamera.
     */
    public static final class CameraCapabilities {
        public boolean autoExposureLockSupported;

        public int cameraIndex;

        public int cameraState;
        public boolean enabled;
        public boolean exposureSupported;
        public float exposureStep;
        public boolean faceDetectionSupported;
        public List<String> flashModes;
        public List<String> focusModes;
        public int maxExposure;
        public int maxFocusAreas;
        public int maxZoom;
        public int minExposure;
        public List<android.hardware.Camera.Size> pictureSizes;
        public List<android.hardware.Camera.Size> previewSizes;
        public boolean zoomSupported;
        public List<Integer> zoomRatios;
    }
}
