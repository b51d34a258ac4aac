/*
 * Runs a full-screen remote game streaming screen: it asks the remote stream service for a
 * session, waits until a drawing surface, a running host stream and the session all exist, then
 * starts the streaming SDK and polls until it reports a connection. Progress through these steps
 * goes through setState, which switches the progress overlay, hints and error toasts. Touch, key
 * and generic motion events are passed in turn to mouse input, an optional mapping profile, the
 * on-screen controller, the soft keyboard or the host. View model LiveData values feed the two
 * option bottom sheets and the input setup. Host, lobby and service callbacks can stop the stream
 * and finish the screen. Flags such as isStopping, isSdkStopped, sessionCreated and
 * isStreamingRunning are shared by the lifecycle methods and the callbacks, and they decide which
 * steps run.
 */
package com.telnotix.link.view.activities;

import app.controller.AudioChannels;
import app.controller.BitrateLevel;
import app.controller.ControllerConfig;
import app.controller.InputSource;
import app.controller.VideoCodec;
import app.controller.VideoResolution;
import app.dialog.StopStreamingDialog;
import app.game.GameInfo;
import app.model.CreateRemoteStreamingSessionRequest;
import app.model.EncoderType;
import app.model.HostSession;
import app.model.RecordingState;
import app.model.StreamConfig;
import app.model.StreamingCapabilities;
import app.util.AppInfo;
import app.util.DebugLog;
import app.viewmodel.StreamingViewModel2;
import adapter.ControllerListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.KeyboardMapping;
import com.telnotix.link.game.MappingProfile;
import com.telnotix.link.game.MouseInput;
import com.telnotix.link.game.StreamingUI;
import com.telnotix.link.game.VirtualMouse;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.views.game.GameControllerView;
import com.telnotix.link.view.views.game.GameEditText;
import com.telnotix.link.view.views.game.GameStreamingControllerOptions;
import com.telnotix.link.view.views.game.GameStreamingGeneralOptions;
import com.telnotix.link.view.views.game.GameStreamingMenu;
import com.telnotix.link.view.views.game.RemoteCursorView;
import com.telnotix.link.view.views.game.StatsView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;
import java.util.UUID;

import base.BaseActivity;

/**
 * Implements the surface callback and four service listener interfaces; acquireServices registers
 * three of them and releaseServices removes them, while the server status listener is added in
 * onCreate and removed in onDestroy.
 */
public class StreamingActivity extends BaseActivity implements SurfaceHolder.Callback, RemoteStreamService.LifecycleListener, ReLiveService.ReLiveListener, ServerStatusManager.ServerStatusListener, GrpcConnectionService.DisconnectListener {

    /**
     * Set to true by start before the intent is sent and reset to false in onCreate, so a second
     * start call made while this screen is still opening is ignored.
     */
    public static boolean isLaunching = false;
    /**
     * Set in onCreate and cleared in onDestroy; start launches a new screen only while it is null.
     */
    private static StreamingActivity instance;
    private StreamingViewModel2 viewModel;
    // State
    private StreamState state = StreamState.NONE;
    /**
     * Index of the host display being streamed. It is loaded from settings in onResume, advanced
     * by cycleHostDisplay, and reset to 0 by updateDisplayCount once it reaches displayCount.
     */
    private int currentDisplay = 0;
    /**
     * Remembered across pauses so restoreKeyboard can reopen the soft keyboard after onResume.
     */
    private boolean keyboardVisible = false;
    private String gameId = "";
    private String gameName = "";
    /**
     * When true, createSession sends an empty game id instead of gameId.
     */
    private boolean nowPlaying = false;
    /**
     * True only while onCreate runs; startStreamingIfReady does nothing while it is set.
     */
    private boolean isCreating = false;
    /**
     * True only while stopStreaming is stopping the SDK; onStart2, onChangedServerStatus,
     * onChangedReLiveState and surfaceDestroyed return early or skip work while it is set.
     */
    private boolean isStopping = false;
    /**
     * Set once requestSession succeeds. onResume, initStreaming and startStreamingIfReady all
     * require it before they start or restart the SDK.
     */
    private boolean sessionCreated = false;
    /**
     * Set by applyControllerType; while true the virtual mouse takes touches and no mapping
     * profile or on-screen controller is used.
     */
    private boolean trackpadMode = false;
    private ServerStatusManager serverManager;
    private ReLiveService reLiveService;
    private RemoteStreamService remoteStreamService;
    /**
     * Last known state of the host streaming server. onStart2 and onResume compare a fresh reading
     * with it to spot a change.
     */
    private boolean isStreamingRunning = false;
    private GameStreamSettings settings;

    // Bottom sheets
    private BottomSheetBehavior generalOptionsSheet;
    private BottomSheetBehavior controllerOptionsSheet;

    // Streaming surface
    private SurfaceHolder surfaceHolder = null;
    /**
     * Recorded from surfaceChanged together with surfaceHolder.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    // SDK
    StreamingSDK streamingSdk;
    /**
     * While true, onPause leaves the stream and the keep-alive loop running; showDisconnectDialog
     * sets it and the dialog buttons clear it.
     */
    boolean isDisconnectDialogShown = false;
    /**
     * Set when disconnect is confirmed; onResume then returns right after applying fullscreen,
     * without acquiring services or creating a session.
     */
    boolean isExiting = false;
    /**
     * Makes stopStreaming act once per start: it is set after the SDK is stopped and cleared only
     * when initStreaming starts successfully.
     */
    private boolean isSdkStopped = false;
    /**
     * Makes the connection hint appear only on the first CONNECTED state of this screen.
     */
    private boolean connectedToastShown = false;
    /**
     * Filled from the requestSession callback and passed to the SDK start call.
     */
    private String sessionPassword = "";
    final Handler handler = new Handler();
    /**
     * Posted in onResume and removed in onPause (unless the disconnect dialog is up), which bounds
     * how long this self-rescheduling loop runs.
     */
    private Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every two seconds
            handler.postDelayed(this, 2000);
        }
    };

    // UI
    LayoutInflater layoutInflater;
    ConstraintLayout parentLayout;
    ConstraintLayout progressLayout;
    GameControllerView controllerView;
    ConstraintLayout messageContainer;
    GameEditText keyboardEditText;
    GameStreamingControllerOptions controllerOptions;
    GameStreamingGeneralOptions generalOptions;
    GameStreamingMenu streamingMenu;
    TextView progressTitle;
    ImageView ivStreamingOptions;
    ImageView ivFullscreen;
    RemoteCursorView remoteCursorView;
    StatsView statsView;
    SurfaceView surfaceView;
    /**
     * Number of host desktops from the streaming capabilities. It stays 0 until onStart2 reads it,
     * so an early updateDisplayCount sees 0 >= 0 and resets currentDisplay to 0.
     */
    private int displayCount = 0;
    private View rootView;

    // Game specific
    private VirtualMouse virtualMouse;
    private MouseInput mouseInput;
    /**
     * Null when trackpad mode is on or no controller is selected; the key and motion dispatch
     * methods skip it then.
     */
    private MappingProfile mappingProfile;

    // STATES
    private void setState(StreamState newState) {
        // Stores the new state first, then applies the UI effects for that state; states with no
        // case, such as SESSION_CREATED and NONE, only update the field.
        state = newState;
        StringBuilder sbDebugInfo = new StringBuilder();
        sbDebugInfo.append("setState(").append(newState.toString()).append(")");
        switch (state) {
            // The progress overlay stays up from session request until the SDK reports a
            // connection.
            case CREATING_SESSION:
                setProgressShown(true);
                break;
            // Starts polling, and the poll calls setState(CONNECTED) again from within this switch
            // once the SDK is connected.
            case STREAMING_START_SUCCESS:
                setProgressShown(true);
                pollConnection();
                break;
            // Sends the current display and zoom choice to the SDK before the hint and before the
            // overlay is hidden.
            case CONNECTED:
                applyDisplayChange();
                if (!connectedToastShown) {
                    // Screens at least 600 dp wide get a centered toast. Narrower screens show the
                    // message container for 4000 ms instead.
                    if (AppInfo.getScreenWidthDp(this) >= 600) {
                        AppInfo.showCenterToast(RSApp.getInstance().getString(R.string.swipe_down_from_top), R.layout.custom_center_toast_black_transparent);
                    } else {
                        messageContainer.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                messageContainer.setVisibility(View.GONE);
                            }
                        }, 4000);
                    }
                    connectedToastShown = true;
                }
                setProgressShown(false);
                break;
            case SESSION_ERROR:
                setProgressShown(false);
                AppInfo.showToast(RSApp.getInstance().getString(R.string.error_creating_session));
                break;
            case STREAMING_START_ERROR:
                setProgressShown(false);
                AppInfo.showToast(RSApp.getInstance().getString(R.string.error_start_streaming));
                break;
            default:
        }
    }

    /**
     * Posts to the UI thread so setState can be called from session and SDK callbacks as well as
     * from UI code.
     */
    private void setProgressShown(boolean isShown) {
        runOnUiThread(() -> applyProgressVisibility(isShown));
    }

    /**
     * Hides the overlay only if it is not already GONE, so repeated hide calls change nothing.
     */
    private void applyProgressVisibility(boolean isShown) {
        if (isShown) {
            progressLayout.setVisibility(View.VISIBLE);
        } else if (progressLayout.getVisibility() != View.GONE) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    public static StreamingActivity getInstance() {
        return instance;
    }

    /**
     * Launches this screen from the current main activity, but only when no launch is in progress
     * and no instance exists. A null game means streaming the desktop: the id is empty, the name
     * is "Desktop" and the service is marked paused.
     */
    public static void start(GameInfo game, boolean nowPlaying) {
        if (!isLaunching && instance == null) {
            isLaunching = true;

            Activity currentActivity = MainActivity.getCurrentActivity();

            String gameId = (game != null) ? game.getPath() : "";
            String gameName = (game != null) ? game.getTitle() : "Desktop";
            // True marks a desktop stream; a game stream leaves the service unpaused.
            RemoteStreamService.getInstance().setPaused(game == null);

            Intent intent = new Intent(currentActivity, StreamingActivity.class);
            intent.putExtra("gameId", gameId);
            intent.putExtra("gameName", gameName);
            intent.putExtra("nowPlaying", nowPlaying);

            // For a game, any existing remote session is ended first, and the screen is launched
            // from the callback whether ending succeeds or fails. If the call throws, handled
            // stays false and the launch happens directly below.
            boolean handled = false;
            if (game != null) {
                try {
                    RemoteStreamService.getInstance().endRemoteSessionAsync(new RemoteStreamService.EndSessionCallback() {
                        @Override
                        public void onSuccess() {
                            // The current activity is checked again because it may have changed or
                            // gone away before the asynchronous callback runs.
                            if (MainActivity.getCurrentActivity() != null) {
                                MainActivity.getCurrentActivity().runOnUiThread(() -> launchOnSuccess(intent));
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (MainActivity.getCurrentActivity() != null) {
                                MainActivity.getCurrentActivity().runOnUiThread(() -> launchOnFailure(intent));
                            }
                        }

                        private static void launchOnSuccess(Intent intent) {
                            MainActivity.getCurrentActivity().startActivity(intent);
                        }
                        private static void launchOnFailure(Intent intent) {
                            MainActivity.getCurrentActivity().startActivity(intent);
                        }
                    });
                    handled = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Reached for the desktop case, and for a game when endRemoteSessionAsync threw.
            if (!handled) {
                currentActivity.startActivity(intent);
            }
        }
    }

    /**
     * Checks the SDK every 100 ms, using the progress layout as the timer, until it reports a
     * connection, then moves to CONNECTED. For example, a connection made 350 ms after the start
     * succeeded is seen on the fourth check. A null SDK ends the loop.
     */
    private void pollConnection() {
        if (streamingSdk == null)
            return;

        if (streamingSdk.isConnected()) {
            setState(StreamState.CONNECTED);
        } else {
            progressLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pollConnection();
                }
            }, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen name is set before the base onCreate runs.
        super.setScreenName("StreamingPage");
        super.onCreate(savedInstanceState);
        // Registers the singleton and ends the launch guard set by start.
        instance = this;
        isLaunching = false;
        isCreating = true;

        setContentView(R.layout.activity_streaming);

        bindViews();
        viewModel = new ViewModelProvider(this).get(StreamingViewModel2.class);

        // Sustained performance mode exists only from API level 24, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            this.getWindow().setSustainedPerformanceMode(true);
        }

        // Lets the window extend beyond the screen's normal limits so the stream can cover the
        // whole display.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Mouse input (trackpad)
        mouseInput = new MouseInput(this);

        // Virtual mouse driven by the trackpad
        virtualMouse = new VirtualMouse(this, mouseInput);

        // Setup the status listener
        serverManager = ServerStatusManager.getInstance();
        serverManager.addStatusListener(this);
        acquireServices();

        // Only remote connections show the spectator toggle and react to spectator mode changes.
        if (GrpcConnectionService.getInstance().isRemoteConnection()) {
            updateSpectatorMode(true);
            viewModel.getSpectatorMode().observe(this, this::onSpectatorModeChanged);
        } else {
            updateSpectatorMode(false);
        }

        // Layout inflater
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Controller view
        updateControllerView();

        // Game info
        gameId = getIntent().getStringExtra("gameId");
        // Falls back to an empty id, which for nowPlaying sessions is also what createSession
        // sends.
        if (gameId == null)
            gameId = "";

        gameName = getIntent().getStringExtra("gameName");
        // A missing name is shown as the localized desktop label.
        if (gameName == null)
            gameName = getString(R.string.desktop);
        streamingMenu.setTitle(gameName);
        nowPlaying = getIntent().getBooleanExtra("nowPlaying", false);

        // Settings
        settings = getSettings();

        rootView = findViewById(R.id.clParent);

        serverManager = ServerStatusManager.getInstance();
        serverManager.addStatusListener(this);

        // Each menu action closes the menu only when it opens a bottom sheet; chat and users open
        // separate activities.
        streamingMenu.setListener(new GameStreamingMenu.Listener() {
            @Override
            public void onStreamingOptions() {
                toggleGeneralOptions();
                setMenuVisible(false);
            }

            @Override
            public void onStopStreaming() {
                // Opens the stop streaming dialog with the name shown in the menu.
                if (gameName != null) {
                    showGameDialog(gameName);
                }
            }

            @Override
            public void onController() {
                toggleControllerOptions();
                setMenuVisible(false);
            }

            @Override
            public void onChat() {
                Intent intent = new Intent(StreamingActivity.this, ChatActivity.class);
                startActivity(intent);
            }

            @Override
            public void onUsers() {
                Intent intent = new Intent(StreamingActivity.this, UsersMultiPlayActivity.class);
                startActivity(intent);
            }

            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onCycleDisplay() {
                cycleHostDisplay();
            }

            @Override
            public void onToggleFullscreen() {
                viewModel.toggleZoomToWindow();
            }

            @Override
            public void onSpectatorMode() {
                viewModel.toggleSpectatorMode();
            }
        });

        // Must run after bindViews and after mouseInput is created, because it configures the
        // sheets and sets the mouse sensitivity.
        setupObservers();
        // The holder arrives later through surfaceChanged, and initStreaming keeps retrying until
        // then.
        surfaceView.getHolder().addCallback(this);
        progressTitle.setVisibility(View.INVISIBLE);

        // From here on, changes such as a new speaker configuration can restart the stream through
        // startStreamingIfReady.
        isCreating = false;
    }

    @Override
    public void onDestroy() {
        // Stops stats polling and unregisters from the status manager before the singleton is
        // cleared, so no server callback reaches a destroyed screen.
        super.onDestroy();
        statsView.stopPolling();
        serverManager.removeStatusListener(this);

        instance = null;
    }

    /**
     * If the host streaming server was running and has now stopped, the stream is stopped and the
     * screen finishes. Otherwise the desktop count is refreshed and the host's streaming error
     * type is turned into a message.
     */
    @Override
    public void onStart2() {
        if (isStopping)
            return;

        boolean wasStreaming = isStreamingRunning;

        // The service is asked to refresh its stream info only when the running state actually
        // changed.
        isStreamingRunning = RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning();

        if (isStreamingRunning != wasStreaming) {
            DebugLog.INSTANCE.debug("StreamingActivity", "onChangedRemoteStreamingState.updateStreamInfo");
            RemoteStreamService.getInstance().updateStreamInfo(false);
        }

        if (wasStreaming && !isStreamingRunning) {
            stopStreaming();
            finish();
        } else {
            // Check the host's streaming error state and alert the user
            StreamingCapabilities capabilities = remoteStreamService.getStreamingState();
            if (capabilities != null) {
                displayCount = capabilities.getNumOfDesktops();
                updateDisplayCount();
            }

            try {
                // Any exception thrown while reading or handling the error type is only logged.
                switch (capabilities.getRemoteStreamingErrorType()) {
                    // Protected content shows a multiline toast after 500 ms and closes the screen
                    // after 4000 ms, so the message is visible before the screen goes away.
                    case STREAMING_ERROR_PROTECTED_CONTENT:
                        parentLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showErrorToast(R.string.remote_play_error_protected_content);
                            }
                        }, 500);
                        parentLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 4000);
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
                DebugLog.INSTANCE.debug("StreamingActivity", ex.toString());
            }
        }
    }

    @Override
    public void onStop2() {
    }

    @Override
    protected void onPause() {
        // The stream keeps running only while the disconnect dialog is showing; any other pause
        // stops it and its keep-alive loop.
        if (!isDisconnectDialogShown) {
            handler.removeCallbacks(keepAliveRunnable);
            stopStreaming();
        }

        // Release the services only when the activity is finishing
        if (isFinishing()) {
            // Listeners stay registered across an ordinary pause and are removed only when the
            // screen is finishing.
            releaseServices();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fullscreen is applied before the early returns, so it takes effect even when no stream
        // is started.
        applyFullscreen();

        // After a confirmed disconnect nothing is restarted.
        if (isExiting) {
            return;
        }

        // Without a server connection, no services are acquired and no session is requested.
        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }
        streamingSdk = StreamingSDK.getInstance();

        acquireServices();

        // The saved display is rechecked against the known desktop count before it is used.
        currentDisplay = getSettings().getHostDisplay();
        updateDisplayCount();

        boolean wasStreaming = isStreamingRunning;

        // Reads the host streaming state again and compares it with the previous reading, as
        // onStart2 does.
        isStreamingRunning = RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning();

        if (isStreamingRunning != wasStreaming) {
            DebugLog.INSTANCE.debug("StreamingActivity", "onResume.updateStreamInfo");
            RemoteStreamService.getInstance().updateStreamInfo(false);
        }

        // Reuses an existing session when the host is already streaming; otherwise a new session
        // is requested, which also happens on the first resume.
        if (isStreamingRunning && sessionCreated) {
            onReadyToStream();
        } else {
            createSession();
        }

        // The keyboard state is restored after 1000 ms.
        keyboardEditText.postDelayed(() -> restoreKeyboard(), 1000);

        updateControllerView();
        if (remoteCursorView != null) {
            remoteCursorView.updateStreamingResolution();
        }
        // Starts the keep-alive loop that onPause removes.
        handler.post(keepAliveRunnable);
        handleLobbyStatus();
    }

    private void restoreKeyboard() {
        setKeyboardVisible(keyboardVisible);
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus serverStatus) {
        // Events that arrive while the SDK is being stopped are ignored.
        if (isStopping)
            return;

        DebugLog.INSTANCE.debug("StreamingActivity", "onChangedServerStatus = " + serverStatus.toString());
        switch (serverStatus) {
            // Losing the server connection unregisters the listeners, stops the stream and closes
            // the screen, in that order; all other statuses are ignored.
            case CONNECTION_STATUS_NOT_CONNECTED:
                releaseServices();
                stopStreaming();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangedReLiveState() {
        DebugLog.INSTANCE.debug("StreamingActivity", "onChangedReLiveState");
        if (!isStopping) {
            // Reads the recording state from the service and lets checkReLiveState decide whether
            // to close the screen.
            checkReLiveState(reLiveService.getReLiveState());
        }
    }

    @Override
    public void onChangedChats() {
    }

    @Override
    public void onChangedGalleryUpdatedEvent() {
    }

    @Override
    public void onChangedShareGalleryItem() {
    }

    public void onChangedStreamInfo() {
    }

    /**
     * Registers with the remote stream service and the ReLive service only when no reference is
     * held yet, so repeated calls from onCreate and onResume register these listeners once. ReLive
     * is used only for non-remote connections.
     */
    private void acquireServices() {
        DebugLog.INSTANCE.debug("StreamingActivity", "AcquireGRPCServices:");

        if (remoteStreamService == null) {
            remoteStreamService = RemoteStreamService.getInstance();
            remoteStreamService.addLifecycleListener(this);
        }

        if (GrpcConnectionService.getInstance() != null) {
            if (!GrpcConnectionService.getInstance().isRemoteConnection()) {
                if (reLiveService == null) {
                    reLiveService = ReLiveService.getInstance();
                    reLiveService.addListener(this);
                }
            }

            GrpcConnectionService.getInstance().addDisconnectListener(this);
        }
    }

    /**
     * Unregisters every listener added by acquireServices and clears the service references, so a
     * later acquireServices registers again.
     */
    private void releaseServices() {
        DebugLog.INSTANCE.debug("StreamingActivity", "RelinquishGRPCServices:");

        if (reLiveService != null) {
            reLiveService.removeListener(this);
            reLiveService = null;
        }

        if (remoteStreamService != null) {
            remoteStreamService.removeLifecycleListener(this);
            remoteStreamService = null;
        }

        if (GrpcConnectionService.getInstance() != null) {
            GrpcConnectionService.getInstance().removeDisconnectListener(this);
        }
    }

    /**
     * Closes the screen when recording is off, or when recording is on but the host does not
     * support remote gaming.
     */
    private void checkReLiveState(RecordingState recState) {
        if (!recState.isRecording()) {
            DebugLog.INSTANCE.debug("StreamingActivity", "GetReLiveState.finish1");
            finish();
        } else if (!remoteStreamService.getStreamingState().isRemoteGamingSupported()) {
            DebugLog.INSTANCE.debug("StreamingActivity", "GetReLiveState.finish2");
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The screen stays on only between onStart and onStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        DebugLog.INSTANCE.debug("StreamingActivity", "OnBackPressed");
        // On a remote connection, back asks whether to disconnect and never leaves directly.
        // Otherwise an open lobby screen is finished too, before the default back handling.
        if (GrpcConnectionService.getInstance().isRemoteConnection()) {
            showDisconnectDialog();

            return;
        } else if (LobbyActivity.getInstance() != null) {
            LobbyActivity.getInstance().finish();
        }

        super.onBackPressed();
    }

    /**
     * Showing clears the field, focuses it and opens the input method. Hiding acts only if the
     * keyboard is shown, so the call made on every touch costs nothing when it is already hidden.
     */
    private void setKeyboardVisible(boolean visible) {
        if (visible) {
            resetInput();

            keyboardEditText.setText("");
            keyboardEditText.setVisibility(View.VISIBLE);
            keyboardEditText.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(keyboardEditText, 0);

            keyboardVisible = true;
        } else if (keyboardVisible) {
            keyboardEditText.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keyboardEditText.getWindowToken(), 0);

            keyboardVisible = false;
        }
    }

    /**
     * Shows progress, then asks the service for a remote gaming session using the disabled-host
     * setting and the encoder type. Success stores the password and marks the session, then starts
     * streaming on the UI thread; failure, or an exception from the request, moves to
     * SESSION_ERROR.
     */
    private void createSession() {
        boolean disabledHost = getSettings().isDisabledHost();

        setState(StreamState.CREATING_SESSION);

        try {
            GameStreamSettings settings = getSettings();
            // A nowPlaying session sends an empty game id instead of gameId.
            RemoteStreamService.getInstance().requestSession(nowPlaying ? "" : gameId, CreateRemoteStreamingSessionRequest.StreamingType.REMOTE_GAMING, "", disabledHost,
                    settings.getEncoderType(), new RemoteStreamService.SessionCallback() {
                        @Override
                        public void onSuccess(String password) {
                            // The title is updated on the UI thread; the other steps here do not
                            // need it.
                            runOnUiThread(() -> streamingMenu.setTitle(gameName));

                            sessionPassword = password;
                            sessionCreated = true;
                            onReadyToStream();
                        }

                        @Override
                        public void onFailure() {
                            setState(StreamState.SESSION_ERROR);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            setState(StreamState.SESSION_ERROR);
        }
    }

    /**
     * Retries every 500 ms until a surface holder exists, the host streaming server is running and
     * a session has been created. It then configures the SDK and starts it if needed.
     */
    private void initStreaming(String password) {
        String streamingDebugInfo = "mHolder " + ((surfaceHolder == null) ? "=" : "!=") + " null; mIsStreamingRunning = " + isStreamingRunning;
        DebugLog.INSTANCE.debug("StreamingActivity", "initStreaming: " + streamingDebugInfo);

        if (surfaceHolder == null || !isStreamingRunning || !sessionCreated) {
            // Wait for a surface, a running stream and a session before initializing.
            surfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initStreaming(password);
                }
            }, 500);
            return;
        }

        // The stream address is the connected device's IP address joined with the fixed port
        // 41110.
        String streamingUrl = ServerStatusManager.getInstance().getDevice().getIpAddress() + ":41110";
        // Stays true when the SDK was already started, because start is then skipped.
        boolean streamSuccessfullyRunning = true;   // Assume success if streaming was started previously
        GameStreamSettings settings = getSettings();

        // Fall back to encoder type 1 when the host lacks support for type 2 or 3
        int encoderType = settings.getEncoderType();
        // The fallback is written back through settings.setEncoderType, so every later
        // getEncoderType call sees AVC. For example, a saved HEVC choice on a host without HEVC
        // support streams as AVC.
        if (encoderType == EncoderType.ENCODER_HEVC_VALUE && !RemoteStreamService.getInstance().getStreamingState().isHevcEncodingSupported()) {
            settings.setEncoderType(EncoderType.ENCODER_AVC_VALUE);
        }

        // Checked separately from HEVC, so an AV1 choice falls back only when the host lacks AV1
        // support.
        if (settings.getEncoderType() == EncoderType.ENCODER_AV1_VALUE && !RemoteStreamService.getInstance().getStreamingState().isAv1EncodingSupported()) {
            settings.setEncoderType(EncoderType.ENCODER_AVC_VALUE);
        }

        int frameRate;
        long bitRate;
        // Automatic quality uses the recommended frame rate and bitrate; manual quality uses the
        // user's frame rate and bitrate.
        if (settings.getQualityControlAutomatic()) {
            frameRate = settings.getRecommendedFrameRate();
            bitRate = settings.getRecommendedBitRate();
        } else {
            frameRate = settings.getFramerate(true);
            bitRate = settings.getVideoBitrate();
        }

        Point resolution = settings.getStreamingResolution();
        // The resolution is given both in the properties and in a separate setResolution call.
        streamingSdk.setProperties(settings.getEncoderType(), resolution.x, resolution.y, frameRate, bitRate, settings.getSpeakerConfig());
        streamingSdk.setResolution(resolution.x, resolution.y);

        streamingSdk.setSurface(surfaceHolder.getSurface());
        // Each initialization gets a new random client id.
        streamingSdk.setClientID(UUID.randomUUID().toString());

        // Start is attempted only when the SDK is not already running, and it uses the stored
        // session password.
        if (!streamingSdk.isStarted()) {
            streamingSdk.setStreamForGame();
            streamSuccessfullyRunning = streamingSdk.start(streamingUrl, sessionPassword);
        }

        // A successful start allows stopStreaming to act again and begins connection polling
        // through setState.
        if (streamSuccessfullyRunning) {
            isSdkStopped = false;
            setState(StreamState.STREAMING_START_SUCCESS);
            // On remote connections, the SDK's current spectator flag is sent back to the SDK
            // after start.
            if (GrpcConnectionService.getInstance().isRemoteConnection()) {
                streamingSdk.setSpectatorMode(streamingSdk.isSpectatorMode());
            }
        } else
            setState(StreamState.STREAMING_START_ERROR);
    }

    /**
     * Shows a long multiline toast near the bottom, 40 px above the edge, using the custom layout.
     * Nothing is shown if no inflater is available.
     */
    private void showErrorToast(int resId) {
        final Activity activity = this;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(RSApp.getInstance());
                if (inflater != null) {
                    View toastLayout = inflater.inflate(R.layout.custom_toast_multiline_layout, null);
                    TextView tvToastMessage = toastLayout.findViewById(R.id.tvToastMessage);
                    tvToastMessage.setText(getResources().getString(resId));

                    Toast toast = new Toast(activity);
                    toast.setGravity(Gravity.BOTTOM, 0, 40);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastLayout);
                    toast.show();
                }
            }
        });
    }

    /**
     * Posts a plain long toast to the UI thread so host error callbacks can call it.
     */
    private void showToast(int resId) {
        final Activity activity = this;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Stops the SDK at most once per start. isStopping is raised during the stop so callbacks and
     * surfaceDestroyed stay out, and isSdkStopped blocks repeat calls until initStreaming succeeds
     * again.
     */
    public void stopStreaming() {
        if (!isStopping) {
            if (!isSdkStopped) {
                isStopping = true;

                if (streamingSdk != null) {
                    streamingSdk.stop();
                }
                isSdkStopped = true;
                isStopping = false;
            }
        }
    }

    /**
     * Returns null when the view model has no selected controller; callers check for that.
     */
    private ControllerConfig getActiveController() {
        return viewModel.getSelectedController().getValue();
    }

    /**
     * Moves the session start onto the UI thread, because it can be reached from the
     * requestSession callback.
     */
    private void onReadyToStream() {
        runOnUiThread(() -> onSessionCreated());
    }

    private void onSessionCreated() {
        setState(StreamState.SESSION_CREATED);
        initStreaming(sessionPassword);
    }

    /**
     * Restarts the stream by stopping and reinitializing it, but only after onCreate has finished,
     * while the host is streaming and a session exists.
     */
    private void startStreamingIfReady() {
        if (!isCreating && isStreamingRunning && sessionCreated) {
            stopStreaming();
            onReadyToStream();
        }
    }

    /**
     * A speaker configuration change updates the sheet and then restarts the stream so the SDK
     * picks up the new audio setup.
     */
    private void applySpeakerConfig(AudioChannels speakerConfig) {
        generalOptions.setSpeakerConfig(speakerConfig);
        startStreamingIfReady();
    }

    /**
     * The on-screen controller's opacity comes from the selected controller's sensitivity value.
     * Physical controllers and a missing selection are skipped.
     */
    private void applyControllerOpacity() {
        ControllerConfig selectedController = getActiveController();
        if (selectedController == null || selectedController.getPhysical()) {
            return;
        }
        controllerView.setOpacity(selectedController.getSensitivity());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * Only stores the holder and size; the initStreaming retry loop picks up the holder on its
     * next check.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The SDK is told about the lost surface unless it is being stopped. The holder is then
        // cleared so initStreaming waits for a new one.
        if (!isStopping && streamingSdk != null) {
            streamingSdk.surfaceDestroyed();
        }
        this.surfaceHolder = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hide the soft keyboard on any touch
        setKeyboardVisible(false);

        // Every touch first hides the keyboard. Outside spectator mode, mouse input then gets the
        // first chance to consume the event, then the visible on-screen controller.
        if (!viewModel.getSpectatorMode().getValue() && mouseInput.onTouchEvent(event)) {
            return true;
        }

        if (controllerView.getVisibility() == View.VISIBLE && controllerView.onTouchEvent(event)) {
            return true;
        }

        // Touches not consumed above are checked for the pull-down menu gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Show the menu when a touch starting near the top moves down
                if (touchStartY == -1) {
                    // A move with no recorded start, after an ACTION_UP reset, starts the gesture
                    // at this point.
                    touchStartY = event.getY();
                    touchStartX = event.getX();
                }

                // Opens the menu for a downward drag of more than 25 px that began less than 200
                // px from the top. For example, a start at y=120 moved to y=150 gives 30 > 25 and
                // 120 < 200, so the menu opens.
                if (streamingMenu.getVisibility() != View.VISIBLE && event.getY() - touchStartY > 25 && touchStartY < 200) {
                    setMenuVisible(true);
                    break;
                }

                // Closes an open menu when the finger moves above its start point and the start
                // lies within 200 px plus the menu height. With a 300 px menu, a drag starting at
                // y=400 and moving up closes it, because 400 < 500.
                if (streamingMenu.getVisibility() == View.VISIBLE && event.getY() < touchStartY && touchStartY < 200 + streamingMenu.getHeight())
                    setMenuVisible(false);

                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger clears the gesture start and hides both option sheets.
                touchStartY = -1;
                touchStartX = -1;
                collapseSheets();
                break;
            default:
                break;
        }

        // In trackpad mode, outside spectator mode, the virtual mouse gets the event last, after
        // the menu gesture handling.
        if (!viewModel.getSpectatorMode().getValue() && isTrackpadMode() && virtualMouse.onTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    private boolean isTrackpadMode() {
        return trackpadMode;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Spectator mode sends keys straight to default handling, so nothing reaches the host.
        if (viewModel.getSpectatorMode().getValue()) {
            return super.dispatchKeyEvent(event);
        }

        DebugLog.INSTANCE.debug("StreamingActivity", String.format("Key event key %s %d (0x%x) scan %d (0x%x), action %d, device %x", KeyEvent.keyCodeToString(event.getKeyCode()), event.getKeyCode(), event.getKeyCode(),
                event.getScanCode(), event.getScanCode(), event.getAction(), event.getSource()));

        // Mouse input and then the mapping profile can consume the key before any keyboard
        // handling.
        if (mouseInput.dispatchKeyEvent(event))
            return true;

        if ((mappingProfile != null) && mappingProfile.dispatchKeyEvent(event))
            return true;

        // Keys from a keyboard source are sent to the host, except back and the three volume keys,
        // which go to default handling so navigation and volume still work.
        if (((event.getSource() & InputDevice.SOURCE_KEYBOARD) > 0) &&
                (event.getKeyCode() != KeyEvent.KEYCODE_BACK) &&
                (event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN) &&
                (event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP) &&
                (event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_MUTE)) {

            int keyCode = KeyboardMapping.GetInputCode(event);
            int eventAction = event.getAction();
            boolean isDown = (event.getAction() == KeyEvent.ACTION_DOWN);

            // A mapped code of 0 is not sent, but the event is still consumed and the system UI is
            // hidden again.
            if (keyCode != 0)
                StreamingUI.getInstance().sendKeyboardInput(keyCode, isDown);

            hideSystemUi();
            return true;
        } else {
            // Keys from other sources go to the on-screen text field when the soft keyboard is
            // shown, and then also to default handling.
            if (keyboardVisible) {
                keyboardEditText.dispatchKeyEvent(event);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Shortcut events use the same path as ordinary key events.
        if (dispatchKeyEvent(event))
            return true;

        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // As with keys, spectator mode skips mouse and mapping handling.
        if (viewModel.getSpectatorMode().getValue()) {
            return super.dispatchGenericMotionEvent(event);
        }

        // Get game controller data passing in the event queue
        if (mouseInput.dispatchGenericMotionEvent(event))
            return true;

        if ((mappingProfile != null) && mappingProfile.dispatchGenericMotionEvent(event))
            return true;

        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * Rechecks the lobby state, which may close the screen, then refreshes the chat button on the
     * UI thread.
     */
    @Override
    public void onDisconnected() {
        handleLobbyStatus();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                streamingMenu.updateChatButton();
            }
        });
    }

    private void handleLobbyStatus() {
        // Does nothing unless the connection is in a lobby.
        if (!GrpcConnectionService.getInstance().isInLobby()) {
            return;
        }

        HostSession.SessionStatus lobbyState = GrpcConnectionService.getInstance().getLobbyInfo().getLobbyStatus();

        if (GrpcConnectionService.getInstance().isRemoteConnection()) {
            // A remote participant leaves as soon as the lobby has been destroyed.
            switch (lobbyState) {
                case STATUS_LOBBY_DESTROYED:
                    finish();
                    return;
            }
        }

        StreamConfig streamConfig = GrpcConnectionService.getInstance().getLobbyInfo().getStreamQuality();
        String streamConfigInfo = String.format("Encoding=%s, Resolution=(%d, %d)", streamConfig.getEncodingType().toString(), streamConfig.getResolutionW(), streamConfig.getResolutionH());

        // If this device can stream, the lobby's codec, resolution height, frame rate and bitrate
        // are copied into the view model; otherwise the screen closes.
        boolean isHostInited = GameStreamSettings.getInstance(this).canStream();

        if (isHostInited) {
            // AV1 and HEVC map to the matching codec, and any other encoding is treated as AVC.
            if (streamConfig.getEncodingType() == EncoderType.ENCODER_AV1)
                viewModel.setEncoderType(VideoCodec.AV1);
            else if (streamConfig.getEncodingType() == EncoderType.ENCODER_HEVC)
                viewModel.setEncoderType(VideoCodec.HEVC);
            else
                viewModel.setEncoderType(VideoCodec.AVC);

            viewModel.setResolution(VideoResolution.getFromInt(streamConfig.getResolutionH()));
            viewModel.setFramerate(streamConfig.getFps());
            viewModel.setVideoBitrate(BitrateLevel.getFromInt(streamConfig.getVideoBitrate()));
        } else {
            finish();
        }
    }

    // Called when a new host is connected to update the display selection
    private void updateDisplayCount() {
        // Reset to primary host if the currently selected is out of range
        if (currentDisplay >= displayCount) {
            // An out-of-range index returns to display 0 and is saved. For example, with
            // displayCount 2 and currentDisplay 2, the display goes back to 0.
            currentDisplay = 0;
            getSettings().setHostDisplay(currentDisplay);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The display button is offered only when the host has more than one desktop.
                if (displayCount > 1) {
                    streamingMenu.setHasDesktops(true);
                } else {
                    streamingMenu.setHasDesktops(false);
                }
            }
        });
    }

    /**
     * Steps to the next host display and wraps to 0 past the last one. With two desktops the order
     * is 0, 1, 0. The chosen index is saved, sent to the host as a settings message, and then
     * applied to the SDK.
     */
    public void cycleHostDisplay() {
        currentDisplay++;
        updateDisplayCount();
        getSettings().setHostDisplay(currentDisplay);

        // Send a display selection to the host
        ServerStatusManager.getInstance().sendOrQueueMessage("Settings#ChangeHostDisplay:Display " + Integer.toString(currentDisplay));

        // Also sends the current zoom setting to the SDK.
        applyDisplayChange();
    }

    private void refreshSpectatorStatus() {
        // Spectator changes matter only on remote connections, and the UI work runs on the UI
        // thread.
        if (GrpcConnectionService.getInstance().isRemoteConnection()) {
            runOnUiThread(() -> refreshSpectatorUi());
        }
    }

    private void refreshSpectatorUi() {
        showSpectatorModeToast();
        // The icon receives the inverse of the spectator flag, as it does in updateSpectatorMode.
        streamingMenu.setSpectatorIcon(!viewModel.getSpectatorMode().getValue());
    }

    /**
     * Outside trackpad mode, the selected controller's layout and mapping profile are loaded. Its
     * on-screen view is shown only for non-physical controllers. With no controller, or in
     * trackpad mode, the mapping profile is cleared and the view hidden.
     */
    public void updateControllerView() {
        if (!isTrackpadMode()) {
            ControllerConfig controller = getActiveController();
            if(controller != null) {
                if(!controller.getPhysical()) {
                    applyControllerOpacity();
                }

                // The layout is loaded even for physical controllers, whose view then stays
                // hidden.
                controllerView.loadProfile(null, controller.getId());

                mappingProfile = controller.getProfile();

                if (controller.getPhysical()) {
                    controllerView.setVisibility(View.INVISIBLE);
                } else {
                    controllerView.setVisibility(View.VISIBLE);
                }
            } else {
                mappingProfile = null;
                controllerView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Trackpad mode takes input through the virtual mouse, so no mapping profile is kept.
            mappingProfile = null;
            controllerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes the remote cursor from the current streaming resolution, as onResume does.
     */
    public void clearRemoteCursor() {
        if (remoteCursorView != null) {
            remoteCursorView.updateStreamingResolution();
        }
    }

    public void setStreamMetricsVisible(boolean isVisible) {
        statsView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Passes the current display index and the saved zoom-to-window setting to the SDK.
     */
    public void applyDisplayChange() {
        boolean zoom = getSettings().getZoomToWindow();

        StreamingSDK.getInstance().changeDisplay(currentDisplay, zoom, false);
    }

    /**
     * Asks whether to disconnect from the named device. Confirming marks the screen as exiting and
     * disconnects the device; cancelling only clears the dialog flag.
     */
    public void showDisconnectDialog() {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        String currentDeviceName = ServerStatusManager.getInstance().getDevice().getDisplayName();
        QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.disconnect_),
                String.format(RSApp.getInstance().getString(R.string.disconnect_from_current_server), currentDeviceName),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.disconnect));
        dialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Clearing the flag lets the next onPause stop the stream again, and isExiting
                // stops onResume from restarting it.
                isDisconnectDialogShown = false;
                isExiting = true;
                ServerStatusManager.getInstance().disconnectDevice();
            }

            @Override
            public void onCancel() {
                isDisconnectDialogShown = false;
            }

            @Override
            public void onDismiss() {
            }
        });

        // Set before the dialog is shown, so a pause caused by the dialog does not stop the
        // stream.
        isDisconnectDialogShown = true;

        // Show the dialog
        dialog.show(fragmentManager, "exitStreamingDialog");
    }

    /**
     * Streaming states set through setState, in roughly the order they occur.
     */
    public enum StreamState {
        /**
         * Starting value before any call to setState.
         */
        NONE,
        CREATING_SESSION,
        SESSION_ERROR,
        SESSION_CREATED,
        STREAMING_START_SUCCESS,
        STREAMING_START_ERROR,
        CONNECTED
    }

    // Streaming view
    float touchStartX;
    float touchStartY;

    /**
     * Looks up the views from the layout; the options and fullscreen icons are looked up inside
     * the streaming menu.
     */
    private void bindViews() {
        parentLayout = findViewById(R.id.clParent);
        controllerView = findViewById(R.id.gcv);
        messageContainer = findViewById(R.id.clMessageContainer);
        remoteCursorView = findViewById(R.id.rcv);
        statsView = findViewById(R.id.sv);
        streamingMenu = findViewById(R.id.gsm);
        keyboardEditText = findViewById(R.id.etKeyboard);
        controllerOptions = findViewById(R.id.gsco);
        generalOptions = findViewById(R.id.gsgo);
        surfaceView = findViewById(R.id.surface_view);
        progressLayout = findViewById(R.id.clProgress);
        progressTitle = findViewById(R.id.tvProgressTitle);
        ivStreamingOptions = streamingMenu.findViewById(R.id.ivStreamingOptions);
        ivFullscreen = streamingMenu.findViewById(R.id.ivToggleFullscreen);
    }

    /**
     * Hides both sheets, then pairs each view model LiveData with its handler and also applies the
     * current value at once. LiveData calls observers only while the lifecycle is started, so
     * these direct calls fill the views during onCreate.
     */
    private void setupObservers() {
        controllerOptionsSheet = BottomSheetBehavior.from(controllerOptions);
        controllerOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        generalOptionsSheet = BottomSheetBehavior.from(generalOptions);
        generalOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        generalOptions.setViewModel(viewModel);
        controllerOptions.setViewModel(viewModel);
        viewModel.getGameControllers().observe(this, this::onOnScreenAdapterChanged);
        controllerOptions.setOnScreenAdapter(viewModel.getGameControllers().getValue());
        viewModel.getMappingControllers().observe(this, this::onPhysicalAdapterChanged);
        controllerOptions.setPhysicalAdapter(viewModel.getMappingControllers().getValue());
        viewModel.getQualityAutomatic().observe(this, this::onQualityControlChanged);
        generalOptions.setQualityControl(viewModel.getQualityAutomatic().getValue());
        viewModel.getResolution().observe(this, this::onResolutionChanged);
        generalOptions.setResolution(viewModel.getResolution().getValue());
        viewModel.getFramerate().observe(this, this::onFrameRateChanged);
        generalOptions.setFrameRate(viewModel.getFramerate().getValue());
        viewModel.getVideoBitrate().observe(this, this::onVideoBitRateChanged);
        generalOptions.setVideoBitRate(viewModel.getVideoBitrate().getValue());
        viewModel.getSpeakerConfig().observe(this, this::applySpeakerConfig);
        generalOptions.setSpeakerConfig(viewModel.getSpeakerConfig().getValue());
        viewModel.getEncoderType().observe(this, this::onEncodingTypeChanged);
        generalOptions.setEncodingType(viewModel.getEncoderType().getValue());
        viewModel.getHostDisabled().observe(this, this::onDisplayOffChanged);
        generalOptions.setDisplayOff(viewModel.getHostDisabled().getValue());
        viewModel.getShowMetrics().observe(this, this::onStreamMetricsChanged);
        generalOptions.setStreamMetrics(viewModel.getShowMetrics().getValue());
        setStreamMetricsVisible(viewModel.getShowMetrics().getValue());
        viewModel.getControllerType().observe(this, this::onControllerTypeChanged);
        controllerOptions.setControllerType(viewModel.getControllerType().getValue());
        applyControllerType(viewModel.getControllerType().getValue());
        viewModel.getHapticEnabled().observe(this, this::onControllerOptionsChanged);
        controllerOptions.updateHapticState();
        viewModel.getJoystickSensitivity().observe(this, this::onOpacityChanged);
        controllerOptions.setOpacity(viewModel.getJoystickSensitivity().getValue());
        viewModel.getKeyboardInputEvent().observe(this, this::onKeyboardRequested);
        viewModel.getMouseSensitivity().observe(this, this::onMouseSensitivityChanged);
        controllerOptions.setMouseSensitivity(viewModel.getMouseSensitivity().getValue());
        // Maps the 0 to 100 sensitivity to a factor from -1 to 1 with 50 as neutral. For example,
        // 75 gives (75 - 50) / 50 = 0.5, and 0 gives -1.
        mouseInput.setSensitivity((viewModel.getMouseSensitivity().getValue() - 50) / 50.0f);
        viewModel.getZoomToWindow().observe(this, this::onFullscreenChanged);
        setFullscreenIcon(viewModel.getZoomToWindow().getValue());
        viewModel.getSelectedController().observe(this, this::onCurrentControllerChanged);
        controllerOptions.setCurrentController(viewModel.getSelectedController().getValue());
    }

    /**
     * Opening one sheet always hides the other; a second tap on the same button hides it again.
     */
    private void toggleControllerOptions() {
        generalOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        if (controllerOptionsSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            controllerOptionsSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            controllerOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void toggleGeneralOptions() {
        controllerOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        if (generalOptionsSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            generalOptionsSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            generalOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Called on every finger lift and when the keyboard is requested.
     */
    private void collapseSheets() {
        generalOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        controllerOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Shows the stop streaming dialog with a transparent window background and gives it the view
     * model as presenter.
     */
    private void showGameDialog(String currentGameName) {
        StopStreamingDialog dialog = new StopStreamingDialog(instance, currentGameName);
        dialog.setPresenter(viewModel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Sets whether the spectator button is visible and, when it is, sets its icon from the current
     * mode. Nothing changes while the view model is not yet set.
     */
    private void updateSpectatorMode(boolean isVisible) {
        if (viewModel != null) {
            streamingMenu.setSpectatorVisible(isVisible);
            if (isVisible) {
                streamingMenu.setSpectatorIcon(!viewModel.getSpectatorMode().getValue());
            }
        }
    }

    /**
     * Applies the opacity at once, then for non-physical controllers stores it as the controller's
     * sensitivity. The stored list is updated at the first entry whose id matches, ignoring case,
     * and the whole list is saved.
     */
    private void saveOpacity(int opacity) {
        controllerView.setOpacity(opacity);
        ControllerConfig activeController = getActiveController();
        if (activeController == null || activeController.getPhysical()) {
            return;
        }

        activeController.setSensitivity(opacity);
        // Only the matching stored entry is changed; the others are saved as loaded.
        List<ControllerConfig> all = ControllerConfig.loadAll();
        for (ControllerConfig item : all) {
            if (item.getId().equalsIgnoreCase(activeController.getId())) {
                item.setSensitivity(activeController.getSensitivity());
                break;
            }
        }
        ControllerConfig.persist(all);
    }

    /**
     * Showing the keyboard first hides the system UI again.
     */
    private void resetInput() {
        hideSystemUi();
    }

    /**
     * Trackpad mode shows the remote cursor, and the on-screen type shows the controller view.
     * updateControllerView then applies the selected controller, and in trackpad mode hides the
     * controller view again.
     */
    private void applyControllerType(InputSource inputSource) {
        trackpadMode = inputSource.getValue() == InputSource.TRACKPAD.getValue();
        if (inputSource.getValue() == InputSource.ON_SCREEN.getValue()) {
            controllerView.setVisibility(View.VISIBLE);
        } else {
            controllerView.setVisibility(View.INVISIBLE);
        }
        remoteCursorView.setVisibility(inputSource.getValue() == InputSource.TRACKPAD.getValue() ? View.VISIBLE : View.INVISIBLE);
        updateControllerView();
    }

    /**
     * Loads the shared settings once on first use and reuses them afterwards.
     */
    private GameStreamSettings getSettings() {
        if (this.settings == null) {
            this.settings = GameStreamSettings.getInstance(this);
        }
        return this.settings;
    }
    private void onControllerTypeChanged(InputSource controllerType) {
        controllerOptions.setControllerType(controllerType);
        applyControllerType(controllerType);
    }

    private void onControllerOptionsChanged(Boolean isEnabled) {
        controllerOptions.updateHapticState();
    }

    /**
     * Updates the slider and also stores the value through saveOpacity.
     */
    private void onOpacityChanged(Integer opacity) {
        controllerOptions.setOpacity(opacity);
        saveOpacity(opacity);
    }

    /**
     * Only a true request acts: the sheets are closed and the keyboard is shown; a false value
     * changes nothing.
     */
    private void onKeyboardRequested(Boolean isRequested) {
        if (isRequested) {
            collapseSheets();
            setKeyboardVisible(true);
        }
    }

    /**
     * Applies the same mapping as setupObservers, so 50 gives 0.
     */
    private void onMouseSensitivityChanged(Integer value) {
        controllerOptions.setMouseSensitivity(value);
        mouseInput.setSensitivity((value - 50) / 50.0f);
    }

    private void onCurrentControllerChanged(ControllerConfig controllerConfig) {
        controllerOptions.setCurrentController(controllerConfig);
        updateControllerView();

    }
    /**
     * Visibility is taken from the LiveData's current value rather than from the argument.
     */
    private void onStreamMetricsChanged(Boolean isMetrics) {
        generalOptions.setStreamMetrics(isMetrics);
        setStreamMetricsVisible(viewModel.getShowMetrics().getValue());
    }

    private void onDisplayOffChanged(Boolean isDisplayOff) {
        generalOptions.setDisplayOff(isDisplayOff);
    }

    private void onQualityControlChanged(Boolean isAuto) {
        generalOptions.setQualityControl(isAuto);
    }

    /**
     * A zoom change switches the icon and is sent to the SDK at once.
     */
    private void onFullscreenChanged(Boolean isFullscreen) {
        setFullscreenIcon(isFullscreen);
        applyDisplayChange();
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the menu keeps its place in the layout.
     */
    private void setMenuVisible(boolean isVisible) {
        if (isVisible) {
            streamingMenu.setVisibility(View.VISIBLE);
        } else {
            streamingMenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a toast only while the view model reports a switch in progress, and it names the mode
     * now active.
     */
    private void showSpectatorModeToast() {
        if(viewModel != null) {
            if(viewModel.isSpectatorSwitching()) {
                if(viewModel.getSpectatorMode().getValue()) {
                    AppInfo.showCenterToast(RSApp.getInstance().getString(R.string.now_spectator_mode), R.layout.custom_center_toast_grey_transparent);
                } else {
                    AppInfo.showCenterToast(RSApp.getInstance().getString(R.string.now_player_mode), R.layout.custom_center_toast_grey_transparent);
                }
            }
        }
    }

    /**
     * Both states use the windowed icon: white when zoom is on, grey when it is off.
     */
    private void setFullscreenIcon(boolean isFullscreen) {
        if (isFullscreen) {
            ivFullscreen.setImageDrawable(getDrawable(R.drawable.ic_windowed_white));
        } else {
            ivFullscreen.setImageDrawable(getDrawable(R.drawable.ic_windowed_grey));
        }
    }

    private void onResolutionChanged(VideoResolution videoResolution) {
        generalOptions.setResolution(videoResolution);
    }

    private void onFrameRateChanged(Integer framerate) {
        generalOptions.setFrameRate(framerate);
    }

    private void onVideoBitRateChanged(BitrateLevel videoBitrate) {
        generalOptions.setVideoBitRate(videoBitrate);
    }

    private void onEncodingTypeChanged(VideoCodec encodingType) {
        generalOptions.setEncodingType(encodingType);
    }

    private void onOnScreenAdapterChanged(ControllerListAdapter adapter) {
        controllerOptions.setOnScreenAdapter(adapter);
    }

    private void onPhysicalAdapterChanged(ControllerListAdapter adapter) {
        controllerOptions.setPhysicalAdapter(adapter);
    }

    /**
     * Spectator changes are routed through refreshSpectatorStatus, which acts only on remote
     * connections.
     */
    private void onSpectatorModeChanged(Boolean spectatorMode) {
        refreshSpectatorStatus();
    }
}
