/*
 * Shows a two-page tabbed pager and keeps it in step with the display category held by the
 * activity-scoped MainViewModel, in both directions. When the category changes, the observer moves
 * the pager. When a tab is selected, the listener writes the category back, and only if it
 * differs, so the two paths settle instead of bouncing. Page 0 stands for GAMING and page 1 for
 * APPS. The options menu offers search, scoped to the current page, and voice, whose visibility is
 * decided in onPrepareOptionsMenu.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.SearchActivity;
import com.google.android.material.tabs.TabLayout;

import app.adapters.GamingPagerAdapter;
import app.game.CategoryHolder;
import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.viewmodel.MainViewModel;

public class GamingFragment extends Fragment {

    /**
     * Set by bindViews during onCreateView and null before it.
     */
    TabLayout gamingTabs;
    ViewPager gamingPager;
    MainViewModel viewModel;
    Menu menu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu callbacks
        // are not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items put there by the host or other fragments, so only games_menu
        // entries remain.
        menu.clear();
        // Stored so onPrepareOptionsMenu can tell whether this fragment has built the menu before
        // it touches the search item.
        this.menu = menu;
        inflater.inflate(R.menu.games_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gaming, container, false);

        bindViews(v);

        // Scoped to the activity, so category changes made by other screens sharing that activity
        // reach this observer.
        viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);

        // Observes with the view lifecycle as owner, so it stops when this view is destroyed.
        viewModel.getDisplayState().observe(getViewLifecycleOwner(), new Observer<CategoryHolder>() {
            @Override
            public void onChanged(CategoryHolder displayState) {
                // Only GAMING and APPS move the pager. Any other category leaves the current page
                // alone, and an already-correct page is not set again.
                if (displayState.getCategory() == CategoryHolder.Category.GAMING) {
                    if (gamingPager.getCurrentItem() != 0) {
                        gamingPager.setCurrentItem(0);
                    }
                } else if (displayState.getCategory() == CategoryHolder.Category.APPS) {
                    if (gamingPager.getCurrentItem() != 1) {
                        gamingPager.setCurrentItem(1);
                    }
                }
            }
        });

        // Pages are nested fragments, so they are managed by this fragment's child manager.
        GamingPagerAdapter adapter = new GamingPagerAdapter(getChildFragmentManager());

        gamingPager.setAdapter(adapter);
        // This links pager swipes to the tabs, and the next listener links tab taps to the pager,
        // so each follows the other.
        gamingPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(gamingTabs));

        gamingTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(gamingPager));

        gamingTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to GAMING, 1 to APPS, and any other position falls back to
                // GAMING. Because the current value is compared first, a tab change caused by the
                // observer does not set the category again.
                switch (tab.getPosition()){
                    case 0:
                        if (viewModel.getDisplayState().getValue().getCategory() != CategoryHolder.Category.GAMING) {
                            viewModel.setDisplayMode(CategoryHolder.Category.GAMING);
                        }
                        break;
                    case 1:
                        if (viewModel.getDisplayState().getValue().getCategory() != CategoryHolder.Category.APPS) {
                            viewModel.setDisplayMode(CategoryHolder.Category.APPS);
                        }
                        break;
                    default:
                        if (viewModel.getDisplayState().getValue().getCategory() != CategoryHolder.Category.GAMING) {
                            viewModel.setDisplayMode(CategoryHolder.Category.GAMING);
                        }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return v;
    }

    private void bindViews(View v) {
        this.gamingPager = v.findViewById(R.id.vpGamingPager);
        this.gamingTabs = v.findViewById(R.id.tlGamingTabs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.search) {
            // Page 0 sets the second search flag and any other page sets the third.
            if (gamingPager.getCurrentItem() == 0 ) {
                SearchActivity.start(getActivity(), false,true,false);
            } else {
                SearchActivity.start(getActivity(), false,false,true);
            }
        } else if (itemId == R.id.voice) {
            ((MainActivity) getActivity()).requestMicrophonePermission();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Voice is shown only when SettingsStore has voice enabled and VisibilityFlags reports
        // isGpuVisible.
        if (menu.findItem(R.id.voice) != null) {
            boolean visible = (SettingsStore.getInstance().getVoiceEnabled().get() && VisibilityFlags.instance.isGpuVisible());
            menu.findItem(R.id.voice).setVisible(visible);
        }

        // The search item is only adjusted once onCreateOptionsMenu has stored a menu.
        if (this.menu != null && menu.findItem(R.id.search) != null) {
            menu.findItem(R.id.search).setVisible(VisibilityFlags.instance.isPowerVisible());
        }

        super.onPrepareOptionsMenu(menu);
    }

}
