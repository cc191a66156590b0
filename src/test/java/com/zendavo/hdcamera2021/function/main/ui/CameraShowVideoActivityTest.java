package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.android.exoplayer2.z;
import com.image.singleselector.TestMedia;
import com.zendavo.hdcamera2021.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

@RunWith(RobolectricTestRunner.class)
public class CameraShowVideoActivityTest {
    private File video;

    @Before
    public void recordedClip() throws Exception {
        // one shared storage, as on a device: the public folders lie under the external storage root
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        folder.mkdirs();
        video = new File(folder, "VID_20210101_120000_000.mp4");
        new FileOutputStream(video).close();
        String path = video.getPath();
        // a 1 s clip: the player's timing, its preview frame (the shadow serves getFrameAtTime() from 1 us)
        // and the frames the GIF is made of (4 per second)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (long us : new long[]{1, 0, 250000, 500000, 750000}) {
            Bitmap frame = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb((int) (us / 3000), 80, 200));
            ShadowMediaMetadataRetriever.addFrame(path, us, frame);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private CameraShowVideoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowVideoActivity.class)
                .putExtra("saved_media_file", video.getPath()).putExtra("video_time", 1);
        CameraShowVideoActivity activity = Robolectric.buildActivity(CameraShowVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return activity;
    }

    @Test
    public void playsTheClipInALoop() {
        CameraShowVideoActivity activity = open();
        z player = ReflectionHelpers.getField(activity, "player");
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer).getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer).getState());
        assertTrue(player.g() < 1000 && player.g() > 0);
    }

    @Test
    public void cancelDeletesTheClipAndItsRowUnlessSaved() {
        mediaStoreWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        CameraShowVideoActivity saving = open();
        saving.findViewById(R.id.save_layout).performClick();
        saving.findViewById(R.id.cancel_layout).performClick();
        assertTrue(saving.isFinishing());
        assertTrue(video.exists());
        assertEquals(1, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video));

        CameraShowVideoActivity activity = open();
        activity.findViewById(R.id.cancel_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(video.exists());
        assertEquals(0, rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video));
        assertTrue(activity.isFinishing());
    }

    /** The gallery tests' MediaStore stand-in (TestMedia), holding a row for the file. */
    public static void mediaStoreWith(Uri collection, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        Robolectric.setupContentProvider(TestMedia.class, MediaStore.AUTHORITY).insert(collection, values);
    }

    public static int rows(Uri collection, File file) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(collection, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void gifExportWritesAnAnimatedGif() throws Exception {
        CameraShowVideoActivity activity = open();
        activity.findViewById(R.id.gif_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File gif = new File(video.getParent(), "VID_20210101_120000_000.gif");
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        assertEquals(4, reader.getNumImages(true));
        assertEquals(10, reader.getWidth(0));
        assertFalse(activity.converting);
    }

    @Test
    public void shareSendsTheVideoThroughTheFileProvider() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        CameraShowVideoActivity activity = open();
        for (int i = 0; i < 100 && !activity.flagFour; i++) {
            Thread.sleep(20);
        }
        int[] buttons = {R.id.share_whatsapp, R.id.share_more};
        String[] targets = {"com.whatsapp", null};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            String target = targets[i];
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(target, send.getPackage());
            assertEquals("video/mp4", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.zendavo.hdcamera2021.fileprovider/external/DCIM/Camera/" + video.getName(),
                    uri.toString());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }
}
