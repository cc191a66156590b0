package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zendavo.hdcamera2021.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** C1, C2: photo, video and short video from the shutter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraRig.JpegCamera.class, CameraRig.SurfaceCodec.class})
public class CameraCaptureTest {
    /** The shutter's call behind the onCaptureRequested gate. */
    static void shutter(CameraMainActivity activity) {
        ReflectionHelpers.callInstanceMethod(activity, "triggerCapture");
    }

    static File saved(String prefix) {
        String[] names = CameraRig.cameraFolder().list((dir, name) -> name.startsWith(prefix));
        return names == null || names.length != 1 ? null : new File(CameraRig.cameraFolder(), names[0]);
    }

    @Test
    public void photoIsSavedAndThumbnailShown() throws Exception {
        CameraMainActivity activity = CameraRig.open();
        shutter(activity);
        CameraRig.waitFor(() -> saved("IMG_") != null && saved("IMG_").length() > 0);
        ImageView thumbnail = (ImageView) activity.findViewById(R.id.civ_gallery);
        CameraRig.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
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
}
