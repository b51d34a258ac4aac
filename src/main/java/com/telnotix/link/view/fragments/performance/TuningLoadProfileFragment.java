/*
 * Builds the load profile page and rebuilds the tuning screen when the tuning state changes. It
 * gets a fragment-scoped TuningItemViewModel and observes three of its LiveData values for the
 * view's lifetime. Changes to the auto control or the available statuses call displayValues. A
 * state change asks the hosting TuningActivity to refresh every page.
 */
package com.telnotix.link.view.fragments.performance;

import RadeonMobileAPI.Radeonmobileapi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.model.TuningControlAuto;
import com.telnotix.link.model.WattmanState;
import com.telnotix.link.view.activities.TuningActivity;
import com.telnotix.link.viewmodel.TuningItemViewModel;

import java.util.List;

public class TuningLoadProfileFragment extends BaseTuningFragment {

    public static final String TAG = "com.telnotix.link.view.fragments.performance.TuningLoadProfileFragment";

    /**
     * This field hides the inherited mCallback, so BaseTuningFragment.onDestroy removes only the
     * base field's callback.
     */
    private Observable.OnPropertyChangedCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuning_load_profile, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Scoped to this fragment, so other tuning pages get their own instance.
        mViewModel = new ViewModelProvider(this).get(TuningItemViewModel.class);
        // Observers are tied to the view lifecycle, so they are dropped when the view is destroyed
        // and added again on the next onCreateView.
        mViewModel.getTuningControlAuto().observe(getViewLifecycleOwner(), new Observer<TuningControlAuto>() {
            @Override
            public void onChanged(@Nullable TuningControlAuto tuningControl) {
                displayValues();
            }
        });
        mViewModel.getAvailableControlStatuses().observe(getViewLifecycleOwner(), new Observer<List<Radeonmobileapi.WattManStatusType>>() {
            @Override
            public void onChanged(List<Radeonmobileapi.WattManStatusType> wattManStatusTypes) {
                displayValues();
            }
        });
        // The cast requires the hosting activity to be a TuningActivity.
        mViewModel.getState().observe(getViewLifecycleOwner(), new Observer<WattmanState>() {
            @Override
            public void onChanged(WattmanState wattmanState) {
                ((TuningActivity) getActivity()).refreshAll();
            }
        });
        // Runs after mViewModel is assigned, so an override that uses the view model can rely on
        // it.
        refreshAll();
        return view;
    }



    public void displayValues() {}

    @Override
    public void refreshAll() {}

}
