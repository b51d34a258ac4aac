/*
 * Runs the metrics screen: a list of selected GPU metrics in a recycler owned by the host
 * activity, plus tab controls that pick the child fragment shown. On phones these tabs are a
 * horizontal carousel in this layout, and on tablets they are action-bar controls. onCreateView
 * binds views and checks WattMan support, which may finish later through onIsSupported or
 * onWattManResponseError; both run initTabs on the UI thread. It then creates the metrics adapter
 * and applies the stored HISTORY and INTERVAL preferences. Each show and resume calls
 * refreshConnectionState, which swaps the child container for a no-device screen while GRPCHelper
 * is disconnected and otherwise sends a metrics request.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.MetricTabAdapter;
import com.telnotix.link.adapters.MetricsAdapter2;
import com.telnotix.link.data.AppMenus;
import com.telnotix.link.data.MetricsTabsData;
import com.telnotix.link.data.Service;
import com.telnotix.link.helpers.CenterLayoutManager;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.views.ActionBarView;
import com.telnotix.link.views.CentralSelectRecyclerView;

import java.util.ArrayList;
import java.util.List;

import proto.Metrics;

public class MainMetricsFragment extends BaseFragment4 
        implements FragmentManager.OnBackStackChangedListener, FragmentNavigator,
                   GRPCHelper.ConnectionStatusListener, GRPCHelper.OnWattManResponse
{

    public final static String CLASS_TAG = "com.telnotix.link.fragments.MainMetricsFragment";
    /**
     * Looked up in onCreateView on phones only and left null on tablets, which is why the
     * connected branch of refreshConnectionState checks it for null.
     */
    FrameLayout noDeviceContainer;

    @Override
    public String getFragmentTag(){
        return CLASS_TAG;
    }

    /**
     * Initialised again in onCreateView and in initTabs, so defaults set by an earlier pass, such
     * as the CURRENT_FPS default, do not carry over.
     */
    MetricsTabsData tabsData = new MetricsTabsData();

    @BindView(R.id.childFragmentContainer)
    ViewGroup childFragmentContainer;

    @BindView(R.id.fragmentChildTabSelector)
    CentralSelectRecyclerView fragmentChildTabSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentBootstrapHelper.getInstance().setParentFragment(this);
    }

    @BindView(R.id.magnifier)
    View magnifier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_fragment, container, false);

        // Binding must come before checkWattManSupport, whose initTabs call uses
        // fragmentChildTabSelector and magnifier.
        ButterKnife.bind(this, view);
        
        tabsData.init();
        
        // Tabs are set up either here, synchronously, or later from one of the WattMan callbacks.
        checkWattManSupport(view);
        
        actionBarView = FragmentBootstrapHelper.Instance.getActionBarView();

        getChildFragmentManager().a(this);
        
        preferences = getHostActivity().getSharedPreferences(
                "METRICS", Context.MODE_PRIVATE);

        // On re-creation the tag of the child fragment that was shown is taken from the saved
        // state.
        if (savedInstanceState != null){
            currentChildFragment = savedInstanceState.getString("currentChildFragment");
        }

        if (!MainActivity.getInstance().isTablet()){
            noDeviceContainer = view.findViewById(R.id.flNoDevice);
        }

        // setupRecyclerView must run before loadPreferences, because updateMetrics reads the
        // selected metrics from metricsAdapter, which setupRecyclerView creates.
        setupRecyclerView();   
        loadPreferences();

        return view;
    }

    private void loadPreferences(){
        int timelineDuration, metricsInterval;

        // Both values default to 1 when nothing has been stored under the METRICS preferences.
        timelineDuration = preferences.getInt("HISTORY", 1);
        metricsInterval = preferences.getInt("INTERVAL", 1);
        preferences.getBoolean("GRIDDISPLAY", false);

        setHistoryDuration(timelineDuration);
        updateMetrics(metricsInterval);
    }

    /**
     * On phones nothing happens until initTabs has created tabsAdapter, for example while a
     * WattMan support reply is still pending. updateTabSelection receives !ignoreAnimation, so the
     * centered tab is selected only when animation is not being ignored.
     */
    protected void updateTabs(boolean fromArrowSet, boolean ignoreAnimation) {
        if (getHostActivity().isTablet()){
            updateTabSelection(!ignoreAnimation);
        }
        else if (tabsAdapter != null){
            tabsAdapter.setFromArrowSet(fromArrowSet);
            updateTabSelection(!ignoreAnimation);
        }
    }

    private void updateTabSelection(boolean fromArrowSet) {
        int currentPos, pos;
        
        // On tablets the timeline control is visible only outside grid mode. When the selected tab
        // is CURRENT_PERFORMANCE or TIMELINE_ALL, the view opens performance in grid mode and the
        // timeline otherwise.
        if (getHostActivity().isTablet()){
            getHostActivity().getActionBarView().setTimelineVisible(!getHostActivity().isGridDisplayEnabled());
            if (FragmentBootstrapHelper.getInstance().getTabletSelectedMetricTab() == MetricTabAdapter.MetricTab.CURRENT_PERFORMANCE ||
                    FragmentBootstrapHelper.getInstance().getTabletSelectedMetricTab() == MetricTabAdapter.MetricTab.TIMELINE_ALL){

                if (getHostActivity().isGridDisplayEnabled()){
                    getHostActivity().getActionBarView().openPerformance();
                }
                else{
                    getHostActivity().getActionBarView().openTimeline();
                }
            }
        }
        else{
            // The last centered position is read before reset() and reused. A value of -1 means
            // there is none, and then the stored selectedPosition is kept.
            currentPos = fragmentChildTabSelector.getLastCenterPos();
            fragmentChildTabSelector.reset();
            fragmentChildTabSelector.setAdapter(tabsAdapter);
            // The adapter and layout manager are attached again after the reset, and the adapter
            // is told its data changed before the jump to the position.
            fragmentChildTabSelector.setLayoutManager(layoutManager);
            tabsAdapter.notifyDataSetChanged();

            if (currentPos > -1) selectedPosition = currentPos;
            fragmentChildTabSelector.jumpToItem(selectedPosition);

            // Example with tabsToDisplay 6 and enabledCount 5: carousel position 3 becomes tab
            // position 2, which selectMetricTab turns into a MetricTab.
            pos = getAdjustedPosition(selectedPosition);

            if (fromArrowSet){
                selectMetricTab(pos);
            }
        }
    }

    protected void updateMetrics(int interval){
        // Sends the interval together with the metrics currently selected in the adapter, so
        // metricsAdapter must already exist when this runs.
        GRPCHelper.INSTANCE.updateMetrics(interval, metricsAdapter.getSelectedMetrics());
    }

    private ActionBarView actionBarView;
    
    protected void setHistoryDuration(int timeline){

        GRPCHelper.INSTANCE.setHistoryDuration(timeline);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onShow already refreshes the connection state once, and the listener is registered after
        // that first refresh.
        onShow();
        refreshConnectionState();
        GRPCHelper.INSTANCE.addConncetionStatusListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // On tablets the listener stays registered past onPause and is removed only in onDestroy.
        if (!getHostActivity().isTablet()){
            GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        }
    }

    @Override
    public void onDisconnect() {
        // Ignored unless the helper reports a live-data-sensitive tablet fragment. The refresh is
        // posted with runOnUiThread because it changes views.
        if (!FragmentBootstrapHelper.Instance.isLiveDataSensitiveTabletFragment()) return;

        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshConnectionState();
            }
        });
    }

    @Override
    public void onIsSupported(boolean support) {
        // The reply is stored first, because on tablets initTabs reads it through
        // getWattmanSupported. Tab setup is posted with runOnUiThread because it touches views.
        Service.Current.setWattmanSupported(support);
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initTabs();
            }
        });
    }

    @Override
    public void onWattManResponseError(Throwable error) {
        error.printStackTrace();
        // Once the check fails, WattMan is treated as unsupported, and tabs are set up without it.
        Service.Current.setWattmanSupported(false);
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initTabs();
            }
        });
    }

    @Override
    public void onIsAgreed(boolean isAgreed) {

    }

    @Override
    public void onGetEULA(String money5) {

    }

    @Override
    public void onAgreeCompleted(boolean isSuccess) {

    }

    private void refreshConnectionState(){
        // When disconnected, the child container is hidden and a no-device screen is shown. Phones
        // use the flNoDevice container, while tablets hand a whole-screen NoDeviceFragment to the
        // helper.
        if (!GRPCHelper.INSTANCE.isConnected()){
            
            childFragmentContainer.setVisibility(View.GONE);
            
            if (!getHostActivity().isTablet()) {
                noDeviceContainer.setVisibility(View.VISIBLE);
                // The NoDeviceFragment is added once and kept for later refreshes.
                if (noDeviceFragment == null) {
                    noDeviceFragment = new NoDeviceFragment();
                    getChildFragmentManager().a().a(R.id.flNoDevice, noDeviceFragment).c();
                }
                // On phones the action bar stays hidden while no device is connected and is shown
                // again by the connected branch below.
                FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.GONE);
            }
            else{
                FragmentBootstrapHelper.Instance.getActionBarView().setText(R.string.performance);
                FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(false);
                FragmentBootstrapHelper.Instance.getActionBarView().setTabSelectorVisible(false);
                FragmentBootstrapHelper.getInstance().setTabletFragment(NoDeviceFragment.className,null, false,
                        true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
            }
        }
        else {
            childFragmentContainer.setVisibility(View.VISIBLE);
            if (noDeviceContainer != null) {
                noDeviceContainer.setVisibility(View.GONE);
            }

            if(!getHostActivity().isTablet()) {
                FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.VISIBLE);
            }else {
                getHostActivity().getActionBarView().showMetricTab();
            }

            // Each refresh that finds a connection sends a new metrics request.
            sendMetricsRequest();
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        // Registers this fragment as the helper's parent each time it is shown, as onCreate does
        // once.
        FragmentBootstrapHelper.getInstance().setParentFragment(this);

        // SELECT_METRIC is chosen for the right drawer and the drawer is unlocked before the
        // drawer is closed below.
        getHostActivity().showMenu(AppMenus.SELECT_METRIC);

        getHostActivity().setDrawerLocked(false);
        refreshConnectionState();

        getHostActivity().closeRightDrawer();

        if (getHostActivity().isTablet()){
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(false);
        }
    }

    private void sendMetricsRequest(){
        // TextUtils.isEmpty treats both null and an empty string as empty, so no request goes out
        // until a connected device name is set.
        if (TextUtils.isEmpty(GRPCHelper.INSTANCE.getConnectedDevice())) {
            return;
        }

        ArrayList<Metrics.GpuMetric> input;

        if (metricsAdapter != null){
            input = metricsAdapter.getSelectedMetrics();
        }
        else {

            // Without an adapter, request at most the first 6 available metrics
            input = new ArrayList<>();
            List<Metrics.GpuMetric> GpuMetrics = GRPCHelper.INSTANCE.getAvailableMetricsResp().getMetricsList();
            // Example: with 4 available metrics the limit becomes 4, and with 10 only the first 6
            // are added.
            int limit = 6;
            if (GpuMetrics.size() < 6) {
                limit = GpuMetrics.size();
            }
            for (int y = 0; y < limit; y++) {
                input.add(GpuMetrics.get(y));
            }
        }

        // The interval comes from the INTERVAL preference with a default of 1, the same key and
        // default that loadPreferences uses.
        GRPCHelper.INSTANCE.getMetrics(
                preferences.getInt("INTERVAL", 1), input);

        refreshAdapter();
    }

    public void refreshAdapter() {
        // After each metrics request the adapter's data is reset and the list is redrawn.
        metricsAdapter.resetData();
        metricsAdapter.notifyDataSetChanged();
    }

    /**
     * Opened in onCreateView under the name METRICS in private mode, and read for the HISTORY and
     * INTERVAL keys.
     */
    SharedPreferences preferences;

    private NoDeviceFragment noDeviceFragment;

    private RecyclerView recyclerView;

    MetricsAdapter2 metricsAdapter;

    private void setupRecyclerView(){

        getHostActivity().setDrawerLocked(false);

        // The recycler belongs to the host activity, not to this fragment's inflated layout.
        recyclerView = getHostActivity().getMetricsRecycler();

        int spanCount;
        // Two columns on tablets and one on phones, both laid out vertically.
        if (getHostActivity().isTablet()){
            spanCount = 2;
        }
        else{
            spanCount = 1;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), spanCount, LinearLayoutManager.VERTICAL, false));
        metricsAdapter = new MetricsAdapter2(recyclerView, getHostActivity());

        // Whenever the adapter reports a changed metric selection, the update is sent with the
        // stored INTERVAL, which defaults to 1.
        metricsAdapter.setMetricsListener(new MetricsAdapter2.MetricsListener() {
            @Override
            public void onMetricsChanged(ArrayList<Metrics.GpuMetric> metrics) {
                GRPCHelper.INSTANCE.updateMetrics(preferences.getInt("INTERVAL", 1), metrics);
            }
        });

        recyclerView.setAdapter(metricsAdapter);

        getHostActivity().showMenu(AppMenus.SELECT_METRIC);

        // The right icon switches the drawer to the metric options menu and the secondary right
        // icon switches it to metric selection; both toggle the right drawer.
        getHostActivity().getActionBarView().setRightIconListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getHostActivity().showMenu(AppMenus.METRIC_OPTIONS);
                getHostActivity().toggleRightDrawer();
            }
        });
        
        getHostActivity().getActionBarView().setRightIconSecListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getHostActivity().showMenu(AppMenus.SELECT_METRIC);
                getHostActivity().toggleRightDrawer();
            }
        });
        
        return ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
    }

    @Override
    public void onBackStackChanged() {

        // With a nonzero count the tag is taken using index count minus 1, and with a count of
        // zero WattManFragment.TAG is used instead.
        int fragmentCount = getChildFragmentManager().d();
        
        if (fragmentCount > 0) {
            currentChildFragment = this.getChildFragmentManager().a(fragmentCount - 1).i();
        }
        else{
            currentChildFragment = WattManFragment.TAG; 
        }

        BaseFragment currentFragment = (BaseFragment) getChildFragmentManager().a(currentChildFragment);

        // Nothing is refreshed when no child fragment is found for that tag.
        if (currentFragment == null) return;

        currentFragment.refresh();

    }
    
    private void initTabs() {
        int w;
        int tabVisibleCount;

        // Tab data is reset, so a repeated call from a WattMan callback starts again from the
        // defaults.
        tabsData.init();
        
        // A pending metrics request makes CURRENT_FPS the default tab. On tablets it also takes
        // precedence over the grid and timeline choice below.
        if (getHostActivity().isPendingMetrics()){
            tabsData.setDefault(MetricTabAdapter.MetricTab.CURRENT_FPS);
        }

        if (getHostActivity().isTablet()){
            // The Blockchain and WattMan controls follow the support flags held by
            // Service.Current; checkWattManSupport or its callbacks set the WattMan flag.
            getHostActivity().getActionBarView().setBlockchainVisible(Service.Current.getBlockChainSupported());
            getHostActivity().getActionBarView().setWattmanVisible(Service.Current.getWattmanSupported());
            getHostActivity().getActionBarView().setTimelineVisible(!getHostActivity().isGridDisplayEnabled());
            getHostActivity().getActionBarView().showMetricTab();

            // Check for tab selection
            if (MainActivity.getInstance().isPendingMetrics())
            {
                getHostActivity().getActionBarView().clickFps();
            }
            else if (getHostActivity().isGridDisplayEnabled()){
                getHostActivity().getActionBarView().openPerformance();
            }
            else {
                getHostActivity().getActionBarView().openTimeline();
            }
        }
        else{
            layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

            defaultTag = tabsData.getDefault().getTag();
            enabledCount = tabsData.getEnabledCount();
            tabsToDisplay = tabsData.getTabsToDisplay();
            // Example: tabsToDisplay 6, enabledCount 5 and a default ordinal of 2 give
            // selectedPosition 1 + 2 = 3. With equal counts the ordinal is used unchanged.
            selectedPosition = (tabsToDisplay - enabledCount) + tabsData.getOrdinal(tabsData.getDefault().getTab());

            FragmentBootstrapHelper.getInstance().setSelectedChildFragment(defaultTag, false, false);

            // The visible tab count equals tabsToDisplay. The width w below is 75 percent of the
            // shorter screen side, for example 810 on a 1080 by 1920 display, and is passed to the
            // tab adapter.
            tabVisibleCount = tabsToDisplay;

            // Set up magnifier tab placement
            w = (int) (Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) * 0.75f);

            PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) fragmentChildTabSelector.getLayoutParams();
            params.a().a = 0.75f;
            fragmentChildTabSelector.requestLayout();

            fragmentChildTabSelector.setHighlightView(magnifier, false);

            fragmentChildTabSelector.setLayoutManager(layoutManager);
            // The selector gets the enabled count and the display count separately, and they
            // differ when tabsToDisplay exceeds enabledCount.
            fragmentChildTabSelector.setItemCount(enabledCount);
            fragmentChildTabSelector.setDisplayCount(tabsToDisplay);

        
            tabsAdapter = new MetricTabAdapter(fragmentChildTabSelector, w, enabledCount, tabVisibleCount, getHostActivity().isGridDisplayEnabled());

            fragmentChildTabSelector.setAdapter(tabsAdapter);

            fragmentChildTabSelector.jumpToItem(selectedPosition);
        }
    }

    /**
     * Phone tab state filled by initTabs. getAdjustedPosition and updateTabSelection read it, so
     * their results depend on initTabs having run.
     */
    private String defaultTag;
    private int enabledCount;
    private int tabsToDisplay;
    private int selectedPosition;
    
    private LinearLayoutManager layoutManager;
    private MetricTabAdapter tabsAdapter;

    private void checkWattManSupport(View rootView){

        boolean needInit = true;

        // The supported flag is cleared until the async reply sets it again. When the request is
        // accepted, tabs are set up in onIsSupported or onWattManResponseError, not here.
        if (Service.Current.getWattmanSupported()){
            Service.Current.setWattmanSupported(false);
            try {
                // An exception here leaves needInit true, so the tabs are set up at once with
                // WattMan still marked unsupported.
                needInit = !GRPCHelper.INSTANCE.WattMan_IsSupported(this);
            }
            catch(Exception ex){
                ex.printStackTrace();
            };
        }

        // When WattMan was not marked supported to begin with, no request is made and tabs are set
        // up right away.
        if (needInit){
            initTabs();
        }

        if (!getHostActivity().isTablet()){
            // On phones LinearSnapHelper makes the carousel settle on a single item. Each newly
            // centered item is mapped to a tab position and selected.
            LinearSnapHelper lsh = new LinearSnapHelper();
            lsh.attachToRecyclerView(fragmentChildTabSelector);

            fragmentChildTabSelector.setItemCenteredListener(new CentralSelectRecyclerView.ItemCenteredListener(){
                @Override
                public void onItemCentered(int position) {
                    int p = getAdjustedPosition(position);
                    selectMetricTab(p);
                }
            });
        }

    }
    
    private int getAdjustedPosition(int source){
        int pos;
        int delta;

        // Maps a carousel position to a tab position when more items are displayed than tabs are
        // enabled. Example with tabsToDisplay 6 and enabledCount 5, so delta is 1: position 0
        // gives 5 - 1 = 4, and position 3 gives 2. With equal counts the position is returned
        // unchanged.
        if (tabsToDisplay != enabledCount){
            delta = tabsToDisplay - enabledCount;
            if (source == 0){
                pos = enabledCount - delta;
            }
            else{
                pos = source - 1;
            }
        }
        else{
            pos = source;
        }
        return pos;
    }
    
    private void selectMetricTab(int position){

        // The position is resolved to a MetricTab together with the grid-display flag, and only
        // that tab's tag is passed to the helper, which performs the switch.
        MetricTabAdapter.MetricTab metricTab = MetricTabAdapter.MetricTab.fromPosition(position, getHostActivity().isGridDisplayEnabled());
        FragmentBootstrapHelper.getInstance().setSelectedChildFragment(metricTab.getTag(), false, false);
    }

    @Override
    public void openChildFragment(BaseFragment fragment, boolean isReset, Bundle arguments, boolean addToBackStack){
        // Phones swap the child inside this fragment, while tablets place it on the right side
        // through the helper. The arguments bundle is passed on only in the tablet path.
        if (!getHostActivity().isTablet()){
            setChildFragment(fragment, isReset, addToBackStack);
        }
        else{
            FragmentBootstrapHelper.getInstance().setTabletFragment(fragment, arguments, isReset,
                    addToBackStack, FragmentBootstrapHelper.TabletFragmentSide.RIGHT);
        }
    }

    public void selectTab(MetricTabAdapter.MetricTab tab) {
        // The tab's ordinal from tabsData is used directly as the position, without going through
        // getAdjustedPosition.
        selectMetricTab(tabsData.getOrdinal(tab));
    }

    public static class ReliveDisabledFragment extends BaseFragment3 
            implements GRPCHelper.ReLiveStateListener{
        public static String childTag = "com.telnotix.link.fragments.MainMetricsFragment$a";

        @Override
        public String getFragmentTag(){
            return childTag;
        }

        @Override
        public void onShow(){
            super.onShow();
            // Sets the action bar title for this screen and hides the left icon and tab selector.
            FragmentBootstrapHelper.Instance.getActionBarView().setText(R.string.disabled_relive);
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(false);
            FragmentBootstrapHelper.Instance.getActionBarView().setTabSelectorVisible(false);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
            // visible is set to false, and then onShow is called directly, so the action bar
            // changes apply as soon as the view is created.
            visible = false;
            
            onShow();
            
            View v = inflater.inflate(R.layout.relive_disabled, container, false);
            return v;
        }
    }
}
