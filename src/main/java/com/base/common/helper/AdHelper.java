package com.base.common.helper;

import android.app.Activity;
import android.content.Context;

import com.base.common.ad.PromoManager;
import com.calrito.ad.BaseAd;

/** Ad steps of the editor's exit and the camera screen's "more" menu. */
public final class AdHelper {
    private AdHelper() {
    }

    /** Leaves the photo editor once its exit ad (if any) has been offered. */
    public static void show(Activity activity) {
        activity.finish();
    }

    /** The ad dialog of a placement for a scene (PromoManager's). */
    public static BaseAd showAd(Context context, String placement, String scene) {
        return PromoManager.showAdDialog(context, placement, scene);
    }
}
