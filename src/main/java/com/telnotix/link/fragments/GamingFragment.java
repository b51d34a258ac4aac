/*
 * Runs the gaming screen: a ViewPager of a stream page and a controller page, driven by a tab
 * selector and the app's action bar, plus a side menu of streaming settings. Tabs are numbered
 * from 1 and pager pages from 0, so every hand-off between them adds or subtracts one.
 * refreshActionBar rebuilds the action bar for the current orientation and tab, installs the
 * gaming menu and rebinds all menu items to values in the GAME_STREAMING preferences.
 * Remote-streaming state arrives through the GRPCHelper listener callbacks. It is cached in fields
 * and applied to the views on the UI thread only while the fragment is not paused.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import proto.Metrics;

import com.telnotix.link.R;
import com.telnotix.link.activities.GameActivity;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.activities.StreamTestActivity;
import com.telnotix.link.adapters.GamingPagerAdapter;
import com.telnotix.link.adapters.GamingTabAdapter;
import com.telnotix.link.utils.DensityUtils;
import com.telnotix.link.data.AppMenus;
import com.telnotix.link.data.game.controller.GameController;
import com.telnotix.link.data.game.controller.GameControllerTemplate;
import com.telnotix.link.helpers.CenterLayoutManager;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.views.ActionBarView;
import com.telnotix.link.views.CenterRecyclerView;
import com.telnotix.link.views.CheckMenuItem;
import com.telnotix.link.views.game.GameActionsTabView;

public class GamingFragment extends BaseFragment
    implements GRPCHelper.OnRemoteStreamingListener {
    /**
     * The fully qualified class name, also returned by getFragmentName.
     */
    public static final String TAG = GamingFragment.class.getName();
    // region tabs
    ImageView tabBackground;
    CenterRecyclerView tabSelector;
    GamingTabAdapter tabAdapter;
    CenterLayoutManager layoutManager;
    GamingPagerAdapter pagerAdapter;
    // endregion
    private View rootView;
    /**
     * The menu view returned by setMenu in refreshActionBar; it is null until the first refresh,
     * and every menu-item lookup goes through it.
     */
    private View gamingMenuView;
    /**
     * Set in onPause and cleared in onResume; onGetState skips view updates while it is true.
     */
    private boolean paused;

    // region menu items
    CheckMenuItem streamMetricsItem;
    CheckMenuItem lowResolutionItem, mediumResolutionItem, highResolutionItem, nativeResolutionItem;
    CheckMenuItem frameRate30Item, frameRate60Item;
    CheckMenuItem frameSkippingItem;
    CheckMenuItem hostDisplayItem;
    CheckMenuItem hapticItem;
    CheckMenuItem bitRateLowItem, bitRateMediumItem, bitRateHighItem, bitRateVeryHighItem;
    CheckMenuItem audioBitRateLowItem, audioBitRateHighItem;
    // endregion

    TextView testStreamView;
    View remotePlayDisabledView;

    /**
     * Name of the SharedPreferences file that holds every setting written by this fragment.
     */
    public static String gameStreamingPrefs = "GAME_STREAMING";
    public static String audioBitRateExpanded = "audio_bit_rate_expanded";
    public static String resolutionExpanded = "resolution_expanded";
    public static String frameRateExpanded = "frame_rate_expanded";
    public static String bitRateExpanded = "bit_rate_expanded";

    private SharedPreferences preferences;
    /**
     * These three cache the last RemoteStreamingState from onGetState, so refreshActionBar and
     * updateStreamingUi can reapply it; the session id stays empty until the first state arrives.
     */
    private boolean sessionActive = false;
    private boolean remoteStreaming = false;
    private String streamSessionId = "";

    @BindView(R.id.pagerGaming)
    ViewPager pagerGaming;

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds pagerGaming here, and both initTabs and initPager use it.
        rootView = inflater.inflate(R.layout.fragment_gaming, container, false);
        ButterKnife.bind(this, rootView);
        preferences = getMainActivity().getSharedPreferences(gameStreamingPrefs, Context.MODE_PRIVATE);
        MainActivity.getInstance().setGamingFragment(this);
        initTabs();
        // Converts the default tab number to its zero-based pager index, for example tab 1 becomes
        // page 0.
        pagerGaming.setCurrentItem(GamingTabAdapter.defaultTab - 1);
        initPager();
        // refreshActionBar must run before the lines below because it assigns gamingMenuView, and
        // it needs pagerAdapter from initPager for the non-stream tabs.
        refreshActionBar();

        testStreamView = (TextView) gamingMenuView.findViewById(R.id.tvTestStream);
        testStreamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StreamTestActivity.launch();
            }
        });
        remotePlayDisabledView = rootView.findViewById(R.id.textRemotePlayDisabled);

        initDefaultControllers();
        getMainActivity().notifyFragmentReady();
        return rootView;
    }

    /**
     * On first run, saves one controller per template; only the first template gets true as its
     * second argument. The created flag is written afterwards in either case, so later calls save
     * nothing.
     */
    private void initDefaultControllers() {
        if(!preferences.getBoolean("default_controller_created", false)) {
            boolean start = true;
            for(GameControllerTemplate template : GameControllerTemplate.getListTemplates()) {
                GameController.saveController(template.getId(), start);
                start = false;
            }
        }
        // commit writes synchronously, so the flag is stored before onCreateView continues.
        preferences.edit().putBoolean("default_controller_created", true).commit();
    }

    private void initPager() {
        pagerAdapter = new GamingPagerAdapter(getChildFragmentManager());
        pagerGaming.setAdapter(pagerAdapter);
        // Keeps the tab selector in step with swipes: page index p selects tab p + 1.
        pagerGaming.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabAdapter.selectTab(position + 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the horizontal tab selector and links tab selection to the pager, the selector's
     * scroll position and the action bar. Views are looked up from rootView, so onCreateView must
     * inflate it first.
     */
    private void initTabs() {
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        tabAdapter = new GamingTabAdapter();
        tabAdapter.setOnTabSelectedListener(new GamingTabAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tab) {
                // Example: tab 2 selects pager page 1, and the selector scrolls to position 2.
                pagerGaming.setCurrentItem(tab - 1);
                if (tabSelector != null) {
                    layoutManager.smoothScrollToPosition(tabSelector, new RecyclerView.State(), tab);
                }
                refreshActionBar();
            }
        });
        // tabSelector is null when the layout has no view with this id; the null checks in this
        // class cover that case.
        tabSelector = ((CenterRecyclerView) rootView.findViewById(R.id.tabSelector));
        tabBackground = (ImageView) rootView.findViewById(R.id.ivTabBackground);

        if (tabSelector != null) {
            tabSelector.setLayoutManager(layoutManager);
            tabSelector.setAdapter(tabAdapter);
            tabSelector.setListener(new CenterRecyclerView.CenterListener() {
                @Override
                public void onPositionCentered(int position) {
                    // The centered adapter position is passed on as the tab number unchanged, so
                    // adapter positions and tab numbers coincide.
                    tabAdapter.selectTab(position);
                }
            });
        }

        tabAdapter.selectTab(GamingTabAdapter.defaultTab);

    }

    /**
     * Passes streaming state on to the stream page; the call is dropped when the pager adapter or
     * its stream fragment does not exist yet.
     */
    public void notifyStreamProgress(boolean remoteStreaming, String sessionId){
        Log.d("STREAMING", "notifyStreamProgress " + sessionId);
        if(pagerAdapter != null && pagerAdapter.getStreamFragment() != null)
            pagerAdapter.getStreamFragment().notifyStreamProgress(remoteStreaming, sessionId);
    }

    /**
     * Used by updateStreamingUi: when shown, the action bar gets a full refresh; when hidden, the
     * game actions and both side icons are turned off.
     */
    private void updateActionBar(boolean show){
        ActionBarView actionBarView = FragmentBootstrapHelper.Instance.getActionBarView();
        if(show) {
            refreshActionBar();
        } else {
            actionBarView.setGameActionsVisible(false);
            actionBarView.setRightIconVisible(false);
            actionBarView.setLeftIconVisible(false);
        }
    }

    @Override
    public void refreshActionBar(){
        ActionBarView actionBarView = FragmentBootstrapHelper.Instance.getActionBarView();
        // Clears the optional icons left by the previous state, so each branch below only turns on
        // what it needs.
        FragmentBootstrapHelper.Instance.getActionBarView().hideOptionalIcons();//clear action bar.
        actionBarView.setGameActionsVisible(true);

        actionBarView.setRightIconVisible(true);
        actionBarView.setRightIcon(R.drawable.ic_options);

        // In landscape the action bar's own game-actions tabs replace the left icon and tab
        // selector. Their zero-based index is converted to and from the one-based tab number.
        if (getMainActivity().isLandscape()) {
            actionBarView.setLeftIconVisible(false);
            actionBarView.setTabSelectorVisible(false);
            actionBarView.getGameActions().setCurrentTab(tabAdapter.getSelectedTab() - 1);
            actionBarView.getGameActions().setListener(new GameActionsTabView.OnTabChangedListener() {
                @Override
                public void onTabSelected(int index) {
                    tabAdapter.selectTab(index + 1);
                }
            });
            // Tab 1 is the stream page. It shows the explorer title, forwards the secondary icon
            // to the stream fragment, uses the third icon to start or stop remote streaming, then
            // pushes the cached streaming state to the stream page.
            if (tabAdapter.getSelectedTab() == 1){
                actionBarView.setText(R.string.game_explorer);
                actionBarView.setRightSecIconVisible(true);
                if(pagerAdapter != null) {
                    GamingStreamFragment gsf = pagerAdapter.getStreamFragment();
                    if (gsf != null)
                        gsf.updateActionBarIcon();
                }
                actionBarView.setRightIconSecListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerAdapter.getStreamFragment().onRightSecIconClick();
                    }
                });

                actionBarView.setRight3IconVisible(true);
                actionBarView.setRightIcon3Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleRemoteStreaming();
                    }
                });
                notifyStreamProgress(remoteStreaming, streamSessionId);
            }
            else {
                // Any other tab lets the controller fragment configure the action bar;
                // pagerAdapter is not null-checked here.
                pagerAdapter.getControllerFragment().updateActionBar();
            }
        }
        else {
            actionBarView.setLeftIconVisible(true);
            if (tabAdapter.getSelectedTab() == 1) {
                actionBarView.setText(R.string.game_explorer);
                actionBarView.setLeftIcon(R.drawable.gaming_tab_streaming);
                actionBarView.setRightIconSecListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerAdapter.getStreamFragment().onRightSecIconClick();
                    }
                });
                actionBarView.setRightSecIconVisible(true);
                if(pagerAdapter != null) {
                    GamingStreamFragment gsf = pagerAdapter.getStreamFragment();
                    if (gsf != null)
                        gsf.updateActionBarIcon();
                }

                actionBarView.setRight3IconVisible(true);
                actionBarView.setRightIcon3Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleRemoteStreaming();
                    }
                });
                notifyStreamProgress(remoteStreaming, streamSessionId);
            }
            else {
                pagerAdapter.getControllerFragment().updateActionBar();
                // In portrait the third streaming icon is hidden explicitly on non-stream tabs.
                actionBarView.setRight3IconVisible(false);
            }
        }

        actionBarView.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentBootstrapHelper.Instance.toggleDrawer();
            }
        });

        getMainActivity().setMenuLocked(false);
        // setMenu returns the gaming menu view, which setupMenuItems below and the test-stream
        // lookup in onCreateView both depend on.
        gamingMenuView = getMainActivity().setMenu(AppMenus.GAMING);
        gamingMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentBootstrapHelper.Instance.toggleDrawer();
            }
        });

        // Menu items are rebound on every refresh, so their check states are reloaded from
        // preferences each time.
        setupMenuItems();
    }

    /**
     * Ends the current remote session when one is streaming; otherwise launches GameActivity, and
     * because that branch runs only when remoteStreaming is false, false is what gets passed.
     */
    private void toggleRemoteStreaming(){
        if(remoteStreaming){
            GRPCHelper.INSTANCE.endRemoteStreamingSession();
        }
        else{
            GameActivity.launch("", remoteStreaming,
                "", 1);
        }
    }

    /**
     * Applies the cached state: an inactive session hides the pager, the tab selector and the
     * action bar, and shows the disabled notice instead. The third icon shows stop while streaming
     * and stream otherwise.
     */
    private void updateStreamingUi(){
        ActionBarView actionBarView = FragmentBootstrapHelper.Instance.getActionBarView();
        if(sessionActive){
            remotePlayDisabledView.setVisibility(View.GONE);
            pagerGaming.setVisibility(View.VISIBLE);
        }
        else {
            remotePlayDisabledView.setVisibility(View.VISIBLE);
            pagerGaming.setVisibility(View.GONE);
        }
        if(tabSelector != null){
            tabSelector.setVisibility(sessionActive ? View.VISIBLE : View.GONE);
            // tabBackground is only touched when tabSelector exists, so both follow sessionActive
            // together.
            tabBackground.setVisibility(sessionActive ? View.VISIBLE : View.GONE);
        }
        updateActionBar(sessionActive);
        notifyStreamProgress(remoteStreaming, streamSessionId);
        if(remoteStreaming){
            actionBarView.setRight3Icon(R.drawable.icn_m_stop_black);
        }
        else{
            actionBarView.setRight3Icon(R.drawable.icn_m_stream_black);
        }
    }

    /**
     * Stores 1 when frame skipping is checked and 2 when unchecked; the default of 1 shows it as
     * checked when nothing is stored yet.
     */
    private void initFrameSkipping(){
        frameSkippingItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiFrameSkipping);
        frameSkippingItem.setListener(new CheckMenuItem.CheckedChangeListener() {
            @Override
            public void onItemChecked(CheckMenuItem checkMenuItem, boolean checked) {
                //frame skipping is enabled
                int value = checked ? 1 : 2;
                preferences.edit().putInt("frame_skipping", value).commit();
            }
        });

        frameSkippingItem.setChecked(preferences.getInt("frame_skipping", 1) == 1);
    }

    private void initHaptic(){
        hapticItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiHaptic);
        // The item is made visible only on devices that support haptics; otherwise it keeps the
        // visibility set in the layout. Feedback defaults to on.
        if (DensityUtils.supportsHaptics(MainActivity.getInstance())) {
            hapticItem.setVisibility(View.VISIBLE);
        }
        CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
            @Override
            public void onItemChecked(CheckMenuItem checkMenuItem, boolean checked) {
                preferences.edit().putBoolean("haptic_feedback", checked).commit();
            }
        };

        hapticItem.setListener(listener);
        hapticItem.setChecked(preferences.getBoolean("haptic_feedback", true));
    }

    private void initHostDisplay(){
        hostDisplayItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiHostDisplay);
        // The check state is the inverse of the stored flag: the default host_display of true
        // shows the item unchecked, and checking it stores false.
        hostDisplayItem.setChecked(!preferences.getBoolean("host_display", true));
        // This listener is attached after the initial setChecked, so it does not handle that call;
        // it handles later user changes and shows the toast on each one.
        hostDisplayItem.setListener(new CheckMenuItem.CheckedChangeListener() {
            @Override
            public void onItemChecked(CheckMenuItem item, boolean checked) {
                preferences.edit().putBoolean("host_display", !checked).commit();
                Toast.makeText(MainActivity.getInstance(), R.string.display_off_setting_msg,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The two frame-rate items act as a radio group. Checking one unchecks the other and stores
     * its Integer tag (30 or 60), while an uncheck event stores nothing.
     */
    private void initFrameRate(){
        CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
            @Override
            public void onItemChecked(CheckMenuItem item, boolean check) {
                if(check) {
                    if (!frameRate30Item.equals(item))
                        frameRate30Item.setChecked(false);

                    if (!frameRate60Item.equals(item))
                        frameRate60Item.setChecked(false);

                    preferences.edit().putInt("frame_rate", (int) item.getTag()).commit();
                }
            }
        };
        frameRate30Item = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiFrameRate30);
        frameRate60Item = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiFrameRate60);
        frameRate30Item.setListener(listener);
        frameRate30Item.setTag(30);
        frameRate60Item.setListener(listener);
        frameRate60Item.setTag(60);

        // The default is 60; a stored value other than 30 or 60 leaves both items unchecked.
        int frameRate = preferences.getInt("frame_rate", 60);
        switch (frameRate){
            case 30:
                frameRate30Item.setChecked(true);
                break;
            case 60:
                frameRate60Item.setChecked(true);
                break;
        }
    }

    /**
     * The four bit-rate items form a radio group tagged 1, 5, 10 and 20. For example, checking the
     * high item unchecks the other three and stores 10 under bit_rate.
     */
    private void initBitRate(){
        CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
            @Override
            public void onItemChecked(CheckMenuItem item, boolean check) {
                if(check) {
                    if(!bitRateLowItem.equals(item))
                        bitRateLowItem.setChecked(false);

                    if(!bitRateMediumItem.equals(item))
                        bitRateMediumItem.setChecked(false);

                    if(!bitRateHighItem.equals(item))
                        bitRateHighItem.setChecked(false);

                    if(!bitRateVeryHighItem.equals(item))
                        bitRateVeryHighItem.setChecked(false);

                    preferences.edit().putInt("bit_rate", (int) item.getTag()).commit();
                }
            }
        };
        bitRateLowItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiBitRateLow);
        bitRateMediumItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiBitRateMedium);
        bitRateHighItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiBitRateHigh);
        bitRateVeryHighItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiBitRateVeryHigh);
        bitRateLowItem.setListener(listener);
        bitRateLowItem.setTag(1);
        bitRateMediumItem.setListener(listener);
        bitRateMediumItem.setTag(5);
        bitRateHighItem.setListener(listener);
        bitRateHighItem.setTag(10);
        bitRateVeryHighItem.setListener(listener);
        bitRateVeryHighItem.setTag(20);

        // The default of 5 checks the medium item; any value outside the four tags leaves none
        // checked.
        int bitRate = preferences.getInt("bit_rate", 5);
        switch (bitRate) {
            case 1:
                bitRateLowItem.setChecked(true);
                break;
            case 5:
                bitRateMediumItem.setChecked(true);
                break;
            case 10:
                bitRateHighItem.setChecked(true);
                break;
            case 20:
                bitRateVeryHighItem.setChecked(true);
                break;
        }
    }

    /**
     * The two audio bit-rate items are tagged 0 for low and 1 for high; checking one unchecks the
     * other and stores its tag, and the default of 0 checks low.
     */
    private void initAudioBitRate(){
        CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
            @Override
            public void onItemChecked(CheckMenuItem item, boolean check) {
                if(check) {
                    if(!audioBitRateLowItem.equals(item))
                        audioBitRateLowItem.setChecked(false);

                    if(!audioBitRateHighItem.equals(item))
                        audioBitRateHighItem.setChecked(false);

                    preferences.edit().putInt("audio_bit_rate", (int) item.getTag()).commit();
                }
            }
        };
        audioBitRateLowItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiAudioBitRateLow);
        audioBitRateHighItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiAudioBitRateHigh);
        audioBitRateLowItem.setListener(listener);
        audioBitRateLowItem.setTag(0);
        audioBitRateHighItem.setListener(listener);
        audioBitRateHighItem.setTag(1);

        int bitRate = preferences.getInt("audio_bit_rate", 0);
        switch (bitRate) {
            case 0:
                audioBitRateLowItem.setChecked(true);
                break;
            case 1:
                audioBitRateHighItem.setChecked(true);
                break;
        }
    }

    /**
     * The resolution radio group stores the checked item's tag: 480, 720 or 1080, with 0 for
     * native. The default of 720 checks the medium item, and a value outside these leaves none
     * checked.
     */
    private void initResolution(){
        CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
            @Override
            public void onItemChecked(CheckMenuItem item, boolean check) {
                if(check) {
                    if(!highResolutionItem.equals(item)) {
                        highResolutionItem.setChecked(false);
                    }
                    if(!lowResolutionItem.equals(item)) {
                        lowResolutionItem.setChecked(false);
                    }
                    if(!mediumResolutionItem.equals(item)) {
                        mediumResolutionItem.setChecked(false);
                    }
                    if(!nativeResolutionItem.equals(item)) {
                        nativeResolutionItem.setChecked(false);
                    }
                    // The cast unboxes the Integer tag set below, so every item in this group
                    // needs a tag before it can be checked.
                    preferences.edit().putInt("resolution", (int) item.getTag()).commit();
                }
            }
        };
        mediumResolutionItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiResolutionMedium);
        lowResolutionItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiControllerLow);
        highResolutionItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiResolutionHigh);
        nativeResolutionItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiResolutionNative);
        lowResolutionItem.setListener(listener);
        lowResolutionItem.setTag(480);
        mediumResolutionItem.setListener(listener);
        mediumResolutionItem.setTag(720);
        highResolutionItem.setListener(listener);
        highResolutionItem.setTag(1080);
        nativeResolutionItem.setListener(listener);
        nativeResolutionItem.setTag(0);

        int resolution = preferences.getInt("resolution", 720);
        switch (resolution) {
            case 0:
                nativeResolutionItem.setChecked(true);
                break;
            case 480:
                lowResolutionItem.setChecked(true);
                break;
            case 720:
                mediumResolutionItem.setChecked(true);
                break;
            case 1080:
                highResolutionItem.setChecked(true);
                break;
        }

    }

    /**
     * Stream metrics defaults to off and is stored as a boolean on every change.
     */
    private void initStreamMetrics(){
        streamMetricsItem = (CheckMenuItem) gamingMenuView.findViewById(R.id.cmiStreamMetrics);
        streamMetricsItem.setListener(new CheckMenuItem.CheckedChangeListener() {
            @Override
            public void onItemChecked(CheckMenuItem item, boolean checked) {
                preferences.edit().putBoolean("stream_metrics", checked).commit();
            }
        });

        streamMetricsItem.setChecked(preferences.getBoolean("stream_metrics", false));
    }

    /**
     * Every init method looks up its items in gamingMenuView, so this must run after
     * refreshActionBar has assigned that view.
     */
    public void initMenuItems(){
        initHostDisplay();
        initFrameSkipping();
        initResolution();
        initFrameRate();
        initBitRate();
        initAudioBitRate();
        initStreamMetrics();
        initHaptic();
    }

    private void setupMenuItems() {
        initMenuItems();
    }

    @Override
    public void onPause(){
        super.onPause();
        paused = true;
        if(GRPCHelper.INSTANCE.isConnected() && !GameActivity.launchPending) {
            GRPCHelper.INSTANCE.endRemoteStreamingSession();
        }
        GameActivity.launchPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if(GRPCHelper.INSTANCE.isConnected()) {
            GRPCHelper.INSTANCE.getRemoteStreamingState(this);
        }
        else{
            remoteStreaming = false;
        }
        refreshActionBar();
        // In portrait the action bar is forced visible again.
        if(!getMainActivity().isLandscape()){
            FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetState(Metrics.RemoteStreamingState state) {
        remoteStreaming = state.getStreaming();
        streamSessionId = state.getSessionId();
        sessionActive = state.getEnabled();
        Log.d("STREAMING", "GetRemoteStreamingState " + state.toString());
        if(!paused) {
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateStreamingUi();
                }
            });
        }
    }

    /**
     * Session start and end are only logged here; the UI changes only when a state arrives in
     * onGetState.
     */
    @Override
    public void onSessionCreated(String s) {
        Log.d("STREAMING", "SessionCreated");
    }

    @Override
    public void onSessionEnded() {
        Log.d("STREAMING", "SessionEnded");
    }
}
