/*
 * Static helpers that turn raw values into display text: a count of seconds into zero-padded
 * hours, minutes and seconds, underscore- or hyphen-separated words into capitalised words, and a
 * float into text with one decimal.
 */
package com.zendavo.hdcamera2021.function.main.util;

import com.base.common.ad.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * A class for formatting values for UI use.
 */
public final class FormatUtils {

    /**
     * Formats a duration in seconds as HH:MM:SS.
     */
    public static String formatDuration(long seconds) {
        int secs = (int) (seconds % 60);
        long minutes_long = (seconds / 60);
        int mins = (int) (minutes_long % 60);
        long hours = (minutes_long / 60);
        // For 3725 seconds this gives 5 seconds and 62 minutes, which is 2 minutes and 1 hour, so
        // the result is 01:02:05. Hours never wrap, so 100 hours prints as 100.
        return String.format(Locale.getDefault(), "%02d", hours) + ":" + String.format(Locale.getDefault(), "%02d", mins) + ":" + String.format(Locale.getDefault(), "%02d", secs);
    }

    /**
     * Formats a string from snake case to capitalize each word.
     */
    public static String capitalizeWords(String input) {
        String inputLower = input.replace('_', ' ').replace('-', ' ');

        StringBuilder sb = new StringBuilder();
        String sArray[] = inputLower.split(" ");
        for (int i = 0; i < sArray.length; i++) {
            if (sArray[i].length() == 0) continue;
            char[] sChar = sArray[i].toCharArray();
            // Only the first character of each word changes, and only ASCII a to z (97 to 122), by
            // subtracting 32. For example, hd_camera-mode becomes Hd Camera Mode.
            if (96 < sChar[0] && sChar[0] < 123) {
                sChar[0] -= 32;
            }
            if (i == sArray.length - 1) sb.append(String.valueOf(sChar));
            else {
                sb.append(String.valueOf(sChar));
                sb.append(" ");
            }
        }

        return sb.toString();
    }

    public static String formatOneDecimal(float value) {
        // The float's exact binary value is what gets rounded. So 0.05f, which is stored slightly
        // above 0.05, gives 0.1.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return bd.toString();
    }

    public static boolean checkKey(String keyIn) {
        return !new StringBuilder(StringDecoder.decode("1202aremacdh.aremacorp.moc")).reverse().toString().
                equals(keyIn);
    }
}
