/*
 * Shows four check items for automatic GPU tuning and turns what the user checks into a
 * tuning-mode request. A fragment-scoped tuning view model decides which items are visible, and it
 * is the one that receives mode requests. Check values come from two sources that feed the same
 * update path: the activity-scoped shared model's automatic data and this view model's tuning-mode
 * data. Whether the items can be used follows the global advanced-tuning setting, which is watched
 * only between resume and pause. Checking the default item applies that mode at once, while the
 * other three items first ask for confirmation in a dialog.
 */
package app.tuning;

import app.model.TuningControlOption;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import app.game.SettingsStore;
import app.game.OverclockModel;
import app.game.EnabledFlag;

import java.util.List;

import app.viewmodel.GpuTuningViewModel2;
import app.viewmodel.TuningViewModel;

public class TuningControlAutoFragment extends BindingFragment {
    /**
     * Activity-scoped model, so its automatic data is shared with other fragments of the same
     * activity rather than owned by this one.
     */
    private TuningViewModel sharedModel;

    TuningCheckItemView defaultItem;
    TuningCheckItemView autoUndervoltItem;
    TuningCheckItemView overclockGpuItem;
    TuningCheckItemView overclockMemoryItem;

    /**
     * Re-applies the enabled state whenever the advanced-tuning setting changes; it is only
     * attached while the fragment is resumed.
     */
    private Observable.OnPropertyChangedCallback advancedTuningListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            updateEnabledState();
        }
    };

    /**
     * Must run before any observer fires, because updateValues reads these fields without checking
     * for null.
     */
    private void bindViews(View v){
        defaultItem = v.findViewById(R.id.tcvDefault);
        autoUndervoltItem = v.findViewById(R.id.tcvAutoUndervolt);
        overclockGpuItem = v.findViewById(R.id.tcvOverclockGPU);
        overclockMemoryItem = v.findViewById(R.id.tcvOverclockMemory);
    }

    private void updateEnabledState() {
        // Returns early if the views are not bound yet, for example when the setting changes
        // before onCreateView has run.
        if (defaultItem == null) {
            return;
        }

        boolean advancedTuning = SettingsStore.getInstance().getAdvancedTuning().get();

        String.format("checkIsAdvancedTuning.isAdvancedTuning=%b", advancedTuning);

        // All four items follow the one flag together: if advanced tuning is off, none of them can
        // be checked, even when they are visible.
        defaultItem.setEnabled(advancedTuning);
        autoUndervoltItem.setEnabled(advancedTuning);
        overclockGpuItem.setEnabled(advancedTuning);
        overclockMemoryItem.setEnabled(advancedTuning);
    }

    private void updateItemVisibility(){
        // Any missing link in the chain (view model, LiveData, current list or bound views) leaves
        // the current visibility unchanged instead of hiding everything.
        if (tuningState == null) return;
        if (tuningState.getEnabledModes() == null) return;

        List<TuningControlOption> modes = tuningState.getEnabledModes().getValue();

        if (modes == null) { return; }
        if (defaultItem == null || autoUndervoltItem == null || overclockGpuItem == null || overclockMemoryItem == null) { return; }

        // Each item is shown only if its mode is in the list. For example, a list of
        // [AUTO_DEFAULT, AUTO_OC_GPU] shows the default and overclock-GPU items and hides
        // undervolt and memory.
        if (modes.contains(TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT)) {
            //visible
            defaultItem.setVisibility(View.VISIBLE);
            // The listener is set again on every visible pass, replacing the earlier one; hidden
            // items keep whatever listener they last had.
            defaultItem.setOnTuningCheckListener(() -> onDefaultTuningChecked());
        } else {
            //hidden
            defaultItem.setVisibility(View.GONE);
        }

        if (modes.contains(TuningControlOption.GPU_TUNINGCONTROL_AUTO_UV_GPU)) {
            //visible
            autoUndervoltItem.setVisibility(View.VISIBLE);
            autoUndervoltItem.setOnTuningCheckListener(() -> onUndervoltGpuClicked());
        } else {
            //hidden
            autoUndervoltItem.setVisibility(View.GONE);
        }

        if (modes.contains(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_GPU)) {
            //visible
            overclockGpuItem.setVisibility(View.VISIBLE);
            overclockGpuItem.setOnTuningCheckListener(() -> onOverclockGpuClicked());
        } else {
            //hidden
            overclockGpuItem.setVisibility(View.GONE);
        }

        if (modes.contains(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_MEMORY)) {
            //visible
            overclockMemoryItem.setVisibility(View.VISIBLE);
            overclockMemoryItem.setOnTuningCheckListener(() -> onOverclockMemoryClicked());
        } else {
            //hidden
            overclockMemoryItem.setVisibility(View.GONE);
        }

    }

    /**
     * Both value observers call this. Only visible items are updated, so hidden items keep their
     * old check state until they are shown and a new model arrives.
     */
    private void updateValues(OverclockModel automatic){
        if (defaultItem.getVisibility() == View.VISIBLE) {
            // The default item mirrors the model's manual flag, not a separate default flag.
            defaultItem.setValue(automatic.isManual());
        }

        if (autoUndervoltItem.getVisibility() == View.VISIBLE) {
            autoUndervoltItem.setValue(automatic.isUndervolt());
        }

        if (overclockGpuItem.getVisibility() == View.VISIBLE) {
            overclockGpuItem.setValue(automatic.isOverclockGpu());
        }

        if (overclockMemoryItem.getVisibility() == View.VISIBLE) {
            overclockMemoryItem.setValue(automatic.isOverclockMemory());
        }

        // Re-applied after setting values so the enabled state matches the current advanced-tuning
        // setting after each data update.
        updateEnabledState();
    }

    /**
     * The context must be an AppCompatActivity, because the cast is needed to reach its support
     * fragment manager.
     */
    public void showOverclockGpuDialog(final Context context) {
        FragmentManager fm = ((AppCompatActivity) context)
                .getSupportFragmentManager();

        QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance()
                                                             .getString(R.string.overclock_gpu),
                                                        RSApp.getInstance()
                                                             .getString(R.string.tuning_auto_overclock_gpu),
                                                        RSApp.getInstance()
                                                             .getString(R.string.cancel),
                                                        RSApp.getInstance()
                                                             .getString(R.string.yes));

        dialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // The mode is requested only on confirmation. The item's check state is then
                // corrected by the tuning-mode observer through updateValues.
                tuningState.setTuningMode(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_GPU);
            }

            @Override
            public void onCancel() {
                // Cancelling unchecks the item the user just checked, so the view does not show a
                // mode that was never requested.
                if (overclockGpuItem != null) {
                    overclockGpuItem.setValue(false);
                }
            }

            // Dismissing without a choice leaves the item's check state as it is.
            @Override
            public void onDismiss() {

            }
        });

        // The tag names this dialog within the activity's fragment manager.
        dialog.show(fm,
                                "overClockGPUDialog");
    }

    public void showOverclockVramDialog(final Context context) {
        FragmentManager fm = ((AppCompatActivity) context)
                .getSupportFragmentManager();

        QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance()
                                                             .getString(R.string.overclock_vram),
                                                        RSApp.getInstance()
                                                             .getString(R.string.tuning_auto_overclock_vram),
                                                        RSApp.getInstance()
                                                             .getString(R.string.cancel),
                                                        RSApp.getInstance()
                                                             .getString(R.string.yes));

        dialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming the VRAM dialog requests the memory-overclock mode, which matches the
                // overclockMemoryItem that opened it.
                tuningState.setTuningMode(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_MEMORY);
            }

            @Override
            public void onCancel() {
                if (overclockMemoryItem != null) {
                    overclockMemoryItem.setValue(false);
                }
            }

            @Override
            public void onDismiss() {

            }
        });

        dialog.show(fm,
                                "overClockVRAMDialog");
    }

    public void showUndervoltGpuDialog(final Context context) {
        FragmentManager fm = ((AppCompatActivity) context)
                .getSupportFragmentManager();

        QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance()
                                                             .getString(R.string.undervolt_gpu),
                                                        RSApp.getInstance()
                                                             .getString(R.string.tuning_auto_undervolt_gpu),
                                                        RSApp.getInstance()
                                                             .getString(R.string.cancel),
                                                        RSApp.getInstance()
                                                             .getString(R.string.yes));

        dialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Same confirm and cancel pattern as the other dialogs, applied to the undervolt
                // item.
                tuningState.setTuningMode(TuningControlOption.GPU_TUNINGCONTROL_AUTO_UV_GPU);
            }

            @Override
            public void onCancel() {
                if (autoUndervoltItem != null) {
                    autoUndervoltItem.setValue(false);
                }
            }

            @Override
            public void onDismiss() {

            }
        });

        dialog.show(fm,
                                "underVoltGPUDialog");
    }

    @Override
    public void refresh() {
        // Visibility is updated before the reset, so listeners and visibility reflect the current
        // enabled-mode list before the view model's state is reset.
        updateItemVisibility();

        if (tuningState != null) {
            tuningState.reset();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_tuning_control_auto,
                                        parent,
                                        false);

        // Views are bound first, because every observer registered below touches the item fields.
        bindViews(v);

        sharedModel = new ViewModelProvider(getActivity()).get(TuningViewModel.class);
        // Observers use the view lifecycle, so they stop when the view is destroyed even if the
        // fragment itself stays alive.
        sharedModel.getAutoData()
                .observe(getViewLifecycleOwner(),
                        new Observer<OverclockModel>() {
                            @Override
                            public void onChanged(OverclockModel automaticModel) {
                                updateValues(automaticModel);
                            }
                        });

        // Scoped to this fragment, unlike sharedModel, and it must be assigned before refresh()
        // below, which uses it.
        tuningState = new ViewModelProvider(this).get(GpuTuningViewModel2.class);
        tuningState.getTuningModeLiveData()
                .observe(getViewLifecycleOwner(),
                        new Observer<OverclockModel>() {
                            @Override
                            public void onChanged(OverclockModel overclockModel) {
                                updateValues(overclockModel);
                            }
                        });
        tuningState.getEnabledModes().observe(getViewLifecycleOwner(), modes -> onTuningListChanged(modes));
        // A tuning-state event triggers a full refresh, which includes resetting the view model.
        tuningState.getTuningState().observe(getViewLifecycleOwner(), flag -> onTuningEvent(flag));

        // Applies visibility right away from whatever mode list is already present, without
        // waiting for the first LiveData update.
        refresh();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached on pause so that setting changes are not applied to a fragment that is in the
        // background.
        SettingsStore.getInstance()
                     .getAdvancedTuning()
                     .removeOnPropertyChangedCallback(advancedTuningListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on resume; a change made while paused is picked up by the next updateValues
        // call, not by this listener.
        SettingsStore.getInstance()
                     .getAdvancedTuning()
                     .addOnPropertyChangedCallback(advancedTuningListener);
    }

    private void onOverclockGpuClicked() {
        showOverclockGpuDialog(getContext());
    }

    private void onOverclockMemoryClicked() {
        showOverclockVramDialog(getContext());
    }

    private void onTuningListChanged(List<TuningControlOption> modes) {
        updateItemVisibility();
    }

    private void onTuningEvent(EnabledFlag flag) {
        refresh();
    }

    private void onDefaultTuningChecked() {
        // Unlike the other items, the default mode is applied immediately, with no confirmation
        // dialog.
        tuningState.setTuningMode(TuningControlOption.GPU_TUNINGCONTROL_AUTO_DEFAULT);
    }

    private void onUndervoltGpuClicked() {
        showUndervoltGpuDialog(getContext());
    }
}
