/*
 * Runs the ReLive section: its child screen shows only while the connected server reports ReLive
 * as enabled, and is replaced by a disabled message otherwise. Each resume registers this fragment
 * with GRPCHelper for connection and ReLive-state callbacks, resets stateReceived and asks for the
 * current state; onStateChanged stores the enabled flag and updateUiForState switches the views on
 * the UI thread. On phones a five-item centered selector swaps child fragments into
 * childFragmentContainer, while on tablets the selector is hidden and FragmentBootstrapHelper
 * places whole-screen fragments. currentChildTag follows the shown child through the replace
 * methods and back-stack changes, starting from the "emptyChildTag" sentinel. The listeners added
 * in onResume are removed in onPause.
 */
package com.telnotix.link.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import proto.Metrics;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.activities.WelcomeActivity;
import com.telnotix.link.adapters.TabSelectorAdapter;
import com.telnotix.link.utils.DensityUtils;
import com.telnotix.link.data.AppMenus;
import com.telnotix.link.helpers.CenterLayoutManager;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;
import com.telnotix.link.views.ActionBarView;
import com.telnotix.link.views.CentralSelectRecyclerView;
import com.lb.auto_fit_textview.AutoResizeTextView;

public class MainReLiveFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener, FragmentNavigator, GRPCHelper.ConnectionStatusListener, GRPCHelper.ReLiveStateListener {

    /**
     * Returned by getFragmentTag, and on tablets passed to the action bar as the selection
     * indicator in onShow.
     */
    public static final String MAIN_RELIVE_NAME = MainReLiveFragment.class.getName();

    /**
     * Filled by MainReLiveFragment_ViewBinding when ButterKnife.bind runs in onCreateView and
     * nulled by its unbind, so these views must not be touched before onCreateView.
     */
    @BindView(R.id.childFragmentContainer) ViewGroup childFragmentContainer;
    @BindView(R.id.fragmentChildTabSelector) CentralSelectRecyclerView fragmentChildTabSelector;
    @BindView(R.id.fragmentChildTabSelectorContainer) ViewGroup fragmentChildTabSelectorContainer;
    @BindView(R.id.magnifier) View magnifier;

    @BindView(R.id.noDeviceOverlay) ViewGroup noDeviceOverlay;
    @BindView(R.id.addDeviceButton) ViewGroup addDeviceButton;
    @BindView(R.id.textDisabled) AutoResizeTextView textDisabled;

    /**
     * Created only on phones by setupChildTabs; both stay null on tablets.
     */
    private TabSelectorAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FragmentManager childFragmentManager;
    private ActionBarView actionBarView;

    /**
     * Tag of the child fragment on screen; "emptyChildTag" until the first child is shown, which
     * updateUiForState uses to load the gallery first.
     */
    private String currentChildTag;
    /**
     * Last enabled flag from onStateChanged; false until a state arrives, so
     * updateActionBarConnection treats an unknown state as disabled.
     */
    private boolean reLiveEnabled =false;
    /**
     * Reset to false in each onResume so the first state after resuming is applied even when it
     * equals reLiveEnabled.
     */
    private boolean stateReceived =false;

    @Override
    public String getFragmentTag() {
        return MAIN_RELIVE_NAME;
    }

    @Override
    public void onShow() {
        super.onShow();
        FragmentBootstrapHelper.getInstance().setParentFragment(this);

        getMainActivity().showMenu(AppMenus.SOCIAL);

        if (getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setSelectionIndicator(MAIN_RELIVE_NAME);

        }
        updateActionBarConnection();
        getMainActivity().closeRightDrawer();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers as parent already in onCreate, so the helper points here before the first
        // onShow.
        FragmentBootstrapHelper.getInstance().setParentFragment(this);
    }

    /**
     * Acts only when connected, ReLive is not enabled and the device is a tablet: it clears the PC
     * name and hides the right icon. The change is posted with runOnUiThread so it runs on the UI
     * thread whichever thread calls this, including the onStateChanged callback.
     */
    private void updateActionBarConnection() {
        if (GRPCHelper.INSTANCE.isConnected() && !reLiveEnabled) {
            if(MainActivity.getInstance().isTablet()) {
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentBootstrapHelper.Instance.getActionBarView().setPCConnectedName("");
                        FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(false);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.main_relive_fragment, container, false);
        // Binding must come before setupChildTabs, which uses the bound selector, magnifier and
        // container views.
        ButterKnife.bind(this, view);

        setupChildTabs(view);

        actionBarView = FragmentBootstrapHelper.Instance.getActionBarView();
        childFragmentManager = getChildFragmentManager();
        // Keeps currentChildTag in step with the child back stack through onBackStackChanged.
        childFragmentManager.addOnBackStackChangedListener(this);
        addDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A device can be added only over Wi-Fi; WelcomeActivity opens with NO_WELCOME set
                // to true, otherwise a toast asks for Wi-Fi.
                if (DensityUtils.isWifiConnected(RSApp.getInstance())) {
                    Intent intent = new Intent(getActivity(), WelcomeActivity.class);
                    intent.putExtra("NO_WELCOME", true);
                    startActivity(intent);
                } else {
                    Utils.showToast(String.format("%s",RSApp.getInstance().getString(R.string.wifi_is_required)));
                }
            }
        });

        // Restores the child tag from the "currentChildFragment" key; a fresh start uses the
        // sentinel so the gallery is shown first.
        if(savedInstanceState!=null) {
            currentChildTag = savedInstanceState.getString("currentChildFragment");
        }else{
            currentChildTag="emptyChildTag";
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
        // stateReceived is cleared before the listeners are added, so a state delivered right
        // after registration is always applied.
        stateReceived = false;
        GRPCHelper.INSTANCE.addConncetionStatusListener(this);
        GRPCHelper.INSTANCE.addReLiveStateListener(this);
        refreshReLiveState();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: once paused, no connection or state callbacks reach this fragment's
        // views.
        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        GRPCHelper.INSTANCE.removeReLiveStateListener(this);
        super.onPause();
    }

    @Override
    public void onDisconnect() {
        // Reacts only when FragmentBootstrapHelper reports a live-data-sensitive tablet fragment;
        // then the share dialog is closed and, as the connection is gone, refreshReLiveState
        // resets the main activity state.
        if( !FragmentBootstrapHelper.Instance.isLiveDataSensitiveTabletFragment() )
            return;

        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GalleryShare.dismissShareDialog();
                refreshReLiveState();
            }
        });

    }

    // calls getReLiveState that sends updates when state is received
    public void refreshReLiveState() {
        // With no connection nothing is requested and MainActivity resets its state instead.
        if( !GRPCHelper.INSTANCE.isConnected() ){
            MainActivity.getInstance().resetState();
        }else
            GRPCHelper.INSTANCE.getReLiveState();
    }

    @Override
    public void onBackStackChanged() {
        // Back-stack entries are named with the tag given to addToBackStack, so the top entry
        // names the visible child; for example with two entries the name at index 1 is used. An
        // empty stack falls back to the gallery tag.
        int count = childFragmentManager.getBackStackEntryCount();
        if( count > 0 ) {
            currentChildTag = childFragmentManager.getBackStackEntryAt(count - 1).getName();
        } else {
            currentChildTag =ReLiveGalleryFragment.TAG;
        }
    }

    private void setupChildTabs(View view) {

        if( !getMainActivity().isTablet() )
        {
            // The shorter screen side is passed to the adapter; a 1080 x 1920 screen gives 1080.
            int screenSize = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

            fragmentChildTabSelector.setHighlightView(magnifier, false);
            fragmentChildTabSelector.setLayoutManager(layoutManager);
            // Five items, matching cases 0 to 4 in showChildForPosition.
            fragmentChildTabSelector.setItemCount(5);

            adapter = new TabSelectorAdapter(fragmentChildTabSelector, screenSize, fragmentChildTabSelector.getItemCount());

            fragmentChildTabSelector.setAdapter(adapter);
            // Starts at Integer.MAX_VALUE / 2, which is 1073741823.
            fragmentChildTabSelector.scrollToPosition(Integer.MAX_VALUE / 2);
            // LinearSnapHelper settles each scroll on the centered item, which the centered
            // listener then reports.
            new LinearSnapHelper().attachToRecyclerView(fragmentChildTabSelector);

            fragmentChildTabSelector.setItemCenteredListener(new CentralSelectRecyclerView.ItemCenteredListener()
            {
                @Override
                public void onItemCentered(int itemPosition)
                {
                    int CENTERED_ITEM_POS = itemPosition;
                    Log.d("fcts: CENTERED_ITEM_POS", String.valueOf(CENTERED_ITEM_POS));
                    // Positions outside 0 to 4 fall to the default case and change nothing.
                    showChildForPosition(itemPosition);
                }
            });
        }
        else{
            // Tablets use the ReLive tab in the action bar instead of the selector.
            fragmentChildTabSelectorContainer.setVisibility(View.GONE);
            getMainActivity().getActionBarView().showReLiveTab();
        }
    }

    private void showChildForPosition(int pos)
    {
        // Each case builds a new child fragment and shows it animated without adding to the back
        // stack.
        switch (pos) {
            case 0:
                replaceChildFragment(ReLiveGalleryFragment.newInstance(), false, true);
                break;
            case 1:
                replaceChildFragment(InstantReplay.newInstance(), false, true);
                break;
            case 2:
                replaceChildFragment(RecordFragment.newInstance(), false, true);
                break;
            case 3:
                replaceChildFragment(StreamFragment.newInstance(), false, true);
                break;
            case 4:
                replaceChildFragment(ScreenCaptureFragment.newInstance(), false, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void replaceChildFragment(BaseFragment fragment, boolean addToBackStack, boolean animate) {
        // The fragment's own tag is used both for the transaction and as the back-stack name that
        // onBackStackChanged and showFragmentByTag read back.
        String tag = fragment.getFragmentTag();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (animate)
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.b(R.id.childFragmentContainer, fragment, tag);
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.c();
        // Set directly because with addToBackStack false the back stack does not change and
        // onBackStackChanged would not update the tag.
        currentChildTag=tag;
    }

    @Override
    public void replaceChildFragmentWithBundle(BaseFragment fragment, boolean addToBackStack, Bundle args, boolean animate){
        // Same transaction steps and tag bookkeeping as replaceChildFragment.
        String tag = fragment.getFragmentTag();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (animate)
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.b(R.id.childFragmentContainer, fragment, tag);
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.c();
        currentChildTag=tag;
    }

    public void showFragmentByTag(String tag, boolean addToBackStack, boolean animate)
    {
        // Finds the existing child with this tag; findFragmentByTag returns null when none is
        // attached.
        Fragment fragment = childFragmentManager.findFragmentByTag(tag);

        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (animate)
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
        try {
            transaction.b(R.id.childFragmentContainer, fragment, tag);
        }catch (Exception e){ }
        // This method does not set currentChildTag itself; with addToBackStack true,
        // onBackStackChanged sets it from the new top entry.
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.c();
    }

    public String getCurrentChildTag() {
        return currentChildTag;
    }

    @Override
    public void onStateChanged(Metrics.ReLiveState state) {
        // a repeated state is ignored once a state has been handled since the last resume
        if( reLiveEnabled==state.getEnabled() && stateReceived==true ) {
            return;
        }
        // Example: after a resume with reLiveEnabled false, a state with enabled false is still
        // applied; a second identical state is skipped, and enabled true is applied again.
        stateReceived =true;
        reLiveEnabled = state.getEnabled();
        updateUiForState();
        updateActionBarConnection();
    }

    private void updateUiForState() {

        // Views are left unchanged while disconnected.
        if (!GRPCHelper.INSTANCE.isConnected()) return;

        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Enabled: disabled text and overlay hidden, selector and child container shown.
                if( reLiveEnabled ) {
                    textDisabled.setVisibility(View.GONE);
                    fragmentChildTabSelectorContainer.setVisibility(View.VISIBLE);
                    childFragmentContainer.setVisibility(View.VISIBLE);
                    noDeviceOverlay.setVisibility(View.GONE);

                    if( !getMainActivity().isTablet() ) {

                        FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.VISIBLE);

                        // The sentinel means no child was shown yet, so the gallery is placed
                        // without animation; otherwise the current child is shown again by tag,
                        // and because that adds a back-stack entry, onBackStackChanged keeps the
                        // same tag.
                        if("emptyChildTag".equals(currentChildTag))
                        {
                            replaceChildFragment(ReLiveGalleryFragment.newInstance(), false, false);
                        }
                        else
                        {
                            showFragmentByTag(currentChildTag, true, true);
                        }

                    } else {

                        getMainActivity().getActionBarView().showReLiveTab();

                        // Tablets show the gallery whole-screen through the bootstrap helper
                        // instead of the child container.
                        FragmentBootstrapHelper.getInstance().setTabletFragment(
                                ReLiveGalleryFragment.TAG,
                                null,
                                false,
                                true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                    }
                } else {
                    // Disabled: message shown, selector and child container hidden; phones also
                    // hide the action bar, and tablets show the disabled fragment whole-screen.
                    textDisabled.setVisibility(View.VISIBLE);
                    fragmentChildTabSelectorContainer.setVisibility(View.GONE);
                    childFragmentContainer.setVisibility(View.GONE);

                    if( !getMainActivity().isTablet() ) {

                        FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.GONE);

                    } else {

                        FragmentBootstrapHelper.getInstance().setTabletFragment(
                                MainMetricsFragment.ReliveDisabledFragment.TAG,
                                null,
                                false,
                                true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                    }
                }
            }
        });

    }
}
