/*
 * Describes one main tab by fragment tag and drawable icon id. It has an enabled flag, initially
 * true, and a default flag, initially false, which MainTabData uses when counting positions and
 * choosing a fallback tab.
 */
package com.telnotix.link.data;

public class TabData
{
    private String mTag = "";
    private boolean mEnabled = true;
    private int mIcon = 0;
    private boolean mIsDefault = false;

    public TabData(String tag, int icon)
    {
        mTag = tag;
        mIcon = icon;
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

    public int getIcon()
    {
        return mIcon;
    }

    public String getTag()
    {
        return mTag;
    }

    public void setIsDefault(boolean isDefault) {
        mIsDefault = isDefault;
    }
}
