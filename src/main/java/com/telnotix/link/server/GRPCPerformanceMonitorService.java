/*
 * Holds a process-wide client for a gRPC performance-monitor service and keeps a rolling in-memory
 * history of the metrics it streams. Init creates header-bearing blocking and async stubs on a
 * channel. subscribeToGetMetrics then opens one metrics stream: each response replaces the cached
 * GetMetricsResponse, is added per metric name to the history along with per-name maxima and
 * running FPS statistics, and is announced to listeners. UpdateMetricsQueryAsync, slow and normal
 * send an updated query and record the last interval and metric list sent. Destroy clears the
 * connection state and the singleton, so getInstance afterwards builds a fresh instance.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.PerformanceMonitorServiceGrpc;
import RadeonMobileAPI.Radeonmobileapi;

import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.other.RadeonLog;
import com.google.common.collect.Lists;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GRPCPerformanceMonitorService {

    private static GRPCPerformanceMonitorService m_instance = null;

    private static final String s_TAG = "** GRPCPerformanceMonitorService";
    /**
     * Guards against opening a second metrics stream on this instance.
     */
    private boolean mSubscribed = false;
    /**
     * Last metric list and interval sent by subscribeToGetMetrics or UpdateMetricsQueryAsync; slow
     * and normal read them, and a null list with 0 means nothing has been sent since creation or
     * Destroy.
     */
    private List<Radeonmobileapi.PerformanceMetric> mSubscribedList = null;
    private int mInterval = 0;

    public interface OnGetAvailableMetricsListener {
        void onGetAvailableResponse(final Radeonmobileapi.GetAvailableMetricsResponse response);
    }

    public interface OnPerformanceMonitorService {
        void onChangedMetrics();
    }

    private ManagedChannel m_Channel = null;
    private PerformanceMonitorServiceGrpc.PerformanceMonitorServiceBlockingStub m_blockingStub = null;
    private PerformanceMonitorServiceGrpc.PerformanceMonitorServiceStub m_asyncStub = null;
    private Radeonmobileapi.GetMetricsResponse m_CurrentMetricsResponse = Radeonmobileapi.GetMetricsResponse.newBuilder().build();

    /**
     * Newest-first samples keyed by the name MetricsMapHelper.getName returns; updates and clears
     * synchronize on this map.
     */
    private HashMap<String, ArrayList<Radeonmobileapi.PerformanceMetric>> history = new HashMap<>();
    private HashMap<String, Radeonmobileapi.PerformanceMetric> historyMaxVals = new HashMap<>();
    /**
     * Start of the current history window, set only by initHistory; trimming in addToHistory is
     * measured from it.
     */
    private long historySetTimestamp;
    private int historyDuration = 1;
    /**
     * Time of the first response after clearFPSdata, or -1 while none has arrived.
     */
    long histTimestam = -1;

    float avgFPS = 0;
    /**
     * Starts at Float.MAX_VALUE so the first valid FPS sample becomes the minimum.
     */
    float minFPS = Float.MAX_VALUE;
    float maxFPS = 0;
    int cntFPS = 0;

    private List<OnPerformanceMonitorService> m_ListenerList = new ArrayList<>();

    public static GRPCPerformanceMonitorService getInstance() {

        if (m_instance == null) {
            m_instance = new GRPCPerformanceMonitorService();
            RadeonLog.INSTANCE.d(s_TAG, "new GRPCAthena!");
        }
        return m_instance;
    }

    public Radeonmobileapi.GetMetricsResponse GetCurrentMetricsResponse() {

        return m_CurrentMetricsResponse;
    }

    public void AddListener(OnPerformanceMonitorService listener) {

        // Duplicates are ignored, so a listener is notified once per response no matter how often
        // it is added.
        if(!m_ListenerList.contains(listener))
            m_ListenerList.add(listener);
    }

    public void RemoveListener(OnPerformanceMonitorService listener) {

        if(m_ListenerList.contains(listener))
            m_ListenerList.remove(listener);
    }

    /**
     * attachHeaders returns a new stub, so each result is stored back; header values come from
     * RadeonMobile.formHeader() when Init runs.
     */
    public void Init(ManagedChannel theChannel) {
        m_Channel = theChannel;
        m_blockingStub = PerformanceMonitorServiceGrpc.newBlockingStub(theChannel);
        m_blockingStub = MetadataUtils.attachHeaders(m_blockingStub, RadeonMobile.formHeader());

        m_asyncStub = PerformanceMonitorServiceGrpc.newStub(m_Channel);
        m_asyncStub = MetadataUtils.attachHeaders(m_asyncStub, RadeonMobile.formHeader());

    }

    public void Destroy() {
        mInterval = 0;
        mSubscribedList = null;
        m_blockingStub = null;
        m_asyncStub = null;
        m_Channel = null;
        mSubscribed = false;
        clearFPSdata();
        // Dropping the singleton means the next getInstance returns a new instance with empty
        // history and no listeners, which needs its own Init.
        m_instance = null;
    }

    /**
     * Blocks until the server replies; failures arrive as a gRPC StatusRuntimeException.
     */
    public Radeonmobileapi.GetAvailableMetricsResponse GetAvailableMetrics() {

        Radeonmobileapi.GetAvailableMetricsRequest getAvailableMetricsRequest = Radeonmobileapi.GetAvailableMetricsRequest.newBuilder().build();
        Radeonmobileapi.GetAvailableMetricsResponse response = m_blockingStub.getAvailableMetrics(getAvailableMetricsRequest);

        RadeonLog.INSTANCE.d(s_TAG, "GetAvailableMetrics ");
        return response;
    }

    public void GetAvailableMetricsAsync(final OnGetAvailableMetricsListener listener) {

        Radeonmobileapi.GetAvailableMetricsRequest getAvailableMetricsRequest = Radeonmobileapi.GetAvailableMetricsRequest.newBuilder().build();
        m_asyncStub.getAvailableMetrics(getAvailableMetricsRequest, new StreamObserver<Radeonmobileapi.GetAvailableMetricsResponse>() {

            @Override
            public void onNext(Radeonmobileapi.GetAvailableMetricsResponse response) {

                // Called on a gRPC thread for each response; on error the listener is never
                // called.
                listener.onGetAvailableResponse(response);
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

    public Radeonmobileapi.UpdateMetricsQueryResponse UpdateMetricsQuery(int sampling_interval, List<Radeonmobileapi.PerformanceMetric> requestedMetrics, boolean non_user_action, boolean wake_up_GPUs) {

        Radeonmobileapi.GetMetricsRequest getMetricsRequest = Radeonmobileapi.GetMetricsRequest.newBuilder()
                .setSamplingInterval(sampling_interval)
                .addAllRequestedMetrics(requestedMetrics)
                .setNonUserAction(non_user_action)
                .setWakeUpGPUs(wake_up_GPUs)
                .build();
        // Unlike UpdateMetricsQueryAsync, this blocking variant does not record the interval or
        // metric list, so slow and normal keep using the previous values.
        Radeonmobileapi.UpdateMetricsQueryResponse response = m_blockingStub.updateMetricsQuery(getMetricsRequest);

        RadeonLog.INSTANCE.d(s_TAG, "UpdateMetricsQuery ");
        return response;
    }

    /**
     * Switches to a sampling interval of 10 when a metric list is known and the interval is not
     * already 10, reusing that list, marked as a non-user action and asking to wake GPUs.
     */
    public void slow() {
        if (mSubscribedList != null && mInterval != 10)
            UpdateMetricsQueryAsync(10, mSubscribedList, true, true);
    }

    /**
     * Undoes slow by acting only while the interval is 10: after slow changed 1 to 10, normal(1)
     * restores 1, whereas normal(5) while at 1 does nothing.
     */
    public void normal(int interval) {
        if (mSubscribedList != null && mInterval == 10)
            UpdateMetricsQueryAsync(interval, mSubscribedList, true, true);
    }

    public void UpdateMetricsQueryAsync(int sampling_interval, List<Radeonmobileapi.PerformanceMetric> requestedMetrics, boolean non_user_action, boolean wake_up_GPUs) {

        // Recorded before sending, so the state reflects the request whatever the server answers;
        // responses and errors are ignored.
        mSubscribedList = requestedMetrics;
        mInterval = sampling_interval;
        Radeonmobileapi.GetMetricsRequest getMetricsRequest = Radeonmobileapi.GetMetricsRequest.newBuilder()
                .setSamplingInterval(sampling_interval)
                .addAllRequestedMetrics(requestedMetrics)
                .setNonUserAction(non_user_action)
                .setWakeUpGPUs(wake_up_GPUs)
                .build();

        m_asyncStub.updateMetricsQuery(getMetricsRequest, new StreamObserver<Radeonmobileapi.UpdateMetricsQueryResponse>() {

            @Override
            public void onNext(final Radeonmobileapi.UpdateMetricsQueryResponse response) { }
            @Override
            public void onError(Throwable t) { }
            @Override
            public void onCompleted() {  }
        });
    }

    /**
     * True between Init and Destroy, judged by the async stub alone.
     */
    public boolean isInitialized() {
        return m_asyncStub != null;
    }

    public boolean isSubscribed() {
        return mSubscribed;
    }

    private GRPCPerformanceMonitorService() {

    }

    public void subscribeToGetMetrics(int sampling_interval, List<Radeonmobileapi.PerformanceMetric> requestedMetrics, boolean non_user_action, boolean wake_up_GPUs) {
        // Only one metrics stream per instance; later calls with other metrics or intervals are
        // ignored until Destroy or until the stream fails.
        if (mSubscribed)
            return;
        mSubscribed = true;
        mSubscribedList = requestedMetrics;
        mInterval = sampling_interval;

        RadeonLog.INSTANCE.d(s_TAG, "subscribeToGetMetrics: interval=" + String.valueOf(sampling_interval) + ", count=" + String.valueOf(requestedMetrics.size()));
        Radeonmobileapi.GetMetricsRequest getMetricsRequest = Radeonmobileapi.GetMetricsRequest.newBuilder()
                .setSamplingInterval(sampling_interval)
                .addAllRequestedMetrics(requestedMetrics)
                .setNonUserAction(non_user_action)
                .setWakeUpGPUs(wake_up_GPUs)
                .build();

        // Callbacks run on a gRPC thread; this method returns once the stream is opened.
        m_asyncStub.getMetrics(getMetricsRequest, new StreamObserver<Radeonmobileapi.GetMetricsResponse>() {

            @Override
            public void onNext(Radeonmobileapi.GetMetricsResponse response) {
                // Store, history update and notification run in this order so listeners see the
                // new response and history when they are called.
                synchronized (m_CurrentMetricsResponse) {
                    m_CurrentMetricsResponse = response;
                    updateHistory(response);
                    notifyListenerOfGetMetrics();
                }
            }

            @Override
            public void onError(Throwable error) {
                RadeonLog.INSTANCE.d(s_TAG, "GetMetrics - onError:");
                // Clearing the flag lets the next subscribeToGetMetrics open a fresh stream;
                // onCompleted leaves it set, so a completed stream blocks resubscription until
                // Destroy.
                mSubscribed = false;
                error.printStackTrace();
            }

            @Override
            public void onCompleted() {  }
        });
    }

    private void notifyListenerOfGetMetrics() {
        // Snapshot and reverse view as in the mining service: the newest listener is called first,
        // and an exception stops notification for the rest of this response.
        ArrayList<OnPerformanceMonitorService> listeners = new ArrayList<OnPerformanceMonitorService>(m_ListenerList);

        try {
            for (OnPerformanceMonitorService listener : Lists.reverse(listeners)) {
                listener.onChangedMetrics();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateHistory(Radeonmobileapi.GetMetricsResponse response) {
        synchronized (history)
        {
            // Starts the history clock on the first response after creation or clearFPSdata.
            if (histTimestam == -1)
                histTimestam = System.currentTimeMillis();
            for (Radeonmobileapi.PerformanceMetric metric : response.getCapturedMetricsList()) {
                addToHistory(metric);
            }
        }
    }

    private void addToHistory(Radeonmobileapi.PerformanceMetric metric) {
        String metricName = MetricsMapHelper.getName(metric);
        if (!history.containsKey(metricName))
            history.put(metricName, new ArrayList<>());
        // Index 0 holds the newest sample, so readers of the list see reverse time order.
        history.get(metricName).add(0, metric);

        // Keeps the sample with the largest float value per name since the last initHistory; a tie
        // keeps the earlier sample.
        if (!historyMaxVals.containsKey(metricName))
            historyMaxVals.put(metricName, metric);
        else if (MetricsMapHelper.getValueFloat(historyMaxVals.get(metricName)) < MetricsMapHelper.getValueFloat(metric))
            historyMaxVals.put(metricName, metric);

        // Once the window has passed, each new sample removes the oldest, so the list length stays
        // fixed from then on; historyDuration 1 gives 1 * 120 * 1000 = 120000 ms and 5 gives
        // 600000 ms.
        if (System.currentTimeMillis() - historySetTimestamp > historyDuration * 120 * 1000) {
            history.get(metricName).remove(history.get(metricName).size() - 1);
        }

        // Compares enum numbers, so FPS samples also feed the running FPS statistics.
        if (metric.getMetricId().getNumber() == Radeonmobileapi.MetricId.FPS.getNumber())
            updateFPSdata(metric);

    }

    private void updateFPSdata(Radeonmobileapi.PerformanceMetric metric) {
        // Negative FPS values are skipped entirely and affect neither the extremes nor the
        // average.
        if (metric.getValueFloat() < 0)
            return;
        if (minFPS > metric.getValueFloat())
            minFPS = metric.getValueFloat();
        if (maxFPS < metric.getValueFloat())
            maxFPS = metric.getValueFloat();
        // The multiplier is 2 / (n + 1), where n is the current length of the FPS history
        // including this sample; n = 9 gives 0.2, so an average of 50 and a new value of 60 become
        // 60 * 0.2 + 0.8 * 50 = 52.
        int smaPeriod = history.get(MetricsMapHelper.getName(metric)).size();
        float w = 2;    // smoothing weight of the exponential moving average
        float EMAmultiplier = w / (smaPeriod + 1);
        // The first valid sample after clearFPSdata seeds the average directly instead of being
        // blended.
        if (cntFPS++ == 0)
            avgFPS = metric.getValueFloat();
        else
            avgFPS = metric.getValueFloat() * EMAmultiplier + (1 - EMAmultiplier) * avgFPS;
    }

    /**
     * Resets the statistics and the history start time but leaves the history lists and maxima in
     * place; initHistory clears those.
     */
    public void clearFPSdata() {
        avgFPS = 0;
        minFPS = Float.MAX_VALUE;
        maxFPS = 0;
        cntFPS = 0;
        histTimestam = -1;
    }


    /**
     * Restarts the window at the current time, so trimming pauses until a full window has passed
     * again.
     */
    public void initHistory() {
        historySetTimestamp = System.currentTimeMillis();
        synchronized (history) {
            history.clear();
            historyMaxVals.clear();
        }
    }

    public int getSamplingInterval() {
        return mInterval;
    }

    /**
     * The value is multiplied by 120 seconds to form the window, and the history is cleared so old
     * samples do not outlive the new window.
     */
    public void setHistoryDuration(int durationMin) {
        historyDuration = durationMin;
        initHistory();
    }

    public float getFPSavg() {
        return avgFPS;
    }

    public float getFPSmin() {
        return minFPS;
    }

    public float getFPSmax() {
        return maxFPS;
    }

    /**
     * Returns the live list, not a copy, which the gRPC thread keeps changing under the history
     * lock; null if the name has no samples yet.
     */
    public ArrayList<Radeonmobileapi.PerformanceMetric> getHistory(Radeonmobileapi.PerformanceMetric metric) {
        return history.get(MetricsMapHelper.getName(metric));
    }
    public ArrayList<Radeonmobileapi.PerformanceMetric> getHistory(String metricName) {
        // Returns null for an unknown name, the same result as the other overload.
        if (history.containsKey(metricName))
            return history.get(metricName);
        return null;
    }

    /**
     * Sample with the highest value since the last initHistory, or null if there is none.
     */
    public Radeonmobileapi.PerformanceMetric getHistoryMax(Radeonmobileapi.PerformanceMetric metric) {
        return historyMaxVals.get(MetricsMapHelper.getName(metric));
    }

    /**
     * -1 until the first response after clearFPSdata.
     */
    public long getHistStartTime() {
        return histTimestam;
    }
}
