package com.image.singleselector;

import android.content.Intent;
import android.view.View;

import com.zendavo.hdcamera2021.function.main.billing.PrimeActivity;

/** Prime button of the gallery. */
final class ImageProductionActivityClosure12 implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionActivityClosure12(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, PrimeActivity.class).putExtra("is_cold_fix_prime", "cold_fix"));
    }
}
