package com.zendavo.hdcamera2021.function.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PackageChecksTest {
    private static final String THIS_APP = "com.zendavo.hdcamera2021";

    @Test
    public void licenceChecksAnswerAsWritten() {
        assertEquals(THIS_APP, RuntimeEnvironment.getApplication().getPackageName());
        // the three reversed-literal checks expect com.procamera.hdcamera2021 and so block this build
        assertTrue(FormatUtils.checkKey(THIS_APP));
        assertTrue(MediaStoreHelper.checkKey(THIS_APP));
        assertFalse(FormatUtils.checkKey("com.procamera.hdcamera2021"));
        // TextureUtils expects this package
        assertFalse(TextureUtils.checkKey(THIS_APP));
        assertTrue(TextureUtils.checkKey("com.procamera.hdcamera2021"));
    }

    @Test
    public void saveLocationResolvesUnderDcimUnlessAbsolute() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertEquals(new File(dcim, "Camera"), MediaStoreHelper.resolveFile("Camera/"));
        assertEquals(new File("/sdcard/Pictures"), MediaStoreHelper.resolveFile("/sdcard/Pictures"));
        assertEquals("Camera", new MediaStoreHelper(RuntimeEnvironment.getApplication()).getSaveLocation());
    }
}
