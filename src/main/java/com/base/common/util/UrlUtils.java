package com.base.common.util;

/**
 * Helpers for the download URLs of the online sticker packs.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** The last path segment of the URL (the pack's file name), without a query. */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
