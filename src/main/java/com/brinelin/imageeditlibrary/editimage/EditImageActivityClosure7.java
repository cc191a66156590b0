/*
 * Wires the two buttons of an AlertDialog once it is shown, giving both a fixed text colour. The
 * negative button hands its clicks to a separate listener, and the positive button decides whether
 * to show an ad dialog before calling AdHelper.show. The ad path runs only for two package names,
 * only on a random one-in-N draw with N read from default shared preferences, and only when
 * neither paid flag is set. When no slot is ready, it logs the miss, asks all three slots to load
 * and records the time between misses.
 */
package com.brinelin.imageeditlibrary.editimage;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.base.common.ad.PackageChecker;
import com.base.common.ad.PromoManager;
import com.base.common.helper.AdHelper;
import com.calrito.ad.AdManager;
import com.umeng.analytics.MobclickAgent;

final class EditImageActivityClosure7
  implements DialogInterface.OnShowListener
{
  /**
   * Held for preference access, the package name and its shared Random.
   */
  final EditImageActivity activity;
  final AlertDialog dialog;

  EditImageActivityClosure7(EditImageActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface)
  {
    // -1 is DialogInterface.BUTTON_POSITIVE; getButton only returns the buttons once the dialog is
    // shown, which is why this runs in onShow.
    Button localButton = this.dialog.getButton(-1);
    localButton.setTextColor(-542923);
    localButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // Apps other than the two checked packages skip ads entirely and go straight to
        // AdHelper.show.
        if (!PackageChecker.isPhonexCameraPackage(activity.getPackageName()) && !PackageChecker.isCameraHdPackage(activity.getPackageName()))
        {
          AdHelper.show(activity);
          return;
        }
        // The interval is stored as a string, so a non-numeric value throws NumberFormatException.
        // nextInt below throws IllegalArgumentException if the value is zero or negative.
        int intValue = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(activity).getString("fb_show_interval_times", "1")).intValue();
        // With an interval of 3, nextInt returns 0, 1 or 2, so the ad path is taken on about one
        // click in three; setting is_remove_ad or is_prime_month skips it.
        if (activity.random.nextInt(intValue) != 0 || PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false))
        {
          AdHelper.show(activity);
          return;
        }
        // try the ad slots in order, requesting new ones when none is ready
        if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye3"))
        {
          PromoManager.showAdDialog(activity, "chaye3", "edit");
          MobclickAgent.onEvent(activity, "ad_edit_show");
          MobclickAgent.onEvent(activity, "ad_edit_show_para", "have");
          MobclickAgent.onEvent(activity, "ad_show_para", "have");
          AdHelper.show(activity);
          return;
        }
        else
        {
          // Each slot branch ends the same way: show that slot, log three events and call
          // AdHelper.show.
          if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye"))
          {
            PromoManager.showAdDialog(activity, "chaye", "edit");
            MobclickAgent.onEvent(activity, "ad_edit_show");
            MobclickAgent.onEvent(activity, "ad_edit_show_para", "have");
            MobclickAgent.onEvent(activity, "ad_show_para", "have");
            AdHelper.show(activity);
            return;
          }
          if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("chaye2"))
          {
            PromoManager.showAdDialog(activity, "chaye2", "edit");
            MobclickAgent.onEvent(activity, "ad_edit_show");
            MobclickAgent.onEvent(activity, "ad_edit_show_para", "have");
            MobclickAgent.onEvent(activity, "ad_show_para", "have");
            AdHelper.show(activity);
            return;
          }
          MobclickAgent.onEvent(activity, "ad_edit_show_para", "no");
          MobclickAgent.onEvent(activity, "ad_show_para", "no");
          AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye3");
          AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye");
          AdManager.getInstance(activity.getApplicationContext()).cacheAds(activity, "chaye2");
          // Defaults to now when nothing was stored, so the first miss reports 0 seconds.
          long l2 = PreferenceManager.getDefaultSharedPreferences(activity).getLong("ad_request_edit_time", System.currentTimeMillis());
          // Elapsed seconds above 30 are sent as the bucket "31"; e.g. 45 s gives "31" and 12 s
          // gives "12".
          MobclickAgent.onEvent(activity, "ad_edit_showfail_request_time", ((System.currentTimeMillis() - l2) / 1000L > 30L) ? "31" : String.valueOf((System.currentTimeMillis() - l2) / 1000L));
          // Stamps this miss so the next miss measures from it.
          PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("ad_request_edit_time", System.currentTimeMillis()).apply();
          AdHelper.show(activity);
        }
      }
    });
    // -2 is DialogInterface.BUTTON_NEGATIVE; EditImageActivityClosure7x2 handles its clicks and
    // receives this instance.
    Button localButton2 = this.dialog.getButton(-2);
    localButton2.setTextColor(-542923);
    localButton2.setOnClickListener(new EditImageActivityClosure7x2(this));
  }
}
