package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.content.Context;

import com.brinelin.editlibrary.DownloadConfig;
import com.zendavo.hdcamera2021.function.main.effect.util.stream.StreamTextReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reads the store's pack list (assets/filter_shop.json: id, title, subtitle, size, locked) and places each pack on
 * the content server: filter/&lt;id&gt;.zip and filter/&lt;id&gt;.png below the content_base_url setting.
 */
public final class FilterShopLoader {
    static final String LIST_ASSET = "filter_shop.json";

    public static FilterShopData load(Context context) {
        FilterShopData data = new FilterShopData();
        String base = DownloadConfig.getBaseUrl() + "filter/";
        try {
            JSONArray list = new JSONObject(StreamTextReader.readText(context.getAssets().open(LIST_ASSET))).getJSONArray("groups");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                FilterGroup group = new FilterGroup();
                group.id = item.getString("id");
                group.title = item.optString("title", group.id);
                group.subtitle = item.optString("subtitle", "");
                group.size = item.optString("size", "1M");
                group.locked = item.optBoolean("locked", false);
                group.url = base + group.id + ".zip";
                group.thumbnail = base + group.id + ".png";
                data.groups.add(group);
            }
        } catch (IOException | JSONException e) {
            // no list: the store shows no pack
        }
        return data;
    }
}
