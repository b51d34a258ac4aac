/*
 * Shows FPS readings for a performance capture: the current, average, minimum and maximum values,
 * the elapsed capture time and a scrolling histogram, along with controls to start and stop
 * capturing. Two view models scoped to the activity supply the data. MetricsViewModel holds the
 * FPS metric, its data and the histogram adapter, while PerformanceViewModel owns the capture
 * state and starts or stops captures. onCreate subscribes to the selected GPU, the captured
 * metrics and the capture state. Each metrics update uses the last FPS value to decide whether
 * capturing is allowed and, while a capture runs, posts one refresh of the labels and histogram
 * through a Handler. The bound view fields are null outside the view's lifetime, so the helpers
 * that touch views check one of them first.
 */
package com.telnotix.link.view.fragments.performance;

import metrics.MetricType;
import metrics.PerformanceMetric;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.MainActivity;

import viewmodels.MetricsViewModel;
import viewmodels.PerformanceViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import models.CaptureState;
import models.FpsData;
import models.Gpu;

import logging.Logger;

public class FpsFragment extends Fragment {

    private static final String TAG = "FpsFragment";

    /**
     * These fields are filled by FpsFragment_ViewBinding when onCreateView calls ButterKnife.bind,
     * and nulled again by its unbind.
     */
    @BindView(R.id.btnStartCapturing)
    Button btnStartCapturing;

    @BindView(R.id.clStopCapturing)
    ConstraintLayout clStopCapturing;

    @BindView(R.id.tvCurrentFpsData)
    TextView tvCurrentFpsData;

    @BindView(R.id.tvAverageBitFpsData)
    TextView tvAverageBitFpsData;

    @BindView(R.id.clTipContainer)
    ConstraintLayout clTipContainer;

    @BindView(R.id.tvMinFpsData)
    TextView tvMinFpsData;

    @BindView(R.id.tvMaxFpsData)
    TextView tvMaxFpsData;

    @BindView(R.id.tvCaptureTime)
    TextView tvCaptureTime;

    @BindView(R.id.rvHistogram)
    RecyclerView rvHistogram;

    /**
     * Bound to the looper of the thread that constructs the fragment. Used only to post
     * histogramUpdater.
     */
    Handler handler = new Handler();

    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with other
     * fragments of that activity and outlive this fragment's view.
     */
    MetricsViewModel fpsViewModel;

    PerformanceViewModel captureViewModel;

    /**
     * The most recently posted refresh task. It is kept so scheduleFpsUpdate can remove a
     * still-pending one before posting a new one.
     */
    Runnable histogramUpdater;

    /**
     * Set in onCreateOptionsMenu and null until then.
     */
    Menu menu;

    private Unbinder unbinder;
    /**
     * True while a finger is down or moving on the histogram. refreshHistogram skips redraws
     * during that time so the list does not change under the drag.
     */
    private boolean histogramTouched = false;

    public FpsFragment() {
    }

    /**
     * A started capture notifies the metrics model. A stopped capture makes sure a default FPS
     * metric is set, then refreshes the histogram adapter, reloads metrics and clears the capture
     * data, in that order. The buttons are updated in every case, including states that are
     * neither started nor stopped.
     */
    private void handleCaptureState(CaptureState captureState) {
        if (captureState.isCaptureStarted()) {
            fpsViewModel.onCaptureStarted();
        }

        if (captureState.isCaptureStopped()) {
            loadDefaultFpsMetric();
            fpsViewModel.getHistogramAdapter().refresh();
            fpsViewModel.loadMetrics();
            fpsViewModel.clearCaptureData();
        }

        updateCaptureButtons();
    }

    /**
     * tvCurrentFpsData serves as the marker that the views are bound; all five labels are bound
     * and cleared together.
     */
    private void clearFpsLabels() {
        if (tvCurrentFpsData != null) {
            tvCurrentFpsData.setText("-");
            tvAverageBitFpsData.setText("-");
            tvMinFpsData.setText("-");
            tvMaxFpsData.setText("-");
            tvCaptureTime.setText("-");
        }
    }

    /**
     * Returns silently when there is no view model or no bound view. A missing metric or missing
     * data instead disables capture, which also stops a running capture and clears the labels.
     */
    private void updateFpsInfo() {
        if (fpsViewModel == null) {
            return;
        }

        if (fpsViewModel.getFpsMetric() == null) {
            Logger.INSTANCE.debug(TAG, "updateFPSInfo: mViewModel.getFpsMetric() == null");
            setCaptureEnabled(false);
            return;
        }

        FpsData data = fpsViewModel.getFpsData();
        if (data == null) {
            Logger.INSTANCE.debug(TAG, "updateFPSInfo: data == null");
            setCaptureEnabled(false);
            return;
        }

        PerformanceMetric metric = fpsViewModel.getFpsMetric();
        if (metric == null) {
            Logger.INSTANCE.debug(TAG, "updateFPSInfo: metric == null");
            setCaptureEnabled(false);
            return;
        }

        if (tvCurrentFpsData == null) {
            return;
        }

        // Values of zero or below show "-". Other values are rounded to whole numbers, so an
        // average of 59.6 shows as 60.
        tvCurrentFpsData.setText(data.displayValue);
        tvAverageBitFpsData.setText(data.average <= 0 ? "-" : String.format("%.0f", data.average));
        tvMinFpsData.setText(data.min <= 0 ? "-" : String.format("%.0f", data.min));
        tvMaxFpsData.setText(data.max <= 0 ? "-" : String.format("%.0f", data.max));
        // Elapsed time runs from the view model's capture start time to now and is shown only
        // while the metric value is positive. For example, 65,000 ms since the start shows as
        // 00:01:05.
        tvCaptureTime.setText(metric.getValue() <= 0 ? "-" : formatCaptureTime(System.currentTimeMillis() - fpsViewModel.getCaptureStartTime()));
        // A positive current value keeps the start button enabled. Zero or below disables it and
        // stops any running capture.
        setCaptureEnabled(metric.getValue() > 0);
    }

    /**
     * Redraws only when the capture model reports capturing, its current CaptureState also says
     * capturing, an FPS metric exists and the user is not touching the list.
     */
    private void refreshHistogram() {
        if (captureViewModel.isCapturing()) {
            loadDefaultFpsMetric();
            if (fpsViewModel.getFpsMetric() != null && !histogramTouched) {
                CaptureState captureState = captureViewModel.getCaptureState().getValue();
                if (captureState.isCapturing()) {
                    fpsViewModel.getHistogramAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Posts a single refresh rather than a repeating loop. Another refresh happens only when
     * handleCaptured calls this again on the next metrics update.
     */
    private void scheduleFpsUpdate() {
        if (fpsViewModel == null) {
            return;
        }

        if (fpsViewModel.getFpsMetric() == null) {
            // With no FPS metric, the labels are cleared on the activity's UI thread instead of a
            // refresh being scheduled.
            MainActivity.getInstance().runOnUiThread(() -> resetFpsDisplay());
            return;
        }

        // Nothing is scheduled until the view model has a histogram for the current metric.
        if (fpsViewModel.getHistogramFor(fpsViewModel.getFpsMetric()) == null) {
            return;
        }

        // Removing the previous task first keeps at most one refresh pending on the handler.
        handler.removeCallbacks(histogramUpdater);
        histogramUpdater = new Runnable() {
            @Override
            public void run() {
                updateFpsInfo();
                if (rvHistogram != null) {
                    // Re-reads the list's measured size on every refresh, so the adapter follows
                    // the list's current size.
                    int height = rvHistogram.getMeasuredHeight();
                    int width = rvHistogram.getMeasuredWidth();
                    fpsViewModel.getHistogramAdapter().setSize(width, height);
                }

                refreshHistogram();
            }
        };

        handler.post(histogramUpdater);
    }

    /**
     * Called from onPrepareOptionsMenu, so the apply and discard items stay hidden on this screen.
     * Any item missing from the menu is skipped.
     */
    private void hideCaptureMenuItems() {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.apply);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }

            menuItem = menu.findItem(R.id.discard);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }

    /**
     * Enabling applies the active button background and text color and hides the tip. Disabling
     * stops a running capture, applies the inactive style, shows the tip and clears the labels.
     */
    private void setCaptureEnabled(Boolean enable) {
        if (btnStartCapturing == null) {
            return;
        }

        Logger.INSTANCE.debug(TAG, "enableCapturingBtn: " + enable);

        btnStartCapturing.setEnabled(enable);

        if (enable) {
            btnStartCapturing.setBackground(getResources().getDrawable(R.drawable.selector_button_rounded_red_background));
            btnStartCapturing.setTextColor(getResources().getColor(R.color.amd_white));
            clTipContainer.setVisibility(View.GONE);
        } else {
            // Stop capture if running
            if (captureViewModel.isCapturing()) {
                captureViewModel.stopCapture();
            }

            btnStartCapturing.setBackground(getResources().getDrawable(R.drawable.view_rounded_background_28));
            btnStartCapturing.setTextColor(getResources().getColor(R.color.amd_30));
            clTipContainer.setVisibility(View.VISIBLE);
        }

        if (!enable) {
            clearFpsLabels();
        }

    }

    /**
     * Keeps whatever metric the adapter already has. Otherwise it picks the first metric of type
     * "FPS", and leaves the adapter without a metric when that list is null or empty.
     */
    private void loadDefaultFpsMetric() {
        if (fpsViewModel.getHistogramAdapter().getMetric() != null) {
            return;
        }

        ArrayList<PerformanceMetric> metrics = fpsViewModel.getMetricsByType("FPS");
        if (metrics != null && metrics.size() > 0) {
            fpsViewModel.getHistogramAdapter().setMetric(metrics.get(0));
        }
    }

    /**
     * Runs from the captured-metrics observer and also once directly from onCreate with the
     * current value. A null list changes nothing.
     */
    private void handleCaptured(List<PerformanceMetric> performanceMetrics) {
        Logger.INSTANCE.debug(TAG, "handleCaptured");
        if (performanceMetrics == null) {
            Logger.INSTANCE.debug(TAG, "handleCaptured: performanceMetrics == null");
            return;
        }

        boolean capturedValidValue = false;

        // The last FPS metric in the list decides
        for (PerformanceMetric metric : performanceMetrics) {
            // For example, FPS values 60 and then 0 leave the flag false. A list with no FPS
            // entries, or an empty list, also leaves it false, which disables capture below.
            if (metric.getType() == MetricType.FPS) {
                if (metric.getValue() > 0) {
                    capturedValidValue = true;
                } else {
                    capturedValidValue = false;
                }
            }
        }

        // A running capture is reported to the metrics model on every update, not only when the
        // capture state changes.
        if (captureViewModel.isCapturing()) {
            fpsViewModel.onCaptureStarted();
        }

        if (MainActivity.getInstance() != null) {
            boolean finalCapturedValidValue = capturedValidValue;
            // runOnUiThread runs the change immediately when already on the UI thread and queues
            // it there otherwise. The flag is copied to a final local so the lambda can use it.
            MainActivity.getCurrent().runOnUiThread(() -> onCaptureEnabledChanged(finalCapturedValidValue));
        }

        // Refreshes are scheduled only during a capture, so the labels and histogram stop updating
        // once it ends.
        if (captureViewModel.isCapturing()) {
            scheduleFpsUpdate();
        }
    }

    private void updateCaptureButtons() {
        if (btnStartCapturing == null) {
            return;
        }

        // During a capture the start button is hidden but keeps its layout space, and the stop
        // control is shown. Otherwise the reverse applies.
        if (captureViewModel.isCapturing()) {
            btnStartCapturing.setVisibility(View.INVISIBLE);
            clStopCapturing.setVisibility(View.VISIBLE);
        } else {
            btnStartCapturing.setVisibility(View.VISIBLE);
            clStopCapturing.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.INSTANCE.debug(TAG, "onCreate");

        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called, which is where
        // the capture menu items are hidden.
        setHasOptionsMenu(true);

        fpsViewModel = new ViewModelProvider(getActivity()).get(MetricsViewModel.class);
        captureViewModel = new ViewModelProvider(getActivity()).get(PerformanceViewModel.class);

        // The observers use the fragment itself as lifecycle owner. They therefore stay active
        // while the view is recreated and are removed only when the fragment is destroyed.
        captureViewModel.getSelectedGpu().observe(this, new Observer<Gpu>() {
            @Override
            public void onChanged(Gpu gpu) {
                fpsViewModel.refreshForGpu();
            }
        });

        fpsViewModel.getCapturedMetrics().observe(this, new Observer<List<PerformanceMetric>>() {
            @Override
            public void onChanged(List<PerformanceMetric> performanceMetrics) {
                handleCaptured(performanceMetrics);
            }
        });

        // Handles the current metrics now rather than waiting for the observer's first delivery.
        if (fpsViewModel.getCapturedMetrics() != null) {
            handleCaptured(fpsViewModel.getCapturedMetrics().getValue());
        }

        // A fresh creation reloads the metrics and resets the histogram. When the fragment is
        // recreated from saved state, the view model's existing data is kept.
        if (savedInstanceState == null) {
            fpsViewModel.loadMetrics();
            fpsViewModel.getHistogramAdapter().reset();
        }

        captureViewModel.getCaptureState().observe(this, new Observer<CaptureState>() {
            @Override
            public void onChanged(CaptureState captureState) {
                handleCaptureState(captureState);
            }
        });

        loadDefaultFpsMetric();


        // Applies the current capture state directly, as is done for the metrics above.
        if (captureViewModel.getCaptureState() != null) {
            handleCaptureState(captureViewModel.getCaptureState().getValue());
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fps, container, false);
        // ButterKnife.bind creates FpsFragment_ViewBinding, which fills the @BindView fields and
        // wires the @OnClick methods. The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // A reversed horizontal layout with stackFromEnd places item 0 at the far end rather than
        // the start. Item 0 is the position the touch listener scrolls back to.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
        horizontalLayoutManager.setStackFromEnd(true);

        rvHistogram.setLayoutManager(horizontalLayoutManager);
        updateCaptureButtons();
        // The adapter lives in the view model, so it and its data survive the view being
        // recreated.
        rvHistogram.setAdapter(fpsViewModel.getHistogramAdapter());

        // Measured sizes are only known after layout, so posting defers the read. The null check
        // covers a view that was unbound before the post ran.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Get width and height of the recycler view
                if (rvHistogram != null) {
                    int dataHeight = rvHistogram.getMeasuredHeight();
                    int dataWidth = rvHistogram.getMeasuredWidth();
                    fpsViewModel.getHistogramAdapter().setSize(dataWidth, dataHeight);
                }
            }
        });

        rvHistogram.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the RecyclerView still receives and scrolls with every event.
                // On release or cancel, the list snaps back to item 0 and refreshes resume.
                if (event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_MOVE) {
                    histogramTouched = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    histogramTouched = false;
                    rvHistogram.scrollToPosition(0);
                }

                return false;
            }
        });


        // Outside a capture, the button starts disabled until handleCaptured sees a positive FPS
        // value.
        if (!captureViewModel.isCapturing()) {
            setCaptureEnabled(false);
        }

        updateCaptureButtons();
        updateFpsInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so later view-model callbacks skip their view work. The
        // unbinder is cleared because unbinding a second time would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fpsViewModel != null) {
            // Tracking runs only between onResume and onPause.
            fpsViewModel.stopTracking();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideCaptureMenuItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fpsViewModel != null) {
            fpsViewModel.startTracking();
        }
    }

    @OnClick(R.id.btnStartCapturing)
    public void startCapturing() {
        // Ignores a click that arrives while the button is disabled.
        if (btnStartCapturing.isEnabled()) {
            Logger.INSTANCE.debug(TAG, "startCapturing");
            captureViewModel.startCapture(-1);
        }
    }

    @OnClick(R.id.clStopCapturing)
    public void stopCapturing() {
        // The histogram is reset before the stop is requested.
        if (fpsViewModel.getHistogramAdapter() != null) {
            fpsViewModel.getHistogramAdapter().reset();
        }

        Logger.INSTANCE.debug(TAG, "stopFPSCapturing");
        captureViewModel.stopCapture();
    }

    /**
     * Splits the elapsed milliseconds into hours, minutes within the hour and seconds within the
     * minute, each padded to at least two digits. For example, 3,725,000 ms gives 1 hour, 62 - 60
     * = 2 minutes and 3725 - 3720 = 5 seconds, so "01:02:05". Hours are not wrapped, so 100 hours
     * prints as three digits.
     */
    String formatCaptureTime(long timeInMs) {
        String timeString = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMs),
                TimeUnit.MILLISECONDS.toMinutes(timeInMs) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMs)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMs) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMs))
        );

        return timeString;
    }

    /**
     * Receives handleCaptured's flag on the UI thread and applies it to the start button.
     */
    private void onCaptureEnabledChanged(boolean captureEnabled) {
        setCaptureEnabled(captureEnabled);
    }

    private void resetFpsDisplay() {
        clearFpsLabels();
    }
}
