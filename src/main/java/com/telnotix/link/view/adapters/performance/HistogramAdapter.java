/*
 * Turns the history of one performance metric into a row of vertical bars, one per sample, each
 * scaled against a ceiling. The metric is either set directly or resolved later from a metric name
 * through the view model's history, and until it is known the adapter reports no items. A snapshot
 * can freeze the history and its maximum so that the count and the binds read the same array; with
 * no snapshot, each call reads the live history. The holder colours its bar by metric id when it
 * is built, so the metric must be set before the first holder is created.
 */
package com.telnotix.link.view.adapters.performance;

import RadeonMobileAPI.Radeonmobileapi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.interfaces.IMetricsViewModel;
import com.telnotix.link.server.GRPCPerformanceMonitorService;

import java.util.ArrayList;

public class HistogramAdapter extends RecyclerView.Adapter<HistogramAdapter.HistogramViewHolder> {

    /**
     * Resource id used as the view tag key under which each bound bar stores its clamped value.
     */
    private static final int VALUE = R.integer.histogram_tag;
    private Radeonmobileapi.PerformanceMetric mMetric;
    private IMetricsViewModel mViewModel;
    /**
     * Full bar height and the width that stands for sixty seconds of samples, in pixels; setSize
     * replaces these defaults.
     */
    private int mHeight = 300;
    private int mWidth = 100;
    /**
     * A positive value is a fixed ceiling for every bar; -1 or zero leaves the ceiling to the
     * metric's unit or maximum.
     */
    private int mMaxHeight = -1;
    private Object[] historySnapshot;
    private float historySnapshotMax;
    private boolean mIsSmall;

    String mMetricString = "";
    private int histogramDrawable;

    public HistogramAdapter(IMetricsViewModel viewModel){
        mViewModel = viewModel;
    }

    public void setMaxHeight(int height){
        mMaxHeight = height;
    }

    public void setSmall(boolean val){
        mIsSmall = val;
    }
    public void setSize(int width, int height){
        mWidth = width;
        mHeight = height;
    }
    public void setMetricString(String metric){
        mMetricString = metric;
    }
    /**
     * Resolves the metric from its name at most once: it does nothing when a metric is already set
     * or no name is given, and otherwise takes the first history entry if the history has any.
     */
    public void ensureMetric(){
        if( mMetric == null && !mMetricString.isEmpty() ) {
            ArrayList<Radeonmobileapi.PerformanceMetric> metrics = mViewModel.getHistory(mMetricString);
            if (metrics != null && metrics.size() > 0) {
                setMetric(metrics.get(0));
            }
        }
    }

    public void setMetric(Radeonmobileapi.PerformanceMetric metric) {
        mMetric = metric;
    }
    public Radeonmobileapi.PerformanceMetric getMetric() { return mMetric; }

    public HistogramAdapter.HistogramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int id = mIsSmall ? R.layout.histogram_bar_small : R.layout.histogram_bar;
        View v = ViewGroup.inflate(parent.getContext(), id, null);
        return new HistogramViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HistogramViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        if (mMetric == null) return 0;
        // A snapshot, even an empty one, wins over the live history, so the count matches the
        // array that onBind will read.
        if ( historySnapshot != null){
            return historySnapshot.length;
        }
        ArrayList<Radeonmobileapi.PerformanceMetric> metricList = mViewModel.getHistory(mMetric);
        return  (metricList == null)? 0 : metricList.size();
    }

    /**
     * Copies the live history into an array and records its maximum. A missing metric or history
     * gives an empty snapshot with maximum 0, so the list shows no bars instead of falling back to
     * live data. If reading the maximum fails, the copied samples stay and the maximum is 0.
     */
    public void saveSnapshot(){
        if( mMetric != null ) {
            ArrayList<Radeonmobileapi.PerformanceMetric> list = mViewModel.getHistory(mMetric);
            if (list != null) {
                historySnapshot = list.toArray();
                try{
                    historySnapshotMax = MetricsMapHelper.getValueFloat(mViewModel.getHistoryMax(mMetric));
                }catch(Exception e){
                    historySnapshotMax = 0;
                    e.printStackTrace();
                }
            } else {
                historySnapshot = new Object[0];
                historySnapshotMax = 0;
            }
        } else {
            historySnapshot = new Object[0];
            historySnapshotMax = 0;
        }
    }
    /**
     * Returns to live reads, so the count and each bind query the view model again.
     */
    public void clearSnapshot() {
        historySnapshot = null;
        historySnapshotMax = 0;
    }

    class HistogramViewHolder extends RecyclerView.ViewHolder {
        View bar;

        public HistogramViewHolder(View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.histoMiniBar);
            // The colour is chosen once per holder from the metric id and is not changed on
            // rebind.
            Radeonmobileapi.MetricId metricId = mMetric.getMetricId();
            switch (metricId) {
                case GPU_UTIL:
                    bar.setBackgroundResource(R.drawable.histogram_background_red);
                    break;
                case GPU_MEM_UTIL:
                    bar.setBackgroundResource(R.drawable.histogram_background_yellow);
                    break;
                case CPU_UTIL:
                    bar.setBackgroundResource(R.drawable.histogram_background_green);
                    break;
                case SYS_MEM_UTIL:
                    bar.setBackgroundResource(R.drawable.histogram_background_purple);
                    break;
                default:
                    bar.setBackgroundResource(R.drawable.histogram_background_blue);
                    break;
            }
        }

        void onBind(int position) {
            ensureMetric();
            if(mMetric == null) return;

            // Live reads index into the current history, which can shrink between the count and
            // the bind; a position past its end is left as it is.
            ArrayList<Radeonmobileapi.PerformanceMetric> liveHistory =
                    (historySnapshot != null)? null : mViewModel.getHistory(mMetric);
            if (historySnapshot == null && (liveHistory == null || position >= liveHistory.size())) return;
            Float value = (historySnapshot != null)?
                    MetricsMapHelper.getValueFloat((Radeonmobileapi.PerformanceMetric)historySnapshot[position]):
                    MetricsMapHelper.getValueFloat(liveHistory.get(position));
            // Negative samples are drawn as empty bars.
            value = Math.max(value, 0.0f);

            float maxValue;
            boolean isPercentUnit = MetricsMapHelper.isPercentUnit(mMetric.getMetricId().name());
            // The ceiling is chosen in this order: a fixed max height wins; otherwise percent
            // metrics use 100 and other metrics use their own maximum truncated to an int; a zero
            // there falls back to the history maximum, from the snapshot or the live history.
            if (mMaxHeight > 0){
                maxValue = mMaxHeight;
            }else {
                if (isPercentUnit){
                    maxValue = 100;
                }else {
                    maxValue = (int) mMetric.getMaxvalueFloat();
                }

                if (maxValue == 0)
                    maxValue = (historySnapshot == null)?
                            MetricsMapHelper.getValueFloat(mViewModel.getHistoryMax(mMetric)):
                            historySnapshotMax;
            }
            value = Math.min(value, maxValue);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bar.getLayoutParams();
            int seconds = GRPCPerformanceMonitorService.getInstance().getSamplingInterval();
            if (seconds == 0) seconds = 1;
            // Each bar covers one sampling interval of a one-minute-wide strip: with mWidth 100
            // and a 2-second interval, a bar is 100*2/60 = 3 pixels wide after truncation. An
            // interval of 0 is treated as 1 second.
            params.width = (int)(((double) mWidth * seconds)/60d);
            // With value 45, ceiling 100 and mHeight 300, the bar is (45/100)*300 = 135 pixels
            // tall; the clamp above keeps it within mHeight.
            params.height = (int)((value / maxValue) * (mHeight));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // The bar at position 0 is drawn less transparent than the others.
            bar.setAlpha((position == 0) ? .8f : .5f);

            bar.setLayoutParams(params);

            itemView.setTag(VALUE, value);
        }
    }
}
