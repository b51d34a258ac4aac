/*
 * Lists performance metrics either as list rows or as grid tachometer tiles, and one view type
 * shared by all rows picks the layout. In list mode a metric flagged for histogram shows a small
 * live histogram of its history; any other metric shows its value with a horizontal or circular
 * bar coloured by metric id. Both bind paths read names, units and values through MetricsMapHelper
 * and need the holder to have been built for the current mode, because the holder only finds the
 * views of that layout. Tapping a row hands its metric to the preview view model and opens the
 * preview screen.
 */
package com.telnotix.link.view.adapters.performance;

import RadeonMobileAPI.Radeonmobileapi;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.model.GPUInfoEx;
import com.telnotix.link.model.Metric;
import com.telnotix.link.view.activities.MetricsPreviewActivity;
import com.telnotix.link.view.views.performance.CircleProgressBar;
import com.telnotix.link.view.views.performance.HorizontalProgressBar;
import com.telnotix.link.viewmodel.MetricsPreviewViewModel;
import com.telnotix.link.viewmodel.MetricsViewModel;

import java.util.List;

public class MetricAdapter extends RecyclerView.Adapter<MetricAdapter.MetricViewHolder> {

    /**
     * Held by reference; setList replaces it and triggers a full rebind.
     */
    private List<Metric> mList;
    private MetricsViewType mViewType;
    private MetricsViewModel mViewModel;

    public enum MetricsViewType {LIST, GRID}
    public MetricAdapter(List<Metric> list, MetricsViewType viewType, MetricsViewModel viewModel) {
        mList = list;
        mViewType = viewType;
        mViewModel = viewModel;
    }

    @Override
    public MetricAdapter.MetricViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.metrics_tacho_view;

        // Grid is the default; only LIST selects the list row layout.
        switch (mViewType) {
            case LIST:
                layoutId = R.layout.metric_list_view;
                break;
            default:
                layoutId = R.layout.metrics_tacho_view;
                break;
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new MetricViewHolder(v, parent.getContext());
    }

    @Override
    public void onBindViewHolder(MetricAdapter.MetricViewHolder holder, int position) {
        Metric metric = mList.get(position);
        // Histograms are shown only in list mode; in grid mode a histogram metric gets the
        // ordinary tile.
        if(metric.isHistogramMetric() && mViewType == MetricsViewType.LIST)
            holder.setHistogramMetric(metric, position);
        else
            holder.setMetric(metric, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so within one mode all holders can be used for any
        // row.
        return mViewType.ordinal();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(List<Metric> metrics){
        mList = metrics;
        notifyDataSetChanged();
    }

    public void setMetricsView(MetricsViewType type){
        this.mViewType = type;
        // A full rebind is needed because holders read mViewType when they are built; the view
        // type changes with it, so holders of the old layout are not reused for the new one.
        this.notifyDataSetChanged();
    }

    public class MetricViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Which progress views get looked up depends on the mode when the holder is built; the
         * ones for the other mode stay null.
         */
        TextView tvPerfName, tvPerfValue, tvPerfUnit, tvPercentfUnit;
        HorizontalProgressBar pbHorizontalProgress;
        CircleProgressBar pbCircularProgress;
        RecyclerView rvHistogram;

        View mView;
        Metric mMetric;

        Float perfValue;

        MetricViewHolder(View itemView, Context context) {
            super(itemView);
            mView = itemView;
            tvPerfName = (TextView) itemView.findViewById(R.id.tvPerfName);
            tvPerfValue = (TextView) itemView.findViewById(R.id.tvPerfValue);
            tvPerfUnit = (TextView) itemView.findViewById(R.id.tvPerfUnit);

            if (mViewType == MetricsViewType.LIST) {
                pbHorizontalProgress = (HorizontalProgressBar) itemView.findViewById(R.id.pbHorizontalProgress);
                tvPercentfUnit = (TextView) itemView.findViewById(R.id.tvPercentfUnit);
            }
            else {
                pbCircularProgress = (CircleProgressBar) itemView.findViewById(R.id.pbCircularProgress);
            }

            // Only layouts that contain rvHistogram get a layout manager; it is horizontal and
            // reversed with stack from end, so position 0 sits at the far end of the strip.
            rvHistogram = (RecyclerView) itemView.findViewById(R.id.rvHistogram);
            if ( rvHistogram != null ) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.HORIZONTAL, true);
                layoutManager.setStackFromEnd(true);
                rvHistogram.setLayoutManager(layoutManager);
            }

            itemView.setOnClickListener(this);
        }

        /**
         * Shows the name, the value, an optional unit and a small histogram, and hides the
         * progress bars and percent label this row may still show from an earlier bind.
         */
        public void setHistogramMetric(Metric metric, int position){
            mMetric = metric;

            rvHistogram.setVisibility(View.VISIBLE);
            if(pbCircularProgress != null)
                pbCircularProgress.setVisibility(View.GONE);
            if(pbHorizontalProgress != null)
                pbHorizontalProgress.setVisibility(View.GONE);
            if(tvPercentfUnit != null)
                tvPercentfUnit.setVisibility(View.GONE);

            Radeonmobileapi.PerformanceMetric perfMetric = metric.getPerformanceMetric();

            int gpuIndex = GPUInfoEx.getOrdinal(perfMetric.getBdf());
            String name = MetricsMapHelper.getName(perfMetric, gpuIndex, false);
            // For the fps metric the long name is shown instead of the short one.
            if(perfMetric.getMetricId().name().equalsIgnoreCase("fps"))
                name = MetricsMapHelper.getLongName(perfMetric, gpuIndex, false);
            String unit = MetricsMapHelper.getShortUnit(perfMetric);

            tvPerfName.setText(name);
            if(unit.isEmpty())
                tvPerfUnit.setVisibility(View.GONE);
            else {
                tvPerfUnit.setVisibility(View.VISIBLE);
                tvPerfUnit.setText(unit);
            }

            // A recycled holder keeps its histogram adapter; it is refreshed here while it shows
            // the same metric, and replaced by a new one for a different metric.
            HistogramAdapter adapter = (HistogramAdapter)rvHistogram.getAdapter();
            // Two metrics count as the same when their id names match; this is the same string the
            // histogram uses to fetch its history.
            if(adapter != null && adapter.mMetricString.equals(metric.getPerformanceMetric().getMetricId().name())) {
                adapter.ensureMetric();
                adapter.notifyDataSetChanged();
            }else {
                adapter = new HistogramAdapter(mViewModel);
                final HistogramAdapter newAdapter = adapter;
                // On each data change the histogram jumps to position 0 when it has items, then
                // smooth-scrolls there, so position 0 stays in view.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        if (rvHistogram.getAdapter().getItemCount() > 0)
                            rvHistogram.scrollToPosition(0);
                        rvHistogram.smoothScrollToPosition(0);
                    }
                });
                // The order matters: the name must be set before ensureMetric can resolve the
                // metric, and the metric is needed before setAdapter lets holders be created,
                // because each holder reads it.
                adapter.setSmall(true);
                adapter.setMetricString(metric.getPerformanceMetric().getMetricId().name());
                adapter.ensureMetric();
                // Makes sure the new histogram reads live history.
                adapter.clearSnapshot();
                // The size is read in a posted runnable after layout, since measured sizes are not
                // yet known during bind; until it runs, bars use the adapter's default size.
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = rvHistogram.getMeasuredWidth();
                        int height = rvHistogram.getMeasuredHeight();
                        newAdapter.setSize(width, height);
                    }
                });
                rvHistogram.setAdapter(adapter);
            }

            String value = MetricsMapHelper.getValue(metric);
            tvPerfValue.setText(value);
        }

        /**
         * Shows the name, the value and a progress bar. It drops any histogram adapter the
         * recycled holder had and sets unit visibility by mode and by whether the metric is a
         * percentage.
         */
        public void setMetric(Metric metric, int position) {
            mMetric = metric;
            Radeonmobileapi.PerformanceMetric perfMetric = metric.getPerformanceMetric();
            boolean isPercent = MetricsMapHelper.isPercentUnit(perfMetric.getMetricId().name());
            int gpuIndex = GPUInfoEx.getOrdinal(perfMetric.getBdf());
            String name = MetricsMapHelper.getName(perfMetric, gpuIndex, false);
            if(perfMetric.getMetricId().name().equalsIgnoreCase("fps"))
                name = MetricsMapHelper.getLongName(perfMetric, gpuIndex, false);

            tvPerfName.setText(name);

            String unit;

            // Lists use the short unit form and grids use the full one.
            if (mViewType == MetricsViewType.LIST)
                unit = MetricsMapHelper.getShortUnit(perfMetric);
            else
                unit = MetricsMapHelper.getUnit(perfMetric);

            perfValue = MetricsMapHelper.getValueFloat(metric);

            String value = MetricsMapHelper.getValue(metric);

            tvPerfValue.setText(value);

            Radeonmobileapi.MetricId metricId = perfMetric.getMetricId();

            float fPerfValue = MetricsMapHelper.getValueFloat(metric);
            // Only the progress view of the mode the holder was built for is looked up, so at most
            // one of these two blocks runs.
            if(pbHorizontalProgress != null){
                pbHorizontalProgress.setProgressBarValue(fPerfValue);
                switch (metricId) {
                    case GPU_UTIL:
                        pbHorizontalProgress.setProgressColor(HorizontalProgressBar.ColorProgress.RED);
                        break;
                    case GPU_MEM_UTIL:
                        pbHorizontalProgress.setProgressColor(HorizontalProgressBar.ColorProgress.YELLOW);
                        break;
                    case CPU_UTIL:
                        pbHorizontalProgress.setProgressColor(HorizontalProgressBar.ColorProgress.GREEN);
                        break;
                    case SYS_MEM_UTIL:
                        pbHorizontalProgress.setProgressColor(HorizontalProgressBar.ColorProgress.PURPLE);
                        break;
                    default:
                        pbHorizontalProgress.setProgressColor(HorizontalProgressBar.ColorProgress.WHITE);
                }
            }

            if(pbCircularProgress != null){
                pbCircularProgress.setProgressValue(fPerfValue);
                switch (metricId) {
                    case GPU_UTIL:
                        pbCircularProgress.setProgressColor(CircleProgressBar.ColorProgress.RED);
                        break;
                    case GPU_MEM_UTIL:
                        pbCircularProgress.setProgressColor(CircleProgressBar.ColorProgress.YELLOW);
                        break;
                    case CPU_UTIL:
                        pbCircularProgress.setProgressColor(CircleProgressBar.ColorProgress.GREEN);
                        break;
                    case SYS_MEM_UTIL:
                        pbCircularProgress.setProgressColor(CircleProgressBar.ColorProgress.PURPLE);
                        break;
                    default:
                        pbCircularProgress.setProgressColor(CircleProgressBar.ColorProgress.WHITE);
                }
            }

            if(rvHistogram != null){
                // Removing the adapter lets a holder that showed a histogram show a plain value;
                // the next histogram bind then builds a new adapter.
                rvHistogram.setAdapter(null);
                rvHistogram.setVisibility(View.GONE);
            }

            if (mViewType == MetricsViewType.LIST) {
                if(tvPerfUnit != null){
                    // In list mode a percent metric hides tvPerfUnit and shows the separate
                    // percent label instead, but only while the value is not the not-available
                    // string.
                    if(unit.isEmpty() || isPercent){
                        tvPerfUnit.setVisibility(View.GONE);
                    }else{
                        tvPerfUnit.setVisibility(View.VISIBLE);
                        tvPerfUnit.setText(unit);
                    }
                }

                if (isPercent) {
                    if(pbHorizontalProgress != null){
                        pbHorizontalProgress.setVisibility(View.VISIBLE);
                    }

                    if(tvPercentfUnit != null){
                        String n_a = RSApp.getInstance().getString(R.string.not_available);
                        String percentUnit = MetricsMapHelper.getValue(metric);
                        if(percentUnit.equals(n_a)){
                            tvPercentfUnit.setVisibility(View.GONE);
                        }else{
                            tvPercentfUnit.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else {
                    if(pbHorizontalProgress != null){
                        pbHorizontalProgress.setVisibility(View.GONE);
                    }
                    if(tvPercentfUnit != null){
                        tvPercentfUnit.setVisibility(View.GONE);
                    }
                }
            }
            else {
                if(tvPerfUnit != null){
                    if(unit.isEmpty()){
                        tvPerfUnit.setVisibility(View.GONE);
                    }else{
                        tvPerfUnit.setVisibility(View.VISIBLE);
                        tvPerfUnit.setText(unit);
                    }
                }

                // In grid mode a percent metric shows the percent string in tvPerfUnit and hides
                // it again when the value reads as not available.
                if (isPercent){
                    tvPerfUnit.setText(R.string.percent_all_small);

                    if(pbCircularProgress != null){
                        pbCircularProgress.setVisibility(View.VISIBLE);
                    }
                    if(tvPerfUnit != null){
                        String n_a = RSApp.getInstance().getString(R.string.not_available);
                        String percentUnit = MetricsMapHelper.getValue(metric);
                        if(percentUnit.equals(n_a)){
                            tvPerfUnit.setVisibility(View.GONE);
                        }else{
                            tvPerfUnit.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else {
                    if(pbCircularProgress != null){
                        pbCircularProgress.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The intent carries no extras; the preview screen gets the metric from a static
            // setter on its view model, which is set here before the activity starts.
            Intent i = new Intent(v.getContext(), MetricsPreviewActivity.class);
            MetricsPreviewViewModel.setMetric(mMetric.getPerformanceMetric());
            v.getContext().startActivity(i);
        }
    }
}
