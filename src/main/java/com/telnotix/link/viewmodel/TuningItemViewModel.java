/*
 * Reads and sets the automatic tuning modes (default, UV GPU, OC GPU, OC memory) of the current
 * GPU, and passes metric reads and writes through to the WattMan gRPC service. The constructor
 * reads the has-change flag synchronously and then builds the auto-mode state. Each write sends
 * its value and then re-reads has-change into mState, so observers can tell when something awaits
 * Apply. apply and toggleStatus call Apply on the service. Once registered with listen, service
 * metric updates refresh the auto mode.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.model.GPUInfoEx;
import com.telnotix.link.model.TuningCheck;
import com.telnotix.link.model.TuningControlAuto;
import com.telnotix.link.model.WattmanState;
import com.telnotix.link.model.WattmanValueState;
import com.telnotix.link.server.GRPCWattManService;
import com.telnotix.link.server.RadeonMobile;

import java.util.ArrayList;
import java.util.List;

public class TuningItemViewModel extends AndroidViewModel implements GRPCWattManService.OnWattmanServiceListener {



    private MutableLiveData<WattmanState> mState = new MutableLiveData<>();
    /**
     * These four holders are handed out by getters but never changed in this view model.
     */
    private WattmanValueState mGpuState = new WattmanValueState();
    private WattmanValueState mFanState = new WattmanValueState();
    private WattmanValueState mTemperatureState = new WattmanValueState();
    private WattmanValueState mMemoryState = new WattmanValueState();


    private MutableLiveData<TuningControlAuto> mTuningControlAuto = new MutableLiveData<>();
    private MutableLiveData<List<Radeonmobileapi.WattManStatusType>> mAvailableControlStatuses = new MutableLiveData<>();
    /**
     * The last TuningCheck passed to checkTuning, published after its value has been sent.
     */
    private MutableLiveData<TuningCheck> mCheckedTuning = new MutableLiveData<>();


    public TuningItemViewModel(Application app) {
        super(app);
        // Both service reads run synchronously in the constructor: has-change first, then the auto
        // modes.
        mState.setValue(new WattmanState(getHasChange()));
        displayTuningControl();
    }

    public MutableLiveData<WattmanState> getState() {
        return mState;
    }

    public WattmanValueState getGPUState() {
        return mGpuState;
    }
    public WattmanValueState getFanState() {
        return mFanState;
    }
    public WattmanValueState getTemperatureState() {
        return mTemperatureState;
    }
    public WattmanValueState getMemoryState() {
        return mMemoryState;
    }



    /**
     * Any exception from the call is printed and yields false, so mState shows no pending change
     * instead of failing.
     */
    private boolean getHasChange()
    {
        boolean hasChange=false;
        try {
            hasChange=GRPCWattManService.getInstance().HasChange().getValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return hasChange;
    }


    public void listen()
    {
        GRPCWattManService.getInstance().AddListener(this);
    }

    public void stopListening()
    {
        GRPCWattManService.getInstance().RemoveListener(this);
    }


    public MutableLiveData<TuningControlAuto> getTuningControlAuto() {
        return mTuningControlAuto;
    }

    public MutableLiveData<List<Radeonmobileapi.WattManStatusType>> getAvailableControlStatuses() {
        return mAvailableControlStatuses;
    }

    /**
     * Each flag is the value of its own status, and no precedence is applied, so several can be
     * true at once. The whole read is wrapped, so a failure partway still publishes what was
     * gathered. Example: if the OC GPU query throws, auto default and UV keep their values and
     * list entries, while OC and OC memory stay false.
     */
    public void displayTuningControl()
    {
        boolean automaticOff = false;
        boolean automaticUv = false;
        boolean automaticOc = false;
        boolean automaticOcVram = false;

        List<Radeonmobileapi.WattManStatusType> availableStatuses = new ArrayList<>();
        // The bdf is read once, so all four queries target the same GPU.
        int bdf = GPUInfoEx.getCurrentBdf();


        try {


            // without a connection everything stays off and the list empty
            if (RadeonMobile.getInstance().IsConnected()) {


                Radeonmobileapi.WattManStatusResponse res5 = GRPCWattManService.getInstance().GetStatusByType(bdf, Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_DEFAULT);
                automaticOff = res5.getValue();
                if (res5.getAvailable()) {
                    availableStatuses.add(Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_DEFAULT);
                }

                Radeonmobileapi.WattManStatusResponse res2 = GRPCWattManService.getInstance().GetStatusByType(bdf, Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_UV_GPU);
                automaticUv = res2.getValue();
                if (res2.getAvailable()) {
                    availableStatuses.add(Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_UV_GPU);
                }

                Radeonmobileapi.WattManStatusResponse res3 = GRPCWattManService.getInstance().GetStatusByType(bdf, Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_GPU);
                if (res3.getAvailable()) {
                    availableStatuses.add(Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_GPU);
                }
                automaticOc = res3.getValue();


                Radeonmobileapi.WattManStatusResponse res4 = GRPCWattManService.getInstance().GetStatusByType(bdf, Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_MEMORY);
                if (res4.getAvailable()) {
                    availableStatuses.add(Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_MEMORY);
                }
                automaticOcVram = res4.getValue();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Published even when disconnected or after an exception, so observers always get a list
        // and a control, possibly empty and all false.
        mAvailableControlStatuses.setValue(availableStatuses);
        TuningControlAuto control = new TuningControlAuto();
        control.setValues(automaticOff,automaticUv,automaticOc,automaticOcVram);
        mTuningControlAuto.setValue(control);

    }

    /**
     * Publishes one auto flag for the requested type without a service read. Any other type, such
     * as manual, publishes a new control without calling setValues.
     */
    private void displayTuningControl(Radeonmobileapi.WattManStatusType type)
    {
        TuningControlAuto control = new TuningControlAuto();
        switch(type)
        {
            case GPU_TUNINGCONTROL_AUTO_DEFAULT:
                control.setValues(true,false,false,false);
                break;
            case GPU_TUNINGCONTROL_AUTO_UV_GPU:
                control.setValues(false,true,false,false);
                break;
            case GPU_TUNINGCONTROL_AUTO_OC_GPU:
                control.setValues(false,false,true,false);
                break;
            case GPU_TUNINGCONTROL_AUTO_OC_MEMORY:
                control.setValues(false,false,false,true);
                break;
        }
        mTuningControlAuto.setValue(control);

    }

    /**
     * For UV, OC GPU and OC memory, the manual status is toggled and applied first. Then the
     * requested type is toggled, the single-mode control published, has-change re-read, and Apply
     * called.
     */
    public void toggleStatus(Radeonmobileapi.WattManStatusType type)
    {
        if(type !=Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_MANUAL &&
                type !=Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_DEFAULT) {
            // toggle manual on the backend and apply before switching to an automatic mode
            GRPCWattManService.getInstance().ToggleStatusByType(GPUInfoEx.getCurrentBdf(), Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_MANUAL);
            GRPCWattManService.getInstance().Apply();

        }

        GRPCWattManService.getInstance().ToggleStatusByType(GPUInfoEx.getCurrentBdf(), type);
        displayTuningControl(type);
        // Read before the final Apply, so the published flag reflects the toggled state that has
        // not yet been applied.
        mState.setValue(new WattmanState(getHasChange()));
        GRPCWattManService.getInstance().Apply();
    }


    public Radeonmobileapi.ValueResponse getValue(Radeonmobileapi.WattManMetricValueType type)
    {
        Radeonmobileapi.ValueResponse response=GRPCWattManService.getInstance().GetValue(GPUInfoEx.getCurrentBdf(),type);
        return response;
    }


    public void setValue(Radeonmobileapi.WattManMetricValueType type, int val)
    {
        int value=val;
        // the GPU clock percent is sent to the backend scaled by 100
        if(type == Radeonmobileapi.WattManMetricValueType.WattManMetricValueType_GPU_CLOCK_FREQUENCY_PERCENT)
        {
            value=val*100;
        }
        GRPCWattManService.getInstance().SetValue(GPUInfoEx.getCurrentBdf(),type,value);
        mState.setValue(new WattmanState(getHasChange()));
    }


    /**
     * index picks one entry of the metric's state list, and the value is sent unscaled, unlike the
     * percent case in setValue.
     */
    public void setStateValue(Radeonmobileapi.WattManMetricValueType type, int index, int val)
    {
        GRPCWattManService.getInstance().SetStateValue(GPUInfoEx.getCurrentBdf(),type, index, val);
        mState.setValue(new WattmanState(getHasChange()));
    }

    public Radeonmobileapi.WattManStatusResponse getStatusByType(Radeonmobileapi.WattManStatusType type)
    {
        Radeonmobileapi.WattManStatusResponse response=GRPCWattManService.getInstance().GetStatusByType(GPUInfoEx.getCurrentBdf(),type);
        return response;
    }

    public Radeonmobileapi.GetStatesValueResponse getStatesValue(Radeonmobileapi.WattManMetricValueType type)
    {
        Radeonmobileapi.GetStatesValueResponse response=GRPCWattManService.getInstance().GetStatesValue(GPUInfoEx.getCurrentBdf(),type);
        return response;
    }

    /**
     * Called by the service once this is registered through listen. Every entry numbered 5 in the
     * current response replaces the auto control, so the last such entry wins. A value other than
     * 13, 9, 10 or 11 publishes all four flags false.
     */
    @Override
    public void onChangedWattmanInfo() {
        List<Radeonmobileapi.WattManMetricTypeAndValue> list=  GRPCWattManService.getInstance().GetCurrentWattManMetricResponse().getTypeAndValueList();
        Log.d("WATTMAN", "onChangedMiningInfo-start****************************************************");

        for (Radeonmobileapi.WattManMetricTypeAndValue tv: list)
        {

            if(tv.getMetrics().getNumber()== 5) {
                // metric 5 holds the active tuning mode: 13=default, 9=UV, 10=OC, 11=OC memory
                int val = tv.getValue();

                TuningControlAuto control = new TuningControlAuto();
                control.setValues(val == 13, val == 9, val == 10, val == 11);
                mTuningControlAuto.setValue(control);
            }



        }
    }

    /**
     * Goes through setValue, so percent scaling and the has-change refresh both apply before the
     * check is published.
     */
    public void checkTuning(TuningCheck chk, Radeonmobileapi.WattManMetricValueType type)
    {
        setValue(type,chk.getVal());
        mCheckedTuning.setValue(chk);
    }

    public MutableLiveData<TuningCheck> getCheckedTuning() {
        return mCheckedTuning;
    }


    /**
     * Only calls Apply on the service; mState is not refreshed here.
     */
    public void apply()
    {

        GRPCWattManService.getInstance().Apply();
    }

}
