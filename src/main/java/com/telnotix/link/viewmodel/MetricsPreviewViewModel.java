/*
 * Backs a preview of a single performance metric. The metric is held in a static field that
 * setMetric sets before the screen uses it. History queries are forwarded to the performance
 * monitor service, and the HistogramAdapter built around this view model reads them through
 * IMetricsViewModel. After addListener, each metrics update is scanned for the captured metric
 * with the same id, which is published through mCapturedMetrics on the UI thread while the adapter
 * redraws.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.interfaces.IMetricsViewModel;
import com.telnotix.link.model.GPUInfoEx;
import com.telnotix.link.server.GRPCPerformanceMonitorService;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.adapters.performance.HistogramAdapter;

import java.util.ArrayList;
import java.util.List;

public class MetricsPreviewViewModel extends AndroidViewModel implements GRPCPerformanceMonitorService.OnPerformanceMonitorService, IMetricsViewModel{

    /**
     * Static, so it is shared by every instance; getUnit, getName, ensureMetric and
     * onChangedMetrics all read it, so it must be set first.
     */
    private static Radeonmobileapi.PerformanceMetric mMetric;

    MutableLiveData<Radeonmobileapi.PerformanceMetric> mCapturedMetrics;
    HistogramAdapter mAdapter;

    private GRPCPerformanceMonitorService m_GRPCPerformanceService = GRPCPerformanceMonitorService.getInstance();

    static public void setMetric(Radeonmobileapi.PerformanceMetric metric) {
        mMetric = metric;
    }

    public static Radeonmobileapi.PerformanceMetric getMetric() {
        return mMetric;
    }

    public HistogramAdapter getAdapter() {
        return mAdapter;
    }

    public String getUnit() {
        return MetricsMapHelper.getUnit(mMetric);
    }

    public String getName() {
        return MetricsMapHelper.getLongName(mMetric, GPUInfoEx.getOrdinal(), false);
    }

    @Override
    public ArrayList<Radeonmobileapi.PerformanceMetric>  getHistory(Radeonmobileapi.PerformanceMetric metric) {
        return m_GRPCPerformanceService.getHistory(metric);
    }

    @Override
    public ArrayList<Radeonmobileapi.PerformanceMetric> getHistory(String key) {
        return m_GRPCPerformanceService.getHistory(key);
    }
    @Override
    public Radeonmobileapi.PerformanceMetric getHistoryMax(Radeonmobileapi.PerformanceMetric metric) {
        return m_GRPCPerformanceService.getHistoryMax(metric);
    }

    public MutableLiveData<Radeonmobileapi.PerformanceMetric> getCaptureMetrics() {
        return mCapturedMetrics;
    }

    public MetricsPreviewViewModel(Application application) {
        super(application);
        mCapturedMetrics = new MutableLiveData<>();
        // The adapter receives this view model so that it can pull history through the
        // IMetricsViewModel methods.
        mAdapter = new HistogramAdapter(this);
    }

    public void addListener() {
        m_GRPCPerformanceService.AddListener(this);
    }

    public void removeListener() {
        m_GRPCPerformanceService.RemoveListener(this);
    }

    /**
     * Gives the adapter its metric only once, from the first history entry. While the history is
     * empty the adapter stays unset, and the next update tries again.
     */
    private void ensureMetric() {
        if (mAdapter.getMetric() != null) {
            return;
        }
        ArrayList<Radeonmobileapi.PerformanceMetric> metrics = getHistory(mMetric);
        if (metrics != null && metrics.size() > 0) {
            mAdapter.setMetric(metrics.get(0));
        }
    }

    @Override
    public void onChangedMetrics() {
        List<Radeonmobileapi.PerformanceMetric> list = m_GRPCPerformanceService.GetCurrentMetricsResponse().getCapturedMetricsList();

        for (Radeonmobileapi.PerformanceMetric pm : list) {

            // Captured metrics are matched by id, and the break means only the first match is
            // published for each update.
            if (pm.getMetricId() == mMetric.getMetricId()) {
                ensureMetric();
                // setValue must run on the main thread, and the redraw and the new value are
                // published together there.
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        mCapturedMetrics.setValue(pm);
                    }
                });
                break;
            }
        }
    }
}
