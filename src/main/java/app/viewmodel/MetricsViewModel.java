/*
 * Keeps the list of metrics the user shows, the subscription to the performance monitor service
 * and the on-screen rows in step. The constructor reads the view mode and history window from
 * preferences, builds the visible list with loadVisibleMetrics, and posts publishMetrics to the UI
 * thread, which stores the adapter and selection and then subscribes. Each service update passes
 * through onMetricsUpdated into updateMetricRows, which adds, drops and refreshes rows. Preference
 * changes to the sampling interval or the visible list trigger a resubscribe or a full reload.
 */
package app.viewmodel;

import app.model.GpuMetric;
import app.model.MetricType;
import app.callback.ItemRepository;
import app.game.GpuDevice;
import app.game.PageEntry;
import app.game.SettingsStore;
import app.game.StreamSource;
import app.game.ValueRange;
import app.util.DebugLog;
import metrics.MetricAdapter;
import metrics.MetricsAdapter;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.helpers.MetricsHelper;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.server.PerformanceMonitorService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MetricsViewModel extends AndroidViewModel implements PerformanceMonitorService.MetricsListener, SharedPreferences.OnSharedPreferenceChangeListener, ItemRepository {

    private static String TAG = "MetricsViewModel";

    MutableLiveData<List<GpuMetric>> metricsLiveData = new MutableLiveData<>();
    MutableLiveData<List<GpuMetric>> selectedMetricsLiveData = new MutableLiveData<>();
    List<StreamSource> metricRows = new ArrayList<>();
    MutableLiveData<MetricAdapter> displayLiveData = new MutableLiveData<>();

    /**
     * Set only while loadVisibleMetrics writes "visible_metrics" itself, so
     * onSharedPreferenceChanged skips refreshAll for that write instead of reloading again.
     */
    private boolean updatingVisibleMetrics = false;
    private MutableLiveData<MetricAdapter.ViewMode> displayModeLiveData = new MutableLiveData<>();
    private ValueRange metricsSummary = new ValueRange();
    private SharedPreferences preferences = SettingsStore.getInstance().getPrefs();
    private PerformanceMonitorService metricsServer;
    private GpuMetric fpsMetric;
    private GpuMetric percent99Metric;
    private GpuMetric microStutterMetric;
    private MetricsAdapter metricsUpdater;

    public MetricsViewModel(Application application) {
        super(application);
        preferences.registerOnSharedPreferenceChangeListener(this);
        metricsServer = PerformanceMonitorService.getInstance();

        // A stored 0 means grid and any other value means list, matching the 0 and 1 that
        // setDisplayMode writes.
        if (preferences.getInt("METRICS_VIEW", 0) == 0  )
        {
            displayModeLiveData.setValue(MetricAdapter.ViewMode.GRID);
        }else
        {
            displayModeLiveData.setValue(MetricAdapter.ViewMode.LIST);
        }
        loadVisibleMetrics();

        // The history window comes from "HISTORY_DURATION", 1 when unset, and is set before the
        // metrics updater starts.
        metricsServer.setWindowMinutes(preferences.getInt("HISTORY_DURATION", 1));
        metricsUpdater = new MetricsAdapter(this);
        metricsUpdater.start();
    }

    /**
     * The selection must be stored before refreshSubscription runs, because that method returns
     * early while selectedMetricsLiveData is still null.
     */
    private void publishMetrics(MetricAdapter adapter,List list)
    {
        this.displayLiveData.setValue(adapter);
        this.selectedMetricsLiveData.setValue(list);
        this.refreshSubscription();
    }

    private void refreshSubscription() {

        if (selectedMetricsLiveData.getValue() == null) {
            return;
        }
        if (!metricsServer.isConnected()) {
            return;
        }
        DebugLog.INSTANCE.debug(TAG, "refreshSubscription");
        try {
            // 10 applies on every page except the performance page, where the user's
            // "sampling_interval" preference (default "3") is used instead.
            int samplingInterval = 10;

            if (MainActivity.getInstance().getCurrentPageType() != PageEntry.Page.PERFORMANCE)
            {
                // keep the default interval
            }
            else
            {
                String intervalText = preferences.getString("sampling_interval","3");
                // A non-numeric preference makes parseInt throw, which the catch below logs, so no
                // subscribe or update is sent for that call.
                samplingInterval = Integer.parseInt(intervalText);
            }

            // The first call subscribes; later calls change the existing query, sending an empty
            // list when nothing is selected so the service stops reporting metrics.
            if (!metricsServer.isSubscribed()) {
                metricsServer.subscribeToMetrics(samplingInterval, getFilteredMetrics(), true, true);
            } else if (selectedMetricsLiveData.getValue().size() > 0) {
                metricsServer.updateMetricsQuery(samplingInterval, getFilteredMetrics(), true, true);
            } else {
                List<GpuMetric> emptyList = new ArrayList<>();
                metricsServer.updateMetricsQuery(samplingInterval, emptyList, true, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error(TAG, Log.getStackTraceString(e));
        }
    }

    private void loadVisibleMetrics() {

        List<GpuMetric> selectedMetrics = new ArrayList<>();
        List<GpuMetric> availableMetrics = MetricsHelper.getInstance().getAvailableMetrics();

        // If the helper returns null, selectedMetrics stays empty and an adapter with no rows is
        // still published.
        if (availableMetrics != null) {
            String oldMetricList = preferences.getString("visible_metrics", "");
            boolean metricsInitialized = preferences.getBoolean("visible_metrics_set", false);

            if (metricsInitialized == false) {
                preferences.edit().putBoolean("visible_metrics_set", true).commit();
            }

            // On the first run the first six available metrics, or fewer if fewer exist, become
            // visible; afterwards the stored list decides.
            if (metricsInitialized == false) {
                for (int i = 0; i < Math.min(6, availableMetrics.size()); i++) {
                    selectedMetrics.add(availableMetrics.get(i));
                }

                // Each metric string is followed by ";", so two metrics A and B are saved as
                // "A;B;".
                String newMetricsTag = "";
                for (GpuMetric metric : selectedMetrics) {
                    newMetricsTag += MetricsMapHelper.getMetricString(metric) + ";";
                }

                String oldMetricTags = preferences.getString("visible_metrics", "");
                DebugLog.INSTANCE.debug(TAG, "refreshVisibleMetrics: oldValue = " + oldMetricTags + ", newValue = " + newMetricsTag);

                if (!oldMetricTags.equalsIgnoreCase(newMetricsTag)) {
                    updatingVisibleMetrics = true;
                    preferences.edit().putString("visible_metrics", newMetricsTag).commit();
                    updatingVisibleMetrics = false;
                }

            } else {
                for (GpuMetric metric : availableMetrics) {
                    // Matching is a substring test on the name plus ";", so with "A;B;" stored, A
                    // and B are selected in the order of availableMetrics, not the stored order.
                    if (oldMetricList.contains(MetricsMapHelper.getMetricString(metric) + ";")) {
                        selectedMetrics.add(metric);
                    }
                }
            }
        }

        metricRows = new ArrayList<>();
        for (GpuMetric metric : selectedMetrics) {
            StreamSource tmpRow = new StreamSource();
            tmpRow.setSource(metric);
            metricRows.add(tmpRow);
        }

        MetricAdapter adapter = new MetricAdapter(metricRows, getDisplayModeLiveData().getValue(), this);

        // When no MainActivity instance exists, the adapter is built but never published and no
        // subscription happens.
        if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().runOnUiThread(() -> publishMetrics(adapter,selectedMetrics));
        }
    }

    /**
     * Rows and incoming metrics are paired through this test in all three passes of
     * updateMetricRows; both the metric id and the bdf field must agree.
     */
    private boolean isSameMetric(GpuMetric a, GpuMetric b) {
        return (a.getMetricId().toString() == b.getMetricId().toString()) && (a.getBdf() == b.getBdf());
    }

    /**
     * Expects displayLiveData to already hold the adapter from publishMetrics, since it is called
     * whenever a row is added or removed and for each refreshed row.
     */
    private void updateMetricRows(List<GpuMetric> metrics) {

        List<StreamSource> metricsToRemove = new ArrayList<>();
        // First pass: a row stays only if a metric matches it and that metric's float value is
        // zero or more; a negative value removes it.
        for (int i = 0; i < metricRows.size(); i++) {
            StreamSource row = metricRows.get(i);
            boolean found = false;
            // only the first matching metric decides whether the row stays
            for (GpuMetric metric : metrics) {
                if (isSameMetric(metric,row.getSource())) {
                    found = metric.getValueFloat() >= 0;
                    break;
                }
            }
            if (found == false) {
                metricsToRemove.add(row);
            }
        }

        // Removal runs after the scan so metricRows is not changed while it is being indexed.
        for (StreamSource m : metricsToRemove)
        {
            metricRows.remove(m);

        }

        // Second pass: matching metrics without a row get one if their value is zero or more.
        List<StreamSource> metricsToAdd = new ArrayList<>();
        for (GpuMetric metric : metrics) {
           boolean found = false;
            for (StreamSource row : metricRows)
            {
                if (isSameMetric(row.getSource(),metric)) {
                    found = true;
                    break;
                }
            }
            if (found == false && metric.getValueFloat() >= 0) {
                StreamSource row = new StreamSource();
                row.setSource(metric);
                metricsToAdd.add(row);
                }
            }

        for (StreamSource tmpRow : metricsToAdd)
        {
            // Each insert goes to index 0, so new metrics X then Y end up as Y, X above the
            // existing rows.
            metricRows.add(0,tmpRow);
        }

        if (metricsToRemove.size()  > 0 || metricsToAdd.size() > 0)
        {
           displayLiveData.getValue().setItems(metricRows);
        }

        // Third pass: FPS rows are refreshed and redrawn on every update, while other rows redraw
        // only when the float or int value changed.
        for (GpuMetric metric : metrics) {
            for (StreamSource row : metricRows)
            {
                // The index is taken before the match test and passed to notifyItemChanged so only
                // that row is redrawn.
                int index = metricRows.indexOf(row);
                if (isSameMetric(row.getSource(),metric))
                {
                    if (row.isFpsSource())
                    {
                        row.setScaleFactor(metric.getValueFloat());
                        row.setMaxBitrate(metric.getValueInt());
                        displayLiveData.getValue().notifyItemChanged(index);

                    }
                    else if (
                            metric.getValueFloat() != row.getScaleFactor() ||
                                    metric.getValueInt() != row.getMaxBitrate()
                    )
                    {
                        row.setScaleFactor(metric.getValueFloat());
                        row.setMaxBitrate(metric.getValueInt());
                        displayLiveData.getValue().notifyItemChanged(index);
                    }

                    break;
                }
            }
        }
    }

    //region public methods

    public MetricsAdapter getMetricsUpdater() {
        return metricsUpdater;
    }

    public void startListening() {
        metricsServer.addListener(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public long getHistoryDuration() {
        return metricsServer.getFirstTimestamp();
    }

    public void clearHistory() {
        // Empties the FPS history list the service returns, if there is one, and then resets the
        // service's statistics.
        ArrayList<GpuMetric> tmpList = metricsServer.getMetricHistory("FPS");
        if (tmpList != null) {
            tmpList.clear();
        }
        metricsServer.resetStats();
    }

    public MutableLiveData<MetricAdapter> getDisplayLiveData() {
        return displayLiveData;
    }

    public MutableLiveData<List<GpuMetric>> getMetricsLiveData() {
        return metricsLiveData;
    }

    /**
     * Reads the selection without a null check, so callers need publishMetrics to have run first.
     */
    public List<GpuMetric> getFilteredMetrics() {
        List<GpuMetric> metrics = selectedMetricsLiveData.getValue();
        List<GpuMetric> tmpList = new ArrayList<>();

        for (GpuMetric metric : metrics)
        {
            int currentId = GpuDevice.getCurrentId();
            // A metric is kept when it belongs to the current device, when the current id is 0, or
            // when the metric's bdf is 0; with current id 3, a bdf of 5 is dropped and a bdf of 0
            // kept.
            if (metric.getBdf() == currentId || currentId == 0 ||  metric.getBdf() == 0) {
                tmpList.add(metric);
            }
        }
        return tmpList;
    }

    public void refreshAll() {
        DebugLog.INSTANCE.debug(TAG, "refreshAll");
        loadVisibleMetrics();
    }

    public void release() {
        DebugLog.INSTANCE.debug(TAG, "release");
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Copies average, max and min from the service; the label is filled only once onMetricsUpdated
     * has seen an FPS metric.
     */
    public void updateSummary() {

        metricsSummary.currentValue = metricsServer.getAverage();
        metricsSummary.maxValue = metricsServer.getMax();
        metricsSummary.minValue  = metricsServer.getMin();
        if (fpsMetric != null)
        {
            metricsSummary.label = MetricsMapHelper.getValue(fpsMetric);
        }
    }

    public void setDisplayMode(MetricAdapter.ViewMode mode) {
        displayModeLiveData.setValue(mode);
        if (mode == MetricAdapter.ViewMode.GRID)
        {
            preferences.edit().putInt("METRICS_VIEW", 0).commit();
        }else
        {
            preferences.edit().putInt("METRICS_VIEW", 1).commit();
        }

        // The adapter may not be published yet, in which case the mode is still stored and applies
        // when loadVisibleMetrics next builds an adapter.
        if (displayLiveData.getValue() != null) {
            displayLiveData.getValue().setMode(mode);
        }
    }

    public MutableLiveData<MetricAdapter.ViewMode> getDisplayModeLiveData() {
        return displayModeLiveData;
    }

    //endregion

    //region listeners

    @Override
    public void onMetricsUpdated() {
        // The FPS, micro-stutter and 99th-percentile entries are remembered from each update; a
        // later entry of the same type in the list overwrites an earlier one.
        List<GpuMetric> metrics = this.metricsServer.getMetrics().getCapturedMetricsList();

        for (GpuMetric metric : metrics)
        {
            if (metric.getMetricId() == MetricType.FPS)
            {
                fpsMetric = metric;
            }
            else if (metric.getMetricId() == MetricType.MICRO_STUTTER_RATE)
            {
                microStutterMetric = metric;
            }
            else if (metric.getMetricId() == MetricType.PERCENT99_FPS)
            {
                percent99Metric = metric;
            }

        }

        // Row changes and the LiveData update are posted to the UI thread, since setValue must run
        // on the main thread and the adapter is redrawn there.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMetricRows(metrics);
                metricsLiveData.setValue(metrics);
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String k) {

        // A null key is turned into an empty string so the equalsIgnoreCase checks below match
        // nothing instead of throwing.
        String key = k != null ? k : "";
        DebugLog.INSTANCE.debug(TAG, "onSharedPreferenceChanged: key = " + key);

        if (key.equalsIgnoreCase("sampling_interval")) {
            refreshSubscription();
        } else if (key.equalsIgnoreCase("visible_metrics")) {
            // Skipped during loadVisibleMetrics' own write to avoid a second reload for the same
            // change.
            if (!updatingVisibleMetrics)
            {
                refreshAll();
            }

        }
    }

    //endregion

    public void resetSamples() {
        // Clears the service's stored samples, while clearHistory also resets its statistics.
        metricsServer.clearHistory();
    }

    public void stopListening() {
        metricsServer.removeListener(this);
    }

    @Override
    public ArrayList<GpuMetric> findAll(GpuMetric metric) {
        return metricsServer.getHistoryFor(metric);
    }

    @Override
    public ArrayList<GpuMetric> findByName(String name) {
        return metricsServer.getMetricHistory(name);
    }

    @Override
    public GpuMetric resolve(GpuMetric metric) {
        return metricsServer.getLatest(metric);
    }

    public ValueRange getMetricsSummary() {
        return metricsSummary;
    }

    public GpuMetric getFpsMetric() {
        return fpsMetric;
    }
}
