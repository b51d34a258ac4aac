/*
 * Shows live frames-per-second readings and an FPS capture histogram. GRPCHelper delivers metric
 * responses through onResponseReady; a worker thread keeps the FPS metrics, and the newest one is
 * posted to the main thread. There it updates the big number, the average, minimum, maximum and
 * recorded-time labels, a status colour and the histogram adapter. Normal mode shows readings all
 * the time. Capture mode shows the histogram and updates only while a capture runs, which the
 * capture button, menu callbacks or MainActivity's pending-metrics flag can start, and an optional
 * timer can stop. The worker thread and the listener registration exist only between onResume and
 * onPause.
 */
package com.telnotix.link.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.HistogramAdapter;
import com.telnotix.link.adapters.RulerAdapter;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.views.HistogramRecycler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Implements MenuCallback so MainActivity's menu can start and stop a capture and ask whether one
 * is running, and MetricsResponseListener so GRPCHelper can push metric responses here.
 */
public class FpsFragment extends BaseFragment2
        implements MainActivity.MenuCallback, GRPCHelper.MetricsResponseListener {
    public final static String FRAGMENT_TAG = "com.telnotix.link.fragments.FpsFragment";

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @BindView(R.id.leftRuler)
    RecyclerView leftRuler;

    @BindView(R.id.bottomRuler)
    RecyclerView bottomRuler;

    private HistogramRecycler histogram;

    private HistogramAdapter histogramAdapter;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.btMode)
    Button btMode;
    @BindView(R.id.btCapture)
    Button btCapture;
    @BindView(R.id.averageFps)
    TextView averageFps;
    @BindView(R.id.averageFpsValue)
    TextView averageFpsValue;
    @BindView(R.id.maxFps)
    TextView maxFps;
    @BindView(R.id.maxFpsValue)
    TextView maxFpsValue;
    @BindView(R.id.minFps)
    TextView minFps;
    @BindView(R.id.minFpsValue)
    TextView minFpsValue;
    @BindView(R.id.timeRecorded)
    TextView timeRecorded;
    @BindView(R.id.timeRecordedValue)
    TextView timeRecordedValue;
    @BindView(R.id.percentageLarge)
    TextView percentageLarge;
    @BindView(R.id.histogramTimelineContainer)
    View histogramTimelineContainer;
    @BindView(R.id.histogramTime)
    TextView histogramTime;

    @BindView(R.id.container)
    View container;

    @BindView(R.id.fpsNotSupported)
    View fpsNotSupportedLayout;

    @BindView(R.id.fpsLayout)
    View fpsLayout;

    @BindView(R.id.fpsBigNumber)
    TextView fpsBigNumber;


    @BindView(R.id.topStrip)
    View topStrip;

    /**
     * A new thread is created on each onResume and quit on each onPause, so it exists only while
     * the fragment is resumed.
     */
    HandlerThread handlerThread;

    private Handler workerHandler;
    private ImageView overlay;
    ImageView background;

    /**
     * These are static, so the mode, the capture flag and its start time outlive a recreated view
     * and are shared by every instance; onCreateView reads capturing to decide whether the FPS
     * history is kept.
     */
    private static boolean captureMode = false;
    private static boolean capturing = false;
    /**
     * Wall-clock milliseconds that histogramTime counts from; 0 means no capture has started.
     */
    private static long captureStartTime = 0;

    /**
     * Handler() takes the looper of the thread that constructs the fragment; refreshTask is posted
     * on it.
     */
    Handler uiHandler = new Handler();

    /**
     * startCapture posts this with the selected delay and stopCapture removes it, so at most one
     * pending timer can end a capture.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // stop capturing once the selected duration has elapsed
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopCapture();
                }
            });
        }
    };

    /**
     * True while a finger is down on the histogram; updateHistogram skips refreshing the adapter
     * meanwhile so the selected bar stays put.
     */
    private boolean userScrolling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fps_fragment, container, false);
        ButterKnife.bind(this, view);

        percentageLarge.setText(getString(R.string.not_available));

        background = (ImageView) view.findViewById(R.id.background);

        overlay = (ImageView) view.findViewById(R.id.overlay);

        histogram = (HistogramRecycler) view.findViewById(R.id.histogramTimeBars);

        // scheduleUpdate posts to mainHandler, so this update runs after onCreateView returns, by
        // which time histogramAdapter exists.
        showLastSample();

        getMainActivity()
                .setMetricsScreenActive(true);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        layoutManager.setStackFromEnd(true);

        histogram.setLayoutManager(layoutManager);

        int width = histogram.getWidth();

        histogramAdapter = new HistogramAdapter(histogram.getHeight(), width, 100, histogram, view, this);

        // The shared FPS history is wiped only when no capture is running, so a capture in
        // progress survives view recreation.
        if (capturing == false) {
            clearHistory();
        }

        resetLabels();

        loadHistory();

        histogram.setAdapter(histogramAdapter);

        // Pressing or dragging selects the bar under the finger, or clears the selection over
        // empty space; lifting or cancelling clears the selection and jumps back to the last
        // adapter position.
        histogram.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    userScrolling = true;

                    View child = histogram.findChildViewUnder(event.getX(), event.getY());

                    if (child != null) {
                        histogramAdapter.selectBar(child);
                    } else {
                        histogramAdapter.clearSelection(capturing);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    userScrolling = false;
                    histogramAdapter.clearSelection(capturing);
                    histogram.scrollToPosition(histogramAdapter.getItemCount() - 1);

                }
                // Returning false leaves the event to the RecyclerView, so it still scrolls
                // normally.
                return false;
            }
        });

        setupRulers();

        if (capturing == false) {
            captureStartTime = 0;
            histogramTime.setText(getString(R.string.not_available));
        }

        setupButtons();
        updateModeUi();

        // The flag is cleared before startCapture, so onResume does not act on the same request
        // again; startCapture also returns early if a capture is already running.
        if (MainActivity.getInstance().isPendingMetrics()) {
            MainActivity.getInstance().setPendingMetrics(false);
            startCapture();
        }

        return view;
    }

    /**
     * Uses the oldest entry of the FPS history as the adapter's first sample; a null or empty
     * history leaves the adapter unchanged.
     */
    private void loadHistory() {
        ArrayList<proto.Metrics.GpuMetric> history = GRPCHelper.INSTANCE.getHistory("FPS");

        if (history != null && history.size() > 0) {
            histogramAdapter.setFirstSample(history.get(0));
        }
    }

    private void setupButtons() {
        btMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching mode always ends any capture and zeroes its start time; entering
                // capture mode also blanks the labels and the history, so the next capture starts
                // empty.
                captureMode = !captureMode;
                capturing = false;
                captureStartTime = 0;

                updateModeUi();

                if (captureMode) {
                    resetLabels();
                    clearHistory();

                    histogramAdapter.onCaptureStopped();
                    percentageLarge.setText(getString(R.string.not_available));
                }

            }
        });

        btCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike startCapture, this path schedules no timer, so a capture started here
                // runs until it is stopped. The start time is stamped on both starting and
                // stopping.
                capturing = !capturing;
                updateModeUi();
                captureStartTime = System.currentTimeMillis();
                if (capturing) {
                    histogramAdapter.onCaptureStarted();

                    if (histogramAdapter.getFirstSample() == null) {
                        loadHistory( );
                    }
                    clearHistory();

                    initHistoryIfConnected();

                    // The mode button is dimmed and disabled while capturing so the mode cannot
                    // change in the middle of a capture.
                    btMode.setEnabled(false);
                    btMode.setAlpha(0.5f);
                } else {
                    histogramAdapter.onCaptureStopped();
                    btMode.setEnabled(true);
                    btMode.setAlpha(1f);
                }
            }
        });
    }

    private void initHistoryIfConnected(){
        if (GRPCHelper.INSTANCE.isConnected()) {
            GRPCHelper.INSTANCE.initHistory();
        }
    }

    /**
     * Does nothing if a capture is already running. The selected position is taken as seconds and
     * capped at 100: a value of 250 gives 100 s, posted as 100000 ms. A value of 0 or less sets no
     * timer.
     */
    public void startCapture() {
        if (capturing) {
            return;
        }

        initHistoryIfConnected();

        int duration = MainActivity.getInstance().getSelectedPos();

        if (duration > 0) {
            duration = Math.min(100, duration);

            //cancel any pending automatic stop
            uiHandler.removeCallbacks(refreshTask);

            //add timer to disable capture
            uiHandler.postDelayed(refreshTask, duration * 1000);
        }

        // Capture mode is forced on before capturing is set, so updateModeUi shows the stop label
        // and the histogram.
        captureMode = true;

        histogramAdapter.onCaptureStarted();
        resetLabels();
        clearHistory();
        capturing = true;
        updateModeUi();
        captureStartTime = System.currentTimeMillis();

        if (histogramAdapter.getFirstSample() == null) {
            loadHistory();
        }

        histogramAdapter.onCaptureStarted();
        clearHistory();

        btMode.setEnabled(false);
        btMode.setAlpha(0.5f);
    }

    /**
     * Does nothing when not capturing. Removing refreshTask keeps an earlier timer from firing
     * after a manual stop.
     */
    public void stopCapture() {
        if (capturing == false) {
            return;
        }

        //cancel any pending automatic stop
        uiHandler.removeCallbacks(refreshTask);

        capturing = false;
        histogramAdapter.onCaptureStopped();
        updateModeUi();
        captureStartTime = System.currentTimeMillis();
        btMode.setEnabled(true);
        btMode.setAlpha(1f);
    }

    /**
     * Sets every reading label to the not-available text.
     */
    private void resetLabels() {
        fpsBigNumber.setText(getString(R.string.not_available));
        averageFpsValue.setText(getString(R.string.not_available));
        minFpsValue.setText(getString(R.string.not_available));
        maxFpsValue.setText(getString(R.string.not_available));
        timeRecordedValue.setText(getString(R.string.not_available));
        histogramTime.setText(getString(R.string.not_available));
    }

    /**
     * Empties the FPS history list, when there is one, and also calls GRPCHelper.clearFPSdata.
     */
    private void clearHistory() {
        ArrayList<proto.Metrics.GpuMetric> history = GRPCHelper.INSTANCE.getHistory("FPS");
        if (history != null) {
            history.clear();
        }
        GRPCHelper.INSTANCE.clearFPSdata();
    }

    /**
     * In capture mode, the big number is made INVISIBLE rather than GONE, so it keeps its space in
     * the layout.
     */
    private void updateModeUi() {
        btMode.setText(captureMode ? R.string.normal_mode : R.string.capture_mode);
        btCapture.setText(captureMode && capturing ? R.string.stop_capture : R.string.start_capture);
        btCapture.setVisibility(captureMode ? View.VISIBLE : View.GONE);
        fpsBigNumber.setVisibility(captureMode ? View.INVISIBLE : View.VISIBLE);
        histogramTimelineContainer.setVisibility(captureMode ? View.VISIBLE : View.INVISIBLE);

        // Sends the current button texts to GRPCHelper as "FPSMode:" and "FPSCapture:" strings, so
        // they must be called after the texts are set above.
        GRPCHelper.INSTANCE.SetGenericAthenaInfoAsString("", "FPSMode:" + btMode.getText());

        GRPCHelper.INSTANCE.SetGenericAthenaInfoAsString("", "FPSCapture:" + btCapture.getText());
    }

    /**
     * The bottom ruler runs horizontally; the left ruler runs vertically with a reversed layout.
     */
    private void setupRulers() {
        bottomRuler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        bottomRuler.setAdapter(new RulerAdapter(190, true));

        leftRuler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        leftRuler.setAdapter(new RulerAdapter(170, false));
    }

    /**
     * Phones get a right-hand options icon, while tablets mark this fragment as selected instead;
     * in both cases any side panel is closed and disabled.
     */
    @Override
    public void updateActionBar() {
        super.updateActionBar();
        FragmentBootstrapHelper.Instance.getActionBarView()
                .setText(getString(R.string.fps_fragment));
        FragmentBootstrapHelper.Instance.getActionBarView()
                .resetIcons();
        FragmentBootstrapHelper.Instance.getActionBarView()
                .setLeftIconVisible(false);

        if (!getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView()
                    .setRightIconVisible(true);
            FragmentBootstrapHelper.Instance.getActionBarView()
                    .setRightIcon(R.drawable.ic_options);
        } else {
            FragmentBootstrapHelper.Instance.getActionBarView()
                    .setSelectionIndicator(FRAGMENT_TAG);
        }
        FragmentBootstrapHelper.Instance.getActionBarView()
                .setSubtitleVisible(false);

        if (getMainActivity().getSidePanel() != null) {
            getMainActivity().setSidePanelOpen(false);
            getMainActivity().setSidePanelEnabled(false);
        }
    }

    /**
     * Registers the listener only after workerHandler exists, so onResponseReady always has a live
     * worker to post to.
     */
    @Override
    public void onResume() {
        super.onResume();
        handlerThread = new HandlerThread("FPS handler");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
        GRPCHelper.INSTANCE.addListener(this);
        updateActionBar();

        // Chooses between the FPS layout and the not-supported layout from the connected system's
        // info.
        setFpsVisible(GRPCHelper.INSTANCE.getSystemInfo().isFpsSupported());

        MainActivity.getInstance().setGalleryListener(this);

        if (MainActivity.getInstance().isPendingMetrics()) {
            MainActivity.getInstance().setPendingMetrics(false);
            startCapture();
        }

    }

    /**
     * Exactly one of the two layouts is visible.
     */
    private void setFpsVisible(boolean visible) {
        fpsLayout.setVisibility(!visible ? View.GONE : View.VISIBLE);
        fpsNotSupportedLayout.setVisibility(
                visible ? View.GONE : RecyclerView.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        handlerThread.quit();
        GRPCHelper.INSTANCE.removeListener(this);
        // The cast selects the MenuCallback overload of setGalleryListener for the null argument.
        MainActivity.getInstance().setGalleryListener((MainActivity.MenuCallback) null);
    }

    /**
     * Moves the response off the calling thread onto the worker thread; processResponse never runs
     * on the caller's thread.
     */
    @Override
    public void onResponseReady(final proto.Metrics.MetricsResponse response) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                processResponse(response);
            }
        });
    }

    /**
     * Passes each FPS-type metric to scheduleUpdate; because each call replaces the previous
     * pending update, only the last FPS metric in a response is shown.
     */
    private void processResponse(final proto.Metrics.MetricsResponse response) {
        for (proto.Metrics.GpuMetric metric : response.getMetricsList()) {
            if (metric.getMetricType() == proto.Metrics.MetricType.FPS) {
                scheduleUpdate(metric);
            }
        }
    }

    Handler mainHandler = new Handler();

    Runnable histogramUpdater;

    /**
     * Returns early when GRPCHelper has no history for the metric. The aggregates are read on the
     * calling thread, and any update not yet run is removed before the new one is posted, so the
     * main queue holds at most one update and a burst of metrics shows only the newest.
     */
    private void scheduleUpdate(final proto.Metrics.GpuMetric metric) {

        if (GRPCHelper.INSTANCE.getHistory(metric) == null) {
            // no history, let's not bother
            return;
        }

        final float avg = GRPCHelper.INSTANCE.getFPSavg();
        final float min = GRPCHelper.INSTANCE.getFPSmin();
        final float max = GRPCHelper.INSTANCE.getFPSmax();

        mainHandler.removeCallbacks(histogramUpdater);

        histogramUpdater = new Runnable() {
            @Override
            public void run() {
                updateStats(metric, avg, min, max);
                updateHistogram(metric);
            }
        };

        mainHandler.post(histogramUpdater);
    }

    /**
     * The capture button is enabled only for a positive reading, both when idle and while
     * capturing in capture mode. Any reading of 0 or less blanks every label.
     */
    private void updateStats(proto.Metrics.GpuMetric metric, float avg, float min, float max) {
        boolean validMetric = metric.getValue() > 0;

        if (capturing == false) {
            btCapture.setEnabled(validMetric);
            btCapture.setAlpha(!validMetric ? 0.5f : 1f);
        } else if (captureMode) {
            btCapture.setEnabled(validMetric);
            btCapture.setAlpha(!validMetric ? 0.5f : 1f);
        }

        // Labels follow live readings in normal mode and during a capture. In capture mode between
        // captures, they keep the last captured values.
        if (!captureMode || (captureMode && capturing)) {

            applyStatusColor(metric);

            if (metric.getValue() > 0) {
                fpsBigNumber.setText(MetricsMapHelper.getValue(metric));
                averageFpsValue.setText(metric.getValue() <= 0 ? getString(R.string.not_available) : String.format("%.0f", avg));
                minFpsValue.setText(metric.getValue() <= 0 ? getString(R.string.not_available) : String.format("%.0f", min));
                maxFpsValue.setText(metric.getValue() <= 0 ? getString(R.string.not_available) : String.format("%.0f", max));
                // Recorded time is measured from GRPCHelper's history start time, not from
                // captureStartTime.
                timeRecordedValue.setText(
                        metric.getValue() <= 0 ? getString(R.string.not_available) : formatElapsed(System.currentTimeMillis() - GRPCHelper.INSTANCE.getHistStartTime()));
            }
        }

        if (metric.getValue() <= 0) {
            resetLabels();

            percentageLarge.setText(getString(R.string.not_available));
        }
    }

    /**
     * Runs only during a capture. It shows the reading and the time since captureStartTime, loads
     * a first sample if the adapter still lacks one, and redraws unless the user is touching the
     * histogram.
     */
    private void updateHistogram(proto.Metrics.GpuMetric metric) {
        if (captureMode && capturing) {
            percentageLarge.setText(MetricsMapHelper.getValue(metric));
            histogramTime.setText(metric.getValue() <= 0 ?
                    getString(R.string.not_available) :
                    formatElapsed(System.currentTimeMillis() - captureStartTime));

            if (histogramAdapter.getFirstSample() == null) {
                loadHistory();
            }

            if (!userScrolling) {
                histogramAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes within the hour and seconds within the minute:
     * 3725000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, printed as "01:02:05".
     */
    String formatElapsed(long millis) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }


    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    ;
    /**
     * Picks colours by reading: below 0 is transparent, 0 to 35 red, above 35 and below 55 orange,
     * and 55 or more green, so 35 is red, 54.9 orange and 55 green. The background image is used
     * when present, otherwise the overlay.
     */
    private void applyStatusColor(proto.Metrics.GpuMetric metric) {
        float fps = metric.getValue();

        if (fps < 0) {
           topStrip.setBackgroundResource(android.R.color.transparent);
            if (background != null) {
                background.setImageResource(android.R.color.transparent);
            } else {
                overlay.setImageResource(android.R.color.transparent);
            }
        } else if (fps <= 35) {
            topStrip.setBackgroundResource(R.color.red_alert);
            if (background != null) {
                background.setImageResource(R.drawable.bg_red);
            } else {
                overlay.setImageResource(R.drawable.crvena);
            }
        } else if (fps > 35 && fps < 55) {
            topStrip.setBackgroundResource(R.color.orange_alert);
            if (background != null) {
                background.setImageResource(R.drawable.bg_orange);
            } else {
                overlay.setImageResource(R.drawable.zuta);
            }
        } else {
            topStrip.setBackgroundResource(R.color.green);
            if (background != null) {
                background.setImageResource(R.drawable.bg_green);
            } else {
                overlay.setImageResource(R.drawable.zelena);
            }
        }
    }

    /**
     * These MenuCallback methods forward to startCapture, stopCapture and the static capturing
     * flag.
     */
    @Override
    public void onStartCapture() {
        startCapture();
    }

    @Override
    public void onStopCapture() {
        stopCapture();
    }

    @Override
    public boolean isCapturing() {
        return capturing;
    }

    /**
     * Shows the newest FPS history entry right away, so the screen is not blank until the next
     * response arrives.
     */
    void showLastSample() {
        ArrayList<proto.Metrics.GpuMetric> metrics = GRPCHelper.INSTANCE.getHistory("FPS");
        if (metrics != null && metrics.size() > 0) {
            scheduleUpdate(metrics.get(metrics.size() - 1));
        }
    }
}
