/*
 * Builds a ViewPager of metric pages with a TabLayout kept in sync, and reports the selected page
 * to the activity-scoped PerformanceViewModel as METRICS, TUNING or FPS. The shared MainViewModel
 * carries FPS requests in, and the fragment resets the category to NONE after jumping, so each
 * request acts once. The pager and adapter fields are null until the view exists, which the
 * observer checks.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnotix.link.R;
import com.telnotix.link.view.activities.MainActivity;

import app.game.CategoryHolder;
import app.game.MetricKind;
import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.viewmodel.MainViewModel;
import app.viewmodel.PerformanceViewModel;
import metrics.MetricsPagerAdapter;

/**
 * The Performance tab: metrics, tuning (only while the graph flag is on) and FPS pages. An FPS
 * request from the main screen jumps to the last page.
 */
public class PerformanceFragment extends Fragment {

    MainViewModel navModel;
    MetricsPagerAdapter pagerAdapter;
    PerformanceViewModel performanceModel;
    ViewPager vpPager;
    TabLayout tlTabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Activity scope, so the metric and FPS pages share this model and its GPU list.
        performanceModel = new ViewModelProvider(getActivity()).get(PerformanceViewModel.class);
        // Runs once per fragment instance in onCreate, not once per view.
        performanceModel.loadGpus();

        navModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        // Observed with the fragment as lifecycle owner rather than the view, so the observer can
        // run when the view or adapter is not set; hence the null checks.
        navModel.getDisplayState().observe(this, displayState -> {
            if (displayState.getCategory() == CategoryHolder.Category.FPS) {
                if (vpPager != null && pagerAdapter != null)
                    vpPager.setCurrentItem(pagerAdapter.getCount() - 1);
                // Resetting to NONE consumes the request; without it, the FPS jump would repeat on
                // every later emission.
                navModel.setDisplayMode(CategoryHolder.Category.NONE);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or by other fragments before this
        // tab's menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.metrics_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_performance, container, false);
        vpPager = view.findViewById(R.id.vpPerformancePager);
        tlTabLayout = view.findViewById(R.id.tlPerformanceTabs);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cast assumes the host activity is a MainActivity; any other host would throw
        // ClassCastException here.
        if (item.getItemId() == R.id.voice)
            ((MainActivity) getActivity()).requestMicrophonePermission();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.voice) != null) {
            // The voice item shows only when voice is enabled in settings and the GPU is visible.
            // The check runs each time the menu is prepared.
            boolean visible = SettingsStore.getInstance().getVoiceEnabled().get() && VisibilityFlags.instance.isGpuVisible();
            menu.findItem(R.id.voice).setVisible(visible);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tab 1 is tuning; the pager has that page only while the graph flag is on.
        if (!VisibilityFlags.instance.isGraphEnabled())
            tlTabLayout.removeTabAt(1);

        pagerAdapter = new MetricsPagerAdapter(getChildFragmentManager());
        // Keeping every page alive stops the pager from destroying off-screen pages, so each page
        // keeps its state when swiped away.
        vpPager.setOffscreenPageLimit(pagerAdapter.getCount());
        vpPager.setAdapter(pagerAdapter);
        // Two-way sync: this listener moves the tab indicator when the pager scrolls, and the tab
        // listener added below moves the pager when a tab is tapped.
        vpPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlTabLayout));
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The first page is METRICS, the last is FPS and any middle page is TUNING. With
                // three pages, 0, 1 and 2 map to METRICS, TUNING and FPS. With two pages, 1 is the
                // last page and reports FPS, so TUNING is never sent.
                if (position == 0)
                    performanceModel.setMetricsState(MetricKind.METRICS);
                else if (position == pagerAdapter.getCount() - 1)
                    performanceModel.setMetricsState(MetricKind.FPS);
                else
                    performanceModel.setMetricsState(MetricKind.TUNING);
            }
        });
        tlTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpPager));
    }
}
