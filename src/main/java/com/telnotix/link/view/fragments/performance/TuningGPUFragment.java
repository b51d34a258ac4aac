/*
 * Shows and edits GPU clock tuning: a header gauge fed by the view model's GPU observable, plus
 * frequency and voltage sections that each pair a manual/auto switch with a list of sliders.
 * onCreateView wires everything in a fixed order: it binds views, gets the view model, registers
 * observers, attaches layout managers and then builds both lists. applyFrequency and applyVoltage
 * rebuild their lists from view model metrics each time a switch flips or refresh runs, replacing
 * the adapter rather than updating it. The voltage section is hidden for OD8 overdrive.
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
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.TuningActivity;
import com.telnotix.link.view.adapters.performance.WattmanValueAdapter;
import com.telnotix.link.view.views.performance.CircleProgressBar;
import com.telnotix.link.view.views.performance.TuningGroupHeaderView;
import com.telnotix.link.view.views.performance.TuningSwitchItemView;

import viewmodel.TuningViewModel;

import java.util.ArrayList;
import java.util.List;

import model.Gpu;
import model.TuningEvent;
import model.TuningValue;
import model.TuningObservable;

public class TuningGPUFragment extends BaseTuningFragment {

    @BindView(R.id.ctlHeader)
    TuningGroupHeaderView ctlHeader;
    @BindView(R.id.tswFrequency)
    TuningSwitchItemView tswFrequency;
    @BindView(R.id.tswVoltage)
    TuningSwitchItemView tswVoltage;
    @BindView(R.id.rvFrequency)
    RecyclerView rvFrequency;
    @BindView(R.id.rvVoltage)
    RecyclerView rvVoltage;
    private WattmanValueAdapter frequencyAdapter;
    private WattmanValueAdapter voltageAdapter;

    /**
     * Shows the negation of the GPU_CLOCK_FREQUENCY control as the manual flag, so a control value
     * of true produces the automatic list.
     */
    private void refreshFrequencyState(){
        applyFrequency(!viewModel.getControl(AutoTuningControl.GPU_CLOCK_FREQUENCY).getValue());
    }

    private void applyVoltage() {

        // For OD8 overdrive the voltage section is hidden and the method returns before touching
        // the switch or adapter, so the previous voltage adapter stays attached.
        if (Gpu.getInstance().getOverdriveType() == OverdriveType.OD8) {
            tswVoltage.setVisibility(View.GONE);
            rvVoltage.setVisibility(View.GONE);
            return;
        } else {
            tswVoltage.setVisibility(View.VISIBLE);
            rvVoltage.setVisibility(View.VISIBLE);
        }

        // Manual when the GPU_CLOCK_VOLTAGE control is false; in automatic mode the list stays
        // empty, which leaves rvVoltage blank.
        boolean value = !viewModel.getControl(AutoTuningControl.GPU_CLOCK_VOLTAGE).getValue();
        tswVoltage.setValue(value);
        List<TuningValue> values = new ArrayList<>();

        if (value) {
            tswVoltage.setDescription(getActivity().getString(R.string.wattman_manual));

            List<WattManState> states = viewModel.getStateMetric(MetricValueType.WattManMetricValueType_GPU_CLOCK_STATE_VOLTAGE).getValuesList();

            for (WattManState state : states) {
                // Unsupported states are skipped, so a row's position can differ from its state
                // index; the label uses the index, so the first row can read as the state string
                // followed by 2.
                if (state.getInfo().isSupported()) {
                    values.add(new TuningValue(
                            getResources().getString(R.string.state) + " " + String.valueOf(state.getIndex()),
                            state.getInfo().getMin(),
                            state.getInfo().getMax(),
                            state.getInfo().getStep(),
                            state.getInfo().getValue(),
                            state.isEnabled(),
                            MetricValueType.WattManMetricValueType_GPU_CLOCK_STATE_VOLTAGE));
                }
            }

        } else {
            tswVoltage.setDescription(getActivity().getString(R.string.automatic));
        }

        // A new adapter is built even for the empty automatic list, so the previous sliders are
        // dropped.
        voltageAdapter = new WattmanValueAdapter(values, viewModel);
        rvVoltage.setAdapter(voltageAdapter);
    }

    private void setupRecyclerViews() {
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time, and sharing one would throw.
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());

        rvFrequency.setLayoutManager(layoutManager);
        rvFrequency.addItemDecoration(dividerItemDecoration);

        layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
        dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());

        rvVoltage.setLayoutManager(layoutManager);
        rvVoltage.addItemDecoration(dividerItemDecoration);
    }

    /**
     * manualValue comes either from the control, through refreshFrequencyState, or straight from
     * the switch listener.
     */
    private void applyFrequency(boolean manualValue) {

        tswFrequency.setValue(manualValue);

        // OD8 labels the non-manual mode as automatic, while other overdrive types label it as
        // dynamic.
        if (Gpu.getInstance().getOverdriveType() == OverdriveType.OD8) {
            if(manualValue) {
                tswFrequency.setDescription(getResources().getString(R.string.wattman_manual));
            }else{
                tswFrequency.setDescription(getResources().getString(R.string.automatic));
            }
        } else {
            if (manualValue) {
                tswFrequency.setDescription(getResources().getString(R.string.wattman_manual));
            } else {
                tswFrequency.setDescription(getResources().getString(R.string.dynamic));
            }
        }

        List<TuningValue> values = new ArrayList<>();

        if(manualValue) {
            List<WattManState> states = viewModel.getStateMetric(MetricValueType.WattManMetricValueType_GPU_CLOCK_STATE_FREQUENCY).getValuesList();

            for (WattManState state : states) {
                if (state.getInfo().isSupported()) {
                    values.add(new TuningValue(
                            getResources().getString(R.string.state) + " " + String.valueOf(state.getIndex()),
                            state.getInfo().getMin(),
                            state.getInfo().getMax(),
                            state.getInfo().getStep(),
                            state.getInfo().getValue(),
                            state.isEnabled(),
                            MetricValueType.WattManMetricValueType_GPU_CLOCK_STATE_FREQUENCY));
                }
            }

        }else {

            // Automatic mode shows one percentage slider. The metric's min, max, step and value
            // are each divided by 100 and rounded down, so a max of 2050 becomes 20 and a step
            // under 100 becomes 0.
            WattManMetric metric = viewModel.getMetric(MetricValueType.WattManMetricValueType_GPU_CLOCK_FREQUENCY_PERCENT);
            values.add(new TuningValue(
                    getResources().getString(R.string.gpu_frequency),
                    Double.valueOf(Math.floor(metric.getInfo().getMin()/100)).intValue(),
                    Double.valueOf(Math.floor(metric.getInfo().getMax()/100)).intValue(),
                    Double.valueOf(Math.floor(metric.getInfo().getStep()/100)).intValue(),
                    Double.valueOf(Math.floor(metric.getInfo().getValue()/100)).intValue(),
                    true,
                    MetricValueType.WattManMetricValueType_GPU_CLOCK_FREQUENCY_PERCENT));
        }

        frequencyAdapter = new WattmanValueAdapter(values, viewModel);
        rvFrequency.setAdapter(frequencyAdapter);
    }

    /**
     * Rebuilds both sections from current view model data in the same order that onCreateView
     * uses.
     */
    @Override
    public void refresh() {
        refreshFrequencyState();
        applyVoltage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tuning_gpu, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The view model is scoped to this fragment, so each fragment instance gets its own
        // TuningViewModel.
        viewModel = new ViewModelProvider(this).get(TuningViewModel.class);

        // Observed with the view lifecycle, so delivery stops once the view is destroyed. The host
        // activity must be a TuningActivity or the cast throws.
        viewModel.getTuningEvent().observe(getViewLifecycleOwner(), new Observer<TuningEvent>() {

            @Override
            public void onChanged(TuningEvent event) {
                ((TuningActivity) getActivity()).handleTuningEvent();
            }
        });

        observable = viewModel.getGpuObservable();
        // View updates are posted through runOnUiThread so they run on the main thread whatever
        // thread raises the property change.
        callback = new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // property id 18 carries the header value
                if (propertyId == 18) {

                    final TuningObservable tuningObservable = (TuningObservable) sender;

                    MainActivity.getInstance().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // The binding's unbind sets ctlHeader to null, so a change that
                            // arrives after the view is torn down is ignored here.
                            if (ctlHeader != null) {
                                ctlHeader.setValue(String.valueOf(tuningObservable.getValue()));
                                ctlHeader.setProgress(tuningObservable.getValue(), CircleProgressBar.ProgressColor.RED);
                            }
                        }
                    });
                }
            }
        };

        observable.addOnPropertyChangedCallback(callback);

        // Layout managers are attached before the lists are built, because a RecyclerView with an
        // adapter but no layout manager lays out nothing.
        setupRecyclerViews();
        refreshFrequencyState();
        applyVoltage();

        tswFrequency.setListener(new TuningSwitchItemView.OnSwitchChangeListener() {

            @Override
            public void onSwitchChanged(boolean value) {
                // The control is toggled first, and the list is then rebuilt from the switch's own
                // value rather than from a fresh read of the control.
                viewModel.toggleControl(AutoTuningControl.GPU_CLOCK_FREQUENCY);
                applyFrequency(value);
            }
        });

        tswVoltage.setListener(new TuningSwitchItemView.OnSwitchChangeListener() {

            @Override
            public void onSwitchChanged(boolean value) {
                // Unlike the frequency listener, this one relies on applyVoltage rereading the
                // control after the toggle to pick the mode.
                viewModel.toggleControl(AutoTuningControl.GPU_CLOCK_VOLTAGE);
                applyVoltage();
            }
        });

        return rootView;
    }
}
