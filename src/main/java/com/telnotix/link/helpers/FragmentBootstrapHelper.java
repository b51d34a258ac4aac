/*
 * Single app-wide coordinator for which fragments the main activity shows. After init records the
 * activity and its fragment manager, the set methods look a fragment up by tag and create it from
 * the class name if it is absent. They then hand it to the activity, or for child fragments to the
 * registered parent navigator, and remember the current main/left and right selections. Child
 * navigation depends on setParentFragment having supplied the parent and its child manager. Query
 * helpers inspect child back stacks to tell whether notification or wattman child screens are
 * open.
 */
package com.telnotix.link.helpers;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.MetricTabAdapter;
import com.telnotix.link.fragments.BaseFragment;
import com.telnotix.link.fragments.CurrentIndividualFragment;
import com.telnotix.link.fragments.CurrentPerformanceFragment;
import com.telnotix.link.fragments.FpsFragment;
import com.telnotix.link.fragments.FragmentNavigator;
import com.telnotix.link.fragments.HomeFragment;
import com.telnotix.link.fragments.InstantReplay;
import com.telnotix.link.fragments.MainMetricsFragment;
import com.telnotix.link.fragments.NotificationFragment;
import com.telnotix.link.fragments.ReLiveGalleryFragment;
import com.telnotix.link.fragments.RecordFragment;
import com.telnotix.link.fragments.ScreenCaptureFragment;
import com.telnotix.link.fragments.StreamFragment;
import com.telnotix.link.fragments.TimelineFragment;
import com.telnotix.link.fragments.TimelineIndividualFragment;
import com.telnotix.link.fragments.WattManFragment;
import com.telnotix.link.views.ActionBarView;

public class FragmentBootstrapHelper {

    /**
     * Tag from the last tag-based setTabletFragment call; isLiveDataSensitiveTabletFragment reads
     * it and needs it non-null on tablets.
     */
    private String selectedFragmentTag;
    /**
     * Main or left-side fragment; right-side tablet selections go to selectedRightFragment
     * instead.
     */
    private BaseFragment selectedFragment;
    private BaseFragment selectedRightFragment;

    private MainActivity activity;
    /**
     * Created eagerly when the class loads; init must run before any method that uses activity or
     * fragmentManager.
     */
    public static final FragmentBootstrapHelper Instance= new FragmentBootstrapHelper();
    private FragmentManager fragmentManager;
    private FragmentManager childFragmentManager;
    /**
     * Starts from the grid setting in init, then each tag-based setTabletFragment call overwrites
     * it, with null when no tab is passed.
     */
    private MetricTabAdapter.MetricTab mTabletSelectedMetricTab;
    /**
     * Set by setParentFragment; the child-fragment methods and popBackstack use it or its manager
     * without null checks.
     */
    private FragmentNavigator parentFragment;

    public static FragmentBootstrapHelper getInstance()
    {
        return Instance;
    }

    /**
     * defaultTab reads the activity's grid display flag, so the activity must be able to answer
     * that when this runs.
     */
    public void init(MainActivity activity){
        this.activity = activity;
        fragmentManager = activity.getSupportFragmentManager();

        mTabletSelectedMetricTab = defaultTab();
    }

    private FragmentBootstrapHelper(){
        // Singleton
    }

    /**
     * Throws NullPointerException if no fragment has been selected yet.
     */
    public boolean isHomeCurrent() {
        return getSelectedFragment().getFragmentTag().equalsIgnoreCase(HomeFragment.TAG);
    }

    private MetricTabAdapter.MetricTab defaultTab(){
        // Defaults to current performance or timeline depending on the settings.
        if (activity.isGridDisplayEnabled()){
            return MetricTabAdapter.MetricTab.CURRENT_PERFORMANCE;
        }
        else return MetricTabAdapter.MetricTab.TIMELINE_ALL;
    }

    /**
     * Reuses a fragment already registered under tag, or else instantiates the class named by tag.
     * Any exception, including the off-main-thread one, is only printed, and if it comes before
     * the last step selectedFragment keeps its old value.
     */
    public void setSelectedFragment(String tag, boolean isSlideTransition, boolean addToBackStack) {

        try
        {
            enforceMainLooper();

            BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(tag);

            if(fragment == null){
                fragment = (BaseFragment)Fragment.instantiate(activity, tag);
            }

            activity.showFragment(fragment, isSlideTransition, addToBackStack);

            selectedFragment = fragment;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setTabletFragment(String tag, Bundle args, boolean enableAnim, boolean addToStack, TabletFragmentSide side){
        setTabletFragment(tag,args,enableAnim,addToStack, side, null);
    }

    /**
     * Records tab and tag, resolves the fragment, applies args, shows it, stores it by side,
     * re-initializes only a reused fragment, then tells the activity metrics changed. LEFT and
     * WHOLE_SCR both update selectedFragment. Non-null args replace the arguments of a reused
     * fragment.
     */
    public void setTabletFragment(String tag,  Bundle args, boolean enableAnim, boolean addToStack, TabletFragmentSide side, MetricTabAdapter.MetricTab selected){
        enforceMainLooper();

        mTabletSelectedMetricTab = selected;

        selectedFragmentTag = tag;

        boolean initFragment = true; // Only a fragment already in the FragmentManager gets re-initialized.
        BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(tag);
        if(fragment == null){
            fragment = (BaseFragment)Fragment.instantiate(activity, tag);
            initFragment = false;
        }

        if(args != null){
            fragment.setArguments(args);
        }

        activity.showTabletFragment(fragment, enableAnim, addToStack, side);

        if (side == TabletFragmentSide.RIGHT) {
            selectedRightFragment = fragment;
        } else {
            selectedFragment = fragment;
        }

        if (initFragment) fragment.initFragment();

        MainActivity.getInstance().onMetricsChanged();
    }

    /**
     * Variant for an already-built fragment: arguments are always set, even to null, and it does
     * no re-init, tag or tab update, or metrics notification.
     */
    public void setTabletFragment(BaseFragment fragment,  Bundle args, boolean enableAnim, boolean addToStack, TabletFragmentSide side){
        enforceMainLooper();

        fragment.setArguments(args);

        activity.showTabletFragment(fragment, enableAnim, addToStack, side);

        if (side == TabletFragmentSide.RIGHT) {
            selectedRightFragment = fragment;
        } else {
            selectedFragment = fragment;
        }
    }

    public boolean isLargeLayout() {
        return activity.isTablet();
    }

    public MetricTabAdapter.MetricTab getTabletSelectedMetricTab(){
        return mTabletSelectedMetricTab;
    }

    /**
     * Sets which parent fragment hosts the child fragments.
     * @param navigator - The fragment which contains the child fragment container.
     */
    public void setParentFragment(FragmentNavigator navigator){
        // Passing null clears both the parent and the child manager.
        parentFragment = navigator;
        childFragmentManager = (parentFragment != null ? parentFragment.getChildFragmentManager() : null);
    }

    public void setSelectedChildFragment(BaseFragment fragment, boolean withAnim, boolean addToStack) {

        enforceMainLooper();

        // A null fragment is ignored, but only after the thread check.
        if(fragment == null){
            return;
        }

        parentFragment.showChild(fragment,withAnim,addToStack);
    }

    /**
     * Looks the tag up in the parent's child manager, not the activity's, before falling back to
     * instantiation.
     */
    public void setSelectedChildFragment(String tag, boolean withAnim, boolean addToStack) {

        enforceMainLooper();

        BaseFragment fragment = (BaseFragment)childFragmentManager.findFragmentByTag(tag);

        if(fragment == null){
            fragment = (BaseFragment)Fragment.instantiate(activity, tag);
        }

        parentFragment.showChild(fragment,withAnim,addToStack);

    }

    /**
     * args are set on a newly created fragment and are also passed to openChildFragment whether or
     * not the fragment was reused.
     */
    public void setSelectedChildFragment(String tag, boolean withAnim, Bundle args,  boolean addToStack){
        enforceMainLooper();

        BaseFragment fragment = (BaseFragment)childFragmentManager.findFragmentByTag(tag);

        if(fragment == null){
            fragment = (BaseFragment)Fragment.instantiate(activity, tag,args);
        }
        parentFragment.openChildFragment(fragment, withAnim, args, addToStack);

    }


    public BaseFragment getSelectedFragment() {
        return selectedFragment;
    }

    /**
     * Returns an empty string rather than null when nothing is selected, so callers can compare it
     * directly.
     */
    public String getSelectedFragmentTag(){
        BaseFragment frag = getSelectedFragment();
        if(frag!=null){
            return frag.getFragmentTag();
        }
        return "";
    }
    /**
     * LEFT and WHOLE_SCR selections are both returned for the left side, since both are stored in
     * selectedFragment.
     */
    public BaseFragment getCurrentTabletFragment(boolean isLeftSide) {

        enforceMainLooper();

        return (isLeftSide ? selectedFragment : selectedRightFragment);
    }

    /**
     * Throws a RuntimeException whenever the current thread's name differs from the main thread's
     * name.
     */
    public void enforceMainLooper(){
        if(!Looper.getMainLooper().getThread().getName().equals(Thread.currentThread().getName())){
            throw new RuntimeException("Must be run on main thread!");
        }
    }

    public ActionBarView getActionBarView(){
        enforceMainLooper();
        return  (activity != null ? activity.getActionBarView() : null);
    }

    public void toggleDrawer() {

        if (activity != null) {
            activity.toggleRightDrawer();
        }
    }

    public void showLoading(boolean show) {

        if (activity != null) {
            activity.setLoadingVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public MainActivity getActivity(){
        return activity;
    }

    public void popBackMain(){
        //Make sure there is at least one fragment in the main back stack, then pop the back stack.
        if(fragmentManager.getBackStackEntryCount() > 0 ){
            fragmentManager.popBackStack();
        }
    }

    /**
     * On phones, popping an individual timeline entry while grid display is on shows current
     * performance, and popping an individual current entry while grid is off shows the timeline.
     * Tablets and other entries just pop. With an empty back stack it still calls popBackStack,
     * which has nothing to pop.
     */
    public void popBackstack(){
        if(childFragmentManager.getBackStackEntryCount() > 0){
            // Name given to the newest transaction on the child back stack.
            String topStackName = childFragmentManager.getBackStackEntryAt(childFragmentManager.getBackStackEntryCount()-1).getName();

            if(!getActivity().isTablet()) {
                if (topStackName.equalsIgnoreCase(TimelineIndividualFragment.CLASS_NAME) && getActivity().isGridDisplayEnabled()) {
                    //Grid display is enabled, so return to current performance.
                    childFragmentManager.popBackStack();
                    FragmentBootstrapHelper.getInstance().setSelectedChildFragment(CurrentPerformanceFragment.CLASS_NAME, false, false);
                    return;
                } else if (topStackName.equalsIgnoreCase(CurrentIndividualFragment.CLASS_NAME) && !getActivity().isGridDisplayEnabled()) {
                    //Grid display is disabled, so return to the timeline.
                    childFragmentManager.popBackStack();
                    FragmentBootstrapHelper.getInstance().setSelectedChildFragment(TimelineFragment.TAG,false,false);
                    return;
                }
            }

            childFragmentManager.popBackStack();

        }else {
            childFragmentManager.popBackStack();
        }
    }
    /**
     * False when no parent is registered; otherwise true while any child transaction is on the
     * back stack.
     */
    public boolean isChildFragmentOpened(){
        if(childFragmentManager == null){
            return false;
        }
        return (childFragmentManager.getBackStackEntryCount() >= 1);
    }

    public void notificationBack(){
        ((BaseFragment)getSelectedFragment()).getChildFragmentManager().popBackStack();
    }

    /**
     * Only when home is selected and attached with a non-empty child back stack is the
     * notification child looked up; every other case returns null.
     */
    private NotificationFragment getCurrentNotification(){
        if(isHomeCurrent()){
            BaseFragment cur = (BaseFragment) getSelectedFragment();
            if(!cur.isAdded()){
                return null;
            }
            if(((BaseFragment) getSelectedFragment()).getChildFragmentManager().getBackStackEntryCount() > 0){
                Fragment notification = cur.getChildFragmentManager().findFragmentByTag(NotificationFragment.className);
                if(notification != null){
                    return (NotificationFragment)notification;
                }
            }
        }
        return null;
    }

    public boolean isNotificationOpened(){
        // Tablets always report false.
        if(!getActivity().isTablet()){
            return (getCurrentNotification() != null);
        }else {
            return false;
        }
    }
    public boolean isWattman(){
        //Check if a wattman child (individual) fragment is on the back stack
        if(getActivity().isTablet()){
            if(getSelectedFragmentTag().equalsIgnoreCase(WattManFragment.TAG)){
                if(((WattManFragment)getSelectedFragment()).getChildFragmentManager().getBackStackEntryCount() > 0){
                    return true;
                }
            }
        }else {
            WattManFragment wattman = getCurrentWattman();
            if(wattman != null) {
                if (wattman.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * On tablets, returns the selected fragment only when it has wattman child entries. On phones,
     * finds the wattman fragment in the child manager while main metrics is selected.
     */
    private WattManFragment getCurrentWattman(){

        if(getActivity().isTablet()){
            if(isWattman()){
                return (WattManFragment)getSelectedFragment();
            }

        }else {
            if(getSelectedFragmentTag().equalsIgnoreCase(MainMetricsFragment.CLASS_TAG)){
                    BaseFragment cur = (BaseFragment)childFragmentManager.findFragmentByTag(WattManFragment.TAG);
                    if(cur!=null) {
                        return (WattManFragment)cur;
                    }
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when no wattman fragment is current.
     */
    public void wattmanBack(){
        getCurrentWattman().refreshSections();
    }

    /**
     * Phones always count as sensitive. On tablets, the result is true when the last tag-based
     * selection is one of the listed capture, metrics or timeline tags.
     */
    public boolean isLiveDataSensitiveTabletFragment(){
        if(!activity.isTablet()){
            return true;
        }
        return selectedFragmentTag.equals(RecordFragment.TAG)
                ||selectedFragmentTag.equals(StreamFragment.TAG)
                ||selectedFragmentTag.equals(ScreenCaptureFragment.TAG)
                ||selectedFragmentTag.equals(InstantReplay.TAG)
                ||selectedFragmentTag.equals(ReLiveGalleryFragment.TAG)

                ||selectedFragmentTag.equals(CurrentPerformanceFragment.CLASS_NAME)
                ||selectedFragmentTag.equals(TimelineIndividualFragment.CLASS_NAME)
                ||selectedFragmentTag.equals(FpsFragment.FRAGMENT_TAG)
                ||selectedFragmentTag.equals(WattManFragment.TAG)


                ||selectedFragmentTag.equals(CurrentPerformanceFragment.CLASS_NAME)
                ||selectedFragmentTag.equals(TimelineFragment.TAG);
    }
    /**
     * Placement of a tablet fragment; only RIGHT updates selectedRightFragment, and the other two
     * update selectedFragment.
     */
    public enum TabletFragmentSide{
        LEFT,
        RIGHT,
        WHOLE_SCR
    }
}
