package com.zendavo.hdcamera2021.function.main.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.common.net.NetworkUtil;
import com.lzy.okgo.OkGo;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.database.StickerDatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

// The online effect packs of the camera (glasses, scenes, frame, summer and "new"): how many each category has and
// where each pack downloads from, on the CN list (used when useAltSource) and the US list. checkForUpdates reads
// the content server's list (LIST_FILE below the content_base_url setting) into sticker.db; the loaders read
// sticker.db into the lists the effect adapters use, so the last list stays usable offline.
// LIST_FILE: {"glasses": n, "scenes": n, "frame": n, "summer": n, "new": ["name", ...], "new_red_point_count": n};
// pack k of a numbered category is <base><category>_<k>.zip, a "new" pack <base><name>.zip with <base><name>.png.
public final class ResourceSyncHelper {
    static final String LIST_FILE = "sticker_list.txt";

    /** The content server address; read from the content_base_url setting when first needed. */
    public static String baseUrl;
    public static boolean useAltSource;
    /** Set when a download failed or was slow: the next slow download warns that the server is busy. */
    public static boolean enabled;
    /** Label of the download-time events: the country the lists were chosen for. */
    public static String updateMessage = "";

    public static int glassesCount;
    public static int scenesCount;
    public static int frameCount;
    public static int summerCount;
    public static int newCount;
    public static int newRedPointCount;
    public static ArrayList<String> glassesCnUrls = new ArrayList<>();
    public static ArrayList<String> glassesUsUrls = new ArrayList<>();
    public static ArrayList<String> scenesCnUrls = new ArrayList<>();
    public static ArrayList<String> scenesUsUrls = new ArrayList<>();
    public static ArrayList<String> frameCnUrls = new ArrayList<>();
    public static ArrayList<String> frameUsUrls = new ArrayList<>();
    public static ArrayList<String> summerCnUrls = new ArrayList<>();
    public static ArrayList<String> summerUsUrls = new ArrayList<>();
    public static ArrayList<String> newCnUrls = new ArrayList<>();
    public static ArrayList<String> newUsUrls = new ArrayList<>();
    public static ArrayList<String> newCnThumbnails = new ArrayList<>();
    public static ArrayList<String> newUsThumbnails = new ArrayList<>();

    private ResourceSyncHelper() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    static String contentBaseUrl(Context context) {
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.content_base_url);
        }
        return baseUrl;
    }

    // Picks the server list for this country and stores the content server's pack list in sticker.db (runs off the
    // main thread); when the server can't be read the stored list stays.
    public static void checkForUpdates(Activity activity) {
        String country = Locale.getDefault().getCountry();
        useAltSource = "CN".equals(country);
        updateMessage = country;
        String base = contentBaseUrl(activity);
        JSONObject list;
        try {
            Response response = OkGo.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(base + LIST_FILE).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                list = new JSONObject(response.body().string());
            } finally {
                response.close();
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return;
        }
        SQLiteDatabase db = StickerDatabaseHelper.getInstance(activity).getWritableDatabase();
        db.beginTransaction();
        try {
            storeNumbered(db, "glasses", base, list.optInt("glasses"));
            storeNumbered(db, "scenes", base, list.optInt("scenes"));
            storeNumbered(db, "frame", base, list.optInt("frame"));
            storeNumbered(db, "summer", base, list.optInt("summer"));
            JSONArray names = list.optJSONArray("new");
            int size = names == null ? 0 : names.length();
            db.delete("new_table", null, null);
            for (int i = 0; i < size; i++) {
                ContentValues row = new ContentValues();
                row.put("new_size", size);
                row.put("new_red_point_count", list.optInt("new_red_point_count"));
                row.put("new_cn_url", base + names.optString(i) + ".zip");
                row.put("new_us_url", base + names.optString(i) + ".zip");
                row.put("new_cn_thumbnail", base + names.optString(i) + ".png");
                row.put("new_us_thumbnail", base + names.optString(i) + ".png");
                db.insert("new_table", null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void storeNumbered(SQLiteDatabase db, String category, String base, int size) {
        db.delete(category + "_table", null, null);
        for (int k = 1; k <= size; k++) {
            ContentValues row = new ContentValues();
            row.put(category + "_size", size);
            row.put(category + "_cn_url", base + category + "_" + k + ".zip");
            row.put(category + "_us_url", base + category + "_" + k + ".zip");
            db.insert(category + "_table", null, row);
        }
    }

    // The stored columns of a category, one list per column.
    private static ArrayList<ArrayList<String>> read(Context context, String category, String... columns) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        for (String ignored : columns) {
            lists.add(new ArrayList<String>());
        }
        Cursor cursor = StickerDatabaseHelper.getInstance(context).getReadableDatabase()
                .query(category + "_table", columns, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                for (int i = 0; i < columns.length; i++) {
                    lists.get(i).add(cursor.getString(i));
                }
            }
        } finally {
            cursor.close();
        }
        return lists;
    }

    public static void loadGlasses(Activity activity) {
        ArrayList<ArrayList<String>> lists = read(activity, "glasses", "glasses_cn_url", "glasses_us_url");
        glassesCnUrls = lists.get(0);
        glassesUsUrls = lists.get(1);
        glassesCount = glassesCnUrls.size();
        OnlineStickerData.tab4Urls = useAltSource ? glassesCnUrls : glassesUsUrls;
        OnlineStickerData.tab4Previews = OnlineStickerData.previews(OnlineStickerData.tab4Urls);
        OnlineStickerData.tab4Count = glassesCount;
    }

    public static void loadScenes(Activity activity) {
        ArrayList<ArrayList<String>> lists = read(activity, "scenes", "scenes_cn_url", "scenes_us_url");
        scenesCnUrls = lists.get(0);
        scenesUsUrls = lists.get(1);
        scenesCount = scenesCnUrls.size();
        OnlineStickerData.tab5Urls = useAltSource ? scenesCnUrls : scenesUsUrls;
        OnlineStickerData.tab5Previews = OnlineStickerData.previews(OnlineStickerData.tab5Urls);
        OnlineStickerData.tab5Count = scenesCount;
    }

    public static void loadFrames(Activity activity) {
        ArrayList<ArrayList<String>> lists = read(activity, "frame", "frame_cn_url", "frame_us_url");
        frameCnUrls = lists.get(0);
        frameUsUrls = lists.get(1);
        frameCount = frameCnUrls.size();
        OnlineStickerData.tab6Urls = useAltSource ? frameCnUrls : frameUsUrls;
        OnlineStickerData.tab6Previews = OnlineStickerData.previews(OnlineStickerData.tab6Urls);
        OnlineStickerData.tab6Count = frameCount;
    }

    public static void loadSummer(Activity activity) {
        ArrayList<ArrayList<String>> lists = read(activity, "summer", "summer_cn_url", "summer_us_url");
        summerCnUrls = lists.get(0);
        summerUsUrls = lists.get(1);
        summerCount = summerCnUrls.size();
        OnlineStickerData.tab3Urls = useAltSource ? summerCnUrls : summerUsUrls;
        OnlineStickerData.tab3Previews = OnlineStickerData.previews(OnlineStickerData.tab3Urls);
        OnlineStickerData.tab3Count = summerCount;
    }

    public static void loadNew(Activity activity) {
        ArrayList<ArrayList<String>> lists = read(activity, "new", "new_cn_url", "new_us_url", "new_cn_thumbnail",
                "new_us_thumbnail", "new_red_point_count");
        newCnUrls = lists.get(0);
        newUsUrls = lists.get(1);
        newCnThumbnails = lists.get(2);
        newUsThumbnails = lists.get(3);
        newRedPointCount = lists.get(4).isEmpty() ? 0 : Integer.parseInt(lists.get(4).get(0));
        newCount = newCnUrls.size();
        OnlineStickerData.setNew(useAltSource ? newCnUrls : newUsUrls, useAltSource ? newCnThumbnails : newUsThumbnails);
    }
}
