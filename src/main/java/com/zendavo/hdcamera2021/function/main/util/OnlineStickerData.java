package com.zendavo.hdcamera2021.function.main.util;

import java.util.ArrayList;

// The online packs by tab of the camera's sticker tab bar (2 new, 3 summer, 4 glasses, 5 scenes, 6 frame): the
// pack URLs of the server list in use, their preview thumbnails and, for the "new" tab, each pack's label (its
// name) and tag (none known). ResourceSyncHelper fills them when it loads a category from sticker.db.
public final class OnlineStickerData {
    public static ArrayList<String> tab2Urls = new ArrayList<>();
    public static ArrayList<String> tab2Previews = new ArrayList<>();
    public static ArrayList<String> tab2Labels = new ArrayList<>();
    public static ArrayList<String> tab2Tags = new ArrayList<>();
    public static int tab2Count;
    public static ArrayList<String> tab3Urls = new ArrayList<>();
    public static ArrayList<String> tab3Previews = new ArrayList<>();
    public static int tab3Count;
    public static ArrayList<String> tab4Urls = new ArrayList<>();
    public static ArrayList<String> tab4Previews = new ArrayList<>();
    public static int tab4Count;
    public static ArrayList<String> tab5Urls = new ArrayList<>();
    public static ArrayList<String> tab5Previews = new ArrayList<>();
    public static int tab5Count;
    public static ArrayList<String> tab6Urls = new ArrayList<>();
    public static ArrayList<String> tab6Previews = new ArrayList<>();
    public static int tab6Count;

    private OnlineStickerData() {
    }

    // The thumbnail of each pack: <pack>.png next to <pack>.zip.
    static ArrayList<String> previews(ArrayList<String> urls) {
        ArrayList<String> previews = new ArrayList<>();
        for (String url : urls) {
            previews.add(url.substring(0, url.lastIndexOf('.')) + ".png");
        }
        return previews;
    }

    static void setNew(ArrayList<String> urls, ArrayList<String> thumbnails) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        for (String url : urls) {
            labels.add(url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.')));
            tags.add("");
        }
        tab2Urls = urls;
        tab2Previews = thumbnails;
        tab2Labels = labels;
        tab2Tags = tags;
        tab2Count = urls.size();
    }
}
