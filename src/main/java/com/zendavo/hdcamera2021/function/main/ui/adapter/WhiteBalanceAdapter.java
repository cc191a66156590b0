package com.zendavo.hdcamera2021.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** The pro mode's white balances. */
public class WhiteBalanceAdapter extends ProModeAdapter {
    public interface OnItemSelectedListener {
        void onWhiteBalanceSelected(int position);
    }

    private OnItemSelectedListener listener;

    public WhiteBalanceAdapter(Context context, List<String> items) {
        super(context, items, "preference_white_balance", "auto");
        itemMap.put("auto", "Auto");
        itemMap.put("incandescent", "Incandescent");
        itemMap.put("fluorescent", "Fluorescent");
        itemMap.put("warm-fluorescent", "Warm fluorescent");
        itemMap.put("daylight", "Daylight");
        itemMap.put("cloudy-daylight", "Cloudy");
        itemMap.put("twilight", "Twilight");
        itemMap.put("shade", "Shade");
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemChosen(int position) {
        if (listener != null) {
            listener.onWhiteBalanceSelected(position);
        }
    }
}
