package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;

/** Coin button of the gallery. */
final class ImageProductionActivityClosure14 implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure14(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("prime_icon_enable", "has_clear_prime_icon").apply();
        activity.startActivity(new Intent(activity, PrimeActivity.class).putExtra("is_cold_fix_prime", "cold_fix"));
    }
}
