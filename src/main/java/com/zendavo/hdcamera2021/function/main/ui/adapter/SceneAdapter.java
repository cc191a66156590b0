package com.zendavo.hdcamera2021.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** The pro mode's scene modes. */
public class SceneAdapter extends ProModeAdapter {
    public interface OnItemSelectedListener {
        void onSceneSelected(int position);
    }

    private OnItemSelectedListener listener;

    public SceneAdapter(Context context, List<String> items) {
        super(context, items, "preference_scene", "auto");
        itemMap.put("auto", "Auto");
        itemMap.put("action", "Action");
        itemMap.put("portrait", "Portrait");
        itemMap.put("landscape", "Landscape");
        itemMap.put("night", "Night");
        itemMap.put("night-portrait", "Night portrait");
        itemMap.put("theatre", "Theatre");
        itemMap.put("beach", "Beach");
        itemMap.put("snow", "Snow");
        itemMap.put("sunset", "Sunset");
        itemMap.put("steadyphoto", "Steady photo");
        itemMap.put("fireworks", "Fireworks");
        itemMap.put("sports", "Sports");
        itemMap.put("party", "Party");
        itemMap.put("candlelight", "Candlelight");
        itemMap.put("barcode", "Barcode");
        itemMap.put("hdr", "HDR");
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemChosen(int position) {
        if (listener != null) {
            listener.onSceneSelected(position);
        }
    }
}
