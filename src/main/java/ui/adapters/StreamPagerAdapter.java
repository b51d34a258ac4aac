/*
 * Supplies three pager pages, creating a new fragment for each requested position.
 */
package ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.ActionsFragment;
import app.fragments.LiveStreamingFragment;
import app.fragments.MediaFragment;

public class StreamPagerAdapter extends FragmentPagerAdapter {

    public StreamPagerAdapter(FragmentManager fragmentManager) {
        // Behavior 1 is the androidx flag that lets only the current page's fragment reach the
        // resumed state.
        super(fragmentManager, 1);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ActionsFragment();
        }
        if (position == 1) {
            return new LiveStreamingFragment();
        }
        // Positions outside 0 to 2 return null; the count of 3 keeps the pager within that range.
        if (position != 2) {
            return null;
        }
        return new MediaFragment();
    }
}
