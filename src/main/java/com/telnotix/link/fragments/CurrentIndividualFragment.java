/*
 * Shows one metric of one GPU on its own screen, picked by the METRIC type name and the GPU
 * ordinal passed in the arguments. Each MetricsResponse that arrives while the fragment is resumed
 * is filtered down to the matching metric. Each match is posted to the handler, where showMetric
 * fills either the arc gauge or the icon-and-value card. On phones it also refreshes the action
 * bar title.
 */
package com.telnotix.link.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.data.wattman.GPUInfo;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.github.lzyzsd.circleprogress.ArcProgress;

import proto.Metrics.GpuMetric;
import proto.Metrics.MetricsResponse;

public class CurrentIndividualFragment extends BaseFragment2 implements GRPCHelper.MetricsResponseListener {

    public static final String CLASS_NAME = CurrentIndividualFragment.class.getName();

    @Override
    public String getFragmentTag() {
        return CLASS_NAME;
    }

    private String metricName;
    /**
     * GPU ordinal from the GPU argument; 0 when the argument is absent, and updateTitle then
     * leaves the number out of the title.
     */
    private int gpuIndex = 0;

    @BindView
    ImageView statIcon;
    @BindView
    TextView statValue;
    @BindView
    TextView statLabel;
    @BindView
    TextView perfLabel1;
    @BindView
    TextView perfLabel2;

    @BindView
    View normalMetric;
    @BindView
    View arcMetric;
    @BindView
    ArcProgress arcProgress;

    /**
     * Looked up by id in onCreateView rather than bound like the fields above, so they can be
     * null; showMetric skips the split label when cpuLabel is null.
     */
    TextView cpuLabel;
    TextView loadLabel;

    /**
     * Bound to the looper of the thread that constructs the fragment; onResponseReady posts
     * through it so views change on that thread and not on the listener's calling thread.
     */
    Handler handler = new Handler();



    public static BaseFragment newInstance() {
        CurrentIndividualFragment fragment = new CurrentIndividualFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _originBottomBarLock = false;
        View v = inflater.inflate(R.layout.current_individual_fragment, container, false);

        ButterKnife.bind(this, v);

        metricName = getArguments().getString("METRIC");
        gpuIndex = getArguments().getInt("GPU", 0);

        // Both panels start hidden, so nothing shows until the first matching metric arrives and
        // showMetric picks one.
        normalMetric.setVisibility(View.GONE);
        arcMetric.setVisibility(View.GONE);

        cpuLabel = v.findViewById(R.id.cpuLabel);
        loadLabel = v.findViewById(R.id.loadLabel);

        return v;
    }

    @Override
    public void updateActionBar() {
        super.updateActionBar();

        // On phones this screen owns the action bar: title, a back arrow that pops the back stack,
        // and the options icon. On tablets it sits in a side pane and only turns on the secondary
        // right icon.
        if(getMainActivity().isTablet() == false)
        {
            updateTitle();
            FragmentBootstrapHelper.Instance.getActionBarView().showLeftIcon(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIcon(R.drawable.ic_back);
            FragmentBootstrapHelper.Instance.getActionBarView().showRightIcon(true);
            FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon(R.drawable.ic_options);

            FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBootstrapHelper.Instance.popBackstack();
                }
            });

            getMainActivity().setConnectionHintVisible(false);
        }
        else
        {
            FragmentBootstrapHelper.Instance.getActionBarView().showRightSecIcon(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
        // Paired with removeListener in onPause, so responses stop arriving once the fragment is
        // paused.
        GRPCHelper.INSTANCE.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeListener(this);
    }

    private void updateTitle() {
        String title;

        // The GPU number only appears in the title when more than one GPU is present
        if(gpuIndex > 0 && GPUInfo.getBdfCount() > 1) {
            // For example, a long name "GPU # Temperature" with gpuIndex 2 and two BDFs becomes
            // "GPU 2 Temperature"; otherwise the "#" is simply removed.
            title = MetricsMapHelper.getLongName(metricName).replace("#", String.valueOf(gpuIndex));
        } else {
            title = MetricsMapHelper.getLongName(metricName).replace("#", "");
        }

        FragmentBootstrapHelper.Instance.getActionBarView().setText(title);
    }

    public void showMetric(GpuMetric metric) {

        if(cpuLabel != null) {
            // The long name is split on spaces into a two-line label. One word hides the second
            // line, two words go one per line, and with three words the first two stay together,
            // so "GPU Core Clock" shows "GPU Core" over "Clock". Four or more words leave both
            // labels as they were.
            String[] list = MetricsMapHelper.getLongName(metric).split(" ");
            if (list.length == 1) {
                cpuLabel.setText(list[0]);
                loadLabel.setVisibility(View.GONE);
            } else if (list.length == 2) {
                cpuLabel.setText(list[0]);
                loadLabel.setText(list[1]);
            } else if (list.length == 3) {
                cpuLabel.setText(list[0] + " " + list[1]);
                loadLabel.setText(list[2]);
            }
        }

        if(getMainActivity().isTablet() == false) {
            updateTitle();
        }

        // Types whose enum name contains UTIL go to the arc gauge. The cast truncates, so 57.9
        // fills the arc to 57 while perfLabel1 shows the formatted value.
        if(metric.getType().name().contains("UTIL")) {
            showArcMetric(true);
            arcProgress.setProgress((int)MetricsMapHelper.getValueFloat(metric));
            perfLabel1.setText(MetricsMapHelper.getValue(metric));
            perfLabel2.setText(MetricsMapHelper.getShortUnit(metric));
        } else {
            showArcMetric(false);
            statIcon.setImageResource(MetricsMapHelper.getIcon(metric));
            statValue.setText(MetricsMapHelper.getValue(metric));
            statLabel.setText(MetricsMapHelper.getUnit(metric));
        }
    }

    void showArcMetric(Boolean show) {
        arcMetric.setVisibility(show ? View.VISIBLE : View.GONE);
        normalMetric.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResponseReady(MetricsResponse response) {

        // The type name must equal metricName exactly and the BDF must map to gpuIndex. Each match
        // gets its own post, so if one response holds several matches the last one stays on
        // screen.
        for(GpuMetric metric: response.getMetricsList()) {
            if(metric.getType().name().compareTo(metricName) == 0 && GPUInfo.isOrdinal(metric.getBdf(), gpuIndex)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMetric(metric);
                    }
                });
            }
        }
    }
}
