/*
 * Shows up to three tuning preset items (power saver, balanced and turbo) and keeps visible only
 * those whose name appears in the preset list held by presetViewModel. When the view is built,
 * values from both tuningViewModel and presetViewModel go to updateValues. A changed preset list
 * calls refreshValues, and a tuning event calls updatePresets again. updatePresets sets which
 * items are visible, wires each one to apply its preset, then asks presetViewModel to load values,
 * so updateValues, which writes only to visible items, depends on updatePresets having run first.
 */
package com.telnotix.link.view.fragments.performance;

import messages.TuningPreset;

import android.arch.lifecycle.n;
import android.arch.lifecycle.t;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.model.TuningEvent;
import com.telnotix.link.model.TuningValues;
import com.telnotix.link.view.views.performance.TuningCheckItemView;
import com.telnotix.link.viewmodel.TuningPresetItemViewModel;
import com.telnotix.link.viewmodel.TuningViewModel;

import java.util.List;

public class TuningPresetFragment extends PerformanceBaseFragment{

    @BindView(R.id.tcvPowerSaver)
    TuningCheckItemView tcvPowerSaver;
    @BindView(R.id.tcvBalanced)
    TuningCheckItemView tcvBalanced;
    @BindView(R.id.tcvTurbo)
    TuningCheckItemView tcvTurbo;

    private TuningViewModel tuningViewModel;

    /**
     * Builds the view, binds the three item fields and registers four observers tied to this
     * fragment, then calls updatePresets once so the items match whatever preset list is already
     * present before any observer fires.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuning_control_preset, container, false);
        unbinder = ButterKnife.a(this, view);

        tuningViewModel = t.a(c()).a(TuningViewModel.class);
        tuningViewModel.getTuningValues().a(this, new n<TuningValues>() {
            @Override
            public void a(TuningValues tuningValues) {
                updateValues(tuningValues);
            }
        });

        presetViewModel = t.b(this).a(TuningPresetItemViewModel.class);
        presetViewModel.getTuningValues().a(this, new n<TuningValues>() {
            @Override
            public void a(TuningValues tuningValues) {
                updateValues(tuningValues);
            }
        });

        // A changed preset list only refreshes values; visibility is redone only on a tuning event
        // or by the initial updatePresets call.
        presetViewModel.getPresets().a(this, new n<List<TuningPreset>>() {
            @Override
            public void a(List<TuningPreset> tuningPresets) {
                refreshValues();
            }
        });

        presetViewModel.getTuningEvent().a(this, new n<TuningEvent>() {
            @Override
            public void a(TuningEvent tuningEvent) {
                updatePresets();
            }
        });


        updatePresets();

        return view;
    }

    /**
     * Writes each value only into an item that is visible, so an item hidden by updatePresets
     * keeps its old value; tuningValues must not be null, since each getter is called on it
     * directly.
     */
    public void updateValues(TuningValues tuningValues) {
        if (tcvPowerSaver.getVisibility() == View.VISIBLE) {
            tcvPowerSaver.setValue(tuningValues.getPowerSaverValue());
        }
        if (tcvBalanced.getVisibility() == View.VISIBLE){
            tcvBalanced.setValue(tuningValues.getBalancedValue());
        }
        if (tcvTurbo.getVisibility() == View.VISIBLE) {
            tcvTurbo.setValue(tuningValues.getTurboValue());
        }
    }

    @Override
    public void updatePresets() {
        // With a null list the method returns before touching visibility or calling loadValues, so
        // the items keep whatever visibility they already had.
        List<TuningPreset> presets = presetViewModel.getPresets().a();

        if (presets == null) {
            Log.i("TuningPresetFragment", "Current GPU does't support preset");
            return;
        }

        boolean turboFound = false;
        boolean pwFound = false;
        boolean balancedFound = false;

        // Names are matched ignoring case, so "turbo" and "TURBO" both reveal tcvTurbo, and a name
        // matching none of the three is ignored; preset is final, so each listener applies the
        // preset from its own iteration.
        for (final TuningPreset preset : presets){

            if (preset.getName().equalsIgnoreCase("Power Save")) {
                tcvPowerSaver.setVisibility(View.VISIBLE);
                tcvPowerSaver.setOnTuningCheckListener(new TuningCheckItemView.TuningCheckListener() {
                    @Override
                    public void onCheck() {
                        presetViewModel.applyPreset(preset);
                    }
                });
                pwFound = true;
            }

            if (preset.getName().equalsIgnoreCase("Balance")) {
                tcvBalanced.setVisibility(View.VISIBLE);
                tcvBalanced.setOnTuningCheckListener(new TuningCheckItemView.TuningCheckListener() {
                    @Override
                    public void onCheck() {
                        presetViewModel.applyPreset(preset);
                    }
                });
                balancedFound = true;
            }

            if (preset.getName().equalsIgnoreCase("Turbo")) {
                tcvTurbo.setVisibility(View.VISIBLE);
                tcvTurbo.setOnTuningCheckListener(new TuningCheckItemView.TuningCheckListener() {
                    @Override
                    public void onCheck() {
                        presetViewModel.applyPreset(preset);
                    }
                });
                turboFound = true;
            }
        }

        // Items are hidden only after the loop, so one pass decides visibility: for presets named
        // "Balance" and "turbo", tcvBalanced and tcvTurbo end VISIBLE and tcvPowerSaver ends GONE.
        if (!pwFound) {
            tcvPowerSaver.setVisibility(View.GONE);
        }

        if (!balancedFound) {
            tcvBalanced.setVisibility(View.GONE);
        }

        if (!turboFound) {
            tcvTurbo.setVisibility(View.GONE);
        }

        // Values are requested only after visibility is settled, because updateValues skips items
        // that are not visible.
        presetViewModel.loadValues();
    }

    public void refreshValues() {
        // Values are null until loaded, and updateValues does not check for null, so nothing is
        // updated then.
        TuningValues tuningValues = presetViewModel.getTuningValues().a();
        if (tuningValues == null) {
            return;
        }
        updateValues(tuningValues);
    }
}
