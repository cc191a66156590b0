package com.image.singleselector.entry;

import java.util.ArrayList;

/** Hands the list of paths to show over to ShowProductionImageActivity. */
public final class ImagePathHolder {
    private static ArrayList<String> paths = new ArrayList<>();

    private ImagePathHolder() {
    }

    public static void setPaths(ArrayList<String> list) {
        paths = list != null ? new ArrayList<>(list) : new ArrayList<String>();
    }

    public static ArrayList<String> getImagePaths() {
        return paths;
    }
}
