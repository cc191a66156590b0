package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zendavo.hdcamera2021.function.main.util.ScreenUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.image.singleselector.ImageProductionActivity;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.indicator.IndicatorMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Modes, pro values, the More menu toggles, gallery and settings. */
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

    /** Scene, white balance, colour and ISO chosen in pro mode are set on the camera; its exposure bar spans the
     * camera's range (-4..4 steps of 0.5 EV) and sets the camera's exposure compensation. */
    @Test
    public void proValuesReachTheCamera() {
        CameraMainActivity activity = CameraRig.open();
        activity.indicatorView.manualLabel.performClick();
        CameraRig.idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_mode).getVisibility());
        assertEquals(-2.0f, activity.exposureBubbleSeekBar.min, 0);
        assertEquals(2.0f, activity.exposureBubbleSeekBar.max, 0);
        activity.exposureBubbleSeekBar.setProgress(1.5f);
        assertEquals(3, parameters(activity).getExposureCompensation());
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

    /** The strip's food label turns food mode on; its square label squares the preview. */
    @Test
    public void stripSwitchesToFoodAndSquare() {
        CameraMainActivity activity = CameraRig.open();
        activity.indicatorView.foodieLabel.performClick();
        CameraRig.idle(1000);
        assertEquals(0, IndicatorMode.getMode());
        assertTrue(activity.foodMode);
        activity.indicatorView.squareLabel.performClick();
        CameraRig.idle(1000);
        assertFalse(activity.foodMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask_square1).getVisibility());
        assertEquals(ScreenUtils.getScreenWidth(), activity.cameraContainer.getLayoutParams().height);
    }

    /** The More panel opened by the More button's calls (behind its gate), and one of its items clicked. */
    static void more(CameraMainActivity activity, int item) {
        activity.showCollageLayout();
        CameraMainActivity.refreshSettingsStates(activity);
        CameraRig.stripItem(activity.moreRecycler, item).performClick();
        CameraRig.idle(300);
    }

    /** The More menu's grid, timer, vignette, tilt-shift, noise reduction and night toggles. */
    @Test
    public void moreMenuToggles() {
        CameraMainActivity activity = CameraRig.open();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        more(activity, 2);
        assertEquals("preference_grid_3x3", preferences.getString("preference_grid", null));
        more(activity, 4);
        assertEquals("3", preferences.getString("preference_timer", null));
        more(activity, 6);
        assertTrue(activity.glRender.effectKeys.contains(activity.glRender.vignetteGroupKey));
        more(activity, 7);
        assertTrue(activity.isTiltShiftOn());
        more(activity, 8);
        assertTrue(activity.noiseReduction);
        more(activity, 12);
        assertTrue(preferences.getBoolean("preference_photo_night_scene", false));
        assertEquals("400", parameters(activity).get("iso")); // night takes the highest ISO
    }

    /** The 2x lens button zooms the camera; the exposure bar and its lock reach the camera. */
    @Test
    public void zoomLensExposureAndLock() {
        CameraMainActivity activity = CameraRig.open();
        activity.rearZoom2xView.performClick();
        assertEquals(15, parameters(activity).getZoom());
        activity.zoomSeekBar.setProgress(8);
        assertEquals(-4 + 8, parameters(activity).getExposureCompensation());
        activity.effectButton.performClick();
        assertTrue(parameters(activity).getAutoExposureLock());
    }

    /** The thumbnail opens the gallery. */
    @Test
    public void thumbnailOpensTheGallery() {
        CameraMainActivity activity = CameraRig.open();
        activity.thumbnailView.performClick();
        assertEquals(ImageProductionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The top bar's button opens the settings. */
    @Test
    public void settingsOpen() {
        CameraMainActivity activity = CameraRig.open();
        activity.homepageButton.performClick();
        assertEquals(CameraSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first start explains the permissions; accepting asks for them. Denied at the prompt, the screen says
     * so: OK leads to the app's settings, cancel closes the screen. */
    @Test
    public void permissionDialogAsksForThePermissions() {
        CameraMainActivity activity = CameraRig.open();
        CameraRig.controller.windowFocusChanged(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        dialog.findViewById(R.id.permission_accept).performClick();
        assertFalse(dialog.isShowing());
        denyAtThePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CameraRig.idle(100);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        activity.requestCameraPermissions();
        denyAtThePrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CameraRig.idle(100);
        assertTrue(activity.isFinishing());
    }

    private static AlertDialog denyAtThePrompt() {
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), request.getComponent().getClassName());
        Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, request).setup().get()
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's prompt
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.camera_permission_denied_forever_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** In photo mode the ratio button turns the 4:3 preview to a full-screen 16:9 one, and back. */
    @Test
    public void ratioButtonMakesThePreviewFullScreenAndBack() throws Exception {
        CameraMainActivity activity = CameraRig.open();
        assertEquals(ScreenUtils.getScreenWidth() * 4 / 3, activity.cameraContainer.getLayoutParams().height);
        activity.fullScreenRatioButton.performClick();
        CameraRig.drawUntil(activity,
                () -> activity.cameraContainer.getLayoutParams().height == ScreenUtils.getScreenHeight());
        assertEquals(1280, parameters(activity).getPreviewSize().width);
        assertEquals(720, parameters(activity).getPictureSize().height);
        activity.fullScreenRatioButton.performClick();
        assertEquals(320, parameters(activity).getPreviewSize().width);
        assertEquals(240, parameters(activity).getPreviewSize().height);
    }

    /** A photo taken in square mode is square. */
    @Test
    public void squarePhotoIsSquare() throws Exception {
        CameraMainActivity activity = CameraRig.open();
        activity.indicatorView.squareLabel.performClick();
        CameraRig.idle(1000);
        CameraCaptureTest.shutter(activity);
        CameraRig.drawUntil(activity, () -> CameraCaptureTest.saved("IMG_") != null && CameraCaptureTest.saved("IMG_").length() > 0);
        Bitmap photo = BitmapFactory.decodeFile(CameraCaptureTest.saved("IMG_").getPath());
        assertEquals(photo.getWidth(), photo.getHeight());
    }
}
