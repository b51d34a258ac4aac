/*
 * Supplies ViewPager fragments from a list of PageEntry, building each one with createFragment
 * when the pager asks for a position. setPages swaps in a new list and notifies the pager.
 * getPositionForItemId maps a menu item id to its page position. FragmentPagerAdapter keeps the
 * fragments it has created in the FragmentManager, so getItem runs only for positions that have no
 * fragment yet.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.game.PageEntry;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends FragmentPagerAdapter {

    private List<PageEntry> mList = new ArrayList<>();

    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list is kept by reference, not copied, so later outside changes to it are not notified.
     */
    public void setPages(List<PageEntry> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; the pager asks only when it has no fragment stored
        // for this position.
        return mList.get(position).createFragment();
    }

    // Returns total number of pages
    @Override
    public int getCount() {

        return mList.size();
    }

    /**
     * Returns the position of the first page whose menu item equals id, or -1 if none does.
     */
    public int getPositionForItemId(int id){
        for(PageEntry p: mList) {
            if (p.getId() == id) {
                // indexOf searches again and relies on MainPage equality; a page that equals an
                // earlier entry gives the earlier index.
                return mList.indexOf(p);
            }
        }
        // Reached when no page has the id, which includes an empty list.
        return -1;
    }

    public PageEntry getPage(int position){
        // A position outside the list throws IndexOutOfBoundsException from the list itself.
        return mList.get(position);
    }

}
