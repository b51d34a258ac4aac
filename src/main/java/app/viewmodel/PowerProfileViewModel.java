/*
 * Loads the performance profiles the server offers for the current GPU, finds which one is
 * selected, and publishes both the option list and preset flags for that selection.
 * loadProfileList first decides which server query to use through fetchFeatureSupport. It then
 * stores the results with ProfileViewModel.setAll and hands them to bindProfileList, which asks
 * the server for the current selection. selectProfile sends a user choice, updates the preset
 * flags and the pending-change state, and then applies. The constructor runs refreshSupportState
 * and loadProfileList in that order. onChanged ignores metric updates.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.EnabledFlag;
import app.game.GpuDevice;
import app.game.ProfileViewModel;
import app.game.PowerPresetModel;
import app.game.PresetModel;
import app.game.VisibilityFlags;

import app.model.GpuVendor;
import app.model.PerformanceProfilesByBdfResponse;
import app.model.PerformanceProfilesResponse;
import app.model.RemoteValue;
import app.model.RemoteValueMessage;
import app.model.SupportedResponse;

import com.telnotix.link.server.WattManService;

import java.util.ArrayList;
import java.util.List;

public class PowerProfileViewModel extends AndroidViewModel implements WattManService.MetricListener{
    private MutableLiveData<EnabledFlag> autoTuningSupport = new MutableLiveData<>();
    /**
     * Set in the constructor before loadProfileList runs, which depends on it.
     */
    private WattManService serverClient;

    private MutableLiveData<PowerPresetModel> powerProfileLiveData = new MutableLiveData<>();
    private MutableLiveData<PresetModel> fanProfileLiveData = new MutableLiveData<>();
    private MutableLiveData<List<RemoteValue>> profileOptionsLiveData = new MutableLiveData<>();
    private MutableLiveData<Object> refreshSignal = new MutableLiveData<>();

    /**
     * Maps a profile name to one of four flags. ODN GPUs publish a PowerPresetModel, which accepts
     * two spellings for save and for balance. OD8 GPUs publish a PresetModel to the fan LiveData.
     * For example, OD8 "Rage" gives (false,false,false,true). An unlisted name posts the model
     * without setValues, and any other vendor posts nothing. postValue lets server callbacks call
     * this.
     */
    private void applyProfileSelection(RemoteValue mode) {
        GpuDevice gpu = GpuDevice.getCurrent();
        if (gpu.getType() == GpuVendor.ODN) {
            PowerPresetModel preset = new PowerPresetModel();
            switch (mode.getName()) {
                case "Power Saver":
                case "Power Save":
                    preset.setValues(true, false, false, false);
                    break;
                case "Balance":
                case "Balanced":
                    preset.setValues(false, true, false, false);
                    break;
                case "Turbo":
                    preset.setValues(false, false, true, false);
                    break;
            }
            powerProfileLiveData.postValue(preset);

        }
        else if (gpu.getType() == GpuVendor.OD8) {
            PresetModel preset = new PresetModel();
            switch (mode.getName()) {
                case "Quiet":
                    preset.setValues(true, false, false, false);
                    break;
                case "Balanced":
                    preset.setValues(false, true, false, false);
                    break;
                case "Turbo":
                    preset.setValues(false, false, true, false);
                    break;
                case "Rage":
                    preset.setValues(false, false, false, true);
                    break;
            }
            fanProfileLiveData.postValue(preset);
        }
    }

    /**
     * The list passed in only decides whether to ask the server. The options are built from
     * ProfileViewModel.getAll(), which loadProfileList has just set to the same items. An
     * empty list publishes nothing at all.
     */
    private void bindProfileList(List<ProfileViewModel> modelList) {
        // The same list object is captured by both callbacks. On failure, or when the request
        // throws, it is posted empty so observers still get an answer.
        List<RemoteValue> newProfileList = new ArrayList<>();
        if (!modelList.isEmpty()) {
            GpuDevice gpu = GpuDevice.getCurrent();
            try {
                serverClient.getPerformanceProfileAsync(gpu.getId(), new WattManService.ProfileCallback() {
                    @Override
                    public void onFailure() {
                        profileOptionsLiveData.postValue(newProfileList);
                    }

                    @Override
                    public void onSuccess(RemoteValueMessage response) {
                        String selected = response.getValue().getName();
                        for (ProfileViewModel m : ProfileViewModel.getAll()) {
                            // "Custom" is left out of the options, but it can still be matched as
                            // the selection and have its preset applied.
                            if (!m.getName().equalsIgnoreCase("Custom")) {
                                newProfileList.add(m.getItem());
                            }
                            // Matching is case-insensitive. Every non-matching entry is explicitly
                            // deselected so no earlier selection stays marked.
                            if (m.getName().equalsIgnoreCase(selected)) {
                                m.setSelected(true);
                                applyProfileSelection(m.getItem());
                            } else {
                                m.setSelected(false);
                            }
                        }
                        profileOptionsLiveData.postValue(newProfileList);
                    }
                });
            }
            catch (Exception e){ e.printStackTrace(); profileOptionsLiveData.postValue(newProfileList);}
        }
    }

    /**
     * When the graph visibility flag is off, this answers false at once without contacting the
     * server. Otherwise it passes on the server's WattMan5 support, and a failed or throwing
     * request ends in onError.
     */
    private void fetchFeatureSupport(final ResultCallback callback) {
        boolean graphEnabled = VisibilityFlags.instance.isGraphEnabled();
        if (!graphEnabled) {
            callback.onResult(false);
        } else {
            try {
                WattManService.getInstance().getSupportedAsync(new WattManService.SupportedCallback() {
                    @Override
                    public void onFailure() {
                        callback.onError();
                    }

                    @Override
                    public void onSuccess(SupportedResponse response) {
                        callback.onResult(response.getHasWattMan5());
                    }
                });
            }catch (Exception e){ e.printStackTrace(); callback.onError();}
        }
    }

    /**
     * Only runs when the current GPU is enabled. A supported result queries profiles by the GPU
     * id; an unsupported one uses the general profile list. A failed query leaves the list empty,
     * so setAll receives an empty list and nothing is published. onError does nothing, so a
     * support-check failure loads nothing.
     */
    public void loadProfileList() {
        GpuDevice gpu = GpuDevice.getCurrent();
        if (gpu.isEnabled()) {
            fetchFeatureSupport(new ResultCallback() {
                @Override
                public void onResult(boolean supported) {
                    List<ProfileViewModel> newProfileList = new ArrayList<>();
                    if (supported) {
                        PerformanceProfilesByBdfResponse response = null;
                        try { response = serverClient.getPerformanceProfilesByBdf(gpu.getId()); }
                        catch (Exception e){ e.printStackTrace(); }

                        if (response != null){
                            for (RemoteValue mode : response.getProfilesList())
                                newProfileList.add(new ProfileViewModel(mode));
                        }
                    } else {
                        PerformanceProfilesResponse response = null;
                        try { response = serverClient.getPerformanceProfiles(); }
                        catch (Exception e){ e.printStackTrace(); }

                        if (response != null){
                            for (RemoteValue mode : response.getProfilesList())
                                newProfileList.add(new ProfileViewModel(mode));
                        }
                    }
                    ProfileViewModel.setAll(newProfileList);
                    bindProfileList(newProfileList);
                }

                @Override
                public void onError() { }
            });
        }
    }

    /**
     * The order matters. hasChange is read after the profile is set but before apply, so
     * autoTuningSupport reflects pending changes. setValue requires the main thread.
     */
    public void selectProfile(RemoteValue data) {
        serverClient.setPerformanceProfile(GpuDevice.getCurrentId(), data);
        applyProfileSelection(data);
        refreshSupportState();
        serverClient.apply();
    }

    private void refreshSupportState() {
        boolean hasChange = false;
        // Any exception is printed and counts as no change.
        try {hasChange = serverClient.hasChange();} catch (Exception e){ e.printStackTrace(); }
        autoTuningSupport.setValue(new EnabledFlag(hasChange));
    }

    public PowerProfileViewModel(Application app)  {
        super(app);

        serverClient = WattManService.getInstance();
        refreshSupportState();
        loadProfileList();
    }

    @Override
    public void onChanged() { }

    public MutableLiveData<EnabledFlag> getAutoTuningSupport() {
        return autoTuningSupport;
    }

    public MutableLiveData<PresetModel> getFanProfileLiveData() {
        return fanProfileLiveData;
    }

    public MutableLiveData<PowerPresetModel> getPowerProfileLiveData() {
        return powerProfileLiveData;
    }

    public MutableLiveData<List<RemoteValue>> getProfileOptionsLiveData() {
        return profileOptionsLiveData;
    }

    /* SERVER CALLBACKS */

    public void registerListener() {
        serverClient.addListener(this);
    }

    public void unregisterListener() {
        serverClient.removeListener(this);
    }


    /**
     * Each path through fetchFeatureSupport ends by calling one of these two methods.
     */
    private interface ResultCallback {
        void onResult(boolean result);
        void onError();
    }
}
