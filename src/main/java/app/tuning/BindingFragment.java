package app.tuning;

import androidx.fragment.app.Fragment;

import app.game.ObservableModel;

import app.viewmodel.GpuTuningViewModel;
import app.viewmodel.PowerProfileViewModel;
import app.viewmodel.TuningStateViewModel;

public class BindingFragment extends Fragment {
    protected androidx.databinding.f_2.a_2 bindingCallback;
    ObservableModel bindingRegistry;
    TuningStateViewModel tuningState;
    GpuTuningViewModel gpuViewModel;
    PowerProfileViewModel presetViewModel;

    @Override
    public void onDestroy() {
        // The registry is set only once binding has happened, so a fragment destroyed before that
        // skips the callback removal.
        if (bindingRegistry != null) {
            bindingRegistry.d(bindingCallback);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each view model may still be null if the subclass never assigned it, so each is paused
        // or resumed independently.
        if (tuningState != null) {
            tuningState.pause();
        }

        if (gpuViewModel != null) {
            gpuViewModel.pause();
        }

        if (presetViewModel != null) {
            presetViewModel.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tuningState != null) {
            tuningState.resume();
        }

        if (gpuViewModel != null) {
            gpuViewModel.resume();
        }

        if (presetViewModel != null) {
            presetViewModel.resume();
        }
    }

    /**
     * Does nothing by default; subclasses override it to re-read their state.
     */
    public void refresh() {

    }
}
