/*
 * Receives progress and the outcome of one effect zip download, started by EffectClickListener or
 * LimitedEffectClickListener. b(Progress) moves the dialog's number bar and, once every byte has
 * arrived, reports how long the download took. b(a) undoes the row and the stored state and
 * deletes any file. a(a) unpacks the zip, marks the item downloaded and selects it. All three work
 * on the adapter's downloadDialog and effectUrls and on the static ResourceSyncHelper.enabled
 * flag; the slow and failure paths set that flag and the success path clears it.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.base.common.toast.ToastUtil;
import com.lzy.okgo.b.c;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.a;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.download.EffectUnpacker;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.NumberProgressBar;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class DownloadCallback extends c
{
  final EffectAdapter3 adapter;
  final EffectAdapter3.ViewHolder viewHolder;
  final int itemNumber;
  final int position;
  final NumberProgressBar progressBar;
  final TextView progressText;
  /**
   * Click time in milliseconds, taken just before the request, so the duration below includes
   * request setup.
   */
  final long startTime;

  DownloadCallback(EffectAdapter3 paramEffectAdapter, String paramString1, String paramString2, EffectAdapter3.ViewHolder paramViewHolder, int paramInt1, int paramInt2, NumberProgressBar paramNumberProgressBar, TextView paramTextView, long paramLong)
  {
    super(paramString1, paramString2);
    this.adapter = paramEffectAdapter;
    this.viewHolder = paramViewHolder;
    this.itemNumber = paramInt1;
    this.position = paramInt2;
    this.progressBar = paramNumberProgressBar;
    this.progressText = paramTextView;
    this.startTime = paramLong;
  }

  @Override
  public final void b(Progress paramProgress)
  {
    super.b(paramProgress);
    // Float math avoids integer division. For example, 512 of 2048 bytes gives 0.25 × 100 = 25,
    // and Math.round brings it to a whole percent.
    int cur = Math.round(paramProgress.currentSize * 1.0F / paramProgress.totalSize * 1.0F * 100.0F);
    progressBar.setProgress(cur);
    if (paramProgress.currentSize == paramProgress.totalSize)
    {
      progressText.setText(adapter.context.getResources().getString(R.string.downloaded));
      // Whole elapsed seconds; 12500 ms gives 12.
      long l2 = (System.currentTimeMillis() - startTime) / 1000L;
      // Durations up to 30 s are reported with their own value. Anything longer falls into the
      // single "31" bucket, so 45 s and 300 s are logged alike.
      if (l2 <= 30L)
      {
        MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", String.valueOf(l2));
      }
      else
      {
        // Slow download: report it and switch to the stored URL list
        MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", "31");
        // The toast appears only if enabled is already set. This class sets it after a slow or
        // failed download and clears it after a successful one, so the first slow download shows
        // no toast.
        if (ResourceSyncHelper.enabled)
          try
          {
            ToastUtil.makeText(adapter.context, "The server is busy, please try later").show();
          }
          catch (Exception localException2)
          {
          }
        // The cn timeout event is chosen only when the alt source is on and the URL at this
        // position contains the fixed marker substring; every other case logs the us event.
        if ((ResourceSyncHelper.useAltSource) && (adapter.effectUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")))
          MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
        else
          MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
        // Clicks read effectUrls by position, so swapping the list here changes the URL that every
        // later download uses, not only this item's.
        if (ResourceSyncHelper.useAltSource)
          adapter.effectUrls = ResourceSyncHelper.glassesCnUrls;
        else
          adapter.effectUrls = ResourceSyncHelper.glassesUsUrls;
        ResourceSyncHelper.enabled = true;
      }
    }
  }

  @Override
  public final void b(a<File> response)
  {
    super.b(response);
    // Same reset as CancelDownloadClickListener, so a failed item returns to the state from which
    // a new click retries it.
    adapter.downloadDialog.dismiss();
    com.lzy.okgo.a_2.a().a(Integer.valueOf(position));
    viewHolder.progressBar.setVisibility(8);
    viewHolder.progressBar.stop();
    viewHolder.downloadIcon.setVisibility(0);
    viewHolder.redPoint.setVisibility(8);
    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("glasses_" + itemNumber, null).apply();
    // Deleting response.a keeps a partial zip from staying in the cache folder.
    File localFile = response.a;
    if ((localFile != null) && (localFile.exists()))
      localFile.delete();
    if ((ResourceSyncHelper.useAltSource) && (adapter.effectUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")))
      MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
    else
      MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
    if (ResourceSyncHelper.useAltSource)
      adapter.effectUrls = ResourceSyncHelper.glassesCnUrls;
    else
      adapter.effectUrls = ResourceSyncHelper.glassesUsUrls;
    ResourceSyncHelper.enabled = true;
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void a(a<File> response)
  {
    // Nothing happens unless response.c() holds; in that case the row keeps its spinner.
    if (response.c())
    {
      viewHolder.progressBar.setVisibility(8);
      viewHolder.progressBar.stop();
      String path = response.a.getAbsolutePath();
      StringBuilder localStringBuilder = new StringBuilder().append("glasses_").append(itemNumber);
      // The zip path goes to EffectUnpacker before the file is deleted a few lines below.
      EffectUnpacker.installZip(path);
      PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("glasses_" + itemNumber, "downloaded").apply();
      File localObject = response.a;
      if ((localObject != null) && (localObject.exists()))
        localObject.delete();
      ResourceSyncHelper.enabled = false;
      File file;
      EffectCatalog.ResourceItem localResourceItem;
      // This is the same folder path that onBindViewHolder checks, so the item stays marked
      // downloaded on the next bind only if unpacking created glasses_N under effectDir.
      file = new File(adapter.effectDir + File.separator + "glasses_" + itemNumber);
      adapter.selectedIndex = position;
      localResourceItem = new EffectCatalog.ResourceItem("glasses_" + itemNumber, file.getPath(), "glasses_" + itemNumber, "effect");
      // The listener is optional; without it the selection shows only in the list's frame.
      if (adapter.effectChangeListener != null)
        adapter.effectChangeListener.onEffectChanged(localResourceItem);
      adapter.notifyDataSetChanged();
      adapter.downloadDialog.dismiss();
    }
  }
}
