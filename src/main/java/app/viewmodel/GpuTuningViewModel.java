/*
 * Works out which GPU tuning mode (automatic, preset or manual) is active for the current GPU and
 * which tuning controls it offers, and publishes both, plus a connection flag, as LiveData. The
 * constructor starts an asynchronous status check. Its result goes through postConnectionState,
 * which sets the flag on the UI thread and then runs refreshTuningOptions, so options are computed
 * only once a status arrives and a MainActivity exists. selectTuningMode sends the user's choice
 * to the server, sets the mode model directly and applies it. Metric change notifications are
 * received but ignored.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.EnabledFlag;
import app.game.GpuDevice;
import app.game.ProfileViewModel;
import app.game.VisibilityFlags;
import app.game.WattmanModel;
import app.model.GpuVendor;
import app.model.RemoteValue;
import app.model.StatusByTypeResponse;
import app.model.TuningControlOption;

import com.telnotix.link.server.WattManService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GpuTuningViewModel extends AndroidViewModel implements WattManService.MetricListener {

    private MutableLiveData<EnabledFlag> connectionState = new MutableLiveData<>();

    private MutableLiveData<List<TuningControlOption>> tuningOptions = new MutableLiveData<>();

    private MutableLiveData<WattmanModel> tuningMode = new MutableLiveData<>();

    private WattManService server = WattManService.getInstance();

    public GpuTuningViewModel(Application application) {
        super(application);

        // A failed check and an exception thrown while starting it are both reported as false.
        try {
            server.checkStatusAsync(
                    new WattManService.BooleanCallback() {
                        @Override
                        public void onFailure() {
                            postConnectionState(false);
                        }

                        @Override
                        public void onSuccess(boolean available) {
                            postConnectionState(available);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            postConnectionState(false);
        }
    }

    /**
     * As in the connection view model, the update is dropped without a MainActivity. The refresh
     * also runs on the UI thread because it calls setValue.
     */
    private void postConnectionState(boolean enabled) {
        if (MainActivity.getInstance() == null) {
            return;
        }

        MainActivity.getInstance()
                .runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                EnabledFlag flag = new EnabledFlag(enabled);
                                connectionState.setValue(flag);

                                // Runs after every post, whether the flag is true or false.
                                refreshTuningOptions();
                            }
                        });
    }

    /**
     * Builds the mode model from the chosen mode without asking the server. As the three cases
     * show, setModes takes the flags in the order automatic, preset, manual, the same order
     * refreshTuningOptions uses.
     */
    private void applyTuningMode(WattmanModel.Mode mode) {
        WattmanModel model = new WattmanModel();

        switch (mode) {
            case PRESET:
                model.setModes(false, true, false);
                break;
            case AUTOMATIC:
                model.setModes(true, false, false);
                break;
            case MANUAL:
                model.setModes(false, false, true);
                break;
        }

        tuningMode.setValue(model);
    }

    /**
     * Per-GPU profile lookup needs both the graph visibility flag and server support for WattMan
     * 5. Otherwise refreshTuningOptions falls back to the global profile list.
     */
    private boolean isGpuTuningSupported() {
        boolean visible = VisibilityFlags.instance.isGraphEnabled();

        if (!visible) {
            return false;
        }

        return server.getSupportedFeatures().getHasWattMan5();
    }

    public void refreshTuningOptions() {
        List<TuningControlOption> options = new ArrayList<>();
        GpuDevice gpu = GpuDevice.getCurrent();

        // Each control is queried separately: getAvailable decides whether it is offered as an
        // option, and getValue whether it is currently on.
        StatusByTypeResponse manualStatus =
                server.getStatusByType(
                        gpu.getId(), TuningControlOption.GPU_TUNINGCONTROL_MANUAL);
        boolean manualEnabled = manualStatus.getValue();

        if (manualStatus.getAvailable()) {
            options.add(TuningControlOption.GPU_TUNINGCONTROL_MANUAL);
        }

        // Only the AUTO_UV_GPU, AUTO_OC_GPU and AUTO_OC_MEMORY checks set osAvailable.
        // AUTO_DEFAULT being available does not count.
        boolean osAvailable = false;

        StatusByTypeResponse uvGpuStatus =
                server.getStatusByType(
                        gpu.getId(), TuningControlOption.GPU_TUNINGCONTROL_AUTO_UV_GPU);

        if (uvGpuStatus.getAvailable()) {
            osAvailable = true;

            options.add(TuningControlOption.GPU_TUNINGCONTROL_AUTO_UV_GPU);
        }
        boolean osUVGPUEnabled = uvGpuStatus.getValue();

        StatusByTypeResponse ocGpuStatus =
                server.getStatusByType(
                        gpu.getId(), TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_GPU);

        if (ocGpuStatus.getAvailable()) {
            osAvailable = true;
            options.add(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_GPU);
        }
        boolean osOCGPUEnabled = ocGpuStatus.getValue();

        StatusByTypeResponse ocMemStatus =
                server.getStatusByType(
                        gpu.getId(), TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_MEMORY);

        if (ocMemStatus.getAvailable()) {
            osAvailable = true;
            options.add(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_MEMORY);
        }
        boolean osOCMemEnabled = ocMemStatus.getValue();

        StatusByTypeResponse defaultStatus =
                server.getStatusByType(
                        gpu.getId(), TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT);

        if (defaultStatus.getAvailable()) {
            options.add(TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT);
        }
        boolean osDefaultEnabled = defaultStatus.getValue();

        // Automatic tuning counts as on if any of the four auto controls reports on, AUTO_DEFAULT
        // included.
        boolean osEnabled =
                osUVGPUEnabled || osOCGPUEnabled || osOCMemEnabled || osDefaultEnabled;

        boolean psEnabled = false;

        // Profiles are loaded only for an enabled GPU. Otherwise the shared list is cleared and
        // psEnabled stays false.
        if (gpu.isEnabled()) {
            List<ProfileViewModel> profileModels = new ArrayList<>();

            if (isGpuTuningSupported()) {
                for (RemoteValue item :
                        server.getPerformanceProfilesByBdf(gpu.getId()).getProfilesList()) {
                    profileModels.add(new ProfileViewModel(item));
                }
            } else {
                for (RemoteValue item : server.getPerformanceProfiles().getProfilesList()) {
                    profileModels.add(new ProfileViewModel(item));
                }
            }

            // The list is held statically by ProfileViewModel, and selectTuningMode later searches
            // this same list.
            ProfileViewModel.setAll(profileModels);

            if (ProfileViewModel.getAll() != null) {

                // The server's selected name is matched case-insensitively, and every other
                // profile is marked unselected.
                String selected = server.getPerformanceProfile(gpu.getId()).getValue().getName();

                for (ProfileViewModel item : ProfileViewModel.getAll()) {
                    if (item.getName().equalsIgnoreCase(selected)) {
                        item.setSelected(true);

                        // a selected "Custom" profile is no preset while manual or automatic tuning is on
                        psEnabled = !selected.equals("Custom") || (!manualEnabled && !osEnabled);
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        } else {
            ProfileViewModel.setAll(null);
        }

        // The overrides run in a fixed order, and later ones win: a preset turns manual off,
        // automatic turns the preset off, and then missing auto controls or an unsupported GPU
        // type force manual only. Example: with psEnabled, osEnabled and manualEnabled all true,
        // the result is automatic true, preset false, manual false.
        if (psEnabled) {
            manualEnabled = false;
        }

        if (osEnabled) {
            psEnabled = false;
        }

        if (!osAvailable) {
            osEnabled = false;
            manualEnabled = true;
            psEnabled = false;
        }

        // Only the OD8 and ODN GPU types keep automatic or preset modes. Any other type falls back
        // to manual.
        if ((GpuDevice.getCurrent().getType() != GpuVendor.OD8)
                && (GpuDevice.getCurrent().getType() != GpuVendor.ODN)) {
            osEnabled = false;
            manualEnabled = true;
            psEnabled = false;
        }

        // The options list is set before the mode model, so observers of tuningOptions are
        // notified first.
        tuningOptions.setValue(options);

        WattmanModel tuningModeModel = new WattmanModel();
        tuningModeModel.setModes(osEnabled, psEnabled, manualEnabled);
        tuningMode.setValue(tuningModeModel);
    }

    /**
     * PRESET calls toggleStatus on the MANUAL control and applies once before choosing a profile.
     * AUTOMATIC calls toggleStatus on AUTO_DEFAULT. Every mode then sets the local model and
     * applies again.
     */
    public void selectTuningMode(WattmanModel.Mode mode) {

        if (mode == WattmanModel.Mode.MANUAL) {
            server.toggleStatus(
                    GpuDevice.getCurrentId(), TuningControlOption.GPU_TUNINGCONTROL_MANUAL);
        } else if (mode == WattmanModel.Mode.PRESET) {
            server.toggleStatus(
                    GpuDevice.getCurrentId(), TuningControlOption.GPU_TUNINGCONTROL_MANUAL);
            server.apply();

            // switch to the balanced preset
            List<ProfileViewModel> profiles = ProfileViewModel.getAll();
            // A null profile list becomes an empty one, so the search is skipped. If no profile is
            // named Balance or Balanced, no profile is set.
            for (ProfileViewModel profile :
                    profiles != null ? profiles : new ArrayList<ProfileViewModel>()) {
                if (profile.getName().equalsIgnoreCase("Balance")
                        || profile.getName().equalsIgnoreCase("Balanced")) {
                    server.setPerformanceProfile(GpuDevice.getCurrentId(), profile.getItem());

                    break;
                }
            }

        } else if (mode == WattmanModel.Mode.AUTOMATIC) {
            server.toggleStatus(
                    GpuDevice.getCurrentId(),
                    TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT);
        }

        // The mode shown is set here from the chosen mode and does not wait for the next refresh.
        applyTuningMode(mode);
        server.apply();
    }

    public MutableLiveData<List<TuningControlOption>> getTuningOptions() {
        return tuningOptions;
    }

    public MutableLiveData<EnabledFlag> getConnectionState() {
        return connectionState;
    }

    public MutableLiveData<WattmanModel> getTuningMode() {
        return tuningMode;
    }

    /**
     * onChanged is empty, so registering does not change any of the LiveData here.
     */
    public void registerListener() {
        server.addListener(this);
    }

    @Override
    public void onChanged() {}

    public void unregisterListener() {
        server.removeListener(this);
    }
}
