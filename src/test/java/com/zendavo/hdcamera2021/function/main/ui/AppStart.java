package com.zendavo.hdcamera2021.function.main.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): {@code mvn -B -q test -Dtest=AppStart} runs the app under Robolectric, its Android
 * host, from the manifest's launcher intent, follows the screens it starts (the splash, then the camera screen) and
 * prints each screen and what it shows. The host's part is only the phone (a back and a front camera, free storage,
 * the permissions the user grants), the user's tap that closes the splash, and the GL thread's surface callbacks,
 * which Robolectric's GLSurfaceView never makes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        CameraRig.phone();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("started " + app.getClass().getSimpleName() + "; launcher intent -> "
                + intent.getComponent().getShortClassName());
        while (intent != null) {
            Activity screen = start(intent);
            print(screen);
            intent = shadowOf(screen).getNextStartedActivity();
            if (intent == null && screen instanceof SplashPrimeActivity) {
                System.out.println("-- the user closes the splash");
                screen.findViewById(R.id.close).performClick();
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
        CameraRig.reset();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (screen == CameraMainActivity.class) {
            return CameraRig.open(intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        List<String> buttons = new ArrayList<>();
        walk(screen.getWindow().getDecorView(), texts, buttons);
        System.out.println("   shows: " + String.join(" | ", texts));
        System.out.println("   buttons: " + String.join(", ", buttons));
        if (screen instanceof CameraMainActivity) {
            CameraMainActivity camera = (CameraMainActivity) screen;
            Camera.Parameters parameters = camera.glRender.cameraHolder.camera.getParameters();
            System.out.println("   camera " + ShadowCamera.getLastOpenedCameraId()
                    + (camera.glRender.frontCamera ? " (front)" : " (back)") + " open, preview "
                    + parameters.getPreviewSize().width + "x" + parameters.getPreviewSize().height
                    + (camera.glRender.cameraHolder.previewStarted ? " started" : " not started")
                    + ", flash " + parameters.getFlashMode() + ", mode " + IndicatorMode.getMode()
                    + " (" + ((TextView) camera.indicatorView.scroller.getChildAt(IndicatorMode.getMode())).getText() + ")");
        }
    }

    private static void walk(View view, List<String> texts, List<String> buttons) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.isClickable() && view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            buttons.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), texts, buttons);
            }
        }
    }
}
