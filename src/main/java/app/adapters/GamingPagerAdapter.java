package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnotix.link.view.fragments.gaming.GamesFragment;
import app.games.GamesFragment2;

public class GamingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the cases in getItem; any higher position returns null.
     */
    private static int NUM_ITEMS = 2;

    public GamingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: // Games page
                return new GamesFragment();
            case 1: // Media page
                return new GamesFragment2();
            default:
                return null;
        }
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }
}
