package com.image.singleselector.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrito.ad.AdManager;
import com.calrito.ad.BaseAd;
import com.image.singleselector.R;
import com.image.singleselector.entry.Image;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * The photo grid of the gallery, with a native "banner" ad cell on top when one is ready; in select mode a tap
 * marks a photo instead of opening it.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /** The photos marked in select mode. */
    public static final class SelectionHelper {
        public final ArrayList<Image> selected = new ArrayList<>();

        public void toggle(Image image) {
            if (!selected.remove(image)) {
                selected.add(image);
            }
        }

        public void release() {
            selected.clear();
        }
    }

    public Activity activity;
    public ArrayList<Image> images = new ArrayList<>();
    public boolean selectMode;
    public Image pendingSelection;      // the photo whose long press started select mode
    public final SelectionHelper selectionHelper = new SelectionHelper();
    public BaseAd nativeAd;
    final FrameLayout adLayout;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private final SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");

    public PhotoAdapter(Activity activity) {
        this.activity = activity;
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        adLayout = new FrameLayout(activity);
        adLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (AdManager.getInstance(activity.getApplicationContext()).isAdReady("banner")) {
            nativeAd = AdManager.getInstance(activity.getApplicationContext()).showAd(activity, "banner", adLayout, (View.OnClickListener) null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** Redraws the grid after the selection changed. */
    public void resetSelection() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        return images.get(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            return new ViewHolder(adLayout);
        }
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.gallery_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Image image = images.get(position);
        if (image.type != 1) {
            return;
        }
        Glide.with(activity).load(new File(image.path)).centerCrop().into(holder.photo);
        boolean video = image.path.endsWith(".mp4");
        holder.duration.setVisibility(video ? View.VISIBLE : View.GONE);
        holder.duration.setText(durationFormat.format(new Date(image.duration)));
        holder.mark.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.mark.setSelected(selectionHelper.selected.contains(image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(holder.getAdapterPosition());
                }
                return true;
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView duration;
        final View mark;

        ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.gallery_photo);
            duration = (TextView) itemView.findViewById(R.id.gallery_video_duration);
            mark = itemView.findViewById(R.id.gallery_select_mark);
        }
    }
}
