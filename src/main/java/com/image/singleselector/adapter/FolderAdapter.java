package com.image.singleselector.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.image.singleselector.R;
import com.image.singleselector.entry.ImageFolder;

import java.io.File;
import java.util.ArrayList;

/** The album list of the gallery: cover, name and count of each album; the chosen one is marked. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    public interface OnFolderSelectListener {
        void onFolderSelect(ImageFolder folder);
    }

    private final Activity activity;
    private final ArrayList<ImageFolder> folders;
    private boolean hasSelected;
    private int selectedIndex;
    private OnFolderSelectListener listener;

    public FolderAdapter(Activity activity, ArrayList<ImageFolder> folders, boolean hasSelected, int selectedIndex) {
        this.activity = activity;
        this.folders = folders;
        this.hasSelected = hasSelected;
        this.selectedIndex = selectedIndex;
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.gallery_item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageFolder folder = folders.get(position);
        holder.name.setText(folder.name);
        holder.count.setText(String.valueOf(folder.images.size()));
        if (!folder.images.isEmpty()) {
            Glide.with(activity).load(new File(folder.images.get(0).path)).centerCrop().into(holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }
        holder.mark.setVisibility(hasSelected && position == selectedIndex ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                hasSelected = true;
                selectedIndex = index;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFolderSelect(folders.get(index));
                }
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;
        final View mark;

        ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.gallery_folder_cover);
            name = (TextView) itemView.findViewById(R.id.gallery_folder_name);
            count = (TextView) itemView.findViewById(R.id.gallery_folder_count);
            mark = itemView.findViewById(R.id.gallery_folder_mark);
        }
    }
}
