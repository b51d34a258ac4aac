/*
 * Base fragment that pairs listener registration on up to three view models with the resume and
 * pause callbacks, and removes a data-binding property callback when destroyed. Subclasses assign
 * the fields they use and override refresh.
 */
package app.tuning;

import androidx.fragment.app.Fragment;

import androidx.databinding.Observable;

import app.viewmodel.GpuTuningViewModel;
import app.viewmodel.PowerProfileViewModel;
import app.viewmodel.GpuTuningViewModel2;

public class BindingFragment extends Fragment {
    /**
     * Removed from bindingRegistry in onDestroy, which happens only when bindingRegistry has been
     * assigned.
     */
    protected Observable.OnPropertyChangedCallback bindingCallback;
    Observable bindingRegistry;
    GpuTuningViewModel2 tuningState;
    GpuTuningViewModel gpuViewModel;
    PowerProfileViewModel presetViewModel;

    @Override
    public void onDestroy() {
        if (bindingRegistry != null) {
            bindingRegistry.removeOnPropertyChangedCallback(bindingCallback);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Mirrors onResume, so each view model's listener is registered only while the fragment is
        // resumed; fields left null are skipped.
        super.onPause();

        if (tuningState != null) {
            tuningState.unregisterListener();
        }

        if (gpuViewModel != null) {
            gpuViewModel.unregisterListener();
        }

        if (presetViewModel != null) {
            presetViewModel.unregisterListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tuningState != null) {
            tuningState.registerListener();
        }

        if (gpuViewModel != null) {
            gpuViewModel.registerListener();
        }

        if (presetViewModel != null) {
            presetViewModel.registerListener();
        }
    }

    /**
     * Empty hook for subclasses to reload their data.
     */
    public void refresh() {

    }
}
