/*
 * Builds the list of GPUs shown on a performance screen and tracks FPS capture state and FPS
 * status. When the graph flag is on, loadGpus asks the service which query path it supports. It
 * then chains two asynchronous calls, a BDF list request and a supported-metrics request, into
 * onSupportResponse. When the flag is off, it builds the list from locally cached metrics. Both
 * paths sort the GPUs, rename them GPU1 to GPUN when there are several, select the first and
 * publish through postGpuList, which also refreshes the FPS status. Callback results reach
 * LiveData either through MainActivity's UI thread or through postValue.
 */
package app.viewmodel;

import app.model.AvailableMetricsResponse;
import app.model.GpuInfo;
import app.model.GpuVendor;
import app.model.PresetBdfsResponse;
import app.model.SupportMetricsResponse;
import app.model.DeviceMetrics;
import app.model.SupportedResponse;
import app.model.SystemInfo;
import app.model.VegaBdfsResponse;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.comparators.GpuComparator;
import app.game.EnabledFlag;
import app.game.FeatureToggles;
import app.game.GpuDevice;
import app.game.MetricKind;
import app.game.VisibilityFlags;

import com.telnotix.link.helpers.MetricsHelper;
import com.telnotix.link.server.WattManService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.DebugLog;

public class PerformanceViewModel extends AndroidViewModel {

    private MutableLiveData<FeatureToggles> fpsData = new MutableLiveData<>();
    private MutableLiveData<EnabledFlag> fpsStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<MetricKind> metricsStateLiveData = new MutableLiveData<>();
    /**
     * Package-private, unlike the other LiveData fields. The GPU list is written only by
     * postGpuList on the UI thread, and the selected GPU only through selectGpu.
     */
    MutableLiveData<List<GpuDevice>> gpuListLiveData = new MutableLiveData<>();
    MutableLiveData<GpuDevice> selectedGpuLiveData = new MutableLiveData<>();

    public PerformanceViewModel(@NonNull Application application) {
        super(application);
        // Starts on the METRICS view with a default FeatureToggles; fpsStatusLiveData and both GPU
        // LiveData fields start with no value.
        metricsStateLiveData.setValue(MetricKind.METRICS);
        fpsData.setValue(new FeatureToggles());
    }

    /**
     * setValue must run on the main thread, so the flag is handed to MainActivity's UI thread;
     * with no MainActivity instance the update is dropped.
     */
    private void postFpsStatus(boolean enabled) {
        if (MainActivity.getInstance() == null)
            return;

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fpsStatusLiveData.setValue(new EnabledFlag(enabled));
            }
        });
    }

    private void loadGpusFromServer() {
        // One list is created here and passed down the chain. Only onSupportResponse fills it, so
        // every failure branch posts it empty.
        final List<GpuDevice> gpuList = new ArrayList<>();
        try {
            WattManService.getInstance().getProfilesAsync(new WattManService.ProfilesCallback() {
                @Override
                public void onFailure() {
                    postGpuList(gpuList);
                }

                @Override
                public void onSuccess(PresetBdfsResponse profilesResponse) {
                    loadGpuPerformance(profilesResponse, gpuList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error("PerformanceViewModel", Log.getStackTraceString(e));
            // A throw before the callback is registered passes null to loadGpuPerformance, which
            // returns without posting.
            loadGpuPerformance(null, gpuList);
        }
    }

    private void loadGpusFromServerAlt() {
        final List<GpuDevice> gpuList = new ArrayList<>();
        try {
            WattManService.getInstance().getEulaAsync(new WattManService.EulaCallback() {
                @Override
                public void onFailure() {
                    postGpuList(gpuList);
                }

                @Override
                public void onSuccess(VegaBdfsResponse bdfs) {
                    loadGpuPerformanceAlt(bdfs, gpuList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error("PerformanceViewModel", Log.getStackTraceString(e));
            // Same fallback as loadGpusFromServer: the null response makes loadGpuPerformanceAlt
            // return without posting.
            loadGpuPerformanceAlt(null, gpuList);
        }
    }

    private void loadGpuList() {
        VisibilityFlags visibility = VisibilityFlags.instance;
        if (visibility.isGraphEnabled()) {
            WattManService.getInstance().getSupportedAsync(new WattManService.SupportedCallback() {
                @Override
                public void onSuccess(SupportedResponse response) {
                    // The response flag picks the path: the profiles request when it is true,
                    // otherwise the eula request. The empty onFailure below posts nothing.
                    if (response.getHasWattMan5())
                        loadGpusFromServer();
                    else
                        loadGpusFromServerAlt();
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            // Local path: names and descriptions come from the cached system info, and each GPU
            // gets the vendor constant OD_NOT_SUPPORT and false.
            List<GpuDevice> gpuList = new ArrayList<>();
            AvailableMetricsResponse availableMetricsResponse
                    = MetricsHelper.getInstance().getAvailableMetricsResponse();
            // Returns without posting when no cached metrics or system info exist yet.
            if (availableMetricsResponse == null)
                return;

            SystemInfo systemInfo = availableMetricsResponse.getSystemInfo();
            if (systemInfo == null)
                return;

            List<GpuInfo> gpus = systemInfo.getGpuInfoList();

            int gpuIndex = 1;
            for (GpuInfo gpu : gpus) {
                String description = gpu.getGpuName() + " (" + gpu.getGpuNameWithFlags() + ")";
                // Provisional names: a single GPU is called GPU, and several are numbered in list
                // order until they are renamed after sorting.
                String gpuName = gpus.size() > 1 ?
                        "GPU" + Integer.toString(gpuIndex++) : "GPU";
                GpuDevice newGpu = new GpuDevice(gpuName, gpu.getBdf(),
                        GpuVendor.OD_NOT_SUPPORT, false, description);
                DebugLog.INSTANCE.debug("PerformanceViewModel", "loadGPUsAsync.addGPU: " + gpu.getBdf() + ", " + gpuName);
                gpuList.add(newGpu);
            }

            // Example: two GPUs read as GPU1 and GPU2; if GpuComparator puts the second one first,
            // it is renamed GPU1, so the numbers follow the sorted order.
            if (gpuList.size() > 1) {
                Collections.sort(gpuList, new GpuComparator());

                for (int i = 0; i < gpuList.size(); i++) { //overwrite gpu names from GPU1 to GPUN after sorting
                    GpuDevice gpu = gpuList.get(i);
                    gpu.setName("GPU" + Integer.toString(i + 1));
                }
            }

            // The first GPU in sorted order becomes the current one before the list is posted.
            if (gpuList.size() > 0) {
                selectGpu(gpuList.get(0));
            }

            postGpuList(gpuList);
        }
    }

    private void loadGpuPerformance(PresetBdfsResponse profilesResponse, List<GpuDevice> gpuList) {
        // A null response returns without posting, leaving gpuListLiveData unchanged.
        if (profilesResponse == null) {
            return;
        }

        try {
            WattManService.getInstance().getResultAsync(new WattManService.ResultCallback() {
                @Override
                public void onFailure() {
                    postGpuList(gpuList);
                }

                @Override
                public void onSuccess(SupportMetricsResponse response) {
                    // The profile response's BDF list tells onSupportResponse which GPUs to mark
                    // as useOD.
                    onSupportResponse(profilesResponse.getBdfsList() , response, gpuList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error("PerformanceViewModel", Log.getStackTraceString(e));
            postGpuList(gpuList);
        }
    }

    /**
     * Mirrors loadGpuPerformance for the eula response type; both paths end in onSupportResponse
     * with the received BDF list.
     */
    private void loadGpuPerformanceAlt(VegaBdfsResponse profilesResponse, List<GpuDevice> gpuList) {
        if (profilesResponse == null) {
            return;
        }

        try {
            WattManService.getInstance().getResultAsync(new WattManService.ResultCallback() {
                @Override
                public void onFailure() {
                    postGpuList(gpuList);
                }

                @Override
                public void onSuccess(SupportMetricsResponse response) {
                    onSupportResponse(profilesResponse.getBdfsList() , response, gpuList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.INSTANCE.error("PerformanceViewModel", Log.getStackTraceString(e));
            postGpuList(gpuList);
        }
    }

    public void disconnectPerformance() {
        // Calls apply on the service and then re-queries the FPS status, so the UI follows the
        // service's state afterwards.
        WattManService.getInstance().apply();
        refreshFpsStatus();
    }

    /**
     * Updates the static GpuDevice list and the LiveData together on the UI thread, then refreshes
     * the FPS status; nothing happens without a MainActivity instance.
     */
    void postGpuList(List<GpuDevice> gpuList) {
        if (MainActivity.getInstance() == null)
            return;

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GpuDevice.setAll(gpuList);
                gpuListLiveData.setValue(gpuList);
                refreshFpsStatus();
            }
        });
    }

    public void stopPerformance() {
        // Calls discard on the service and then re-queries the FPS status.
        WattManService.getInstance().discard();
        refreshFpsStatus();
    }

    public boolean isFpsCapturing() {
        // Having no value yet counts as not recording.
        if (fpsData.getValue() == null)
            return false;

        return fpsData.getValue().isRecording();
    }

    void onSupportResponse(List<Integer> bdfs, SupportMetricsResponse response, List<GpuDevice> gpuList) {
        // A null response skips building and posts the list as it stands.
        if (response != null) {
            AvailableMetricsResponse availableResponse
                    = MetricsHelper.getInstance().getAvailableMetricsResponse();
            // Missing cached metrics or system info log an error and return without posting, so
            // observers keep the previous list.
            if (availableResponse == null) {
                DebugLog.INSTANCE.error("PerformanceViewModel", "PerformanceViewModel.onSupportResponse.avilableReponse == null");
                return;
            }

            SystemInfo systemInfo = availableResponse.getSystemInfo();
            if (systemInfo == null) {
                DebugLog.INSTANCE.error("PerformanceViewModel", "PerformanceViewModel.onSupportResponse.systemInfo == null");
                return;
            }

            List<GpuInfo> gpuDetailsList = systemInfo.getGpuInfoList();
            // Support entries can repeat a BDF. Ids are kept as strings in gpuIdsAdded, and only
            // the first entry for each id is used; for example, entries with BDF 3, 3 and 5 give
            // two GPUs.
            List<String> gpuIdsAdded = new ArrayList<>();
            for (DeviceMetrics gpu : response.getWattManSupportQueryList()) {
                int id = gpu.getBdf();
                if (!gpuIdsAdded.contains(String.valueOf(id))) {
                    gpuIdsAdded.add(String.valueOf(id));
                    String description = "";
                    // The description comes from the first system-info GPU with the same BDF and
                    // stays empty when none matches.
                    for (GpuInfo details : gpuDetailsList) {
                        if (details.getBdf() == id) {
                            description = details.getGpuName() + " (" + details.getGpuNameWithFlags() + ")";
                            break;
                        }
                    }

                    // useOD is true only for BDFs listed in the profile or eula response that
                    // started this chain.
                    boolean useOD = bdfs.contains(id);

                    GpuDevice newGpu = new GpuDevice(gpu.getGpuId(), id,
                            gpu.getOdVersion(), useOD, description);
                    DebugLog.INSTANCE.debug("PerformanceViewModel", "onSupportResponse.addGPU: " + gpu.getGpuId() + ", " + id);

                    gpuList.add(newGpu);
                }
            }

            if (gpuList.size() > 1) {
                Collections.sort(gpuList, new GpuComparator());

                for (int i = 0; i < gpuList.size(); i++) { //overwrite gpu names from GPU1 to GPUN after sorting
                    GpuDevice gpu = gpuList.get(i);
                    gpu.setName("GPU" + Integer.toString(i + 1));
                }
            }

            if (gpuList.size() > 0) {
                selectGpu(gpuList.get(0));
            }
        }

        postGpuList(gpuList);
    }

    public void refreshFpsStatus() {
        // Checks only when the graph flag is on; otherwise fpsStatusLiveData keeps its last value.
        // Failures and throws post false.
        if (VisibilityFlags.instance.isGraphEnabled()) {
            try {
                WattManService.getInstance().checkStatusAsync(new WattManService.BooleanCallback() {
                    @Override
                    public void onFailure() {
                        postFpsStatus(false);
                    }

                    @Override
                    public void onSuccess(boolean enabled) {
                        postFpsStatus(enabled);
                    }
                });
            } catch (Exception e) {
                DebugLog.INSTANCE.error("PerformanceViewModel", Log.getStackTraceString(e));
                postFpsStatus(false);
            }
        }
    }

    public void selectGpu(GpuDevice gpu) {
        // Null is allowed: logging is skipped, but null is still stored as current and posted.
        if (gpu != null) {
            DebugLog.INSTANCE.debug("PerformanceViewModel", "selectGPU " + gpu.getName());
        }
        GpuDevice.setCurrent(gpu);
        // postValue lets this run from service callback threads as well as from the UI thread.
        selectedGpuLiveData.postValue(gpu);
    }

    public void startFpsCapturing(int interval) {
        DebugLog.INSTANCE.debug("PerformanceViewModel", "startFPSCapturing");
        // A fresh object with recording and logging on is published. setValue notifies active
        // observers before it returns, so they see logging on; clearing it afterwards on the same
        // object means later reads see it off. setValue requires the main thread.
        FeatureToggles state = new FeatureToggles();
        state.setRecording(true);
        state.setLogging(true);
        fpsData.setValue(state);

        fpsData.getValue().setLogging(false);
    }

    public void stopFpsCapturing() {
        DebugLog.INSTANCE.debug("PerformanceViewModel", "stopFPSCapturing");
        // Same one-shot pattern with alert: observers see it set during setValue, and later reads
        // see it cleared. Recording keeps whatever a new FeatureToggles defaults to.
        FeatureToggles state = new FeatureToggles();
        state.setAlert(true);
        fpsData.setValue(state);

        fpsData.getValue().setAlert(false);
    }

    public MutableLiveData<GpuDevice> getSelectedGpu() {
        return selectedGpuLiveData;
    }

    public MutableLiveData<MetricKind> getMetricsState() {
        return metricsStateLiveData;
    }

    public MutableLiveData<FeatureToggles> getFpsData() {
        return fpsData;
    }

    public MutableLiveData<List<GpuDevice>> getGpuList() {
        return gpuListLiveData;
    }

    public MutableLiveData<EnabledFlag> getFpsStatus() {
        return fpsStatusLiveData;
    }

    public void loadGpus() {
        // Reruns the whole load; each call builds a new list and selects that list's first GPU.
        loadGpuList();
    }

    public void setMetricsState(MetricKind state) {
        metricsStateLiveData.setValue(state);
    }
}
