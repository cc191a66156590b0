package com.base.common.ad;

import android.content.Context;
import android.preference.PreferenceManager;

import com.base.common.UI.RateStar.RateStarDialog;

/**
 * The app's rate prompt (the star dialog of {@link RateStarDialog}) and the counters of what triggers it. When
 * the user goes from a prompt to the store, the tap and its time are stored so the camera screen can tell, on
 * return, how long the user stayed away: {@code prime_is_click_btn_to_rate} / {@code prime_click_btn_to_rate_time}
 * for the prompt of the locked filters and effects, {@code is_click_btn_to_rate} / {@code click_btn_to_rate_time}
 * for the camera screen's own timed prompt.
 */
public final class RateDialogHelper {
    /** Taps on filters and effects since the last prompt; every fifth may prompt again. */
    public static int clickCount;
    /** The same count as the effect list keeps it. */
    public static int promptCount;

    /** Prefix of the keys the open prompt stores a tap on "rate" under; null when it stores none. */
    private static String rateKeyPrefix;

    private RateDialogHelper() {
    }

    /** The prompt of the filter strip and the effect lists. */
    public static void showRateDialog(Context context) {
        rateKeyPrefix = "prime_";
        RateStarDialog.show2(context);
    }

    /** The prompt of the camera screen (timed: {@code trackReturn}), the gallery and the settings. */
    public static void showRateDialog(Context context, boolean trackReturn) {
        rateKeyPrefix = trackReturn ? "" : null;
        RateStarDialog.show2(context);
    }

    /** The star dialog's user went on to rate in the store. */
    public static void onRateClicked(Context context) {
        if (rateKeyPrefix == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(rateKeyPrefix + "is_click_btn_to_rate", true)
                .putLong(rateKeyPrefix + "click_btn_to_rate_time", System.currentTimeMillis()).apply();
        rateKeyPrefix = null;
    }
}
