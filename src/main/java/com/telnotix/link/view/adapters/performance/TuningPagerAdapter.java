/*
 * Supplies the four tuning pages of a ViewPager, creating a new fragment for a page whenever the
 * pager asks for one. Only the page on screen is resumed, so a page's onResume and onPause work
 * runs as the user swipes to it and away from it.
 */
package com.telnotix.link.view.adapters.performance;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnotix.link.view.fragments.performance.TuningAutoFragment;
import com.telnotix.link.view.fragments.performance.TuningManualFragment;
import com.telnotix.link.view.fragments.performance.TuningPresetFragmentOD8;
import com.telnotix.link.view.fragments.performance.TuningPresetFragmentODN;

public class TuningPagerAdapter extends FragmentPagerAdapter {

    public TuningPagerAdapter(FragmentManager supportFragmentManager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages off screen stop at STARTED.
        // TuningManualFragment therefore starts listening to its view model only while it is the
        // visible page.
        super(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // so each case builds a new fragment. Any position outside 0 to 3 returns null.
        switch (position) {
            case 0: return new TuningAutoFragment();
            case 1: return new TuningPresetFragmentODN();
            case 2: return new TuningPresetFragmentOD8();
            case 3: return new TuningManualFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem. A larger count would reach the null return.
        return 4;
    }
}
