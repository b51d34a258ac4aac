/*
 * Bridges the performance monitor service to a metrics list for one selected metric, which is kept
 * in a static field shared by every instance. Once registerListener has run, each service update
 * is searched for the captured metric with the selected id. On a match the adapter gets a default
 * selection from history, and on the UI thread the adapter is refreshed and the metric is
 * published through LiveData. Repository lookups go straight to the service.
 */
package app.viewmodel;

import app.callback.ItemRepository;
import app.game.GpuDevice;
import app.model.GpuMetric;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.server.PerformanceMonitorService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;

import metrics.MetricsAdapter;

public class MetricsViewModel2 extends AndroidViewModel implements PerformanceMonitorService.MetricsListener, ItemRepository {
    private PerformanceMonitorService metricsManager = PerformanceMonitorService.getInstance();
    /**
     * Static, so it is shared across instances and outlives any one view model; it must be set
     * before updates arrive because onMetricsUpdated reads its id without a null check.
     */
    private static GpuMetric selectedMetric = null;
    MutableLiveData<GpuMetric> selectedMetricLiveData = new MutableLiveData<>();
    MetricsAdapter metricsAdapter;

    public MetricsViewModel2(Application application) {
        super(application);
        // The adapter receives this view model as its ItemRepository, so its lookups reach the
        // service through findAll, findByName and resolve.
        metricsAdapter = new MetricsAdapter(this);
    }

    /**
     * Acts only while the adapter has no selection; it then selects the first entry of the
     * selected metric's history, and a null or empty history leaves the adapter unselected.
     */
    private void ensureSelection() {
        boolean needSelect = false;
        if (metricsAdapter.getSelected() == null) {
            needSelect = true;
        }

        if (!needSelect) {
            return;
        }

        ArrayList<GpuMetric> history = findAll(selectedMetric);
        GpuMetric latest = null;
        if (history != null && history.size() > 0)
        {
            latest = history.get(0);
            metricsAdapter.setSelected(latest);
        }
    }

    @Override
    public void onMetricsUpdated() {
        for (GpuMetric metric : metricsManager.getMetrics().getCapturedMetricsList()) {
            if (metric.getMetricId() == selectedMetric.getMetricId()) {
                ensureSelection();
                // LiveData.setValue and adapter notifications are only valid on the main thread,
                // so both are posted to the main activity instead of running in this callback.
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        metricsAdapter.notifyDataSetChanged();
                        selectedMetricLiveData.setValue(metric);
                    }
                });
                // Only the first captured metric with a matching id is handled.
                break;
            }
        }
    }

    public static GpuMetric getSelectedMetric() {
        return selectedMetric;
    }

    public static void setSelectedMetric(GpuMetric selectedMetric) {
        MetricsViewModel2.selectedMetric = selectedMetric;
    }

    public MetricsAdapter getMetricsAdapter() {
        return metricsAdapter;
    }

    public MutableLiveData<GpuMetric> getSelectedMetricLiveData() {
        return selectedMetricLiveData;
    }

    public String getLongName() {
        return MetricsMapHelper.getLongName(selectedMetric, GpuDevice.getCurrentIndex(), false);
    }

    public String getUnit() {
        return MetricsMapHelper.getUnit(selectedMetric);
    }

    public void registerListener() {
        metricsManager.addListener(this);
    }

    //ItemRepository

    @Override
    public ArrayList<GpuMetric> findAll(GpuMetric metric) {
        return metricsManager.getHistoryFor(metric);
    }

    @Override
    public ArrayList<GpuMetric> findByName(String name) {
        return metricsManager.getMetricHistory(name);
    }

    @Override
    public GpuMetric resolve(GpuMetric metric) {
        return metricsManager.getLatest(metric);
    }

    public void removeListener() {
        metricsManager.removeListener(this);
    }
}
