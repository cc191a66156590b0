package com.zendavo.hdcamera2021.function.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.util.FormatUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A list of the pro mode (scene, white balance, colour, ISO, focus): the camera's values in a row, the one stored
 * under the panel's preference marked; a click hands the position to the panel's listener.
 */
abstract class ProModeAdapter extends RecyclerView.Adapter<ProModeAdapter.ItemHolder> {
    final Context context;
    final List<String> items;
    /** The values the panel offers, with their labels; the camera screen lists only the camera's values found here. */
    public final LinkedHashMap<String, String> itemMap = new LinkedHashMap<>();
    private final String preferenceKey;
    private final String defaultValue;

    ProModeAdapter(Context context, List<String> items, String preferenceKey, String defaultValue) {
        this.context = context;
        this.items = items;
        this.preferenceKey = preferenceKey;
        this.defaultValue = defaultValue;
    }

    /** Tells the panel's listener that the item at the position was chosen. */
    abstract void onItemChosen(int position);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.pro_mode_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        String value = items.get(position);
        String label = itemMap.get(value);
        holder.text.setText(label != null ? label : FormatUtils.capitalizeWords(value));
        boolean selected = value.equals(PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKey, defaultValue));
        holder.text.setSelected(selected);
        holder.text.setTextColor(selected ? context.getResources().getColor(R.color.primary_color_blue) : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemChosen(position);
                notifyDataSetChanged();
            }
        });
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_pro_item);
        }
    }
}
