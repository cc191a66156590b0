package com.base.common.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.calrito.ad.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PromoManagerTest {
    @After
    public void release() {
        AdManager.release();
    }

    /** With ad caching off a placement counts as ready; its ad dialog opens and, with no ad to show, closes. */
    @Test
    public void adDialogOpensAndClosesWithoutAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE).edit().putString("ad_mix",
                "{\"ad_cache_f\":0,\"ads\":[{\"ad_place\":\"chaye3\",\"ad_pid\":\"1\",\"ad_source\":\"fb\",\"ad_type\":\"interstitial\"}]}").apply();

        assertTrue(AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye3"));
        assertNull(PromoManager.showAdDialog(activity, "chaye3", "edit"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(dialog.isShowing());
    }
}
