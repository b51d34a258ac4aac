/*
 * Hosts the app's main screen in two layouts chosen at onCreate: a phone layout with a horizontal
 * snapping tab strip over one fragment container, and a tablet layout with a vertical strip, side
 * menu and start, end or whole-screen panels. The tabs on offer follow the gaming and ReLive
 * support flags in Service.Current, and they are rebuilt when the service list changes or the
 * connection drops. The right drawer shows one option panel at a time (news, metrics, social,
 * gallery, gaming) or a stream chat fragment loaded on demand. Metric history, interval and grid
 * choices are kept in the private METRICS preferences and handed to LocalBroadcastManager as
 * intents. Back presses go through a fixed priority chain, and posters start from bundled images
 * that a background download may replace.
 */
package com.telnotix.link.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.adapters.MetricTabAdapter;
import com.telnotix.link.adapters.TabSelectorAdapter;
import com.telnotix.link.utils.DensityUtils;
import com.telnotix.link.data.AppMenus;
import com.telnotix.link.data.MainTabData;
import com.telnotix.link.data.OnUserTouchListener;
import com.telnotix.link.data.PosterImage;
import com.telnotix.link.data.Service;
import com.telnotix.link.fragments.BaseFragment;
import com.telnotix.link.fragments.GamingFragment;
import com.telnotix.link.fragments.HomeFragment;
import com.telnotix.link.fragments.MainMetricsFragment;
import com.telnotix.link.fragments.MainReLiveFragment;
import com.telnotix.link.fragments.NewsFeedFragment;
import com.telnotix.link.fragments.NewsOpenSliderFragment;
import com.telnotix.link.fragments.StreamChatFragment;
import com.telnotix.link.fragments.VoiceFragment;
import com.telnotix.link.helpers.CenterLayoutManager;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.StreamChatHelper;
import com.telnotix.link.helpers.WeiboLiveHelper;
import com.telnotix.link.views.ActionBarView;
import com.telnotix.link.views.CentralSelectRecyclerView;
import com.telnotix.link.views.GalleryOptions;
import com.telnotix.link.views.LeftSideMenu;
import com.telnotix.link.views.SeeChatButton;
import com.telnotix.link.views.SocialSelector;
import com.telnotix.link.views.VerticalTabSelector;
import com.google.android.youtube.player.YouTubePlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives connection, service-list, touch and unread-chat callbacks from the helpers it registers
 * with. Several fields are assigned only in one layout branch of onCreate: seeChatButton,
 * leftSideMenu and verticalTabSelector only on tablets, and tabSelector only on phones. Code
 * touching them must respect that split.
 */
public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, OnUserTouchListener, GRPCHelper.ConnectionStatusListener, GRPCHelper.OnAvailableServiceListener, StreamChatHelper.UnreadChatListener {

    /**
     * Registered through addChangeListener and invoked in registration order by
     * notifyChangeListeners.
     */
    public interface ChangeListener {
        void onChanged();
    }

    /**
     * Used both as the intent action and as the extra key that holds the interval in seconds (1 or
     * 3). HISTORY_ACTION and GRID_ACTION follow the same pattern of the action doubling as the
     * key.
     */
    public static String INTERVAL_ACTION = "SET_INTERVAL";
    /**
     * Passed unchanged to DensityUtils.setVoiceFrameHeight each time the voice frame opens.
     */
    private static int VOICE_DURATION = 200;
    public static String HISTORY_ACTION = "SET_HISTORY";
    public static String GRID_ACTION = "SWITCH_GRID";
    /**
     * Guard checked by restartActivity, so that a call arriving while a restart is in progress is
     * ignored.
     */
    private static boolean launching = false;

    private FragmentManager fragmentManager;

    private String logTag = "MAIN_ACT";

    /**
     * Phone tab model, covering enabled tabs, tag and position lookups and the default home
     * position. Its gaming and ReLive flags are re-applied from Service.Current before every
     * rebuild.
     */
    private MainTabData tabData = new MainTabData();

    /**
     * Set at the very start of onCreate. initPosters reads the form factor through getInstance, so
     * this assignment has to stay ahead of the initPosters call.
     */
    static MainActivity instance;
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * True when the inflated layout has no phone fragment container. Every layout branch in this
     * class tests this field, not the isLargeLayout resource.
     */
    private boolean isTablet;
    private View mainStrip, tabletStartFragment, tabletEndFragment, tabletWholeScreenFragment;
    private LeftSideMenu leftSideMenu;
    private VerticalTabSelector verticalTabSelector;
    private SharedPreferences preferences;
    @BindView(R.id.activityActivation)
    View activityActivation;

    /**
     * Set when a long touch starts voice and cleared by onTouchUp. While it is set, another long
     * touch hides the voice frame instead of starting a new session.
     */
    private boolean voiceActive = false;

    @BindView(R.id.voiceFrame)
    FrameLayout voiceFrame;
    /**
     * Non-null from startVoice until its dismiss listener clears it. onBackPressed treats a
     * non-null value as an open voice panel and gives it top priority.
     */
    private VoiceFragment voiceFragment;

    /**
     * Stored through setGamingFragment so that refreshGaming can rebuild its menu. It is null
     * until a gaming fragment registers.
     */
    private GamingFragment gamingFragment;

    // news section
    RelativeLayout filterLayout;
    RelativeLayout categoriesLayout;
    RelativeLayout languagesLayout;
    LinearLayout filterContainer;
    LinearLayout categoriesContainer;
    LinearLayout languagesContainer;
    View newsOptionsRow,selectMetricsRow;
    TextView oneSecLabel, threeSecLabel, oneMinLabel, threeMinLabel;

    View optionsHeader;
    DrawerLayout drawerLayout;

    CentralSelectRecyclerView tabSelector;
    @BindView(R.id.newsFeedOptions)
    View newsFeedOptions;
    @BindView(R.id.selectMetric)
    View selectMetric;
    @BindView(R.id.metricOptions)
    View metricOptions;
    @BindView(R.id.socialSelector)
    View socialSelector;
    @BindView(R.id.galleryOptions)
    GalleryOptions galleryOptions;
    @BindView(R.id.gamingMenu)
    View gamingMenu;
    ImageView tabSelectedIndicator;

    private RecyclerView metricsRecycler;

    /**
     * The METRICS preference file: HISTORY and INTERVAL hold 1 or 3 and GRIDDISPLAY holds a
     * boolean. isGridDisplayEnabled reads the same file through the application context.
     */
    private SharedPreferences metricsPreferences;
    private View oneMinuteRow, threeMinutesRow, oneSecRow, threeSecRow, deviceRow, gridDisplayRow, histDurPanel;
    private CheckBox oneMinCheck, threeMinCheck, oneSecCheck, threeSecCheck, gridCheck;
    private MainMetricsFragment metricsFragment;

    View rightDrawerFrame;
    private SeeChatButton seeChatButton;
    private TabSelectorAdapter tabAdapter;

    /**
     * Set together with the YouTube player. When true, Back leaves fullscreen before any fragment
     * navigation is attempted.
     */
    private boolean fullscreen;
    private YouTubePlayer youTubePlayer;

    private ActionBarView actionBar;
    View loadingView;

    /**
     * Panel chosen by the last showMenu call, written only inside the block that showMenu runs on
     * the UI thread.
     */
    private View selectedMenu;
    /**
     * Starts as five bundled posters from initPosters. It is replaced only when the downloaded
     * list yields at least one valid entry.
     */
    private List<PosterImage> posters;
    private MainActivity.PosterListener posterListener;
    private MainActivity.MenuCallback menuCallback;
    /**
     * Position passed to the latest showMetrics call, -1 until the first call, read back through
     * getSelectedPos.
     */
    private int selectedPos = -1;
    /**
     * Set by showMetrics when no MenuCallback takes the request; it is cleared only through
     * setPendingMetrics.
     */
    private boolean pendingMetrics = false;
    private ArrayList<MainActivity.ChangeListener> changeListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.instance = this;
        GRPCHelper.INSTANCE.setOnAvailableServiceListener(this);

        // This resource flag only fixes orientation: portrait for phones and landscape for large
        // layouts. The local variable is overwritten below by the layout check.
        boolean isTablet = getResources().getBoolean(R.bool.isLargeLayout);
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_main);
        // Private app-wide flags (SCREEN_ON, ADVANCED_WATTMAN, RECONNECT) live here. The file must
        // be opened before updateKeepScreenOn reads it on the next line.
        this.preferences = getSharedPreferences("AMD_LINK", Context.MODE_PRIVATE);
        updateKeepScreenOn();

        // A layout without flFragmentContainer counts as tablet, so the form factor follows
        // whichever layout resource was inflated.
        isTablet = findViewById(R.id.flFragmentContainer) == null;
        this.isTablet = isTablet;

        // Runs after instance and isTablet are assigned, because it reads the form factor through
        // getInstance to pick phone or tablet poster images.
        initPosters();
        fragmentManager = getSupportFragmentManager();
        FragmentBootstrapHelper.getInstance().init(this);
        actionBar = (ActionBarView) findViewById(R.id.actionBar);
        actionBar.setActivity(this);
        loadingView = findViewById(R.id.loading);
        // setLoadingVisibility posts to the view's queue, so the loading view is hidden on a later
        // UI-thread pass, not right away.
        setLoadingVisibility(View.INVISIBLE);
        drawerLayout = (DrawerLayout) ButterKnife.findById(this, R.id.drawer_layout);
        // Needs drawerLayout from the line above, because it registers the drawer listener that
        // dims and restores the action bar's right icon.
        bindTabViews();
        // Fills the @BindView fields. galleryOptions.setActivity and setupMetricOptions below rely
        // on these bindings.
        ButterKnife.bind(this);
        if (!isTablet) {
            tabSelector = (CentralSelectRecyclerView) findViewById(R.id.crvTabSelector);
            tabSelectedIndicator = (ImageView) findViewById(R.id.ivTabSelected);
            setupTabSelector();
            // Only the phone layout listens for back stack changes, which are then forwarded to
            // the fragment on top.
            fragmentManager.addOnBackStackChangedListener(this);
            // activate home tab
            FragmentBootstrapHelper.getInstance().setSelectedFragment(HomeFragment.TAG, false, false);
            tabSelector.scrollToItem(tabData.getDefaultPos());                          // go to home tab
        } else {
            // tablet button bar
            bindViews();
            this.selectHomeTab();
            // The chat button is wired only here; on phones seeChatButton stays null.
            setupSeeChatButton();
            updateSeeChatVisibility();
        }
        galleryOptions.setActivity(this);
        // Must come after ButterKnife.bind, because it finds its rows inside the bound
        // metricOptions view.
        setupMetricOptions();
    }

    //recreates activity
    public static void restartActivity(Activity activity) {
        // Starts a fresh MainActivity, then finishes the caller. The flag is reset before
        // returning, so it only blocks calls that re-enter during startActivity or finish.
        if (MainActivity.launching)
            return;
        MainActivity.launching = true;
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        MainActivity.launching = false;
    }

    //makes home tab as selected
    private void selectHomeTab() {
        // Phone: home is selected through the bootstrap helper and the strip scrolls to tabData's
        // default position. Tablet: home fills the whole screen and both the vertical strip and
        // the side menu mark it, keeping all three in sync.
        if (!this.isTablet) {                                                                   // on smartphones
            FragmentBootstrapHelper.getInstance().setSelectedFragment(HomeFragment.TAG, false, true);
            tabSelector.scrollToItem(tabData.getDefaultPos());                                  // go to home tab
        } else {
            // Tablet
            FragmentBootstrapHelper.getInstance().setTabletFragment(HomeFragment.TAG, null, false, false,
                    FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);                      // display home fragment
            verticalTabSelector.setSelectedFragment(HomeFragment.TAG);
            leftSideMenu.setSelectedFragment(HomeFragment.TAG);                                 // select it on the menu, bar and nav

        }
    }

    //resets state/and context of the app to defaults
    public void resetState() {
        // Posted to the button so the view change runs on the UI thread whichever thread calls
        // resetState. Phones skip it because they have no button.
        if (this.isTablet && this.seeChatButton != null) {
            this.seeChatButton.post(new Runnable() {                                            // hide live chat button
                @Override
                public void run() {
                    hideSeeChatButton();
                }
            });
        }
        // Cleared before the rebuild below, so refreshTabs reads the support flags of the cleared
        // service.
        Service.Current.clear();                                                                // clear service info

        // Tabs are rebuilt before home is reselected, so the home position comes from the updated
        // tab set.
        runOnUiThread(new Runnable() {                                                          // rebuild tabs based on current service
            @Override
            public void run() {
                refreshTabs();
                selectHomeTab();
            }
        });
    }

    //setups metric options controls and their listeners
    private void setupMetricOptions() {
        // One listener serves the rows and their checkboxes and dispatches on view id. History (1
        // or 3 minutes) and interval (1 or 3 seconds) each act as a pair in which one box ends up
        // checked after a handled click.
        View.OnClickListener rowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rlOneMinute:                                                      // check and save 1 min history
                    case R.id.cbOneMin:
                        setHistory(1);
                        break;
                    // check and save 3 min history
                    case R.id.rlThreeMinutes:
                    case R.id.cbThreeMin:
                        setHistory(3);
                        break;
                    case R.id.rlOneSec:                                                         // check and save interval 1s
                    case R.id.cbOneSec:
                        setInterval(1);
                        break;
                    case R.id.rlThreeSec:                                                       // check and save interval 3s
                    case R.id.cbThreeSec:
                        setInterval(3);
                        break;

                    // toggleGridDisplay reads the checkbox after its own click has toggled it, so
                    // the value stored is the new state.
                    case R.id.cbGridDisplay:
                        toggleGridDisplay();
                        break;
                }
            }
        };
        this.oneMinuteRow = metricOptions.findViewById(R.id.rlOneMinute);                       // history 1 min row
        this.oneMinCheck = (CheckBox) metricOptions.findViewById(R.id.cbOneMin);
        this.threeMinutesRow = metricOptions.findViewById(R.id.rlThreeMinutes);                 // history 3 min row
        this.threeMinCheck = (CheckBox) metricOptions.findViewById(R.id.cbThreeMin);
        this.oneSecRow = metricOptions.findViewById(R.id.rlOneSec);                             // interval 1 sec row
        this.oneSecCheck = (CheckBox) metricOptions.findViewById(R.id.cbOneSec);
        this.threeSecRow = metricOptions.findViewById(R.id.rlThreeSec);                         // interval 3 sec row
        this.threeSecCheck = (CheckBox) metricOptions.findViewById(R.id.cbThreeSec);
        this.gridDisplayRow = metricOptions.findViewById(R.id.rlGridDisplay);                   // grid display row
        this.gridCheck = (CheckBox) metricOptions.findViewById(R.id.cbGridDisplay);
        this.histDurPanel = metricOptions.findViewById(R.id.rlHistDurPanel);                    // history panel
        this.deviceRow = metricOptions.findViewById(R.id.rlDevice);                             // device name row
        // Both integer keys default to 1, so on first use the 1 minute history and the 1 second
        // interval are checked.
        this.metricsPreferences = getSharedPreferences("METRICS",
                MODE_PRIVATE);                                                                  // get metrics config
        int intervalDuration = metricsPreferences.getInt("HISTORY", 1);                         // get history duration
        int periodDuration = metricsPreferences.getInt("INTERVAL", 1);                          // get interval value
        boolean gridDisplayState = metricsPreferences.getBoolean("GRIDDISPLAY", false);         // get grid display status
        // A stored value other than 1 or 3 leaves both boxes of its pair unchecked. For example,
        // HISTORY=3 checks only the 3 minute box.
        oneMinCheck.setChecked(intervalDuration == 1);                                          // update history 1 min
        threeMinCheck.setChecked(intervalDuration == 3);                                        // update history 3 min
        oneSecCheck.setChecked(periodDuration == 1);                                            // update interval 1 sec
        threeSecCheck.setChecked(periodDuration == 3);                                          // update interval 3 sec
        gridCheck.setChecked(gridDisplayState);                                                 // update grid display
        oneMinuteRow.setOnClickListener(rowClickListener);                                      // rigging controls clicks
        oneMinCheck.setOnClickListener(rowClickListener);
        threeMinutesRow.setOnClickListener(rowClickListener);
        threeMinCheck.setOnClickListener(rowClickListener);
        oneSecRow.setOnClickListener(rowClickListener);
        oneSecCheck.setOnClickListener(rowClickListener);
        threeSecRow.setOnClickListener(rowClickListener);
        threeSecCheck.setOnClickListener(rowClickListener);
        gridDisplayRow.setOnClickListener(rowClickListener);
        gridCheck.setOnClickListener(rowClickListener);
    }

    /**
     * Stores the grid checkbox state under GRIDDISPLAY, then builds a GRID_ACTION intent carrying
     * the same boolean and passes it to LocalBroadcastManager obtained with the application
     * context.
     */
    private void toggleGridDisplay() {
        SharedPreferences.Editor editorMetrics = metricsPreferences.edit();
        editorMetrics.putBoolean("GRIDDISPLAY", gridCheck.isChecked());
        editorMetrics.apply();
        final Intent gridIntent = new Intent(MainActivity.GRID_ACTION);
        gridIntent.putExtra(MainActivity.GRID_ACTION, gridCheck.isChecked());
        LocalBroadcastManager.getInstance(RSApp.getContext()).a(gridIntent);
    }

    //sets push interval value
    private void setInterval(int duration) {
        // The boxes are set explicitly, so clicking an already checked box, which the CheckBox has
        // just unchecked, checks it again. setInterval(3), for example, leaves 1s off and 3s on,
        // and stores INTERVAL=3.
        oneSecCheck.setChecked(duration == 1);
        threeSecCheck.setChecked(duration == 3);

        SharedPreferences.Editor editorMetrics = metricsPreferences.edit();                     // save preference
        editorMetrics.putInt("INTERVAL", duration);
        editorMetrics.apply();
        final Intent historyIntent = new Intent(MainActivity.INTERVAL_ACTION);                  // create interval broadcast
        historyIntent.putExtra(MainActivity.INTERVAL_ACTION, duration);                         // set new interval of it
        LocalBroadcastManager.getInstance(RSApp.getContext()).a(historyIntent);                 // send broadcast
    }

    //sets history up to be recorded
    private void setHistory(int duration) {
        // Same pattern as setInterval. setHistory(1) checks 1 min, clears 3 min, stores HISTORY=1
        // and builds a HISTORY_ACTION intent with extra 1.
        oneMinCheck.setChecked(duration == 1);
        threeMinCheck.setChecked(duration == 3);

        SharedPreferences.Editor editorMetrics = metricsPreferences.edit();               // returns shared preferences
        editorMetrics.putInt("HISTORY", duration);                                              // save history
        editorMetrics.apply();
        final Intent historyIntent = new Intent(HISTORY_ACTION);                        // create history broadcast
        historyIntent.putExtra(HISTORY_ACTION, duration);                                       // set duration of it
        LocalBroadcastManager.getInstance(RSApp.getContext()).a(historyIntent);         // send broadcast
    }

    //when param is true then a Grid display is visible on the metric options
    public void setGridRowVisible (boolean visible) {
        // GONE rather than INVISIBLE, so the hidden row takes no space in the options panel.
        if (visible) {
            this.gridDisplayRow.setVisibility(View.VISIBLE);
        } else {
            this.gridDisplayRow.setVisibility(View.GONE);
        }
    }

    //when param is true then the hist dur panel and device row are visible on the metric options
    public void setHistDurVisible(boolean visible) {
        // The history panel and the device row always change together, and GONE removes both from
        // the layout.
        if (visible) {
            this.histDurPanel.setVisibility(View.VISIBLE);
            this.deviceRow.setVisibility(View.VISIBLE);
        } else {
            this.histDurPanel.setVisibility(View.GONE);
            this.deviceRow.setVisibility(View.GONE);
        }
    }

    //initialize the see chat button and its listeners
    private void setupSeeChatButton() {
        // Requires bindViews to have run, because seeChatButton is only assigned there, which
        // means tablets only.
        this.seeChatButton.setOnClickListener(new View.OnClickListener() {// on click live chat button
            @Override
            public void onClick(View view) {
                // Without a drawer the click does nothing, and the unread badge stays as it is.
                if (drawerLayout == null) {
                    return;
                }
                // showChatDrawer returns early when a stream chat fragment already exists, so
                // repeated clicks do not place a second one.
                showChatDrawer();                                                               // show live chat
                if (drawerLayout.g(Gravity.END)) {                                              // if chat panel is opened
                    drawerLayout.f(Gravity.END);                                                // close it
                } else {
                    drawerLayout.e(Gravity.END);                                                // otherwise open it
                }
                StreamChatHelper.instance.resetUnreadChat();
                // The badge is cleared with null, the same value onRecvUnreadMsg uses for a zero
                // count.
                seeChatButton.setUnreadMsgCount(null);                                          // reset unread counter
            }
        });
        seeChatButton.setUnreadMsgCount(null);                                                  // reset unread counter
    }

    @Override
    public void onRecvUnreadMsg(final int unreadCount) {
        // Posted to the button so the view updates run on the UI thread. This listener is
        // registered only on tablets, where seeChatButton exists.
        this.seeChatButton.post(new Runnable() {                                                // run on the chat button's thread
            @Override
            public void run() {
                if (!drawerLayout.g(Gravity.END)) {           // if chat is not opened
                    seeChatButton.setVisibility(View.VISIBLE);   // show button and update counter
                    // A count of 0 clears the badge by passing null; a count of 5 shows "5".
                    seeChatButton.setUnreadMsgCount(unreadCount == 0 ? null : Integer.toString(unreadCount));

                }
            }
        });
    }
    @Override
    public void onChatStreamFinished() {
        // Hides the button through a post, the same way the unread callback updates it.
        this.seeChatButton.post(new Runnable() {                                                // run on the chat button's thread
            @Override
            public void run() {
                hideSeeChatButton();                                                            // hide the button
            }
        });
    }
    //hide chat button
    public void hideSeeChatButton() {
        // Null-checked because seeChatButton is assigned only on the tablet layout, so on phones
        // this and showSeeChatButton do nothing.
        if (this.seeChatButton != null) {
            this.seeChatButton.setVisibility(View.GONE);
        }
    }

    //show chat button
    public void showSeeChatButton() {
        if (this.seeChatButton != null) {
            this.seeChatButton.setVisibility(View.VISIBLE);
        }
    }

    //shows the chat button when the live chat is pinned and connected, otherwise hides it
    public void updateSeeChatVisibility() {
        // only for large layout
        if (this.isTablet) {
            SharedPreferences prefs = this.getSharedPreferences(StreamChatFragment.PREFERENCES_NAME, Context.MODE_PRIVATE);
            if (prefs.getBoolean("CHAT_PINNED", false) && GRPCHelper.INSTANCE.isConnected()) {
                this.showSeeChatButton();
            } else {
                this.hideSeeChatButton();
            }
        }
    }

    @Override
    public void onResume() {
        // Each registration here has a matching removal in onPause, so these listeners are
        // attached only while the activity is in the foreground. The unread listener is
        // tablet-only because its callbacks use seeChatButton.
        super.onResume();
        // register broadcasters
        GRPCHelper.INSTANCE.addConncetionStatusListener(this);
        StreamChatHelper.instance.registerListener();
        WeiboLiveHelper.instance.registerListener();
        if (isTablet()) {
            StreamChatHelper.instance.setUnreadChatListener(this);
        }
    }

    @Override
    public void onPause() {
        // Reverses onResume; the unread listener is released by setting it to null.
        super.onPause();
        // unregister broadcasters
        StreamChatHelper.instance.unregisterListener();
        WeiboLiveHelper.instance.unregisterListener();
        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        if (isTablet()) {
            StreamChatHelper.instance.setUnreadChatListener(null);
        }
    }

    /**
     * SCREEN_ON defaults to true, so the window keeps the screen on until the user turns the flag
     * off. This runs in onCreate and after every setScreenOn.
     */
    public void updateKeepScreenOn() {                                               // checks if keep on is enabled
        boolean screenOn = this.preferences.getBoolean("SCREEN_ON", true);
        if (screenOn) {                                                                         // checks if screen on
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Stores the flag first and then applies it to the window straight away.
     */
    public void setScreenOn(boolean value) {                                               // on user chooses screen on mode
        SharedPreferences.Editor editor = this.preferences.edit();                          // save preference
        editor.putBoolean("SCREEN_ON", value);
        editor.apply();
        this.updateKeepScreenOn();
    }

    /**
     * Only stored here; isAdvancedWattman reads it back with a default of false.
     */
    public void setAdvancedWattman(boolean value) {                                        // on user chooses wattman advanced mode
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("ADVANCED_WATTMAN", value);
        editor.apply();
    }

    /**
     * Stores RECONNECT in the same app-wide preference file as SCREEN_ON.
     */
    public void setReconnect(boolean value) {                                              // set up reconnect enabled mode
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("RECONNECT", value);
        editor.apply();
    }

    /**
     * Same key and default as updateKeepScreenOn, so the reported state matches what the window
     * has applied.
     */
    public boolean isScreenOn() {                                                          // returns keep on enabled status
        return this.preferences.getBoolean("SCREEN_ON", true);
    }

    public boolean isAdvancedWattman() {                                                   // return current wattman mode
        return this.preferences.getBoolean("ADVANCED_WATTMAN", false);
    }

    //setups the views
    private void bindViews() {
        // Tablet-only lookups. The option panels already bound by ButterKnife are looked up again
        // here. The strip and side menu take their gaming and ReLive visibility from
        // Service.Current before the side menu is linked to the strip.
        this.leftSideMenu = (LeftSideMenu) ButterKnife.findById(this, R.id.leftSideMenu);
        this.verticalTabSelector =
                (VerticalTabSelector) ButterKnife.findById(this, R.id.selectionStripVertical);
        this.verticalTabSelector.setActivity(this);
        this.verticalTabSelector.setGamingVisible(Service.Current.getGamingSupported());
        this.leftSideMenu.setGamingVisible(Service.Current.getGamingSupported());
        this.verticalTabSelector.setReLiveVisible(Service.Current.isReliveSupported());
        this.leftSideMenu.setReLiveVisible(Service.Current.isReliveSupported());
        this.leftSideMenu.setActivity(this);
        this.verticalTabSelector.setLeftSideMenu(this.leftSideMenu);
        this.gamingMenu = ButterKnife.findById(this, R.id.gamingMenu);
        this.newsFeedOptions = ButterKnife.findById(this, R.id.newsFeedOptions);
        this.selectMetric = ButterKnife.findById(this, R.id.selectMetric);
        this.metricOptions = ButterKnife.findById(this, R.id.metricOptions);
        this.socialSelector = ButterKnife.findById(this, R.id.socialSelector);
        this.galleryOptions = (GalleryOptions) ButterKnife.findById(this, R.id.galleryOptions);
        this.rightDrawerFrame = ButterKnife.findById(this, R.id.drawer_right_frame);
        this.seeChatButton = (SeeChatButton) ButterKnife.findById(this, R.id.vSeeChatButton);
        // The main strip and the three panel containers are switched by showWholeScreenFragment
        // and showTabletSideFragments.
        this.mainStrip = ButterKnife.findById(this, R.id.mainStrip);
        this.tabletStartFragment = ButterKnife.findById(this, R.id.tabletStartFragment);
        this.tabletEndFragment = ButterKnife.findById(this, R.id.tabletEndFragment);
        this.tabletWholeScreenFragment = ButterKnife.findById(this, R.id.tabletWholeScreenFragment);
    }

    public MainMetricsFragment getMetricsFragment() {
        return metricsFragment;
    }

    /**
     * Stored by the metrics fragment so other code can reach it through getMetricsFragment; it is
     * null until set.
     */
    public void setMetricsFragment(MainMetricsFragment fragment) {
        this.metricsFragment = fragment;
    }

    //prepares the current available tabs
    private void setupTabs() {
        this.tabData.enableGaming(Service.Current.getGamingSupported());
        this.tabData.enableRelive(Service.Current.isReliveSupported());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Shorter screen side in pixels, e.g. 1080 on a 1080x1920 screen in either orientation.
        int minWindowSize = Math.min(dm.widthPixels, dm.heightPixels);
        int availableTabs = this.tabData.getEnabledCount();
        int tabsToDisplay = this.tabData.getTabsToDisplay();

        // The strip and the adapter both get the total of enabled tabs and the number shown at
        // once.
        this.tabSelector.setItemCount(availableTabs);
        this.tabSelector.setDisplayCount(tabsToDisplay);

        this.tabAdapter = new TabSelectorAdapter(this.tabSelector,
                minWindowSize, availableTabs, tabsToDisplay);
        this.tabAdapter.setActivity(this);
        this.tabSelector.setAdapter(this.tabAdapter);
        String selectedTag = FragmentBootstrapHelper.getInstance().getSelectedFragmentTag();

        // set to default if gaming or relive are not supported but selected before
        if (!Service.Current.getGamingSupported() && selectedTag.equalsIgnoreCase(GamingFragment.TAG)
                || !Service.Current.isReliveSupported() && selectedTag.equalsIgnoreCase(MainReLiveFragment.MAIN_RELIVE_NAME)) {
            FragmentBootstrapHelper.getInstance().setSelectedFragment(HomeFragment.TAG, false, false);
            selectedTag = FragmentBootstrapHelper.getInstance().getSelectedFragmentTag();
        }

        int highlightedIndex = this.tabData.getByTag(selectedTag);
        this.tabSelector.jumpToItem(highlightedIndex);
    }

    //setups the main tab selector
    private void setupTabSelector() {
        // A horizontal layout plus LinearSnapHelper makes the strip settle with one tab centered.
        // The centered-item listener below then selects that tab's fragment.
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.tabSelector.setHighlightView(this.tabSelectedIndicator, true);
        this.tabSelector.setLayoutManager(centerLayoutManager);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this.tabSelector);

        // Posted so that the strip has been measured first. The indicator height becomes 21% of
        // the strip height, truncated by the int cast: a 150px strip gives 31.5, stored as 31.
        this.tabSelectedIndicator.post(new Runnable() {
            @Override
            public void run() {
                int height = (int) (tabSelector.getHeight() * 0.21f);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabSelectedIndicator.getLayoutParams();
                layoutParams.height = height;
            }
        });

        // Each time the strip settles, the fragment whose tag sits at the centered position in
        // tabData is selected.
        this.tabSelector.setItemCenteredListener(new CentralSelectRecyclerView.ItemCenteredListener() {
            @Override
            public void onItemCentered(int pos) {
                String fragmentTag = tabData.getByPos(pos).getTag();
                FragmentBootstrapHelper.getInstance().setSelectedFragment(fragmentTag, false, true);
            }
        });
        // Runs last, after the layout manager, snap helper and centered listener are attached.
        this.setupTabs();
    }

    public MainTabData getTabData() {
        return this.tabData;
    }

    /**
     * Tablets only change which existing menu entries are visible. Phones rebuild the whole
     * adapter through setupTabs, which also falls back to home if the selected tab was removed.
     */
    public void refreshTabs() {
        this.tabData.enableGaming(Service.Current.getGamingSupported());
        this.tabData.enableRelive(Service.Current.isReliveSupported());
        if (this.isTablet) {
            this.verticalTabSelector.setGamingVisible(Service.Current.getGamingSupported());
            this.leftSideMenu.setGamingVisible(Service.Current.getGamingSupported());
            this.verticalTabSelector.setReLiveVisible(Service.Current.isReliveSupported());
            this.leftSideMenu.setReLiveVisible(Service.Current.isReliveSupported());
        } else {
            this.setupTabs();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the selected fragment tag under current_fragment before the superclass saves its
        // own state.
        outState.putString("current_fragment", FragmentBootstrapHelper.getInstance().getSelectedFragmentTag());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Closes the GRPCHelper connection, passing null, whenever the activity is destroyed,
        // including after restartActivity finishes it.
        GRPCHelper.INSTANCE.closeServerConnection(null);
        super.onDestroy();
    }

    public void openNewsSlider(int position) {
        // Phone: the slider replaces the fragment container with slide animations both ways and is
        // put on the back stack under its fragment name. Tablet: the bootstrap helper shows it in
        // the right panel.
        BaseFragment fragmentToShow = NewsOpenSliderFragment.newInstance(position);
        String fragmentTag = fragmentToShow.getFragmentName();
        if (this.isTablet == false) {
            FragmentTransaction fragmentTrasnaction = this.fragmentManager.a()                                          // starts build transaction
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left)
                    .b(R.id.flFragmentContainer, fragmentToShow, fragmentTag);     // replace current fragment
            fragmentTrasnaction.addToBackStack(fragmentTag);                                             // mark it in back stack
            fragmentTrasnaction.c();                                                                // commit transaction
        } else {
            // on tablet, go to slider fragment
            FragmentBootstrapHelper.getInstance().setTabletFragment(fragmentTag, null, true, true,
                    FragmentBootstrapHelper.TabletFragmentSide.RIGHT);          // display slider fragment
        }
    }

    public void showFragment(BaseFragment fragmentToShow, boolean addToBackStack, boolean slideAnimation) {
        // Phone counterpart of showTabletFragment. It targets flFragmentContainer, animates only
        // when slideAnimation is true, and adds a back stack entry only when addToBackStack is
        // true.
        String fragmentTag = fragmentToShow.getFragmentName();                                    // get current id of fragment
        FragmentTransaction fragmentTransaction = this.fragmentManager.a();                                             // starts transaction building
        if (slideAnimation) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
        }
        fragmentTransaction.b(R.id.flFragmentContainer, fragmentToShow, fragmentTag);       // defines transaction to replace current fragment
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragmentTag);                                                             // mark it in back stack if needed
        }
        fragmentTransaction.d();                                                                    // submit transaction

    }

    public void showTabletFragment(BaseFragment fragmentToShow, boolean addToBackStack, boolean slideAnimation, FragmentBootstrapHelper.TabletFragmentSide side) {

        String fragmentTag = fragmentToShow.getFragmentName();                                    // get current fragment id
        FragmentTransaction fragmentTransaction = this.fragmentManager.a();                                             // starts transaction build
        if (slideAnimation) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // LEFT maps to the start panel and RIGHT to the end panel. Any other side, including
        // WHOLE_SCR or null, maps to the whole-screen panel. Panel visibility is switched before
        // the transaction is built.
        int container;
        FragmentBootstrapHelper.TabletFragmentSide chosenSide = FragmentBootstrapHelper.TabletFragmentSide.LEFT;
        if (side == chosenSide) {
            container = R.id.tabletStartFragment;
            this.showTabletSideFragments();
        } else if (side == FragmentBootstrapHelper.TabletFragmentSide.RIGHT) {
            container = R.id.tabletEndFragment;
            this.showTabletSideFragments();
        } else {
            container = R.id.tabletWholeScreenFragment;
            this.showWholeScreenFragment();
        }
        // create transaction and replace proper fragment
        fragmentTransaction.b(container, fragmentToShow, fragmentTag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragmentTag);                                                             // mark it in backstack if needed
        }
        fragmentTransaction.d();                                                                    // submit transaction
    }

    /**
     * Whole-screen mode hides the main strip together with both side panels.
     */
    private void showWholeScreenFragment() {
        this.tabletWholeScreenFragment.setVisibility(View.VISIBLE);                             // make whole screen fragment visible
        this.tabletStartFragment.setVisibility(View.GONE);                                      // hide left panels
        this.mainStrip.setVisibility(View.GONE);
        this.tabletEndFragment.setVisibility(View.GONE);
    }

    /**
     * Reverse of showWholeScreenFragment. Both side panels become visible together even when only
     * one of them receives a fragment.
     */
    private void showTabletSideFragments() {
        this.tabletWholeScreenFragment.setVisibility(View.GONE);                                // hide whole screen fragment
        this.tabletStartFragment.setVisibility(View.VISIBLE);                                   // make side panels visible
        this.mainStrip.setVisibility(View.VISIBLE);
        this.tabletEndFragment.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackStackChanged() {                                                          // when back stack is changes
        // The top entry's name is looked up as a fragment tag, so entries need the same name as
        // their fragment's tag, as showFragment does. With no entries, the home fragment is the
        // one notified.
        int stackCount = this.fragmentManager.d();                                               // read current stack
        String currentTag = HomeFragment.TAG;                                                     // assume home is the current
        if (stackCount > 0) {                                                                   // if any
            // With three entries, for example, index 2 is read as the top.
            currentTag = this.fragmentManager.a(stackCount - 1).i();             // read last fragment entry name
        }
        BaseFragment currentFragment =
                (BaseFragment) this.fragmentManager.findFragmentByTag(currentTag);         // fetch last fragment in stack
        if (currentFragment != null) {                                                          // if any
            currentFragment.onBackStackChanged();                                               // inform it that stack has changed
        }
    }

 public boolean isTablet() {                                    // retuns current device form type
        return this.isTablet;
    }

    public ActionBarView getActionBarView() {
        return this.actionBar;
    }

    //toggles the right drawer if it was opened it is closed and if it was closed it is opened
    public void toggleRightDrawer() {
        // Does nothing until drawerLayout has been found. Gravity.END is the right-hand side in
        // left-to-right layouts.
        if (drawerLayout != null) {
            if (drawerLayout.g(Gravity.END)) {
                drawerLayout.f(Gravity.END);
            } else {
                drawerLayout.e(Gravity.END);
            }
        }
    }

    //setups the visibility of the loading view according to the visibility parameter
    public void setLoadingVisibility(final int visibility) {
        // Posted to the loading view so that callers on any thread can use it; the visibility is
        // applied when the UI thread runs the post.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(visibility);
            }
        });
    }
//setups the drawer views for the news and metrics options
    private void bindTabViews() {
        // Looks up the shared drawer rows used by the news and metrics panels. Only
        // selectMetricsRow is null-checked before use; the other rows are used directly.
        this.filterLayout = (RelativeLayout) findViewById(R.id.rlFilter);
        this.categoriesLayout = (RelativeLayout) findViewById(R.id.rlCategories);
        this.languagesLayout = (RelativeLayout) findViewById(R.id.rlLanguages);
        this.filterContainer = (LinearLayout) findViewById(R.id.llFilterContainer);
        this.categoriesContainer = (LinearLayout) findViewById(R.id.llCategoriesContainer);
        this.languagesContainer = (LinearLayout) findViewById(R.id.llLanguagesContainer);
        this.newsOptionsRow = findViewById(R.id.rlNewsOptions);
        this.selectMetricsRow = findViewById(R.id.rlSelectMetrics);
        this.optionsHeader = findViewById(R.id.rlOptionsHeader);
        this.oneSecLabel = (TextView)findViewById(R.id.tvOneSec);
        this.threeSecLabel = (TextView)findViewById(R.id.tvThreeSec);
        this.oneMinLabel = (TextView)findViewById(R.id.tvOneMin);
        this.threeMinLabel = (TextView)findViewById(R.id.tvThreeMin);
        // Each label is a number followed by the localized unit, e.g. "3 " plus the seconds
        // string.
        this.oneSecLabel.setText("1 " + getString(R.string.second));
        this.threeSecLabel.setText("3 " + getString(R.string.seconds));
        this.oneMinLabel.setText("1 " + getString(R.string.minute));
        this.threeMinLabel.setText("3 " + getString(R.string.minutes));
        this.metricsRecycler = (RecyclerView) findViewById(R.id.metricsRecycler);

        // Registered once for the activity's lifetime; other code can attach more listeners
        // through addDrawerListener.
        this.drawerLayout.a(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) { }
            @Override
            public void onDrawerStateChanged(int newState) {}
            @Override
            public void onDrawerOpened(View drawerView) {                                       // when drawer is opened
                getActionBarView().getRightIcon().setAlpha(1f);                                 // set right button to full alpha
            }
            @Override
            public void onDrawerClosed(View drawerView) {                                       // when drawer is closed
                getActionBarView().getRightIcon().setAlpha(0.3f);                               // dim right button to 30% alpha
            }
        });
        // bind click to each tap
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.toggleRightDrawer();
            }
        };

        // register tabs click
        this.newsOptionsRow.setOnClickListener(clickListener);
        if (this.selectMetricsRow != null)
            this.selectMetricsRow.setOnClickListener(clickListener);
        this.optionsHeader.setOnClickListener(clickListener);
    }

    public RelativeLayout getFilterLayout() {
        return this.filterLayout;
    }

    public RelativeLayout getCategoriesLayout() {
        return this.categoriesLayout;
    }

    public LinearLayout getFilterContainer() {
        return this.filterContainer;
    }

    public LinearLayout getCategoriesContainer() {
        return this.categoriesContainer;
    }

    public void setLanguagesVisible(boolean visible) {
        // Looks both rows up on each call instead of using languagesLayout, and hides the language
        // options row together with the header row.
        if (visible) {
            findViewById(R.id.rlLanguages).setVisibility(View.VISIBLE);
            findViewById(R.id.rlLanguageOptions).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rlLanguages).setVisibility(View.GONE);
            findViewById(R.id.rlLanguageOptions).setVisibility(View.GONE);
        }
    }

    public RelativeLayout getLanguagesLayout() {
        return this.languagesLayout;
    }

    public LinearLayout getLanguagesContainer() {
        return this.languagesContainer;
    }

    public View getNewsOptionsRow() {
        return this.newsOptionsRow;
    }

    public RecyclerView getMetricsRecycler() {
        return this.metricsRecycler;
    }

    public DrawerLayout getDrawerLayout() {
        return this.drawerLayout;
    }

    //shows the news tab elements
    public void showNewsFeedOptions() {
        // Like showMenu(NEWS_FEED), but it does not record selectedMenu and it tolerates a missing
        // gaming menu. Afterwards it applies a transaction to any fragment tagged as stream chat.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.newsFeedOptions.setVisibility(View.VISIBLE);
                MainActivity.this.selectMetric.setVisibility(View.GONE);
                MainActivity.this.metricOptions.setVisibility(View.GONE);
                MainActivity.this.socialSelector.setVisibility(View.GONE);
                MainActivity.this.galleryOptions.setVisibility(View.GONE);
                if (MainActivity.this.gamingMenu != null) {
                    MainActivity.this.gamingMenu.setVisibility(View.GONE);
                }
                Fragment streamChatFragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag(StreamChatFragment.CLASS_NAME);
                if (streamChatFragment != null) {
                    MainActivity.this.getSupportFragmentManager().a().a(streamChatFragment).c();
                }
            }
        });
    }

    //shows the selected menu
    public View showMenu(final AppMenus menu) {
        // Makes the panel matching menu visible and sets GONE on the other five, then records it
        // as selectedMenu.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.newsFeedOptions.setVisibility(menu == AppMenus.NEWS_FEED ? View.VISIBLE : View.GONE);
                MainActivity.this.selectMetric.setVisibility(menu == AppMenus.SELECT_METRIC ? View.VISIBLE : View.GONE);
                MainActivity.this.metricOptions.setVisibility(menu == AppMenus.METRIC_OPTIONS ? View.VISIBLE : View.GONE);
                MainActivity.this.socialSelector.setVisibility(menu == AppMenus.SOCIAL ? View.VISIBLE : View.GONE);
                MainActivity.this.galleryOptions.setVisibility(menu == AppMenus.GALLERY ? View.VISIBLE : View.GONE);
                MainActivity.this.gamingMenu.setVisibility(menu == AppMenus.GAMING ? View.VISIBLE : View.GONE);

                Fragment streamChatFragment = MainActivity.this.getSupportFragmentManager().findFragmentByTag(StreamChatFragment.CLASS_NAME);
                if (streamChatFragment != null) {
                    MainActivity.this.getSupportFragmentManager().a().a(streamChatFragment).c();
                }
                // If menu matches none of these cases, selectedMenu keeps its previous value.
                switch (menu) {
                    case NEWS_FEED:
                        selectedMenu = MainActivity.this.newsFeedOptions;
                        break;
                    case SELECT_METRIC:
                        selectedMenu = MainActivity.this.selectMetric;
                        break;
                    case METRIC_OPTIONS:
                        selectedMenu = MainActivity.this.metricOptions;
                        break;
                    case SOCIAL:
                        selectedMenu = MainActivity.this.socialSelector;
                        break;
                    case GALLERY:
                        selectedMenu = MainActivity.this.galleryOptions;
                        break;
                    case GAMING:
                        selectedMenu = MainActivity.this.gamingMenu;
                        break;
                }

            }
        });
        // runOnUiThread runs the block at once only when called on the UI thread. From another
        // thread, this returns the previously selected panel.
        return selectedMenu;
    }

    //shows the chat drawer
    private void showChatDrawer() {
        // Nothing changes when a fragment tagged StreamChatFragment.CLASS_NAME already exists, so
        // drawer_right_frame holds one chat fragment. Otherwise all option panels are hidden and a
        // new chat fragment goes into that frame on the UI thread.
        for(Fragment fragment : this.fragmentManager.e()) {
            if(fragment.getTag() != null && fragment.getTag().compareTo(StreamChatFragment.CLASS_NAME) == 0)
                return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.newsFeedOptions.setVisibility(View.GONE);
                MainActivity.this.selectMetric.setVisibility(View.GONE);
                MainActivity.this.metricOptions.setVisibility(View.GONE);
                MainActivity.this.socialSelector.setVisibility(View.GONE);
                MainActivity.this.galleryOptions.setVisibility(View.GONE);
                MainActivity.this.gamingMenu.setVisibility(View.GONE);
                MainActivity.this.fragmentManager.a()
                        .b(R.id.drawer_right_frame, StreamChatFragment.newInstance(), StreamChatFragment.CLASS_NAME).c();
            }
        });
    }

    public void toggleLeftDrawer() {
        // Same toggle as toggleRightDrawer but for the START side, and a no-op while drawerLayout
        // is null.
        if (drawerLayout != null) {
            if (drawerLayout.g(Gravity.START)) {
                drawerLayout.f(Gravity.START);
            } else {
                drawerLayout.e(Gravity.START);
            }
        }
    }

    public SocialSelector getSocialSelector() {
        // Unchecked cast; it relies on the socialSelector view in the layout being a
        // SocialSelector.
        return (SocialSelector) this.socialSelector;
    }

    public void closeRightDrawer() {
        drawerLayout.f(Gravity.END);
    }

    public void addDrawerListener(DrawerLayout.DrawerListener listener) {
        drawerLayout.a(listener);
    }

    public void removeDrawerListener(DrawerLayout.DrawerListener listener) {
        drawerLayout.b(listener);
    }

    /**
     * Stored so that Back can leave YouTube fullscreen. Only this method updates the flag, so
     * callers must pass false again once fullscreen ends.
     */
    public void setYouTubePlayer(YouTubePlayer player, boolean isFullscreen) {
        this.youTubePlayer = player;
        this.fullscreen = isFullscreen;
    }

    // register options callback
    public void setGalleryListener(GalleryOptions.OnSortFilterListener listener) {
        this.galleryOptions.setListener(listener);
    }

    public void clearGalleryListener() {
        // Passing null detaches the listener set through setGalleryListener.
        this.galleryOptions.setListener(null);
    }

    @Override
    public void onDisconnect() {
        // Losing the connection clears service state and returns to home through resetState.
        resetState();
    }

    public void showHome() {
        selectHomeTab();
    }

    //lock for the drawer
    public void setDrawerLocked(boolean value) {
        // When true, LOCK_MODE_LOCKED_CLOSED keeps the drawers closed and stops them from being
        // opened by swipe. When false, the lock mode is set back to unlocked.
        this.drawerLayout.setDrawerLockMode(value ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void callSuperBackPressed() {
        // Lets the exit dialog's listener reach the default Back behaviour, bypassing the override
        // below.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        //close voice fragment
        //then close drawers
        //then close youtube if opened
        //then exit if home fragment is opened else return to home
        if(this.voiceFragment != null) {
            // The branches are tried in order and only the first match runs. For example, while
            // voiceFragment is non-null, Back only calls stopVoice.
            stopVoice();
        } else if(this.drawerLayout.g(Gravity.START)) {
            this.drawerLayout.f(Gravity.START);
        } else if(this.drawerLayout.g(Gravity.END)) {
            this.drawerLayout.f(Gravity.END);
        } else if(fullscreen) {
            // Leaving fullscreen needs a stored player; the flag itself is only updated through
            // setYouTubePlayer.
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(false);
            }
        } else if (FragmentBootstrapHelper.Instance.isChildFragmentOpened()) {
            FragmentBootstrapHelper.Instance.popBackstack();
        } else if (isReliveChatShown()) {
            FragmentBootstrapHelper.Instance.popBackstack();
        } else if (isNewsSliderOpen()) {
            FragmentBootstrapHelper.Instance.popBackMain();
        } else if (FragmentBootstrapHelper.Instance.isWattman()) {
            FragmentBootstrapHelper.Instance.wattmanBack();
        } else if (FragmentBootstrapHelper.getInstance().isNotificationOpened()) {
            FragmentBootstrapHelper.getInstance().notificationBack();
            // The cast to HomeFragment is guarded by isHomeCurrent, so notifications are hidden
            // only when home is the current fragment.
            if( FragmentBootstrapHelper.getInstance().isHomeCurrent()) {
                ((HomeFragment) FragmentBootstrapHelper.getInstance().getSelectedFragment()).hideNotifications();
            }
        } else {
            // Outside home, Back returns to the home tab. On home it asks for confirmation, and
            // only the positive button runs the default Back.
            if (!FragmentBootstrapHelper.getInstance().isHomeCurrent()) {
                this.selectHomeTab();
            } else {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which ) {
                        if( which == DialogInterface.BUTTON_POSITIVE ) {
                            MainActivity.this.callSuperBackPressed();
                        }
                    }
                };
                new AlertDialog.Builder(MainActivity.this).setMessage(getString(R.string.confirm_exit))
                        .setPositiveButton(getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(getString(R.string.no), dialogClickListener).show();
            }
        }
    }

    public boolean isReliveChatShown() {
        return checkReLiveChat();
    }

    public boolean isNewsSliderOpen() {
        return this.checkNewsSlider();
    }

    //check if news slider is opened
    private boolean checkNewsSlider() {
        //is news section opened and news slider is opened on the top and the news list is below it
        if (!this.isTablet &&                                                                   // on smartphones
                FragmentBootstrapHelper.getInstance().getSelectedFragmentTag().
                        equalsIgnoreCase(NewsFeedFragment.TAG)) {                               // if news current fragment
            NewsFeedFragment fragment =
                    (NewsFeedFragment) this.fragmentManager.findFragmentByTag(NewsFeedFragment.TAG);// fetch news fragment
            boolean isOpened = this.fragmentManager.
                    findFragmentByTag(NewsOpenSliderFragment.class.getName())                 // fetch news slider fragment
                         != null;                                                                // check if it exists
            return isOpened;                                                                    // return if it is opened
        }
        return false;
    }

    //checks if the RElive tab exists and the live chat is opened
    private boolean checkReLiveChat() {
        //is RELive  opened and RELive chat is opened on the top
        Fragment currentFragment =
                this.fragmentManager.
                        findFragmentByTag(MainReLiveFragment.MAIN_RELIVE_NAME);                   // fetch RELive fragment
        // True only when the ReLive fragment exists and its current child tag equals
        // StreamChatFragment.CLASS_NAME, ignoring case. Back then pops the stack instead of
        // leaving the tab.
        if(currentFragment != null) {
            MainReLiveFragment fragment = (MainReLiveFragment)currentFragment;
            String currentTag = fragment.getCurrentChildTag();
            return currentTag.equalsIgnoreCase(StreamChatFragment.CLASS_NAME);                        // if open chat in Relive
        }
        return false;
    }

    //returns if the grid display is enables
    public boolean isGridDisplayEnabled() {
        // Reads METRICS through the application context, so it matches what toggleGridDisplay
        // stored even before setupMetricOptions has run. The default is false.
        return RSApp.getContext().getSharedPreferences
                ("METRICS", MODE_PRIVATE).getBoolean("GRIDDISPLAY", false);
    }

    @Override
    public void onLongTouch() {
        // Voice goes ahead only when the service supports it and GRPCHelper is connected. The
        // audio request uses code 5, which onRequestPermissionsResult matches. Without the
        // permission granted at this moment, nothing further happens.
        if(!Service.Current.getVoiceSupported()) return;
        if(!GRPCHelper.INSTANCE.isConnected()) return;

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 5);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            return;
        // The first long touch starts voice. A long touch while voiceActive is still set, with no
        // onTouchUp in between, hides the frame instead.
        if(!this.voiceActive) {
            this.voiceActive = true;
            startVoice();
        } else {
            voiceFrame.setVisibility(View.GONE);
        }
    }

    //shows the voice fragment in the voice frame
    private void startVoice() {
        // The frame is shown and sized before a new VoiceFragment is added under the tag VOICE.
        // The dismiss listener undoes these steps and clears voiceFragment.
        this.voiceFrame.setVisibility(View.VISIBLE);
        DensityUtils.setVoiceFrameHeight(this, VOICE_DURATION);
        FragmentManager fragmentManager = getSupportFragmentManager();
        voiceFragment = new VoiceFragment();
        voiceFragment.setListener(new VoiceFragment.VoiceDismissListener() {
            @Override
            public void onDismissed() {
                FragmentTransaction transaction = getSupportFragmentManager().a();
                transaction.a(voiceFragment);
                transaction.c();
                voiceFrame.setVisibility(View.GONE);
                // Clearing the field passes Back handling on to the drawer and navigation
                // branches.
                voiceFragment = null;
            }
        });
        FragmentTransaction transaction = fragmentManager.a();
        transaction.a(R.id.voiceFrame, voiceFragment, "VOICE");
        transaction.c();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 5 is handled. A granted first result returns quietly; anything else
        // shows the explanation dialog, including the empty result arrays of a cancelled request.
        switch (requestCode) {
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    return;
                showPermissionDialog(getString(R.string.record_audio_permisssion_message), null);
            default:
                return;
        }
    }

    /**
     * Not cancelable, so OK is the only way out. confirmResult runs after OK when it is non-null;
     * the audio permission path passes null.
     */
    private void showPermissionDialog(String message, final Runnable confirmResult) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.record_audio_permission_title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmResult != null) {
                    confirmResult.run();
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void onTouchUp() {
        // Ends the long-touch cycle, so the next long touch starts voice again.
        if(this.voiceActive) {
            this.voiceActive = false;
        }
    }

    private void stopVoice() {
        // Called from Back only while voiceFragment is non-null. Closing is left to the fragment's
        // panels and its dismiss listener.
        voiceFragment.hideAllPanels();
    }

    public void setGamingFragment(GamingFragment fragment) {
        this.gamingFragment = fragment;
    }

    public void refreshGaming() {
        // Does nothing until a gaming fragment has registered through setGamingFragment.
        if (this.gamingFragment != null) {
            this.gamingFragment.initMenuItems();
        }
    }
    @Override
    public void onListChanged() {
        // Service list updates rebuild the tabs on the UI thread, so gaming or ReLive tabs appear
        // or disappear as support changes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshTabs();
            }
        });
    }

    private boolean isNetworkAvailable() {
        // Checked before downloading posters. Without a connected active network, the bundled
        // posters stay in place.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns null on any parse failure so that loadPosters can skip the entry. The pattern reads
     * day/month/year, then hour:minute with hh as the 1–12 hour field, in the default time zone.
     */
    private Date parseLiveDate(String liveDate) {
        Date date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm");
        try {
            date = simpleDateFormat.parse(liveDate);
        } catch (Exception e) {
            date = null;
        }
        return date;
    }

    /**
     * Turns the downloaded JSON array into posters for this form factor. An entry is kept only if
     * it has tag and logo_img, its tag contains link_landscape on tablets or link_portrait on
     * phones, LIVEDATE and expires both parse, and now lies strictly between them. link defaults
     * to an empty string.
     */
    private void loadPosters(String poster) {
        if (poster == null) {
            return;
        }
        if (poster.isEmpty()) {
            return;
        }
        List<PosterImage> postImg = new ArrayList<>();
        // An exception ends the loop, but the entries collected before it are still used below.
        try {
            JSONArray jsonArray = new JSONArray(poster);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (!jsonObject.has("tag") || !jsonObject.has("logo_img")) {
                    continue;
                }
                String imgType = jsonObject.getString("tag");
                String currentType = "link_portrait";
                if (this.isTablet) {
                    currentType = "link_landscape";
                }
                if (!imgType.contains(currentType)) {
                    continue;
                }
                if (!jsonObject.has("LIVEDATE") || !jsonObject.has("expires")) {
                    continue;
                }
                Date liveDate = parseLiveDate(jsonObject.getString("LIVEDATE"));
                Date expireDate = parseLiveDate(jsonObject.getString("expires"));
                if (liveDate == null || expireDate == null) {
                    continue;
                }
                Date today = new Date();
                // The comparisons are strict: an entry whose live time or expiry equals the
                // current time is skipped.
                if (!today.after(liveDate) || !today.before(expireDate)) {
                    continue;
                }
                String link = "";
                if (jsonObject.has("link")) {
                    link = jsonObject.getString("link");
                }
                postImg.add(new PosterImage(jsonObject.getString("logo_img"), link));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result keeps the current list, which holds the bundled posters, and the
        // listener is not notified.
        if (postImg.size() > 0) {
            posters = postImg;
            if (posterListener != null) {
                posterListener.onPostersLoaded();
            }
        }
    }

    private void initPosters() {
        // The five bundled posters are filled in first, so getPosters has content at once. A
        // download can only replace them later through loadPosters.
        posters = new ArrayList<>();
        boolean isTablet = MainActivity.getInstance().isTablet();
        posters.add(new PosterImage(isTablet ? R.drawable.poster_banner_tablet_1 : R.drawable.poster_banner_phone_1, "https://www.vendor.example/"));
        posters.add(new PosterImage(isTablet ? R.drawable.poster_banner_tablet_2 : R.drawable.poster_banner_phone_2, "https://www.vendor.example/"));
        posters.add(new PosterImage(isTablet ? R.drawable.poster_banner_tablet_3 : R.drawable.poster_banner_phone_3, "https://www.vendor.example/"));
        posters.add(new PosterImage(isTablet ? R.drawable.poster_banner_tablet_4 : R.drawable.poster_banner_phone_4, "https://www.vendor.example/"));
        posters.add(new PosterImage(isTablet ? R.drawable.poster_banner_tablet_5 : R.drawable.poster_banner_phone_5, "https://www.vendor.example/"));
        if (!isNetworkAvailable()) {
            return;
        }
        String posterUrl = "https://download.vendor.example/cccads/test/link_carousel.json";
        // The download runs in doInBackground on a worker thread. onPostExecute runs on the UI
        // thread, where loadPosters may replace posters and notify posterListener.
        AsyncTask<Void, Void, String> getJson = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... urls) {
                String response = DensityUtils.downloadText(posterUrl);
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                loadPosters(result);
            }
        };
        getJson.execute();
    }

    public List<PosterImage> getPosters() {
        return posters;
    }

    public void setPosterListener(PosterListener listener) {
        this.posterListener = listener;
    }

    /**
     * Called from loadPosters on the UI thread, right after posters is replaced by a non-empty
     * downloaded list.
     */
    public interface PosterListener {
        void onPostersLoaded();
    }

    //shows the metrics screen and remembers the requested position
    public void showMetrics(int pos) {
        // The position is recorded before any branch, so getSelectedPos returns it whichever path
        // handles the request.
        selectedPos = pos;
        // A registered MenuCallback takes over completely; pendingMetrics is set only on the
        // fallback path.
        if (menuCallback != null) {
            menuCallback.onMetricsRequested();
        } else {
            pendingMetrics = true;
            if (isTablet) {
                BaseFragment fragment = FragmentBootstrapHelper.getInstance().getSelectedFragment();
                // Tablet: if metrics is already the selected fragment, the action bar's FPS
                // control is clicked. Otherwise metrics opens whole-screen.
                if (fragment != null && fragment.getFragmentName().equalsIgnoreCase(MainMetricsFragment.CLASS_TAG)) {
                    getActionBarView().clickFps();
                } else {
                    FragmentBootstrapHelper.getInstance().setTabletFragment(MainMetricsFragment.CLASS_TAG, null, false, false,
                            FragmentBootstrapHelper.TabletFragmentSide.WHOLE_SCR);
                }
            } else {
                BaseFragment baseFragment = FragmentBootstrapHelper.getInstance().getSelectedFragment();
                // Phone: an open metrics fragment switches straight to CURRENT_FPS. Otherwise the
                // strip scrolls to the metrics tab and that fragment is selected.
                if (baseFragment != null && baseFragment.getFragmentName().equalsIgnoreCase(MainMetricsFragment.CLASS_TAG)) {
                    ((MainMetricsFragment) baseFragment).updateMetrics(MetricTabAdapter.MetricTab.CURRENT_FPS);
                } else {
                    int metricPosition = tabData.getFragmentPos(MainMetricsFragment.CLASS_TAG);
                    tabSelector.scrollToItem(metricPosition);
                    FragmentBootstrapHelper.getInstance().setSelectedFragment(MainMetricsFragment.CLASS_TAG, false, false);
                }
            }
        }
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Installed with setMenuCallback. When present it handles metrics requests, dismiss notices
     * and the blocking query; setting null restores the built-in paths of showMetrics and
     * isMenuBlocking.
     */
    public interface MenuCallback {
        void onMetricsRequested();

        void onMenuDismissed();

        boolean isBlocking();
    }

    public boolean isPendingMetrics() {
        return pendingMetrics;
    }

    public void setPendingMetrics(boolean pendingMetrics) {
        this.pendingMetrics = pendingMetrics;
    }

    public void setMenuCallback(MenuCallback listener) {
        this.menuCallback = listener;
    }

    public void notifyMenuDismissed() {
        // Without a callback the dismissal is dropped.
        if (menuCallback != null) {
            menuCallback.onMenuDismissed();
        }
    }

    public boolean isMenuBlocking() {
        // With no callback the menu is reported as not blocking.
        if (menuCallback != null) {
            return menuCallback.isBlocking();
        } else {
            return false;
        }
    }

    public void onMetricsChanged() {
    }

    public void addChangeListener(ChangeListener listener) {
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void notifyChangeListeners() {
        // Stream chat messages are cleared before any listener runs. Listeners are then called in
        // the order they were added.
        StreamChatHelper.instance.clearMsg();
        for(ChangeListener listener : changeListeners) {
            listener.onChanged();
        }
    }
}
