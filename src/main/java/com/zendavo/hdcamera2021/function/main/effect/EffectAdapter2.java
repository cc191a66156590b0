/*
 * Shows a fixed grid of 29 downloadable effect thumbnails and, on tap, either hands an
 * already-downloaded effect to a listener or starts fetching its archive. Each position maps to a
 * resource number position+12, which names both a folder under effectDir and a default
 * SharedPreferences key that holds "downloading", "downloaded" or null. Binding first makes that
 * key match the folder on disk, then picks the spinner or download icon from it. A tap may first
 * be taken by the rate-dialog logic. Otherwise a download opens a progress dialog and passes the
 * holder, position and views to D2Closure2 (request callback), D2Closure3 (close button) and
 * D2Closure4 (dismissal).
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.app.Dialog;
import android.content.Context;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.ui.seekbar.NumberProgressBar;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;

import java.io.File;

/**
 * Holds the selection index and the chosen URL set, shared by every bound row.
 */
public final class EffectAdapter2 extends RecyclerView.Adapter {
    /**
     * Replaced with a new dialog on each download tap, so only the most recent dialog is reachable
     * through this field.
     */
    public Dialog downloadDialog;
    /**
     * Its length sets getItemCount, and index i shows sticker i+12, which matches resId =
     * position+12 in onBindViewHolder: position 0 shows sticker_50109_12 and uses folder
     * "50109_12".
     */
    public int[] thumbnailIds = {
            R.drawable.sticker_50109_12, R.drawable.sticker_50109_13, R.drawable.sticker_50109_14,
            R.drawable.sticker_50109_15, R.drawable.sticker_50109_16, R.drawable.sticker_50109_17,
            R.drawable.sticker_50109_18, R.drawable.sticker_50109_19, R.drawable.sticker_50109_20,
            R.drawable.sticker_50109_21, R.drawable.sticker_50109_22, R.drawable.sticker_50109_23,
            R.drawable.sticker_50109_24, R.drawable.sticker_50109_25, R.drawable.sticker_50109_26,
            R.drawable.sticker_50109_27, R.drawable.sticker_50109_28, R.drawable.sticker_50109_29,
            R.drawable.sticker_50109_30, R.drawable.sticker_50109_31, R.drawable.sticker_50109_32,
            R.drawable.sticker_50109_33, R.drawable.sticker_50109_34, R.drawable.sticker_50109_35,
            R.drawable.sticker_50109_36, R.drawable.sticker_50109_37, R.drawable.sticker_50109_38,
            R.drawable.sticker_50109_39, R.drawable.sticker_50109_40
    };
    /**
     * May be null. onBindViewHolder then falls back to the application instance before any
     * preference access.
     */
    public Context context;
    /**
     * Set once in the constructor. Each effect's download state is judged by whether a
     * "50109_<resId>" subfolder exists here.
     */
    File effectDir;
    OnEffectChangeListener effectChangeListener;
    /**
     * -1 means no row is selected. Any other value is an adapter position whose row gets the
     * selected background.
     */
    public int selectedPosition = -1;
    /**
     * Encoded entries, turned into a URL by StringDecoder.decode only at tap time. Entry i serves
     * the item at position i, so the order and length follow thumbnailIds.
     */
    String[] primaryUrls = {
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3k2Ak7QqGyxTQ==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nLCdTWqqAh4g==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nAdV5f3yhtRw==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3ka87LhSIiKow==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3mNJ1/Eb0nApw==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3kQOqMnDjSlyw==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nmo/ts38lHcw==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3kQdHTYHupq6g==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lKpjdA/29oGA==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3l7b3+3iz+grw==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3ljTyEy2kGMjg==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3m/Ic2O9ilE2Q==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lHx5gDCo5alQ==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nrCFYjj5Y52w==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lfmZlIR07oPg==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3mb6ivO8K6aSg==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lmYSQWr3yw8A==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3mbKHwEit/qmQ==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3lsQuQ6CCXDng==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3kjhlb7OykM/g==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3mNlTeTGBbHaQ==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3ndembF+hEAug==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3l+wqXPgnCqag==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nYJ1jeH6BjTA==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3m6OEqeDLGo4Q==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3naJntbOqGbHQ==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3kfOswo1MJAqQ==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nSN8lywwYbIA==",
            "Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayVfqMUQC+TE0PBhWFGZ6qtM4m0XSncPL3nCmR+GrhwXZg=="
    };
    /**
     * Same layout as primaryUrls, entry i for position i. Used when
     * ResourceSyncHelper.useAltSource is false at construction.
     */
    String[] fallbackUrls = {
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEM4hk0GsXl1yQ==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEOPdhWArAnIZQ==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEM0Xhid8B3FCw==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEOpNMlqjXCflQ==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEO2jEAdbE6GZA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEP2KmDSzup2TQ==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEP9ySYScQc4hw==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPKNypF8LG+aQ==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPHaYcgcXQRbg==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEM1PeP0xmvNsQ==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPsY/Hxfz/n5g==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEP0TphyywwrGw==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPz5c7V9RD8TA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENgAJSx6V3c7w==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEMD/nzvgllCZA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEMg2zigmlaLQw==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENEJgdTJ93KLA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENPGjmztIACGA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEO5sFYi6n6duA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPlEGB22QjNGg==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEOdeHyuLjUzEw==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENPX9zKgVTDhg==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPP0TqRByUQCA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPwDs615gcylA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEMxxcK7Ii4AoA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcEPWdQZntp73Pg==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENsSUwSI9fbOA==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENutVrkPa1ENg==",
            "g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMX+N701x9q0e6NRykrJ+q6MPrTzwOUcENSTTrXgeIq5Q=="
    };
    /**
     * Points to one of the two arrays, chosen once in the constructor. Changing useAltSource later
     * does not affect an existing adapter.
     */
    String[] activeUrls;

    /**
     * Receives only items whose state is "downloaded" and whose folder still exists at tap time.
     */
    public static interface OnEffectChangeListener {
        void onEffectSelected(EffectCatalog.ResourceItem item);
    }

    /**
     * Its fields are filled in onCreateViewHolder rather than in the constructor, so a holder is
     * usable only after that method returns.
     */
    final class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootView;
        public FrameLayout imagePanel;
        public ImageView primeIcon;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;
        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns the default type, so every row shares the one layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        return this.thumbnailIds.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to RecyclerView, while parent still supplies
        // layout parameters.
        View view = LayoutInflater.from(this.context).inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder effectViewHolder = new EffectViewHolder(view);
        effectViewHolder.thumbImage = (ImageView)view.findViewById(R.id.effect_thumb_image);
        effectViewHolder.rootView = (FrameLayout)view.findViewById(R.id.effect_root);
        effectViewHolder.imagePanel = (FrameLayout)view.findViewById(R.id.effect_img_panel);
        effectViewHolder.downloadIcon = (ImageView)view.findViewById(R.id.download_icon);
        effectViewHolder.progressBar = (RotateLoading)view.findViewById(R.id.progress_bar);
        effectViewHolder.progressText = (TextView)view.findViewById(R.id.download_progress);
        effectViewHolder.primeIcon = (ImageView)view.findViewById(R.id.prime_video);
        return effectViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final EffectViewHolder holder = (EffectViewHolder)viewHolder;
        // Guards the preference reads below and the click handler, which all use this field.
        if (this.context == null)
            this.context = CameraApplication.getInstance();
        // Any exception from setting the thumbnail is ignored, so binding continues.
        try {
            holder.thumbImage.setBackgroundResource(this.thumbnailIds[position]);
        } catch (Exception exception) {}
        // Both branches are needed because holders are recycled. Without resetting to 0, a
        // selected background would reappear on whichever row reuses that view.
        if (position == this.selectedPosition) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.imagePanel.setBackgroundResource(0);
        }
        // For example, position 3 gives resId 15, key "50109_15" and folder effectDir/50109_15.
        final int resId = position + 12;
        // Sync the stored download state with what is on disk
        final File di = new File(this.effectDir + File.separator + "50109_" + resId);
        if (di.exists() && di.isDirectory()) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("50109_" + resId, "downloaded").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("50109_" + resId, null).apply();
        }
        // apply() updates the in-memory preferences at once, so this read sees the value just
        // written above, not the value from before.
        String str = PreferenceManager.getDefaultSharedPreferences(this.context).getString("50109_" + resId, null);
        if (str != null && str.equals("downloading")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.start();
            holder.downloadIcon.setVisibility(View.GONE);
        } else if (str != null && str.equals("downloaded")) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's position and holder. A later rebind replaces it with
        // one carrying the new values.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Rate dialog: on the first tap, later on every fifth tap once more than ten minutes have passed
                if (PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                    if (!PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                        RateDialogHelper.showRateDialog(EffectAdapter2.this.context);
                        PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                        // The tap is used up by the dialog: nothing is selected or downloaded
                        // until the user taps again.
                        return;
                    } else {
                        // clickCount is a static counter on RateDialogHelper and is reset at 5
                        // whichever branch runs, so the time check happens on every fifth tap.
                        // Elapsed milliseconds are divided down to whole seconds. If the dialog
                        // last showed at t, a fifth tap at t+300 s fails the check (300 > 600 is
                        // false) and the tap proceeds normally, while one at t+601 s shows the
                        // dialog and returns.
                        if (++RateDialogHelper.clickCount == 5) {
                            if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).getLong("show_prime_rate_dialog_time", 0L)) / 1000L > 600L) {
                                RateDialogHelper.clickCount = 0;
                                RateDialogHelper.showRateDialog(EffectAdapter2.this.context);
                                PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                return;
                            } else {
                                RateDialogHelper.clickCount = 0;
                            }

                        }
                    }
                }
                // State is read again at click time because it may have changed since this row was
                // bound.
                String str = PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).getString("50109_" + resId, null);
                File file = new File(EffectAdapter2.this.effectDir + File.separator + "50109_" + resId);
                // Selection needs both the "downloaded" key and the folder. If the folder has
                // vanished, the key is cleared so the next bind shows the download icon.
                if (str != null && str.equals("downloaded")) {
                    if (file.exists() && file.isDirectory()) {
                        EffectAdapter2.this.selectedPosition = position;
                        // Built from the key, the folder path, the key again and the type string
                        // "effect".
                        EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem("50109_" + resId, file.getPath(), "50109_" + resId, "effect");
                        if (EffectAdapter2.this.effectChangeListener != null)
                            EffectAdapter2.this.effectChangeListener.onEffectSelected(resourceItem);
                        // Redraws every row so the previous selection's background is cleared and
                        // the new one is drawn.
                        EffectAdapter2.this.notifyDataSetChanged();
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).edit().putString("50109_" + resId, null).apply();
                        // Resets selectedPosition to -1 and redraws, so no row stays highlighted
                        // for an effect that is gone.
                        EffectAdapter2.this.clearSelection();
                    }
                } else if (ResourceSyncHelper.isNetworkAvailable(EffectAdapter2.this.context)) {
                    // Only a null state starts a download. A tap while the key holds any other
                    // value, such as "downloading", does nothing here, so one effect does not
                    // start two requests.
                    if (str == null) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.start();
                        holder.downloadIcon.setVisibility(View.GONE);
                        // Marked before the request starts, so a second tap on this row during the
                        // download falls through the null check above.
                        PreferenceManager.getDefaultSharedPreferences(EffectAdapter2.this.context).edit().putString("50109_" + resId, "downloading").apply();
                        // Passed to the request callback along with the progress views that the
                        // dialog displays.
                        final long startTime = System.currentTimeMillis();
                        AlertDialog.Builder builder = new AlertDialog.Builder(EffectAdapter2.this.context);
                        View custom = View.inflate(EffectAdapter2.this.context, R.layout.dialog_download, null);
                        ImageView logo = (ImageView)custom.findViewById(R.id.logo);
                        ImageView close = (ImageView)custom.findViewById(R.id.close);
                        TextView textView = (TextView)custom.findViewById(R.id.content);
                        final NumberProgressBar numberBar = (NumberProgressBar)custom.findViewById(R.id.number_bar);
                        builder.setView(custom);
                        // Back presses and outside taps cannot dismiss the dialog, which leaves
                        // the close button wired below as the in-dialog way out.
                        builder.setCancelable(false);
                        EffectAdapter2.this.downloadDialog = builder.create();
                        logo.setImageResource((EffectAdapter2.this.thumbnailIds[position]));
                        // Indexed by position, so activeUrls must have at least as many entries as
                        // thumbnailIds or this line throws for the last rows.
                        String url = StringDecoder.decode(EffectAdapter2.this.activeUrls[position]);
                        ((GetRequest)OkGo.get(url).tag(Integer.valueOf(position))).execute(new D2Closure2(EffectAdapter2.this,
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Xcamera",
                                "50109_" + resId + ".zip", holder, resId, position, numberBar, textView, startTime));
                        close.setOnClickListener(new D2Closure3(EffectAdapter2.this, position, holder, resId));
                        EffectAdapter2.this.downloadDialog.setOnDismissListener(new D2Closure4(EffectAdapter2.this));
                        // show() can throw when the context cannot host a window, for example the
                        // application context set during binding. The exception is ignored and the
                        // request already sent keeps running.
                        try {
                            EffectAdapter2.this.downloadDialog.show();
                        } catch (Exception exception) {}
                        // A local broadcast sent after each download start, with the action
                        // "stop_sleep_timer".
                        LocalBroadcastManager.getInstance(EffectAdapter2.this.context).sendBroadcast(new Intent("stop_sleep_timer"));
                    }
                } else {
                    try {
                        ToastUtil.makeText(EffectAdapter2.this.context, "No network").show();
                    } catch (Exception exception) {}
                }
            }
        });
    }

    /**
     * Resolves the effect directory and fixes which URL array is used for this adapter's lifetime.
     */
    public EffectAdapter2(Context context) {
        this.context = context;
        this.effectDir = new File(EffectPaths.getOnlineEffectDir());
        if (ResourceSyncHelper.useAltSource) {
            this.activeUrls = this.primaryUrls;
        } else {
            this.activeUrls = this.fallbackUrls;
        }
    }

    /**
     * Null is allowed: the tap handler checks for a listener before calling it.
     */
    public final void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.effectChangeListener = listener;
    }

    /**
     * Resets the selection to none and redraws every row.
     */
    public final void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }
}
