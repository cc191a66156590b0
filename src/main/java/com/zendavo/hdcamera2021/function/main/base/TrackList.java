package com.zendavo.hdcamera2021.function.main.base;

/** The tracks ItemComparator sorts. */
public final class TrackList {
    public static final class Track {
        public String title;
    }
}
