/*
 * Shows live FPS statistics and a scrolling histogram, and lets the user start and stop an FPS
 * capture. MetricsViewModel supplies the metrics, the summary and the histogram adapter (its
 * metrics updater). PerformanceViewModel owns the capture state, and its FPS toggles arrive in
 * onStateChanged. New metric lists go through handleCaptured, which enables or disables the start
 * button on the UI thread. While capturing, it posts one histogram runnable that refreshes the
 * texts, sizes the adapter to the histogram view and redraws it. The view model is released in
 * onPause and listens again in onResume.
 */
package app.tuning;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.MainActivity;

import app.game.FeatureToggles;
import app.game.GpuDevice;
import app.game.ValueRange;
import app.model.GpuMetric;
import app.model.MetricType;
import app.util.DebugLog;
import app.viewmodel.MetricsViewModel;
import app.viewmodel.PerformanceViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FpsFragment extends Fragment {

    TextView currentFpsText;
    TextView averageFpsText;
    TextView maxFpsText;
    TextView minFpsText;
    TextView percentile99Text;
    TextView microShutterText;
    ConstraintLayout microShutterCard;
    ConstraintLayout card99;
    RecyclerView histogramView;
    MetricsViewModel performanceViewModel;
    PerformanceViewModel sharedViewModel;
    Button startCaptureButton;
    ConstraintLayout stopCaptureLayout;
    ConstraintLayout tipContainer;
    TextView captureTimeText;
    /**
     * Created when the fragment is constructed, so it posts to that thread's looper. It carries
     * the histogram update runnable.
     */
    Handler handler = new Handler();
    /**
     * Holds the most recently posted update so scheduleHistogramUpdate can remove it before
     * posting a replacement, which leaves at most one pending.
     */
    Runnable histogramUpdate;

    /**
     * Captured in onCreateOptionsMenu. It is null until the menu exists, which is why
     * hideMenuItems checks it.
     */
    Menu optionsMenu;

    /**
     * Set by the histogram touch listener. While true, refreshHistogram skips notifyDataSetChanged
     * so the bars do not redraw under the user's finger.
     */
    private boolean isTouching = false;

    private void bindViews(View rootView) {
        startCaptureButton = rootView.findViewById(R.id.btnStartCapturing);
        stopCaptureLayout = rootView.findViewById(R.id.clStopCapturing);
        currentFpsText = rootView.findViewById(R.id.tvCurrentFpsData);
        averageFpsText = rootView.findViewById(R.id.tvAverageBitFpsData);
        tipContainer = rootView.findViewById(R.id.clTipContainer);
        minFpsText = rootView.findViewById(R.id.tvMinFpsData);
        maxFpsText = rootView.findViewById(R.id.tvMaxFpsData);
        captureTimeText = rootView.findViewById(R.id.tvCaptureTime);
        histogramView = rootView.findViewById(R.id.rvHistogram);
        microShutterCard = rootView.findViewById(R.id.clMicroShutterCard);
        card99 = rootView.findViewById(R.id.cl99Card);
        percentile99Text = rootView.findViewById(R.id.tv99Data);
        microShutterText = rootView.findViewById(R.id.tvMicroShutterData);

        // Both controls only delegate; startCapturing does its own check that the button is
        // enabled.
        startCaptureButton.setOnClickListener(this::onStartClicked);
        stopCaptureLayout.setOnClickListener(this::onStopClicked);
    }

    private void hideMenuItems() {
        if (optionsMenu != null) {
            MenuItem applyMenuItem = optionsMenu.findItem(R.id.apply);
            if (applyMenuItem != null) {
                applyMenuItem.setVisible(false);
            }
            MenuItem discardMenuItem = optionsMenu.findItem(R.id.discard);
            if (discardMenuItem != null) {
                discardMenuItem.setVisible(false);
            }
        }
    }

    private void onStartClicked(View view) {
        startCapturing();
    }

    private void onStopClicked(View view) {
        stopCapturing();
    }

    /**
     * A null button means onCreateView has not bound the views yet, so nothing can be styled.
     * Disabling also stops a running capture and blanks the stat texts, so the UI never shows
     * stale numbers beside a dead start button.
     */
    private void setCaptureEnabled(Boolean enabled) {
        if (startCaptureButton == null)
            return;

        DebugLog.INSTANCE.debug("FpsFragment", "enableCapturingBtn: " + enabled);
        startCaptureButton.setEnabled(enabled);
        if (enabled) {
            startCaptureButton.setBackground(getResources().getDrawable(R.drawable.selector_button_rounded_red_background, null));
            startCaptureButton.setTextColor(getResources().getColor(R.color.amd_white, null));
            tipContainer.setVisibility(View.GONE);
        } else {
            // Only stops when a capture is running, so repeated disables do not issue repeated
            // stop calls.
            if (sharedViewModel.isFpsCapturing())
                sharedViewModel.stopFpsCapturing();

            startCaptureButton.setBackground(getResources().getDrawable(R.drawable.view_rounded_background_28, null));
            startCaptureButton.setTextColor(getResources().getColor(R.color.amd_80, null));
            tipContainer.setVisibility(View.VISIBLE);
        }

        if (!enabled) {
            resetTexts();
        }
    }

    /**
     * Exactly one of the two controls is visible, chosen from the shared capture flag. INVISIBLE
     * keeps the start button's layout space while stopping.
     */
    private void updateCaptureButtons() {
        if (startCaptureButton == null)
            return;

        if (sharedViewModel.isFpsCapturing()) {
            startCaptureButton.setVisibility(View.INVISIBLE);
            stopCaptureLayout.setVisibility(View.VISIBLE);
        } else {
            startCaptureButton.setVisibility(View.VISIBLE);
            stopCaptureLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The two toggles act independently; a state with both set first refreshes the summary and
     * then wipes the history.
     */
    private void onStateChanged(FeatureToggles state) {
        if (state.isAlert()) {
            performanceViewModel.updateSummary();
        }

        // A new logging state starts the histogram from scratch: it makes sure the adapter has the
        // FPS metric, then clears the adapter, the stored history and the samples.
        if (state.isLogging()) {
            ensureFpsMetric();
            performanceViewModel.getMetricsUpdater().reset();
            performanceViewModel.clearHistory();
            performanceViewModel.resetSamples();
        }

        updateCaptureButtons();
    }

    private void resetFpsTexts() {
        if (currentFpsText != null) {
            currentFpsText.setText("-");
            averageFpsText.setText("-");
            minFpsText.setText("-");
            maxFpsText.setText("-");
            captureTimeText.setText("-");
        }
    }

    /**
     * Any missing input (view model, FPS metric or summary) disables capture, which also resets
     * the texts. Otherwise the summary's label and values are shown, and the FPS metric's current
     * value decides whether capture stays enabled.
     */
    private void updateFpsInfo() {
        if (performanceViewModel == null)
            return;

        if (performanceViewModel.getFpsMetric() == null) {
            DebugLog.INSTANCE.debug("FpsFragment", "updateFPSInfo: mViewModel.getFpsMetric() == null");
            setCaptureEnabled(false);
            return;
        }

        ValueRange data = performanceViewModel.getMetricsSummary();
        if (data == null) {
            DebugLog.INSTANCE.debug("FpsFragment", "updateFPSInfo: data == null");
            setCaptureEnabled(false);
            return;
        }

        GpuMetric fpsMetric = performanceViewModel.getFpsMetric();
        if (fpsMetric == null) {
            DebugLog.INSTANCE.debug("FpsFragment", "updateFPSInfo: metric == null");
            setCaptureEnabled(false);
            return;
        }

        // The data checks above can run before the view exists. Here the method stops quietly
        // instead of writing to unbound views.
        if (currentFpsText == null)
            return;

        currentFpsText.setText(data.label);
        // Values of zero or below count as "no data" and show "-". Positive values are rounded to
        // whole frames, for example 59.6 becomes "60".
        averageFpsText.setText((data.currentValue <= 0 ? "-" : String.format("%.0f", data.currentValue)));
        minFpsText.setText((data.minValue <= 0 ? "-" : String.format("%.0f", data.minValue)));
        maxFpsText.setText((data.maxValue <= 0 ? "-" : String.format("%.0f", data.maxValue)));
        // The view model's history-duration value is subtracted from the current wall-clock time,
        // and the difference is what formatElapsed renders.
        long capturingTime = System.currentTimeMillis() - performanceViewModel.getHistoryDuration();
        captureTimeText.setText(fpsMetric.getValueFloat() <= 0 ? "-" : formatElapsed(capturingTime));
        // An FPS reading of zero or below disables capture, and setCaptureEnabled(false) then
        // resets these same texts.
        setCaptureEnabled(fpsMetric.getValueFloat() > 0);
    }

    /**
     * Redraws the histogram only when a capture is running, the FPS metric exists, the user is not
     * touching the chart and the shared FPS state reports recording.
     */
    private void refreshHistogram() {
        if (sharedViewModel.isFpsCapturing()) {
            ensureFpsMetric();

            if (performanceViewModel.getFpsMetric() != null && !isTouching) {
                if (sharedViewModel.getFpsData().getValue().isRecording()) {
                    performanceViewModel.getMetricsUpdater().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns before scheduling when there is no FPS metric or no stored data for it. Without a
     * metric, the texts are reset through the current activity's UI thread.
     */
    private void scheduleHistogramUpdate() {
        if (performanceViewModel == null)
            return;

        if (performanceViewModel.getFpsMetric() == null) {
            MainActivity.getCurrentActivity().runOnUiThread(this::resetTexts);
            return;
        }

        if (performanceViewModel.findAll(performanceViewModel.getFpsMetric()) == null) {
            return;
        }

        // Drops any update still queued, so bursts of metric lists coalesce into the latest
        // runnable.
        handler.removeCallbacks(histogramUpdate);
        histogramUpdate = new Runnable() {
            @Override
            public void run() {

                updateFpsInfo();

                if (histogramView != null) {
                    // The measured width becomes the bucket count and the measured height the
                    // level count, so the adapter tracks the view's current pixel size.
                    int levels = histogramView.getMeasuredHeight();
                    int buckets = histogramView.getMeasuredWidth();
                    performanceViewModel.getMetricsUpdater().setSize(buckets, levels);
                }

                refreshHistogram();

            }
        };
        handler.post(histogramUpdate);
    }

    /**
     * Attaches a metric only once: if the updater already has one, it is kept. Otherwise the first
     * metric named "FPS" is used, and an empty or null lookup leaves the updater without a metric.
     */
    private void ensureFpsMetric() {
        if (performanceViewModel.getMetricsUpdater().getMetric() != null)
            return;

        ArrayList<GpuMetric> metrics = performanceViewModel.findByName("FPS");
        if (metrics != null && metrics.size() > 0)
            performanceViewModel.getMetricsUpdater().setMetric(metrics.get(0));
    }

    /**
     * Called for every metric list from the LiveData and once directly in onCreate. A null list is
     * ignored, leaving the current button state untouched.
     */
    private void handleCaptured(List<GpuMetric> performanceMetrics) {
        DebugLog.INSTANCE.debug("FpsFragment", "handleCaptured");
        if (performanceMetrics == null) {
            DebugLog.INSTANCE.debug("FpsFragment", "handleCaptured: performanceMetrics == null");
            return;
        }

        // The last FPS metric in the list decides; without one capturing stays disabled
        boolean setEnabled = false;
        for (GpuMetric metric : performanceMetrics) {
            if (metric.getMetricId() == MetricType.FPS) {
                setEnabled = metric.getValueFloat() > 0;
            }
        }

        // The summary is refreshed only during a capture, before the histogram runnable reads it
        // through updateFpsInfo.
        if (sharedViewModel.isFpsCapturing()) {
            performanceViewModel.updateSummary();
        }

        // Runs through the activity instance because observer callbacks may not be on the UI
        // thread. The enabled flag is copied to a final local so the lambda can capture it.
        if (MainActivity.getCurrentActivity() != null) {
            final boolean enabled = setEnabled;
            MainActivity.getInstance().runOnUiThread(() -> applyCaptureEnabled(enabled));
        }

        if (sharedViewModel.isFpsCapturing())
            scheduleHistogramUpdate();
    }

    /**
     * Does nothing while the button is disabled, so a programmatic call cannot start a capture
     * that the UI has refused.
     */
    public void startCapturing() {
        if (!startCaptureButton.isEnabled())
            return;

        DebugLog.INSTANCE.debug("FpsFragment", "startCapturing");
        sharedViewModel.startFpsCapturing(-1);
    }

    /**
     * Clears the histogram adapter before the shared model stops capturing, so the old bars are
     * gone when the button state flips.
     */
    public void stopCapturing() {
        if (performanceViewModel.getMetricsUpdater() != null)
            performanceViewModel.getMetricsUpdater().clear();

        DebugLog.INSTANCE.debug("FpsFragment", "stopFPSCapturing");
        sharedViewModel.stopFpsCapturing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugLog.INSTANCE.debug("FpsFragment", "onCreate");

        setHasOptionsMenu(true);

        // Both view models are scoped to the activity, so other fragments of the same activity
        // share these instances.
        performanceViewModel = new ViewModelProvider(getActivity()).get(MetricsViewModel.class);
        sharedViewModel = new ViewModelProvider(getActivity()).get(PerformanceViewModel.class);

        // The observers use the fragment as lifecycle owner, so they stay registered across view
        // re-creation until the fragment is destroyed.
        sharedViewModel.getSelectedGpu().observe(this, new Observer<GpuDevice>() {
            @Override
            public void onChanged(GpuDevice gpuDevice) {
                performanceViewModel.refreshAll();
            }
        });

        performanceViewModel.getMetricsLiveData().observe(this, new Observer<List<GpuMetric>>() {
            @Override
            public void onChanged(List<GpuMetric> metrics) {
                handleCaptured(metrics);
            }
        });

        // Handles any list already held in the LiveData immediately rather than waiting for the
        // observer's first delivery.
        if (performanceViewModel.getMetricsLiveData() != null) {
            handleCaptured(performanceViewModel.getMetricsLiveData().getValue());
        }

        // Clears history and the adapter only on a first creation. A re-creation with saved state
        // keeps what was collected.
        if (savedInstanceState == null) {
            performanceViewModel.clearHistory();
            performanceViewModel.getMetricsUpdater().clear();
        }

        sharedViewModel.getFpsData().observe(this, new Observer<FeatureToggles>() {
            @Override
            public void onChanged(FeatureToggles featureToggles) {
                onStateChanged(featureToggles);
            }
        });

        // Attaches the FPS metric before the current toggle state is applied, so a logging reset
        // acts on an adapter that already has its metric.
        ensureFpsMetric();

        if (sharedViewModel.getFpsData() != null) {
            onStateChanged(sharedViewModel.getFpsData().getValue());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fps, container, false);
        bindViews(rootView);

        microShutterCard.setVisibility(View.GONE);
        card99.setVisibility(View.GONE);

        // A reversed horizontal layout stacked from the end keeps the newest samples at the
        // visible edge as bars are added.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        mLayoutManager.setStackFromEnd(true);
        histogramView.setLayoutManager(mLayoutManager);

        updateCaptureButtons();

        histogramView.setAdapter(performanceViewModel.getMetricsUpdater());
        // Measured sizes are still zero during inflation, so the adapter is sized after the first
        // layout pass.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (histogramView != null) {
                    int levels = histogramView.getMeasuredHeight();
                    int buckets = histogramView.getMeasuredWidth();
                    performanceViewModel.getMetricsUpdater().setSize(buckets, levels);
                }
            }
        });

        // Returning false leaves the event to the RecyclerView, so the user can still scroll.
        // Releasing the touch snaps back to item 0 and re-enables redraws.
        histogramView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_MOVE) {
                    isTouching = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL){
                    isTouching = false;
                    histogramView.scrollToPosition(0);
                }

                return false;
            }
        });

        // With no capture running, the button starts disabled and the texts blank. Later metric
        // lists can enable it.
        if (!sharedViewModel.isFpsCapturing()) {
            setCaptureEnabled(false);
        }

        updateCaptureButtons();

        updateFpsInfo();

        return rootView;
    }

    /**
     * Pairs with startListening in onResume, so the view model only listens while the fragment is
     * in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (performanceViewModel != null) {
            performanceViewModel.release();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        hideMenuItems();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (performanceViewModel != null) {
            performanceViewModel.startListening();
        }
    }

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds. For example 3,725,000 ms
     * gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as "01:02:05".
     */
    String formatElapsed(long millis) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    private void applyCaptureEnabled(boolean enabled) {
        setCaptureEnabled(enabled);
    }

    private void resetTexts() {
        resetFpsTexts();
    }
}
