/*
 * Runs a timed streaming-quality test and turns the measurements into a pass/fail verdict with
 * advice text. The sequence is: start() registers with the two singletons for status updates, then
 * tryStartTesting() waits 500 ms, then proceedToTesting() opens a remote streaming session. When
 * the session succeeds, connectRemoteSdk() connects the SDK and startTesting() polls stats once
 * per frame on a Timer for 15 seconds, ending in showResults(). Callbacks arrive on other threads
 * and hand their UI work to the activity's UI thread. The activity and video view must be set
 * before testing starts, because the decoder setup and the UI posts use them.
 */
package com.telnotix.link.viewmodel;

import a.protocol.SessionInfo;
import a.protocol.ServerStatus;
import a.protocol.SessionTypes;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.os.Handler;
import android.util.Log;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.models.ConnectionInfo;
import com.telnotix.link.models.ConnectionResultEvent;
import com.telnotix.link.models.ElapsedTimeEvent;
import com.telnotix.link.models.StatsSnapshot;
import com.telnotix.link.models.TestStateEvent;
import com.telnotix.link.game.DecoderConfig;
import com.telnotix.link.game.RemoteSDK;
import com.telnotix.link.game.RollingAverage;
import com.telnotix.link.game.StreamStats;
import com.telnotix.link.game.VideoSurface;
import com.telnotix.link.server.ConnectionStateManager;
import com.telnotix.link.server.GameImageLoader;
import com.telnotix.link.server.GameServiceClient;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.views.game.VideoView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to GameServiceClient for server-status changes and to GameImageLoader for session-state
 * changes; the two callbacks that carry data refresh the readiness flags read by
 * tryStartTesting().
 */
public class StreamTestViewModel extends AndroidViewModel implements GameServiceClient.StreamStateListener, GameImageLoader.SessionListener {
    private static String TAG = "StreamTestViewModel";
    private Activity activity;
    private VideoView videoView;
    /**
     * These five holders are returned by the getters at the end of the class and are written only
     * through their b() calls.
     */
    private m<DecoderConfig> decoderConfigData = new m<>();
    private m<ConnectionResultEvent> resultData = new m<>();
    private m<TestStateEvent> stateData = new m<>();
    private m<StatsSnapshot> statsData = new m<>();
    private m<ElapsedTimeEvent> progressData = new m<>();

    private VideoSurface surfaceManager = new VideoSurface();
    private RemoteSDK sdk = RemoteSDK.getInstance();
    private GameServiceClient stateManager;
    /**
     * serverReady and sessionReady are copied from the last fetched SessionInfo by refreshFlags();
     * remoteSupported comes from the server status.
     */
    private boolean serverReady=false;
    private boolean remoteSupported = false;
    private GameImageLoader sessionManager;
    private boolean sessionReady=false;
    private SessionInfo session;
    /**
     * Set true once the SDK is connected, then cleared when the first tick with status 2 arrives,
     * or by the watchdog; the watchdog and the refresh task both branch on it.
     */
    private boolean testRunning = false;

    private boolean connected = false;

    private long testStartTime = System.currentTimeMillis();



    /**
     * Replaced in startTesting() with a window sized from the frame rate, so this initial size of
     * 100 only holds until the first test.
     */
    private RollingAverage latencyAverage = new RollingAverage(100);
    /**
     * Zero means the first tick with status 2 always takes a bandwidth sample.
     */
    private long lastBandwidthTime = 0;
    private RollingAverage bandwidthAverage = new RollingAverage(100);

    /**
     * Reassigned for every test because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    /**
     * One reusable object filled in place by sdk.getStats() on every tick.
     */
    private StreamStats stats = new StreamStats();
    private boolean sessionStarted = false;
    private boolean testCancelled = false;


    public StreamTestViewModel(Application application) {
        super(application);
        decoderConfigData.b(DecoderConfig.getInstance(MainActivity.getInstance()));

        stateData.b(new TestStateEvent(false,false));
        // -1 for all three values is the same starting snapshot that resetStats() restores.
        statsData.b(new StatsSnapshot(-1,-1,-1));
        resultData.b(new ConnectionResultEvent());
        progressData.b(new ElapsedTimeEvent(0));


    }

    /**
     * Safe to call repeatedly: each branch clears its flag, so a second call neither disconnects
     * nor ends the session again.
     */
    private void cleanUp(){
        Log.d(TAG,"CleanUp");
        if(connected) {
            sdk.disconnect();
            connected=false;
        }
        if(true==sessionStarted){
            try {
                Log.d(TAG,"CleanUp: Before EndRemoteStreamingSession");
                // A failure here is logged and swallowed, and sessionStarted is still cleared
                // afterwards.
                int result = sessionManager.endRemoteStreamingSession();
                if(result!=0) Log.d(TAG, "CleanUp:EndRemoteStreamingSession "+result);
            }catch(Exception e){
                e.printStackTrace();
            }

            sessionStarted=false;
        }

    }

    private void proceedToTesting() {
        // Guards against starting a second test while the SDK is already connected and testing.
        if (testRunning) {
            Log.d(TAG, "ProceedToTesting:mReadyForTest TRUE");
            return;
        }
        refreshFlags();
        testCancelled = false;
        // With no ready surface the decoders cannot be set up, so the attempt ends with the start
        // error and a cleanup.
        if (!surfaceManager.isSurfaceReady()) {
            Log.d(TAG, "ProceedToTesting:isSurfaceReady FALSE");
            showStartError();
            cleanUp();
            return;
        }

        // If a session is already open, nothing is started here.
        if(!sessionStarted) {
            sessionManager.startRemoteStreamingSession("", SessionTypes.SessionType.REMOTE_GAMING, "", false, new GameImageLoader.SessionCallback() {
                    @Override
                    public void onSuccess() {
                        // The callback may arrive off the UI thread, so SDK connection is moved
                        // onto it through MainActivity.
                        sessionStarted = true;
                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                connectRemoteSdk();
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        sessionStarted = false;
                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showStartError();
                                cleanUp();
                            }
                        });
                    }
            });
        }
    }

    /**
     * Reads from the session last fetched in onRemoteStreamingStateChanged().
     */
    private void refreshFlags(){
        sessionReady = session.isSessionReady();
        serverReady = session.isServerReady();
    }

    /**
     * Approximates one frame period in milliseconds: 60 fps gives 16, and any other rate falls
     * back to 33.
     */
    private int getFrameIntervalMs() {
        int frameInterval = 33;
        if (DecoderConfig.getInstance(activity).getFrameRate() == 60) {
            frameInterval = 16;
        }
        return frameInterval;
    }
    private void connectRemoteSdk() {

        DecoderConfig decoderConfig = DecoderConfig.getInstance(activity);

        decoderConfig.setEnabled(true);
        decoderConfig.setMode(0);
        // Drops any earlier SDK connection before the decoders are re-initialised for the view.
        sdk.disconnect();



        surfaceManager.initDecoders(decoderConfig, videoView);


        Log.d(TAG,"ConnectRemoteSDK().after initDecoders()");
        ConnectionInfo connectionInfo = ConnectionStateManager.getInstance().getConnectionInfo();

        String host = connectionInfo.getAddress();
        // This port is used when the connection is not remote; a remote connection takes both
        // address and port from ConnectionInfo, with the port parsed from a string.
        int port = 41110;
        if (connectionInfo.isRemote()) {
            host = connectionInfo.getRemoteAddress();
            port = Integer.parseInt(connectionInfo.getRemotePort());
        }

        int result = sdk.connectEx(host,  port, false);
        Log.d(TAG,"ConnectEx result:"+result);
        result = sdk.setRemotePlayOptions(0,0);
        Log.d(TAG,"setRemotePlayOptions result:"+result);
        Log.d(TAG,"ConnectRemoteSDK() .isConnect:"+sdk.isConnect());
        // connected is set regardless of the connectEx result, so cleanUp() will always call
        // disconnect afterwards.
        connected = true;
        testRunning = true;
        Log.d(TAG,"before start testing call");
        startTesting();

        // Watchdog: if no tick with status 2 has cleared testRunning within 4 seconds, the test is
        // stopped and cleaned up, and the start error is shown.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // We're still testing?  abort
                if(testRunning) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            testRunning = false;
                            if (timer != null) {
                                timer.cancel();
                            }
                            stopTesting();
                            cleanUp();
                            showStartError();
                        }
                    });
                }
            }
        }, 4000);
    }

    /**
     * Resets the outputs and averages, then polls on a fresh Timer at one frame interval, so at 60
     * fps a tick runs about every 16 ms.
     */
    private void startTesting() {

        TestStateEvent state = new TestStateEvent(true, false);
        stateData.b(state);

        ElapsedTimeEvent progressEvent = new ElapsedTimeEvent(0);
        progressData.b(progressEvent);

        testStartTime = System.currentTimeMillis();

        // Latency is averaged over five seconds of frames
        int fps60 = DecoderConfig.getInstance(activity).getFrameRate()*5;
        // At 60 fps the window is 60*5 = 300 samples.
        latencyAverage = new RollingAverage(fps60);

        lastBandwidthTime = 0;
        bandwidthAverage = new RollingAverage(100);

        TimerTask refreshTask = new TimerTask() {

            @Override
            public void run() {
                // Elapsed time is measured from testStartTime, set just above, so the progress
                // values run from 0 up to 15.
                final double elapsedSeconds = ((double)(System.currentTimeMillis() - testStartTime))/1000;
                final boolean finished = elapsedSeconds >= 15; // 15 seconds
                // The timer is cancelled on the tick that detects the end, but that tick still
                // finishes and posts its final UI update.
                if(finished || testCancelled) {
                    timer.cancel();
                }

                long nowTime = System.currentTimeMillis();
                sdk.getStats(stats);

                long receivedFrames = stats.getNumFramesReceived();

                double drop = 0;
                // Avoids division by zero before any frame arrives.
                if(receivedFrames == 0) {
                    drop = 0;
                }
                else {
                    double dropped = stats.getNumFramesDroppedByNetwork() + stats.getNumFramesDroppedByDecoder();
                    // Example: 10 dropped by the network plus 0 by the decoder out of 200 received
                    // gives 10/200*100 = 5 percent.
                    drop = (dropped / receivedFrames)*100;
                }

                // The first tick with status 2 clears testRunning, which disarms the watchdog in
                // connectRemoteSdk().
                if(stats.getStatus() == 2) {
                    testRunning = false;
                    // add latency stat to list
                    long stime = stats.getDisplayLatency() + stats.getEncodeTime() + stats.getNetworkTime();
                    // The sum of display, encode and network time is divided by 10000 before it
                    // goes into the average, using long division.
                    stime = stime / 10000;
                    latencyAverage.add(stime);

                    // add bandwidth to list every second
                    if(nowTime - lastBandwidthTime > 1000) {
                        bandwidthAverage.add((long)stats.getAvgNetworkBandwidth());
                        // The sample time is taken again here instead of using nowTime.
                        lastBandwidthTime = System.currentTimeMillis();
                    }
                    final double dropValue = drop;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            StatsSnapshot statsEvent = new StatsSnapshot(dropValue, latencyAverage.getAverage(), (float) bandwidthAverage.getLast());
                            statsData.b(statsEvent);
                        }
                    });
                }
                else {
                    // Once status 2 has been seen, testRunning is false, so any later tick with
                    // another status ends the test as cancelled; before that, ticks keep polling.
                    if(!testRunning) {
                        timer.cancel();
                        testCancelled = true;
                    }
                }
                final double dropResult = drop;
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // A cancelled test stops advancing the elapsed-time value.
                        if(!testCancelled) {
                            ElapsedTimeEvent progressEvent = new ElapsedTimeEvent((int) elapsedSeconds);
                            progressData.b(progressEvent);
                        }

                        // DONE
                        if(finished || testCancelled) {
                            // Only a full 15-second run reaches showResults(); a cancelled run
                            // just resets the state to not testing and not finished.
                            if(finished) {
                                showResults(dropResult, latencyAverage.getAverage(), bandwidthAverage.getAverage());
                            }
                            else {
                                TestStateEvent state = new TestStateEvent(false,false);
                                stateData.b(state);
                            }
                            cleanUp();
                        }
                        return;

                    }
                });

            }
        };

        // The first tick runs immediately because the initial delay is 0.
        timer = new Timer();
        int frameInterval = getFrameIntervalMs();
        timer.scheduleAtFixedRate(refreshTask,0,frameInterval);
    }

    /**
     * Called from the UI-thread runnable in the refresh task; it still posts its own updates
     * through runOnUiThread.
     */
    private void showResults(double drop, double latency, double bandwidth) {
        final StatsSnapshot statsEvent = new StatsSnapshot(drop, latency, bandwidth);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                statsData.b(statsEvent);

                TestStateEvent state = new TestStateEvent(false,true);
                stateData.b(state);
            }
        });


        // pick advice based on which checks failed
        final ConnectionResultEvent resultEvent = new ConnectionResultEvent();

        DecoderConfig decoderConfig = DecoderConfig.getInstance(activity);
        boolean goodDrop = drop < 20;
        boolean goodLatency = latency < 150;
        // Bandwidth is multiplied by 1000 before it is compared with the configured bitrate.
        boolean goodBandwidth = bandwidth * 1000 > decoderConfig.getBitrate();

        boolean connectionResult = goodDrop && goodLatency && goodBandwidth;
        resultEvent.setResult(connectionResult);
        String message = "";
        if(connectionResult) {
            message = RSApp.getInstance().getString(R.string.you_may);
        }
        else {
            // Frame drops or latency point to resolution, with bitrate added when bandwidth also
            // failed. Example: drop 5, latency 200, bandwidth good gives lower_resolution. If only
            // bandwidth failed, the advice is lower_bitrate.
            if(!goodDrop || !goodLatency) { // reduce Resolution
                if(goodBandwidth) {
                    message = RSApp.getInstance().getString(R.string.lower_resolution);
                }
                else {
                    message = RSApp.getInstance().getString(R.string.lower_resolution_bitrate);
                }
            }
            else { // lower bitrate
                message = RSApp.getInstance().getString(R.string.lower_bitrate);
            }
        }
        resultEvent.setMessage(message);

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                resultData.b(resultEvent);
            }
        });
    }


    private void updateServerStatus(ServerStatus serverStatus) {
        remoteSupported = serverStatus.isRemoteSupported();

    }

    public m<StatsSnapshot> getStatsLiveData() {
        return statsData;
    }

    /**
     * Each field is nulled before its listener is removed, so a later start() sees null and
     * registers again.
     */
    public void release(){
        GameServiceClient oldStateManager = stateManager;
        stateManager = null;

        if(oldStateManager!=null) {
            oldStateManager.removeListener(this);
        }

        GameImageLoader oldSessionManager = sessionManager;
        sessionManager = null;

        if(oldSessionManager!=null)
        {
            oldSessionManager.removeListener(this);
        }



    }

    /**
     * Restores the same -1 snapshot that the constructor sets.
     */
    public void resetStats(){
        StatsSnapshot statsEvent = new StatsSnapshot(-1, -1, -1);
        statsData.b(statsEvent);
    }

    public void showStartError() {
        com.telnotix.link.helpers.MessageHelper.showMessage(RSApp.getInstance().getString(R.string.unable_to_start_streaming));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setVideoView(VideoView videoView) {
         this.videoView = videoView;
    }

    /**
     * Connection, session-info and change callbacks other than the two below are accepted but
     * ignored.
     */
    @Override
    public void onConnected() {

    }

    public void onSessionInfo(String s) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onServerInfoChanged() {

    }

    @Override
    public void onSessionChanged() {

    }

    /**
     * The session is refreshed only while ConnectionStateManager reports a connection; otherwise
     * the flags keep their earlier values.
     */
    @Override
    public void onRemoteStreamingStateChanged() {
        if (ConnectionStateManager.getInstance().isConnected()) {
            session = sessionManager.getSessionInfo();
            refreshFlags();
            Log.d(TAG, "onChangedRemoteStreamingState: mServerReady=" + String.valueOf(serverReady));
        }
    }

    /**
     * Uses stateManager, so this callback relies on start() having assigned it.
     */
    @Override
    public void onServerStatusChanged() {
        updateServerStatus(stateManager.getServerStatus());
    }


    /**
     * Returns false at once, with the start error shown, unless the server supports remote play
     * and the session is ready; true means only that the delayed start was scheduled.
     */
    public boolean tryStartTesting() {
        if(!remoteSupported || !sessionReady) {
            showStartError();
            return false;
        }

        try{
            // Short delay before testing starts
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resets the state to not testing and not finished before
                            // proceedToTesting() decides whether a new run can begin.
                            TestStateEvent state = new TestStateEvent(false, false); // stop testing
                            stateData.b(state);
                            proceedToTesting();
                        }
                    });
                }
            }, 500);
        } catch (Exception  e) { e.printStackTrace(); }

        return true;
    }

    /**
     * The refresh task sees the flag on its next tick and then cancels its timer and cleans up, so
     * the SDK and session are not released here directly.
     */
    public void stopTesting() {
        testCancelled = true;

        TestStateEvent state = new TestStateEvent(false,false);
        stateData.b(state);
    }

    /**
     * Each manager is registered only once, and its callback is called right away so the flags
     * reflect the current status before any test.
     */
    public void start() {
        if (stateManager == null) {
            stateManager = GameServiceClient.getInstance();
            stateManager.addListener(this);
            onServerStatusChanged();
        }
        if (sessionManager == null) {
            sessionManager = GameImageLoader.getInstance();
            sessionManager.addListener(this);
            onRemoteStreamingStateChanged();
        }
    }

    /**
     * Unlike stopTesting(), cancels the timer and releases the SDK and session right away.
     */
    public void disconnect() {
        Log.d(TAG,"disconnect");
        timer.cancel();
        testCancelled = true;
        cleanUp();
    }

    public VideoSurface getSurfaceManager() {
        return surfaceManager;
    }

    public m<ElapsedTimeEvent> getProgressLiveData() {
        return progressData;
    }

    public m<ConnectionResultEvent> getResultLiveData() {
        return resultData;
    }

    public m<DecoderConfig> getDecoderConfigLiveData() {
        return decoderConfigData;
    }

    public m<TestStateEvent> getStateLiveData() {
        return stateData;
    }


}
