/*
 * Sorts games newest-launched first when the last-launched option is DESC; every other setting,
 * including NONE or ASC, falls back to ascending name order.
 */
package com.telnotix.link.comparators;

import com.telnotix.link.model.Game;
import com.telnotix.link.model.SortTypes;

import java.util.Comparator;

public class GameComparator implements Comparator<Game> {
    private SortTypes mName = SortTypes.NONE;
    private SortTypes mLastLounched = SortTypes.NONE;

    public GameComparator(SortTypes name, SortTypes lastLounched) {
        mName = name;
        mLastLounched = lastLounched;
    }

    @Override
    public int compare(Game o1, Game o2) {
        if (mLastLounched == SortTypes.DESC) return o2.getLastLounched().compareTo(o1.getLastLounched());
        else return o1.getName().compareTo(o2.getName());
    }
}
