/*
 * Runs a timed network test stream against the remote server and turns it into recommended
 * streaming settings. signalToStartTest waits 100 ms, then on the UI thread createSession opens a
 * remote gaming session. waitStreamingServer polls every 200 ms until the service callbacks report
 * the server running, and initStreaming then configures and starts the StreamingSDK.
 * checkConnected polls until connected, and startTesting samples latency once per second for
 * TOTAL_TIME seconds; mTaskComplete then saves and publishes the SDK's recommendations and calls
 * cleanUp. setContext, setSurfaceView, setStreamingSDK, setIp and addListeners must all run before
 * the test, because those fields are used without null checks.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.model.OptimizeResult;
import com.telnotix.link.model.OptimizeState;
import com.telnotix.link.model.OptimizeValues;
import com.telnotix.link.other.Utils;
import com.telnotix.link.server.GRPCReLiveService;
import com.telnotix.link.server.GRPCRemoteGamingService;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.streaming.NetworkStats;
import com.telnotix.link.streaming.RecommendedSettings;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.activities.StreamingActivity;
import com.telnotix.link.view.adapters.game_streaming.StreamingHistogramAdapter;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class OptimizeStreamViewModel extends AndroidViewModel implements GRPCReLiveService.OnReLiveService, GRPCRemoteGamingService.OnRemoteGamingService {
    private static String s_Tag = "OptimizeStreamViewModel";
    private static final String s_TAG = "*OptimizeStreamVM";

    /**
     * Test length in seconds; the timer task treats the test as complete once elapsed milliseconds
     * reach 30 * 1000 = 30000.
     */
    public static final int TOTAL_TIME = 30;
    private StreamingHistogramAdapter mAdapter = new StreamingHistogramAdapter();
    /**
     * Makes signalToStartTest a one-shot. Nothing in this class sets it back to false, so any
     * later call on the same view model returns immediately.
     */
    private boolean mStartedTest = false;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view model, so
     * the polling runnable runs on that thread.
     */
    final Handler mWaitServerHandler = new Handler();
    /**
     * Re-posts itself every 200 ms until mServerReady turns true, which happens in
     * UpdateStreamingState. cleanUp removes any pending post.
     */
    private Runnable mRunnableWaitHandler = new Runnable() {
        @Override
        public void run() {
            if (mServerReady) {
                setOptimizeState(OptimizeState.SERVER_READY);
                initStreaming();
            } else {
                mWaitServerHandler.postDelayed(this, 200);
            }
        }
    };

    /**
     * The constructor seeds all three LiveData values, so the timer task's mValues.getValue()
     * returns an object rather than null.
     */
    private MutableLiveData<OptimizeResult> mResult = new MutableLiveData<>();
    private MutableLiveData<OptimizeState> mState = new MutableLiveData<>();
    private MutableLiveData<OptimizeValues> mValues = new MutableLiveData<>();
    private Activity mContext;
    private Radeonmobileapi.GetRemoteStreamingStateResponse mStreamingStateResponse;
    private boolean mServerReady = false;
    private boolean mReliveEnabled = false;
    private boolean mStreamingEnabled = false;
    /**
     * Overwritten in startTesting; elapsed time is measured from that moment.
     */
    private long mStartTestTime = System.currentTimeMillis();
    /**
     * Starts as an unscheduled Timer so cleanUp can cancel it before any test runs. startTesting
     * replaces it, because a cancelled Timer cannot schedule new tasks.
     */
    private Timer mTimerUpdate = new Timer();
    StreamingSDK mStreamingSDK;
    private NetworkStats mStats = new NetworkStats();
    private GRPCReLiveService m_GRPCReLiveService;
    private GRPCRemoteGamingService m_GRPCRemoteGamingService;
    private SurfaceView mSurfaceView;
    private boolean mIsSessionCreated = false;
    private StreamingActivity.StreamingStates mStreamingState = StreamingActivity.StreamingStates.NONE;
    /**
     * Static, so every instance shares it. It is filled by onSessionCreated and passed to
     * StreamingSDK.start.
     */
    private static String mSessionPassword;
    private String mIp;

    public OptimizeStreamViewModel(Application application) {
        super(application);
        // setValue must run on the main thread, so this view model has to be constructed there.
        mState.setValue(OptimizeState.NONE);
        mValues.setValue(new OptimizeValues());
        mResult.setValue(new OptimizeResult());
    }

    public StreamingHistogramAdapter getAdapter() { return mAdapter; }

    public void setContext(Activity ctx) {
        mContext = ctx;
    }

    private SurfaceHolder mHolder;
    /**
     * A null holder tells the SDK the surface is gone, which needs mStreamingSDK to be set
     * already. A non-null holder is what lets initStreaming proceed.
     */
    public void setSurfaceHolder(SurfaceHolder sh)
    {
        if(null==sh) {
            mStreamingSDK.surfaceDestroyed();
        }
        mHolder=sh;
    }

    public void setIp(String ip)
    {
        mIp = ip;
    }
    
    /**
     * Registers with each service at most once and immediately pulls its current state. This way
     * mServerReady and mReliveEnabled are filled before any change event arrives.
     */
    public void addListeners() {
        if(m_GRPCReLiveService == null) {
            m_GRPCReLiveService = GRPCReLiveService.getInstance();
            m_GRPCReLiveService.AddListener(this);
            onChangedReLiveState();
        }
        if(m_GRPCRemoteGamingService == null) {
            m_GRPCRemoteGamingService = GRPCRemoteGamingService.getInstance();
            m_GRPCRemoteGamingService.AddListener(this);
            onChangedRemoteStreamingState();
        }
    }

    /**
     * Clearing the fields lets a later addListeners register again. The state callbacks
     * dereference these fields, so they are only usable between the two calls.
     */
    public void removeListeners() {
        if(m_GRPCReLiveService != null) {
            m_GRPCReLiveService.RemoveListener(this);
            m_GRPCReLiveService = null;
        }
        if(m_GRPCRemoteGamingService != null) {
            m_GRPCRemoteGamingService.RemoveListener(this);
            m_GRPCRemoteGamingService = null;
        }
    }

    public void unableStartStreaming() {
        Utils.showToast(RSApp.getInstance().getString(R.string.unable_to_start_streaming));
    }

    /**
     * The session is created 100 ms later, on mContext's UI thread.
     */
    public void signalToStartTest() {
        if(mStartedTest) {
            return;
        }
        mStartedTest=true;

        setOptimizeState(OptimizeState.PREPARING);

        final Handler handler1 = new Handler();
        try {
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                        mContext.runOnUiThread(new Runnable() {
                            public void run() {
                                createSession();
                            }
                        });
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses postValue, so any thread can call it, including Timer threads and gRPC callbacks. If
     * several states are posted before the main thread runs, observers see only the last one.
     */
    private void setOptimizeState(OptimizeState state) {
        Log.d(s_TAG,"setOptimizeState=" + state.toString());
        mState.postValue(state);
    }
    private void waitStreamingServer() {
        setOptimizeState(OptimizeState.WAITING_STREAMING_SERVER);
        mWaitServerHandler.post(mRunnableWaitHandler);
    }

    /**
     * If a session already exists, this skips straight to waiting for the server. Otherwise it
     * first ends any existing session, ignoring failures, and then requests a new one.
     */
    private void createSession()
    {
        if(mIsSessionCreated) {
            waitStreamingServer();
        } else {
            try {
                GRPCRemoteGamingService.getInstance().EndRemoteStreamingSession();
            } catch (Exception e) {
                e.printStackTrace();
            }

            setOptimizeState(OptimizeState.CREATING_SESSION);
            try {
                // On success the callback stores the password, marks the session created and
                // starts waiting for the server. On either error path the state becomes
                // SESSION_ERROR and nothing else happens.
                GRPCRemoteGamingService.getInstance().CreateRemoteStreamingSession("", Radeonmobileapi.CreateRemoteStreamingSessionRequest.RemoteStreamingType.REMOTE_GAMING, "", false, new GRPCRemoteGamingService.OnRemoteStreamingSessionListener() {
                    @Override
                    public void onSessionCreated(final String streaming_pass) {
                        mIsSessionCreated = true;
                        mSessionPassword = streaming_pass;
                        setOptimizeState(OptimizeState.SESSION_CREATED);
                        waitStreamingServer();
                    }

                    @Override
                    public void onSessionCreateError() {
                        setOptimizeState(OptimizeState.SESSION_ERROR);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                setOptimizeState(OptimizeState.SESSION_ERROR);
            }
        }
    }

    private void initStreaming()
    {
        // Until a surface holder arrives, retries every 500 ms through mSurfaceView.
        if(null==mHolder)
        {
            mSurfaceView.postDelayed(new Runnable(){
                @Override
                public void run() {
                    initStreaming();
                }
            }, 500);
            return;
        }

        // The port is fixed; for example, an mIp of "host" gives "host:41110".
        String address = mIp + ":" + 41110;

        GameStreamSettings gameStreamSettings = GameStreamSettings.getInstance(mContext);

        // HEVC can only be switched off here, never on: when the user has it enabled, it becomes
        // whatever the server reports as supported.
        if(gameStreamSettings.isHevc()) {
            gameStreamSettings.setHevc(GRPCRemoteGamingService.getInstance().GetCurrentRemoteGameListResponse().getIsHevcEncodingSupported());
        }

        Point p = gameStreamSettings.getStreamingResolution();

        mStreamingSDK.setProperties(gameStreamSettings.isHevc(), p.x, p.y, 60, 5, gameStreamSettings.getSpeakerConfig());
        mStreamingSDK.setResolution(p.x, p.y);
        mStreamingSDK.setStreamForTest();
        mStreamingSDK.setSurface(mHolder.getSurface());
        mStreamingSDK.setStatsInterval(1);
        // Each start uses a fresh random client ID.
        mStreamingSDK.setClientID(UUID.randomUUID().toString());

        // Connection success is checked separately by checkConnected; start returning false ends
        // the flow with STREAMING_START_ERROR.
        if (mStreamingSDK.start(address, mSessionPassword)) {
            setOptimizeState(OptimizeState.STREAMING_STARTED);
            checkConnected();
        } else {
            setOptimizeState(OptimizeState.STREAMING_START_ERROR);
        }
    }

    public void disconnect() {
        cleanUp();
    }

    @Override
    public void onChangedReLiveState() {
        GetReLiveState(m_GRPCReLiveService.GetCurrentReLiveState());
    }

    @Override
    public void onChangedGalleryUpdatedEvent() {
    }

    @Override
    public void onChangedShareGalleryItem() {
    }

    @Override
    public void onChangedRemoteStreamingState() {
        // Updates are ignored while RadeonMobile reports no connection, so mServerReady keeps its
        // previous value.
        if(RadeonMobile.getInstance().IsConnected()) {
            mStreamingStateResponse = m_GRPCRemoteGamingService.GetCurrentRemoteGameListResponse();
            UpdateStreamingState();
            Log.d(s_Tag, "onChangedRemoteStreamingState: mServerReady=" + String.valueOf(mServerReady));
        }
    }

    @Override
    public void onChangedRemoteGameList() {
    }

    public MutableLiveData<OptimizeResult> getResult() {
        return mResult;
    }

    @Override
    public void onChangedChats() {
    }

    public MutableLiveData<OptimizeState> getState() {
        return mState;
    }

    public MutableLiveData<OptimizeValues> getValues() {
        return mValues;
    }

    private void GetReLiveState(Radeonmobileapi.GetReLiveStateResponse reliveState) {
        mReliveEnabled = reliveState.getIsReliveEnabled();
    }

    public void setSurfaceView(SurfaceView sv) {
        mSurfaceView = sv;
    }

    /**
     * mServerReady is the flag the 200 ms polling runnable waits on.
     */
    private void UpdateStreamingState() {
        mStreamingEnabled = mStreamingStateResponse.getIsRemoteGamingSupported();
        mServerReady = mStreamingStateResponse.getIsStreamingServerRunning();
    }

    public void setStreamingSDK(StreamingSDK sdk) {
        mStreamingSDK = sdk;
    }

    public void changeDisplay()
    {
        // Calls the singleton SDK instance rather than mStreamingSDK.
        StreamingSDK stream = StreamingSDK.getInstance();
        stream.changeDisplay(0, false, true);
    }

    private void checkConnected() {
        // Returns silently if no SDK is set, so the flow then stays at STREAMING_STARTED.
        if(mStreamingSDK == null) return;
        if(!mStreamingSDK.isConnected()) {
            // Polls every 100 ms with no limit, until the SDK reports a connection.
            mSurfaceView.postDelayed(new Runnable(){
                @Override
                public void run() {
                    checkConnected();
                }
            }, 100);
            return;
        }
        else {
            setOptimizeState(OptimizeState.CONNECTED);
            startTesting();
        }
    }

    /**
     * Timers and the wait runnable are stopped every time. The SDK and the remote session are
     * stopped only if a session was created. Resetting the flag makes the next createSession
     * request a new session.
     */
    private void cleanUp() {
        //stop timers
        if(mTimerUpdate != null) {
            mTimerUpdate.cancel();
        }
        mWaitServerHandler.removeCallbacks(mRunnableWaitHandler);

        if(mIsSessionCreated) {
            // Stop Streaming
            Log.d(s_Tag, "cleanUp");
            mStreamingSDK.stop();

            // stop remote gaming session
            try {
                m_GRPCRemoteGamingService.EndRemoteStreamingSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsSessionCreated = false;
        }
    }

    private void startTesting() {
        setOptimizeState(OptimizeState.TESTING);
        // Restarts the clock that the timer task measures elapsed time against.
        mStartTestTime = System.currentTimeMillis();

        // Adapter changes go through the UI thread, because the timer task runs on a Timer thread.
        mContext.runOnUiThread(()-> {
            mAdapter.clearData();
            mAdapter.notifyDataSetChanged();
        });

        TimerTask taskChangeUI = new TimerTask() {
            @Override
            public void run() {
                // Example: 30500 ms elapsed gives secondElapsed 30.5 and complete true, and 30 is
                // posted as the elapsed value.
                long msElapsed = System.currentTimeMillis() - mStartTestTime;
                double secondElapsed = msElapsed / 1000.0;
                boolean complete = msElapsed >= TOTAL_TIME  * 1000.0f;

                // getNetworkStatus fills mStats. A latency sample, truncated to int, reaches the
                // histogram only when it returns true.
                if(mStreamingSDK.getNetworkStatus(mStats)) {

                    logStats(mStats);
                   Log.d("OPTIMIZESTREAMX", String.format("elapsedSeconds %f, latency %d", secondElapsed, (int)mStats.getNetworkLatency() ));
                   mContext.runOnUiThread(()-> {
                       mAdapter.addData((int)mStats.getNetworkLatency());
                   });
                }

                if(complete) {
                    //stop timer
                    if(mTimerUpdate != null) {
                        // Cancelling from inside the task stops later runs, but this run
                        // continues, so the final elapsed value is still posted.
                        mTimerUpdate.cancel();
                    }
                }

                // The same OptimizeValues object is changed in place and posted again.
                OptimizeValues values = mValues.getValue();
                values.setElapsed((int)secondElapsed);
                mValues.postValue(values);

                if(complete) {
                    // Completion runs on a separate Timer after 100 ms, because mTimerUpdate has
                    // just been cancelled.
                    Timer changeUI = new Timer();
                    changeUI.schedule(mTaskComplete, 100);
                }
            }
        };

        mTimerUpdate = new Timer();
        // The first sample comes after 1000 ms, then one every 1000 ms. At a fixed rate, delayed
        // runs are caught up rather than skipped.
        mTimerUpdate.scheduleAtFixedRate(taskChangeUI, getRefreshTime(), getRefreshTime());
    }

    private int getRefreshTime(){
        return 1 * 1000;
    }

    TimerTask mTaskComplete = new TimerTask() {
        @Override
        public void run() {

            // The SDK fills this object with its recommendations from the test stream.
            RecommendedSettings recomendedSettings = new RecommendedSettings();
            mStreamingSDK.getRecommendedSettings(recomendedSettings);


            OptimizeResult result = new OptimizeResult();

            result.setBitRate(recomendedSettings.getBitRate());
            result.setFrameRate(recomendedSettings.getFrameRate());
            // The smaller dimension is reported as the resolution; for example, 1920x1080 gives
            // 1080.
            result.setResolution(Math.min(recomendedSettings.getWidth(), recomendedSettings.getHeight()));


            // Set new recommended settings
            GameStreamSettings gameStreamSettings = GameStreamSettings.getInstance(mContext);

            // Saves the recommendations into the shared GameStreamSettings before the UI is told.
            gameStreamSettings.setRecommendedBitRate(recomendedSettings.getBitRate());
            gameStreamSettings.setRecommendedFrameRate(recomendedSettings.getFrameRate());
            gameStreamSettings.setRecommendedResolution(recomendedSettings.getResolution());

          // mResult uses setValue, so it must run on the main thread. cleanUp runs after DONE is
          // set, ending the stream and the remote session.
          mContext.runOnUiThread(() -> {
              //update observables
            mResult.setValue(result);
            displayResult(recomendedSettings);
            setOptimizeState(OptimizeState.DONE);
            cleanUp();
          });
        }
    };

    // for debug
    private void displayResult(RecommendedSettings recomended) {
        // Logs the recommended width, height, frame rate and bit rate.
        Log.d(s_TAG,
                "displayResult: Width=" + String.valueOf(recomended.getWidth())
                        + ", Height = " + String.valueOf(recomended.getHeight())
                        + ", FrameRate = " + String.valueOf(recomended.getFrameRate())
                        + ", BitRate = " + String.valueOf(recomended.getBitRate())
        );
    }

    // for debug
    private void logStats(NetworkStats o) {
        // Logs the bandwidth estimate and each latency field of a sample.
        Log.d(s_TAG,
                "displayResult: BandwidthEstimate=" + String.valueOf(o.getBandwidthEstimate())
                        + ", ServerLatency = " + String.valueOf(o.getServerLatency())
                        + ", ClientLatency = " + String.valueOf(o.getClientLatency())
                        + ", DecoderLatency = " + String.valueOf(o.getDecoderLatency())
                        + ", EncoderLatency = " + String.valueOf(o.getEncoderLatency())
                        + ", FullLatency = " + String.valueOf(o.getFullLatency())
        );
    }
}
