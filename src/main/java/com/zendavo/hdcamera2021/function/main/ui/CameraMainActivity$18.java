/*
 * Puts the camera-settings controls into their default state. It resets camera settings, hides the
 * filter, beauty and effect controls, and sets labels for scene, white balance, colour, ISO and
 * focus from saved preferences. It then fills the ISO, scene, white balance, colour and focus
 * lists from cameraController2. Each list is filled only while it is empty, so running this again
 * adds no duplicates. It ends by clicking the scene layout, setting needsRefresh and clearing any
 * stickers.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

import java.util.List;

final class CameraMainActivity$18 implements Runnable {
    final CameraMainActivity activity;

    CameraMainActivity$18(CameraMainActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    public final void run() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.resetCameraSettings();
        activity.filterList.setVisibility(8);
        activity.effectPanel.clearSelection();
        activity.filterButton.setVisibility(4);
        activity.beautyButton.setVisibility(4);
        activity.beautyLayout.setVisibility(8);
        activity.effectButton.setVisibility(4);
        // With the front camera, flash is switched off and the button is made unclickable and
        // given the disabled flash icon.
        if (activity.glRender != null && activity.glRender.frontCamera) {
            if (activity.flashButton.isSelected()) {
                activity.flashButton.setSelected(false);
            }
            activity.flashButton.setClickable(false);
            activity.flashButton.setImageResource(R.drawable.ic_flash_useless);
        }
        // Preference defaults are auto for scene, white balance and ISO, none for colour, and
        // focus_mode_auto for focus.
        String string = defaultSharedPreferences.getString("preference_scene", "auto");
        String string2 = defaultSharedPreferences.getString("preference_white_balance", "auto");
        String string3 = defaultSharedPreferences.getString("preference_color", "none");
        String string4 = defaultSharedPreferences.getString("preference_iso", "auto");
        // The focus label drops the first 11 characters, so focus_mode_auto becomes auto. A stored
        // value shorter than 11 characters would make substring throw.
        String string5 = defaultSharedPreferences.getString("preference_focus_mode", "focus_mode_auto");
        activity.sceneText.setText(FormatUtils.capitalizeWords(string));
        activity.whiteBalanceText.setText(FormatUtils.capitalizeWords(string2));
        // A colour of none is displayed as standard.
        if (string3.equals("none")) {
            string3 = "standard";
        }
        activity.colorText.setText(FormatUtils.capitalizeWords(string3));
        activity.isoText.setText(FormatUtils.capitalizeWords(string4));
        activity.exposureText.setText("0");
        // strip the "focus_mode_" prefix
        activity.focusText.setText(FormatUtils.capitalizeWords(string5.substring(11, string5.length())));
        // Only the ISO block checks cameraController2 for null and catches exceptions. A failure
        // hides the ISO layout instead of stopping the task.
        try {
            if (activity.cameraController2 != null) {
                List<String> list = activity.cameraController2.isoValues;
                if (list != null) {
                    // ISO values are copied as they are, unlike the scene, white balance, colour
                    // and focus lists. Those keep only values that have an entry in their
                    // adapter's itemMap.
                    if (activity.isoList.size() == 0) {
                        for (String value : list) {
                            activity.isoList.add(value);
                        }
                        activity.isoAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity.isoLayout.setVisibility(8);
                }
            }
        } catch (Exception unused) {
            activity.isoLayout.setVisibility(8);
        }
        // A null list from the controller hides the matching row; white balance and colour below
        // follow the same rule.
        List<String> list2 = activity.cameraController2.sceneModes;
        if (list2 != null) {
            if (activity.sceneList.size() == 0) {
                for (String str : list2) {
                    if (activity.sceneAdapter.itemMap.containsKey(str)) {
                        activity.sceneList.add(str);
                    }
                }
                activity.sceneAdapter.notifyDataSetChanged();
            }
        } else {
            activity.sceneLayout.setVisibility(8);
        }
        List<String> list3 = activity.cameraController2.whiteBalances;
        if (list3 != null) {
            if (activity.whiteBalanceList.size() == 0) {
                for (String str2 : list3) {
                    if (activity.whiteBalanceAdapter.itemMap.containsKey(str2)) {
                        activity.whiteBalanceList.add(str2);
                    }
                }
                activity.whiteBalanceAdapter.notifyDataSetChanged();
            }
        } else {
            activity.whiteBalanceLayout.setVisibility(8);
        }
        List<String> list4 = activity.cameraController2.colorEffects;
        if (list4 != null) {
            if (activity.colorList.size() == 0) {
                for (String str3 : list4) {
                    if (activity.colorAdapter.itemMap.containsKey(str3)) {
                        activity.colorList.add(str3);
                    }
                }
                activity.colorAdapter.notifyDataSetChanged();
            }
        } else {
            activity.colorLayout.setVisibility(8);
        }
        if (activity.glRender != null) {
            if (activity.glRender.frontCamera) {
                activity.findViewById(R.id.flash_layout).setVisibility(8);
            } else {
                activity.findViewById(R.id.flash_layout).setVisibility(0);
            }
        }
        CameraMainActivity.setupExposureSeekBar(activity);
        List<String> list5 = activity.cameraController2.focusModes;
        // Focus has no hide branch, so a null list leaves the focus list as it is.
        if (list5 != null && activity.focusList.size() == 0) {
            for (String str4 : list5) {
                if (activity.focusAdapter.itemMap.containsKey(str4)) {
                    activity.focusList.add(str4);
                }
            }
            activity.focusAdapter.notifyDataSetChanged();
        }
        // performClick runs the scene layout's click handling after all lists are filled.
        activity.sceneLayout.performClick();
        activity.needsRefresh = true;
        // Stickers are cleared only when hasStickers reports some.
        if (activity.hasStickers()) {
            activity.stickerView.clearStickers();
        }
    }
}
