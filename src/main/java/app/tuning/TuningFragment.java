/*
 * Shows an error message until the connected server reports the tuning agreement as accepted.
 * After that it reveals the tuning label and puts a child fragment matching the current tuning
 * mode into flTuning. checkAgreement runs on each resume while connected, and its callbacks reach
 * the UI through runOnUi, which drops them once the view is gone. Accepting the dialog calls
 * applyGpuSettings and rechecks on success, so the page reaches showTuning only through a positive
 * agreement check. Apply and discard go to WattManService only once gpuViewModel exists.
 */
package app.tuning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.server.WattManService;

import app.callback.SuccessListener;
import app.callback.ToggleListener;
import app.game.GpuDevice;
import app.game.SettingsStore;
import app.game.WattmanModel;
import app.model.GpuVendor;
import app.viewmodel.GpuTuningViewModel;
import app.viewmodel.TuningViewModel;

/**
 * Tuning page of the Performance tab. Tuning opens only once the PC's tuning agreement is
 * accepted; then the page shows the tuning control mode (a tap opens TuningActivity) and the
 * automatic or preset choices of that mode, with apply and discard in the menu.
 */
public class TuningFragment extends BindingFragment {
    TextView tvTuningInfo;
    TextView tvErrorTitle;
    TextView tvErrorMessage;
    TuningViewModel tuningViewModel;
    AlertDialog dialog;
    private WattmanModel.Mode shownMode = WattmanModel.Mode.NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu is called and the apply/discard menu appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tuning, container, false);
        tvTuningInfo = v.findViewById(R.id.tvTuningInfo);
        tvErrorTitle = v.findViewById(R.id.tvErrorTitle);
        tvErrorMessage = v.findViewById(R.id.tvErrorMessage);
        // Activity scope means this model is shared with other fragments of the same activity and
        // outlives this fragment's view.
        tuningViewModel = new ViewModelProvider(requireActivity()).get(TuningViewModel.class);
        tvTuningInfo.setOnClickListener(view -> tuningViewModel.openTuningScreen());
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tuning_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before showTuning has created gpuViewModel, menu taps fall through to the default
        // handling, so apply and discard do nothing until the agreement is accepted.
        if (gpuViewModel == null) return super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.apply) WattManService.getInstance().apply();
        else if (item.getItemId() == R.id.discard) WattManService.getInstance().discard();
        else return super.onOptionsItemSelected(item);
        // After apply or discard, the tuning options are reloaded so the shown mode reflects the
        // new values.
        refresh();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a server connection the agreement check is skipped, and the views keep whatever
        // they last showed.
        if (ServerStatusManager.getInstance().isConnected()) checkAgreement();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registerListener in showTuning. It is unregistered on every pause and
        // registered again when the next resume reaches showTuning.
        tuningViewModel.unregisterListener();
    }

    @Override
    public void onDestroyView() {
        // Dismissing the dialog and clearing the field lets showEulaDialog build a fresh dialog
        // after the view is recreated.
        if (dialog != null) dialog.dismiss();
        dialog = null;
        super.onDestroyView();
    }

    private void checkAgreement() {
        // The callback decides the page: onShow means tuning is unavailable, and onToggle carries
        // whether the agreement is accepted.
        tuningViewModel.applyFanCurve(new ToggleListener() {
            @Override
            public void onShow() {
                runOnUi(() -> showMessage(R.string.wattman_error, R.string.wattman_unavailable));
            }

            @Override
            public void onToggle(boolean agreed) {
                runOnUi(() -> { if (agreed) showTuning(); else showEulaDialog(); });
            }
        });
    }

    private void runOnUi(Runnable r) {
        // Both checks are needed. A callback can arrive after detach, when getActivity is null, or
        // after onDestroyView, when the TextViews no longer belong to a live view.
        if (getActivity() != null) getActivity().runOnUiThread(() -> { if (getView() != null) r.run(); });
    }

    private void showMessage(int title, int message) {
        // Every error display also marks tuning as disabled in the shared settings state.
        SettingsStore.getInstance().getState().setTuningEnabled(false);
        tvErrorTitle.setText(title);
        tvErrorMessage.setText(message);
        tvTuningInfo.setVisibility(View.GONE);
    }

    private void showEulaDialog() {
        showMessage(R.string.wattman_error, R.string.wattman_unavailable);
        // Only one dialog exists at a time; the dismiss listener clears the field so a later check
        // can show the dialog again.
        if (dialog != null) return;
        dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.eula_title)
                .setMessage(tuningViewModel.getDeviceName())
                .setPositiveButton(R.string.accept, (d, which) -> tuningViewModel.applyGpuSettings(new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // Rechecks after the settings are applied, so the page moves to showTuning
                        // only if the server now reports acceptance. On failure the error stays on
                        // screen.
                        runOnUi(() -> checkAgreement());
                    }

                    @Override
                    public void onFailure() {
                    }
                }))
                .setOnDismissListener(d -> dialog = null)
                .show();
    }

    private void showTuning() {
        SettingsStore.getInstance().getState().setTuningEnabled(tuningViewModel.isTuningEnabled());
        tvErrorTitle.setText("");
        tvErrorMessage.setText("");
        tvTuningInfo.setVisibility(View.VISIBLE);
        // The GPU model, its listener, the mode observer and monitoring are set up only on the
        // first accepted check. Later checks only re-register tuningViewModel and refresh.
        if (gpuViewModel == null) {
            gpuViewModel = new ViewModelProvider(requireActivity()).get(GpuTuningViewModel.class);
            gpuViewModel.registerListener();
            gpuViewModel.getTuningMode().observe(getViewLifecycleOwner(), this::showMode);
            tuningViewModel.startMonitoring(GpuDevice.getCurrent());
        }
        tuningViewModel.registerListener();
        refresh();
    }

    @Override
    public void refresh() {
        if (gpuViewModel != null) gpuViewModel.refreshTuningOptions();
    }

    private void showMode(WattmanModel mode) {
        // The label updates on every emission, while the child page is swapped only when the mode
        // itself changes.
        tvTuningInfo.setText(mode.getTuningLabel() + ": " + mode.getSummary());
        // shownMode starts at NONE, so the first AUTOMATIC or PRESET emission installs a page.
        if (mode.getMode() == shownMode) return;
        shownMode = mode.getMode();
        Fragment page = null;
        // ODN-type GPUs get the second preset page. Any mode other than AUTOMATIC or PRESET leaves
        // page null and removes the current child.
        if (shownMode == WattmanModel.Mode.AUTOMATIC) page = new TuningControlAutoFragment();
        else if (shownMode == WattmanModel.Mode.PRESET)
            page = GpuDevice.getCurrent().getType() == GpuVendor.ODN ? new TuningPresetFragment2() : new TuningPresetFragment();
        Fragment old = getChildFragmentManager().findFragmentById(R.id.flTuning);
        // commitNow applies the change synchronously, so the container matches the mode before the
        // next emission is handled.
        if (page != null) getChildFragmentManager().beginTransaction().replace(R.id.flTuning, page).commitNow();
        else if (old != null) getChildFragmentManager().beginTransaction().remove(old).commitNow();
    }
}
