package com.brinelin.imageeditlibrary.editimage.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.fragment.BorderFragment;

/** The border tool's colours. */
public class ColorChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnColorChangeListener {
        void onColorChange(int color);
    }

    private final BorderFragment fragment;
    private OnColorChangeListener listener;

    public ColorChangeAdapter(BorderFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ColorPickerAdapter.COLORS.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(fragment.getContext());
        int size = fragment.getResources().getDimensionPixelSize(R.dimen.edit_color_item_size);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 4, size / 4, size / 4, size / 4);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ColorPickerAdapter.COLORS[position]);
        dot.setStroke(1, 0xff888888);
        holder.itemView.setBackground(dot);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onColorChange(ColorPickerAdapter.COLORS[holder.getAdapterPosition()]);
                }
            }
        });
    }
}
