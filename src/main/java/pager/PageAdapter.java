package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.game.PageEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen pager over the PageEntry list (ported from view/adapters/main/MainPagerAdapter).
 */
public class PageAdapter extends FragmentPagerAdapter {

    private List<PageEntry> pages = new ArrayList<>();

    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPages(List<PageEntry> list) {
        pages = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).createFragment();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Returns the position of the page whose menu item id equals id, or -1 if none does.
     */
    public int getPositionForItemId(int id) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
