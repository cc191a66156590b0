/*
 * Displays a grid of numbered online "summer" effects and lets the user download and select them.
 * Each item number is the adapter position plus one. Each number's state is kept in default
 * SharedPreferences under "summer_N", and binding rewrites that state from whether the unpacked
 * folder effectDir/summer_N exists. A tap on a downloaded item reports an
 * EffectCatalog.ResourceItem through the listener. A tap on an item with no status opens a
 * progress dialog and requests the zip from urls. The success callback unpacks it with
 * EffectUnpacker, marks it downloaded and selects it. The failure and slow-completion paths
 * replace urls with a ResourceSyncHelper list and set ResourceSyncHelper.enabled. updateUrls must
 * supply a list before taps can start a request.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ad.RateDialogHelper;
import com.base.common.ad.StringDecoder;
import com.base.common.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.b.c;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.a;
import com.lzy.okgo.request.GetRequest;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.download.EffectUnpacker;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.NumberProgressBar;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The adapter uses a single view type and layout, and its item count comes from ResourceSyncHelper
 * rather than from the URL list.
 */
public final class EffectAdapter6 extends RecyclerView.Adapter {

    /**
     * -1 means nothing is selected; only the item whose position equals this value gets the
     * selected background.
     */
    public int selectedPosition = -1;
    OnEffectChangeListener listener;
    public Context context;
    /**
     * Indexed by adapter position, so urls.get(0) belongs to summer_1. Entries are decoded with
     * StringDecoder when requested. The list stays empty until updateUrls runs or a download
     * callback swaps it.
     */
    ArrayList<String> urls = new ArrayList();
    /**
     * Holds the most recently built download dialog; the close button and both download callbacks
     * dismiss through this field.
     */
    public Dialog dialog;
    /**
     * Parent folder whose summer_N subfolders mark effects as installed; the constructor sets it
     * from EffectPaths.
     */
    File effectDir;

    /**
     * Loads the thumbnail, applies the selection highlight, syncs the stored status with the
     * folder on disk, then sets the spinner, download icon and red point and attaches a fresh
     * click listener.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        EffectAdapter6.EffectViewHolder holder = (EffectAdapter6.EffectViewHolder)viewHolder;


        // Falls back to the application instance when the constructor received a null context.
        if(this.context == null) {
            this.context = CameraApplication.getInstance();
        }

        // Item numbers are 1-based: position 0 binds summer_1 and its thumbnail "…1.png", and
        // position 20 binds summer_21.
        int i = position+1;

        // The base URL is chosen by useAltSource and decoded on each bind, then the number and
        // ".png" are appended. Glide caches every size on disk, shows ic_smile while loading and
        // on error, and loads a 20% thumbnail first.
        if(ResourceSyncHelper.useAltSource){
            Glide.with(this.context).load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzH1qAJhykM6Riym5aEEdVmwILQh3BTOrMYRTBAPfs1op")+i+".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2F).into(holder.thumbImage);
        }else{
            Glide.with(this.context).load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQPd+i7gQtlOhux4AsjoLGbKEJSUGJz2gNhUEAnCjaD0F8BGUmawTQ6X")+i+".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2F).into(holder.thumbImage);
        }

        if(position == selectedPosition) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            // Resource 0 clears the background, which a recycled holder may still carry from a
            // selected item.
            holder.imagePanel.setBackgroundResource(0);
        }

        // The stored status is "downloaded" only while the unpacked effect folder exists
        File presetEffectFile = new File(effectDir + File.separator + "summer_" + i);
        if (presetEffectFile.exists() && presetEffectFile.isDirectory()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + i, "downloaded").apply();
        }else{
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + i, null).apply();
        }

        // Re-reads the value just written above, so status here reflects the folder check.
        String status = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_" + i, null);
        if(status != null && status.equals("downloading")){
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.start();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);

        }else if(status != null && status.equals("downloaded")){
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);

        }else{
            // Not-installed state: spinner hidden and stopped, download icon shown.
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.VISIBLE);
            // Only items numbered 21 and up manage the red point here. It stays visible until
            // "summer_red_point_N" equals "clear", which a download tap writes; the "" default
            // keeps it visible.
            if(i>= 21)
            {
                status = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_red_point_" + i, "");
                if (status.equals("clear")) {
                    holder.redPoint.setVisibility(View.GONE);
                }else{
                    holder.redPoint.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listener captures this bind's position and i, so it is replaced on every bind.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rate dialog: shown on the first tap, then on every fifth tap if more than ten minutes have passed
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                    if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                        RateDialogHelper.showRateDialog(context);
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                        return;
                    }

                    // clickCount is a static on RateDialogHelper, so taps in any adapter that uses
                    // it count toward the same five.
                    RateDialogHelper.clickCount++;
                    if (RateDialogHelper.clickCount == 5) {
                        // Seconds since the last rate dialog. For example, a dialog 700 s ago
                        // gives 700 > 600, so it shows again and the tap stops there. At 300 s the
                        // count resets and the tap goes on to the effect logic.
                        long second = ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0)) / 1000);
                        if (second > 10 * 60) {
                            RateDialogHelper.clickCount = 0;
                            RateDialogHelper.showRateDialog(context);
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                            return;
                        }
                        RateDialogHelper.clickCount = 0;
                    }
                }

                // Status and folder are read again at tap time because they can change between
                // bind and tap.
                String status = PreferenceManager.getDefaultSharedPreferences(context).getString("summer_" + i, null);
                File presetEffectFile = new File(effectDir + File.separator + "summer_" + i);
                if (status != null && status.equals("downloaded")) {
                    // A downloaded status with no folder clears the selection and status and
                    // returns without calling the listener; the next bind shows the download icon
                    // and a later tap downloads again.
                    if (!presetEffectFile.exists() || !presetEffectFile.isDirectory()) {
                        clearSelection();
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + i, null).apply();
                        return;
                    }

                    // The tapped item becomes selected, and notifyDataSetChanged moves the
                    // highlight to it.
                    selectedPosition = position;
                    // The effect name is passed twice, with the folder path and the type "effect".
                    EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem("summer_" + i, presetEffectFile.getPath(), "summer_" + i, "effect");
                    if (listener != null) {
                        listener.onEffectChanged(resourceItem);
                    }
                    notifyDataSetChanged();
                } else if (ResourceSyncHelper.isNetworkAvailable(context)) {
                    // Only a null status starts a download; any other value such as "downloading"
                    // makes the tap do nothing.
                    if (status == null) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);
                        holder.redPoint.setVisibility(View.GONE);
                        // Written before the request so a second tap on this item falls through
                        // the null check.
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + i, "downloading").apply();

                        // Final copies for use inside the anonymous callbacks below.
                        final EffectViewHolder itemHolder = holder;
                        final int pos = position;
                        final int num = i;
                        final long downloadTime = System.currentTimeMillis();

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                        View inflate = View.inflate(context, R.layout.dialog_download, null);
                        ImageView logo = (ImageView) inflate.findViewById(R.id.logo);
                        ImageView close = (ImageView) inflate.findViewById(R.id.close);
                        TextView content = (TextView) inflate.findViewById(R.id.content);
                        NumberProgressBar numberProgressBar = (NumberProgressBar) inflate.findViewById(R.id.number_bar);
                        builder.setView(inflate);
                        // Not cancelable, so it closes only through the close button or the
                        // download callbacks.
                        builder.setCancelable(false);
                        dialog = builder.create();

                        // The dialog logo uses the same thumbnail URL as the grid cell, with a 50%
                        // preview thumbnail.
                        if(ResourceSyncHelper.useAltSource){
                            Glide.with(context).load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzH1qAJhykM6Riym5aEEdVmwILQh3BTOrMYRTBAPfs1op")+num+".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5F).into(logo);
                        }else{
                            Glide.with(context).load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQPd+i7gQtlOhux4AsjoLGbKEJSUGJz2gNhUEAnCjaD0F8BGUmawTQ6X")+num+".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5F).into(logo);
                        }


                        // With an empty list or pos past its end, no request is made; the dialog
                        // is still shown below.
                        if (urls.size() > 0 && urls.size() > pos) {

                            // The stored entry is decoded at request time and the request is
                            // tagged with pos. The zip is named summer_N.zip in an "Xcamera"
                            // folder under the public Downloads directory.
                            String url = urls.get(pos);
                            ((GetRequest)com.lzy.okgo.a_2.a(StringDecoder.decode(url)).tag(pos)).execute(new c(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Xcamera", "summer_" + num + ".zip") {
                                // Updates the dialog bar from the Progress values and handles the
                                // case where currentSize equals totalSize.
                                @Override
                                public void b(Progress progress) {
                                    super.b(progress);
                                    // Percentage of bytes received. For example, 512 of 2048 gives
                                    // 0.25 × 100 = 25.
                                    numberProgressBar.setProgress(Math.round(1.0F * (float) progress.currentSize / (float) progress.totalSize * 1.0F * 100.0F));
                                    if (progress.currentSize == progress.totalSize) {
                                        content.setText(context.getResources().getString(R.string.downloaded));

                                        // Whole seconds since the tap. Values up to 30 are logged
                                        // as-is; anything longer, such as 45, is logged as "31".
                                        long finishTime = ((System.currentTimeMillis() - downloadTime) / 1000);
                                        if(finishTime <= 30){
                                            com.umeng.analytics.MobclickAgent.onEvent(context, "download_time_live_sticker_para", String.valueOf(finishTime));
                                        }else{
                                            com.umeng.analytics.MobclickAgent.onEvent(context, "download_time_live_sticker_para", "31");

                                            // enabled is set true at the end of this branch and
                                            // false on success, so the toast appears only if an
                                            // earlier slow or failed download left it true.
                                            if(ResourceSyncHelper.enabled){
                                                try {
                                                    ToastUtil.makeText(context, "The server is busy, please try later").show();
                                                } catch (Exception e) {
                                                }
                                            }

                                            // The event name depends on useAltSource and on
                                            // whether the stored encoded URL contains the same
                                            // prefix as the alternate thumbnail base; both events
                                            // carry ResourceSyncHelper.updateMessage.
                                            if (ResourceSyncHelper.useAltSource && urls.get(pos).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                com.umeng.analytics.MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                            } else {
                                                com.umeng.analytics.MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                            }

                                            // Slow download: reset the URL list from ResourceSyncHelper
                                            if (ResourceSyncHelper.useAltSource) {
                                                urls = ResourceSyncHelper.summerCnUrls;
                                            } else {
                                                urls = ResourceSyncHelper.summerUsUrls;
                                            }

                                            // Arms the busy toast for the next slow download.
                                            ResourceSyncHelper.enabled = true;

                                        }

                                    }
                                }

                                // Acts only when response.c() returns true. It stops the spinner,
                                // installs the zip, records "downloaded", deletes the zip and
                                // selects the new effect.
                                @Override
                                public void a(a<File> response) {
                                    if (response.c()) {
                                        itemHolder.progressBar.setVisibility(View.GONE);
                                        itemHolder.progressBar.stop();
                                        String path = response.a.getAbsolutePath();
                                        new StringBuilder("summer_").append(num);
                                        // Unpacking must run before the status write and before
                                        // the zip is deleted below.
                                        EffectUnpacker.installZip(path);
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + num, "downloaded").apply();
                                        File file = response.a;
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }

                                        // A successful download disarms the busy toast.
                                        ResourceSyncHelper.enabled = false;

                                        // Uses the effectDir/summer_N folder that binding and
                                        // tapping check; the item path points there.
                                        File file3 = new File(effectDir + File.separator + "summer_" + num);
                                        selectedPosition = pos;
                                        EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem("summer_" + num, file3.getPath(), "summer_" + num, "effect");
                                        if (listener != null) {
                                            listener.onEffectChanged(resourceItem);
                                        }
                                        notifyDataSetChanged();
                                        // Dismissal fires the listener that broadcasts
                                        // "start_sleep_timer".
                                        dialog.dismiss();
                                    }
                                }

                                // Resets the item to not-downloaded, deletes any file in the
                                // response, logs the timeout event, swaps urls and arms the busy
                                // toast.
                                @Override
                                public void b(a<File> response) {
                                    super.b(response);
                                    dialog.dismiss();
                                    // Passes pos, the same value the request was tagged with.
                                    com.lzy.okgo.a_2.a().a(Integer.valueOf(pos));
                                    itemHolder.progressBar.setVisibility(View.GONE);
                                    itemHolder.progressBar.stop();
                                    itemHolder.downloadIcon.setVisibility(View.VISIBLE);
                                    itemHolder.redPoint.setVisibility(View.GONE);
                                    // A null status lets the next tap on this item start a new
                                    // download.
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + num, null).apply();
                                    File file = response.a;
                                    if (file != null && file.exists()) {
                                        file.delete();
                                    }

                                    if (ResourceSyncHelper.useAltSource && urls.get(pos).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                        com.umeng.analytics.MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                    } else {
                                        com.umeng.analytics.MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                    }

                                    // After this, urls refers to the ResourceSyncHelper list
                                    // itself rather than the list given to updateUrls.
                                    if (ResourceSyncHelper.useAltSource) {
                                        urls = ResourceSyncHelper.summerCnUrls;
                                    } else {
                                        urls = ResourceSyncHelper.summerUsUrls;
                                    }

                                    ResourceSyncHelper.enabled = true;

                                    notifyDataSetChanged();
                                }
                            });
                        }

                        // The close button dismisses the dialog, passes the request tag pos,
                        // restores the download icon and clears the status, matching the failure
                        // path.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                com.lzy.okgo.a_2.a().a(Integer.valueOf(pos));
                                itemHolder.progressBar.setVisibility(View.GONE);
                                itemHolder.progressBar.stop();
                                itemHolder.downloadIcon.setVisibility(View.VISIBLE);
                                itemHolder.redPoint.setVisibility(View.GONE);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_" + num, null).apply();
                                notifyDataSetChanged();
                            }
                        });
                        // Paired with the "stop_sleep_timer" broadcast after show; every dismissal
                        // sends "start_sleep_timer".
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
                            }
                        });
                        // Exceptions from show are swallowed, and the stop broadcast is still
                        // sent.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                        }
                        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));

                        // Clears the red point for this item as soon as a download tap gets past
                        // the null-status check.
                        if (i >= 21) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("summer_red_point_" + i, "clear").apply();
                        }
                    }
                } else {
                    // Exceptions from the toast are swallowed.
                    try {
                        ToastUtil.makeText(context, "No network").show();
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    /**
     * Returns the default, so every item uses the one layout from onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with this.context; the null fallback to the application instance happens only
        // in onBindViewHolder.
        LayoutInflater layoutInflater1 = LayoutInflater.from(this.context);
        int layoutId = R.layout.online_effect_item_layout;
        View view = layoutInflater1.inflate(layoutId, parent, false);
        EffectAdapter6.EffectViewHolder holder = new EffectAdapter6.EffectViewHolder(view);
        // Looks up child views once per holder so binding does not search the view tree again.
        holder.thumbImage = (ImageView)view.findViewById(R.id.effect_thumb_image);
        holder.root = (FrameLayout)view.findViewById(R.id.effect_root);
        holder.imagePanel = (FrameLayout)view.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = (ImageView)view.findViewById(R.id.download_icon);
        holder.progressBar = (RotateLoading)view.findViewById(R.id.progress_bar);
        holder.progressText = (TextView)view.findViewById(R.id.download_progress);
        holder.redPoint = view.findViewById(R.id.red_point);
        holder.primeVideo = (ImageView)view.findViewById(R.id.prime_video);
        return holder;
    }


    /**
     * Driven by ResourceSyncHelper.summerCount, not urls.size(), so items beyond the URL list
     * still show; tapping one with a null status opens the dialog but makes no request.
     */
    @Override
    public final int getItemCount() {
        return ResourceSyncHelper.summerCount;
    }

    /**
     * effectDir is fixed here, so later changes to EffectPaths do not reach an existing adapter.
     */
    public EffectAdapter6(Context context) {
        this.context = context;
        this.effectDir = new File(EffectPaths.getOnlineEffectDir());
    }

    public final void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Setting -1 removes the highlight from every item on the next bind.
     */
    public final void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * No range check is made; a value outside 0..count-1 highlights nothing.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Keeps the list matching the current useAltSource and stores that list reference, not a copy.
     */
    public final void updateUrls(ArrayList<String> cn_urls, ArrayList<String> us_urls) {

        if(ResourceSyncHelper.useAltSource){
            this.urls = cn_urls;
        }else{
            this.urls = us_urls;
        }

        notifyDataSetChanged();
    }

    /**
     * Fields are filled by onCreateViewHolder; the constructor only passes the item view to the
     * base class.
     */
    final class EffectViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public FrameLayout root;
        public FrameLayout imagePanel;

        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;
        public View redPoint;
        public ImageView primeVideo;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the ResourceItem when a downloaded effect is tapped or a download succeeds.
     */
    public interface OnEffectChangeListener {
        void onEffectChanged(EffectCatalog.ResourceItem item);
    }
}
