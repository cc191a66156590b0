package com.zendavo.hdcamera2021.function.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.hdcamera2021.R;

import java.util.List;

/**
 * The More menu of the camera screen: one item per entry of the camera's mode states ("setting", "hdr_on",
 * "grid_3x3", "timer_3s", "night_useless"...). An item is marked when its state is on, greyed and not clickable
 * when it is "_useless" in the current mode; a click hands its position to the listener.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ItemHolder> {
    public interface OnItemSelectedListener {
        void onMenuItemSelected(int position);
    }

    private final Context context;
    private final List<String> states;
    private OnItemSelectedListener listener;

    public MoreAdapter(Context context, List<String> states) {
        this.context = context;
        this.states = states;
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return states == null ? 0 : states.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.more_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        String state = states.get(position);
        boolean useless = state.endsWith("_useless");
        boolean on = state.endsWith("_on") || state.equals("tilt_line_shift")
                || (state.startsWith("grid_") && !state.equals("grid_none"))
                || (state.startsWith("timer_") && !state.equals("timer_0s"));
        holder.text.setText(labelOf(state));
        holder.text.setSelected(on);
        holder.text.setTextColor(on ? context.getResources().getColor(R.color.primary_color) : Color.WHITE);
        holder.itemView.setAlpha(useless ? 0.4F : 1.0F);
        holder.itemView.setEnabled(!useless);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMenuItemSelected(position);
                }
            }
        });
    }

    private String labelOf(String state) {
        int id;
        if (state.startsWith("hdr")) {
            id = R.string.more_hdr;
        } else if (state.startsWith("grid")) {
            id = R.string.more_grid;
        } else if (state.startsWith("touch")) {
            id = R.string.more_touch;
        } else if (state.startsWith("timer")) {
            String seconds = state.substring(6, state.length() - 1);
            return seconds.equals("0") ? context.getString(R.string.more_timer) : context.getString(R.string.more_timer) + " " + seconds + "s";
        } else if (state.startsWith("sound")) {
            id = R.string.more_sound;
        } else if (state.startsWith("vignette")) {
            id = R.string.more_vignette;
        } else if (state.startsWith("tilt")) {
            id = R.string.more_tilt_shift;
        } else if (state.startsWith("reduction")) {
            id = R.string.more_reduction;
        } else if (state.startsWith("collage")) {
            id = R.string.more_collage;
        } else if (state.startsWith("straighten")) {
            id = R.string.more_straighten;
        } else if (state.startsWith("zoom_lens")) {
            id = R.string.more_zoom_lens;
        } else if (state.startsWith("night")) {
            id = R.string.more_night;
        } else {
            id = R.string.more_setting;
        }
        return context.getString(id);
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_more_item);
        }
    }
}
