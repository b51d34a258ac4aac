package com.telnotix.link.comparators;

import com.telnotix.link.model.Media;
import com.telnotix.link.model.MediaSort;
import com.telnotix.link.model.SortTypes;

import java.util.Comparator;

/**
 * Sorts media by the first sort key that is set, checked in the order name, date, duration.
 */
public class MediaComparator implements Comparator<Media> {
    private MediaSort mSort;
    private SortTypes mDuration;
    private SortTypes mDate;

    public MediaComparator(MediaSort sort) {
        mSort = sort;
    }

    @Override
    public int compare(Media o1, Media o2) {

        // Name wins over date, and date over duration. When none is ASC or DESC, the fallback is
        // newest date first.
        if (mSort.getName() == SortTypes.ASC)
            return o1.getTitle().compareTo(o2.getTitle());
        else if (mSort.getName() == SortTypes.DESC)
            return o2.getTitle().compareTo(o1.getTitle());
        else if (mSort.getDate() == SortTypes.ASC)
            return o1.getDateCreated().compareTo(o2.getDateCreated());
        else if (mSort.getDate() == SortTypes.DESC)
            return o2.getDateCreated().compareTo(o1.getDateCreated());
        else if (mSort.getDuration() == SortTypes.ASC)
            return Integer.compare(o1.getDurationSeconds(), o2.getDurationSeconds());
        else if (mSort.getDuration() == SortTypes.DESC)
            return Integer.compare(o2.getDurationSeconds(), o1.getDurationSeconds());
        else
            return o2.getDateCreated().compareTo(o1.getDateCreated());
    }
}
