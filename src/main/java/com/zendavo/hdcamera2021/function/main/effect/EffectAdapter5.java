/*
 * Lists downloadable scene effects in a RecyclerView, one row per index up to a shared count, and
 * downloads, unpacks and selects a scene when its row is tapped. The row at adapter position p
 * maps to the name scenes_(p+1), which serves as a preference key holding its state (null,
 * downloading or downloaded), as a folder under the online effect directory, and in the thumbnail
 * and zip file names. onBindViewHolder syncs that preference from the folder on disk and draws the
 * row. The click listener reads the preference to choose between selecting an installed scene and
 * starting a download shown in a dialog. Download URLs come from updateUrls and are replaced with
 * the helper's lists after a failure or a slow finish.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.download.EffectUnpacker;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.NumberProgressBar;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the selection index and URL list that the row click listener and the download callbacks
 * read and change; each of these changes ends in notifyDataSetChanged rather than a single-row
 * update.
 */
public final class EffectAdapter5 extends RecyclerView.Adapter {

    /**
     * Receives the scene item built after a tap on an installed scene or after a finished install;
     * it may be null, and then no one is told.
     */
    EffectChangeListener effectChangeListener;

    public interface EffectChangeListener {
        void onEffectSelected(EffectCatalog.ResourceItem effect);
    }

    public Context context;
    /**
     * Root folder holding one unpacked scenes_N directory per installed scene; whether that
     * directory exists decides a row's state on every bind.
     */
    File scenesDir;
    /**
     * Adapter position drawn with the selected background; -1 means no row is selected.
     */
    public int selectedPosition = -1;
    /**
     * Encoded download URLs indexed by adapter position; an entry is decoded only when its
     * download starts. The list stays empty until updateUrls or a failed download assigns one.
     */
    ArrayList<String> urls = new ArrayList<>();

    /**
     * The latest download dialog; each download tap replaces it, and callbacks dismiss whichever
     * dialog it holds at that moment.
     */
    public Dialog downloadDialog;

    /**
     * Returns the default type, so every row uses one view type and one layout.
     */
    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Handles a tap on one row; a new listener is made on each bind with that bind's holder and
     * position, so the position stays fixed for this listener's life.
     */
    class EffectClickListener implements View.OnClickListener {
        private final EffectViewHolder holder;
        private final int position;

        EffectClickListener(EffectViewHolder effectViewHolder, int i) {
            this.holder = effectViewHolder;
            this.position = i;
        }

        @Override
        public final void onClick(View view) {
            // Rate dialog: shown on the first click, afterwards on every fifth click once ten minutes have passed
            if (PreferenceManager.getDefaultSharedPreferences(EffectAdapter5.this.context).getBoolean("prime_is_need_to_show_rate_dialog",true)){
                if (!PreferenceManager.getDefaultSharedPreferences(EffectAdapter5.this.context).getBoolean("prime_first_show_mix_rate_dialog", false)){
                    RateDialogHelper.showRateDialog(EffectAdapter5.this.context);
                    PreferenceManager.getDefaultSharedPreferences(EffectAdapter5.this.context).edit().putBoolean("prime_first_show_mix_rate_dialog",true).apply();
                    PreferenceManager.getDefaultSharedPreferences(EffectAdapter5.this.context).edit().putLong("show_prime_rate_dialog_time",System.currentTimeMillis()).apply();
                    // Returning here means the tap that shows the dialog neither selects nor
                    // downloads anything.
                    return;
                }else{
                    RateDialogHelper.clickCount++;
                    if (RateDialogHelper.clickCount == 5){
                        // Seconds since the rate dialog was last shown. Example: shown 700 s ago
                        // gives 700 > 600, so the dialog appears and the counter resets; shown 300
                        // s ago only resets the counter and the tap goes on.
                        long l = (System.currentTimeMillis()-PreferenceManager.getDefaultSharedPreferences(EffectAdapter5.this.context).getLong("show_prime_rate_dialog_time",0)) / 1000;
                        if (l > 600){
                            RateDialogHelper.clickCount = 0;
                            RateDialogHelper.showRateDialog(EffectAdapter5.this.context);
                            PreferenceManager.getDefaultSharedPreferences(EffectAdapter5.this.context).edit().putBoolean("prime_other_show_mix_rate_dialog",true).apply();
                            PreferenceManager.getDefaultSharedPreferences(EffectAdapter5.this.context).edit().putLong("show_prime_rate_dialog_time",System.currentTimeMillis()).apply();
                            return;
                        }else{
                            RateDialogHelper.clickCount = 0;
                        }
                    }
                }
            }
            // Positions start at 0 but scene names start at 1, so position 0 becomes scenes_1.
            int index = position;
            index++;
            String state = PreferenceManager.getDefaultSharedPreferences(context).getString("scenes_"+String.valueOf(index),null);
            File file = new File(scenesDir + File.separator + "scenes_" + index);
            // An installed scene is selected only if its folder still exists; if the folder is
            // gone, the downloaded flag is cleared along with the selection and the tap does
            // nothing else.
            if (state!=null&&state.equals("downloaded")){
                if (file.exists()&&file.isDirectory()){
                    selectedPosition = position;
                    final EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem("scenes_"+String.valueOf(index),file.getPath(),"scenes_"+String.valueOf(index),"effect");
                    if (effectChangeListener!=null){
                        effectChangeListener.onEffectSelected(resourceItem);
                    }
                    EffectAdapter5.this.notifyDataSetChanged();
                }else {
                    clearSelection();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("scenes_"+String.valueOf(index),null).apply();
                }
                return;
            }else{
                // Without a network the tap only shows a toast; an exception from the toast is
                // ignored so the click still ends quietly.
                if (!ResourceSyncHelper.isNetworkAvailable(context)) {
                    try {
                        ToastUtil.makeText(EffectAdapter5.this.context, "No network").show();
                    }catch (Exception e){

                    }
                    return;
                }
                // A null state starts a new download and is marked downloading at once; any other
                // state that is not downloaded, such as downloading, makes the tap return, so the
                // same scene is not requested twice.
                if (state==null){
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.redPoint.setVisibility(View.GONE);
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("scenes_"+String.valueOf(index),"downloading").apply();
                }else {
                    return;
                }
            }
            // Final copies let the anonymous callbacks below use the adapter, scene number,
            // holder, position and start time after onClick returns.
            final EffectAdapter5 adapter = EffectAdapter5.this;
            final int i = index;
            final EffectViewHolder itemHolder = holder;
            final int adapterPositionCopy = position;
            final long startTime = System.currentTimeMillis();


            // The dialog cannot be cancelled by the back key or an outside tap, so only the close
            // button or the download callbacks close it.
            final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            final View layout = View.inflate(adapter.context,R.layout.dialog_download,null);
            final ImageView logo = (ImageView)layout.findViewById(R.id.logo);
            final ImageView close = (ImageView)layout.findViewById(R.id.close);
            final TextView content = (TextView)layout.findViewById(R.id.content);
            final NumberProgressBar numberBar = (NumberProgressBar)layout.findViewById(R.id.number_bar);
            builder.setView(layout);
            builder.setCancelable(false);
            adapter.downloadDialog = builder.create();
            // The dialog logo is chosen by the same alt-source flag and scene number as the row
            // thumbnail in onBindViewHolder.
            if (ResourceSyncHelper.useAltSource){
                Glide.with(adapter.context).load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzGVJuVG+l0zTiym5aEEdVmzhmNTjZJaoYYRTBAPfs1op")+String.valueOf(i)+".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5f).into(logo);
            }else {
                Glide.with(adapter.context).load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNVMFNhhO3/A6x4PzrNocO8EJSUGJz2gNjrNKkg02QhmMBGUmawTQ6X")+String.valueOf(i)+".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5f).into(logo);
            }
            // A request is sent only if the list has an entry for this position; otherwise only
            // the dialog is shown.
            if (adapter.urls.size() > 0 && adapter.urls.size() > adapterPositionCopy) {
                // The request is tagged with the position; the tag boxes to an Integer, so
                // cancelTag(Integer.valueOf(position)) in the close button and in the failure
                // handler matches it. The zip is saved as scenes_N.zip in a folder under the
                // public Downloads directory.
                OkGo.<File>get(StringDecoder.decode(adapter.urls.get(adapterPositionCopy))).tag(adapterPositionCopy).execute(new FileCallback(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Xcamera", "scenes_" + i + ".zip"){
                    @Override
                    public void a(Response<File> response) {
                        // Only when response.c() is true is the zip unpacked, the state set to
                        // downloaded, the zip deleted and the scene selected and passed to the
                        // listener; otherwise this method leaves the row and dialog as they are.
                        if (response.c()) {
                            itemHolder.progressBar.setVisibility(View.GONE);
                            itemHolder.progressBar.stop();
                            String absolutePath = response.a.getAbsolutePath();
                            new StringBuilder("scenes_").append(i);
                            // Unpacking comes before the state is marked downloaded, since the
                            // next bind keeps downloaded only when the scenes_N folder exists.
                            EffectUnpacker.installZip(absolutePath);
                            PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("scenes_"+String.valueOf(i),"downloaded").apply();
                            File tempFile = response.a;
                            if (tempFile != null && tempFile.exists()) {
                                tempFile.delete();
                            }
                            // Clearing this shared flag keeps the slow-finish branch of the
                            // progress callback from showing the busy toast until a failure or a
                            // slow finish sets it again.
                            ResourceSyncHelper.enabled = false;
                            File file2 = new File(adapter.scenesDir + File.separator + "scenes_" + i);
                            adapter.selectedPosition = adapterPositionCopy;
                            EffectCatalog.ResourceItem item = new EffectCatalog.ResourceItem("scenes_"+String.valueOf(i),file2.getPath(),"scenes_"+String.valueOf(i),"effect");
                            if (adapter.effectChangeListener != null) {
                                adapter.effectChangeListener.onEffectSelected(item);
                            }
                            adapter.notifyDataSetChanged();
                            adapter.downloadDialog.dismiss();
                        }
                    }

                    @Override
                    public void b(Response<File> response) {
                        super.b(response);
                        adapter.downloadDialog.dismiss();
                        OkGo.getInstance().cancelTag(Integer.valueOf(adapterPositionCopy));
                        itemHolder.progressBar.setVisibility(View.GONE);
                        itemHolder.progressBar.stop();
                        itemHolder.downloadIcon.setVisibility(View.VISIBLE);
                        itemHolder.redPoint.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("scenes_"+String.valueOf(i),null).apply();
                        File tempFile = response.a;
                        if (tempFile != null && tempFile.exists()) {
                            tempFile.delete();
                        }
                        // The event name depends on the alt-source flag and on whether this
                        // position's URL contains the given fragment. The URL list is then
                        // replaced with the helper's list for the current source before the next
                        // tap.
                        if (ResourceSyncHelper.useAltSource && adapter.urls.get(adapterPositionCopy).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                            MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                        } else {
                            MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                        }
                        if (ResourceSyncHelper.useAltSource) {
                            adapter.urls = ResourceSyncHelper.scenesCnUrls;
                        } else {
                            adapter.urls = ResourceSyncHelper.scenesUsUrls;
                        }
                        ResourceSyncHelper.enabled = true;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void b(Progress progress) {
                        super.b(progress);
                        int round = Math.round(progress.currentSize * 1.0F / progress.totalSize * 1.0F * 100.0F);
                        numberBar.setProgress(round);
                        // Once all bytes have arrived, the elapsed time is logged: up to 30 s as
                        // the number itself, anything longer as 31. A longer time also counts as
                        // slow and may show a toast, logs a timeout event and reloads the URL
                        // list. Example: 45 s logs 31.
                        if (progress.currentSize == progress.totalSize) {
                            content.setText(adapter.context.getResources().getString(R.string.downloaded));
                            long seconds = (System.currentTimeMillis() - startTime) / 1000L;
                            if (seconds <= 30L) {
                                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", String.valueOf(seconds));
                                return;
                            }
                            MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", "31");
                            if (ResourceSyncHelper.enabled) {
                                try {
                                    ToastUtil.makeText(adapter.context, "The server is busy, please try later").show();
                                } catch (Exception e1) {
                                }
                            }
                            if (ResourceSyncHelper.useAltSource && adapter.urls.get(adapterPositionCopy).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                            } else {
                                MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                            }
                            if (ResourceSyncHelper.useAltSource) {
                                adapter.urls = ResourceSyncHelper.scenesCnUrls;
                            } else {
                                adapter.urls = ResourceSyncHelper.scenesUsUrls;
                            }
                            ResourceSyncHelper.enabled = true;
                        }
                    }
                });
            }
            // Cancels the tagged request and returns the row to its not-downloaded look; the state
            // goes back to null, so the next tap starts over.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    adapter.downloadDialog.dismiss();
                    OkGo.getInstance().cancelTag(Integer.valueOf(adapterPositionCopy));
                    itemHolder.progressBar.setVisibility(View.GONE);
                    itemHolder.progressBar.stop();
                    itemHolder.downloadIcon.setVisibility(View.VISIBLE);
                    itemHolder.redPoint.setVisibility(View.GONE);
                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("scenes_"+String.valueOf(i),null).apply();
                    adapter.notifyDataSetChanged();
                }
            });
            // Restarts the sleep timer whenever the dialog closes, pairing with the stop broadcast
            // sent after the dialog is shown.
            adapter.downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("start_sleep_timer"));
                }
            });
            try {
                adapter.downloadDialog.show();
            } catch (Exception e) {
            }
            // Sent even when show threw, because that exception is ignored above.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
            // Scenes numbered above 12 carry a new-item dot; tapping one stores clear for it, so
            // later binds hide the dot.
            if (index>12){
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("scenes_red_point_"+String.valueOf(index),"clear").apply();
            }
        }
    }

    /**
     * Draws one row from disk and preferences and attaches a new click listener holding this
     * position.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        EffectViewHolder holder = (EffectViewHolder)holder1;
        // Falls back to the application context when none was given, since the Glide and
        // preference calls below need one.
        if (context == null) {
            context = CameraApplication.getInstance();
        }
        if (position == selectedPosition) {
            // Selected
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imagePanel.setBackgroundResource(0);
        }
        // count is the 1-based scene number: position 4 loads thumbnail 5.png and checks scenes_5.
        int count = position+1;
        if (ResourceSyncHelper.useAltSource){
            Glide.with(context).load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzGVJuVG+l0zTiym5aEEdVmzhmNTjZJaoYYRTBAPfs1op")+String.valueOf(count)+".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2f).into(holder.thumbImage);
        }else {
            Glide.with(context).load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNVMFNhhO3/A6x4PzrNocO8EJSUGJz2gNjrNKkg02QhmMBGUmawTQ6X")+String.valueOf(count)+".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2f).into(holder.thumbImage);
        }
        // The stored state is rewritten from disk on each bind: an existing scenes_N folder sets
        // downloaded, and anything else sets it to null.
        File scene = new File(scenesDir + File.separator + "scenes_" + count);
        if (scene.exists() && scene.isDirectory()){
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("scenes_"+String.valueOf(count),"downloaded").apply();
        }else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("scenes_"+String.valueOf(count),null).apply();
        }
        String state = PreferenceManager.getDefaultSharedPreferences(context).getString("scenes_"+String.valueOf(count),null);
        if (state!=null && state.equals("downloading")){
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.start();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);
        }else if (state!=null && state.equals("downloaded")){
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);
        }else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.VISIBLE);
            // Only rows above 12 change the dot here; it stays visible until the click listener
            // stores clear for that scene.
            if (count>12){
                if (PreferenceManager.getDefaultSharedPreferences(context).getString("scenes_red_point_"+String.valueOf(count), "").equals("clear")){
                    holder.redPoint.setVisibility(View.GONE);
                }else {
                    holder.redPoint.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.rootLayout.setOnClickListener(new EffectClickListener(holder,position));

    }

    /**
     * Resolves the scene folder once; every bind and tap compares against this path for the
     * adapter's life.
     */
    public EffectAdapter5(Context context) {
        this.context = context;
        scenesDir = new File(EffectPaths.getOnlineEffectDir());

    }

    public final void setOnEffectChangeListener(EffectChangeListener listener) {
        effectChangeListener = listener;
    }

    @Override
    public final int getItemCount() {
        // The row count is read from the shared helper on each call, so a new value shows after
        // the next notifyDataSetChanged.
        return ResourceSyncHelper.scenesCount;
    }

    /**
     * Clears the highlight by setting the -1 marker, which matches no position, and redraws all
     * rows.
     */
    public final void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Highlights the given position on the next redraw; the position is not range-checked, and no
     * listener is told.
     */
    public final void selectPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }


    /**
     * Field holder filled by onCreateViewHolder; bind and click code reach the row's views only
     * through these fields.
     */
    final class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootLayout;
        public FrameLayout imagePanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView downloadProgress;
        public View redPoint;
        public ImageView primeVideo;
        public EffectViewHolder(View v) {
            super(v);

        }
    }
    /**
     * Uses the first list when the alt-source flag is set and the second otherwise, then redraws;
     * the list is held by reference, not copied.
     */
    public final void updateUrls(ArrayList<String> urlsFirst, ArrayList<String> urlsSecond) {
        if (ResourceSyncHelper.useAltSource){
            urls = urlsFirst;
        }else {
            urls = urlsSecond;
        }
        notifyDataSetChanged();
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the stored context; the application-context fallback in onBindViewHolder runs only
        // after this.
        View v = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder holder = new EffectViewHolder(v);
        holder.thumbImage = (ImageView) v.findViewById(R.id.effect_thumb_image);
        holder.rootLayout = (FrameLayout)v.findViewById(R.id.effect_root);
        holder.imagePanel = (FrameLayout)v.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = (ImageView) v.findViewById(R.id.download_icon);
        holder.progressBar = (RotateLoading) v.findViewById(R.id.progress_bar);
        holder.downloadProgress = (TextView) v.findViewById(R.id.download_progress);
        holder.redPoint = v.findViewById(R.id.red_point);
        holder.primeVideo = (ImageView) v.findViewById(R.id.prime_video);
        return holder;
    }
}
