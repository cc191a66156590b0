package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterHelper;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;
import com.zendavo.hdcamera2021.function.main.util.MediaStoreHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

final class RandomFilterClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    RandomFilterClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(this.activity, "main_click_random_filter");

        if (MediaStoreHelper.checkKey(CameraApplication.currentProcessName)) {
            return;
        }

        this.activity.randomFilterApplied = true;
        int nextInt = (new Random()).nextInt(95);
        if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("is_prime_month", false)) {
            String filterName = FilterHelper.getDisplayName(FilterType.values()[nextInt]);
            if (filterName.equals("Nostalgia") || filterName.equals("Pink") || filterName.equals("Oslo") || filterName.equals("Rococo") || filterName.equals("Rise") || filterName.equals("Rosy") || filterName.equals("Romance") || filterName.equals("Skin Whiten") || filterName.equals("Sweets") || filterName.equals("Sakura")) {
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("show_prime_view"));
                return;
            }
        }

        activity.glRender.setFilterType(FilterType.values()[nextInt]);
        this.activity.showHint(FilterHelper.getDisplayName(FilterType.values()[nextInt]));
        this.activity.filterList.selectFilter(nextInt);
        this.activity.filterPanel.selectFilter(nextInt);
        this.activity.filterActive = true;
        this.activity.bottomPanel.setVisibility(View.VISIBLE);
        this.activity.blurLayout.setVisibility(View.INVISIBLE);
        this.activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
        this.activity.beautyResetButton.setVisibility(View.VISIBLE);
        this.activity.onFilterChanged();
        this.activity.currentFilterName = null;
        this.activity.currentFilterType = null;
    }
}
