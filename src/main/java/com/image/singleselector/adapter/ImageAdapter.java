package com.image.singleselector.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.image.singleselector.R;

import java.io.File;
import java.util.ArrayList;

/** The pages of the photo pager: a photo, or a video's first frame with a play button (broadcasts play_video). */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    public ArrayList<String> paths;
    private final Activity activity;

    public ImageAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.gallery_item_page, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = paths.get(position);
        Glide.with(activity).load(new File(path)).fitCenter().into(holder.image);
        holder.play.setVisibility(path.contains(".mp4") ? View.VISIBLE : View.GONE);
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("play_video"));
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView play;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.gallery_page_image);
            play = (ImageView) itemView.findViewById(R.id.gallery_page_play);
        }
    }
}
