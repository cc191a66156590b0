/*
 * Shows online effects as thumbnail cells keyed by name strings and reports taps to an
 * OnlineEffectChangeListener. Each tap is reported as a resource item pointing into the online
 * effect directory. Position 0 is a management entry that opens ManageStickerActivity, and entries
 * equal to the string "null" show a fixed image and cannot be tapped. Thumbnails for the rest come
 * through Glide from one of two encoded base addresses, picked by ResourceSyncHelper.useAltSource.
 * The selected cell is kept in selectedPosition and shown by rebinding all rows.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.base.common.ad.StringDecoder;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.loading.RotateLoading;
import com.zendavo.hdcamera2021.function.main.ui.CameraMainActivity;
import com.zendavo.hdcamera2021.function.main.ui.ManageStickerActivity;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;

import java.io.File;
import java.util.ArrayList;

public final class OnlineEffectAdapter extends RecyclerView.Adapter {
    /**
     * Effect names by position. The list must be non-null, since getItemCount reads its size
     * directly; it is replaced through setEffects.
     */
    ArrayList<String> effects;
    Activity activity;
    OnlineEffectChangeListener listener;
    public int selectedPosition = -1;

    public OnlineEffectAdapter(Activity activity, ArrayList<String> effects) {
        this.activity = activity;
        this.effects = effects;
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.online_effect_item_layout, paramViewGroup, false);
        OnlineEffectViewHolder holder = new OnlineEffectViewHolder(view);
        holder.thumb = view.findViewById(R.id.effect_thumb_image);
        holder.root = view.findViewById(R.id.effect_root);
        holder.panel = view.findViewById(R.id.effect_img_panel);
        holder.downloadIcon = view.findViewById(R.id.download_icon);
        holder.progressBar = view.findViewById(R.id.progress_bar);
        holder.progressText = view.findViewById(R.id.download_progress);
        holder.redPoint = view.findViewById(R.id.red_point);
        holder.primeIcon = view.findViewById(R.id.prime_video);
        return holder;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramVH, final int position) {
        final OnlineEffectViewHolder holder = (OnlineEffectViewHolder) paramVH;
        // Falls back to the main camera activity when none was given, since Glide and the click
        // handlers below need one.
        if (activity == null) {
            activity = CameraMainActivity.getInstance();
        }
        if (position == 0) {
            holder.thumb.setImageResource(R.drawable.ic_sticker_tab_delete);
        } else if (effects.get(position).equals("null")) {
            holder.thumb.setImageResource(R.drawable.sticker_world_cup_9);
        } else {
            if (ResourceSyncHelper.useAltSource) {
                // The address is the decoded base, a path separator, the effect name and .png.
                // Each load is cached on disk and center-cropped, shows ic_smile while loading or
                // on error, and shows a 20% size thumbnail first.
                Glide.with(activity).load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzMPzbBllN4rTgjQYcSkPZJEtGcSzSu6TSQ==") + File.separator + effects.get(position) + ".png")
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade()
                        .placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile)
                        .thumbnail(0.2f)
                        .into(holder.thumb);
            } else {
                Glide.with(activity).load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNLVTjKDWZBQvaaHd8G9DbCEwuYZ0ywfVc=") + File.separator + effects.get(position) + ".png")
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade()
                        .placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile)
                        .thumbnail(0.2f)
                        .into(holder.thumb);
            }
        }
        if (position == selectedPosition) {
            holder.panel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            holder.panel.setBackgroundResource(0);
        }

        // Every status view starts hidden and the spinner stopped, so recycled holders never carry
        // state from another row. Nothing in this adapter shows these views again.
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.GONE);
        holder.redPoint.setVisibility(View.GONE);
        holder.primeIcon.setVisibility(View.GONE);

        if (position == 0) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View paramAnonymousView) {
                    // Position 0 still becomes the highlighted cell before the management screen
                    // opens.
                    selectedPosition = position;
                    notifyDataSetChanged();


                    Intent intent = new Intent(activity, ManageStickerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_in, 0);
                }
            });
        } else {
            // Clears any listener left from the holder's previous row, so a placeholder cell stays
            // inert.
            holder.root.setOnClickListener(null);
            if (!effects.get(position).equals("null")) {
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View paramAnonymousView) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                        {
                            //online
                            String path = EffectPaths.getOnlineEffectDir() + File.separator + effects.get(position);
                            // Builds the item from the name alone. The local path is the online
                            // effect directory plus the name, the name fills both the first and
                            // third fields, and the type is "effect".
                            EffectCatalog.ResourceItem resourceItem = new EffectCatalog.ResourceItem(effects.get(position), path, effects.get(position), "effect");
                            if (listener != null) {
                                listener.onEffectSelected(resourceItem);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public final int getItemCount() {
        // There is no null check here, so effects must be set before the list is shown.
        return effects.size();
    }

    public final void setOnEffectChangeListener(OnlineEffectChangeListener paramOnEffectChangeListener) {
        listener = paramOnEffectChangeListener;
    }

    public final void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Highlights a cell from outside without notifying the listener. An index outside the list
     * highlights nothing.
     */
    public final void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the name list and rebinds. selectedPosition is kept, so afterwards it may point at
     * a different entry.
     */
    public final void setEffects(ArrayList<String> effects) {
        this.effects = effects;
        notifyDataSetChanged();
    }

    final class OnlineEffectViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout root;
        public ImageView thumb;
        public FrameLayout panel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;
        public View redPoint;
        public ImageView primeIcon;

        public OnlineEffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnlineEffectChangeListener {
        void onEffectSelected(EffectCatalog.ResourceItem resourceItem);

    }
}
