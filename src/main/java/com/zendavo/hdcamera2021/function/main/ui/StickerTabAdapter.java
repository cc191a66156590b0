/*
 * Drives a row of ten sticker category tabs: it binds each tab icon, tracks which tab is selected
 * and reports taps to an OnItemClickListener along with a sticker directory path. Tabs 0 to 7 are
 * built in and select at once with a null path. Tabs 8 and 9 ("emojis" and "other") must first be
 * fetched with OkGo as zip files into a folder under the public Downloads directory, and that file
 * and the sticker directory are then passed to n.a. Each of those two tabs keeps its state in
 * default SharedPreferences under the key "emojis" or "other", and onBindViewHolder resets that
 * state from whether the matching folder exists. While a download runs, a non-cancelable dialog
 * shows progress between sleep-timer broadcasts, and a failed or slow download switches
 * currentUrls between cnUrls and usUrls for the next attempt.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ad.StringDecoder;
import com.base.common.toast.ToastUtil;
import com.blankj.utilcode.util.n;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.NumberProgressBar;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Holders are created as StickerTabViewHolder and cast back in onBindViewHolder, so the raw
 * RecyclerView.Adapter type is used with no generic parameter.
 */
public final class StickerTabAdapter extends RecyclerView.Adapter {

    /**
     * Set true only by a tap on tab 8 and set false by taps on tabs 0 to 7 and tab 9. Nothing in
     * this class reads it, so it is public for code outside the adapter.
     */
    public boolean manualSelect = false;

    /**
     * Chooses the starting URL table from ResourceSyncHelper.useAltSource: true picks cnUrls and
     * false picks usUrls. A later failed or slow download may replace currentUrls, so this is only
     * the first source tried.
     */
    public StickerTabAdapter(Context context) {
        this.context = context;
        cacheDir = new File(EffectPaths.getStickerDir());
        if (ResourceSyncHelper.useAltSource) {
            currentUrls = cnUrls;
        } else {
            currentUrls = usUrls;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_tab_item_layout, viewGroup, false);
        return new StickerTabViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds every row, because both the old and the new selected tab must
     * change icon. There is no range check: an index outside 0 to 9 leaves every tab unselected,
     * since no position will equal it and selectedIcons is then never read at that index.
     */
    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Always ten, the length of normalIcons. selectedIcons, currentUrls, cnUrls and usUrls are
        // read with the same position and must have at least as many entries.
        return normalIcons.length;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final StickerTabViewHolder holder = (StickerTabViewHolder) viewHolder;
        // In this branch selectedIndex equals position, so selectedIcons[selectedIndex] is the
        // selected form of this tab's own icon.
        if (position == selectedIndex) {
            holder.stickerImage.setImageResource(selectedIcons[selectedIndex]);
        } else {
            holder.stickerImage.setImageResource(normalIcons[position]);
        }

        // The red dot shows only on tab 3, and only until clear_summer_red_point is stored as true
        // by the tab 3 click handler. A missing flag reads as false, so a fresh install shows the
        // dot.
        if (position == 3 && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("clear_summer_red_point", false)) {
            holder.redPoint.setVisibility(View.VISIBLE);
        } else {
            holder.redPoint.setVisibility(View.GONE);
        }

        // Tabs 0 to 7 never download. Any spinner or download arrow left on a recycled holder that
        // last showed tab 8 or 9 must be cleared here.
        if (position <= 7) {
            // Built-in tabs
            holder.loadingView.setVisibility(View.INVISIBLE);
            holder.loadingView.stop();
            holder.downloadIcon.setVisibility(View.GONE);
        } else if (position == 8) {
            // Emojis
            File emojisDir = new File(EffectPaths.getStickerDir() + File.separator + "emojis");
            // The stored status is overwritten from disk on every bind. An existing emojis folder
            // marks the pack "downloaded", and a missing folder removes the key, because putString
            // with null acts as a remove in SharedPreferences.
            if (emojisDir.exists() && emojisDir.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", null).apply();
            }

            // apply() updates the in-memory preferences at once, so this read sees the value
            // written just above even before it reaches disk.
            String stickerStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("emojis", null);
            // The status picks the indicators. "downloading" shows the spinning RotateLoading,
            // "downloaded" hides both views, and no value shows the download arrow so the user
            // knows a tap will fetch the pack.
            if (stickerStatus != null && stickerStatus.equals("downloading")) {
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.loadingView.start();
                holder.downloadIcon.setVisibility(View.GONE);
            } else if (stickerStatus != null && stickerStatus.equals("downloaded")) {
                holder.loadingView.setVisibility(View.INVISIBLE);
                holder.loadingView.stop();
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.loadingView.setVisibility(View.INVISIBLE);
                holder.loadingView.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }
        } else if (position == 9) {
            // Other
            File other = new File(EffectPaths.getStickerDir() + File.separator + "other");
            // Same disk-to-preference sync as tab 8, using the "other" folder and key.
            if (other.exists() && other.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", null).apply();
            }

            // Same three-way choice of spinner, nothing or arrow as tab 8, read from the "other"
            // key.
            String stickerStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("other", null);
            if (stickerStatus != null && stickerStatus.equals("downloading")) {
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.loadingView.start();
                holder.downloadIcon.setVisibility(View.GONE);
            } else if (stickerStatus != null && stickerStatus.equals("downloaded")) {
                holder.loadingView.setVisibility(View.INVISIBLE);
                holder.loadingView.stop();
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.loadingView.setVisibility(View.INVISIBLE);
                holder.loadingView.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }

        // Click listeners are reassigned on every bind, so a recycled holder never keeps the
        // handler of the tab it showed before.
        if (position <= 7) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Any exception from the listener, the analytics call or preferences is caught
                    // and ignored, so a failing step ends the tap without crashing it.
                    try {
                        // Tapping tab 3 stores the flag that hides its red dot. The
                        // notifyDataSetChanged below rebinds the row, so the dot disappears at
                        // once.
                        if (position == 3) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("clear_summer_red_point", true).apply();
                        }
                        selectedIndex = position;
                        StickerTabAdapter.this.notifyDataSetChanged();
                        if (listener != null) {
                            // Built-in tabs pass a null path, so the listener must tell them apart
                            // by position.
                            listener.onItemClick(position, null);
                        }
                        manualSelect = false;
                        // Logs the tapped position as an analytics value, then saves the same
                        // index under sticker_tab_click_index.
                        MobclickAgent.onEvent(context, "main_click_stickertab_para", String.valueOf(position));
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sticker_tab_click_index", position).apply();
                    } catch (Exception ignored) {

                    }
                }
            });
        } else if (position == 8) {
            // A tap either opens an emojis pack already on disk or starts its download. The stored
            // status chooses the branch, and the folder is checked again before anything is
            // selected.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    manualSelect = true;
                    String stickerStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("emojis", null);
                    final File emojisDir = new File(EffectPaths.getStickerDir() + File.separator + "emojis");
                    // A "downloaded" status is checked against the disk again, because the folder
                    // may have been removed since the last bind.
                    if (stickerStatus != null && stickerStatus.equals("downloaded")) {
                        if (emojisDir.exists() && emojisDir.isDirectory()) {
                            selectedIndex = position;
                            StickerTabAdapter.this.notifyDataSetChanged();
                            if (listener != null) {
                                // Downloaded tabs pass the absolute folder path, so the listener
                                // can load stickers from it.
                                listener.onItemClick(position, emojisDir.getAbsolutePath());
                            }
                            MobclickAgent.onEvent(context, "main_click_stickertab_para", "8");
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sticker_tab_click_index", 8).apply();
                        } else {
                            // The status said downloaded but the folder is gone. No tab stays
                            // highlighted, the key is removed, and the rebind shows the download
                            // arrow, so the next tap downloads again.
                            selectedIndex = -1;
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", null).apply();
                            StickerTabAdapter.this.notifyDataSetChanged();
                        }
                    } else {
                        // Download
                        if (ResourceSyncHelper.isNetworkAvailable(context)) {
                            // Only a missing status starts a download. A stored "downloading"
                            // returns at once, so repeated taps while a fetch runs do not start a
                            // second request.
                            if (stickerStatus == null) {
                                holder.loadingView.setVisibility(View.VISIBLE);
                                holder.loadingView.start();
                                holder.downloadIcon.setVisibility(View.GONE);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", "downloading").apply();
                            } else {
                                return;
                            }

                            // Start time for the download duration that is reported once progress
                            // reaches the total size.
                            final long startTime = System.currentTimeMillis();
                            // The dialog is built from dialog_download. It shows this tab's icon,
                            // a text line and a NumberProgressBar that the callback below updates.
                            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
                            View view1 = View.inflate(context, R.layout.dialog_download, null);
                            final ImageView logo = (ImageView) view1.findViewById(R.id.logo);
                            ImageView close = (ImageView) view1.findViewById(R.id.close);
                            final TextView content = (TextView) view1.findViewById(R.id.content);
                            final NumberProgressBar numberBar = (NumberProgressBar) view1.findViewById(R.id.number_bar);
                            dialog.setView(view1);
                            // Not cancelable, so the back key and outside taps are ignored. The
                            // dialog closes only through the close button, a success or an error.
                            dialog.setCancelable(false);
                            // Kept in the downloadDialog field, because the callbacks and the
                            // close listener below dismiss it through that field rather than
                            // through a local variable.
                            downloadDialog = dialog.create();
                            logo.setImageResource(normalIcons[position]);
                            // The URL is the entry of currentUrls at this position, passed through
                            // StringDecoder.decode. The request is tagged with the position, so
                            // cancelTag(position) stops exactly this download.
                            GetRequest<File> getRequest = OkGo.<File>get(StringDecoder.decode(currentUrls[position])).tag(position);
                            // OkGo writes the response body to emojis.zip in an Xcamera folder
                            // under the public Downloads directory, and the callbacks below
                            // receive that file.
                            getRequest.execute(new FileCallback(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Xcamera", "emojis" + ".zip") {
                                @Override
                                public final void onSuccess(Response<File> response) {
                                    if (response.isSuccessful()) {
                                        try {
                                            holder.loadingView.setVisibility(View.INVISIBLE);
                                            holder.loadingView.stop();
                                            // Order matters here. The status becomes "downloaded"
                                            // only after n.a returns, and the zip is deleted after
                                            // that. An exception at any step skips every later
                                            // step, because the whole block sits in one catch.
                                            n.a(response.body().getAbsolutePath(), EffectPaths.getStickerDir());
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", "downloaded").apply();
                                            File downloadedFile = response.body();
                                            // The zip in Downloads is removed once it has been
                                            // handled. Later binds and taps check only the emojis
                                            // folder under the sticker directory.
                                            if (downloadedFile != null && downloadedFile.exists()) {
                                                downloadedFile.delete();
                                            }
                                            // The new pack becomes the selected tab, and the
                                            // rebind hides its spinner and arrow.
                                            selectedIndex = position;
                                            StickerTabAdapter.this.notifyDataSetChanged();
                                            downloadDialog.dismiss();
                                            File emojisDir = new File(EffectPaths.getStickerDir() + File.separator + "emojis");
                                            // Unlike a tap on a tab that is already downloaded,
                                            // success does not call the listener. It sends a local
                                            // show_online_sticker broadcast carrying the folder
                                            // path instead.
                                            Intent intent = new Intent("show_online_sticker");
                                            intent.putExtra("path", emojisDir.getAbsolutePath());
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                            // Clearing enabled means the busy-server toast stays
                                            // hidden on a later slow completion until an error or
                                            // another slow download sets it true again.
                                            ResourceSyncHelper.enabled = false;
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sticker_tab_click_index", position).apply();
                                        } catch (Exception ignored) {

                                        }
                                    }
                                }

                                @Override
                                public final void onError(Response<File> response) {
                                    super.onError(response);
                                    downloadDialog.dismiss();
                                    OkGo.getInstance().cancelTag(position);
                                    holder.loadingView.setVisibility(View.INVISIBLE);
                                    holder.loadingView.stop();
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", null).apply();
                                    File downloadedFile = response.body();
                                    if (downloadedFile != null && downloadedFile.exists()) {
                                        downloadedFile.delete();
                                    }
                                    // The literal is the prefix that both cnUrls entries share.
                                    // The cn event is logged only when useAltSource is set and the
                                    // URL at this position still comes from cnUrls, and every
                                    // other case logs the us event.
                                    if (ResourceSyncHelper.useAltSource && currentUrls[position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                        MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                    } else {
                                        MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                    }
                                    // Switch to the other server
                                    if (ResourceSyncHelper.useAltSource) {
                                        // The new table follows useAltSource. With it true the
                                        // adapter starts on cnUrls and a failure moves it to
                                        // usUrls. With it false the adapter starts on usUrls and
                                        // moves to cnUrls.
                                        currentUrls = usUrls;
                                    } else {
                                        currentUrls = cnUrls;
                                    }
                                    // Setting enabled allows the busy-server toast on the next
                                    // slow download.
                                    ResourceSyncHelper.enabled = true;
                                }

                                @Override
                                public final void downloadProgress(Progress progress) {
                                    super.downloadProgress(progress);
                                    // Percent for the bar. For example, 512000 of 1024000 bytes
                                    // gives 0.5, times 100, rounded to 50. The float multiply
                                    // before the division keeps the fraction instead of truncating
                                    // it to 0.
                                    int out = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                    numberBar.setProgress(out);
                                    // Completion is detected when the received size reaches the
                                    // total. At that point the text switches to the downloaded
                                    // string and the time taken is reported.
                                    if (progress.currentSize == progress.totalSize) {
                                        content.setText(context.getResources().getString(R.string.downloaded));
                                        // Whole seconds, by integer division. 30999 ms gives 30
                                        // and is reported as "30". Anything above 30 seconds, such
                                        // as 45, is reported as "31" and is treated as a slow
                                        // server.
                                        long costTime = (System.currentTimeMillis() - startTime) / 1000;
                                        if (costTime <= 30) {
                                            MobclickAgent.onEvent(context, "download_time_static_sticker_para", String.valueOf(costTime));
                                        } else {
                                            MobclickAgent.onEvent(context, "download_time_static_sticker_para", "31");
                                            // The toast shows only while enabled is true. A
                                            // success sets it false, and an error or an earlier
                                            // slow download sets it true.
                                            if (ResourceSyncHelper.enabled) {
                                                try {
                                                    ToastUtil.makeText(context, "The server is busy, please try later").show();
                                                } catch (Exception ignored) {

                                                }
                                            }
                                            // A slow download that still finished also logs a
                                            // timeout event and switches currentUrls. The next
                                            // download of either tab then uses the other table,
                                            // even though this one completes.
                                            if (ResourceSyncHelper.useAltSource && currentUrls[position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                            } else {
                                                MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                            }
                                            // Switch to the other server
                                            if (ResourceSyncHelper.useAltSource) {
                                                currentUrls = usUrls;
                                            } else {
                                                currentUrls = cnUrls;
                                            }
                                            ResourceSyncHelper.enabled = true;
                                        }
                                    }
                                }
                            });

                            // The close button is the only way the user can leave the
                            // non-cancelable dialog. It cancels the tagged request and removes the
                            // status key, so the tab returns to its download arrow.
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    downloadDialog.dismiss();
                                    OkGo.getInstance().cancelTag(position);
                                    holder.loadingView.setVisibility(View.INVISIBLE);
                                    holder.loadingView.stop();
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("emojis", null).apply();
                                }
                            });

                            // Each dismissal, whether by success, error or close, broadcasts
                            // start_sleep_timer. This pairs with the stop_sleep_timer sent after
                            // show below.
                            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public final void onDismiss(DialogInterface dialogInterface) {
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
                                }
                            });
                            // Any exception from show is ignored. The request has already been
                            // started, so the download continues even without a visible dialog.
                            try {
                                downloadDialog.show();
                            } catch (Exception ignored) {

                            }

                            // Sent after the dialog is shown, so the sleep timer stays held for
                            // the whole download until the dismiss listener restarts it.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                        } else {
                            try {
                                ToastUtil.makeText(context, "No network").show();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
            });
        } else if (position == 9) {
            // Tab 9 repeats the tab 8 flow with the "other" folder, the "other" preference key and
            // other.zip. The only difference is that a tap here sets manualSelect false.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    manualSelect = false;
                    String stickerStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("other", null);
                    final File emojisDir = new File(EffectPaths.getStickerDir() + File.separator + "other");
                    if (stickerStatus != null && stickerStatus.equals("downloaded")) {
                        // As for tab 8, the folder is checked again before selecting. The local
                        // named emojisDir points at the "other" folder.
                        if (emojisDir.exists() && emojisDir.isDirectory()) {
                            selectedIndex = position;
                            StickerTabAdapter.this.notifyDataSetChanged();
                            if (listener != null) {
                                listener.onItemClick(position, emojisDir.getAbsolutePath());
                            }
                            MobclickAgent.onEvent(context, "main_click_stickertab_para", "9");
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sticker_tab_click_index", 9).apply();
                        } else {
                            // Same recovery as tab 8: no tab is highlighted, the "other" key is
                            // removed, and the rebind shows the download arrow.
                            selectedIndex = -1;
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", null).apply();
                            StickerTabAdapter.this.notifyDataSetChanged();
                        }
                    } else {
                        // Download
                        if (ResourceSyncHelper.isNetworkAvailable(context)) {
                            // Same guard as tab 8: a stored "downloading" ends the tap at once.
                            if (stickerStatus == null) {
                                holder.loadingView.setVisibility(View.VISIBLE);
                                holder.loadingView.start();
                                holder.downloadIcon.setVisibility(View.GONE);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", "downloading").apply();
                            } else {
                                return;
                            }

                            final long startTime = System.currentTimeMillis();
                            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
                            View view1 = View.inflate(context, R.layout.dialog_download, null);
                            final ImageView logo = (ImageView) view1.findViewById(R.id.logo);
                            ImageView close = (ImageView) view1.findViewById(R.id.close);
                            final TextView content = (TextView) view1.findViewById(R.id.content);
                            final NumberProgressBar numberBar = (NumberProgressBar) view1.findViewById(R.id.number_bar);
                            dialog.setView(view1);
                            dialog.setCancelable(false);
                            downloadDialog = dialog.create();
                            logo.setImageResource(normalIcons[position]);
                            // Uses the tab 9 entry of whichever table currentUrls holds now. A
                            // failed or slow download on either tab may already have switched it.
                            GetRequest<File> getRequest = OkGo.<File>get(StringDecoder.decode(currentUrls[position])).tag(position);
                            getRequest.execute(new FileCallback(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Xcamera", "other" + ".zip") {
                                @Override
                                public final void onSuccess(Response<File> response) {
                                    if (response.isSuccessful()) {
                                        try {
                                            holder.loadingView.setVisibility(View.INVISIBLE);
                                            holder.loadingView.stop();
                                            // Same order as tab 8: n.a is called before the status
                                            // is marked "downloaded" and before the zip is
                                            // deleted.
                                            n.a(response.body().getAbsolutePath(), EffectPaths.getStickerDir());
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", "downloaded").apply();
                                            File downloadedFile = response.body();
                                            if (downloadedFile != null && downloadedFile.exists()) {
                                                downloadedFile.delete();
                                            }
                                            selectedIndex = position;
                                            StickerTabAdapter.this.notifyDataSetChanged();
                                            downloadDialog.dismiss();
                                            File emojisDir = new File(EffectPaths.getStickerDir() + File.separator + "other");
                                            Intent intent = new Intent("show_online_sticker");
                                            // The broadcast carries the "other" folder path, even
                                            // though the local variable is named emojisDir.
                                            intent.putExtra("path", emojisDir.getAbsolutePath());
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                            ResourceSyncHelper.enabled = false;
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sticker_tab_click_index", position).apply();
                                        } catch (Exception ignored) {

                                        }
                                    }
                                }

                                @Override
                                public final void onError(Response<File> response) {
                                    super.onError(response);
                                    downloadDialog.dismiss();
                                    OkGo.getInstance().cancelTag(position);
                                    holder.loadingView.setVisibility(View.INVISIBLE);
                                    holder.loadingView.stop();
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", null).apply();
                                    File downloadedFile = response.body();
                                    if (downloadedFile != null && downloadedFile.exists()) {
                                        downloadedFile.delete();
                                    }
                                    // Same prefix test as tab 8 to choose between the cn and us
                                    // timeout events.
                                    if (ResourceSyncHelper.useAltSource && currentUrls[position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                        MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                    } else {
                                        MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                    }
                                    // Switch to the other server
                                    if (ResourceSyncHelper.useAltSource) {
                                        currentUrls = usUrls;
                                    } else {
                                        currentUrls = cnUrls;
                                    }
                                    ResourceSyncHelper.enabled = true;
                                }

                                @Override
                                public final void downloadProgress(Progress progress) {
                                    super.downloadProgress(progress);
                                    // Same percent formula as tab 8. For example, 256000 of
                                    // 1024000 bytes shows 25.
                                    int out = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                    numberBar.setProgress(out);
                                    if (progress.currentSize == progress.totalSize) {
                                        content.setText(context.getResources().getString(R.string.downloaded));
                                        // Same 30-second threshold as tab 8, with longer downloads
                                        // reported as "31".
                                        long costTime = (System.currentTimeMillis() - startTime) / 1000;
                                        if (costTime <= 30) {
                                            MobclickAgent.onEvent(context, "download_time_static_sticker_para", String.valueOf(costTime));
                                        } else {
                                            MobclickAgent.onEvent(context, "download_time_static_sticker_para", "31");
                                            if (ResourceSyncHelper.enabled) {
                                                try {
                                                    ToastUtil.makeText(context, "The server is busy, please try later").show();
                                                } catch (Exception ignored) {

                                                }
                                            }
                                            if (ResourceSyncHelper.useAltSource && currentUrls[position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                            } else {
                                                MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                            }
                                            // Switch to the other server
                                            if (ResourceSyncHelper.useAltSource) {
                                                currentUrls = usUrls;
                                            } else {
                                                currentUrls = cnUrls;
                                            }
                                            ResourceSyncHelper.enabled = true;
                                        }
                                    }
                                }
                            });

                            // Same close behaviour as tab 8, removing the "other" key.
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    downloadDialog.dismiss();
                                    OkGo.getInstance().cancelTag(position);
                                    holder.loadingView.setVisibility(View.INVISIBLE);
                                    holder.loadingView.stop();
                                    holder.downloadIcon.setVisibility(View.VISIBLE);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("other", null).apply();
                                }
                            });

                            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public final void onDismiss(DialogInterface dialogInterface) {
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
                                }
                            });
                            try {
                                downloadDialog.show();
                            } catch (Exception ignored) {

                            }
                            // Holds the sleep timer for this download, as for tab 8.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                        } else {
                            try {
                                ToastUtil.makeText(context, "No network").show();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Caches the four views of one tab row. Java lets the enclosing adapter reach the private
     * fields as well as the package-visible ones.
     */
    final class StickerTabViewHolder extends RecyclerView.ViewHolder {

        ImageView downloadIcon;
        /**
         * Started and stopped explicitly in every branch, alongside its visibility, so a hidden
         * spinner does not keep animating.
         */
        RotateLoading loadingView;
        private ImageView stickerImage;
        private View redPoint;

        StickerTabViewHolder(View itemView) {
            super(itemView);
            stickerImage = ((ImageView) itemView.findViewById(R.id.sticker_tab));
            downloadIcon = ((ImageView) itemView.findViewById(R.id.download_icon));
            loadingView = ((RotateLoading) itemView.findViewById(R.id.progress_bar));
            redPoint = itemView.findViewById(R.id.red_point);
        }
    }

    /**
     * Tab icons in tab order, where the index is the adapter position. The length of ten sets
     * getItemCount.
     */
    public int[] normalIcons = new int[]{
            R.drawable.ic_camera_tab_my, R.drawable.ic_camera_tab_effect, R.drawable.ic_camera_tab_new, R.drawable.ic_camera_tab_summer,
            R.drawable.ic_tab_glasses_effect, R.drawable.ic_tab_scenes_effect, R.drawable.ic_tab_frame_effect,
            R.drawable.ic_camera_tab_seal,
            R.drawable.ic_camera_tab_emojis, R.drawable.ic_camera_tab_other};
    /**
     * Selected forms in the same order as normalIcons. Both arrays are read with the same index,
     * so they must stay aligned.
     */
    public int[] selectedIcons = new int[]{
            R.drawable.ic_camera_tab_my_select, R.drawable.ic_camera_tab_effect_select, R.drawable.ic_camera_tab_new_select, R.drawable.ic_camera_tab_summer_select,
            R.drawable.ic_tab_glasses_effect_select, R.drawable.ic_tab_scenes_effect_select, R.drawable.ic_tab_frame_effect_select,
            R.drawable.ic_camera_tab_seal_select,
            R.drawable.ic_camera_tab_emojis_select, R.drawable.ic_camera_tab_other_select};
    /**
     * Null until setOnItemClickListener is called. Every call site checks it for null before use.
     */
    OnItemClickListener listener;

    /**
     * Holds the dialog of the most recent download. Each new download replaces it.
     */
    Dialog downloadDialog;
    Context context;
    /**
     * Refers to cnUrls or usUrls themselves, not to a copy, and is read again at each download, so
     * a switch affects the next request of either tab.
     */
    public String[] currentUrls;
    private File cacheDir;
    /**
     * Starts at 0, so the first tab is highlighted until another is chosen. A value of -1 means no
     * tab is selected.
     */
    public int selectedIndex = 0;

    // Encoded download addresses; only the last two tabs are downloadable
    public String[] cnUrls = new String[]{
            "null", "null", "null", "null",
            "null", "null", "null",
            "null",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUt45SYNaROqAQ1vr7DjqZfUZD0b5Tg5pU=",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUt45SYNaROqEdNCgSKz51UZYR0jBm9PNM="};
    /**
     * Used from the start when useAltSource is false, or after a failed or slow download while it
     * is true.
     */
    public String[] usUrls = new String[]{
            "null", "null", "null", "null",
            "null", "null", "null",
            "null",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNk1eG1Eqrroq0/4fHPtZ7WdmvfZnIWNMg=",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNk1eG1Eqrrome+tOptXt1kMUyDBO2p9bM="};

    /**
     * The parameter named emojisPath is null for tabs 0 to 7. For tab 8 it is the absolute emojis
     * folder, and for tab 9 it is the "other" folder.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String emojisPath);
    }

    /**
     * Replaces any earlier listener. Passing null only silences tab callbacks, because every call
     * is null-checked.
     */
    public final void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }
}
