package com.brinelin.imageeditlibrary.editimage.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinelin.imageeditlibrary.R;

/** The doodle tool's brushes: the mosaic brush first, then the colours; the chosen one is shown opaque. */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.Holder> {
    public interface OnColorSelectedListener {
        void onMosaicSelected();

        void onColorChanged(int colorCode);
    }

    public static final int[] COLORS = {0xffffffff, 0xff000000, 0xfff44336, 0xffff9800, 0xffffeb3b,
            0xff4caf50, 0xff00bcd4, 0xff2196f3, 0xff9c27b0, 0xffe91e63};

    private final Context context;
    private final OnColorSelectedListener listener;
    private int selectedPosition = 1;

    public ColorPickerAdapter(Context context, OnColorSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Frames the colour's item (nothing framed for a colour not in the list). */
    public void selectColor(int color) {
        int position = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                position = i + 1;
            }
        }
        setSelectedPosition(position);
    }

    @Override
    public int getItemCount() {
        return COLORS.length + 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.edit_color_item_size);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 4, size / 4, size / 4, size / 4);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        if (position == 0) {
            view.setBackgroundResource(0);
            view.setImageResource(R.drawable.doodle_mosaic);
        } else {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(COLORS[position - 1]);
            view.setImageDrawable(null);
            view.setBackground(dot);
        }
        view.setAlpha(position == selectedPosition ? 1f : 0.6f);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                setSelectedPosition(position);
                if (position == 0) {
                    listener.onMosaicSelected();
                } else if (position > 0) {
                    listener.onColorChanged(COLORS[position - 1]);
                }
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
