/*
 * Describes one metric tab: which MetricTab it shows, its fragment tag, and three flags (enabled,
 * visible and default). MetricsTabsData reads these flags when counting, ordering and choosing
 * tabs. A new tab starts enabled, visible and not default.
 */
package com.telnotix.link.data;

import com.telnotix.link.adapters.MetricTabAdapter;

public class MetricTabData {

    private MetricTabAdapter.MetricTab mTab;
    private String mTag = "";
    private boolean mEnabled = true;
    private boolean mIsDefault = false;
    /**
     * Kept apart from mEnabled, so a tab can be supported yet hidden by a display setting;
     * MetricsTabsData counts a tab only when both flags are true.
     */
    private boolean mIsVisible = true;

    public MetricTabData(MetricTabAdapter.MetricTab tab, String tag)
    {
        mTab = tab;
        mTag = tag;
    }

    public boolean getIsVisible() {
        return mIsVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.mIsVisible = isVisible;
    }

    public void setEnabled(boolean enabled)
    {
        mEnabled = enabled;
    }

    public boolean getEnabled()
    {
        return mEnabled;
    }

    public boolean getIsDefault()
    {
        return mIsDefault;
    }

    public String getTag()
    {
        return mTag;
    }

    public MetricTabAdapter.MetricTab getTab()
    {
        return mTab;
    }

    public void setIsDefault(boolean b) {
        mIsDefault = b;
    }
}
