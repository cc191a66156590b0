package com.zendavo.hdcamera2021.function.main.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingPairTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordingWithPauseEndsInTheFile() throws Exception {
        File file = new File(app.getCacheDir(), "VID_test.mp4");
        final List<String> events = new ArrayList<>();
        RecordingTarget.TargetListener listener = new RecordingTarget.TargetListener() {
            @Override
            public void onAttached(RecordingTarget target) {
                events.add("attached " + target.getClass().getSimpleName());
            }

            @Override
            public void onDetached(RecordingTarget target) {
                events.add("detached " + target.getClass().getSimpleName());
            }
        };
        RecordingPair pair = new RecordingPair(file.getPath());
        pair.orientationHint = 90;
        pair.recorder.setOrientationHint(pair.orientationHint);
        RecordingBinder video = new RecordingBinder(pair, listener, false);
        new RecordingHelper(pair, listener);
        pair.videoEncoder.prepare();
        pair.audioEncoder.prepare();
        pair.videoEncoder.startRecording();
        pair.audioEncoder.startRecording();
        for (int i = 0; i < 5; i++) {
            video.update();
            Thread.sleep(20);
        }
        long beforePause = video.getPTSUs();
        pair.videoEncoder.pause();
        pair.audioEncoder.pause();
        Thread.sleep(300);
        pair.videoEncoder.resume();
        pair.audioEncoder.resume();
        video.update();
        // the paused time is left out of the recording clock
        assertTrue(video.getPTSUs() - beforePause < 150000L);

        pair.stop();

        // under Robolectric only the audio samples reach the muxer (GL draws nothing into the video surface);
        // the shadow muxer writes them as they come, without an MP4 container
        assertTrue(file.length() > 0);
        assertTrue(events.containsAll(Arrays.asList("attached RecordingBinder", "attached RecordingHelper",
                "detached RecordingBinder", "detached RecordingHelper")));
    }

    @Test
    public void videoSizeFollowsThePreferenceOfTheCameraInUse() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("rear_camera_video_size", "video_size_fhd")
                .putString("front_camera_video_size", "video_size_1_1").apply();
        assertArrayEquals(new int[]{1080, 1920}, RecordingBinder.videoSize(app, false));
        assertArrayEquals(new int[]{1440, 1440}, RecordingBinder.videoSize(app, true));
    }
}
