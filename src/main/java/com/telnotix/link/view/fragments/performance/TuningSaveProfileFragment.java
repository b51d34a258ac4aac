/*
 * Builds the save profile page. Its refreshAll asks the fragment-scoped TuningItemViewModel to
 * display the tuning control, and it runs once when the view is created. Changes to the auto
 * control or the available statuses call displayValues. A state change makes the hosting
 * TuningActivity refresh all pages.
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

public class TuningSaveProfileFragment extends BaseTuningFragment {

    public static final String TAG = "com.telnotix.link.view.fragments.performance.TuningSaveProfileFragment";

    /**
     * Hides the inherited mCallback, so BaseTuningFragment.onDestroy never sees a callback stored
     * in this field.
     */
    private Observable.OnPropertyChangedCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuning_save_profile, container, false);
        unbinder = ButterKnife.bind(this, view);

        mViewModel = new ViewModelProvider(this).get(TuningItemViewModel.class);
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
        // Must come after mViewModel is assigned, because refreshAll uses it without a null check.
        refreshAll();
        return view;
    }

    @Override
    public void refreshAll() {

        // LiveData.getValue returns null until a value has been set, so this list may be null.
        List<Radeonmobileapi.WattManStatusType> statuses = mViewModel.getAvailableControlStatuses().getValue();

        mViewModel.displayTuningControl();
    }

    public void displayValues() {

    }

}
