package com.brinelin.imageeditlibrary.editimage.sticker.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.net.Downloader;
import com.brinelin.editlibrary.RecyclingTransitionView;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterGroup;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopData;
import com.bumptech.glide.Glide;

import java.util.HashSet;

/**
 * The filter store's list of packs (FilterShopActivity, and the filters tab of FilterEffectShopActivity, which
 * call the same things by other names). A row shows "apply" once its pack is downloaded (pref &lt;id&gt; = 1),
 * the downloading mark while its download runs, else "free": a free or unlocked pack is handed to the shop to
 * download; a locked one (not unlocked by pref unlock_filter_&lt;row+1&gt;, no prime) asks the shop for a rewarded
 * video with the broadcast show_filter_rewarded_video_ad (extra filter_id = filter_&lt;row+1&gt;).
 */
public final class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** What the shop does for a row; each shop overrides one name of each pair. */
    public interface FilterListener {
        default void onFilterApplied(String name) {
            onApplyFilter(name);
        }

        default void onApplyFilter(String name) {
            onFilterApplied(name);
        }

        default void onDownloadRequested(FilterGroup group) {
            onDownloadClick(group);
        }

        default void onDownloadClick(FilterGroup group) {
            onDownloadRequested(group);
        }
    }

    /** Brings the rows up to date when the shop comes back (a purchase or an unlock may have happened). */
    public final class AdTracker {
        boolean scrolling;

        public void handleListScrolled(boolean idle) {
            scrolling = !idle;
        }

        public void resume() {
            notifyDataSetChanged();
        }

        public void onResume() {
            resume();
        }
    }

    public FilterListener listener;
    public FilterListener filterListener;
    public final AdTracker adTracker = new AdTracker();
    public final AdTracker resumeHandler = adTracker;
    /** Set by the shops when the network is back; cleared when it is lost. */
    public boolean networkLost;
    public boolean networkConnected;

    private final Activity activity;
    private final FilterShopData data;
    private final SharedPreferences prefs;
    private final HashSet<String> downloaded = new HashSet<>();
    private ProgressDialog loading;

    public FilterListAdapter(Activity activity, FilterShopData data) {
        this.activity = activity;
        this.data = data;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public int getItemCount() {
        return data.groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_effect_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GroupViewHolder row = (GroupViewHolder) holder;
        final FilterGroup group = data.groups.get(position);
        row.nameText.setText(group.title);
        Glide.with(activity).load(group.thumbnail).centerCrop().into(row.background);
        boolean isDownloaded = downloaded.contains(group.id) || prefs.getInt(group.id, 0) == 1;
        row.applyButton.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
        row.downloadView.reset();
        row.downloadView.setVisibility(!isDownloaded && group.selected ? View.VISIBLE : View.GONE);
        row.freeBadge.setVisibility(!isDownloaded && !group.selected ? View.VISIBLE : View.GONE);
        row.freeBadge.setImageResource(isUnlocked(group, position) ? R.drawable.store_free : R.drawable.store_video_lock);
        row.freeBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = row.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                if (isUnlocked(group, at)) {
                    current().onDownloadRequested(group);
                    notifyItemChanged(at);
                } else {
                    Intent intent = new Intent("show_filter_rewarded_video_ad");
                    intent.putExtra("filter_id", "filter_" + (at + 1));
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            }
        });
        row.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current().onFilterApplied(group.id);
            }
        });
    }

    private FilterListener current() {
        return listener != null ? listener : filterListener;
    }

    boolean isUnlocked(FilterGroup group, int position) {
        return !group.locked || prefs.getBoolean("unlock_filter_" + (position + 1), false)
                || prefs.getBoolean("is_prime_month", false) || prefs.getBoolean("is_remove_ad", false);
    }

    /** The pack's download finished: the row offers "apply". */
    public void markDownloaded(String flag) {
        downloaded.add(flag);
        for (FilterGroup group : data.groups) {
            if (group.id.equals(flag)) {
                group.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    public void onDownloadFinished(String flag) {
        markDownloaded(flag);
    }

    /** No network for a download: the downloads under way stop and their rows offer "free" again. */
    public void cancelDownloads() {
        Downloader.getInstance(activity).cancelAll();
        for (FilterGroup group : data.groups) {
            group.selected = false;
        }
        notifyDataSetChanged();
    }

    public void onDownloadUnavailable() {
        cancelDownloads();
    }

    /** The network was lost. */
    public void refresh() {
        networkLost = false;
        networkConnected = false;
        cancelDownloads();
    }

    public void onNetworkLost() {
        refresh();
    }

    /** Shown while the rewarded video loads. */
    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(activity);
            loading.setIndeterminate(true);
        }
        if (!loading.isShowing() && !activity.isFinishing()) {
            loading.show();
        }
    }

    public void showAdLoading() {
        showLoading();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void hideAdLoading() {
        hideLoading();
    }

    /** The video was watched: the shop unlocks the pack and starts its download. */
    public void onRewardGranted() {
        hideLoading();
    }

    public void onRewarded() {
        onRewardGranted();
    }

    final class GroupViewHolder extends RecyclerView.ViewHolder {
        final ImageView background;
        final TextView nameText;
        final ImageView freeBadge;
        final ImageView applyButton;
        final RecyclingTransitionView downloadView;

        GroupViewHolder(View v) {
            super(v);
            background = (ImageView) v.findViewById(R.id.background);
            nameText = (TextView) v.findViewById(R.id.text_name);
            freeBadge = (ImageView) v.findViewById(R.id.free);
            applyButton = (ImageView) v.findViewById(R.id.apply);
            downloadView = (RecyclingTransitionView) v.findViewById(R.id.download);
        }
    }
}
