package com.zendavo.hdcamera2021.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** The pro mode's colour effects. */
public class ColorAdapter extends ProModeAdapter {
    public interface OnItemSelectedListener {
        void onColorSelected(int position);
    }

    private OnItemSelectedListener listener;

    public ColorAdapter(Context context, List<String> items) {
        super(context, items, "preference_color", "none");
        itemMap.put("none", "Standard");
        itemMap.put("mono", "Mono");
        itemMap.put("negative", "Negative");
        itemMap.put("solarize", "Solarize");
        itemMap.put("sepia", "Sepia");
        itemMap.put("posterize", "Posterize");
        itemMap.put("whiteboard", "Whiteboard");
        itemMap.put("blackboard", "Blackboard");
        itemMap.put("aqua", "Aqua");
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemChosen(int position) {
        if (listener != null) {
            listener.onColorSelected(position);
        }
    }
}
