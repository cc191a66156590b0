package com.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.calrito.ad.AdManager;
import com.image.singleselector.TestMedia;
import com.zendavo.hdcamera2021.function.main.ui.CameraShowVideoActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private File photo;
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void savedPhoto() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        folder.mkdirs();
        photo = new File(folder, "IMG_20210101_120000_000.jpg");
        new FileOutputStream(photo).close();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("receiver_finish"));
    }

    @After
    public void dropAdManager() {
        // the share page makes the AdManager singleton; the app-start tests expect none
        AdManager.instance = null;
    }

    private <T extends Activity> T open(Class<T> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("extra_output", photo.getPath()).putExtra("enter_from_camera", true);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void bothSharePagesShareThePhotoAndCloseThePagesBehind() {
        Robolectric.setupContentProvider(TestMedia.class, MediaStore.AUTHORITY);
        for (Class<? extends Activity> page : new Class[]{ShareActivity.class, OneS10ShareActivity.class}) {
            Activity sharing = open(page);
            sharing.findViewById(R.id.more_share).performClick();
            Intent send = shadowOf(sharing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/*", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
            assertEquals(1, CameraShowVideoActivityTest.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo));

            Activity back = open(page);
            back.findViewById(R.id.back_up).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(back.isFinishing());
            assertTrue(broadcasts.isEmpty());

            Activity home = open(page);
            home.findViewById(R.id.back_to_home).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.isFinishing());
            assertEquals("receiver_finish", broadcasts.remove(0));
        }
        Activity again = open(ShareActivity.class);
        again.findViewById(R.id.make_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        assertEquals("receiver_finish", broadcasts.remove(0));
    }

    /** Opened with no photo (no extra, none kept from the editor), the more-share button says so instead of crashing. */
    @Test
    public void moreShareWithoutAPhotoSharesNothing() {
        Activity sharing = Robolectric.buildActivity(OneS10ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OneS10ShareActivity.class)).setup().get();
        sharing.findViewById(R.id.more_share).performClick();
        assertNull(shadowOf(sharing).getNextStartedActivity());
    }
}
