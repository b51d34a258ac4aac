/*
 * Shows up to three preset items (Power Saver, Balanced, Turbo) and applies the preset behind
 * whichever item the user checks. onCreateView binds the layout and observes an activity-scoped
 * TuningAutoViewModel and a fragment-scoped TuningPresetViewModel. Both value streams feed
 * updateValues, the preset list feeds bindPresets, and each tuning event calls refresh.
 * bindPresets sets which items are visible, and updateValues writes values only into visible
 * items.
 */
package com.telnotix.link.view.fragments.performance;

import model.TuningPreset;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import viewmodel.TuningAutoViewModel;
import viewmodel.TuningPresetViewModel;

import java.util.List;

import data.AppState;
import data.TuningEvent;
import data.TuningPresetValuesODN;

public class TuningPresetFragmentODN extends BaseTuningFragment {

    /**
     * Data Binding
     **/

    @BindView(R.id.tcvPowerSaver)
    TuningCheckItemView tcvPowerSaver;

    @BindView(R.id.tcvBalanced)
    TuningCheckItemView tcvBalanced;

    @BindView(R.id.tcvTurbo)
    TuningCheckItemView tcvTurbo;


    /**
     * Private
     **/

    private TuningAutoViewModel presetViewModel;

    /**
     * Inherited
     **/

    @Override
    public void refresh() {
        bindPresets();
        if (viewModel != null) {
            // bindPresets first uses the list already held by the view model. A list posted later
            // returns through the getPresets observer registered in onCreateView.
            viewModel.requestPresets();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tuning_control_preset_odn, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The activity scope shares this instance with the activity's other fragments. The
        // TuningPresetViewModel below belongs to this fragment only.
        presetViewModel = new ViewModelProvider(getActivity()).get(TuningAutoViewModel.class);
        presetViewModel.getODNValues().observe(getViewLifecycleOwner(), tuningPresetValues -> {
            updateValues(tuningPresetValues);
        });

        viewModel = new ViewModelProvider(this).get(TuningPresetViewModel.class);
        viewModel.getODNValues().observe(getViewLifecycleOwner(), tuningPresetValues -> {

            updateValues(tuningPresetValues);
        });

        viewModel.getPresets().observe(getViewLifecycleOwner(), tuningPresets -> {
            this.onPresetsChanged(tuningPresets);
        });

        viewModel.getTuningEvent().observe(getViewLifecycleOwner(), tuningEvent -> {
            onStateChanged(tuningEvent);
        });

        // Called after binding and observer registration, because bindPresets returns early while
        // views or viewModel are null.
        refresh();

        return rootView;
    }

    public void updateValues(final TuningPresetValuesODN values) {
        // Items hidden for lack of a matching preset are skipped and keep their previous value.
        if (tcvPowerSaver.getVisibility() == View.VISIBLE) {
            tcvPowerSaver.setValue(values.getPowerSaverValue());
        }

        if (tcvBalanced.getVisibility() == View.VISIBLE) {
            tcvBalanced.setValue(values.getBalancedValue());
        }

        if (tcvTurbo.getVisibility() == View.VISIBLE) {
            tcvTurbo.setValue(values.getTurboValue());
        }
        applyEnabledState();
    }

    private void applyPowerSaver(final TuningPreset preset) {
        viewModel.applyPreset(preset);
    }

    private void applyBalanced(final TuningPreset preset) {
        viewModel.applyPreset(preset);
    }

    private void applyTurbo(final TuningPreset preset) {
        viewModel.applyPreset(preset);
    }

    private void onPresetsChanged(List<TuningPreset> presets)  {
        bindPresets();
    }

    private void onStateChanged(TuningEvent event) {
            this.refresh();
    }

    /**
     * Private
     **/

    private void applyEnabledState() {
        // The one app-wide tuning flag enables or disables all three items together.
        final boolean isEnabled = AppState.getInstance().getCurrentState().isTuningEnabled();
        tcvPowerSaver.setEnabled(isEnabled);
        tcvBalanced.setEnabled(isEnabled);
        tcvTurbo.setEnabled(isEnabled);
    }

    private void bindPresets() {
        if (viewModel == null) {
            return;
        }
        if (viewModel.getPresets() == null) {
            return;
        }
        // The fields are null after unbind, so a late call does nothing.
        if (tcvPowerSaver == null || tcvBalanced == null || tcvTurbo == null) {
            return;
        }

        final List<TuningPreset> tuningPresets = viewModel.getPresets().getValue();
        // A null list skips the hiding pass, leaving the current visibility and listeners in
        // place.
        if (tuningPresets == null)  {
            Log.i("TuningPresetFragment","Current GPU does't support preset");
            return;
        }

        boolean isPowerSaverSet = false;
        boolean isBalancedSet = false;
        boolean isTurboSet = false;

        for (final TuningPreset preset : tuningPresets) {
            // Either spelling matches, ignoring case, so "power saver" and "POWER SAVE" both show
            // tcvPowerSaver.
            if (preset.getName().equalsIgnoreCase("Power Save") || preset.getName().equalsIgnoreCase("Power Saver")) {
                tcvPowerSaver.setVisibility(View.VISIBLE);
                tcvPowerSaver.setOnTuningCheckListener(() -> applyPowerSaver(preset));
                isPowerSaverSet = true;
            }

            // "Balance" and "Balanced" both map to the same item. If both appear, the later
            // preset's listener wins.
            if (preset.getName().equalsIgnoreCase("Balanced") || preset.getName().equalsIgnoreCase("Balance")) {
                tcvBalanced.setVisibility(View.VISIBLE);
                tcvBalanced.setOnTuningCheckListener(() -> applyBalanced(preset));
                isBalancedSet = true;
            }

            if (preset.getName().equalsIgnoreCase("Turbo")) {
                tcvTurbo.setVisibility(View.VISIBLE);
                tcvTurbo.setOnTuningCheckListener(() -> applyTurbo(preset));
                isTurboSet = true;
            }
        }

        // Items with no match in this list are hidden, so an empty list hides all three.
        if(!isPowerSaverSet) {
            tcvPowerSaver.setVisibility(View.GONE);
        }
        if (!isBalancedSet) {
            tcvBalanced.setVisibility(View.GONE);
        }
        if (!isTurboSet) {
            tcvTurbo.setVisibility(View.GONE);
        }
    }
}
