/*
 * Drives the WattMan screen through a chain of GRPCHelper requests that are answered through this
 * class's listener methods. onResume asks whether WattMan is supported. A positive onIsSupported
 * asks whether the EULA is agreed, and onIsAgreed either requests supported metrics or fetches the
 * EULA into a WebView dialog whose acceptance reaches the same request through onAgreeCompleted.
 * onGetSupportMetric seeds GPUInfo, loads the sections, sets the metrics to listen to and queries
 * memory timing and memory voltage, whose flags decide which memory panels appear. GRPC callbacks
 * that change views or those flags first switch to the UI thread through runOnUiThread or a view
 * post.
 */
package com.telnotix.link.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.data.wattman.GPUInfo;
import com.telnotix.link.data.wattman.OnGPUSelectionChangedListener;
import com.telnotix.link.data.wattman.WattmanSection;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;
import com.telnotix.link.views.WattmanApplyDiscard;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import proto.Metrics;

/**
 * Implements the GRPCHelper listener interfaces so it can pass itself as the callback of each
 * request. It also acts as listener for SectionController, for every section fragment it creates
 * and for the apply/discard bar.
 */
public class WattManFragment extends BaseFragment4 implements OnGPUSelectionChangedListener, BaseFragment4.Listener,
        GRPCHelper.OnBooleanResponseListener, GRPCHelper.OnSharedErrorCodeMessage,
        GRPCHelper.OnWattManCommandExecutedListener, GRPCHelper.OnWattManMetric, GRPCHelper.OnWattManResponse,
        GRPCHelper.OnWattManValueListener, WattmanApplyDiscard.OnApplyDiscardListener {
    /**
     * Fully qualified class name, returned by getFragmentTag and handed to the action bar as the
     * selection indicator on tablets.
     */
    public static final String TAG = WattManFragment.class.getName();

    @BindView(R.id.constraintLayoutWattman)
    ConstraintLayout mLayoutWattman;
    @BindView(R.id.autofitWattmanError)
    AutofitTextView mTextViewError;
    @BindView(R.id.wattmanApplyDiscard)
    WattmanApplyDiscard wattmanApplyDiscard;

    /**
     * Section fragments are created on first selection and then reused, each with this fragment as
     * listener; null means that section was never selected.
     */
    private FanFragment fanFragment;
    private TemperatureFragment temperatureFragment;
    private MemoryFragment memoryFragment;
    private GpuFragment gpuFragment;
    private TuningFragment tuningFragment;

    private AlertDialog eulaDialog;
    private SectionController sectionController;
    /**
     * Filled from the memory timing query made after supported metrics arrive. While false, a
     * tablet Memory selection shows no MemoryTimingFragment, so a selection made before the answer
     * arrives leaves that panel out.
     */
    private boolean memoryTimingEnabled = false;
    /**
     * Filled from the GPU_MEMORY_VOLTAGE status answer's override flag, and gates
     * MemoryVoltageFragment the same way memoryTimingEnabled gates the timing panel.
     */
    private boolean voltageEnabled = false;

    /**
     * Local broadcast receiver filtered on MainActivity.INTERVAL_ACTION. It reads an int extra
     * stored under that same key and forwards it as the new listening interval. onResume registers
     * it and onPause unregisters it.
     */
    BroadcastReceiver metricReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the extra yields 1 as the interval.
            int currentV = intent.getIntExtra(MainActivity.INTERVAL_ACTION, 1);

            setListeningInterval(currentV);
        }
    };

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void updateActionBar() {
        super.updateActionBar();

        // The action bar is reset first so the phone or tablet settings below land on a clean
        // state rather than on what the previous screen left behind.
        FragmentBootstrapHelper.Instance.getActionBarView().reset();

        // Phones hide the back button and unlock the drawer, while tablets only mark this screen
        // as the selected entry.
        if (!getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setBackVisible(false);

            getMainActivity().setDrawerLocked(false);
        } else {
            FragmentBootstrapHelper.Instance.getActionBarView().setSelectionIndicator(TAG);
        }

        FragmentBootstrapHelper.Instance.getActionBarView().setOptionsVisible(false);

        // The grid row and history duration controls are hidden only when a metrics fragment
        // exists.
        if( getMainActivity().getMetricsFragment() != null ) {
            getMainActivity().setGridRowVisible(false);
            getMainActivity().setHistDurVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wattman, container, false);

        // Binding must come first because the listener registration below uses the bound
        // wattmanApplyDiscard field.
        ButterKnife.bind(this, view);

        setupSectionControllers();

        wattmanApplyDiscard.setOnApplyDiscardListener(this);

        // The answer to this check arrives in onBooleanResponse, which sets the apply/discard
        // bar's visibility.
        checkForChanges();

        GRPCHelper.INSTANCE.SetGenericAthenaInfoAsString("", "WattManMain:");

        return view;
    }

    /**
     * Asks for the memory timing value of GPUInfo's current GPU and stores the returned boolean in
     * memoryTimingEnabled on the UI thread. Errors in the answer are ignored, which leaves the
     * flag at its previous value, false on first use.
     */
    private void requestMemoryTiming() {
        GRPCHelper.OnWattManGetValueListener getValueListener = new GRPCHelper.OnWattManGetValueListener() {
            @Override
            public void onGetValueCompleted(Metrics.WattManGetValueResponse response, Metrics.WattManMetricValueType currentValueType) {

                WattManFragment.this.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        memoryTimingEnabled = response.getValue().getBoolValue();
                    }
                });
            }

            @Override
            public void onError(Throwable error) {

            }
        };

        // An exception while issuing the request is only printed, and the flag keeps its value.
        try {
            GRPCHelper.INSTANCE.WattMan_GetValue(getValueListener, GPUInfo.getCurrentBdf(), Metrics.WattManMetricValueType.WattManMetricValueType_GPU_MEMORY_TIMING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the SectionController that lists the sections and registers this fragment for its
     * navigation and GPU selection events. The controller is then shown as the primary fragment,
     * without a toolbar change or animation.
     */
    private void setupSectionControllers() {
        sectionController = new SectionController();
        sectionController.setListener(this);
        sectionController.setOnGPUSelectionChangedListener(this);

        final WattManFragment owner = this;

        sectionController.setSectionListener(new SectionController.SectionListener() {
            @Override
            public void onSectionSelected(WattmanSection selected) {
                // Section taps do nothing unless the activity is in advanced WattMan mode.
                if (!getMainActivity().isAdvancedWattman() ) {
                    return;
                }

                SectionFragment fragment = null;

                // Each known section type reuses its cached fragment or creates one. Any other
                // type leaves fragment null, so nothing is shown.
                switch (selected.getSectionType()){
                    case GPU:
                        if (gpuFragment == null) {
                            gpuFragment = new GpuFragment();
                            gpuFragment.setListener(owner);
                        }
                        fragment = gpuFragment;
                        break;
                    case Fan:
                        if (fanFragment == null) {
                            fanFragment = new FanFragment();
                            fanFragment.setListener(owner);
                        }
                        fragment = fanFragment;
                        break;
                    case Memory:
                        if (memoryFragment == null) {
                            memoryFragment = new MemoryFragment();
                            memoryFragment.setListener(owner);
                        }
                        fragment = memoryFragment;
                        break;
                    case Temperature:
                        if (temperatureFragment == null) {
                            temperatureFragment = new TemperatureFragment();
                            temperatureFragment.setListener(owner);
                        }
                        fragment = temperatureFragment;
                        break;
                    case TuningControl:
                        if (tuningFragment == null) {
                            tuningFragment = new TuningFragment();
                            tuningFragment.setListener(owner);
                        }
                        fragment = tuningFragment;
                        break;
                    default:
                        break;
                }

                if (fragment != null) {
                    // Tablets pass the fragment to showSectionFragment, which only looks at its
                    // class and builds new panel fragments. Phones push the cached section
                    // fragment itself as the primary fragment.
                    if( getMainActivity().isTablet()) {
                        showSectionFragment(fragment);
                    } else {
                        showPrimaryFragment(fragment, true, true);
                    }
                }
            }
        });

        showPrimaryFragment(sectionController, false, false);
    }

    /**
     * Chooses the panels from the class of the selected fragment and creates new panel fragments
     * on each call, so panel state is not kept between selections. A class outside GPU, Memory,
     * Temperature, Fan and Tuning shows nothing.
     */
    private void showSectionFragment(SectionFragment selectedSectionFragment) {
        List<Metrics.WattManMetricType> currentMetrics;
        // Metric types are read once and used by the Temperature/Fan branch to decide whether a
        // fan panel exists.
        currentMetrics = GPUInfo.getCurrentMetricTypes();


        if(selectedSectionFragment.getClass()== GpuFragment.class){

            // On OD8 GPUs a single OverdriveFragment fills the primary panel. Other GPUs get clock
            // in the primary panel and voltage in the secondary one.
            if (GPUInfo.getCurrentODVersion()==Metrics.ODVersion.OD8) {
                OverdriveFragment overdriveFragment = new OverdriveFragment();
                overdriveFragment.setListener(this);
                showPrimaryFragment(overdriveFragment, true, true);
            } else {
                GpuClockFragment gpuClockFragment = new GpuClockFragment();
                gpuClockFragment.setListener(this);
                showPrimaryFragment(gpuClockFragment,true, true);

                GpuVoltageFragment gpuVoltageFragment=new GpuVoltageFragment();
                gpuVoltageFragment.setListener(this);
                showSecondaryFragment(gpuVoltageFragment,true, true);
            }

        }
        else if (selectedSectionFragment.getClass() == MemoryFragment.class){
            MemoryClockFragment memoryClockFragment=new MemoryClockFragment();
            memoryClockFragment.setListener(this);
            showPrimaryFragment(memoryClockFragment,true, true);

            // Both flags are filled asynchronously after supported metrics arrive. For example,
            // voltage true and timing false gives clock plus voltage panels and no timing panel.
            if(voltageEnabled) {
                MemoryVoltageFragment memoryVoltageFragment=new MemoryVoltageFragment();
                memoryVoltageFragment.setListener(this);
                showSecondaryFragment(memoryVoltageFragment,true, true);
            }
            if(memoryTimingEnabled) {
                MemoryTimingFragment memoryTimingFragment=new MemoryTimingFragment();
                memoryTimingFragment.setListener(this);
                showTertiaryFragment(memoryTimingFragment,true, true);
            }

        }
        else if ((selectedSectionFragment.getClass() == TemperatureFragment.class) || (selectedSectionFragment.getClass() == FanFragment.class)){
            // Temperature and Fan share one layout. With a GPU fan metric, fan is primary and
            // temperature secondary. Without it, getChildFragmentManager().b() is called and
            // temperature alone becomes primary.
            if (currentMetrics.contains(Metrics.WattManMetricType.WattManMetricType_GPU_FAN)) {
                FanFragment fanFragment = new FanFragment();
                fanFragment.setListener(this);
                showPrimaryFragment(fanFragment,true, true);
            }

            TemperatureFragment temperatureFragment=new TemperatureFragment();
            temperatureFragment.setListener(this);

            if (currentMetrics.contains(Metrics.WattManMetricType.WattManMetricType_GPU_FAN)){
                showSecondaryFragment(temperatureFragment,true, true);
            }
            else{
                getChildFragmentManager().b();
                showPrimaryFragment(temperatureFragment,true, true);
            }
        }
        else if ((selectedSectionFragment.getClass() == TuningFragment.class)){
            getChildFragmentManager().b();
            TuningFragment tuningFragment = new TuningFragment();
            tuningFragment.setListener(this);
            showPrimaryFragment(tuningFragment,true, true);
        }
    }

    /**
     * showUnavailable and showNotSupported differ only in message. Unavailable follows a false or
     * failed support call, or a false agreement return, while not-supported follows a negative
     * onIsSupported answer.
     */
    private void showUnavailable() {
        mLayoutWattman.setVisibility(View.GONE);

        mTextViewError.setText(getText(R.string.wattman_unavailable));
        mTextViewError.setVisibility(View.VISIBLE);
    }

    private void showNotSupported() {
        mLayoutWattman.setVisibility(View.GONE);

        mTextViewError.setText(getText(R.string.wattman_not_supported));
        mTextViewError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter(MainActivity.INTERVAL_ACTION);
        // Registered with the application context's LocalBroadcastManager, and onPause unregisters
        // the same receiver instance, keeping the pair balanced across resumes.
        LocalBroadcastManager.getInstance(RSApp.getAppContext()).registerReceiver(metricReceiver, intentFilter);

        // The layout stays hidden until requestSupportedMetrics reveals it at the end of the
        // support and agreement chain.
        mLayoutWattman.setVisibility(View.GONE);

        updateActionBar();

        boolean isSupported = false;

        try {
            // The returned boolean is used in addition to the later onIsSupported callback. A
            // false return or an exception shows the unavailable message at once, and only a true
            // return registers the value set listener.
            isSupported = GRPCHelper.INSTANCE.WattMan_IsSupported(this);
            if (isSupported) {
                GRPCHelper.INSTANCE.addValueSetListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isSupported) {
            showUnavailable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(RSApp.getAppContext()).unregisterReceiver(metricReceiver);
        // Undoes the addValueSetListener from onResume, and is called whether or not that listener
        // was added.
        GRPCHelper.INSTANCE.removeValueSetListener();
    }

    @Override
    public void navigateBack() {
        // Phones call b() once, while tablets call it again around resetPanels, three calls in
        // all.
        getChildFragmentManager().b();

        if (getMainActivity().isTablet()) {
            getChildFragmentManager().b();
            resetPanels();
            getChildFragmentManager().b();
        }
    }

    /**
     * Entry point for child fragments that call back through this listener: tablets place the
     * fragment in the secondary panel and phones in the primary one.
     */
    @Override
    public void showFragment(BaseFragment frag, boolean changeToolbar, boolean animate) {
        if (getMainActivity().isTablet()) {
            showSecondaryFragment(frag, changeToolbar, animate);
        } else {
            showPrimaryFragment(frag, changeToolbar, animate);
        }
    }

    private void agreeEula() {
        try {
            // The result arrives through onAgreeCompleted, and exceptions thrown while sending are
            // dropped without being printed.
            GRPCHelper.INSTANCE.WattMan_Agree(this);
        } catch (Exception e) {
        }
    }

    /**
     * The first call loads the EULA HTML into a new WebView and builds the dialog once the page
     * finishes loading. Later calls only reshow a stored dialog that is not currently showing. It
     * always returns false, and onGetEULA ignores the value.
     */
    private boolean loadEula(final String eula) {
        // eulaDialog is null before the first load and again after acceptance, so an EULA request
        // after acceptance builds a fresh WebView and dialog.
        if ( eulaDialog == null ) {
            final SharedPreferences preferences = getMainActivity().getSharedPreferences("AMD_LINK_WATTMAN", Context.MODE_PRIVATE);
            WebView eulaWebView = new WebView(getContext());
            eulaWebView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    // The dialog is built only after loading finishes, so it never shows an empty
                    // page.
                    showEulaDialog(view, preferences);
                }
            });

            eulaWebView.loadData(eula, "text/html; charset=UTF-8", null);
        } else if ( !eulaDialog.isShowing() ) {
            eulaDialog.show();
        }

        return false;
    }

    /**
     * Builds a dialog that cannot be cancelled and shows the loaded WebView. Accept sends
     * agreement and drops the stored dialog. Decline keeps eulaDialog set, so the next loadEula
     * reshows that same dialog instead of reloading.
     */
    private void showEulaDialog(WebView eulaWebView, SharedPreferences preferences) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(R.string.eula_title);

        dialogBuilder.setView(eulaWebView);

        dialogBuilder.setCancelable(false).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                agreeEula();
                eulaDialog = null;
            }
        });

        dialogBuilder.setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // show() both displays the dialog and returns it, and loadEula reuses it while the
        // reference is non-null.
        eulaDialog = dialogBuilder.show();
    }

    private void requestSupportedMetrics() {
        // The layout becomes visible before the request, and the answer arrives in
        // onGetSupportMetric.
        mLayoutWattman.setVisibility(View.VISIBLE);

        try {
            GRPCHelper.INSTANCE.WattMan_GetSupportMetric(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIsAgreed(final boolean isAgreed) {
        getMainActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (isAgreed) {
                    requestSupportedMetrics();
                } else {
                    // Hide the controls and request the eula
                    mLayoutWattman.setVisibility(View.GONE);
                    GRPCHelper.INSTANCE.WattMan_GetEULA(WattManFragment.this);
                }
            }
        });
    }

    @Override
    public void onIsSupported(final boolean supported) {
        final WattManFragment fragment = this;
        getMainActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (!supported) {
                    showNotSupported();
                } else {
                    mTextViewError.setVisibility(View.GONE);
                    boolean isAgreed = false;

                    try {
                        // Like the support check, this call returns a boolean and also answers
                        // later through onIsAgreed. A false or failed return shows the unavailable
                        // message immediately.
                        isAgreed = GRPCHelper.INSTANCE.WattMan_IsAgreed(fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!isAgreed) {
                        showUnavailable();
                    }
                }
            }
        });
    }

    @Override
    public void onAgreeCompleted(final boolean success) {
        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed agreement does nothing further, so the screen stays in its current
                // state.
                if (success) {
                    requestSupportedMetrics();
                }
            }
        });
    }

    @Override
    public void onGetEULA(final String eula) {
        getMainActivity().runOnUiThread(new Runnable() {
            public void run() {
                loadEula(eula);
            }
        });
    }

    @Override
    public void onGetSupportMetric(List<Metrics.SupportedMetric> metricsGetSupportMetricList) {
        // GPUInfo is initialized before anything else because requestMemoryTiming and the status
        // query below both read GPUInfo.getCurrentBdf().
        GPUInfo.initialize(metricsGetSupportMetricList);

        // Sections are loaded on the calling thread, and only refreshView is posted to the UI
        // thread.
        if ( sectionController != null ) {
            sectionController.loadSections();
        }

        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( sectionController != null ) {
                    sectionController.refreshView();
                }
            }
        });

        // Starts the listening chain, where a successful onSetListeningMetrics starts listening on
        // the current GPU.
        setListeningMetrics(metricsGetSupportMetricList);

        requestMemoryTiming();

        // The answer arrives in onGetStatusByType, which sets voltageEnabled.
        GRPCHelper.INSTANCE.WattMan_GetStatusByType(this, GPUInfo.getCurrentBdf(), Metrics.WattManStatusType.GPU_MEMORY_VOLTAGE);
    }

    /**
     * Collects each supported metric's type in response order, keeping duplicates. An empty
     * response still sends an empty list.
     */
    private void setListeningMetrics(final List<Metrics.SupportedMetric> responseList) {
        List<Metrics.WattManMetricType> metricTypeList = new ArrayList<Metrics.WattManMetricType>();

        for(Metrics.SupportedMetric response : responseList) {
            metricTypeList.add(response.getMetricType());
        }

        try {
            GRPCHelper.INSTANCE.WattMan_SetListeningMetrics(this, metricTypeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeningInterval(final int intervalValue){
        try {
            GRPCHelper.INSTANCE.WattMan_SetListeningInterval(this, intervalValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListenCurrentMetricValues(List<Metrics.MetricValue> metricsListenCurrentMetricValuesResponse) {

    }

    /* Status By Type - used to determine whether the memory voltage section is shown */
    @Override
    public void onGetStatusByType(final boolean flagOverride, final boolean flagSupported, final Metrics.WattManStatusType watmanGPUMetricType) {
        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only GPU_MEMORY_VOLTAGE answers change state, and only the override flag is
                // used; the supported flag is ignored.
                if (watmanGPUMetricType == Metrics.WattManStatusType.GPU_MEMORY_VOLTAGE)
                    voltageEnabled = flagOverride;
            }
        });
    }

    private void startListening(int gpuId) {
        try {
            GRPCHelper.INSTANCE.WattMan_StartListeningWattManMetric(this, gpuId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateListening(int gpuId) {
        try {
            GRPCHelper.INSTANCE.WattMan_UpdateListeningWattManMetric(this, gpuId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a GPU switch, removes this fragment's current metric value listener, asks again about
     * pending changes so the bar matches the new GPU, and moves listening to the new adapter id.
     */
    @Override
    public void selectionChanged(int adapterID) {
        GRPCHelper.INSTANCE.removeCurrentMetricValuesListener(this);

        checkForChanges();

        updateListening(adapterID);
    }

    @Override
    public void onSetListeningMetrics(boolean response) {
        // Listening starts only after the metric list is accepted, on GPUInfo's current GPU. A
        // false answer only shows a toast.
        if (response) {
            startListening(GPUInfo.getCurrentBdf());
        } else {
            Utils.showToast("SetListeningMetrics returned false");
        }
    }

    @Override
    public void onSet_Error_code(int code) {
        // Zero means success, and any other code shows a toast.
        if (code != 0) {
            Utils.showToast("UpdateListeningWattManMetric returned false");
        }
    }

    @Override
    public void onSetListeningInterval(boolean response) {
        if (!response) {
            Utils.showToast("SetListeningInterval returned false");
        }
    }

    @Override
    public void onBooleanResponse(final boolean hasChange) {
        // Answers WattMan_HasChange. The post moves the work to the UI thread, and the bar appears
        // only in advanced mode with pending changes; for example, advanced mode with hasChange
        // false hides it.
        wattmanApplyDiscard.post(new Runnable() {
            @Override
            public void run() {
                if (getMainActivity().isAdvancedWattman() && hasChange) {
                    wattmanApplyDiscard.setVisibility(View.VISIBLE);
                } else {
                    wattmanApplyDiscard.setVisibility(View.GONE);
                }
            }
        });
    }

    private void checkForChanges() {
        try {
            GRPCHelper.INSTANCE.WattMan_HasChange(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandExecuted(int code) {
        // Any executed command triggers a new check, whatever its code.
        checkForChanges();
    }

    @Override
    public void onWattManResponseError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void applyOrDiscard(boolean onApply) {
        // Shared by Apply and Discard. A nonzero code shows a toast through a view post, and
        // errors are ignored.
        GRPCHelper.OnWattManCommandExecutedListener executedListener = new GRPCHelper.OnWattManCommandExecutedListener() {
            @Override
            public void onCommandExecuted(int code) {
                if (code != 0) {
                    wattmanApplyDiscard.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Command execution failed", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable error) {}
        };

        try {
            // True sends Apply and false sends Discard.
            if (onApply) {
                GRPCHelper.INSTANCE.WattMan_Apply(executedListener);
            } else {
                GRPCHelper.INSTANCE.WattMan_Discard(executedListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bar is hidden immediately, before the result arrives. The local listener does not
        // call checkForChanges, so after a failed command the bar stays hidden until another
        // change check runs.
        wattmanApplyDiscard.setVisibility(View.GONE);
    }
}
