/*
 * Runs a one-off stream test against the host and turns its measurements into recommended stream
 * settings. startOptimize starts a chain of steps. The chain ends any old remote session, requests
 * a test session and polls on the handler until the server reports ready. It then waits for a
 * surface, starts the SDK and polls until it connects. Next it samples network stats each second
 * for 30 seconds, reads the recommended settings and stops. Progress goes out as StreamingStage
 * values through optimizeStateLiveData, elapsed seconds through statsLiveData, latency samples
 * through the StatsAdapter and the result through settingsLiveData. The activity, host address,
 * SDK and surface view must be set, and connect called, before startOptimize, since most steps use
 * them directly.
 */
package app.viewmodel;

import app.model.CreateRemoteStreamingSessionRequest;
import app.model.RecordingState;
import app.model.StreamingCapabilities;
import app.ui.lists.StatsAdapter;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.IntValue;
import app.game.StreamQuality;
import app.game.StreamingStage;

import app.util.DebugLog;

import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.streaming.NetworkStats;
import com.telnotix.link.streaming.RecommendedSettings;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.activities.StreamingActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Registers as a listener on two services: recording-state changes arrive through
 * onChangedReLiveState, and remote-service starts arrive through onStart2, which is the only place
 * serverReady gets refreshed.
 */
public class OptimizeStreamViewModel extends AndroidViewModel implements ReLiveService.ReLiveListener, RemoteStreamService.LifecycleListener {

    StreamingSDK streamingSdk;
    private Activity activity;
    private String hostAddress;
    private StatsAdapter latencyChart = new StatsAdapter();
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Set by the first startOptimize call and cleared nowhere in this class, so each instance runs
     * the test chain at most once.
     */
    private boolean prepared = false;
    /**
     * Handler() binds to the looper of the thread that builds the view model; serverReadyPoller
     * runs there, and stopStreaming removes it from this same handler.
     */
    final Handler handler = new Handler();
    /**
     * Re-posts itself every 200 ms on the main-thread handler until serverReady turns true, then
     * starts streaming exactly once. There is no timeout, so it keeps polling for as long as the
     * server never reports ready, until stopStreaming removes it.
     */
    private Runnable serverReadyPoller = new Runnable() {
        public void run() {
            if (serverReady) {
                setOptimizeState(StreamingStage.SERVER_READY);
                startStreaming();
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };

    private MutableLiveData<StreamQuality> settingsLiveData = new MutableLiveData<>();
    private MutableLiveData<StreamingStage> optimizeStateLiveData = new MutableLiveData<>();
    private MutableLiveData<IntValue> statsLiveData = new MutableLiveData<>();

    /**
     * Written only by refreshServerState, which runs from onStart2; serverReadyPoller keeps
     * re-posting itself until this turns true.
     */
    private boolean serverReady = false;
    private boolean reLiveEnabled = false;
    private boolean serverStreaming = false;
    private RemoteStreamService remoteServer;
    private ReLiveService serverManager;
    /**
     * Reset by startTesting; the stats task measures its 30 second window from this value.
     */
    private long testStartTime = System.currentTimeMillis();
    /**
     * Replaced by startTesting and cancelled by stopStreaming or by the stats task once the window
     * ends; a cancelled Timer accepts no new tasks.
     */
    private Timer timer = new Timer();
    private NetworkStats networkStats = new NetworkStats();
    private boolean sessionCreated = false;
    private StreamingActivity.StreamState streamMode = StreamingActivity.StreamState.NONE;
    /**
     * Static, so the id from the last created session is shared by every instance of this class;
     * startStreaming passes it to the SDK.
     */
    private static String sessionId;

    private StreamingCapabilities serverState;

    public OptimizeStreamViewModel(@NonNull Application application) {
        super(application);
        // Seeds each LiveData so observers have a value at once; the stats task mutates the
        // IntValue stored here in place and needs it to be non-null.
        optimizeStateLiveData.setValue(StreamingStage.NONE);
        statsLiveData.setValue(new IntValue());
        settingsLiveData.setValue(new StreamQuality());
    }

    private void refreshServerState() {
        // Copies both flags from the last fetched StreamingCapabilities, so serverState must be
        // assigned before this runs.
        serverStreaming = serverState.isRemoteGamingSupported();
        serverReady = serverState.isStreamingServerRunning();
    }

    @Override
    public void onStart2() {
        // While the status manager reports no connection, the flags keep their old values.
        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }

        // Fetches fresh capabilities on each lifecycle start rather than reusing the previous
        // snapshot.
        serverState = remoteServer.getStreamingState();
        refreshServerState();

        String text = "onChangedRemoteStreamingState: mServerReady=" + serverReady;
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onChangedReLiveState() {
        // Pulls the current state from the service, because the callback itself carries no data.
        RecordingState reliveState = serverManager.getReLiveState();
        updateReLiveState(reliveState);
    }

    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    @Override
    public void onChangedChats() {

    }

    private void waitForConnection() {
        // Returns without scheduling another check, which ends the connection polling.
        if (streamingSdk == null) {
            return;
        }

        //if not connected, keep waiting
        if (!streamingSdk.isConnected()) {
            // Retries every 100 ms through the surface view's message queue, with no limit, until
            // the SDK reports a connection.
            surfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForConnection();
                }
            }, 100);
        } else {
            // Testing starts only after the connection is up, so the 30 second window covers live
            // stats only.
            setOptimizeState(StreamingStage.CONNECTED);
            startTesting();
        }
    }

    private void stopStreaming() {
        // Removes any pending server-ready poll first, so that poll cannot start streaming after
        // the stop.
        handler.removeCallbacks(serverReadyPoller);
        if (timer != null) {
            // Cancelling stops the stats task; recommendedSettingsTask runs on its own Timer and
            // is not touched here.
            timer.cancel();
        }

        // The SDK and the remote session are torn down only when this instance created a session.
        // A failure to end the remote session is logged and the flag still clears, so a second
        // call does nothing.
        if (sessionCreated) {
            streamingSdk.stop();
            try {
                remoteServer.endRemoteSession();
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.INSTANCE.error("*OptimizeStreamVM", Log.getStackTraceString(e));
            }
            sessionCreated = false;
        }
    }

    private void createSession() {
        // With a session already held, it skips the request and goes straight to waiting for the
        // server.
        if (sessionCreated) {
            waitForServerReady();
        } else {
            try {
                // Ends any remote session left open first; failures are logged and ignored, so the
                // new request still goes out.
                RemoteStreamService.getInstance().endRemoteSession();
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.INSTANCE.error("*OptimizeStreamVM", Log.getStackTraceString(e));
            }

            setOptimizeState(StreamingStage.CREATING_SESSION);
            try {
                GameStreamSettings settings = GameStreamSettings.getInstance(activity);
                // Requests a REMOTE_TEST session with the current encoder type. On success the
                // callback records the id and moves on to waiting for the server; on failure it
                // only sets SESSION_ERROR, which ends the chain.
                RemoteStreamService.getInstance().requestSession("",
                        CreateRemoteStreamingSessionRequest.StreamingType.REMOTE_TEST,
                        "",
                        false,
                        settings.getEncoderType(),
                        new RemoteStreamService.SessionCallback() {
                            @Override
                            public void onSuccess(String sessionIdNumber) {
                                sessionCreated = true;
                                sessionId = sessionIdNumber;
                                setOptimizeState(StreamingStage.SESSION_CREATED);
                                waitForServerReady();
                            }

                            @Override
                            public void onFailure() {
                                setOptimizeState(StreamingStage.SESSION_ERROR);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.INSTANCE.error("*OptimizeStreamVM", Log.getStackTraceString(e));
                // A throw before the callback is registered also ends the chain at SESSION_ERROR.
                setOptimizeState(StreamingStage.SESSION_ERROR);
            }
        }
    }

    private void logRecommendedSettings(RecommendedSettings recommendedSettings) {
        String text = "displayResult: Width=" + String.valueOf(recommendedSettings.getWidth()) +
                ", Height = " + String.valueOf(recommendedSettings.getHeight()) +
                ", FrameRate = " + String.valueOf(recommendedSettings.getFrameRate()) +
                ", BitRate = " + String.valueOf(recommendedSettings.getBitRate());
    }

    private void startStreaming() {
        // Without a surface holder the SDK has nothing to draw on, so this retries every 500 ms
        // until setSurfaceHolder supplies one.
        if (surfaceHolder == null) {
            surfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startStreaming();
                }
            }, 500);
        } else {
            // The fixed port 41110 is appended to the host address.
            String address = hostAddress + ":41110";

            GameStreamSettings settings = GameStreamSettings.getInstance(activity);

            // Fall back to encoder type 1 when the server cannot encode with the chosen type
            if (settings.getEncoderType() == 2 && !RemoteStreamService.getInstance().getStreamingState().isHevcEncodingSupported())
                settings.setEncoderType(1);
            if (settings.getEncoderType() == 3 && !RemoteStreamService.getInstance().getStreamingState().isAv1EncodingSupported())
                settings.setEncoderType(1);

            Point resolution = settings.getStreamingResolution();

            // Every start configures the encoder type, the resolution, the fixed values 60 and 5L
            // and the speaker layout, then test mode, the surface, a stats interval of 1 and a
            // fresh random client id, all before start is called.
            streamingSdk.setProperties(settings.getEncoderType(), resolution.x, resolution.y, 60, 5L, settings.getSpeakerConfig());
            streamingSdk.setResolution(resolution.x, resolution.y);
            streamingSdk.setStreamForTest();
            streamingSdk.setSurface(surfaceHolder.getSurface());
            streamingSdk.setStatsInterval(1);
            streamingSdk.setClientID(UUID.randomUUID().toString());

            // A false return ends the chain at STREAMING_START_ERROR; on success the chain moves
            // on to polling for the connection.
            if (streamingSdk.start(address, sessionId)) {
                setOptimizeState(StreamingStage.STREAMING_STARTED);
                waitForConnection();
            } else {
                setOptimizeState(StreamingStage.STREAMING_START_ERROR);
            }
        }
    }

    /**
     * A single TimerTask instance, and a TimerTask can be scheduled only once, so this field
     * yields one test result per view model.
     */
    TimerTask recommendedSettingsTask = new TimerTask() {
        private void publishResult(StreamQuality settings, RecommendedSettings recommendedSettings) {
            settingsLiveData.setValue(settings);
            logRecommendedSettings(recommendedSettings);
            // set at once (this runs on the UI thread), so the state push that ending the session
            // brings finds the test done
            optimizeStateLiveData.setValue(StreamingStage.DONE);
            stopStreaming();
        }

        @Override
        public void run() {
            RecommendedSettings recommendedSettings = new RecommendedSettings();
            // The SDK fills the passed object, whose values are then copied into a StreamQuality
            // for the UI and into the stored recommended settings.
            streamingSdk.getRecommendedSettings(recommendedSettings);
            StreamQuality settings = new StreamQuality();
            settings.setBitrate(recommendedSettings.getBitRate());
            settings.setFrameRate(recommendedSettings.getFrameRate());
            // The reported height is the smaller side, so a 1920 by 1080 recommendation and a 1080
            // by 1920 one both give 1080.
            settings.setHeight(Math.min(recommendedSettings.getWidth(), recommendedSettings.getHeight()));

            GameStreamSettings streamSettings = GameStreamSettings.getInstance(activity);
            streamSettings.setRecommendedBitRate(recommendedSettings.getBitRate());
            streamSettings.setRecommendedFrameRate(recommendedSettings.getFrameRate());
            streamSettings.setRecommendedResolution(recommendedSettings.getResolution());

            // LiveData setValue must run on the main thread, hence the hop from the Timer thread.
            activity.runOnUiThread(() -> publishResult(settings, recommendedSettings));
        }
    };

    private void resetStatsView() {
        // Clears samples left from a previous run; it runs on the UI thread because it notifies
        // the adapter.
        latencyChart.clear();
        latencyChart.notifyDataSetChanged();
    }

    private void logNetworkStats(NetworkStats networkStats) {
        String text = "displayResult: BandwidthEstimate=" + String.valueOf(networkStats.getBandwidthEstimate()) +
                ", ServerLatency = " + String.valueOf(networkStats.getServerLatency()) +
                ", ClientLatency = " + String.valueOf(networkStats.getClientLatency()) +
                ", DecoderLatency = " + String.valueOf(networkStats.getDecoderLatency()) +
                ", EncoderLatency = " + String.valueOf(networkStats.getEncoderLatency()) +
                ", FullLatency = " + String.valueOf(networkStats.getFullLatency());
    }

    private void setOptimizeState(StreamingStage state) {
        String text = "setOptimizeState=" + state.toString();

        // postValue is used because callers run on both the main thread and Timer threads; values
        // posted close together may be merged, so observers can see only the latest stage.
        optimizeStateLiveData.postValue(state);
    }

    private void startTesting() {
        setOptimizeState(StreamingStage.TESTING);
        // testStartTime is reset here, so the 30 second window counts from the start of testing.
        testStartTime = System.currentTimeMillis();
        activity.runOnUiThread(() -> resetStatsView());

        TimerTask pollStatsTask = new TimerTask() {

            // Reads the shared networkStats when the UI thread runs it, so the chart gets the
            // latest sample at that moment rather than a copy.
            private void postLatency() {
                latencyChart.addItem((int) networkStats.getNetworkLatency());
            }

            @Override
            public void run() {
                // Example: with the 1000 ms period the first tick sees about 1000 ms, or 1.0 s,
                // and around the 30th tick millis reaches 30000 and finishes the test.
                long millis = (System.currentTimeMillis() - testStartTime);
                double elapsedSeconds = millis / 1000.0;

                boolean finished = millis >= 30 * 1000; //30 seconds
                // When no stats are available the sample is skipped, but the elapsed time is still
                // published below.
                if (streamingSdk.getNetworkStatus(networkStats)) {
                    logNetworkStats(networkStats);
                    String text = String.format("elapsedSeconds %f, latency %d", elapsedSeconds, (int) networkStats.getNetworkLatency());

                    activity.runOnUiThread(() -> postLatency());
                }

                if (finished) {
                    // Cancelling from inside the task stops further ticks; the current run still
                    // completes the lines below.
                    if (timer != null) {
                        timer.cancel();
                    }
                }

                // The same IntValue is mutated and reposted; the elapsed time is truncated, so
                // 12.7 s shows as 12.
                IntValue state = statsLiveData.getValue();
                state.setValue((int) elapsedSeconds);
                statsLiveData.postValue(state);

                if (finished) {
                    // A fresh Timer is needed because the field timer was just cancelled; the
                    // recommended settings are then read 100 ms later.
                    Timer timer = new Timer();
                    timer.schedule(recommendedSettingsTask, 100);
                }
            }
        };

        timer = new Timer();
        // Fixed-rate ticks every getPollInterval ms, with the first tick after one interval.
        timer.scheduleAtFixedRate(pollStatsTask, getPollInterval(), getPollInterval());
    }

    private void waitForServerReady() {
        setOptimizeState(StreamingStage.WAITING_STREAMING_SERVER);
        // Posts the poller rather than running it, so the first readiness check happens on the
        // handler's looper after this call returns.
        handler.post(serverReadyPoller);
    }

    public void connect() {
        // Each service is looked up and registered only while its field is null. The listener
        // methods are then called once directly, so the flags reflect the current state without
        // waiting for the first change.
        if (serverManager == null) {
            serverManager = ReLiveService.getInstance();
            serverManager.addListener(this);
            onChangedReLiveState();
        }

        if (remoteServer == null) {
            remoteServer = RemoteStreamService.getInstance();
            remoteServer.addLifecycleListener(this);
            onStart2();
        }
    }

    public void disconnect() {
        // Unregisters and drops both services; a later connect registers again and pulls the state
        // afresh.
        if (serverManager != null) {
            serverManager.removeListener(this);
            serverManager = null;
        }

        if (remoteServer != null) {
            remoteServer.removeLifecycleListener(this);
            remoteServer = null;
        }
    }

    private int getPollInterval() {
        return 1000;
    }

    private void updateReLiveState(RecordingState state) {
        reLiveEnabled = state.isReliveEnabled();
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        // A null holder tells the SDK its surface is gone before the field clears; startStreaming
        // then waits for a new holder.
        if (holder == null) {
            streamingSdk.surfaceDestroyed();
        }

        this.surfaceHolder = holder;
    }

    public void startOptimize() {
        if (prepared) {
            return;
        }

        prepared = true;
        setOptimizeState(StreamingStage.PREPARING);

        try {
            // The 100 ms delay runs on the calling thread's looper, after which createSession is
            // moved onto the activity's UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createSession();
                        }
                    });
                }
            }, 100);

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error("*OptimizeStreamVM", Log.getStackTraceString(e));
        }
    }

    public void stopOptimize() {
        // Cancels polling and the stats timer and ends the session if one exists; prepared stays
        // set.
        stopStreaming();
    }

    public StatsAdapter getStatsAdapter() {
        return latencyChart;
    }

    public MutableLiveData<StreamQuality> getSettingsLiveData() {
        return settingsLiveData;
    }

    public MutableLiveData<StreamingStage> getOptimizeStateLiveData() {
        return optimizeStateLiveData;
    }

    public MutableLiveData<IntValue> getStatsLiveData() {
        return statsLiveData;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public void setStreamingSdk(StreamingSDK streamingSdk) {
        this.streamingSdk = streamingSdk;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
