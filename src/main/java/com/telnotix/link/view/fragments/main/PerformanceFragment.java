/*
 * Hosts the performance tabs in a ViewPager and turns the selected page into a PerformanceMode on
 * the activity-scoped PerformanceViewModel. onCreate loads that model and listens for an FPS
 * section request. onViewCreated sets up the pager and drops the tuning tab when advanced tuning
 * is off, and the menu opens voice commands or a settings dialog. The section observer is tied to
 * the activity's lifecycle, so it must cope with the pager and adapter not existing.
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
import com.google.android.material.tabs.TabLayout;

import dialogs.PerformanceSettingsDialog;

import viewmodels.ActivityViewModel;
import viewmodels.PerformanceViewModel;

import models.AppState;
import models.ConnectionMode;
import models.FeatureFlags;
import models.PerformanceMode;
import models.Section;

import performance.PerformancePagerAdapter;

public class PerformanceFragment extends Fragment {

    ActivityViewModel navModel;
    PerformancePagerAdapter pagerAdapter;
    PerformanceViewModel performanceModel;
    private Unbinder unbinder;

    @BindView(R.id.vpPager) ViewPager vpPager;
    @BindView(R.id.tlTabLayout) TabLayout tlTabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Scoped to the activity, so all its fragments share this model, and load runs each time
        // this fragment is created.
        performanceModel = new ViewModelProvider(getActivity()).get(PerformanceViewModel.class);
        performanceModel.load();

        navModel = new ViewModelProvider(getActivity()).get(ActivityViewModel.class);
        // The activity is the lifecycle owner, so this observer can fire when this fragment has no
        // view; vpPager and pagerAdapter are null until onViewCreated and are checked before use.
        navModel.getSection().observe(getActivity(), new Observer<Section>() {
            @Override
            public void onChanged(Section section) {
                if (section.getType() == Section.SectionType.FPS) {
                    if (vpPager != null && pagerAdapter != null)
                        vpPager.setCurrentItem(pagerAdapter.getCount() - 1);

                    // Resetting to NONE consumes the request, so a later FPS request arrives as a
                    // new change.
                    navModel.setSection(Section.SectionType.NONE);
                }
            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.metrics_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_performance, container, false);
        ButterKnife.bind(this, view);
        unbinder = ButterKnife.bind(this, view);

        // Pager and tab setup waits for onViewCreated, after the views are bound.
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
            case R.id.voice:
                ((MainActivity)getActivity()).startVoiceCommand();
                break;
            case R.id.settings:

                // The dialog opens only when MainActivity reports the performance section and the
                // mode is FPS or TUNING; in METRICS mode the settings item does nothing.
                MainActivity ma = MainActivity.getInstance();
                if (ma.getCurrentSection() == ConnectionMode.MenuSection.PERFORMANCE) {

                    PerformanceViewModel pv = new ViewModelProvider(getActivity()).get(PerformanceViewModel.class);

                    if (pv.getMode().getValue() == PerformanceMode.FPS || pv.getMode().getValue() == PerformanceMode.TUNING) {
                        PerformanceSettingsDialog fg = new PerformanceSettingsDialog();
                        fg.show(getChildFragmentManager(), "performance");
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.voice) != null) {
            // The voice item is shown only when voice is reported available and its feature flag
            // is on.
            boolean displayVoice = AppState.getInstance().getVoiceState().isAvailable() && FeatureFlags.instance.isVoiceEnabled();
            menu.findItem(R.id.voice).setVisible(displayVoice);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Remove the tuning tab if advanced tuning is not available
        if (!FeatureFlags.instance.isAdvancedTuningEnabled()) {
            // Index 1 is the tuning tab; after it is removed the later tabs shift down one place.
            tlTabLayout.removeTabAt(1);
        }

        // Create the pager adapter
        pagerAdapter = new PerformancePagerAdapter(getChildFragmentManager());

        // Set the pager offscreen page limit
        if (FeatureFlags.instance.isAdvancedTuningEnabled())
            vpPager.setOffscreenPageLimit(3);
        else
            vpPager.setOffscreenPageLimit(2);

        // Set pager Adapters
        vpPager.setAdapter(pagerAdapter);

        // Allow ViewPager to update selected TabElement
        vpPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlTabLayout));

        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetInt) {

            }

            @Override
            public void onPageSelected(int position) {
                // With advanced tuning on, page 0 is METRICS, page 1 is TUNING and later pages are
                // FPS; with it off, every page after 0 is FPS.
                if (position == 0)
                    performanceModel.setMode(PerformanceMode.METRICS);
                else if (position ==  1 && FeatureFlags.instance.isAdvancedTuningEnabled())
                    performanceModel.setMode(PerformanceMode.TUNING);
                else
                    performanceModel.setMode(PerformanceMode.FPS);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Set tab layout interactions
        tlTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpPager));
    }
}
