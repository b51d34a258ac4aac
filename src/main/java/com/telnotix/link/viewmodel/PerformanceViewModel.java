/*
 * Holds the observable state of the performance screen: the current page, FPS capture flags, a
 * WattMan "has pending changes" flag, the GPU list and the selected GPU. initViewModel starts GPU
 * loading on the UI thread from the metrics cached in MetricsHelper. When WattMan is supported,
 * loading chains asynchronous gRPC calls: a WattMan 5 check, then the preset or Vega BDF list,
 * then the support metrics, after which onSupportResponse builds GPUInfoEx entries. Without
 * WattMan, entries come straight from system info. Results are published through completedLoad,
 * which then calls refreshState, as apply and discard also do. UI-thread work is posted through
 * MainActivity.getInstance(), so nothing is posted while that returns null.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.helpers.MetricsHelper;
import com.telnotix.link.model.FPSCapturingState;
import com.telnotix.link.model.GPUInfoEx;
import com.telnotix.link.model.PerformancePages;
import com.telnotix.link.model.Service;
import com.telnotix.link.model.WattmanState;
import com.telnotix.link.server.GRPCWattManService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class PerformanceViewModel extends AndroidViewModel {

    /**
     * Holds one-shot flags (startedCapturing, stopRequired) that stay true only while setValue
     * delivers them, plus the capturing flag read by isFPSCapturing.
     */
    private MutableLiveData<FPSCapturingState> mFPSState;
    private MutableLiveData<WattmanState> mState;
    private MutableLiveData<PerformancePages> mCurrentPage;

    /**
     * Package-private, like mCurrentGPU, and written only through setValue, so writes must happen
     * on the main thread.
     */
    MutableLiveData<List<GPUInfoEx>> mGPUs;
    MutableLiveData<GPUInfoEx> mCurrentGPU;

    public PerformanceViewModel(Application application) {
        super(application);

        mFPSState = new MutableLiveData<>();
        mState = new MutableLiveData<>();
        mCurrentPage = new MutableLiveData<>();
        mGPUs = new MutableLiveData<>();
        mCurrentGPU = new MutableLiveData<>();

        // The screen starts on the metrics page.
        PerformancePages page = PerformancePages.METRICS;
        mCurrentPage.setValue(page);

        // A default state is set so that observers and isFPSCapturing see a non-null value before
        // any capture starts.
        FPSCapturingState fpsCapturingState = new FPSCapturingState();
        mFPSState.setValue(fpsCapturingState);
    }

    public MutableLiveData<FPSCapturingState> getFPSState() {
        return mFPSState;
    }

    public MutableLiveData<WattmanState> getState() {
        return mState;
    }

    public MutableLiveData<PerformancePages> getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(PerformancePages page) {
        mCurrentPage.setValue(page);
    }

    /**
     * Does nothing when WattMan is unsupported. A remote error or a thrown exception is reported
     * as "no change", so mState is still updated in those cases. The listener may run off the main
     * thread, so results go through calculatedHasChange.
     */
    public void refreshState() {

        if (Service.Current.getWattmanSupported()) {
            try {
                GRPCWattManService.getInstance().HasChangeAsync(new GRPCWattManService.OnWattmanHasChangeListener() {
                    @Override
                    public void onHasChange(boolean hasChange) {
                        calculatedHasChange(hasChange);
                    }

                    @Override
                    public void onError() {
                        calculatedHasChange(false);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                calculatedHasChange(false);
            }
        }
    }
    /**
     * setValue must run on the main thread, so the update is posted to MainActivity. If no
     * activity instance exists, the result is dropped.
     */
    private void calculatedHasChange(final boolean hasChange) {
        if (MainActivity.getInstance() == null) {
            return;
        }

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mState.setValue(new WattmanState(hasChange));
            }
        });
    }

    /**
     * loadGPUsAsync calls selectGPU and completedLoad, which touch LiveData, so it is run on the
     * UI thread. Without a MainActivity instance, no load starts.
     */
    public void initViewModel() {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadGPUsAsync();
                }
            });
        }
    }

    public MutableLiveData<GPUInfoEx> getCurrentGPU() {
        return mCurrentGPU;
    }

    /**
     * setValue delivers synchronously to active observers, so they see startedCapturing true. The
     * same object is then cleared, so observers that attach later see false and do not react
     * again. The interval argument is not read here.
     */
    public void startFPSCapturing(int interval) {
        FPSCapturingState state = new FPSCapturingState();
        state.setCapturing(true);
        state.setStartedCapturing(true);

        mFPSState.setValue(state);
        mFPSState.getValue().setStartedCapturing(false);
    }

    /**
     * Uses the same pulse pattern as startFPSCapturing: stopRequired is true only for the
     * observers notified during setValue. The new state leaves capturing at its default.
     */
    public void stopFPSCapturing() {
        FPSCapturingState state = new FPSCapturingState();
        state.setStopRequired(true);

        mFPSState.setValue(state);
        mFPSState.getValue().setStopRequired(false);
    }

    public boolean isFPSCapturing() {
        if (mFPSState.getValue() == null) {
            return false;
        } else {
            return mFPSState.getValue().getCapturing();
        }
    }

    public MutableLiveData<List<GPUInfoEx>> getGPUs() {
        return mGPUs;
    }

    /**
     * Builds one GPUInfoEx per distinct BDF in the support query list, in response order, and
     * appends each to the shared gpus list. For example, metrics with BDFs 256, 256 and 512 yield
     * two entries. When response is null, the list is published unchanged. When the cached metrics
     * or system info are missing, the method returns without publishing.
     */
    void onSupportResponse(final List<Integer> presets, final Radeonmobileapi.WattManSupportMetricsResponse response, final List gpus) {
        if (response != null) {
            Radeonmobileapi.GetAvailableMetricsResponse metricsResponse = MetricsHelper.getInstance().getAvailableMetricsResponse();
            if (metricsResponse == null) {
                return;
            }

            Radeonmobileapi.SystemInfo systemInfo = metricsResponse.getSystemInfo();
            if (systemInfo == null) {
                return;
            }

            List<Radeonmobileapi.GPUInfo> GPUInfoList = systemInfo.getGpuInfoList();

            // Seen BDFs are stored as strings, and the contains check uses the same String.valueOf
            // form, so duplicates are found.
            List bdfs = new ArrayList();
            for (Radeonmobileapi.WattManMetric metric: response.getWattMansupportqueryList()) {
                int bdf = metric.getBdf();
                if (!bdfs.contains(String.valueOf(bdf))) {
                    bdfs.add(String.valueOf(bdf));

                    String fullName = "";

                    // The display name comes from the system-info GPU with the same BDF. If none
                    // matches, the name stays empty.
                    for (Radeonmobileapi.GPUInfo info : GPUInfoList) {

                        if (info.getBdf() == bdf) {
                            fullName = info.getGpuName() + " (" + info.getGpuNameWithFlags() + ")";
                            break;
                        }
                    }
                    // presets.contains boxes bdf to an Integer and compares by value, so the
                    // preset flag is true when the BDF is in the preset or Vega list passed in.
                    final GPUInfoEx info = new GPUInfoEx(metric.getGpuId(), bdf, metric.getOdVersion(), presets.contains(bdf), fullName);


                    // The check runs before the add, so only the first distinct GPU is selected.
                    // Selection is posted to the UI thread because this callback may run
                    // elsewhere.
                    if (gpus.size() == 0) {
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    selectGPU(info);
                                }
                            });
                        }
                    }

                    gpus.add(info);
                }
            }
        }
        completedLoad(gpus);
    }

    /**
     * Used on the non-WattMan-5 path, where the Vega BDF list stands in for the preset list. Does
     * nothing when vegas is null. A remote error or an exception publishes the list as it stands,
     * which is empty at this point.
     */
    private void onGetVegaBDFsResponse(final Radeonmobileapi.GetVegaBDFsResponse vegas, final List gpus) {
        if (vegas != null) {
            try {
                GRPCWattManService.getInstance().GetWattManSupportMetricsAsync(new GRPCWattManService.OnSupportMetricsListener() {
                    @Override
                    public void onResponse(Radeonmobileapi.WattManSupportMetricsResponse response) {
                        onSupportResponse(vegas.getBdfsList(), response, gpus);
                    }

                    @Override
                    public void onError() {
                        completedLoad(gpus);
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
                completedLoad(gpus);
            }
        }
    }

    /**
     * Same flow as onGetVegaBDFsResponse, but the preset BDF list marks which GPUs support
     * presets. Does nothing when presets is null.
     */
    private void onGetPresetSupportedBDFsResponse(final Radeonmobileapi.GetPresetSupportedBDFsResponse presets, final List gpus) {
        if (presets != null) {
            try {

                GRPCWattManService.getInstance().GetWattManSupportMetricsAsync(new GRPCWattManService.OnSupportMetricsListener() {
                    @Override
                    public void onResponse(Radeonmobileapi.WattManSupportMetricsResponse response) {
                        onSupportResponse(presets.getBdfsList(), response, gpus);
                    }

                    @Override
                    public void onError() {
                        completedLoad(gpus);
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
                completedLoad(gpus);
            }
        }
    }

    /**
     * Sets both the static GPUInfoEx list and mGPUs on the UI thread, then calls refreshState so
     * the change flag is queried after the GPUs are known. Dropped when no MainActivity instance
     * exists.
     */
    void completedLoad(final List gpus) {
        if (MainActivity.getInstance() == null) {
            return;
        }
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GPUInfoEx.setList(gpus);
                mGPUs.setValue(gpus);

                refreshState();
            }
        });
    }


    /**
     * Makes a blocking WhatIsSupported call. A thrown exception is logged and treated as "not
     * supported".
     */
    private boolean isWattman5Supported() {
        if (!Service.Current.getWattmanSupported()) {
            return false;
        }
        boolean wattman5Supported = false;

        try {
            wattman5Supported = GRPCWattManService.getInstance().WhatIsSupported().getHasWattMan5();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return wattman5Supported;
    }

    /**
     * Runs on the UI thread through initViewModel. The same gpus list is captured by every
     * callback and filled by onSupportResponse. WattMan 5 systems use preset BDFs, other WattMan
     * systems use Vega BDFs, and systems without WattMan are handled synchronously.
     */
    private void loadGPUsAsync() {
        Radeonmobileapi.GetAvailableMetricsResponse metricsResponse = MetricsHelper.getInstance().getAvailableMetricsResponse();
        if (metricsResponse == null) {
            return;
        }

        Radeonmobileapi.SystemInfo systemInfo = metricsResponse.getSystemInfo();
        if (systemInfo == null) {
            return;
        }

        final List gpus = new ArrayList();
        if (Service.Current.getWattmanSupported()) {

            if (isWattman5Supported()) {
                try {
                    GRPCWattManService.getInstance().GetPresetSupportedBDFsAsync(new GRPCWattManService.OnGetPresetSupportedBDFsListener() {
                        @Override
                        public void onResponse(Radeonmobileapi.GetPresetSupportedBDFsResponse presetsResponse) {
                            onGetPresetSupportedBDFsResponse(presetsResponse, gpus);
                        }

                        @Override
                        public void onError() {
                            completedLoad(gpus);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Passing null makes onGetPresetSupportedBDFsResponse do nothing, so this path
                    // publishes no list.
                    onGetPresetSupportedBDFsResponse(null, gpus);
                }

            } else {
                try {
                    GRPCWattManService.getInstance().GetVegaBDFsAsync(new GRPCWattManService.OnGetVegaBDFsListener() {
                        @Override
                        public void onResponse(Radeonmobileapi.GetVegaBDFsResponse vegaBDFsResponse) {
                            onGetVegaBDFsResponse(vegaBDFsResponse, gpus);
                        }

                        @Override
                        public void onError() {
                            completedLoad(gpus);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    onGetVegaBDFsResponse(null, gpus);
                }
            }
        } else {

            // Without WattMan, ids are numbered "GPU1", "GPU2" and so on, in system-info order,
            // with overdrive unsupported and presets off. selectGPU is called directly because
            // this code already runs on the UI thread.
            int gpuIndex = 1;
            List<Radeonmobileapi.GPUInfo> GPUInfoList = systemInfo.getGpuInfoList();
            for (Radeonmobileapi.GPUInfo info : GPUInfoList) {
                String fullName = info.getGpuName() + " (" + info.getGpuNameWithFlags() + ")";
                GPUInfoEx gpuInfoEx = new GPUInfoEx("GPU" + Integer.toString(gpuIndex++), info.getBdf(), Radeonmobileapi.ODVersion.OD_NOT_SUPPORT, false, fullName);

                if (gpus.size() == 0) {
                    selectGPU(gpuInfoEx);
                }
                gpus.add(gpuInfoEx);
            }
            completedLoad(gpus);
        }
    }

    /**
     * A blocking variant of loadGPUsAsync that fetches preset BDFs and support metrics in sequence
     * on the calling thread and calls setValue directly. If either fetch throws or returns null on
     * a WattMan system, an empty list is published. It does not call refreshState.
     */
    private void loadGPUs() {
        Radeonmobileapi.GetAvailableMetricsResponse metricsResponse = MetricsHelper.getInstance().getAvailableMetricsResponse();
        if (metricsResponse == null) {
            return;
        }

        Radeonmobileapi.SystemInfo systemInfo = metricsResponse.getSystemInfo();
        if (systemInfo == null) {
            return;
        }

        List<Radeonmobileapi.GPUInfo> GPUInfoList = systemInfo.getGpuInfoList();
        List bdfs = new ArrayList();

        List<GPUInfoEx> gpus = new ArrayList<>();
        if (Service.Current.getWattmanSupported()) {
            Radeonmobileapi.GetPresetSupportedBDFsResponse presets = null;
            Radeonmobileapi.WattManSupportMetricsResponse response = null;

            try {
                presets = GRPCWattManService.getInstance().GetPresetSupportedBDFs();
                response = GRPCWattManService.getInstance().GetWattManSupportMetrics();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (presets != null && response != null) {
                List<Integer> bdfList = presets.getBdfsList();

                for (Radeonmobileapi.WattManMetric metric: response.getWattMansupportqueryList()) {
                    int bdf = metric.getBdf();
                    if (!bdfs.contains(String.valueOf(bdf))) {
                        bdfs.add(String.valueOf(bdf));

                        String fullName = "";

                        for (Radeonmobileapi.GPUInfo info : GPUInfoList) {

                            if (info.getBdf() == bdf) {
                                fullName = info.getGpuName() + " (" + info.getGpuNameWithFlags() + ")";
                                break;
                            }
                        }

                        GPUInfoEx gpuInfoEx = new GPUInfoEx(metric.getGpuId(), bdf, metric.getOdVersion(), bdfList.contains(bdf), fullName);

                        if (gpus.size() == 0) {
                            selectGPU(gpuInfoEx);
                        }
                        gpus.add(gpuInfoEx);
                    }
                }
            }
        } else {

            int gpuIndex = 1;
            for (Radeonmobileapi.GPUInfo info : GPUInfoList) {

                String fullName = info.getGpuName() + " (" + info.getGpuNameWithFlags() + ")";
                GPUInfoEx gpuInfoEx = new GPUInfoEx("GPU" + Integer.toString(gpuIndex++), info.getBdf(), Radeonmobileapi.ODVersion.OD_NOT_SUPPORT, false, fullName);

                if (gpus.size() == 0) {
                    selectGPU(gpuInfoEx);
                }
                gpus.add(gpuInfoEx);
            }
        }
        GPUInfoEx.setList(gpus);

        mGPUs.setValue(gpus);
    }

    /**
     * Updates both the static current GPU in GPUInfoEx and the LiveData. Must run on the main
     * thread because it uses setValue.
     */
    public void selectGPU(GPUInfoEx gpuInfoEx) {
        GPUInfoEx.setCurrent(gpuInfoEx);
        mCurrentGPU.setValue(gpuInfoEx);
    }

    /**
     * Apply is called synchronously before refreshState, so the change query follows the applied
     * settings. discard follows the same order.
     */
    public void apply() {
        GRPCWattManService.getInstance().Apply();
        refreshState();
    }

    public void discard() {
        GRPCWattManService.getInstance().Discard();
        refreshState();
    }

}
