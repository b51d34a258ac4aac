/*
 * Connects a gRPC WattMan tuning service to LiveData holders that a tuning screen observes. When
 * connected and supported, construction fetches the supported metrics, records each on its GPU and
 * subscribes to all of them. reloadAll starts streaming metrics for the current GPU, applies the
 * sampling interval, resets the LiveData to fresh objects and sends async availability and status
 * queries. Each positive status callback rebuilds the control objects through
 * refreshTuningControl, which may fetch performance profiles, and then publishes them on the UI
 * thread. Both status listeners write the shared isAutoSupport flag, and listen/stopListening
 * control whether service change notifications redo the status queries.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;
import RadeonMobileAPI.Radeonmobileapi.GetPerformanceProfileResponse;
import RadeonMobileAPI.Radeonmobileapi.PerformanceProfile;
import RadeonMobileAPI.Radeonmobileapi.WattManMetric;
import RadeonMobileAPI.Radeonmobileapi.WattManMetricType;
import RadeonMobileAPI.Radeonmobileapi.WattManStatusResponse;
import RadeonMobileAPI.Radeonmobileapi.WattManStatusType;
import RadeonMobileAPI.Radeonmobileapi.WattManSupportMetricsResponse;
import RadeonMobileAPI.Radeonmobileapi.WattManWhatIsSupportedResponse;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.model.AppSettings;
import com.telnotix.link.model.GPUInfoEx;
import com.telnotix.link.model.Service;
import com.telnotix.link.model.TuningControl;
import com.telnotix.link.model.TuningControlAuto;
import com.telnotix.link.model.TuningControlPresetOD8;
import com.telnotix.link.model.TuningControlPresetODN;
import com.telnotix.link.model.TuningProfile;
import com.telnotix.link.server.GRPCWattManService;
import com.telnotix.link.server.GRPCWattManService.OnWattmanStatusListener;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.TuningActivity;

import java.util.ArrayList;
import java.util.List;

import static RadeonMobileAPI.Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_DEFAULT;
import static RadeonMobileAPI.Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_GPU;
import static RadeonMobileAPI.Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_MEMORY;
import static RadeonMobileAPI.Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_UV_GPU;
import static RadeonMobileAPI.Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_MANUAL;

/**
 * Receives service change notifications only between listen and stopListening; the constructor
 * does not register it.
 */
public class TuningViewModel extends AndroidViewModel implements GRPCWattManService.OnWattmanServiceListener {

    Context mContext;
    /**
     * These four holders are replaced with fresh objects by initTuningControl and posted again by
     * every positive status callback.
     */
    private MutableLiveData<TuningControl> mTuningControl = new MutableLiveData<>();
    private MutableLiveData<TuningControlAuto> mTuningControlAuto = new MutableLiveData<>();
    private MutableLiveData<TuningControlPresetODN> mTuningControlPresetODN = new MutableLiveData<>();
    private MutableLiveData<TuningControlPresetOD8> mTuningControlPresetOD8 = new MutableLiveData<>();

    /**
     * Starts false and is only ever set to true, by the auto UV/OC/memory statuses and by the
     * availability listener, so it stays set for the life of this view model; while false,
     * refreshTuningControl forces manual-only output.
     */
    private boolean isAutoSupport = false;

    /**
     * With no connection the metric subscription is skipped entirely and nothing else happens
     * here.
     */
    public TuningViewModel(Application application) {
        super(application);

        if (!RadeonMobile.getInstance().IsConnected())
            return;

        if (Service.Current.getWattmanSupported()) {
            initWattamanMetricsListener();
        }
    }

    /**
     * Must be paired with stopListening, otherwise the service keeps a reference to this view
     * model.
     */
    public void listen() {
        if (Service.Current.getWattmanSupported())
            GRPCWattManService.getInstance().AddListener(this);
    }

    public void stopListening() {
        if (Service.Current.getWattmanSupported())
            GRPCWattManService.getInstance().RemoveListener(this);
    }

    /**
     * The holders must get non-null values before the status queries go out, because the UI-thread
     * runnable in mListener calls getValue() on mTuningControl. The availability queries are sent
     * before the status queries, but both are asynchronous.
     */
    private void initTuningControl() {
        mTuningControl.setValue(new TuningControl());
        mTuningControlAuto.setValue(new TuningControlAuto());
        mTuningControlPresetODN.setValue(new TuningControlPresetODN());
        mTuningControlPresetOD8.setValue(new TuningControlPresetOD8());

        setAutoTuningSupportFlag();
        displayTuningControl();
    }

    /**
     * A failure fetching metrics is only printed, and no listening metrics are set. Every metric
     * type goes into the subscription list, even if its bdf matches no known GPU, and a type
     * reported for two GPUs appears twice.
     */
    private void initWattamanMetricsListener() {
        WattManSupportMetricsResponse wattManSupportMetricsResponse = null;
        try {
            wattManSupportMetricsResponse = GRPCWattManService.getInstance().GetWattManSupportMetrics();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (wattManSupportMetricsResponse != null) {

            List<WattManMetric> watMansupportQuery = wattManSupportMetricsResponse.getWattMansupportqueryList();
            List<WattManMetricType> init = new ArrayList<>();
            for (WattManMetric mm : watMansupportQuery) {
                init.add(mm.getMetricType());
                GPUInfoEx gpu = GPUInfoEx.getByBdf(mm.getBdf());
                if (gpu != null)
                    gpu.addMetricType(mm.getMetricType());
            }
            GRPCWattManService.getInstance().SetListeningMetrics(init);
        }
    }

    public MutableLiveData<TuningControl> getTuningControl() {
        return mTuningControl;
    }

    public MutableLiveData<TuningControlAuto> getTuningControlAuto() {
        return mTuningControlAuto;
    }

    public MutableLiveData<TuningControlPresetODN> getTuningControlPresetODN() {
        return mTuningControlPresetODN;
    }

    public MutableLiveData<TuningControlPresetOD8> getTuningControlPresetOD8() {
        return mTuningControlPresetOD8;
    }

    public void reloadAll(GPUInfoEx gpu) {
        if (Service.Current.getWattmanSupported()) {
            // Metrics are streamed for the current GPU's bdf.
            GRPCWattManService.getInstance().ListenWattManMetric(GPUInfoEx.getCurrentBdf());
            // The preference is stored as a string with default "3"; a non-numeric value makes
            // parseInt throw NumberFormatException.
            int interval = Integer.parseInt(AppSettings.getInstance().getPreferences().getString("sampling_interval", "3"));
            GRPCWattManService.getInstance().SetListeningInterval(interval);
            initTuningControl();
        }
    }

    /**
     * Responses whose value is false are dropped, so a mode turning off publishes nothing. Up to
     * five queries may each publish, and the last callback to arrive determines what the UI shows.
     */
    private OnWattmanStatusListener mListener = new OnWattmanStatusListener() {
        @Override
        public void onStatus(WattManStatusType type, WattManStatusResponse response) {
            if (response.getValue()) {
                TuningControl tc = new TuningControl();
                TuningControlAuto tc_a = new TuningControlAuto();
                TuningControlPresetODN tc_p_n = new TuningControlPresetODN();
                TuningControlPresetOD8 tc_p_8 = new TuningControlPresetOD8();
                refreshTuningControl(type, response.getValue(), tc, tc_a, tc_p_n, tc_p_8);

                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Updates the text on the currently held control before the new object is
                        // posted; this relies on initTuningControl having set a value.
                        mTuningControl.getValue().setValue(tc.getDescription());
                        mTuningControl.postValue(tc);
                        mTuningControlAuto.postValue(tc_a);
                        mTuningControlPresetODN.postValue(tc_p_n);
                        mTuningControlPresetOD8.postValue(tc_p_8);
                    }
                });
            }
        }
    };

    /**
     * Example: AUTO_UV_GPU with value true sets isAutoSupport, auto_uv=true, manual=false and
     * isEnabled=true, so presets are skipped; on an OD8/ODN GPU the result is enabled=true,
     * preset=false, manual option false. For MANUAL true, presets are consulted; a selected
     * "Balanced" profile makes preset true and manual false, unless auto is unsupported, which
     * forces manual=true and preset=false. The preset objects keep their defaults whenever the
     * preset branch does not run.
     */
    private void refreshTuningControl(WattManStatusType type, boolean value, TuningControl tc, TuningControlAuto tca, TuningControlPresetODN tcp_n, TuningControlPresetOD8 tcp_8) {
        boolean enabled = false;
        boolean preset = false;
        boolean manual = true;

        // true when the status belongs to one of the automatic tuning modes
        boolean isEnabled = value;
        boolean propertie_manual_enabled = true;

        boolean auto_d = false;
        boolean auto_uv = false;
        boolean auto_oc = false;
        boolean auto_oc_m = false;

        // Any other status type turns off both manual and auto, leaving only a possible preset.
        switch (type) {
            case GPU_TUNINGCONTROL_MANUAL:
                manual = value;
                isEnabled = false;
                auto_d = false;
                break;
            case GPU_TUNINGCONTROL_AUTO_DEFAULT:
                auto_d = value;
                manual = false;
                break;
            case GPU_TUNINGCONTROL_AUTO_UV_GPU:
                isAutoSupport = true;
                auto_uv = value;
                manual = false;
                break;
            case GPU_TUNINGCONTROL_AUTO_OC_GPU:
                isAutoSupport = true;
                auto_oc = value;
                manual = false;
                break;
            case GPU_TUNINGCONTROL_AUTO_OC_MEMORY:
                isAutoSupport = true;
                auto_oc_m = value;
                manual = false;
                break;
            default:
                manual = false;
                isEnabled = false;
                break;
        }

        // Presets are consulted unless an auto mode is active; the GPU's OD version picks the
        // preset family, and other versions leave preset false.
        if (!isEnabled || manual) {
            //Preset
            if (GPUInfoEx.getCurrent().getOdVersion() == Radeonmobileapi.ODVersion.OD8) {
                preset = refreshTuningControlPresetOD8(manual, isEnabled, tcp_8);
            } else if (GPUInfoEx.getCurrent().getOdVersion() == Radeonmobileapi.ODVersion.ODN) {
                preset = refreshTuningControlPresetODN(manual, isEnabled, tcp_n);
            }

        }

        // A selected preset overrides manual, and an active auto mode then overrides the preset.
        manual = (preset) ? false : manual;
        preset = (isEnabled) ? false : preset;

        // Without any reported auto tuning, only manual is offered, so a preset is dropped as
        // well.
        if (!isAutoSupport) {
            manual = true;
            isEnabled = false;
            preset = false;
        }

        // For OD versions other than OD8 and ODN, manual is always offered and both auto and
        // preset are off.
        propertie_manual_enabled = (GPUInfoEx.getCurrent().getOdVersion() == Radeonmobileapi.ODVersion.OD8 || GPUInfoEx.getCurrent().getOdVersion() == Radeonmobileapi.ODVersion.ODN) ? manual : true;
        enabled = (GPUInfoEx.getCurrent().getOdVersion() == Radeonmobileapi.ODVersion.OD8 || GPUInfoEx.getCurrent().getOdVersion() == Radeonmobileapi.ODVersion.ODN) ? isEnabled : false;
        preset = (GPUInfoEx.getCurrent().getOdVersion() == Radeonmobileapi.ODVersion.OD8 || GPUInfoEx.getCurrent().getOdVersion() == Radeonmobileapi.ODVersion.ODN) ? preset : false;

        tc.setValues(enabled, preset, propertie_manual_enabled);
        // The auto flags are passed through unchanged, regardless of OD version or auto support.
        tca.setValues(auto_d, auto_uv, auto_oc, auto_oc_m);
    }

    /**
     * Returns false without a remote call when WattMan is unsupported; otherwise it makes a
     * synchronous query on every preset refresh.
     */
    private boolean isWattman5Supported() {
        boolean supported = false;

        if (!Service.Current.getWattmanSupported()) return supported;

        WattManWhatIsSupportedResponse supportedQuery = GRPCWattManService.getInstance().WhatIsSupported();

        supported = supportedQuery.getHasWattMan5();

        return supported;
    }

    /**
     * Builds the profile list (per bdf on WattMan 5, otherwise the global list), stores it in
     * TuningProfile's static list, then marks profiles by the type of the current profile and maps
     * its name to one flag. quiet is passed on as false.
     */
    private boolean refreshTuningControlPresetODN(boolean manual, boolean isEnabled, TuningControlPresetODN tc) {
        boolean preset = false;
        boolean power_save = false;
        boolean balance = false;
        boolean turbo = false;
        boolean quiet = false;

        List<TuningProfile> profiles = new ArrayList<TuningProfile>();
        GPUInfoEx gpu = GPUInfoEx.getCurrent();
        // Without preset support the shared list is cleared, and all flags and the return value
        // are false.
        if (!gpu.isPresetSupported()) {
            TuningProfile.setProfilesList(null);
        } else {
            if (isWattman5Supported()) {
                for (PerformanceProfile pf : GRPCWattManService.getInstance().GetPerformanceProfilesByBdf(gpu.getBdf()).getProfilesList()) {
                    profiles.add(new TuningProfile(pf));
                }
            } else {
                for (PerformanceProfile pf : GRPCWattManService.getInstance().GetPerformanceProfiles().getProfilesList()) {
                    profiles.add(new TuningProfile(pf));
                }
            }

            TuningProfile.setProfilesList(profiles);

            if (TuningProfile.getProfilesList() != null) {
                GetPerformanceProfileResponse current = GRPCWattManService.getInstance().GetPerformanceProfile(gpu.getBdf());
                for (TuningProfile p : TuningProfile.getProfilesList()) {

                    // Matching is by type, so every listed profile sharing the current type is
                    // marked selected; names outside the cases leave all flags unchanged.
                    if (p.getProfile().getType() == current.getValue().getType()) {

                        p.setIsSelected(true);
                        switch (current.getValue().getName()) {
                            case "Power Save":
                            case "Power Saver":
                                power_save = true;
                                preset = true;
                                break;
                            case "Balanced":
                            case "Balance":
                                balance = true;
                                preset = true;
                                break;
                            case "Turbo":
                                turbo = true;
                                preset = true;
                                break;
                            case "Custom":

                                if (manual || isEnabled) {
                                    preset = false;
                                }
                                break;
                        }
                    } else {
                        p.setIsSelected(false);
                    }
                }
            }
        }
        tc.setValues(power_save, balance, turbo, quiet);
        return preset;
    }

    /**
     * Same flow as the ODN variant, but profiles are matched by name without regard to case, while
     * the switch below is case-sensitive. For example, a current name "balanced" selects the
     * "Balanced" entry but sets no flag, so preset stays false.
     */
    private boolean refreshTuningControlPresetOD8(boolean manual, boolean isEnabled, TuningControlPresetOD8 tc) {
        boolean preset = false;
        boolean quiet = false;
        boolean balance = false;
        boolean turbo = false;
        boolean rage = false;

        List<TuningProfile> profiles = new ArrayList<TuningProfile>();
        GPUInfoEx gpu = GPUInfoEx.getCurrent();
        if (!gpu.isPresetSupported()) {
            TuningProfile.setProfilesList(null);
        } else {
            if (isWattman5Supported()) {
                for (PerformanceProfile pf : GRPCWattManService.getInstance().GetPerformanceProfilesByBdf(gpu.getBdf()).getProfilesList()) {
                    profiles.add(new TuningProfile(pf));
                }
            } else {
                for (PerformanceProfile pf : GRPCWattManService.getInstance().GetPerformanceProfiles().getProfilesList()) {
                    profiles.add(new TuningProfile(pf));
                }
            }

            TuningProfile.setProfilesList(profiles);

            if (TuningProfile.getProfilesList() != null) {
                GetPerformanceProfileResponse profile = GRPCWattManService.getInstance().GetPerformanceProfile(gpu.getBdf());

                String profile_name = profile.getValue().getName();

                for (TuningProfile p : TuningProfile.getProfilesList()) {
                    if (p.getName().equalsIgnoreCase(profile_name)) {

                        p.setIsSelected(true);
                        switch (profile_name) {
                            case "Rage":
                                rage = true;
                                preset = true;
                                break;
                            case "Turbo":
                                turbo = true;
                                preset = true;
                                break;
                            case "Balanced":
                                balance = true;
                                preset = true;
                                break;
                            case "Quiet":
                                quiet = true;
                                preset = true;
                                break;
                        }
                    } else {
                        p.setIsSelected(false);
                    }
                }
            }
        }
        tc.setValues(quiet, balance, turbo, rage);
        return preset;
    }


    /**
     * The three availability queries share one listener; an exception thrown by one call skips the
     * queries after it.
     */
    private void setAutoTuningSupportFlag() {
        int bdf = GPUInfoEx.getCurrent().getBdf();
        try {
            GRPCWattManService.getInstance().GetStatusByTypeAsync(bdf, GPU_TUNINGCONTROL_AUTO_UV_GPU, mAutoTuningSupportListener);
            GRPCWattManService.getInstance().GetStatusByTypeAsync(bdf, GPU_TUNINGCONTROL_AUTO_OC_GPU, mAutoTuningSupportListener);
            GRPCWattManService.getInstance().GetStatusByTypeAsync(bdf, GPU_TUNINGCONTROL_AUTO_OC_MEMORY, mAutoTuningSupportListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an available response sets the flag; unavailable responses never clear it.
     */
    private OnWattmanStatusListener mAutoTuningSupportListener = new OnWattmanStatusListener() {
        @Override
        public void onStatus(WattManStatusType type, WattManStatusResponse response) {
            if (response.getAvailable()) isAutoSupport = true;
        }
    };

    /**
     * Runs at initialisation and again on every service change notification; each of the five
     * status types is answered separately through mListener.
     */
    private void displayTuningControl() {
        if (Service.Current.getWattmanSupported()) {
            if (mTuningControl == null) return;
            int bdf = GPUInfoEx.getCurrentBdf();
            try {
                GRPCWattManService.getInstance().GetStatusByTypeAsync(bdf, GPU_TUNINGCONTROL_MANUAL, mListener);
                GRPCWattManService.getInstance().GetStatusByTypeAsync(bdf, GPU_TUNINGCONTROL_AUTO_DEFAULT, mListener);
                GRPCWattManService.getInstance().GetStatusByTypeAsync(bdf, GPU_TUNINGCONTROL_AUTO_UV_GPU, mListener);
                GRPCWattManService.getInstance().GetStatusByTypeAsync(bdf, GPU_TUNINGCONTROL_AUTO_OC_GPU, mListener);
                GRPCWattManService.getInstance().GetStatusByTypeAsync(bdf, GPU_TUNINGCONTROL_AUTO_OC_MEMORY, mListener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void showTuningControl() {

        TuningActivity.showTuningControl();
    }

    /**
     * Only re-queries statuses; the holders are not reset and auto support is not checked again.
     */
    @Override
    public void onChangedWattmanInfo() {
        displayTuningControl();

    }

    /**
     * Returns false without a remote call when WattMan is unsupported; otherwise true if any
     * WattMan generation is reported.
     */
    public boolean isSupported() {
        boolean ret = false;
        if (!Service.Current.getWattmanSupported()) return ret;
        WattManWhatIsSupportedResponse response = GRPCWattManService.getInstance().WhatIsSupported();
        ret = response.getHasWattMan1() || response.getHasWattMan2() || response.getHasWattMan3() || response.getHasWattMan35() || response.getHasWattMan5();
        return ret;
    }

    /**
     * This and the EULA/agree calls below are synchronous remote calls with no exception handling
     * here, so a failure propagates to the caller.
     */
    public boolean isAgreed() {
        return GRPCWattManService.getInstance().IsAgreed().getValue();
    }

    public String getEula() {
        return GRPCWattManService.getInstance().GetEULA().getEula();
    }


    public boolean agree() {
        return GRPCWattManService.getInstance().Agree().getValue();
    }


}
