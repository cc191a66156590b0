package com.base.common.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.base.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void tapStar(int stars) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup starView = dialog.findViewById(R.id.rate_star_view);
        starView.getChildAt(stars - 1).performClick();
    }

    /** One star leads to the feedback offer, whose button asks the camera screen for feedback (send_email). */
    @Test
    public void lowRatingOffersFeedback() {
        final boolean[] sent = {false};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = true;
            }
        }, new IntentFilter("send_email"));

        RateDialogHelper.showRateDialog(activity, false);
        tapStar(1);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.entra).performClick();
        shadowOf(activity.getMainLooper()).idle();

        assertTrue(sent[0]);
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Five stars open the app's store page; the filter-strip prompt records the tap for the camera screen. */
    @Test
    public void highRatingOpensTheStore() {
        RateDialogHelper.showRateDialog(activity);
        tapStar(5);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zendavo.hdcamera2021", store.getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prime_is_click_btn_to_rate", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
