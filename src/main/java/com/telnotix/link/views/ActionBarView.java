/*
 * Custom top bar that inflates its own layout and exposes setters for a left icon and caption, up
 * to three right-side icons with a message variant and dot, an optional game-actions strip and, on
 * tablet layouts, a row of tabs. A tab tap goes through onClick, which dims every content tab,
 * highlights the tapped one and asks the FragmentBootstrapHelper singleton to show the matching
 * fragment across the whole screen. setSelectionIndicator sets the same highlight from a fragment
 * tag without opening anything. The MainActivity passed to setActivity is used for the tablet
 * check and the drawer toggle, so it must be set before those paths run.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.MetricTabAdapter;
import com.telnotix.link.fragments.BlockchainFragment;
import com.telnotix.link.fragments.CurrentPerformanceFragment;
import com.telnotix.link.fragments.FpsFragment;
import com.telnotix.link.fragments.InstantReplay;
import com.telnotix.link.fragments.ReLiveGalleryFragment;
import com.telnotix.link.fragments.RecordFragment;
import com.telnotix.link.fragments.ScreenCaptureFragment;
import com.telnotix.link.fragments.StreamFragment;
import com.telnotix.link.fragments.TimelineFragment;
import com.telnotix.link.fragments.WattManFragment;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.views.game.GameActionsTabView;

public class ActionBarView extends android.support.percent.PercentRelativeLayout implements View.OnClickListener {
    ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    ImageView rightIconMsg;
    ImageView rightIconSec;
    ImageView rightIcon3;
    ViewGroup leftIconContainer;
    ViewGroup rightIconContainer;
    ViewGroup rightIconSecContainer;
    ViewGroup rightIcon3Container;
    /**
     * Tab views found in the tablet layout; on other layouts findViewById returns null for each of
     * them. The methods that touch them check fpsTab or the tab itself first, except
     * setSelectionIndicator.
     */
    View fpsTab;
    View timelineTab;
    View currentPerformanceTab;
    View wattmanTab;
    View blockchainTab;
    View galleryTab;
    View instaTab;
    View recordTab;
    View streamTab;
    View screenCaptureTab;
    View menuTab;
    TextView connectedDeviceName;
    TextView msgDot;
    /**
     * Owning activity, null until setActivity is called; openTimeline, openPerformance and a
     * menu-tab tap use it without a null check.
     */
    private MainActivity activity;
    /**
     * The metric and ReLive selectors are looked up together, but only metricTabSelector is
     * null-checked, so the layout is expected to hold both or neither.
     */
    private View metricTabSelector;
    private View reLiveTabSelector;
    /**
     * Game-actions strip; it may be missing from the layout, and setGameActionsVisible allows for
     * that.
     */
    private GameActionsTabView gameActions;

    public GameActionsTabView getGameActions() {
        return gameActions;
    }

    /**
     * Inflation happens in the constructor, so every child field is resolved before any setter can
     * be called.
     */
    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    private void initViews() {
        // Inflates action_bar with this view as parent, so the findViewById calls below search its
        // children.
        inflate(getContext(), R.layout.action_bar, this);
        leftIcon = findViewById(R.id.ivLeftIcon);
        leftText = findViewById(R.id.tvLeftText);
        connectedDeviceName = findViewById(R.id.tvConnectedDeviceName);
        rightIcon = findViewById(R.id.ivRightIcon);
        rightIconMsg = findViewById(R.id.ivRightIconMsg);
        rightIconSec = findViewById(R.id.ivRightIconSec);
        rightIcon3 = findViewById(R.id.ivRightIcon3);
        leftIconContainer = findViewById(R.id.rlLeftIcon);
        rightIconContainer = findViewById(R.id.rlRightIcon);
        rightIconSecContainer = findViewById(R.id.rlRightIconSec);
        rightIcon3Container = findViewById(R.id.rlRightIcon3);
        metricTabSelector = findViewById(R.id.metricTabSelector);
        reLiveTabSelector = findViewById(R.id.reLiveTabSelector);
        gameActions = findViewById(R.id.gameActionsTab);

        fpsTab = findViewById(R.id.rlFps);
        timelineTab = findViewById(R.id.rlTimeline);
        currentPerformanceTab = findViewById(R.id.rlCurrentPerformance);
        wattmanTab = findViewById(R.id.rlWattman);
        blockchainTab = findViewById(R.id.rlBlockchain);
        galleryTab = findViewById(R.id.rlGallery);
        instaTab = findViewById(R.id.rlInsta);
        recordTab = findViewById(R.id.rlRecord);
        streamTab = findViewById(R.id.rlStream);
        screenCaptureTab = findViewById(R.id.rlScreenCaptuer);
        menuTab = findViewById(R.id.rlMenu);
        msgDot = findViewById(R.id.tvMsgDot);

        // The tab views only exist in the tablet layout
        if (fpsTab != null) {
            // Only fpsTab is tested; the other ten tabs are assumed to come from the same layout
            // and be present whenever it is.
            fpsTab.setOnClickListener(this);
            timelineTab.setOnClickListener(this);
            currentPerformanceTab.setOnClickListener(this);
            wattmanTab.setOnClickListener(this);
            blockchainTab.setOnClickListener(this);
            galleryTab.setOnClickListener(this);
            instaTab.setOnClickListener(this);
            recordTab.setOnClickListener(this);
            streamTab.setOnClickListener(this);
            screenCaptureTab.setOnClickListener(this);
            menuTab.setOnClickListener(this);
        }
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    /**
     * Also restores full opacity, undoing any dimming left by setLeftIconWithAlpha.
     */
    public void setLeftIcon(int drawable) {
        leftIcon.setImageResource(drawable);
        leftIcon.setAlpha(1.0f);
    }

    public void setLeftIconWithAlpha(int drawable, float alpha) {
        leftIcon.setImageResource(drawable);
        leftIcon.setAlpha(alpha);
    }

    /**
     * Hides the game-actions strip and the secondary right icon; the primary and third right icons
     * are left as they are.
     */
    public void hideOptionalIcons() {
        setGameActionsVisible(false);
        setRightSecIconVisible(false);
    }

    public TextView getTextView() {
        return leftText;
    }

    public CharSequence getText() {
        return leftText.getText();
    }

    public void setText(String text) {
        leftText.setText(text);
    }

    public void setText(int text) {
        leftText.setText(text);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(int drawable) {
        rightIcon.setImageResource(drawable);
    }

    public void setLeftIconListener(OnClickListener onClick) {
        leftIconContainer.setOnClickListener(onClick);
    }

    public void setRightIconListener(OnClickListener onClick) {
        rightIconContainer.setOnClickListener(onClick);
    }

    public void setRightSecIcon(int drawable) {
        rightIconSec.setImageResource(drawable);
    }

    public void setRightIconSecListener(OnClickListener onClick) {
        rightIconSecContainer.setOnClickListener(onClick);
    }

    public void setRight3Icon(int drawable) {
        rightIcon3.setImageResource(drawable);
    }

    public void setRightIcon3Listener(OnClickListener onClick) {
        rightIcon3Container.setOnClickListener(onClick);
    }

    public void setLeftIconVisible(boolean visible) {
        leftIconContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Resets the whole right side: the primary container follows the flag, while the secondary and
     * third containers, the device name, the message icon and the message dot are always hidden.
     * Callers that want any of those must show them after this call, as setRightIconWithMsg does.
     */
    public void setRightIconVisible(boolean visible) {
        rightIconContainer.setVisibility(visible ? VISIBLE : GONE);
        rightIconSecContainer.setVisibility(GONE);
        rightIcon3Container.setVisibility(GONE);
        if (connectedDeviceName != null) {
            connectedDeviceName.setVisibility(GONE);
        }
        if (rightIcon != null) {
            rightIcon.setVisibility(visible ? VISIBLE : GONE);
        }
        if (rightIconMsg != null) {
            rightIconMsg.setVisibility(GONE);
        }
        setMsgDotVisible(false);
    }

    /**
     * Runs setRightIconVisible first, which hides everything else, then swaps the plain icon for
     * the message variant inside the same container. With true, the container shows only
     * rightIconMsg; with false, both icons and the container are gone.
     */
    public void setRightIconWithMsg(boolean visible) {
        setRightIconVisible(visible);
        if (rightIcon != null) {
            rightIcon.setVisibility(GONE);
        }
        if (rightIconMsg != null) {
            rightIconMsg.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Requires tvConnectedDeviceName in the inflated layout. A later setRightIconVisible hides the
     * name again, so call this after it.
     */
    public void setPCConnectedName(String name) {
        connectedDeviceName.setVisibility(VISIBLE);
        connectedDeviceName.setText(name);
    }

    /**
     * Whatever the flag, the message icon ends up hidden after this call.
     */
    public void setRightSecIconVisible(boolean visible) {
        rightIconSecContainer.setVisibility(visible ? VISIBLE : GONE);
        if (rightIconMsg != null) {
            rightIconMsg.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setRightSecIconVisible: the message icon is hidden whatever the flag.
     */
    public void setRight3IconVisible(boolean visible) {
        rightIcon3Container.setVisibility(visible ? VISIBLE : GONE);
        if (rightIconMsg != null) {
            rightIconMsg.setVisibility(GONE);
        }
    }

    /**
     * Shows the metric selector and hides the ReLive one; forceLayout marks the view for a fresh
     * layout on the next pass. Does nothing when the layout lacks the selectors.
     */
    public void showMetricTab() {
        if (metricTabSelector != null) {
            metricTabSelector.setVisibility(VISIBLE);
            reLiveTabSelector.setVisibility(GONE);
            forceLayout();
        }
    }

    public void setGameActionsVisible(boolean value) {
        if (gameActions != null) {
            if (value) {
                gameActions.setVisibility(VISIBLE);
            } else {
                gameActions.setVisibility(GONE);
            }

        }
    }


    public void showReLiveTab() {
        if (metricTabSelector != null) {
            metricTabSelector.setVisibility(GONE);
            reLiveTabSelector.setVisibility(VISIBLE);
            forceLayout();
        }
    }

    /**
     * Unlike the two show methods, this puts both selectors in the same state.
     */
    public void setTabSelectorVisible(boolean visible) {
        if (metricTabSelector != null) {
            metricTabSelector.setVisibility(visible ? VISIBLE : GONE);
            reLiveTabSelector.setVisibility(visible ? VISIBLE : GONE);
            forceLayout();
        }
    }

    public void setMsgDotVisible(boolean visible) {
        if (msgDot != null) {
            msgDot.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * On tablets this acts as a tap on the timeline tab, so both the highlight and the fragment
     * switch happen; on phones it does nothing. activity must already be set.
     */
    public void openTimeline() {
        if (activity.isTablet()) {
            onClick(timelineTab);
        }
    }

    /**
     * Same as openTimeline, but for the current-performance tab.
     */
    public void openPerformance() {
        if (activity.isTablet()) {
            onClick(currentPerformanceTab);
        }
    }

    /**
     * The null guard makes this a no-op on layouts without tabs.
     */
    public void setBlockchainVisible(boolean visible) {
        if (blockchainTab == null) {
            return;
        }
        if (visible) {
            blockchainTab.setVisibility(VISIBLE);
        } else {
            blockchainTab.setVisibility(GONE);
        }
    }

    public void setWattmanVisible(boolean visible) {
        if (wattmanTab == null) {
            return;
        }
        if (visible) {
            wattmanTab.setVisibility(VISIBLE);
        } else {
            wattmanTab.setVisibility(GONE);
        }
    }

    /**
     * Timeline and current-performance tabs share a slot: exactly one of them is shown, and true
     * picks timeline.
     */
    public void setTimelineVisible(boolean visible) {
        if (timelineTab == null) {
            return;
        }
        if (visible) {
            timelineTab.setVisibility(VISIBLE);
            currentPerformanceTab.setVisibility(GONE);
        } else {
            timelineTab.setVisibility(GONE);
            currentPerformanceTab.setVisibility(VISIBLE);
        }
    }

    /**
     * No tablet check is needed because onClick returns at once when fpsTab is missing.
     */
    public void clickFps() {
        onClick(fpsTab);
    }

    /**
     * Dims the ten content tabs to 0.3, then raises the tapped one to 1 and asks
     * FragmentBootstrapHelper to show its fragment over the whole screen. The metric tabs also
     * pass the matching MetricTabAdapter.MetricType; the gallery, replay, record, stream and
     * capture tabs pass none. The menu tab is not in the dimmed set and only toggles the drawer,
     * but because the dimming runs first, a menu tap leaves all ten content tabs at 0.3.
     */
    @Override
    public void onClick(View v) {
        if (fpsTab == null) {
            return;
        }
        fpsTab.setAlpha(0.3f);
        timelineTab.setAlpha(0.3f);
        currentPerformanceTab.setAlpha(0.3f);
        wattmanTab.setAlpha(0.3f);
        blockchainTab.setAlpha(0.3f);
        galleryTab.setAlpha(0.3f);
        instaTab.setAlpha(0.3f);
        recordTab.setAlpha(0.3f);
        streamTab.setAlpha(0.3f);
        screenCaptureTab.setAlpha(0.3f);
        // Dispatch is by view id, so a view whose id is not listed gets only the dimming.
        switch (v.getId()) {
            case R.id.rlFps:
                fpsTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(FpsFragment.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR, MetricTabAdapter.MetricType.CURRENT_FPS);
                break;
            case R.id.rlTimeline:
                timelineTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(TimelineFragment.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR, MetricTabAdapter.MetricType.TIMELINE_ALL);
                break;
            case R.id.rlCurrentPerformance:
                currentPerformanceTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(CurrentPerformanceFragment.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR, MetricTabAdapter.MetricType.CURRENT_PERFORMANCE);
                break;
            case R.id.rlWattman:
                wattmanTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(WattManFragment.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR, MetricTabAdapter.MetricType.WATTMAN);
                break;
            case R.id.rlBlockchain:
                blockchainTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(BlockchainFragment.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR, MetricTabAdapter.MetricType.BLOCKCHAIN);
                break;
            case R.id.rlGallery:
                galleryTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(ReLiveGalleryFragment.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                break;
            case R.id.rlInsta:
                instaTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(InstantReplay.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                break;
            case R.id.rlRecord:
                recordTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(RecordFragment.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                break;
            case R.id.rlStream:
                streamTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(StreamFragment.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                break;
            case R.id.rlScreenCaptuer:
                screenCaptureTab.setAlpha(1f);
                FragmentBootstrapHelper.getInstance().setTabletFragment(ScreenCaptureFragment.TAG, null, false, true, FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                break;
            case R.id.rlMenu:
                activity.toggleLeftDrawer();
                break;
        }
    }

    /**
     * Applies the same dim-then-highlight as onClick from a fragment tag, without opening any
     * fragment. It has no tablet guard, so it must only run when the tabs exist. A tag that
     * matches none of the ten leaves every tab dimmed, and a null tag throws at compareTo.
     */
    public void setSelectionIndicator(String fragmentTag) {
        fpsTab.setAlpha(0.3f);
        timelineTab.setAlpha(0.3f);
        currentPerformanceTab.setAlpha(0.3f);
        wattmanTab.setAlpha(0.3f);
        blockchainTab.setAlpha(0.3f);
        galleryTab.setAlpha(0.3f);
        instaTab.setAlpha(0.3f);
        recordTab.setAlpha(0.3f);
        streamTab.setAlpha(0.3f);
        screenCaptureTab.setAlpha(0.3f);
        // compareTo returns 0 only for equal strings, so each test is an exact, case-sensitive
        // match against that fragment's TAG.
        if (fragmentTag.compareTo(FpsFragment.TAG) == 0) {
            fpsTab.setAlpha(1f);
        } else if (fragmentTag.compareTo(CurrentPerformanceFragment.TAG) == 0) {
            currentPerformanceTab.setAlpha(1f);
        } else if (fragmentTag.compareTo(TimelineFragment.TAG) == 0) {
            timelineTab.setAlpha(1f);
        } else if (fragmentTag.compareTo(WattManFragment.TAG) == 0) {
            wattmanTab.setAlpha(1f);
        } else if (fragmentTag.compareTo(BlockchainFragment.TAG) == 0) {
            blockchainTab.setAlpha(1f);
        } else if (fragmentTag.compareTo(ReLiveGalleryFragment.TAG) == 0) {
            galleryTab.setAlpha(1f);
        } else if (fragmentTag.compareTo(InstantReplay.TAG) == 0) {
            instaTab.setAlpha(1f);
        } else if (fragmentTag.compareTo(RecordFragment.TAG) == 0) {
            recordTab.setAlpha(1f);
        } else if (fragmentTag.compareTo(StreamFragment.TAG) == 0) {
            streamTab.setAlpha(1f);
        } else if (fragmentTag.compareTo(ScreenCaptureFragment.TAG) == 0) {
            screenCaptureTab.setAlpha(1f);
        }
    }
}
