/*
 * Posted by the filter button handler to switch the bottom area to the filter list. It hides the
 * overlays, the settings, effect, sticker and beauty panels and the camera controls, shows
 * filterList and flashButton3, and then sets bottomPanel and blurLayout according to the current
 * mode. The first time it runs, as tracked by the "preference_first_open_filter" preference, it
 * also shows a one-off dialog and then clears that preference so later runs skip the dialog.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zendavo.hdcamera2021.R;

final class CameraMainActivity$110$1 implements Runnable {
    final CameraMainActivity$110 parent;

    CameraMainActivity$110$1(CameraMainActivity$110 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.mainActivity.hideOverlays();
        this.parent.mainActivity.settingsScrollView.setVisibility(View.INVISIBLE);
        this.parent.mainActivity.effectList.setVisibility(View.INVISIBLE);
        this.parent.mainActivity.effectRecycler.setVisibility(View.INVISIBLE);
        this.parent.mainActivity.filterList.setVisibility(View.VISIBLE);
        this.parent.mainActivity.stickerList.setVisibility(View.INVISIBLE);
        this.parent.mainActivity.bottomRecycler.setVisibility(View.INVISIBLE);
        this.parent.mainActivity.beautyLayout.setVisibility(View.INVISIBLE);
        this.parent.mainActivity.flashButton3.setVisibility(View.VISIBLE);
        this.parent.mainActivity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        this.parent.mainActivity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        this.parent.mainActivity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
        this.parent.mainActivity.hideCameraControls();

        // filterActive takes priority: bottomPanel is shown and blurLayout is hidden. Otherwise
        // burstMode2 hides only blurLayout. With neither set, both views keep their current
        // visibility.
        if (this.parent.mainActivity.filterActive) {
            this.parent.mainActivity.bottomPanel.setVisibility(View.VISIBLE);
            this.parent.mainActivity.blurLayout.setVisibility(View.INVISIBLE);
        }
        else if (this.parent.mainActivity.burstMode2) {
            this.parent.mainActivity.blurLayout.setVisibility(View.INVISIBLE);
        }

        if (PreferenceManager.getDefaultSharedPreferences(this.parent.mainActivity).getBoolean("preference_first_open_filter", true)) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this.parent.mainActivity);
            ad.setTitle(this.parent.mainActivity.getResources().getString(R.string.filter_favorite_title));
            ad.setMessage(this.parent.mainActivity.getResources().getString(R.string.filter_favorite_msg));
            // The null listener is replaced in onShow by CameraMainActivity$110$1$1$1, which
            // dismisses the dialog.
            ad.setPositiveButton(this.parent.mainActivity.getResources().getString(R.string.hdr_dialog_positive), null);
            final AlertDialog dialog = ad.create();
            dialog.setOnShowListener(new CameraMainActivity$110$1$1(this, dialog));
            dialog.setCancelable(true);
            // The back key can cancel the dialog, but a touch outside it cannot.
            dialog.setCanceledOnTouchOutside(false);
            // Any exception from show is swallowed. The preference below is cleared either way, so
            // a failed show means the dialog is never attempted again.
            try {
                dialog.show();
            }
            catch (Exception e) {
            }
            PreferenceManager.getDefaultSharedPreferences(this.parent.mainActivity).edit().putBoolean("preference_first_open_filter", false).apply();
        }
    }
}
