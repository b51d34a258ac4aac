/*
 * Runs a timed connection test against a remote streaming host and grades the result. onCreate
 * shows the saved streaming settings. onResume registers for connection events and asks for
 * streaming state and a session. onGetState then enables the start button. Starting connects the
 * remote SDK to the current host and schedules a fixed-rate task on a Timer thread, which reads
 * stats, plots latency bars and posts UI updates back to the UI thread. At timeout the task shows
 * a good or bad verdict. onPause stops the test, disconnects the SDK and ends the session. The
 * flags testing, hasTested, testStopped and startPending are shared between the UI thread and the
 * Timer threads, and refreshUi chooses which panels are visible from them.
 */
package com.telnotix.link.activities;

import protocol.Metrics;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.adapters.TestStreamAdapter;
import com.telnotix.link.fragments.GamingFragment;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.RemoteGameSurface;
import com.telnotix.link.game.RemoteSDK;
import com.telnotix.link.game.RemoteStats;
import com.telnotix.link.game.StatsList;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;
import com.telnotix.link.views.game.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class StreamTestActivity extends AppCompatActivity implements GRPCHelper.ConnectionStatusListener, GRPCHelper.OnRemoteStreamingListener {

    /**
     * Set in onCreate. Timer threads use it for runOnUiThread, and it is passed to
     * GameStreamSettings.getInstance.
     */
    private static StreamTestActivity instance;

    @BindView(R.id.clParent)
    ConstraintLayout clParent;
    @BindView(R.id.clFullScreen)
    ConstraintLayout clFullScreen;
    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;
    @BindView(R.id.rvValues)
    RecyclerView rvValues;
    @BindView(R.id.btnStartStop)
    Button btnStartStop;
    @BindView(R.id.clBeforeTesting)
    ConstraintLayout clBeforeTesting;
    @BindView(R.id.clTesting)
    ConstraintLayout clTesting;
    @BindView(R.id.clGoodConnection)
    ConstraintLayout clGoodConnection;
    @BindView(R.id.clBadConnection)
    ConstraintLayout clBadConnection;
    @BindView(R.id.tvBadConnectionDescription)
    TextView tvBadConnectionDescription;
    @BindView(R.id.pbTesting)
    ProgressBar pbTesting;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.resolutionValue)
    TextView resolutionValue;
    @BindView(R.id.frameRateValue)
    TextView frameRateValue;
    @BindView(R.id.resolutionType)
    TextView resolutionType;
    @BindView(R.id.frameSkippingValue)
    TextView frameSkippingValue;
    @BindView(R.id.bitRateValue)
    TextView bitRateValue;
    @BindView(R.id.bitRateType)
    TextView bitRateType;
    @BindView(R.id.videoSurfaceView)
    VideoView videoSurfaceView;
    @BindView(R.id.tvLatency)
    TextView tvLatency;
    @BindView(R.id.tvBandwidth)
    TextView tvBandwidth;
    @BindView(R.id.tvFramesDropped)
    TextView tvFramesDropped;

    private boolean testing;
    private boolean hasTested;
    /**
     * Replaced in startTesting with a list sized from the frame rate.
     */
    StatsList latencyStats = new StatsList(100);
    StatsList bandwidthStats = new StatsList(100);
    private boolean remoteStreamingReady = false;

    private RemoteGameSurface remoteSurface = new RemoteGameSurface();
    private long lastBandwidthSampleTime = 0;
    /**
     * Test length in milliseconds. getSampleCount divides it by the sample interval: 15000 / 16
     * gives 937 samples at 60 fps, and 15000 / 33 gives 454 otherwise.
     */
    public static int testDuration = 15000;

    int sampleCount = 0;
    /**
     * Reset in startTesting. The stats task measures elapsed time and the timeout from it.
     */
    long testStartTime = System.currentTimeMillis();
    TestStreamAdapter adapter;
    TimerTask statsTask;

    /**
     * True from a start request until a stats tick sees status 2, or until the 15-second give-up
     * timer clears it. Both the UI thread and Timer threads read and write it.
     */
    private boolean startPending = false;
    /**
     * Set only by stopTest. While set and not testing, refreshUi leaves the testing panel visible
     * so the last figures stay on screen.
     */
    private boolean testStopped = false;


    /**
     * columnPhase counts 0, 1, 2, 3 and then wraps. A bar is written only at phase 0, so one bar
     * is added every 4 samples.
     */
    private int samplesPerColumn = 3;
    private int adapterIndex = 0;
    private int columnPhase = 0;

    private RemoteSDK remoteSdk = RemoteSDK.getInstance();
    private RemoteStats remoteStats = new RemoteStats();
    private boolean playerInitialized = false;

    static {
        // Loads the native library when the class is initialized, before any instance exists.
        System.loadLibrary("native-lib");
    }

    /**
     * Replaced in startTesting, because a java.util.Timer cannot schedule again after cancel.
     */
    Timer statsTimer = new Timer();
    private boolean connectedToRemote = false;

    private void initPlaceholder() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        GRPCHelper.INSTANCE.addConncetionStatusListener(this);
        // Only with a live connection. getRemoteStreamingState reports back through onGetState.
        // Any exception from either call is caught and shown as a toast.
        if (GRPCHelper.INSTANCE.isConnected())
            try {
                GRPCHelper.INSTANCE.getRemoteStreamingState(this);
                GRPCHelper.INSTANCE.createRemoteStreamingSession("", Metrics.StreamingSession.SessionType.REMOTE_GAMING, "", false);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(getString(R.string.unable_to_start_streaming));
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        setContentView(R.layout.activity_stream_test);
        ButterKnife.bind(this);
        // The button stays disabled until onGetState reports that remote streaming is ready.
        setStartButtonEnabled(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().setSustainedPerformanceMode(true);
        }

        btnStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testing)
                    stopTest();
                else
                    startTest();
            }
        });


        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvValues.setHasFixedSize(true);
        rvValues.setLayoutManager(linearLayoutManager);
        setupAdapter();

        showSettings();
        refreshUi();

        initPlaceholder();

        // remoteSurface tracks the texture. connectToRemote returns early until isSurfaceReady is
        // true.
        videoSurfaceView.setSurfaceTextureListener(remoteSurface);
    }

    @Override
    public void onPause() {
        super.onPause();

        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        // stopTest only clears the flags. The running stats task sees testing == false on its next
        // tick and cancels its own timer.
        stopTest();
        sampleCount = 0;

        if (connectedToRemote) {
            remoteSdk.disconnect();
            connectedToRemote = false;
        }
        if (GRPCHelper.INSTANCE.isConnected())
            try {
                GRPCHelper.INSTANCE.endRemoteStreamingSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Uses MainActivity's static instance as the context, so that activity must already exist.
     */
    public static void launch() {
        Intent intent = new Intent(MainActivity.getInstance(), StreamTestActivity.class);
        MainActivity.getInstance().startActivity(intent);
    }

    /**
     * Shows the saved streaming settings with these defaults: bit rate 5, frame skipping 0,
     * resolution 720, frame rate 60. A bit rate other than 1, 5, 10 or 20 leaves bitRateType
     * unchanged.
     */
    private void showSettings() {
        SharedPreferences streamingSettingsPrefs = getSharedPreferences(GamingFragment.gameStreamingPrefs, Context.MODE_PRIVATE);

        int bitRate = streamingSettingsPrefs.getInt("bit_rate", 5);
        bitRateValue.setText(String.valueOf(bitRate));
        switch (bitRate) {
            case 1:
                bitRateType.setText("(" + getString(R.string.low) + ")");
                break;
            case 5:
                bitRateType.setText("(" + getString(R.string.medium) + ")");
                break;
            case 10:
                bitRateType.setText("(" + getString(R.string.high) + ")");
                break;
            case 20:
                bitRateType.setText("(" + getString(R.string.very_high) + ")");
                break;
        }

        int frameSkipping = streamingSettingsPrefs.getInt("frame_skipping", 0);
        // Only the stored value 1 counts as on. Any other number shows off.
        boolean frameSkippingEnabled = frameSkipping == 1;
        if (frameSkippingEnabled)
            frameSkippingValue.setText(R.string.on);
        else
            frameSkippingValue.setText(R.string.off);

        int resolution = streamingSettingsPrefs.getInt("resolution", 720);
        // A resolution of 0 or below shows the shorter screen side instead. For example, a 1080 x
        // 2340 screen shows 1080.
        if (resolution > 0)
            resolutionValue.setText(String.valueOf(resolution));
        else {
            DisplayMetrics displaymetrics = Utils.getScreenSize(this);
            int heightPixels = displaymetrics.heightPixels;
            int widthPixels = displaymetrics.widthPixels;
            int min = Math.min(heightPixels, widthPixels);
            resolutionValue.setText(String.valueOf(min));
        }
        // The switch uses the stored value, so 0 is labelled native. A negative or unlisted value
        // leaves resolutionType unchanged.
        switch (resolution) {
            case 1080:
                resolutionType.setText("(" + getString(R.string.high) + ")");
                break;
            case 720:
                resolutionType.setText("(" + getString(R.string.medium) + ")");
                break;
            case 480:
                resolutionType.setText("(" + getString(R.string.low) + ")");
                break;
            case 0:
                resolutionType.setText("(" + getString(R.string.native_resolution) + ")");
                break;
        }


        int frameRate = streamingSettingsPrefs.getInt("frame_rate", 60);
        frameRateValue.setText(String.valueOf(frameRate));
    }

    /**
     * The connection is good only when dropped frames are under 20%, latency is under 150, and
     * bandwidth × 1000 exceeds the configured video bitrate. For example, bandwidth 8.0 passes
     * against any bitrate below 8000.
     */
    private void showResult(double droppedFramesPercent, double latency, double bandwidth) {
        testing = false;
        // refreshUi runs first because it hides both result panels. One of them is then made
        // visible below.
        refreshUi();

        boolean goodConnection;
        GameStreamSettings gameStreamSettings = GameStreamSettings.getInstance(instance);
        goodConnection = droppedFramesPercent < 20 && latency < 150 && bandwidth * 1000 > gameStreamSettings.getVideoBitrate();

        if (goodConnection) {
            clGoodConnection.setVisibility(View.VISIBLE);
            clBadConnection.setVisibility(View.INVISIBLE);
        } else {

            clGoodConnection.setVisibility(View.INVISIBLE);
            clBadConnection.setVisibility(View.VISIBLE);
            // Drops or latency over the limit with enough bandwidth suggests lower_resolution. The
            // same with too little bandwidth suggests lower_resolution_bitrate. If only bandwidth
            // falls short, the suggestion is lower_bitrate.
            if (droppedFramesPercent >= 20 || latency >= 150) {
                if (bandwidth * 1000 > gameStreamSettings.getVideoBitrate())
                    tvBadConnectionDescription.setText(R.string.lower_resolution);
                else tvBadConnectionDescription.setText(R.string.lower_resolution_bitrate);
            } else {
                tvBadConnectionDescription.setText(R.string.lower_bitrate);
            }
        }
        clTesting.setVisibility(View.INVISIBLE);
        clBeforeTesting.setVisibility(View.INVISIBLE);
    }

    /**
     * Panel states: while testing, the testing panel shows. After a stop, the testing panel stays
     * visible. Otherwise, the before-testing panel shows only if no test has run yet.
     */
    private void refreshUi() {
        clBadConnection.setVisibility(View.INVISIBLE);
        clGoodConnection.setVisibility(View.INVISIBLE);
        if (testing) {
            clTesting.setVisibility(View.VISIBLE);
            clBeforeTesting.setVisibility(View.INVISIBLE);
            btnStartStop.setText(R.string.stop_testing);
        } else {
            if (hasTested)
                btnStartStop.setText(R.string.restart_test);
            else
                btnStartStop.setText(R.string.start_testing);
            if (!testStopped) {

                if (!hasTested)
                    clBeforeTesting.setVisibility(View.VISIBLE);
                clTesting.setVisibility(View.INVISIBLE);
            } else
                clTesting.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Ignored while a start is pending or without a gRPC connection. Testing begins at once only
     * if streaming is already ready. Otherwise the request just waits for the give-up timer.
     */
    private void startTest() {
        if (startPending)
            return;

        if (!GRPCHelper.INSTANCE.isConnected())
            return;
        setStartButtonEnabled(false);

        startPending = true;

        if (remoteStreamingReady && startPending) {
            if (!connectedToRemote) {
                connectToRemote();
            }
            startTesting();
        }
        // Give up if streaming has not started within 15 seconds
        Timer autoStart = new Timer();
        autoStart.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread. It clears the pending flag only if no stats tick
                // has seen status 2 within the 15 seconds.
                if (startPending) {
                    startPending = false;
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setStartButtonEnabled(true);
                            Utils.showToast(getString(R.string.unable_to_start_streaming));
                        }
                    });
                }
            }
        }, 15000);
    }

    private void setStartButtonEnabled(boolean b) {
        btnStartStop.setEnabled(b);
        if (b)
            btnStartStop.setBackground(getDrawable(R.color.icon_button_start));
        else
            btnStartStop.setBackground(getDrawable(R.color.light_gray));
    }

    /**
     * Resets the counters, the progress bar and the bar list before a fresh run. The progress
     * maximum is getSampleCount, for example 937 at 60 fps.
     */
    private void startTesting() {
        testStopped = false;
        testing = true;
        hasTested = true;
        refreshUi();
        setupAdapter();
        sampleCount = 0;
        columnPhase = 0;
        adapterIndex = 0;
        tvTime.setText("0:00");
        setupAdapter();
        testStartTime = System.currentTimeMillis();
        pbTesting.setMax(getSampleCount());

        int framerate = GameStreamSettings.getInstance(instance).getFramerate();
        // Sized at 5 × frame rate, for example 300 at 60 fps.
        latencyStats = new StatsList(5 * framerate);
        // Zero makes the first status-2 tick record bandwidth at once, since any current time
        // minus 0 is over 1000.
        lastBandwidthSampleTime = 0;

        bandwidthStats = new StatsList(100);

        statsTask = new TimerTask() {
            @Override
            public void run() {
                // The task ends here after stopTest or onPause. Cancelling the timer stops all
                // further ticks.
                if (!testing) {
                    statsTimer.cancel();
                    return;
                }
                double elapsed = System.currentTimeMillis() - testStartTime;
                double elapsedSecs = (elapsed / 1000);

                // On timeout this tick still records a sample and then posts showResult, or
                // stopTest when the status is not 2.
                boolean timeout = elapsed >= testDuration;
                // Timer.cancel lets this running tick finish, so the last sample below is still
                // taken.
                if (timeout) {
                    testing = false;
                    statsTimer.cancel();
                }
                long currentTime = System.currentTimeMillis();
                remoteSdk.getStats(remoteStats);
                int numFramesReceived = remoteStats.getNumFramesReceived();
                // Network plus decoder drops as a percentage of received frames. For example, 3 +
                // 2 drops over 250 frames gives 2.0. Zero frames received gives 0 instead of
                // dividing by zero.
                double droppedFramesPercent = numFramesReceived == 0 ? 0 : (double) (remoteStats.getNumFramesDroppedByNetwork() + remoteStats.getNumFramesDroppedByDecoder()) / numFramesReceived * 100.0;

                // Only status 2 counts as streaming. Clearing startPending here stops the give-up
                // timer from toasting.
                if (remoteStats.getStatus() == 2) {
                    startPending = false;

                    // The three stat components are summed and divided by 10000, then truncated.
                    // For example, a sum of 1,234,567 gives 123.
                    long latency = (long) ((remoteStats.getDisplayLatency() + remoteStats.getEncodeTime() +
                            remoteStats.getNetworkTime())/10000);
                    latencyStats.addPoint(latency);
                    long x = sampleCount;

                    // Bandwidth is sampled at most once per second, while latency is sampled every
                    // tick.
                    if (currentTime - lastBandwidthSampleTime > 1000) {
                        bandwidthStats.addPoint(remoteStats.getAvgNetworkBandwidth() );
                        lastBandwidthSampleTime = System.currentTimeMillis();
                    }
                    String latencyAvgStr = String.valueOf(latencyStats.avg());
                    // Shows the last bandwidth sample divided by 1000 with one decimal. For
                    // example, 8500 shows as "8.5".
                    String bandwidthStr = String.format("%.1f", bandwidthStats.last() / 1000.0f);
                    instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (columnPhase == 0) {
                                // The bar height is capped at 100.
                                adapter.setValue(adapterIndex, Math.min(100, (int) latency));
                                adapterIndex++;
                            }

                            columnPhase++;
                            if (columnPhase > samplesPerColumn)
                                columnPhase = 0;
                            tvLatency.setText(latencyAvgStr);
                            tvFramesDropped.setText(String.format("%.2f", droppedFramesPercent));
                            tvBandwidth.setText(bandwidthStr);
                        }
                    });

                    instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTime.setText(String.format("0:%02d", (int) elapsedSecs));
                            // sampleCount is read when this runs on the UI thread, so it may
                            // already include the increment made below. The animation moves the
                            // bar one step over one sample interval.
                            pbTesting.setProgress(sampleCount);
                            ObjectAnimator animation = ObjectAnimator.ofInt(pbTesting, "progress", sampleCount, sampleCount + 1);
                            animation.setDuration(getSampleInterval());
                            animation.setInterpolator(new LinearInterpolator());
                            animation.start();
                        }
                    });
                    sampleCount++;
                    if (timeout)
                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result uses the last dropped-frame percentage but the
                                // averaged latency and bandwidth.
                                showResult(droppedFramesPercent, latencyStats.avg(), bandwidthStats.avg());
                            }
                        });


                } else if (timeout) {
                    // If the stream never reached status 2 by the timeout, the run ends as a stop
                    // with no verdict.
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopTest();
                        }
                    });
                }
            }

        };

        statsTimer = new Timer();
        // First tick runs immediately, then one tick per sample interval.
        statsTimer.scheduleAtFixedRate(statsTask, 0, getSampleInterval());
        // Re-enabled so the same button can stop the running test.
        setStartButtonEnabled(true);
        btnStartStop.setBackground(getDrawable(R.color.icon_button_start));
    }

    private int getSampleInterval() {

        // 16 ms at 60 fps and 33 ms for any other frame rate, about one frame each.
        return GameStreamSettings.getInstance(instance).getFramerate() == 60 ? 16 : 33;
    }

    public static StreamTestActivity getInstance() {
        return instance;
    }

    /**
     * Puts the shared settings into test mode with desktop 0 before the decoders are built from
     * them.
     */
    private void setupDecoders() {

        GameStreamSettings gameStreamSettings = GameStreamSettings.getInstance(this);
        gameStreamSettings.setTestMode(true);
        gameStreamSettings.setDesktopId(0);

        remoteSurface.initDecoders(gameStreamSettings, videoSurfaceView);
        playerInitialized = true;
    }

    private void connectToRemote() {
        if (!remoteStreamingReady)
            return;
        if (!remoteSurface.isSurfaceReady())
            return;
        // Clears any earlier SDK connection before decoders are rebuilt and a new connection is
        // made.
        remoteSdk.disconnect();

        setupDecoders();
        // Connects to the current gRPC connection's IP on port 41110.
        remoteSdk.connectEx(GRPCHelper.INSTANCE.mCurrentConnection.getIP(), 41110, false);

        remoteSdk.setRemotePlayOptions(0, 0);

        // Set once connectEx has been called, so that onPause disconnects.
        connectedToRemote = true;

    }

    private void stopTest() {
        testStopped = true;
        testing = false;
        refreshUi();
    }

    /**
     * Placeholder count is the sample count divided by 4 samples per bar, plus one. For example,
     * 937 samples gives (int) 234.25 + 1 = 235.
     */
    private void setupAdapter() {
        adapter = new TestStreamAdapter();
        adapter.appendPlaceholders((int) ((float) getSampleCount() / (samplesPerColumn + 1)) + 1);
        rvValues.setAdapter(adapter);
    }

    private int getSampleCount() {
        float numSamples = (float) testDuration / getSampleInterval();
        return (int) numSamples;
    }

    @Override
    public void onSessionCreated(String sessionID) {

    }

    @Override
    public void onSessionEnded() {

    }

    @Override
    public void onGetState(final Metrics.RemoteStreamingState remoteStreamingState) {
        // Stores readiness for startTest and connectToRemote. Button updates are posted to the UI
        // thread.
        final boolean ready = remoteStreamingReady = remoteStreamingState.isReady();
        StreamTestActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsed as (ready && !startPending) || testing, so a running test can always be
                // stopped.
                setStartButtonEnabled(ready && !startPending || testing);
            }
        });
    }

    /**
     * Losing the gRPC connection closes this screen and resets MainActivity.
     */
    @Override
    public void onDisconnect() {
        this.finish();
        MainActivity.getInstance().resetState();
    }

}
