/*
 * Builds the camera settings screen from an XML preference resource, then looks up each preference
 * by key and attaches listeners that refresh its summary, log an analytics event and, for some
 * switches, start or stop work such as location updates, notification scheduling or a full reset.
 * Summaries are seeded in onCreate from the default SharedPreferences. That same store is written
 * by the preference framework when a listener returns true, and directly by listeners through
 * flags such as change_rear_video_size and show_video_size_toast. Location permission is handled
 * in two steps: the change listener vetoes the switch and sets pendingLocationPermission, and
 * onResume applies the result. Static helpers pick a video size from a camera's supported sizes
 * and open the app's store page, and a nested dialog stores the chosen save folder.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.base.common.ad.RateDialogHelper;
import com.base.common.toast.ToastUtil;
import com.blankj.utilcode.util.PermissionUtils;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;
import com.zendavo.hdcamera2021.function.main.feedback.CameraFeedBackMoreActivity;
import com.zendavo.hdcamera2021.function.main.privacy.CameraPrivacyDetailActivity;
import com.zendavo.hdcamera2021.function.main.service.NotificationJobService;
import com.zendavo.hdcamera2021.function.main.service.NotificationService;
import com.zendavo.hdcamera2021.function.main.util.EventTracker;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;
import com.zendavo.hdcamera2021.function.main.util.LocationHelper;
import com.zendavo.hdcamera2021.function.main.util.MediaFileUtil;
import com.zendavo.hdcamera2021.function.main.util.TextureUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference screen fragment; every lookup in onCreate casts findPreference by key, so each key
 * used here must exist in both XML layouts, or the following call on the result throws.
 */
@SuppressWarnings("WeakerAccess")
public class SettingsFragment extends PreferenceFragment {
    /**
     * Read only at the end of onCreate. When false, the face detection switch is removed from the
     * common category, so it must be set before this fragment is created to have any effect.
     */
    public static boolean faceDetectionSupported;

    /**
     * Copied from the "isCollageMode" argument in onCreate; when true, both photo resolution lists
     * are shown but disabled. The video size lists are not affected.
     */
    private boolean isCollageMode = false;
    /**
     * Set when the location-tags switch asks for permission instead of changing. onResume reads
     * and clears it, so the permission result is applied at most once per request.
     */
    private boolean pendingLocationPermission;
    /**
     * Kept as a field because onResume must set this switch after the permission flow, long after
     * onCreate's locals are gone.
     */
    private SwitchPreference locationTagsPref;
    /**
     * Enabled only while location tags are on; the tags listener and onResume both enable it,
     * disable it and clear it so it never stays checked while tags are off.
     */
    private SwitchPreference locationWatermarkPref;
    /**
     * The four list fields are read by change listeners and by setupCameraQuality after onCreate
     * returns, which is why they are fields rather than locals.
     */
    private ListPreference frontResolutionPref;
    private ListPreference rearResolutionPref;
    private ListPreference rearVideoSizePref;
    private ListPreference frontVideoSizePref;
    /**
     * Debounce timestamp shared by several click handlers, so one accepted click blocks all of
     * them for 500 ms. For example, an accepted feedback click at t=1000 makes a rate click at
     * t=1300 do nothing, while a click at t=1501 goes through.
     */
    private long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be supplied when the fragment is created; with no Bundle, the next line
        // would throw instead of defaulting to false.
        Bundle bundle = getArguments();
        isCollageMode = bundle.getBoolean("isCollageMode", false);

        // large screens use the 4.x layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // This resource is used only on API 21 and above with a screen class smaller than
            // LARGE. Every pre-Lollipop device, whatever its size, also gets preferences_4_x.
            addPreferencesFromResource(R.xml.preferences);
        } else {
            addPreferencesFromResource(R.xml.preferences_4_x);
        }

        // location.
        locationTagsPref = (SwitchPreference) findPreference("preference_location_tags");
        // Geotagging switch. Without coarse location permission, the change is vetoed and the
        // permission request is handed to the activity. onResume finishes the toggle once the user
        // has answered.
        locationTagsPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    //When user requests location for geotagging, check for the permission
                    if (!PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION")) {
                        // The result of this request is not delivered here; the fragment learns it
                        // only when it resumes and checks the permission again.
                        CameraMainActivity.requestLocationPermission();
                        pendingLocationPermission = true;
                        // Returning false rejects the new value, so the switch stays off and
                        // nothing is persisted until onResume turns it on.
                        return false;
                    }
                    // A SwitchPreference passes a Boolean, so its string form is compared with
                    // "true".
                    boolean value = newValue.toString().equals("true");
                    if (value) {
                        //start the location update here
                        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 300 ms after the switch turns on, on the UI thread through
                                // the window's decor view. The watermark switch stays disabled
                                // until then, so it cannot be used before location updates have
                                // started.
                                LocationHelper.startLocationUpdates(CameraApplication.getInstance());
                                locationWatermarkPref.setEnabled(true);
                            }
                        }, 300);
                        MobclickAgent.onEvent(getActivity(), "set_click_gpstags_on");
                    } else {
                        // Turning tags off stops updates and also unchecks and disables the
                        // watermark, keeping the rule that a location watermark needs location
                        // tags.
                        LocationHelper.stopLocationUpdates();
                        locationWatermarkPref.setChecked(false);
                        locationWatermarkPref.setEnabled(false);
                        MobclickAgent.onEvent(getActivity(), "set_click_gpstags_off");
                    }
                    // Returning true lets the framework persist the new boolean under
                    // preference_location_tags.
                    return true;
                }
            }
        );


        // Assigned after the tags listener is registered. That is fine, because the listener and
        // its delayed Runnable can only run once onCreate has returned.
        locationWatermarkPref = (SwitchPreference) findPreference("preference_photo_location_watermark");

        // The watermark's initial enabled state follows the stored tags flag; a missing key counts
        // as false, so the watermark starts disabled.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        boolean locationTagsFlag = sharedPreferences.getBoolean("preference_location_tags", false);
        if (locationTagsFlag) {
            locationWatermarkPref.setEnabled(true);
        } else {
            locationWatermarkPref.setEnabled(false);
        }

        // Only logs the change; the value is unboxed from the Boolean that a switch passes, and
        // true lets the framework store it.
        locationWatermarkPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    MobclickAgent.onEvent(getActivity(), "set_click_location_watermark_on");
                } else {
                    MobclickAgent.onEvent(getActivity(), "set_click_location_watermark_off");
                }
                return true;
            }
        }
        );

        // default camera
        final ListPreference default_camera = (ListPreference) findPreference("preference_default_camera");
        // Seeds the summary from the stored value. A missing key (null) or an unrecognised value
        // leaves whatever summary the XML resource declared.
        SharedPreferences default_camera_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String mPushValue = default_camera_sharedPreferences.getString("preference_default_camera", null);

        if (mPushValue != null) {
            if (mPushValue.equals("default_rear_camera")) {
                default_camera.setSummary(getResources().getString(R.string.preference_rear_camera));
            } else if (mPushValue.equals("default_front_camera")) {
                default_camera.setSummary(getResources().getString(R.string.preference_front_camera));
            }
        }


        // Repeats the seeding branch for the chosen value, then returns true so the framework
        // stores it. The seeding block and this listener must be changed together when an entry
        // value is added or renamed.
        default_camera.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String value = newValue.toString();
                if (value != null) {
                    if (value.equals("default_rear_camera")) {
                        default_camera.setSummary(getResources().getString(R.string.preference_rear_camera));
                        EventTracker.trackEvent(getActivity(), "set_click_defaultcam_para", "Rear camera");
                    } else if (value.equals("default_front_camera")) {
                        default_camera.setSummary(getResources().getString(R.string.preference_front_camera));
                        EventTracker.trackEvent(getActivity(), "set_click_defaultcam_para", "Front camera");
                    }
                }
                return true;
            }
        });

        // DialogPreference opens its list in onClick, which runs before this listener, so
        // returning true only logs the tap and stops further dispatch; the list still appears.
        default_camera.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MobclickAgent.onEvent(getActivity(), "set_click_defaultcam");
                return true;
            }
        });

        // stamp dateformat
        final ListPreference stamp_dateformat = (ListPreference) findPreference("preference_stamp_dateformat");
        // Same pattern as the default camera: stored value to summary, then a listener that
        // mirrors it and logs the chosen label. Three formats use literal pattern text, and
        // default and none use string resources.
        SharedPreferences stamp_dateformat_sharePrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String mStampDateFormatValue = stamp_dateformat_sharePrefs.getString("preference_stamp_dateformat", null);

        if (mStampDateFormatValue != null) {
            if (mStampDateFormatValue.equals("preference_stamp_dateformat_default")) {
                stamp_dateformat.setSummary(getResources().getString(R.string.preference_default));
            } else if (mStampDateFormatValue.equals("preference_stamp_dateformat_yyyymmdd")) {
                stamp_dateformat.setSummary("yyyy/mm/dd");
            } else if (mStampDateFormatValue.equals("preference_stamp_dateformat_ddmmyyyy")) {
                stamp_dateformat.setSummary("dd/mm/yyyy");
            } else if (mStampDateFormatValue.equals("preference_stamp_dateformat_mmddyyyy")) {
                stamp_dateformat.setSummary("mm/dd/yyyy");
            } else if (mStampDateFormatValue.equals("preference_stamp_dateformat_none")) {
                stamp_dateformat.setSummary(getResources().getString(R.string.preference_none));
            }
        }

        // Each recognised value gets a fixed English label for the tracker, whatever the UI
        // language, so analytics values stay the same across locales.
        stamp_dateformat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String stampDataformatValue = newValue.toString();
                if (stampDataformatValue != null) {
                    if (stampDataformatValue.equals("preference_stamp_dateformat_default")) {
                        stamp_dateformat.setSummary(getResources().getString(R.string.preference_default));
                        EventTracker.trackEvent(getActivity(), "set_click_datestamp_para", "Default");
                    } else if (stampDataformatValue.equals("preference_stamp_dateformat_yyyymmdd")) {
                        stamp_dateformat.setSummary("yyyy/mm/dd");
                        EventTracker.trackEvent(getActivity(), "set_click_datestamp_para", "yyyy/mm/dd");
                    } else if (stampDataformatValue.equals("preference_stamp_dateformat_ddmmyyyy")) {
                        stamp_dateformat.setSummary("dd/mm/yyyy");
                        EventTracker.trackEvent(getActivity(), "set_click_datestamp_para", "dd/mm/yyyy");
                    } else if (stampDataformatValue.equals("preference_stamp_dateformat_mmddyyyy")) {
                        stamp_dateformat.setSummary("mm/dd/yyyy");
                        EventTracker.trackEvent(getActivity(), "set_click_datestamp_para", "mm/dd/yyyy");
                    } else if (stampDataformatValue.equals("preference_stamp_dateformat_none")) {
                        stamp_dateformat.setSummary(getResources().getString(R.string.preference_none));
                        EventTracker.trackEvent(getActivity(), "set_click_datestamp_para", "None");
                    }
                }
                return true;
            }
        });

        stamp_dateformat.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MobclickAgent.onEvent(getActivity(), "set_click_datestamp");
                return true;
            }
        });

        // stamp timeformat
        final ListPreference stamp_timeformat = (ListPreference) findPreference("preference_stamp_timeformat");
        // Time stamp format follows the date stamp pattern, with 12-hour and 24-hour summaries
        // taken from string resources.
        SharedPreferences stamp_timeformat_sharePrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String mStampTimeFormatValue = stamp_timeformat_sharePrefs.getString("preference_stamp_timeformat", null);

        if (mStampTimeFormatValue != null) {
            if (mStampTimeFormatValue.equals("preference_stamp_timeformat_default")) {
                stamp_timeformat.setSummary(getResources().getString(R.string.preference_default));
            } else if (mStampTimeFormatValue.equals("preference_stamp_timeformat_12hour")) {
                stamp_timeformat.setSummary(getResources().getString(R.string.preference_12_hour));
            } else if (mStampTimeFormatValue.equals("preference_stamp_timeformat_24hour")) {
                stamp_timeformat.setSummary(getResources().getString(R.string.preference_24_hour));
            } else if (mStampTimeFormatValue.equals("preference_stamp_timeformat_none")) {
                stamp_timeformat.setSummary(getResources().getString(R.string.preference_none));
            }
        }

        // Unrecognised values are still stored (true is returned) but leave the previous summary
        // and log nothing.
        stamp_timeformat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String stampTimeformatValue = newValue.toString();
                if (stampTimeformatValue != null) {
                    if (stampTimeformatValue.equals("preference_stamp_timeformat_default")) {
                        stamp_timeformat.setSummary(getResources().getString(R.string.preference_default));
                        EventTracker.trackEvent(getActivity(), "set_click_timestamp_para", "Default");
                    } else if (stampTimeformatValue.equals("preference_stamp_timeformat_12hour")) {
                        stamp_timeformat.setSummary(getResources().getString(R.string.preference_12_hour));
                        EventTracker.trackEvent(getActivity(), "set_click_timestamp_para", "12 hour");
                    } else if (stampTimeformatValue.equals("preference_stamp_timeformat_24hour")) {
                        stamp_timeformat.setSummary(getResources().getString(R.string.preference_24_hour));
                        EventTracker.trackEvent(getActivity(), "set_click_timestamp_para", "24 hour");
                    } else if (stampTimeformatValue.equals("preference_stamp_timeformat_none")) {
                        stamp_timeformat.setSummary(getResources().getString(R.string.preference_none));
                        EventTracker.trackEvent(getActivity(), "set_click_timestamp_para", "None");
                    }
                }
                return true;
            }
        });

        stamp_timeformat.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MobclickAgent.onEvent(getActivity(), "set_click_timestamp");
                return true;
            }
        });

        // volume
        final ListPreference volume = (ListPreference) findPreference("preference_volume");
        // Volume key action, seeded and updated like the other lists; the four values map to take
        // pictures, record video, zoom and system volume.
        SharedPreferences volumeSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String mVolumeValue = volumeSharedPreferences.getString("preference_volume", null);

        if (mVolumeValue != null) {
            if (mVolumeValue.equals("volume_take_pictures")) {
                volume.setSummary(getResources().getString(R.string.preference_take_pictures));
            } else if (mVolumeValue.equals("volume_record_video")) {
                volume.setSummary(getResources().getString(R.string.preference_record_video));
            } else if (mVolumeValue.equals("volume_zoom")) {
                volume.setSummary(getResources().getString(R.string.preference_zoom));
            } else if (mVolumeValue.equals("volume_system_volume")) {
                volume.setSummary(getResources().getString(R.string.preference_system_volum));
            }
        }

        // The same string resources are used for the summary here and in the seeding block above,
        // so both show the same wording.
        volume.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String volumeSharedValue = newValue.toString();
                if (volumeSharedValue != null) {
                    if (volumeSharedValue.equals("volume_take_pictures")) {
                        volume.setSummary(getResources().getString(R.string.preference_take_pictures));
                        EventTracker.trackEvent(getActivity(), "set_click_volumekey_para", "Take pictures");
                    } else if (volumeSharedValue.equals("volume_record_video")) {
                        volume.setSummary(getResources().getString(R.string.preference_record_video));
                        EventTracker.trackEvent(getActivity(), "set_click_volumekey_para", "Record video");
                    } else if (volumeSharedValue.equals("volume_zoom")) {
                        volume.setSummary(getResources().getString(R.string.preference_zoom));
                        EventTracker.trackEvent(getActivity(), "set_click_volumekey_para", "Zoom");
                    } else if (volumeSharedValue.equals("volume_system_volume")) {
                        volume.setSummary(getResources().getString(R.string.preference_system_volum));
                        EventTracker.trackEvent(getActivity(), "set_click_volumekey_para", "System volume");
                    }
                }
                return true;
            }
        });

        volume.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MobclickAgent.onEvent(getActivity(), "set_click_volumekey");
                return true;
            }
        });

        // grid
        final ListPreference grid = (ListPreference) findPreference("preference_grid");
        // Grid overlay: none and square use string resources, while 3x3 is literal text.
        SharedPreferences gridSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String mGridValue = gridSharedPreferences.getString("preference_grid", null);

        if (mGridValue != null) {
            if (mGridValue.equals("preference_grid_none")) {
                grid.setSummary(getResources().getString(R.string.preference_none));
            } else if (mGridValue.equals("preference_grid_3x3")) {
                grid.setSummary("3x3");
            } else if (mGridValue.equals("preference_grid_square")) {
                grid.setSummary(getResources().getString(R.string.preference_square));
            }
        }

        // As with the other lists, only the three known values update the summary and send a
        // tracker event.
        grid.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String gridShardValue = newValue.toString();
                if (gridShardValue != null) {
                    if (gridShardValue.equals("preference_grid_none")) {
                        grid.setSummary(getResources().getString(R.string.preference_none));
                        EventTracker.trackEvent(getActivity(), "set_click_grid_para", "None");
                    } else if (gridShardValue.equals("preference_grid_3x3")) {
                        grid.setSummary("3x3");
                        EventTracker.trackEvent(getActivity(), "set_click_grid_para", "3x3");
                    } else if (gridShardValue.equals("preference_grid_square")) {
                        grid.setSummary(getResources().getString(R.string.preference_square));
                        EventTracker.trackEvent(getActivity(), "set_click_grid_para", "Square");
                    }
                }
                return true;
            }
        });

        grid.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MobclickAgent.onEvent(getActivity(), "set_click_grid");
                return true;
            }
        });


        // timer
        final ListPreference timer = (ListPreference) findPreference("preference_timer");
        // Unlike the other lists, the timer summary is built from the raw stored value instead of
        // a value-to-label mapping.
        SharedPreferences timerSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String mTimerValue = timerSharedPreferences.getString("preference_timer", null);

        if (mTimerValue != null) {
            // Appends the unit string to the stored value; a stored "3" shows as "3" followed by
            // the preference_unit_s text.
            timer.setSummary(mTimerValue + getResources().getString(R.string.preference_unit_s));
        }

        timer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String timerSharedValue = newValue.toString();
                if (timerSharedValue != null) {
                    // Any new value is accepted and shown the same way, so new timer entries in
                    // XML need no code change here.
                    timer.setSummary(timerSharedValue + getResources().getString(R.string.preference_unit_s));
                    // The tracker gets the value with a literal "S" appended, for example "3S",
                    // independent of the localized unit text.
                    EventTracker.trackEvent(getActivity(), "set_click_timer_para", timerSharedValue + "S");
                }
                return true;
            }
        });

        timer.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MobclickAgent.onEvent(getActivity(), "set_click_timer");
                return true;
            }
        });

        // version.
        Preference version_pref = findPreference("preference_version");
        // Sets a fixed summary string for the version row; any exception here is swallowed and
        // leaves the XML summary.
        try {
            synchronized (SettingsFragment.class) {
                version_pref.setSummary("v1.1.1(25)");
            }
        } catch (Exception exception) {
        }

        // Tapping the version row opens the store listing, at most once per 500 ms using the
        // shared timestamp.
        version_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                if ((System.currentTimeMillis() - lastClickTime) > 500) {
                    // When TextureUtils.checkKey returns true for b.a(), the handler returns at
                    // once. That path does not update lastClickTime, so it is not debounced.
                    if (TextureUtils.checkKey(com.blankj.utilcode.util.b.a())) {
                        return true;
                    }
                    Activity activity = getActivity();
                    getActivity().getPackageName();
                    // Opens the store page for the package id written here; openMarket handles the
                    // fallbacks and the no-store case.
                    openMarket(activity, "com.zendavo.hdcamera2021");
                    lastClickTime = System.currentTimeMillis();
                }
                // Returning false lets the framework continue normal click handling, such as an
                // intent declared on the preference in XML.
                return false;
            }
        });


        // feedback
        Preference feedback_pref = findPreference("preference_feedback");
        // Opens the feedback screen once per debounce window.
        feedback_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                if ((System.currentTimeMillis() - lastClickTime) > 500) {
                    Intent settingIntent = new Intent(getActivity(), CameraFeedBackMoreActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing feedback
                    // instance in the task and reuses that instance.
                    settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Starts the activity only when it resolves, so an unresolvable intent is
                    // skipped instead of throwing ActivityNotFoundException; the timestamp is
                    // still updated.
                    if (getActivity().getPackageManager().resolveActivity(settingIntent, 0) != null) {
                        getActivity().startActivity(settingIntent);
                        // Applies the activity_in enter animation, and 0 gives the outgoing screen
                        // no exit animation.
                        getActivity().overridePendingTransition(R.anim.activity_in, 0);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });


        // rate
        Preference rate_pref = findPreference("preference_rate");
        // Shows the rating dialog once per debounce window, only when TextureUtils.checkKey
        // returns false for b.a(); the timestamp is updated either way.
        rate_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                if ((System.currentTimeMillis() - lastClickTime) > 500) {
                    if (!TextureUtils.checkKey(com.blankj.utilcode.util.b.a())) {
                        RateDialogHelper.showRateDialog(getActivity(), false);
                    }
                    lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });


        // share
        Preference share_pref = findPreference("preference_share");
        // Shares a localized subject and message as plain text through a system chooser, gated by
        // FormatUtils.checkKey in the same way the rate row is gated.
        share_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                if ((System.currentTimeMillis() - lastClickTime) > 500) {
                    if (!FormatUtils.checkKey(com.blankj.utilcode.util.b.a())) {
                        // Any failure while building or launching the chooser is swallowed, so the
                        // tap simply does nothing.
                        try {
                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.preference_share_subject));
                            share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.preference_share_message));
                            // Wrapping the intent in a chooser makes the system show its picker
                            // each time rather than a remembered default.
                            getActivity().startActivity(Intent.createChooser(share, getResources().getString(R.string.preference_share)));
                        } catch (Exception e) {
                        }
                    }
                    lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });

        // zoom lens
        Preference photo_zoom_waves = findPreference("preference_photo_zoom_lens");
        // Zoom-lens switch: logs on or off and returns true so the framework stores the value; the
        // camera reads it elsewhere by key.
        photo_zoom_waves.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    MobclickAgent.onEvent(getActivity(), "set_click_zoom_lens_on");
                } else {
                    MobclickAgent.onEvent(getActivity(), "set_click_zoom_lens_off");
                }
                return true;
            }
        });

        // remove ad
        Preference remove_ad = findPreference("preference_remove_ad");
        // Remove-ads row; already-entitled users get a toast, and everyone else is sent to the
        // purchase screen.
        remove_ad.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                if ((System.currentTimeMillis() - lastClickTime) > 500) {
                    SharedPreferences remove_ad_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Both entitlement flags are read from the default store with false as the
                    // default; either one being true counts as entitled.
                    boolean is_remove_ad = remove_ad_sharedPreferences.getBoolean("is_remove_ad", false);
                    boolean is_prime_month = remove_ad_sharedPreferences.getBoolean("is_prime_month", false);
                    if (is_remove_ad || is_prime_month) {
                        ToastUtil.makeText(getActivity(), getResources().getString(R.string.prime_user_toast)).show();
                    } else {
                        try {
                            Intent primeIntent = new Intent(getActivity(), PrimeActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK launches PrimeActivity in a new task when its
                            // affinity differs; the start goes through the fragment rather than
                            // the activity.
                            primeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (getActivity().getPackageManager().resolveActivity(primeIntent, 0) != null) {
                                startActivity(primeIntent);
                                getActivity().overridePendingTransition(R.anim.activity_in, 0);
                            }
                            // The analytics event is sent even when PrimeActivity does not resolve
                            // and nothing opens.
                            MobclickAgent.onEvent(getActivity(), "remove_ad_click");
                        } catch (Exception e) {
                        }
                    }
                    lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });



        // face detection
        Preference face_detection = findPreference("preference_face_detection");
        // This and the boolean switches below (focus shoot, mirror, shutter sound, floating
        // button, sleep mode) only log the new state and return true; the framework writes the
        // value and other code reads it by key.
        face_detection.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    MobclickAgent.onEvent(getActivity(), "set_click_facedetection_on");

                } else {
                    MobclickAgent.onEvent(getActivity(), "set_click_facedetection_off");
                }
                return true;
            }
        });


        // focus_shoot
        Preference preference_photo_focus_shoot = findPreference("preference_photo_focus_shoot");
        // Focus-shoot switch, logged with its own on and off event names.
        preference_photo_focus_shoot.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    MobclickAgent.onEvent(getActivity(), "set_click_photo_focus_shoot_on");
                } else {
                    MobclickAgent.onEvent(getActivity(), "set_click_photo_focus_shoot_off");
                }
                return true;
            }
        });


        // preference_review_pictures
        SwitchPreference preference_review_pictures = (SwitchPreference) findPreference("preference_review_pictures");

        // Reads the review-pictures flag from the application-wide default store, with false for a
        // missing key.
        SharedPreferences preference_review_pictures_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        boolean preference_review_pictures_flag = preference_review_pictures_sharedPreferences.getBoolean("preference_review_pictures", false);
        // Forces the switch to the stored value, so a missing key shows unchecked whatever default
        // the XML gives.
        if (preference_review_pictures_flag) {
            preference_review_pictures.setChecked(true);
        } else {
            preference_review_pictures.setChecked(false);
        }
        preference_review_pictures.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    MobclickAgent.onEvent(getActivity(), "set_click_review_on");
                } else {
                    MobclickAgent.onEvent(getActivity(), "set_click_review_off");
                }
                return true;
            }
        });


        // front_camera_mirror
        Preference front_camera_mirror_pref = findPreference("preference_f_camera_mirror");
        // The front-camera mirror event names use "mirror" without a camera prefix.
        front_camera_mirror_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    MobclickAgent.onEvent(getActivity(), "set_click_mirror_on");
                } else {
                    MobclickAgent.onEvent(getActivity(), "set_click_mirror_off");
                }
                return true;
            }
        });

        // shutter sound
        Preference shutter_sound_pref = findPreference("preference_shutter_sound");
        // Shutter sound switch; its on and off event names follow the set_click_ prefix scheme.
        shutter_sound_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    MobclickAgent.onEvent(getActivity(), "set_click_sound_on");
                } else {
                    MobclickAgent.onEvent(getActivity(), "set_click_sound_off");
                }
                return true;
            }
        });


        // float photo on off.
        Preference floating_photo_pref = findPreference("preference_floating_camera_button");
        // Floating camera button switch; only analytics here.
        floating_photo_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    MobclickAgent.onEvent(getActivity(), "set_click_floatbutton_on");
                } else {
                    MobclickAgent.onEvent(getActivity(), "set_click_floatbutton_off");
                }
                return true;
            }
        });

        // sleep_mode
        Preference sleep_mode_pref = findPreference("preference_sleep_mode");
        // Sleep mode events use the main_click_ prefix, not set_click_, so they group with
        // main-screen events in analytics.
        sleep_mode_pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    MobclickAgent.onEvent(getActivity(), "main_click_sleepmode_on");
                } else {
                    MobclickAgent.onEvent(getActivity(), "main_click_sleepmode_off");
                }
                return true;
            }
        });

        // push
        SwitchPreference notification_push = (SwitchPreference) findPreference("preference_notification_push");

        // Push notification switch; the initial checked state comes from the stored flag, with
        // false for a missing key.
        SharedPreferences push_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        boolean push_flag = push_sharedPreferences.getBoolean("preference_notification_push", false);

        if (push_flag) {
            notification_push.setChecked(true);
        } else {
            notification_push.setChecked(false);
        }
        // Turning push on schedules delivery and turning it off cancels it; the change is always
        // accepted, even when scheduling throws, so the switch can show on without a running job
        // or service.
        notification_push.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if ((boolean) newValue) {
                    try {
                        // API 21 and above use the job-based NotificationJobService; older
                        // releases start or stop the plain NotificationService instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            NotificationJobService.scheduleJob(CameraApplication.getInstance());
                        } else {
                            NotificationService.startNotificationService(CameraApplication.getInstance());
                        }
                    } catch (Exception e) {
                    }
                    // Uses the application context for logging, so the event does not depend on
                    // the fragment still being attached.
                    MobclickAgent.onEvent(CameraApplication.getInstance(), "setting_click_push_on");
                } else {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            NotificationJobService.cancelJob(CameraApplication.getInstance());
                        } else {
                            NotificationService.stopNotificationService(CameraApplication.getInstance());
                        }
                    } catch (Exception e) {
                    }
                    MobclickAgent.onEvent(CameraApplication.getInstance(), "setting_click_push_off");
                }

                return true;
            }
        });

        // privacy policy.
        Preference privacy_policy = findPreference("preference_privacy_policy");
        // Opens the privacy policy screen once per debounce window, with the same enter animation
        // as the other screens.
        privacy_policy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                if ((System.currentTimeMillis() - lastClickTime) > 500) {
                    getActivity().startActivity(new Intent(getActivity(), CameraPrivacyDetailActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_in, 0);
                    lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });

        // resolutions
        // rear camera resolutions
        rearResolutionPref = (ListPreference) findPreference("rear_camera_resolution");
        // All four list fields are looked up before any of them is configured, because
        // setupCameraQuality and the video size blocks read the fields directly.
        frontResolutionPref = (ListPreference) findPreference("front_camera_resolution");
        rearVideoSizePref = (ListPreference) findPreference("rear_camera_video_size");
        frontVideoSizePref = (ListPreference) findPreference("front_camera_video_size");

        // Each of the four lists first gets the same three entries and the default "1".
        // setupCameraQuality and the video size blocks below replace the entries with resource
        // arrays, so these remain only if that later work throws before setting them.
        String[] listItems = new String[]{"1", "2", "3"};
        rearResolutionPref.setEntries(listItems);
        rearResolutionPref.setEntryValues(listItems);
        rearResolutionPref.setDefaultValue("1");

        frontResolutionPref.setEntries(listItems);
        frontResolutionPref.setEntryValues(listItems);
        frontResolutionPref.setDefaultValue("1");

        rearVideoSizePref.setEntries(listItems);
        rearVideoSizePref.setEntryValues(listItems);
        rearVideoSizePref.setDefaultValue("1");

        frontVideoSizePref.setEntries(listItems);
        frontVideoSizePref.setEntryValues(listItems);
        frontVideoSizePref.setDefaultValue("1");

        // cameraId 1 takes the front branch and 0 the rear; any non-zero id would configure the
        // front list.
        setupCameraQuality(1);
        setupCameraQuality(0);


        // The 4K capability flag is read from the default store, with false when absent; it
        // decides whether the rear list offers a UHD entry.
        SharedPreferences support_4k_shared = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        boolean is_support_4k_record = support_4k_shared.getBoolean("is_support_4k_record", false);

        if (is_support_4k_record) {
            SharedPreferences support_square_preview_1440_shared = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
            boolean is_support_preview_square_1440 = support_square_preview_1440_shared.getBoolean("is_support_preview_square_1440", false);

            // When the square 1440 preview flag is set, the rear list uses the arrays that add the
            // 1:1 entry.
            if (is_support_preview_square_1440){
                rearVideoSizePref.setEntries(R.array.preference_video_size_square_entries);
                rearVideoSizePref.setEntryValues(R.array.preference_video_size_square_values);
            }else{
                rearVideoSizePref.setEntries(R.array.preference_video_size_entries);
                rearVideoSizePref.setEntryValues(R.array.preference_video_size_values);
            }


            // Until the user picks a rear video size, change_rear_video_size stays false and the
            // value is reset from total memory each time this screen opens: up to 1024 MB gives
            // VGA, 1025 to 2048 MB gives HD, and more gives FHD. For example, 1536 MB selects
            // preference_default_front_camera_video_size with an HD summary.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
            boolean change_rear_video_size = sp.getBoolean("change_rear_video_size", false);
            if (!change_rear_video_size) {
                if (CameraApplication.getTotalMemoryMb() <= 1024) {
                    // setValue stores the value without calling the change listener, so this
                    // default never sets change_rear_video_size. The literal summary must match
                    // what each default string resource selects.
                    rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_camera_video_size));
                    rearVideoSizePref.setSummary("VGA 640x480");
                } else if (CameraApplication.getTotalMemoryMb() > 1024 && CameraApplication.getTotalMemoryMb() <= 2048) {
                    rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_front_camera_video_size));
                    rearVideoSizePref.setSummary("HD 1280x720");
                } else {
                    rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_rear_camera_video_size));
                    rearVideoSizePref.setSummary("FHD 1920x1080");
                }

            } else {
                SharedPreferences rearVideoSizeSp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Once the user has chosen, the summary is rebuilt from the stored value instead;
                // a null or unknown value keeps the XML summary.
                String mRearVideoSizeValue = rearVideoSizeSp.getString("rear_camera_video_size", null);

                if (mRearVideoSizeValue != null) {
                    if (mRearVideoSizeValue.equals("video_size_uhd")) {
                        rearVideoSizePref.setSummary("UHD 4K, 3840x2160");
                    } else if (mRearVideoSizeValue.equals("video_size_fhd")) {
                        rearVideoSizePref.setSummary("FHD 1920x1080");
                    } else if (mRearVideoSizeValue.equals("video_size_1_1")) {
                        rearVideoSizePref.setSummary("1:1 1440x1440");
                    } else if (mRearVideoSizeValue.equals("video_size_hd")) {
                        rearVideoSizePref.setSummary("HD 1280x720");
                    } else if (mRearVideoSizeValue.equals("video_size_vga")) {
                        rearVideoSizePref.setSummary("VGA 640x480");
                    }
                }
            }

            // The 4K variant of the rear listener. Each known choice sets the summary, logs a
            // label and raises show_video_size_toast; UHD also shows the 4K toast, and FHD shows
            // the low-memory warning.
            rearVideoSizePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String rearVideoSizeSp = newValue.toString();
                    if (rearVideoSizeSp != null) {
                        if (rearVideoSizeSp.equals("video_size_uhd")) {
                            rearVideoSizePref.setSummary("UHD 4K, 3840x2160");
                            EventTracker.trackEvent(getActivity(), "set_click_rearvideosize", "UHD 4K, 3840x2160");
                            // Only the UHD choice shows the 4K toast; its text is fixed in English
                            // and not taken from resources.
                            show4kVideoToast();

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                            // Every recognised choice sets show_video_size_toast to true; it is
                            // never cleared in this class.
                            sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                        } else if (rearVideoSizeSp.equals("video_size_fhd")) {
                            rearVideoSizePref.setSummary("FHD 1920x1080");
                            EventTracker.trackEvent(getActivity(), "set_click_rearvideosize", "FHD 1920x1080");
                            showVideoMemoryWarning();

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                            sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                        } else if (rearVideoSizeSp.equals("video_size_1_1")) {
                            rearVideoSizePref.setSummary("1:1 1440x1440");
                            EventTracker.trackEvent(getActivity(), "set_click_rearvideosize", "1:1 1440x1440");

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                            sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                        } else if (rearVideoSizeSp.equals("video_size_hd")) {
                            rearVideoSizePref.setSummary("HD 1280x720");
                            EventTracker.trackEvent(getActivity(), "set_click_rearvideosize", "HD 1280x720");

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                            sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                        } else if (rearVideoSizeSp.equals("video_size_vga")) {
                            rearVideoSizePref.setSummary("VGA 640x480");
                            EventTracker.trackEvent(getActivity(), "set_click_rearvideosize", "VGA 640x480");

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                            sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                        }

                        // Runs for any non-null value, recognised or not, so after the first user
                        // choice the memory-based default above is never applied again.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                        sharedPreferences.edit().putBoolean("change_rear_video_size", true).apply();
                    }
                    return true;
                }
            });

        } else {
            // Without 4K support, the rear list uses arrays without UHD, so the seeding and
            // listener below omit the video_size_uhd case.
            SharedPreferences support_square_preview_1440_shared = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
            boolean is_support_preview_square_1440 = support_square_preview_1440_shared.getBoolean("is_support_preview_square_1440", false);

            if (is_support_preview_square_1440){
                rearVideoSizePref.setEntries(R.array.preference_rear_video_size_square_entries);
                rearVideoSizePref.setEntryValues(R.array.preference_rear_video_size_square_values);
            }else{
                rearVideoSizePref.setEntries(R.array.preference_rear_video_size_entries);
                rearVideoSizePref.setEntryValues(R.array.preference_rear_video_size_values);
            }

            // Same memory tiers as the 4K branch: up to 1024 MB gives VGA, up to 2048 MB gives HD,
            // and above that FHD.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
            boolean change_rear_video_size = sp.getBoolean("change_rear_video_size", false);
            if (!change_rear_video_size) {
                if (CameraApplication.getTotalMemoryMb() <= 1024) {
                    rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_camera_video_size));
                    rearVideoSizePref.setSummary("VGA 640x480");
                } else if (CameraApplication.getTotalMemoryMb() > 1024 && CameraApplication.getTotalMemoryMb() <= 2048) {
                    rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_front_camera_video_size));
                    rearVideoSizePref.setSummary("HD 1280x720");
                } else {
                    rearVideoSizePref.setValue(getResources().getString(R.string.preference_default_rear_camera_video_size));
                    rearVideoSizePref.setSummary("FHD 1920x1080");
                }

            } else {
                SharedPreferences rearVideoSizeSp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String mRearVideoSizeValue = rearVideoSizeSp.getString("rear_camera_video_size", null);

                if (mRearVideoSizeValue != null) {
                    if (mRearVideoSizeValue.equals("video_size_fhd")) {
                        rearVideoSizePref.setSummary("FHD 1920x1080");
                    } else if (mRearVideoSizeValue.equals("video_size_1_1")) {
                        rearVideoSizePref.setSummary("1:1 1440x1440");
                    } else if (mRearVideoSizeValue.equals("video_size_hd")) {
                        rearVideoSizePref.setSummary("HD 1280x720");
                    } else if (mRearVideoSizeValue.equals("video_size_vga")) {
                        rearVideoSizePref.setSummary("VGA 640x480");
                    }
                }
            }

            // Same as the 4K listener but without UHD; FHD still shows the memory warning and
            // every value marks the rear size as user-chosen.
            rearVideoSizePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String rearVideoSizeSp = newValue.toString();
                    if (rearVideoSizeSp != null) {
                        if (rearVideoSizeSp.equals("video_size_fhd")) {
                            rearVideoSizePref.setSummary("FHD 1920x1080");
                            EventTracker.trackEvent(getActivity(), "set_click_rearvideosize", "FHD 1920x1080");
                            showVideoMemoryWarning();

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                            sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                        } else if (rearVideoSizeSp.equals("video_size_1_1")) {
                            rearVideoSizePref.setSummary("1:1 1440x1440");
                            EventTracker.trackEvent(getActivity(), "set_click_rearvideosize", "1:1 1440x1440");

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                            sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                        } else if (rearVideoSizeSp.equals("video_size_hd")) {
                            rearVideoSizePref.setSummary("HD 1280x720");
                            EventTracker.trackEvent(getActivity(), "set_click_rearvideosize", "HD 1280x720");

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                            sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                        } else if (rearVideoSizeSp.equals("video_size_vga")) {
                            rearVideoSizePref.setSummary("VGA 640x480");
                            EventTracker.trackEvent(getActivity(), "set_click_rearvideosize", "VGA 640x480");

                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                            sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                        }

                        // Written even for an unrecognised value, which freezes the stored value
                        // against the memory defaults.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                        sharedPreferences.edit().putBoolean("change_rear_video_size", true).apply();
                    }
                    return true;
                }
            });
        }


        // front camera resolutions
        SharedPreferences support_square_preview_1440_shared = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        // The front list switches arrays on the same square-preview flag as the rear list; 4K
        // support plays no part for the front camera.
        boolean is_support_preview_square_1440 = support_square_preview_1440_shared.getBoolean("is_support_preview_square_1440", false);
        if (is_support_preview_square_1440){
            frontVideoSizePref.setEntries(R.array.preference_front_video_size_square_entries);
            frontVideoSizePref.setEntryValues(R.array.preference_front_video_size_square_values);
        }else{
            frontVideoSizePref.setEntries(R.array.preference_front_video_size_entries);
            frontVideoSizePref.setEntryValues(R.array.preference_front_video_size_values);
        }


        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        // The front camera has its own user-chosen flag, so changing one camera's size leaves the
        // other on its memory default.
        boolean change_front_video_size = sp.getBoolean("change_front_video_size", false);
        if (!change_front_video_size) {
            // The front list has only two memory tiers: up to 1024 MB gives VGA, and anything
            // larger gives HD; there is no FHD default for the front camera.
            if (CameraApplication.getTotalMemoryMb() <= 1024) {
                frontVideoSizePref.setValue(getResources().getString(R.string.preference_default_camera_video_size));
                frontVideoSizePref.setSummary("VGA 640x480");
            } else {
                frontVideoSizePref.setValue(getResources().getString(R.string.preference_default_front_camera_video_size));
                frontVideoSizePref.setSummary("HD 1280x720");
            }

        } else {
            SharedPreferences frontVideoSizeSp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String mFrontVideoSizeValue = frontVideoSizeSp.getString("front_camera_video_size", null);

            if (mFrontVideoSizeValue != null) {
                if (mFrontVideoSizeValue.equals("video_size_fhd")) {
                    frontVideoSizePref.setSummary("FHD 1920x1080");
                } else if (mFrontVideoSizeValue.equals("video_size_1_1")) {
                    frontVideoSizePref.setSummary("1:1 1440x1440");
                } else if (mFrontVideoSizeValue.equals("video_size_hd")) {
                    frontVideoSizePref.setSummary("HD 1280x720");
                } else if (mFrontVideoSizeValue.equals("video_size_vga")) {
                    frontVideoSizePref.setSummary("VGA 640x480");
                }
            }
        }

        // Mirrors the rear listener for the front list, logging under set_click_frontvideosize;
        // only FHD triggers the memory warning.
        frontVideoSizePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String frontVideoSizeSp = newValue.toString();
                if (frontVideoSizeSp != null) {
                    if (frontVideoSizeSp.equals("video_size_fhd")) {
                        frontVideoSizePref.setSummary("FHD 1920x1080");
                        EventTracker.trackEvent(getActivity(), "set_click_frontvideosize", "FHD 1920x1080");
                        showVideoMemoryWarning();

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                        sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                    } else if (frontVideoSizeSp.equals("video_size_1_1")) {
                        frontVideoSizePref.setSummary("1:1 1440x1440");
                        EventTracker.trackEvent(getActivity(), "set_click_frontvideosize", "1:1 1440x1440");

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                        sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                    } else if (frontVideoSizeSp.equals("video_size_hd")) {
                        frontVideoSizePref.setSummary("HD 1280x720");
                        EventTracker.trackEvent(getActivity(), "set_click_frontvideosize", "HD 1280x720");

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                        sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                    } else if (frontVideoSizeSp.equals("video_size_vga")) {
                        frontVideoSizePref.setSummary("VGA 640x480");
                        EventTracker.trackEvent(getActivity(), "set_click_frontvideosize", "VGA 640x480");

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                        sharedPreferences.edit().putBoolean("show_video_size_toast", true).apply();
                    }

                    // Any non-null choice marks the front size as user-chosen, stopping the
                    // memory-based reset in later visits.
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                    sharedPreferences.edit().putBoolean("change_front_video_size", true).apply();
                }
                return true;
            }
        });

        // In collage mode the photo resolution lists are disabled, so neither dialog can open
        // there; the video size lists stay enabled.
        if (isCollageMode) {
            rearResolutionPref.setEnabled(false);
            frontResolutionPref.setEnabled(false);
        } else {
            rearResolutionPref.setEnabled(true);
            frontResolutionPref.setEnabled(true);
        }


        // Logs taps on the rear photo resolution; returning true does not block the list dialog,
        // which DialogPreference opens first.
        rearResolutionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MobclickAgent.onEvent(getActivity(), "set_click_rearratio");
                return true;
            }
        });


        // The front resolution tap uses the event name exactly as written here, so analytics
        // queries must match it.
        frontResolutionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MobclickAgent.onEvent(getActivity(), "set_click_forntratio");
                return true;
            }
        });


        // save location.
        Preference save_location_pref = findPreference("preference_save_location");
        // Shows the folder picker on each tap, with no debounce, under the tag "FOLDER_FRAGMENT";
        // the folder is saved by the dialog's onDismiss, not here.
        save_location_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Failures, for example when the fragment manager is in a state where show throws,
                // are swallowed and the tap does nothing.
                try {
                    MobclickAgent.onEvent(getActivity(), "set_click_savelocation");
                    SaveLocationDialog newFragment = new SaveLocationDialog();
                    newFragment.show(getFragmentManager(), "FOLDER_FRAGMENT");
                } catch (Exception e) {
                }
                return true;
            }
        });


        // manage sticker resources.
        Preference manage_sticker_pref = findPreference("preference_manage_sticker_res");
        // Opens the sticker manager once per debounce window and logs the tap after the activity
        // has started.
        manage_sticker_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                if ((System.currentTimeMillis() - lastClickTime) > 500) {
                    Intent settingIntent = new Intent(getActivity(), ManageStickerActivity.class);
                    getActivity().startActivity(settingIntent);
                    getActivity().overridePendingTransition(R.anim.activity_in, 0);
                    MobclickAgent.onEvent(getActivity(), "click_manage_sticker");
                    lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });


        // reset
        final Preference reset_pref = findPreference("preference_reset");
        // Reset asks for confirmation, then wipes settings, cancels notifications and asks the
        // main screen to restart.
        reset_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Compares the key of this preference, which was found by that same key, so the
                // dialog opens on every tap.
                if (reset_pref.getKey().equals("preference_reset")) {
                    try {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.preference_reset)
                                .setMessage(R.string.preference_reset_question)

                                .setPositiveButton(R.string.answer_yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        MobclickAgent.onEvent(getActivity(), "set_click_reset");

                                        // Clearing removes every key in the default store,
                                        // including entitlement flags and the change_*_video_size
                                        // flags read above, as well as values the framework saved.
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                        editor.clear();
                                        editor.apply();
                                        // Written after the clear so that it survives. Written
                                        // before it, in any order of edits, it would be wiped by
                                        // the clear.
                                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("show_permission_dialog", false).apply();

                                        // Notifications are cancelled to match the cleared push
                                        // flag, using the same API 21 split as the push switch.
                                        try {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                NotificationJobService.cancelJob(CameraApplication.getInstance());
                                            } else {
                                                NotificationService.stopNotificationService(CameraApplication.getInstance());
                                            }
                                        } catch (Exception e) {
                                        }


                                        // A local broadcast reaches only receivers in this process
                                        // registered for "restart_main_activity"; the settings
                                        // activity then finishes itself.
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("restart_main_activity"));
                                        getActivity().finish();
                                    }
                                })
                                .setNegativeButton(R.string.answer_no, null)
                                .show();
                    } catch (Exception e) {
                    }
                }
                // Returning false from this click keeps the framework's default handling; the
                // dialog shows either way.
                return false;
            }
        });


        // hide face detection when the device doesn't support it
        if (!faceDetectionSupported) {
            // Removal needs the face detection switch to sit directly in the "preference_common"
            // category; removePreference searches only that group's direct children.
            PreferenceCategory commonpreferenceCategory = (PreferenceCategory) findPreference("preference_common");
            Preference pref = findPreference("preference_face_detection");
            commonpreferenceCategory.removePreference(pref);
        }
    }

    /**
     * Fills one photo-quality list. cameraId 0 configures the rear list and any other value the
     * front list. Both share the label array and have per-camera value arrays. Any exception, such
     * as a missing resource, is swallowed, which leaves the entries set earlier.
     */
    @SuppressWarnings("deprecation")
    private void setupCameraQuality(final int cameraId) {
        try {
            if (cameraId == 0) {
                rearResolutionPref.setEntries(R.array.preference_camera_quality_entries);
                // Rear values carry the rear_camera_quality_ prefix, which the summary checks
                // below depend on.
                rearResolutionPref.setEntryValues(R.array.preference_rear_camera_quality_values);

                SharedPreferences rear_resolution_share = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String mRearShareValue = rear_resolution_share.getString("rear_camera_resolution", null);
                // A stored value sets the matching summary; with no stored value, the default
                // quality resource is written and medium is shown.
                if (mRearShareValue != null) {
                    if (mRearShareValue.equals("rear_camera_quality_high")) {
                        rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_high));
                    } else if (mRearShareValue.equals("rear_camera_quality_medium")) {
                        rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
                    } else if (mRearShareValue.equals("rear_camera_quality_low")) {
                        rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_low));
                    }
                } else {
                    // setValue persists the default without calling the change listener; the
                    // medium summary assumes that this default resource is the medium entry value.
                    rearResolutionPref.setValue(getResources().getString(R.string.preference_default_rear_camera_quality));
                    rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
                }

                // Updates only the summary; unlike the other lists, quality changes send no
                // analytics event here.
                rearResolutionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        String rearShareValue = newValue.toString();
                        if (rearShareValue != null) {
                            if (rearShareValue.equals("rear_camera_quality_high")) {
                                rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_high));
                            } else if (rearShareValue.equals("rear_camera_quality_medium")) {
                                rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
                            } else if (rearShareValue.equals("rear_camera_quality_low")) {
                                rearResolutionPref.setSummary(getResources().getString(R.string.picture_quality_low));
                            }
                        }
                        return true;
                    }
                });
            } else {
                // The front list shares the label array but uses front-prefixed values, matched
                // below by the front_camera_quality_ strings.
                frontResolutionPref.setEntries(R.array.preference_camera_quality_entries);
                frontResolutionPref.setEntryValues(R.array.preference_front_camera_quality_values);

                SharedPreferences front_resolution_share = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String mFrontShareValue = front_resolution_share.getString("front_camera_resolution", null);
                if (mFrontShareValue != null) {
                    if (mFrontShareValue.equals("front_camera_quality_high")) {
                        frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_high));
                    } else if (mFrontShareValue.equals("front_camera_quality_medium")) {
                        frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
                    } else if (mFrontShareValue.equals("front_camera_quality_low")) {
                        frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_low));
                    }
                } else {
                    // As on the rear side, a missing value is replaced by the default resource,
                    // and the summary is fixed to medium.
                    frontResolutionPref.setValue(getResources().getString(R.string.preference_default_front_camera_quality));
                    frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
                }

                // Front quality listener; it returns true for any value, so the framework persists
                // even unrecognised entries.
                frontResolutionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        String frontShareValue = newValue.toString();
                        if (frontShareValue != null) {
                            if (frontShareValue.equals("front_camera_quality_high")) {
                                frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_high));
                            } else if (frontShareValue.equals("front_camera_quality_medium")) {
                                frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
                            } else if (frontShareValue.equals("front_camera_quality_low")) {
                                frontResolutionPref.setSummary(getResources().getString(R.string.picture_quality_low));
                            }
                        }
                        return true;
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    /**
     * Opens the store listing for a package. It tries the Play Store app first, then an https
     * link, and finally shows a toast when neither can start.
     */
    public static void openMarket(Context context, String packageName) {
        // Returns without doing anything when MediaFileUtil.isTampered is true for b.a().
        if (MediaFileUtil.isTampered(com.blankj.utilcode.util.b.a())) return;
        // try market:// scheme
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
        // starting from a non-Activity context without it throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String marketScheme = "market";
        String market_url = marketScheme + "://details?id=";
        Uri uri = Uri.parse(market_url + packageName);
        intent.setData(uri);

        String marketPackage = "com.android.vending";
        // Restricting the intent to the Play Store package makes a missing store app raise
        // ActivityNotFoundException rather than offer another market app.
        intent.setPackage(marketPackage);
        if (tryStartActivity(context, intent)) {
            // tryStartActivity started the activity, no need to try again with other url scheme
            return;
        }

        // try https://
        String http_market_url = "https://play.google.com/store/apps/details?id=";
        Uri uriUrl = Uri.parse(http_market_url + packageName);
        intent.setData(uriUrl);
        // Clears the package restriction so that any app handling https URLs, usually a browser,
        // can open the web listing.
        intent.setPackage(null);
        if (tryStartActivity(context, intent)) {
            return;
        }
        // no market app installed on this device?
        try {
            // The toast is wrapped because failures here should not escape a click handler.
            ToastUtil.makeText(context ,
                    context.getString(R.string.no_google_play_toast)).show();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when startActivity does not throw. Only ActivityNotFoundException is turned
     * into false; any other exception reaches the caller.
     */
    private static boolean tryStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name given here must match the onPageEnd call in onPause for the analytics page
        // timing to pair up.
        MobclickAgent.onPageStart("MyPreferenceFragment");
        MobclickAgent.onResume(getActivity());

        // The list styling is reapplied on every resume. It depends on the view containing the
        // framework list with id android.R.id.list.
        getView().setBackgroundColor(0xffffffff);
        ((ListView) getView().findViewById(android.R.id.list)).setDivider(null);
        ((ListView) getView().findViewById(android.R.id.list)).setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((ListView) getView().findViewById(android.R.id.list)).setVerticalScrollBarEnabled(false);

        // Finishes the location request that the tags listener deferred; the flag is cleared
        // first, so a later resume does not repeat this.
        if (pendingLocationPermission) {
            pendingLocationPermission = false;
            if (PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION")) {
                // setChecked updates the switch, and the direct write below also stores the flag
                // in the application-wide store so that other readers see it.
                locationTagsPref.setChecked(true);
                PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit().putBoolean("preference_location_tags", true).apply();

                // start location listener here
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LocationHelper.startLocationUpdates(CameraApplication.getInstance());
                        locationWatermarkPref.setEnabled(true);
                    }
                }, 300);
            } else {
                // When permission was denied, the tags switch is unchecked, and the watermark is
                // unchecked and disabled, matching the state the tags-off branch produces.
                locationTagsPref.setChecked(false);
                locationWatermarkPref.setChecked(false);
                locationWatermarkPref.setEnabled(false);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart and onResume in onResume.
        MobclickAgent.onPageEnd("MyPreferenceFragment");
        MobclickAgent.onPause(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the size with the greatest height, ignoring width; on ties the earliest one is kept.
     * An empty list gives null.
     */
    public static Camera.Size getLargestSize(List<Camera.Size> sizes) {
        if (sizes.size() == 0) return null;

        Camera.Size a = sizes.get(0);
        for (int i = 1; i < sizes.size(); i++) {
            Camera.Size b = sizes.get(i);
            // A strict comparison keeps the first of equal heights: for heights 720, 1080, 1080
            // the first 1080 entry is returned.
            if (b.height > a.height)
                a = b;
        }
        return a;
    }

    /**
     * Picks a video size around the midpoint between the tallest size and the minimum acceptable
     * size, never below targetHeight when one qualifies. An empty list gives null.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> sizes) {
        if (sizes.size() == 0) return null;

        final int targetHeight = com.blankj.utilcode.util.l.a();

        // Both helper calls are safe to use here, because an empty list has already returned null
        // above.
        Camera.Size largestSize = getLargestSize(sizes);
        Camera.Size minAcceptableSize = getMinAcceptableSize(sizes);
        // The midpoint height. For heights 480, 720, 1080 and 2160 and a targetHeight of 720, the
        // minimum acceptable size is 720, so ih = (2160 + 720) / 2 = 1440.
        int ih = (largestSize.height + minAcceptableSize.height) / 2;
        List<Camera.Size> idealSizes = new ArrayList<Camera.Size>();
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            // The first pass keeps sizes at or above both ih and targetHeight; in the example only
            // 2160 qualifies.
            if (size.height < ih) continue;
            if (size.height < targetHeight) continue;
            idealSizes.add(size);
        }

        // More than one candidate is needed; a single candidate, as in the example, falls through
        // to the second pass below.
        if (idealSizes.size() > 1) {

            // Chooses the candidate whose height is nearest ih; on equal distance the earlier list
            // entry wins.
            Camera.Size closestSize = idealSizes.get(0);
            for (int i = 1; i < idealSizes.size(); i++) {
                Camera.Size size = idealSizes.get(i);
                int dif = Math.abs(size.height - ih);
                int closestDif = Math.abs(closestSize.height - ih);
                if (dif < closestDif) {
                    closestSize = size;
                }
            }
            // On one device model, matched by Build.MODEL and Build.MANUFACTURER, a chosen
            // 3840x2160 is swapped for the first candidate that has neither that height nor that
            // width. If there is none, the 3840x2160 size is kept.
            if (Build.MODEL.equals("MI MAX") && Build.MANUFACTURER.equals("Xiaomi")) {
                if (closestSize.height == 2160 && closestSize.width == 3840) {
                    for (int i = 0; i < idealSizes.size(); i++) {
                        Camera.Size size = idealSizes.get(i);
                        if (size.height == 2160 || size.width == 3840) {
                            continue;
                        }
                        return size;
                    }
                }
            }

            return closestSize;
        }

        // The second pass keeps sizes between targetHeight and ih. In the example these are 720
        // and 1080, and 1080 is chosen because it is 360 from 1440 against 720 for the other.
        List<Camera.Size> goodSizes = new ArrayList<Camera.Size>();
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (size.height > ih) continue;
            if (size.height < targetHeight) continue;
            goodSizes.add(size);
        }
        if (goodSizes.size() > 0) {

            Camera.Size closestSize = goodSizes.get(0);
            for (int i = 1; i < goodSizes.size(); i++) {
                Camera.Size size = goodSizes.get(i);
                int dif = Math.abs(ih - size.height);
                int closestDif = Math.abs(ih - closestSize.height);
                if (dif < closestDif) {
                    closestSize = size;
                }
            }
            return closestSize;
        }

        // When no size lies between targetHeight and ih, the minimum acceptable size is returned
        // as the last choice.
        return minAcceptableSize;
    }

    /**
     * Returns the size whose height is nearest targetHeight among sizes at or above it. An empty
     * list gives null.
     */
    public static Camera.Size getMinAcceptableSize(List<Camera.Size> sizes) {
        if (sizes.size() == 0) return null;

        int minDimension = com.blankj.utilcode.util.l.a();

        // The first entry is the starting best whatever its height, so when every height is below
        // the target, the first size is returned.
        Camera.Size bestSize = sizes.get(0);
        for (int i = 1; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            int dim_dif = Math.abs(size.height - minDimension);
            int bestDif = Math.abs(bestSize.height - minDimension);
            if (dim_dif < bestDif) {
                // A closer size replaces the best only if it reaches the target. For heights 480,
                // 1080, 720 and a target of 720, the 480 start is replaced by 720 (distance 0),
                // while 1080 (distance 360) never wins.
                if (size.height >= minDimension)
                    bestSize = size;
            }
        }
        return bestSize;
    }

    /**
     * Shows a fixed English warning, not a string resource, when UHD is chosen; failures such as a
     * detached fragment are swallowed.
     */
    private void show4kVideoToast() {
        try {
            ToastUtil.makeText(getActivity(), "4K video need phone support, it may fail in some cases").show();
        } catch (Exception e) {
        }
    }

    /**
     * Warns that recording might fail when total memory is 2048 MB or less; if reading the memory
     * size throws, no toast is shown.
     */
    private void showVideoMemoryWarning() {
        long totalMemory;
        try {
            totalMemory = CameraApplication.getTotalMemoryMb();
        } catch (Exception e) {
            return;
        }
        if (totalMemory <= 2048) {
            try {
                ToastUtil.makeText(getActivity(), getResources().getString(R.string.might_fail_record_video)).show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Folder picker whose result is written to preference_save_location when it closes.
     */
    public static final class SaveLocationDialog extends com.zendavo.hdcamera2021.function.main.ui.BaseDialogFragment {

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // The cast requires the host to be a CameraSettingsActivity; any other host throws
            // here. When detached, getActivity is null and the save is skipped.
            CameraSettingsActivity activity = (CameraSettingsActivity) getActivity();
            String folder = folderPath;
            // folderPath comes from BaseDialogFragment; a null path leaves the stored location
            // unchanged.
            if (activity != null && folder != null) {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
                // Writes only when the folder differs from what the activity's helper reports, so
                // an unchanged choice writes nothing.
                if (!activity.helper.getSaveLocation().equals(folder)) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("preference_save_location", folder);
                    editor.apply();
                }
            }

            // Called after saving, so the base class's dismissal handling runs once the preference
            // edit has been queued.
            super.onDismiss(dialog);
        }
    }
}
