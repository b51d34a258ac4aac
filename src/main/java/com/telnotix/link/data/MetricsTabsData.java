/*
 * Keeps a fixed ordered list of five metric tabs and works out which are shown, which is the
 * default, and each tab's position among the shown tabs. A tab is shown only when it is both
 * enabled and visible. init must run after construction, once MainActivity exists and
 * Service.Current holds the feature flags, since it reads both. It sets visibility and enablement
 * by fixed list index, so the constructor's order must not change.
 */
package com.telnotix.link.data;

import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.MetricTabAdapter;
import com.telnotix.link.fragments.CurrentPerformanceFragment;
import com.telnotix.link.fragments.FpsFragment;
import com.telnotix.link.fragments.TimelineFragment;
import com.telnotix.link.fragments.WattManFragment;
import com.telnotix.link.fragments.BlockchainFragment;

import java.util.ArrayList;
import java.util.List;

public class MetricsTabsData {

    private List<MetricTabData> mList = new ArrayList();

    public MetricsTabsData()
    {

        mList.add(new MetricTabData(MetricTabAdapter.MetricTab.CURRENT_PERFORMANCE, CurrentPerformanceFragment.CLASS_NAME));
        mList.add(new MetricTabData(MetricTabAdapter.MetricTab.TIMELINE_ALL, TimelineFragment.TAG));
        mList.add(new MetricTabData(MetricTabAdapter.MetricTab.WATTMAN, WattManFragment.TAG));
        mList.add(new MetricTabData(MetricTabAdapter.MetricTab.CURRENT_FPS, FpsFragment.TAG));
        mList.add(new MetricTabData(MetricTabAdapter.MetricTab.BLOCKCHAIN, BlockchainFragment.TAG));

    }

    public void init()
    {
        // Current performance and the all-metrics timeline never show together: the grid display
        // setting makes exactly one of them visible.
        mList.get(0).setIsVisible(MainActivity.getInstance().isGridDisplayEnabled());
        mList.get(1).setIsVisible(!MainActivity.getInstance().isGridDisplayEnabled());

        mList.get(1).setIsDefault(true);
        mList.get(0).setIsDefault(true);

        // Wattman and blockchain are shown only when the connected service reports support;
        // current FPS keeps its default enabled state.
        mList.get(2).setEnabled(Service.Current.getWattmanSupported());


        mList.get(4).setEnabled(Service.Current.getBlockChainSupported());
    }

    public int getEnabledCount()
    {
        int count = 0;

        for (MetricTabData data : mList)
            if(data.getEnabled() && data.getIsVisible())
                count++;


        return count;
    }
    public int getTabsToDisplay()
    {
        int count = getEnabledCount();

        // Rounds an even count up to the next odd, e.g. 4 shown tabs give 5; an odd count is
        // unchanged.
        if(count % 2 == 0)
            count++;

        return  count;
    }

    /**
     * Clears the default flag on every other tab, so at most one stays default.
     */
    public void setDefault(MetricTabAdapter.MetricTab tab)
    {
        for(int i=0; i<mList.size(); i++){
            MetricTabData data = mList.get(i);

            data.setIsDefault(data.getTab() == tab);
        }
    }

    /**
     * Returns null when the default tab is hidden or disabled.
     */
    public MetricTabData getDefault()
    {
        for(MetricTabData data : mList)
        {
            if(data.getIsVisible() && data.getEnabled() && data.getIsDefault())
                return data;

        }

        return null;
    }

    /**
     * Counts the shown tabs listed before tab. With the grid on and wattman unsupported,
     * CURRENT_FPS gives 1: only current performance precedes it, since the timeline is hidden and
     * wattman is disabled. A tab not in the list gives the total number of shown tabs.
     */
    public int getOrdinal(MetricTabAdapter.MetricTab tab)
    {
        int pos = 0;

        for(int i=0; i<mList.size(); i++){
            MetricTabData data = mList.get(i);

            if(data.getTab() == tab)
                return pos;
            else
            {
                if(data.getEnabled() && data.getIsVisible())
                    pos++;
            }

        }
        return pos;
    }
}
