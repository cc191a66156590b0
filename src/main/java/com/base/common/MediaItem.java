package com.base.common;

/** An app installed on the device, as the share pages look for the apps they offer. */
public class MediaItem {
    public String packageName;

    public MediaItem(String packageName) {
        this.packageName = packageName;
    }
}
