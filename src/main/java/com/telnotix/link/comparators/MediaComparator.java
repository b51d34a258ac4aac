/*
 * Orders media items by whichever SortPreference direction is set, checking name first, then date,
 * then duration; if none of them is ASC or DESC, items fall back to newest date first.
 */
package com.telnotix.link.comparators;

import app.game.GameItemViewModel;
import app.game.SortOrder;
import app.game.SortPreference;

import java.util.Comparator;

public class MediaComparator implements Comparator<GameItemViewModel> {
    private SortPreference mSort;
    private SortOrder mDuration;
    private SortOrder mDate;

    public MediaComparator(SortPreference sort) {
        mSort = sort;
    }

    @Override
    public int compare(GameItemViewModel o1, GameItemViewModel o2) {

        // Earlier checks win: with name ASC and duration DESC both set, only file names are
        // compared. Example: durations 30 and 90 under duration DESC give Integer.compare(90, 30)
        // = 1, so the 90-second item sorts first.
        if (mSort.getNameDirection() == SortOrder.ASC)
            return o1.getFileName().compareTo(o2.getFileName());
        else if (mSort.getNameDirection() == SortOrder.DESC)
            return o2.getFileName().compareTo(o1.getFileName());
        else if (mSort.getDateDirection() == SortOrder.ASC)
            return o1.getDate().compareTo(o2.getDate());
        else if (mSort.getDateDirection() == SortOrder.DESC)
            return o2.getDate().compareTo(o1.getDate());
        else if (mSort.getDurationDirection() == SortOrder.ASC)
            return Integer.compare(o1.getDurationSeconds(), o2.getDurationSeconds());
        else if (mSort.getDurationDirection() == SortOrder.DESC)
            return Integer.compare(o2.getDurationSeconds(), o1.getDurationSeconds());
        else
            return o2.getDate().compareTo(o1.getDate());
    }
}
