/*
 * Hosts a tab strip and a swipeable pager and keeps both in step with the display category held by
 * a `MainViewModel` shared across the activity. Choosing a tab writes the matching category into
 * the view model. A `MEDIA` category that arrives while the selected page is `STREAMING` moves the
 * pager to index 2. The options menu is rebuilt from `media_menu` each time it is created. Its
 * voice item is shown only when the `SettingsStore` voice setting is on and `VisibilityFlags`
 * reports the GPU visible. Its settings item opens a `DisconnectSheet` except on pager index 2.
 */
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

import app.dialog.DisconnectSheet;

import app.viewmodel.MainViewModel;

import app.game.CategoryHolder;
import app.game.PageEntry;
import app.game.SettingsStore;
import app.game.VisibilityFlags;

import app.util.DebugLog;

import ui.adapters.StreamPagerAdapter;

public class StreamingFragment extends Fragment {

    /**
     * Created in `onCreateView` from the child fragment manager. Its page count also sets how many
     * pages the pager keeps alive off screen.
     */
    StreamPagerAdapter pagerAdapter;
    /**
     * Set in `onCreateView` and cleared in `onDestroyView`. Null means there are no live bindings
     * to release.
     */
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

    MainViewModel viewModel;

    /**
     * Holds the most recent sheet opened from the settings menu item. A new instance is created on
     * every qualifying tap.
     */
    DisconnectSheet settingsDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call the host never invokes this fragment's `onCreateOptionsMenu` and
        // `onPrepareOptionsMenu`.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first removes items already placed in the menu, so only the `media_menu`
        // entries remain.
        menu.clear();
        inflater.inflate(R.menu.media_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_streaming, container, false);

        ButterKnife.bind(this, view);

        // The returned `Unbinder` is what `onDestroyView` uses to null the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        pagerAdapter = new StreamPagerAdapter(getChildFragmentManager());
        vpPager.setAdapter(pagerAdapter);
        // Using the adapter's count as the limit keeps every page's fragment alive while the user
        // moves between tabs, instead of recreating distant pages.
        vpPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Scoping the provider to the activity returns the same `MainViewModel` instance that the
        // activity and its other fragments see.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        // Tied to the view lifecycle, so the observer stops receiving updates after
        // `onDestroyView` and is attached again for each new view.
        viewModel.getDisplayState().observe(getViewLifecycleOwner(), new Observer<CategoryHolder>() {
            @Override
            public void onChanged(CategoryHolder section) {
                // page 2 is the media tab
                if (viewModel.getSelectedPage().getValue() == PageEntry.Page.STREAMING
                        && section.getCategory() == CategoryHolder.Category.MEDIA) {
                    // Moving only when the pager is not already on index 2 avoids redundant page
                    // changes. When the tab listener later runs for tab 2, it finds `MEDIA`
                    // already set and writes nothing back.
                    if (vpPager.getCurrentItem() != 2) {
                        vpPager.setCurrentItem(2);
                    }
                }
            }
        });

        // These two listeners couple the pager and the tabs in both directions: a swipe selects
        // the matching tab, and a tab tap moves the pager.
        vpPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlTabLayout));
        tlTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpPager));
        tlTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab index to category: 0 is `ACTIONS`, 1 is `LIVE_STREAM`, 2 is `MEDIA`,
                // and any other index falls back to `ACTIONS`. Each case writes only when the
                // current category differs, so re-selecting state that is already current does not
                // trigger another display-state change.
                switch (tab.getPosition()) {
                    case 0:
                        if (viewModel.getDisplayState().getValue().getCategory() != CategoryHolder.Category.ACTIONS)
                            viewModel.setDisplayMode(CategoryHolder.Category.ACTIONS);
                        break;
                    case 1:
                        if (viewModel.getDisplayState().getValue().getCategory() != CategoryHolder.Category.LIVE_STREAM)
                            viewModel.setDisplayMode(CategoryHolder.Category.LIVE_STREAM);
                        break;
                    case 2:
                        if (viewModel.getDisplayState().getValue().getCategory() != CategoryHolder.Category.MEDIA)
                            viewModel.setDisplayMode(CategoryHolder.Category.MEDIA);
                        break;
                    default:
                        if (viewModel.getDisplayState().getValue().getCategory() != CategoryHolder.Category.ACTIONS)
                            viewModel.setDisplayMode(CategoryHolder.Category.ACTIONS);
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
        // The null check lets a repeated `onDestroyView` pass quietly. Nulling the field
        // afterwards prevents a second `unbind`, which in these binding classes throws
        // `IllegalStateException`.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.settings:
                DebugLog.INSTANCE.debug("MENUUU", "PAGER =" + String.valueOf(vpPager.getCurrentItem()));
                // On pager index 2 the settings tap opens nothing. On any other page it opens a
                // fresh sheet tagged `"streaming"` in the child fragment manager.
                if( vpPager.getCurrentItem() != 2) {
                    settingsDialog = new DisconnectSheet();
                    settingsDialog.show(getChildFragmentManager(), "streaming");
                }
                break;

            case R.id.voice:
                ((MainActivity)getActivity()).requestMicrophonePermission();
                break;

        }

        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Guarded in case the voice item is absent from the menu. Visibility is recomputed on
        // every prepare: for example, voice enabled but GPU not visible hides the item.
        if(menu.findItem(R.id.voice) !=null) {
            boolean voiceSupported = SettingsStore.getInstance().getVoiceEnabled().get() && VisibilityFlags.instance.isGpuVisible();
            menu.findItem(R.id.voice).setVisible(voiceSupported);
        }
        super.onPrepareOptionsMenu(menu);
    }
}
