/*
 * Runs the tuning screen of the performance page: a horizontal GPU list, a tuning control, a
 * ViewFlipper that switches between tuning content and a message page, and a child fragment chosen
 * by the tuning profile mode. All three view models are scoped to the activity. Changes to the
 * menu section or the performance mode call refreshTuningState, which checks tuning availability
 * only when the PERFORMANCE section is shown and the mode is TUNING. It then shows the content or
 * the EULA dialog. Profile changes update the control and swap the child in flTuning, and GPU
 * changes are passed to the tuning view model. Polling and a settings listener run from onResume
 * to onPause, and the apply and discard items follow the pending tuning event.
 */
package com.telnotix.link.view.fragments.performance;

import types.OverdriveType;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.ServerManager;
import com.telnotix.link.server.ServerClient;
import com.telnotix.link.view.adapters.performance.GPUAdapter;
import com.telnotix.link.view.views.performance.TuningControlItem;

import decorations.HorizontalSpacingDecoration;

import viewmodels.ActivityViewModel;
import viewmodels.PerformanceViewModel;
import viewmodels.TuningAutoViewModel;

import java.util.List;

import callbacks.TuningCallback;
import callbacks.EulaCallback;

import models.AppState;
import models.PerformanceMode;
import models.FeatureFlags;
import models.TuningProfile;
import models.Gpu;
import models.TuningEvent;
import models.ConnectionMode;

import logging.Logger;

/**
 * View fields are filled by ButterKnife in onCreateView and set back to null by unbind in
 * onDestroyView, so any code that runs outside that window must check them for null first.
 */
public class TuningFragment
        extends Fragment {
    // -----------------------------------------------------------------------------------------------
    // region Members
    // -----------------------------------------------------------------------------------------------

    @BindView(R.id.vfFlipper)
    ViewFlipper vfFlipper;

    @BindView(R.id.rvGPUs)
    RecyclerView rvGPUs;

    @BindView(R.id.tvGpuInfo)
    TextView tvGpuInfo;

    @BindView(R.id.tciControl)
    TuningControlItem tciControl;

    @BindView(R.id.tvTuningInfo)
    TextView tvTuningInfo;

    @BindView(R.id.clTuningContainer)
    ConstraintLayout clTuningContainer;

    @BindView(R.id.tvErrorTitle)
    TextView tvErrorTitle;

    @BindView(R.id.tvErrorMessage)
    TextView tvErrorMessage;

    @BindView(R.id.rlFlipperPageMessage)
    RelativeLayout rlFlipperPageMessage;

    @BindView(R.id.svHorizontalScrollContainer)
    HorizontalScrollView svHorizontalScrollContainer;

    @BindView(R.id.flTuning)
    FrameLayout flTuning;

    /**
     * Set by ButterKnife.bind in onCreateView, then released and nulled in onDestroyView.
     */
    private Unbinder unbinder;
    private PerformanceViewModel settingsViewModel;
    /**
     * Obtained in onCreate, so it already exists when onCreateView registers observers and when
     * onPause and onResume run their null checks.
     */
    TuningAutoViewModel tuningViewModel;
    private ActivityViewModel stateViewModel;
    GPUAdapter gpuAdapter;
    /**
     * Holds the EULA AlertDialog so that onDestroyView can dismiss it; it is cleared when the EULA
     * is accepted.
     */
    AlertDialog dialog;
    /**
     * Captured in onCreateOptionsMenu; until then it is null and the menu-visibility updates do
     * nothing.
     */
    Menu optionsMenu;

    /**
     * The child last committed into flTuning, which onGpuUpdated refreshes when a new GPU arrives.
     */
    BaseTuningFragment currentTuningFragment = null;


    /**
     * Updates the tuning control's read-only state when the settings change
     */
    private Observable.OnPropertyChangedCallback settingsChangedCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // unbind sets tciControl to null, so this check skips the update when no view exists.
            if (tciControl != null) {
                tciControl.setReadOnly(!AppState.getInstance().getSettings().isAdvancedTuningEnabled());
            }
        }
    };

    /**
     * Tuning profile mode that is currently shown
     */
    private TuningProfile.TuningProfileMode tuningMode = TuningProfile.TuningProfileMode.NONE;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onPrepareOptionsMenu, and optionsMenu would stay null.
        setHasOptionsMenu(true);
        // Scoped to the activity, so fragments of the same activity share this instance and its
        // polling state.
        tuningViewModel = new ViewModelProvider(getActivity()).get(TuningAutoViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated here; apply and discard are looked up later with findItem and
        // skipped when they are absent.
        this.optionsMenu = menu;

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_tuning, container, false);
        // Fills every @BindView field; all of the view access below depends on this call.
        unbinder = ButterKnife.bind(this, view);
        Logger.INSTANCE.d("TuningFragment", "onCreateView");

        // activity view model
        stateViewModel = new ViewModelProvider(getActivity()).get(ActivityViewModel.class);
        // Observers tied to the view lifecycle stop with the view, so each onCreateView registers
        // a new set.
        stateViewModel.getMenuSection().observe(getViewLifecycleOwner(), new Observer<ConnectionMode.MenuSection>() {
            @Override
            public void onChanged(ConnectionMode.MenuSection menuSection) {
                refreshTuningState();
            }
        });

        // performance view model (performance mode & settings)
        settingsViewModel = new ViewModelProvider(getActivity()).get(PerformanceViewModel.class);
        settingsViewModel.getMode().observe(getViewLifecycleOwner(), new Observer<PerformanceMode>() {
            @Override
            public void onChanged(PerformanceMode mode) {
                refreshTuningState();
            }
        });
        // When the server is connected, each selected GPU goes to the tuning view model and its
        // name is shown.
        settingsViewModel.getGpu().observe(getViewLifecycleOwner(), gpu -> onGpuUpdated(gpu));
        // Each tuning event re-evaluates whether apply and discard are visible.
        settingsViewModel.getTuningEvent().observe(getViewLifecycleOwner(), e -> updateMenuItems());
        // Each GPU emission also redraws every row of the current adapter; the null check covers
        // the case where no adapter exists yet.
        settingsViewModel.getGpu().observe(getViewLifecycleOwner(), (observer) -> {
            if (gpuAdapter != null)
                gpuAdapter.notifyDataSetChanged();
        });
        // A new GPU list replaces the adapter entirely rather than updating the existing one.
        settingsViewModel.getGpus().observe(getViewLifecycleOwner(), gpus -> onGpuListChanged(gpus));

        // gpu recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvGPUs.setLayoutManager(layoutManager);
        rvGPUs.addItemDecoration(new HorizontalSpacingDecoration(16, 0));
        // Seeds the list with the current value, which may be null, so the list is filled before
        // the first emission.
        updateGpuAdapter(settingsViewModel.getGpus().getValue());

        // showTuningFragment ignores repeats of the current mode, so value-only profile updates do
        // not recreate the child fragment.
        tuningViewModel.getTuningProfile().observe(getViewLifecycleOwner(), tuningProfile -> {
            updateTuningControl(tuningProfile);
            showTuningFragment(tuningProfile.getMode());
        });

        tuningViewModel.getTuningProfile().observe(getViewLifecycleOwner(), tuningProfile -> {
            if (tciControl != null) {
                tciControl.setValue(tuningProfile.getValue());
            }
        });


        // LiveData calls observers only once the view lifecycle has started, so the current
        // profile is applied here straight away.
        TuningProfile initProfile = tuningViewModel.getTuningProfile().getValue();
        updateTuningControl(initProfile);

        // A null profile means none has been loaded yet; updateTuningControl already returns early
        // in that case.
        if (initProfile != null) {
            showTuningFragment(initProfile.getMode());
            if (tciControl != null) tciControl.setValue(initProfile.getValue());
        }

        // An editable control requests advanced tuning; a read-only one instead offers the dialog
        // that enables it.
        tciControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tciControl.isReadOnly()) {
                    tuningViewModel.requestAdvancedTuning();
                } else {
                    showAdvancedTuningDisabledDialog();
                }
            }
        });

        // Initial sync of the apply and discard items; it does nothing if the menu has not been
        // created yet.
        updateMenuItems();

        return view;
    }

    @Override
    public void onDestroyView() {

        // The dialog is dismissed before unbinding, so its window does not outlive the fragment's
        // view.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        super.onDestroyView();
        // unbinder is null if binding never happened; after unbind every bound view field is null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any other item id is simply passed on to super, whose result is returned in every case.
        switch (item.getItemId()) {
            // apply menu selection
            case R.id.apply:
                settingsViewModel.apply();
                break;

            // discard menu selection
            case R.id.discard:
                settingsViewModel.discard();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop data polling
        if (tuningViewModel != null) {
            // Paired with startPolling in onResume, so polling runs only while the fragment is
            // resumed.
            tuningViewModel.stopPolling();
        }

        // Remove settings changed listener
        AppState.getInstance().getSettings().removeListener(settingsChangedCallback);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Re-applies apply/discard visibility each time the menu is about to be shown.
        refreshMenu();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes only when connected; any exception from the check or the refresh is logged,
        // and polling and the listener still start.
        try {
            if (ServerManager.getInstance().isConnected()) {
                settingsViewModel.refresh();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.INSTANCE.e("TuningFragment", Log.getStackTraceString(ex));
        }

        // Start polling for data updates
        if (tuningViewModel != null) {
            tuningViewModel.startPolling();
        }

        // Listen for settings changes
        AppState.getInstance().getSettings().addListener(settingsChangedCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // private methods

    private void refreshMenu() {
        if (optionsMenu != null) {
            updateMenuItems();
        }
    }

    /**
     * true shows child 0, the tuning content used by showFlipperContent; false shows child 1, used
     * by the error and message paths.
     */
    private void showFlipperPage(boolean first) {
        if (first) {
            vfFlipper.setDisplayedChild(0);
        } else {
            vfFlipper.setDisplayedChild(1);
        }
    }

    /**
     * The control is read-only whenever advanced tuning is disabled in the settings; a null
     * profile leaves the control unchanged.
     */
    private void updateTuningControl(TuningProfile tuningProfile) {

        if (tuningProfile == null) {
            return;
        }

        if (tciControl != null) {
            tciControl.setName(tuningProfile.getName());
            tciControl.setValue(tuningProfile.getValue());
            tciControl.setReadOnly(!AppState.getInstance().getSettings().isAdvancedTuningEnabled());
        }
    }

    /**
     * The local QuestionDialog shadows the dialog field and is shown through the parent fragment
     * manager, so onDestroyView does not dismiss it.
     */
    public void showAdvancedTuningDisabledDialog() {

        FragmentManager fm = getParentFragmentManager();
        QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getAppContext().getString(R.string.disabled_advanced_tuning),
                RSApp.getAppContext().getString(R.string.change_advance_tunning_in_settings),
                RSApp.getAppContext().getString(R.string.cancel), RSApp.getAppContext().getString(R.string.enable));
        dialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                AppState.getInstance().setAdvancedTuningEnabled(true);
                // Unlocks the control directly, as well as storing the enabled flag in app state.
                tciControl.setReadOnly(false);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.show(fm, "advanceTuningDialog");
    }

    /**
     * Shows the error page, then loads the EULA HTML into a WebView, and builds the dialog only
     * once the page has finished loading. On accept, the EULA is accepted in the view model,
     * availability is checked again, and the content page is shown only if tuning is available.
     */
    private void showEulaDialog() {
        // Show the error page behind the EULA dialog

        showWattmanError();
        showPageMessage();

        // Get the EULA text

        final String eulaHtml = tuningViewModel.getEulaHtml();

        // A new WebView is created on each call and becomes the dialog's content view.
        WebView view = new WebView(getContext());



        view.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {

                // Show our custom allow advanced tuning dialog

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.eula_title);
                builder.setView(view);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Accept the EULA in our view model

                        tuningViewModel.acceptEula(new EulaCallback() {
                            @Override
                            public void onSuccess() {

                                // re-check the tuning status

                                tuningViewModel.checkAvailability(new TuningCallback() {
                                    @Override
                                    public void onEulaRequired() {
                                    }

                                    @Override
                                    public void onAvailabilityChecked(boolean hasAvailability) {
                                        if (hasAvailability) {
                                            // success
                                            getActivity().runOnUiThread(() -> showFlipperContent());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onStart() {

                            }
                        });

                        // The field is cleared right after acceptEula is called, without waiting
                        // for its callback.
                        TuningFragment.this.dialog = null;
                    }
                });

                // show returns the dialog, and its window attributes are copied and resized after
                // that call.
                dialog = builder.show();

                DisplayMetrics displaymetrics = new DisplayMetrics();
                ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;
                int height = displaymetrics.heightPixels;
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                // Sizes the dialog relative to the screen, with the results truncated; for
                // example, 1080x1920 pixels gives 1047 wide and 1440 high.
                lp.width = (int) (0.97f * width);
                lp.height = (int) (0.75f * height);

                dialog.getWindow().setAttributes(lp);

            }
        });
        // Loaded with an explicit UTF-8 encoding so the HTML is passed through unescaped.
        view.loadDataWithBaseURL(null, eulaHtml, "text/html", "UTF-8", null);
    }

    /**
     * A failed availability check falls back to the same EULA dialog.
     */
    private void onTuningLoadFailed(){
        showEulaDialog();
    }

    private void onGpuListChanged(List<Gpu> gpuList){
        // GPU list has changed, update adapter
        updateGpuAdapter(gpuList);
    }

    /**
     * Both error helpers route through showErrorMessage, which switches the flipper to child 1.
     */
    private void showWattmanError() {
        showErrorMessage(R.string.wattman_error, R.string.wattman_unavailable);
    }

    private void showWattmanNotSupported() {
        showErrorMessage(R.string.wattman_not_supported, R.string.wattman_ensure);
    }

    /**
     * Posts the work to the main thread through getActivity(), which must be non-null at that
     * point.
     */
    private void clearErrorMessageOnUiThread() {
        getActivity().runOnUiThread(() -> clearErrorMessage());
    }

    private void clearErrorMessage() {

        // Cancel any previous tuning activation error messages

        tvErrorTitle.setText("");
        tvErrorMessage.setText("");

        Logger.INSTANCE.d("TuningFragment", "setNone");

        // Leaves the message page showing, but with both texts empty.
        showFlipperPage(false);
    }

    private void showErrorMessage(int title, int message) {
        tvErrorTitle.setText(title);
        tvErrorMessage.setText(message);
        Logger.INSTANCE.d("TuningFragment", "setDisabledPageMessage");
        showFlipperPage(false);
    }

    /**
     * When the server is not connected, the emission is ignored entirely. Otherwise the GPU is
     * passed on, the current child is refreshed only while flTuning is still bound, and the name
     * is shown.
     */
    private void onGpuUpdated(Gpu gpu){
        // check server connection status first

        if (ServerManager.getInstance().isConnected()) {
            // Set the gpu in the tuning view model

            tuningViewModel.setGpu(gpu);

            // Refresh the current tuning page (UI)

            if (currentTuningFragment != null && flTuning != null) {
                currentTuningFragment.refresh();
            }

            if (tvGpuInfo != null)
                tvGpuInfo.setText(gpu.getName());
        }
    }

    private void updateMenuItems() {
        if (optionsMenu != null) {
            TuningEvent e = settingsViewModel.getTuningEvent().getValue();
            // Both items are visible only when a tuning event exists and reports changes; a null
            // event hides them.
            boolean isVisible = (e != null) ? e.hasChanges() : false;

            MenuItem apply = optionsMenu.findItem(R.id.apply);
            if (apply != null)
                apply.setVisible(isVisible);

            MenuItem discard = optionsMenu.findItem(R.id.discard);
            if (discard != null)
                discard.setVisible(isVisible);
        }
    }

    /**
     * Returns early unless the view model exists, the PERFORMANCE section is shown, and the mode
     * is TUNING. When the tuning view model is not busy, the message is cleared and availability
     * is checked; when it is busy, the not-supported message is shown instead.
     */
    private void refreshTuningState() {
        // Return if view model is not available
        if ((stateViewModel == null) || (stateViewModel.getMenuSection() == null)) {
            return;
        }

        // Return if this page is not visible
        if (stateViewModel.getMenuSection().getValue() != ConnectionMode.MenuSection.PERFORMANCE) {
            return;
        }

        // Return if performance mode has not been set to tuning mode
        if (settingsViewModel.getMode().getValue() != PerformanceMode.TUNING) {
            return;
        }

        // check tuning availability

        if (!tuningViewModel.isBusy()) {
            // Clears any earlier error text before the new check starts.
            clearErrorMessageOnUiThread();
            try {
                // EULA required or not available leads to the EULA dialog, and available leads to
                // the content page. Each UI step is posted with runOnUiThread, whichever thread
                // delivers the callback.
                tuningViewModel.checkAvailability(new TuningCallback() {
                    @Override
                    public void onEulaRequired() {

                        // EULA not accepted, show dialog

                        getActivity().runOnUiThread(() -> showEulaDialog());
                    }

                    @Override
                    public void onAvailabilityChecked(boolean hasAvailability) {
                        if (hasAvailability) {
                            getActivity().runOnUiThread(() -> showFlipperContent());
                        } else {
                            getActivity().runOnUiThread(() -> showEulaDialog());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.INSTANCE.e("TuningFragment", Log.getStackTraceString(e));
                // An exception thrown while starting the check also ends at the EULA dialog,
                // through onTuningLoadFailed.
                getActivity().runOnUiThread(() -> onTuningLoadFailed());
            }
        } else {
            showWattmanNotSupported();
        }
    }

    private void showFlipperContent() {
        showFlipperPage(true);
    }

    private void showPageMessage() {
        // Hide the page message briefly, then show it again after a delay
        rlFlipperPageMessage.setVisibility(View.GONE);
        // The message page reappears 500 ms after being hidden.
        rlFlipperPageMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlFlipperPageMessage.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    /**
     * A null mode, or a repeat of the current mode, is ignored. tuningMode lives on the fragment
     * instance and is not reset in onDestroyView. For PRESET: with advanced tuning usable and an
     * ODN overdrive type, the ODN fragment is used; with advanced tuning usable and any other
     * type, OD8 is used; with advanced tuning not usable, ODN is always used.
     */
    private void showTuningFragment(TuningProfile.TuningProfileMode mode) {

        if (mode == tuningMode || mode == null)
            return;

        // Updated before the switch, so a mode with no matching case still changes tuningMode but
        // keeps the previous child.
        tuningMode = mode;

        // create / show fragment based on tuning profile mode

        BaseTuningFragment tuningFragment = null;

        switch (mode) {
            case AUTOMATIC:
                tvTuningInfo.setText(getResources().getString(R.string.auto_tuning));
                tuningFragment = new TuningAutoFragment();
                break;

            case PRESET:
                Gpu gpu = Gpu.getSelected();
                tvTuningInfo.setText(getResources().getString(R.string.tuning_preset));
                if (canUseAdvancedTuning()) {
                    OverdriveType overdriveType = gpu.getOverdriveType();
                    if (overdriveType == OverdriveType.ODN) {
                        tuningFragment = new TuningPresetFragmentODN();
                    } else {
                        tuningFragment = new TuningPresetFragmentOD8();
                    }
                } else {
                    tuningFragment = new TuningPresetFragmentODN();
                }

                break;

            case MANUAL:
                tvTuningInfo.setText(getResources().getString(R.string.manual_tuning));
                tuningFragment = new TuningManualFragment();
                break;

            default:
                break;
        }

        if (tuningFragment != null) {
            // replace swaps the previous child out of flTuning, and commit schedules the
            // transaction rather than running it immediately.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            currentTuningFragment = tuningFragment;
            fragmentTransaction.replace(R.id.flTuning, tuningFragment);
            fragmentTransaction.commit();
        }
    }

    private void updateGpuAdapter(List<Gpu> gpus) {
        // Each call builds a new adapter from the given list, which is passed on unchanged even
        // when null.
        gpuAdapter = new GPUAdapter(gpus, settingsViewModel);
        rvGPUs.setAdapter(gpuAdapter);
    }

    /**
     * Both the tuning feature flag and the server's advanced setting must be true.
     */
    private boolean canUseAdvancedTuning() {

        // always false if tuning is not supported
        if (!FeatureFlags.INSTANCE.isTuningSupported())
            return false;

        // Otherwise, enable it if it's available in the server settings

        return ServerClient.getInstance().getSettings().isAdvancedEnabled();
    }

    // endregion

}
