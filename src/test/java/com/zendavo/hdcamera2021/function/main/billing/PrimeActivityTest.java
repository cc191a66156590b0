package com.zendavo.hdcamera2021.function.main.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.zendavo.hdcamera2021.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {

    private static void buy(Activity activity, int button) {
        shadowOf(activity.getMainLooper()).idle();
        activity.findViewById(button).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    /** The store answers unpaid, so a purchase attempt sets nothing and the offer stays open. */
    @Test
    public void unpaidPurchaseChangesNothing() {
        Activity dialog = Robolectric.buildActivity(PrimeDialogActivity.class).setup().get();
        buy(dialog, R.id.prime_onetime);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(dialog);
        assertFalse(preferences.getBoolean("is_remove_ad", false));
        assertFalse(preferences.getBoolean("is_prime_month", false));
        assertFalse(dialog.isFinishing());
    }

    /** A yearly purchase the store (told by the test) completes sets is_prime_month and closes the screen. */
    @Test
    public void yearlyPurchaseMakesThePrimeUser() {
        Activity prime = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        BillingClient.payNextPurchase();
        buy(prime, R.id.prime_yearly);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(prime);
        assertTrue(preferences.getBoolean("is_prime_month", false));
        assertFalse(preferences.getBoolean("is_remove_ad", false));
        assertTrue(prime.isFinishing());
    }
}
