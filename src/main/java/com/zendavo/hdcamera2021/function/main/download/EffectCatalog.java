/*
 * Holds the static catalog of bundled beauty filters and effects that the unpacker installs from
 * app assets. initFilters and initEffects each build a fresh list. Both must run before
 * EffectUnpacker.installAssets, because the two list fields stay null until then and the installer
 * iterates them. Each item derives its asset zip path from its name and carries a level, which the
 * installer compares with zero to decide whether to unpack it, plus a key naming the unpacked
 * directory.
 */
package com.zendavo.hdcamera2021.function.main.download;

import java.util.ArrayList;
import java.util.List;

// Central lists for camera filters and effects (bundled assets).
public final class EffectCatalog {
    /** Filter (beauty) resources. */
    public static List<BeautyItem> filterList;

    /** Effect resources. */
    public static List<EffectItem> effectList;

    /** Resource list. */
    public static List<ResourceItem> itemList = new ArrayList<>();

    /**
     * Builds 37 filters: one passthrough entry with level -1, which installAssets skips because it
     * only unpacks levels of zero or more, then a 6 by 6 grid of eyesNfaceM entries, all at level
     * 3. Each name equals its key, so beauty/res/eyes2face3.zip unpacks into a folder checked as
     * eyes2face3.
     */
    public static void initFilters() {
        filterList = new ArrayList<>();
        filterList.add(new BeautyItem("none", -1, "none", "passthrough"));
        filterList.add(new BeautyItem("eyes0face0", 3, "eyes0face0", "bigeyes"));
        filterList.add(new BeautyItem("eyes0face1", 3, "eyes0face1", "bigeyes"));
        filterList.add(new BeautyItem("eyes0face2", 3, "eyes0face2", "bigeyes"));
        filterList.add(new BeautyItem("eyes0face3", 3, "eyes0face3", "bigeyes"));
        filterList.add(new BeautyItem("eyes0face4", 3, "eyes0face4", "bigeyes"));
        filterList.add(new BeautyItem("eyes0face5", 3, "eyes0face5", "bigeyes"));
        filterList.add(new BeautyItem("eyes1face0", 3, "eyes1face0", "bigeyes"));
        filterList.add(new BeautyItem("eyes1face1", 3, "eyes1face1", "bigeyes"));
        filterList.add(new BeautyItem("eyes1face2", 3, "eyes1face2", "bigeyes"));
        filterList.add(new BeautyItem("eyes1face3", 3, "eyes1face3", "bigeyes"));
        filterList.add(new BeautyItem("eyes1face4", 3, "eyes1face4", "bigeyes"));
        filterList.add(new BeautyItem("eyes1face5", 3, "eyes1face5", "bigeyes"));
        filterList.add(new BeautyItem("eyes2face0", 3, "eyes2face0", "bigeyes"));
        filterList.add(new BeautyItem("eyes2face1", 3, "eyes2face1", "bigeyes"));
        filterList.add(new BeautyItem("eyes2face2", 3, "eyes2face2", "bigeyes"));
        filterList.add(new BeautyItem("eyes2face3", 3, "eyes2face3", "bigeyes"));
        filterList.add(new BeautyItem("eyes2face4", 3, "eyes2face4", "bigeyes"));
        filterList.add(new BeautyItem("eyes2face5", 3, "eyes2face5", "bigeyes"));
        filterList.add(new BeautyItem("eyes3face0", 3, "eyes3face0", "bigeyes"));
        filterList.add(new BeautyItem("eyes3face1", 3, "eyes3face1", "bigeyes"));
        filterList.add(new BeautyItem("eyes3face2", 3, "eyes3face2", "bigeyes"));
        filterList.add(new BeautyItem("eyes3face3", 3, "eyes3face3", "bigeyes"));
        filterList.add(new BeautyItem("eyes3face4", 3, "eyes3face4", "bigeyes"));
        filterList.add(new BeautyItem("eyes3face5", 3, "eyes3face5", "bigeyes"));
        filterList.add(new BeautyItem("eyes4face0", 3, "eyes4face0", "bigeyes"));
        filterList.add(new BeautyItem("eyes4face1", 3, "eyes4face1", "bigeyes"));
        filterList.add(new BeautyItem("eyes4face2", 3, "eyes4face2", "bigeyes"));
        filterList.add(new BeautyItem("eyes4face3", 3, "eyes4face3", "bigeyes"));
        filterList.add(new BeautyItem("eyes4face4", 3, "eyes4face4", "bigeyes"));
        filterList.add(new BeautyItem("eyes4face5", 3, "eyes4face5", "bigeyes"));
        filterList.add(new BeautyItem("eyes5face0", 3, "eyes5face0", "bigeyes"));
        filterList.add(new BeautyItem("eyes5face1", 3, "eyes5face1", "bigeyes"));
        filterList.add(new BeautyItem("eyes5face2", 3, "eyes5face2", "bigeyes"));
        filterList.add(new BeautyItem("eyes5face3", 3, "eyes5face3", "bigeyes"));
        filterList.add(new BeautyItem("eyes5face4", 3, "eyes5face4", "bigeyes"));
        filterList.add(new BeautyItem("eyes5face5", 3, "eyes5face5", "bigeyes"));
    }

    /**
     * Builds 15 effects with levels 0, 2 or 3, so every one passes the installer's level check;
     * names double as keys here too, and several entries share one category string.
     */
    public static void initEffects() {
        effectList = new ArrayList<>();
        effectList.add(new EffectItem("blur", 3, "blur", "blur"));
        effectList.add(new EffectItem("10012_2", 0, "10012_2", "rainbow"));
        effectList.add(new EffectItem("50109_2", 3, "50109_2", "weisuo / xieyan"));
        effectList.add(new EffectItem("170009_2", 2, "170009_2", "slim face"));
        effectList.add(new EffectItem("170010_1", 2, "170010_1", "mirrorface"));
        effectList.add(new EffectItem("50109_11", 3, "50109_11", "mojing"));
        effectList.add(new EffectItem("50109_3", 3, "50109_3", "mojing"));
        effectList.add(new EffectItem("50109_8", 3, "50109_8", "mojing"));
        effectList.add(new EffectItem("50109_9", 3, "50109_9", "mojing"));
        effectList.add(new EffectItem("50109_5", 3, "50109_5", "mojing"));
        effectList.add(new EffectItem("50109_4", 3, "50109_4", "mojing"));
        effectList.add(new EffectItem("900317_1_tiger", 3, "900317_1_tiger", "tiger"));
        effectList.add(new EffectItem("50109_6", 3, "50109_6", "mojing"));
        effectList.add(new EffectItem("50109_10", 3, "50109_10", "mojing"));
        effectList.add(new EffectItem("20088_1_b", 3, "20088_1_b", "animal_catfoot_b"));
    }

    /**
     * Describes one bundled filter; the zip path is fixed at construction, so changing name
     * afterwards does not change zipPath.
     */
    public static final class BeautyItem {
        public String category;
        public String key;
        public int level;
        public String name;
        public String zipPath;

        public BeautyItem(String name, int level, String key, String category) {
            this.name = name;
            // For example, name none gives beauty/res/none.zip, a path relative to the assets root
            // as AssetManager.open expects.
            this.zipPath = "beauty/res/" + name + ".zip";
            this.level = level;
            this.key = key;
            this.category = category;
        }
    }

    /**
     * Same shape as BeautyItem, but the zip path is rooted under effects/res/ in the assets.
     */
    public static final class EffectItem {
        public String category;
        public String key;
        public int level;
        public String name;
        public String zipPath;

        public EffectItem(String name, int level, String key, String category) {
            this.name = name;
            this.zipPath = "effects/res/" + name + ".zip";
            this.level = level;
            this.key = key;
            this.category = category;
        }
    }

    /**
     * Unlike the other items, takes its path verbatim instead of deriving it from the name, and
     * its level is fixed at 3.
     */
    public static final class ResourceItem {
        public String category;
        public String key;
        public int level;
        public String name;
        public String path;

        public ResourceItem(String name, String path, String key, String category) {
            this.name = name;
            this.path = path;
            this.level = 3;
            this.key = key;
            this.category = category;
        }
    }
}
