/*
 * Pairs a main page type with the menu item and title integers passed in, and creates that page's
 * fragment on demand.
 */
package com.telnotix.link.model;

import androidx.fragment.app.Fragment;

import com.telnotix.link.view.fragments.main.GamingFragment;
import com.telnotix.link.view.fragments.main.HomeFragment;
import com.telnotix.link.view.fragments.main.PerformanceFragment;
import com.telnotix.link.view.fragments.main.SettingsFragment;
import com.telnotix.link.view.fragments.main.StreamingFragment;

public class MainPage
{
    public enum MainPages
    {
        HOME,
        GAMING,
        STREAMING,
        PERFORMANCE,
        SETTINGS
    }

    public MainPages mPageType;
    public int mMenuItemId;
    public int mTitle;
    public int getMenuItem() { return mMenuItemId; }
    public int getTitle() { return mTitle; }

    public MainPage(MainPages pageType, int menuID, int title) {
        mPageType = pageType;
        mMenuItemId = menuID;
        mTitle = title;
    }

    /**
     * Each call returns a new fragment. Every enum value has a case, so default is reached only if
     * a new value is added without a case. A null mPageType makes the switch throw a
     * NullPointerException.
     */
    public Fragment createFragment() {
        Fragment fragment;
        switch (mPageType) {
            case HOME: fragment = new HomeFragment(); break;
            case GAMING: fragment = new GamingFragment(); break;
            case STREAMING: fragment = new StreamingFragment(); break;
            case SETTINGS: fragment = new SettingsFragment(); break;
            case PERFORMANCE: fragment = new PerformanceFragment(); break;
            default: fragment = null; break;
        }
        return fragment;
    }
}
