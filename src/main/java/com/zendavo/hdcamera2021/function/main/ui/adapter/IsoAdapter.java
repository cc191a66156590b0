package com.zendavo.hdcamera2021.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** The pro mode's ISO values (as the camera names them). */
public class IsoAdapter extends ProModeAdapter {
    public interface OnItemSelectedListener {
        void onIsoSelected(int position);
    }

    private OnItemSelectedListener listener;

    public IsoAdapter(Context context, List<String> items) {
        super(context, items, "preference_iso", "auto");
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemChosen(int position) {
        if (listener != null) {
            listener.onIsoSelected(position);
        }
    }
}
