package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.games.GamesFragment2;

import com.telnotix.link.view.fragments.gaming.GamesFragment;

/**
 * The Gaming tab's two pages (ported from view/adapters/gaming/GamingPagerAdapter): games, then apps.
 */
public class GamingPagerAdapter extends FragmentPagerAdapter {

    private static final int NUM_ITEMS = 2;

    public GamingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GamesFragment();
            default:
                return new GamesFragment2();
        }
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }
}
