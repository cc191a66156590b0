/*
 * Refreshes cached ad settings from requestUrl at most once every 12 hours and serves the cached
 * values. startIfDue checks the last request time stored in "mix_ad_pref" and then starts the
 * service. onHandleIntent repeats that check on its worker thread, fetches the JSON, and stores
 * the nested "ad_mix" text, the app id and the click-area flag. The timestamp is written only when
 * the fetch and parsing throw nothing, so failures are retried on the next start. requestUrl must
 * be set before starting, because an empty value makes the handler do nothing.
 */
package com.calrito.ad.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrito.ad.net.UrlFetcher;

import java.io.IOException;

import org.json.JSONObject;

public class MixAdIntentService extends IntentService {
  public static String requestUrl = "";
  private final static String NAME = "MixAdService";

  public MixAdIntentService() {
    this(NAME);
  }

  public MixAdIntentService(String name) {
    super(name);
  }

  @Override
  @SuppressLint("ApplySharedPref")
  protected void onHandleIntent(Intent intent) {
    if (TextUtils.isEmpty(requestUrl)) {
      return;
    }

    SharedPreferences sharedPref = getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
    final long nowTimes = System.currentTimeMillis();
    final long lastRequestTimes = sharedPref.getLong("last_req_times", -1);
    final long intervals = nowTimes - lastRequestTimes;
    // A missing timestamp reads as -1, so the first run always passes. 43200000 ms is 12 hours.
    // Repeating this check lets a second queued intent return early once the first has saved its
    // timestamp.
    if (intervals < 43200000L) { // interval < 12h
      return;
    }

    try {
      final Bundle params = new Bundle();
      final String url = requestUrl;
      String response = UrlFetcher.fetch(url, params);
      if (!TextUtils.isEmpty(response)) {
        // '~' and '/' become '_' across the whole body before parsing. Only the app id maps '_'
        // back to '~', so the stored ad_mix text keeps '_' in their place, and any original '_' in
        // the app id turns into '~'.
        response = response.replace("~", "_").replace("/", "_");
        final JSONObject rootObject = new JSONObject(response);

        final String envData = rootObject.optString("ad_mix", "");
        // ad_mix holds its own JSON text. If that key is missing, the value is "", new
        // JSONObject("") throws, and all the writes are skipped, including the timestamp.
        final JSONObject dataObject = new JSONObject(envData);

        final String bannerId = dataObject.optString("ad_g_appid", "").replace("_", "~");
        // The default of 1 is read as true by isButtonOnlyClickArea.
        int adButtonClickSetting = dataObject.optInt("ad_native_click_area_only_button_f", 1);

        getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE).edit().putString("ad_g_appid", bannerId)
          .putString("ad_mix", envData)
          .putInt("ad_native_click_area_only_button_f", adButtonClickSetting)
          .apply();
      }

      // This is written even when the body is empty, so an empty response counts as a finished
      // attempt.
      sharedPref.edit().putLong("last_req_times", nowTimes).apply();

    } catch (IOException e) {
    } catch (Exception e) {
    }
  }

  /**
   * Runs on the caller's thread and starts the service only after 12 hours have passed. Any
   * exception from startService is swallowed.
   */
  public static void startIfDue(Context context) {
    SharedPreferences sharedPref;
    sharedPref = context.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
    final long nowTimes = System.currentTimeMillis();
    final long lastRequestTimes = sharedPref.getLong("last_req_times", -1);
    final long intervals = nowTimes - lastRequestTimes;
    if (intervals >= 43200000L) { // interval >= 12h
      Intent intent = new Intent(context, MixAdIntentService.class);
      intent.setPackage(context.getPackageName());
      try {
        context.startService(intent);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Returns the stored ad_mix text, with '~' and '/' already replaced by '_', or "" before the
   * first successful fetch.
   */
  public static String getCachedAdMix(Context context) {
    SharedPreferences sharedPref = context.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
    return sharedPref.getString("ad_mix", "");
  }

  /**
   * A positive stored value, or the default of 1 when nothing is stored, gives true. Zero or a
   * negative value gives false.
   */
  public static boolean isButtonOnlyClickArea(Context context) {
    SharedPreferences sharedPref = context.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
    int setting = sharedPref.getInt("ad_native_click_area_only_button_f", 1);
    return setting > 0;
  }
}
