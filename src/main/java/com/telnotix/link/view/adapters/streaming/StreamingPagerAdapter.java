/*
 * Supplies a two-page ViewPager with a capture page at position 0 and a live streaming page at
 * position 1, creating each fragment when the pager first needs it.
 */
package com.telnotix.link.view.adapters.streaming;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnotix.link.view.fragments.streaming.CaptureFragment;
import com.telnotix.link.view.fragments.streaming.LiveStreamingFragment;

public class StreamingPagerAdapter extends FragmentPagerAdapter {
    private static final int NUM_ITEMS = 2;

    public StreamingPagerAdapter(FragmentManager fm) {
        // This constructor leaves the adapter on the default behavior. Both pages can then be
        // resumed while only one is on screen, unlike TuningPagerAdapter.
        super(fm);
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        // Has to match the cases handled in getItem.
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new CaptureFragment();
            case 1: return new LiveStreamingFragment();
        }
        // Reached for any position other than 0 or 1.
        return null;
    }
}
