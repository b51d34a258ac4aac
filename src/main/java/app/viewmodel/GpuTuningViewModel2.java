/*
 * Loads which automatic GPU tuning modes the server offers and which one is on, then publishes
 * them to the UI. The load walks a fixed chain of four modes (auto default, undervolt GPU,
 * overclock GPU, overclock memory), one server status request at a time. Each reply stores its
 * flag in a shared boolean and, if the mode is available, adds it to enabledModes. After the last
 * reply, the list and the combined flags are published on the UI thread. setTuningMode pushes a
 * user choice to the server, and onChanged (once registered) rewrites the flags from live metrics.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.EnabledFlag;
import app.game.GpuDevice;
import app.game.OverclockModel;
import app.game.PlaceholderModel;
import app.model.MetricReading;
import app.model.Metrics;
import app.model.StatusByTypeResponse;
import app.model.TuningControlOption;

import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.server.WattManService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The four boolean fields and enabledModes are written by server callbacks during the read chain
 * and are cleared only by reset().
 */
public class GpuTuningViewModel2 extends AndroidViewModel implements WattManService.MetricListener {
    private MutableLiveData<EnabledFlag> tuningState = new MutableLiveData<>();
    List<TuningControlOption> enabledModes;

    private int pendingCount;
    private boolean defaultEnabled;
    private boolean uvGpuEnabled;
    private boolean ocGpuEnabled;
    private boolean ocMemoryEnabled;

    private PlaceholderModel autoModeSignal = new PlaceholderModel();
    private PlaceholderModel manualModeSignal = new PlaceholderModel();
    private PlaceholderModel fanSignal = new PlaceholderModel();
    private PlaceholderModel overclockSignal = new PlaceholderModel();

    private MutableLiveData<OverclockModel> tuningModeLiveData = new MutableLiveData<>();
    private MutableLiveData<List<TuningControlOption>> enabledModesLiveData = new MutableLiveData<>();
    private MutableLiveData<Object> refreshSignal = new MutableLiveData<>();

    /**
     * Anything other than manual or auto default is first preceded by a manual toggle and its own
     * apply. For example, AUTO_OC_GPU toggles MANUAL, applies, toggles AUTO_OC_GPU, publishes
     * flags (false,false,true,false), then applies again. The flags are published before the final
     * apply, and they use setValue, so this method must run on the main thread.
     */
    public void setTuningMode(TuningControlOption mode) {
        // switch to manual first before selecting an auto mode
        if (mode != TuningControlOption.GPU_TUNINGCONTROL_MANUAL && mode != TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT) {
            WattManService.getInstance().toggleStatus(GpuDevice.getCurrentId(), TuningControlOption.GPU_TUNINGCONTROL_MANUAL);
            WattManService.getInstance().apply();
        }

        WattManService.getInstance().toggleStatus(GpuDevice.getCurrentId(), mode);
        publishMode(mode);
        // hasChange is read after the toggle but before the final apply, so it reports whether
        // changes are still pending.
        tuningState.setValue(new EnabledFlag(readTuningEnabled()));

        WattManService.getInstance().apply();
    }

    /**
     * tuningState starts false. The async callback only posts when it gets true, so a false answer
     * never overwrites it. postValue is used because LiveData allows it off the main thread.
     * reset() then starts the read chain.
     */
    public GpuTuningViewModel2(Application app) {
        super(app);

        tuningState.setValue(new EnabledFlag(false));
        try {
            WattManService.getInstance().hasChangeAsync(new WattManService.ChangeCallback() {
                @Override
                public void onChange(boolean enabled) {
                    if (enabled) {
                        tuningState.postValue(new EnabledFlag(enabled));
                    }
                }
            });
        }catch (Exception e){e.printStackTrace();}

        this.reset();
    }

    /**
     * Exactly one flag is true for each of the four auto modes. MANUAL or any other value skips
     * setValues and publishes the model as constructed.
     */
    private void publishMode(TuningControlOption mode){
        OverclockModel mdl = new OverclockModel();
        switch (mode) {
            case GPU_TUNINGCONTROL_AUTO_DEFAULT:
                mdl.setValues(true,false,false,false);
                break;
            case GPU_TUNINGCONTROL_AUTO_UV_GPU:
                mdl.setValues(false,true,false,false);
                break;
            case GPU_TUNINGCONTROL_AUTO_OC_GPU:
                mdl.setValues(false,false,true,false);
                break;
            case GPU_TUNINGCONTROL_AUTO_OC_MEMORY:
                mdl.setValues(false,false,false,true);
                break;
        }
        tuningModeLiveData.setValue(mdl);
    }

    /**
     * Any exception is printed and treated as "no change", so the result is false.
     */
    private boolean readTuningEnabled(){
        boolean hasChange = false;
       try {
            hasChange = WattManService.getInstance().hasChange();
       }
       catch (Exception e){
           e.printStackTrace();
       }
       return hasChange;
    }

    /**
     * Each case requests the next mode in the chain. The AUTO_OC_MEMORY case ends the chain and
     * publishes. Any value without a case, such as MANUAL, stops the chain without publishing.
     */
    private void advanceMode(TuningControlOption mode){
        switch (mode) {
            case GPU_TUNINGCONTROL_AUTO_DEFAULT:
                readModeValue(TuningControlOption.GPU_TUNINGCONTROL_AUTO_UV_GPU);
                break;
            case GPU_TUNINGCONTROL_AUTO_UV_GPU:
                readModeValue(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_GPU);
                break;
            case GPU_TUNINGCONTROL_AUTO_OC_GPU:
                readModeValue(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_MEMORY);
                break;
            case GPU_TUNINGCONTROL_AUTO_OC_MEMORY:
                // The publish is posted to the current activity's UI thread because setValue must
                // run on the main thread.
                MainActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enabledModesLiveData.setValue(enabledModes);
                        OverclockModel model = new OverclockModel();
                        model.setValues(defaultEnabled,uvGpuEnabled,ocGpuEnabled,ocMemoryEnabled);
                        tuningModeLiveData.setValue(model);
                    }
                });
                break;
        }
    }

    /**
     * If startListeningStatus throws, the chain skips this mode and moves on, so the final publish
     * still happens, with that mode's flag left false.
     */
    private void readModeValue(TuningControlOption type) {
        try {
            int id = GpuDevice.getCurrentId();
            // The callback's own parameter is also named type and shadows the method argument.
            // This captured copy is what decides which field is written.
            final TuningControlOption requestedType = type;
            WattManService.getInstance().startListeningStatus(id, type, new WattManService.StatusCallback() {
                @Override
                public void onStatus(TuningControlOption type, StatusByTypeResponse result) {
                    switch (requestedType){
                        case GPU_TUNINGCONTROL_AUTO_DEFAULT:
                            defaultEnabled = result.getValue();
                            break;
                        case GPU_TUNINGCONTROL_AUTO_UV_GPU:
                            uvGpuEnabled = result.getValue();
                            break;
                        case GPU_TUNINGCONTROL_AUTO_OC_GPU:
                            ocGpuEnabled = result.getValue();
                            break;
                        case GPU_TUNINGCONTROL_AUTO_OC_MEMORY:
                            ocMemoryEnabled = result.getValue();
                            break;
                    }
                    // A mode is listed as available independently of whether it is currently
                    // enabled.
                    if (result.getAvailable()){
                        enabledModes.add(requestedType);
                    }

                    advanceMode(requestedType);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            advanceMode(type);
        }
    }

    /**
     * Clears every collected flag and list before re-reading. When the server is not connected, no
     * chain starts and enabledModesLiveData keeps its previous value.
     */
    public void reset(){
        enabledModes = new ArrayList<>();
        pendingCount = 0;
        defaultEnabled = false;
        uvGpuEnabled = false;
        ocGpuEnabled = false;
        ocMemoryEnabled = false;

        if (ServerStatusManager.getInstance().isConnected())
            readModeValue(TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT);
    }

    /* Subscribes to server metric updates */
    public void registerListener() {
        WattManService.getInstance().addListener(this);
    }

    public void unregisterListener() {
        WattManService.getInstance().removeListener(this);
    }

    @Override
    public void onChanged() {
        // Each TUNING_CONTROL_VALUE entry produces flags with at most one true. A value matching
        // none of the four auto constants gives all false. setValue means this callback must
        // arrive on the main thread.
        for (MetricReading e : WattManService.getInstance().getLatestMetric().getTypeAndValueList()) {
            int metricType = e.getMetrics().getNumber();
            if (metricType == Metrics.WattManMetricValueType_TUNING_CONTROL_VALUE) {
                int value = e.getValue();

                OverclockModel model = new OverclockModel();
                model.setValues(value == TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT_VALUE, value == TuningControlOption.GPU_TUNINGCONTROL_AUTO_UV_GPU_VALUE, value == TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_GPU_VALUE, value == TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_MEMORY_VALUE);

                tuningModeLiveData.setValue(model);
            }
        }
    }

    public MutableLiveData<List<TuningControlOption>> getEnabledModes() {
        return enabledModesLiveData;
    }

    public MutableLiveData<EnabledFlag> getTuningState() {
        return tuningState;
    }

    public MutableLiveData<OverclockModel> getTuningModeLiveData() {
        return tuningModeLiveData;
    }
}
