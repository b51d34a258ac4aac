/*
 * Runs a remote game streaming screen. It starts or joins a remote session through GRPCHelper,
 * connects RemoteSDK video to a texture-backed surface, and forwards keys, touches and motion
 * events to the host through MouseInput, the active MappingProfile, the on-screen controller or
 * the virtual mouse. A 500 ms Timer polls RemoteSDK stats on the UI thread, and together with
 * onGetState from the server it drives connect, disconnect, reconnect and session end through the
 * flags streamConnected, streamActive, hostReady, serverReady and reconnectPending. onResume
 * starts connecting and polling, and onPause cancels the poll and disconnects, so each resume
 * begins a new attempt.
 */
package com.telnotix.link.activities;

import protocol.Metrics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.adapters.GameControllerAdapter2;
import com.telnotix.link.utils.DensityUtils;
import com.telnotix.link.data.game.controller.GameController;
import com.telnotix.link.data.game.controller.GameControllerTemplate;
import com.telnotix.link.fragments.GamingFragment;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.KeyboardMapping;
import com.telnotix.link.game.MappingDefaultProfile;
import com.telnotix.link.game.MappingProfile;
import com.telnotix.link.game.MouseInput;
import com.telnotix.link.game.RemoteGameSurface;
import com.telnotix.link.game.RemoteSDK;
import com.telnotix.link.game.RemoteStats;
import com.telnotix.link.game.VirtualMouse;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.views.SpacingItemDecoration;
import com.telnotix.link.views.game.GameBaseMenu;
import com.telnotix.link.views.game.GameControllerView;
import com.telnotix.link.views.game.GameEditText;
import com.telnotix.link.views.game.RemoteCursorView;
import com.telnotix.link.views.game.StatsView;
import com.telnotix.link.views.game.VideoView;
import com.telnotix.link.views.game.menu.GameControllerContextMenu;
import com.telnotix.link.views.game.menu.GameControllerMenu;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives loss of the GRPC connection through onDisconnect and remote streaming state through
 * onGetState, onSessionCreated and onSessionEnded.
 */
public class GameActivity extends BaseActivity  implements GRPCHelper.ConnectionStatusListener, GRPCHelper.OnRemoteStreamingListener {

    /**
     * Loads the native library when the class is first initialized; if it cannot be found, class
     * initialization fails with UnsatisfiedLinkError.
     */
    static
    {
        System.loadLibrary("native-lib");
    }
    /**
     * Set to true by launch before the activity is started.
     */
    public static boolean launchPending = false;

    @BindView(R.id.tvGameName) TextView tvGameName;
    @BindView(R.id.videoSurfaceView) VideoView videoSurfaceView;
    @BindView(R.id.ivControlersOptions) ImageView ivControlersOptions;
    @BindView(R.id.ivFullScreen) ImageView ivFullScreen;
    @BindView(R.id.ivKeyboard) ImageView ivKeyboard;
    @BindView(R.id.etKeyboard) GameEditText etKeyboard;
    @BindView(R.id.ivDesktop) ImageView ivDesktop;
    @BindView(R.id.ivContexMenuBtn) ImageView ivContexMenuBtn;

    @BindView(R.id.gcmMenu) GameControllerContextMenu gcmMenu;
    @BindView(R.id.gcmControllerMenu) GameControllerMenu gcmControllerMenu;

    @BindView(R.id.topOptionSection)ConstraintLayout topOptionSection;

    @BindView(R.id.clParent) ConstraintLayout clParent;

    @BindView(R.id.gcv) GameControllerView gcv;
    @BindView(R.id.rcv) RemoteCursorView rcv;
    @BindView(R.id.sv) StatsView sv;
    /**
     * Not bound by ButterKnife; it is created in setupControllerList, which onCreate calls before
     * it reads the item count.
     */
    GameControllerAdapter2 controllerAdapter;
    @BindView(R.id.ivBackBtn) ImageView ivBackBtn;

    @BindView(R.id.loading) View loading;

    private RemoteSDK remoteSdk = RemoteSDK.getInstance();
    /**
     * Number of host desktops, taken from the launch intent and later from onGetState; the desktop
     * button shows only when it exceeds 1.
     */
    private int desktopCount = 0;
    /**
     * Desktop index passed to the stream settings on each connect; the desktop button increments
     * it.
     */
    private int selectedDesktop = 0;
    private boolean fullScreen = false;
    private String currentGameName = "";
    /**
     * True from a connectEx call until the next disconnectStream; it keeps connectStream from
     * connecting twice.
     */
    private boolean streamConnected = false;
    private RemoteGameSurface gameSurface = new RemoteGameSurface();
    /**
     * While true, connectStream keeps retrying for a surface and the poll may reconnect;
     * onBackPressed and onPause clear it.
     */
    private boolean streamActive = false;
    /**
     * The poll reconnects or ends the session only once this is true. It is set either by a
     * status-2 poll or by the delayed task in onResume.
     */
    private boolean hostReady = false;
    /**
     * Set when changed stream settings need a new connection; the next status-2 poll consumes it.
     */
    private boolean reconnectPending = false;
    private String gameId = "";

    /**
     * True once the remote streaming server is known to run, from the launch intent or from
     * onGetState; connectStream needs it to connect.
     */
    private boolean serverReady = false;

    /**
     * When true, touches drive the virtual mouse and the on-screen controller is hidden; it is
     * forced on when no controllers are saved.
     */
    private boolean trackMouse = false;

    private boolean keyboardShown = false;
    private MouseInput mouseInput;
    private VirtualMouse virtualMouse;
    /**
     * Chosen in updateControllerProfile; dispatchKeyEvent and dispatchGenericMotionEvent use it
     * without a null check, so onCreate sets it early.
     */
    private MappingProfile mappingProfile;

    private SpacingItemDecoration itemDecoration;

    /**
     * A cancelled Timer cannot be scheduled again, so onResume creates a new one each time and
     * onPause cancels it.
     */
    private Timer timer;
    private StatsPollTask pollTask;

    /**
     * Runs on the Timer's background thread and only hands off to pollStreamStatus, which moves
     * the work to the UI thread.
     */
    public class StatsPollTask extends TimerTask {
        @Override
        public void run() {
            pollStreamStatus();
        }
    }

    /**
     * Reads RemoteSDK stats and acts on the status code. Status 2 hides the loading view, marks
     * the host ready and performs a pending disconnect. Status 0 or 3 shows the loading view and,
     * if the stream was active and the host ready, either reconnects while the server is ready or
     * ends the session. Any other code shows the loading view and marks the stream active. Running
     * on the UI thread keeps these flags and views on one thread.
     */
    private void pollStreamStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RemoteStats stats = new RemoteStats();
                remoteSdk.getStats(stats);

                switch (stats.getStatus()) {
                    default:
                        loading.setVisibility(View.VISIBLE);
                        streamActive = true;
                        break;
                    case 2:
                        loading.setVisibility(View.GONE);
                        hostReady = true;
                        streamActive = true;
                        // current stream looks good if reconnect needed, do it
                        if (reconnectPending) {
                            reconnectPending = false;
                            // Only disconnects; streamConnected drops to false, so a later
                            // connectStream call can connect again.
                            disconnectStream();
                        }
                        break;
                    case 0:
                    case 3:
                        loading.setVisibility(View.VISIBLE);
                        if (streamActive && hostReady) {
                            if (serverReady) {
                                Log.d("STREAMING", "reconnect on timer");
                                disconnectStream();
                                connectStream();
                            } else {
                                Log.d("STREAMING", "streaming server is no longer running, back to game explorer");
                                // try to reset session, return to game explorer
                                endSession();
                            }
                            // Clearing streamActive makes this branch act once per loss; it acts
                            // again only after a later poll sets streamActive back to true.
                            streamActive = false;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Loads the saved default controller into the controller view and uses its mapping profile.
     * With no default it falls back to the first controller template and MappingDefaultProfile, so
     * at least one template must exist or get(0) throws.
     */
    public void updateControllerProfile() {

        GameController controllerProfile =  GameController.getDefault();

        if (controllerProfile != null) {
            gcv.loadController(null, controllerProfile.getId());
            mappingProfile = controllerProfile.getProfile();
        } else {
            gcv.loadController(GameControllerTemplate.getListTemplates().get(0).getId(), null);
            mappingProfile = new MappingDefaultProfile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any listener is built, because several listeners and onGetState reach the
        // activity through getInstance.
        instance = this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_game);

        // Binds the annotated views; every view access below depends on it.
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            getWindow().setSustainedPerformanceMode(true);
        }

        // Lets the window extend past the screen decorations so the video can fill the display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        mouseInput = new MouseInput(this);
        virtualMouse = new VirtualMouse(this, mouseInput);

        initHook();


        ivControlersOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenusExcept(gcmControllerMenu);
            }
        });

        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the local flag and pushes it to RemoteSDK at once.
                fullScreen = !fullScreen;
                updateRemotePlayOptions();
            }
        });

        ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(true);
            }
        });

        etKeyboard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d("KEYBOARD", "OnFocusChange " + String.valueOf(hasFocus));
            }
        });

        ivContexMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenusExcept(gcmMenu);
            }
        });

        GameBaseMenu.GameMenuListener gameMenuListener = new GameBaseMenu.GameMenuListener() {
            @Override
            public void onMenuClosed() {
                // hideMenusExcept raises closingMenus while it closes the other menu, so switching
                // menus keeps the top bar open; a plain close hides it.
                if (!closingMenus) {
                    hideTopOptions();
                }
            }
        };

        gcmMenu.setListener(gameMenuListener);
        gcmMenu.setActionListener(new GameControllerContextMenu.ContextMenuListener() {
            @Override
            public void onSettingChanged(boolean streamSettingsChanged) {
                Log.d("GAME", "Settings Changed");
                GameStreamSettings settings = GameStreamSettings.getInstance(GameActivity.getInstance());
                MainActivity.getInstance().refreshGaming();
                rcv.loadStreamSize();
                setStatsVisible(settings.getShowMetrics());
                remoteSdk.setFrameSkip(settings.getFrameSkip());

                if (streamSettingsChanged) {
                    Log.d("STREAMING", "reconnect after setting change");
                    reconnectPending = true;
                }
            }
            @Override
            public void onActionSelected() {
                hideMenus();
            }
        });



        gcmControllerMenu.setListener(gameMenuListener);
        gcmControllerMenu.setActionListener(new GameControllerMenu.MenuActionListener() {
            @Override
            public void onNewController() {

                GameControllerActivity.start( new GameControllerActivity.OnControllerChangeListener() {
                    @Override
                    public void onSaved(boolean controllerChanged) {
                        // Saving a changed controller leaves trackpad mode so the controller
                        // becomes visible; the list and active profile are then reloaded.
                        if (controllerChanged && trackMouse) {
                            disableTrackMouse();
                        }
                        refreshControllerList();
                        updateControllerProfile();
                    }

                    @Override
                    public void onDeleted() {

                    }
                }, GameControllerTemplate.getListTemplates().get(0).getId(), null, false);
            }

            @Override
            public void onTrackpadToggled() {

                SharedPreferences prefs = GameActivity.getInstance().getSharedPreferences(GamingFragment.gameStreamingPrefs, Context.MODE_PRIVATE );
                // The applied value can differ from the menu's when no controllers exist, so the
                // stored preference uses trackMouse rather than the menu value.
                applyTrackMouse(gcmControllerMenu.getTrackpad());
                prefs.edit().putBoolean("track_mouse", trackMouse).apply();
            }
        });

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopStreamingAndExit();
            }
        });

        updateControllerProfile();
        setupControllerList(gcmControllerMenu.getControllersView());
        serverReady = getIntent().getBooleanExtra("serverReady", false);
        tvGameName.setText(getIntent().getStringExtra("gameName"));
        gameId = getIntent().getStringExtra("gameId");
        if (gameId == null) gameId = "";
        // A count of -1 leaves desktopCount at its initial 0; any other value is taken as is,
        // including the default 0 when the extra is missing.
        int tempDesktopCount = getIntent().getIntExtra("gameDesktops", 0);
        if (tempDesktopCount != -1) {
            desktopCount = tempDesktopCount;
        }
        ivDesktop.setVisibility(desktopCount > 1 ? View.VISIBLE : View.GONE);
        ivDesktop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press moves to the next desktop index and reconnects, so
                // prepareStreamSettings sends the new index to the stream.
                selectedDesktop++;
                disconnectStream();
                connectStream();
            }
        });

        GameStreamSettings settings = GameStreamSettings.getInstance( GameActivity.getInstance());
        // Mouse tracking is on if the saved setting asks for it or the controller list is empty;
        // this relies on controllerAdapter created by setupControllerList above.
        boolean mouseTracking = settings.getTrackMouse() || controllerAdapter.getItemCount() == 0;
        applyTrackMouse(mouseTracking);
        gcmControllerMenu.setTrackpad(trackMouse); // reset UI value

        setStatsVisible(settings.getShowMetrics());
        enable_transparent_keyboard_mode = true;
        rootView = findViewById(R.id.clParent);

        // gameSurface receives the texture callbacks, and connectStream waits on its
        // isSurfaceReady before connecting.
        videoSurfaceView.setSurfaceTextureListener(gameSurface);

    }

    /**
     * Menus are closed first because onBackPressed only closes open menus and returns while any is
     * shown; with them closed it leaves the activity. The stop message is sent afterwards.
     */
    public void stopStreamingAndExit(){
        hideMenus();
        this.onBackPressed();
        GRPCHelper.INSTANCE.SetGenericAthenaInfoAsString("", "stopStreaming:");
    }

    /**
     * Ends the remote session on the server before leaving the screen.
     */
    public void endSession() {
        GRPCHelper.INSTANCE.endRemoteStreamingSession();
        stopStreamingAndExit();
    }

    // Input
    private void applyTrackMouse(boolean value) {
        // Trackpad mode is forced on when the controller file lists none, whatever value is
        // passed; for example, applyTrackMouse(false) with zero saved controllers still sets
        // trackMouse to true.
        trackMouse = (value || GameController.getListFromFile().size() == 0);
        if (trackMouse) {
            // INVISIBLE hides the controller but keeps its layout space.
            gcv.setVisibility(View.INVISIBLE);
        } else {
            gcv.setVisibility(View.VISIBLE);
        }
        // controllers are accessible in non track mode only
        if (controllerAdapter != null) {
            controllerAdapter.setEditable(!trackMouse);
            controllerAdapter.notifyDataSetChanged();
        }
        // Remote play options are sent again after every change of this mode.
        updateRemotePlayOptions();
    }

    /**
     * Asks the server to create a remote gaming session for gameId, but only when GRPC is
     * connected and the server is not already ready. Readiness comes back later through
     * onGetState, which then connects the stream.
     */
    private void startRemoteSession() {
        if (!GRPCHelper.INSTANCE.isConnected()) return;
        if (!serverReady) {
            serverReady = false;
            GRPCHelper.INSTANCE.SetGenericAthenaInfoAsString("", "startSession:");
            boolean hostDisplay = !GameStreamSettings.getInstance(this).isHostDisplay();

            GRPCHelper.INSTANCE.createRemoteStreamingSession(gameId, Metrics.StreamingSession.SessionType.REMOTE_GAMING, "", hostDisplay);
        }
    }

    /**
     * Reloads the saved controllers into the existing adapter after an edit.
     */
    private void refreshControllerList() {
        List<GameController> list = GameController.getListFromFile();
        controllerAdapter.setControllers(list);
        controllerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the controller adapter and attaches it to the menu's list; picking a controller
     * leaves trackpad mode and reloads the active profile.
     */
    private void setupControllerList(RecyclerView rv) {

        LinearLayoutManager llm =  new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        controllerAdapter = new GameControllerAdapter2();
        controllerAdapter.setListener(new GameControllerAdapter2.GameControllerListener() {
            @Override
            public void onControllerSelected(GameController gameController) {
                if(trackMouse){
                    disableTrackMouse();
                }
                updateControllerProfile();
            }
        });

        rv.setHasFixedSize(true);

        List<GameController> controllerList = GameController.getListFromFile();

        controllerAdapter.setControllers(controllerList);
        rv.setAdapter(controllerAdapter);

        // Removes a previous decoration so that repeated setup does not stack spacing.
        if (itemDecoration != null) {
            rv.removeItemDecoration(itemDecoration);
        }
        // The dimension resource is scaled by DensityUtils, then truncated to whole pixels.
        float spacing = DensityUtils.scaleDimension(getResources().getDimension(R.dimen.gamingListSpacing));
        itemDecoration = new SpacingItemDecoration((int)spacing, LinearLayoutManager.VERTICAL);
        rv.addItemDecoration(itemDecoration);

        rv.setLayoutManager(llm);
    }

    /**
     * Turns trackpad mode off, syncs the menu switch and stores the result. With no saved
     * controllers, applyTrackMouse keeps the mode on, and that is the value stored.
     */
    private void disableTrackMouse() {
        SharedPreferences prefs = GameActivity.getInstance().getSharedPreferences(GamingFragment.gameStreamingPrefs, Context.MODE_PRIVATE );
        applyTrackMouse(false);
        gcmControllerMenu.setTrackpad(false);
        prefs.edit().putBoolean("track_mouse", trackMouse).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume restarts the grace period: hostReady stays false until the delayed task
        // below or a status-2 poll sets it, so the poll does not reconnect or end the session
        // while the stream is still starting.
        hostReady = false;
        streamActive = true;
        GRPCHelper.INSTANCE.addConncetionStatusListener(this);

        // Grace period in milliseconds: 30000 when a session must first be created, 5000 when the
        // server is already ready and the stream connects directly.
        int waitTime = 30000;
        if (serverReady) {
            connectStream();
            waitTime = 5000;
        } else {
            startRemoteSession();
        }

        hideSystemUi();

        // Requests the current server state; the answer arrives through onGetState.
        GRPCHelper.INSTANCE.getRemoteStreamingState(this);

        timer = new Timer();
        pollTask = new StatsPollTask();
        // First poll after 500 ms, then every 500 ms.
        timer.schedule(pollTask, 500, 500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hostReady = true;
            }
        }, waitTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing streamActive stops the connectStream surface retries and the poll's reconnect
        // branch.
        streamActive = false;
        timer.cancel();

        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        disconnectStream();
    }


    @Override
    public void onDisconnect() {
        disconnectStream();
        finish();
        MainActivity.getInstance().resetState();
    }

    /**
     * True only while hideMenusExcept closes the other menus.
     */
    private boolean closingMenus = false;

    /**
     * Closes both menus and the top bar, then hides the system UI again.
     */
    private void hideMenus() {
        hideTopOptions();
        gcmControllerMenu.close();
        gcmMenu.close();
        hideSystemUi();
    }

    private void hideMenusExcept(GameBaseMenu gbm) {
        // closingMenus keeps the menu listener from hiding the top options while the other menus close
       if (!gbm.isOpen()) {
            closingMenus = true;
            if (!gcmControllerMenu.equals(gbm)) gcmControllerMenu.close();
            if (!gcmMenu.equals(gbm)) gcmMenu.close();
            closingMenus = false;
            gbm.open();
        }
    }

    /**
     * Showing clears the edit text and focuses it before asking the input method to show, since
     * the soft keyboard serves the focused view; hiding does nothing unless the keyboard was
     * shown.
     */
    private void showKeyboard(boolean show) {
        if (show) {
            hideMenus();
            etKeyboard.setText("");
            etKeyboard.setVisibility(View.VISIBLE);
            etKeyboard.requestFocus();
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(etKeyboard, 0);
            keyboardShown = true;
        } else {
            if (keyboardShown) {
                etKeyboard.setVisibility(View.GONE);
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(etKeyboard.getWindowToken(), 0);
                keyboardShown = false;
            }
        }
    }

    /**
     * Turns test mode off, selects the desktop and sets up the decoders on the video view;
     * connectStream calls it right before connectEx.
     */
    private void prepareStreamSettings() {
        GameStreamSettings settings = GameStreamSettings.getInstance( this);
        settings.setTestMode(false);
        settings.setDesktopId(selectedDesktop);

        gameSurface.initDecoders(settings, videoSurfaceView);
    }

    // Try to connect, singleton guarded, if not connected and surface not current and ready, retry again if still in the active state.
    private void connectStream() {
        Log.d("STREAMING", "connect");
        if (!streamConnected) {
            // If the surface is not ready, this retries in 500 ms, but only while streamActive, so
            // the loop stops after onPause or back. If the surface is ready but the server is not,
            // nothing happens until onGetState reports the server online.
            if (!gameSurface.isSurfaceReady() && streamActive) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("STREAMING", "reconnect on surface");
                        connectStream();
                    }
                }, 500);
            } else if (serverReady && gameSurface.isSurfaceReady()) {
                prepareStreamSettings();
                // Connects to the IP of the current GRPC connection; streamConnected is set only
                // after this call, and only disconnectStream clears it.
                remoteSdk.connectEx(GRPCHelper.INSTANCE.mCurrentConnection.getIP(), 41110, false);
                updateRemotePlayOptions();
                streamConnected = true;
            }
        }
    }

    /**
     * Calls RemoteSDK.disconnect even when not connected and clears streamConnected, so
     * connectStream can run again.
     */
    private void disconnectStream() {
        Log.d("STREAMING", "disconnect");
        remoteSdk.disconnect();
        streamConnected = false;
    }


    // Accessors
    private static GameActivity instance;

    public static GameActivity getInstance() {
        return instance;
    }

    /**
     * Builds the launch intent from MainActivity; onCreate reads the extras back. A non-empty game
     * name first ends any existing remote streaming session.
     */
    public static void launch(String gameId, boolean serverReady, String gameName, int desktopCount) {
        launchPending = true;
        Intent i = new Intent(MainActivity.getInstance(), GameActivity.class);
        i.putExtra("serverReady", serverReady);
        i.putExtra("gameId", gameId);
        i.putExtra("gameName", gameName);
        i.putExtra("gameDesktops", desktopCount);
        if (!gameName.isEmpty()) {
            GRPCHelper.INSTANCE.endRemoteStreamingSession();
        }
        MainActivity.getInstance().startActivity(i);
    }

    public void setStatsVisible(boolean visible) {
        // INVISIBLE keeps the stats view's layout space.
        sv.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }

    public void updateRemotePlayOptions() {
        GameStreamSettings settings = GameStreamSettings.getInstance( this);
        // Booleans are sent as 1 or 0: fullscreen from the local toggle, controller from the
        // stored settings.
        remoteSdk.setRemotePlayOptions(fullScreen?1:0, settings.getEnableController()?1:0);
    }

    private void hideTopOptions() {
        if (topOptionSection.getVisibility() == View.VISIBLE) topOptionSection.setVisibility(View.GONE);
    }

    // Normal and shortcut key interception on activity level

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // Keys go first to MouseInput, then to the mapping profile, and either may consume them.
        Log.d("KEYBOARD", String.format("Key event key %s %d (0x%x) scan %d (0x%x), action %d, device %x",
                KeyEvent.keyCodeToString(event.getKeyCode()), event.getKeyCode(), event.getKeyCode(), event.getScanCode(), event.getScanCode(), event.getAction(), event.getSource() ));
        if (mouseInput.dispatchKeyEvent(event)) {
            return true;
        }
        if (mappingProfile.dispatchKeyEvent(event)) {
            return true;
        }

        // Keyboard-source keys other than back and volume go straight to the host. They are
        // consumed here even when KeyboardMapping returns 0 and nothing is sent. Back and volume
        // keys stay local, so navigation and volume still work.
        boolean androidControllerKey = (event.getSource() & InputDevice.SOURCE_KEYBOARD) > 0;
        boolean androidTVkeyAllowed = event.getKeyCode() != KeyEvent.KEYCODE_BACK && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_MUTE;

        if (androidControllerKey && androidTVkeyAllowed) {
            int keyCode = KeyboardMapping.GetInputCode(event);
            // 1 for a press, 0 for any other action.
            int down = (event.getAction() == KeyEvent.ACTION_DOWN) ? 1 : 0;
            if (keyCode != 0) {
                // short circuit - if the key is for controllers / tv remote and mapped, send directly
                RemoteSDK.getInstance().sendKeyInput(keyCode, down);
            }
            hideSystemUi();
            return true;
        } else {
            // Other keys are copied to the on-screen edit text while the soft keyboard is shown,
            // and still pass to the default handling below.
            if (keyboardShown) {
                etKeyboard.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent( KeyEvent event ) {
        // Shortcut events take the same route as ordinary keys.
        if (dispatchKeyEvent(event)) return true;
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        // Generic motion goes to MouseInput first, then to the mapping profile.
        if (mouseInput.dispatchGenericMotionEvent(motionEvent)) {
            return true;
        }
        if (mappingProfile.dispatchGenericMotionEvent(motionEvent)) {
            return true;
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    /**
     * Where the current gesture started; the move case compares against it.
     */
    float touchX;
    float touchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch hides the soft keyboard first.
        showKeyboard(false);

        if (mouseInput.onTouchEvent(event)) {
            return true;
        }

        // The on-screen controller gets touches only outside trackpad mode.
        if (!trackMouse && gcv.onTouchEvent(event)) {
            return true;
        }

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();

                // A tap while a menu or the top bar is open only closes them, and the tap is
                // consumed.
                if (topOptionSection.getVisibility() == View.VISIBLE || gcmControllerMenu.isOpen() || gcmMenu.isOpen()) {

                    hideMenus();
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // A downward swipe that started within 100 px of the top and has moved more than
                // 100 px opens the top bar. For example, touchY 40 and y 180 give 140 > 100, so
                // the bar shows; a swipe starting at y 150 never opens it.
                if (event.getY() - touchY > 100.0f && touchY < 100.0f) {
                    topOptionSection.setVisibility(View.VISIBLE);
                    return true;
                }
            }
                break;
        }

        // Remaining touches become virtual mouse input, but only while the top bar is hidden.
        if (trackMouse) {
            if (topOptionSection.getVisibility() != View.VISIBLE
                    && virtualMouse.onTouchEvent(event))
            {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back first closes open menus; only with none open does it clear streamActive and leave.
        if (topOptionSection.getVisibility() == View.VISIBLE || gcmControllerMenu.isOpen() || gcmMenu.isOpen()) {
            hideMenus();
            return;
        }
        streamActive = false;
        Log.d("STREAMING", "OnBackPressed");
        super.onBackPressed();
    }

    // Applies the remote streaming state reported by the server
    @Override
    public void onGetState(Metrics.RemoteStreamingState remoteStreamingState) {
        // These fields are assigned on the calling thread, while the UI work and connecting are
        // posted to the UI thread through the static instance.
        currentGameName = remoteStreamingState.getGameName();
        desktopCount = remoteStreamingState.getDesktopCount();
        final boolean serverOnline = remoteStreamingState.getServerOnline();
        Log.d("STREAMING", "GetRemoteStreamingState " + remoteStreamingState.toString());

        try {
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The first online report while the server is not ready connects the stream.
                    // An offline report clears serverReady and drops the stream, so the next 0 or
                    // 3 poll status with hostReady ends the session.
                    if (serverOnline) {
                        if (!serverReady) {
                            serverReady = true;
                            connectStream();
                        }
                        tvGameName.setText(currentGameName);
                        ivDesktop.setVisibility(desktopCount<=1 ? View.GONE : View.VISIBLE);
                    } else {
                        serverReady = false;
                        disconnectStream();
                    }
                }
            });

            // Known streaming errors are shown to the user as long toasts; other values are
            // ignored.
            switch (remoteStreamingState.getStreamingError()) {
                case STREAMING_ERROR_PROTECTED_CONTENT:
                    showToast(R.string.remote_play_error_protected_content);
                    break;

                case STREAMING_ERROR_HOTPLUG_DETECTED:
                    showToast(R.string.remote_play_error_hot_plug);
                    break;

                case STREAMING_ERROR_UNSUPPORTED_APP_FULLSCREEN:
                    showToast(R.string.remote_play_error_unsupported_game);
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            // Any failure in this method, including a null instance, is only logged.
            Log.d("STREAMING", ex.toString());
        }
    }

    /**
     * Posts the toast to the UI thread, so callers need not be on it.
     */
    private void showToast(final int messageToShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText( GameActivity.getInstance(), messageToShow, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onSessionCreated(String theServerIP) {
        // nothing to do
    }

    @Override
    public void onSessionEnded() {
        // nothing to do
    }

    private void initHook() {
    }

}
