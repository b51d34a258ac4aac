/*
 * Shows up to four automatic GPU tuning options as check items. Each item is shown or hidden
 * according to the controls the tuning view model offers, and is enabled only while the app's
 * advanced tuning flag is set. Values come from two tuning-state streams, one scoped to the
 * activity and one to this fragment, and are written only into visible items. Selecting the
 * default option applies it at once. Undervolt and the two overclock options first ask for
 * confirmation in a dialog, applying on confirm and unchecking the item on cancel. refresh
 * recomputes visibility and requests tuning data; it runs on creation and on each tuning event.
 */
package com.telnotix.link.view.fragments.performance;

import enums.AutoTuningControl;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import viewmodels.TuningAutoViewModel;
import viewmodels.TuningViewModel;

import java.util.List;

import models.AppState;
import models.TuningEvent;
import models.TuningState;

public class TuningAutoFragment extends BaseTuningFragment {

    @BindView(R.id.tcvDefault)
    TuningCheckItemView tcvDefault;
    @BindView(R.id.tcvAutoUndervolt)
    TuningCheckItemView tcvAutoUndervolt;
    @BindView(R.id.tcvOverclockGPU)
    TuningCheckItemView tcvOverclockGPU;
    @BindView(R.id.tcvOverclockMemory)
    TuningCheckItemView tcvOverclockMemory;

    private TuningAutoViewModel tuningAutoViewModel;

    /**
     * Kept in a field because onPause must remove the same instance that onResume added.
     */
    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            updateAdvancedTuningEnabled();
        }
    };

    /**
     * Enables all four items when the advanced tuning flag is true and disables them when it is
     * false. Checking only tcvDefault is enough, because all four views are bound and cleared
     * together.
     */
    private void updateAdvancedTuningEnabled()
    {
        if (tcvDefault == null)
        {
            return;
        }

        boolean isAdvancedTuning = AppState.getInstance().getAdvancedTuning().get();
        String.format("checkIsAdvancedTuning.isAdvancedTuning=%b", isAdvancedTuning);

        tcvDefault.setEnabled(isAdvancedTuning);
        tcvAutoUndervolt.setEnabled(isAdvancedTuning);
        tcvOverclockGPU.setEnabled(isAdvancedTuning);
        tcvOverclockMemory.setEnabled(isAdvancedTuning);
    }

    /**
     * Returns without changes while the view model, its controls LiveData or that LiveData's value
     * is missing, or while any of the four views is unbound.
     */
    private void updateTuningVisibility()
    {
        if (tuningViewModel == null)
        {
            return;
        }

        if (tuningViewModel.getAutoTuningControls() == null)
        {
            return;
        }

        List<AutoTuningControl> autoTuningControlList = tuningViewModel.getAutoTuningControls().getValue();

        if (autoTuningControlList == null)
        {
            return;
        }

        if (tcvDefault != null
            && tcvAutoUndervolt != null
            && tcvOverclockGPU != null
            && tcvOverclockMemory != null
        ) {

            // Each item is shown only when its control is in the list. For example, a list of
            // AUTO_DEFAULT and AUTO_OC_GPU shows the default and GPU overclock items and hides
            // undervolt and memory. A listener is set only on a shown item; a hidden item keeps
            // whatever listener it had.
            if (autoTuningControlList.contains(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_DEFAULT)) {
                tcvDefault.setVisibility(View.VISIBLE);
                tcvDefault.setOnTuningCheckListener(() -> onDefaultClick());
            } else {
                tcvDefault.setVisibility(View.GONE);
            }

            if (autoTuningControlList.contains(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_UV_GPU)) {
                tcvAutoUndervolt.setVisibility(View.VISIBLE);
                tcvAutoUndervolt.setOnTuningCheckListener(() -> onUndervoltGpuClick());
            } else {
                tcvAutoUndervolt.setVisibility(View.GONE);
            }

            if (autoTuningControlList.contains(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_OC_GPU)) {
                tcvOverclockGPU.setVisibility(View.VISIBLE);
                tcvOverclockGPU.setOnTuningCheckListener(() -> onOverclockGpuClick());
            } else {
                tcvOverclockGPU.setVisibility(View.GONE);
            }

            if (autoTuningControlList.contains(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_OC_MEMORY)) {
                tcvOverclockMemory.setVisibility(View.VISIBLE);
                tcvOverclockMemory.setOnTuningCheckListener(() -> onOverclockMemoryClick());
            } else {
                tcvOverclockMemory.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes only into visible items, so visibility must be set first; hidden items keep their old
     * value. The four views must be bound, since they are used here without null checks.
     */
    private void applyTuningValues(TuningState tuningState)
    {
        if (tcvDefault.getVisibility() == View.VISIBLE)
        {
            tcvDefault.setValue(tuningState.isAutoDefault());
        }

        if (tcvAutoUndervolt.getVisibility() == View.VISIBLE)
        {
            tcvAutoUndervolt.setValue(tuningState.isAutoUndervoltGpu());
        }

        if (tcvOverclockGPU.getVisibility() == View.VISIBLE)
        {
            tcvOverclockGPU.setValue(tuningState.isAutoOverclockGpu());
        }

        if (tcvOverclockMemory.getVisibility() == View.VISIBLE)
        {
            tcvOverclockMemory.setValue(tuningState.isAutoOverclockMemory());
        }

        // Reapplies the enabled state after the values are written.
        updateAdvancedTuningEnabled();
    }

    /**
     * Asks for confirmation before the automatic GPU overclock: confirm applies it, cancel
     * unchecks the item, and onDismiss does nothing. The context must be an AppCompatActivity, or
     * the cast throws ClassCastException. The dialog goes on the activity's fragment manager.
     */
    public void showOverclockGpuDialog(Context context) {
        FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();

        // Texts are taken from the application context, not from the context passed in.
        QuestionDialog questionDialog = QuestionDialog.newInstance(RSApp.getAppContext().getString(R.string.overclock_gpu),
                                                                    RSApp.getAppContext().getString(R.string.tuning_auto_overclock_gpu),
                                                                    RSApp.getAppContext().getString(R.string.cancel),
                                                                    RSApp.getAppContext().getString(R.string.yes));

        questionDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onCancel() {

                // The dialog lives on the activity's fragment manager and can outlast this view,
                // hence the null check.
                if (tcvOverclockGPU != null)
                {
                    tcvOverclockGPU.setValue(false);
                }
            }

            @Override
            public void onConfirm() {
                tuningViewModel.applyAutoTuning(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_OC_GPU);
            }
        });


        questionDialog.show(fm, "overClockGPUDialog");
    }

    /**
     * Same flow as showOverclockGpuDialog for memory: confirm applies the memory overclock and
     * cancel unchecks tcvOverclockMemory.
     */
    public void showOverclockVramDialog(Context context) {
        FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();

        QuestionDialog questionDialog = QuestionDialog.newInstance(RSApp.getAppContext().getString(R.string.overclock_vram),
                RSApp.getAppContext().getString(R.string.tuning_auto_overclock_vram),
                RSApp.getAppContext().getString(R.string.cancel),
                RSApp.getAppContext().getString(R.string.yes));

        questionDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onCancel() {

                if (tcvOverclockMemory != null)
                {
                    tcvOverclockMemory.setValue(false);
                }
            }

            @Override
            public void onConfirm() {
                tuningViewModel.applyAutoTuning(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_OC_MEMORY);
            }
        });


        questionDialog.show(fm, "overClockVRAMDialog");
    }

    /**
     * Same flow for GPU undervolt: confirm applies it and cancel unchecks tcvAutoUndervolt.
     */
    public void showUndervoltGpuDialog(Context context) {
        FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();

        QuestionDialog questionDialog = QuestionDialog.newInstance(RSApp.getAppContext().getString(R.string.undervolt_gpu),
                RSApp.getAppContext().getString(R.string.tuning_auto_undervolt_gpu),
                RSApp.getAppContext().getString(R.string.cancel),
                RSApp.getAppContext().getString(R.string.yes));

        questionDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onCancel() {

                if (tcvAutoUndervolt != null)
                {
                    tcvAutoUndervolt.setValue(false);
                }
            }

            @Override
            public void onConfirm() {
                tuningViewModel.applyAutoTuning(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_UV_GPU);
            }
        });


        questionDialog.show(fm, "underVoltGPUDialog");
    }

    /**
     * Recomputes item visibility from the current controls, then calls refreshTuning when a view
     * model exists.
     */
    @Override
    public void refresh()
    {
        // Always refresh
        updateTuningVisibility();

        if (tuningViewModel != null)
        {
            tuningViewModel.refreshTuning();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tuning_control_auto, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Scoped to the activity, so its tuning state is shared with the activity's other
        // fragments. Both this state and the fragment-scoped state below feed applyTuningValues,
        // so whichever emits last decides the values shown.
        tuningAutoViewModel = new ViewModelProvider(getActivity()).get(TuningAutoViewModel.class);
        tuningAutoViewModel.getTuningState().observe(getViewLifecycleOwner(), new Observer<TuningState>() {
            @Override
            public void onChanged(TuningState tuningState) {
                applyTuningValues(tuningState);
            }
        });

        // Scoped to this fragment, so the instance survives view recreation but is not shared with
        // other fragments.
        tuningViewModel = new ViewModelProvider(this).get(TuningViewModel.class);

        tuningViewModel.getTuningState().observe(getViewLifecycleOwner(), new Observer<TuningState>() {
            @Override
            public void onChanged(TuningState tuningState) {
                applyTuningValues(tuningState);
            }
        });

        // A new controls list updates visibility, and every tuning event triggers a full refresh.
        tuningViewModel.getAutoTuningControls().observe(getViewLifecycleOwner(), autoTuningControlList -> onAutoTuningListChanged(autoTuningControlList));
        tuningViewModel.getTuningEvent().observe(getViewLifecycleOwner(), tuningEvent -> onTuningEventChanged(tuningEvent));

        // Set the initial UI
        refresh();

        // The state observers deliver once the view lifecycle starts, which is after refresh above
        // has set visibility.
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with onResume. A flag change made while paused is shown only at the next
        // applyTuningValues call.
        AppState.getInstance().getAdvancedTuning().removeOnPropertyChangedCallback(propertyChangedCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering does not apply the current flag value; only later changes or
        // applyTuningValues update the enabled state.
        AppState.getInstance().getAdvancedTuning().addOnPropertyChangedCallback(propertyChangedCallback);
    }

    // Listeners

    private void onOverclockMemoryClick()
    {
        // getContext() returns the host activity, which the dialog method casts to
        // AppCompatActivity.
        showOverclockVramDialog(getContext());
    }

    private void onAutoTuningListChanged(List<AutoTuningControl> list)
    {
        // The list argument is not read; updateTuningVisibility fetches the value from the view
        // model itself.
        updateTuningVisibility();
    }

    private void onTuningEventChanged(TuningEvent tuningEvent)
    {
        // The event's content is not read; every event causes the same refresh.
        refresh();
    }

    private void onDefaultClick()
    {
        // The default option applies straight away, without a confirmation dialog.
        tuningViewModel.applyAutoTuning(AutoTuningControl.GPU_TUNINGCONTROL_AUTO_DEFAULT);
    }

    private void onUndervoltGpuClick() { showUndervoltGpuDialog(getContext());    }

    private void onOverclockGpuClick() { showOverclockGpuDialog(getContext());}

}
