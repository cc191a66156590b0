package com.zendavo.hdcamera2021.function.main.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;
import com.zendavo.hdcamera2021.function.main.feedback.CameraFeedBackMoreActivity;
import com.zendavo.hdcamera2021.function.main.privacy.CameraPrivacyDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's preferences, as the camera reads them, and its items. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private CameraSettingsActivity activity;
    private SettingsFragment fragment;

    @After
    public void reset() {
        CameraRig.reset();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private void open() {
        activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fragment = (SettingsFragment) activity.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
    }

    /** Clicks the preference's row in the list (the items ignore clicks 500 ms apart on the wall clock). */
    private void click(String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                ReflectionHelpers.setField(fragment, "lastClickTime", 0L);
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private void choose(String key, String value) {
        click(key);
        ListPreference list = (ListPreference) fragment.findPreference(key);
        int index = Arrays.asList(list.getEntryValues()).indexOf(value);
        ((AlertDialog) list.getDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The choices made in Settings are stored, and the camera screen reads them back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {CameraRig.JpegCamera.class})
    public void choicesReachTheCamera() throws Exception {
        open();
        choose("preference_default_camera", "default_front_camera");
        choose("preference_timer", "3");
        choose("preference_grid", "preference_grid_3x3");
        choose("preference_stamp_dateformat", "preference_stamp_dateformat_yyyymmdd");
        choose("front_camera_resolution", "front_camera_quality_high");
        choose("front_camera_video_size", "video_size_fhd");
        click("preference_f_camera_mirror");
        click("preference_shutter_sound");
        click("preference_review_pictures");
        assertEquals("3s", fragment.findPreference("preference_timer").getSummary());
        assertFalse(prefs().getBoolean("preference_f_camera_mirror", true));
        activity.finish();

        CameraMainActivity camera = CameraRig.open();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Arrays.asList("grid_3x3", "touch_off", "timer_3s", "sound_on"), camera.cameraModeStates.subList(2, 6));
        Camera.Size size = camera.glRender.cameraHolder.camera.getParameters().getPictureSize();
        assertEquals(800, size.width); // the largest of the camera's sizes
        CameraCaptureTest.shutter(camera);
        CameraRig.drawUntil(camera, () -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent review = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraShowPictureActivity.class.getName(), review.getComponent().getClassName());
        Bitmap photo = BitmapFactory.decodeFile(review.getStringExtra("saved_image_file"));
        assertEquals(800, photo.getHeight());
        int stamp = 0; // bright pixels of the date stamp, bottom right, on the black frame the GL stand-in reads
        for (int y = photo.getHeight() - 40; y < photo.getHeight(); y++) {
            for (int x = photo.getWidth() - 200; x < photo.getWidth(); x++) {
                stamp += (photo.getPixel(x, y) & 0xff) > 100 ? 1 : 0;
            }
        }
        assertTrue(stamp > 0);
        camera.indicatorView.videoLabel.performClick();
        CameraRig.idle(1000);
        assertEquals(R.drawable.ic_video_fhd, shadowOf(camera.videoSizeButton.getDrawable()).getCreatedFromResId());
    }

    /** Video sizes follow RAM and 4K support, resolutions the camera facing; reset restores the defaults. */
    @Test
    public void listsFollowRamAndCameraAndResetRestoresDefaults() {
        CameraApplication.totalMemoryMb = 1024;
        open();
        assertEquals("video_size_vga", prefs().getString("rear_camera_video_size", null));
        assertEquals("video_size_vga", prefs().getString("front_camera_video_size", null));
        assertEquals(3, ((ListPreference) fragment.findPreference("rear_camera_video_size")).getEntryValues().length);
        assertEquals("rear_camera_quality_high", ((ListPreference) fragment.findPreference("rear_camera_resolution")).getEntryValues()[0]);
        assertEquals("front_camera_quality_high", ((ListPreference) fragment.findPreference("front_camera_resolution")).getEntryValues()[0]);
        activity.finish();
        CameraApplication.totalMemoryMb = 4096;
        prefs().edit().putBoolean("is_support_4k_record", true).putString("preference_timer", "10").apply();
        open();
        assertEquals("video_size_fhd", prefs().getString("rear_camera_video_size", null));
        assertEquals("video_size_hd", prefs().getString("front_camera_video_size", null));
        assertEquals("video_size_uhd", ((ListPreference) fragment.findPreference("rear_camera_video_size")).getEntryValues()[0]);

        click("preference_reset");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs().getString("preference_timer", null));
        assertFalse(prefs().getBoolean("is_support_4k_record", false));
        assertFalse(prefs().getBoolean("show_permission_dialog", true));
        assertTrue(activity.isFinishing());
    }

    /** The push switch schedules the persisted hourly job, and turning it off cancels it. */
    @Test
    public void pushSchedulesAndCancelsTheJob() {
        prefs().edit().putBoolean("preference_notification_push", false).apply();
        open();
        JobScheduler scheduler = (JobScheduler) activity.getSystemService(JobScheduler.class);
        click("preference_notification_push");
        assertTrue(scheduler.getPendingJob(1001).isPersisted());
        click("preference_notification_push");
        assertNull(scheduler.getPendingJob(1001));
    }

    /** Each item opens its screen; version goes to the store; share stays behind its gate. */
    @Test
    public void itemsOpenTheirScreens() {
        open();
        click("preference_feedback");
        assertEquals(CameraFeedBackMoreActivity.class.getName(), next().getComponent().getClassName());
        click("preference_privacy_policy");
        assertEquals(CameraPrivacyDetailActivity.class.getName(), next().getComponent().getClassName());
        click("preference_manage_sticker_res");
        assertEquals(ManageStickerActivity.class.getName(), next().getComponent().getClassName());
        click("preference_remove_ad");
        assertEquals(PrimeActivity.class.getName(), next().getComponent().getClassName());
        click("preference_version");
        assertEquals("market://details?id=com.zendavo.hdcamera2021", next().getDataString());
        click("preference_share"); // FormatUtils.checkKey blocks; the intent is built inline after it, no call to start
        assertNull(next());
        click("preference_rate");
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
    }
}
