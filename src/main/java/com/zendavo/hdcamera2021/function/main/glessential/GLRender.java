/*
 * Drives the camera preview on the GL thread and turns camera captures into saved pictures. Camera
 * frames land in a SurfaceTexture bound to the first filter's external texture. Each onDrawFrame
 * runs the queued camera commands, draws filterGroup (camera input, then the keyed effectGroup,
 * then sourceGroup), has renderProgram draw into renderBuffer, and copies that buffer to the
 * screen before running queued UI commands and frame-delayed tasks. The set* effect methods keep
 * effectKeys and effectGroup in step, so each named effect holds one slot. The two camera
 * callbacks installed by the constructor save each capture in one of three ways: from the rendered
 * frame (captureFrame), from the JPEG with CPU overlays, or through the offscreen GPU chain in
 * saveCapture. After a save the picture is added to the media store, the UI is told, and a delayed
 * brightness check is scheduled.
 */
package com.zendavo.hdcamera2021.function.main.glessential;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.renderscript.RSRuntimeException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.base.common.toast.ToastUtil;
import com.zendavo.hdcamera2021.R;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import com.zendavo.hdcamera2021.function.main.encoder.filter.IndexedFilter;
import com.zendavo.hdcamera2021.function.main.encoder.filter.OnlineEffectFilter;
import com.zendavo.hdcamera2021.function.main.effect.EffectRenderer;
import com.zendavo.hdcamera2021.function.main.facedetect.FaceDetector;
import com.zendavo.hdcamera2021.function.main.effect.gl.input.PreviewInput;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.BasicFilterChain;
import com.zendavo.hdcamera2021.function.main.base.FilterChain;
import com.zendavo.hdcamera2021.function.main.base.FilterSource;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import com.zendavo.hdcamera2021.function.main.effect.util.pool.ObjectPool;
import com.zendavo.hdcamera2021.function.main.filter.beauty.BeautyLevel1Filter;
import com.zendavo.hdcamera2021.function.main.filter.beauty.BeautyLevel2Filter;
import com.zendavo.hdcamera2021.function.main.filter.beauty.BeautyLevel3Filter;
import com.zendavo.hdcamera2021.function.main.filter.beauty.BeautyLevel4Filter;
import com.zendavo.hdcamera2021.function.main.filter.beauty.BeautyLevel5Filter;
import com.zendavo.hdcamera2021.function.main.filter.beauty.ToneFilter;
import com.zendavo.hdcamera2021.function.main.filter.core.AppFilter;
import com.zendavo.hdcamera2021.function.main.filter.core.ExternalTextureFilter;
import com.zendavo.hdcamera2021.function.main.filter.core.FilterGroup;
import com.zendavo.hdcamera2021.function.main.filter.core.FrameBuffer;
import com.zendavo.hdcamera2021.function.main.filter.core.GlFilter;
import com.zendavo.hdcamera2021.function.main.filter.core.MatrixProgramFilter;
import com.zendavo.hdcamera2021.function.main.filter.core.TransformFilter;
import com.zendavo.hdcamera2021.function.main.filter.gpu.effect.VignetteFilter;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterFactory;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterHelper;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.filter.lut.LutFilter;
import com.zendavo.hdcamera2021.function.main.filter.tiltshift.LineTiltShiftFilter;
import com.zendavo.hdcamera2021.function.main.filter.tiltshift.TiltShiftFilter;
import com.zendavo.hdcamera2021.function.main.filter.whitebalance.WhiteBalanceFilter;
import com.zendavo.hdcamera2021.function.main.hdr.HDRProcessor;
import com.zendavo.hdcamera2021.function.main.hdr.HDRProcessorException;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;
import com.zendavo.hdcamera2021.function.main.preview.PreviewController;
import com.zendavo.hdcamera2021.function.main.preview.SaveCallback;
import com.zendavo.hdcamera2021.function.main.recorder.FilterCallbacks;
import com.zendavo.hdcamera2021.function.main.recorder.RecordingBinder;
import com.zendavo.hdcamera2021.function.main.recorder.RecordingPair;
import com.zendavo.hdcamera2021.function.main.recorder.RecordingTarget;
import com.zendavo.hdcamera2021.function.main.sticker.StickerItem;
import com.zendavo.hdcamera2021.function.main.sticker.StickerView;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.ui.CameraMainActivity;
import com.zendavo.hdcamera2021.function.main.util.BitmapSaver;
import com.zendavo.hdcamera2021.function.main.util.LocationHelper;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the camera preview through the filter chain and saves captured pictures.
 */
public final class GLRender implements
        MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener,
        GLSurfaceView.Renderer,
        EffectRenderer.RenderCallback {
    /**
     * Only saveCapture reads this value. It copies it onto a VignetteFilter when the activity
     * reports the vignette is on. The preview vignette added by setVignette comes straight from
     * FilterFactory and does not use it.
     */
    public float vignetteIntensity = 0.6F; // Vignette effect intensity
    public boolean enabled = true;
    File outputFile; // Output file
    public MediaFileUtil.PathCallback videoCallback; // File path callback
    public PreviewController cameraHolder; // Camera holder, encapsulates common operations
    public boolean frontCamera; // true for the front camera
    public FilterGroup filterGroup; // Filter group, can hold multiple filters and execute sequentially
    public FilterType filterType = FilterType.NONE; // Filter type
    public RecordingPair recordingPair;
    public EffectRenderer effectRenderer; // Face detection
    public FilterGroup effectGroup; // Effect filter group
    public PreviewInput previewInput;
    /**
     * Full-screen quad in clip space, listed as top-left, bottom-left, top-right, bottom-right.
     * updateViewport divides these values in fit mode and uses them unchanged for CENTER_CROP.
     */
    static final float[] VERTEX_COORDS = new float[] { -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, -1.0F };
    private FilterGroup sourceGroup;
    private ExternalTextureFilter cameraInputFilter;
    private TransformFilter copyFilter;
    private MatrixProgramFilter matrixProgramFilter;
    /**
     * renderProgram draws from this filter's value texture. After each frame its position is set
     * to renderBuffer's texture, and setRecordingBinder passes that id to the recorder as the
     * texture to encode.
     */
    private IndexedFilter textureRenderer;
    private WhiteBalanceFilter whiteBalanceFilter;
    float filterCenterY;
    float filterCenterX;
    float tiltShiftBlurRadius;
    float lineTiltShiftBlurRadius;
    int surfaceWidth;
    int surfaceHeight;
    /**
     * Offscreen target the size of the surface. onDrawFrame renders into it, then copies it to the
     * screen, and captureFrame, readSnapshot and the mode-4 capture read their pixels back from
     * it.
     */
    FrameBuffer renderBuffer;
    int textureId;
    String videoPath;
    int viewWidth = 0;
    int viewHeight = 0;
    /**
     * These start at 1 rather than 0, so the ratios in updateViewport that divide by them stay
     * finite before the first camera frame reports the real preview size.
     */
    int previewWidth = 1;
    int previewHeight = 1;
    /**
     * These stay -1 until updateViewport runs. viewportHeight is passed to the face detector in
     * onDrawFrame.
     */
    int viewportWidth = -1;
    int viewportHeight = -1;
    boolean flipHorizontal;
    boolean flipVertical;
    CameraMainActivity activity;
    GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
    Rotation rotation;
    Point previewSize;
    /**
     * Guards effectRenderer and renderedTexture. The GL thread (frame processing, face detection)
     * and the callers of startRenderer, stopRenderer and setEffectMode all touch them.
     */
    public final Object cameraLock = new Object();
    /**
     * Written under cameraLock from the face detector's result each frame, then handed to
     * renderProgram.setFaceData.
     */
    public int renderedTexture = 0;
    int frameRate = 30;
    long recordStartTime = -1L;
    long recordDuration = 0L;
    GLSurfaceView glSurfaceView;
    private RecordingBinder recordingBinder;
    private MediaRecorder mediaRecorder;
    private File lastSavedFile;
    private int beautyLevel = 0;
    private int toneLevel = 0;
    private Context context;
    private final Rect textBounds = new Rect();
    /**
     * Created on the first enable and reused afterwards. Each enable resets its centre and radius
     * to the defaults set in setTiltShift.
     */
    TiltShiftFilter tiltShiftFilter = null;
    LineTiltShiftFilter lineTiltShiftFilter = null;
    private HDRProcessor hdrProcessor;
    private Matrix flipMatrix;
    private AppFilter textureCopier;
    public FilterChain renderProgram;
    Camera camera = null;

    /**
     * The constructor installs an implementation of this as cameraHolder.sizeListener.
     * onPictureTaken receives the JPEG bytes of a still capture, and onCaptureRequested asks for a
     * capture taken from the rendered frame.
     */
    public interface PictureCallback {
        void onCaptureRequested();

        void onPictureTaken(byte[] data);
    }

    /**
     * Installed as cameraHolder.pictureListener. It receives the JPEG frames of one burst, which
     * are decoded together and merged by the HDR processor.
     */
    public interface BurstCallback {
        void onBurstCaptured(List<byte[]> data);
    }

    /**
     * Tells drawStampText how location_y relates to the text. Every caller in this class passes
     * ALIGNMENT_BOTTOM.
     */
    public enum Alignment {
        ALIGNMENT_TOP,
        ALIGNMENT_CENTRE,
        ALIGNMENT_BOTTOM
    }

    /**
     * Runs a one-shot media scan of a single path. The constructor connects,
     * onMediaScannerConnected starts the scan, and onScanCompleted disconnects, so each instance
     * handles exactly one file.
     */
    public static final class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
        private Context context;
        private String path;
        private MediaScannerConnection connection;

        public MediaScanNotifier(Context context, String path) {
            this.context = context;
            this.path = path;
            // connect() is asynchronous, so the scan starts later in onMediaScannerConnected.
            // Callers just construct the object and drop their reference.
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            // Passing a null MIME type lets the scanner work out the type from the file extension.
            connection.scanFile(path, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            // Disconnecting here frees the service binding once the single scan is done. Without
            // it the connection would stay bound.
            connection.disconnect();
        }
    }

    /**
     * Commands that must run at the start of a frame on the GL thread, such as preview frames for
     * face detection (0), a new filter chain (2) and posted runnables (5). Always lock the queue
     * itself before touching it.
     */
    final Queue<RenderCommand> cameraCommands;
    /**
     * Runnables (command 6) drained after the frame has been drawn and copied. Captures queued
     * here therefore read renderBuffer holding the newest frame.
     */
    final Queue<RenderCommand> uiCommands;
    /**
     * Direct buffers in native byte order, as GLES20 requires for vertex data. Each holds exactly
     * eight floats, and updateViewport rewrites both in place.
     */
    final FloatBuffer vertexBuffer;
    final FloatBuffer textureBuffer;
    /**
     * Five faces with 106 points each, pre-filled by the constructor with PointF objects. The
     * detector writes into these existing objects and renderProgram reads them every frame.
     */
    PointF[][] faceLandmarks;

    @Override
    public final void onComplete() {
        // Called when the effect renderer finishes work. It asks the surface view for one more
        // draw so the result appears.
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    @Override
    public final void onInfo(MediaRecorder mr, int what, int extra) {
    }

    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        // Tears down the recorder that reported the error. Any exception from reset or release is
        // swallowed, so a recorder already in a bad state cannot crash the callback.
        if (mr != null) {
            try {
                mr.reset();
                mr.release();
            } catch (IllegalStateException e) {
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the rotation and recomputes both coordinate buffers and the viewport straight away.
     * Setting the field alone would leave the old texture mapping in place.
     */
    private void setRotation(Rotation rotation) {
        this.rotation = rotation;
        updateViewport();
    }

    /**
     * Works out how the preview texture maps onto the view. With CENTER_CROP it trims the texture
     * coordinates so the image fills the view. In the other scale modes it shrinks the quad so the
     * whole image fits. It also computes viewportWidth/Height, the part of the view the preview's
     * aspect ratio would cover. On the first call from the constructor the view size is still 0,
     * so the values only become meaningful after onSurfaceChanged.
     */
    private void updateViewport() {
        try {
            float ratioWidth = viewWidth;
            float ratioHeight = viewHeight;
            // At 90 or 270 degrees the camera image is sideways relative to the view, so the
            // view's sides are swapped before being compared with the preview's width and height.
            if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
                ratioWidth = viewHeight;
                ratioHeight = viewWidth;
            }

            // Takes the larger scale so the preview covers the view. Example: a 1080x2340 view at
            // 90 degrees gives 2340x1080 against a 1920x1080 preview. That makes the ratios
            // 1.21875 and 1.0, so ratioMax is 1.21875 and the scaled image is 2340x1316.
            float ratioMax = Math.max(ratioWidth / previewWidth, ratioHeight / previewHeight);

            int imageWidthNew = Math.round(previewWidth * ratioMax);
            int imageHeightNew = Math.round(previewHeight * ratioMax);

            // Shows how much the scaled image overshoots the view on each axis. In the example
            // this is 2340/2340 = 1.0 and 1316/1080 ≈ 1.2185.
            float ratioWidthNew = imageWidthNew / ratioWidth;
            float ratioHeightNew = imageHeightNew / ratioHeight;

            float[] vertexCoords = VERTEX_COORDS;
            float[] textureCoords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);

            // Each texture coordinate is pulled in from both edges by the overshoot. In the
            // example distWidth is 0 and distHeight is (1 - 1/1.2185)/2 ≈ 0.0897, so about 9% is
            // cut from each side along that axis and nothing along the other.
            if (this.scaleType == GPUImage.ScaleType.CENTER_CROP) {
                float distWidth = (1.0F - 1.0F / ratioWidthNew) / 2.0F;
                float distHeight = (1.0F - 1.0F / ratioHeightNew) / 2.0F;
                textureCoords = new float[] {
                        mirrorCoord(textureCoords[0], distWidth), mirrorCoord(textureCoords[1], distHeight),
                        mirrorCoord(textureCoords[2], distWidth), mirrorCoord(textureCoords[3], distHeight),
                        mirrorCoord(textureCoords[4], distWidth), mirrorCoord(textureCoords[5], distHeight),
                        mirrorCoord(textureCoords[6], distWidth), mirrorCoord(textureCoords[7], distHeight),
                };
            } else {
                // In fit mode the texture is left unchanged and the quad is shrunk instead. The
                // vertex values are divided by the overshoot ratios, which leaves empty borders
                // rather than cropping.
                vertexCoords = new float[] {
                        VERTEX_COORDS[0] / ratioHeightNew, VERTEX_COORDS[1] / ratioWidthNew,
                        VERTEX_COORDS[2] / ratioHeightNew, VERTEX_COORDS[3] / ratioWidthNew,
                        VERTEX_COORDS[4] / ratioHeightNew, VERTEX_COORDS[5] / ratioWidthNew,
                        VERTEX_COORDS[6] / ratioHeightNew, VERTEX_COORDS[7] / ratioWidthNew,
                };
            }

            // clear() resets position and limit before the eight floats are written. position(0)
            // afterwards rewinds so GL reads from the first element.
            vertexBuffer.clear();
            vertexBuffer.put(vertexCoords).position(0);
            textureBuffer.clear();
            textureBuffer.put(textureCoords).position(0);

            // aspect ratio of the displayed area
            ratioWidth = previewHeight;
            ratioHeight = previewWidth;
            // Here the sides are assigned the opposite way round from the first block. In the
            // 1080x2340 example at 90 degrees, ratioWidth becomes 1920 and ratioHeight 1080.
            if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
                ratioWidth = previewWidth;
                ratioHeight = previewHeight;
            }

            float ratioViewAspect = viewHeight * 1.0F / viewWidth;
            float ratioPreviewAspect = ratioWidth * 1.0F / ratioHeight;

            // A view taller than the preview (2340/1080 ≈ 2.17 against 1920/1080 ≈ 1.78) keeps the
            // full height 2340 and narrows the width to (int)(1080 * 2340 / 1920) = 1316. A wider
            // view keeps its width and gets a computed height instead.
            if (ratioViewAspect > ratioPreviewAspect) {
                this.viewportHeight = viewHeight;
                this.viewportWidth = (int) (ratioHeight * 1.0F * this.viewportHeight / ratioWidth);
            } else {
                this.viewportWidth = viewWidth;
                this.viewportHeight = (int) (ratioWidth * 1.0F * this.viewportWidth / ratioHeight);
            }
        } catch (BufferOverflowException e) {
        }
    }

    private void setRotationAndFlip(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    /**
     * Per-frame pipeline on the GL thread. The order matters: camera commands can change the
     * preview size or swap renderProgram before anything is drawn, and UI commands run only after
     * the frame is in renderBuffer. Any exception ends the rest of the frame without a message,
     * and drawing starts again on the next frame.
     */
    @Override
    public final void onDrawFrame(GL10 gl) {
        try {
            // Runs pending camera commands first, so a new preview size, filter chain or
            // face-detection frame takes effect in the frame drawn now.
            drainQueue(cameraCommands);
            // Latches the newest camera image and writes its transform into the camera filter's
            // matrix before the group samples the external texture.
            cameraHolder.updateTexture(cameraInputFilter.matrix);
            if (filterGroup != null && cameraInputFilter != null) {
                try {
                    // filterGroup runs the camera input, the keyed effect slots and sourceGroup in
                    // order, starting from the external camera texture.
                    filterGroup.onDraw(cameraInputFilter.texture.textureId);
                } catch (RuntimeException e) {
                    // Fallback when drawing from the camera texture throws. The current transform
                    // is copied into copyFilter and the group is drawn again from textureId.
                    System.arraycopy(cameraInputFilter.matrix, 0, copyFilter.matrix, 0, cameraInputFilter.matrix.length);
                    if (filterGroup != null) {
                        filterGroup.onDraw(textureId);
                    }
                }
            }

            // Lets an attached recorder pick up the frame just drawn. setRecordingBinder sets this
            // field only after the recorder has its EGL context and texture id.
            if (recordingBinder != null) {
                recordingBinder.update();
            }

            // Face detection is held under cameraLock because startRenderer, stopRenderer and
            // setEffectMode can change effectRenderer from other threads.
            if (activity != null && activity.faceDetectEnabled) {
                synchronized (cameraLock) {
                    renderedTexture = effectRenderer.detectFaces(faceLandmarks, viewportHeight, viewWidth, viewHeight);
                }
            }

            renderProgram.setFaceData(renderedTexture, faceLandmarks, viewWidth, viewHeight);
            // renderProgram draws the filtered texture into renderBuffer using the vertex and
            // texture coordinates from updateViewport.
            renderProgram.draw(textureRenderer.value, renderBuffer.frameBuffer, vertexBuffer, textureBuffer);
            // Binding framebuffer 0 sends the following copy to the window surface instead of the
            // offscreen buffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // Publishes the render buffer's texture, which setRecordingBinder later hands to the
            // recorder as the texture to encode.
            textureRenderer.position = renderBuffer.texture;
            textureCopier.setSize(surfaceWidth, surfaceHeight);
            // Copies the finished offscreen frame to the screen at the full surface size.
            textureCopier.onDraw(renderBuffer.texture);
            // UI commands such as captureFrame run here, after renderBuffer holds the complete
            // current frame.
            drainQueue(uiCommands);
            // Frame-delayed tasks run last, so a count of N means N more fully drawn frames.
            runFrameTasks();
        } catch (Exception e) {
        }
    }

    /**
     * Called when the GL context is (re)created. It initialises filters in the new context,
     * restarts the camera on a fresh SurfaceTexture tied to the camera filter's texture, and
     * applies the camera's rotation. If the check on the first line reports true, the method
     * returns before anything is initialised or opened.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (MediaFileUtil.isTampered(com.blankj.utilcode.util.b.a())) {
            return;
        }
        if (filterGroup != null) {
            filterGroup.init();
        }

        if (textureCopier != null) {
            textureCopier.init();
        }

        // If a preview is still running from an earlier surface, it is stopped and the camera
        // released first, because the old SurfaceTexture belonged to the lost context.
        if (cameraHolder.previewStarted) {
            cameraHolder.stopCameraPreview();
            cameraHolder.releaseCamera();
        }

        PreviewController holder = cameraHolder;
        // The SurfaceTexture wraps the external texture of the first filter in filterGroup. The
        // holder listens for new frames on it.
        holder.surfaceTexture = new SurfaceTexture(cameraInputFilter.texture.textureId);
        holder.surfaceTexture.setOnFrameAvailableListener(holder);
        cameraHolder.openCamera(frontCamera);
        cameraHolder.startPreview();
        // The rear camera gets a vertical flip and no horizontal flip. The front camera gets a
        // horizontal flip, because flipHorizontal is set to frontCamera, and no vertical flip.
        if (!frontCamera) {
            setRotationAndFlip(Rotation.fromInt(cameraHolder.rotation), frontCamera, true);
        } else {
            setRotationAndFlip(Rotation.fromInt(cameraHolder.rotation), frontCamera, false);
        }
    }

    /**
     * Called on every surface resize. It sizes the GL viewport, the filter group, a new offscreen
     * renderBuffer and renderProgram to the new surface, then recomputes the texture mapping for
     * the new view size.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        filterGroup.setSize(width, height);
        // A new FrameBuffer is created on each call so its size always matches the surface.
        // captureFrame and readSnapshot rely on this when they read viewWidth x viewHeight pixels.
        renderBuffer = (new FrameBuffer()).create(surfaceWidth, surfaceHeight);
        this.viewWidth = width;
        this.viewHeight = height;
        if (renderProgram != null) {
            renderProgram.setSize(width, height);
        }
        // viewWidth and viewHeight are set just above this call, so the crop and viewport use the
        // new surface size.
        updateViewport();
    }

    /**
     * Fills, replaces or clears the "group_filter" slot in effectGroup with a factory filter. The
     * index found in effectKeys is used directly as the effectGroup index, so the two lists must
     * stay parallel.
     */
    public final void setFilterType(FilterType type) {
        if (type == null) {
            return;
        }
        this.filterType = type;

        // NONE removes the slot from both lists at the same index. If the slot is absent, nothing
        // changes.
        if (type == FilterType.NONE) {
            int index = effectKeys.indexOf(filterGroupKey);
            if (index != -1) {
                effectKeys.remove(index);
                effectGroup.removeFilter(index);
            }
            return;
        }

        // An existing slot is replaced in place, which keeps its position in the chain. A new slot
        // is appended after all current effects.
        int index = effectKeys.indexOf(filterGroupKey);
        if (index != -1) {
            effectGroup.replaceFilter(FilterFactory.create(type), index);
        } else {
            effectKeys.add(filterGroupKey);
            effectGroup.addFilter(FilterFactory.create(type));
        }
    }

    /**
     * Keys in effectKeys name effect slots, and their position matches the filter's position in
     * effectGroup.
     */
    private String filterGroupKey = "group_filter";
    private String filterName = "";

    /**
     * Same slot logic as setFilterType, but the slot gets a LutFilter built from the lut name. The
     * name is kept in filterName so saveCapture can rebuild the same filter for a full-size
     * picture.
     */
    public final void setFilter(String lut, FilterType type) {
        if (type == null) {
            return;
        }
        this.filterType = type;
        this.filterName = lut;
        // The LutFilter is built even when the type is NONE. In that case it is simply not used.
        LutFilter lutFilter = new LutFilter(context, lut);
        if (type == FilterType.NONE) {
            int index = effectKeys.indexOf(filterGroupKey);
            if (index != -1) {
                effectKeys.remove(index);
                effectGroup.removeFilter(index);
            }
            return;
        }

        int index = effectKeys.indexOf(filterGroupKey);
        if (index != -1) {
            effectGroup.replaceFilter(lutFilter, index);
        } else {
            effectKeys.add(filterGroupKey);
            effectGroup.addFilter(lutFilter);
        }
    }

    private String beautyGroupKey = "group_beauty";

    /**
     * Keeps beautyLevel and the "group_beauty" slot in step. Level 0 removes the slot, and levels
     * 1 to 5 each use their own filter class. saveCapture reads beautyLevel to apply the same
     * level to full-size pictures.
     */
    public final void setBeautyLevel(Context context, int level) {
        this.beautyLevel = level;
        if (level == 0) {
            int index = effectKeys.indexOf(beautyGroupKey);
            if (index != -1) {
                effectKeys.remove(index);
                effectGroup.removeFilter(index);
            }
            return;
        }

        int index = effectKeys.indexOf(beautyGroupKey);
        if (index != -1) {
            // An existing beauty slot is swapped in place, so its position relative to other
            // effects stays the same.
            switch (level) {
                case 1:
                    effectGroup.replaceFilter(new BeautyLevel1Filter(context), index);
                    break;
                case 2:
                    effectGroup.replaceFilter(new BeautyLevel2Filter(context), index);
                    break;
                case 3:
                    effectGroup.replaceFilter(new BeautyLevel3Filter(context), index);
                    break;
                case 4:
                    effectGroup.replaceFilter(new BeautyLevel4Filter(context), index);
                    break;
                case 5:
                    effectGroup.replaceFilter(new BeautyLevel5Filter(context), index);
                    break;
            }
        } else {
            effectKeys.add(beautyGroupKey);
            switch (level) {
                case 1:
                    effectGroup.addFilter(new BeautyLevel1Filter(context));
                    break;
                case 2:
                    effectGroup.addFilter(new BeautyLevel2Filter(context));
                    break;
                case 3:
                    effectGroup.addFilter(new BeautyLevel3Filter(context));
                    break;
                case 4:
                    effectGroup.addFilter(new BeautyLevel4Filter(context));
                    break;
                case 5:
                    effectGroup.addFilter(new BeautyLevel5Filter(context));
                    break;
            }
        }
    }

    private String toneGroupKey = "group_tone";

    /**
     * Keeps toneLevel and the "group_tone" slot in step. Level 0 removes the slot, and levels 1 to
     * 5 add or replace a ToneFilter whose strength runs from 0.2 to 0.6 in steps of 0.1.
     */
    public final void setToneLevel(int level) {
        ToneFilter toneFilter = new ToneFilter(context);
        this.toneLevel = level;
        if (level == 0) {
            int index = effectKeys.indexOf(toneGroupKey);
            if (index != -1) {
                effectKeys.remove(index);
                effectGroup.removeFilter(index);
            }
            return;
        }

        int index = effectKeys.indexOf(toneGroupKey);
        if (index != -1) {
            // saveCapture maps these same levels to its own strengths (0.2, 0.3, 0.45, 0.6, 0.7)
            // for the full-size picture.
            switch (level) {
                case 1:
                    toneFilter.strength = 0.2f;
                    effectGroup.replaceFilter(toneFilter, index);
                    break;
                case 2:
                    toneFilter.strength = 0.3f;
                    effectGroup.replaceFilter(toneFilter, index);
                    break;
                case 3:
                    toneFilter.strength = 0.4f;
                    effectGroup.replaceFilter(toneFilter, index);
                    break;
                case 4:
                    toneFilter.strength = 0.5f;
                    effectGroup.replaceFilter(toneFilter, index);
                    break;
                case 5:
                    toneFilter.strength = 0.6f;
                    effectGroup.replaceFilter(toneFilter, index);
                    break;
            }
        } else {
            effectKeys.add(toneGroupKey);
            switch (level) {
                case 1:
                    toneFilter.strength = 0.2f;
                    effectGroup.addFilter(toneFilter);
                    break;
                case 2:
                    toneFilter.strength = 0.3f;
                    effectGroup.addFilter(toneFilter);
                    break;
                case 3:
                    toneFilter.strength = 0.4f;
                    effectGroup.addFilter(toneFilter);
                    break;
                case 4:
                    toneFilter.strength = 0.5f;
                    effectGroup.addFilter(toneFilter);
                    break;
                case 5:
                    toneFilter.strength = 0.6f;
                    effectGroup.addFilter(toneFilter);
                    break;
            }
        }
    }

    /**
     * Returns true whenever a nonzero tone level is stored. saveCapture and the rear-camera
     * capture path use it to decide whether a tone pass is needed.
     */
    public final boolean isStickerEnabled() {
        return toneLevel != 0;
    }

    /**
     * The vignette slot key. setVignette uses this exact string for both lookup and insertion.
     */
    public String vignetteGroupKey = "group_vignette ";

    /**
     * Adds or removes the vignette slot. Enabling it when already present swaps in a fresh factory
     * filter at the same index.
     */
    public final void setVignette(boolean enabled) {
        if (enabled) {
            int index = effectKeys.indexOf(vignetteGroupKey);
            if (index != -1) {
                effectGroup.replaceFilter(FilterFactory.create(FilterType.VIGNETTE_FILTER), index);
            } else {
                effectKeys.add(vignetteGroupKey);
                effectGroup.addFilter(FilterFactory.create(FilterType.VIGNETTE_FILTER));
            }
        } else {
            int index = effectKeys.indexOf(vignetteGroupKey);
            if (index != -1) {
                effectKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        }
    }

    private String tiltShiftGroupKey = "group_tilt_shift";

    /**
     * Adds or removes the radial tilt-shift slot. Each enable resets the centre to (0.5, 0.5) and
     * the blur radius to 0.4, so any earlier adjustment is lost.
     */
    public final void setTiltShift(boolean enabled) {
        if (enabled) {
            if (tiltShiftFilter == null) {
                tiltShiftFilter = new TiltShiftFilter(CameraApplication.getInstance());
            }
            filterCenterX = 0.5f;
            filterCenterY = 0.5f;
            tiltShiftBlurRadius = 0.4f;
            tiltShiftFilter.setCenter(filterCenterX, filterCenterY);
            tiltShiftFilter.blurRadius = tiltShiftBlurRadius;
            int index = effectKeys.indexOf(tiltShiftGroupKey);
            if (index != -1) {
                effectGroup.replaceFilter(tiltShiftFilter, index);
            } else {
                effectKeys.add(tiltShiftGroupKey);
                effectGroup.addFilter(tiltShiftFilter);
            }
        } else {
            int index = effectKeys.indexOf(tiltShiftGroupKey);
            if (index != -1) {
                effectKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        }
    }

    private String lineTiltShiftGroupKey = "group_line_tilt_shift";

    /**
     * Uses the same "group_tilt_shift" key as setTiltShift. The line and radial variants therefore
     * share one slot, and enabling either one replaces the other.
     */
    public final void setLineTiltShift(boolean enabled) {
        if (enabled) {
            if (lineTiltShiftFilter == null) {
                lineTiltShiftFilter = new LineTiltShiftFilter(CameraApplication.getInstance());
            }
            filterCenterX = 0.5f;
            filterCenterY = 0.5f;
            lineTiltShiftBlurRadius = 0.4f;
            lineTiltShiftFilter.setCenter(filterCenterX, filterCenterY);
            lineTiltShiftFilter.blurRadius = lineTiltShiftBlurRadius;
            int index = effectKeys.indexOf(tiltShiftGroupKey);
            if (index != -1) {
                effectGroup.replaceFilter(lineTiltShiftFilter, index);
            } else {
                effectKeys.add(tiltShiftGroupKey);
                effectGroup.addFilter(lineTiltShiftFilter);
            }
        } else {
            int index = effectKeys.indexOf(tiltShiftGroupKey);
            if (index != -1) {
                effectKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        }
    }

    private String whiteBalanceGroupKey = "group_white_balance";

    /**
     * The slot always holds the single whiteBalanceFilter created in the constructor. A strength
     * set through setWhiteBalanceStrength survives turning it off and on again.
     */
    public final void setWhiteBalance(boolean enabled) {
        if (enabled) {
            int index = effectKeys.indexOf(whiteBalanceGroupKey);
            if (index != -1) {
                effectGroup.replaceFilter(whiteBalanceFilter, index);
            } else {
                effectKeys.add(whiteBalanceGroupKey);
                effectGroup.addFilter(whiteBalanceFilter);
            }
        } else {
            int index = effectKeys.indexOf(whiteBalanceGroupKey);
            if (index != -1) {
                effectKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        }
    }

    /**
     * Writes straight to the shared filter, so the change shows on the next frame whether or not
     * the slot is currently in effectGroup.
     */
    public final void setWhiteBalanceStrength(float alpha) {
        whiteBalanceFilter.strength = alpha;
    }

    /**
     * Parallel to effectGroup's filters. The constructor puts "none" at index 0 next to the NONE
     * filter, and every set* method adds or removes a key and its filter at the same index.
     */
    public List<String> effectKeys = new ArrayList<>();

    /**
     * Replaces index 0 of sourceGroup, which the constructor filled with an AppFilter. The
     * textureRenderer at index 1 stays as it is.
     */
    public final void addFilter(GlFilter filter) {
        sourceGroup.replaceFilter(filter, 0);
    }

    /**
     * Finishes a recording and reports the result through videoCallback. Nothing happens when no
     * activity is attached. Success passes videoPath. A missing recordingPair or any exception
     * deletes the file, passes null, shows a failure toast and logs an analytics event naming the
     * cause.
     */
    public final void stopVideoRecording() {
        if (activity != null) {
            activity.setGalleryPulse(true);
        }

        if (activity != null) {
            try {
                activity.refreshCameraControls();
                // recordingPair.stop() is run first, so the callback only receives the path after
                // the recording has been stopped.
                if (recordingPair != null) {
                    recordingPair.stop();
                    if (videoCallback != null) {
                        videoCallback.onPathReady(videoPath);
                    }
                } else {
                    // A null recordingPair is treated as a failed recording. The listener gets
                    // null, the gallery pulse stops, and the partial file is removed.
                    if (videoCallback != null) {
                        videoCallback.onPathReady(null);
                    }

                    if (activity != null) {
                        activity.setGalleryPulse(false);
                    }

                    deleteFile(videoPath);

                    try {
                        ToastUtil.makeText(activity, activity.getResources().getString(R.string.failed_to_save_video)).show();
                    } catch (Exception e) {
                    }

                    MobclickAgent.onEvent(activity, "mediaRecorder_stop_para", "MediaMuxer_Null");
                }
            } catch (Exception e) {
                // Same cleanup as the null recordingPair case, but the analytics event records an
                // exception instead.
                if (videoCallback != null) {
                    videoCallback.onPathReady(null);
                }

                if (activity != null) {
                    activity.setGalleryPulse(false);
                }

                deleteFile(videoPath);

                try {
                    ToastUtil.makeText(activity, activity.getResources().getString(R.string.failed_to_save_video)).show();
                } catch (Exception e1) {
                }

                MobclickAgent.onEvent(activity, "mediaRecorder_stop_para", "MediaMuxer_Exception");
            }
        }
    }

    /**
     * Ignores a null path and a file that is already gone. The result of delete() is not checked.
     */
    private static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Tracks the recording target through setRecordingBinder. Only RecordingBinder targets are
     * handled, and any other target type is ignored.
     */
    final RecordingTarget.TargetListener recordListener = new RecordingTarget.TargetListener() {
        @Override
        public final void onAttached(RecordingTarget target) {
            if (target instanceof RecordingBinder) {
                GLRender.this.setRecordingBinder((RecordingBinder) target);
            }
        }

        @Override
        public final void onDetached(RecordingTarget target) {
            if (target instanceof RecordingBinder) {
                GLRender.this.setRecordingBinder((RecordingBinder) null);
            }
        }
    };

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs GLRender. It is used
     * only to delay blackCheckTask.
     */
    private Handler handler = new Handler();

    // Checks the last saved picture in the background and reports missing or nearly black pictures
    private Runnable blackCheckTask = new Runnable() {
        @Override
        public final void run() {
            // Decoding and scanning every pixel is too slow for the handler's thread, so the check
            // runs on a new thread each time.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoding at 1/6 of each dimension cuts the pixel count about 36-fold.
                        // For example, a 4000x3000 picture becomes about 666x500 pixels.
                        options.inSampleSize = 6;
                        Bitmap bitmap = null;
                        // The two branches log separate analytics events for front (selfie) and
                        // rear pictures. A file that is missing counts as a failed save.
                        if (frontCamera) {
                            if (lastSavedFile.exists()) {
                                bitmap = BitmapFactory.decodeFile(lastSavedFile.getAbsolutePath(), options);
                                int totalLuminance = 0;
                                int pixelCount = 0;
                                for (int row = 0; row < bitmap.getHeight(); row++) {
                                    for (int col = 0; col < bitmap.getWidth(); col++) {
                                        int pixel = bitmap.getPixel(col, row);
                                        // The weights add up to 65536, and the shift by 16 applies
                                        // to the whole sum. This gives a weighted luminance from 0
                                        // to 255: white maps to 255, black to 0.
                                        int luminance = Color.red(pixel) * 19595 + Color.green(pixel) * 38469
                                                + Color.blue(pixel) * 7472 >> 16;
                                        pixelCount++;
                                        totalLuminance += luminance;
                                    }
                                }
                                // The integer mean luminance of the sampled pixels is compared
                                // with 50. A darker average is reported as a black picture.
                                if (totalLuminance / pixelCount < 50) {
                                    MobclickAgent.onEvent(CameraApplication.getInstance(), "selfie_show_black_para",
                                            Build.MANUFACTURER + "," + Build.MODEL);
                                }
                            } else {
                                MobclickAgent.onEvent(CameraApplication.getInstance(), "selfie_save_fail_para",
                                        Build.MANUFACTURER + "," + Build.MODEL);
                            }
                        } else if (lastSavedFile.exists()) {
                            bitmap = BitmapFactory.decodeFile(lastSavedFile.getAbsolutePath(), options);
                            int totalLuminance = 0;
                            int pixelCount = 0;
                            for (int row = 0; row < bitmap.getHeight(); row++) {
                                for (int col = 0; col < bitmap.getWidth(); col++) {
                                    int pixel = bitmap.getPixel(col, row);
                                    int luminance = Color.red(pixel) * 19595 + Color.green(pixel) * 38469
                                            + Color.blue(pixel) * 7472 >> 16;
                                    pixelCount++;
                                    totalLuminance += luminance;
                                }
                            }
                            if (totalLuminance / pixelCount < 50) {
                                MobclickAgent.onEvent(CameraApplication.getInstance(), "photo_show_black_para",
                                        Build.MANUFACTURER + "," + Build.MODEL);
                            }
                        } else {
                            MobclickAgent.onEvent(CameraApplication.getInstance(), "photo_save_fail_para",
                                    Build.MANUFACTURER + "," + Build.MODEL);
                        }

                        // The decoded bitmap is recycled at once, because the check may run after
                        // every capture.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                    } catch (OutOfMemoryError e) {
                    }
                }
            }).start();
        }
    };

    /**
     * Binds a recorder to this renderer on the GL thread. The runnable is queued with
     * filterGroup.runOnDraw, so the EGL context read inside it is the renderer's current one.
     */
    public final void setRecordingBinder(final RecordingBinder binder) {
        this.filterGroup.runOnDraw(new Runnable() {
            @Override
            public final void run() {
                if (binder != null) {
                    binder.filterCallbacks.filter = new OnlineEffectFilter(GLRender.this.context);
                    RecordingBinder target = binder;
                    EGLContext eglContext = GLRender.getCurrentEglContext();
                    int textureId = GLRender.this.textureRenderer.position;
                    FilterCallbacks callbacks = target.filterCallbacks;
                    Surface surface = target.surface;
                    // surface is declared as Surface, so this check fails only for null. A null
                    // surface throws and ends that draw task.
                    if (!(surface instanceof Surface) && !(surface instanceof SurfaceHolder)) {
                        throw new RuntimeException("unsupported window type:".concat(String.valueOf(surface)));
                    }
                    // Hands the EGL context, texture id and surface to the recorder under its
                    // lock, marks the request ready, and wakes waiting threads. If the callbacks
                    // are already released, the handoff is skipped.
                    synchronized (callbacks.lock) {
                        if (!callbacks.released) {
                            callbacks.eglContext = eglContext;
                            callbacks.textureId = textureId;
                            callbacks.surface = surface;
                            callbacks.ready = true;
                            callbacks.requested = true;
                            callbacks.lock.notifyAll();

                            try {
                                // The GL thread blocks here until the other side calls notify on
                                // the same lock. An interrupt just ends the wait.
                                callbacks.lock.wait();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    // recordingBinder is set only after the handoff, so onDrawFrame starts calling
                    // update() only once the recorder has what it needs.
                    GLRender.this.recordingBinder = binder;
                }
            }
        });
    }

    /**
     * Queues a command for the start of the next frame. Messages come from messagePool and are
     * returned to it by drainQueue.
     */
    public final void enqueueCommand(int command, Object data, Object extra) {
        RenderCommand message = this.messagePool.obtain();
        message.command = command;
        message.data = data;
        message.extra = extra;
        // The queue is a plain LinkedList, so every add and drain must hold the queue's own lock.
        synchronized (this.cameraCommands) {
            this.cameraCommands.add(message);
        }
    }

    /**
     * Runs every queued command in order on the calling thread, which must own the GL context for
     * commands 2, 5 and 6. Each handled message is cleared and pushed back to the pool. An unknown
     * command throws and stops the drain; that message is not returned to the pool, and the later
     * ones stay queued.
     */
    private void drainQueue(Queue<RenderCommand> queue) {
        // The lock is held for the whole drain, so producers block until it finishes, including
        // while queued runnables execute.
        synchronized (queue) {
            while (!queue.isEmpty()) {
                RenderCommand message = queue.poll();
                switch (message.command) {
                    // Command 0 carries a preview frame (data) and its Camera (extra). The preview
                    // size is read only when the camera object changes, because getParameters is
                    // costly.
                    case 0: {
                        byte[] src = (byte[]) message.data;
                        Camera camera = (Camera) message.extra;
                        if (camera != null) {
                            try {
                                if (this.camera != camera) {
                                    this.camera = camera;
                                    Camera.Size size = camera.getParameters().getPreviewSize();
                                    this.previewSize = new Point(size.width, size.height);
                                }
                            } catch (Exception e) {
                                // If the camera's parameters cannot be read, the cached camera is
                                // dropped. break still leads to the message being returned to the
                                // pool.
                                this.camera = null;
                                break;
                            }

                            // A new preview size updates the fields the crop maths uses and
                            // restarts face detection, so texture coordinates and detection match
                            // the new frame size.
                            if (this.previewWidth != this.previewSize.x || this.previewHeight != this.previewSize.y) {
                                this.previewWidth = this.previewSize.x;
                                this.previewHeight = this.previewSize.y;
                                updateViewport();
                                if (this.activity != null && this.activity.faceDetectEnabled) {
                                    synchronized (this.cameraLock) {
                                        if (this.effectRenderer != null) {
                                            this.effectRenderer.resume();
                                        }
                                    }
                                }
                            }

                            // Face detection gets the raw preview bytes together with the current
                            // rotation and vertical flip, so its landmarks match the orientation
                            // of the drawn image.
                            if (this.activity != null && this.activity.faceDetectEnabled) {
                                synchronized (this.cameraLock) {
                                    if (this.effectRenderer != null) {
                                        previewInput.update();
                                        this.effectRenderer.processFrame(this.previewSize.x, this.previewSize.y, this.rotation, this.flipVertical, src);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Command 2 swaps renderProgram for a new FilterChain. The old chain is
                    // destroyed and released on the GL thread before the new one is initialised
                    // and sized to the view.
                    case 2: {
                        FilterChain chain = (FilterChain) message.data;
                        FilterSource previous = this.renderProgram;
                        this.renderProgram = chain;
                        if (previous != null) {
                            previous.destroy();
                            previous.release();
                        }
                        // The new chain needs init() in this context and the current view size.
                        // Without them, the next draw would use an unlinked program or size 0.
                        this.renderProgram.init();
                        GLES20.glUseProgram(this.renderProgram.getProgram());
                        this.renderProgram.setSize(this.viewWidth, this.viewHeight);
                        this.renderProgram.setListener(new EffectRenderer.RenderCallback() {
                            @Override
                            public final void onComplete() {
                                GLRender.this.onComplete();
                            }
                        });
                        break;
                    }
                    // Commands 5 and 6 both run the Runnable in data. Command 6 is what
                    // queueUiCommand posts to uiCommands.
                    case 5:
                    case 6:
                        ((Runnable) message.data).run();
                        break;
                    // Any other command is a programming error. The exception ends the rest of
                    // this frame's drawing.
                    default:
                        throw new RuntimeException("can't find command");
                }

                // The references are cleared before the message is pooled, so frame buffers and
                // runnables can be garbage-collected while the message sits unused.
                message.extra = null;
                message.data = null;
                synchronized (this.messagePool.freeItems) {
                    this.messagePool.freeItems.push(message);
                }
            }
        }
    }

    /**
     * Creates the face detector at most once while effectRenderer is set and starts it. Later
     * calls return at once.
     */
    public final void startRenderer() {
        synchronized (this.cameraLock) {
            if (this.effectRenderer != null) {
                return;
            }
            this.effectRenderer = new FaceDetector(this);
            EffectRenderer renderer = this.effectRenderer;
            CameraApplication.getInstance();
            renderer.startRecording();
        }
    }

    /**
     * Calls resume() on the existing renderer, if any. The renderer is not cleared, so a later
     * startRenderer will not create a new one.
     */
    public final void stopRenderer() {
        synchronized (this.cameraLock) {
            if (this.effectRenderer != null) {
                this.effectRenderer.resume();
            }
        }
    }

    /**
     * Maps 90, 180 and 270 degrees to rotations. Any other value, including 0, gives NORMAL.
     */
    public final void setDisplayRotation(int degrees, boolean flipVertical, boolean flipHorizontal) {
        Rotation newRotation = Rotation.NORMAL;
        switch (degrees) {
            case 90:
                newRotation = Rotation.ROTATION_90;
                break;
            case 180:
                newRotation = Rotation.ROTATION_180;
                break;
            case 270:
                newRotation = Rotation.ROTATION_270;
                break;
        }

        // The flip flags are passed in the order setRotationAndFlip expects, which is the reverse
        // of this method's parameter order.
        setRotationAndFlip(newRotation, flipHorizontal, flipVertical);
    }

    /**
     * Forwarded under cameraLock. If no renderer has been started, the call does nothing.
     */
    public final void setEffectMode(int mode) {
        synchronized (this.cameraLock) {
            if (this.effectRenderer != null) {
                this.effectRenderer.setMode(mode);
            }
        }
    }

    /**
     * Flips a picture horizontally. If no bitmap is given, it first decodes the JPEG as immutable
     * and applies its EXIF rotation. A failed decode returns null.
     */
    static Bitmap applyMirror(byte[] data, Bitmap bitmap, File exif) {
        if (bitmap == null) {
            bitmap = decodeJpeg(data, false);
            if (bitmap != null) {
                bitmap = applyExifRotation(bitmap, data, exif);
            }
        }

        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1.0F, 1.0F);
            Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same object when the matrix changes nothing. The source
            // is recycled only when a new bitmap was made.
            if (bitmapNew != bitmap) {
                bitmap.recycle();
                bitmap = bitmapNew;
            }
        }

        return bitmap;
    }

    /**
     * Shows the thumbnail in the gallery button on the UI thread. When the third-party capture
     * flag is set, it also returns the picture to the calling app and finishes the activity. A
     * null thumbnail does nothing at all, so no result is returned either.
     */
    public final void notifySaved(String filename, final Bitmap thumbnail) {
        if (thumbnail != null) {
            // A bitmap wider than it is tall is counted as a landscape capture for analytics.
            if (thumbnail.getWidth() > thumbnail.getHeight()) {
                MobclickAgent.onEvent(CameraApplication.getInstance(), "capture_lanscape");
            }

            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (activity != null) {
                            activity.showGalleryThumbnail(thumbnail);
                        }
                    }
                });
            }

            // When another app asked for a picture, callers pass the full-size result here instead
            // of the 1/16 thumbnail, so the JPEG written below is the real picture.
            if (activity != null && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("deal_with_third_party_camera_photo", false)) {
                try {
                    Bundle extras = activity.getIntent().getExtras();
                    if (extras != null) {
                        // The requested destination comes from the "output" extra. The bitmap is
                        // written there as a quality-100 JPEG.
                        Uri output = (Uri) extras.getParcelable("output");
                        OutputStream outputStream = activity.getContentResolver().openOutputStream(output);
                        if (outputStream != null) {
                            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        }

                        // -1 is Activity.RESULT_OK. The caller reads the picture from its own
                        // output URI.
                        activity.setResult(-1);
                        activity.finish();
                    } else {
                        // With no extras, the saved file's path is returned as the result data
                        // instead.
                        Uri uri = Uri.parse(filename);
                        Intent intent = new Intent();
                        intent.setData(uri);
                        activity.setResult(-1, intent);
                        activity.finish();
                    }

                    // The flag is cleared after one delivery, so the next capture saves normally.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("deal_with_third_party_camera_photo", false).apply();
                } catch (Exception e) {
                    // If the handoff fails, the flag is still cleared and the activity closed, so
                    // the request does not stay pending.
                    try {
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("deal_with_third_party_camera_photo", false).apply();
                        activity.finish();
                    } catch (Exception e1) {
                    }
                }
            }
        }
    }

    /**
     * Returns a new rotated bitmap and leaves the input untouched. A null input returns null.
     */
    public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate((float) orientation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return null;
    }

    /**
     * Adds GPS EXIF data, registers the file with the media store, and starts a scan. It then
     * re-arms the delayed brightness check for this file, replacing any check still pending for an
     * earlier one.
     */
    public final void scanSavedFile(File file) {
        try {
            writeLocationTag(file);
            Context appContext = CameraApplication.getInstance();
            String location = file.getAbsolutePath();

            if (!TextUtils.isEmpty(location) && appContext != null) {
                ContentValues values = new ContentValues(2);
                String extension = MediaFileUtil.getFileExtension(location);
                // The MIME type follows the file extension. A file without an extension is
                // registered as image/jpeg.
                values.put("mime_type", "image/" + (TextUtils.isEmpty(extension) ? "jpeg" : extension));
                values.put("_data", location);
                appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // The notifier keeps itself alive through its scanner connection until the scan
                // completes.
                new MediaScanNotifier(appContext, location);
            }
        } catch (Exception e) {
            // If the media store insert fails, the EXIF step runs again and a scan request is
            // broadcast. LocalBroadcastManager only reaches receivers inside this process.
            writeLocationTag(file);
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            if (activity != null) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            } else {
                LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(intent);
            }
        }

        // Only the newest file is checked. A capture within 1.5 s of the previous one cancels that
        // one's pending check.
        if (this.handler != null && this.blackCheckTask != null) {
            this.handler.removeCallbacks(this.blackCheckTask);
        }

        this.lastSavedFile = file;
        // The 1.5 s delay gives the asynchronous BitmapSaver time to finish writing before the
        // check decodes the file.
        this.handler.postDelayed(this.blackCheckTask, 1500L);
    }

    /**
     * Writes the last known location into the file's EXIF data. It does this only when the
     * location preference is on, the file exists, and the file has no GPS latitude or longitude
     * yet. Every failure is ignored.
     */
    private static void writeLocationTag(File file) {
        boolean recordLocation = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getBoolean("preference_location_tags", false);
        if (recordLocation && file.exists()) {
            try {
                Location location = LocationHelper.getLastLocation();
                if (location != null) {
                    ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                    String latitude = exif.getAttribute("GPSLatitude");
                    String longitude = exif.getAttribute("GPSLongitude");
                    // Existing coordinates, such as those the camera driver may already have
                    // written, are never overwritten.
                    if (latitude == null && longitude == null) {
                        exif.setAttribute("GPSLatitude", toExifRational(location.getLatitude()));
                        exif.setAttribute("GPSLatitudeRef", location.getLatitude() >= 0 ? "N" : "S");
                        exif.setAttribute("GPSLongitude", toExifRational(location.getLongitude()));
                        exif.setAttribute("GPSLongitudeRef", location.getLongitude() >= 0 ? "E" : "W");
                        exif.saveAttributes();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // degrees as the EXIF rational "d/1,m/1,s/1000"
    private static String toExifRational(double value) {
        // The sign is dropped here; the caller writes it as the N/S or E/W reference. Example:
        // 37.7749 gives 37 degrees, 0.7749*60 = 46.494, so 46 minutes, and 0.494*60000 ≈ 29640.
        // The result is "37/1,46/1,29640/1000".
        value = Math.abs(value);
        int degrees = (int) value;
        value = (value - degrees) * 60.0;
        int minutes = (int) value;
        return degrees + "/1," + minutes + "/1," + Math.round((value - minutes) * 60000.0) + "/1000";
    }

    /**
     * Runs the full-size picture through the GPU chain (beauty, filter, vignette, tone) on the GL
     * thread, which callers reach through glSurfaceView.queueEvent. Each pass renders into its own
     * FrameBuffer. The result is read back, saved, scanned and announced. If the read-back is
     * blank, the source is scaled down and the method calls itself again. Out-of-memory errors end
     * the capture without a message.
     */
    public final void saveCapture(byte[] data, Bitmap bitmap, File exif) {
        try {
            // Pending camera commands run first, so a queued chain swap or preview-size change is
            // applied before GL state is used here.
            this.drainQueue(this.cameraCommands);
            Bitmap source;
            // With only JPEG bytes, they are decoded as mutable and rotated by EXIF. A decode
            // failure shows a toast and ends the capture at the null check below.
            if (bitmap == null) {
                source = decodeJpeg(data, true);
                if (source == null && this.activity != null) {
                    try {
                        ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_take_picture)).show();
                    } catch (Exception e) {
                    }
                }

                if (source != null) {
                    source = applyExifRotation(source, data, exif);
                }
            } else {
                source = bitmap;
            }

            if (source == null) {
                return;
            }

            int width = source.getWidth();
            int height = source.getHeight();
            // The source bitmap is uploaded as a new texture. It is deleted once all passes have
            // read from it.
            int sourceTextureId = OpenGlUtils.loadTexture(source, -1, false);
            FrameBuffer sourceBuffer = (new FrameBuffer()).create(width, height);
            GlFilter filter;

            // A LUT filter type is rebuilt from the stored filterName so the saved picture matches
            // the preview. Other types come from the factory.
            if (FilterHelper.isVariantFilter(filterType)) {
                filter = new LutFilter(activity, filterName);
            } else {
                filter = FilterFactory.create(filterType);
            }

            GlFilter beauty;
            // Levels 0 and any unknown value use a NONE filter, so the pass still runs and the
            // chain has a fixed length of four.
            switch (beautyLevel) {
                case 0:
                    beauty = FilterFactory.create(FilterType.NONE);
                    break;
                case 1:
                    beauty = new BeautyLevel1Filter(context);
                    break;
                case 2:
                    beauty = new BeautyLevel2Filter(context);
                    break;
                case 3:
                    beauty = new BeautyLevel3Filter(context);
                    break;
                case 4:
                    beauty = new BeautyLevel4Filter(context);
                    break;
                case 5:
                    beauty = new BeautyLevel5Filter(context);
                    break;
                default:
                    beauty = FilterFactory.create(FilterType.NONE);
                    break;
            }

            GlFilter vignette;
            // The vignette pass follows the activity's setting and uses vignetteIntensity. Without
            // an activity, a NONE filter takes its place.
            if (activity != null) {
                if (activity.isVignetteOn()) {
                    vignette = FilterFactory.create(FilterType.VIGNETTE_FILTER);
                    if (vignette instanceof VignetteFilter) {
                        ((VignetteFilter) vignette).intensity = vignetteIntensity;
                    }
                } else {
                    vignette = FilterFactory.create(FilterType.NONE);
                }
            } else {
                vignette = FilterFactory.create(FilterType.NONE);
            }

            GlFilter toneFilter;
            // The default of 0.1 applies to nonzero levels outside 1 to 5.
            if (isStickerEnabled()) {
                toneFilter = new ToneFilter(activity);
                float strength = 0.1f;
                switch (toneLevel) {
                    case 1:
                        strength = 0.2f;
                        break;
                    case 2:
                        strength = 0.3f;
                        break;
                    case 3:
                        strength = 0.45f;
                        break;
                    case 4:
                        strength = 0.6f;
                        break;
                    case 5:
                        strength = 0.7f;
                        break;
                    default:
                        break;
                }
                ((ToneFilter) toneFilter).strength = strength;
            } else {
                toneFilter = FilterFactory.create(FilterType.NONE);
            }

            // Each pass draws from the previous texture into the next bound FrameBuffer: source to
            // sourceBuffer (beauty), then filterBuffer, then vignetteBuffer, then toneBuffer.
            beauty.init();
            sourceBuffer.bind();
            beauty.setSize(width, height);
            beauty.onDraw(sourceTextureId);
            // Framebuffer 0 is bound again between passes, so the next pass starts from a known
            // binding before it binds its own buffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            int beautyTextureId = sourceBuffer.texture;
            FrameBuffer filterBuffer = (new FrameBuffer()).create(width, height);
            filter.init();
            filterBuffer.bind();
            filter.setSize(width, height);
            filter.onDraw(beautyTextureId);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            int filterTextureId = filterBuffer.texture;
            FrameBuffer vignetteBuffer = (new FrameBuffer()).create(width, height);
            vignette.init();
            vignetteBuffer.bind();
            vignette.setSize(width, height);
            vignette.onDraw(filterTextureId);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            int vignetteTextureId = vignetteBuffer.texture;
            FrameBuffer toneBuffer = (new FrameBuffer()).create(width, height);
            toneFilter.init();
            toneBuffer.bind();
            toneFilter.setSize(width, height);
            // toneBuffer stays bound after this draw, because glReadPixels below must read the
            // final pass, not the screen.
            toneFilter.onDraw(vignetteTextureId);

            // Reads width x height RGBA pixels as ints. The bytes are already in the order
            // ARGB_8888 uses in memory, so copyPixelsFromBuffer can take them as they are.
            IntBuffer colorArray = IntBuffer.allocate(width * height);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, colorArray);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // All four buffers, the uploaded texture and the four filters are freed before any
            // file I/O, so GPU memory is released even if saving fails.
            GLES20.glDeleteTextures(1, new int[]{sourceTextureId}, 0);
            sourceBuffer.release();
            filterBuffer.release();
            vignetteBuffer.release();
            toneBuffer.release();
            beauty.destroy();
            filter.destroy();
            vignette.destroy();
            toneFilter.destroy();

            int[] newPixels = colorArray.array();
            // Only three pixels are sampled: first, middle and last. If all three are 0, the GPU
            // output is treated as blank and the retry path below runs instead of saving.
            if (newPixels[0] != 0 || newPixels[newPixels.length - 1] != 0 || newPixels[newPixels.length / 2] != 0) {
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                result.copyPixelsFromBuffer(IntBuffer.wrap(newPixels));
                try {
                    if (this.activity == null) {
                        return;
                    }
                    // Without an activity, or if the output file cannot be created, the capture
                    // ends without saving.
                    this.outputFile = this.activity.settingsHelper.createOutputFile(MediaFileUtil.createImageFileName());
                } catch (IOException e) {
                    return;
                } catch (Exception e) {
                    return;
                }

                SaveCallback callback = new SaveCallback() {
                    @Override
                    public final void onSaved(Exception exception) {
                        if (exception == null) {
                            if (activity != null) {
                                activity.showSavedPicture(GLRender.this.outputFile.getAbsolutePath());
                                return;
                            }
                            LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("show_review_picture"));
                        }
                    }
                };
                // The save is asynchronous. Media scanning and the thumbnail are started straight
                // away rather than in the callback.
                BitmapSaver.save(result, outputFile.getAbsolutePath(), callback);
                this.scanSavedFile(this.outputFile);
                // The thumbnail is 1/16 of each side using integer division. For example,
                // 4000x3000 gives 250x187.
                Bitmap thumbnail = Bitmap.createScaledBitmap(result, Math.round(result.getWidth() / 16), Math.round(result.getHeight() / 16), true);
                // A third-party request gets the full-size result instead of the thumbnail,
                // because notifySaved writes what it is given to the caller's URI.
                if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getBoolean("deal_with_third_party_camera_photo", false)) {
                    this.notifySaved(this.outputFile.getAbsolutePath(), result);
                } else {
                    this.notifySaved(this.outputFile.getAbsolutePath(), thumbnail);
                }

                // Stops the gallery button animation. Without an activity, a local broadcast
                // carries the same request.
                if (this.activity != null) {
                    this.activity.setGalleryPulse(false);
                    return;
                }
                LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("close_gallery_animation"));
                return;
            }

            // The rendered picture is blank: scale the source down to a supported picture size and retry
            double longSide;
            double shortSide;
            // The long and short sides are sorted so the aspect check works for portrait and
            // landscape sources alike.
            if (width - height > 0) {
                longSide = width;
                shortSide = height;
            } else {
                longSide = height;
                shortSide = width;
            }
            // Example: a 4000x3000 source has ratio 1.333, which is matched against the camera's
            // supported picture sizes below.
            double ratio = longSide / shortSide;

            PreviewController.CameraCapabilities capabilities = this.cameraHolder.getCameraCapabilities();
            // Without camera capabilities there is no target size to scale to, so the capture
            // fails with a toast.
            if (capabilities == null) {
                if (this.activity != null) {
                    try {
                        ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_take_picture)).show();
                    } catch (Exception e) {
                    }
                }
                return;
            }

            List<Camera.Size> pictureSizes = capabilities.pictureSizes;
            List<Camera.Size> useSizes = new ArrayList<>();
            for (Camera.Size size : pictureSizes) {
                double sizeWidth = size.width;
                double sizeHeight = size.height;
                // Keeps sizes whose aspect ratio is within 0.05 of the source. For a 1.333 source,
                // 3264x2448 qualifies and 1920x1080 (1.778) does not.
                if (Math.abs(sizeWidth / sizeHeight - ratio) < 0.05) {
                    useSizes.add(size);
                }
            }

            // If no matching size is chosen, the first supported size is used.
            Camera.Size picture = PreviewController.choosePictureSize(useSizes);
            float finalHeight = (picture != null
                    ? new PreviewController.SizeKey(picture.width, picture.height)
                    : new PreviewController.SizeKey(pictureSizes.get(0).width, pictureSizes.get(0).height)).height;
            float shortSideF = (float) shortSide;
            // The target height divided by the short side gives the scale. Example: 2448 / 3000 =
            // 0.816, so the retry uses about 3264x2448.
            float scale = finalHeight / shortSideF;
            // A scale within 1% of 1 would repeat the same size. In that case the screen width
            // sets the scale, for example 1080 / 2448 ≈ 0.44, and only if an activity is attached.
            if (Math.abs(scale - 1.0F) < 0.01F) {
                if (this.activity != null) {
                    scale = ScreenUtils.getScreenWidth() / shortSideF;
                }
            } else if (scale > 1.0F) {
                // Scaling up would not help a blank render, so the capture fails with a toast. In
                // the example, a later retry at short side 1080 against target 2448 ends here.
                if (this.activity != null) {
                    try {
                        ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_take_picture)).show();
                    } catch (Exception e) {
                    }
                }
                return;
            }

            // The retry passes the scaled bitmap with no JPEG or EXIF file, so the next call skips
            // decoding and goes straight to the GPU passes.
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            saveCapture(null, Bitmap.createBitmap(source, 0, 0, width, height, matrix, true), null);
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Saves the frame currently in renderBuffer as a picture. Callers queue it as a UI command so
     * it runs on the GL thread right after a frame is drawn. The pixels are rotated, scaled to the
     * picture size, flipped upright, given the enabled overlays, then saved, scanned and
     * announced.
     */
    public final void captureFrame() {
        try {
            Bitmap bitmap;
            try {
                if (this.activity != null) {
                    this.activity.setGalleryPulse(true);
                }

                Bitmap print;
                // In indicator mode 2, unless square capture is left to the camera, the full
                // read-back is passed on with square bounds viewWidth x viewWidth starting at row
                // viewHeight - viewWidth.
                if (IndicatorMode.getMode() == 2 && !CameraApplication.squareCaptureByCamera) {
                    this.renderBuffer.bind();
                    IntBuffer start = IntBuffer.allocate(this.viewWidth * this.viewHeight);
                    GLES20.glReadPixels(0, 0, this.viewWidth, this.viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, start);
                    Bitmap resultBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
                    resultBitmap.copyPixelsFromBuffer(IntBuffer.wrap(start.array()));
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    print = com.blankj.utilcode.util.g.a(resultBitmap, 0, this.viewHeight - this.viewWidth, this.viewWidth, this.viewWidth);
                } else {
                    this.renderBuffer.bind();
                    IntBuffer start = IntBuffer.allocate(this.viewWidth * this.viewHeight);
                    GLES20.glReadPixels(0, 0, this.viewWidth, this.viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, start);
                    print = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
                    print.copyPixelsFromBuffer(IntBuffer.wrap(start.array()));
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }

                if (print == null) {
                    return;
                }
                // Rotates by the holder's rotation so the frame read from the screen matches the
                // device orientation.
                bitmap = rotateBitmap(this.cameraHolder.getRotation2(), print);
                try {
                    // The long side is scaled to pictureHeight. A square frame becomes
                    // pictureHeight square; any other frame gets pictureWidth as its second side.
                    // If scaling runs out of memory, it is logged and the rotated bitmap is kept.
                    bitmap = Bitmap.createScaledBitmap(bitmap, PreviewController.pictureHeight, bitmap.getWidth() == bitmap.getHeight() ? PreviewController.pictureHeight : PreviewController.pictureWidth, true);
                } catch (OutOfMemoryError outOfMemoryError) {
                    MobclickAgent.onEvent(CameraApplication.getInstance(), "take_effect_bitmap_error");
                }
            } catch (Exception e) {
                return;
            }

            try {
                if (this.activity == null) {
                    return;
                }
                this.outputFile = this.activity.settingsHelper.createOutputFile(MediaFileUtil.createImageFileName());
            } catch (IOException e) {
                return;
            } catch (Exception e) {
                return;
            }

            try {
                SaveCallback callback = new SaveCallback() {
                    @Override
                    public final void onSaved(Exception e) {
                        if (e == null) {
                            if (activity != null) {
                                activity.showSavedPicture(GLRender.this.outputFile.getAbsolutePath());
                                return;
                            }
                            LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("show_review_picture"));
                        }
                    }
                };
                Matrix matrix = new Matrix();
                // GL read-back rows start at the bottom of the image, so a vertical flip is needed
                // to make the picture upright.
                matrix.postScale(1.0F, -1.0F);
                Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // check which stamps have to be drawn on the picture
                SharedPreferences preferences;
                if (activity != null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                } else {
                    preferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                }

                // The mirror preference defaults to true. A front-camera picture is flipped here
                // only when it is turned off.
                boolean mirrorImage = preferences.getBoolean("preference_f_camera_mirror", true);
                boolean addStamp = !preferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none").equals("preference_stamp_dateformat_none") || !preferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none").equals("preference_stamp_timeformat_none");
                if (frontCamera && !mirrorImage) {
                    result = applyMirror(null, result, null);
                }

                // Overlays are applied in a fixed order: mirror, stickers, date stamp, location
                // line, icon watermark. Later ones draw on top, and the watermark's placement
                // depends on which text lines are present.
                if (activity != null && activity.hasStickers()) {
                    result = applyStickers(null, result, null);
                }

                if (addStamp) {
                    result = drawDateStamp(null, result, null, new Date());
                }

                if (preferences.getBoolean("preference_photo_location_watermark", false)) {
                    result = drawLocationWatermark(null, result, null, addStamp);
                }

                if (preferences.getBoolean("preference_photo_watermark", false)) {
                    result = drawWatermark(null, result, null, addStamp);
                }

                // The asynchronous save and the media scan start together, just as in saveCapture.
                BitmapSaver.save(result, outputFile.getAbsolutePath(), callback);
                this.scanSavedFile(this.outputFile);
                // Thumbnail at 1/16 of each side, for example 1080x1920 gives 67x120. A
                // third-party request gets the full result instead.
                Bitmap thumbnail = Bitmap.createScaledBitmap(result, Math.round(result.getWidth() / 16), Math.round(result.getHeight() / 16), true);
                if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getBoolean("deal_with_third_party_camera_photo", false)) {
                    this.notifySaved(this.outputFile.getAbsolutePath(), result);
                } else {
                    this.notifySaved(this.outputFile.getAbsolutePath(), thumbnail);
                }
                if (this.activity != null) {
                    this.activity.setGalleryPulse(false);
                    return;
                }
                LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("close_gallery_animation"));
            } catch (Exception e) {
                return;
            }
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Drops references to the activity, context, render chain, recorder objects and callbacks, and
     * cancels a pending brightness check. The GL filters and buffers are not freed here.
     */
    public final void release() {
        if (activity != null) {
            activity = null;
        }

        if (context != null) {
            context = null;
        }

        if (renderProgram != null) {
            renderProgram = null;
        }

        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (Exception e) {
            }

            mediaRecorder = null;
        }

        if (recordingPair != null) {
            recordingPair = null;
        }

        if (recordingBinder != null) {
            recordingBinder = null;
        }

        if (hdrProcessor != null) {
            hdrProcessor = null;
        }

        if (textureCopier != null) {
            textureCopier = null;
        }

        if (videoCallback != null) {
            videoCallback = null;
        }

        if (handler != null && blackCheckTask != null) {
            handler.removeCallbacks(blackCheckTask);
        }
    }

    /**
     * Draws the on-screen stickers onto the picture. Each sticker's view matrix is scaled from
     * screen pixels to picture pixels, rotated and shifted for the device orientation, drawn, and
     * then changed back. Without a source bitmap or an activity, the source is returned as it is.
     */
    final Bitmap applyStickers(byte[] data, Bitmap bitmap, File exif) {
        Bitmap source;
        if (bitmap == null) {
            source = decodeJpeg(data, true);
            if (source == null && this.activity != null) {
                try {
                    ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_sticker_image)).show();
                } catch (Exception e) {
                }
            }

            if (source != null) {
                source = applyExifRotation(source, data, exif);
            }
        } else {
            source = bitmap;
        }

        if (source != null && this.activity != null) {
            int orientation = this.activity.cameraOrientationHelper.orientation;
            // In portrait (orientation 0), a landscape picture is turned upright first so it lines
            // up with the sticker view.
            if (orientation == 0 && source.getWidth() > source.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0F);
                source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            }

            WindowManager windowManager = this.activity.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // The stickers are drawn onto a copy, because the source may be immutable.
            Bitmap bitmapResult = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas canvas = new Canvas(bitmapResult);
            canvas.drawBitmap(source, 0.0F, 0.0F, null);
            StickerView stickerView = (StickerView) this.activity.findViewById(R.id.sticker_view);
            LinkedHashMap<Integer, StickerItem> items = stickerView.getBank();
            int stickerHeight = stickerView.getHeight();
            int stickerWidth = stickerView.getWidth();

            // The loop changes each StickerItem.matrix in place, and that matrix is also the live
            // one the sticker view uses. Every step below is undone after drawing to keep the
            // view's state intact.
            for (Integer key : items.keySet()) {
                StickerItem item = items.get(key);
                RectF dst = item.dstRect;
                float left = dst.left;
                float right = dst.right;
                float top = dst.top;
                float bottom = dst.bottom;
                float pivotX = dst.centerX();
                float pivotY = dst.centerY();
                float scale;
                float translateX;
                float translateY;
                // At 90, 180 and 270 degrees, each sticker is rotated about its own centre and
                // shifted so its place on the rotated screen falls on the right spot in the
                // upright picture.
                if (orientation != 0) {
                    if (orientation == 90) {
                        scale = (float) source.getHeight() / displayMetrics.widthPixels;
                        item.matrix.postRotate(90.0F, pivotX, pivotY);
                        translateY = (left - top) * scale;
                        translateX = (stickerHeight - bottom - left) * scale;
                    } else if (orientation == 180) {
                        scale = (float) source.getWidth() / displayMetrics.widthPixels;
                        translateX = (stickerWidth - right - left) * scale;
                        item.matrix.postRotate(180.0F, pivotX, pivotY);
                        translateY = (stickerHeight - bottom - top) * scale;
                    } else if (orientation == 270) {
                        scale = (float) source.getHeight() / displayMetrics.widthPixels;
                        item.matrix.postRotate(-90.0F, pivotX, pivotY);
                        translateY = (stickerWidth - right - top) * scale;
                        translateX = (top - left) * scale;
                    } else {
                        scale = 1.0F;
                        translateX = 0.0F;
                        translateY = 0.0F;
                    }
                } else {
                    // Portrait only needs scaling. Example: a 3000-pixel-wide picture on a
                    // 1080-pixel-wide screen gives a scale of about 2.78.
                    scale = (float) source.getWidth() / displayMetrics.widthPixels;
                    translateX = 0.0F;
                    translateY = 0.0F;
                }

                // post-operations apply after the existing view transform, so the on-screen
                // position is scaled and then shifted into picture pixels.
                item.matrix.postScale(scale, scale);
                item.matrix.postTranslate(translateX, translateY);
                canvas.drawBitmap(item.bitmap, item.matrix, null);
                // The changes are undone in reverse order (translate, scale, rotate), which
                // restores the sticker's on-screen matrix exactly.
                item.matrix.postTranslate(-translateX, -translateY);
                Matrix postM = item.matrix;
                float inverseScale = 1.0F / scale;
                postM.postScale(inverseScale, inverseScale);
                if (orientation != 0) {
                    if (orientation == 90) {
                        item.matrix.postRotate(-90.0F, pivotX, pivotY);
                    } else if (orientation == 180) {
                        item.matrix.postRotate(-180.0F, pivotX, pivotY);
                    } else if (orientation == 270) {
                        item.matrix.postRotate(90.0F, pivotX, pivotY);
                    }
                }
            }

            // The result is also compressed to an in-memory JPEG. The picture that gets returned
            // is bitmapResult.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmapResult.compress(Bitmap.CompressFormat.JPEG, 100, output);
            source = bitmapResult;
        }

        return source;
    }

    /**
     * Decodes a JPEG byte array, mutable on request. On KitKat and older, decoded pixels are also
     * marked purgeable to ease memory pressure. A decode failure returns null.
     */
    private static Bitmap decodeJpeg(byte[] bytes, boolean mutable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            options.inPurgeable = true;
        }

        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Decodes all burst frames at once, one thread per frame. Only the reference frame is mutable,
     * presumably so the HDR step can write into it. Returns the bitmaps in input order, or null
     * and recycles every decoded frame if any decode fails or the wait is interrupted.
     */
    private static List<Bitmap> decodeBurst(List<byte[]> bytes, int referenceIndex) {
        BitmapFactory.Options mutableOptions = new BitmapFactory.Options();
        boolean success = true;
        mutableOptions.inMutable = true;
        BitmapFactory.Options immutableOptions = new BitmapFactory.Options();
        immutableOptions.inMutable = false;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mutableOptions.inPurgeable = true;
            immutableOptions.inPurgeable = true;
        }

        BitmapDecodeThread[] threads = new BitmapDecodeThread[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) {
            // The caller passes (size - 1) / 2 as the reference, so with three frames the middle
            // one (index 1) is mutable.
            threads[i] = new BitmapDecodeThread(i == referenceIndex ? mutableOptions : immutableOptions, bytes.get(i));
        }

        for (int i = 0; i < bytes.size(); i++) {
            threads[i].start();
        }

        // Every thread must finish before its result is read. An interrupt marks the whole burst
        // as failed.
        try {
            for (int i = 0; i < bytes.size(); i++) {
                threads[i].join();
            }
        } catch (InterruptedException interruptedException) {
            success = false;
        }

        List<Bitmap> results = new ArrayList<>();
        // A null result means that frame's decode failed or ran out of memory. One missing frame
        // fails the whole burst.
        for (int i = 0; i < bytes.size() && success; i++) {
            Bitmap item = threads[i].result;
            if (item == null) {
                success = false;
            }
            results.add(item);
        }

        // On failure every decoded bitmap is recycled, so a bad burst does not hold several
        // full-size images in memory.
        if (!success) {
            for (int i = 0; i < bytes.size(); i++) {
                if (threads[i].result != null && !threads[i].result.isRecycled()) {
                    threads[i].result.recycle();
                    threads[i].result = null;
                }
            }
            results.clear();
            return null;
        }

        return results;
    }

    /**
     * Rotates a bitmap to match the JPEG's EXIF orientation. On Android N and later the tag is
     * read from the bytes. On older versions it is read from the given file, and without a file
     * the bitmap is returned unchanged. Read errors are ignored and leave the bitmap as it is.
     */
    static Bitmap applyExifRotation(Bitmap bitmap, byte[] bytes, File exif) {
        InputStream stream = null;

        try {
            ExifInterface meta;
            // ExifInterface gained its InputStream constructor in API 24. Older versions can only
            // read a file, which is why callers write the JPEG to a temporary file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stream = new ByteArrayInputStream(bytes);
                meta = new ExifInterface(stream);
            } else {
                if (exif == null) {
                    return bitmap;
                }
                meta = new ExifInterface(exif.getAbsolutePath());
            }

            int orientation = meta.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            boolean rotate = false;
            int degrees = 0;
            // Orientation 3 rotates 180 degrees, 6 rotates 90 and 8 rotates 270. Every other
            // value, including the mirrored ones, leaves the bitmap unrotated.
            switch (orientation) {
                case 3:
                    rotate = true;
                    degrees = 180;
                    break;
                case 6:
                    rotate = true;
                    degrees = 90;
                    break;
                case 8:
                    rotate = true;
                    degrees = 270;
                    break;
            }

            if (rotate) {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) degrees);
                Bitmap bitmapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The original is recycled only when a new bitmap was actually created, so callers
                // must use the return value and drop their old reference.
                if (bitmapRotate != bitmap) {
                    bitmap.recycle();
                    bitmap = bitmapRotate;
                }
            }
        } catch (IOException e) {
        } catch (NoClassDefFoundError e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        return bitmap;
    }

    /**
     * Draws the date and/or time text in the bottom-right corner, using the formats chosen in the
     * stamp preferences. If no bitmap is given, the JPEG is decoded as mutable and rotated by EXIF
     * first. A decode failure shows a toast and returns null.
     */
    final Bitmap drawDateStamp(byte[] data, Bitmap bitmap, File fileExif, Date currentDate) {
        SharedPreferences sharedPreferences;
        if (activity != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        }
        if (bitmap == null) {
            bitmap = decodeJpeg(data, true);
            if (bitmap == null && this.activity != null) {
                try {
                    ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_stamp)).show();
                } catch (Exception e) {
                }
            }

            if (bitmap != null) {
                bitmap = applyExifRotation(bitmap, data, fileExif);
            }
        }

        if (bitmap != null) {
            String dateStamp = sharedPreferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
            String timeStamp = sharedPreferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Canvas c = new Canvas(bitmap);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.RIGHT);
            p.setColor(-1426063361);
            // Sizes are relative to the short side divided by 288. Example: a 3000-pixel short
            // side gives a density of about 10.42, a text size of 125 and padding of 83 pixels.
            float pixel_density = (w < h ? w : h) / 288.0F;
            p.setTextSize((int) (12.0F * pixel_density + 0.5F));
            int padding = (int) (pixel_density * 8.0F + 0.5F);
            int location_y = h - padding;
            p.setTextAlign(Paint.Align.RIGHT);

            String stamp_Date = "";
            if (!dateStamp.equals("preference_stamp_dateformat_none")) {
                // The three named patterns are fixed layouts in the default locale. Any other
                // stored value falls back to the locale's default date format.
                switch (dateStamp) {
                    case "preference_stamp_dateformat_yyyymmdd":
                        stamp_Date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(currentDate);
                        break;
                    case "preference_stamp_dateformat_ddmmyyyy":
                        stamp_Date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(currentDate);
                        break;
                    case "preference_stamp_dateformat_mmddyyyy":
                        stamp_Date = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(currentDate);
                        break;
                    default:
                        stamp_Date = DateFormat.getDateInstance().format(currentDate);
                        break;
                }
            }

            String stamp_Time = "";
            if (!timeStamp.equals("preference_stamp_timeformat_none")) {
                switch (timeStamp) {
                    case "preference_stamp_timeformat_12hour":
                        stamp_Time = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(currentDate);
                        break;
                    case "preference_stamp_timeformat_24hour":
                        stamp_Time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(currentDate);
                        break;
                    default:
                        stamp_Time = DateFormat.getTimeInstance().format(currentDate);
                        break;
                }
            }

            // Date and time are joined with a single space. If only one is enabled, it is drawn
            // alone, and with neither enabled nothing is drawn.
            if (stamp_Date.length() > 0 || stamp_Time.length() > 0) {
                String stamp_Text = "";
                if (stamp_Date.length() > 0) {
                    stamp_Text = stamp_Text + stamp_Date;
                }

                if (stamp_Time.length() > 0) {
                    if (stamp_Text.length() > 0) {
                        stamp_Text = stamp_Text + " ";
                    }

                    stamp_Text = stamp_Text + stamp_Time;
                }

                // With right alignment, x is the right edge of the text and y is its baseline, one
                // padding above the bottom.
                this.drawStampText(c, p, stamp_Text, w - padding, location_y, Alignment.ALIGNMENT_BOTTOM);
            }
        }

        return bitmap;
    }

    private Random random = new Random();
    /**
     * drawWatermark picks one of these seven entries at random for each picture. All seven
     * currently name the same drawable.
     */
    private int[] watermarkIcons = new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};

    /**
     * Draws an icon watermark near the bottom-right corner of a new ARGB_8888 copy. Its height
     * depends on which text lines are also stamped. If no bitmap is given, the JPEG is decoded and
     * rotated first, and a decode failure returns null.
     */
    final Bitmap drawWatermark(byte[] data, Bitmap bitmap, File exif, boolean hasStamp) {
        if (bitmap == null) {
            bitmap = decodeJpeg(data, true);
            if (bitmap == null && this.activity != null) {
                try {
                    ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_add_watermark)).show();
                } catch (Exception e) {
                }
            }

            if (bitmap != null) {
                bitmap = applyExifRotation(bitmap, data, exif);
            }
        }

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The icon is three text heights square. Example: a 3000-pixel short side gives a text
            // size of 125, so the icon is 375 pixels square with 83 pixels of padding.
            float pixel_size = (width >= height ? height : width) / 288.0F;
            int text_size = (int) (pixel_size * 12.0F + 0.5F);
            int padding = (int) (pixel_size * 8.0F + 0.5F);
            // nextInt(7) matches the seven entries in watermarkIcons. Changing the array size
            // without changing this bound would pick the wrong range.
            Bitmap icon = BitmapFactory.decodeResource(CameraApplication.getInstance().getResources(), this.watermarkIcons[this.random.nextInt(7)]);
            int icon_size = text_size * 3;
            Bitmap scale_icon = Bitmap.createScaledBitmap(icon, icon_size, icon_size, true);
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            boolean location_watermark = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance())
                    .getBoolean("preference_photo_location_watermark", false);
            // With both the stamp and the location line present, the icon is raised above both.
            // With neither, it sits at the bottom edge. With just one, it is raised above that
            // single line.
            if (hasStamp && location_watermark) {
                int offset = text_size * 2;
                canvas.drawBitmap(scale_icon, null,
                        new RectF(canvas.getWidth() - scale_icon.getWidth() - padding,
                                canvas.getHeight() - scale_icon.getHeight() - offset - com.blankj.utilcode.util.d.a(14.0F),
                                canvas.getWidth() - padding, canvas.getHeight() - offset - com.blankj.utilcode.util.d.a(14.0F)), null);
            } else if (!hasStamp && !location_watermark) {
                canvas.drawBitmap(scale_icon, null,
                        new RectF(canvas.getWidth() - scale_icon.getWidth() - com.blankj.utilcode.util.d.a(10.0F),
                                canvas.getHeight() - scale_icon.getHeight(),
                                canvas.getWidth() - com.blankj.utilcode.util.d.a(10.0F), canvas.getHeight()), null);
            } else {
                canvas.drawBitmap(scale_icon, null,
                        new RectF(canvas.getWidth() - scale_icon.getWidth() - padding,
                                canvas.getHeight() - scale_icon.getHeight() - text_size - com.blankj.utilcode.util.d.a(12.0F),
                                canvas.getWidth() - padding, canvas.getHeight() - text_size - com.blankj.utilcode.util.d.a(12.0F)), null);
            }

            bitmap = result;
        }

        return bitmap;
    }

    /**
     * Draws the stored location text in the bottom-right corner. If a date stamp is also drawn,
     * the text is lifted one text height plus a margin, so the stamp keeps the bottom line. A
     * decode failure returns null.
     */
    final Bitmap drawLocationWatermark(byte[] data, Bitmap bitmap, File exif, boolean hasStamp) {
        if (bitmap == null) {
            bitmap = decodeJpeg(data, true);
            if (bitmap == null && this.activity != null) {
                try {
                    ToastUtil.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_add_location_watermark)).show();
                } catch (Exception e) {
                }
            }

            if (bitmap != null) {
                bitmap = applyExifRotation(bitmap, data, exif);
            }
        }

        if (bitmap != null) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.RIGHT);
            p.setColor(-1426063361);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float pixel_density = (w < h ? w : h) / 288.0F;
            int font_size = (int) (12.0F * pixel_density + 0.5F);
            p.setTextSize(font_size);
            int padding = (int) (pixel_density * 8.0F + 0.5F);
            int location_x = w - padding;
            int location_y = h - padding;
            Canvas c = new Canvas(bitmap);
            String location_string = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance())
                    .getString("location_watermark_info", "no location info");
            // When hasStamp is true, the location line is moved up by font_size plus a margin so
            // it does not overlap the date line drawn at the bottom.
            if (hasStamp) {
                this.drawStampText(c, p, location_string, location_x, location_y - font_size - com.blankj.utilcode.util.d.a(8.0F), Alignment.ALIGNMENT_BOTTOM);
            } else {
                this.drawStampText(c, p, location_string, location_x, location_y, Alignment.ALIGNMENT_BOTTOM);
            }
        }

        return bitmap;
    }

    /**
     * Works out the text's bounding box in the shared textBounds field from the paint's alignment
     * and the chosen vertical alignment, then draws the text at location_x and the adjusted
     * location_y. The background colour set here is replaced before drawing, so only the text
     * appears.
     */
    private void drawStampText(Canvas canvas, Paint paint, String text, int location_x, int location_y, Alignment alignment) {
        float scale = activity != null ? activity.getResources().getDisplayMetrics().density
                : CameraApplication.getInstance().getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-16777216);
        paint.setAlpha(64);
        paint.getTextBounds(text, 0, text.length(), this.textBounds);
        int padding = (int) (scale * 2.0F + 0.5F);
        // For right or centre alignment, getTextBounds reports bounds as if left-aligned, so they
        // are moved left by the full or half text width to match where drawText will place the
        // glyphs.
        if (paint.getTextAlign() == Paint.Align.RIGHT || paint.getTextAlign() == Paint.Align.CENTER) {
            float left_x_pixel_offset = paint.measureText(text);
            if (paint.getTextAlign() == Paint.Align.CENTER) {
                left_x_pixel_offset /= 2.0F;
            }

            this.textBounds.left = (int) (this.textBounds.left - left_x_pixel_offset);
            this.textBounds.right = (int) (this.textBounds.right - left_x_pixel_offset);
        }

        // The box is widened by the padding (2 dp) on both sides around location_x.
        this.textBounds.left += location_x - padding;
        this.textBounds.right += location_x + padding;
        int top_y_diff = -this.textBounds.top + padding - 1;
        if (alignment == Alignment.ALIGNMENT_TOP) {
            // For top alignment the box starts at location_y, and the baseline moves down by the
            // text's ascent plus padding so the text hangs below that point.
            int height = this.textBounds.bottom - this.textBounds.top + padding * 2;
            this.textBounds.top = location_y - 1;
            this.textBounds.bottom = this.textBounds.top + height;
            location_y += top_y_diff;
        } else if (alignment == Alignment.ALIGNMENT_CENTRE) {
            int height = this.textBounds.bottom - this.textBounds.top + padding * 2;
            int original_top = this.textBounds.top;
            double new_top = location_y - 1 + (this.textBounds.top + location_y - padding);
            this.textBounds.top = (int) (new_top * 0.5);
            this.textBounds.bottom = this.textBounds.top + height;
            double offset = top_y_diff;
            location_y += (int) (offset * 0.5);
        } else {
            // For bottom alignment the box is placed around the baseline with padding above and
            // below, and location_y is used unchanged as the baseline.
            this.textBounds.top += location_y - padding;
            this.textBounds.bottom += padding + location_y;
        }

        // The text colour is set last and overrides the colour and alpha set above.
        paint.setColor(-1426063361);
        canvas.drawText(text, location_x, location_y, paint);
    }

    private Bitmap snapshotBitmap;

    /**
     * Allocates the bitmap that readSnapshot fills. It must run before readSnapshot, and again
     * whenever the view size changes, since the bitmap keeps the size it had when created.
     */
    public final void prepareSnapshot() {
        this.snapshotBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Reads renderBuffer into the bitmap from prepareSnapshot and returns that same bitmap each
     * time. A later call overwrites the pixels of a bitmap returned earlier. Must run on the GL
     * thread.
     */
    public final Bitmap readSnapshot() {
        this.renderBuffer.bind();
        IntBuffer start = IntBuffer.allocate(this.viewWidth * this.viewHeight);
        GLES20.glReadPixels(0, 0, this.viewWidth, this.viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, start);
        this.snapshotBitmap.copyPixelsFromBuffer(IntBuffer.wrap(start.array()));
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return this.snapshotBitmap;
    }

    /**
     * Returns a vertically flipped copy using the shared flipMatrix. It undoes the bottom-up row
     * order of GL read-backs.
     */
    public final Bitmap flipBitmap(Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), this.flipMatrix, true);
    }

    /**
     * Queues a runnable to run after the next frame is drawn, when renderBuffer holds that frame.
     * Command 6 goes to uiCommands, not cameraCommands.
     */
    public final void queueUiCommand(Runnable r) {
        RenderCommand c = this.messagePool.obtain();
        c.command = 6;
        c.data = r;
        c.extra = null;
        synchronized (this.uiCommands) {
            this.uiCommands.add(c);
        }
    }

    /**
     * Returns the EGL context current on the calling thread. Only calls made on the GL thread,
     * such as from setRecordingBinder's draw task, get the renderer's context.
     */
    static EGLContext getCurrentEglContext() {
        return EGL14.eglGetCurrentContext();
    }

    /**
     * Maps a texture coordinate of 0 to the threshold and any other value to 1 - threshold. With
     * threshold 0.09, the range 0..1 becomes 0.09..0.91, which crops that much from both edges.
     */
    private static float mirrorCoord(float coord, float threshold) {
        if (coord == 0.0F) {
            return threshold;
        }
        return 1.0F - threshold;
    }

    /**
     * Decodes one burst frame on its own thread. result stays null if the decode fails or runs out
     * of memory, and decodeBurst treats that as a failed burst.
     */
    static final class BitmapDecodeThread extends Thread {
        Bitmap result;
        final BitmapFactory.Options options;
        final byte[] bytes;

        BitmapDecodeThread(BitmapFactory.Options options, byte[] bytes) {
            this.options = options;
            this.bytes = bytes;
        }

        @Override
        public final void run() {
            try {
                this.result = BitmapFactory.decodeByteArray(this.bytes, 0, this.bytes.length, this.options);
            } catch (OutOfMemoryError e) {
            }
        }
    }

    /**
     * Pooled message for the command queues. command selects the case in drainQueue, and data and
     * extra are cleared before the message is returned to messagePool.
     */
    static final class RenderCommand {
        int command;
        Object data;
        Object extra;
    }

    /**
     * Recycles RenderCommand objects, so the per-frame camera messages do not allocate a new
     * object each time. drainQueue pushes used messages back into freeItems.
     */
    ObjectPool<RenderCommand> messagePool = new ObjectPool<RenderCommand>() {
        @Override
        public final RenderCommand create() {
            return new RenderCommand();
        }
    };

    /**
     * Builds the filter tree, installs both camera callbacks on the holder, reads the default
     * camera preference, and sets up the coordinate buffers and landmark arrays. context must be a
     * CameraMainActivity, because it is cast without a check.
     */
    public GLRender(Context context, PreviewController cameraHolder) {
        this.context = context;
        this.cameraHolder = cameraHolder;
        this.glSurfaceView = cameraHolder.glRootView;
        this.previewInput = new PreviewInput();
        this.activity = (CameraMainActivity) context;
        this.filterGroup = new FilterGroup();
        this.sourceGroup = new FilterGroup();
        this.cameraInputFilter = new ExternalTextureFilter(context);
        this.copyFilter = new TransformFilter(context);
        // The camera input must stay at index 0 of filterGroup. onDrawFrame passes its texture id
        // to the group, and onSurfaceCreated binds the SurfaceTexture to it.
        this.filterGroup.addFilter(this.cameraInputFilter); // first filter is used for camera input
        this.matrixProgramFilter = new MatrixProgramFilter(context);
        this.effectGroup = new FilterGroup();
        // The NONE filter and the "none" key fill index 0 of both lists together, so index i in
        // effectKeys always refers to filter i in effectGroup.
        this.effectGroup.addFilter(FilterFactory.create(FilterType.NONE));
        this.effectKeys.add("none");
        this.whiteBalanceFilter = new WhiteBalanceFilter(context);
        // This AppFilter holds sourceGroup index 0, which addFilter replaces. textureRenderer is
        // added at index 1.
        this.sourceGroup.addFilter(new AppFilter(CameraApplication.getInstance()));
        this.textureRenderer = new IndexedFilter(CameraApplication.getInstance());
        this.sourceGroup.addFilter(this.textureRenderer);
        // The final order is camera input, effects, then sourceGroup. Effects therefore run on the
        // oriented camera image before the source stage.
        this.filterGroup.addFilter(this.effectGroup);
        this.filterGroup.addFilter(this.sourceGroup);
        if (activity != null) {
            this.hdrProcessor = new HDRProcessor(activity);
        } else {
            this.hdrProcessor = new HDRProcessor(CameraApplication.getInstance());
        }

        // A vertical flip shared by flipBitmap. Read-back rows come out bottom-first.
        this.flipMatrix = new Matrix();
        this.flipMatrix.postScale(1.0F, -1.0F);

        this.textureCopier = new AppFilter(context);
        // Chooses how a still capture is saved. Mode 2 (without camera square capture) and the
        // front camera use the rendered frame. Mode 4 saves the rendered frame inline. The rear
        // camera otherwise uses the JPEG, adds overlays on the CPU, and sends it to the GPU chain
        // only when an effect is active.
        cameraHolder.sizeListener = new PictureCallback() {
            @Override
            public final void onPictureTaken(byte[] data) {
                try {
                    // In square mode, the picture comes from the rendered preview, so it is queued
                    // for after the next drawn frame.
                    if (IndicatorMode.getMode() == 2 && !CameraApplication.squareCaptureByCamera) {
                        queueUiCommand(new Runnable() {
                            @Override
                            public final void run() {
                                captureFrame();
                            }
                        });
                        return;
                    }

                    // Mode 4 saves the rendered frame straight away. Unlike captureFrame it skips
                    // the resize, the thumbnail, the save callback and the gallery updates.
                    if (IndicatorMode.getMode() == 4 && activity.isPreviewReady) {
                        queueUiCommand(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    Bitmap bitmap;
                                    try {
                                        renderBuffer.bind();
                                        IntBuffer end = IntBuffer.allocate(viewWidth * viewHeight);
                                        // Reads the current renderBuffer contents. This runs as a
                                        // UI command, so the frame is complete.
                                        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, end);
                                        Bitmap resultBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                                        resultBitmap.copyPixelsFromBuffer(IntBuffer.wrap(end.array()));
                                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                                        if (resultBitmap == null) {
                                            return;
                                        }
                                        bitmap = rotateBitmap(GLRender.this.cameraHolder.getRotation2(), resultBitmap);
                                    } catch (Exception e) {
                                        return;
                                    }

                                    try {
                                        if (activity == null) {
                                            return;
                                        }
                                        outputFile = activity.settingsHelper.createOutputFile(MediaFileUtil.createImageFileName());
                                    } catch (IOException e) {
                                        return;
                                    } catch (Exception e) {
                                        return;
                                    }

                                    try {
                                        Matrix flip = new Matrix();
                                        flip.postScale(1.0F, -1.0F);
                                        // Flipped vertically because GL rows are read from the
                                        // bottom up.
                                        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, true);
                                        SharedPreferences preferences;
                                        if (activity != null) {
                                            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                                        } else {
                                            preferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                                        }

                                        boolean mirror = preferences.getBoolean("preference_f_camera_mirror", true);
                                        boolean addStamp = !preferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none").equals("preference_stamp_dateformat_none") || !preferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none").equals("preference_stamp_timeformat_none");
                                        if (frontCamera && !mirror) {
                                            result = applyMirror(null, result, null);
                                        }

                                        if (activity != null && activity.hasStickers()) {
                                            result = applyStickers(null, result, null);
                                        }

                                        if (addStamp) {
                                            result = drawDateStamp(null, result, null, new Date());
                                        }

                                        if (preferences.getBoolean("preference_photo_location_watermark", false)) {
                                            result = drawLocationWatermark(null, result, null, addStamp);
                                        }

                                        // The save has no callback, so no review picture is shown
                                        // for this mode.
                                        BitmapSaver.save(preferences.getBoolean("preference_photo_watermark", false)
                                                ? drawWatermark(null, result, null, addStamp) : result,
                                                outputFile.getAbsolutePath(), null);
                                        scanSavedFile(outputFile);
                                    } catch (Exception e) {
                                        return;
                                    }
                                } catch (OutOfMemoryError e) {
                                }
                            }
                        });
                        return;
                    }

                    // Front-camera captures always come from the rendered preview, so beauty and
                    // filter effects are already in the image.
                    if (frontCamera) {
                        queueUiCommand(new Runnable() {
                            @Override
                            public final void run() {
                                captureFrame();
                            }
                        });
                        return;
                    }

                    // Rear-camera JPEG path. Overlays are applied to the decoded JPEG here. The
                    // GPU chain is used only when a filter, beauty, vignette or tone effect is
                    // active.
                    if (GLRender.this.activity != null) {
                        GLRender.this.activity.setGalleryPulse(true);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GLRender.this.activity);
                        boolean mirror = preferences.getBoolean("preference_f_camera_mirror", true);
                        // True when a filter type or beauty level is set. It decides, together
                        // with mirror and stickers, whether a temporary EXIF file is written.
                        boolean hasEffect = !(filterType == FilterType.NONE && beautyLevel == 0);
                        boolean hasStickers = activity.hasStickers();
                        boolean addStamp = !preferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none").equals("preference_stamp_dateformat_none") || !preferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none").equals("preference_stamp_timeformat_none");
                        Bitmap bitmap = null;
                        File exif = null;
                        // keep the original JPEG in a temp file so its EXIF data can be read later
                        if (mirror || hasStickers || hasEffect) {
                            try {
                                exif = File.createTempFile("scamera_exif", "");
                                FileOutputStream stream = new FileOutputStream(exif);
                                try {
                                    stream.write(data);
                                } finally {
                                    stream.flush();
                                    stream.close();
                                }
                            } catch (IOException e) {
                            }
                        }

                        if (frontCamera && mirror) {
                            bitmap = applyMirror(data, null, exif);
                        }

                        // Each overlay decodes the JPEG itself when no bitmap exists yet, so
                        // whichever overlay runs first does the decode and EXIF rotation.
                        if (hasStickers) {
                            bitmap = GLRender.this.applyStickers(data, bitmap, exif);
                        }

                        if (addStamp) {
                            bitmap = GLRender.this.drawDateStamp(data, bitmap, exif, new Date());
                        }

                        if (preferences.getBoolean("preference_photo_location_watermark", false)) {
                            bitmap = GLRender.this.drawLocationWatermark(data, bitmap, exif, addStamp);
                        }

                        if (preferences.getBoolean("preference_photo_watermark", false)) {
                            bitmap = GLRender.this.drawWatermark(data, bitmap, exif, addStamp);
                        }

                        // With no GPU effect active, the picture is saved directly, skipping
                        // saveCapture and the GL thread.
                        if (filterType == FilterType.NONE && beautyLevel == 0 && !activity.isVignetteOn() && !isStickerEnabled()) {
                            try {
                                if (GLRender.this.activity == null) {
                                    return;
                                }
                                GLRender.this.outputFile = GLRender.this.activity.settingsHelper.createOutputFile(MediaFileUtil.createImageFileName());
                            } catch (IOException e) {
                                return;
                            } catch (Exception e) {
                                return;
                            }

                            SaveCallback callback = new SaveCallback() {
                                @Override
                                public final void onSaved(Exception e) {
                                    GLRender.this.scanSavedFile(GLRender.this.outputFile);
                                    if (e == null) {
                                        if (GLRender.this.activity != null) {
                                            GLRender.this.activity.showSavedPicture(GLRender.this.outputFile.getAbsolutePath());
                                            return;
                                        }
                                        LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("show_review_picture"));
                                    }
                                }
                            };
                            // If no overlay produced a bitmap, the original JPEG bytes are written
                            // unchanged, which keeps their EXIF data. Otherwise the overlaid
                            // bitmap is saved.
                            if (bitmap != null) {
                                BitmapSaver.save(bitmap, GLRender.this.outputFile.getAbsolutePath(), callback);
                            } else {
                                String path = GLRender.this.outputFile.getAbsolutePath();
                                BitmapSaver.prepare(path);
                                BitmapSaver.WriteTask task = new BitmapSaver.WriteTask(path, data, callback);
                                new Thread(task).start();
                            }

                            // The thumbnail is decoded at 1/16 of each side, for example 4000x3000
                            // becomes 250x187, which keeps the decode small.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inMutable = false;
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                                options.inPurgeable = true;
                            }

                            options.inSampleSize = 16;
                            // An overlaid bitmap is re-encoded at quality 60 only to make the
                            // thumbnail. The saved file is not affected.
                            if (bitmap != null) {
                                ByteArrayOutputStream compressed = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, compressed);
                                data = compressed.toByteArray();
                            }

                            // On versions before N, the thumbnail's rotation is read from the
                            // output file. If that file has not been written yet, the read fails
                            // and the thumbnail stays unrotated.
                            Bitmap thumbnail = applyExifRotation(BitmapFactory.decodeByteArray(data, 0, data.length, options), data, GLRender.this.outputFile);
                            GLRender.this.notifySaved(GLRender.this.outputFile.getAbsolutePath(), thumbnail);
                            if (GLRender.this.activity != null) {
                                GLRender.this.activity.setGalleryPulse(false);
                                return;
                            }
                            LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("close_gallery_animation"));
                            return;
                        }

                        final Bitmap finalBitmap = bitmap;
                        final byte[] finalData = data;
                        final File finalExif = exif;
                        // saveCapture makes GL calls, so it is queued onto the renderer's thread
                        // instead of running in this camera callback.
                        GLRender.this.glSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public final void run() {
                                saveCapture(finalData, finalBitmap, finalExif);
                            }
                        });
                    }
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                }
            }

            // Asks for a capture of the rendered frame, taken after the next frame is drawn.
            @Override
            public final void onCaptureRequested() {
                queueUiCommand(new Runnable() {
                    @Override
                    public final void run() {
                        captureFrame();
                    }
                });
            }
        };
        // Handles an HDR burst. The frames are decoded in parallel and merged by the HDR processor
        // on Lollipop and later. The first bitmap then gets EXIF rotation, mirroring and the
        // enabled overlays before it is saved. Every failure stops the gallery pulse and hides the
        // progress UI.
        cameraHolder.pictureListener = new BurstCallback() {
            @Override
            public final void onBurstCaptured(List<byte[]> data) {
                try {
                    boolean addStamp = true;
                    if (activity != null) {
                        activity.setGalleryPulse(true);
                    }

                    SharedPreferences preferences = GLRender.this.activity != null ? PreferenceManager.getDefaultSharedPreferences(GLRender.this.activity) : PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                    boolean mirrorImage = preferences.getBoolean("preference_f_camera_mirror", true);
                    File fileExif = null;
                    // Only the first frame's bytes are written to the temp file. Its EXIF
                    // orientation is used for the merged picture.
                    if (mirrorImage) {
                        try {
                            fileExif = File.createTempFile("scamera_exif", "");
                            FileOutputStream stream = new FileOutputStream(fileExif);
                            try {
                                if (data.size() > 0) {
                                    stream.write(data.get(0));
                                }
                            } finally {
                                stream.flush();
                                stream.close();
                            }
                        } catch (IOException e) {
                            if (activity != null) {
                                activity.setGalleryPulse(false);
                                activity.hideProgressUi();
                            }
                        }
                    }

                    // The middle frame is the mutable reference. With 3 frames, (3 - 1) / 2 = 1. A
                    // failed decode ends the burst without clearing the progress UI.
                    List<Bitmap> bitmaps = GLRender.decodeBurst(data, (data.size() - 1) / 2);
                    if (bitmaps == null) {
                        return;
                    }

                    try {
                        // Below Lollipop the frames are not merged, and the first decoded frame is
                        // saved as it is.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            hdrProcessor.processHDR(bitmaps, HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);
                        }
                    } catch (HDRProcessorException e) {
                        new StringBuilder("HDRProcessorException from processHDR: ").append(e.getCode());
                        // Error code 1 clears the list, so nothing is saved. With other HDR errors
                        // the list is kept, and its first bitmap is still saved below.
                        if (e.getCode() == 1) {
                            bitmaps.clear();
                            if (activity != null) {
                                activity.setGalleryPulse(false);
                                activity.hideProgressUi();
                            }
                        } else if (activity != null) {
                            activity.setGalleryPulse(false);
                            activity.hideProgressUi();
                        }
                    } catch (RSRuntimeException rsRuntimeException) {
                        if (activity != null) {
                            activity.setGalleryPulse(false);
                            activity.hideProgressUi();
                        }
                    }

                    // Only index 0 is saved. A non-empty list means the merge succeeded or was
                    // skipped.
                    if (bitmaps.size() > 0) {
                        Bitmap bitmap = bitmaps.get(0);
                        try {
                            if (GLRender.this.activity == null) {
                                return;
                            }
                            GLRender.this.outputFile = GLRender.this.activity.settingsHelper.createOutputFile(MediaFileUtil.createImageFileName());
                        } catch (IOException e) {
                            if (activity != null) {
                                activity.setGalleryPulse(false);
                                activity.hideProgressUi();
                            }
                            return;
                        } catch (Exception e) {
                            if (activity != null) {
                                activity.setGalleryPulse(false);
                                activity.hideProgressUi();
                            }
                            return;
                        }

                        SaveCallback callback = new SaveCallback() {
                            @Override
                            public final void onSaved(Exception e) {
                                if (e == null) {
                                    if (GLRender.this.activity != null) {
                                        GLRender.this.activity.showSavedPicture(GLRender.this.outputFile.getAbsolutePath());
                                        return;
                                    }
                                    LocalBroadcastManager.getInstance(CameraApplication.getInstance()).sendBroadcast(new Intent("show_review_picture"));
                                }
                            }
                        };
                        // EXIF rotation uses the first frame's bytes, or the temp file on versions
                        // before N.
                        Bitmap realBitmap = GLRender.applyExifRotation(bitmap, data.get(0), fileExif);
                        String dateFormat = preferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
                        String timeFormat = preferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
                        if (dateFormat.equals("preference_stamp_dateformat_none") && timeFormat.equals("preference_stamp_timeformat_none")) {
                            addStamp = false;
                        }
                        if (frontCamera && mirrorImage) {
                            realBitmap = GLRender.applyMirror(null, realBitmap, fileExif);
                        }

                        if (addStamp) {
                            realBitmap = GLRender.this.drawDateStamp(null, realBitmap, fileExif, new Date());
                        }

                        if (preferences.getBoolean("preference_photo_location_watermark", false)) {
                            realBitmap = GLRender.this.drawLocationWatermark(null, realBitmap, fileExif, addStamp);
                        }

                        Bitmap finalBitmap = preferences.getBoolean("preference_photo_watermark", false)
                                ? GLRender.this.drawWatermark(null, realBitmap, fileExif, addStamp) : realBitmap;

                        BitmapSaver.save(finalBitmap, GLRender.this.outputFile.getAbsolutePath(), callback);
                        GLRender.this.scanSavedFile(GLRender.this.outputFile);
                        // The thumbnail is scaled to 100 pixels wide. For example, 4000x3000
                        // scales by 0.025 to 100x75.
                        float newScale = 100.0F / finalBitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(newScale, newScale);
                        Bitmap temp = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
                        GLRender.this.notifySaved(GLRender.this.outputFile.getAbsolutePath(), temp);
                        if (GLRender.this.activity != null) {
                            GLRender.this.activity.setGalleryPulse(false);
                            GLRender.this.activity.hideProgressUi();
                        }
                    }
                } catch (OutOfMemoryError e) {
                    if (activity != null) {
                        activity.setGalleryPulse(false);
                        activity.hideProgressUi();
                    }
                } catch (Exception e) {
                    if (activity != null) {
                        activity.setGalleryPulse(false);
                        activity.hideProgressUi();
                    }
                }
            }
        };
        // The front camera is chosen unless the default-camera preference holds exactly
        // "default_rear_camera". A missing preference picks the rear camera.
        this.frontCamera = !PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera");
        // A default chain, later replaced through command 2. drainQueue destroys the previous
        // chain on the GL thread when it swaps.
        this.renderProgram = new BasicFilterChain();
        this.cameraCommands = new LinkedList<>();
        this.uiCommands = new LinkedList<>();
        // Eight floats each, allocated directly in native order, because GLES20 reads vertex data
        // from native memory.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTEX_COORDS).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Fills the texture buffer once before any frame. View and preview sizes are not known
        // yet, so onSurfaceChanged recomputes it.
        this.setRotationAndFlip(Rotation.NORMAL, false, false);
        // Array.newInstance builds a 5 x 106 array. Each slot is then filled so the detector can
        // update points in place.
        this.faceLandmarks = (PointF[][]) Array.newInstance(PointF.class, new int[]{5, 106});

        for (int i = 0; i < 5; i++) {
            PointF[] features = this.faceLandmarks[i];
            for (int pointIndex = 0; pointIndex < features.length; pointIndex++) {
                features[pointIndex] = new PointF(0.0F, 0.0F);
            }
        }
    }

    /**
     * Parallel lists: frameCounts[i] is the number of frames left before frameTasks[i] runs. Both
     * are changed together under the frameTasks lock.
     */
    private final List<Runnable> frameTasks = new ArrayList<>();
    private final List<Integer> frameCounts = new ArrayList<>();

    /** Runs the camera switch (or any task that reads the GL state) on the GL thread. */
    public final void switchCamera(Runnable task) {
        // Without a surface view the task is dropped and never runs.
        if (glSurfaceView != null) {
            glSurfaceView.queueEvent(task);
        }
    }

    /** Runs the task on the GL thread once the given number of further frames has been drawn. */
    public final void runAfterFrames(int frames, Runnable task, Object unused) {
        // Counts of 0 and 1 both run the task at the end of the next drawn frame, because
        // runFrameTasks decrements before comparing.
        synchronized (frameTasks) {
            frameTasks.add(task);
            frameCounts.add(frames);
        }
    }

    /**
     * Called once at the end of every drawn frame. It decrements each pending count and runs tasks
     * whose count has reached zero or below.
     */
    private void runFrameTasks() {
        List<Runnable> due = new ArrayList<>();
        synchronized (frameTasks) {
            // Walking backwards lets entries be removed without shifting the indices still to be
            // visited. Tasks due on the same frame run in reverse order of registration.
            for (int i = frameTasks.size() - 1; i >= 0; i--) {
                int left = frameCounts.get(i) - 1;
                if (left <= 0) {
                    due.add(frameTasks.remove(i));
                    frameCounts.remove(i);
                } else {
                    frameCounts.set(i, left);
                }
            }
        }
        // Due tasks run after the lock is released, so a task can call runAfterFrames again
        // without blocking.
        for (Runnable task : due) {
            task.run();
        }
    }
}
