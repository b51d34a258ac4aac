/*
 * Shows the automatic, preset and manual tuning modes as check items and changes the mode through
 * an activity-scoped TuningControlViewModel. onCreateView binds the views, subscribes to the view
 * model's profile, supported-controls and event streams, and runs refresh once. refresh decides
 * which items are visible and wires their tap listeners, then refreshToggleValues copies the
 * profile's mode onto the items. Tapping automatic or preset opens a confirmation dialog:
 * confirming sets the mode in the view model, and cancelling unchecks the item again. A profile
 * change only re-syncs the toggles, while a change in supported controls reruns the whole refresh.
 */
package com.telnotix.link.view.fragments.performance;

import protocol.AutoTuningControl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.view.activities.TuningActivity;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import viewmodels.TuningControlViewModel;

import java.util.List;

import models.TuningProfile;
import models.TuningPresets;
import models.TuningEvent;

public class TuningControlFragment extends BaseTuningFragment
{
    @BindView(R.id.tcvManual)
    TuningCheckItemView tcvManual;

    @BindView(R.id.tcvPreset)
    TuningCheckItemView tcvPreset;

    @BindView(R.id.tcvAutomatic)
    TuningCheckItemView tcvAutomatic;

    /**
     * Copies the current profile's three mode flags onto the check items, skipping any item that
     * refresh has hidden. It dereferences the profile without a check, so callers need a non-null
     * profile value in the view model.
     */
    private void refreshToggleValues()
    {
        TuningProfile profile = controlViewModel.getTuningProfile().getValue();

        if (this.tcvAutomatic.getVisibility() == View.VISIBLE)
            this.tcvAutomatic.setValue(profile.isAutomatic());

        if (this.tcvPreset.getVisibility() == View.VISIBLE)
            this.tcvPreset.setValue(profile.isPreset());

        if (this.tcvManual.getVisibility() == View.VISIBLE)
            this.tcvManual.setValue(profile.isManual());

    }

    @Override
    public void refresh()
    {
        // Both values are read as snapshots from the view model's LiveData, so either can be null
        // before the view model has published anything.
        List<AutoTuningControl> supportedControls = controlViewModel.getSupportedControls().getValue();

        TuningProfile profile = controlViewModel.getTuningProfile().getValue();

        // The preset item is offered only when at least one preset exists. Each refresh sets a
        // fresh listener, replacing the one set by the previous refresh.
        if(
                TuningPresets.getPresets() != null &&
                !TuningPresets.getPresets().isEmpty())
        {
            this.tcvPreset.setVisibility(View.VISIBLE);
            this.tcvPreset.setOnTuningCheckListener(new TuningCheckItemView.OnTuningCheckListener()
            {
                @Override
                public void onTuningCheck()
                {
                    showPresetDialog(getContext());
                }
            });
        }
        else {
            this.tcvPreset.setVisibility(View.GONE);
        }

        // A null list leaves the automatic item's visibility unchanged. A list with none of the
        // three auto controls hides it; for example, a list holding only
        // GPU_TUNINGCONTROL_AUTO_OC_MEMORY keeps it visible.
        if (supportedControls != null) {
            if (!supportedControls.contains(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_UV_GPU) &&
                    !supportedControls.contains(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_OC_GPU) &&
                    !supportedControls.contains(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_OC_MEMORY)) {
                this.tcvAutomatic.setVisibility(View.GONE);
            } else {
                this.tcvAutomatic.setVisibility(View.VISIBLE);

                this.tcvAutomatic.setOnTuningCheckListener(new TuningCheckItemView.OnTuningCheckListener() {
                    @Override
                    public void onTuningCheck() {
                        showAutomaticDialog(getContext());
                    }
                });
            }
        }

        // This null check lets refresh run safely before any profile has arrived.
        if (profile != null)
            refreshToggleValues();
    }

    /**
     * The context must be an AppCompatActivity, because the dialog is shown on that activity's
     * support fragment manager.
     */
    public void showAutomaticDialog(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        QuestionDialog fragment = QuestionDialog.newInstance(
                RSApp.getInstance().getString(R.string.tuning_control),
                RSApp.getInstance().getString( R.string.tuning_control_to_auto),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.yes));

        fragment.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming changes only the mode request; the check items re-sync when the view
                // model publishes a new profile, which the profile observer handles.
                controlViewModel.setTuningMode(TuningProfile.TuningProfileMode.AUTOMATIC);
            }

            @Override
            public void onCancel() {
                // The binding's unbind sets tcvAutomatic to null, so this check guards a dialog
                // that outlives the fragment's view.
                if (tcvAutomatic != null) tcvAutomatic.setValue(false);
            }

            @Override
            public void onDismiss() {

            }
        });

        fragment.show(fm, "automaticTuningDialog");
    }

    /**
     * Mirrors showAutomaticDialog, but asks for PRESET mode and unchecks the preset item on
     * cancel.
     */
    public void showPresetDialog(Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        QuestionDialog fragment = QuestionDialog.newInstance(
                RSApp.getInstance().getString(R.string.tuning_control),
                RSApp.getInstance().getString(R.string.tuning_control_to_preset),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.yes));

        fragment.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                controlViewModel.setTuningMode(TuningProfile.TuningProfileMode.PRESET);
            }

            @Override
            public void onCancel() {
                if (tcvPreset != null) tcvPreset.setValue(false);
            }

            @Override
            public void onDismiss() {

            }
        });

        fragment.show(fm, "presetTuningDialog");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tuning_control, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The view model is scoped to the activity, so every fragment in that activity that asks
        // for TuningControlViewModel gets the same instance and state.
        controlViewModel = new ViewModelProvider(getActivity()).get(TuningControlViewModel.class);

        controlViewModel.getTuningProfile().observe(getViewLifecycleOwner(), new Observer<TuningProfile>() {
            @Override
            public void onChanged(TuningProfile profile) {
                refreshToggleValues();
            }
        });

        // A change in supported controls reruns the full refresh, because it can change which
        // items are shown.
        controlViewModel.getSupportedControls().observe(getViewLifecycleOwner(), new Observer<List<AutoTuningControl>>() {
            @Override
            public void onChanged(List<AutoTuningControl> autoTuningControls) {
                refresh();
            }
        });

        controlViewModel.getTuningEvent().observe(getViewLifecycleOwner(), new Observer<TuningEvent>() {
            @Override
            public void onChanged(TuningEvent tuningEvent) {
                ((TuningActivity) getActivity()).onTuningEvent();
            }
        });

        // Runs once straight away so the items reflect whatever the view model already holds.
        refresh();

        this.tcvAutomatic.setEnabled(true);
        this.tcvPreset.setEnabled(true);
        // Manual can't be picked from this screen; only automatic and preset respond to the user.
        this.tcvManual.setEnabled(false);

        return view;
    }
}
