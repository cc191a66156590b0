package com.brinelin.imageeditlibrary.editimage.FilterShop;

/**
 * One filter pack of the store (not the GL filter.core.FilterGroup): its id is the camera's filter group name
 * (outside_r, blackwhite, ...), the flag stored as 1 once it is downloaded. url is the pack's zip, thumbnail its
 * picture, size its download size ("2M"); a locked pack is unlocked by a rewarded video or prime; selected is
 * set once its download is confirmed.
 */
public final class FilterGroup {
    public String id;
    public String url;
    public String thumbnail;
    public String size;
    public String title;
    public String subtitle;
    public boolean locked;
    public boolean selected;

    @Override
    public String toString() {
        return "FilterGroup{id=" + id + ", url=" + url + ", size=" + size + ", locked=" + locked + "}";
    }
}
