/*
 * Handles a tap on effect rows 1 to 15 while fewer than 20 effects are available. It uses the same
 * rate-dialog gate and the same shared clickCount as EffectClickListener. The "downloaded" case is
 * checked first, so a downloaded item is selected, or reset when its folder is missing, without
 * any network check. Only otherwise does it require a network, and it starts a download only when
 * the state is null, using the same dialog, request, DownloadCallback and listeners as the
 * full-list case. A "downloading" state ends after the network check with no change.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ad.RateDialogHelper;
import com.base.common.ad.StringDecoder;
import com.base.common.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.request.GetRequest;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.NumberProgressBar;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;

import java.io.File;

final class LimitedEffectClickListener
  implements View.OnClickListener
{
  final EffectAdapter3 adapter;
  final int itemNumber;
  final int position;
  final EffectAdapter3.ViewHolder viewHolder;

  LimitedEffectClickListener(EffectAdapter3 paramEffectAdapter, int paramInt1, int paramInt2, EffectAdapter3.ViewHolder paramViewHolder)
  {
    this.adapter = paramEffectAdapter;
    this.itemNumber = paramInt1;
    this.position = paramInt2;
    this.viewHolder = paramViewHolder;
  }

  public final void onClick(View paramView)
  {
    // The rate dialog, when due, takes the click instead of the effect
    if (PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_is_need_to_show_rate_dialog", true))
    {
      // The first click that gets past the outer gate always shows the rate dialog and records the
      // time it was shown.
      if (!PreferenceManager.getDefaultSharedPreferences(adapter.context).getBoolean("prime_first_show_mix_rate_dialog", false))
      {
        RateDialogHelper.showRateDialog(adapter.context);
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
        return;
      }
      // Every fifth click counted across both listeners checks the time; the counter resets
      // whether or not the dialog shows.
      RateDialogHelper.clickCount += 1;
      if (RateDialogHelper.clickCount == 5)
      {
        // Seconds since the dialog was last shown; more than 600 shows it again. For example, 900
        // s shows the dialog, while 120 s lets the click through.
        long l3 = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(adapter.context).getLong("show_prime_rate_dialog_time", 0L)) / 1000L;
        if (l3 > 10*60)
        {
          RateDialogHelper.clickCount = 0;
          RateDialogHelper.showRateDialog(adapter.context);
          PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
          PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
          return;
        }
        RateDialogHelper.clickCount = 0;
      }
    }
    // The stored state for glasses_N, where N is the row position + 1.
    String str1 = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString("glasses_" + itemNumber, null);
    File localFile1 = new File(adapter.effectDir + File.separator + "glasses_" + itemNumber);
    if ((str1 != null) && (str1.equals("downloaded")))
    {
      // A downloaded item whose folder exists becomes the selection, and the listener receives the
      // folder path.
      if ((localFile1.exists()) && (localFile1.isDirectory()))
      {
        adapter.selectedIndex = position;
        EffectCatalog.ResourceItem localResourceItem = new EffectCatalog.ResourceItem("glasses_" + itemNumber, localFile1.getPath(), "glasses_" + itemNumber, "effect");
        if (adapter.effectChangeListener != null)
          adapter.effectChangeListener.onEffectChanged(localResourceItem);
        adapter.notifyDataSetChanged();
        return;
      }
      // A stale "downloaded" value with no folder is cleared, so the next tap starts a download.
      PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("glasses_" + itemNumber, null).apply();
      adapter.clearSelection();
      return;
    }
    // The network check comes only after the downloaded case, so offline taps still select
    // downloaded effects.
    if (!ResourceSyncHelper.isNetworkAvailable(adapter.context))
      try
      {
        ToastUtil.makeText(adapter.context, "No network").show();
        return;
      }
      catch (Exception localException2)
      {
        return;
      }
    // A null state means nothing is in progress; this is the only value that starts a download
    // here.
    if (str1 == null)
    {
      viewHolder.progressBar.setVisibility(0);
      viewHolder.progressBar.start();
      viewHolder.downloadIcon.setVisibility(8);
      viewHolder.redPoint.setVisibility(8);
      // Stored before the request, so the row reads as in progress until DownloadCallback or the
      // close button changes the value.
      PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("glasses_" + itemNumber, "downloading").apply();
      final long l = System.currentTimeMillis();
      android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(adapter.context);
      View localView = View.inflate(adapter.context, R.layout.dialog_download, null);
      ImageView localImageView = (ImageView)localView.findViewById(R.id.logo);
      ImageView localImageView3 = (ImageView)localView.findViewById(R.id.close);
      TextView localTextView = (TextView)localView.findViewById(R.id.content);
      NumberProgressBar localNumberProgressBar = (NumberProgressBar)localView.findViewById(R.id.number_bar);
      
      if (ResourceSyncHelper.useAltSource)
        Glide.with(adapter.context).load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayWdEJeodusN2Gjh+xXmO4EQgjQYcSkPZJEmjZRLbEL6t1SjK9p124paAyuswUPJuU4=") + itemNumber + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5F).into(localImageView);
      else
        Glide.with(adapter.context).load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQN4reG6tvvvO+kHVwKXeKc2iym5aEEdVmxCKdYbqtZXJyhdZ5D14dE5LRnEs0ruk0k=") + itemNumber + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5F).into(localImageView);
      builder.setView(localView);
      // The dialog is not cancelable; the close button and the callback's finish paths dismiss it.
      builder.setCancelable(false);
      adapter.downloadDialog = builder.create();
      // A URL is requested only if one exists at this position; it is decoded and tagged with the
      // position, and the zip is saved under cache/Xcamera.
      if ((adapter.effectUrls.size() > 0) && (adapter.effectUrls.size() > position))
        ((GetRequest)com.lzy.okgo.a_2.a(StringDecoder.decode(adapter.effectUrls.get(position))).tag(Integer.valueOf(position))).execute(new DownloadCallback(adapter, adapter.context.getCacheDir().getAbsolutePath() + File.separator + "Xcamera", "glasses_" + itemNumber + ".zip", viewHolder, itemNumber, position, localNumberProgressBar, localTextView, l));
      localImageView3.setOnClickListener(new CancelDownloadClickListener(adapter, position, viewHolder, itemNumber));
      adapter.downloadDialog.setOnDismissListener(new DialogDismissListener(adapter));
      try
      {
        // Failures of show are swallowed, so the stop broadcast below always follows.
        adapter.downloadDialog.show();
      }
      catch (Exception localException3)
      {
      }
      // Pairs with the start_sleep_timer broadcast that DialogDismissListener sends when the
      // dialog closes.
      LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("stop_sleep_timer"));
      // For numbers above 20 the red point is marked "clear" once a download starts; with at most
      // 15 clickable rows here, this branch only matters if the counts change.
      if (itemNumber > 20)
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("glasses_red_point_" + itemNumber, "clear").apply();
    }
  }
}
