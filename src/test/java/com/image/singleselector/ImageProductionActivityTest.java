package com.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.calrito.ad.AdManager;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.util.FavoriteStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageProductionActivityTest {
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

    static ActivityController<ImageProductionActivity> open(Intent intent) throws Exception {
        final ActivityController<ImageProductionActivity> gallery =
                Robolectric.buildActivity(ImageProductionActivity.class, intent).setup();
        TestMedia.waitFor(() -> gallery.get().folders != null && gallery.get().photoList.getAlpha() == 1.0F);
        return gallery;
    }

    static View cell(RecyclerView list, int position) {
        shadowOf(list.getContext().getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ArrayList<String> paths(ArrayList<Image> images) {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : images) {
            paths.add(new File(image.path).getName());
        }
        return paths;
    }

    @Test
    public void listsPhotosAndVideosByAlbum() throws Exception {
        media.add("Camera", "IMG_1.jpg", 100, 0);
        media.add("Camera", "IMG_2.jpg", 200, 0);
        media.add("Camera", "VID_3.mp4", 300, 3000);
        media.add("Screenshots", "S_4.jpg", 50, 0);
        ImageProductionActivity gallery = open(new Intent()).get();

        assertEquals("[VID_3.mp4, IMG_2.jpg, IMG_1.jpg, S_4.jpg]", paths(gallery.photoAdapter.images).toString());
        StringBuilder albums = new StringBuilder();
        for (ImageFolder folder : gallery.folders) {
            albums.append(folder.name).append(' ').append(folder.images.size()).append(';');
        }
        assertEquals("Favorites 0;All 4;Camera 3;Screenshots 1;", albums.toString());

        gallery.viewPager.setCurrentItem(1, false);
        shadowOf(gallery.getMainLooper()).idle();
        RecyclerView albumList = (RecyclerView) gallery.viewPager.getChildAt(1);
        cell(albumList, 3).performClick();
        shadowOf(gallery.getMainLooper()).idle();
        assertEquals(0, gallery.viewPager.getCurrentItem());
        assertEquals("Screenshots", gallery.folderNameText.getText().toString());
        assertEquals("[S_4.jpg]", paths(gallery.photoAdapter.images).toString());
    }

    @Test
    public void deletesTheTwoSelectedPhotos() throws Exception {
        media.add("Camera", "IMG_1.jpg", 100, 0);
        media.add("Camera", "IMG_2.jpg", 200, 0);
        media.add("Camera", "IMG_3.jpg", 300, 0);
        final ImageProductionActivity gallery = open(new Intent()).get();

        cell(gallery.photoList, 0).performLongClick();
        cell(gallery.photoList, 1).performClick();
        assertEquals("2", gallery.selectCountText.getText().toString());
        gallery.deleteImage.performClick();
        TestMedia.waitFor(() -> gallery.photoAdapter.images.size() == 1);

        assertEquals("[IMG_1.jpg]", paths(gallery.photoAdapter.images).toString());
        for (String name : new String[]{"IMG_3.jpg", "IMG_2.jpg"}) {
            assertFalse(new File(TestMedia.path("Camera", name)).exists());
            assertEquals(0, media.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TestMedia.path("Camera", name)));
        }
        assertFalse(gallery.photoAdapter.selectMode);
    }

    @Test
    public void favouriteIsKeptAfterARestartAndSoIsItsRemoval() throws Exception {
        media.add("Camera", "IMG_1.jpg", 100, 0);
        media.add("Camera", "IMG_2.jpg", 200, 0);
        ActivityController<ImageProductionActivity> gallery = open(new Intent());
        cell(gallery.get().photoList, 1).performLongClick();
        gallery.get().favoriteImage.performClick();
        gallery.pause().stop().destroy();

        FavoriteStore.favorites = new ArrayList<>();     // a new process
        gallery = open(new Intent());
        assertEquals("[IMG_1.jpg]", paths(gallery.get().folders.get(0).images).toString());

        // the last favourite taken out in the photo pager stays out after the next restart
        cell(gallery.get().photoList, 1).performClick();
        Intent pagerIntent = shadowOf(gallery.get()).getNextStartedActivity();
        ActivityController<ShowProductionImageActivity> pager =
                Robolectric.buildActivity(ShowProductionImageActivity.class, pagerIntent).setup();
        pager.get().findViewById(R.id.favorite).performClick();
        pager.pause().stop().destroy();
        gallery.pause().stop().destroy();
        FavoriteStore.favorites = new ArrayList<>();
        assertTrue(open(new Intent()).get().folders.get(0).images.isEmpty());
    }

    @Test
    public void pickerReturnsThePhotosContentUri() throws Exception {
        media.add("Camera", "IMG_1.jpg", 100, 0);
        Uri row = media.add("Camera", "IMG_2.jpg", 200, 0);
        ImageProductionActivity gallery = open(new Intent(Intent.ACTION_PICK).setType("image/*")).get();

        cell(gallery.photoList, 0).performClick();

        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(row, shadowOf(gallery).getResultIntent().getData());
    }

    @Test
    public void homeEditEntryOpensThePhotoInTheEditor() throws Exception {
        media.add("Camera", "IMG_1.jpg", 100, 0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("from_homepage_edit", true).apply();
        ImageProductionActivity gallery = open(new Intent()).get();

        cell(gallery.photoList, 0).performClick();

        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(TestMedia.path("Camera", "IMG_1.jpg"), edit.getStringExtra("file_path"));
        assertTrue(edit.getStringExtra("extra_output").startsWith(TestMedia.path("Camera", "IMG_")));
    }
}
