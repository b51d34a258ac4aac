/*
 * Supplies the pages of the performance screen. Their number and order depend on
 * getWattmanSupported of the current service: metrics, tuning and FPS pages when it is true, and
 * metrics and FPS pages when it is false.
 */
package com.telnotix.link.view.adapters.performance;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnotix.link.model.Service;
import com.telnotix.link.view.fragments.performance.FpsFragment;
import com.telnotix.link.view.fragments.performance.MetricsFragment;
import com.telnotix.link.view.fragments.performance.TuningFragment;

public class PerformancePagerAdapter extends FragmentPagerAdapter {
    private static final int NUM_ITEMS = 3;

    public PerformancePagerAdapter(FragmentManager fm) {
        // Only the visible page is moved to the resumed state; the other pages stay merely
        // started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        // Position 1 is tuning or FPS depending on this flag, so the flag has to give the same
        // answer here as in getCount.
        if (Service.Current.getWattmanSupported()) {
            switch (position) {
                case 0:
                    mFragment = new MetricsFragment();
                    break;
                case 1:
                    mFragment = new TuningFragment();
                    break;
                case 2:
                    mFragment = new FpsFragment();
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    mFragment = new MetricsFragment();
                    break;

                case 1:
                    mFragment = new FpsFragment();
                    break;
            }
        }
        return mFragment;
    }

    @Override
    public int getCount() {
        // With the flag off, the tuning page is dropped and the count falls from 3 to 2.
        if (Service.Current.getWattmanSupported()) {
            return NUM_ITEMS;
        } else {
            return NUM_ITEMS - 1;
        }
    }
}
