/*
 * Shows and edits GPU memory tuning: a header gauge fed by the view model's memory observable,
 * frequency and voltage sections each built as a switch plus a slider list, and a memory timing
 * picker made of check items. refresh rebuilds all three sections from view model metrics, and
 * onCreateView calls it after binding views, registering observers and attaching layout managers.
 * A switch flip toggles a view model control and rebuilds that section. A checked timing item
 * reported by the view model resyncs the check marks in place without rebuilding the timing list.
 * Voltage is hidden for OD8 overdrive, and timing is hidden when its metric is unsupported.
 */
package com.telnotix.link.view.fragments.performance;

import proto.OverdriveType;
import proto.WattManMetric;
import proto.WattManState;
import proto.MetricValueType;
import proto.AutoTuningControl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.TuningActivity;
import com.telnotix.link.view.adapters.performance.TuningCheckAdapter;
import com.telnotix.link.view.adapters.performance.WattmanValueAdapter;
import com.telnotix.link.view.views.performance.CircleProgressBar;
import com.telnotix.link.view.views.performance.TuningGroupHeaderView;
import com.telnotix.link.view.views.performance.TuningInfoItemView;
import com.telnotix.link.view.views.performance.TuningSwitchItemView;

import viewmodel.TuningViewModel;

import java.util.ArrayList;
import java.util.List;

import model.TimingItem;
import model.TimingType;
import model.Gpu;
import model.TuningEvent;
import model.TuningValue;
import model.TuningObservable;

public class TuningMemoryFragment extends BaseTuningFragment {

    @BindView(R.id.ctlHeader)
    TuningGroupHeaderView ctlHeader;
    @BindView(R.id.tswFrequency)
    TuningSwitchItemView tswFrequency;
    @BindView(R.id.tswVoltage)
    TuningSwitchItemView tswVoltage;
    @BindView(R.id.rvFrequency)
    RecyclerView rvFrequency;
    @BindView(R.id.rvTiming)
    RecyclerView rvTiming;
    @BindView(R.id.tiiTiming)
    TuningInfoItemView tiiTiming;
    @BindView(R.id.rvVoltage)
    RecyclerView rvVoltage;
    /**
     * Assigned only by loadTiming, and only when the timing metric is supported.
     */
    TuningCheckAdapter timingAdapter;
    private WattmanValueAdapter frequencyAdapter;
    private WattmanValueAdapter voltageAdapter;
    /**
     * Holds the timing rows in adapter order, so a row's index equals the metric value that row
     * selects.
     */
    private List<TimingItem> timingItems;

    /**
     * The list starts empty so the field is never null before loadTiming replaces it.
     */
    public TuningMemoryFragment() {
        timingItems = new ArrayList<>();
    }

    private void refreshFrequencyState(){
        // Shows the negation of the GPU_MEMORY_FREQUENCY control as the manual flag.
        applyFrequency(!viewModel.getControl(AutoTuningControl.GPU_MEMORY_FREQUENCY).getValue());
    }

    private void loadTiming() {

        timingItems = new ArrayList<>();
        WattManMetric metric = viewModel.getMetric(MetricValueType.WattManMetricValueType_GPU_MEMORY_TIMING);

        // The metric's max is read as the number of timing levels. Levels 1 through max follow the
        // automatic item, so a max of 3 gives four rows with values 0 to 3.
        int levelsCount = metric.getInfo().getMax();

        if (metric.getInfo().isSupported()) {
            tiiTiming.setVisibility(View.VISIBLE);
            rvTiming.setVisibility(View.VISIBLE);

            // The row whose value equals the metric's current value starts checked; a value
            // outside 0 to max leaves every row unchecked.
            int selectedItem = metric.getInfo().getValue();
            timingItems.add(new TimingItem(getString(TimingType.Automatic.getName()), TimingType.Automatic, selectedItem == 0, 0, MetricValueType.WattManMetricValueType_GPU_MEMORY_TIMING));

            // value 0 is the automatic item, levels are numbered from 1
            for (int i = 0; i < levelsCount; i++) {
                // The level label is the level name string with # replaced by the 1-based level
                // number.
                timingItems.add(new TimingItem(
                        getString(TimingType.MEMORY_TIMING_LEVEL.getName()).replace("#", String.valueOf(i + 1)),
                        TimingType.MEMORY_TIMING_LEVEL,
                        selectedItem == (i + 1),
                        i + 1,
                        MetricValueType.WattManMetricValueType_GPU_MEMORY_TIMING));
            }

            timingAdapter = new TuningCheckAdapter(timingItems, viewModel, MetricValueType.WattManMetricValueType_GPU_MEMORY_TIMING);
            rvTiming.setAdapter(timingAdapter);

            // Sets the info row's description to the name of the checked item.
            updateTimingDescription();

        } else {
            tiiTiming.setVisibility(View.GONE);
            rvTiming.setVisibility(View.GONE);
        }
    }

    /**
     * The first checked item's name becomes the description; if no item is checked, the previous
     * description is kept.
     */
    private void updateTimingDescription() {
        for (TimingItem item : timingItems) {
            if (item.isChecked()) {
                tiiTiming.setDescription(item.getName());
                return;
            }
        }
    }

    /**
     * Re-reads the timing metric and moves the check mark without replacing the adapter. It
     * expects loadTiming to have built timingItems and timingAdapter for the current level count,
     * since it relies on list index i matching metric value i.
     */
    private void updateTimingSelection() {

        WattManMetric metric = viewModel.getMetric(MetricValueType.WattManMetricValueType_GPU_MEMORY_TIMING);

        if (metric.getInfo().isSupported()) {
            tiiTiming.setVisibility(View.VISIBLE);
            rvTiming.setVisibility(View.VISIBLE);

            int selectedItem = metric.getInfo().getValue();

            for(int i = 0; i < timingItems.size();i++){

                boolean selected = (selectedItem == i);

                timingItems.get(i).setChecked(selected);
                // Every row is notified, not only the old and new selection, so no stale check
                // mark survives whichever rows changed.
                timingAdapter.notifyItemChanged(i);
            }
            updateTimingDescription();
        } else {
            tiiTiming.setVisibility(View.GONE);
            rvTiming.setVisibility(View.GONE);
        }
    }

    private void applyVoltage() {

        // OD8 hides the voltage section and returns early, leaving the previous adapter attached.
        if (Gpu.getInstance().getOverdriveType() == OverdriveType.OD8) {
            tswVoltage.setVisibility(View.GONE);
            rvVoltage.setVisibility(View.GONE);
            return;
        } else {
            tswVoltage.setVisibility(View.VISIBLE);
            rvVoltage.setVisibility(View.VISIBLE);
        }

        // Here the GPU_MEMORY_VOLTAGE control is used directly as the manual flag, without
        // negation; when it is false the list stays empty.
        boolean value = viewModel.getControl(AutoTuningControl.GPU_MEMORY_VOLTAGE).getValue();
        tswVoltage.setValue(value);

        List<TuningValue> values = new ArrayList<>();

        if (value) {
            tswVoltage.setDescription(getActivity().getString(R.string.wattman_manual));

            List<WattManState> states = viewModel.getStateMetric(MetricValueType.WattManMetricValueType_GPU_MEMORY_STATE_VOLTAGE).getValuesList();

            for (WattManState state : states) {
                if (state.getInfo().isSupported()) {
                    values.add(new TuningValue(
                            getResources().getString(R.string.state) + " " + String.valueOf(state.getIndex()),
                            state.getInfo().getMin(),
                            state.getInfo().getMax(),
                            state.getInfo().getStep(),
                            state.getInfo().getValue(),
                            state.isEnabled(),
                            MetricValueType.WattManMetricValueType_GPU_MEMORY_STATE_VOLTAGE));
                }
            }

        } else {
            tswVoltage.setDescription(getActivity().getString(R.string.automatic));
        }

        // Memory sliders use the yellow color resource, matching the yellow header progress.
        voltageAdapter = new WattmanValueAdapter(values, viewModel, R.color.yellow);
        rvVoltage.setAdapter(voltageAdapter);
    }

    private void setupRecyclerViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());

        rvFrequency.setLayoutManager(layoutManager);
        rvFrequency.addItemDecoration(dividerItemDecoration);

        layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
        dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());

        rvVoltage.setLayoutManager(layoutManager);
        rvVoltage.addItemDecoration(dividerItemDecoration);

        // The timing list gets no divider decoration, unlike the other two lists.
        layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
        rvTiming.setLayoutManager(layoutManager);
    }

    private void applyFrequency(boolean manualValue) {

        tswFrequency.setValue(manualValue);

        // On OD8 the switch is also renamed to show the unit: MHz for the manual per-state values
        // and percentage for the single automatic value. Other overdrive types leave the name as
        // it is.
        if (Gpu.getInstance().getOverdriveType() == OverdriveType.OD8) {
            if(manualValue) {
                tswFrequency.setDescription(getResources().getString(R.string.wattman_manual));
                tswFrequency.setName(getResources().getString(R.string.frequency_mhz));
            }else{
                tswFrequency.setDescription(getResources().getString(R.string.automatic));
                tswFrequency.setName(getResources().getString(R.string.frequency_percentage));
            }
        } else {
            if (manualValue) {
                tswFrequency.setDescription(getResources().getString(R.string.wattman_manual));
            } else {
                tswFrequency.setDescription(getResources().getString(R.string.dynamic));
            }
        }

        List<TuningValue> values = new ArrayList<>();

        // Automatic mode shows one slider whose bounds come straight from the memory frequency
        // metric, unscaled, while manual mode lists each supported memory state.
        if (!manualValue) {
            WattManMetric metric = viewModel.getMetric(MetricValueType.WattManMetricValueType_GPU_MEMORY_FREQUENCY);
            values.add(new TuningValue(
                    getResources().getString(R.string.gpu_frequency),
                    metric.getInfo().getMin(),
                    metric.getInfo().getMax(),
                    metric.getInfo().getStep(),
                    metric.getInfo().getValue(),
                    true,
                    MetricValueType.WattManMetricValueType_GPU_MEMORY_FREQUENCY));

        } else {
            List<WattManState> states = viewModel.getStateMetric(MetricValueType.WattManMetricValueType_GPU_MEMORY_STATE_FREQUENCY).getValuesList();

            for (WattManState state : states) {
                // Unsupported states are skipped, and labels use the state's own index rather than
                // its row position.
                if (state.getInfo().isSupported()) {
                    values.add(new TuningValue(
                            getResources().getString(R.string.state) + " " + String.valueOf(state.getIndex()),
                            state.getInfo().getMin(),
                            state.getInfo().getMax(),
                            state.getInfo().getStep(),
                            state.getInfo().getValue(),
                            state.isEnabled(),
                            MetricValueType.WattManMetricValueType_GPU_MEMORY_STATE_FREQUENCY));
                }
            }
        }

        frequencyAdapter = new WattmanValueAdapter(values, viewModel, R.color.yellow);
        rvFrequency.setAdapter(frequencyAdapter);
    }

    /**
     * loadTiming runs last and rebuilds the timing rows and adapter, which discards any check
     * marks moved in place by updateTimingSelection.
     */
    @Override
    public void refresh() {

        refreshFrequencyState();
        applyVoltage();
        loadTiming();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tuning_memory, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        viewModel = new ViewModelProvider(this).get(TuningViewModel.class);

        // Tuning events are forwarded to the host, which must be a TuningActivity for the cast to
        // succeed.
        viewModel.getTuningEvent().observe(getViewLifecycleOwner(), new Observer<TuningEvent>() {

            @Override
            public void onChanged(TuningEvent event) {
                ((TuningActivity) getActivity()).handleTuningEvent();
            }
        });

        observable = viewModel.getMemoryObservable();
        callback = new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // property id 18 carries the header value
                if (propertyId == 18) {

                    final TuningObservable tuningObservable = (TuningObservable) sender;

                    // Uses the fragment's own activity to reach the UI thread, so the fragment
                    // must be attached when a change arrives.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            ctlHeader.setValue(String.valueOf(tuningObservable.getValue()));
                            ctlHeader.setProgress(tuningObservable.getValue(), CircleProgressBar.ProgressColor.YELLOW);

                        }
                    });
                }
            }
        };

        observable.addOnPropertyChangedCallback(callback);

        // Only items of the memory timing type trigger a resync; items of other metric types are
        // ignored.
        viewModel.getCheckedItem().observe(getViewLifecycleOwner(), new Observer<TimingItem>() {

            @Override
            public void onChanged(TimingItem item) {

                if (item.getType() == MetricValueType.WattManMetricValueType_GPU_MEMORY_TIMING) {
                    updateTimingSelection();
                }
            }
        });

        setupRecyclerViews();
        // refresh builds frequency, voltage and timing only after every list has a layout manager.
        refresh();

        tswFrequency.setListener(new TuningSwitchItemView.OnSwitchChangeListener() {

            @Override
            public void onSwitchChanged(boolean value) {
                // Toggles the control, then rebuilds the list from the switch's reported value.
                viewModel.toggleControl(AutoTuningControl.GPU_MEMORY_FREQUENCY);
                applyFrequency(value);
            }
        });

        tswVoltage.setListener(new TuningSwitchItemView.OnSwitchChangeListener() {

            @Override
            public void onSwitchChanged(boolean value) {
                // applyVoltage rereads the control after the toggle to decide between the manual
                // and automatic list.
                viewModel.toggleControl(AutoTuningControl.GPU_MEMORY_VOLTAGE);
                applyVoltage();
            }
        });

        return rootView;
    }
}
