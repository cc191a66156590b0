package com.zendavo.hdcamera2021.function.main.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.calrito.ad.AdManager;
import com.calrito.ad.service.MixAdIntentService;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.TestMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The evening "new photos of today" notification (the service package reads the clock Robolectric sets). */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobServiceTest {
    private TestMedia media;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        media = TestMedia.install();
    }

    @After
    public void tearDown() {
        AdManager.release();
    }

    private static long today(int hour, int minute, int yearsAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -yearsAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    private void photo(String album, long millis) throws Exception {
        media.add(album, "IMG_" + millis + ".jpg", millis / 1000, 0);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static List<Notification> notifications() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static List<Notification> runJobAt(long now) {
        SystemClock.setCurrentTimeMillis(now);
        NotificationJobService service = Robolectric.buildService(NotificationJobService.class).create().get();
        assertTrue(service.onStartJob(null)); // the count goes on in the background
        List<Notification> posted = notifications();
        assertTrue(shadowOf(service).getIsJobFinished()); // and the job ends once it is done
        return posted;
    }

    @Test
    public void eveningJobPostsTheCountOncePerDayAndOpensTheGallery() throws Exception {
        photo("Camera", today(8, 0, 0));
        photo("Camera", today(9, 0, 0));
        photo("Camera", today(8, 0, 1));      // same date a year ago
        photo("Screenshots", today(8, 0, 0)); // not the save folder
        MixAdIntentService.requestUrl = "unset";
        assertTrue(runJobAt(today(15, 0, 0)).isEmpty());

        List<Notification> posted = runJobAt(today(21, 30, 0));
        assertEquals(1, posted.size());
        assertEquals("2 New photos of today >>", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com_one_s10_camera_push", posted.get(0).getChannelId());
        assertEquals("unset", MixAdIntentService.requestUrl); // ad caching stays behind ScreenUtils.checkKey
        posted.get(0).contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageProductionActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(ImageProductionActivity.class, tap).setup();
        assertTrue(prefs().getBoolean("notification", false)); // the gallery knows it came from the notification

        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        assertTrue(runJobAt(today(22, 30, 0)).isEmpty());
    }

    @Test
    public void emptyDayClearsTheSentFlagAndTheServiceKeepsChecking() throws Exception {
        prefs().edit().putBoolean("is_send_notification", true).apply();
        runJobAt(today(15, 0, 0));
        assertFalse(prefs().getBoolean("is_send_notification", true));

        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6 * 60 + 10)); // checks every 30 min, 21:00 found none
        assertTrue(notifications().isEmpty());
        photo("Camera", today(21, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals("1 New photo of today >>", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
