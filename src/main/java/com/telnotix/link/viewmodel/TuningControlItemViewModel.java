/*
 * Builds the tuning-mode state (automatic, preset, manual) for the current GPU by querying the
 * WattMan gRPC service and publishing the results through LiveData. The constructor asks the
 * service asynchronously whether changes are pending. It then posts that flag on the main
 * activity's UI thread and recomputes the modes. displayTuningControl reads each tuning status,
 * loads performance profiles into the static list held by TuningProfile, and resolves the three
 * flags through a fixed order of overrides. toggleStatus sends a mode switch to the service,
 * publishes the chosen mode directly, and then applies.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.model.GPUInfoEx;
import com.telnotix.link.model.Service;
import com.telnotix.link.model.TuningControl;
import com.telnotix.link.model.TuningProfile;
import com.telnotix.link.model.WattmanState;
import com.telnotix.link.server.GRPCWattManService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class TuningControlItemViewModel extends AndroidViewModel implements GRPCWattManService.OnWattmanServiceListener {



    /**
     * Pending-change flag, written only from calculatedHasChange on the UI thread.
     */
    private MutableLiveData<WattmanState> mState = new MutableLiveData<>();
    /**
     * The same service singleton is used by TuningItemViewModel, so statuses toggled here are the
     * ones that view model reads.
     */
    private GRPCWattManService mService= GRPCWattManService.getInstance();
    private MutableLiveData<TuningControl> mTuningControl = new MutableLiveData<>();
    /**
     * Status types whose response reports available, added in the query order manual, auto UV,
     * auto OC GPU, auto OC memory, auto default.
     */
    private MutableLiveData<List<Radeonmobileapi.WattManStatusType>> mAvailableControlStatuses = new MutableLiveData<>();

    public TuningControlItemViewModel(final Application app) {
        super(app);

        try {
            // Success and error both go through calculatedHasChange, so the state and the modes
            // are published either way; an error counts as no pending change.
            mService.HasChangeAsync(new GRPCWattManService.OnWattmanHasChangeListener() {
                @Override
                public void onHasChange(final boolean result) {
                    calculatedHasChange(result);
                }

                @Override
                public void onError() {
                    calculatedHasChange(false);
                }
            });
        } catch (Exception e) {
            // If starting the async call throws, the state is still published as false.
            e.printStackTrace();
            calculatedHasChange(false);
        }


    }

    public MutableLiveData<WattmanState> getState() {
        return mState;
    }


    /**
     * Returns without publishing anything when no MainActivity instance exists. LiveData.setValue
     * must run on the main thread, hence runOnUiThread.
     */
    private void calculatedHasChange(final boolean val)
    {
        if(MainActivity.getInstance()==null)
            return;

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {

                mState.setValue(new WattmanState(val));

                // The modes are rebuilt each time a has-change result arrives.
                displayTuningControl();
            }
        });

    }




    public void listen()
    {
        mService.AddListener(this);
    }

    public void stopListening()
    {
        mService.RemoveListener(this);
    }




    public MutableLiveData<TuningControl> getTuningControl() {
        return mTuningControl;
    }

    public MutableLiveData<List<Radeonmobileapi.WattManStatusType>> getAvailableControlStatuses() {
        return mAvailableControlStatuses;
    }

    /**
     * Both the global Service flag and the service's capability report must agree; the first check
     * short-circuits, so WhatIsSupported is not called when WattMan is unsupported.
     */
    private boolean isWattman5Supported(){

        if (!Service.Current.getWattmanSupported()) {
            return false;
        }
        return mService.WhatIsSupported().getHasWattMan5();
    }

    /**
     * manual comes only from the manual status. automatic is true if any of auto UV, auto OC GPU,
     * auto OC memory or auto default has value true. hasAutomaticControl counts availability of
     * UV, OC GPU and OC memory only, not auto default.
     */
    public void displayTuningControl()
    {

        boolean automatic = false;
        boolean manual = false;
        boolean preset = false;
        boolean hasAutomaticControl = false;

        List<Radeonmobileapi.WattManStatusType> availableStatuses = new ArrayList<>();

        GPUInfoEx gpu=GPUInfoEx.getCurrent();


        Radeonmobileapi.WattManStatusResponse res1 =mService.GetStatusByType(gpu.getBdf(), Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_MANUAL);
        manual=res1.getValue();
        if(res1.getAvailable()) {
            availableStatuses.add(Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_MANUAL);
        }

        Radeonmobileapi.WattManStatusResponse res2 =mService.GetStatusByType(gpu.getBdf(), Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_UV_GPU);
        // This is the first automatic read, so it assigns the flag; the later reads can only set
        // it to true.
        automatic=res2.getValue();
        if(res2.getAvailable()) {
            hasAutomaticControl=true;
            availableStatuses.add(Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_UV_GPU);
        }
        Radeonmobileapi.WattManStatusResponse res3 =mService.GetStatusByType(gpu.getBdf(), Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_GPU);

        if(res3.getAvailable()) {
            hasAutomaticControl=true;
            availableStatuses.add(Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_GPU);
        }
        if(res3.getValue())
            automatic=true;

        Radeonmobileapi.WattManStatusResponse res4 =mService.GetStatusByType(gpu.getBdf(), Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_MEMORY);

        if(res4.getAvailable()) {
            hasAutomaticControl=true;
            availableStatuses.add(Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_MEMORY);
        }
        if(res4.getValue())
            automatic=true;


        Radeonmobileapi.WattManStatusResponse res5 =mService.GetStatusByType(gpu.getBdf(), Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_DEFAULT);
        if(res5.getAvailable()) {
            availableStatuses.add(Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_DEFAULT);
        }
        if(res5.getValue())
            automatic=true;


        boolean select=false;

        // Profiles are loaded only when the GPU supports presets; otherwise the shared static list
        // is set to null.
        if( GPUInfoEx.getCurrent().isPresetSupported()) {


            List<TuningProfile> arrayList = new ArrayList<>();

            // With WattMan 5 the profiles are requested for this GPU's bdf; otherwise the
            // service's general list is used.
            if(isWattman5Supported()) {
                for (Radeonmobileapi.PerformanceProfile p : mService.GetPerformanceProfilesByBdf(gpu.getBdf()).getProfilesList()) {
                    TuningProfile _profile = new TuningProfile(p);
                    arrayList.add(_profile);
                }
            }
            else
            {
                for (Radeonmobileapi.PerformanceProfile p : mService.GetPerformanceProfiles().getProfilesList()) {
                    TuningProfile _profile = new TuningProfile(p);
                    arrayList.add(_profile);
                }
            }


            // Replaces the static list shared through TuningProfile, which toggleStatus later
            // searches.
            TuningProfile.setProfilesList(arrayList);

            if (TuningProfile.getProfilesList() != null) {

                // Name of the active profile. It is matched case-insensitively, and every
                // profile's selection flag is rewritten.
                String nameProfile=mService.GetPerformanceProfile(gpu.getBdf()).getValue().getName();

                // Example: active profile "Custom" with manual true leaves select false, so preset
                // stays false; active "Balanced" sets select true. With several matches, the last
                // one decides select.
                for (TuningProfile profile : TuningProfile.getProfilesList()) {

                    if(profile.getName().equalsIgnoreCase(nameProfile)) {

                        profile.setIsSelected(true);

                        // a selected Custom profile is not a preset while manual or automatic tuning is on
                        if(nameProfile.equals("Custom") && (manual||automatic ) )
                        {
                            select=false;
                        }
                        else
                        {
                            select = true;
                        }
                    }
                    else
                        profile.setIsSelected(false);
                }

                if(select)
                {
                    preset=true;
                }


            }


        } else {
            TuningProfile.setProfilesList(null);
        }

        // Overrides run in this order: a selected preset clears manual; automatic clears preset;
        // no automatic control forces manual only; OD versions other than OD8 and ODN force manual
        // only. Example: select and automatic both true ends with automatic alone.
        if(select) {
            manual=false;
        }
        if(automatic) {
            preset = false;
        }

        // A GPU whose only available automatic status is auto default is still forced to manual
        // here.
        if (!hasAutomaticControl) {
            preset = false;
            manual = true;
            automatic = false;
        }


        if( GPUInfoEx.getCurrent().getOdVersion()!=Radeonmobileapi.ODVersion.OD8 && GPUInfoEx.getCurrent().getOdVersion()!=Radeonmobileapi.ODVersion.ODN )
        {
            //Old gpus does not support presets
            preset = false;
            automatic=false;
            manual=true;
        }
        // setValue on the main thread notifies observers at once, so the status list reaches them
        // before the control.
        mAvailableControlStatuses.setValue(availableStatuses);
        TuningControl control = new TuningControl();
        control.setValues(automatic,preset,manual);
        mTuningControl.setValue(control);

    }

    /**
     * Publishes exactly one flag for the requested mode without querying the service.
     */
    private void displayTuningControl(TuningControl.TuningControls type)
    {
        TuningControl control = new TuningControl();
        switch(type)
        {
            case AUTOMATIC:
                control.setValues(true,false,false);
                break;
            case PRESET:
                control.setValues(false,true,false);
                break;
            case MANUAL:
                control.setValues(false,false,true);
                break;
        }
        mTuningControl.setValue(control);

    }

    /**
     * MANUAL toggles the manual status, and AUTOMATIC toggles auto default. PRESET also toggles
     * manual, applies, then sets the first profile named Balance or Balanced (case-insensitive).
     * The published mode follows the request rather than a fresh read. Apply runs again at the
     * end, so PRESET applies twice.
     */
    public void toggleStatus(TuningControl.TuningControls type)
    {
        if(type == TuningControl.TuningControls.MANUAL) {
            mService.ToggleStatusByType(GPUInfoEx.getCurrentBdf(), Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_MANUAL);

        }
        else if(type==TuningControl.TuningControls.PRESET) {
            mService.ToggleStatusByType(GPUInfoEx.getCurrentBdf(), Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_MANUAL);

            // The manual toggle is applied before the profile is switched.
            mService.Apply();

            for(TuningProfile p:TuningProfile.getProfilesList())
            {
                if(p.getName().equalsIgnoreCase("Balance") || p.getName().equalsIgnoreCase("Balanced"))
                {
                    mService.SetPerformanceProfile(GPUInfoEx.getCurrentBdf(),p.getProfile());
                    break;
                }
            }

        }
        else if(type==TuningControl.TuningControls.AUTOMATIC) {
            mService.ToggleStatusByType(GPUInfoEx.getCurrentBdf(), Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_DEFAULT);

        }
        displayTuningControl(type);
        mService.Apply();
    }


    public void apply()
    {
        mService.Apply();
    }


    /**
     * Empty callback, so registering through listen triggers no refresh in this view model.
     */
    @Override
    public void onChangedWattmanInfo() {

    }
}
