/*
 * Gives known video size values a resolution summary and then sets the static change flag. It also
 * sets a "change_front_video_size" boolean in the default shared preferences and accepts the new
 * value.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.preference.Preference;
import android.preference.PreferenceManager;

final class SettingsFragment$33 implements Preference.OnPreferenceChangeListener {
  final SettingsFragment settingsFragment;

  SettingsFragment$33(SettingsFragment settingsFragment) {
    this.settingsFragment = settingsFragment;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    String value = newValue.toString();
    if (value != null) {
      // FHD, 1:1 and HD call access$1400. VGA only updates the summary, and unknown values leave
      // the summary untouched.
      if (value.equals("video_size_fhd")) {
        preference.setSummary("FHD 1920x1080");
        SettingsFragment.access$1400(this.settingsFragment);
      } else if (value.equals("video_size_1_1")) {
        preference.setSummary("1:1 1440x1440");
        SettingsFragment.access$1400(this.settingsFragment);
      } else if (value.equals("video_size_hd")) {
        preference.setSummary("HD 1280x720");
        SettingsFragment.access$1400(this.settingsFragment);
      } else if (value.equals("video_size_vga")) {
          preference.setSummary("VGA 640x480");
        }
    }
    CameraApplication.videoSizeChanged = true;
    // apply() saves asynchronously, so readers in the same process see the value at once, but
    // writing it to disk may lag.
    PreferenceManager.getDefaultSharedPreferences((CameraApplication.getInstance())).edit().putBoolean("change_front_video_size", true).apply();
    return true;
  }
}
