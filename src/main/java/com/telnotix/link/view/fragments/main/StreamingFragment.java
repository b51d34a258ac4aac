package com.telnotix.link.view.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import d2.PerformanceSettingsDialog;

import j2.ActivityViewModel;

import l1.AppState;
import l1.ConnectionMode;
import l1.FeatureFlags;
import l1.Section;

import n1.Logger;

import v1.StreamingPagerAdapter;

public class StreamingFragment extends Fragment {

    StreamingPagerAdapter pagerAdapter;
    private Unbinder unbinder;

    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.tlTabLayout)
    TabLayout tlTabLayout;

    @BindView(R.id.vfFlipper)
    ViewFlipper vfFlipper;

    @BindView(R.id.tvErrorMessage)
    TextView tvErrorMessage;

    @BindView(R.id.tvErrorTitle)
    TextView tvErrorTitle;

    ActivityViewModel viewModel;

    PerformanceSettingsDialog settingsDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Drops items already added by the host or other fragments, so only media_menu items show.
        menu.clear();
        inflater.inflate(R.menu.media_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_streaming, container, false);

        ButterKnife.bind(this, view);

        unbinder = ButterKnife.bind(this, view);

        pagerAdapter = new StreamingPagerAdapter(getChildFragmentManager());
        vpPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so switching tabs never recreates a page.
        vpPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Scoped to the activity, so the section state is shared with it and the other pages.
        viewModel = new ViewModelProvider(getActivity()).get(ActivityViewModel.class);
        viewModel.getSectionLiveData().observe(getActivity(), new Observer<Section>() {
            @Override
            public void onChanged(Section section) {
                // page 2 is the media tab
                if (viewModel.getConnectionState().menuSection == ConnectionMode.MenuSection.STREAMING
                        && section.getType() == Section.SectionType.MEDIA) {
                    // Moving to page 2 selects its tab, which asks for MEDIA again; the guard in
                    // onTabSelected makes that a no-op, so the two listeners do not loop.
                    if (vpPager.getCurrentItem() != 2) {
                        vpPager.setCurrentItem(2);
                    }
                }
            }
        });

        vpPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlTabLayout));
        tlTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpPager));
        tlTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions map 0 to ACTIONS, 1 to LIVE_STREAM and 2 to MEDIA; any other falls
                // back to ACTIONS. The section live data must already hold a value, or getValue()
                // is null and this throws.
                switch (tab.getPosition()) {
                    case 0:
                        if (viewModel.getSectionLiveData().getValue().getType() != Section.SectionType.ACTIONS)
                            viewModel.setSectionType(Section.SectionType.ACTIONS);
                        break;
                    case 1:
                        if (viewModel.getSectionLiveData().getValue().getType() != Section.SectionType.LIVE_STREAM)
                            viewModel.setSectionType(Section.SectionType.LIVE_STREAM);
                        break;
                    case 2:
                        if (viewModel.getSectionLiveData().getValue().getType() != Section.SectionType.MEDIA)
                            viewModel.setSectionType(Section.SectionType.MEDIA);
                        break;
                    default:
                        if (viewModel.getSectionLiveData().getValue().getType() != Section.SectionType.ACTIONS)
                            viewModel.setSectionType(Section.SectionType.ACTIONS);
                        break;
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
        // Null when no view was created; cleared after use because a binding throws if unbound
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.settings:
                Logger.INSTANCE.d("MENUUU", "PAGER =" + String.valueOf(vpPager.getCurrentItem()));
                // The performance settings dialog is not offered on the media page (index 2).
                if( vpPager.getCurrentItem() != 2) {
                    settingsDialog = new PerformanceSettingsDialog();
                    settingsDialog.show(getChildFragmentManager(), "streaming");
                }
                break;

            case R.id.voice:
                ((MainActivity)getActivity()).showVoiceSearch();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        if(menu.findItem(R.id.voice) !=null) {
            // Voice shows only while connected with the voice flag on; the null check covers menus
            // without that item.
            boolean voiceSupported = AppState.getInstance().getConnection().isConnected() && FeatureFlags.voiceEnabled.isEnabled();
            menu.findItem(R.id.voice).setVisible(voiceSupported);
        }
        super.onPrepareOptionsMenu(menu);
    }
}
