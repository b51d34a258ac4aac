/*
 * Shows three preset check items (power saver, balanced, turbo), each displayed only if the
 * current GPU's profile options include a matching name. presetViewModel is inherited from
 * BindingFragment and scoped to this fragment here; it supplies the options and takes selections.
 * Checked states come from PowerPresetModel values emitted by both the activity-scoped tuning
 * model and the preset model. Whether the items can be used follows the advanced-tuning setting.
 */
package app.tuning;

import app.model.RemoteValue;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import app.game.EnabledFlag;
import app.game.PowerPresetModel;
import app.game.SettingsStore;
import app.viewmodel.PowerProfileViewModel;
import app.viewmodel.TuningViewModel;

import java.util.List;

public class TuningPresetFragment2 extends BindingFragment {

    private TuningViewModel tuningViewModel;
    TuningCheckItemView powerSaverView;
    TuningCheckItemView balancedView;
    TuningCheckItemView turboView;

    private void bindViews(View view) {
        powerSaverView = view.findViewById(R.id.tcvPowerSaver);
        balancedView = view.findViewById(R.id.tcvBalanced);
        turboView = view.findViewById(R.id.tcvTurbo);
    }

    /**
     * Re-read on every value update, so a change to the setting takes effect on the next power or
     * profile emission.
     */
    private void updateEnabledState() {
        boolean enabled = SettingsStore.getInstance().getAdvancedTuning().get();
        powerSaverView.setEnabled(enabled);
        balancedView.setEnabled(enabled);
        turboView.setEnabled(enabled);
    }

    /**
     * Returns without touching visibility when there is no view model, no views or no option list
     * yet. Matching is case-insensitive and accepts two spellings each for power saver and
     * balanced. Each item's listener is bound to the option that matched it, the last one if
     * several match, and items with no match are hidden.
     */
    private void updatePresetVisibility() {
        if (presetViewModel == null)
            return;

        if (presetViewModel.getProfileOptionsLiveData() == null)
            return;

        boolean isPowerSaverVisible = false;
        boolean isBalancedVisible = false;
        boolean isTurboVisible = false;

        if (powerSaverView == null || balancedView == null || turboView == null)
            return;

        List<RemoteValue> options = presetViewModel.getProfileOptionsLiveData().getValue();
        if (options == null) {
            Log.i("TuningPresetFragment", "Current GPU does't support preset");
            return;
        }

        for (RemoteValue preset : options) {
            if (preset.getName().equalsIgnoreCase("Power Save") ||
                    preset.getName().equalsIgnoreCase("Power Saver")) {
                powerSaverView.setVisibility(View.VISIBLE);
                powerSaverView.setOnTuningCheckListener(() -> onPowerSaverSelected(preset));
                isPowerSaverVisible = true;
            }

            if ((preset.getName().equalsIgnoreCase("Balanced") ||
                    preset.getName().equalsIgnoreCase("Balance"))) {
                balancedView.setVisibility(View.VISIBLE);
                balancedView.setOnTuningCheckListener(() -> onBalancedSelected(preset));
                isBalancedVisible = true;
            }

            if ((preset.getName().equalsIgnoreCase("Turbo"))) {
                turboView.setVisibility(View.VISIBLE);
                turboView.setOnTuningCheckListener(() -> onTurboSelected(preset));
                isTurboVisible = true;
            }
        }

        if (!isPowerSaverVisible) {
            powerSaverView.setVisibility(View.GONE);
        }

        if (!isBalancedVisible) {
            balancedView.setVisibility(View.GONE);
        }

        if (!isTurboVisible) {
            turboView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies whatever options are already loaded, then asks for a reload. The new list comes back
     * through the options observer into onPresetsChanged.
     */
    @Override
    public void refresh() {
        updatePresetVisibility();

        if (presetViewModel != null) {
            presetViewModel.loadProfileList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tuning_control_preset_odn, container, false);
        bindViews(rootView);

        tuningViewModel = new ViewModelProvider(getActivity()).get(TuningViewModel.class);
        tuningViewModel.getPowerData().observe(getViewLifecycleOwner(), this::updateValues);

        // Scoped to this fragment rather than the activity, so each instance of this fragment
        // loads its own profile list.
        presetViewModel = new ViewModelProvider(this).get(PowerProfileViewModel.class);
        presetViewModel.getPowerProfileLiveData().observe(getViewLifecycleOwner(), this::updateValues);
        presetViewModel.getProfileOptionsLiveData().observe(getViewLifecycleOwner(), list -> onPresetsChanged(list));
        presetViewModel.getAutoTuningSupport().observe(getViewLifecycleOwner(), status -> onStatusChanged(status));

        refresh();

        return rootView;
    }

    /**
     * Only visible items receive a checked state; hidden presets are left as they are. Both
     * LiveData sources call this, so either emission refreshes the checks and the enabled state.
     */
    public void updateValues(PowerPresetModel powerLimitModel) {
        if (powerSaverView.getVisibility() == View.VISIBLE)
            powerSaverView.setValue(powerLimitModel.isPowerSaver());

        if (balancedView.getVisibility() == View.VISIBLE)
            balancedView.setValue(powerLimitModel.isBalanced());

        if (turboView.getVisibility() == View.VISIBLE)
            turboView.setValue(powerLimitModel.isTurbo());

        updateEnabledState();
    }

    private void onPowerSaverSelected(RemoteValue profile) {
        presetViewModel.selectProfile(profile);
    }

    private void onBalancedSelected(RemoteValue profile) {
        presetViewModel.selectProfile(profile);
    }

    private void onTurboSelected(RemoteValue profile) {
        presetViewModel.selectProfile(profile);
    }

    /**
     * The list argument is not used; updatePresetVisibility reads the current value from the
     * LiveData itself.
     */
    private void onPresetsChanged(List list) {
        updatePresetVisibility();
    }

    /**
     * The flag's value is not read: any change in auto-tuning support triggers a full refresh and
     * reload.
     */
    private void onStatusChanged(EnabledFlag value) {
        refresh();
    }
}
