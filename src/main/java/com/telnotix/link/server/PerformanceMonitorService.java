/*
 * Keeps a streaming subscription to the server's Performance gRPC service and turns the incoming
 * metric samples into state the UI reads. subscribeToMetrics opens the stream once; each response
 * is kept as the latest one, added sample by sample to per-name history lists, folded into running
 * FPS statistics, and announced to registered listeners. updateMetricsQuery, resumeMetrics and
 * refreshMetrics change the sampling interval or the metric set of that query without opening a
 * new stream. The history and latest-value maps are filled on the gRPC thread under the
 * metricHistory lock, which clearHistory and getHistoryFor also take. The expected order is
 * getInstance, init, then subscribeToMetrics; reset drops the object so the next getInstance
 * starts empty.
 */
package com.telnotix.link.server;

import app.model.AvailableMetricsRequest;
import app.model.AvailableMetricsResponse;
import app.model.GpuMetric;
import app.model.MetricType;
import app.model.MetricsQueryRequest;
import app.model.MetricsQueryResponse;
import app.model.MetricsResponse;
import app.model.PerformanceGrpc;
import app.util.DebugLog;

import com.telnotix.link.helpers.MetricsMapHelper;
import com.google.common.collect.Lists;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerformanceMonitorService {
    private ManagedChannel channel = null;
    private PerformanceGrpc.PerformanceBlockingStub blockingStub = null;
    private PerformanceGrpc.PerformanceStub asyncStub = null;
    private static PerformanceMonitorService instance;

    /**
     * The query last sent by subscribeToMetrics or updateMetricsQuery. resumeMetrics and
     * refreshMetrics resend it and do nothing while it is null.
     */
    private List<GpuMetric> metricList = null;
    private int samplingInterval = 0;
    private boolean subscribed;
    /**
     * Starts as an empty response so getMetrics returns a non-null value before the first sample
     * arrives.
     */
    private MetricsResponse lastMetrics = MetricsResponse.newBuilder().build();

    /**
     * Samples per MetricsMapHelper name, newest at index 0; written on the gRPC thread while
     * holding this map's lock.
     */
    private HashMap<String, ArrayList<GpuMetric>> metricHistory = new HashMap<>();
    /**
     * For each name, the sample with the highest value seen since the last clearHistory, not the
     * one that arrived most recently.
     */
    private HashMap<String, GpuMetric> latestMetrics = new HashMap<>();

    /**
     * -1 until the first response after resetStats, then the wall-clock time in milliseconds at
     * which that response was processed.
     */
    long firstTimestamp = -1;
    private int windowMinutes = 1;
    float average = 0.0f;
    /**
     * MAX_VALUE makes the first accepted FPS sample the minimum. maxValue starts at 0, which is
     * safe because updateFpsStats skips negative samples.
     */
    float minValue = Float.MAX_VALUE;
    float maxValue = 0.0f;
    /**
     * Number of FPS samples folded into average; zero makes the next sample seed it directly.
     */
    int fpsCount = 0;


    private List<MetricsListener> listeners = new ArrayList<>();
    private long subscribeTime;


    public interface MetricsListener {
        public void onMetricsUpdated();
    }

    /**
     * Iterates over a copy so a listener may add or remove listeners while being notified.
     * Listeners are called newest first, and an exception from one stops the rest from hearing
     * about this update.
     */
    private void notifyListeners() {
        ArrayList<MetricsListener> listenersCopy = new ArrayList<MetricsListener>(listeners);
        try {
            for (MetricsListener listener : Lists.reverse(listenersCopy))
                listener.onMetricsUpdated();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps min, max and an exponential moving average over the FPS samples; negative values are
     * ignored and change none of them.
     */
    private void updateFpsStats(GpuMetric metric) {
        if (metric.getValueFloat() < 0) return;

        if (minValue > metric.getValueFloat())
            minValue = metric.getValueFloat();

        if (maxValue < metric.getValueFloat())
            maxValue = metric.getValueFloat();

        int size = metricHistory.get(MetricsMapHelper.getName(metric)).size();
        // The weight follows the current history length for this metric, which addMetric has
        // already grown by one. With 3 entries the coeff is 2/4 = 0.5, so an average of 60 and a
        // new sample of 40 give 40*0.5 + 0.5*60 = 50.
        float coeff = 2.0f / (size + 1);

        if (fpsCount++ == 0) {
            average = metric.getValueFloat();
        } else {
            average = metric.getValueFloat() * coeff + (1 - coeff) * average;
        }
    }

    private void processMetrics(MetricsResponse metrics) {
        synchronized (metricHistory) {

            // Stamped only once per resetStats, using the local clock rather than any time in the
            // response.
            if (firstTimestamp == -1)
                firstTimestamp = System.currentTimeMillis();

            for (GpuMetric metric : metrics.getCapturedMetricsList()) {
                addMetric(metric);
            }
        }
    }

    private void addMetric(GpuMetric metric) {
        String key = MetricsMapHelper.getName(metric);

        if (!metricHistory.containsKey(key))
            metricHistory.put(key, new ArrayList<GpuMetric>());

        ArrayList<GpuMetric> history = metricHistory.get(key);

        // Newest first, so index 0 is the current sample and the end of the list is the oldest.
        history.add(0, metric);
        // Replaced only when the new value is larger, so a falling metric keeps its earlier peak
        // here until clearHistory.
        if (!latestMetrics.containsKey(key)) {
            latestMetrics.put(key, metric);
        } else if (MetricsMapHelper.getValueFloat(latestMetrics.get(key)) < MetricsMapHelper.getValueFloat(metric)) {
            latestMetrics.put(key, metric);
        }

        // Once more than twice the window has passed since subscribeTime, for example 120000 ms
        // with windowMinutes 1, each new sample drops the oldest one, so the list stops growing.
        if (System.currentTimeMillis() - subscribeTime > windowMinutes * 60 * 2 * 1000) {
            metricHistory.get(key).remove(metricHistory.get(key).size() - 1);
        }

        // FPS samples are compared by enum number; only these feed the min, max and average.
        if (metric.getMetricId().getNumber() == MetricType.FPS.getNumber()) {
            updateFpsStats(metric);
        }
    }

    private PerformanceMonitorService() {

    }

    public static PerformanceMonitorService getInstance() {
        if (instance == null) {
            instance = new PerformanceMonitorService();
            DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService", "new GRPCAthena!");
        }

        return instance;
    }

    /**
     * Acts only while the current interval is 10, resending the stored metrics at the given
     * interval; resumeMetrics switches back to 10.
     */
    public void refreshMetrics(int samplingInterval) {
        if (this.metricList != null && this.samplingInterval == 10) {
            updateMetricsQuery(samplingInterval, this.metricList, true, true);
        }
    }

    /**
     * Old samples were kept for the previous window length, so the history is emptied and the
     * window timer restarts.
     */
    public void setWindowMinutes(int minutes) {
        windowMinutes = minutes;
        clearHistory();
    }

    /**
     * Resends the stored query at interval 10 unless that is already the interval in use; nothing
     * happens before the first subscribe.
     */
    public void resumeMetrics() {
        if (this.metricList != null && this.samplingInterval != 10)
            updateMetricsQuery(10, this.metricList, true, true);
    }

    /**
     * Opens the streaming call once. Later calls return immediately until a stream error or a
     * response with error code 7 clears subscribed; updateMetricsQuery changes an open
     * subscription.
     */
    public void subscribeToMetrics(int samplingInterval, List<GpuMetric> metrics, boolean localBroadcast, boolean isAnyActive) {
        if (subscribed) return;

        subscribed = true;
        this.metricList = metrics;
        this.samplingInterval = samplingInterval;

        DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService", "subscribeToGetMetrics: " +
                "interval=" + String.valueOf(samplingInterval) +
                ", count=" + String.valueOf(metrics.size()));

        String metricsStatsS = "";
        for (GpuMetric metric : metrics) {
            metricsStatsS += metric.getMetricId().toString() + ";";
            DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService", "metric: " + metric.getMetricId().toString());
        }

        // The requested metric ids, each followed by a semicolon, are passed to
        // ServerStatusManager.sendOrQueueMessage.
        ServerStatusManager.getInstance().sendOrQueueMessage("" + metricsStatsS);

        List<GpuMetric> metricsToSend = copyMetrics(metrics);

        MetricsQueryRequest request = MetricsQueryRequest.newBuilder()
                .setSamplingInterval(samplingInterval)
                .addAllRequestedMetrics(metricsToSend)
                .setNonUserAction(localBroadcast)
                .setWakeUpGPUs(isAnyActive)
                .build();

        asyncStub.getMetrics(request, new StreamObserver<MetricsResponse>() {
            @Override
            public void onNext(MetricsResponse metrics) {
                synchronized (lastMetrics) {
                    // Error code 7 clears subscribed so that a later subscribeToMetrics opens a
                    // new stream, but this response is still stored and processed below.
                    if (7 == metrics.getErrorCode()) {
                        DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService", "GetMetrics - onNext: RSX bHwInfoDirty_");
                        subscribed = false;
                    }

                    lastMetrics = metrics;

                    String metricsStatsS = "";
                    for (GpuMetric metric : metrics.getCapturedMetricsList()) {
                        // fall back to the integer value when no float value is set
                        float value = metric.getValueFloat();

                        if (value == 0) value = metric.getValueInt();

                        metricsStatsS += String.format("", metric.getMetricId().toString(), value);
                    }

                    ServerStatusManager.getInstance().sendOrQueueMessage("" + metricsStatsS);

                    // History and statistics are updated before listeners run, so a listener that
                    // reads them sees this response already included.
                    processMetrics(metrics);

                    notifyListeners();
                }
            }

            @Override
            public void onError(Throwable t) {
                DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService", "GetMetrics - onError:");
                subscribed = false;
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void addListener(MetricsListener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Clears the stubs, the query and the FPS statistics, then drops the shared reference.
     * Listeners registered on this object do not carry over to the one the next getInstance
     * creates.
     */
    public void reset()
    {
        samplingInterval = 0;
        metricList = null;

        this.blockingStub = null;
        this.asyncStub = null;
        this.channel = null;
        this.subscribed = false;

        resetStats();

        instance = null;
    }

    /**
     * Blocks until the server lists its metrics; gRPC errors reach the caller as runtime
     * exceptions, and calling this before init throws NullPointerException.
     */
    public AvailableMetricsResponse getAvailableMetrics() {
        DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService", "GetAvailableMetrics");
        final AvailableMetricsRequest request = AvailableMetricsRequest.newBuilder().build();
        return blockingStub.getAvailableMetrics(request);
    }

    public void init(ManagedChannel channel) {
        this.channel = channel;
        this.blockingStub = PerformanceGrpc.newBlockingStub(channel);
        this.blockingStub = MetadataUtils.attachHeaders(this.blockingStub, ServerStatusManager.createAuthMetadata());
        this.asyncStub = PerformanceGrpc.newStub(this.channel);
        this.asyncStub = MetadataUtils.attachHeaders(this.asyncStub, ServerStatusManager.createAuthMetadata());
    }

    public void removeListener(MetricsListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * Stores the new query for resumeMetrics and refreshMetrics and sends it on the existing
     * subscription. The reply is only logged, so a non-zero error code does not reach the caller.
     */
    public void updateMetricsQuery(int samplingInterval, List<GpuMetric> metrics, boolean localBroadcast, boolean isAnyActive) {
        this.metricList = metrics;
        this.samplingInterval = samplingInterval;

        DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService",
                String.format("UpdateMetricsQueryAsync samplingInterval = %d, metrics.Count = %d", samplingInterval, metrics.size()));

        String metricsStatsS = "";
        for (GpuMetric metric : metrics) {
            DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService", "metric: " + metric.getMetricId().toString());
            metricsStatsS += metric.getMetricId().toString() + ";";
        }

        ServerStatusManager.getInstance().sendOrQueueMessage("" + metricsStatsS);

        final List<GpuMetric> metricsToSend = copyMetrics(metrics);

        MetricsQueryRequest request = MetricsQueryRequest.newBuilder()
                .setSamplingInterval(samplingInterval)
                .addAllRequestedMetrics(metricsToSend)
                .setNonUserAction(localBroadcast)
                .setWakeUpGPUs(isAnyActive)
                .build();

        asyncStub.updateMetricsQuery(request, new StreamObserver<MetricsQueryResponse>() {
            @Override
            public void onNext(MetricsQueryResponse metricsQueryResponse) {
                // Zero means the server accepted the query; any other code is only written to the
                // debug log.
                if (metricsQueryResponse.getErrorCode() == 0) {
                    DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService", "UpdateMetricsQueryAsync.onNext success");
                } else {
                    DebugLog.INSTANCE.debug("GRPCPerformanceMonitorService", "UpdateMetricsQueryAsync.onNext errorCode = " + String.valueOf(metricsQueryResponse.getErrorCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void resetStats() {
        average = 0.0f;
        minValue = Float.MAX_VALUE;
        maxValue = 0.0f;
        fpsCount = 0;
        firstTimestamp = -1;
    }

    /**
     * Returns the live list the gRPC thread keeps adding to, read without the lock; getHistoryFor
     * returns a locked copy instead.
     */
    public ArrayList<GpuMetric> getMetricHistory(String stat) {
        if (metricHistory.containsKey(stat))
            return  metricHistory.get(stat);

         return null;
    }

    /**
     * subscribeTime is reset here, so trimming in addMetric waits another two windows before it
     * starts dropping samples.
     */
    public void clearHistory() {
        subscribeTime = System.currentTimeMillis();
        synchronized (metricHistory) {
            metricHistory.clear();
            latestMetrics.clear();
        }
    }

    public static boolean isFrameTimeMetric(MetricType metric) {
        // Only micro-stutter rate and 99th-percentile FPS count as frame-time metrics.
        return metric == MetricType.MICRO_STUTTER_RATE || metric == MetricType.PERCENT99_FPS;
    }

    private List<GpuMetric> copyMetrics(List<GpuMetric> metrics){
        return metrics;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public MetricsResponse getMetrics() {
        return lastMetrics;
    }

    public float getAverage() {
        return average;
    }

    public float getMax() {
        return maxValue;
    }

    public float getMin() {
        return minValue;
    }

    public long getFirstTimestamp() {
        return firstTimestamp;
    }

    public ArrayList<GpuMetric> getHistoryFor(GpuMetric metricType) {
        // A copy taken under the lock the gRPC thread adds samples with, so the UI reads a steady list.
        synchronized (metricHistory) {
            ArrayList<GpuMetric> history = metricHistory.get(MetricsMapHelper.getName(metricType));
            return history == null ? null : new ArrayList<>(history);
        }
    }

    /**
     * Returns the highest-valued sample for that name, as kept by addMetric, or null if none has
     * arrived since clearHistory.
     */
    public GpuMetric getLatest(GpuMetric metric) {
        return latestMetrics.get(MetricsMapHelper.getName(metric));
    }

    public int getSamplingInterval() {
        return samplingInterval;
    }

    /**
     * True from init until reset, whether or not a metrics stream is open.
     */
    public boolean isConnected() {
        return this.asyncStub != null;
    }
}
