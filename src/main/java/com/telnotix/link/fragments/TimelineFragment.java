/*
 * Shows GPU metrics in a RecyclerView fed by GRPCHelper and opens a detail screen for a chosen
 * metric. Each MetricsResponse is stored in one reused task and posted to the fragment's Handler,
 * so a burst of responses is drawn once, with the newest. onMetricSelected records the metric's
 * name and GPU ordinal, then shows TimelineIndividualFragment beside the list on tablets or as its
 * own screen on phones. On tablets each response reselects the first metric when the recorded one
 * is absent. The listener is registered in onResume and removed in onPause.
 */
package com.telnotix.link.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.MetricsAdapter3;
import com.telnotix.link.data.wattman.GPUInfo;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.MetricsMapHelper;

import protos.Metrics;

public class TimelineFragment extends BaseFragment2
        implements GRPCHelper.MetricsResponseListener{

    public static String TAG = TimelineFragment.class.getName();
    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @BindView(R.id.timelineContainer)
    RecyclerView recyclerView;

    MetricsAdapter3 adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.timeline_fragment, container, false);
        ButterKnife.bind(this, v);


        layoutManager = new LinearLayoutManager(getContext());

        // The screen height in pixels is passed to MetricsAdapter3.
        int dimens = getResources().getDisplayMetrics().heightPixels;
        adapter = new MetricsAdapter3(this, dimens);
        // Stable ids let RecyclerView match item views across notifyDataSetChanged, provided
        // MetricsAdapter3 supplies unique ids.
        adapter.setHasStableIds(true);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        setupActionBar();
        return v;
    }

    LinearLayoutManager layoutManager;

    /**
     * Sets up the shared action bar for the list: options and secondary icons, no back button, and
     * an unlocked drawer. When the activity has a metrics fragment, the grid row is shown and the
     * history duration is hidden.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();

        FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.timeline_fragment));
        FragmentBootstrapHelper.Instance.getActionBarView().reset();
        FragmentBootstrapHelper.Instance.getActionBarView().setBackVisible(false);
        FragmentBootstrapHelper.Instance.getActionBarView().setSecondaryVisible(true);
        FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon(R.drawable.ic_options);
        FragmentBootstrapHelper.Instance.getActionBarView().setRightSecVisible(true);
        FragmentBootstrapHelper.Instance.getActionBarView().setRightSecIcon(R.drawable.linesbrateu);
        getMainActivity().setDrawerLocked(false);
        if(getMainActivity().isTablet()){
            FragmentBootstrapHelper.Instance.getActionBarView().setSelectionIndicator(TAG);

        }
        MainActivity mainActivity = getMainActivity();
        if(mainActivity.getMetricsFragment() != null){
            mainActivity.setGridRowVisible(true);
            mainActivity.setHistDurVisible(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the action bar, because it is shared with other screens, such as
        // StreamFragment, that change it.
        setupActionBar();
        GRPCHelper.INSTANCE.addListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeListener(this);
    }

    /**
     * Replaces whatever is in timelineIndividualRight with the fragment, under the fragment's own
     * tag. With backstack, Back undoes the replace. With hasAnimate, the transition slides in from
     * the right.
     */
    private void showChildFragment(BaseFragment fragment, Bundle extras, boolean backstack, boolean hasAnimate){
        String tag = fragment.getFragmentTag();
        fragment.setArguments(extras);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(hasAnimate) {
            transaction.setCustomAnimations(R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
        transaction.replace(R.id.timelineIndividualRight, fragment, tag);
        if(backstack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Name and GPU ordinal of the last selected metric. MetricsResponseTask compares them with
     * each new response on tablets.
     */
    private String metricName = "";
    private int gpuOrdinal = 0;

    /**
     * Stores the metric name and GPU ordinal in the extras for TimelineIndividualFragment, and
     * keeps them for the tablet re-check.
     */
    public void onMetricSelected(Metrics.GpuMetric metric) {
        Bundle extras = new Bundle();
        String name = MetricsMapHelper.getName(metric);
        extras.putString("METRIC", name);
        extras.putInt("GPU", GPUInfo.getOrdinalByBdf(metric.getBdf()));

        metricName = name;
        gpuOrdinal = GPUInfo.getOrdinalByBdf(metric.getBdf());

        if(getMainActivity().isTablet()){
            showChildFragment(TimelineIndividualFragment.newInstance(), extras, true,false);
        }
        else{
            FragmentBootstrapHelper.getInstance().setSelectedChildFragment(TimelineIndividualFragment.CLASS_NAME, true, extras, false);
        }
    }

    /**
     * One task object is reused. setResponse overwrites its response, and removeCallbacks drops
     * any queued run, so only the newest response is drawn.
     */
    MetricsResponseTask pendingResponseTask = new MetricsResponseTask();
    Handler handler = new Handler();

    /**
     * Only stores the response and schedules the task; the drawing is done when the Handler runs
     * it.
     */
    @Override
    public void onResponseReady(final Metrics.MetricsResponse metricsResponse) {
        pendingResponseTask.setResponse(metricsResponse);
        handler.removeCallbacks(pendingResponseTask);
        handler.post(pendingResponseTask);
    }

    /**
     * Redraws the list from the stored response and, on tablets, keeps the detail pane pointing at
     * a metric that still exists.
     */
    private class MetricsResponseTask implements Runnable {

        private Metrics.MetricsResponse response;

        @Override
        public void run() {
            adapter.setResponse(response);
            adapter.notifyDataSetChanged();

            // On tablets, if the shown metric is missing from the new response, the first metric
            // is chosen instead. This also picks the first metric on the first response, when
            // metricName is still empty. An empty metrics list leaves the pane as it is.
            if(getMainActivity().isTablet()) {
                boolean found = false;
                for (Metrics.GpuMetric metric : response.getMetrics()) {
                    // A metric matches when both its GPU ordinal and its name agree; names are
                    // compared ignoring case.
                    if (GPUInfo.getOrdinalByBdf(metric.getBdf()) == gpuOrdinal &&
                            MetricsMapHelper.getName(metric).equalsIgnoreCase(metricName)) {
                        found = true;
                        break;
                    }
                }
                if (!found && !response.getMetrics().isEmpty()) {
                    Metrics.GpuMetric metric = response.getMetrics().get(0);
                    onMetricSelected(metric);
                }
            }
        }



        public void setResponse(Metrics.MetricsResponse response) {
            this.response = response;
        }
    }
}
