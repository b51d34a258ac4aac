/*
 * Shows one selected metric in detail: a tacho gauge, a vertical scale bar and a horizontal
 * history list, all fed by MetricsViewModel2. The view model's selected-metric LiveData drives
 * updateHistory, which rescales the bar and gauge through updateValue and scrolls the list to
 * position 0. The view model listener is registered in onResume and removed in onPause, and the
 * screen closes itself when the server connection is lost.
 */
package com.telnotix.link.view.activities;

import app.model.GpuMetric;
import app.model.MetricType;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.views.performance.CircleProgressBar;
import com.telnotix.link.view.views.performance.HistogramMetricsHorizontalBar;
import com.telnotix.link.view.views.performance.HistogramMetricsVerticalBar;
import com.telnotix.link.view.views.performance.MetricsTachoPreviewView;

import base.BaseActivity;

import app.util.DebugLog;
import app.util.UiUtils;

import app.viewmodel.MetricsViewModel2;

@SuppressWarnings("NullableProblems")
public class MetricsPreviewActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener {

    private ServerStatusManager serverManager;
    Toolbar toolbar;
    MetricsViewModel2 viewModel;
    MetricsTachoPreviewView tachoView;
    HistogramMetricsVerticalBar verticalBar;
    HistogramMetricsHorizontalBar horizontalBar;
    RecyclerView historyList;

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        tachoView = findViewById(R.id.mtvMetricsTacho);
        verticalBar = findViewById(R.id.hmVerticalBar);
        horizontalBar = findViewById(R.id.hmHorizontalBar);
        historyList = findViewById(R.id.rvHistogramPreview);
    }

    /**
     * Looks up the unit for the metric and applies it, together with the chosen maximum, to the
     * vertical bar.
     */
    private void showSampleUnit(GpuMetric item, float maxSampleVal) {
        String unit = MetricsMapHelper.getUnit(item);
        setVerticalBar(unit, maxSampleVal);
    }

    private void setTachoValue(boolean isFloat, float maxSampleVal, float value) {
        tachoView.setMaxValue(maxSampleVal);
        tachoView.updateValue(isFloat, value);
    }

    private void setVerticalBar(String unit, float maxSampleVal) {
        verticalBar.setVisibility(View.VISIBLE);

        verticalBar.setVerticalUnit(unit);
        verticalBar.setVerticalBarMaxValue(maxSampleVal);
    }

    /**
     * Redraws the gauge only when the view model has history for the metric. The list is scrolled
     * to position 0 either way, with an instant jump followed by a smooth scroll.
     */
    private void updateHistory(GpuMetric item) {
        DebugLog.INSTANCE.debug("MetricsPreviewActivity", "updateHistoryValues");

        if (viewModel.findAll(item) != null) {

            DebugLog.INSTANCE.debug("MetricsPreviewActivity", "updateHistoryValues valHistory != null");

            updateValue(item);
        }

        historyList.scrollToPosition(0);
        historyList.smoothScrollToPosition(0);
    }

    /**
     * The scale comes from three sources. Percent metrics use 100 and others use the metric's own
     * maximum. A zero maximum falls back to the larger of the resolved sample and the current
     * value; for example, a current value of 40 with a resolved 55 gives a scale of 55.
     */
    private void updateValue(GpuMetric item) {
        float value = MetricsMapHelper.getValueFloat(item);
        boolean isFanOff = MetricsMapHelper.isFanOff(item);
        if (isFanOff) {
            // A fan-off reading counts as zero, so the scale fallback ignores the raw reading.
            value = 0.0F;
        }
        float maxAbsValue;
        if (MetricsMapHelper.isPercentUnit(item.getMetricId().name())) {
            maxAbsValue = 100;
        } else {
            maxAbsValue = item.getMaxvalueFloat();
        }
        if (maxAbsValue == 0) {
            // No known maximum: scale to the larger of the resolved value and the current one
            maxAbsValue = Math.max(MetricsMapHelper.getValueFloat(viewModel.resolve(item)), value);
        }
        showSampleUnit(item, maxAbsValue);

        // For fan off, the bar is still rescaled above, but the gauge shows text instead of a
        // number.
        if (isFanOff) {
            tachoView.showText(RSApp.getInstance().getString(R.string.fan_off), "");
            return;

        } else if (item.getMetricId() == MetricType.SYS_MEM_UTIL || item.getMetricId() == MetricType.CPU_FREQUENCY || item.getMetricId() == MetricType.CPU_VOLTAGE
                || item.getMetricId() == MetricType.CPU_TEMPERATURE || item.getMetricId() == MetricType.CPU_POWER || item.getMetricId() == MetricType.CPU_EDC
                || item.getMetricId() == MetricType.RENDER_LATENCY || item.getMetricId() == MetricType.SYSTEM_LAG || item.getMetricId() == MetricType.CPU_TDC) {
            // The listed CPU, system-memory and latency metrics keep decimals. All other metrics
            // are rounded to whole numbers, so 57.6 shows as 58.
            setTachoValue(true, maxAbsValue, value);
        } else {
            setTachoValue(false, maxAbsValue, Math.round(value));
        }
    }


    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
        // Only the lost-connection status matters; it closes this screen.
        switch (status) {
            case CONNECTION_STATUS_NOT_CONNECTED:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metrics_preview);
        // Views are bound before the observer is attached, since updateHistory writes to them.
        bindViews();

        serverManager = ServerStatusManager.getInstance();
        serverManager.addStatusListener(this);
        DebugLog.INSTANCE.debug("MetricsPreviewActivity", "onCreate");

        viewModel = new ViewModelProvider(MetricsPreviewActivity.this).get(MetricsViewModel2.class);
        viewModel.getSelectedMetricLiveData().observe(this, new Observer<GpuMetric>() {
            @Override
            public void onChanged(GpuMetric item) {
                updateHistory(item);
            }
        });

        // The gauge starts at zero with the view model's unit until the first metric arrives.
        tachoView.updateValue(false, 0);
        tachoView.setUnit(viewModel.getUnit());
        // The color comes from the statically selected metric: green for CPU use, red for the GPU
        // metrics listed, orange for the other CPU metrics, purple for system memory, yellow for
        // GPU memory use and blue for anything else.
        MetricType selected = MetricsViewModel2.getSelectedMetric().getMetricId();
        if (tachoView != null) {
            // Set progress bar colors for legends
            switch (selected) {
                case CPU_UTIL:
                    tachoView.setProgressBarColor(CircleProgressBar.ProgressColor.GREEN);
                    break;
                case GPU_UTIL:
                case GPU_MEM_CLOCK:
                case GPU_FAN_SPEED:
                case GPU_TEMP:
                case GPU_PACKAGE_POWER:
                case GPU_HOTSPOT_TEMP:
                case GPU_CLOCK:
                    tachoView.setProgressBarColor(CircleProgressBar.ProgressColor.RED);
                    break;
                case CPU_FREQUENCY:
                case CPU_VOLTAGE:
                case CPU_POWER:
                case CPU_EDC:
                case CPU_TEMPERATURE:
                case CPU_TDC:
                    tachoView.setProgressBarColor(CircleProgressBar.ProgressColor.ORANGE);
                    break;
                case SYS_MEM_UTIL:
                    tachoView.setProgressBarColor(CircleProgressBar.ProgressColor.PURPLE);
                    break;
                case GPU_MEM_UTIL:
                    tachoView.setProgressBarColor(CircleProgressBar.ProgressColor.YELLOW);
                    break;
                default:
                    tachoView.setProgressBarColor(CircleProgressBar.ProgressColor.BLUE);
            }
        }


        setSupportActionBar(toolbar);

        // Horizontal and reversed, with items stacked from the end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        layoutManager.setStackFromEnd(true);
        historyList.setLayoutManager(layoutManager);
        historyList.setAdapter(viewModel.getMetricsAdapter());

        // The measured size is known only after layout, so it is read in a posted runnable and
        // then passed to the adapter.
        historyList.post(new Runnable() {
            @Override
            public void run() {
                if (historyList != null) {
                    int height = historyList.getMeasuredHeight();
                    int width = historyList.getMeasuredWidth();

                    viewModel.getMetricsAdapter().setViewSize(width, height);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // The view model's listener is active only while this screen is in front.
        if (viewModel != null) {
            viewModel.removeListener();
        }

        // A finishing screen stops status callbacks and drops the manager; onResume checks for
        // null before adding the listener again.
        if (this.isFinishing()) {
            serverManager.removeStatusListener(this);
            serverManager = null;
        }
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (viewModel != null) {
            toolbar.setTitle(viewModel.getLongName());
        }

        // The back arrow finishes the screen, and the long-name title is made to scroll as a
        // marquee.
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MetricsPreviewActivity.this.finish();
            }
        });
        UiUtils.marqueeToolbarTitle(toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds back the status listener and the view model listener, then applies the base class's
        // window settings.
        if (serverManager != null) {
            serverManager.addStatusListener(this);
        }

        if (viewModel != null) {
            viewModel.registerListener();
        }
        applyWindowSettings();
    }
}
