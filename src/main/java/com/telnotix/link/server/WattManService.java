/*
 * Wraps a gRPC tuning service for GPUs behind a process-wide singleton. Blocking calls return
 * responses directly, while async calls report through small callback interfaces. setChannel must
 * run before any call, because it builds both stubs and most methods use them without a null
 * check. A metric stream started by toggleListening stores each response in latestMetric and then
 * notifies the registered MetricListeners; the listening flag decides whether the next toggle
 * starts that stream or updates it. Calls that change settings also report an event string through
 * ServerStatusManager, and reset drops the stubs and the singleton.
 */
package com.telnotix.link.server;

import app.callback.SuccessListener;
import app.callback.ToggleListener;
import app.model.AouStatusResponse;
import app.model.TuningEvent;
import app.model.EmptyRequest;
import app.model.ChangeResponse;
import app.model.EulaResponse;
import app.model.GpuSetting;
import app.model.ListeningIntervalRequest;
import app.model.ListeningMetricsRequest;
import app.model.PerformanceProfileRequest;
import app.model.RemoteValueMessage;
import app.model.PerformanceProfilesByBdfRequest;
import app.model.PerformanceProfilesByBdfResponse;
import app.model.PerformanceProfilesResponse;
import app.model.PresetBdfsResponse;
import app.model.RemoteValue;
import app.model.RsxTuningResponse;
import app.model.SetPerformanceProfileRequest;
import app.model.StatusByTypeRequest;
import app.model.StatusByTypeResponse;
import app.model.StatusResponse;
import app.model.SupportMetricsResponse;
import app.model.SupportedResponse;
import app.model.TuningControlOption;
import app.model.UpdateWattManMetricResponse;
import app.model.VegaBdfsResponse;
import app.model.WattManMetricRequest;
import app.model.WattManMetricResponse;
import app.model.WattManServiceGrpc;
import app.util.DebugLog;

import com.google.common.collect.Lists;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;

public class WattManService {
    /**
     * Lazily created by getInstance and cleared by reset.
     */
    private static WattManService instance;
    /**
     * Registered metric listeners, kept free of duplicates by addListener.
     */
    private List<MetricListener> listeners;
    /**
     * True from the moment toggleListening starts the metric stream until that stream reports an
     * error or reset runs; it also gates the two interval setters.
     */
    private boolean listening = false;
    /**
     * Only held as a reference; the stubs built from it make all calls.
     */
    private ManagedChannel channel = null;
    private WattManServiceGrpc.BlockingStub blockingStub = null;
    private WattManServiceGrpc.AsyncStub asyncStub = null;
    /**
     * Starts as an empty message, so getLatestMetric has a value to return before the first stream
     * update.
     */
    private WattManMetricResponse latestMetric = WattManMetricResponse.newBuilder().build();

    /**
     * Receives no data; implementations read getLatestMetric, which already holds the new response
     * when onChanged runs.
     */
    public interface MetricListener {
        void onChanged();
    }

    /**
     * Used by hasChangeAsync to deliver the server's change flag.
     */
    public interface ChangeCallback {
        void onChange(boolean hasChanged);
    }

    /**
     * Used by checkStatusAsync; onSuccess carries the value from the hasChange response.
     */
    public interface BooleanCallback {
        void onSuccess(boolean hasChanged);
        void onFailure();
    }

    /**
     * Used by getEulaAsync; its success value is a VegaBdfsResponse.
     */
    public interface EulaCallback {
        void onSuccess(VegaBdfsResponse response);
        void onFailure();
    }

    /**
     * Used by getResultAsync to deliver the support metrics response.
     */
    public interface ResultCallback {
        void onSuccess(SupportMetricsResponse response);
        void onFailure();
    }

    /**
     * Used by getSupportedAsync to deliver the supported-features response.
     */
    public interface SupportedCallback {
        void onSuccess(SupportedResponse response);
        void onFailure();
    }

    /**
     * privater Construktor
     */
    private WattManService(){
        listeners = new ArrayList<>();
    }

    /**
     * The first call creates the instance; after reset, the next call builds a new one with no
     * stubs and no listeners.
     */
    public static WattManService getInstance(){
        if(instance == null) {
            instance = new WattManService();
            DebugLog.INSTANCE.debug("** GRPCWattManService", "new GRPCWattManService!");
        }
        return instance;
    }

    public WattManMetricResponse getLatestMetric() {
        return latestMetric;
    }

    // Listeners are notified in reverse order of registration, on a copy of the list
    private void notifyListeners() {
        // Iterating a copy lets a listener add or remove listeners during onChanged. One listener
        // throwing ends the loop, so the listeners after it are skipped for that update.
        ArrayList<MetricListener> listenerCopy = new ArrayList<>(listeners);
        try {
            for (MetricListener l : Lists.reverse(listenerCopy)) {
                l.onChanged();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls agree; onSuccess fires for each response without reading it, and onFailure fires on
     * any RPC error.
     */
    public void applyAsync(final SuccessListener success) {
        EmptyRequest request = EmptyRequest.newBuilder().build();
        asyncStub.agree(request, new StreamObserver<StatusResponse>(){
            public void onNext(StatusResponse response){
                success.onSuccess();
            }
            public void onCompleted(){}
            public void onError(Throwable t){
                t.printStackTrace();
                success.onFailure();
            }
        });
    }

    /**
     * Same RPC as hasChangeAsync, but errors reach the caller through onFailure.
     */
    public void checkStatusAsync(final BooleanCallback callback) {
        EmptyRequest request = EmptyRequest.newBuilder().build();
        asyncStub.hasChange(request, new StreamObserver<StatusResponse>(){
            public void onNext(StatusResponse response){
                callback.onSuccess(response.getValue());
            }
            public void onCompleted(){}
            public void onError(Throwable t){
                callback.onFailure();
            }
        });
    }

    /**
     * Blocking stub calls such as this one hold the caller's thread until the server answers; gRPC
     * failures surface as StatusRuntimeException rather than as a return value.
     */
    public ChangeResponse discard() {
        EmptyRequest request = EmptyRequest.newBuilder().build();
        ChangeResponse response = blockingStub.discard(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "Discard ");
        return response;
    }

    public EulaResponse getEula() {
        EmptyRequest request = EmptyRequest.newBuilder().build();
        EulaResponse response = blockingStub.getEula(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "GetEULA ");
        return response;
    }

    /**
     * Calls getVegaBdfs and hands its VegaBdfsResponse to the callback; no EULA text is fetched
     * here.
     */
    public void getEulaAsync(final EulaCallback callback){
        EmptyRequest request = EmptyRequest.newBuilder().build();

        asyncStub.getVegaBdfs(request, new StreamObserver<VegaBdfsResponse>() {
            @Override
            public void onNext(VegaBdfsResponse response) {
                callback.onSuccess(response);
            }
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Fetches the support metrics; errors are printed before onFailure runs.
     */
    public void getResultAsync(final ResultCallback callback){
        EmptyRequest request = EmptyRequest.newBuilder().build();
        asyncStub.getWattManSupportMetrics(request, new StreamObserver<SupportMetricsResponse>() {
            @Override
            public void onNext(SupportMetricsResponse response) {
                callback.onSuccess(response);
            }

            public void onCompleted() {

            }
            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                callback.onFailure();
            }
        });
    }

    /**
     * Reports the isAgreed value through onToggle; on any error, onShow is called instead, with no
     * value.
     */
    public void getIntAsync(final ToggleListener onValueListener) {
        EmptyRequest request = EmptyRequest.newBuilder().build();
        asyncStub.isAgreed(request, new StreamObserver<StatusResponse>(){
            @Override
            public void onNext(StatusResponse response) {
                onValueListener.onToggle(response.getValue());
            }
            @Override
            public void onCompleted(){
            }
            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                onValueListener.onShow();
            }
        });
    }

    /**
     * The GPU index is sent as the bdf field of the request.
     */
    public RemoteValueMessage getPerformanceProfile(int gpuIndex) {
        PerformanceProfileRequest request = PerformanceProfileRequest.newBuilder().setBdf(gpuIndex).build();
        RemoteValueMessage response = blockingStub.getPerformanceProfile(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "GetPerformanceProfile ");
        return response;
    }

    public void getPerformanceProfileAsync(int gpuIndex, final ProfileCallback callback){
        PerformanceProfileRequest request = PerformanceProfileRequest.newBuilder().setBdf(gpuIndex).build();
        asyncStub.getPerformanceProfile(request, new StreamObserver<RemoteValueMessage>() {
            @Override
            public void onNext(RemoteValueMessage response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable t) {
                callback.onFailure();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Fetches profiles without a GPU index; getPerformanceProfilesByBdf asks for a single GPU.
     */
    public PerformanceProfilesResponse getPerformanceProfiles() {
        EmptyRequest request = EmptyRequest.newBuilder().build();
        PerformanceProfilesResponse response = blockingStub.getPerformanceProfiles(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "GetPerformanceProfiles ");
        return response;
    }

    public PerformanceProfilesByBdfResponse getPerformanceProfilesByBdf(int gpuIndex) {
        PerformanceProfilesByBdfRequest request = PerformanceProfilesByBdfRequest.newBuilder().setBdf(gpuIndex).build();
        PerformanceProfilesByBdfResponse response = blockingStub.getPerformanceProfilesByBdf(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "GetPerformanceProfilesByBdf ");
        return response;
    }

    /**
     * Calls getPresetSupportedBdfs and passes the whole response to the callback.
     */
    public void getProfilesAsync(final ProfilesCallback callback){
        EmptyRequest request = EmptyRequest.newBuilder().build();

        asyncStub.getPresetSupportedBdfs(request, new StreamObserver<PresetBdfsResponse>() {
            @Override
            public void onNext(PresetBdfsResponse response) {
                callback.onSuccess(response);
            }
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Single blocking read; startListeningStatus uses the async form of the same RPC.
     */
    public StatusByTypeResponse getStatusByType(int gpuIndex, TuningControlOption option) {
        StatusByTypeRequest request = StatusByTypeRequest.newBuilder().setBdf(gpuIndex).setType(option).build();
        StatusByTypeResponse response = blockingStub.getStatusByType(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "GetStatusByType ");
        return response;
    }

    /**
     * The event is queued only after the blocking toggle returns, so a failed call queues nothing.
     * With option number 2, the message starts "Tuning#ToggleStatus:2, " followed by the returned
     * value.
     */
    public StatusByTypeResponse toggleStatus(int gpuIndex, TuningControlOption option) {
        StatusByTypeRequest request = StatusByTypeRequest.newBuilder().setBdf(gpuIndex).setType(option).build();
        StatusByTypeResponse response = blockingStub.toggleStatusByType(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "ToggleStatusByType ");
        ServerStatusManager.getInstance().sendOrQueueMessage("Tuning#ToggleStatus:"+option.getNumber()+", "+response.getValue());
        return response;
    }

    /**
     * Returns false without calling when setChannel has not run or reset has cleared the stub.
     */
    public boolean hasChange() {
        if(blockingStub != null) {
            EmptyRequest request = EmptyRequest.newBuilder().build();
            StatusResponse response = blockingStub.hasChange(request);
            DebugLog.INSTANCE.debug("** GRPCWattManService", "HasChange ");
            return response.getValue();
        } else {
            return false;
        }
    }

    public void hasChangeAsync(final ChangeCallback changeCallback) {
        EmptyRequest request = EmptyRequest.newBuilder().build();
        // With no stub, the callback is never called; RPC errors are ignored too, so in that case
        // onChange is also never invoked.
        if(asyncStub == null) return;
        asyncStub.hasChange(request, new StreamObserver<StatusResponse>(){
            public void onNext(StatusResponse response){
                changeCallback.onChange(response.getValue());
            }

            public void onCompleted(){}
            public void onError(Throwable t){}
        });
    }

    /**
     * Fire-and-forget: the response is ignored and errors are only printed.
     */
    public void setListeningInterval(int intervalInMilliseconds) {
        ListeningIntervalRequest request = ListeningIntervalRequest.newBuilder().setInterval(intervalInMilliseconds).build();
        DebugLog.INSTANCE.debug("** GRPCWattManService", "SetListeningInterval ");
        asyncStub.setListeningInterval(request, new StreamObserver<StatusResponse>(){
            public void onNext(StatusResponse response){
            }

            public void onCompleted(){}
            public void onError(Throwable t){
                t.printStackTrace();
            }
        });
    }

    /**
     * Only while the metric stream is active, sets the interval back to 10 milliseconds.
     */
    public void resetListeningInterval() {
        if(listening == true) {
            setListeningInterval(10);
        }
    }

    public void updateIntervalIfListening(int interval) {
        if (listening == true) {
            setListeningInterval(interval);
        }
    }

    /**
     * Sends all GPU settings in one request; the response is only logged.
     */
    public void setListeningMetricsAsync(List<GpuSetting> gpuMetrics) {
        ListeningMetricsRequest request = ListeningMetricsRequest.newBuilder().addAllMetrics(gpuMetrics).build();
        asyncStub.setListeningMetrics(request, new StreamObserver<StatusResponse>(){
            public void onNext(StatusResponse response){
                DebugLog.INSTANCE.debug("** GRPCWattManService", "SetListeningMetricsAsync response = " + response);
            }
            public void onCompleted(){}
            public void onError(Throwable t){
                t.printStackTrace();
            }
        });
    }

    /**
     * The profile name is queued as an event only after the blocking set call returns.
     */
    public StatusResponse setPerformanceProfile(int gpuIndex, RemoteValue profile) {
        SetPerformanceProfileRequest request = SetPerformanceProfileRequest.newBuilder().setBdf(gpuIndex).setValue(profile).build();
        StatusResponse response = blockingStub.setPerformanceProfile(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "SetPerformanceProfile ");
        ServerStatusManager.getInstance().sendOrQueueMessage("Tuning#SetProfile:"+ profile.getName());
        return response;
    }

    /**
     * A repeated registration is ignored, so each listener is notified once per update.
     */
    public void addListener(MetricListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MetricListener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Each streamed response replaces latestMetric before the listeners run. An error clears
     * listening, so the next toggleListening opens a new stream, while a normal completion leaves
     * the flag set.
     */
    public void startListening(int gpuIndex) {
        WattManMetricRequest request = WattManMetricRequest.newBuilder().setBdf(gpuIndex).build();
        asyncStub.startListeningWattManMetric(request, new StreamObserver<WattManMetricResponse>(){
            public void onNext(WattManMetricResponse response){
                synchronized (latestMetric) {
                    latestMetric = response;
                    notifyListeners();
                }
            }
            public void onCompleted(){}
            public void onError(Throwable t){
                listening = false;
                DebugLog.INSTANCE.debug("** GRPCWattManService", "StartListeningWattManMetric - onError:");
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the new index for the running stream; the response is ignored and errors are printed.
     */
    public void updateListening(int index) {
        WattManMetricRequest request = WattManMetricRequest.newBuilder().setBdf(index).build();
        DebugLog.INSTANCE.debug("** GRPCWattManService", "UpdateListeningWattManMetric ");
        asyncStub.updateListeningWattManMetric(request, new StreamObserver<UpdateWattManMetricResponse>(){
            public void onNext(UpdateWattManMetricResponse response){
            }

            public void onCompleted(){}
            public void onError(Throwable t){
                t.printStackTrace();
            }
        });
    }

    // Starts the metric stream on first use or after it failed, afterwards only updates it
    public void toggleListening(int index) {
        // The flag is set before the call, so a second toggle that arrives before any response
        // goes to updateListening.
        if(listening == false) {
            listening = true;
            startListening(index);
        } else {
            updateListening(index);
        }
    }

    /**
     * Each stub gets headers from its own createAuthMetadata call made here; calling setChannel
     * again rebuilds both stubs with fresh headers.
     */
    public void setChannel(ManagedChannel ch) {
        channel = ch;
        blockingStub = MetadataUtils.attachHeaders(WattManServiceGrpc.newBlockingStub(ch), ServerStatusManager.createAuthMetadata());
        asyncStub  = MetadataUtils.attachHeaders(WattManServiceGrpc.newStub(channel), ServerStatusManager.createAuthMetadata());
    }

    /**
     * Clears the instance field, so getInstance then builds a new object; references held
     * elsewhere still point to this one, which now has no stubs.
     */
    public void reset() {
        blockingStub = null;
        asyncStub = null;
        channel = null;
        listening = false;
        instance = null;
    }

    /**
     * With no stub, the callback is never called.
     */
    public void getSupportedAsync(final SupportedCallback callback){
        EmptyRequest request = EmptyRequest.newBuilder().build();
        if(asyncStub != null) {
            asyncStub.whatIsSupported(request, new StreamObserver<SupportedResponse>() {
                @Override
                public void onNext(SupportedResponse response) {
                    callback.onSuccess(response);
                }
                public void onCompleted() { }
                @Override
                public void onError(Throwable t) {
                    callback.onFailure();
                }
            });
        }
    }

    /**
     * Blocking form of the whatIsSupported call that getSupportedAsync makes.
     */
    public SupportedResponse getSupportedFeatures(){
        EmptyRequest request = EmptyRequest.newBuilder().build();
        SupportedResponse response = blockingStub.whatIsSupported(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "whatIsSupported ");
        return response;
    }

    /**
     * Blocking apply call; unlike setPerformanceProfile, it queues no event message.
     */
    public ChangeResponse apply() {
        EmptyRequest request = EmptyRequest.newBuilder().build();
        ChangeResponse response = blockingStub.apply(request);
        DebugLog.INSTANCE.debug("** GRPCWattManService", "Apply ");
        return response;
    }

    /**
     * The event message is queued right after the call starts, before its result is known, so it
     * is queued even when onFailure follows.
     */
    public void setRsxTuning(final RsxCallback callback){
        EmptyRequest request = EmptyRequest.newBuilder().build();

        StreamObserver<RsxTuningResponse> responseObserver = new StreamObserver<RsxTuningResponse>() {
            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                callback.onFailure();
            }

            @Override
            public void onNext(RsxTuningResponse response) {
                callback.onSuccess(response.getIsSet());
            }

            @Override
            public void onCompleted() {
            }
        };
        asyncStub.setRsxTuning(request, responseObserver);
        ServerStatusManager.getInstance().sendOrQueueMessage("Tuning#SetRSXTuning");
    }

    /**
     * Each response goes to the callback together with the option it was requested for; errors are
     * only logged, so the callback never hears of them.
     */
    public void startListeningStatus(int gpuIndex, TuningControlOption option, StatusCallback callback) {
        StatusByTypeRequest request = StatusByTypeRequest.newBuilder().setBdf(gpuIndex).setType(option).build();
        asyncStub.getStatusByType(request, new StreamObserver<StatusByTypeResponse>(){
            public void onNext(StatusByTypeResponse response){
                callback.onStatus(option, response);
            }

            public void onCompleted(){}
            public void onError(Throwable t){
                DebugLog.INSTANCE.debug("** GRPCWattManService", "StartListeningWattManMetric - onError:");
                t.printStackTrace();
            }
        });
    }

    public interface StatusCallback {
        void onStatus(TuningControlOption option, StatusByTypeResponse status);
    }

    /**
     * Receives the pref field of each AouStatusResponse from fetchTuningInfo.
     */
    public interface TuningCallback {
        void onSuccess(TuningEvent value);
        void onFailure();
    }

    /**
     * Used by setRsxTuning; onSuccess carries the isSet field of the response.
     */
    public interface RsxCallback {
        void onSuccess(boolean response);
        void onFailure();
    }

    /**
     * Used by getPerformanceProfileAsync to deliver the profile message.
     */
    public interface ProfileCallback {
        void onSuccess(RemoteValueMessage response);
        void onFailure();
    }

    /**
     * Used by getProfilesAsync to deliver the preset BDF response.
     */
    public interface ProfilesCallback {
        void onSuccess(PresetBdfsResponse response);
        void onFailure();
    }

    /**
     * Opens the stream through startListeningAouStatus, so onSuccess can run once for each
     * streamed response; errors are printed before onFailure.
     */
    public void fetchTuningInfo(final TuningCallback callback){
        EmptyRequest request = EmptyRequest.newBuilder().build();
        asyncStub.startListeningAouStatus(request, new StreamObserver<AouStatusResponse>(){
            public void onNext(AouStatusResponse response){
                callback.onSuccess(response.getPref());
            }
            public void onCompleted(){}
            public void onError(Throwable t){
                t.printStackTrace();
                callback.onFailure();
            }
        });
    }
}
