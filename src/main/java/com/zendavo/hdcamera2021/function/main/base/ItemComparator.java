package com.zendavo.hdcamera2021.function.main.base;

import java.util.Comparator;

/**
 * Item comparator for custom sorting
 * */
public final class ItemComparator implements Comparator
{
    //Sort item by title
    @Override public final int compare(Object item1, Object item2)
    {
        // Both items must be TrackList.Track instances; any other type throws ClassCastException.
        TrackList.Track track1 = (TrackList.Track)item1;
        TrackList.Track track2 = (TrackList.Track)item2;
        return track1.title.compareTo(track2.title);
    }
}
