/*
 * Left drawer menu with six tabs that switches the main content. A tab click dims all tabs, asks
 * the FragmentBootstrapHelper singleton to show the matching fragment, highlights the clicked tab,
 * mirrors the choice to the VerticalTabSelector and toggles the left drawer through MainActivity.
 * setSelectedFragment lets the highlight follow a fragment that was chosen elsewhere. setActivity
 * and setTabSelector must both be called before the first tab click, because onClick uses them
 * without a null check.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.fragments.GamingFragment;
import com.telnotix.link.fragments.HomeFragment;
import com.telnotix.link.fragments.MainMetricsFragment;
import com.telnotix.link.fragments.MainReLiveFragment;
import com.telnotix.link.fragments.NewsFeedFragment;
import com.telnotix.link.fragments.SettingsFragment;
import com.telnotix.link.helpers.FragmentBootstrapHelper;

public class LeftSideMenu extends LinearLayout implements View.OnClickListener {

    private View homeTab;
    private View performanceTab;
    private View reLiveTab;
    private View newsTab;
    private View settingsTab;
    private View gamingTab;

    /**
     * Required before any click, because toggleLeftDrawer is called on it at the end of every
     * click.
     */
    private MainActivity activity;
    /**
     * Required before any click. Each case passes it the tag of the fragment just shown.
     */
    private VerticalTabSelector tabSelector;

    public LeftSideMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.main_left_menu, this);
        homeTab = findViewById(R.id.home);
        performanceTab = findViewById(R.id.performance);
        reLiveTab = findViewById(R.id.relive);
        newsTab = findViewById(R.id.news);
        settingsTab = findViewById(R.id.settings);
        gamingTab = findViewById(R.id.gaming);

        // Home starts highlighted. The selected tab uses alpha 1 and the others 0.5, the same
        // convention onClick and setSelectedFragment follow.
        homeTab.setAlpha(1f);
        performanceTab.setAlpha(0.5f);
        reLiveTab.setAlpha(0.5f);
        newsTab.setAlpha(0.5f);
        settingsTab.setAlpha(0.5f);
        gamingTab.setAlpha(0.5f);

        homeTab.setOnClickListener(this);
        performanceTab.setOnClickListener(this);
        reLiveTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        settingsTab.setOnClickListener(this);
        gamingTab.setOnClickListener(this);
    }

    /**
     * GONE takes the tab out of the layout so the remaining tabs close up. The tab's alpha is left
     * as it was.
     */
    public void setGamingVisible(boolean isVisible) {
        if (isVisible) {
            gamingTab.setVisibility(VISIBLE);
        } else {
            gamingTab.setVisibility(GONE);
        }
    }

    public void setReLiveVisible(boolean isVisible) {
        if (isVisible) {
            reLiveTab.setVisibility(VISIBLE);
        } else {
            reLiveTab.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Every tab is dimmed here, and the clicked one is restored to full alpha below.
        homeTab.setAlpha(0.5f);
        performanceTab.setAlpha(0.5f);
        reLiveTab.setAlpha(0.5f);
        newsTab.setAlpha(0.5f);
        settingsTab.setAlpha(0.5f);
        gamingTab.setAlpha(0.5f);

        // Only the six tab views have this listener, and each id has a case here.
        switch (v.getId()) {
            case R.id.gaming: {
                // Gaming, home, ReLive and settings take the whole screen, while news and
                // performance fill only the LEFT side.
                FragmentBootstrapHelper.getInstance().setTabletFragment(GamingFragment.TAG, null, false, false, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                v.setAlpha(1f);
                tabSelector.setSelectedFragment(GamingFragment.TAG);
                break;
            }

            case R.id.home: {
                FragmentBootstrapHelper.getInstance().setTabletFragment(HomeFragment.TAG, null, false, false, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                v.setAlpha(1f);
                tabSelector.setSelectedFragment(HomeFragment.TAG);
                break;
            }

            case R.id.news:{
                FragmentBootstrapHelper.getInstance().setTabletFragment(NewsFeedFragment.TAG, null, false, false, FragmentBootstrapHelper.TabletFragmentSide.LEFT);
                v.setAlpha(1f);
                tabSelector.setSelectedFragment(NewsFeedFragment.TAG);
                break;
            }

            case R.id.performance:{
                FragmentBootstrapHelper.getInstance().setTabletFragment(MainMetricsFragment.CLASS_TAG, null, false, false, FragmentBootstrapHelper.TabletFragmentSide.LEFT);
                v.setAlpha(1f);
                tabSelector.setSelectedFragment(MainMetricsFragment.CLASS_TAG);
                break;
            }

            case R.id.relive:{
                FragmentBootstrapHelper.getInstance().setTabletFragment(MainReLiveFragment.MAIN_RELIVE_NAME, null, false, false, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                v.setAlpha(1f);
                tabSelector.setSelectedFragment(MainReLiveFragment.MAIN_RELIVE_NAME);
                break;
            }

            case R.id.settings:{
                FragmentBootstrapHelper.getInstance().setTabletFragment(SettingsFragment.TAG, null, false, false, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                v.setAlpha(1f);
                tabSelector.setSelectedFragment(SettingsFragment.TAG);
                break;
            }
        }


        // Runs after every click, including a click on the tab that is already selected.
        activity.toggleLeftDrawer();
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void setTabSelector(VerticalTabSelector tabSelector) {
        this.tabSelector = tabSelector;
    }

    /**
     * Throws on a null tag, and a tag that matches no tab leaves all six dimmed. Unlike onClick,
     * it shows no fragment and touches neither the drawer nor the tab selector.
     */
    public void setSelectedFragment(String tag) {
        homeTab.setAlpha(0.5f);
        performanceTab.setAlpha(0.5f);
        reLiveTab.setAlpha(0.5f);
        newsTab.setAlpha(0.5f);
        settingsTab.setAlpha(0.5f);
        gamingTab.setAlpha(0.5f);

        // Tags are compared by exact string content, and the first match wins.
        if (tag.compareTo(HomeFragment.TAG) == 0) {
            homeTab.setAlpha(1f);
        } else if (tag.compareTo(MainMetricsFragment.CLASS_TAG) == 0) {
            performanceTab.setAlpha(1f);
        } else if (tag.compareTo(MainReLiveFragment.MAIN_RELIVE_NAME) == 0) {
            reLiveTab.setAlpha(1f);
        } else if (tag.compareTo(NewsFeedFragment.TAG) == 0) {
            newsTab.setAlpha(1f);
        } else if (tag.compareTo(SettingsFragment.TAG) == 0) {
            settingsTab.setAlpha(1f);
        } else if (tag.compareTo(GamingFragment.TAG) == 0) {
            gamingTab.setAlpha(1f);
        }
    }
}
