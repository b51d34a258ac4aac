package com.telnotix.link.view.adapters.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnotix.link.model.MainPage;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<MainPage> mList = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list is kept by reference, not copied, so later outside changes to it are not notified.
     */
    public void setList(List<MainPage> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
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
    public int getIndex(int id){
        for(MainPage p: mList) {
            if (p.getMenuItem() == id) {
                // indexOf searches again and relies on MainPage equality; a page that equals an
                // earlier entry gives the earlier index.
                return mList.indexOf(p);
            }
        }
        return -1;
    }

    public MainPage getPage(int position){
        return mList.get(position);
    }

}
