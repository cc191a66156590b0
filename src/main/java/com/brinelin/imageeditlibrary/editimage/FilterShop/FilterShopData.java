package com.brinelin.imageeditlibrary.editimage.FilterShop;

import java.util.ArrayList;

/** The store's list of filter packs, in the order the camera's filter strip shows them. */
public final class FilterShopData {
    public final ArrayList<FilterGroup> groups = new ArrayList<>();

    @Override
    public String toString() {
        return "FilterShopData" + groups;
    }
}
