/*
 * Fetches the available GPU metrics from PerformanceMonitorService when init() is called, caches
 * the response, and picks out the micro-stutter and 99th-percentile FPS entries for direct access.
 * Every getter returns null until init() succeeds. A failure is logged and caught, leaving the
 * fields in whatever state they had reached.
 */
package com.telnotix.link.helpers;

import app.model.AvailableMetricsResponse;
import app.model.GpuMetric;
import app.model.MetricType;

import android.util.Log;

import com.telnotix.link.server.PerformanceMonitorService;

import java.util.List;

import app.util.DebugLog;

public class MetricsHelper {

    private static MetricsHelper mInstance = null;

    GpuMetric mPercent99FPSMetric;
    GpuMetric mMicroShutterMetric;

    public static final String TAG = "MetricsHelper";

    public static MetricsHelper getInstance() {
        if (mInstance == null) {
            mInstance = new MetricsHelper();
        }
        return mInstance;
    }

    private AvailableMetricsResponse mAvailableMetricsResponse;

    /**
     * Returns null before a successful init, otherwise the list held by the cached response.
     */
    public List<GpuMetric> getAvailableMetrics() {
        if(mAvailableMetricsResponse == null) return null;
        return mAvailableMetricsResponse.getAvailableMetricsList();
    }

    public void init() {
        try {
            mAvailableMetricsResponse = PerformanceMonitorService.getInstance().getAvailableMetrics();

            // Both fields are cleared before the scan, so a metric missing from the new list reads
            // as null rather than as a stale entry. If the list holds the same id twice, the later
            // entry wins.
            mMicroShutterMetric = null;
            mPercent99FPSMetric = null;

            for (GpuMetric metric : mAvailableMetricsResponse.getAvailableMetricsList()) {
                if (metric.getMetricId() == MetricType.MICRO_STUTTER_RATE) {
                    mMicroShutterMetric = metric;
                } else if (metric.getMetricId() == app.model.MetricType.PERCENT99_FPS) {
                    mPercent99FPSMetric = metric;
                }
            }
        } catch (Exception e) {
            // Errors are written both to standard error and to DebugLog under TAG.
            e.printStackTrace();
            DebugLog.INSTANCE.error(TAG, Log.getStackTraceString(e));
        }
    }

    public AvailableMetricsResponse getAvailableMetricsResponse(){
        return mAvailableMetricsResponse;
    }

    public GpuMetric getMicroShutterMetric() {
        return mMicroShutterMetric;
    }

    public GpuMetric getPercent99FPSMetric() {
        return mPercent99FPSMetric;
    }

}
