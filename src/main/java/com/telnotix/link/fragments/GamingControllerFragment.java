/*
 * Hosts the game controller screens in a ViewPager whose pages come from a ControllerPagerAdapter
 * built on this fragment's child fragment manager. The adapter's callbacks move the pager, set the
 * adapter's page to 0 and make the controllers page reload its list. When the user lands on a
 * page, onPageSelected stores it in the adapter and then updateActionBar rebuilds the shared
 * action bar from that stored page, so the two must run in that order.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.ControllerPagerAdapter;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.views.ActionBarView;

public class GamingControllerFragment extends Fragment {
    public static final String TAG = GamingControllerFragment.class.getCanonicalName();

    MainActivity mainActivity;

    @BindView(R.id.pagerGameController)
    ViewPager pagerGameController;

    private ControllerPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gaming_controller, container, false);
        ButterKnife.bind(this, view);
        setupPager();
        return view;
    }

    private void setupPager() {
        // getChildFragmentManager is used, so the pages are held by this fragment's own child
        // manager.
        pagerAdapter = new ControllerPagerAdapter(getChildFragmentManager());
        // Both template events do the same thing: the adapter's page becomes 0 and the controllers
        // fragment rereads its list, so a template just applied appears there.
        pagerAdapter.setPagerListener(new ControllerPagerAdapter.PagerListener() {
            @Override
            public void onPageChangeRequested(int position) {
                pagerGameController.setCurrentItem(position, true);
            }

            @Override
            public void onTemplateSelected() {
                pagerAdapter.setCurrentPage(0);
                pagerAdapter.getControllersFragment().onControllersChanged();
            }

            @Override
            public void onTemplateFinished() {
                pagerAdapter.setCurrentPage(0);
                pagerAdapter.getControllersFragment().onControllersChanged();
            }
        });

        pagerGameController.setAdapter(pagerAdapter);


        // onPageSelected records the page before updateActionBar reads it back through
        // getCurrentPage; swapping the two calls would build the bar for the previous page.
        pagerGameController.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerAdapter.setCurrentPage(position);
                updateActionBar();

            }

            @Override
            public void onPageScrollStateChanged(int position) {

                // The argument is the ViewPager scroll state, logged under the SCROLL tag.
                Log.d("SCROLL",String.valueOf(position));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be MainActivity; any other context throws
        // ClassCastException at attach time.
        mainActivity = (MainActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showTemplatesPage() {
        // Sets only the page the adapter tracks; the pager's shown item is moved through
        // setCurrentItem in onPageChangeRequested.
        pagerAdapter.setCurrentPage(1);
    }

    /**
     * Needs pagerAdapter, so it can only run after onCreateView. All optional icons are hidden
     * first and only those for the current page are turned back on.
     */
    public void updateActionBar() {
        ActionBarView actionBarView = FragmentBootstrapHelper.Instance.getActionBarView();
        FragmentBootstrapHelper.Instance.getActionBarView().hideOptionalIcons();

        if (MainActivity.getInstance().isTablet())
            actionBarView.setGameActionsVisible(true);

        actionBarView.setLeftIcon(R.drawable.gaming_tab_controller);

        // Page 0 is the controllers list, with an add icon that calls showTemplatesPage; any other
        // page is titled new_controller and shows no add icon.
        if (pagerAdapter.getCurrentPage() == 0) {
            actionBarView.setText(R.string.controllers);
            actionBarView.setRightSecIconVisible(true);
            actionBarView.setRightSecIcon(R.drawable.game_controller_add);
            actionBarView.setRightIconSecListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTemplatesPage();
                }
            });
        }
        else {
            actionBarView.setText(R.string.new_controller);
            actionBarView.setRightSecIconVisible(false);
        }
    }
}
