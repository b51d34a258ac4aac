/*
 * Shows a list of StreamSource metrics in a RecyclerView, either as rows (LIST) or as circular
 * gauges (GRID), according to one adapter-wide mode. Binding sends each item down one of two
 * holder paths. FPS sources in LIST mode get a scrolling histogram backed by a nested
 * MetricsAdapter. Everything else gets a value text plus the mode's progress bar where it applies.
 * Names, values, units and fan state all come from MetricsMapHelper, and the MetricsViewModel
 * feeds the histogram adapter and supplies a fallback maximum. Tapping an item records its metric
 * as selected and opens the preview screen.
 */
package metrics;

import app.model.GpuMetric;
import app.model.MetricType;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.view.activities.MetricsPreviewActivity;
import com.telnotix.link.view.views.performance.CircleProgressBar;
import com.telnotix.link.view.views.performance.HorizontalProgressBar;

import app.game.GpuDevice;
import app.game.StreamSource;

import app.viewmodel.MetricsViewModel;
import app.viewmodel.MetricsViewModel2;

import java.util.List;

public class MetricAdapter extends RecyclerView.Adapter<MetricAdapter.MetricViewHolder> {
    private List<StreamSource> items;
    /**
     * Read both when a holder is created and on every bind, so it should only change through
     * setMode; otherwise existing holders keep the views looked up for the old mode.
     */
    private ViewMode mode;
    /**
     * Passed to each new histogram MetricsAdapter, and asked in bindGrid for a fallback maximum
     * when a metric reports none.
     */
    private MetricsViewModel provider;

    public MetricAdapter(List<StreamSource> items, ViewMode mode, MetricsViewModel provider) {
        this.items = items;
        this.mode = mode;
        this.provider = provider;
    }

    @Override
    public void onBindViewHolder(@NonNull MetricViewHolder viewHolder, int position) {
        // In LIST mode both paths run on holders of the same view type, so a recycled holder can
        // move from bindList to bindGrid and back. Each bind method therefore resets the views the
        // other one shows. In GRID mode even FPS sources take bindGrid.
        StreamSource metric = items.get(position);
        if (metric.isFpsSource() && mode == ViewMode.LIST){
            viewHolder.bindList(metric, position);
        } else {
            viewHolder.bindGrid(metric, position);
        }
    }

    @NonNull
    @Override
    public MetricViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The layout is picked from the adapter-wide mode, which getItemViewType reports as viewType.
        int layout = R.layout.metrics_tacho_view;
        // Any mode other than LIST gets the tacho layout, the same as the initial value.
        switch (mode) {
            case LIST:
                layout = R.layout.metric_list_view;
                break;
            case GRID:
            default:
                layout = R.layout.metrics_tacho_view;

        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        // The holder reads the mode again in its constructor to choose which progress bar to look
        // up, so the inflated layout and those lookups agree because both read the same field
        // during this call.
        return new MetricViewHolder(view, parent.getContext());
    }

    /**
     * Replaces the list and rebinds everything; there is no diffing, so any change redraws every
     * row.
     */
    public void setItems(List<StreamSource> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Because the view type is the mode ordinal, the full refresh after a change stops
     * RecyclerView from binding holders inflated with the other layout.
     */
    public void setMode(ViewMode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type at a time: LIST gives 0 and GRID gives 1, following the
        // enum order.
        return mode.ordinal();
    }

    /**
     * Which bar fields get set depends on the mode when the holder was built, and the others stay
     * null, which is why the bind code null-checks them.
     */
    public class MetricViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView, unitView, valueView, percentUnitView, valueTextView;
        RecyclerView histogramView;
        CircleProgressBar circularBar;
        HorizontalProgressBar horizontalBar;
        View itemView;
        /**
         * Set at the start of each bind and read by onClick.
         */
        StreamSource item;
        Float value;
        private final String tag = "MetricAdapter";

        MetricViewHolder(View itemView, Context context) {
            super(itemView);

            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.tvPerfName);
            valueView = itemView.findViewById(R.id.tvPerfValue);
            valueTextView = itemView.findViewById(R.id.tvPerfValueText);
            unitView = itemView.findViewById(R.id.tvPerfUnit);
            // LIST rows carry a horizontal bar and a percent label, GRID gauges a circular bar;
            // the fields not looked up stay null.
            if (mode == ViewMode.LIST) {
                horizontalBar = itemView.findViewById(R.id.pbHorizontalProgress);
                percentUnitView = itemView.findViewById(R.id.tvPercentfUnit);
            } else {
                circularBar = itemView.findViewById(R.id.pbCircularProgress);
            }

            // Only layouts that contain the histogram have this view, so it can be null.
            histogramView = itemView.findViewById(R.id.rvHistogram);
            if (histogramView != null) {
                // Horizontal and reversed with stack-from-end, so item 0 is drawn at the right
                // edge and the row is anchored there.
                LinearLayoutManager layoutManger = new LinearLayoutManager(this.itemView.getContext(), LinearLayoutManager.HORIZONTAL, true);
                layoutManger.setStackFromEnd(true);
                histogramView.setLayoutManager(layoutManger);
            }
            itemView.setOnClickListener(this);
        }

        /**
         * Writes the formatted value into one of two text views. The fan-off case hides unit and
         * circle here, but bindGrid runs its own visibility block after calling this, so that
         * later block decides what stays shown in GRID mode.
         */
        private void updateValue(StreamSource metric) {
            String value = MetricsMapHelper.getValue(metric);
            boolean specialCase = false;

            // swap temperature value fields if the fan is off
            // GRID mode ONLY
            if (metric.getSource().getMetricId() == MetricType.GPU_TEMPERATURE_INTAKE && mode == ViewMode.GRID){
                if (MetricsMapHelper.isFanOff(metric.getSource())) {
                    valueView.setVisibility(View.GONE);
                    valueTextView.setVisibility(View.VISIBLE);
                    valueTextView.setText(value);

                    View circularBar = this.circularBar;
                    if (circularBar != null) {
                        circularBar.setVisibility(View.GONE);
                    }

                    View unitView = this.unitView;
                    if (unitView != null) {
                        unitView.setVisibility(View.GONE);
                    }
                    // Records that the plain text view already holds the value, so the default
                    // step below does not switch back to valueView.
                    specialCase = true;
                } else {
                    // Restores views that a fan-off bind may have hidden earlier on this recycled
                    // holder.
                    View circularBar = this.circularBar;
                    if (circularBar != null) {
                        circularBar.setVisibility(View.VISIBLE);
                    }
                    View unitView = this.unitView;
                    if (unitView != null) {
                        unitView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // simply update the value field
            if (!specialCase) {
                valueView.setVisibility(View.VISIBLE);
                valueTextView.setVisibility(View.GONE);
                valueView.setText(value);
            }
        }

        /**
         * Histogram row for an FPS source in LIST mode. Bars and percent label are hidden because
         * the histogram takes their place; bindGrid turns them back on when this holder is later
         * reused for a percent metric.
         */
        public void bindList(StreamSource metric, int position) {
            item = metric;

            histogramView.setVisibility(View.VISIBLE);

            View circularBar = this.circularBar;
            if (circularBar != null) {
                circularBar.setVisibility(View.GONE);
            }

            View horizontalBar = this.horizontalBar;
            if (horizontalBar != null) {
                horizontalBar.setVisibility(View.GONE);
            }

            View percentUnitView = this.percentUnitView;
            if (percentUnitView != null) {
                percentUnitView.setVisibility(View.GONE);
            }

            GpuMetric gpuMetric = metric.getSource();
            // Short and long names start equal; only a metric whose id name is "fps" in any letter
            // case gets the long form. The device position is looked up from the metric's bdf.
            String streamSourceShort = MetricsMapHelper.getName(gpuMetric, GpuDevice.positionOf(gpuMetric.getBdf()), false);
            String streamSourceLong = streamSourceShort;
            if (gpuMetric.getMetricId().name().equalsIgnoreCase("fps")) {
                streamSourceLong = MetricsMapHelper.getLongName(gpuMetric, GpuDevice.positionOf(gpuMetric.getBdf()), false);
            }
            String unit = MetricsMapHelper.getUnit(gpuMetric);

            nameView.setText(streamSourceLong);
            // The unit label is hidden when the unit is empty or the fan is reported off.
            if (unit.isEmpty()) {
                unitView.setVisibility(View.GONE);
            } else if(MetricsMapHelper.isFanOff(gpuMetric)) {
                unitView.setVisibility(View.GONE);
            } else {
                unitView.setVisibility(View.VISIBLE);
                unitView.setText(unit);
            }

            // A recycled holder keeps its histogram adapter, which is emptied here instead of
            // building a new one and registering another observer.
            MetricsAdapter adapter = (MetricsAdapter) histogramView.getAdapter();
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();

            } else {
                MetricsAdapter histogramAdapter = new MetricsAdapter(provider);
                // On each full change, jumps to position 0 when there are rows and then
                // smooth-scrolls there, keeping the right-hand end of the reversed row in view.
                histogramAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        if (histogramView.getAdapter().getItemCount() > 0)
                            histogramView.scrollToPosition(0);
                        histogramView.smoothScrollToPosition(0);
                    }
                });
                histogramAdapter.setHistogram(true);
                histogramAdapter.setMetricName(gpuMetric.getMetricId().name());
                histogramAdapter.clear();
                histogramAdapter.refresh();
                // The size is read later in a posted runnable, since the view may not yet be
                // measured while it is being bound.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = histogramView.getMeasuredWidth();
                        int height = histogramView.getMeasuredHeight();
                        histogramAdapter.setSize(width, height);
                    }
                });

                histogramView.setAdapter(histogramAdapter);
            }

            // Runs with mode LIST here, so the fan-off swap in updateValue never applies on this
            // path.
            updateValue(metric);
        }

        /**
         * Used for every GRID item and for non-FPS items in LIST mode; sets name, value, a colored
         * bar scaled to a maximum, then the visibility of unit, bars and histogram for the current
         * mode.
         */
        public void bindGrid(StreamSource metric, int position) {
            item = metric;
            GpuMetric gpuMetric = metric.getSource();
            boolean percentMetric = MetricsMapHelper.isPercentUnit(gpuMetric.getMetricId().name());
            String streamSource = MetricsMapHelper.getName(gpuMetric, GpuDevice.positionOf(gpuMetric.getBdf()), false);
            String streamSourceLong = streamSource;
            if (gpuMetric.getMetricId().name().equalsIgnoreCase("fps")) {
                streamSourceLong = MetricsMapHelper.getLongName(gpuMetric, GpuDevice.positionOf(gpuMetric.getBdf()), false);
            }

            nameView.setText(streamSourceLong);
            String unit = MetricsMapHelper.getUnit(gpuMetric);
            value = MetricsMapHelper.getValueFloat(metric);
            // Percent metrics always scale to 100; others use the reported maximum cut to a whole
            // number, so 1850.7 becomes 1850.0. A reported maximum below 1 truncates to 0 and
            // falls through to the provider's resolved value.
            float maxValue = percentMetric ? 100 : (int) gpuMetric.getMaxvalueFloat();
            if (maxValue == 0) {
                maxValue = MetricsMapHelper.getValueFloat(provider.resolve(gpuMetric));
            }
            updateValue(metric);

            /*
                ProgressColor styling is set statically according to metric type
             */
            MetricType metricName = gpuMetric.getMetricId();

            // get max between value and max to perfectly fill the donut.
            float newMax = maxValue;
            float newValue = MetricsMapHelper.getValueFloat(metric);
            // Example: value 104 against a maximum of 100 gives newMax 104, so the ring shows full
            // instead of overflowing.
            newMax = Math.max(newMax, newValue);

            // Only LIST holders have this bar; it gets the raw value with no maximum set here, and
            // uses the same type-to-color table as the circular bar below.
            if (horizontalBar != null) {
                horizontalBar.setProgressBarValue(newValue);
                switch (metricName) {
                    case GPU_UTIL:
                    case GPU_TEMP:
                    case GPU_BOARD_POWER:
                    case GPU_PACKAGE_POWER:
                    case GPU_FAN_SPEED:
                    case GPU_CLOCK:
                    case GPU_MEM_CLOCK:
                    case GPU_HOTSPOT_TEMP:
                        horizontalBar.setProgressColor(HorizontalProgressBar.ProgressColor.RED);
                        break;
                    case GPU_MEM_UTIL:
                        horizontalBar.setProgressColor(HorizontalProgressBar.ProgressColor.YELLOW);
                        break;
                    case CPU_POWER:
                    case CPU_EDC:
                    case CPU_TDC:
                    case CPU_FREQUENCY:
                    case CPU_TEMPERATURE:
                    case CPU_VOLTAGE:
                        horizontalBar.setProgressColor(HorizontalProgressBar.ProgressColor.ORANGE);
                        break;
                    case CPU_UTIL:
                        horizontalBar.setProgressColor(HorizontalProgressBar.ProgressColor.GREEN);
                        break;
                    case SYS_MEM_UTIL:
                        horizontalBar.setProgressColor(HorizontalProgressBar.ProgressColor.PURPLE);
                        break;
                    // Any metric type not listed above is drawn white.
                    default:
                        horizontalBar.setProgressColor(HorizontalProgressBar.ProgressColor.WHITE);
                        break;
                }
            }
            // Only GRID holders have a circle; it gets both the raised maximum and the value.
            if (circularBar != null) {
                circularBar.setMaxValue(newMax);
                circularBar.setValue(newValue);
                switch (metricName) {
                    case GPU_UTIL:
                    case GPU_TEMP:
                    case GPU_BOARD_POWER:
                    case GPU_PACKAGE_POWER:
                    case GPU_FAN_SPEED:
                    case GPU_CLOCK:
                    case GPU_MEM_CLOCK:
                    case GPU_HOTSPOT_TEMP:
                        circularBar.setProgressColor(CircleProgressBar.ProgressColor.RED);
                        break;
                    case GPU_MEM_UTIL:
                        circularBar.setProgressColor(CircleProgressBar.ProgressColor.YELLOW);
                        break;
                    case CPU_POWER:
                    case CPU_EDC:
                    case CPU_TDC:
                    case CPU_FREQUENCY:
                    case CPU_TEMPERATURE:
                    case CPU_VOLTAGE:
                        circularBar.setProgressColor(CircleProgressBar.ProgressColor.ORANGE);
                        break;
                    case CPU_UTIL:
                        circularBar.setProgressColor(CircleProgressBar.ProgressColor.GREEN);
                        break;
                    case SYS_MEM_UTIL:
                        circularBar.setProgressColor(CircleProgressBar.ProgressColor.PURPLE);
                        break;
                    default:
                        circularBar.setProgressColor(CircleProgressBar.ProgressColor.WHITE);
                        break;
                }
            }

            if (histogramView != null) {
                // Drops any histogram adapter a previous bindList left on this recycled row, so
                // the next bindList builds a fresh one and this item shows no histogram.
                histogramView.setAdapter(null);
                histogramView.setVisibility(View.GONE);
            }

            // hide/show unit and GPU-presence specific elements
            if (mode == ViewMode.LIST) {
                if (unitView != null) {
                    // Percent metrics show their unit through percentUnitView instead, so the
                    // general unit label is hidden for them.
                    if (unit.isEmpty() || percentMetric) {
                        unitView.setVisibility(View.GONE);
                    } else {
                        if (MetricsMapHelper.isFanOff(metric.getSource())) {
                            unitView.setVisibility(View.GONE);
                        } else {
                            unitView.setVisibility(View.VISIBLE);
                            unitView.setText(unit);
                        }
                    }
                }

                // Only percent metrics get the horizontal bar in LIST mode.
                if (percentMetric) {
                    View horizontalBar = this.horizontalBar;
                    if (horizontalBar != null) {
                        horizontalBar.setVisibility(View.VISIBLE);
                    }
                    if (percentUnitView != null) {
                        // hide the percent unit when no value is available
                        if (MetricsMapHelper.getValue(metric).equals(
                                RSApp.getInstance().getString(R.string.not_available))) {
                            this.percentUnitView.setVisibility(View.GONE);
                        } else {
                            this.percentUnitView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    View horizontalBar = this.horizontalBar;
                    if (horizontalBar != null) {
                        horizontalBar.setVisibility(View.GONE);
                    }
                    View percentUnitView = this.percentUnitView;
                    if (percentUnitView != null) {
                        percentUnitView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (unitView != null) {
                    // In GRID mode the unit needs a non-empty unit, the fan on and a value other
                    // than the not-available text; this overrides what updateValue set.
                    if (!unit.isEmpty() && !MetricsMapHelper.isFanOff(metric.getSource()) &&
                            !MetricsMapHelper.getValue(metric).equals(
                                    RSApp.getInstance().getString(R.string.not_available))) {
                        unitView.setVisibility(View.VISIBLE);
                        unitView.setText(unit);
                    } else {
                        unitView.setVisibility(View.GONE);
                    }
                }

                View circularBar = this.circularBar;
                if (circularBar != null) {
                    // Hidden whenever isFanOff reports true for this metric, not only for the
                    // intake temperature case handled in updateValue.
                    if (MetricsMapHelper.isFanOff(metric.getSource())) {
                        circularBar.setVisibility(View.GONE);
                    } else {
                        circularBar.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), MetricsPreviewActivity.class);
            // The selection goes through a static setter on MetricsViewModel2 rather than the
            // intent, which carries no extras.
            MetricsViewModel2.setSelectedMetric(item.getSource());
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Ordinals double as view types, so reordering the constants changes which type number each
     * layout gets.
     */
    public enum ViewMode {
        LIST, GRID
    }
}
