/*
 * Shows up to four preset check items (Quiet, Balanced, Turbo, Rage) and lets the user pick one.
 * The fragment-scoped PowerProfileViewModel's option list decides which items are visible, and
 * each visible item's check listener selects its matching RemoteValue. PresetModel values from
 * either view model set the checked state of the visible items. Each item's enabled state follows
 * the tuning flag in SettingsStore. A change in auto-tuning support triggers refresh, which
 * reapplies visibility and asks for the list again.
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
import app.game.PresetModel;
import app.game.SettingsStore;

import java.util.List;

import app.viewmodel.PowerProfileViewModel;
import app.viewmodel.TuningViewModel;

public class TuningPresetFragment extends BindingFragment {

    private void bindViews(View view) {
        quietView = view.findViewById(R.id.tcvQuiet);
        balancedView = view.findViewById(R.id.tcvBalanced);
        turboView = view.findViewById(R.id.tcvTurbo);
        rageView = view.findViewById(R.id.tcvRage);
    }

    /**
     * Applies to all four items, hidden or not, and reads the flag fresh on every call.
     */
    private void updateEnabledState() {
        boolean isTuning = SettingsStore.getInstance().getState().isTuningEnabled();
        quietView.setEnabled(isTuning);
        balancedView.setEnabled(isTuning);
        turboView.setEnabled(isTuning);
        rageView.setEnabled(isTuning);
    }

    // Checks which presets are available and displays them
    private void updatePresetVisibility() {
        // Each guard returns without touching visibility, so items keep whatever state the layout
        // or an earlier call left.
        if (presetViewModel == null) {
            return;
        }

        if (presetViewModel.getProfileOptionsLiveData() == null) {
            return;
        }

        if (quietView == null || balancedView == null || turboView == null || rageView == null) {
            return;
        }

        List<RemoteValue> presets = presetViewModel.getProfileOptionsLiveData().getValue();

        // Before any list has been loaded the value is null, and visibility stays as it was.
        if (presets == null) {
            Log.i("TuningPresetFragment", "Current GPU does't support preset");
            return;
        }

        boolean isQuiet = false;
        boolean isBalanced = false;
        boolean isTurbo = false;
        boolean isRage = false;

        // Names match case-insensitively, so "TURBO" still selects turboView. If a name appears
        // twice, the later entry's listener replaces the earlier one, because each lambda captures
        // its own value.
        for (RemoteValue value : presets) {
            if (value.getName().equalsIgnoreCase("Quiet")) {
                isQuiet = true;
                quietView.setVisibility(View.VISIBLE);
                quietView.setOnTuningCheckListener(() -> selectQuiet(value));
            }

            if (value.getName().equalsIgnoreCase("Balanced")) {
                isBalanced = true;
                balancedView.setVisibility(View.VISIBLE);
                balancedView.setOnTuningCheckListener(() -> selectBalanced(value));
            }

            if (value.getName().equalsIgnoreCase("Turbo")) {
                isTurbo = true;
                turboView.setVisibility(View.VISIBLE);
                turboView.setOnTuningCheckListener(() -> selectTurbo(value));
            }

            if (value.getName().equalsIgnoreCase("Rage")) {
                isRage = true;
                rageView.setVisibility(View.VISIBLE);
                rageView.setOnTuningCheckListener(() -> selectRage(value));
            }
        }

        // Items with no matching entry are hidden. For example, a list of [Quiet, Turbo] leaves
        // Balanced and Rage GONE, and an empty list hides all four.
        if (!isQuiet) {
            quietView.setVisibility(View.GONE);
        }

        if (!isBalanced) {
            balancedView.setVisibility(View.GONE);
        }

        if (!isTurbo) {
            turboView.setVisibility(View.GONE);
        }

        if (!isRage) {
            rageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // Applies the currently cached list first. A reloaded list that lands in the options
        // LiveData comes back through the observer to onPresetsChanged.
        updatePresetVisibility();

        if (presetViewModel != null) {
            presetViewModel.loadProfileList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuning_control_preset_od8, container, false);
        bindViews(view);

        // Activity scope shares this view model with other fragments of the same activity. The
        // PowerProfileViewModel below uses this fragment as its scope.
        tuningViewModel = new ViewModelProvider(getActivity()).get(TuningViewModel.class);
        // Observers tied to the view lifecycle stop when the view is destroyed, so they never
        // touch the views bound in bindViews afterwards.
        tuningViewModel.getProfileData()
                .observe(getViewLifecycleOwner(), this::updateTuningValues);


        presetViewModel = new ViewModelProvider(this).get(PowerProfileViewModel.class);
        presetViewModel.getFanProfileLiveData().observe(getViewLifecycleOwner(), preset -> {
            updateTuningValues(preset);
        });

        presetViewModel.getProfileOptionsLiveData().observe(getViewLifecycleOwner(), presets -> {
            onPresetsChanged(presets);
        });

        presetViewModel.getAutoTuningSupport().observe(getViewLifecycleOwner(), connectionState -> {
            onStateChanged(connectionState);
        });

        refresh();

        return view;
    }

    TuningCheckItemView quietView;
    TuningCheckItemView balancedView;
    TuningCheckItemView turboView;
    TuningCheckItemView rageView;

    private TuningViewModel tuningViewModel;

    public void updateTuningValues(PresetModel model) {
        // Only visible items get a value, so a hidden item keeps its last state until its preset
        // appears in the list again.
        if (quietView.getVisibility() == View.VISIBLE) {
            quietView.setValue(model.isQuiet());
        }

        if (balancedView.getVisibility() == View.VISIBLE) {
            balancedView.setValue(model.isBalanced());
        }

        if (turboView.getVisibility() == View.VISIBLE) {
            turboView.setValue(model.isTurbo());
        }

        if (rageView.getVisibility() == View.VISIBLE) {
            rageView.setValue(model.isRage());
        }

        updateEnabledState();
    }

    /**
     * The argument is ignored; updatePresetVisibility reads the list straight from the LiveData.
     */
    private void onPresetsChanged(List presets) {
        updatePresetVisibility();
    }

    /**
     * Any change in support state runs a full refresh, including a reload of the profile list.
     */
    private void onStateChanged(EnabledFlag connectionState) {
        refresh();
    }

    /**
     * All four select methods do the same thing; the chosen preset depends only on the value
     * captured by the item's listener.
     */
    private void selectQuiet(RemoteValue value  ) {
        presetViewModel.selectProfile(value);
    }

    private void selectBalanced(RemoteValue value) {
        presetViewModel.selectProfile(value);
    }

    private void selectTurbo(RemoteValue value) {
        presetViewModel.selectProfile(value);
    }

    private void selectRage(RemoteValue value) {
        presetViewModel.selectProfile(value);
    }
}
