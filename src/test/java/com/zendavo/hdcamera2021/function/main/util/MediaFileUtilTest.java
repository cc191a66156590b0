package com.zendavo.hdcamera2021.function.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MediaFileUtilTest {

    @Test
    public void fileNamesAndExtensions() {
        assertTrue(MediaFileUtil.createImageFileName().matches("IMG_\\d{8}_\\d{6}_\\d{3}\\.jpg"));
        assertTrue(MediaFileUtil.createVideoFileName().matches("VID_\\d{8}_\\d{6}_\\d{3}\\.mp4"));
        assertEquals("jpg", MediaFileUtil.getFileExtension("/sdcard/DCIM/Camera/IMG_1.JPG"));
        assertEquals("", MediaFileUtil.getFileExtension("/sdcard/my.folder/photo"));
    }

    @Test
    public void tamperChecksAnswerAsTextureUtils() {
        String[] packages = {RuntimeEnvironment.getApplication().getPackageName(), "com.procamera.hdcamera2021"};
        for (String name : packages) {
            assertEquals(TextureUtils.checkKey(name), MediaFileUtil.isTampered(name));
            assertEquals(TextureUtils.checkKey(name), RecordingGuard.shouldSkip(name));
        }
        assertFalse(MediaFileUtil.isTampered(packages[0]));
        assertTrue(RecordingGuard.shouldSkip(packages[1]));
    }

    @Test
    public void recordedVideoIsScannedWithoutASecondRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        folder.mkdirs();
        File video = new File(folder, "VID_1.mp4");
        new FileOutputStream(video).close();

        MediaFileUtil.addVideoToMediaStore(app, video.getAbsolutePath());

        // an insert by folder and name would add a second, empty file beside the scanned one
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
    }
}
