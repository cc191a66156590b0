package com.zendavo.hdcamera2021.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** The pro mode's focus modes. */
public class FocusAdapter extends ProModeAdapter {
    public interface OnItemSelectedListener {
        void onFocusModeSelected(int position);
    }

    private OnItemSelectedListener listener;

    public FocusAdapter(Context context, List<String> items) {
        super(context, items, "preference_focus_mode", "focus_mode_auto");
        itemMap.put("focus_mode_auto", "Auto");
        itemMap.put("focus_mode_infinity", "Infinity");
        itemMap.put("focus_mode_macro", "Macro");
        itemMap.put("focus_mode_locked", "Locked");
        itemMap.put("focus_mode_fixed", "Fixed");
        itemMap.put("focus_mode_edof", "EDOF");
        itemMap.put("focus_mode_continuous_picture", "Continuous");
        itemMap.put("focus_mode_continuous_video", "Continuous video");
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemChosen(int position) {
        if (listener != null) {
            listener.onFocusModeSelected(position);
        }
    }
}
