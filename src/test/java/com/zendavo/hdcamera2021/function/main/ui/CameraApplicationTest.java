package com.zendavo.hdcamera2021.function.main.ui;

import com.calrito.ad.AdManager;
import com.calrito.ad.service.MixAdIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {
    /** The app starts as CameraApplication; the ad start-up stays behind ScreenUtils.checkKey, which blocks this build. */
    @Test
    public void startsWithoutAdsBehindThePackageCheck() {
        assertSame(RuntimeEnvironment.getApplication(), CameraApplication.getInstance());
        assertEquals("com.zendavo.hdcamera2021", CameraApplication.currentProcessName);
        android.content.Intent started;
        while ((started = shadowOf(CameraApplication.getInstance()).getNextStartedService()) != null) {
            assertNotEquals(MixAdIntentService.class.getName(), started.getComponent().getClassName());
        }
        assertEquals("", MixAdIntentService.requestUrl);
        assertNull(AdManager.instance);
    }
}
