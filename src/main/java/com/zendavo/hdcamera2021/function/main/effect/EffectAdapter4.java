/*
 * Shows a list of downloadable online effects in a RecyclerView, driven by three parallel lists:
 * encoded download URLs, thumbnail URLs, and effect names taken from the download URLs. Each list
 * is used only when its size equals ResourceSyncHelper.newCount. updateEffects fills the lists,
 * and onBindViewHolder draws each row's thumbnail, selection frame and download state from whether
 * the effect's directory exists. A tap either selects an installed effect through
 * OnEffectChangeListener or downloads its zip with a progress dialog, unpacks it and then selects
 * it. Per-effect status strings, red-dot flags and rate-dialog timing live in default
 * SharedPreferences, while the click counter and source-switch flags are statics on
 * RateDialogHelper and ResourceSyncHelper.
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
import com.lzy.okgo.request.GetRequest;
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
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder casts to EffectViewHolder, which is
 * the only holder type onCreateViewHolder creates.
 */
public final class EffectAdapter4 extends RecyclerView.Adapter {

    /**
     * Caches the row's views so binding and the download callbacks can toggle the spinner,
     * download icon and red dot without looking them up again; the fields stay null until
     * onCreateViewHolder fills them.
     */
    final class EffectViewHolder extends RecyclerView.ViewHolder {

        public TextView progressText;
        public FrameLayout itemRoot;
        public FrameLayout imagePanel;
        public ImageView thumbImage;
        public ImageView downloadIcon;
        public RotateLoading loadingView;

        public View redDot;
        public ImageView primeBadge;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Public and reassignable: onBindViewHolder replaces a null context with the application
     * instance before any Glide or preference call.
     */
    public Context context;
    /**
     * Root folder for installed effects; an effect counts as installed when a directory with its
     * name exists here.
     */
    File effectDir;
    /**
     * Adapter position of the highlighted row; -1 means no selection. It is set on tap or after a
     * download succeeds and reset by clearSelection.
     */
    public int selectedPosition = -1;
    OnEffectChangeListener effectChangeListener;

    /**
     * Encoded URLs, decoded with StringDecoder.decode just before use; replaced by a
     * ResourceSyncHelper list after a slow or failed download.
     */
    ArrayList<String> downloadUrls = new ArrayList<>();
    /**
     * Thumbnail URLs by position; used only when the size equals ResourceSyncHelper.newCount,
     * otherwise the placeholder drawable is shown.
     */
    ArrayList<String> thumbUrls = new ArrayList<>();
    /**
     * Names in the same order as downloadUrls; each is both the SharedPreferences key for that
     * effect's status and its directory name under effectDir.
     */
    public ArrayList<String> effectNames = new ArrayList<String>();

    /**
     * The progress callbacks and the close button dismiss whichever dialog this field holds when
     * they run.
     */
    public Dialog downloadDialog; // 用于下載的 dialog

    public EffectAdapter4(Context context) {
        this.context = context;
        effectDir = new File(EffectPaths.getOnlineEffectDir());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        holder.thumbImage = (ImageView) view.findViewById(R.id.effect_thumb_image);
        holder.itemRoot = (FrameLayout) view.findViewById(R.id.effect_root);
        holder.imagePanel = (FrameLayout) view.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
        holder.loadingView = (RotateLoading) view.findViewById(R.id.progress_bar);
        holder.progressText = (TextView) view.findViewById(R.id.download_progress);
        holder.redDot = view.findViewById(R.id.red_point);
        holder.primeBadge = (ImageView) view.findViewById(R.id.prime_video);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final EffectViewHolder holder = (EffectViewHolder) viewHolder;
        // One-based index for the red-dot preference key, so position 0 reads and writes
        // new_red_point_1.
        final int pos = position + 1;
        // Falls back to the application instance so the Glide and preference calls below have a
        // context.
        if (context == null) {
            context = CameraApplication.getInstance();
        }
        // Thumbnails load only once the list holds exactly newCount entries, the same count
        // getItemCount returns, so get(position) stays in range; otherwise the smile placeholder
        // is set directly.
        if (thumbUrls.size() == ResourceSyncHelper.newCount) {
            // Caches originals and transformed images on disk, shows the smile drawable while
            // loading or on error, and first shows a copy at 0.2 of full size.
            Glide.with(context)
                    .load(thumbUrls.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.ic_smile)
                    .error(R.drawable.ic_smile)
                    .thumbnail(0.2f)
                    .into(holder.thumbImage);
        } else {
            holder.thumbImage.setImageResource(R.drawable.ic_smile);
        }

        if (position == selectedPosition) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            // Resource 0 clears the background so a recycled row does not keep an old highlight.
            holder.imagePanel.setBackgroundResource(0);
        }

        // Status is rebuilt from disk on each bind: an existing directory writes "downloaded", and
        // otherwise the key is removed (putting null equals remove), so the value read below
        // follows the file system.
        if (effectNames.size() == ResourceSyncHelper.newCount) {
            String name = effectNames.get(position);
            File effectFile = new File(effectDir + File.separator + name);
            if (effectFile.exists() && effectFile.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString(name, "downloaded").apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString(name, null).apply();
            }
            // apply() updates the in-memory preferences at once, so this read sees the value
            // written just above.
            final String status = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(name, null);
            if (status != null) {
                if (status.equals("downloaded")) {
                    holder.loadingView.setVisibility(View.GONE);
                    holder.loadingView.stop();
                    holder.downloadIcon.setVisibility(View.GONE);

                    holder.redDot.setVisibility(View.GONE);
                } else if (status.equals("downloading")) {
                    holder.loadingView.setVisibility(View.VISIBLE);
                    holder.loadingView.start();
                    holder.downloadIcon.setVisibility(View.GONE);

                    holder.redDot.setVisibility(View.GONE);
                }
            } else {
                // No status means not installed: the spinner stops and the download icon shows.
                holder.loadingView.setVisibility(View.GONE);
                holder.loadingView.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);

                // Only the first newRedPointCount positions can show the red dot, and only until
                // their key holds "clear"; e.g. with a count of 3, positions 0 to 2 qualify and
                // position 1 checks new_red_point_2.
                if (ResourceSyncHelper.newRedPointCount != 0 && position < ResourceSyncHelper.newRedPointCount) {
                    if (PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("new_red_point_" + pos, "").equals("clear")) {
                        holder.redDot.setVisibility(View.GONE);
                    } else {
                        holder.redDot.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // The listener captures this bind's position and holder, so the download callbacks below
        // update this holder and use this position as the request tag and list index.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the name list is fully loaded.
                if (effectNames.size() == ResourceSyncHelper.newCount) {
                    // Rate-dialog gate while prime_is_need_to_show_rate_dialog is true (its
                    // default). The first qualifying tap shows the dialog, records the time and
                    // consumes the tap. After that, every fifth tap checks how long ago the dialog
                    // last appeared.
                    if (PreferenceManager.getDefaultSharedPreferences(context)
                            .getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                        if (PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("prime_first_show_mix_rate_dialog", false)) {
                            // The counter lives on RateDialogHelper rather than on this adapter,
                            // so creating a new adapter does not reset it.
                            RateDialogHelper.clickCount++;
                            if (RateDialogHelper.clickCount == 5) {
                                long currentTime = System.currentTimeMillis();
                                long alreadyClickTime = PreferenceManager.getDefaultSharedPreferences(context)
                                        .getLong("show_prime_rate_dialog_time", 0);
                                //算出总共过去多少秒
                                long seconds = (currentTime - alreadyClickTime) / 1000;
                                // E.g. last shown at 1,000,000 ms and now 1,700,000 ms gives 700
                                // s, above 600, so the dialog shows and the tap is consumed; at
                                // 500 s only the counter resets and the tap goes on.
                                if (seconds > 10 * 60) { //距上次弹出超过10分钟才再次弹出
                                    RateDialogHelper.clickCount = 0;
                                    RateDialogHelper.showRateDialog(context);
                                    PreferenceManager.getDefaultSharedPreferences(context)
                                            .edit()
                                            .putBoolean("prime_other_show_mix_rate_dialog", true)
                                            .apply();
                                    PreferenceManager.getDefaultSharedPreferences(context)
                                            .edit()
                                            .putLong("show_prime_rate_dialog_time", System.currentTimeMillis())
                                            .apply();
                                    return;
                                } else {
                                    RateDialogHelper.clickCount = 0;
                                }
                            }
                        } else {
                            RateDialogHelper.showRateDialog(context);
                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit()
                                    .putBoolean("prime_first_show_mix_rate_dialog", true)
                                    .apply();
                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit()
                                    .putLong("show_prime_rate_dialog_time", System.currentTimeMillis())
                                    .apply();
                            return;
                        }
                    }
                    // The status read here is what the last bind wrote, so "downloaded" means the
                    // directory existed then; the directory is checked again in case it has been
                    // removed since.
                    final String name = effectNames.get(position);
                    final String status = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString(name, null);
                    File effectFile = new File(effectDir + File.separator + name);
                    if (status != null && status.equals("downloaded")) {
                        if (effectFile.exists() && effectFile.isDirectory()) {
                            selectedPosition = position;
                            // Arguments are the name, the directory path, the name again and the
                            // type "effect".
                            EffectCatalog.ResourceItem effectItem = new EffectCatalog.ResourceItem(name, effectFile.getPath(), name, "effect");
                            if (effectChangeListener != null) {
                                effectChangeListener.onEffectSelected(effectItem);
                            }
                            // Rebinding every row moves the highlight from the previous selection
                            // to this one.
                            notifyDataSetChanged();
                        } else {
                            // Status says installed but no directory exists: clear the highlight
                            // and remove the status so the next bind shows the download icon.
                            clearSelection();
                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit()
                                    .putString(name, null).apply();
                        }
                    } else if (!ResourceSyncHelper.isNetworkAvailable(context)) {
                        // Any exception from building or showing the toast just ends the tap.
                        try {
                            ToastUtil.makeToast(context, "No network").show();
                        } catch (Exception e) {
                            return;
                        }
                    } else {
                        // A non-null status other than "downloaded", such as "downloading", falls
                        // through with nothing done, so a second tap does not start a second
                        // request.
                        if (status == null) {
                            // The row switches to the spinner and the status is marked
                            // "downloading" before the request starts.
                            holder.loadingView.setVisibility(View.VISIBLE);
                            holder.loadingView.start();
                            holder.downloadIcon.setVisibility(View.GONE);
                            holder.redDot.setVisibility(View.GONE);
                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit()
                                    .putString(name, "downloading").apply();

                            // Start time for the download-duration analytics event.
                            final long startTime = System.currentTimeMillis();


                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                            View dialogContent = View.inflate(context, R.layout.dialog_download, null);
                            ImageView logo = (ImageView) dialogContent.findViewById(R.id.logo);
                            ImageView close = (ImageView) dialogContent.findViewById(R.id.close);
                            final TextView content = (TextView) dialogContent.findViewById(R.id.content);
                            final NumberProgressBar numberProgressBar = (NumberProgressBar) dialogContent.findViewById(R.id.number_bar);
                            builder.setView(dialogContent);
                            // Not cancelable, so the dialog closes only through the dismiss()
                            // calls in this listener.
                            builder.setCancelable(false);
                            // Stored in the field so the callbacks and the close button, created
                            // later, can dismiss it.
                            downloadDialog = builder.create();

                            if (thumbUrls.size() == ResourceSyncHelper.newCount) {
                                Glide.with(context)
                                        .load(thumbUrls.get(position))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .crossFade()
                                        .placeholder(R.drawable.ic_smile)
                                        .error(R.drawable.ic_smile)
                                        .thumbnail(0.2f)
                                        .into(logo);
                            } else {
                                logo.setImageResource(R.drawable.ic_smile);
                            }

                            // A request is made only when a URL exists for this position;
                            // otherwise the dialog still shows but nothing is downloaded.
                            if (downloadUrls.size() > 0 && downloadUrls.size() > position) {
                                String downloadUrl = downloadUrls.get(position);
                                downloadUrl = StringDecoder.decode(downloadUrl);
                                // The request is tagged with the adapter position, the same value
                                // later passed to com.lzy.okgo.a_2.a().a(...) in the failure and
                                // close handlers.
                                GetRequest downloadRequest =
                                        (GetRequest) com.lzy.okgo.a_2.a(downloadUrl)
                                        .tag(position);
                                // The zip goes to a subfolder of the public Downloads directory,
                                // named after the effect plus ".zip".
                                downloadRequest.execute(new c(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Xcamera", name + ".zip") {
                                    @Override
                                    public void b(Progress progress) {
                                        super.b(progress);
                                        // Rounds current over total times 100; e.g. 512 of 2048
                                        // bytes gives 0.25 * 100 = 25.
                                        int progressPercentage = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                                        numberProgressBar.setProgress(progressPercentage);
                                        // When currentSize reaches totalSize, the elapsed seconds
                                        // go to analytics. Up to 30 s is sent as-is; anything
                                        // longer is sent as "31" and triggers the slow-download
                                        // handling, e.g. 42 s is reported as 31.
                                        if (progress.currentSize == progress.totalSize) {
                                            content.setText(context.getResources().getString(R.string.downloaded));
                                            long finishTime = System.currentTimeMillis();
                                            long costTime = (finishTime - startTime) / 1000;

                                            if (costTime <= 30) {
                                                MobclickAgent.onEvent(context, "download_time_live_sticker_para", String.valueOf(costTime));
                                            } else {
                                                MobclickAgent.onEvent(context, "download_time_live_sticker_para", "31");
                                                // The busy toast shows only if enabled is already
                                                // true, which happens when an earlier slow or failed
                                                // download set it and no success has cleared it
                                                // since.
                                                if (ResourceSyncHelper.enabled) {
                                                    try {
                                                        ToastUtil.makeToast(context, "The server is busy, please try later").show();
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                // The event name depends on useAltSource and on
                                                // whether this position's stored, still-encoded URL
                                                // contains the given fragment.
                                                if (ResourceSyncHelper.useAltSource && downloadUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                    MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                } else {
                                                    MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                }

                                                // Swaps in the ResourceSyncHelper URL list for the
                                                // current source and sets enabled; later taps on
                                                // this adapter read both.
                                                if (ResourceSyncHelper.useAltSource) {
                                                    downloadUrls = ResourceSyncHelper.summerCnUrls;
                                                } else {
                                                    downloadUrls = ResourceSyncHelper.summerUsUrls;
                                                }
                                                ResourceSyncHelper.enabled = true;
                                            }

                                        }
                                    }

                                    @Override
                                    public void a(com.lzy.okgo.model.a<File> fileResponse) {
                                        // When fileResponse.c() is true, the row leaves the
                                        // spinner, EffectUnpacker.installZip unpacks the zip at
                                        // fileResponse.a, the status becomes "downloaded" and the
                                        // zip is deleted. When it is false, nothing happens here.
                                        if (fileResponse.c()) {
                                            holder.loadingView.setVisibility(View.GONE);
                                            holder.loadingView.stop();
                                            holder.downloadIcon.setVisibility(View.GONE);
                                            EffectUnpacker.installZip(fileResponse.a.getAbsolutePath());
                                            PreferenceManager.getDefaultSharedPreferences(context)
                                                    .edit()
                                                    .putString(name, "downloaded").apply();
                                            File cacheFile = fileResponse.a;
                                            if (cacheFile != null && cacheFile.exists()) {
                                                cacheFile.delete();
                                            }
                                            // Clearing enabled stops the busy toast on the next
                                            // slow download.
                                            ResourceSyncHelper.enabled = false;

                                            // Selects the new effect by its expected directory
                                            // under effectDir, the same way a tap on an installed
                                            // row does.
                                            File effectFile = new File(effectDir + File.separator + name);

                                            selectedPosition = position;
                                            EffectCatalog.ResourceItem effectItem = new EffectCatalog.ResourceItem(name, effectFile.getPath(), name, "effect");
                                            if (effectChangeListener != null) {
                                                effectChangeListener.onEffectSelected(effectItem);
                                            }
                                            notifyDataSetChanged();

                                            downloadDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void b(com.lzy.okgo.model.a<File> fileResponse) {
                                        super.b(fileResponse);
                                        downloadDialog.dismiss();
                                        com.lzy.okgo.a_2.a().a(position);

                                        holder.loadingView.setVisibility(View.GONE);
                                        holder.loadingView.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);

                                        holder.redDot.setVisibility(View.GONE);

                                        PreferenceManager.getDefaultSharedPreferences(context)
                                                .edit()
                                                .putString(name, null).apply();

                                        final File cacheFile = fileResponse.a;
                                        if (cacheFile != null && cacheFile.exists()) {
                                            cacheFile.delete();
                                        }

                                        if (ResourceSyncHelper.useAltSource && downloadUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                            MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                        } else {
                                            MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                        }

                                        if (ResourceSyncHelper.useAltSource) {
                                            downloadUrls = ResourceSyncHelper.summerCnUrls;
                                        } else {
                                            downloadUrls = ResourceSyncHelper.summerUsUrls;
                                        }
                                        ResourceSyncHelper.enabled = true;
                                        // Rebinding recomputes every row's status from disk.
                                        notifyDataSetChanged();
                                    }

                                });
                            }
                            // Close does the same row and status reset as the failure path, but
                            // deletes no file, logs nothing and leaves the URL list as it is.
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    downloadDialog.dismiss();
                                    com.lzy.okgo.a_2.a().a(position);
                                    holder.loadingView.setVisibility(View.GONE);
                                    holder.loadingView.stop();
                                    holder.downloadIcon.setVisibility(View.VISIBLE);

                                    holder.redDot.setVisibility(View.GONE);

                                    PreferenceManager.getDefaultSharedPreferences(context)
                                            .edit()
                                            .putString(name, null).apply();
                                    notifyDataSetChanged();
                                }
                            });
                            // Every dismissal sends start_sleep_timer, pairing with the
                            // stop_sleep_timer sent right after the dialog is shown.
                            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
                                }
                            });
                            // Exceptions from show() are swallowed so the broadcast and red-dot
                            // update below still run.
                            try {
                                downloadDialog.show();
                            } catch (Exception e) {
                            }
                            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));


                            // Starting a download marks this row's red dot as seen, using the same
                            // range rule as onBindViewHolder.
                            if (ResourceSyncHelper.newRedPointCount != 0 && position < ResourceSyncHelper.newRedPointCount) {
                                PreferenceManager.getDefaultSharedPreferences(context)
                                        .edit()
                                        .putString("new_red_point_" + pos, "clear").apply();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from ResourceSyncHelper.newCount, not from the lists, which is why every
        // list access first checks that the list's size matches it.
        return ResourceSyncHelper.newCount;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share a single view type.
        return super.getItemViewType(position);
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.effectChangeListener = listener;
    }

    public void clearSelection() {
        // -1 matches no position, so the rebind removes the highlight from every row.
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // No range check; a value outside 0 to newCount-1 matches no row, so nothing is
        // highlighted.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Picks the URL lists for the current source and derives the effect names. It returns early
     * when all three lists already match newCount, so repeated calls after loading change nothing.
     */
    public void updateEffects(ArrayList<String> summerCnUrls, ArrayList<String> summerUsUrls,
                              ArrayList<String> summerHttpsCnUrls, ArrayList<String> summerHttpsUsUrls) {

        if (downloadUrls.size() == ResourceSyncHelper.newCount && thumbUrls.size() == ResourceSyncHelper.newCount
                && effectNames.size() == ResourceSyncHelper.newCount) {
            return;
        }

        // Names are rebuilt from scratch; if the download list size does not match newCount they
        // stay empty, and bind and tap then skip all name-based work.
        effectNames.clear();

        // The given lists are stored by reference, so later changes to them show up in this
        // adapter.
        if (ResourceSyncHelper.useAltSource) {
            downloadUrls = summerCnUrls;
            thumbUrls = summerHttpsCnUrls;
        } else {
            downloadUrls = summerUsUrls;
            thumbUrls = summerHttpsUsUrls;
        }

        if (downloadUrls.size() == ResourceSyncHelper.newCount) {
            for (int i = 0; i < downloadUrls.size(); i++) {
                String url = downloadUrls.get(i);
                url = StringDecoder.decode(url).toString().trim();

                // The name is the text between the last separator and the last dot of the decoded
                // URL; e.g. one ending in /packs/sparkle.zip gives sparkle.
                String templateName = url.substring(url.lastIndexOf(File.separator) + 1, url.lastIndexOf("."));
                effectNames.add(templateName);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Fired when an installed effect is tapped and after a download finishes, with the effect's
     * name and directory path.
     */
    public interface OnEffectChangeListener {
        void onEffectSelected(EffectCatalog.ResourceItem item);
    }
}
