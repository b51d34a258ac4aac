/*
 * Shows up to four preset items (Quiet, Balanced, Turbo, Rage) and applies the preset behind
 * whichever item the user checks. onCreateView inflates and binds the layout, then registers
 * observers. The value streams of an activity-scoped TuningAutoViewModel and of a fragment-scoped
 * TuningPresetViewModel both feed updateValues, the preset list feeds bindPresets, and each tuning
 * event calls refresh. bindPresets decides which items are visible, and updateValues only writes
 * to visible items, so values appear only for items whose preset has been bound.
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
import data.TuningPresetValuesOD8;

public class TuningPresetFragmentOD8 extends BaseTuningFragment {

    /**
     * Data Binding
     **/

    @BindView(R.id.tcvQuiet)
    TuningCheckItemView tcvQuiet;

    @BindView(R.id.tcvBalanced)
    TuningCheckItemView tcvBalanced;

    @BindView(R.id.tcvTurbo)
    TuningCheckItemView tcvTurbo;

    @BindView(R.id.tcvRage)
    TuningCheckItemView tcvRage;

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
            // bindPresets first uses whatever list the view model already holds. A list posted
            // later to getPresets reaches bindPresets again through the observer registered in
            // onCreateView.
            viewModel.requestPresets();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tuning_control_preset_od8, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Scoped to the activity, so this view model instance is shared with other fragments of
        // the same activity. The one on the next statements is scoped to this fragment alone.
        presetViewModel = new ViewModelProvider(getActivity()).get(TuningAutoViewModel.class);
        presetViewModel.getOD8Values().observe(getViewLifecycleOwner(), tuningPresetValues -> {
            updateValues(tuningPresetValues);
        });

        viewModel = new ViewModelProvider(this).get(TuningPresetViewModel.class);
        viewModel.getOD8Values().observe(getViewLifecycleOwner(), tuningPresetValues -> {

            updateValues(tuningPresetValues);
        });

        viewModel.getPresets().observe(getViewLifecycleOwner(), tuningPresets -> {
            this.onPresetsChanged(tuningPresets);
        });

        viewModel.getTuningEvent().observe(getViewLifecycleOwner(), tuningEvent -> {
            onStateChanged(tuningEvent);
        });

        // Runs after binding and after every observer is registered. Before that, bindPresets
        // would return early on its null checks.
        refresh();
        return rootView;
    }

    public void updateValues(final TuningPresetValuesOD8 values) {
        // An item hidden because its preset is missing keeps whatever value it last had.
        if (tcvQuiet.getVisibility() == View.VISIBLE) {
            tcvQuiet.setValue(values.getQuietValue());
        }

        if (tcvBalanced.getVisibility() == View.VISIBLE) {
            tcvBalanced.setValue(values.getBalancedValue());
        }

        if (tcvTurbo.getVisibility() == View.VISIBLE) {
            tcvTurbo.setValue(values.getTurboValue());
        }

        if (tcvRage.getVisibility() == View.VISIBLE) {
            tcvRage.setValue(values.getRageValue());
        }
        // The enabled state is re-read from AppState on every value update, so the items follow
        // the app-wide tuning flag.
        applyEnabledState();
    }

    private void onStateChanged(TuningEvent event) {
        this.refresh();
    }

    /**
     * Private
     **/

    private void applyEnabledState() {
        final boolean isEnabled = AppState.getInstance().getCurrentState().isTuningEnabled();
        tcvQuiet.setEnabled(isEnabled);
        tcvBalanced.setEnabled(isEnabled);
        tcvTurbo.setEnabled(isEnabled);
        tcvRage.setEnabled(isEnabled);
    }

    private void bindPresets() {
        if (viewModel == null) {
            return;
        }
        // All the guards here make a call after unbind, when the view fields are null, do nothing.
        if (viewModel.getPresets() == null) {
            return;
        }
        if (tcvQuiet == null || tcvBalanced == null || tcvTurbo == null || tcvRage== null) {
            return;
        }

        final List<TuningPreset> tuningPresets = viewModel.getPresets().getValue();
        // A null list leaves each item's visibility and listener as they were, because the hiding
        // pass below is skipped.
        if (tuningPresets == null)  {
            Log.i("TuningPresetFragment","Current GPU does't support preset");
            return;
        }

        boolean isQuietSet = false;
        boolean isBalancedSet = false;
        boolean isRageSet =false;
        boolean isTurboSet = false;

        // Names are matched ignoring case, so "TURBO" shows tcvTurbo. Unmatched names are ignored.
        // If two presets share a name, the later one's listener replaces the earlier one.
        for (final TuningPreset preset : tuningPresets) {
            if (preset.getName().equalsIgnoreCase("Quiet")) {
                tcvQuiet.setVisibility(View.VISIBLE);
                tcvQuiet.setOnTuningCheckListener(() -> applyQuiet(preset));
                isQuietSet = true;
            }

            if (preset.getName().equalsIgnoreCase("Balanced")) {
                tcvBalanced.setVisibility(View.VISIBLE);
                tcvBalanced.setOnTuningCheckListener(() -> applyBalanced(preset));
                isBalancedSet = true;
            }

            if (preset.getName().equalsIgnoreCase("Turbo")) {
                tcvTurbo.setVisibility(View.VISIBLE);
                tcvTurbo.setOnTuningCheckListener(() -> applyTurbo(preset));
                isTurboSet = true;
            }

            if (preset.getName().equalsIgnoreCase("Rage")) {
                tcvRage.setVisibility(View.VISIBLE);
                tcvRage.setOnTuningCheckListener(() -> applyRage(preset));
                isRageSet = true;
            }
        }

        // Any item not matched in this pass is hidden, so an empty list hides all four.
        if(!isQuietSet) {
            tcvQuiet.setVisibility(View.GONE);
        }
        if (!isBalancedSet) {
            tcvBalanced.setVisibility(View.GONE);
        }
        if (!isTurboSet) {
            tcvTurbo.setVisibility(View.GONE);
        }
        if (!isRageSet) {
            tcvRage.setVisibility(View.GONE);
        }
    }

    /**
     * All four apply methods forward to applyPreset. The preset captured in the listener is the
     * only thing that distinguishes them.
     */
    private void applyQuiet(final TuningPreset preset) {
        viewModel.applyPreset(preset);
    }

    private void applyBalanced(final TuningPreset preset) {
        viewModel.applyPreset(preset);
    }

    private void applyTurbo(final TuningPreset preset) {
        viewModel.applyPreset(preset);
    }

    private void applyRage(final TuningPreset preset) {
        viewModel.applyPreset(preset);
    }

    private void onPresetsChanged(List<TuningPreset> presets)  {
        bindPresets();
    }
}
