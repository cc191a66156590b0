/*
 * Click handler on a dialog that may open an ad dialog and then always posts
 * ShowProductionImageActivityClosure15x1x1x1 on the dialog's decor view. The ad step sets only the
 * delay: 0 ms normally, and 300 ms when an ad dialog is opened.
 */
package com.image.singleselector;

import android.preference.PreferenceManager;
import android.view.View;

import com.base.common.ad.PackageChecker;
import com.base.common.ad.PromoManager;
import com.calrito.ad.AdManager;

import java.util.ArrayList;

final class ShowProductionImageActivityClosure15x1x1
  implements View.OnClickListener
{
  /**
   * Enclosing object. Its this$1.this$0 chain supplies imagePaths, random and the package name,
   * and val$dialog supplies the view the follow-up is posted on.
   */
  final ShowProductionImageActivity$15$1 outer;

  ShowProductionImageActivityClosure15x1x1(ShowProductionImageActivity$15$1 outer)
  {
    this.outer = outer;
  }

  @Override
  public final void onClick(View paramView)
  {
    ArrayList localArrayList = this.outer.this$1.this$0.imagePaths;
    long l = 0L;
    // Ads are considered only when more than three paths exist (4 qualifies, 3 does not) and one
    // of three package checks passes.
    if ((localArrayList != null) && (this.outer.this$1.this$0.imagePaths.size() > 3) && ((PackageChecker.isZendaVoPackage(this.outer.this$1.this$0.getPackageName())) || (PackageChecker.isCameraHdPackage(this.outer.this$1.this$0.getPackageName())) || (PackageChecker.isPhonexCameraPackage(this.outer.this$1.this$0.getPackageName()))))
    {
      // The stored value must be a positive integer string: a non-number makes valueOf throw, and
      // 0 or less makes nextInt throw. With "3", nextInt returns 0, 1 or 2, so roughly one click
      // in three tries an ad; the default "1" tries every time.
      int i = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this.outer.this$1.this$0).getString("fb_show_interval_times", "1")).intValue();
      if (this.outer.this$1.this$0.random.nextInt(i) == 0) {
        if (!PreferenceManager.getDefaultSharedPreferences(this.outer.this$1.this$0).getBoolean("is_remove_ad", false)) {
          if (PreferenceManager.getDefaultSharedPreferences(this.outer.this$1.this$0).getBoolean("is_prime_month", false)) {
          }
          else if (AdManager.getInstance(this.outer.this$1.this$0.getApplicationContext()).isAdReady("chaye3"))
          {
            // Give the ad time to show before the follow-up action runs
            l = 300L;
            PromoManager.showAdDialog(this.outer.this$1.this$0, "chaye3", "delete");
          }
          else
          {
            // No ad is ready, so one is requested for a later click and the delay stays 0.
            AdManager.getInstance(this.outer.this$1.this$0.getApplicationContext()).cacheAds(this.outer.this$1.this$0, "chaye3");
          }
        }
      }
    }
    // Runs on every path, so the follow-up is never skipped; only its delay changes.
    this.outer.val$dialog.getWindow().getDecorView().postDelayed(new ShowProductionImageActivityClosure15x1x1x1(this), l);
  }
}
