/*
 * Exposes GPU tuning-preset state to the UI as LiveData, backed by the shared GRPCWattManService
 * singleton. On construction it reads the pending-change flag, loads the current GPU's performance
 * profiles, marks the active one and publishes the control flags for that profile. Setters forward
 * values to the service, keyed by the current GPU's bdf, and then refresh the change flag.
 * toggleStatus and apply commit changes through Apply. Callers register for service callbacks with
 * listen and stopListening, but the callback body is empty.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.model.GPUInfoEx;
import com.telnotix.link.model.Service;
import com.telnotix.link.model.TuningCheck;
import com.telnotix.link.model.TuningControlPresetOD8;
import com.telnotix.link.model.TuningControlPresetODN;
import com.telnotix.link.model.TuningProfile;
import com.telnotix.link.model.WattmanState;
import com.telnotix.link.server.GRPCWattManService;

import java.util.ArrayList;
import java.util.List;

public class TuningPresetItemViewModel extends AndroidViewModel implements GRPCWattManService.OnWattmanServiceListener {

    /**
     * Holds only whether the service reports unapplied changes; it is set at construction and
     * after each profile or value change.
     */
    private MutableLiveData<WattmanState> mState = new MutableLiveData<>();
    private GRPCWattManService mService = GRPCWattManService.getInstance();
    private MutableLiveData<TuningControlPresetODN> mTuningControlPresetODN = new MutableLiveData<>();
    private MutableLiveData<TuningControlPresetOD8> mTuningControlPresetOD8 = new MutableLiveData<>();
    private MutableLiveData<List<Radeonmobileapi.PerformanceProfile>> mAvailableControlStatuses =
            new MutableLiveData<>();
    private MutableLiveData<TuningCheck> mCheckedTuning = new MutableLiveData<>();

    public TuningPresetItemViewModel(@NonNull Application application) {
        super(application);
        // Both calls query the service synchronously on the constructing thread, and
        // LiveData.setValue must run on the main thread.
        setHasChange();
        displayTuningControl();
    }

    public MutableLiveData<WattmanState> getState() {return mState;}

    public void listen() {
        mService.AddListener(this);
    }

    public void stopListening() {
        mService.RemoveListener(this);
    }

    @Override
    public void onChangedWattmanInfo() {

    }

    public MutableLiveData<TuningControlPresetODN> getTuningControlPresetODN() {
        return mTuningControlPresetODN;
    }
    public MutableLiveData<TuningControlPresetOD8> getTuningControlPresetOD8() {
        return mTuningControlPresetOD8;
    }
    public MutableLiveData<List<Radeonmobileapi.PerformanceProfile>> getAvailableControlStatuses() {
        return mAvailableControlStatuses;
    }

    /**
     * Both the global Wattman flag and the service's Wattman 5 capability must be true; the
     * short-circuit skips WhatIsSupported when Wattman is unsupported.
     */
    private boolean isWattman5Supported() {
        if (!Service.Current.getWattmanSupported())
            return false;

        return mService.WhatIsSupported().getHasWattMan5();
    }

    public void displayTuningControl() {
        List<Radeonmobileapi.PerformanceProfile> statuses = new ArrayList<>();
        GPUInfoEx gpu = GPUInfoEx.getCurrent();
        if (gpu.isPresetSupported()) {

            List<TuningProfile> profileList = new ArrayList<>();
            Radeonmobileapi.GetPerformanceProfilesByBdfResponse profiles5 = null;
            Radeonmobileapi.GetPerformanceProfilesResponse profiles = null;

            // Wattman 5 queries profiles for this GPU's bdf, otherwise the unqualified list is
            // used. On either path a thrown exception leaves the response null, so profileList
            // stays empty.
            if (isWattman5Supported()) {
                try {
                    profiles5 = mService.GetPerformanceProfilesByBdf(gpu.getBdf());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (profiles5 != null) {
                    for(Radeonmobileapi.PerformanceProfile profile: profiles5.getProfilesList()) {
                        profileList.add(new TuningProfile(profile));
                    }
                }
            } else {
                try {
                    profiles = mService.GetPerformanceProfiles();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (profiles != null) {
                    for(Radeonmobileapi.PerformanceProfile profile: profiles.getProfilesList()) {
                        profileList.add(new TuningProfile(profile));
                    }
                }
            }

            // Replaces the shared static profile list even when it is empty, so a failed query
            // clears earlier profiles.
            TuningProfile.setProfilesList(profileList);

            if (!profileList.isEmpty()) {
                // Unlike the list queries, this lookup of the active profile name is not wrapped
                // in a try block.
                String profileName = mService.GetPerformanceProfile(gpu.getBdf()).getValue().getName();

                for(TuningProfile item: TuningProfile.getProfilesList()) {
                    // "Custom" is left out of the selectable statuses, but it can still be marked
                    // selected and drive the controls.
                    if (!item.getName().equalsIgnoreCase("Custom"))
                        statuses.add(item.getProfile());

                    // The match ignores case, so an active name "balanced" selects the item
                    // "Balanced".
                    if (item.getName().equalsIgnoreCase(profileName)) {
                        item.setIsSelected(true);

                        // show the controls for the active profile
                        displayTuningControl(item.getProfile());
                    } else
                        item.setIsSelected(false);
                }
            }

            // Published only when presets are supported; otherwise the LiveData keeps its previous
            // value, which starts as null.
            mAvailableControlStatuses.setValue(statuses);
        }
    }

    /**
     * Maps a profile name to four flags using exact, case-sensitive matches. A name with no case
     * leaves the control in its default state but still publishes it. GPUs that are neither ODN
     * nor OD8 publish nothing.
     */
    private void displayTuningControl(Radeonmobileapi.PerformanceProfile status) {
        GPUInfoEx gpu = GPUInfoEx.getCurrent();
        if (gpu.getOdVersion() == Radeonmobileapi.ODVersion.ODN) {
            TuningControlPresetODN control = new TuningControlPresetODN();
            // ODN accepts two spellings each for the power-saving and balanced presets, and it has
            // no fourth preset.
            switch (status.getName()) {
                case "Power Save":
                case "Power Saver":
                    control.setValues(true, false, false,false);
                    break;
                case "Balance":
                case "Balanced":
                    control.setValues(false, true, false, false);
                    break;
                case "Turbo":
                    control.setValues(false, false, true, false);
                    break;
            }

            mTuningControlPresetODN.setValue(control);
        } else if (gpu.getOdVersion() == Radeonmobileapi.ODVersion.OD8) {
            TuningControlPresetOD8 control = new TuningControlPresetOD8();
            switch (status.getName()) {
                case "Quiet":
                    control.setValues(true, false, false,false);
                    break;
                case "Balanced":
                    control.setValues(false, true, false, false);
                    break;
                case "Turbo":
                    control.setValues(false, false, true, false);
                    break;
                case "Rage":
                    control.setValues(false, false, false, true);
                    break;
            }

            mTuningControlPresetOD8.setValue(control);
        }

    }

    /**
     * The change flag is read before Apply runs, so mState reflects the state before the commit.
     */
    public void toggleStatus(Radeonmobileapi.PerformanceProfile status) {
        mService.SetPerformanceProfile(GPUInfoEx.getCurrentBdf(), status);

        displayTuningControl(status);
        setHasChange();
        mService.Apply();
    }

    public Radeonmobileapi.ValueResponse getValue(Radeonmobileapi.WattManMetricValueType type) {
        return mService.GetValue(GPUInfoEx.getCurrentBdf(), type);
    }

    public void setValue(Radeonmobileapi.WattManMetricValueType type, int val) {
        int adjustedVal = val;
        // Clock-frequency percent is scaled by 100 before it is sent, so 5 becomes 500. Other
        // metric types pass through unchanged.
        if (type == Radeonmobileapi.WattManMetricValueType.WattManMetricValueType_GPU_CLOCK_FREQUENCY_PERCENT) {
            adjustedVal *= 100;
        }
        mService.SetValue(GPUInfoEx.getCurrentBdf(), type, adjustedVal);
        setHasChange();
    }
    /**
     * The state argument selects which indexed state of the metric receives the value.
     */
    public void setStateValue(Radeonmobileapi.WattManMetricValueType type,
                              int state, int val) {
        mService.SetStateValue(GPUInfoEx.getCurrentBdf(),
                type, state, val);
        setHasChange();
    }

    private void setHasChange() {
        boolean hasChange = false;
        try {
            // If the query throws, hasChange stays false, so the UI shows no pending change.
            hasChange = mService.HasChange().getValue();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        mState.setValue(new WattmanState(hasChange));
    }


    public Radeonmobileapi.WattManStatusResponse getStatusByType(Radeonmobileapi.WattManStatusType type) {
        return mService.GetStatusByType(GPUInfoEx.getCurrentBdf(), type);
    }

    public Radeonmobileapi.GetStatesValueResponse getStatesValue(Radeonmobileapi.WattManMetricValueType type) {
        return mService.GetStatesValue(GPUInfoEx.getCurrentBdf(), type);
    }

    /**
     * Goes through setValue, so clock-percent scaling and the change-flag refresh also apply here,
     * before the check is published.
     */
    public void checkTuning(TuningCheck check,  Radeonmobileapi.WattManMetricValueType type) {
        setValue(type, check.getVal());
        mCheckedTuning.setValue(check);
    }

    public MutableLiveData<TuningCheck> getCheckedTuning() {
        return mCheckedTuning;
    }

    /**
     * Commits pending changes without refreshing mState.
     */
    public void apply() {
        mService.Apply();
    }

}
