/*
 * Shows a list of TuningValue entries as rows with a label, a numeric text field and a seek bar,
 * and sends values the user picks on the bar to the TuningViewModel. onCreateViewHolder inflates a
 * row and sets the bar's range, and bind snaps each stored value to its step, clamps it and
 * displays it. The seek listener attached in onBindViewHolder maps bar progress back to a real
 * value when a drag ends. GPU clock percent values are held in hundredths and shown divided by
 * 100, and the four per-state types are written with the row position as their index.
 */
package com.telnotix.link.view.adapters.performance;

import types.MetricValueType;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;

import viewmodels.TuningViewModel;

import java.text.DecimalFormat;
import java.util.List;

import models.TuningValue;

public class WattmanValueAdapter extends RecyclerView.Adapter<WattmanValueAdapter.WattmanValueViewHolder> {

    private List<TuningValue> values;
    private Context context;
    private TuningViewModel controller;
    /**
     * Color resource used to tint the bar's progress; zero, as left by the two-argument
     * constructor, keeps the default tint.
     */
    private int tintRes;
    /**
     * Read only in onCreateViewHolder, so setWithHeader must be called before rows are created to
     * change their layout.
     */
    private boolean withHeader = false;

    public WattmanValueAdapter(List<TuningValue> values, TuningViewModel controller)
    {
        this.values = values;
        this.controller = controller;
    }

    public WattmanValueAdapter(List<TuningValue> values, TuningViewModel controller, int res)
    {
        this.values = values;
        this.controller = controller;
        this.tintRes = res;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return values == null ? 0 : values.size();
    }

    @Override
    public void onBindViewHolder(WattmanValueViewHolder holder, int position) {

        // Get tuning value and bind it into Wattman list
        TuningValue value = values.get(position);
        holder.bind(value);

        // Set OnSeekBarChange event to update the values in the settings
        // The progress is offset by the minimum to get the real value;
        // state types also pass the item position
        holder.sbValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) { }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a drag writes a value, so the view model gets one update per
                // gesture while the bar is being moved.
                int pos = seekBar.getProgress();
                int val = value.getMin() + pos; // Calculate real value

                // The listener captures the value and position of this bind, and each bind
                // replaces it, so a recycled holder reports for the row it currently shows.
                if (isStateType(value.getType()))
                    controller.setStateValue(value.getType(), position, val);
                else
                    controller.setValue(value.getType(), val); // Set the value

                // For the percent type the bar works in hundredths: with min 0 and progress 350,
                // val is 350 and the field shows 3.5.
                holder.setValueText(isPercentType(value.getType()) ? val / 100.0 : val);
            }
        });
    }

    @Override
    public WattmanValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int resource = R.layout.tuning_number_item;
        if (withHeader)
            resource = R.layout.tuning_number_item_with_header;

        // Kept for setValue, which resolves the tint color through it, so tinting relies on a
        // holder having been created first.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        WattmanValueViewHolder holder = new WattmanValueViewHolder(v, parent.getContext());

        // Set min and max values of the seekbar after creating it
        TuningValue item = values.get(viewType);
        // Sets the bar range from the item at index viewType; bind sets the range again for each
        // row it shows.
        holder.setRange(item.getMin(), item.getMax());

        return holder;
    }

    private boolean isPercentType(MetricValueType type) {
        return type == MetricValueType.WattManMetricValueType_GPU_CLOCK_FREQUENCY_PERCENT;
    }

    private boolean isStateType(MetricValueType type) {
        return type == MetricValueType.WattManMetricValueType_GPU_CLOCK_STATE_FREQUENCY ||
                type == MetricValueType.WattManMetricValueType_GPU_CLOCK_STATE_VOLTAGE ||
                type == MetricValueType.WattManMetricValueType_GPU_MEMORY_STATE_FREQUENCY ||
                type == MetricValueType.WattManMetricValueType_GPU_MEMORY_STATE_VOLTAGE;
    }

    public class WattmanValueViewHolder extends RecyclerView.ViewHolder {

        /**
         * Range of the current row; the bar's progress runs from 0 to maxValue minus minValue, and
         * minValue is added back to get a real value.
         */
        int minValue;
        int maxValue;

        @BindView(R.id.tvName) TextView tvName;
        @BindView(R.id.etValue) EditText etValue;
        @BindView(R.id.sbValue) SeekBar sbValue;

        WattmanValueViewHolder (View v, Context ctx) {
            super(v);
            ButterKnife.bind(this, v);
        }

        // Set Min and max values of the bar
        private void setRange(int min, int max) {
            minValue = min;
            maxValue = max;
            // Example: min 300 and max 1200 give a bar from 0 to 900.
            sbValue.setMax(max-min);
        }

        // Show the formatted value in the EditText
        public void setValueText(double value) {
            // Shows at most one decimal digit and no grouping separator, so 350 shows as 350 and
            // 3.5 as 3.5.
            DecimalFormat format = new DecimalFormat("#####.#");
            String valString = format.format(value);
            etValue.setText(valString);

        }

        // Set seekbar values based on the minimum and maximum values
        public void setValue(double value) {
            // The cast drops any fraction, so for a percent value such as 3.5 the progress becomes
            // 3 minus minValue; bind sets the bar position again for that type afterwards.
            int progress = (int)value;
            progress = progress - minValue;
            sbValue.setProgress(progress);
            if (tintRes != 0)
                sbValue.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(tintRes)));

            setValueText(value);
        }


        // Bind values into the RecyclerView Holder (View)
        public void bind(TuningValue value) {

            boolean isPercent = isPercentType(value.getType());

            int clock = value.getValue();

            // Snap the value to the nearest step, then clamp it to the range
            if ( value.getStep() > 1) {
                // Example with min 300, step 25 and value 340: the offset 40 leaves 15, down is
                // 325 and up is 350; 340 is 10 from up and 15 from down, so 350 is used. An equal
                // distance picks down.
                int mod = (value.getValue() - value.getMin()) % value.getStep();
                if (mod != 0) {
                    int down = (value.getValue() - value.getMin()) / value.getStep() * value.getStep() + value.getMin();
                    int up = ((value.getValue() - value.getMin()) + value.getStep() - 1) / value.getStep() * value.getStep() + value.getMin();

                    if (value.getValue() - down <= up - value.getValue())
                        clock = down;
                    else
                        clock = up;
                }
            }

            // Clamping follows snapping because rounding up can pass the maximum when the range is
            // not a whole number of steps.
            if (clock < value.getMin())
                clock = value.getMin();
            else if (clock > value.getMax())
                clock = value.getMax();

            double finalValue = clock;
            if (isPercent)
                finalValue /= 100.0;
            else
                finalValue /= 1;

            // The range is set again on every bind because a recycled holder may have been created
            // for a row with different limits.
            setRange(value.getMin(), value.getMax());
            setValue(finalValue);
            // Percent values are shown divided, so the bar position is taken from the hundredths.
            if (isPercent)
                sbValue.setProgress(clock - minValue);
            tvName.setText(value.getName());
        }
    }

    public void setWithHeader(boolean withHeader) {
        this.withHeader = withHeader;
    }
}
