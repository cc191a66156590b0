package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendavo.hdcamera2021.R;

import java.io.File;
import java.util.ArrayList;

// The camera's sticker grid: the bundled stamps (asset paths, in stampMode) or the stickers of a downloaded sticker
// tab (files in paths); a tap hands the position to the listener, which puts that sticker on the preview.
public final class StampAdapter extends RecyclerView.Adapter {
    public boolean stampMode;
    public ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> stamps;
    private final Context context;
    private OnStampClickListener listener;

    public interface OnStampClickListener {
        void onStampSelected(int position);

        void onStampCleared();
    }

    public StampAdapter(Context context, ArrayList<String> stamps) {
        this.context = context;
        this.stamps = stamps;
    }

    public void setOnItemClickListener(OnStampClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stampMode ? stamps.size() : paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stamp_item_layout, parent, false);
        return new StampViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView image = ((StampViewHolder) holder).image;
        if (stampMode) {
            Glide.with(context).load("file:///android_asset/" + stamps.get(position)).into(image);
        } else {
            Glide.with(context).load(new File(paths.get(position))).into(image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStampSelected(position);
                }
            }
        });
    }

    static final class StampViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        StampViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.stamp_image);
        }
    }
}
