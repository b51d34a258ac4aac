/*
 * Runs a stream-quality test and shows its result. onCreate hands the view model the surface view,
 * streaming SDK and host name, observes its three live values (chosen settings, test stage,
 * elapsed seconds) to redraw the screen, and then starts the test. onResume registers the view
 * model and this screen's service listeners, and onStop releases them. Server connect and
 * disconnect events do the same, and a disconnect also closes the screen. The current stage
 * decides whether progress or results are visible and whether rotation is locked. The Done button
 * records that streaming was optimized, and leaving the screen stops the test and clears test
 * mode.
 */
package com.telnotix.link.view.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.IntValue;
import app.game.StreamQuality;
import app.game.StreamingStage;
import app.model.StreamingCapabilities;
import app.util.UiUtils;
import app.viewmodel.OptimizeStreamViewModel;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.streaming.StreamingSDK;

import base.BaseActivity;

public class OptimizeStreamActivity extends BaseActivity implements
        ServerStatusManager.ServerStatusListener,
        SurfaceHolder.Callback,
        ReLiveService.ReLiveListener,
        RemoteStreamService.LifecycleListener {

    /**
     * Holds the test state; it is obtained through ViewModelProvider, so it outlives a
     * configuration change and the test carries on across recreation.
     */
    OptimizeStreamViewModel mViewModel;
    private ServerStatusManager serverManager;
    /**
     * Records whether a lock was requested, so lockOrientation and unlockOrientation call
     * setRequestedOrientation only when the state actually changes.
     */
    private boolean orientationLocked = false;

    Toolbar toolbar;
    TextView resolutionData;
    TextView frameRateData;
    TextView bitRateData;
    TextView timeElapsed;
    Button doneButton;
    SurfaceView surfaceView;
    TextView resultTitle;
    TextView resultDescription;
    ImageView resultIcon;
    ConstraintLayout progressContainer;
    TextView progressDescription;
    ConstraintLayout resultsTextContainer;
    ConstraintLayout resultsContainer;
    ProgressBar progressBar;
    RecyclerView histogramView;

    /**
     * Must run after setContentView, since every id is looked up in the inflated
     * activity_optimize_stream layout.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        resolutionData = findViewById(R.id.tvResolutionData);
        frameRateData = findViewById(R.id.tvFrameRateData);
        bitRateData = findViewById(R.id.tvBitRateData);
        timeElapsed = findViewById(R.id.tvTimeElapsed);
        doneButton = findViewById(R.id.btnDone);
        surfaceView = findViewById(R.id.surface_view);
        resultTitle = findViewById(R.id.tvResultTitle);
        resultDescription = findViewById(R.id.tvResultDescription);
        resultIcon = findViewById(R.id.ivResultIcon);
        progressContainer = findViewById(R.id.clProgressOptimizerContainer);
        progressDescription = findViewById(R.id.tvProgressDescription);
        resultsTextContainer = findViewById(R.id.clResultsTextContainer);
        resultsContainer = findViewById(R.id.clResultsContainer);
        progressBar = findViewById(R.id.pbProgress);
        histogramView = findViewById(R.id.rvHistogram);
        doneButton.setOnClickListener(view -> onDoneClicked(view));
    }

    /**
     * Runs when the remote stream lifecycle reports a start; if the host says streaming is not
     * active while the test waits on its own session, the test is stopped and the screen closes
     * rather than waiting on a stream that will not come. Until the test asks for its session (the
     * end of a leftover session says "not running" then) and once done, the screen stays.
     */
    @Override
    public void onStart2() {
        RemoteStreamService remoteStreamService = RemoteStreamService.getInstance();
        StreamingCapabilities streamingState = remoteStreamService.getStreamingState();
        boolean isActive = streamingState.isStreamingServerRunning();
        StreamingStage stage = mViewModel.getOptimizeStateLiveData().getValue();
        // compareTo follows the enum's declaration order, so only stages declared after
        // CREATING_SESSION pass the first test, and DONE is excluded by the second.
        if(!isActive && stage.compareTo(StreamingStage.CREATING_SESSION) > 0 && stage != StreamingStage.DONE){
            mViewModel.stopOptimize();
            finish();
        }
    }

    @Override
    public void onStop2() {

    }

    /**
     * Reached from the Done button; the flag is saved in GameStreamSettings before the screen
     * closes.
     */
    public void completeOptimization() {
        GameStreamSettings.getInstance(this).setStreamingOptimized(true);
        finish();
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus connectionStatus) {
        // CONNECTED re-registers the listeners, NOT_CONNECTED detaches them and closes the screen,
        // and any other status is ignored.
        switch (connectionStatus) {
            case CONNECTION_STATUS_CONNECTED:
                acquireGRPCServices();
                break;
            case CONNECTION_STATUS_NOT_CONNECTED:
                releaseGRPCServices();
                closeScreen();
                break;
        }
    }

    /**
     * Runs from onResume and again whenever the server reports connected; it is paired with
     * releaseGRPCServices in onStop and on disconnect.
     */
    private void acquireGRPCServices() {
        mViewModel.connect();
        ReLiveService.getInstance().addListener(this);
        RemoteStreamService.getInstance().addLifecycleListener(this);
    }

    /**
     * Removes the gRPC listener and the lifecycle listener added in acquireGRPCServices.
     */
    private void releaseGRPCServices() {
        mViewModel.disconnect();
        ReLiveService.getInstance().removeListener(this);
        RemoteStreamService.getInstance().removeLifecycleListener(this);
    }

    private void closeScreen() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page name is set before super.onCreate runs.
        setPageName("StreamTest");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize_stream);
        bindViews();

        progressBar.setMax(30);

        serverManager = ServerStatusManager.getInstance();

        // Observers below are tied to this activity's lifecycle, so they stop delivering updates
        // when it is destroyed and are added again by the new instance.
        mViewModel = new ViewModelProvider(this).get(OptimizeStreamViewModel.class);
        mViewModel.setActivity(this);
        mViewModel.setHostAddress(serverManager.getDevice().getHostname());
        mViewModel.setSurfaceView(surfaceView);
        mViewModel.setStreamingSdk(StreamingSDK.getInstance());
        mViewModel.getSettingsLiveData().observe(OptimizeStreamActivity.this, (StreamQuality settings) -> {
            showResults(settings);
        });
        mViewModel.getOptimizeStateLiveData().observe(OptimizeStreamActivity.this, (StreamingStage state) -> {
            updateInterfaceForState(state);
        });
        mViewModel.getStatsLiveData().observe(OptimizeStreamActivity.this, (IntValue elapsedSeconds) -> {
            showElapsedTime(elapsedSeconds);
        });

        setSupportActionBar(toolbar);

        // Keeps the display awake for the whole test; on API 24 and later, sustained performance
        // mode is requested so the device can hold a steady performance level while it measures.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().setSustainedPerformanceMode(true);
        }

        // The status listener is added once here and removed in onPause only when the activity is
        // finishing.
        serverManager.addStatusListener(this);

        // set the defaults
        updateInterfaceForState(mViewModel.getOptimizeStateLiveData().getValue());
        // Paints the current values at once instead of waiting for the observers; showResults and
        // showElapsedTime dereference their argument, so the view model must already hold non-null
        // values.
        showResults(mViewModel.getSettingsLiveData().getValue());
        showElapsedTime(mViewModel.getStatsLiveData().getValue());

        // surfaceChanged and surfaceDestroyed pass the holder to the view model, so the decoder
        // has a surface only while one exists.
        surfaceView.getHolder().addCallback(this);

        // initialize the histogram
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal linear layout: histogram bars are laid out left to right by the view model's
        // adapter.
        histogramView.setLayoutManager(layoutManager);
        histogramView.setAdapter(mViewModel.getStatsAdapter());
        // Posting defers the size query until after layout; before that the measured width and
        // height are 0.
        histogramView.post(() -> {
            updateHistogramSize();
        });

        // Started last, after the views, observers and surface callback are in place.
        mViewModel.startOptimize();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // isFinishing separates leaving from going to the background: only when leaving is the
        // status listener dropped and the test stopped.
        if (isFinishing()) {
            serverManager.removeStatusListener(this);
            serverManager = null;
            if (mViewModel != null) {
                mViewModel.stopOptimize();
            }
        }

        // Test mode is switched off on every pause, including when the screen only goes to the
        // background.
        GameStreamSettings streamSettings = GameStreamSettings.getInstance(this);
        streamSettings.isTestMode();
        streamSettings.setTestMode(false);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle(R.string.optimize_stream);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UiUtils.marqueeToolbarTitle(toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeBase();

        // Registration happens on every resume and is undone in onStop, so a stopped screen
        // receives no service callbacks.
        acquireGRPCServices();
    }

    @Override
    public void onStop() {
        super.onStop();

        releaseGRPCServices();
    }

    private void showElapsedTime(IntValue elapsedSeconds) {
        // The minute is fixed at 0 and the seconds are padded to two digits: 7 shows "0:07" and 30
        // shows "0:30".
        String duration = String.format("0:%02d", elapsedSeconds.getValue());
        timeElapsed.setText(duration);
    }

    private void updateInterfaceForState(StreamingStage state) {

        // NONE and DONE hide the progress area. Every other stage shows it.
        if ((state == StreamingStage.NONE) || (state == StreamingStage.DONE)) {
            progressContainer.setVisibility(View.GONE);
            progressDescription.setVisibility(View.GONE);
        } else {
            progressContainer.setVisibility(View.VISIBLE);
            progressDescription.setVisibility(View.VISIBLE);
        }

        // Only DONE shows the results and Done button and frees rotation. Any other stage, NONE
        // included, locks orientation.
        if (state == StreamingStage.DONE) {
            unlockOrientation();
            resultsContainer.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            resultsTextContainer.setVisibility(View.VISIBLE);
        } else {
            lockOrientation();
            resultsContainer.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            resultsTextContainer.setVisibility(View.GONE);
        }
    }

    private void showResults(StreamQuality result) {
        // isHdStream picks the title and icon. The figures below are filled in either way.
        if (result.isHdStream()) {
            resultTitle.setText(R.string.your_connection_looks_good_for_streaming);
            resultIcon.setImageDrawable(getDrawable(R.drawable.ic_ok_green_circle));
        } else {
            resultTitle.setText(R.string.issue_while_streaming);
            resultIcon.setImageDrawable(getDrawable(R.drawable.ic_alert_yellow));
        }
        resultDescription.setText(R.string.calibrated_stream_performance);
        // Integer division to whole megabits: 8,500,000 shows "8". The height stands for
        // resolution, so 1080 shows "1080".
        bitRateData.setText(String.valueOf(result.getBitrate() / 1000000L));
        frameRateData.setText(String.valueOf(result.getFrameRate()));
        resolutionData.setText(String.valueOf(result.getHeight()));
    }

    private void onDoneClicked(View view) {
        completeOptimization();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The holder is passed on surfaceChanged rather than surfaceCreated, so the view model
        // gets it once the surface has a size. On destroy it is cleared to null so the view model
        // stops using it.
        mViewModel.setSurfaceHolder(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mViewModel.setSurfaceHolder(null);
    }

    private void updateHistogramSize() {
        // Hands the measured pixel size to the stats adapter so it can scale its bars.
        if (histogramView != null) {
            int height = histogramView.getMeasuredHeight();
            int width = histogramView.getMeasuredWidth();
            mViewModel.getStatsAdapter().setSize(width, height);
        }
    }

    /**
     * The ReLive callbacks have no use on this screen and do nothing.
     */
    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onChangedChats() {

    }

    @Override
    public void onChangedReLiveState() {

    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    private void lockOrientation() {
        if (!orientationLocked) {
            // LOCKED keeps whatever orientation is current. UNSPECIFIED in unlockOrientation hands
            // the choice back to the system.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            orientationLocked = true;
        }
    }

    private void unlockOrientation() {
        if (orientationLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            orientationLocked = false;
        }
    }
}
