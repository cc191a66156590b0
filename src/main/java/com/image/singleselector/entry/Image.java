package com.image.singleselector.entry;

import java.util.Comparator;

/**
 * A photo or video of the gallery. An instance made with the no-arg constructor also serves as the comparator
 * that orders images by date, oldest first.
 */
public class Image implements Comparator<Image> {
    public String path;
    public long time;          // date added, in seconds
    public String name;
    public long duration;      // video length in ms, 0 for a photo
    public int type;           // 1 = a photo or video; other values are cells of the grid that hold no media

    public Image() {
    }

    public Image(String path, long time, String name, long duration) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.duration = duration;
        this.type = 1;
    }

    @Override
    public int compare(Image first, Image second) {
        return first.time < second.time ? -1 : (first.time == second.time ? 0 : 1);
    }
}
