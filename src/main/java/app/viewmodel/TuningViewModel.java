/*
 * Exposes GPU tuning state to Android UI observers through LiveData: a screen state, an
 * availability flag, and four models for the active tuning mode, the auto-tuning toggles and the
 * two kinds of preset selection. Construction and startMonitoring query the remote WattManService
 * for supported metrics and register status callbacks for five tuning-control options. Each
 * positive status builds fresh models through applyTuningControl and publishes them on the main
 * thread. applyTuningControl picks one mode from the reported control, the device vendor type and
 * the shared autoModeActive flag, and on OD8 and ODN devices reads the current performance profile
 * to mark the selected preset. registerListener and unregisterListener add and remove this object
 * as a metric listener, whose onChanged callback re-registers the status subscriptions.
 */
package app.viewmodel;

import app.callback.SuccessListener;
import app.callback.ToggleListener;
import app.game.GpuDevice;
import app.game.OverclockModel;
import app.game.PowerPresetModel;
import app.game.PresetModel;
import app.game.ProfileViewModel;
import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.game.WattmanModel;
import app.model.DeviceMetrics;
import app.model.GpuSetting;
import app.model.GpuVendor;
import app.model.RemoteValue;
import app.model.RemoteValueMessage;
import app.model.StatusByTypeResponse;
import app.model.SupportMetricsResponse;
import app.model.SupportedResponse;
import app.model.TuningControlOption;
import app.model.TuningEvent;
import app.util.DebugLog;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.server.WattManService;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.TuningActivity;

import java.util.ArrayList;
import java.util.List;

public class TuningViewModel extends AndroidViewModel implements WattManService.MetricListener {

    /**
     * Screen state: refreshStatus sets WAITING, then setLoadResult sets NORMAL or ERROR when the
     * service answers; setStateNormal can also force NORMAL.
     */
    private MutableLiveData<TuningState> state = new MutableLiveData<>();
    private MutableLiveData<WattmanModel> gpuData = new MutableLiveData<>();
    private MutableLiveData<OverclockModel> autoData = new MutableLiveData<>();
    private MutableLiveData<PowerPresetModel> powerData = new MutableLiveData<>();
    private MutableLiveData<PresetModel> profileData = new MutableLiveData<>();
    /**
     * Set to true by any auto UV, auto GPU OC or auto memory OC status, and nothing here sets it
     * back to false; while it stays false, applyTuningControl forces manual mode whatever status
     * arrives.
     */
    private boolean autoModeActive = false;
    /**
     * Starts true from the constructor and becomes false only when fetchTuningInfo reports
     * TuningEvent.AOU.
     */
    private MutableLiveData<Boolean> availableData = new MutableLiveData<>();

    public enum TuningState {
        NORMAL,
        WAITING,
        ERROR
    }

    /**
     * Posts availability before the early returns, so observers see true even when the server is
     * disconnected or the graph is hidden; in those two cases no GPU controls are loaded.
     */
    public TuningViewModel(Application application) {
        super(application);
        availableData.postValue(true);

        if(!ServerStatusManager.getInstance().isConnected()) return;

        if (!VisibilityFlags.instance.isGraphEnabled()) return;
        loadGpuControls();
    }

    @Override
    public void onChanged() {
        // The service calls this on registered metric listeners, and each call registers the
        // status callbacks again through subscribeToTuningUpdates.
        subscribeToTuningUpdates();
    }

    /**
     * Shared by all five subscribed control options. Each callback builds a new set of four
     * models, so flags set by an earlier status are not carried over: only the reporting control's
     * flags appear in what gets published.
     */
    private WattManService.StatusCallback updateListener = new WattManService.StatusCallback() {
        @Override
        public void onStatus(TuningControlOption status, StatusByTypeResponse response) {
            // A false status publishes nothing, so observers keep the last published models.
            if(response.getValue()) {
                WattmanModel all = new WattmanModel();
                OverclockModel auto = new OverclockModel();
                PowerPresetModel power = new PowerPresetModel();
                PresetModel profile = new PresetModel();

                // The enabled argument comes from the same response value just tested, so it is
                // true on this path.
                applyTuningControl(status, response.getValue(), all, auto, power, profile);

                // LiveData.setValue must run on the main thread, and this callback may arrive on
                // another thread. The subtitle is set on the new model before it is published.
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        all.setSubtitle(all.getSummary());
                        gpuData.setValue(all);
                        autoData.setValue(auto);
                        powerData.setValue(power);
                        profileData.setValue(profile);

                    }
                });
            }
        }
    };


    /**
     * Only records that some auto tuning is active; it publishes no model and leaves the mode
     * choice to applyTuningControl.
     */
    private WattManService.StatusCallback autoUpdateListener = new WattManService.StatusCallback() {
        @Override
        public void onStatus(TuningControlOption status, StatusByTypeResponse response) {
            if(response.getValue()){
                autoModeActive = true;
            }
        }
    };

    /**
     * Registers updateListener for the manual, default-auto and three auto UV/OC options in that
     * order; an exception from any registration skips the ones after it and is logged.
     */
    private void subscribeToTuningUpdates() {
        if (!VisibilityFlags.instance.isGraphEnabled()) return;
        if (gpuData == null) return;
        int id = GpuDevice.getCurrentId();
        try {
            WattManService.getInstance().startListeningStatus(id, TuningControlOption.GPU_TUNINGCONTROL_MANUAL, updateListener);
            WattManService.getInstance().startListeningStatus(id, TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT, updateListener);
            WattManService.getInstance().startListeningStatus(id, TuningControlOption.GPU_TUNINGCONTROL_AUTO_UV_GPU, updateListener);
            WattManService.getInstance().startListeningStatus(id, TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_GPU, updateListener);
            WattManService.getInstance().startListeningStatus(id, TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_MEMORY, updateListener);

        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.INSTANCE.error("TuningViewModel", Log.getStackTraceString(ex));
        }

    }

    /**
     * Posts empty models with postValue so observers are cleared whatever thread calls this, then
     * registers the auto listeners ahead of the full status listeners.
     */
    private void resetModels(){
        gpuData.postValue(new WattmanModel());
        autoData.postValue(new OverclockModel());
        powerData.postValue(new PowerPresetModel());
        profileData.postValue(new PresetModel());
        subscribeAutoListeners();
        subscribeToTuningUpdates();
    }

    /**
     * Asks the service for its supported metrics. Every entry's metric type goes into the list to
     * listen to, and is also added to the GpuDevice whose id matches the entry's bdf; entries with
     * no matching device are still listened to. onFailure does nothing, so a failed query leaves
     * no metrics subscribed.
     */
    private void loadGpuControls() {

       try {
           WattManService.getInstance().getResultAsync(new WattManService.ResultCallback() {
               @Override
               public void onSuccess(SupportMetricsResponse response) {

                   List<DeviceMetrics> entries = response.getWattManSupportQueryList();
                   List<GpuSetting> gpuSettings = new ArrayList<>();

                   for (DeviceMetrics entry : entries) {
                       gpuSettings.add(entry.getMetricType());
                       GpuDevice gpu = GpuDevice.findById(entry.getBdf());
                       if (gpu != null) {

                           gpu.addSetting(entry.getMetricType());
                       }
                   }

                   WattManService.getInstance().setListeningMetricsAsync(gpuSettings);
               }

               @Override
               public void onFailure() {

               }
           });
       } catch (Exception ex) {
           ex.printStackTrace();
           DebugLog.INSTANCE.error("TuningViewModel", Log.getStackTraceString(ex));
       }
    }

    /**
     * False whenever the graph is hidden; otherwise reports WattMan5 support, which the profile
     * methods use to choose the per-device profile list over the global one.
     */
    public boolean isTuningEnabled() {
        if (!VisibilityFlags.instance.isGraphEnabled()) return false;

        return WattManService.getInstance().getSupportedFeatures().getHasWattMan5();
    }

    /**
     * Uses setValue, so it must run on the main thread; refreshStatus wraps both of its callbacks
     * in runOnUiThread for this. A failure sets ERROR and leaves availableData unchanged.
     */
    private void setLoadResult(boolean success) {
        if (success) {
            availableData.setValue(true);
            state.setValue(TuningState.NORMAL);
        }
        else state.setValue(TuningState.ERROR);
    }

    /**
     * Turns one control status into mode flags. Example: AUTO_OC_GPU with enabled true sets
     * autoModeActive, autoValue and gpuOcValue; the preset lookup is skipped because auto is on,
     * so on an OD8 or ODN device modes become auto=true, preset=false, custom=false and the auto
     * toggles become false, false, true, false. For MANUAL on an ODN device with autoModeActive
     * still false, a current "Turbo" profile makes presetValue true and clears custom, but the
     * autoModeActive rule then restores custom=true and preset=false.
     */
    private void applyTuningControl(TuningControlOption control, boolean enabled,
                                    WattmanModel gpu, OverclockModel autoDefault,
                                    PowerPresetModel power, PresetModel preset) {

        //Toggle controls
        boolean gpuValue = false;
        boolean gpuUvValue = false;
        boolean gpuOcValue = false;
        boolean memOcValue = false;

        //Mode switchers
        boolean customValue = false;
        boolean presetValue = false;
        boolean autoValue = false;

        switch (control) {
            case GPU_TUNINGCONTROL_MANUAL: {
                customValue = enabled;
                break;
            }
            case GPU_TUNINGCONTROL_AUTO_DEFAULT: {
                autoValue = enabled;
                gpuValue = enabled;
                break;
            }
            case GPU_TUNINGCONTROL_AUTO_UV_GPU: {
                autoModeActive = true;
                autoValue = enabled;
                gpuUvValue = enabled;
                break;
            }
            case GPU_TUNINGCONTROL_AUTO_OC_GPU: {
                autoModeActive = true;
                autoValue = enabled;
                gpuOcValue = enabled;
                break;
            }
            case GPU_TUNINGCONTROL_AUTO_OC_MEMORY: {
                autoModeActive = true;
                autoValue = enabled;
                memOcValue = enabled;
                break;
            }
        }

        // Presets are looked up only when no auto control is on or when the manual control is on;
        // the vendor checks pick the OD8 or ODN profile method.
        if (!autoValue || customValue) {

            if (GpuDevice.getCurrent().getType() == GpuVendor.OD8) {
                presetValue = applyOd8Profile(customValue, autoValue, preset);
            } else if (GpuDevice.getCurrent().getType() == GpuVendor.ODN) {
                presetValue = applyOdnProfile(customValue, autoValue, power);
            }
        }

        // Precedence: a matched preset overrides custom, auto overrides a preset, and without
        // autoModeActive custom overrides both.
        if (presetValue) {
            customValue = false;
        }

        if (autoValue) {
            presetValue = false;
        }

        if (!autoModeActive) {
            customValue = true;
            autoValue = false;
            presetValue = false;
        }

        // Devices other than OD8 and ODN always report the manual mode only
        if(GpuDevice.getCurrent().getType() != GpuVendor.OD8 && GpuDevice.getCurrent().getType() != GpuVendor.ODN){
            presetValue = false;
            autoValue = false;
            customValue = true;
        }

        // Exactly one mode flag is true at this point, since each branch above leaves only one of
        // the three set.
        gpu.setModes(autoValue, presetValue, customValue);
        autoDefault.setValues(gpuValue, gpuUvValue, gpuOcValue, memOcValue);
    }


    /**
     * Rebuilds the shared ProfileViewModel list, from the per-device list when WattMan5 is
     * supported and from the global list otherwise, then marks as selected each profile whose name
     * matches the current profile name ignoring case. Returns true only when that name is exactly
     * one of the four preset names.
     */
    private boolean applyOd8Profile(boolean customValue, boolean autoValue, PresetModel preset) {
        boolean presetValue = false;
        boolean quiet = false, balanced = false, rage = false, turbo = false;
        GpuDevice current = GpuDevice.getCurrent();

        if (current.isEnabled()) {
            List<ProfileViewModel> list = new ArrayList<>();

            if (isTuningEnabled()) {
                for (RemoteValue item : WattManService.getInstance()
                        .getPerformanceProfilesByBdf(current.getId())
                        .getProfilesList()) {

                    list.add(new ProfileViewModel(item));
                }
            } else {

                for (RemoteValue item : WattManService.getInstance()
                        .getPerformanceProfiles()
                        .getProfilesList()) {

                    list.add(new ProfileViewModel(item));
                }
            }

            // Replaces the static profile list that other code reads through
            // ProfileViewModel.getAll, so each call discards the previous selection state.
            ProfileViewModel.setAll(list);

            if (ProfileViewModel.getAll() != null) {
                String currentMode;
                currentMode = WattManService.getInstance()
                        .getPerformanceProfile(current.getId())
                        .getValue().getName();

                for (ProfileViewModel profile : ProfileViewModel.getAll()) {
                    if (profile.getName().equalsIgnoreCase(currentMode)) {
                        profile.setSelected(true);

                        // The switch is case-sensitive although the match above is not, so a
                        // profile named "quiet" is marked selected but sets no preset flag and
                        // returns false.
                        switch (currentMode) {
                            case "Quiet":
                                presetValue = true;
                                quiet = true;
                                break;
                            case "Balanced":
                                presetValue = true;
                                balanced = true;
                                break;
                            case "Turbo":
                                presetValue = true;
                                turbo = true;
                                break;
                            case "Rage":
                                presetValue = true;
                                rage = true;
                                break;
                        }
                    } else {
                        profile.setSelected(false);
                    }
                }

            }
        } else {
            // A disabled device clears the shared list, leaves every preset flag false and returns
            // false.
            ProfileViewModel.setAll(null);
        }

        // OD8 results go to the PresetModel; ODN results go to PowerPresetModel in
        // applyOdnProfile.
        preset.setValues(quiet, balanced, turbo, rage);
        return presetValue;
    }

    /**
     * Same flow as applyOd8Profile, but the current profile is matched by type value rather than
     * name, and two spellings are accepted for the power-save and balanced presets.
     */
    private boolean applyOdnProfile(boolean customValue, boolean autoValue, PowerPresetModel power) {
        boolean presetValue = false;
        boolean powerSave = false, balanced = false, turbo = false, custom = false;
        GpuDevice current = GpuDevice.getCurrent();

        if (current.isEnabled()) {
            List<ProfileViewModel> list = new ArrayList<>();

            if (isTuningEnabled()) {
                for (RemoteValue item : WattManService.getInstance()
                        .getPerformanceProfilesByBdf(current.getId())
                        .getProfilesList()) {

                    list.add(new ProfileViewModel(item));
                }
            } else {

                for (RemoteValue item : WattManService.getInstance()
                        .getPerformanceProfiles()
                        .getProfilesList()) {

                    list.add(new ProfileViewModel(item));
                }
            }

            ProfileViewModel.setAll(list);

            if (ProfileViewModel.getAll() != null) {

                // Fetched once before the loop, so every profile is compared against the same
                // current type value.
                RemoteValueMessage value = WattManService.getInstance()
                        .getPerformanceProfile(current.getId());

                for (ProfileViewModel profile : ProfileViewModel.getAll()) {
                    if (profile.getItem().getTypeValue() == value.getValue().getTypeValue()) {
                        profile.setSelected(true);
                        String currentMode = value.getValue().getName();

                        switch (currentMode) {
                            case "Power Save":
                            case "Power Saver":
                                powerSave = true;
                                presetValue = true;
                                break;
                            case "Balance":
                            case "Balanced":
                                balanced = true;
                                presetValue = true;
                                break;
                            case "Turbo":
                                turbo = true;
                                presetValue = true;
                                break;
                            // A current "Custom" profile never sets presetValue, so manual or auto
                            // mode keeps its place in applyTuningControl.
                            case "Custom": {
                                if (customValue || autoValue)
                                    presetValue = false;
                            }
                        }
                    } else {
                        profile.setSelected(false);
                    }
                }
            }
        } else {
            ProfileViewModel.setAll(null);
        }

        power.setValues(powerSave, balanced, turbo, custom);
        return presetValue;
    }

    /**
     * Registers autoUpdateListener for the three auto UV/OC options only; an exception skips the
     * remaining registrations and is logged.
     */
    private void subscribeAutoListeners() {
        int id = GpuDevice.getCurrent().getId();

        try {
            WattManService.getInstance().startListeningStatus(id, TuningControlOption.GPU_TUNINGCONTROL_AUTO_UV_GPU, autoUpdateListener);
            WattManService.getInstance().startListeningStatus(id, TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_GPU, autoUpdateListener);
            WattManService.getInstance().startListeningStatus(id, TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_MEMORY, autoUpdateListener);

        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.INSTANCE.error("TuningViewModel", Log.getStackTraceString(ex));
        }
    }

    public void refreshStatus() {
        // postValue lets this run off the main thread; WAITING stays until the service calls back.
        state.postValue(TuningState.WAITING);

        WattManService.getInstance().setRsxTuning(new WattManService.RsxCallback() {
            @Override
            public void onFailure() {
                MainActivity.getInstance().runOnUiThread(() -> {
                    setLoadResult(false);
                });
            }

            @Override
            public void onSuccess(boolean success) {
                MainActivity.getInstance().runOnUiThread(() -> {
                    setLoadResult(success);
                });
            }
        });
    }

    /**
     * True if the service reports any of the five WattMan feature versions; false whenever the
     * graph is hidden.
     */
    public boolean hasAnyTuningFeature() {
        if (!VisibilityFlags.instance.isGraphEnabled()) return false;

        SupportedResponse info = WattManService.getInstance().getSupportedFeatures();
        return info.getHasWattMan1() || info.getHasWattMan2() || info.getHasWattMan3() || info.getHasWattMan35() || info.getHasWattMan5();
    }

    public void registerListener() {
        if (VisibilityFlags.instance.isGraphEnabled()) WattManService.getInstance().addListener(this);
    }

    /**
     * Starts listening for the current device, sets the sampling interval from the preference
     * string (default "3"), then clears the models and re-registers all status callbacks. A
     * non-numeric preference makes Integer.parseInt throw before anything after it runs.
     */
    public void startMonitoring(GpuDevice gpu) {
        if (VisibilityFlags.instance.isGraphEnabled()) {
            WattManService.getInstance().toggleListening(GpuDevice.getCurrentId());
            int interval = Integer.parseInt(SettingsStore.getInstance().getPrefs().getString("sampling_interval", "3"));
            WattManService.getInstance().setListeningInterval(interval);
            resetModels();

            WattManService.getInstance().fetchTuningInfo(new WattManService.TuningCallback() {

                @Override
                public void onFailure() {
                    // A failed tuning-info request is treated as available, so the UI is not
                    // blocked by a lookup error.
                    availableData.postValue(true);
                }

                @Override
                public void onSuccess(TuningEvent event) {
                    // Only the AOU event marks tuning as unavailable; every other event posts
                    // true.
                    availableData.postValue(event != TuningEvent.AOU);
                }
            });
        }
    }

    public void unregisterListener() {
        if (VisibilityFlags.instance.isGraphEnabled()) WattManService.getInstance().removeListener(this);
    }

    /**
     * Delegates to the service; the listener receives the result of the asynchronous apply.
     */
    public void applyGpuSettings(SuccessListener listener) {
        WattManService.getInstance().applyAsync(listener);
    }

    public void setStateNormal() {
        // Uses postValue, so it can be called from any thread; the value reaches observers later
        // on the main thread.
        state.postValue(TuningState.NORMAL);
    }

    /**
     * The LiveData getters return the mutable objects themselves, so callers can also push values
     * into them.
     */
    public MutableLiveData<TuningState> getState() {
        return state;
    }

    public MutableLiveData<Boolean> getAvailable() {
        return availableData;
    }

    public String getDeviceName() {
        // Returns the text held by the service's getEula response; no device object is consulted.
        return WattManService.getInstance().getEula().getEula();
    }

    public MutableLiveData<WattmanModel> getGpuData() {
        return gpuData;
    }

    public MutableLiveData<OverclockModel> getAutoData() {
        return autoData;
    }

    public MutableLiveData<PresetModel> getProfileData() {
        return profileData;
    }

    public MutableLiveData<PowerPresetModel> getPowerData() {
        return powerData;
    }

    public void applyFanCurve(ToggleListener toggleListener) {
        // Hands the listener to the service's asynchronous integer request; this class keeps no
        // state from the result.
        WattManService.getInstance().getIntAsync(toggleListener);
    }

    public void openTuningScreen() {
        // Opens the tuning screen through the activity's static show method; no view-model state
        // is passed along.
        TuningActivity.show();
    }
}
