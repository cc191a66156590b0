/*
 * Handles the close button of the download dialog by undoing a started download. It dismisses the
 * dialog, hands the position (the request's tag) to com.lzy.okgo.a_2, and returns the row to its
 * not-downloaded look (8 is View.GONE, 0 is View.VISIBLE).
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.preference.PreferenceManager;
import android.view.View;

final class CancelDownloadClickListener
  implements View.OnClickListener
{
  final EffectAdapter3 adapter;
  final int position;
  final EffectAdapter3.ViewHolder viewHolder;
  final int itemNumber;

  CancelDownloadClickListener(EffectAdapter3 paramEffectAdapter, int paramInt1, EffectAdapter3.ViewHolder paramViewHolder, int paramInt2)
  {
    this.adapter = paramEffectAdapter;
    this.position = paramInt1;
    this.viewHolder = paramViewHolder;
    this.itemNumber = paramInt2;
  }

  public final void onClick(View paramView)
  {
    adapter.downloadDialog.dismiss();
    com.lzy.okgo.a_2.a().a(Integer.valueOf(position));
    viewHolder.progressBar.setVisibility(8);
    viewHolder.progressBar.stop();
    viewHolder.downloadIcon.setVisibility(0);
    viewHolder.redPoint.setVisibility(8);
    // Writing null for "glasses_N" is the state in which a later click starts a fresh download.
    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("glasses_" + itemNumber, null).apply();
    adapter.notifyDataSetChanged();
  }
}
