/*
 * Shows one GPU metric for one GPU in detail: an icon, a label split across two text views, the
 * current value and unit, the time elapsed since history began, and the average over the stored
 * history, above a bar histogram with two rulers. onCreateView reads the metric name and GPU index
 * from the arguments and builds the histogram and rulers. onResume registers the fragment as a
 * GRPCHelper.INSTANCE metrics listener and onPause unregisters it. Each response is filtered by
 * metric name and GPU ordinal, and every match is posted through a Handler to showMetric. The
 * touch listener and showMetric share userTouching, so the histogram is not refreshed while a
 * finger is on it.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.adapters.HistogramAdapter;
import com.telnotix.link.adapters.RulerAdapter;
import com.telnotix.link.data.wattman.GPUInfo;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.views.HistogramRecycler;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import proto.Metrics;

public class TimelineIndividualFragment extends BaseFragment2 implements GRPCHelper.MetricsResponseListener {

    public final static String CLASS_NAME = TimelineIndividualFragment.class.getCanonicalName();

    @Override
    public String getClassName() {
        return CLASS_NAME;
    }

    @BindView(R.id.background) ImageView background;
    @BindView(R.id.timelineImage) ImageView timelineImage;
    @BindView(R.id.cpuLabel) TextView cpuLabel;
    @BindView(R.id.loadLabel) TextView loadLabel;
    @BindView(R.id.percentageLarge) TextView percentageLarge;
    @BindView(R.id.percentageLabel) TextView percentageLabel;
    @BindView(R.id.histogramTime) TextView histogramTime;
    @BindView(R.id.averageLoadValue) TextView averageLoadValue;
    @BindView(R.id.bottomRuler) RecyclerView bottomRuler;
    @BindView(R.id.leftRuler) RecyclerView leftRuler;
    @BindView(R.id.rlMaxUtilTime) View rlMaxUtilTime;
    @BindView(R.id.maxLoadTimeValue) TextView maxLoadTimeValue;

    /**
     * The histogram is looked up by hand in onCreateView rather than bound by ButterKnife, so it
     * stays set even after the binding's unbind clears the other views.
     */
    private HistogramRecycler histogramRecycler;
    private HistogramAdapter histogramAdapter;
    private LinearLayoutManager histogramLayoutManager;

    /**
     * Compared for exact string equality with MetricsMapHelper.getName of each incoming metric;
     * also the key for the initial history lookup.
     */
    private String metricName;
    /**
     * Defaults to 0 and is overwritten from the "GPU" argument; GPUInfo.isOrdinal checks it
     * against each metric's type.
     */
    private int gpuIndex = 0;

    private SharedPreferences prefs;

    /**
     * Set on ACTION_DOWN/ACTION_MOVE and cleared on ACTION_UP/ACTION_CANCEL; while true,
     * showMetric skips notifyDataSetChanged so the bars do not rebind under the finger.
     */
    private boolean userTouching;

    /**
     * No arguments bundle is attached here, but onCreateView reads "METRIC" and "GPU" from
     * getArguments(), so the caller must call setArguments before the view is created.
     */
    public static BaseFragment newInstance() {
        TimelineIndividualFragment tabFragment = new TimelineIndividualFragment();
        return tabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewInitialized = false;
        View view = inflater.inflate(R.layout.timeline_individual_fragment, container, false);
        ButterKnife.bind(this, view);

        if(getMainActivity().isTablet()) {
            background.setVisibility(View.GONE);
        }

        // The "GPU" lookup falls back to 0 when the key is absent; "METRIC" has no default.
        metricName = getArguments().getString("METRIC");
        gpuIndex = getArguments().getInt("GPU", 0);

        histogramRecycler = (HistogramRecycler)view.findViewById(R.id.histogramTimeBars);
        // A reversed horizontal layout that also stacks from the end; on release, the touch
        // handler scrolls back to the last adapter position.
        histogramLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        histogramLayoutManager.setStackFromEnd(true);

        histogramRecycler.setLayoutManager(histogramLayoutManager);

        int width = histogramRecycler.getWidth();

        histogramAdapter = new HistogramAdapter(histogramRecycler.getHeight(), width, 100, histogramRecycler, view, this);
        // The histogram is seeded only when the stored history for this name has at least one
        // entry; a null or empty list leaves the adapter without an initial metric.
        ArrayList<Metrics.GpuMetric> list = GRPCHelper.INSTANCE.getHistory(metricName);
        if(list != null && list.size() > 0)
            histogramAdapter.setInitialMetric(list.get(0));
        histogramRecycler.setAdapter(histogramAdapter);

        // While touching, highlight the bar under the finger; on release go back to the latest bar.
        histogramRecycler.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN ||
                        motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                {
                    userTouching = true;

                    // Coordinates are relative to the RecyclerView; a null result, such as a touch
                    // between bars, falls back to showing the latest bar.
                    View itemView = histogramRecycler.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (itemView != null)
                        histogramAdapter.selectBar(itemView);
                    else
                        histogramAdapter.setShowLatest(true);
                }
                else if(motionEvent.getAction() == MotionEvent.ACTION_UP ||
                        motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    userTouching = false;

                    histogramAdapter.setShowLatest(true);
                    histogramRecycler.scrollToPosition(histogramAdapter.getItemCount() - 1);
                }

                // Returning false lets the RecyclerView still handle the event itself, so
                // scrolling keeps working while bars are selected.
                return false;
            }
        });

        setupRulers();

        prefs = RSApp.getAppContext().getSharedPreferences("METRICS", Context.MODE_PRIVATE);

        return view;
    }

    /**
     * The bottom ruler runs horizontally in normal order and the left ruler runs vertically in
     * reversed order, each with its own RulerAdapter.
     */
    private void setupRulers() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        bottomRuler.setLayoutManager(layoutManager);

        RulerAdapter rulerAdapter = new RulerAdapter(90, true);
        bottomRuler.setAdapter(rulerAdapter);

        LinearLayoutManager ll2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        leftRuler.setLayoutManager(ll2);

        RulerAdapter ra2 = new RulerAdapter(70, false);
        leftRuler.setAdapter(ra2);
    }

    /**
     * Called from onResume, so the action bar is set up again each time this fragment becomes
     * active. On phones it shows a back label and icon that pop the back stack, and hides the logo
     * and navigation. On tablets it only shows the logo.
     */
    @Override
    public void updateActionBar() {
        super.updateActionBar();

        if(!getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.back));
            FragmentBootstrapHelper.Instance.getActionBarView().resetState();
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIcon(R.drawable.ic_back);
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBootstrapHelper.Instance.popBackstack();
                }
            });
            FragmentBootstrapHelper.Instance.getActionBarView().setTextVisible(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setLogoVisible(false);

            getMainActivity().setNavigationVisible(false);
        }
        else
        {
            FragmentBootstrapHelper.Instance.getActionBarView().setLogoVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
        // Paired with removeListener in onPause, so the listener is registered only while the
        // fragment is resumed.
        GRPCHelper.INSTANCE.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeListener(this);
    }

    /**
     * Created when the fragment is constructed, so it is tied to that thread's Looper; posted
     * showMetric calls run there rather than on whatever thread delivers responses.
     */
    Handler handler = new Handler();

    @Override
    public void onResponseReady(Metrics.MetricsResponse metricsResponse) {
        for(Metrics.GpuMetric metric : metricsResponse.getMetricsList())
        {
            if(MetricsMapHelper.getName(metric).compareTo(metricName) == 0)
            {
                // A metric with the right name but for another GPU is skipped. If several metrics
                // in one response match, each is posted, and the last one posted wins the display.
                if(!GPUInfo.isOrdinal(metric.getType(), gpuIndex))
                    continue;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMetric(metric);
                    }
                });
            }
        }
    }

    private void showMetric(Metrics.GpuMetric metric) {
        timelineImage.setImageResource(MetricsMapHelper.getIcon(metric));
        // The long name is split on single spaces. One word fills cpuLabel and hides loadLabel.
        // Two words go one to each label. Three words put the first in cpuLabel and the last two,
        // rejoined, in loadLabel: "A B C" gives "A" and "B C". Four or more words leave both
        // labels unchanged.
        String[] splitValues = MetricsMapHelper.getLongName(metric).split(" ");

        if(splitValues.length == 1) {
            cpuLabel.setText(splitValues[0]);
            loadLabel.setVisibility(View.GONE);
        }
        else if(splitValues.length == 2) {
            cpuLabel.setText(splitValues[0]);
            loadLabel.setText(splitValues[1]);
        } else if(splitValues.length == 3) {
            cpuLabel.setText(splitValues[0]);
            loadLabel.setText(splitValues[1] + " " + splitValues[2]);
        }

        percentageLarge.setText(MetricsMapHelper.getValue(metric));
        percentageLabel.setText(MetricsMapHelper.getUnit(metric));
        // Wall-clock time since GRPCHelper's history start, shown as HH:MM:SS by formatDuration.
        histogramTime.setText(formatDuration(System.currentTimeMillis() - GRPCHelper.INSTANCE.getHistStartTime()));

        // History is looked up here by the metric object, whereas onCreateView looks it up by
        // name.
        ArrayList<Metrics.GpuMetric> history = GRPCHelper.INSTANCE.getHistory(metric);

        if(history == null)
            return;

        float sum = 0;
        int count = 0;

        for(Metrics.GpuMetric m : history)
        {
            sum += MetricsMapHelper.getValueFloat(m);
            count++;
        }

        // Plain arithmetic mean: values 10, 20 and 31 sum to 61, 61/3 ≈ 20.33, and "%.0f" prints
        // "20" plus the short unit. A negative average shows the not-available string.
        float average = sum / count;
        String textAverage = average < 0 ? getString(R.string.not_available) : String.format("%.0f", average) + MetricsMapHelper.getShortUnit(metric);
        averageLoadValue.setText(textAverage);

        if(!userTouching)
            histogramAdapter.notifyDataSetChanged();
    }

    /**
     * Total hours, then the minutes and seconds left after removing whole hours and whole minutes.
     * For example, 3,725,000 ms gives 1 h, 62−60 = 2 min and 3725−3720 = 5 s, shown as "01:02:05".
     * Hours above 99 widen past two digits.
     */
    String formatDuration(long ms) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(ms),
                TimeUnit.MILLISECONDS.toMinutes(ms) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ms)),
                TimeUnit.MILLISECONDS.toSeconds(ms) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms)));
    }
}
