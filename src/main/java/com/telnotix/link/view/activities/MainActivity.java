/*
 * Hosts the main paged screen of a server session. It keeps a static handle to the running
 * instance and listens to ServerStatusManager for connection changes and to the ReLive and
 * remote-stream services for state changes. It builds its pages from MainViewModel only when a
 * connection already exists at creation. A page choice from the ViewPager or the bottom tabs goes
 * into MainViewModel, whose selected-page LiveData calls selectPage; that method syncs the tabs,
 * toolbar title, page-time reports and metric sampling intervals. On disconnect the screen
 * releases the services and finishes, and permission and file-picker results go back to stored
 * callbacks or to a MediaViewModel upload.
 */
package com.telnotix.link.view.activities;

import app.model.DriverInstallResult;
import app.model.ConnectionUpdate;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.helpers.MetricsHelper;
import com.telnotix.link.server.DriverService;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.PerformanceMonitorService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.server.WattManService;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import base.BaseActivity;

import app.dialog.OptimizerDialog;

import app.callback.ActionListener;
import app.callback.ConfirmListener;

import app.game.CategoryHolder;
import app.game.OptionalValue;
import app.game.PageEntry;
import app.game.SettingsStore;
import app.game.VisibilityFlags;

import java.util.ArrayList;

import app.util.AppInfo;
import app.util.DebugLog;

import app.viewmodel.MainViewModel;
import app.viewmodel.MediaViewModel;
import app.viewmodel.MetricsViewModel;
import app.viewmodel.PerformanceViewModel;

@SuppressWarnings("ALL")
public class MainActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        ReLiveService.ReLiveListener, RemoteStreamService.LifecycleListener {


    /**
     * Shared status manager, set in onCreate and set back to null by a finishing onPause, so any
     * later use must check for null.
     */
    private ServerStatusManager serverManager;

    /**
     * Set by requestStoragePermissions and called from onRequestPermissionsResult: onPrepare when
     * the permission is granted, onRelease when it is denied.
     */
    private ActionListener permissionCallback;
    /**
     * Ties requestStoragePermissions to its branch in onRequestPermissionsResult.
     */
    private static int storagePermissionRequestCode = 67;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance and getCurrentActivity see null
     * whenever no MainActivity is alive.
     */
    private static MainActivity instance;
    /**
     * Guards the driver info request in onCreate and becomes true once a reply reports a
     * successful previous upgrade.
     */
    private boolean driverInstalled = false;

    /**
     * Snapshot of the connection service's request state, taken at each server status change.
     */
    private GrpcConnectionService.RequestState lastServerRequest;

    /**
     * Start of the current page visit in whole seconds since the epoch. 0 means no visit has been
     * timed yet, and selectPage and onPause subtract this value from the current second to get the
     * seconds spent on a page.
     */
    private long pageStartTime = 0;
    /**
     * Pager position of the page whose visit is being timed.
     */
    private int currentPageIndex = 0;

    MainViewModel mainPageViewModel;
    PerformanceViewModel performanceViewModel;
    MetricsViewModel metricsViewModel;
    /**
     * These service references are held only between AcquireGRPCServices and
     * RelinquishGRPCServices. While a field is null, this activity is not registered as a listener
     * of that service.
     */
    private ReLiveService m_GRPCReLiveService;
    private RemoteStreamService m_GRPCRemoteStreamService;

    Toolbar toolbar;
    private ProgressBar toolbarLoader;
    BottomNavigationView bottomTabs;
    ViewPager viewPager;
    TextView progressTitle;
    ConstraintLayout progressLayout;

    /**
     * Recomputed by checkGaming; it is true only when ReLive is enabled and the remote-stream
     * service reports remote gaming support.
     */
    private boolean gamingSupported = false;

    /**
     * The null checks make repeated calls from onCreate, onResume and the connected status
     * harmless, so this activity is added as a listener at most once per acquire.
     */
    private void AcquireGRPCServices() {
        DebugLog.INSTANCE.debug("**MainActivity", "AcquireGRPCServices:");
        if (m_GRPCReLiveService == null) {
            m_GRPCReLiveService = ReLiveService.getInstance();
            m_GRPCReLiveService.addListener(this);
        }
        if (m_GRPCRemoteStreamService == null) {
            m_GRPCRemoteStreamService = RemoteStreamService.getInstance();
            m_GRPCRemoteStreamService.addLifecycleListener(this);
        }
    }

    /**
     * Reverses AcquireGRPCServices; setting the fields to null lets a later acquire register this
     * activity again.
     */
    private void RelinquishGRPCServices() {
        DebugLog.INSTANCE.debug("**MainActivity", "RelinquishGRPCServices:");
        if (m_GRPCReLiveService != null) {
            m_GRPCReLiveService.removeListener(this);
            m_GRPCReLiveService = null;
        }
        if (m_GRPCRemoteStreamService != null) {
            m_GRPCRemoteStreamService.removeLifecycleListener(this);
            m_GRPCRemoteStreamService = null;
        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        bottomTabs = findViewById(R.id.main_tabs);
        viewPager = findViewById(R.id.vpMainPager);
        progressLayout = findViewById(R.id.clProgress);
        progressTitle = findViewById(R.id.tvProgressTitle);
    }

    private void checkGaming() {
        // Resets the flag first, so any check that fails leaves it false.
        gamingSupported = false;
        if (m_GRPCReLiveService != null) {
            Boolean reliveEnabled = m_GRPCReLiveService.getReLiveState().isReliveEnabled();
            if (reliveEnabled) {
                // Assumes the remote-stream service was acquired together with the ReLive service,
                // since only the latter is null-checked.
                Boolean remoteGamingSupported = m_GRPCRemoteStreamService.getStreamingState().isRemoteGamingSupported();
                if (remoteGamingSupported) {
                    gamingSupported = true;
                    DebugLog.INSTANCE.debug("**MainActivity", "checkGaming.mGamingSupported=true");
                } else {
                    DebugLog.INSTANCE.debug("**MainActivity", "checkGaming.mGamingSupported=false, m_GRPCRemoteStreamService.GetCurrentRemoteStreamingResponse().getIsRemoteGamingSupported()=false");
                }
            } else {
                DebugLog.INSTANCE.debug("**MainActivity", "checkGaming.mGamingSupported=false, resp.getIsReliveEnable() = false");
            }
        } else {
            DebugLog.INSTANCE.debug("**MainActivity", "checkGaming.mGamingSupported=false, m_GRPCReLiveService == null");
        }
    }

    /**
     * Syncs all page-dependent UI and services to the chosen page. The selected-page observer
     * calls this, so pager swipes and tab taps reach it only after MainViewModel has been updated.
     */
    private void selectPage(PageEntry.Page pageType) {
        int position = mainPageViewModel.indexOfPage(pageType);
        // Checks the tab from here because the tab listener returns false and so does not mark the
        // item itself.
        bottomTabs.getMenu().getItem(position).setChecked(true);

        // Moves the pager only when it shows a different page, which happens when the selection
        // came from the view model or a tab.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }

        // On a real page change, reports the time spent on the previous page and then starts
        // timing the new one. Example: leaving page 0 entered at second 1000, at second 1042,
        // sends PageNavigation#<tag of page 0>:42.
        if (currentPageIndex != position) {
            if (pageStartTime >= 0) {
                String message = "PageNavigation#" + PageEntry.getTag(mainPageViewModel.getNavItem(currentPageIndex).page) + ":" + Long.toString(((System.currentTimeMillis() / 1000) - pageStartTime));
                ServerStatusManager.getInstance().sendOrQueueMessage(message);
            }
            currentPageIndex = position;
            pageStartTime = System.currentTimeMillis() / 1000;
        } else if (pageStartTime == 0) {
            pageStartTime = System.currentTimeMillis() / 1000;
        }

        PageEntry current = mainPageViewModel.getNavItem(position);
        toolbar.setTitle(current.getPosition());

        // Off the performance page the monitor returns to its normal rate. On that page the
        // sampling_interval preference gives the period in seconds, with a default of "3", and
        // parseInt throws if the stored string is not an integer.
        if (pageType != PageEntry.Page.PERFORMANCE) {
            PerformanceMonitorService.getInstance().resumeMetrics();
        } else {
            int periodSec = Integer.parseInt(SettingsStore.getInstance().getPrefs().getString("sampling_interval", "3"));
            PerformanceMonitorService.getInstance().refreshMetrics(periodSec);
        }

        // Applies the same page rule to the WattMan listening interval.
        if (pageType != PageEntry.Page.PERFORMANCE) {
            WattManService.getInstance().resetListeningInterval();
        } else {
            int periodSec = Integer.parseInt(SettingsStore.getInstance().getPrefs().getString("sampling_interval", "3"));
            WattManService.getInstance().updateIntervalIfListening(periodSec);
        }
    }

    /**
     * Returns the live MainActivity if one exists and otherwise falls back to LobbyActivity's
     * instance.
     */
    public static BaseActivity getCurrentActivity() {
        if (MainActivity.getInstance() != null)
            return MainActivity.getInstance();
        return LobbyActivity.getInstance();
    }


    private void setupViewPager() {
        // Setting the offscreen limit to the page count keeps every page alive, so switching pages
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(mainPageViewModel.getPageAdapter().getCount());
        viewPager.setAdapter(mainPageViewModel.getPageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes only update the view model; the selected-page observer then calls
                // selectPage.
                mainPageViewModel.selectPosition(position);
            }
        });
    }

    /**
     * Must run after bindViews and after toolbarLoader is found, because the observers and the
     * immediate connected-state call use those views.
     */
    private void observeViewModels() {
        performanceViewModel = new ViewModelProvider(this).get(PerformanceViewModel.class);

        mainPageViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainPageViewModel.attachActivity(this);

        // Each change of selected page syncs the UI and closes the soft keyboard.
        mainPageViewModel.getSelectedPage().observe(this, pageType -> {
            selectPage(pageType);
            hideKeyboard();
        });


        mainPageViewModel.getSearchQuery().observe(this, query -> {
            // A query with a value shows the progress overlay with that text. Without a value the
            // overlay is hidden but keeps its layout space, because it is set INVISIBLE rather
            // than GONE.
            if (query.hasValue) {
                progressLayout.setVisibility(View.VISIBLE);
                progressTitle.setText(query.value);
            } else {
                progressLayout.setVisibility(View.INVISIBLE);
            }
        });

        mainPageViewModel.getConnected().observe(this, status -> setLoadingVisibility(status));
        // Applies the current value right away instead of waiting for the observer's first
        // delivery once the activity starts.
        if (mainPageViewModel.getConnected().getValue() != null)
            setLoadingVisibility(mainPageViewModel.getConnected().getValue());
    }

    private void setLoadingVisibility(boolean isOn) {
        if (isOn) {
            toolbarLoader.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the loader from the toolbar layout while it is off.
            toolbarLoader.setVisibility(View.GONE);
        }
    }

    public void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // Acts only when a view has focus, since the window token comes from that view.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public PageEntry.Page getCurrentPageType() {
        // Defaults to HOME before the view models exist; after that it returns the LiveData value,
        // which is null if none has been set.
        PageEntry.Page pageType = PageEntry.Page.HOME;
        if (mainPageViewModel != null) {
            pageType = mainPageViewModel.getSelectedPage().getValue();
        }
        return pageType;
    }

    public CategoryHolder.Category getOptimizerState() {
        // Returns NONE unless the view model, its display-state LiveData and that LiveData's value
        // all exist.
        CategoryHolder.Category state = CategoryHolder.Category.NONE;
        if (mainPageViewModel != null && mainPageViewModel.getDisplayState() != null) {
            if (mainPageViewModel.getDisplayState().getValue() != null) {
                state = mainPageViewModel.getDisplayState().getValue().getCategory();
            }
        }
        return state;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.INSTANCE.debug("**MainActivity", "onActivityResult " + String.valueOf(requestCode) + ", " + String.valueOf(resultCode));
        // Request codes 1047 and 1048 are handled the same way. Several picks arrive as ClipData
        // and a single pick as the data URI.
        if (requestCode == 1048 || requestCode == 1047) { //Select file
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> selected = new ArrayList<>();
                if (data != null) {
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            selected.add(uri);
                        }
                    } else {
                        Uri uri = data.getData();
                        selected.add(uri);
                    }
                    DebugLog.INSTANCE.debug("**MainActivity", "onActivityResult selected size = " + String.valueOf(selected.size()));
                    // A non-empty selection starts an upload through the activity-scoped
                    // MediaViewModel.
                    if (selected.size() > 0) {
                        MediaViewModel mediaUploadViewModel = new ViewModelProvider(this).get(MediaViewModel.class);
                        mediaUploadViewModel.startUpload(selected);
                    }
                }
            }
        }
    }

    @Override
    public void onChangedServerStatus(final ServerStatusManager.ConnectionStatus status) {
        DebugLog.INSTANCE.debug("**MainActivity", "onChangedServerStatus:" + status.name());
        lastServerRequest = GrpcConnectionService.getInstance().getRequestState();

        // When connected, the method acquires the services and then either sends the cancel-revoke
        // option, if the store flag is set, or acts on the last request: a revoke request
        // disconnects the view model and a cancel-revoke request reconnects it. When not
        // connected, it releases the services, clears the flag and closes the screen.
        switch (status) {

            case CONNECTION_STATUS_CONNECTED:
                AcquireGRPCServices();

                if (SettingsStore.getInstance().isCancelRevokeConnection())
                {
                    // The flag is cleared only when the connection drops, so each reconnect while
                    // it is set sends this option again.
                    ServerStatusManager.getInstance().sendOptions(ConnectionUpdate.DisconnectionReason.SERVER_REVOKE_PRIMARY_CONNECTION_REQUEST, false);
                }
                else
                {
                    if (GrpcConnectionService.getInstance() != null) {
                        DebugLog.INSTANCE.debug("**MainActivity", "onChangedServerStatus: lastRequest = " + GrpcConnectionService.getInstance().getRequestState().toString());

                        if (GrpcConnectionService.getInstance().getRequestState() == GrpcConnectionService.RequestState.RADEONMOBILE_REQUESTS_SERVER_REVOKE_PRIMARY_CONNECTION) {
                            mainPageViewModel.onDisconnect();
                        } else if (GrpcConnectionService.getInstance().getRequestState() == GrpcConnectionService.RequestState.RADEONMOBILE_REQUESTS_SERVER_CANCEL_REVOKE_PRIMARY_CONNECTION) {
                            mainPageViewModel.reconnect();
                        }
                    }
                }
                break;

            case CONNECTION_STATUS_NOT_CONNECTED:
                RelinquishGRPCServices();

                SettingsStore.getInstance().setCancelRevokeConnection(false);
                // Finishing here also makes onPause, seeing isFinishing, disconnect the device and
                // drop serverManager.
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The instance is published and any ConnectActivity is closed first.
        // Views are bound and services acquired before checkGaming, and toolbarLoader must be
        // found before observeViewModels applies the loading state.
        super.onCreate(savedInstanceState);

        DebugLog.INSTANCE.debug("**MainActivity", "onCreate");
        DebugLog.INSTANCE.debug("InitialActivities", "MainActivity.create");
        instance = this;
        metricsViewModel = new ViewModelProvider(this).get(MetricsViewModel.class);
        if (ConnectActivity.getInstance() != null) {
            ConnectActivity.getInstance().finish();
        }

        if (serverManager == null) {
            serverManager = ServerStatusManager.getInstance();
        }

        // The metrics helper is initialised only when a connection already exists.
        if (serverManager.isConnected()){
            MetricsHelper.getInstance().init();
        }

        setContentView(R.layout.activity_main);

        bindViews();
        serverManager.addStatusListener(this);
        AcquireGRPCServices();
        setSupportActionBar(toolbar);

        toolbarLoader = toolbar.findViewById(R.id.pbToolbarLoader);

        checkGaming();

        // Without a live connection no view model is observed and no pages are built. Methods that
        // use mainPageViewModel or performanceViewModel would then hit null.
        if (serverManager.isConnected()) {
            observeViewModels();
            setupNavigation();
            setupViewPager();

            // Runs the version check with callbacks that take no action.
            AppInfo.checkLatestVersion(new AppInfo.VersionCallback() {
            @Override
            public void onSuccess(String version) {
            }
            @Override
            public void onError() {
            }
            @Override
            public void onComplete() {
            }
        });


            // Driver info is requested only while the temp flag is visible and no success has been
            // seen yet. A toast appears only when the reply names a previous upgrade log: a
            // successful upgrade marks the driver installed, and a failed one adds the log
            // location to the message.
            if (!driverInstalled && VisibilityFlags.instance.isTempVisible()) {
                try {
                    DriverService.getInstance().requestDriverInfo(true, new DriverService.DriverCallback() {
                        @Override
                        public void onDriverInfo(DriverInstallResult driverData) {
                            if (driverData != null) {
                                String error = driverData.getPreviousUpgradeLogLocation();
                                if (error == null) {
                                    error = "";
                                }
                                if (!error.isEmpty()) {
                                    if (driverData.getPreviousUpgradeStatus()) {
                                        driverInstalled = true;
                                        AppInfo.showToast(getString(R.string.installed_driver_success));
                                    }else {
                                        AppInfo.showToast(getString(R.string.installed_driver_fail) + error);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Applies the first page directly, so timing and intervals are set even before the
            // observer delivers.
            selectPage(mainPageViewModel.getSelectedPage().getValue());
            // The optimizer prompt needs both visibility flags plus gaming support as found by
            // checkGaming above.
            if (VisibilityFlags.instance.isPowerVisible() && VisibilityFlags.instance.isMemoryVisible() && gamingSupported) {
                showStreamingOptimizerDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate: it releases metrics, stops status callbacks, releases the services and
        // clears the static handle so that getInstance returns null.
        super.onDestroy();
        DebugLog.INSTANCE.debug("**MainActivity", "onDestroy");
        DebugLog.INSTANCE.debug("InitialActivities", "MainActivity.destroy");
        if (metricsViewModel != null)
            metricsViewModel.release();
        if (serverManager != null)
            serverManager.removeStatusListener(this);
        RelinquishGRPCServices();
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.INSTANCE.debug("**MainActivity", "onPause");
        // Reports the time spent on the current page each time the screen pauses, not only when it
        // leaves a page.
        if (pageStartTime >= 0 && mainPageViewModel != null) {
            String message = "PageNavigation#" + PageEntry.getTag(mainPageViewModel.getNavItem(currentPageIndex).page) + ":" + Long.toString(((System.currentTimeMillis() / 1000) - pageStartTime));
            ServerStatusManager.getInstance().sendOrQueueMessage(message);
        }

        // Only a finishing screen unregisters the preference listener and disconnects the device.
        if (this.isFinishing()) {
            DebugLog.INSTANCE.debug("**MainActivity", "onPause.isFinishing");
            SettingsStore.getInstance().getPrefs().unregisterOnSharedPreferenceChangeListener(this);
            serverManager.removeStatusListener(this);
            serverManager.disconnectDevice();
            // Setting it to null makes onDestroy skip its removeStatusListener call.
            serverManager = null;
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title comes from the current nav item when pages exist and otherwise falls back to
        // the home string.
        if (mainPageViewModel != null) {
            toolbar.setTitle(mainPageViewModel.getCurrentNavItem().getPosition());
        } else {
            toolbar.setTitle(R.string.home);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) { // Microphone permission: open the voice screen if granted, else show a permission denied toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(MainActivity.this, VoiceActivity.class));
                overridePendingTransition(R.anim.slide_in_from_top, R.anim.fade_out);
            } else {
                Toast.makeText(instance, RSApp.getInstance().getString(R.string.permission_to_microphone), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionCallback.onPrepare();
            } else {
                permissionCallback.onRelease();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.INSTANCE.debug("**MainActivity", "onResume");
        // This registration pairs with the unregister in a finishing onPause. The services are
        // acquired again in case a disconnect released them.
        SettingsStore.getInstance().getPrefs().registerOnSharedPreferenceChangeListener(this);

        AcquireGRPCServices();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only keep_screen_on is acted on; other keys are ignored.
        switch (key) {
            case "keep_screen_on":
                updateKeepScreenOn();
                break;
        }
    }

    public void requestStoragePermissions(ActionListener callback) {
        permissionCallback = callback;
        final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Asks for both storage permissions through the static instance, which is this activity
        // while it is alive.
        ActivityCompat.requestPermissions(MainActivity.getInstance(), PERMISSIONS_STORAGE, storagePermissionRequestCode);
    }

    public void showStreamingOptimizerDialog(){
        DebugLog.INSTANCE.debug("**MainActivity", "showStreamingOptimizerDialog");
        GameStreamSettings bandwidthSettings = GameStreamSettings.getInstance(this);
        // Shows the dialog only when the question has never been answered and streaming is not
        // already optimized. Both confirm and cancel mark it answered and outside taps cannot
        // dismiss it, so the question is asked once.
        if (!bandwidthSettings.getStreamingOptimizeAnswered() && !bandwidthSettings.getStreamingOptimized()) {
            OptimizerDialog dialog = new OptimizerDialog(this, this);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the dialog layout's own shape show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(false);

            dialog.setListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    bandwidthSettings.setStreamingOptimizeAnswered(true);
                }

                @Override
                public void onCancel() {
                    bandwidthSettings.setStreamingOptimizeAnswered(true);
                }
            });
            dialog.show();
        }
    }

    public void requestMicrophonePermission() {
        // Request code 5 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 5);
    }

    public void selectFpsMode(int samplingPeriod) {
        // Switches to the performance page first. After one second on the main thread it sets the
        // FPS display mode and starts capturing with the given period, so the page switch has gone
        // through before capture begins.
        mainPageViewModel.setSelectedPage(PageEntry.Page.PERFORMANCE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mainPageViewModel.setDisplayMode(CategoryHolder.Category.FPS);
                performanceViewModel.startFpsCapturing(samplingPeriod);
            }
        }, 1000);
    }

    public static MainActivity getInstance() {
        return instance;
    }

    private void setupNavigation() {
        // Tab taps only move the pager, whose listener then updates the view model. Returning
        // false leaves the checking of the item to selectPage.
        bottomTabs.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int index = mainPageViewModel.getPageAdapter().getPositionForItemId(item.getItemId());

                if (viewPager.getCurrentItem() != index)
                    viewPager.setCurrentItem(index);

                return false;
            }
        });
    }

    public boolean isGamingSupported() {
        // Value from the most recent checkGaming run.
        return this.gamingSupported;
    }

    @Override
    public void onStart2() {
    }

    public void goBack() {
        // Behaves the same as the system back action.
        onBackPressed();
    }


    @Override
    public void onStop2() {
    }

    /**
     * Needs performanceViewModel, which exists only after a connected onCreate.
     */
    public boolean isOptimizerActive() {
        return performanceViewModel.isFpsCapturing();
    }

    @Override
    public void onChangedChats() {
    }

    @Override
    public void onChangedReLiveState() {
        // A ReLive change recomputes gaming support but does not re-evaluate the optimizer prompt.
        checkGaming();
    }

    @Override
    public void onChangedGalleryUpdatedEvent()
    {
    }

    @Override
    public void onChangedShareGalleryItem()
    {
    }

    public void refreshGallery() {
        // Like isOptimizerActive, this needs performanceViewModel from a connected onCreate.
        performanceViewModel.stopFpsCapturing();
    }
}
