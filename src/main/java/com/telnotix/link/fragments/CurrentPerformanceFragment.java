/*
 * Lists current GPU metrics in a two-column grid and opens one metric in detail when asked. The
 * layout manager and MetricsAdapter are created in a post that runs after the RecyclerView has
 * been laid out, so the adapter receives the real width. Until then metricsAdapter is null and
 * incoming responses are skipped. While resumed, the fragment listens to GRPCHelper and hands each
 * response to the adapter on the RecyclerView's thread. openMetric passes the metric's type name
 * and GPU ordinal to CurrentIndividualFragment, shown in the right pane on tablets or as a new
 * screen on phones.
 */
package com.telnotix.link.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.adapters.MetricsAdapter;
import com.telnotix.link.adapters.MetricsAdapter2;
import com.telnotix.link.data.wattman.GPUInfo;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;

import java.util.ArrayList;

import proto.Metrics.GpuMetric;
import proto.Metrics.MetricsResponse;

public class CurrentPerformanceFragment extends BaseFragment2 implements MetricsAdapter2.MetricsListener, GRPCHelper.MetricsResponseListener {
    public static String CLASS_NAME = CurrentPerformanceFragment.class.getName();

    @Override
    public String getFragmentTag() {
        return CLASS_NAME;
    }

    @BindView
    RecyclerView metricsRecycler;

    private MetricsAdapter metricsAdapter;
    /**
     * Cleared by the first non-empty response on a tablet, so the auto-open in onResponseReady
     * happens once per fragment instance.
     */
    private boolean firstLoad = true;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.current_performance, container, false);

        ButterKnife.bind(this, v);

        setupRecycler();

        return v;
    }

    private void setupRecycler() {

        // Posting waits until the view has been laid out, when getWidth gives the measured width
        // instead of 0; that width is passed to the adapter.
        metricsRecycler.post(new Runnable() {
            @Override
            public void run() {
                int totalWidth = metricsRecycler.getWidth();


                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
                metricsRecycler.setLayoutManager(layoutManager);

                metricsAdapter = new MetricsAdapter(CurrentPerformanceFragment.this, metricsRecycler, totalWidth);
                metricsRecycler.setItemViewCacheSize(20);
                metricsRecycler.setAdapter(metricsAdapter);
            }
        });
    }

    @Override
    public void updateActionBar() {
        super.updateActionBar();
        FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.current_performance_title));
        FragmentBootstrapHelper.Instance.getActionBarView().reset();
        FragmentBootstrapHelper.Instance.getActionBarView().showLeftIcon(false);
        // TextUtils.isEmpty covers both null and "", so either means no connected device: the
        // right icons are hidden and the connection hint is shown.
        if (!TextUtils.isEmpty(GRPCHelper.INSTANCE.getConnectedDevice())) {
            FragmentBootstrapHelper.Instance.getActionBarView().showRightIcon(true);
            FragmentBootstrapHelper.Instance.getActionBarView().showRightSecIcon(true);
            getMainActivity().setConnectionHintVisible(false);
        } else {
            FragmentBootstrapHelper.Instance.getActionBarView().showRightIcon(false);
            FragmentBootstrapHelper.Instance.getActionBarView().showRightSecIcon(false);
            getMainActivity().setConnectionHintVisible(true);
        }
        FragmentBootstrapHelper.Instance.getActionBarView().setRightIcon(R.drawable.ic_options);
        FragmentBootstrapHelper.Instance.getActionBarView().setRightSecIcon(R.drawable.linesbrateu);

        if(getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setSelectionIndicator(CLASS_NAME);
        }

        // The bottom bar is shown and unlocked only if the activity has one; updateBottomBar runs
        // in either case.
        if (getMainActivity().getBottomBar() != null) {
            getMainActivity().showBottomBar(true);
            getMainActivity().setBottomBarLocked(false);
        }

        getMainActivity().updateBottomBar();
    }

    @Override
    public void onMetricsChanged(ArrayList<GpuMetric> metrics) {

    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
        GRPCHelper.INSTANCE.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeListener(this);
    }

    @Override
    public void onResponseReady(MetricsResponse response) {
        // Posting runs the update on the RecyclerView's thread after the already queued setup
        // post. The null check drops responses that come before the adapter exists.
        metricsRecycler.post(new Runnable() {
            @Override
            public void run() {
                if(metricsAdapter != null) {

                    metricsAdapter.updateMetrics(response);
                    metricsAdapter.notifyDataSetChanged();

                    // On tablets the first metric is opened in the right pane once
                    if (getMainActivity().isTablet() && firstLoad && !response.getMetricsList().isEmpty()) {

                        // The flag is cleared before opening, so the first metric opens
                        // automatically only on the first response that has metrics.
                        firstLoad = false;
                        openMetric(response.getMetricsList().get(0));
                    }
                }
            }
        });
    }

    /**
     * Replaces whatever is in the individualRight pane. The fragment's tag names both the fragment
     * and, when addToBackStack is set, its back stack entry. The arguments are attached before the
     * commit because the child reads them in onCreateView.
     */
    private void showChildFragment(BaseFragment fragment, Bundle args, boolean addToBackStack, boolean animate) {
        String tag = fragment.getFragmentTag();

        fragment.setArguments(args);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (animate) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
        }

        transaction.replace(R.id.individualRight, fragment, tag);

        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }

        transaction.commit();
    }

    public void openMetric(GpuMetric metric) {

        Bundle args = new Bundle();
        args.putString("METRIC", metric.getType().name());
        // The BDF becomes the ordinal that CurrentIndividualFragment matches again through
        // GPUInfo.isOrdinal.
        args.putInt("GPU", GPUInfo.getOrdinalByBdf(metric.getBdf()));
        // Same as isTablet(): tablets put the detail beside the list on the child back stack with
        // no animation, while phones have the bootstrap helper switch the whole screen.
        if(getMainActivity().isTablet() != false) {
            showChildFragment(CurrentIndividualFragment.newInstance(), args, true, false);
        } else {
            FragmentBootstrapHelper.getInstance().setSelectedChildFragment(CurrentIndividualFragment.CLASS_NAME, true, args, true);
        }
    }

}
