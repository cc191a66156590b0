package com.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.android.exoplayer2.z;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private TestMedia media;

    @Before
    public void setUp() {
        media = TestMedia.install();
    }

    private static float speed(z player) throws Exception {
        Field speed = z.class.getDeclaredField("speed");
        speed.setAccessible(true);
        return speed.getFloat(player);
    }

    @Test
    public void playsChangesSpeedAndGrabsAFrameAsJpeg() throws Exception {
        media.add("Camera", "VID_1.mp4", 100, 5000);
        String path = TestMedia.path("Camera", "VID_1.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame);

        // as the photo pager's play button starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("saved_media_file", path);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        SurfaceView surface = (SurfaceView) video.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(video.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:05", ((TextView) video.findViewById(R.id.video_duration_text)).getText().toString());
        assertTrue(video.player.g() >= 1000);

        video.findViewById(R.id.speed_2).performClick();
        shadowOf(video.getMainLooper()).idle();
        assertEquals(2.0F, speed(video.player), 0.0F);
        assertTrue(video.player.g() < 1000);

        shadowOf(video.getMainLooper()).idleFor(Duration.ofMillis(700));
        ShadowMediaMetadataRetriever.addFrame(path, video.player.g() * 1000L, frame);
        video.findViewById(R.id.btn_shoot).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(video.getMainLooper()).idleFor(Duration.ofMillis(300));

        File shot = new File(video.savedShotPath);
        assertTrue(shot.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(TestMedia.path("Camera", shot.getName()), shot.getAbsolutePath());
        FileInputStream in = new FileInputStream(shot);
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        assertEquals(1, media.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot.getAbsolutePath()));
    }
}
