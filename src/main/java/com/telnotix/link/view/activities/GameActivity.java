/*
 * Runs a full-screen remote game stream. It asks a session service to start a remote gaming
 * session, connects the RemoteSDK video stream to a texture-backed surface once the server reports
 * that it is running, and forwards touch, mouse, gamepad and keyboard input to the remote side.
 * Session state arrives through listener callbacks, where onRemoteStreamingStateChanged sets
 * serverRunning and calls connectStream. A 500 ms Timer started in onResume polls stream
 * statistics and either reconnects or finishes the activity. Shared boolean flags (statusReady,
 * streamRunning, serverRunning, sessionPending) decide when reconnects and disconnects are
 * allowed.
 */
package com.telnotix.link.view.activities;

import proto.ServerStatus;
import proto.SessionInfo;
import proto.SessionTypes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.model.ConnectionInfo;
import com.telnotix.link.model.GameItem;
import com.telnotix.link.model.controller.ControllerProfile;
import com.telnotix.link.logging.AppLogger;
import com.telnotix.link.game.DecoderConfig;
import com.telnotix.link.game.GamepadInput;
import com.telnotix.link.game.KeyMapper;
import com.telnotix.link.game.MouseInput;
import com.telnotix.link.game.RemoteSDK;
import com.telnotix.link.game.StreamStats;
import com.telnotix.link.game.TouchInput;
import com.telnotix.link.game.VideoSurface;
import com.telnotix.link.services.ConnectionStateManager;
import com.telnotix.link.services.GameImageLoader;
import com.telnotix.link.services.GameServiceClient;
import com.telnotix.link.view.views.game.GameControllerView;
import com.telnotix.link.view.views.game.GameEditText;
import com.telnotix.link.view.views.game.GameStreamingMenu;
import com.telnotix.link.view.views.game.RemoteCursorView;
import com.telnotix.link.view.views.game.StatsView;
import com.telnotix.link.view.views.game.VideoView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends BaseActivity implements GameImageLoader.SessionListener, GameServiceClient.StreamStateListener, ConnectionStateManager.ConnectionListener {
    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy. getInstance
     * returns it, and showErrorToast uses it as the Toast context, so it is null before creation
     * and after destruction.
     */
    private static GameActivity m_gameActivity;



    /**
     * Number of streams reported by the current session. It is static, so it outlives an activity
     * instance. It starts at 0, so until onRemoteStreamingStateChanged runs, the range checks in
     * onResume and cycleStreamIndex reset streamIndex to 0.
     */
    public static int maxStreamIndex = 0;


    private RemoteSDK m_remoteSdk = RemoteSDK.getInstance();

    /**
     * Index of the stream to show. applyStreamSettings copies it into DecoderConfig before each
     * connect, and it is kept below maxStreamIndex whenever that count is above 0.
     */
    private int streamIndex = 0;

    /**
     * True from connectEx until the next disconnectStream. connectStream returns early while it is
     * set, so a reconnect must disconnect first.
     */
    private boolean streamConnected = false;
    /**
     * Texture listener attached to videoSurfaceView in onCreate. Its isReady result gates
     * connectStream, which posts a 500 ms retry while the surface is not ready.
     */
    private VideoSurface videoListener = new VideoSurface();
    @BindView(R.id.videoSurfaceView) VideoView videoSurfaceView;



    @BindView(R.id.clParent) ConstraintLayout clParent;

    @BindView(R.id.gcv) GameControllerView gcv;
    @BindView(R.id.rcv) RemoteCursorView rcv;
    @BindView(R.id.sv) StatsView sv;


    @BindView(R.id.gsm) GameStreamingMenu gsm;


    @BindView(R.id.etKeyboard) GameEditText etKeyboard;

    @BindView(R.id.loading) View loading;



    /**
     * Armed on resume, on restart and on any polled status other than 0 or 3. The status 0/3
     * branch acts only when both this flag and streamRunning are true, then clears it. Cleared on
     * pause and on back press.
     */
    private boolean statusReady = false;
    /**
     * Grace flag that onResume clears. It is set true after 5 s, after 30 s when a session had to
     * be started first, or at once when a poll returns status 2. Until then, polls returning
     * status 0 or 3 only show the loading view.
     */
    private boolean streamRunning = false;
    /**
     * When true, the next poll with status 2 clears it and disconnects the stream once.
     */
    private boolean reconnectPending = false;

    private String gameId = "";
    private String gameName = "";
    /**
     * Taken from the launch intent. When true, createSession receives an empty game id instead of
     * gameId.
     */
    private boolean nowPlaying = false;


    /**
     * True while a createSession request is in flight and for 5 s after its success callback.
     * While it is set, a report that the server is not running does not disconnect the stream.
     * Cleared on failure, exception, resume and restart.
     */
    private boolean sessionPending = false;
    /**
     * Tracks the session's streaming-server state. connectStream refuses to connect without it,
     * onResume uses it to choose between connecting and startSession, and the poller uses it to
     * choose between reconnecting and finishing.
     */
    private boolean serverRunning = false;

    /**
     * settingsOpened makes the next onResume disconnect, so connectStream re-applies the possibly
     * changed settings.
     */
    private boolean settingsOpened = false;
    /**
     * When set, the next onPause keeps the timer and the stream running and clears this flag
     * instead.
     */
    private boolean skipPauseCleanup = false;
    /**
     * Read from DecoderConfig in onCreate and onResume. It routes touches to mouse input and hides
     * the on-screen controller and the opacity option.
     */
    private boolean remotePlayMode = false;

    /**
     * Whether the soft keyboard should show. onResume re-applies it after 1 s, onPause clears it,
     * and the settings screen can set it through its BooleanListener.
     */
    private boolean keyboardVisible = false;



    /**
     * Y of the touch that may open or close the streaming menu. After ACTION_UP it is -1, so the
     * next MOVE takes its own Y as the new start.
     */
    float lastTouchY ;

    /**
     * Opacity popup content, inflated once in onCreate against gsm without attaching it, and shown
     * by showStreamingMenu.
     */
    View opacityMenuView;



    SeekBar opacitySeekBar;
    TextView opacityText;


    LayoutInflater inflater;
    /**
     * Selected controller profile, or null in remote play mode; refreshed by updateOpacityMenu.
     */
    private ControllerProfile cp;

    private ConnectionStateManager csm;

    private GamepadInput gamepadInput;
    private TouchInput touchInput;
    private MouseInput mouseInput;


    /**
     * Poller that calls checkServerStatus every 500 ms. It is replaced on each resume or restart,
     * and cancelled in onPause unless settings were just opened.
     */
    private Timer statusTimer;
    private StatusTimerTask statusTask;

    private GameServiceClient gs;
    private GameImageLoader si;




    /**
     * Clears serverRunning along with disconnecting, so any later poll takes the stop-and-finish
     * branch rather than the reconnect branch. The isFinishing check avoids a second finish call.
     */
    private void stopAndFinish() {
        disconnectStream();
        serverRunning = false;
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Applies the keep-screen-on setting on each resume, overriding the unconditional flag that
     * onCreate sets.
     */
    private void updateKeepScreenOn() {
        if (getStreamSettings().isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // Polls the stream status; reconnects or leaves when the stream has stopped.
    private void checkServerStatus() {
        // Captured for the inner runnable. The work is posted to the UI thread because
        // StatusTimerTask calls this from the Timer's own thread.
        final GameActivity activity = this;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StreamStats stats = new StreamStats();
                m_remoteSdk.getStats(stats);
                // Status 0 or 3 reconnects or finishes, but only after the grace period and while
                // statusReady is armed. Status 2 hides loading and ends the grace period at once.
                // Any other value shows loading and arms statusReady.
                switch (stats.getStatus()) {
                    case 0:
                    case 3:
                        loading.setVisibility(View.VISIBLE);
                        if (statusReady && streamRunning) {
                            if (serverRunning) {
                                AppLogger.INSTANCE.log("GAMEACTIVITY", "reconnect on timer");
                                disconnectStream();
                                connectStream();
                            } else {
                                AppLogger.INSTANCE.log("GAMEACTIVITY", "streaming server is no longer running, back to game explorer");
                                stopStreamingServer();
                                if (!activity.isFinishing()) {
                                    activity.finish();
                                }
                            }
                            // Disarming here stops a reconnect on every 500 ms tick until a poll
                            // returns a status other than 0 or 3.
                            statusReady = false;
                        }
                        break;
                    case 2:
                        loading.setVisibility(View.GONE);
                        streamRunning = true;
                        statusReady = true;
                        if (reconnectPending) {
                            reconnectPending = false;
                            disconnectStream();
                        }
                        break;
                    default:
                        loading.setVisibility(View.VISIBLE);
                        statusReady = true;
                        break;
                }
            }
        });
    }

    /**
     * Connects only when a connection manager exists, no stream is connected, the server is
     * running, the surface is ready and connection info is present. Each failed check returns
     * silently.
     */
    private void connectStream() {
        AppLogger.INSTANCE.log("GAMEACTIVITY", "connect:");
        if (csm == null) {
            return;
        }

        if (streamConnected) {
            return;
        }

        AppLogger.INSTANCE.log("GAMEACTIVITY", "connect: surface is not ready, try again in 500 ms");
        // This retry comes before the serverRunning check. While the surface is not ready and
        // statusReady stays true, it keeps rescheduling itself every 500 ms even if the server is
        // not running.
        if (!videoListener.isReady() && statusReady) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogger.INSTANCE.log("GAMEACTIVITY", "reconnect on surface");
                    connectStream();
                }
            }, 500);
            return;
        }

        if (!serverRunning || !videoListener.isReady()) {
            return;
        }

        if (csm.getConnectionInfo() == null) {
            return;
        }

        // Uses the singleton's info; csm holds the same singleton from onCreate.
        ConnectionInfo connectionInfo = ConnectionStateManager.getInstance().getConnectionInfo();

        String host = connectionInfo.getAddress();
        // A local connection uses the fixed port 41110. A remote connection uses the remote
        // address and parses the remote port; if parsing fails (for example "abc" throws
        // NumberFormatException), 41110 is kept.
        int port = 41110;

        if (connectionInfo.isRemote()) {
            host = connectionInfo.getRemoteAddress();
            try {
                port = Integer.parseInt(connectionInfo.getRemotePort());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // Settings reach the video surface before connecting and play options after it, and
        // streamConnected is set last.
        applyStreamSettings();

        m_remoteSdk.connectEx(host, port, false);

        applyRemotePlayOptions();

        streamConnected = true;
    }

    /**
     * Called from many paths whether or not a stream is connected. It always resets
     * streamConnected, so the next connectStream may proceed.
     */
    private void disconnectStream() {
        AppLogger.INSTANCE.log("GAMEACTIVITY", "disconnect");
        m_remoteSdk.disconnect();
        streamConnected = false;
    }



    private void updateOpacityLabel() {
        // Shows opacity as a fraction with two decimals; for example, 75 becomes 0.75.
        opacityText.setText(String.format("%.2f", (float) (cp.getOpacity()) / 100.0f));
    }

    public static GameActivity getInstance() {
        return m_gameActivity;
    }



    private void refreshInput() {
        refreshSystemUi();
    }



    /**
     * Clears the config's changed flag and writes the current streamIndex before handing the
     * config to the surface. The surface is therefore set up with the index chosen on resume or by
     * cycleStreamIndex.
     */
    private void applyStreamSettings() {
        DecoderConfig c = getStreamSettings();
        c.setChanged(false);

        c.setStreamIndex(streamIndex);

        videoListener.setup(c, videoSurfaceView);
    }



    private void initPlaceholder() {
    }


    private void refreshOpacity() {
        if (cp == null || cp.isNone()) {
            return;
        }
        // The seek bar runs from 0 to 75 and maps to opacity 25 to 100, so an opacity of 60 sets
        // progress 35.
        opacitySeekBar.setProgress(cp.getOpacity() - 25);
        gcv.setOpacity(cp.getOpacity());
        updateOpacityLabel();
    }




    private void resumePlayOptions() {
        applyRemotePlayOptions();
    }




    /**
     * Requests a session only while the connection manager is connected and the server is not
     * running yet. The H.265 choice comes from the stream settings.
     */
    private void startSession() {
        AppLogger.INSTANCE.log("GAMEACTIVITY", "startSession:");
        if (!csm.isConnected()) {
            return;
        }

        AppLogger.INSTANCE.log("GAMEACTIVITY", "startSession: mStreamingServer: "+serverRunning);
        if (!serverRunning) {
            sessionPending = true;
            boolean shouldSetToH265 = getStreamSettings().isH265();

            try {
                // On success, the UI work is posted through runOnUiThread, and loading.postDelayed
                // clears sessionPending 5 s later.
                si.createSession(nowPlaying ? "" : gameId, SessionTypes.SessionType.REMOTE_GAMING, "", shouldSetToH265, new GameImageLoader.SessionCallback() {
                    @Override
                    public void onSessionCreated() {
                        AppLogger.INSTANCE.log("GAMEACTIVITY", "startSession: sessionCreated");

                        GameActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gsm.setTitle(gameName);
                                loading.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        sessionPending = false;
                                    }
                                }, 5000);
                            }
                        });
                    }

                    @Override
                    public void onSessionFailed() {
                        // Failure clears the flag at once, without the 5 s hold that success gets.
                        sessionPending = false;
                    }
                });
            } catch (Exception e) {
                sessionPending = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes when the server status is disabled or the session is no longer active; called on
     * the ReLive state change.
     */
    private void finishIfSessionInvalid(ServerStatus serverStatus) {
        if (!serverStatus.isEnabled() || !si.getSessionInfo().isActive()) {
            finish();
        }
    }



    /**
     * Starts this activity from MainActivity's instance. A null game means desktop streaming: an
     * empty id, the name "Desktop" and the loader's desktop flag. For a real game, any existing
     * session is stopped first, and errors are only printed.
     */
    public static void launch(GameItem game, boolean nowPlaying) {

        String gameId = game != null ? game.getId() : "";
        String gameName = game != null ? game.getName() : "Desktop";


        GameImageLoader.getInstance().setDesktop(game == null);


        Intent i = new Intent(MainActivity.getInstance(), GameActivity.class);
        i.putExtra("gameId", gameId);
        i.putExtra("gameName", gameName);
        i.putExtra("nowPlaying", nowPlaying);

        if(game != null){
            try {
                GameImageLoader.getInstance().stopSession();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        MainActivity.getInstance().startActivity(i);
    }



    /**
     * Resets the on-screen controller view, then shows a focusable wrap-content popup at the top
     * end, offset down to the menu view's bottom edge on screen.
     */
    private PopupWindow showStreamingMenu(View view) {
        gcv.reset();

        PopupWindow pw = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        pw.showAtLocation(gsm, Gravity.TOP | Gravity.END, 0, getViewBottom(gsm.getView()));
        return pw;
    }

    private void setStreamingMenuVisible(boolean show) {
        gsm.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }




    /**
     * Showing clears the text, focuses the edit field and asks the input method to show it. Hiding
     * acts only if the keyboard was shown, and uses the field's window token.
     */
    private void setKeyboardVisible(boolean show) {
        if (show) {
            refreshInput();
            etKeyboard.setText("");
            etKeyboard.setVisibility(View.VISIBLE);
            etKeyboard.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(etKeyboard, 0);

            keyboardVisible = true;

        } else if (keyboardVisible) {
            etKeyboard.setVisibility(View.GONE);

            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(etKeyboard.getWindowToken(), 0);

            keyboardVisible = false;
        }
    }




    /**
     * Can be called from any thread. The toast is shown on the UI thread with the static instance
     * as its context, so that instance must still be set.
     */
    private void showErrorToast(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getInstance(), resId, Toast.LENGTH_LONG).show();
            }
        });
    }





    /**
     * Registers this activity with the game service and image loader singletons. The null checks
     * stop repeated calls (from onCreate, onResume and connection events) from registering twice.
     */
    private void acquireServices() {
        AppLogger.INSTANCE.log("GAMEACTIVITY", "AcquireGRPCServices:");
        if (gs == null) {
            gs = GameServiceClient.getInstance();
            gs.addListener(this);
        }

        if (si == null) {
            si = GameImageLoader.getInstance();
            si.addListener(this);
        }
    }

    /**
     * Undoes acquireServices and nulls both fields, so the next acquireServices registers again
     * and stopStreamingServer returns early meanwhile.
     */
    private void releaseServices() {
        AppLogger.INSTANCE.log("GAMEACTIVITY", "RelinquishGRPCServices:");
        if (gs != null) {
            gs.removeListener(this);
            gs = null;
        }

        if (si != null) {
            si.removeListener(this);
            si = null;
        }
    }



    /**
     * Returns the screen Y of the view's bottom edge, or 0 for a null view. For example, a view at
     * screen y 40 with height 120 gives 160.
     */
    public int getViewBottom(View view) {
        int[] loc = new int[2];

        if (view == null) return 0;

        try {
            view.getLocationOnScreen(loc);
        } catch (NullPointerException ex) {
            // Return 0 instead of crashing when the location cannot be read.
            return 0;
        }

        Rect rect = new Rect();
        rect.left = loc[0];
        rect.top = loc[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect.bottom;
    }

    /**
     * A connected status acquires the services; a not-connected status releases them, disconnects
     * and finishes.
     */
    @Override
    public void onServerStatusChanged(ConnectionStateManager.ConnectionStatus status) {
        AppLogger.INSTANCE.log("GAMEACTIVITY", "onChangedServerStatus:");
        switch (status) {
            case CONNECTION_STATUS_CONNECTED:
                acquireServices();
                break;
            case CONNECTION_STATUS_NOT_CONNECTED:
                releaseServices();
                stopAndFinish();
                break;
            default:
                break;
        }
    }

    public void setStatsVisible(boolean visible) {
        sv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }



    @Override
    public void onSessionReady() {
    }

    @Override
    public void onSessionEnded() {
    }

    /**
     * Updates the stream count and wraps streamIndex, so index 2 with 2 streams becomes 0. A
     * running server that is not yet marked running gets connectStream on the UI thread. A stopped
     * server disconnects unless a session request is pending. Known streaming errors show a long
     * toast, and any exception is logged and swallowed.
     */
    @Override
    public void onRemoteStreamingStateChanged() {
        AppLogger.INSTANCE.log("GAMEACTIVITY", "onChangedRemoteStreamingState:");
        SessionInfo sessionInfo = si.getSessionInfo();


        maxStreamIndex = sessionInfo.getStreamCount();


        if (streamIndex >= maxStreamIndex) {
            streamIndex = 0;
            getStreamSettings().setStreamIndex(streamIndex);
        }

        boolean isStreamingServerRunning = sessionInfo.isStreamingServerRunning();

        AppLogger.INSTANCE.log("GAMEACTIVITY", "GetRemoteStreamingState " + sessionInfo.toString());
        try {
            if (isStreamingServerRunning) {
                if (!serverRunning) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            serverRunning = true;
                            connectStream();
                        }
                    });
                }
            } else if (!sessionPending) {
                disconnectStream();
                serverRunning = false;
            }


            switch (sessionInfo.getStreamingError()) {
                case STREAMING_ERROR_PROTECTED_CONTENT:
                    showErrorToast(R.string.remote_play_error_protected_content);
                    break;
                case STREAMING_ERROR_HOTPLUG_DETECTED:
                    showErrorToast(R.string.remote_play_error_hot_plug);
                    break;
                case STREAMING_ERROR_UNSUPPORTED_APP_FULLSCREEN:
                    showErrorToast(R.string.remote_play_error_unsupported_game);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLogger.INSTANCE.log("GAMEACTIVITY", ex.toString());
        }
    }

    /**
     * Only checks whether the session is still valid and finishes the activity if it is not.
     */
    @Override
    public void onReLiveStateChanged() {
        AppLogger.INSTANCE.log("GAMEACTIVITY", "onChangedReLiveState: ");
        finishIfSessionInvalid(gs.getServerStatus());
    }

    @Override
    public void onStreamLost() {

    }

    @Override
    public void onStreamResumed() {

    }

    @Override
    public void onBackPressed() {
        // Disarming statusReady first stops a poll during back navigation from reconnecting or
        // finishing again.
        statusReady = false;
        AppLogger.INSTANCE.log("GAMEACTIVITY", "OnBackPressed");
        super.onBackPressed();
    }

    /**
     * Binds views, keeps the screen on, asks for sustained performance on API 24 and up, and lets
     * the window extend past screen limits. It then builds touch and mouse input, prepares the
     * opacity popup, reads the intent extras, wires the surface listener and registers for
     * connection and service events. Streaming itself starts in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first, so getInstance already returns this activity during the rest of creation.
        m_gameActivity = this;

        setContentView(R.layout.activity_game);

        ButterKnife.bind(this);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().setSustainedPerformanceMode(true);
        }


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        touchInput = new TouchInput(this);
        // Mouse input is built on top of the touch input handler.
        mouseInput = new MouseInput(this, touchInput);


        initPlaceholder();





        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        opacityMenuView = inflater.inflate(R.layout.opacity_menu_layout, gsm, false);


        ImageView ivOpacity = (ImageView) gsm.findViewById(R.id.ivOpacity);
        ImageView ivStreamingOptions = (ImageView) gsm.findViewById(R.id.ivStreamingOptions);


        opacitySeekBar = opacityMenuView.findViewById(R.id.seekBarTransparency);
        // The range is 0 to 75, offset by 25 to give opacity 25 to 100.
        opacitySeekBar.setMax(75);
        opacityText = opacityMenuView.findViewById(R.id.tvOpacitySize);
        // Loads the selected controller profile; outside remote play this also sets gamepadInput,
        // which key and motion dispatch use.
        updateOpacityMenu();






        // Missing extras fall back to an empty id and "Desktop", the same values launch sends for
        // a null game.
        gameId = getIntent().getStringExtra("gameId");
        if (gameId == null) {
            gameId = "";
        }



        gameName = getIntent().getStringExtra("gameName");
        if (gameName == null) {
            gameName = "Desktop";
        }



        nowPlaying = getIntent().getBooleanExtra("nowPlaying", false);

        DecoderConfig streamSettings = getStreamSettings();
        remotePlayMode = streamSettings.isRemotePlayMode();
        resumePlayOptions();

        setStatsVisible(streamSettings.isShowStats());


        parentView = findViewById(R.id.clParent);

        videoSurfaceView.setSurfaceTextureListener(videoListener);


        csm = ConnectionStateManager.getInstance();
        csm.addListener(this);
        acquireServices();



        gsm.setListener(new GameStreamingMenu.MenuListener() {
            @Override
            public void onSettingsClicked() {


                // The settings screen opens on top of this activity. skipPauseCleanup keeps the
                // stream and timer alive through the coming onPause, and settingsOpened makes the
                // following onResume reconnect. Keyboard visibility comes back through a static
                // listener.
                skipPauseCleanup = true;
                settingsOpened = true;

                GameStreamingSettingsActivity.setListener(new GameStreamingSettingsActivity.BooleanListener() {
                    @Override
                    public void onValueChanged(boolean value) {
                        keyboardVisible = value;
                    }
                });

                Intent i = new Intent(GameActivity.this, GameStreamingSettingsActivity.class);
                i.putExtra("show_keyboard", keyboardVisible);
                startActivity(i);
            }

            @Override
            public void onOpacityClicked() {
                showStreamingMenu(opacityMenuView);

            }

            @Override
            public void onBackClicked() {
                onBackPressed();
            }
        });


        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(cp == null || cp.isNone()){
                    return;
                }

                // the seek bar covers opacity 25..100
                cp.setOpacity(seekBar.getProgress() + 25);

                // Writes the new opacity into the stored profile whose name matches
                // case-insensitively, then saves the whole list. The controller view and label
                // update only when a match is found, but the list is saved either way.
                final List<ControllerProfile> cps = ControllerProfile.loadAll();

                for (ControllerProfile pcp : cps) {
                    if (pcp.getName().equalsIgnoreCase(cp.getName())) {
                        pcp.setOpacity(cp.getOpacity());


                        gcv.setOpacity(pcp.getOpacity());
                        updateOpacityLabel();
                        break;
                    }
                }

                ControllerProfile.saveAll(cps);
            }
        });
    }

    /**
     * Disconnects and drops the static instance. Listener removal happens in onPause when the
     * activity is finishing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.INSTANCE.log("GAMEACTIVITY", "onDestroy:");
        disconnectStream();
        csm = null;
        m_gameActivity = null;
    }


    /**
     * Always clears the keyboard flag. Unless it is returning from the settings launch, it stops
     * the poller and disconnects. When finishing, it unregisters from the connection manager and
     * services.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.INSTANCE.log("GAMEACTIVITY", "onPause:");

        keyboardVisible = false;

        if (skipPauseCleanup) {
            skipPauseCleanup = false;
        } else {
            statusReady = false;
            statusTimer.cancel();
            disconnectStream();

        }

        if (this.isFinishing()) {
            csm.removeListener(this);
            csm = null;
            releaseServices();
        }
    }

    /**
     * Re-reads settings and services, then connects if the server is already running or starts a
     * session. The poller may reconnect or finish only after a 5 s or 30 s grace period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.INSTANCE.log("GAMEACTIVITY", "onResume:");

        remotePlayMode = getStreamSettings().isRemotePlayMode();
        resumePlayOptions();
        acquireServices();

        updateKeepScreenOn();

        sessionPending = false;


        streamIndex = getStreamSettings().getStreamIndex();

        // maxStreamIndex is 0 before any session state arrives, so a saved index of 1 then becomes
        // 0.
        if (streamIndex >= maxStreamIndex) {
            streamIndex = 0;
            getStreamSettings().setStreamIndex(streamIndex);
        }

        if (settingsOpened) {
            settingsOpened = false;

            // Forces the connect below to go through again with settings that may have changed.
            disconnectStream();
        }


        streamRunning = false;
        statusReady = true;

        int startTimer = 5000;

        if (serverRunning) {
            connectStream();
        } else {
            startSession();
            startTimer = 30000;
        }

        // A new Timer is made on each resume. Any previous one is cancelled first, and a cancelled
        // Timer cannot be reused.
        if (statusTimer != null) {
            statusTimer.cancel();
        }
        statusTimer = new Timer();
        statusTask = new StatusTimerTask();
        // The first poll runs after 500 ms, then one every 500 ms.
        statusTimer.schedule(statusTask, 500, 500);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                streamRunning = true;
            }
        }, startTimer);


        // Re-applies the wanted keyboard visibility 1 s later, through the edit field's message
        // queue.
        etKeyboard.postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardVisible(keyboardVisible);
            }
        }, 1000);

        updateOpacityMenu();


        setStatsVisible(getStreamSettings().isShowStats());

    }



    /**
     * Order: the touch handler first, then the on-screen controller (not in remote play), then
     * swipe tracking for the menu, then mouse input in remote play, and finally default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchInput.handleTouch(event)) {
            return true;
        }

        if (!remotePlayMode) {
            if (gcv.onTouchEvent(event)) {
                return true;
            }
        }


        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                float startX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastTouchY == -1) {
                    lastTouchY = event.getY();
                    float finishX = event.getX();

                }

                if (gsm.getVisibility() != View.VISIBLE) {
                    // A downward drag of more than 25 px that started within 200 px of the top
                    // shows the menu; for example, a start at y 100 with a current y of 130 opens
                    // it.
                    if (event.getY() - lastTouchY > 25) {

                        if (lastTouchY < 200) {
                            setStreamingMenuVisible(true);
                        }
                    }
                }

                // An upward move that started within the menu height plus 200 px hides the menu;
                // for example, with a menu height of 80, a start at y 250 and a current y of 240
                // hides it.
                if (gsm.getVisibility() == View.VISIBLE) {
                    if (event.getY() < lastTouchY) {

                        if (lastTouchY < (gsm.getHeight() + 200)) {
                            setStreamingMenuVisible(false);
                        }
                    }
                }
                break;
        }

        if (remotePlayMode && mouseInput.handleTouch(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }



    /**
     * The touch handler goes first, then the gamepad mapping taken from the selected profile.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (touchInput.handleGenericMotion(event)) {
            return true;
        }
        if (gamepadInput.handleGenericMotion(event)) {
            return true;
        }

        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * Shortcut events take the same key routing as normal key events.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (dispatchKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppLogger.INSTANCE.log("KEYBOARD", String.format("Key event key %s %d (0x%x) scan %d (0x%x), action %d, device %x",
                KeyEvent.keyCodeToString(event.getKeyCode()), event.getKeyCode(), event.getKeyCode(),
                event.getScanCode(), event.getScanCode(),
                event.getAction(), event.getSource()));

        if (touchInput.handleKey(event)) {
            return true;
        }

        if (gamepadInput.handleKey(event)) {
            return true;
        }



        // Keyboard-source keys other than back and volume are mapped and sent as 1 for down and 0
        // otherwise. They are always consumed, even when the mapping yields 0 and nothing is sent.
        // Other keys reach the edit field while it is visible, then default handling.
        if ((event.getSource() & InputDevice.SOURCE_KEYBOARD) > 0 &&
                event.getKeyCode() != KeyEvent.KEYCODE_BACK &&
                event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN &&
                event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP &&
                event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_MUTE) {

            int keyCode = KeyMapper.toRemoteKeyCode(event);
            boolean down = event.getAction() == KeyEvent.ACTION_DOWN;

            if (keyCode != 0) {
                RemoteSDK.getInstance().sendKeyInput(keyCode, down ? 1 : 0);
            }

            refreshSystemUi();
            return true;
        } else if (keyboardVisible) {
            etKeyboard.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Advances to the next stream and wraps to 0 at maxStreamIndex, so with 3 streams index 2 goes
     * to 0. The new index reaches the surface on the next connectStream.
     */
    public void cycleStreamIndex() {
        streamIndex++;

        if (streamIndex >= maxStreamIndex) {
            streamIndex = 0;
        }


        getStreamSettings().setStreamIndex(streamIndex);

    }

    /**
     * Shared decoder settings for this context; every settings read and write in this class goes
     * through it.
     */
    DecoderConfig getStreamSettings() {
        return DecoderConfig.getInstance(this);
    }


    /**
     * Restarts like onResume. Any existing statusTimer is cancelled before a new 500 ms poller
     * is started.
     */
    public void restartStreamSession() {
        sessionPending = false;
        // Unlike onResume, it always disconnects first, so connectStream can connect again with
        // the current settings.
        disconnectStream();

        streamRunning = false;
        statusReady = true;

        int startTimer = 5000;

        if (serverRunning) {
            connectStream();
        } else {
            startSession();
            startTimer = 30000;
        }

        if (statusTimer != null) {
            statusTimer.cancel();
        }
        statusTimer = new Timer();
        statusTask = new StatusTimerTask();
        statusTimer.schedule(statusTask, 500, 500);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                streamRunning = true;
            }
        }, startTimer);
    }

    /**
     * In remote play there is no profile and no opacity option. Otherwise it loads the selected
     * profile, enables opacity when the profile is not none, loads the profile into the controller
     * view and takes its gamepad input. The controller view is visible only with a real profile.
     */
    public void updateOpacityMenu() {
        if (remotePlayMode) {
            cp = null;
            gsm.setHasOpacity(false);
        } else {
            cp = ControllerProfile.getSelected();


            gsm.setHasOpacity(!cp.isNone());

            if (!cp.isNone()) {
                refreshOpacity();
            }
            gcv.loadProfile(null, cp.getName());
            gamepadInput = cp.getGamepadInput();
        }

        if (cp == null || cp.isNone()) {
            gcv.setVisibility(View.INVISIBLE);
        } else {
            gcv.setVisibility(View.VISIBLE);
        }



    }

    public void applyRemotePlayOptions() {
        DecoderConfig streamSettings = getStreamSettings();
        // Passes the option flag as 1 or 0; the second argument is always 1.
        m_remoteSdk.setRemotePlayOptions(streamSettings.isRemotePlayOptionEnabled() ? 1 : 0, 1);
    }

    /**
     * Stops the session only with a live connection and registered services; otherwise it does
     * nothing.
     */
    public void stopStreamingServer() {
        if (csm == null || !csm.isConnected() || si == null) {
            return;
        }
        si.stopSession();
    }



    /**
     * Runs on the Timer's thread; checkServerStatus then moves its work to the UI thread.
     */
    public class StatusTimerTask extends TimerTask {
        @Override
        public void run() {
            checkServerStatus();
        }
    }
}
