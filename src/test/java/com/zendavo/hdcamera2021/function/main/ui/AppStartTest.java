package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.zendavo.hdcamera2021.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/** From the launcher the splash, then the camera screen with its camera open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @After
    public void reset() {
        CameraRig.reset();
    }

    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void splashClosesIntoTheCameraWithItsPreviewStarted() {
        CameraRig.phone();
        assertEquals(SplashPrimeActivity.class.getName(), launcher().getComponent().getClassName());
        SplashPrimeActivity splash = Robolectric.buildActivity(SplashPrimeActivity.class, launcher()).setup().get();
        splash.findViewById(R.id.close).performClick();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CameraMainActivity.class.getName(), next.getComponent().getClassName());

        CameraMainActivity camera = CameraRig.open(next);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(camera.glRender.cameraHolder.previewStarted);
    }

    @Test
    public void primeUserSkipsTheSplash() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_prime_month", true).apply();
        SplashPrimeActivity splash = Robolectric.buildActivity(SplashPrimeActivity.class, launcher()).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(CameraMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
