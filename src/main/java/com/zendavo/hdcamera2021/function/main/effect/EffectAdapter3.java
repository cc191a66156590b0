/*
 * Shows a list of online glasses effects in which row position p is effect number p+1. Each row
 * has a thumbnail from one of two remote bases, a selection frame and download-state icons. Every
 * bind rewrites the "glasses_N" preference from whether folder glasses_N exists under effectDir,
 * then sets the icons from that value and attaches a click listener. The click listeners and
 * DownloadCallback read and change this adapter's package fields directly, then call
 * notifyDataSetChanged so that rows rebind. effectUrls starts empty, so clicks start no request
 * until updateEffectUrls supplies a list.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ad.StringDecoder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;

import java.io.File;
import java.util.ArrayList;

public final class EffectAdapter3 extends RecyclerView.Adapter
{
  /**
   * Receives the chosen effect; it may be null, and every caller checks for that before calling.
   */
  OnEffectChangeListener effectChangeListener;
  public Context context;
  public Dialog downloadDialog;
  /**
   * Parent folder of the unpacked effects, each in a folder named glasses_N.
   */
  File effectDir;
  /**
   * Encoded download URLs indexed by row position; each entry goes through StringDecoder.decode
   * before it is requested.
   */
  ArrayList<String> effectUrls;
  /**
   * Row that draws the selected frame; -1 means none.
   */
  public int selectedIndex;

  public EffectAdapter3(Context paramContext)
  {
    this.selectedIndex = -1;
    this.effectUrls = new ArrayList();
    this.context = paramContext;
    this.effectDir = new File(EffectPaths.getOnlineEffectDir());
  }

  public final void clearSelection()
  {
    this.selectedIndex = -1;
    notifyDataSetChanged();
  }

  @Override
  public final int getItemCount()
  {
   // With glassesCount 12 there are 17 rows; with 20 there are 20.
   if (ResourceSyncHelper.glassesCount < 20)
    {
      // Five extra placeholder slots while fewer than 20 effects are available
      return ResourceSyncHelper.glassesCount + 5;
    }else {
      return ResourceSyncHelper.glassesCount;
    }
  }

  @Override
  public final int getItemViewType(int paramInt)
  {
    return super.getItemViewType(paramInt);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    final ViewHolder localViewHolder = (ViewHolder)holder;
    // A null context from the constructor falls back to the application instance.
    if (this.context == null)
      this.context = CameraApplication.getInstance();
    // Effect numbers start at 1: position 0 maps to glasses_1 and to the thumbnail "<base>1.png".
    final int i = 1 + position;
    // The base is chosen by useAltSource; the click listeners use the same two strings for the
    // dialog logo. ic_smile shows while the image loads and when it fails.
    if (ResourceSyncHelper.useAltSource)
      Glide.with(this.context).load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayWdEJeodusN2Gjh+xXmO4EQgjQYcSkPZJEmjZRLbEL6t1SjK9p124paAyuswUPJuU4=") + i + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2F).into(localViewHolder.thumbImage);
    else
      Glide.with(this.context).load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQN4reG6tvvvO+kHVwKXeKc2iym5aEEdVmxCKdYbqtZXJyhdZ5D14dE5LRnEs0ruk0k=") + i + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2F).into(localViewHolder.thumbImage);
    if (position == this.selectedIndex)
      localViewHolder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
    else
      localViewHolder.imagePanel.setBackgroundResource(0);
    // Sync the stored download state with what is on disk
    File localFile1 = new File(this.effectDir + File.separator + "glasses_" + i);
    // A present folder writes "downloaded" and a missing one writes null, so any earlier stored
    // value is replaced on every bind.
    if ((localFile1.exists()) && (localFile1.isDirectory()))
      PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("glasses_" + i, "downloaded").apply();
    else
      PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("glasses_" + i, null).apply();
    // apply updates the in-memory preferences at once, so this read returns the value just written
    // above.
    String str = PreferenceManager.getDefaultSharedPreferences(this.context).getString("glasses_" + i, null);
    if ((str != null) && (str.equals("downloading")))
    {
      localViewHolder.progressBar.setVisibility(0);
      localViewHolder.progressBar.start();
      localViewHolder.downloadIcon.setVisibility(8);
      localViewHolder.redPoint.setVisibility(8);
    }
    else if ((str != null) && (str.equals("downloaded")))
    {
      localViewHolder.progressBar.setVisibility(8);
      localViewHolder.progressBar.stop();
      localViewHolder.downloadIcon.setVisibility(8);
      localViewHolder.redPoint.setVisibility(8);
    }
    else {
      // Items not yet downloaded show the download icon. Only numbers above 20 can show the red
      // point, and it stays hidden once "glasses_red_point_N" is "clear", which the click
      // listeners write when such a download starts.
      localViewHolder.progressBar.setVisibility(8);
      localViewHolder.progressBar.stop();
      localViewHolder.downloadIcon.setVisibility(0);
      if (i > 20) {
        String str2 = PreferenceManager.getDefaultSharedPreferences(this.context).getString("glasses_red_point_" + i, "");
        if (str2.equals("clear"))
          localViewHolder.redPoint.setVisibility(8);
        else
          localViewHolder.redPoint.setVisibility(0);
      }
    }
    // With fewer than 20 effects, numbers from 16 up are placeholders: a fixed drawable, no icons
    // and no click. Because views are recycled, setOnClickListener(null) drops a listener left
    // from an earlier bind. Numbers 1 to 15 get LimitedEffectClickListener.
    if (ResourceSyncHelper.glassesCount < 20)
    {
      if (i > 15)
      {
        Glide.with(this.context).load("").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.sticker_world_cup_9).error(R.drawable.sticker_world_cup_9).thumbnail(0.2F).into(localViewHolder.thumbImage);
        localViewHolder.progressBar.setVisibility(8);
        localViewHolder.progressBar.stop();
        localViewHolder.downloadIcon.setVisibility(8);
        localViewHolder.redPoint.setVisibility(8);
        localViewHolder.rootLayout.setOnClickListener(null);
      }
      if (i < 16)
        localViewHolder.rootLayout.setOnClickListener(new LimitedEffectClickListener(this, i, position, localViewHolder));
    }
    else
    {
      // With 20 or more effects, every row uses EffectClickListener.
      localViewHolder.rootLayout.setOnClickListener(new EffectClickListener(this, i, position, localViewHolder));
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {

    // attachToRoot is false because RecyclerView adds the row view itself.
    View localView = LayoutInflater.from(this.context).inflate(R.layout.online_effect_item_layout, paramViewGroup, false);
    // The holder's fields are filled here rather than in its constructor, so it is usable only
    // after these lookups.
    ViewHolder localViewHolder = new ViewHolder(localView);
    localViewHolder.thumbImage = ((ImageView)localView.findViewById(R.id.effect_thumb_image));
    localViewHolder.rootLayout = ((FrameLayout)localView.findViewById(R.id.effect_root));
    localViewHolder.imagePanel = ((FrameLayout)localView.findViewById(R.id.effect_img_panel));
    localViewHolder.downloadIcon = ((ImageView)localView.findViewById(R.id.download_icon));
    localViewHolder.progressBar = ((RotateLoading)localView.findViewById(R.id.progress_bar));
    localViewHolder.progressText = ((TextView)localView.findViewById(R.id.download_progress));
    localViewHolder.redPoint = localView.findViewById(R.id.red_point);
    localViewHolder.primeIcon = ((ImageView)localView.findViewById(R.id.prime_video));
    return localViewHolder;
  }

  public final void setOnEffectChangeListener(OnEffectChangeListener paramOnEffectChangeListener)
  {
    this.effectChangeListener = paramOnEffectChangeListener;
  }

  /**
   * Sets the framed row and rebinds every row, so the old frame is cleared too.
   */
  public final void setSelectedPosition(int paramInt)
  {
    this.selectedIndex = paramInt;
    notifyDataSetChanged();
  }

  /**
   * The first list is used when useAltSource is set and the second otherwise, matching the choice
   * DownloadCallback makes between glassesCnUrls and glassesUsUrls.
   */
  public final void updateEffectUrls(ArrayList<String> paramArrayList1, ArrayList<String> paramArrayList2)
  {
    if (ResourceSyncHelper.useAltSource)
      this.effectUrls = paramArrayList1;
    else
      this.effectUrls = paramArrayList2;
    notifyDataSetChanged();
  }

  final class ViewHolder extends RecyclerView.ViewHolder
  {
    public ImageView downloadIcon;
    public FrameLayout imagePanel;
    public ImageView primeIcon;
    public RotateLoading progressBar;
    public TextView progressText;
    public View redPoint;
    public FrameLayout rootLayout;
    public ImageView thumbImage;

    public ViewHolder(View view)
    {
      super(view);
    }
  }
  /**
   * Receives a ResourceItem whose id and name are "glasses_N", with the effect's folder path and
   * the type "effect".
   */
  public static abstract interface OnEffectChangeListener
  {
    public abstract void onEffectChanged(EffectCatalog.ResourceItem paramResourceItem);
  }
}
