/*
 * Home screen that pages through posters in a ViewPager, with a horizontal tab selector kept in
 * step with it. It also shows the connected PC's name and a notifications toggle. The pager and
 * the selector imitate an endless loop: the pager has 5000 pages and the selector is centred on
 * item 2500, while PosterPagerAdapter folds each page index back into the range of posters. Poster
 * changes from MainActivity rebuild both through updateTabs. Connection changes from GRPCHelper,
 * delivered only between onResume and onPause, refresh either the action bar on tablets or an
 * in-layout notify bar on phones.
 */
package com.telnotix.link.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.activities.WelcomeActivity;
import com.telnotix.link.adapters.TabAdapter;
import com.telnotix.link.helpers.CenterLayoutManager;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;
import com.telnotix.link.views.CentralSelectRecyclerView;

public class HomeFragment extends BaseFragment4 implements MainActivity.PosterListener, GRPCHelper.ConnectionStatusListener {
    public final static String TAG = HomeFragment.class.getName();
    @Override
    public String getTag2()
    {
        return TAG;
    }

    @BindView
    View fragmentChildTabSelectorContainer;

    @BindView
    CentralSelectRecyclerView fragmentChildTabSelector;

    @BindView
    View magnifier;

    @BindView
    View rlNotifyBar;

    @BindView
    View rlNotification;

    @BindView
    TextView tvPcName;

    @BindView
    ViewPager pager;

    /**
     * True while the child NotificationFragment is meant to be on screen. toggleNotifications and
     * hideNotifications keep the tab selector container hidden exactly while it is true.
     */
    boolean notificationsShown = false;

    private CenterLayoutManager centerLayoutManager;
    private TabAdapter tabAdapter;
    /**
     * Number of tabs visible at once in the selector. It is also used to pick the scroll position
     * that puts item 2500 in the middle.
     */
    private int displayCount = 5;
    /**
     * Number of posters, refreshed by updateTabs. PosterPagerAdapter's page count and its index
     * folding both depend on it.
     */
    private int tabCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(fragmentChildTabSelector);


        // Registers for onTabsChanged; onDestroy clears this registration.
        MainActivity.getInstance().setPosterListener(this);


        updateTabs();

        // Applies the action bar setup and the connection state at creation too, not only when the
        // fragment is shown again.
        onShown();


        return view;
    }

    @Override
    public void onTabsChanged() {
        updateTabs();
    }

    private void updateTabs() {
        // With tabCount 0 (no posters yet) PosterPagerAdapter reports no pages, so getItem never
        // divides by it.
        tabCount = MainActivity.getInstance().getPosters().size();

        // tabCount must be set before both setups, because the selector's item count and the pager
        // adapter both read it.
        setupTabSelector();

        setupPager();
    }

    @Override
    public void onShown(){
        super.onShown();
        // Only tablets reconfigure the shared action bar here; on phones onResume hides the action
        // bar entirely.
        if (getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(false);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(false);
            FragmentBootstrapHelper.Instance.getActionBarView().setText(R.string.home);
            FragmentBootstrapHelper.Instance.getActionBarView().setTabSelectorVisible(false);
        }
        getMainActivity().setDrawerLocked(true);
        updateConnectionState();
        getMainActivity().closeRightDrawer();
    }

    @Override
    public void onDisconnect() {
        // Connection callbacks may arrive off the main thread, so the UI update is posted through
        // a view.
        pager.post(new Runnable() {
            @Override
            public void run() {
                updateConnectionState();
            }
        });
    }

    private void setupPager() {
        // A fresh adapter is set on each call, so a change in poster count reaches the pager.
        pager.setAdapter(new PosterPagerAdapter(getChildFragmentManager()));
        pager.a(new ViewPager.f() {
            @Override
            public void a(int i, float v, int i1) {
            }

            @Override
            public void a(int position) {
                // Keeps the selector in step with the pager by scrolling it to the same index. The
                // link in the other direction is set in setupTabSelector.
                fragmentChildTabSelector.smoothScrollToPosition(position);
            }

            @Override
            public void b(int i) {

            }
        });

        // Starting in the middle of the 5000 pages leaves room to swipe either way. Page 2500
        // always folds to poster 0 in getItem.
        pager.setCurrentItem(2500);
    }

    private void updateConnectionState() {
        boolean connected = GRPCHelper.INSTANCE.isConnected();

        if (this.getMainActivity().isTablet()) {
            updateNotificationIcon(connected);
            updatePcName(connected);
        } else {
            // Phones show the PC name and the notification button inside the layout. The click
            // listener is attached again on every refresh while connected.
            if (connected) {
                rlNotifyBar.setVisibility(View.VISIBLE);
                tvPcName.setText(GRPCHelper.INSTANCE.getConnectedDevice());
                checkAppVersion();
                rlNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleNotifications();
                    }
                });
            } else {
                rlNotifyBar.setVisibility(View.GONE);
                // Losing the connection while notifications are open closes them through the same
                // toggle, which keeps the flag and the tab selector in sync.
                if (notificationsShown) {
                    toggleNotifications();
                }
            }
        }

    }

    private void updatePcName(boolean connected) {

        if (connected) {
            FragmentBootstrapHelper.Instance.getActionBarView().setPCConnectedName(GRPCHelper.INSTANCE.getConnectedDevice());

        } else {
            FragmentBootstrapHelper.Instance.getActionBarView().setPCConnectedName(getString(R.string.you_have_not_connected_a_device));
        }

    }

    private void updateNotificationIcon(boolean connected) {
        // On tablets the in-layout bar is always hidden, and the notification control moves to the
        // action bar's right icon instead.
        if (rlNotifyBar != null) {
            rlNotifyBar.setVisibility(View.GONE);
        }

        if (connected) {
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon(R.drawable.ic_notification);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleNotifications();
                }
            });
        } else {
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(false);
        }

    }



    private void toggleNotifications() {
        // Each opening creates a new NotificationFragment. Its listener hides the phone notify bar
        // while that fragment is resumed, and on pause shows the bar again, but only on a
        // connected phone.
        if (!notificationsShown) {
            NotificationFragment fragment = (NotificationFragment) NotificationFragment.newInstance();
            fragment.setListener(new NotificationFragment.NotificationListener() {
                @Override
                public void onBellClicked() {
                    toggleNotifications();
                }

                @Override
                public void onFragmentPaused() {
                    if (!MainActivity.getInstance().isTablet() && GRPCHelper.INSTANCE.isConnected()) {
                        if (rlNotifyBar != null) {
                            rlNotifyBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFragmentResumed() {
                    if (rlNotifyBar != null) {
                        rlNotifyBar.setVisibility(View.GONE);
                    }
                }
            });
            showFragment(fragment, true, true);

        } else {
            getChildFragmentManager().b();
        }

        // The flag flips after either branch, and the tab selector container is hidden while
        // notifications are shown.
        notificationsShown = !notificationsShown;
        fragmentChildTabSelectorContainer.setVisibility(notificationsShown ? View.GONE : View.VISIBLE);

    }

    /**
     * Only resets the flag and the selector's visibility; unlike toggleNotifications it removes no
     * fragment.
     */
    public void hideNotifications() {
        notificationsShown = false;
        fragmentChildTabSelectorContainer.setVisibility(View.VISIBLE);
    }

    private void checkAppVersion() {
        // Skipped when no app-version info is available. The advisory appears only when the fixed
        // version string here compares lower than the reported minimum.
        if (Utils.getAppVersion() != null) {
            if (Utils.versionCompare("2.0.190227", Utils.getAppVersion().GetMinAppVersion()) < 0) {
                showUpdateAdvisory();
            }
        }
    }

    private void setupTabSelector() {
        // Wait for the fragment view to be created and given an actual size
        fragmentChildTabSelector.post(new Runnable() {
            @Override
            public void run() {
                // Fetch parent bounds for tabs to be portioned by
                final int parentWidth = fragmentChildTabSelector.getWidth();



                // Horizontal layout manager for the tab selector
                centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);



                fragmentChildTabSelector.setHighlightView(magnifier, true);

                fragmentChildTabSelector.setLayoutManager(centerLayoutManager);


                // The selector gets the same tab count and the same centre item, 2500, as the
                // pager, so the indices of the two line up.
                fragmentChildTabSelector.setItemCount(tabCount);
                fragmentChildTabSelector.setDisplayCount(displayCount);
                fragmentChildTabSelector.setCenterItem(2500);

                tabAdapter = new TabAdapter(fragmentChildTabSelector, parentWidth, tabCount, displayCount);
                fragmentChildTabSelector.setAdapter(tabAdapter);

                // With displayCount 5 this gives 2498, so positions 2498 to 2502 are visible and
                // 2500 sits in the middle.
                final int firstItem = 2500 - displayCount / 2; // first visible position that centers item 2500
                fragmentChildTabSelector.scrollToPosition(firstItem);

                // Centring a tab moves the pager to the same index, which closes the loop with the
                // pager's own listener.
                fragmentChildTabSelector.setItemCenteredListener(new CentralSelectRecyclerView.CenterPositionListener() {
                    @Override
                    public void onCenterPositionChanged(int position) {
                        pager.setCurrentItem(position);
                    }
                });

            }
        });


    }
    @Override
    public void onDestroy() {
        // Removes the listener set in onCreateView, so MainActivity no longer calls back into this
        // fragment after it is destroyed.
        MainActivity.getInstance().setPosterListener(null);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the fragment is resumed, so onDisconnect is not
        // delivered while it is paused.
        GRPCHelper.INSTANCE.addConncetionStatusListener(this);
        if (!this.getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        if (!this.getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.GONE);
        }
    }

    /**
     * Gives the appearance of endless paging by folding 5000 page indices onto tabCount posters.
     */
    private class PosterPagerAdapter extends android.support.v4.app.q {


        public PosterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // centre the poster
            position = (position - (getCount() / 2) % tabCount) % tabCount;

            return PosterFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return tabCount == 0 ? 0 : 5000;
        }
    }

    private void showUpdateAdvisory() {

        // The static flag lets the advisory show at most once per process run; it is set after the
        // dialog is shown.
        if (WelcomeActivity.updateAdvisoryShown) {
            return;
        }

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.update_advisory));
        // OK dismisses the dialog and opens the update page in a browser through ACTION_VIEW;
        // Cancel only dismisses it.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.chipmaker.example/companion"));
                startActivity(browserIntent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();

        WelcomeActivity.updateAdvisoryShown = true;
    }

}
