/*
 * Keeps a live, user-chosen set of GPU performance metrics in step with a gRPC monitoring service
 * and publishes it to the UI through LiveData and a RecyclerView-style adapter. Stored preferences
 * decide which metrics are visible and in what layout, and refreshVisibleMetrics turns that choice
 * into adapter rows and a subscription request. Each service callback then runs onChangedMetrics,
 * which hands the captured list to updateMetrics on the UI thread to add, drop and refresh rows.
 * Preference changes feed back into the same path, and FPS history and statistics are read from
 * the service on demand.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi.MetricId;
import RadeonMobileAPI.Radeonmobileapi.PerformanceMetric;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.helpers.MetricsHelper;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.interfaces.IMetricsViewModel;
import com.telnotix.link.model.AppSettings;
import com.telnotix.link.model.FpsData;
import com.telnotix.link.model.GPUInfoEx;
import com.telnotix.link.model.MainPage.MainPages;
import com.telnotix.link.model.Metric;
import com.telnotix.link.server.GRPCPerformanceMonitorService;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.adapters.performance.HistogramAdapter;
import com.telnotix.link.view.adapters.performance.MetricAdapter;
import com.telnotix.link.view.adapters.performance.MetricAdapter.MetricsViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the performance service's listener once addListener is called, and as a preference
 * listener from construction onward.
 */
public class MetricsViewModel extends AndroidViewModel
        implements GRPCPerformanceMonitorService.OnPerformanceMonitorService, SharedPreferences.OnSharedPreferenceChangeListener, IMetricsViewModel
{

    /**
     * Preference key for the layout: 0 is stored for GRID and 1 for LIST.
     */
    private static final String METRICS_VIEW = "METRICS_VIEW";
    private GRPCPerformanceMonitorService m_GRPCPerformanceService;
    private SharedPreferences mSharedPreferences;
    /**
     * Most recent FPS sample seen in a captured metrics list; stays null until one arrives.
     */
    private PerformanceMetric mFpsMetric;

    MutableLiveData<List<PerformanceMetric>> mCapturedMetrics = new MutableLiveData<>();
    MutableLiveData<List<PerformanceMetric>> mVisibleMetrics = new MutableLiveData<>();
    /**
     * Backing list for the current adapter, which is given this same list, so the changes made in
     * updateMetrics are what the adapter shows.
     */
    List<Metric> mMetricsList = new ArrayList<>();

    MutableLiveData<MetricAdapter> mMetricAdapter = new MutableLiveData<>();

    /**
     * True only while refreshVisibleMetrics writes the default visible set, so the preference
     * listener does not call refreshAll for that write.
     */
    private boolean mInitializingVisible = false;
    private MutableLiveData<MetricsViewType> mViewType = new MutableLiveData<>();
    private FpsData mFpsData = new FpsData();

    private HistogramAdapter mHistogramAdapter;

    public MetricsViewModel(Application application)
    {
        super(application);
        mSharedPreferences = AppSettings.getInstance().getPreferences();
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        m_GRPCPerformanceService = GRPCPerformanceMonitorService.getInstance();
        // The view type has to be set before refreshVisibleMetrics, which builds the adapter from
        // getViewType().getValue().
        if (mSharedPreferences.getInt(METRICS_VIEW, 0) == 0)
            mViewType.setValue(MetricsViewType.GRID);

        else
            mViewType.setValue(MetricsViewType.LIST);
        refreshVisibleMetrics();
        // HISTORY_DURATION falls back to 1 when it has never been stored.
        m_GRPCPerformanceService.setHistoryDuration(mSharedPreferences.getInt("HISTORY_DURATION", 1 )) ;
        mHistogramAdapter = new HistogramAdapter(this);
        mHistogramAdapter.clearSnapshot();

    }

    public MutableLiveData<MetricAdapter> getAdapter()
    {
        return mMetricAdapter;
    }
    public HistogramAdapter getHistogramAdapter()
    {
        return mHistogramAdapter;
    }




    /**
     * Builds the visible metric list from the preferences, wraps each entry in a Metric, creates a
     * fresh adapter and publishes it on the UI thread.
     */
    private void refreshVisibleMetrics()
    {
        List<PerformanceMetric> listVisible = new ArrayList<>();


        List<PerformanceMetric> availableMetrics =  MetricsHelper.getInstance().getAvailableMetrics();
        if (availableMetrics != null)
        {
            String filteredMetrics = "";
            String visibleMetrics = mSharedPreferences.getString("visible_metrics", "");
            boolean bInit = mSharedPreferences.getBoolean("visible_metrics_set", false);
            // The first run is marked as done before the defaults are chosen, so later calls read
            // the stored set instead of choosing again.
            if (!bInit)
            {
                mSharedPreferences.edit().putBoolean("visible_metrics_set", true).commit();
            }

            if (!bInit)
            {
                // On the first run the first six available metrics become visible, or all of them
                // if fewer than six are available.
                for (int i = 0; i < Math.min(6,availableMetrics.size()); i++)
                {
                    listVisible.add(availableMetrics.get(i));
                }

                for (PerformanceMetric metric : listVisible)
                {
                    String metricVal = MetricsMapHelper.getMetricString(metric);
                    // The stored set is a string of names, each ending in ";", for example "A;B;".
                    filteredMetrics += metricVal + ";";
                }

                mInitializingVisible = true;
                mSharedPreferences.edit().putString("visible_metrics", filteredMetrics).commit();
                mInitializingVisible = false;
            }
            else
            {
                String metricName = "";

                for (PerformanceMetric metric : availableMetrics)
                {

                    metricName= MetricsMapHelper.getMetricString(metric);
                    // An available metric is kept when its name followed by ";" appears in the
                    // stored string, so with "A;B;" stored, A and B are kept and C is not.
                    if (visibleMetrics.contains(metricName + ";")) {
                        listVisible.add(metric);
                    }
                }
            }

        }

        mMetricsList = new ArrayList<>();

        for (PerformanceMetric metric : listVisible) {
            Metric item = new Metric();
            item.setPerformanceMetric(metric);
            mMetricsList.add(item);
        }

        MetricAdapter adapter = new MetricAdapter(mMetricsList, getViewType().getValue(), this);

        // Without a MainActivity instance, neither the adapter nor the visible list is published
        // and the subscription is not refreshed.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMetricAdapter.setValue(adapter);
                    mVisibleMetrics.setValue(listVisible);

                    refreshSubscription();
                }
            });
        }

    }

    private boolean areEqualMetrics(PerformanceMetric pm1, PerformanceMetric pm2) //BDF
    {
       return (pm1.getMetricId().toString() == pm2.getMetricId().toString() && pm1.getBdf() == pm2.getBdf());
    }

    /**
     * Must run on the UI thread and needs an adapter already published by refreshVisibleMetrics,
     * because it calls setValue-backed adapter methods.
     */
    private void updateMetrics(List<PerformanceMetric> performanceMetrics)
    {
        List<Metric> toRemove = new ArrayList<>();
        // Pass one marks tracked rows to drop: rows with no match in the incoming list, and rows
        // whose match has a negative float value.
        for (int i=0; i<mMetricsList.size(); i++){
            Metric metric = mMetricsList.get(i);

            boolean bFoundInPerformanceMetrics = false;

            for (PerformanceMetric cm : performanceMetrics) {

                if (areEqualMetrics(cm, metric.getPerformanceMetric())) //BDF
                {
                    if(cm.getValueFloat() >= 0)
                    {
                        bFoundInPerformanceMetrics = true;
                    }
                    break;
                }
            }

            if (!bFoundInPerformanceMetrics)
                toRemove.add(metric);
        }

        for (Metric metric : toRemove)
            mMetricsList.remove(metric);


        List<Metric> toAdd = new ArrayList<>();
        // Pass two collects incoming metrics with no row yet and a non-negative value.
        for (PerformanceMetric metric : performanceMetrics)
        {

            boolean bFound = false;
            for (Metric mtrc : mMetricsList)
            {
                if (areEqualMetrics(mtrc.getPerformanceMetric(), metric)) //BDF
                {
                    bFound=true;
                    break;
                }
            }
            if (!bFound)
            {
                if(metric.getValueFloat() >= 0)
                {
                    Metric m = new Metric();
                    m.setPerformanceMetric(metric);
                    toAdd.add(m);
                }
            }
        }

        // Each addition is inserted at index 0, so the rows end up in reverse order of arrival.
        // For example, tracked [A,B] with incoming [B=2, C=-1, D=5] becomes [D,B].
        for (Metric metric : toAdd)
            mMetricsList.add(0, metric);

        // The whole list is pushed to the adapter only when rows were added or removed; otherwise
        // only the items that changed are notified.
        if (toRemove.size() > 0 || toAdd.size() > 0)
        {
            mMetricAdapter.getValue().setList(mMetricsList);

        }

        for (PerformanceMetric metric : performanceMetrics)
        {
            for (Metric mtrc : mMetricsList)
            {
                int idx = mMetricsList.indexOf(mtrc);

                if (areEqualMetrics(mtrc.getPerformanceMetric(), metric)) //BDF
                {
                    // Histogram rows are refreshed and notified on every sample, even when the
                    // value has not changed.
                    if (mtrc.isHistogramMetric())
                    {
                        mtrc.setValueFloat(metric.getValueFloat());
                        mtrc.setValueInt(metric.getValueInt());
                        mMetricAdapter.getValue().notifyItemChanged(idx);

                        break;
                    }
                    // Other rows are notified only when the float or the int value differs from
                    // the stored one.
                    if (metric.getValueFloat() != mtrc.getValueFloat() || metric.getValueInt() != mtrc.getValueInt())
                    {
                        mtrc.setValueFloat(metric.getValueFloat());
                        mtrc.setValueInt(metric.getValueInt());
                        mMetricAdapter.getValue().notifyItemChanged(idx);
                    }
                    break;
                }
            }
        }

    }





    /**
     * Keeps visible metrics whose BDF matches the current BDF, or where either BDF is 0. With
     * current BDF 3, metrics with BDF 3 or 0 are kept and BDF 5 is dropped; with current BDF 0,
     * all of them are kept.
     */
    public List<PerformanceMetric> getCurrentVisible()
    {
       List<PerformanceMetric> visible = mVisibleMetrics.getValue();
       List<PerformanceMetric> result = new ArrayList<>();
      for (PerformanceMetric metric : visible)
      {
          int cur_bfd = GPUInfoEx.getCurrentBdf();
          if (metric.getBdf() == cur_bfd || cur_bfd == 0 || metric.getBdf() == 0)
          {
              result.add(metric);
          }
      }
       return result;
    }

    @Override
    public ArrayList<PerformanceMetric> getHistory(PerformanceMetric metric)
    {
        return m_GRPCPerformanceService.getHistory(metric);
    }

    @Override
    public ArrayList<PerformanceMetric> getHistory(String fpsMetric)
    {
        return m_GRPCPerformanceService.getHistory(fpsMetric);
    }

    @Override
    public PerformanceMetric getHistoryMax(PerformanceMetric metric)
    {
        return m_GRPCPerformanceService.getHistoryMax(metric);
    }
    /**
     * Does nothing until a visible list has been published and the service reports it is
     * initialized.
     */
    private void refreshSubscription()
    {
        if (mVisibleMetrics.getValue() == null)
            return;

        if (!m_GRPCPerformanceService.isInitialized())
            return;

        try
        {
            // Off the performance page the interval stays 10; on that page it comes from
            // sampling_interval, which defaults to "3".
            int interval = 10;

            if (MainActivity.getInstance().getCurrentPage() == MainPages.PERFORMANCE)
            {
                interval = Integer.parseInt(mSharedPreferences.getString("sampling_interval", "3"));
            }

            // The first call subscribes; later calls change the existing query, sending an empty
            // list when nothing is visible.
            if (!m_GRPCPerformanceService.isSubscribed()) {
                m_GRPCPerformanceService.subscribeToGetMetrics(interval, getCurrentVisible(), true, true);
            } else {
             if (mVisibleMetrics.getValue().size() > 0)
             {
              m_GRPCPerformanceService.UpdateMetricsQueryAsync(interval, getCurrentVisible(), true, true);
             }
             else
             {
                 m_GRPCPerformanceService.UpdateMetricsQueryAsync(interval, new ArrayList<PerformanceMetric>(), true, true);
             }

            }


        } catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    public MutableLiveData<List<PerformanceMetric>> getVisibleMetrics()
    {
        return mVisibleMetrics;
    }
    public MutableLiveData<List<PerformanceMetric>> getCaptureMetrics()
    {
        return mCapturedMetrics;
    }

    public void addListener()
    {
        m_GRPCPerformanceService.AddListener(this);
    }
    public void removeListener()
    {

        m_GRPCPerformanceService.RemoveListener(this);
    }


    @Override
    public void onChangedMetrics()
    {

        // If the captured list holds more than one FPS entry, the last one is kept; mFpsMetric is
        // set on the calling thread, before the UI update.
        final List<PerformanceMetric> metrics = m_GRPCPerformanceService.GetCurrentMetricsResponse().getCapturedMetricsList();

        for (PerformanceMetric m : metrics)
        {
            if(m.getMetricId() == MetricId.FPS)
            {
                mFpsMetric = m;
            }
        }

        // updateMetrics and LiveData.setValue touch the adapter and LiveData, so they are posted
        // to the main thread.
        MainActivity.getInstance().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {

                updateMetrics(metrics);
                mCapturedMetrics.setValue(metrics);

            }
        });

    }

    public void refreshAll()
    {
        refreshVisibleMetrics();
        refreshSubscription();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s)
    {
        // A sampling interval change only re-sends the query, while a change to the visible set
        // rebuilds the adapter as well.
        if (s.equalsIgnoreCase("sampling_interval"))
        {
            refreshSubscription();
        }
        else if (s.equalsIgnoreCase("visible_metrics") && !mInitializingVisible)
        {
            refreshAll();
        }
    }


    public MutableLiveData<MetricsViewType> getViewType() {
        return mViewType;
    }


    /**
     * Stores the layout under METRICS_VIEW so that the next construction restores it, and applies
     * it to the current adapter if there is one.
     */
    public void setViewType(MetricsViewType viewType)
    {
        mViewType.setValue(viewType);

        if (viewType == MetricsViewType.GRID)
            mSharedPreferences.edit().putInt(METRICS_VIEW, 0).commit();
        else
            mSharedPreferences.edit().putInt(METRICS_VIEW, 1).commit();

        if (mMetricAdapter.getValue() != null)
            mMetricAdapter.getValue().setMetricsView(viewType);
    }

    public long getHistStartTime()
    {
        return m_GRPCPerformanceService.getHistStartTime();
    }

    /**
     * Empties the FPS history list the service returns, if any, then has the service clear its own
     * FPS data.
     */
    public void clearFPSHistory()
    {
        ArrayList<PerformanceMetric> fpsMetrics = m_GRPCPerformanceService.getHistory("FPS");
        if(fpsMetrics != null)
        {
            fpsMetrics.clear();
        }

        m_GRPCPerformanceService.clearFPSdata();
    }


    public void initFPSHistory()
    {
        m_GRPCPerformanceService.initHistory();
    }

    /**
     * Takes a snapshot of the service's max, min and average FPS; CurrentFPS is left at its
     * previous value until an FPS metric has been received.
     */
    public void saveCurrentFPS()
    {
        mFpsData.MaxFPS = m_GRPCPerformanceService.getFPSmax();
        mFpsData.MinFPS = m_GRPCPerformanceService.getFPSmin();
        mFpsData.AvgFPS = m_GRPCPerformanceService.getFPSavg();
        if (mFpsMetric != null)
            mFpsData.CurrentFPS = MetricsMapHelper.getValue(mFpsMetric);
    }

    public FpsData getCurrentFpsData() {
        return mFpsData;
    }


    public PerformanceMetric getFpsMetric() {
        return mFpsMetric;
    }
}
