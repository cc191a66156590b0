package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.View;

import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** C8-C10: modes, pro values, the More menu toggles, gallery and settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraModesTest {
    @After
    public void reset() {
        CameraRig.reset();
    }

    private static Camera.Parameters parameters(CameraMainActivity activity) {
        return activity.glRender.cameraHolder.camera.getParameters();
    }

    private static void pick(View button, android.support.v7.widget.RecyclerView list, int position) {
        button.performClick();
        CameraRig.idle(300);
        CameraRig.stripItem(list, position).performClick();
        CameraRig.idle(300);
    }

    /** C8: scene, white balance, colour and ISO chosen in pro mode are set on the camera. */
    @Test
    public void proValuesReachTheCamera() {
        CameraMainActivity activity = CameraRig.open();
        activity.indicatorView.manualLabel.performClick();
        CameraRig.idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_mode).getVisibility());
        pick(activity.sceneButton, activity.sceneRecycler, 1);
        pick(activity.whiteBalanceButton, activity.whiteBalanceRecycler, 1);
        pick(activity.colorButton, activity.colorRecycler, 2);
        pick(activity.isoButton, activity.isoRecycler, 2);
        Camera.Parameters parameters = parameters(activity);
        assertEquals("night", parameters.getSceneMode());
        assertEquals("daylight", parameters.getWhiteBalance());
        assertEquals("sepia", parameters.getColorEffect());
        assertEquals("200", parameters.get("iso"));
    }

    /** C8: the strip's food label turns food mode on; its square label squares the preview. */
    @Test
    public void stripSwitchesToFoodAndSquare() {
        CameraMainActivity activity = CameraRig.open();
        activity.indicatorView.foodieLabel.performClick();
        CameraRig.idle(1000);
        assertEquals(0, IndicatorMode.getMode());
        assertTrue(activity.isPaused); // the food-mode flag
        activity.indicatorView.squareLabel.performClick();
        CameraRig.idle(1000);
        assertFalse(activity.isPaused);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask_square1).getVisibility());
        assertEquals(ScreenUtils.getScreenWidth(), activity.cameraContainer.getLayoutParams().height);
    }
}
