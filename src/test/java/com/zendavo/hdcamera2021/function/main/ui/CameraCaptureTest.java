package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.image.singleselector.TestMedia;
import com.zendavo.hdcamera2021.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Photo, video and short video from the shutter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraRig.JpegCamera.class, CameraRig.SurfaceCodec.class})
public class CameraCaptureTest {
    @After
    public void reset() {
        CameraRig.reset();
    }

    /** The shutter's call behind the onCaptureRequested gate. */
    static void shutter(CameraMainActivity activity) {
        ReflectionHelpers.callInstanceMethod(activity, "triggerCapture");
    }

    static File saved(String prefix) {
        String[] names = CameraRig.cameraFolder().list((dir, name) -> name.startsWith(prefix));
        return names == null || names.length != 1 ? null : new File(CameraRig.cameraFolder(), names[0]);
    }

    /** The photo is saved with its MediaStore row, the camera's EXIF date and orientation, and (location tags on,
     * a position known) its GPS tags; the thumbnail shows it. */
    @Test
    public void photoIsSavedWithItsRowAndExifAndThumbnailShown() throws Exception {
        TestMedia.install();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preference_location_tags", true).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8584);
        here.setLongitude(-2.2945);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        CameraMainActivity activity = CameraRig.open();
        shutter(activity);
        CameraRig.drawUntil(activity, () -> saved("IMG_") != null && saved("IMG_").length() > 0);
        ImageView thumbnail = (ImageView) activity.findViewById(R.id.civ_gallery);
        CameraRig.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

        String path = saved("IMG_").getAbsolutePath();
        CameraRig.waitFor(() -> {
            Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            try {
                return row.getCount() == 1;
            } finally {
                row.close();
            }
        });
        ExifInterface exif = new ExifInterface(path);
        assertNotNull(exif.getAttribute(ExifInterface.TAG_DATETIME));
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        float[] latLong = new float[2];
        assertTrue(exif.getLatLong(latLong));
        assertEquals(48.8584, latLong[0], 1e-4);
        assertEquals(-2.2945, latLong[1], 1e-4);
    }

    @Test
    public void videoModeRecordsUntilTheSecondPress() throws Exception {
        CameraMainActivity activity = CameraRig.open();
        activity.indicatorView.videoLabel.performClick();
        CameraRig.idle(1000);
        shutter(activity);
        assertTrue(CameraMainActivity.isRecording);
        CameraRig.frame(activity);
        shutter(activity);
        assertFalse(CameraMainActivity.isRecording);
        CameraRig.waitFor(() -> saved("VID_") != null && saved("VID_").length() > 0);
    }

    @Test
    public void shortVideoStopsAfterElevenSecondsAndOpensItsReview() throws Exception {
        CameraMainActivity activity = CameraRig.open();
        activity.indicatorView.shortVideoLabel.performClick();
        CameraRig.idle(1000);
        shutter(activity);
        CameraRig.idle(400);
        assertTrue(CameraMainActivity.isRecording);
        activity.recordStartTime -= 11000; // the recording has run its 11 s (the screen reads the wall clock)
        CameraRig.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowVideoActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(saved("VID_").getPath(), review.getStringExtra("saved_media_file"));
        assertFalse(CameraMainActivity.isRecording);
    }

    /** With under 10 MB free the shutter makes no recorder and no video, and says why. */
    @Test
    public void tooLittleStorageRefusesTheRecording() {
        CameraRig.phone();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 2000, 2000);
        CameraMainActivity activity = CameraRig.open(new Intent(RuntimeEnvironment.getApplication(), CameraMainActivity.class));
        activity.indicatorView.videoLabel.performClick();
        CameraRig.idle(1000);
        shutter(activity);
        CameraRig.frame(activity);
        assertEquals("not enough storage space", ShadowToast.getTextOfLatestToast());
        assertNull(activity.glRender.recordingPair);
        assertNull(saved("VID_"));
    }

    /** The flash chosen last time is set on the camera when the screen opens. */
    @Test
    public void savedFlashModeReachesTheCamera() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_flash", "flash_torch").apply();
        CameraMainActivity activity = CameraRig.open();
        CameraRig.idle(1000);
        assertEquals("torch", activity.glRender.cameraHolder.camera.getParameters().getFlashMode());
    }

    /** The switch button opens the front camera; its flash button cycles screen flash, LED, off. */
    @Test
    public void switchToFrontCameraAndCycleItsFlash() throws Exception {
        CameraMainActivity activity = CameraRig.open();
        activity.switchCameraButton.performClick();
        CameraRig.waitFor(() -> activity.glRender.frontCamera && CameraMainActivity.cameraReady);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.glRender.cameraHolder.previewStarted);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        for (String mode : new String[]{"front_flash_on", "front_led_on", "front_flash_off"}) {
            activity.flashButton2.performClick();
            assertEquals(mode, preferences.getString("preference_front_flash", null));
            assertEquals(mode.equals("front_flash_on"), CameraApplication.frontFlashEnabled);
        }
    }

    /** On a camera with full hardware level, HDR from the More menu merges a bracketed burst into one photo. */
    @Test
    public void hdrPhotoIsMergedFromABurst() throws Exception {
        CameraCharacteristics full = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(full).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", full);
        CameraMainActivity activity = CameraRig.open();
        CameraModesTest.more(activity, 1);
        assertTrue(activity.isHdrOn());
        shutter(activity);
        CameraRig.drawUntil(activity, () -> saved("IMG_") != null && saved("IMG_").length() > 0);
    }
}
