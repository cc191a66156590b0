package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrito.ad.AdManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.time.Duration;
import java.util.concurrent.Callable;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

/** A phone with a back and a front camera, the camera screen on it, and its GL thread driven by hand. */
final class CameraRig {
    /** The last screen opened. */
    static ActivityController<CameraMainActivity> controller;

    /** The shadow camera, but the picture it hands over is a JPEG as a real camera's is: its EXIF has the date and
     * the orientation that the parameters' rotation asks for. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject private Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(withExif(jpeg(64, 48), real.getParameters().get("rotation")), real);
            }
        }
    }

    /** The shadow codec, with the input surface a device's AVC encoder hands out (the screen checks for it). */
    @Implements(MediaCodec.class)
    public static class SurfaceCodec extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() {
            return new Surface(new SurfaceTexture(0));
        }
    }

    static byte[] jpeg(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static byte[] withExif(byte[] jpeg, String rotation) {
        try {
            File file = File.createTempFile("shot", ".jpg");
            Files.write(file.toPath(), jpeg);
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(new int[]{1, 6, 3, 8}[rotation == null ? 0 : Integer.parseInt(rotation) / 90]));
            exif.setAttribute(ExifInterface.TAG_DATETIME, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date()));
            exif.saveAttributes();
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void addCameras() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            Camera.Parameters p = camera.getParameters();
            p.set("video-size-values", "640x480,1280x720,1920x1080");
            p.set("flash-mode-values", "off,auto,on,torch");
            p.set("flash-mode", "off");
            p.set("scene-mode-values", "auto,night,hdr");
            p.set("scene-mode", "auto");
            p.set("whitebalance", "auto");
            p.set("effect", "none");
            p.set("iso", "auto");
            p.set("whitebalance-values", "auto,daylight,cloudy-daylight");
            p.set("effect-values", "none,mono,sepia");
            p.set("iso-values", "auto,100,200,400");
            p.set("zoom-supported", "true");
            p.set("max-zoom", "30");
            StringBuilder ratios = new StringBuilder("100");
            for (int zoom = 1; zoom <= 30; zoom++) {
                ratios.append(',').append(100 + 10 * zoom);
            }
            p.set("zoom-ratios", ratios.toString());
            p.set("auto-exposure-lock-supported", "true");
            p.set("zoom", "0");
            p.set("min-exposure-compensation", "-4");
            p.set("max-exposure-compensation", "4");
            p.set("exposure-compensation-step", "0.5");
            p.set("exposure-compensation", "0");
            p.set("preview-size-values", "320x240,640x480,1280x720,1920x1080");
            p.set("picture-size-values", "320x240,640x480,800x600,1280x720,1920x1080");
            camera.release();
        }
    }

    /** The phone: its cameras, 1 GB free storage (the screen refuses to record below 10 MB), DCIM/Camera, and the
     * permissions the user granted. */
    static void phone() {
        addCameras();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        cameraFolder().mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The camera screen on the phone, its GL surface made and one frame drawn. */
    static CameraMainActivity open() {
        phone();
        return open(new Intent(RuntimeEnvironment.getApplication(), CameraMainActivity.class));
    }

    /** The camera screen started by the intent; the GL thread gets its surface and draws a frame. */
    static CameraMainActivity open(Intent intent) {
        controller = Robolectric.buildActivity(CameraMainActivity.class, intent).setup();
        CameraMainActivity activity = controller.get();
        idle(1000);
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 720, 1280);
        frame(activity);
        return activity;
    }

    /** One frame as the GL thread draws it. */
    static void frame(CameraMainActivity activity) {
        activity.glRender.onDrawFrame(null);
        idle(100);
    }

    /** Drops what one camera screen leaves in static fields for the next test. */
    static void reset() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        AdManager.instance = null;
        CameraMainActivity.isRecording = false;
        CameraApplication.effectActive = false;
        CameraApplication.stickerActive = false;
        CameraApplication.sceneOrFrameEffect = false;
        CameraApplication.frontFlashEnabled = false;
        CameraApplication.firstVideoModeActive = false;
        CameraApplication.secondVideoModeActive = false;
        FilterAdapter.favoriteNames.clear();
        FilterAdapter.favoriteTypeNames.clear();
        FilterAdapter.favoriteCount = 0;
    }

    /** The strip's item at the position, clicked (or long-clicked). */
    static View stripItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /** DCIM/Camera, where the screen saves by default. */
    static File cameraFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws frames until the condition holds (work the screen queues for the GL thread). */
    static void drawUntil(CameraMainActivity activity, Callable<Boolean> done) throws Exception {
        waitFor(() -> {
            activity.glRender.onDrawFrame(null);
            return done.call();
        });
    }

    /** Waits for work the screen hands to its own threads (saving, the GL thread). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertTrue(done.call());
    }
}
