/*
 * Draws the history of one GpuMetric as a row of bars. The metric can be set directly or looked up
 * lazily by metricName from ItemRepository on every count and bind, so history that arrives after
 * setup is still picked up. clear, start and reset only drop the metric to force a fresh lookup,
 * and the callers notify. Colour depends on the metric id, height on the sample against a maximum,
 * and width on the sampling interval, while small chooses the compact layout when holders are
 * created.
 */
package metrics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.server.PerformanceMonitorService;

import app.callback.ItemRepository;
import app.model.GpuMetric;

import java.util.ArrayList;

/**
 * One bar per history sample of one metric, newest first: the height is the sample against the
 * metric's maximum (100 for percent metrics, else the largest sample), the width the sampling
 * interval's share of a minute.
 */
public class MetricsAdapter extends RecyclerView.Adapter<MetricsAdapter.BarHolder> {
    /**
     * Source of both the metric lookup by name and each metric's history.
     */
    private final ItemRepository repository;
    private GpuMetric metric;
    /**
     * While this stays empty, no lookup is tried and the list shows no bars.
     */
    private String metricName = "";
    private boolean small;
    /**
     * Width and height in pixels that the bars scale to; they keep these defaults until setSize or
     * setViewSize is called.
     */
    private int width = 100;
    private int height = 300;

    public MetricsAdapter(ItemRepository repository) {
        this.repository = repository;
    }

    /** Looks the metric up by name when none is set, since its history may arrive later. */
    private void ensureMetric() {
        if (metric == null && !metricName.isEmpty()) {
            ArrayList<GpuMetric> metrics = repository.findByName(metricName);
            // Only the first match is taken; a null or empty result leaves the metric null, so the
            // count stays 0 and the lookup is retried next time.
            if (metrics != null && metrics.size() > 0) metric = metrics.get(0);
        }
    }

    private ArrayList<GpuMetric> history() {
        ensureMetric();
        return metric == null ? null : repository.findAll(metric);
    }

    public void start() {
        clear();
    }

    public void reset() {
        clear();
    }

    /** Forgets the metric, so the next draw starts from its current history; callers notify. */
    public void clear() {
        metric = null;
    }

    public void refresh() {
        ensureMetric();
    }

    public GpuMetric getMetric() {
        return metric;
    }

    public void setMetric(GpuMetric metric) {
        this.metric = metric;
    }

    public GpuMetric getSelected() {
        return metric;
    }

    public void setSelected(GpuMetric metric) {
        this.metric = metric;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public void setHistogram(boolean small) {
        this.small = small;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setViewSize(int width, int height) {
        setSize(width, height);
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call, so the count follows the repository without a separate refresh
        // step.
        ArrayList<GpuMetric> history = history();
        return history == null ? 0 : history.size();
    }

    @NonNull
    @Override
    public BarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Read only when a holder is created, so changing small later affects new holders but not
        // ones already made.
        return new BarHolder(View.inflate(parent.getContext(), small ? R.layout.histogram_bar_small : R.layout.histogram_bar, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BarHolder holder, int position) {
        ArrayList<GpuMetric> history = history();
        // This guards against the history shrinking between getItemCount and this bind, which
        // would otherwise index past its end.
        if (history == null || position >= history.size()) return;
        switch (metric.getMetricId()) {
            case GPU_UTIL: holder.bar.setBackgroundResource(R.drawable.histogram_background_red); break;
            case GPU_MEM_UTIL: holder.bar.setBackgroundResource(R.drawable.histogram_background_yellow); break;
            case CPU_UTIL: holder.bar.setBackgroundResource(R.drawable.histogram_background_green); break;
            case SYS_MEM_UTIL: holder.bar.setBackgroundResource(R.drawable.histogram_background_purple); break;
            default: holder.bar.setBackgroundResource(R.drawable.histogram_background_blue);
        }
        // Negative samples are drawn as zero-height bars.
        float value = Math.max(MetricsMapHelper.getValueFloat(history.get(position)), 0f);
        // Percent metrics scale against 100; any other metric uses its max value truncated to an
        // int, so 87.6 becomes 87.
        float max = MetricsMapHelper.isPercentUnit(metric.getMetricId().name()) ? 100 : (int) metric.getMaxvalueFloat();
        // A max of 0 falls back to the value the repository resolves for the metric.
        if (max == 0) max = MetricsMapHelper.getValueFloat(repository.resolve(metric));
        // Capping at the max keeps a bar from growing taller than the view height.
        value = Math.min(value, max);
        // The interval is at least 1 second, so every bar has some width.
        int seconds = Math.max(1, PerformanceMonitorService.getInstance().getSamplingInterval());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bar.getLayoutParams();
        // The bar width is the interval's share of a minute: with a width of 300 and an interval
        // of 2 s, a bar is 10 px wide, so 60 s of samples fill the whole width.
        params.width = (int) (((double) width * seconds) / 60d);
        // Example: a value of 45 against a max of 100 with a height of 300 gives a 135 px bar.
        params.height = (int) (value / max * height);
        // Aligning to the parent's bottom makes every bar rise from a shared baseline.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bar at position 0 is drawn more opaque than the rest.
        holder.bar.setAlpha(position == 0 ? .8f : .5f);
        holder.bar.setLayoutParams(params);
        // The tag keeps the capped value, so whatever reads it later sees the same number the bar
        // height was drawn from.
        holder.itemView.setTag(R.integer.histogram_tag, value);
    }

    static class BarHolder extends RecyclerView.ViewHolder {
        final View bar;

        BarHolder(View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.histoMiniBar);
        }
    }
}
