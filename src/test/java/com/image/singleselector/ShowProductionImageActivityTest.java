package com.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.calrito.ad.AdManager;
import com.image.singleselector.util.FavoriteStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShowProductionImageActivityTest {
    private TestMedia media;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FavoriteStore.favorites = new ArrayList<>();
        media = TestMedia.install();
    }

    @After
    public void tearDown() {
        AdManager.release();     // the gallery made the ad manager for this test's application
    }

    /** Opens the gallery and taps the first photo, as the user does; returns the pager it starts. */
    static ShowProductionImageActivity openFirstPhoto() throws Exception {
        ImageProductionActivity gallery = ImageProductionActivityTest.open(new Intent()).get();
        ImageProductionActivityTest.cell(gallery.photoList, 0).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShowProductionImageActivity.class.getName(), intent.getComponent().getClassName());
        ShowProductionImageActivity pager = Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup().get();
        shadowOf(pager.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return pager;
    }

    private static void swipeLeft(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2F;
        float x = view.getWidth() - 10F;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            x -= view.getWidth() / 8F;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(view.getContext().getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String detail(ShowProductionImageActivity pager, int id) {
        pager.findViewById(R.id.detail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(id)).getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void swipesAndShowsDetailsOfPhotosAndVideos() throws Exception {
        media.add("Camera", "IMG_1.jpg", 300, 0);
        media.add("Camera", "IMG_2.jpg", 200, 0);
        media.add("Camera", "VID_3.mp4", 100, 3000);
        String video = TestMedia.path("Camera", "VID_3.mp4");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShowProductionImageActivity pager = openFirstPhoto();

        swipeLeft(pager.recyclerView);
        assertEquals(1, pager.snapHelper.currentPosition);
        assertEquals("Name: IMG_2.jpg", detail(pager, R.id.detail_content_name));
        assertEquals("Resolution: 40x30", detail(pager, R.id.detail_content_dimension));

        swipeLeft(pager.recyclerView);
        assertEquals(2, pager.snapHelper.currentPosition);
        assertEquals("Resolution: 640x360", detail(pager, R.id.detail_content_dimension));
        assertEquals("Duration: 00:03", detail(pager, R.id.detail_content_duration));

        pager.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.gallery_page_play).performClick();
        shadowOf(pager.getMainLooper()).idle();
        Intent play = shadowOf(pager).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getStringExtra("saved_media_file"));
    }

    @Test
    public void sharesAndDeletesThePhotoShown() throws Exception {
        Uri first = media.add("Camera", "IMG_1.jpg", 300, 0);
        media.add("Camera", "IMG_2.jpg", 200, 0);
        ShowProductionImageActivity pager = openFirstPhoto();

        pager.findViewById(R.id.share).performClick();
        assertEquals(View.VISIBLE, pager.findViewById(R.id.my_snackbar).getVisibility());
        pager.findViewById(R.id.share_more).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(first, share.getParcelableExtra(Intent.EXTRA_STREAM));

        pager.findViewById(R.id.delete).performClick();
        assertFalse(new File(TestMedia.path("Camera", "IMG_1.jpg")).exists());
        assertEquals("[" + TestMedia.path("Camera", "IMG_2.jpg") + "]", pager.adapter.paths.toString());
        assertFalse(pager.isFinishing());
    }

    @Test
    public void editOpensThePhotoInTheEditor() throws Exception {
        media.add("Camera", "IMG_1.jpg", 300, 0);
        ShowProductionImageActivity pager = openFirstPhoto();

        pager.findViewById(R.id.edit).performClick();      // the first tap asks for the edit hint
        pager.findViewById(R.id.edit).performClick();

        Intent edit = shadowOf(pager).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(TestMedia.path("Camera", "IMG_1.jpg"), edit.getStringExtra("file_path"));
        assertEquals(pager.shootImagePath, edit.getStringExtra("extra_output"));
    }
}
