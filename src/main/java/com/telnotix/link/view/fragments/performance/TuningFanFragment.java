/*
 * Builds the GPU fan tuning screen from a fragment-scoped TuningViewModel: a header showing
 * progress, a zero-RPM switch, a fan-enable switch, and a list of adjustable metric values.
 * updateFromSettings reads the fan, zero-RPM and fan-curve features and rebuilds the value list
 * and visibilities from them. Toggling either switch flips the feature in the view model and then
 * runs the same rebuild through refresh. A property callback on the view model's observable
 * updates the header on the UI thread. Tuning events are forwarded to the hosting TuningActivity.
 */
package com.telnotix.link.view.fragments.performance;

import protocol.WattManMetric;
import protocol.MetricValueType;
import protocol.WattmanFeature;
import protocol.AutoTuningControl;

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
import com.telnotix.link.view.views.performance.CircleProgressBar;
import com.telnotix.link.view.views.performance.TuningGroupHeaderView;
import com.telnotix.link.view.views.performance.TuningSwitchItemView;

import viewmodels.TuningViewModel;

import java.util.ArrayList;
import java.util.List;

import models.TuningEvent;
import models.TuningValue;
import models.TuningObservable;

public class TuningFanFragment extends BaseTuningFragment
{
    @BindView(R.id.ctlHeader)
    TuningGroupHeaderView ctlHeader;

    @BindView(R.id.tswZeroRPM)
    TuningSwitchItemView tswZeroRpm;

    @BindView(R.id.rvValues)
    RecyclerView rvValues;

    @BindView(R.id.tswOption)
    TuningSwitchItemView tswOption;

    /**
     * Replaced with a new adapter on every updateValueAdapter call instead of being updated in
     * place.
     */
    WattmanValueAdapter valueAdapter;

    /**
     * Sets the screen state in two passes: first the manual view driven by the fan feature, then,
     * if the fan curve is supported, a single curve value that replaces that list and hides the
     * fan switch.
     */
    private void updateFromSettings()
    {
        final boolean fanEnabled = tuningViewModel.getFeature(AutoTuningControl.GPU_FAN).getValue();
        this.tswOption.setValue(fanEnabled);

        // Fan enabled builds the three manual rows, min RPM, target and min acoustic; fan disabled
        // builds an empty list.
        refreshValueAdapter(fanEnabled);

        // Runs after tswOption is set, because the non-curve branch of setValuesVisible reads the
        // switch value.
        setValuesVisible(false);

        WattmanFeature zeroFeature = this.tuningViewModel.getFeature(AutoTuningControl.GPU_ZERO_RPM);

        final boolean zeroRpm = zeroFeature.getValue();

        // An unsupported zero-RPM feature hides its switch completely (GONE), so its value is
        // never shown.
        if(!zeroFeature.isSupported())
        {
            this.tswZeroRpm.setVisibility(View.GONE);
        }
        else {
            this.tswZeroRpm.setVisibility(View.VISIBLE);
            this.tswZeroRpm.setValue(zeroRpm);
        }

        WattmanFeature curveFeature = this.tuningViewModel.getFeature(AutoTuningControl.GPU_FAN_CURVE);

        final boolean useCurve = curveFeature.getValue();

        // With curve support, the second argument is true, so the curve branch wins whatever
        // useCurve is, and the list ends up holding just the curve min-acoustic value.
        if(curveFeature.isSupported())
        {
            updateValueAdapter(useCurve, true);

            setValuesVisible(true);
        }
    }

    /**
     * Curve mode hides the fan switch and always shows the list. Otherwise the list is shown only
     * while the fan switch is on; when the switch is off, the list becomes INVISIBLE and keeps its
     * layout space.
     */
    private void setValuesVisible(final boolean curveControlVisible)
    {
        if(curveControlVisible)
        {
            this.tswOption.setVisibility(View.GONE);
            this.rvValues.setVisibility(View.VISIBLE);
        }
        else {
            if(this.tswOption.getValue()) this.rvValues.setVisibility(View.VISIBLE);
            else this.rvValues.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * curveControl is checked before manualControl. So (true, true) builds one curve row, (false,
     * true) builds three manual rows, and (false, false) gives an empty list. Each row takes its
     * min, max, step and current value from the matching metric in the view model.
     */
    private void updateValueAdapter(final boolean manualControl, final boolean curveControl)
    {
        List<TuningValue> values = new ArrayList<>();

        boolean correctSize = (curveControl && values.size() == 1) || (manualControl && values.size() == 3);

        if(!correctSize)
        {
            values = new ArrayList<>();

            if(curveControl)
            {
                WattManMetric wattManMetric =
                        this.tuningViewModel.getMetric(MetricValueType.WattManMetricValueType_FAN_CURVE_MIN_ACOUSTIC_LIMIT);

                values.add(new TuningValue(
                        getResources().getString(R.string.min_acoustic),
                        wattManMetric.getMetricValue().getMin(),
                        wattManMetric.getMetricValue().getMax(),
                        wattManMetric.getMetricValue().getStep(),
                        wattManMetric.getMetricValue().getValue(),
                        true,
                        MetricValueType.WattManMetricValueType_FAN_CURVE_MIN_ACOUSTIC_LIMIT
                ));
            }
            else if(manualControl)
            {
                WattManMetric wattManMetric =
                        this.tuningViewModel.getMetric(MetricValueType.WattManMetricValueType_GPU_FAN_MIN);

                values.add(new TuningValue(
                    getResources().getString(R.string.min_rpm),
                    wattManMetric.getMetricValue().getMin(),
                    wattManMetric.getMetricValue().getMax(),
                    wattManMetric.getMetricValue().getStep(),
                    wattManMetric.getMetricValue().getValue(),
                    true,
                    MetricValueType.WattManMetricValueType_GPU_FAN_MIN
                ));

                wattManMetric = this.tuningViewModel.getMetric(MetricValueType.WattManMetricValueType_GPU_FAN_TARGET);

                values.add(new TuningValue(
                        getResources().getString(R.string.target),
                        wattManMetric.getMetricValue().getMin(),
                        wattManMetric.getMetricValue().getMax(),
                        wattManMetric.getMetricValue().getStep(),
                        wattManMetric.getMetricValue().getValue(),
                        true,
                        MetricValueType.WattManMetricValueType_GPU_FAN_TARGET
                ));

                wattManMetric = this.tuningViewModel.getMetric(MetricValueType.WattManMetricValueType_GPU_FAN_MIN_ACOUSTIC_LIMIT);

                values.add(new TuningValue(
                        getResources().getString(R.string.min_acoustic),
                        wattManMetric.getMetricValue().getMin(),
                        wattManMetric.getMetricValue().getMax(),
                        wattManMetric.getMetricValue().getStep(),
                        wattManMetric.getMetricValue().getValue(),
                        true,
                        MetricValueType.WattManMetricValueType_GPU_FAN_MIN_ACOUSTIC_LIMIT
                ));
            }
        }

        this.valueAdapter = new WattmanValueAdapter(values, this.tuningViewModel);
        // Turns on the adapter's header option before attaching, so the list is set up complete on
        // the first layout.
        this.valueAdapter.setWithHeader(true);

        this.rvValues.setAdapter(this.valueAdapter);
    }

    /**
     * Builds the non-curve list: three manual rows when the fan is enabled, or an empty list when
     * it is not.
     */
    private void refreshValueAdapter(final boolean manualControl)
    {
        updateValueAdapter(manualControl, false);
    }

    /**
     * Must run before any adapter is set, so that rvValues has a vertical layout and dividers when
     * rows first appear.
     */
    private void setupRecyclerView()
    {
        // use a linear layout manager
        final LinearLayoutManager llm = new LinearLayoutManager(this.rootView.getContext(), RecyclerView.VERTICAL, false);
        final DividerItemDecoration
                dividerItemDecoration = new DividerItemDecoration(getActivity(), llm.getOrientation());

        this.rvValues.setLayoutManager(llm);
        this.rvValues.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fragment_tuning_fan, container, false);
        this.unbinder = ButterKnife.bind(this, this.rootView);

        // Scoped to this fragment, unlike the control screen's view model, so this fan state isn't
        // shared with other fragments through the activity.
        this.tuningViewModel = new ViewModelProvider(this).get(TuningViewModel.class);

        this.tuningViewModel.getTuningEvent().observe(getViewLifecycleOwner(), new Observer<TuningEvent>()
        {
            @Override
            public void onChanged(TuningEvent tuningEvent)
            {
                ((TuningActivity) getActivity()).onTuningEvent();
            }
        });

        this.observable = this.tuningViewModel.getTuningObservable();

        this.propertyChangedCallback = new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId)
            {
                // only the property with id 18 updates the header
                if(propertyId == 18)
                {
                    // The callback can run off the main thread, so the header is updated through
                    // runOnUiThread. Inside, ctlHeader is checked because unbind may have set it
                    // to null by the time the runnable runs.
                    TuningObservable observable = (TuningObservable) sender;

                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(ctlHeader != null)
                            {
                                ctlHeader.setValue(String.valueOf(observable.getProgress()));
                                ctlHeader.setProgress(observable.getProgress(), CircleProgressBar.ProgressColor.RED);
                            }
                        }
                    });
                }
            }
        };
        this.observable.addOnPropertyChangedCallback(this.propertyChangedCallback);

        // The switch's new value is ignored. The feature is toggled in the view model, and refresh
        // then re-reads every setting, so the screen follows the view model rather than the
        // switch.
        this.tswZeroRpm.setListener(new TuningSwitchItemView.OnSwitchChangeListener()
        {
            @Override
            public void onSwitchChanged(boolean value)
            {
                tuningViewModel.toggleFeature(AutoTuningControl.GPU_ZERO_RPM);
                refresh();
            }
        });

        this.tswOption.setListener(new TuningSwitchItemView.OnSwitchChangeListener()
        {
            @Override
            public void onSwitchChanged(boolean value)
            {
                tuningViewModel.toggleFeature(AutoTuningControl.GPU_FAN);
                refresh();
            }
        });

        // The recycler needs its layout manager before updateFromSettings attaches the first
        // adapter.
        setupRecyclerView();
        updateFromSettings();

        return this.rootView;
    }

    /**
     * Rebuilds the whole screen from the view model's current feature state.
     */
    @Override public void refresh() { updateFromSettings(); }
}
