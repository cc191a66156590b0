package com.brinelin.imageeditlibrary.editimage.FilterShop;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Where a filter pack lives once downloaded: &lt;files&gt;/filter/&lt;group&gt;/, unpacked from its zip as lut/&lt;k&gt;.png
 * (the colour look-up images, 512x512) and thumb/&lt;k&gt;.png (their thumbnails), k = 1, 2, ...
 */
public final class FilterShop {
    private FilterShop() {
    }

    /** The files to fetch for the pack: its zip. */
    public static ArrayList<String> getUrls(FilterGroup group) {
        ArrayList<String> urls = new ArrayList<>();
        if (group.url != null && group.url.length() > 0) {
            urls.add(group.url);
        }
        return urls;
    }

    public static ArrayList<String> getFilterGroupUrls(FilterGroup group) {
        return getUrls(group);
    }

    public static String getSaveDir(String filesDir, String group) {
        return filesDir + File.separator + "filter" + File.separator + group;
    }

    public static String getFilterGroupPath(String filesDir, String group) {
        return getSaveDir(filesDir, group);
    }

    /** The pack's look-up images, in order: the names the camera's LutFilter loads. */
    public static String[] getFilterNames(String filesDir, String group) {
        return list(new File(getSaveDir(filesDir, group), "lut"));
    }

    public static String[] getThumbnailPaths(String filesDir, String group) {
        return list(new File(getSaveDir(filesDir, group), "thumb"));
    }

    private static String[] list(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new String[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byNumber = Integer.compare(number(a.getName()), number(b.getName()));
                return byNumber != 0 ? byNumber : a.getName().compareTo(b.getName());
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths.toArray(new String[0]);
    }

    private static int number(String name) {
        String digits = name.replaceAll("\\D", "");
        return digits.isEmpty() || digits.length() > 9 ? Integer.MAX_VALUE : Integer.parseInt(digits);
    }
}
