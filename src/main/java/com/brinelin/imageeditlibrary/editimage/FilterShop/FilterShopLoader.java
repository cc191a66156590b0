package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.content.Context;

import com.brinelin.editlibrary.DownloadConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
            JSONArray list = new JSONObject(readAsset(context)).getJSONArray("groups");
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

    private static String readAsset(Context context) throws IOException {
        InputStream in = context.getAssets().open(LIST_ASSET);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
