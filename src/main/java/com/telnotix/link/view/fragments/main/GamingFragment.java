/*
 * Hosts the gaming and apps tabs in a ViewPager and keeps the selected page in step with the
 * section held in the activity-scoped ActivityViewModel. Selecting a tab writes GAMING or APPS to
 * the view model, and a section change moves the pager; each side checks for an equal value first,
 * so one change does not bounce back and forth. The options menu offers voice commands and a
 * search whose arguments depend on the current page.
 */
package com.telnotix.link.view.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.SearchActivity;
import com.google.android.material.tabs.TabLayout;

import viewmodels.ActivityViewModel;

import models.AppState;
import models.FeatureFlags;
import models.Section;

import gaming.GamingPagerAdapter;

public class GamingFragment extends Fragment {

    ActivityViewModel viewModel;
    private Unbinder unbinder;
    /**
     * Set in onCreateOptionsMenu; onPrepareOptionsMenu changes the search item only once it is
     * set.
     */
    Menu menu;

    @BindView(R.id.vpPager) ViewPager vpPager;
    @BindView(R.id.tlTabLayout) TabLayout tlTabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        menu.clear();
        this.menu = menu;
        inflater.inflate(R.menu.games_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gaming, container, false);
        ButterKnife.bind(this, view);
        unbinder = ButterKnife.bind(this, view);

        // Get Activity ViewModel to bind events
        viewModel = new ViewModelProvider(getActivity()).get(ActivityViewModel.class);
        // Observed with the view lifecycle as owner, so this observer is removed with the fragment
        // view.
        viewModel.getSection().observe(getViewLifecycleOwner(), new Observer<Section>() {
            @Override
            public void onChanged(Section section) {
                // Sections other than GAMING and APPS leave the page as it is.
                if (section.getType() == Section.SectionType.GAMING) {
                    // Moving only when needed avoids selecting a tab, and writing the section
                    // back, for a change the pager already shows.
                    if (vpPager.getCurrentItem() != 0)
                        vpPager.setCurrentItem(0);
                } else if (section.getType() == Section.SectionType.APPS) {
                    if (vpPager.getCurrentItem() != 1)
                        vpPager.setCurrentItem(1);
                }
            }
        });

        // Create the pager adapter for the gaming tabs
        GamingPagerAdapter adapter = new GamingPagerAdapter(getChildFragmentManager());

        // Set pager Adapters
        vpPager.setAdapter(adapter);

        // Allow ViewPager to update selected TabElement
        vpPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlTabLayout));

        // Set tab layout interactions
        tlTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpPager));

        // Set OnTabSelected events
        tlTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Page 0 maps to GAMING, page 1 to APPS and any other page to GAMING, each write
                // skipped when the section already matches. getValue is used directly, so the
                // section must already hold a value when a tab is selected.
                switch (tab.getPosition()) {
                    case 0:
                        if (viewModel.getSection().getValue().getType() != Section.SectionType.GAMING)
                            viewModel.setSection(Section.SectionType.GAMING);
                        break;
                    case 1:
                        if (viewModel.getSection().getValue().getType() != Section.SectionType.APPS)
                            viewModel.setSection(Section.SectionType.APPS);
                        break;
                    default:
                        if (viewModel.getSection().getValue().getType() != Section.SectionType.GAMING)
                            viewModel.setSection(Section.SectionType.GAMING);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated unbind a no-op.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The host activity is cast to MainActivity, so this fragment must be attached to one.
            case R.id.voice:
                ((MainActivity)getActivity()).startVoiceCommand();
                break;
            case R.id.search:

                // Page 0 and every other page start SearchActivity with different flags.
                if (vpPager.getCurrentItem() == 0)
                    SearchActivity.start(getActivity(), false, true, false);
                else
                    SearchActivity.start(getActivity(), false, false, true);

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.voice) != null) {
            // The voice item is shown only when voice is reported available and its feature flag
            // is on; both are read each time the menu is prepared.
            boolean displayVoice = AppState.getInstance().getVoiceState().isAvailable() && FeatureFlags.instance.isVoiceEnabled();
            menu.findItem(R.id.voice).setVisible(displayVoice);
        }

        // The search item follows its feature flag and is changed only after this fragment has
        // built its menu.
        if (this.menu != null && menu.findItem(R.id.search) != null) {
            menu.findItem(R.id.search).setVisible(FeatureFlags.instance.isSearchEnabled());
        }

        super.onPrepareOptionsMenu(menu);
    }
}
