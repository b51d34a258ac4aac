/*
 * Keeps the ordered list of main tabs, each a fragment tag and icon, and maps between tabs and
 * their positions among the enabled tabs. Disabled tabs stay in the list but are skipped when
 * counting, so a tab's position shifts as others are switched on or off. The gaming and ReLive
 * tabs are toggled by fixed list index, which ties enableGaming and enableRelive to the insertion
 * order in the constructor. The home tab is the default.
 */
package com.telnotix.link.data;

import com.telnotix.link.R;
import com.telnotix.link.fragments.GamingFragment;
import com.telnotix.link.fragments.HomeFragment;
import com.telnotix.link.fragments.MainMetricsFragment;
import com.telnotix.link.fragments.MainReLiveFragment;
import com.telnotix.link.fragments.NewsFeedFragment;
import com.telnotix.link.fragments.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabData {

    private List<TabData> mList = new ArrayList();


    public MainTabData()
    {
        mList.add(new TabData(MainMetricsFragment.CLASS_TAG, R.drawable.perfmetric));
        mList.add(new TabData(SettingsFragment.TAG, R.drawable.setting));

        // Home is the only tab marked default; getDefaultPos and getByTag use it. With all six
        // tabs enabled its position is 2.
        TabData hTab = new TabData(HomeFragment.TAG, R.drawable.home);
        hTab.setIsDefault(true);
        mList.add(hTab);
        mList.add(new TabData(GamingFragment.TAG, R.drawable.gaming));
        mList.add(new TabData(MainReLiveFragment.MAIN_RELIVE_NAME, R.drawable.relive));
        mList.add(new TabData(NewsFeedFragment.TAG, R.drawable.news));

    }

    /**
     * Counts only enabled tabs before the default one. Returns 0 when the default tab is disabled.
     */
    public int getDefaultPos()
    {
        int pos = 0;
        for (int i = 0; i < mList.size(); i++) {
            TabData data = mList.get(i);
            if(data.getEnabled()) {
                if (data.getIsDefault())
                    return pos;
                pos++;
            }
        }
        return 0;
    }
    /**
     * Compares tags ignoring case. An unknown or disabled tag returns 0, the first enabled tab's
     * position, not the default's.
     */
    public int getFragmentPos(String FragmentName)
    {
        int pos = 0;
        for (int i = 0; i < mList.size(); i++) {
            TabData data = mList.get(i);
            if(data.getEnabled()) {
                if (data.getTag().equalsIgnoreCase(FragmentName))
                    return pos;
                pos++;
            }
        }
        return 0;
    }


    /**
     * Unlike getFragmentPos, an unmatched tag falls back to the default tab's position. For
     * example, with every tab enabled an unknown tag gives 2; if the home tab is disabled, the
     * fallback stays 0.
     */
    public int getByTag(String tag)
    {
        int defaultPos = 0;
        int pos = 0;

        for(int i=0; i<mList.size(); i++){
            TabData data = mList.get(i);

            if(data.getEnabled()) {
                if(data.getIsDefault())
                    defaultPos = pos;

                if (data.getTag().equalsIgnoreCase(tag))
                    return pos;

                pos++;
            }

        }

        return defaultPos;
    }

    // index 3 is the gaming tab
    public void enableGaming(boolean enabled) {
        mList.get(3).setEnabled(enabled);
    }

    // index 4 is the ReLive tab
    public void enableRelive(boolean enabled) {
        mList.get(4).setEnabled(enabled);
    }

    /**
     * pos counts enabled tabs only. Returns null when pos is negative or at least
     * getEnabledCount().
     */
    public TabData getByPos(int pos)
    {
        int curPos = 0;

        for(int i=0; i<mList.size(); i++){
            TabData data = mList.get(i);

            if(data.getEnabled()) {

                if (pos == curPos)
                    return data;

                curPos++;
            }

        }

        return null;
    }

    public int getEnabledCount()
    {
        int count = 0;

        for(int i=0; i<mList.size(); i++){
            TabData data = mList.get(i);

            if(data.getEnabled())
                count++;
        }

        return count;
    }

    /**
     * Maps the enabled count to an odd number: 4 rises to 5, other even counts drop by one (6
     * gives 5, 2 gives 1), and odd counts stay as they are.
     */
    public int getTabsToDisplay()
    {
        int count = getEnabledCount();
        if(count == 4)
            count = 5;
        else if(count % 2 == 0)
            count = count - 1;

        return count;
    }
}
