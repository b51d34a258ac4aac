/*
 * Displays GPU temperature tuning: a header with the live temperature, a list of adjustable
 * values, and a switch for the automatic temperature control. refreshTemperature reads the
 * auto-control flag and builds the rows: three rows (max, target, power limit) when the flag is
 * true, only the power-limit row when it is false. The switch is shown only under the conditions
 * checked there. The header is updated from a property callback on the view model's observable,
 * and tuning events are forwarded to the hosting activity. Toggling the switch flips the auto
 * control in the view model and rebuilds the rows.
 */
package com.telnotix.link.view.fragments.performance;

import model.WattManMetric;
import model.WattManMetricType;
import model.MetricValueType;
import model.AutoTuningControl;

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
import com.telnotix.link.view.adapters.performance.WattmanValueAdapter;
import com.telnotix.link.view.views.performance.TuningGroupHeaderView;
import com.telnotix.link.view.views.performance.TuningSwitchItemView;

import viewmodel.TuningViewModel;

import java.util.ArrayList;
import java.util.List;

import data.Gpu;
import data.TuningEvent;
import data.TuningObservable;
import data.TuningValue;

public class TuningTemperatureFragment extends BaseTuningFragment {

    /**
     * Layout bindings
     */

    @BindView(R.id.ctlHeader)
    TuningGroupHeaderView ctlHeader;

    @BindView(R.id.rvValues)
    RecyclerView rvValues;

    @BindView(R.id.tswTemperature)
    TuningSwitchItemView tswTemperature;

    /**
     * Private
     **/

    private WattmanValueAdapter valueAdapter;
    /**
     * These flags are set on every build, in power-limit-only mode as well as when all three
     * values are built.
     */
    private boolean maxAdjustable;
    private boolean targetAdjustable;

    private void refreshTemperature() {

        // The auto-control flag decides how many rows buildValues creates. It is also the value
        // shown on the switch.
        final boolean isTemp = tuningViewModel.getAutoControl(AutoTuningControl.GPU_TEMPERATURE).getValue();

        final boolean powerLimitOnly = !isTemp;

        buildValues(powerLimitOnly);
        // The switch needs both maxAdjustable and targetAdjustable, set during buildValues, and no
        // fan-curve support on the GPU. For example, with both adjustable and fan curve supported,
        // the switch is hidden.
        if (maxAdjustable && targetAdjustable && !Gpu.getInstance().getSupportedMetricTypes().contains(WattManMetricType.WattManMetricType_FAN_CURVE)) {
            tswTemperature.setVisibility(View.VISIBLE);
            tswTemperature.setValue(isTemp);
        } else {
            tswTemperature.setVisibility(View.GONE);
        }
    }

    private void buildValues(final boolean powerLimitOnly) {

        List<TuningValue> values = new ArrayList<>();

        boolean sameState = (powerLimitOnly && values.size() == 1) || (!powerLimitOnly && values.size() == 3);

        if (!sameState) {
            values = new ArrayList<>();
            // Power-limit-only mode builds one row. Otherwise rows come in the order max, target,
            // power limit. The power-limit row uses the same label string and metric type in both
            // cases.
            if (powerLimitOnly) {
                final MetricValueType t = MetricValueType.WattManMetricValueType_GPU_TEMPERATURE_POWER_LIMIT;
                final WattManMetric value = tuningViewModel.getMetric(t);
                // Each row carries a label, then the metric's minimum, maximum, step and current
                // value, then true, then the metric type.
                values.add(new TuningValue(
                        getResources().getString(R.string.power_limit_percent),
                        value.getMetricValue().getMinimum(),
                        value.getMetricValue().getMaximum(),
                        value.getMetricValue().getStep(),
                        value.getMetricValue().getValue(),
                        true,
                        t));
                maxAdjustable = tuningViewModel.getMetric(MetricValueType.WattManMetricValueType_GPU_TEMPERATURE_MAX).getMetricValue().isAdjustable();
                targetAdjustable = tuningViewModel.getMetric(MetricValueType.WattManMetricValueType_GPU_TEMPERATURE_TARGET).getMetricValue().isAdjustable();
            } else {
                {
                    final MetricValueType t = MetricValueType.WattManMetricValueType_GPU_TEMPERATURE_MAX;
                    final WattManMetric value = tuningViewModel.getMetric(t);
                    values.add(new TuningValue(
                            getResources().getString(R.string.max_c),
                            value.getMetricValue().getMinimum(),
                            value.getMetricValue().getMaximum(),
                            value.getMetricValue().getStep(),
                            value.getMetricValue().getValue(),
                            true,
                            t));

                    maxAdjustable = value.getMetricValue().isAdjustable();
                }
                {
                    final MetricValueType t = MetricValueType.WattManMetricValueType_GPU_TEMPERATURE_TARGET;
                    final WattManMetric value = tuningViewModel.getMetric(t);
                    values.add(new TuningValue(
                            getResources().getString(R.string.target_c),
                            value.getMetricValue().getMinimum(),
                            value.getMetricValue().getMaximum(),
                            value.getMetricValue().getStep(),
                            value.getMetricValue().getValue(),
                            true,
                            t));

                    targetAdjustable = value.getMetricValue().isAdjustable();
                }
                {
                    final MetricValueType t = MetricValueType.WattManMetricValueType_GPU_TEMPERATURE_POWER_LIMIT;
                    final WattManMetric value = tuningViewModel.getMetric(t);
                    values.add(new TuningValue(
                            getResources().getString(R.string.power_limit_percent),
                            value.getMetricValue().getMinimum(),
                            value.getMetricValue().getMaximum(),
                            value.getMetricValue().getStep(),
                            value.getMetricValue().getValue(),
                            true,
                            t));
                }
            }
        }

        // A new adapter is created on every build and replaces the previous one, so the list
        // always reflects the rows built in this call.
        valueAdapter = new WattmanValueAdapter(values, tuningViewModel);
        valueAdapter.setWithHeader(true);
        rvValues.setAdapter(valueAdapter);
    }

    private void setupRecycler() {
        // Uses rootView, so it must run after rootView is inflated in onCreateView.
        final LinearLayoutManager llm = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), llm.getOrientation());
        rvValues.setLayoutManager(llm);
        // Adds one divider decoration per call, and onCreateView makes the only call.
        rvValues.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Inherited
     */

    @Override
    public void refresh() {
        refreshTemperature();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tuning_temperature, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The cast requires the host activity to be a TuningActivity; any other host throws
        // ClassCastException when an event arrives.
        tuningViewModel = new ViewModelProvider(this).get(TuningViewModel.class);
        tuningViewModel.getTuningEvent().observe(getViewLifecycleOwner(), new Observer<TuningEvent>() {
            @Override
            public void onChanged(final TuningEvent tuningEvent) {
                ((TuningActivity) getActivity()).onTuningChanged();
            }
        });
        observable = tuningViewModel.getTuningObservable();
        // Only property id 18 is acted on, and every other property change is ignored.
        propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // data binding id of the header value property
                if (propertyId == 18) {
                    TuningObservable observed = (TuningObservable) sender;
                    // The header is set inside runOnUiThread, and ctlHeader is null-checked
                    // because unbind sets it to null.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ctlHeader != null) {
                                ctlHeader.setValue(String.valueOf(observed.getTemperature()));
                            }
                        }
                    });
                }
            }
        };
        observable.addOnPropertyChangedCallback(propertyCallback);
        setupRecycler();

        // Runs after setupRecycler, so rvValues already has its layout manager when the adapter is
        // set.
        refreshTemperature();

        tswTemperature.setListener(new TuningSwitchItemView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(final boolean isOn) {
                // isOn is not used. The view model's toggled state, read back in
                // refreshTemperature, decides the rows and the switch value.
                tuningViewModel.toggleAutoControl(AutoTuningControl.GPU_TEMPERATURE);
                refreshTemperature();
            }
        });
        return rootView;
    }
}
