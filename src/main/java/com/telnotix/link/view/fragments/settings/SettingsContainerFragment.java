/*
 * Shows the app's settings as a tree of preference screens inflated from one XML resource. Each
 * nested screen opens as a new instance of this fragment, with that screen's key as its root, and
 * the root key decides which init routines fill it: driver and app versions, controllers,
 * connection, streaming, media capture, or performance metrics. Media-capture state comes from a
 * shared view model's LiveData and is mirrored into the shared preferences. User edits to those
 * keys flow back to the view model through the preference change listener, and the mInitilization
 * flag keeps mirrored writes from being echoed back. The activity toolbar's title, navigation icon
 * and menu are set from the same root key.
 */
package com.telnotix.link.view.fragments.settings;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.helpers.MetricsHelper;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.interfaces.OnGameControllerListener;
import com.telnotix.link.model.AppSettings;
import com.telnotix.link.model.ConnectionInfo;
import com.telnotix.link.model.GPUInfoEx;
import com.telnotix.link.model.MainPage;
import com.telnotix.link.model.Service;
import com.telnotix.link.model.game.EncodingTypes;
import com.telnotix.link.model.game.GameController;
import com.telnotix.link.model.game.Resolutions;
import com.telnotix.link.other.RadeonLog;
import com.telnotix.link.other.Utils;
import com.telnotix.link.repositories.DiscoveredServerInfoRepository;
import com.telnotix.link.repositories.SavedServerInfoRepository;
import com.telnotix.link.server.GRPCConnectionService;
import com.telnotix.link.server.GRPCDriverService;
import com.telnotix.link.server.GRPCReLiveService;
import com.telnotix.link.server.GRPCRemoteGamingService;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.view.activities.ConnectActivity;
import com.telnotix.link.view.activities.ControllerMappingActivity;
import com.telnotix.link.view.activities.GameControllerActivity;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.OptimizeStreamActivity;
import com.telnotix.link.view.menus.ConnectLocallyGloballyDialog;
import com.telnotix.link.view.views.settings.PreferenceController;
import com.telnotix.link.viewmodel.ConnectViewModel;
import com.telnotix.link.viewmodel.SettingsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own callback for nested PreferenceScreen clicks through getCallbackFragment. It also
 * listens to the shared preferences, but only between onStart and onStop.
 */
public class SettingsContainerFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    /**
     * Raised around writes that do not come from the user: inflating the XML and mirroring server
     * media state. While it is true, onSharedPreferenceChanged returns early, so those values are
     * not sent back to the view model.
     */
    boolean mInitilization = false;
    /**
     * Key of the preference screen this instance shows, or null for the top-level screen. Both the
     * init routines run in onCreatePreferences and the toolbar title chosen in setToolbar depend
     * on it.
     */
    private String mRoot;
    private SettingsViewModel mViewModel;
    /**
     * True only while initStreaming copies the stored quality-control value into its helper. This
     * stops the QUALITY_CONTROL branch of the listener from copying the value straight back.
     */
    private boolean mInitializingStreamingSettings;
    /**
     * True only while each metric switch gets its initial checked state. Its change listener then
     * returns without rewriting VISIBLE_METRICS.
     */
    private boolean mInitializingMetrics;

    /**
     * Singleton fetched in onCreatePreferences if not already set. It is used for the disconnect
     * action and for the connected PC's name.
     */
    private RadeonMobile m_RadeonMobile;
    /**
     * Assigned only inside the driver-info callback, when an update is reported, to check whether
     * the user has admin rights.
     */
    private GRPCConnectionService m_ConnectionService = null;
    /**
     * Holds the container passed to onCreateView, not the view this fragment returns.
     */
    View mView;
    /**
     * Store from AppSettings. The media and metrics code reads and writes keys here directly,
     * besides the writes made through preference widgets.
     */
    SharedPreferences mSharedPreferences;

    /**
     * These keys must match the keys in the settings XML. findPreference returns null for a key it
     * cannot find, and most callers then skip that step silently.
     */
    public static final String AMD_LINK_VERSION = "amd_link_version";
    public static final String DRIVER_VERSION = "driver_version";
    public static final String DISCONNECT_MAIN = "disconnect_main";
    public static final String DISCONNECT_LOCAL = "disconnect_local";
    public static final String DISCONNECT_INTERNET = "disconnect_internet";
    public static final String DISABLE_HOST = "host_turn_off";
    public static final String CONNECT_TO = "connect_to";
    public static final String RECENT_PCS = "recent_pcs";
    public static final String CONTROLLERS = "controllers";
    public static final String CONTROLLERS_LIST = "controllers_list";
    public static final String QUALITY_CONTROL = "quality_control";
    public static final String OPTIMIZE_STREAM = "optimize_stream";
    public static final String RESOLUTION_DISPLAY = "resolution_and_display";
    public static final String RESOLUTION = "resolution";
    public static final String FRAME_RATE = "frame_rate";
    public static final String PREFS_FRAME_RATE = "prefs_streaming_frame_rate";
    public static final String MEDIA = "media";
    public static final String METRICS = "metrics";
    /**
     * Semicolon-terminated list of visible metric names, such as "X;Y;". Each name comes from
     * MetricsMapHelper.getMetricString.
     */
    public final static String VISIBLE_METRICS = "visible_metrics";
    /**
     * While this flag reads false, initPerformance writes a default visible list of up to six
     * metrics before building the switches.
     */
    public final static String VISIBLE_METRICS_SET = "visible_metrics_set";
    public static final String MISCELANEOUS = "prefs_miscelaneous";
    public static final String SOFTWARE_AND_DRIVER = "prefs_software_and_driver";
    public static final String PERFORMANCE_TUNING = "performance_tunning";
    public static final String HISTORY_DURATION = "HISTORY_DURATION";
    public static final String SAMPLING_INTERVAL = "sampling_interval";
    public static final String ENCODING_TYPE_PARENT = "prefs_encoding_type";
    public static final String ENCODING_TYPE = "encoding_type";
    public static final String KEEP_SCREEN_ON = "keep_screen_on";
    public static final String INSTANT_REPLAY = "instant_replay";
    public static final String INSTANT_REPLAY_RECORD = "instant_replay_record";
    public static final String INSTANT_GIF = "instant_gif";
    public static final String INSTANT_GIF_RECORD = "instant_gif_record";
    public static final String INSTANT_GIF_QUALITY = "instant_gif_quality";
    public final static String STREAMING = "streaming";

    /**
     * Activity toolbar, looked up in onCreate. onCreateOptionsMenu looks it up again if it is
     * still null.
     */
    Toolbar toolbar;

    /**
     * The preference library calls this with the root key taken from ARG_PREFERENCE_ROOT, which is
     * null for the top screen. The status observer is registered before inflation and is tied to
     * this fragment's lifecycle, so each later relive state reaches setMediaStatus.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        mRoot = s;
        if (m_RadeonMobile == null) {
            m_RadeonMobile = RadeonMobile.getInstance();
        }

        mSharedPreferences = AppSettings.getInstance().getPreferences();

        mViewModel = new ViewModelProvider(getActivity()).get(SettingsViewModel.class);
        // Each new relive state from the shared view model is written into the preferences and
        // their widgets.
        mViewModel.getStatus().observe(this, new Observer<Radeonmobileapi.GetReLiveStateResponse>() {
            @Override
            public void onChanged(Radeonmobileapi.GetReLiveStateResponse status) {
                setMediaStatus(status);
            }
        });

        // The flag is raised around inflation so that any preference writes it causes are ignored
        // by onSharedPreferenceChanged, just like mirrored server state.
        mInitilization = true;
        setPreferencesFromResource(R.xml.pref_settings, s);
        mInitilization = false;

        // Runs after inflation, so if this leads the observer to fire, the media preferences it
        // updates already exist.
        mViewModel.init();
        // Root keys are compared case-insensitively. A key that matches none of these keeps the
        // inflated screen as it is, apart from the status observer.
        if (s != null) {
            if (s.equalsIgnoreCase("pref_general")) {
                initDriverVersion();
                initAppVersion();
            }
            if (s.equalsIgnoreCase("controllers")) {
               initControllers();
            }
            if (s.equalsIgnoreCase("connection")) {
               initConnection(false);
            }
            if (s.equalsIgnoreCase("streaming")) {
                initStreaming();
            }
            if (s.equalsIgnoreCase("media")) {
                initMediaSettings();
            }
            if (s.equalsIgnoreCase("prefs_performance")) {
                initPerformance();
            }
        } else { // mRoot is null
            initConnection(true);
            findPreference(CONTROLLERS).setVisible(Service.Current.isReliveSupported());
            findPreference(MEDIA).setVisible(Service.Current.isReliveSupported());
            findPreference(STREAMING).setVisible(Service.Current.isReliveSupported());
        }
    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu, where the toolbar is
     * adjusted for each screen. The toolbar is looked up in the activity's layout, so the activity
     * must already have its content view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        toolbar = getActivity().findViewById(R.id.toolbar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = container;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Acts only when hosted by MainActivity. On the settings page the menu is cleared and rebuilt
     * for this screen; on any other page only the navigation icon and its listener are reset.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getCurrentPage() == MainPage.MainPages.SETTINGS) {
                menu.clear();
                if (toolbar == null) {
                    toolbar = ((Toolbar) getActivity().findViewById(R.id.toolbar));
                }
                setToolbar(menu, inflater);
            } else {
                setDefaultToolbar();
            }

        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Picks the toolbar title from the lower-cased root key. Each matched key counts as a leaf and
     * gets a back arrow that calls MainActivity.goBack. Any other key falls to default, where the
     * logo icon and the main menu are restored. Only the controllers screen adds its own menu
     * item.
     */
    private void setToolbar(Menu menu, MenuInflater inflater) {
        boolean mIsLeaf = true;

        // A null root maps to the empty string, which matches no case and so takes the default
        // branch.
        String mAction = mRoot == null ? "" : mRoot.toLowerCase();
        switch (mAction) {
            case "streaming":
                if (toolbar != null) {
                    toolbar.setTitle(R.string.game_streaming_settings);
                }
                break;
            case "media":
                if (toolbar != null) {
                    toolbar.setTitle(R.string.media_settings);
                }
                break;
            case "connection":
                if (toolbar != null) {
                    toolbar.setTitle(R.string.connection_settings);
                }
                break;
            case "controllers":
                if (toolbar != null) {
                    toolbar.setTitle(R.string.controllers_settings);
                }
                inflater.inflate(R.menu.controllers_menu, menu);
                // The add item uses an action view, so taps reach this button's own listener
                // rather than onOptionsItemSelected.
                ImageButton mImageButton = (ImageButton)menu.findItem(R.id.add_controller).getActionView();
                mImageButton.setImageResource(R.drawable.ic_plus_white);
                mImageButton.setBackgroundResource(R.drawable.controller_add_background);
                mImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SettingsContainerFragment.this.showAddControllerPopup(view);
                    }
                });
                break;
            case "pref_general":
                if (toolbar != null) {
                    toolbar.setTitle(R.string.general_settings);
                }
                break;
            case "prefs_performance":
                if (toolbar != null) {
                    toolbar.setTitle(R.string.performance_settings);
                }
                break;
            default:
                mIsLeaf = false;
                break;
        }

        // Leaf screens replace the logo with a back arrow. That arrow only works when the host is
        // MainActivity.
        if (mIsLeaf) {
            toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getActivity() instanceof MainActivity) {
                        ((MainActivity)getActivity()).goBack();
                    }
                }
            });
        } else {
            setDefaultToolbar();
            inflater.inflate(R.menu.main_menu, menu);
        }
    }

    /**
     * Puts back the logo icon and removes the navigation click listener, so the icon does nothing
     * when tapped.
     */
    private void setDefaultToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_amd_logo_red_background);
            toolbar.setNavigationOnClickListener(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }


    /**
     * Opens a themed popup anchored to the add button. Both choices pass mGameListener, so saving
     * or changing a controller rebuilds the list here through initControllers.
     */
    private void showAddControllerPopup(View view) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.AmdPopupMenu);

        PopupMenu  mPopupMenu = new PopupMenu(wrapper, view);
        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                int mId =menuItem.getItemId();
                switch (mId){
                    case R.id.on_screen_controller:
                        // start game  on Screen controller activity
                        GameControllerActivity.showGameController("1", null, mGameListener);
                        break;
                    case R.id.physical_controller:
                        // start game controller activity
                        ControllerMappingActivity.showGameControllerButtonMapping(null, mGameListener);
                        break;

                }
                // Returns true for every item, which marks the click as handled, including for ids
                // matched by no case.
                return true;
            }
        });
        mPopupMenu.getMenuInflater().inflate(R.menu.controller_add_contex_menu, mPopupMenu.getMenu());
        mPopupMenu.show();
    }


    /**
     * Every callback rebuilds the whole controllers list from the stored file, whatever changed.
     */
    private OnGameControllerListener mGameListener = new OnGameControllerListener() {
        @Override
        public void onSaved(boolean isNew) {
            initControllers();
        }

        @Override
        public void onDeleted(GameController gameController) {
            initControllers();
        }

        @Override
        public void onMadeDefault(GameController gameController) {
            initControllers();
        }

        @Override
        public void onRenamed(GameController gameController) {
            initControllers();
        }
    };


    /**
     * Runs for every key written to the shared preferences while this fragment is started,
     * including keys it does not show. When relive is not supported, all changes are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!Service.Current.isReliveSupported()) {
            return;
        }

        // Values written while mirroring server state are not sent back.
        if (mInitilization) {
            return;
        }

        int mInstantRecordDuration;
        Preference mInstantReplayRecord;
        switch (key) {
            // Sends the new switch state to the view model, and shows the GIF duration slider only
            // while GIF capture is on.
            case INSTANT_GIF:
                boolean mInstantGif = sharedPreferences.getBoolean(INSTANT_GIF, false);
                mViewModel.enableInstantGif(mInstantGif);

                Preference mInstantGifRecordPref = findPreference(INSTANT_GIF_RECORD);
                if (mInstantGifRecordPref != null)
                    mInstantGifRecordPref.setVisible(mInstantGif);

                break;
            // Only sends the new state on. Showing or hiding the replay duration slider happens
            // when the next status reaches setMediaStatus.
            case INSTANT_REPLAY:
                boolean mIInstantReplay = sharedPreferences.getBoolean(INSTANT_REPLAY, false);
                mViewModel.enableInstantReplay(mIInstantReplay);
                break;
            // GIF duration is stored in seconds with a floor of 5. A stored 3 becomes 5, is
            // written back to the slider and is sent to the view model. Because setValue persists
            // the raised value, this case runs once more with 5 and then settles.
            case INSTANT_GIF_RECORD:
                mInstantReplayRecord = findPreference(INSTANT_GIF_RECORD);
                mInstantRecordDuration = sharedPreferences.getInt(INSTANT_GIF_RECORD, 15);
                mInstantRecordDuration = mInstantRecordDuration < 5 ? 5 : mInstantRecordDuration;

                if (mInstantReplayRecord != null) {
                    mInstantReplayRecord.setSummary(formatTime(mInstantRecordDuration));
                    ((SeekBarPreference) mInstantReplayRecord).setValue(mInstantRecordDuration);
                }

                mViewModel.setInstantGifDuration(mInstantRecordDuration);
                break;
            // Replay duration is stored as a slider index, where seconds = (index + 1) * 15. Index
            // 1 gives 30 s and index 3 gives 60 s. setMediaStatus applies the inverse, index =
            // seconds / 15 - 1.
            case INSTANT_REPLAY_RECORD:
                mInstantReplayRecord = findPreference(INSTANT_REPLAY_RECORD);
                mInstantRecordDuration = sharedPreferences.getInt(INSTANT_REPLAY_RECORD, 1);
                if (mInstantReplayRecord != null) {
                    mInstantReplayRecord.setSummary(formatTime((mInstantRecordDuration + 1) * 15));
                    ((SeekBarPreference) mInstantReplayRecord).setValue(mInstantRecordDuration);
                }

                mViewModel.setInstantReplayDuration((mInstantRecordDuration + 1) * 15);
                break;
            // Copies the helper flag into the quality-control setting, unless initStreaming is
            // doing the reverse copy at that moment. It then shows or hides the manual streaming
            // options either way.
            case QUALITY_CONTROL:
                if (!mInitializingStreamingSettings) {
                    GameStreamSettings mSettings = GameStreamSettings.getInstance(getContext());
                    mSettings.setQualityControlAutomatic(mSettings.getQualityControlAutomaticHelper());
                }

                displayStreaming();

                break;
            default:
                break;
        }
    }

    /**
     * Splits a count of seconds into minutes and remaining seconds and fills two format resources.
     * For example, 75 gives minutes 1 and seconds 15. Both parts are always shown, even when zero,
     * so each resource must take one integer argument.
     */
    String formatTime(int time) {
        int minutes = time / 60;
        int seconds = time % 60;

        String secondsString;
        String mString = String.format(RSApp.getInstance().getString(R.string.insta_rec_time_mins), minutes);
        secondsString = String.format(RSApp.getInstance().getString(R.string.insta_rec_time_seconds), seconds);

        return mString + " " + secondsString;
    }

    /**
     * Registers the listener only while started. Preference writes made while stopped are never
     * seen here, and a screen replaced by a nested one stops listening.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Opens a nested PreferenceScreen as a new instance of this fragment, passing the screen's key
     * as ARG_PREFERENCE_ROOT; the library hands that key to onCreatePreferences. The same key tags
     * the fragment and names the back-stack entry, so Back returns to the parent screen. Returning
     * true tells the library that navigation is handled.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        SettingsContainerFragment mPreferenceFragment = new SettingsContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, preferenceScreen.getKey());
        mPreferenceFragment.setArguments(bundle);

        mFragmentTransaction.replace(R.id.fragment_settings_container, mPreferenceFragment, preferenceScreen.getKey());

        mFragmentTransaction.addToBackStack(preferenceScreen.getKey());
        mFragmentTransaction.commit();

        return true;
    }

    /**
     * Hides the software-and-driver category when driver updates are not supported. Otherwise it
     * asks the view model for driver info, and the result updates the entry. Changes are posted to
     * the UI thread because the callback may arrive off it. A null response, or a fragment no
     * longer attached, leaves the entry as it was inflated.
     */
    private void initDriverVersion() {
        if (!Service.Current.getDriverUpdateSupported()) {
            PreferenceCategory mPreferenceCategory = (PreferenceCategory) findPreference(SOFTWARE_AND_DRIVER);
            if (mPreferenceCategory != null)
                mPreferenceCategory.setVisible(false);
            return;
        }

        Preference p = findPreference(DRIVER_VERSION);
        if (p != null) {
            mViewModel.getDriverInfo(new GRPCDriverService.OnGetDriverInfoListener() {
                @Override
                public void onGetInfo(Radeonmobileapi.GetDriverInfoResponse info) {
                    if (info == null || getActivity() == null) {
                        return;
                    }

                    // An update is offered only when a recommended version is present and the
                    // update flag is set. The entry becomes clickable only when a connection
                    // service exists and reports an admin user; everyone else gets the inactive
                    // layout with no click action.
                    if (info.getRecommandedUpdateDriverVersion() != null && info.getIsUpdateAvaiable()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                p.setTitle(R.string.new_radeon_software_available);
                                p.setSummary(RSApp.getInstance().getString(R.string.update_to, info.getRecommandedUpdateDriverVersion()));
                                m_ConnectionService = GRPCConnectionService.getInstance();
                                if (m_ConnectionService != null) {
                                    if (m_ConnectionService.getIsAdminUser()) {
                                        p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                                            @Override
                                            public boolean onPreferenceClick(Preference preference) {
                                                upgradeDriver(info);
                                                // Returning false leaves any default click handling
                                                // of the preference in place after the dialog opens.
                                                return false;
                                            }
                                        });

                                        p.setLayoutResource(R.layout.settings_preference_preference_arrow_layout);
                                    } else {
                                        p.setLayoutResource(R.layout.settings_preference_preference_inactive_layout);
                                    }
                                } else {
                                    p.setLayoutResource(R.layout.settings_preference_preference_inactive_layout);
                                }
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                p.setTitle(R.string.have_recommanded_version);
                                // No update offered: the entry shows the installed driver version
                                // with the plain layout.
                                p.setSummary(RSApp.getInstance().getString(R.string.inst_version) + ' ' + info.getCurrentDriverVersion());
                                p.setLayoutResource(R.layout.settings_preference_preference_layout);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shows a dialog with the licence text, a learn-more link and an opt-in checkbox before
     * starting the update. When getIsAthenaInstalled is true, the checkbox row is hidden and
     * checked. When the country is eligible, the row is shown and preset from
     * getIsShowAthenaOptIn. Otherwise it is hidden and unchecked. On OK, the checkbox state and
     * the recommended version go to the view model with the WHQL update type.
     */
    private void upgradeDriver(final Radeonmobileapi.GetDriverInfoResponse info) {
        View checkboxView = View.inflate(getContext(), R.layout.eula_driver_upgrade, null);
        final CheckBox checkBox = (CheckBox) checkboxView.findViewById(R.id.chkEULA);
        if (info.getIsAthenaInstalled()) {
            checkboxView.findViewById(R.id.cklayout).setVisibility(View.GONE);
            checkBox.setChecked(true);
        } else if (info.getIsCountryEligibleForAthena()) {
            checkboxView.findViewById(R.id.cklayout).setVisibility(View.VISIBLE);
            if (info.getIsShowAthenaOptIn()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
        } else {
            checkboxView.findViewById(R.id.cklayout).setVisibility(View.GONE);
            checkBox.setChecked(false);
        }

        // The same variable is reused for the second text view, whose tap opens the learn-more
        // page.
        TextView tv = (TextView) checkboxView.findViewById(R.id.tvEulaLink);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visitEulaLink();
            }
        });

        tv = (TextView) checkboxView.findViewById(R.id.chkTextView);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visitLearnMoreLink();
            }
        });


        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.express_driver_upgrade))
                .setView(checkboxView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                boolean isOptedIn = checkBox.isChecked();
                                mViewModel.updateDriver(Radeonmobileapi.UpdateDriverType.WHQL, info.getRecommandedUpdateDriverVersion(),isOptedIn);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();


    }

    /**
     * Opens a fixed web page through whatever activity handles ACTION_VIEW for that URI.
     */
    private void visitEulaLink() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( "https://www.telnotix.com/en/support/eula"));
        startActivity(browserIntent);
    }

    private void visitLearnMoreLink() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( "https://www.telnotix.com/en/corporate/amd-user-experience"));
        startActivity(browserIntent);
    }

    /**
     * Compares the installed version string with the latest version reported by
     * Utils.getAppVersion. If the installed one is older, the entry offers an update that opens
     * the store app's details page for this package, falling back to the store's web page when no
     * activity handles the market URI. If no latest version is known, the entry keeps its XML
     * text.
     */
    private void initAppVersion() {
        Preference p = findPreference(AMD_LINK_VERSION);
        if (p != null) {
            Utils.AppVersions info = Utils.getAppVersion();
            if(info != null) {
                String latest = info.GetLatestAppVersion();
                if (latest != null) {
                    // A negative versionCompare result is read as the installed version being
                    // older. The installed version is hard-coded both here and in the summary
                    // below, so the two must be changed together.
                    if (Utils.versionCompare("4.0.210922", latest) < 0) {
                        p.setSummary(getString(R.string.update_to, latest));
                        p.setTitle(getString(R.string.new_app_version_available));
                        p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                            @Override
                            public boolean onPreferenceClick(Preference preference) {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    String appPackageName = activity.getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }

                                return false;
                            }
                        });
                    } else {
                        p.setTitle(getString(R.string.installed_version));
                        p.setSummary("4.0.210922");
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the controller rows from GameController's file on every call. removeAll runs first
     * so that repeated calls from mGameListener do not duplicate rows. Each row receives the same
     * listener, so edits made from a row also trigger a rebuild.
     */
    private void initControllers() {
        if (!Service.Current.isReliveSupported()) {
            PreferenceScreen mPreferenceScreen = ((PreferenceScreen)findPreference(CONTROLLERS));
            if(mPreferenceScreen != null) {
                mPreferenceScreen.setVisible(false);
            }
            return;
        }

        PreferenceCategory container = (PreferenceCategory)findPreference(CONTROLLERS_LIST);
        if (container != null) {
            container.removeAll();
            for(GameController c : GameController.getListFromFile()) {
                // Rows are built with the preference theme wrapper so they match the inflated
                // preferences.
                PreferenceController controller = new PreferenceController(getContextTW());
                controller.setGameListener(mGameListener);
                controller.setController(getActivity(), c);
                controller.setSingleLineTitle(true);
                container.addPreference(controller);
            }
        }
    }

    /**
     * Resolves the activity theme's preferenceTheme attribute to a style resource and wraps the
     * activity with it, so preferences built in code get the same styling as inflated ones. It
     * needs an attached activity.
     */
    private ContextThemeWrapper getContextTW() {
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.preferenceTheme, typedValue, true);
        return new ContextThemeWrapper(getActivity(), typedValue.resourceId);
    }

    /**
     * Shows the entry with the connected PC's name, worded for an internet or a LAN connection;
     * tapping it disconnects. The caller has already checked that the connection info is not null.
     */
    private void initDisconnect(String prefId) {
        Preference preference = findPreference(prefId);
        if (preference != null ) {
            preference.setVisible(true);
            if (RadeonMobile.getInstance().GetCurrentConnectionInfo().isInternedConnected()) {
                preference.setSummary(getString(R.string.connected_to_name_internet, m_RadeonMobile.GetCurrentConnectionInfo().getName()));
            } else {
                preference.setSummary(getString(R.string.connected_to_name_lan, m_RadeonMobile.GetCurrentConnectionInfo().getName()));
            }

            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    m_RadeonMobile.DisconnectDevice();
                    return false;
                }
            });
        }
    }

    private void hideDisconnect(String prefId) {
        Preference preference = findPreference(prefId);
        if (preference != null ) {
            preference.setVisible(false);
        }
    }

    /**
     * Does nothing unless connected with known connection info. Exactly one of the local and
     * internet disconnect entries is shown, together with the main one. The recent and discovered
     * PC lists are filled only on the connection sub-screen, not at the top level.
     */
    private void initConnection(boolean hideConnectionInfo) {

        if (RadeonMobile.getInstance().IsConnected() && RadeonMobile.getInstance().GetCurrentConnectionInfo() != null) {
            if (RadeonMobile.getInstance().GetCurrentConnectionInfo().isInternedConnected()) {
                initDisconnect(DISCONNECT_INTERNET);
                hideDisconnect(DISCONNECT_LOCAL);
            } else {
                initDisconnect(DISCONNECT_LOCAL);
                hideDisconnect(DISCONNECT_INTERNET);
            }
            initDisconnect(DISCONNECT_MAIN);
            if (!hideConnectionInfo) {
                initRecent();
                initConnectTo();
            }

        }
    }

    /**
     * Removes all rows, then adds one per saved connection, and hides the category when the list
     * is empty. Manual entries keep their name exactly as given and get no icon; the others show
     * the name in upper case with an internet or home icon.
     */
    private void initRecent() {
        PreferenceCategory recent = (PreferenceCategory)findPreference(RECENT_PCS);
        if (recent != null) {
            // Always removes index 0 until the category is empty, because each removal shifts the
            // remaining rows down.
            while (recent.getPreferenceCount() > 0) {
                recent.removePreference(recent.getPreference(0));
            }

            List<ConnectionInfo> list = SavedServerInfoRepository.getInstance().getList();

            recent.setVisible(list.size() > 0 ? true : false);

            for(final ConnectionInfo inf : list) {

                Preference p = new Preference(getContextTW());
                if (inf.getManual()) {
                    p.setIcon(null);
                    p.setTitle(inf.getName());
                } else {
                    p.setTitle(inf.getName().toUpperCase());
                    if (inf.isInternetEnabled()) {
                        p.setIcon(R.drawable.ic_internet_white);
                    } else {
                        p.setIcon(R.drawable.ic_home_white);
                    }
                }

                p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Internet-capable PCs open a dialog to choose a local or internet
                        // connection; the others connect at once. Both use ConnectActivity's view
                        // model, which must exist when the row is tapped.
                        ConnectViewModel model = ConnectActivity.getInstance().getViewModel();
                        if (inf.isInternetEnabled()) {
                            ConnectLocallyGloballyDialog d = new ConnectLocallyGloballyDialog();
                            d.init(inf, model);
                            d.show(getActivity().getSupportFragmentManager(), "connectAdapter");
                        } else {
                            model.connect(inf);
                        }

                        return false;
                    }
                });
                recent.addPreference(p);
            }
        }
    }

    /**
     * Works like initRecent but lists discovered servers. The category stays visible even when
     * empty. A non-manual entry whose name equals the link_game string shows that name unchanged
     * and with no icon.
     */
    private void initConnectTo() {
        PreferenceCategory recent = (PreferenceCategory)findPreference(CONNECT_TO);
        if (recent != null) {

            while (recent.getPreferenceCount() > 0) {
                recent.removePreference(recent.getPreference(0));
            }

            List<ConnectionInfo> list = DiscoveredServerInfoRepository.getInstance().getServers();
            for(final ConnectionInfo inf : list) {

                Preference p = new Preference(getContextTW());
                if (inf.getManual()) {
                    p.setIcon(null);
                    p.setTitle(inf.getName());
                } else {
                    if (inf.isInternetEnabled()) {
                        p.setIcon(R.drawable.ic_internet_white);
                    } else {
                        p.setIcon(R.drawable.ic_home_white);
                    }

                    if(inf.getName().equals(RSApp.getInstance().getString(R.string.link_game))) {
                        p.setIcon(null);
                        p.setTitle(inf.getName());

                    } else {
                        p.setTitle(inf.getName().toUpperCase());
                    }
                }

                p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        ConnectViewModel model = ConnectActivity.getInstance().getViewModel();

                        if (inf.isInternetEnabled()) {
                            ConnectLocallyGloballyDialog d = new ConnectLocallyGloballyDialog();
                            d.init(inf, model);
                            d.show(getActivity().getSupportFragmentManager(), "connectAdapter");
                        } else {
                            model.connect(inf);
                        }

                        return false;
                    }
                });
                recent.addPreference(p);
            }
        }
    }

    /**
     * Without relive support, hides the streaming screen and only updates option visibility.
     * Otherwise it copies the stored quality-control value into its helper, wires the optimize
     * entry, fills the encoding, frame-rate and resolution lists, and then sets visibility.
     */
    private void initStreaming() {
        if (!Service.Current.isReliveSupported()) {
            PreferenceScreen mPreferenceScreen = ((PreferenceScreen)findPreference(STREAMING));
            if(mPreferenceScreen != null) {
                mPreferenceScreen.setVisible(false);
            }
            displayStreaming();
            return;
        }

        GameStreamSettings mSettings = GameStreamSettings.getInstance(getContext());
        // The guard keeps the listener's QUALITY_CONTROL branch, which may fire when the helper is
        // written, from copying the value back.
        mInitializingStreamingSettings = true;
        mSettings.setQualityControlAutomaticHelper(mSettings.getQualityControlAutomatic());
        mInitializingStreamingSettings = false;

        Preference mOptimizeStream = findPreference(OPTIMIZE_STREAM);
        if(mOptimizeStream != null) {
            // Opens the stream optimization activity. Returning false leaves the preference's
            // default click handling in place.
            mOptimizeStream.setOnPreferenceClickListener(preference -> {
                Intent mIntent = new Intent(getActivity(), OptimizeStreamActivity.class);
                getActivity().startActivity(mIntent);
                return false;
            });
        }

        initEncoding();
        initFrameRates();
        initResolution();

        displayStreaming();
    }

    /**
     * Runs after onCreatePreferences on every screen, so option visibility is applied again once
     * the activity exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        displayStreaming();
    }

    /**
     * With automatic quality, the manual resolution, frame-rate and bit-rate entries are hidden.
     * With manual quality they are shown and the optimize entry is hidden. Keys missing from the
     * current screen are skipped, so on other screens this only touches what exists.
     */
    private void displayStreaming() {
        boolean automatic = GameStreamSettings.getInstance(getContext()).getQualityControlAutomatic();

        Preference mResolutionDisplay = findPreference(RESOLUTION_DISPLAY);
        if(mResolutionDisplay != null) {
            mResolutionDisplay.setVisible(!automatic);
        }

        Preference mFrameRate = findPreference(FRAME_RATE);
        if(mFrameRate != null) {
            mFrameRate.setVisible(!automatic);
        }

        Preference mFrameRateSetting = findPreference(PREFS_FRAME_RATE);
        if(mFrameRateSetting != null) {
            mFrameRateSetting.setVisible(!automatic);
        }
        Preference mBitRate = findPreference("streaming_bit_rate");
        if(mBitRate != null) {
            mBitRate.setVisible(!automatic);
        }
        Preference mOptimizeStream = findPreference(OPTIMIZE_STREAM);
        if(mOptimizeStream != null) {
            MainActivity activity = (MainActivity) getActivity();

            // Read as (automatic && activity != null) ? getGamingSupportd() : automatic. When
            // automatic with an activity, the entry follows gaming support. When automatic with no
            // activity, it is shown. When not automatic, it is hidden.
            mOptimizeStream.setVisible(automatic && activity != null ? activity.getGamingSupportd() : automatic);
        }
    }

    /**
     * Writes the server's capture state into the shared preferences and the matching widgets, with
     * mInitilization raised for the whole method so the change listener does not send these values
     * back. Replay seconds become a slider index: 60 s gives 60 / 15 - 1 = 3. Below 15 s the index
     * is -1, which the clamp raises to the slider minimum, though the stored value stays -1.
     */
    private void setMediaStatus(Radeonmobileapi.GetReLiveStateResponse status) {
        boolean instantReplay = status.getIsInstantReplayRecording();
        boolean instantGif = status.getIsInstantGif();

        mInitilization = true;

        mSharedPreferences.edit()
            .putBoolean(INSTANT_REPLAY, instantReplay)
            .putInt(INSTANT_REPLAY_RECORD, (status.getInstantReplayDurationSec() / 15) - 1)
            .putBoolean(INSTANT_GIF, instantGif)
            .putInt(INSTANT_GIF_RECORD, status.getInstantGifDuration())
            .putInt(INSTANT_GIF_QUALITY, status.getInstantGifQualityValue())
            .commit();

        SwitchPreference instantReplayPref = (SwitchPreference)findPreference(INSTANT_REPLAY);
        if (instantReplayPref != null)
            instantReplayPref.setChecked(instantReplay);

        // Each duration slider and quality entry is shown only while its capture mode is on, so
        // the visibility follows the status just received.
        Preference mInstantReplayRecord = findPreference(INSTANT_REPLAY_RECORD);
        if (mInstantReplayRecord != null) {
            mInstantReplayRecord.setVisible(instantReplay);
            setSafeSeekBarValue(((SeekBarPreference) mInstantReplayRecord), (status.getInstantReplayDurationSec() / 15) - 1);
            mInstantReplayRecord.setSummary(formatTime(status.getInstantReplayDurationSec()));
        }

        SwitchPreference instantGifPref = (SwitchPreference) findPreference(INSTANT_GIF);
        if (instantGifPref != null)
            instantGifPref.setChecked(instantGif);

        Preference mInstantGifRecord = findPreference(INSTANT_GIF_RECORD);
        if (mInstantGifRecord != null) {
            mInstantGifRecord.setVisible(instantGif);
            setSafeSeekBarValue(((SeekBarPreference) mInstantGifRecord), status.getInstantGifDuration());
            mInstantGifRecord.setSummary(formatTime(status.getInstantGifDuration()));
        }

        Preference mInstantGifQuality = findPreference(INSTANT_GIF_QUALITY);
        if (mInstantGifQuality != null) {
            mInstantGifQuality.setVisible(instantGif);
            mInstantGifQuality.setDefaultValue(status.getInstantGifQualityValue());
        }

        mInitilization = false;
    }

    /**
     * Clamps the value into the seekbar's range before setting it. With min 0 and max 60, a value
     * of -1 becomes 0 and 100 becomes 60.
     */
    private void setSafeSeekBarValue(SeekBarPreference mSeekBarPreference, int value) {
        mSeekBarPreference.setValue(Math.min(Math.max(value, mSeekBarPreference.getMin()), mSeekBarPreference.getMax()));
    }

    /**
     * Hides the media screen without relive support. Otherwise it applies any status the view
     * model already holds, so the widgets are filled without waiting for a new status.
     */
    private void initMediaSettings() {
        if (!Service.Current.isReliveSupported()) {
            PreferenceScreen mPreferenceScreen = ((PreferenceScreen)findPreference(MEDIA));
            if(mPreferenceScreen != null) {
                mPreferenceScreen.setVisible(false);
            }
            return;
        }
        if(mViewModel != null && mViewModel.getStatus() != null) {
            Radeonmobileapi.GetReLiveStateResponse mState = mViewModel.getStatus().getValue();
            if (mState != null) {
                setMediaStatus(mState);
            }
        }
    }

    /**
     * Builds the frame-rate choices from the display refresh rate. Each of 30, 60, 90, 120 and 144
     * is offered once the truncated rate reaches one below it. A 59.94 Hz display truncates to 59
     * and offers 30 and 60. Below 29 the lists are empty.
     */
    private void initFrameRates() {
        int maxRefreshRate = (int)MainActivity.getInstance().getRefreshRate();

        PreferenceCategory frameRateCategory = (PreferenceCategory)findPreference(PREFS_FRAME_RATE);
        if (frameRateCategory != null) {
            ListPreference listPreference = (ListPreference)frameRateCategory.findPreference(FRAME_RATE);
            if (listPreference != null) {
                List<CharSequence> titles = new ArrayList<CharSequence>();
                List<CharSequence> valueStrings = new ArrayList<CharSequence>();

                if (maxRefreshRate >= 29) {
                    titles.add(getString(R.string.frame_rate_30));
                    valueStrings.add(String.valueOf(30));
                }

                if (maxRefreshRate >= 59) {
                    titles.add(getString(R.string.frame_rate_60));
                    valueStrings.add(String.valueOf(60));
                }

                if (maxRefreshRate >= 89) {
                    titles.add(getString(R.string.frame_rate_90));
                    valueStrings.add(String.valueOf(90));
                }

                if (maxRefreshRate >= 119) {
                    titles.add(getString(R.string.frame_rate_120));
                    valueStrings.add(String.valueOf(120));
                }
                if(maxRefreshRate >= 143){
                    titles.add(getString(R.string.frame_rate_144));
                    valueStrings.add(String.valueOf(144));
                }


                listPreference.setEntries(titles.toArray(new CharSequence[titles.size()]));
                listPreference.setEntryValues(valueStrings.toArray(new CharSequence[valueStrings.size()]));
            }
        }
    }

    /**
     * Offers each standard resolution strictly below the device's native value, then always adds
     * the native value last. When the native value equals a standard one, such as the HIGH value,
     * it appears once, as the native entry.
     */
    private void initResolution() {
        int nativeResolution = GameStreamSettings.getInstance(getContext()).getDeviceResolution();

        PreferenceCategory resolutionCategory = (PreferenceCategory)findPreference(RESOLUTION_DISPLAY);
        if (resolutionCategory != null) {
            ListPreference listPreference = (ListPreference)resolutionCategory.findPreference(RESOLUTION);
            if (listPreference != null) {
                List<CharSequence> titles = new ArrayList<CharSequence>();
                List<CharSequence> valueStrings = new ArrayList<CharSequence>();
                if(nativeResolution > Resolutions.LOW.getValue()) {
                    titles.add(getString(R.string.gaming_resolution_480));
                    valueStrings.add(String.valueOf(Resolutions.LOW.getValue()));
                }

                if(nativeResolution > Resolutions.MEDIUM.getValue()) {
                    titles.add(getString(R.string.gaming_resolution_720));
                    valueStrings.add(String.valueOf(Resolutions.MEDIUM.getValue()));
                }
                if(nativeResolution > Resolutions.HIGH.getValue()) {
                    titles.add(getString(R.string.gaming_resolution_1080));
                    valueStrings.add(String.valueOf(Resolutions.HIGH.getValue()));
                }
                if(nativeResolution > Resolutions.ULTRA_HIGH.getValue()) {
                    titles.add(getString(R.string.gaming_resolution_1440));
                    valueStrings.add(String.valueOf(Resolutions.ULTRA_HIGH.getValue()));
                }
                titles.add(String.format(getString(R.string.number_native_resolution), nativeResolution));
                valueStrings.add(String.valueOf(nativeResolution));

                listPreference.setEntries(titles.toArray(new CharSequence[titles.size()]));
                listPreference.setEntryValues(valueStrings.toArray(new CharSequence[valueStrings.size()]));
            }
        }
    }

    /**
     * Asks the relive service which codecs the server supports. HEVC is then kept only if the
     * current remote-streaming state allows it, when that state is known. Any exception leaves
     * both codecs unavailable. AVC maps to list value 0 and HEVC to 1.
     */
    private void initEncoding() {
        PreferenceCategory frameRateCategory = (PreferenceCategory)findPreference(ENCODING_TYPE_PARENT);
        if (frameRateCategory != null) {
            ListPreference listPreference = (ListPreference)frameRateCategory.findPreference(ENCODING_TYPE);
            if(listPreference != null) {
                boolean hasAvc = false;
                boolean hasHevc = false;

                if(Service.Current.isReliveSupported() && GRPCReLiveService.getInstance() != null) {
                    try {
                        Radeonmobileapi.ReLiveWhatIsSupportedResponse response = GRPCReLiveService.getInstance().WhatIsSupported();
                        // WhatIsSupported is a direct service call made while the screen is being
                        // built.
                        hasAvc = response.getHasAvc();
                        hasHevc = response.getHasHevc();
                        if(hasHevc) {
                            Radeonmobileapi.GetRemoteStreamingStateResponse state = GRPCRemoteGamingService.getInstance().GetCurrentRemoteGameListResponse();
                            if(state != null) {
                                hasHevc = state.getIsHevcEncodingSupported();
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                List<CharSequence> titles = new ArrayList<CharSequence>();
                List<CharSequence> valueStrings = new ArrayList<CharSequence>();
                String defaultValue = "0";

                if(hasAvc) {
                    titles.add(getString(R.string.avc_x264));
                    valueStrings.add("0");
                }

                if(hasHevc) {
                    titles.add(getString(R.string.hevc_x265));
                    valueStrings.add("1");
                }

                if(hasAvc && !hasHevc) {
                    // Pre-select AVC if only AVC is available
                    GameStreamSettings.getInstance(getActivity()).setEncodingType(EncodingTypes.AVC);
                }else if(hasHevc && !hasAvc) {
                    // Pre-select HEVC if only HEVC is available
                    GameStreamSettings.getInstance(getActivity()).setEncodingType(EncodingTypes.HEVC);
                }
                // With at least one codec offered, the list value becomes HEVC if the stored
                // setting is HEVC and HEVC is offered, or else AVC if AVC is offered. When no
                // value applies, the list keeps its current value. With no codecs, the XML entries
                // are left as they are.
                if(titles.size() > 0) {
                    if(GameStreamSettings.getInstance(getActivity()).isHevc() && hasHevc) {
                        defaultValue = "1";
                    }else if(!hasAvc) {
                        defaultValue = "";
                    }
                    CharSequence[] t = titles.toArray(new CharSequence[titles.size()]);
                    CharSequence[] v = valueStrings.toArray(new CharSequence[valueStrings.size()]);
                    listPreference.setEntries(t);
                    listPreference.setEntryValues(v);
                    if(!defaultValue.isEmpty()) {
                        listPreference.setValue(defaultValue);
                    }

                }

            }
        }
    }

    /**
     * Shows the tuning category only when wattman is supported, then rebuilds the metric switches.
     * The first child of the metrics category is kept; all later children are removed before one
     * switch per available metric is added.
     */
    private void initPerformance() {
        PreferenceCategory wattman = (PreferenceCategory)findPreference(PERFORMANCE_TUNING);
        if (wattman != null) {
            wattman.setVisible(Service.Current.getWattmanSupported());
        }

        PreferenceCategory metricCategory = (PreferenceCategory)findPreference(METRICS);
        if (metricCategory != null) {

            while (metricCategory.getPreferenceCount() > 1) {
                metricCategory.removePreference(metricCategory.getPreference(1));
            }

            List<Radeonmobileapi.PerformanceMetric> metrics = MetricsHelper.getInstance().getAvailableMetrics();
            if(metrics != null) {
                List<Radeonmobileapi.PerformanceMetric> dflt = null;

                // While the set flag is false, the first six metrics, or all of them if there are
                // fewer, are saved as the visible list. With 9 metrics the first 6 are saved, each
                // followed by ';'.
                if(! mSharedPreferences.getBoolean(VISIBLE_METRICS_SET, false)) {

                    dflt = new ArrayList<>();
                    int count = Math.min(6, metrics.size());
                    for(int i = 0; i < count; i++) {
                        dflt.add(metrics.get(i));
                    }

                    String str = "";
                    for(Radeonmobileapi.PerformanceMetric m : dflt) {
                        str += MetricsMapHelper.getMetricString(m) + ";";
                    }

                    mSharedPreferences.edit().putString(VISIBLE_METRICS, str).commit();
                }

                // A metric's switch starts checked when its name followed by ';' appears in this
                // saved string.
                String all = mSharedPreferences.getString(VISIBLE_METRICS, "");

                for (Radeonmobileapi.PerformanceMetric r : metrics) {
                    SwitchPreference pref = new SwitchPreference(getContextTW());
                    pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            if (mInitializingMetrics)
                                return true;

                            String mVisibleMetrics = mSharedPreferences.getString(VISIBLE_METRICS, "");
                            // Keys are "Metric-" plus the metric's name, so stripping the prefix
                            // gives the token stored in VISIBLE_METRICS. Turning a switch on
                            // appends the token with ';' only if it is absent; turning it off
                            // removes that token.
                            String mKey = preference.getKey().replace("Metric-", "");
                            boolean mValue = (boolean) newValue;
                            if (mValue) {
                                if (!mVisibleMetrics.contains(mKey + ';')) {
                                    mVisibleMetrics += mKey + ';';
                                }
                            } else {
                                if (mVisibleMetrics.contains(mKey + ';')) {
                                    mVisibleMetrics = mVisibleMetrics.replace(mKey + ';', "");
                                }
                            }
                            mSharedPreferences.edit().putString(VISIBLE_METRICS, mVisibleMetrics).commit();

                            Log.d("VISIBLEMETRICS", "SettingsContainerFragment setting value: " + mVisibleMetrics);
                            return true;
                        }
                    });
                    pref.setSummaryOff(R.string.hidden);
                    pref.setSummaryOn(R.string.visible);
                    String name = MetricsMapHelper.getName(r, GPUInfoEx.getOrdinal(r.getBdf()), GPUInfoEx.getCount() > 1);
                    pref.setTitle(name);
                    String enumValue = MetricsMapHelper.getMetricString(r);
                    RadeonLog.INSTANCE.d("metric", enumValue);
                    pref.setKey("Metric-" + enumValue);

                    // The flag is raised around the initial setChecked, so the change listener, if
                    // it runs, leaves VISIBLE_METRICS untouched.
                    mInitializingMetrics = true;
                    pref.setChecked(all.contains(enumValue + ";"));
                    mInitializingMetrics = false;

                    metricCategory.addPreference(pref);
                }
            }
        }
    }

    /**
     * Resets the toolbar title and logo when this fragment detaches, but only while the main
     * activity is still on the settings page.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (toolbar != null && MainActivity.getInstance() != null && MainActivity.getInstance().getCurrentPage() == MainPage.MainPages.SETTINGS) {
            toolbar.setTitle(R.string.settings);
            toolbar.setNavigationIcon(R.drawable.ic_amd_logo_red_background);
        }
    }

    /**
     * Returning this makes the preference library send PreferenceScreen clicks to
     * onPreferenceStartScreen in this class.
     */
    @Override
    public Fragment getCallbackFragment() {
        return this;
    }
}
