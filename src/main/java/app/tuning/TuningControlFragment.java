/*
 * Lets the user choose between automatic, preset and manual GPU tuning control, shown as three
 * check items. An activity-scoped view model supplies both the current tuning mode and the list of
 * available tuning options. Changes to the options or to the current mode update visibility and
 * check state. Choosing automatic or preset needs confirmation in a dialog before the mode is
 * selected, and the manual item is shown but disabled. Changes in connection state are passed on
 * to the hosting TuningActivity.
 */
package app.tuning;

import app.model.TuningControlOption;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.view.activities.TuningActivity;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import app.game.WattmanModel;
import app.game.ProfileViewModel;
import app.game.EnabledFlag;

import java.util.List;

import app.viewmodel.GpuTuningViewModel;

public class TuningControlFragment extends BindingFragment {
    TuningCheckItemView automaticItem;
    TuningCheckItemView presetItem;
    TuningCheckItemView manualItem;

    private void bindViews(View v){
        automaticItem = v.findViewById(R.id.tcvAutomatic);
        presetItem = v.findViewById(R.id.tcvPreset);
        manualItem = v.findViewById(R.id.tcvManual);
    }

    /**
     * The current mode value is read straight from the view model, so the tuning-mode LiveData
     * must already hold a model when this runs.
     */
    private void updateValues(){
        WattmanModel wm = gpuViewModel.getTuningMode().getValue();

        // Items that are hidden keep their previous check state.
        if (automaticItem.getVisibility() == View.VISIBLE) {
            automaticItem.setValue(wm.isAutomatic());
        }

        if (presetItem.getVisibility() == View.VISIBLE) {
            presetItem.setValue(wm.isPreset());
        }

        if (manualItem.getVisibility() == View.VISIBLE) {
            manualItem.setValue(wm.isManual());
        }
    }

    @Override
    public void refresh() {
        List<TuningControlOption> tuningOptions = gpuViewModel.getTuningOptions().getValue();

        WattmanModel wm = gpuViewModel.getTuningMode().getValue();

        // The preset item is shown only when at least one profile exists; with a null or empty
        // profile list it is hidden.
        if ((ProfileViewModel.getAll() != null) && (!ProfileViewModel.getAll().isEmpty())) {
            presetItem.setVisibility(View.VISIBLE);
            presetItem.setOnTuningCheckListener(new TuningCheckItemView.CheckListener() {
                @Override
                public void onChecked() {
                    showPresetDialog(getContext());
                }
            });
        } else {
            presetItem.setVisibility(View.GONE);
        }

        // With no options yet, the method stops after updating the preset item, and the automatic
        // item stays as it was.
        if (tuningOptions == null) { return; }

        // Any one of the three automatic options is enough to show the item. The default-only
        // option does not count, so a list of [AUTO_DEFAULT] hides the automatic item.
        if (tuningOptions.contains(TuningControlOption.GPU_TUNINGCONTROL_AUTO_UV_GPU) ||
            tuningOptions.contains(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_GPU) ||
            tuningOptions.contains(TuningControlOption.GPU_TUNINGCONTROL_AUTO_OC_MEMORY)) {
            //visible
            automaticItem.setVisibility(View.VISIBLE);
            // Checking the item only opens the confirmation dialog; the mode changes only when the
            // user confirms.
            automaticItem.setOnTuningCheckListener(new TuningCheckItemView.CheckListener() {
                @Override
                public void onChecked() {
                    showAutomaticDialog(getContext());
                }
            });
        } else {
            //hidden
            automaticItem.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_tuning_control, parent, false);

        bindViews(v);

        // Activity-scoped, so it shares the tuning mode and options with the activity and any
        // other fragments of the same activity.
        gpuViewModel = new ViewModelProvider(getActivity()).get(GpuTuningViewModel.class);
        gpuViewModel.getTuningMode()
                .observe(getViewLifecycleOwner(),
                        new Observer<WattmanModel>() {
                            @Override
                            public void onChanged(WattmanModel wattmanModel) {
                                updateValues();
                            }
                        });
        // A new options list re-runs refresh(), which recomputes visibility of both items.
        gpuViewModel.getTuningOptions()
                .observe(getViewLifecycleOwner(),
                        new Observer<List<TuningControlOption>>() {
                            @Override
                            public void onChanged(List<TuningControlOption> tuningControlOptions) {
                                refresh();
                            }
                        });

        // Assumes the host is a TuningActivity; the cast would fail under any other activity.
        gpuViewModel.getConnectionState()
                .observe(getViewLifecycleOwner(),
                   new Observer<EnabledFlag>() {
                       @Override
                       public void onChanged(EnabledFlag enabledFlag) {
                           ((TuningActivity) getActivity()).onConnectionStateChanged();
                       }
                   });

        // Sets the initial visibility from the values the view model already holds.
        refresh();

        // Enabled states are fixed here once; refresh() never changes them.
        automaticItem.setEnabled(true);
        presetItem.setEnabled(true);
        // The manual item is disabled and gets no check listener in this class.
        manualItem.setEnabled(false);

        return v;
    }

    public void showAutomaticDialog(final Context context) {
        // The context must be an AppCompatActivity so the dialog can be shown through its support
        // fragment manager.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();

        QuestionDialog automaticDialog = QuestionDialog.newInstance(RSApp.getInstance()
                                                          .getString(R.string.tuning_control),
                                                     RSApp.getInstance()
                                                          .getString(R.string.tuning_control_to_auto),
                                                     RSApp.getInstance()
                                                          .getString(R.string.cancel),
                                                     RSApp.getInstance()
                                                          .getString(R.string.yes));

        automaticDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // The selected mode comes back through the tuning-mode observer, which then
                // updates the check marks.
                gpuViewModel.selectTuningMode(WattmanModel.Mode.AUTOMATIC);
            }

            @Override
            public void onCancel() {
                // Cancelling unchecks the automatic item so it does not look selected when no mode
                // was chosen.
                if (automaticItem != null) {
                    automaticItem.setValue(false);
                }
            }

            @Override
            public void onDismiss() {

            }
        });

        automaticDialog.show(fm, "automaticTuningDialog");
    }

    public void showPresetDialog(final Context context) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();

        QuestionDialog presetDialog = QuestionDialog.newInstance(RSApp.getInstance()
                                                       .getString(R.string.tuning_control),
                                                  RSApp.getInstance()
                                                       .getString(R.string.tuning_control_to_preset),
                                                  RSApp.getInstance()
                                                       .getString(R.string.cancel),
                                                  RSApp.getInstance()
                                                       .getString(R.string.yes));

        presetDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming selects preset mode; cancelling below clears the preset item's check
                // in the same way as the automatic dialog.
                gpuViewModel.selectTuningMode(WattmanModel.Mode.PRESET);
            }

            @Override
            public void onCancel() {
                if (presetItem != null) {
                    presetItem.setValue(false);
                }
            }

            @Override
            public void onDismiss() {

            }
        });

        presetDialog.show(fm, "presetTuningDialog");
    }
}
