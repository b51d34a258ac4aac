/*
 * Builds the manual tuning page over a fragment-scoped TuningItemViewModel. The base class starts
 * and stops that model's listening on resume and pause. A change to the auto control calls
 * displayValues, and a change to the available statuses calls refreshAll. Changes to the state are
 * observed but produce no action.
 */
package com.telnotix.link.view.fragments.performance;

import RadeonMobileAPI.Radeonmobileapi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.model.TuningControlAuto;
import com.telnotix.link.model.WattmanState;
import com.telnotix.link.viewmodel.TuningItemViewModel;

import java.util.List;

public class TuningManualFragment extends BaseTuningFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuning_control_manual, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Set before the first onResume, so BaseTuningFragment.onResume starts listening on this
        // model.
        mViewModel = new ViewModelProvider(this).get(TuningItemViewModel.class);
        mViewModel.getTuningControlAuto().observe(getViewLifecycleOwner(), new Observer<TuningControlAuto>() {
            @Override
            public void onChanged(@Nullable TuningControlAuto tuningControl) {
                displayValues();
            }
        });
        // Unlike the load and save pages, a change here refreshes this page alone rather than the
        // whole activity.
        mViewModel.getAvailableControlStatuses().observe(getViewLifecycleOwner(), new Observer<List<Radeonmobileapi.WattManStatusType>>() {
            @Override
            public void onChanged(List<Radeonmobileapi.WattManStatusType> wattManStatusTypes) {
                refreshAll();
            }
        });
        // Observes the state without acting on it.
        mViewModel.getState().observe(getViewLifecycleOwner(), new Observer<WattmanState>() {
            @Override
            public void onChanged(WattmanState wattmanState) {
            }
        });

        refreshAll();
        return view;
    }

    public void displayValues() {

    }

    @Override
    public void refreshAll() {
    }
}
