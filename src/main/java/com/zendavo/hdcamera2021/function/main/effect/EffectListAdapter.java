/*
 * Backs a RecyclerView of numbered online frame effects: each row shows a remote thumbnail,
 * reflects whether that frame's directory exists on disk, and on click either selects the frame or
 * downloads and installs it. Per-frame state lives in the default SharedPreferences under frame_N.
 * Every bind rewrites that state from the disk check, and the click handlers and download
 * callbacks set it to downloading, downloaded or null. A download sends an OkGo GET tagged with
 * the row position and shows a non-cancelable progress dialog. The saved zip is unpacked through
 * EffectUnpacker, then the frame is selected and reported to OnEffectChangeListener. Row count and
 * which rows accept clicks depend on ResourceSyncHelper.frameCount, and requests are only sent
 * once frameUrls holds an entry for the tapped position.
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Raw RecyclerView.Adapter, so each bind casts the holder to EffectViewHolder; one layout and one
 * view type serve every row.
 */
public final class EffectListAdapter extends RecyclerView.Adapter {
    /**
     * Values stored under frame_N. FRAME_DOWNLOADED is written when the frame directory exists or
     * an install finishes, and FRAME_DOWNLOADING when a click starts a download; a null value
     * means not downloaded.
     */
    private final static String FRAME_DOWNLOADED = "downloaded";
    private final static String FRAME_DOWNLOADING = "downloading";
    /**
     * Stored under frame_red_point_N when a download of a frame numbered above 20 starts, which
     * keeps that row's red dot hidden in later binds.
     */
    private final static String FRAME_DOWNLOAD_CLEARED = "clear";
    /**
     * Keys are built by appending the 1-based frame number, e.g. frame_7 for state and
     * frame_red_point_23 for the red dot.
     */
    private final static String FRAME_RED_POINT_KEY_PREFIX = "frame_red_point_";
    private final static String FRAME_KEY_PREFIX = "frame_";
    /**
     * Replaced by the application instance in onBindViewHolder when null; used for Glide,
     * preferences, dialogs, toasts and local broadcasts.
     */
    public Context context;
    /**
     * Root under which each installed frame lives as a subdirectory frame_N; a row counts as
     * downloaded only while that subdirectory exists.
     */
    File frameDir;
    /**
     * May be null; each call site checks it before reporting a selection.
     */
    EffectListAdapter.OnEffectChangeListener listener;
    /**
     * Holds the dialog of the most recent download started from a click; download callbacks and
     * the close button dismiss it through this field rather than a local.
     */
    public Dialog downloadDialog;
    /**
     * Adapter position of the highlighted row, -1 when none; set on selection or after an install,
     * reset by clearSelection.
     */
    public int selectedPosition = -1;

    /**
     * Encoded download URLs indexed by adapter position, not by frame number. Empty until
     * setFrameUrls runs or a slow or failed download reassigns it, and while it has no entry for a
     * position no request is sent for that row.
     */
    ArrayList<String> frameUrls = new ArrayList<String>();

    /**
     * Resolves the frame root once; frames installed later are still found because each bind and
     * click builds its File path afresh.
     */
    public EffectListAdapter(Context context) {
        this.context = context;
        frameDir = new File(EffectPaths.getOnlineEffectDir());
    }

    // 列表项类型
    @Override
    public int getItemViewType(int position) {
        // Keeps RecyclerView's default, so every row uses the single view type inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    // 列表项数量
    @Override
    public int getItemCount() {
        // Below 20 frames the list is padded by five rows that bind as placeholders. Example:
        // frameCount 12 gives 17 rows, frame numbers 1 to 17, of which 16 and 17 exceed 15 and
        // show the fixed sticker image with no click handler. From 20 upward the count is exact,
        // e.g. 25 rows for 25 frames.
        if (ResourceSyncHelper.frameCount < 20) {
            return ResourceSyncHelper.frameCount + 5;
        } else {
            return ResourceSyncHelper.frameCount;
        }
    }

    // 创建列表项
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false so RecyclerView attaches the row itself, then caches
        // every child in the holder so binds avoid repeated findViewById calls.
        View itemView = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder viewHolder = new EffectViewHolder(itemView);
        viewHolder.thumbImage = itemView.findViewById(R.id.effect_thumb_image);
        viewHolder.rootLayout = itemView.findViewById(R.id.effect_root);
        viewHolder.imagePanel = itemView.findViewById(R.id.effect_img_panel);
        viewHolder.downloadIcon = itemView.findViewById(R.id.download_icon);
        viewHolder.progressBar = itemView.findViewById(R.id.progress_bar);
        viewHolder.progressText = itemView.findViewById(R.id.download_progress);
        viewHolder.redPoint = itemView.findViewById(R.id.red_point);
        viewHolder.primeVideo = itemView.findViewById(R.id.prime_video);
        return viewHolder;
    }


    // 绑定列表项
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // frameIndex is 1-based: position 0 is frame_1. Thumbnails, preference keys, directories
        // and zip names use frameIndex, while frameUrls and selectedPosition use position.
        final EffectViewHolder viewHolder = (EffectViewHolder) holder;
        final int frameIndex = position + 1;
        // Falls back to the application context when none was given, so the Glide, preference and
        // dialog calls below always have a Context.
        if (context == null) {
            context = CameraApplication.getInstance();
        }

        // The thumbnail URL is a StringDecoder-decoded base, chosen by
        // ResourceSyncHelper.useAltSource, followed by the frame number and .png. Glide caches
        // every variant on disk, loads a fifth-size thumbnail first and shows ic_smile while
        // loading or on error.
        if (ResourceSyncHelper.useAltSource) {
            Glide.with(context).load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayViNmqgZ9uPrqydWoRSee4v46ikgor04F+dQVQ1WsLR/A5t0xumn7/N") + frameIndex + ".png").
                    diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().
                    placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).
                            thumbnail(0.2f).into(viewHolder.thumbImage);
        } else {
            Glide.with(context).load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMbhtaiDaUPIUswkAfirxnpKq4ROIjatZVHNY0dKh9SdTbj01TDWNbm") + frameIndex + ".png").
                    diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().
                    placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).
                            thumbnail(0.2f).into(viewHolder.thumbImage);
        }
        // The highlight follows selectedPosition; resetting the background to 0 matters because a
        // recycled row may still carry the highlight of an earlier position.
        if (position == selectedPosition) {
            viewHolder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            viewHolder.imagePanel.setBackgroundResource(0);
        }

        // State is resynced from disk on each bind: an existing frame_N directory marks the frame
        // downloaded and a missing one clears the key, so deleting the directory makes the row
        // downloadable again.
        File dir = new File(frameDir + File.separator + "frame_" + frameIndex);
        if (dir.exists() && dir.isDirectory()) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(FRAME_KEY_PREFIX + frameIndex, FRAME_DOWNLOADED).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FRAME_KEY_PREFIX + frameIndex,
                    null).apply();
        }

        // apply() updates the in-memory preferences at once, so this read returns the value just
        // written above.
        String state = PreferenceManager.getDefaultSharedPreferences(context).getString(FRAME_KEY_PREFIX + frameIndex, null);

        // A downloading row shows the spinning RotateLoading and hides both the download icon and
        // the red dot.
        if (state != null && state.equals(FRAME_DOWNLOADING)) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.progressBar.start();
            viewHolder.downloadIcon.setVisibility(View.GONE);
            viewHolder.redPoint.setVisibility(View.GONE);
        } else if (state != null && state.equals(FRAME_DOWNLOADED)) {
            // Downloaded rows hide every status view; stop() also halts the animation of the now
            // hidden spinner.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.progressBar.stop();
            viewHolder.downloadIcon.setVisibility(View.GONE);
            viewHolder.redPoint.setVisibility(View.GONE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.progressBar.stop();
            viewHolder.downloadIcon.setVisibility(View.VISIBLE);
            // Not-downloaded rows show the download icon. Only frames above 20 can get a red dot,
            // and it stays hidden once frame_red_point_N holds FRAME_DOWNLOAD_CLEARED.
            if (frameIndex > 20) {
                if (PreferenceManager.getDefaultSharedPreferences(context).
                        getString(FRAME_RED_POINT_KEY_PREFIX + frameIndex, "").equals(FRAME_DOWNLOAD_CLEARED)) {
                    viewHolder.redPoint.setVisibility(View.GONE);
                } else {
                    viewHolder.redPoint.setVisibility(View.VISIBLE);
                }
            }
        }

        // With fewer than 20 frames, frames above 15 become inert placeholders and only frames 1
        // to 15 get a click handler; the else branch attaches the same handler to every row.
        if (ResourceSyncHelper.frameCount < 20) {
            if (frameIndex > 15) {
                // Replaces the thumbnail request made above with an empty model whose placeholder
                // and error drawable are both sticker_world_cup_9.
                Glide.with(context).load("").
                        diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().
                        placeholder(R.drawable.sticker_world_cup_9).error(R.drawable.sticker_world_cup_9).
                        thumbnail(0.2f).into(viewHolder.thumbImage);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.progressBar.stop();
                viewHolder.downloadIcon.setVisibility(View.GONE);
                viewHolder.redPoint.setVisibility(View.GONE);
                // Clearing the listener matters because a recycled row may still hold the handler
                // set for a clickable position.
                viewHolder.rootLayout.setOnClickListener(null);
            }
            // frameIndex and position are captured when the row is bound; the handler acts on
            // those numbers until the next bind replaces it.
            if (frameIndex < 16) {
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rate prompt gate, active while prime_is_need_to_show_rate_dialog is
                        // true, which is the default. The first click ever shows the rate dialog,
                        // records the time and consumes the click; later clicks increment
                        // RateDialogHelper.clickCount.
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                                RateDialogHelper.showRateDialog(context);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                return;
                            } else {
                                RateDialogHelper.clickCount = ++RateDialogHelper.clickCount;
                                // On the fifth counted click the counter is reset either way, and
                                // the dialog shows again only if more than 600 seconds passed
                                // since it was last shown. Example: last shown 900 s ago, so the
                                // dialog opens and the click ends; last shown 300 s ago, so the
                                // click goes on to select or download.
                                if (RateDialogHelper.clickCount == 5) {
                                    long cha_in_second = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0)) / 1000;
                                    if (cha_in_second > 10 * 60) {
                                        RateDialogHelper.clickCount = 0;
                                        RateDialogHelper.showRateDialog(context);
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                        return;
                                    } else {
                                        RateDialogHelper.clickCount = 0;
                                    }
                                }
                            }
                        }
                        // State is read again at click time because a download started by an
                        // earlier click on this row may have changed it since the bind.
                        String state = PreferenceManager.getDefaultSharedPreferences(context)
                                .getString(FRAME_KEY_PREFIX + frameIndex, null);
                        File dir = new File(frameDir + File.separator + "frame_" + frameIndex);
                        // A downloaded state is trusted only while the directory still exists;
                        // otherwise the selection is cleared and the state reset, and this click
                        // does not start a download.
                        if (state != null && state.equals(FRAME_DOWNLOADED)) {
                            if (dir.exists() && dir.isDirectory()) {
                                selectedPosition = position;
                                EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem("frame_" + frameIndex,
                                        dir.getPath(), "frame_" + frameIndex, "effect");
                                if (listener != null) {
                                    listener.onEffectSelected(resourceItem);
                                }
                                notifyDataSetChanged();
                            } else {
                                clearSelection();
                                PreferenceManager.getDefaultSharedPreferences(context)
                                        .edit().putString(FRAME_KEY_PREFIX + frameIndex, null).apply();
                            }
                        } else {
                            // Without a network a toast is shown and nothing else changes; toast
                            // failures are swallowed so the click cannot throw.
                            if (!ResourceSyncHelper.isNetworkAvailable(context)) {
                                try {
                                    ToastUtil.makeText(context, "No network").show();
                                } catch (Exception e) {

                                }
                                return;
                            }
                            // Only a null state starts a download. A row already marked
                            // FRAME_DOWNLOADING passes the network check and then does nothing, so
                            // repeated taps on it do not send parallel requests.
                            if (state == null) {
                                viewHolder.progressBar.setVisibility(View.VISIBLE);
                                viewHolder.progressBar.start();
                                viewHolder.downloadIcon.setVisibility(View.GONE);
                                viewHolder.redPoint.setVisibility(View.GONE);
                                // Marking the row downloading before the request is what routes
                                // later taps on it into the no-op case above.
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FRAME_KEY_PREFIX + frameIndex, FRAME_DOWNLOADING).apply();
                                // Start time feeds the duration analytics computed when the
                                // reported size reaches the total.
                                final long startTime = System.currentTimeMillis();
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                                View dialogView = View.inflate(context, R.layout.dialog_download, null);
                                final ImageView logo = dialogView.findViewById(R.id.logo);
                                final ImageView close = dialogView.findViewById(R.id.close);
                                final TextView content = dialogView.findViewById(R.id.content);
                                final NumberProgressBar downloadNumberBar = dialogView.findViewById(R.id.number_bar);
                                builder.setView(dialogView);
                                // Non-cancelable, so back presses and outside taps do not close
                                // it; only the close button or the download callbacks dismiss it.
                                builder.setCancelable(false);
                                downloadDialog = builder.create();
                                // The dialog logo reuses this frame's thumbnail URL, loading a
                                // half-size thumbnail first.
                                if (ResourceSyncHelper.useAltSource) {
                                    Glide.with(context).
                                            load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayViNmqgZ9uPrqydWoRSee4v46ikgor04F+dQVQ1WsLR/A5t0xumn7/N") + frameIndex + ".png").
                                            diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5f).into(logo);
                                } else {
                                    Glide.with(context).
                                            load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMbhtaiDaUPIUswkAfirxnpKq4ROIjatZVHNY0dKh9SdTbj01TDWNbm") + frameIndex + ".png").
                                            diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5f).into(logo);
                                }
                                // A request is sent only when frameUrls has an entry for this
                                // position; otherwise the dialog still opens and the row stays
                                // downloading until close is tapped. The decoded URL is requested
                                // with the position as tag and saved as frame_N.zip in a subfolder
                                // of the public Downloads directory.
                                if (frameUrls.size() > 0) {
                                    if (frameUrls.size() > position) {
                                        ((GetRequest) com.lzy.okgo.a_2.a(StringDecoder.decode(frameUrls.get(position)))
                                                .tag(position))
                                                .execute(new c(Environment.getExternalStoragePublicDirectory
                                                        (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Xcamera", "frame_" + frameIndex + ".zip") {
                                                    // When response.c() is true this hides the spinner,
                                                    // unpacks the zip with EffectUnpacker.installZip,
                                                    // marks the frame downloaded, deletes the zip,
                                                    // selects and reports the frame, then dismisses the
                                                    // dialog.
                                                    @Override
                                                    public void a(a<File> response) {
                                                        if (response.c()) {
                                                            viewHolder.progressBar.setVisibility(View.GONE);
                                                            viewHolder.progressBar.stop();
                                                            String zipPath = response.a.getAbsolutePath();
                                                            String destPath = "frame_" + frameIndex;
                                                            EffectUnpacker.installZip(zipPath);
                                                            PreferenceManager.getDefaultSharedPreferences(context)
                                                                    .edit().putString(FRAME_KEY_PREFIX + frameIndex, FRAME_DOWNLOADED).apply();
                                                            File file = response.a;
                                                            if (file != null) {
                                                                if (file.exists()) file.delete();
                                                            }
                                                            // enabled is cleared here; the progress handler
                                                            // shows its server-busy toast only while enabled is
                                                            // true, and the slow and other download paths set it
                                                            // back to true.
                                                            ResourceSyncHelper.enabled = false;
                                                            File dir = new File(frameDir + File.separator + "frame_" + frameIndex);
                                                            selectedPosition = position;
                                                            EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem("frame_" + frameIndex,
                                                                    dir.getPath(), "frame_" + frameIndex, "effect");
                                                            if (listener != null) {
                                                                listener.onEffectSelected(resourceItem);
                                                            }
                                                            // Rebinding every row moves the highlight to this
                                                            // position and lets the disk check find the newly
                                                            // unpacked frame_N directory.
                                                            notifyDataSetChanged();

                                                            downloadDialog.dismiss();
                                                        }

                                                    }

                                                    // Converts bytes to a bar percentage: currentSize
                                                    // 512 of totalSize 2048 gives v = 0.25 and p = 25.
                                                    // The trailing * 1.0f does not change the result.
                                                    @Override
                                                    public void b(Progress progress) {
                                                        super.b(progress);
                                                        float v = progress.currentSize * 1.0f / progress.totalSize * 1.0f;
                                                        int p = Math.round(v * 100);
                                                        downloadNumberBar.setProgress(p);
                                                        // Runs when the reported size equals the total: the
                                                        // dialog text switches to downloaded and the whole
                                                        // seconds since the click are logged, with anything
                                                        // above 30 logged as 31. Example: 12 s logs 12,
                                                        // while 45 s logs 31.
                                                        if (progress.currentSize == progress.totalSize) {
                                                            content.setText(context.getResources().getString(R.string.downloaded));
                                                            long totalDownloadTimeInSecond = (System.currentTimeMillis() - startTime) / 1000;
                                                            if (totalDownloadTimeInSecond <= 30) {
                                                                MobclickAgent.onEvent(context, "download_time_live_sticker_para", String.valueOf(totalDownloadTimeInSecond));
                                                            } else {
                                                                MobclickAgent.onEvent(context, "download_time_live_sticker_para", "31");
                                                                // A slow download shows a server-busy toast while
                                                                // enabled is true, logs which URL list the entry
                                                                // came from, repoints frameUrls at the
                                                                // ResourceSyncHelper list for the current source and
                                                                // sets enabled to true.
                                                                if (ResourceSyncHelper.enabled) {
                                                                    try {
                                                                        ToastUtil.makeText(context, "The server is busy, please try later").show();
                                                                    } catch (Exception e) {

                                                                    }
                                                                }
                                                                // The entry is still encoded, so contains tests it
                                                                // against the encoded prefix shared with the
                                                                // alternate thumbnail base to pick which timeout
                                                                // event to log.
                                                                if (ResourceSyncHelper.useAltSource && frameUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                                    MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                                } else {
                                                                    MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                                }
                                                                // The reassignment affects later clicks only; the
                                                                // running request keeps the URL it started with.
                                                                if (ResourceSyncHelper.useAltSource) {
                                                                    frameUrls = ResourceSyncHelper.frameCnUrls;
                                                                } else {
                                                                    frameUrls = ResourceSyncHelper.frameUsUrls;
                                                                }
                                                                ResourceSyncHelper.enabled = true;

                                                            }
                                                        }

                                                    }

                                                    // This override dismisses the dialog, passes the
                                                    // position tag to a_2.a().a, restores the download
                                                    // icon, clears the state so the row can be retried,
                                                    // deletes response.a if it exists, logs the source,
                                                    // resets frameUrls and enabled, and rebinds.
                                                    @Override
                                                    public void b(a<File> response) {
                                                        super.b(response);
                                                        downloadDialog.dismiss();
                                                        com.lzy.okgo.a_2.a().a(position);
                                                        viewHolder.progressBar.setVisibility(View.GONE);
                                                        viewHolder.progressBar.stop();
                                                        viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                                                        viewHolder.redPoint.setVisibility(View.GONE);
                                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FRAME_KEY_PREFIX + frameIndex, null).apply();
                                                        File file = response.a;
                                                        if (file != null) {
                                                            if (file.exists()) file.delete();
                                                        }
                                                        if (ResourceSyncHelper.useAltSource && frameUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                            MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                        } else {
                                                            MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                        }
                                                        if (ResourceSyncHelper.useAltSource) {
                                                            frameUrls = ResourceSyncHelper.frameCnUrls;
                                                        } else {
                                                            frameUrls = ResourceSyncHelper.frameUsUrls;
                                                        }
                                                        ResourceSyncHelper.enabled = true;
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                    }
                                }
                                // The close button resets the row to its not-downloaded look and
                                // clears the state; the value passed to a_2.a().a is the same
                                // position used as the request tag.
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        downloadDialog.dismiss();
                                        com.lzy.okgo.a_2.a().a(position);
                                        viewHolder.progressBar.setVisibility(View.GONE);
                                        viewHolder.progressBar.stop();
                                        viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                                        viewHolder.redPoint.setVisibility(View.GONE);
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FRAME_KEY_PREFIX + frameIndex, null).apply();
                                        notifyDataSetChanged();
                                    }
                                });
                                // Dismissal by any path sends start_sleep_timer, and
                                // stop_sleep_timer is sent just after show, so the two broadcasts
                                // bracket the dialog.
                                downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
                                    }
                                });
                                // show() failures are swallowed, so the broadcast and red-dot
                                // update below still run.
                                try {
                                    downloadDialog.show();
                                } catch (Exception e) {

                                }
                                android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                                // Starting a download of a frame above 20 records
                                // FRAME_DOWNLOAD_CLEARED, so its red dot stays hidden in later
                                // binds even if the download is then closed.
                                if (frameIndex > 20) {
                                    PreferenceManager.getDefaultSharedPreferences(context).
                                            edit().putString(FRAME_RED_POINT_KEY_PREFIX + frameIndex, FRAME_DOWNLOAD_CLEARED).apply();

                                }
                            }
                        }
                    }
                });
            }
        } else {
            //点击下载和选择的逻辑
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                // Every row gets this handler when frameCount is 20 or more. Its body matches the
                // handler for frames 1 to 15 above, so a change to one must be mirrored in the
                // other.
                @Override
                public void onClick(View view) {
                    // clickCount is a static field of RateDialogHelper, so every row's handler
                    // shares one counter toward the fifth click.
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                            RateDialogHelper.showRateDialog(context);
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                            return;
                        } else {
                            RateDialogHelper.clickCount = ++RateDialogHelper.clickCount;
                            if (RateDialogHelper.clickCount == 5) {
                                // With no stored time the default 0 makes the elapsed value the
                                // full seconds since the epoch, far above 600. Example: the fifth
                                // click 700 s after the last dialog gives 700 > 600, so the dialog
                                // shows, the time is renewed and the click stops.
                                long cha_in_second = (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0)) / 1000;
                                if (cha_in_second > 10 * 60) {
                                    RateDialogHelper.clickCount = 0;
                                    RateDialogHelper.showRateDialog(context);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                    return;
                                } else {
                                    RateDialogHelper.clickCount = 0;
                                }
                            }
                        }
                    }
                    // Example: position 4 reads the key frame_5 and checks frameDir/frame_5.
                    String state = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString(FRAME_KEY_PREFIX + frameIndex, null);
                    File dir = new File(frameDir + File.separator + "frame_" + frameIndex);

                    // Selecting an installed frame hands the listener a ResourceItem built from
                    // frame_N, the directory path, frame_N again and "effect", then rebinds so the
                    // highlight moves.
                    if (state != null && state.equals(FRAME_DOWNLOADED)) {
                        if (dir.exists() && dir.isDirectory()) {
                            selectedPosition = position;
                            EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem("frame_" + frameIndex,
                                    dir.getPath(), "frame_" + frameIndex, "effect");
                            if (listener != null) {
                                listener.onEffectSelected(resourceItem);
                            }
                            notifyDataSetChanged();
                        } else {
                            // The following bind would also write a null state, since the
                            // directory is missing; writing it here makes the next tap start a
                            // download without waiting for that bind.
                            clearSelection();
                            PreferenceManager.getDefaultSharedPreferences(context)
                                    .edit().putString(FRAME_KEY_PREFIX + frameIndex, null).apply();
                        }
                    } else {
                        // Network is checked only for the download path; selecting an installed
                        // frame works offline.
                        if (!ResourceSyncHelper.isNetworkAvailable(context)) {
                            try {
                                ToastUtil.makeText(context, "No network").show();
                            } catch (Exception e) {

                            }
                            return;
                        }
                        // Download setup: the state becomes downloading, the tapped row's spinner
                        // starts, and a dialog with a numeric progress bar opens.
                        if (state == null) {
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            viewHolder.progressBar.start();
                            viewHolder.downloadIcon.setVisibility(View.GONE);
                            viewHolder.redPoint.setVisibility(View.GONE);
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FRAME_KEY_PREFIX + frameIndex, FRAME_DOWNLOADING).apply();
                            final long startTime = System.currentTimeMillis();
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                            View dialogView = View.inflate(context, R.layout.dialog_download, null);
                            final ImageView logo = dialogView.findViewById(R.id.logo);
                            final ImageView close = dialogView.findViewById(R.id.close);
                            final TextView content = dialogView.findViewById(R.id.content);
                            final NumberProgressBar downloadNumberBar = dialogView.findViewById(R.id.number_bar);
                            builder.setView(dialogView);
                            builder.setCancelable(false);
                            downloadDialog = builder.create();
                            if (ResourceSyncHelper.useAltSource) {
                                Glide.with(context).
                                        load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayViNmqgZ9uPrqydWoRSee4v46ikgor04F+dQVQ1WsLR/A5t0xumn7/N") + frameIndex + ".png").
                                        diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5f).into(logo);
                            } else {
                                Glide.with(context).
                                        load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMbhtaiDaUPIUswkAfirxnpKq4ROIjatZVHNY0dKh9SdTbj01TDWNbm") + frameIndex + ".png").
                                        diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().thumbnail(0.5f).into(logo);
                            }
                            // The URL entry is chosen by position: position 4 decodes
                            // frameUrls.get(4) and saves frame_5.zip.
                            if (frameUrls.size() > 0) {
                                if (frameUrls.size() > position) {
                                    ((GetRequest) com.lzy.okgo.a_2.a(StringDecoder.decode(frameUrls.get(position)))
                                            .tag(position))
                                            .execute(new c(Environment.getExternalStoragePublicDirectory
                                                    (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Xcamera", "frame_" + frameIndex + ".zip") {
                                                // When response.c() is true the zip is removed after
                                                // unpacking, so only the frame_N directory remains
                                                // and the next bind reports the row as downloaded.
                                                @Override
                                                public void a(a<File> response) {
                                                    if (response.c()) {
                                                        viewHolder.progressBar.setVisibility(View.GONE);
                                                        viewHolder.progressBar.stop();
                                                        String zipPath = response.a.getAbsolutePath();
                                                        String destPath = "frame_" + frameIndex;
                                                        EffectUnpacker.installZip(zipPath);
                                                        PreferenceManager.getDefaultSharedPreferences(context)
                                                                .edit().putString(FRAME_KEY_PREFIX + frameIndex, FRAME_DOWNLOADED).apply();
                                                        File file = response.a;
                                                        if (file != null) {
                                                            if (file.exists()) file.delete();
                                                        }
                                                        ResourceSyncHelper.enabled = false;
                                                        File dir = new File(frameDir + File.separator + "frame_" + frameIndex);
                                                        selectedPosition = position;
                                                        EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem("frame_" + frameIndex,
                                                                dir.getPath(), "frame_" + frameIndex, "effect");
                                                        if (listener != null) {
                                                            listener.onEffectSelected(resourceItem);
                                                        }
                                                        notifyDataSetChanged();

                                                        // The dialog is dismissed last, after the listener
                                                        // call and rebind; its dismiss listener then sends
                                                        // start_sleep_timer.
                                                        downloadDialog.dismiss();
                                                    }

                                                }

                                                // Drives the dialog's number bar. Example: 3,000,000
                                                // of 4,000,000 bytes gives 0.75 and a bar value of
                                                // 75.
                                                @Override
                                                public void b(Progress progress) {
                                                    super.b(progress);
                                                    float v = progress.currentSize * 1.0f / progress.totalSize * 1.0f;
                                                    int p = Math.round(v * 100);
                                                    downloadNumberBar.setProgress(p);
                                                    // The completion check compares byte counts for
                                                    // exact equality, so it runs only when the reported
                                                    // size matches the total.
                                                    if (progress.currentSize == progress.totalSize) {
                                                        content.setText(context.getResources().getString(R.string.downloaded));
                                                        long totalDownloadTimeInSecond = (System.currentTimeMillis() - startTime) / 1000;
                                                        if (totalDownloadTimeInSecond <= 30) {
                                                            MobclickAgent.onEvent(context, "download_time_live_sticker_para", String.valueOf(totalDownloadTimeInSecond));
                                                        } else {
                                                            // Example: a 45 s download logs 31 and takes this
                                                            // branch; a 12 s download logs 12 and skips the
                                                            // toast, source logging and URL reset.
                                                            MobclickAgent.onEvent(context, "download_time_live_sticker_para", "31");
                                                            if (ResourceSyncHelper.enabled) {
                                                                try {
                                                                    ToastUtil.makeText(context, "The server is busy, please try later").show();
                                                                } catch (Exception e) {

                                                                }
                                                            }
                                                            // Both timeout events carry
                                                            // ResourceSyncHelper.updateMessage as their value.
                                                            if (ResourceSyncHelper.useAltSource && frameUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                                MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                            } else {
                                                                MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                            }
                                                            if (ResourceSyncHelper.useAltSource) {
                                                                frameUrls = ResourceSyncHelper.frameCnUrls;
                                                            } else {
                                                                frameUrls = ResourceSyncHelper.frameUsUrls;
                                                            }
                                                            ResourceSyncHelper.enabled = true;

                                                        }
                                                    }

                                                }

                                                // This override mirrors the close button and also
                                                // deletes response.a, logs the source, and restores
                                                // frameUrls and enabled.
                                                @Override
                                                public void b(a<File> response) {
                                                    super.b(response);
                                                    downloadDialog.dismiss();
                                                    com.lzy.okgo.a_2.a().a(position);
                                                    viewHolder.progressBar.setVisibility(View.GONE);
                                                    viewHolder.progressBar.stop();
                                                    viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                                                    viewHolder.redPoint.setVisibility(View.GONE);
                                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FRAME_KEY_PREFIX + frameIndex, null).apply();
                                                    File file = response.a;
                                                    if (file != null) {
                                                        if (file.exists()) file.delete();
                                                    }
                                                    if (ResourceSyncHelper.useAltSource && frameUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                                                        MobclickAgent.onEvent(context, "download_from_cn_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                    } else {
                                                        MobclickAgent.onEvent(context, "download_from_us_server_timeout_para", ResourceSyncHelper.updateMessage);
                                                    }
                                                    if (ResourceSyncHelper.useAltSource) {
                                                        frameUrls = ResourceSyncHelper.frameCnUrls;
                                                    } else {
                                                        frameUrls = ResourceSyncHelper.frameUsUrls;
                                                    }
                                                    ResourceSyncHelper.enabled = true;
                                                    notifyDataSetChanged();
                                                }
                                            });
                                }
                            }
                            // Resets the row to its not-downloaded look; the notify lets the disk
                            // check redraw every row.
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    downloadDialog.dismiss();
                                    com.lzy.okgo.a_2.a().a(position);
                                    viewHolder.progressBar.setVisibility(View.GONE);
                                    viewHolder.progressBar.stop();
                                    viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                                    viewHolder.redPoint.setVisibility(View.GONE);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FRAME_KEY_PREFIX + frameIndex, null).apply();
                                    notifyDataSetChanged();
                                }
                            });
                            // Pairs with the stop_sleep_timer broadcast sent after show.
                            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
                                }
                            });
                            // A failed show still leaves the row in the downloading state and the
                            // request running.
                            try {
                                downloadDialog.show();
                            } catch (Exception e) {

                            }
                            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                            // Applies only to frames numbered above 20, the same range in which
                            // binds show red dots.
                            if (frameIndex > 20) {
                                PreferenceManager.getDefaultSharedPreferences(context).
                                        edit().putString(FRAME_RED_POINT_KEY_PREFIX + frameIndex, FRAME_DOWNLOAD_CLEARED).apply();

                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Replaces any earlier listener; null is allowed because each caller checks before use.
     */
    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * -1 matches no position, so the rebind removes every highlight.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * No range check: a value outside 0 to getItemCount() - 1 simply highlights no row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Keeps only the list matching ResourceSyncHelper.useAltSource at call time, storing the
     * reference passed in; the rebind lets later clicks use the new URLs.
     */
    public void setFrameUrls(ArrayList<String> frameCnUrls,
                             ArrayList<String> frameUsUrls) {
        if (ResourceSyncHelper.useAltSource) {
            this.frameUrls = frameCnUrls;
        } else {
            this.frameUrls = frameUsUrls;
        }
        notifyDataSetChanged();
    }

    /**
     * Called with the frame after a click on an installed row, or after a download finishes
     * unpacking.
     */
    public interface OnEffectChangeListener {
        /**
         * 效果素材被选中
         */
        void onEffectSelected(EffectCatalog.ResourceItem item);
    }

    /**
     * All fields are filled in onCreateViewHolder right after construction, not by this
     * constructor.
     */
    final class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootLayout;
        public FrameLayout imagePanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar; //加载动画
        public TextView progressText;
        public View redPoint;
        public ImageView primeVideo;

        public EffectViewHolder(View view) {
            super(view);
        }
    }
}
