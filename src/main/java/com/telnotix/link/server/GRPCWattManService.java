/*
 * Wraps a gRPC WattMan service in a singleton that is created lazily. Init builds a blocking stub
 * and an async stub on the supplied channel, each carrying the headers from
 * RadeonMobile.formHeader. Every other method builds a protobuf request and sends it through one
 * of those stubs. Blocking methods return the server reply directly, and async methods pass
 * results to the caller's listener interfaces. The only stateful path is metric streaming:
 * ListenWattManMetric opens one server stream, each streamed message replaces the cached response
 * and fires the registered OnWattmanServiceListener callbacks. Init must run before any RPC
 * because both stubs start null, and Destroy clears them along with the singleton.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.Radeonmobileapi.*;
import RadeonMobileAPI.WattManServiceGrpc;

import com.telnotix.link.other.RadeonLog;
import com.google.common.collect.Lists;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A private constructor and the static getInstance keep one live instance, which owns the stubs,
 * the stream flag, the cached metric response and the listener list.
 */
public class GRPCWattManService {
    private final static String s_TAG = "** GRPCWattManService";
    private static GRPCWattManService m_instance;
    /**
     * This flag is true once a metric stream has been opened. ListenWattManMetric uses it to
     * choose between opening and redirecting, and slow and normal only send intervals while it is
     * set. A stream error and Destroy both reset it.
     */
    private boolean _startedListening = false;
    private ManagedChannel m_Channel = null;
    /**
     * Both stubs stay null until Init, so any RPC method called earlier throws a
     * NullPointerException.
     */
    private WattManServiceGrpc.WattManServiceBlockingStub m_blockingStub = null;
    private WattManServiceGrpc.WattManServiceStub m_asyncStub = null;
    /**
     * The field starts as an empty default message, so the getters return a non-null value before
     * the first stream update arrives. Each onNext of the metric stream replaces it.
     */
    private ListeningWattManMetricResponse m_CurrentWattManMetricResponse = ListeningWattManMetricResponse.newBuilder().build();
    /**
     * The list keeps insertion order, and notifyListenerOfWattManMetric walks it in reverse.
     */
    private List<OnWattmanServiceListener> m_ListenerList = new ArrayList<>();

    /**
     * The callback has no arguments, so a listener reads the new data through
     * GetCurrentWattManMetricResponse or GetCurrentResponse.
     */
    public interface OnWattmanServiceListener {
        void onChangedWattmanInfo();
    }

    /**
     * The type given to GetStatusByTypeAsync is handed back with the response, so one listener can
     * tell apart replies to several requests.
     */
    public interface OnWattmanStatusListener {
        void onStatus(WattManStatusType type, WattManStatusResponse response);
    }

    public interface OnWattmanHasChangeListener {
        void onError();
        void onHasChange(boolean hasChange);
    }

    public interface OnGetVegaBDFsListener {
        void onError();
        void onResponse(GetVegaBDFsResponse response);
    }

    public interface OnGetPresetSupportedBDFsListener {
        void onError();
        void onResponse(GetPresetSupportedBDFsResponse response);
    }

    /**
     * This listener has no error callback, so the HasChangeAsync overload that takes it drops
     * failures without telling the caller.
     */
    public interface OnChangeListener {
        void onChange(boolean hasChange);
    }

    public interface OnSupportMetricsListener {
        void onError();
        void onResponse(WattManSupportMetricsResponse response);
    }

    /**
     * Creates the instance on the first call, or after Destroy has cleared it.
     */
    public static GRPCWattManService getInstance(){
        if(m_instance == null){
            m_instance = new GRPCWattManService();
            RadeonLog.INSTANCE.d(s_TAG, "new GRPCWattManService!");
        }
        return m_instance;
    }

    /**
     * Returns the latest streamed metric message, or the empty default if none has arrived yet. It
     * reads the same field as GetCurrentResponse.
     */
    public ListeningWattManMetricResponse GetCurrentWattManMetricResponse(){
        return m_CurrentWattManMetricResponse;
    }

    /**
     * The contains check uses equals, so registering the same listener twice leaves one entry and
     * it is notified once per update.
     */
    public void AddListener(OnWattmanServiceListener object){
        if(!m_ListenerList.contains(object)){
            m_ListenerList.add(object);
        }
    }

    /**
     * Removes the first entry equal to the argument; an unknown listener is ignored.
     */
    public void RemoveListener(OnWattmanServiceListener object){
        if(m_ListenerList.contains(object)){
            m_ListenerList.remove(object);
        }
    }

    /**
     * Calling Init again replaces both stubs but leaves _startedListening unchanged. A following
     * ListenWattManMetric would then only redirect through the new stub and would not open a
     * stream.
     */
    public void Init(ManagedChannel theChannel){
        m_Channel = theChannel;

        m_blockingStub = WattManServiceGrpc.newBlockingStub(theChannel);
        // attachHeaders returns a new stub rather than changing the old one, so the result must be
        // assigned back or calls would go out without the headers.
        m_blockingStub = MetadataUtils.attachHeaders(m_blockingStub, RadeonMobile.formHeader());

        m_asyncStub = WattManServiceGrpc.newStub(m_Channel);
        m_asyncStub = MetadataUtils.attachHeaders(m_asyncStub, RadeonMobile.formHeader());

    }

    /**
     * The channel reference is only dropped here and is not shut down, so whoever created the
     * channel still has to close it. The listener list is not cleared, but it goes away with this
     * instance.
     */
    public void Destroy(){
        m_blockingStub = null;
        m_asyncStub = null;
        m_Channel = null;

        _startedListening = false;

        // With the static cleared, the next getInstance builds a fresh object. Any reference still
        // held to this one now points at null stubs.
        m_instance = null;
    }

    /**
     * Each blocking method follows one pattern: build the request, wait for the server reply, log,
     * and return the reply. A gRPC failure is thrown by the stub as a runtime exception before the
     * log line runs, so only successful calls are logged.
     */
    public WattManWhatIsSupportedResponse WhatIsSupported(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        WattManWhatIsSupportedResponse response =  m_blockingStub.whatIsSupported(msg);
        RadeonLog.INSTANCE.d(s_TAG, "whatIsSupported ");
        return  response;
    }

    public WattManBoolResponse IsAgreed(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        WattManBoolResponse response =  m_blockingStub.isAgreed(msg);
        RadeonLog.INSTANCE.d(s_TAG, "IsAgreed ");
        return  response;
    }

    public WattManBoolResponse Agree(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        WattManBoolResponse response =  m_blockingStub.agree(msg);
        RadeonLog.INSTANCE.d(s_TAG, "Agree ");
        return  response;
    }

    public GetEULAResponse GetEULA(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        GetEULAResponse response =  m_blockingStub.getEULA(msg);
        RadeonLog.INSTANCE.d(s_TAG, "GetEULA ");
        return  response;
    }

    public WattManSupportMetricsResponse GetWattManSupportMetrics(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        WattManSupportMetricsResponse response =  m_blockingStub.getWattManSupportMetrics(msg);
        RadeonLog.INSTANCE.d(s_TAG, "GetWattManSupportMetrics ");
        return  response;
    }

    /**
     * Returns at once. The listener runs on the gRPC callback thread with either the single reply
     * or, after the stack trace is printed, onError. Completion needs no action because the reply
     * has already been delivered.
     */
    public void GetWattManSupportMetricsAsync(final OnSupportMetricsListener listener){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        m_asyncStub.getWattManSupportMetrics(msg, new StreamObserver<WattManSupportMetricsResponse>() {

            @Override
            public void onNext(WattManSupportMetricsResponse response) {
                listener.onResponse(response);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                listener.onError();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public GetVegaBDFsResponse GetVegaBDFs(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        GetVegaBDFsResponse response =  m_blockingStub.getVegaBDFs(msg);
        RadeonLog.INSTANCE.d(s_TAG, "GetVegaBDFs ");
        return  response;
    }

    /**
     * Works the same as GetWattManSupportMetricsAsync, except that a failure only calls
     * listener.onError and prints nothing.
     */
    public void GetVegaBDFsAsync(final OnGetVegaBDFsListener listener){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        m_asyncStub.getVegaBDFs(msg, new StreamObserver<GetVegaBDFsResponse>() {
            @Override
            public void onNext(GetVegaBDFsResponse response) {
                listener.onResponse(response);
            }

            @Override
            public void onError(Throwable t) {
                listener.onError();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public GetPresetSupportedBDFsResponse GetPresetSupportedBDFs(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        GetPresetSupportedBDFsResponse response =  m_blockingStub.getPresetSupportedBDFs(msg);
        RadeonLog.INSTANCE.d(s_TAG, "GetPresetSupportedBDFs ");
        return  response;
    }

    /**
     * Works the same as GetVegaBDFsAsync, for the preset-supported list.
     */
    public void GetPresetSupportedBDFsAsync(final OnGetPresetSupportedBDFsListener listener){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        m_asyncStub.getPresetSupportedBDFs(msg, new StreamObserver<GetPresetSupportedBDFsResponse>() {
            @Override
            public void onNext(GetPresetSupportedBDFsResponse response) {
                listener.onResponse(response);
            }

            @Override
            public void onError(Throwable t) {
                listener.onError();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * The request pairs a bdf with a status type, and the blocking reply is returned as is.
     */
    public WattManStatusResponse GetStatusByType(int bdf, WattManStatusType type){
        WattManStatusRequest request = WattManStatusRequest.newBuilder()
                .setBdf(bdf)
                .setType(type)
                .build();

        WattManStatusResponse response =  m_blockingStub.getStatusByType(request);
        RadeonLog.INSTANCE.d(s_TAG, "GetStatusByType ");
        return  response;
    }

    /**
     * On failure the error is only logged and printed. The listener is never called, so a caller
     * waiting for onStatus gets no callback.
     */
    public void GetStatusByTypeAsync(int bdf, final WattManStatusType type, final OnWattmanStatusListener listener){
        WattManStatusRequest request = WattManStatusRequest.newBuilder()
                .setBdf(bdf)
                .setType(type)
                .build();

        m_asyncStub.getStatusByType(request, new StreamObserver<WattManStatusResponse>() {

            @Override
            public void onNext(WattManStatusResponse response) {
                listener.onStatus(type, response);
            }

            @Override
            public void onError(Throwable t) {
                RadeonLog.INSTANCE.d(s_TAG, "StartListeningWattManMetric - onError:");
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {

            }
        });

    }

    /**
     * Builds the same bdf-and-type request as GetStatusByType but calls the toggle RPC, and
     * returns the status the server reports after toggling.
     */
    public WattManStatusResponse ToggleStatusByType(int bdf, WattManStatusType type){
            WattManStatusRequest request = WattManStatusRequest.newBuilder()
                    .setBdf(bdf)
                    .setType(type)
                    .build();

        WattManStatusResponse response =  m_blockingStub.toggleStatusByType(request);
        RadeonLog.INSTANCE.d(s_TAG, "ToggleStatusByType ");
        return  response;
    }

    /**
     * Being private, the constructor forces all creation through getInstance.
     */
    private GRPCWattManService(){
    }

    /**
     * The first call opens the metric stream and later calls only redirect it to another bdf; the
     * flag is set before the async call is issued, and a stream failure clears it so the next call
     * opens a new stream.
     */
    public void ListenWattManMetric(int bdfID){
        if(!_startedListening){
            _startedListening = true;
            StartListeningWattManMetric(bdfID);
        }
        else{
            // Redirecting uses the separate update RPC, so the observer of the stream opened
            // earlier keeps receiving messages for the new bdf.
            UpdateListeningWattManMetric(bdfID);
        }
    }

    /**
     * Sends an interval of 10, but only while a stream is open. Before the first
     * ListenWattManMetric, or after a stream error, the call does nothing.
     */
    public void slow(){
        if( _startedListening) {
            SetListeningInterval(10);
        }
    }

    /**
     * Sends the caller's interval under the same guard as slow.
     */
    public void normal(int value){
        if( _startedListening) {
            SetListeningInterval(value);
        }
    }

    /**
     * Fire-and-forget: the ErrorCodeMessage reply is discarded and errors are only printed.
     * Calling this directly skips the flag check in ListenWattManMetric.
     */
    public void UpdateListeningWattManMetric(int bdfID){
        ListeningWattManMetricRequest lRequest = ListeningWattManMetricRequest.newBuilder().setBdf(bdfID).build();
        RadeonLog.INSTANCE.d(s_TAG, "UpdateListeningWattManMetric ");
        m_asyncStub.updateListeningWattManMetric(lRequest, new StreamObserver<ErrorCodeMessage>() {
            @Override
            public void onNext(ErrorCodeMessage value) {
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Fire-and-forget as well: the boolean reply is ignored. Calling it directly bypasses the
     * open-stream guard that slow and normal apply.
     */
    public void SetListeningInterval(int Interval){
        SetListeningIntervalRequest request = SetListeningIntervalRequest.newBuilder().setInterval(Interval).build();
        RadeonLog.INSTANCE.d(s_TAG, "SetListeningInterval ");
        m_asyncStub.setListeningInterval(request, new StreamObserver<WattManBoolResponse>() {
            @Override
            public void onNext(WattManBoolResponse value) {

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Copies the metric types into the request in order. An empty list still sends a request, just
     * with no metrics.
     */
    public WattManBoolResponse SetListeningMetrics(List<WattManMetricType> metrics){
        SetListeningMetricsRequest request = SetListeningMetricsRequest.newBuilder().addAllMetrics(metrics).build();
        WattManBoolResponse response =  m_blockingStub.setListeningMetrics(request);
        RadeonLog.INSTANCE.d(s_TAG, "SetListeningMetrics ");
        return  response;
    }

    /**
     * Sets a single value of the given type on one bdf and returns the server's remote-control
     * result.
     */
    public WattManRemoteControlResponse SetValue(int bdf, WattManMetricValueType type, int value){
        SetValueRequest request = SetValueRequest.newBuilder()
                .setBdf(bdf)
                .setType(type)
                .setValue(value)
                .build();

        WattManRemoteControlResponse response =  m_blockingStub.setValue(request);
        RadeonLog.INSTANCE.d(s_TAG, "SetValue ");
        return  response;
    }

    /**
     * Reads back the single value of the given type for one bdf.
     */
    public ValueResponse GetValue(int bdf, WattManMetricValueType type){
        GetValueRequest request = GetValueRequest.newBuilder()
                .setBdf(bdf)
                .setType(type)
                .build();

        ValueResponse response =  m_blockingStub.getValue(request);
        RadeonLog.INSTANCE.d(s_TAG, "GetValue ");
        return  response;
    }

    /**
     * Like SetValue, but also carries a state index, so one entry of a per-state table is written.
     */
    public WattManRemoteControlResponse SetStateValue(int bdf, WattManMetricValueType type, int state, int value){
        SetStateValueRequest request = SetStateValueRequest.newBuilder()
                .setBdf(bdf)
                .setType(type)
                .setState(state)
                .setValue(value)
                .build();

        WattManRemoteControlResponse response =  m_blockingStub.setStateValue(request);
        RadeonLog.INSTANCE.d(s_TAG, "SetStateValue ");
        return  response;
    }

    /**
     * Returns the whole per-state table for the type, which is the read counterpart of
     * SetStateValue.
     */
    public GetStatesValueResponse GetStatesValue(int bdf,  WattManMetricValueType type){
        GetStatesValueRequest request = GetStatesValueRequest.newBuilder()
                .setBdf(bdf)
                .setType(type)
                .build();

        GetStatesValueResponse response =  m_blockingStub.getStatesValue(request);
        RadeonLog.INSTANCE.d(s_TAG, "GetStatesValue ");
        return  response;
    }

    /**
     * Takes no bdf, unlike GetPerformanceProfilesByBdf, which limits the query to one device.
     */
    public GetPerformanceProfilesResponse GetPerformanceProfiles(){
        EmptyMessage request = EmptyMessage.newBuilder().build();
        GetPerformanceProfilesResponse response =  m_blockingStub.getPerformanceProfiles(request);
        RadeonLog.INSTANCE.d(s_TAG, "GetPerformanceProfiles ");
        return  response;
    }

    public GetPerformanceProfilesByBdfResponse GetPerformanceProfilesByBdf(int bdf){
        GetPerformanceProfilesByBdfRequest request = GetPerformanceProfilesByBdfRequest.newBuilder()
                .setBdf(bdf)
                .build();

        GetPerformanceProfilesByBdfResponse response =  m_blockingStub.getPerformanceProfilesByBdf(request);
        RadeonLog.INSTANCE.d(s_TAG, "GetPerformanceProfilesByBdf ");
        return  response;
    }

    public GetPerformanceProfileResponse GetPerformanceProfile(int bdf){
        GetPerformanceProfileRequest request = GetPerformanceProfileRequest.newBuilder()
                .setBdf(bdf)
                .build();

        GetPerformanceProfileResponse response =  m_blockingStub.getPerformanceProfile(request);
        RadeonLog.INSTANCE.d(s_TAG, "GetPerformanceProfile ");
        return  response;
    }

    /**
     * The profile message goes into the request's value field together with the bdf.
     */
    public WattManBoolResponse SetPerformanceProfile(int bdf, PerformanceProfile profile){
        SetPerformanceProfileRequest request = SetPerformanceProfileRequest.newBuilder()
                .setBdf(bdf)
                .setValue(profile)
                .build();

        WattManBoolResponse response = m_blockingStub.setPerformanceProfile(request);
        RadeonLog.INSTANCE.d(s_TAG, "SetPerformanceProfile ");
        return response;
    }

    public GetProfileListResponse GetProfileList(int bdf){
        GetProfileListRequest request = GetProfileListRequest.newBuilder()
                .setBdf(bdf)
                .build();

        GetProfileListResponse response =  m_blockingStub.getProfileList(request);
        RadeonLog.INSTANCE.d(s_TAG, "GetProfileList ");
        return  response;
    }

    /**
     * Loads the profile at profileIndex for the bdf. The indexes come from the list that
     * GetProfileList returns.
     */
    public WattManRemoteControlResponse LoadProfile(int bdf, int profileIndex){
        LoadProfileRequest request = LoadProfileRequest.newBuilder()
                .setBdf(bdf)
                .setProfileIndex(profileIndex)
                .build();

        WattManRemoteControlResponse response =  m_blockingStub.loadProfile(request);
        RadeonLog.INSTANCE.d(s_TAG, "LoadProfile ");
        return  response;
    }

    /**
     * Stores the current settings under profileIndex, using the same request shape as LoadProfile.
     */
    public WattManRemoteControlResponse SaveProfile(int bdf, int profileIndex){
        SaveProfileRequest request = SaveProfileRequest.newBuilder()
                .setBdf(bdf)
                .setProfileIndex(profileIndex)
                .build();

        WattManRemoteControlResponse response =  m_blockingStub.saveProfile(request);
        RadeonLog.INSTANCE.d(s_TAG, "SaveProfile ");
        return  response;
    }

    /**
     * The request-less Apply, Discard and Reset act without naming a device, while their OneGPU
     * variants send a BDFRequest for one bdf.
     */
    public WattManRemoteControlResponse Apply(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        WattManRemoteControlResponse response =  m_blockingStub.apply(msg);
        RadeonLog.INSTANCE.d(s_TAG, "Apply ");
        return  response;
    }

    public WattManRemoteControlResponse ApplyOneGPU(int bdf){
        BDFRequest request = BDFRequest.newBuilder().setBdf(bdf).build();
        WattManRemoteControlResponse response =  m_blockingStub.applyOneGPU(request);
        RadeonLog.INSTANCE.d(s_TAG, "ApplyOneGPU ");
        return  response;
    }

    public WattManRemoteControlResponse Discard(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        WattManRemoteControlResponse response =  m_blockingStub.discard(msg);
        RadeonLog.INSTANCE.d(s_TAG, "Discard ");
        return  response;
    }

    public WattManRemoteControlResponse DiscardOneGPU(int bdf){
        BDFRequest request = BDFRequest.newBuilder().setBdf(bdf).build();
        WattManRemoteControlResponse response =  m_blockingStub.discardOneGPU(request);
        RadeonLog.INSTANCE.d(s_TAG, "DiscardOneGPU ");
        return  response;
    }

    public WattManBoolResponse HasChange(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        WattManBoolResponse response =  m_blockingStub.hasChange(msg);
        RadeonLog.INSTANCE.d(s_TAG, "HasChange ");
        return  response;
    }

    /**
     * Both HasChangeAsync overloads send the same RPC, and Java picks one by the static type of
     * the listener. This one forwards the boolean and reports failures through onError.
     */
    public void HasChangeAsync(final OnWattmanHasChangeListener listener){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        m_asyncStub.hasChange(msg, new StreamObserver<WattManBoolResponse>() {
            @Override
            public void onNext(WattManBoolResponse response) {
                listener.onHasChange(response.getValue());
            }

            @Override
            public void onError(Throwable t) {
                listener.onError();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Failures are swallowed, so on error the listener receives nothing at all.
     */
    public void HasChangeAsync(final OnChangeListener listener){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        m_asyncStub.hasChange(msg, new StreamObserver<WattManBoolResponse>() {
            @Override
            public void onNext(WattManBoolResponse response) {
                listener.onChange(response.getValue());
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Per-device version of HasChange, sent as a BDFRequest.
     */
    public WattManBoolResponse HasChangeOneGPU(int bdf){
        BDFRequest request = BDFRequest.newBuilder().setBdf(bdf).build();
        WattManBoolResponse response =  m_blockingStub.hasChangeOneGPU(request);
        RadeonLog.INSTANCE.d(s_TAG, "HasChangeOneGPU ");
        return  response;
    }

    public WattManRemoteControlResponse Reset(){
        EmptyMessage msg = EmptyMessage.newBuilder().build();
        WattManRemoteControlResponse response =  m_blockingStub.reset(msg);
        RadeonLog.INSTANCE.d(s_TAG, "Reset ");
        return  response;
    }

    public WattManRemoteControlResponse ResetOneGPU(int bdf){
        BDFRequest request = BDFRequest.newBuilder().setBdf(bdf).build();
        WattManRemoteControlResponse response =  m_blockingStub.resetOneGPU(request);
        RadeonLog.INSTANCE.d(s_TAG, "ResetOneGPU ");
        return  response;
    }


    /**
     * Each call opens a new server stream whose updates replace the cached response;
     * ListenWattManMetric makes sure this happens only once per Init unless the stream fails.
     */
    public void StartListeningWattManMetric(int bdfID){
        // The bdf in the request decides which device's metrics the stream carries until
        // UpdateListeningWattManMetric redirects it.
        ListeningWattManMetricRequest lRequest = ListeningWattManMetricRequest.newBuilder().setBdf(bdfID).build();
        m_asyncStub.startListeningWattManMetric(lRequest, new StreamObserver<ListeningWattManMetricResponse>() {

            @Override
            public void onNext(ListeningWattManMetricResponse response) {
                // The field is replaced and listeners are notified in one block, so each listener
                // already sees the new response when its callback runs.
                synchronized(m_CurrentWattManMetricResponse)
                {
                    m_CurrentWattManMetricResponse = response;
                    notifyListenerOfWattManMetric();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Clearing the flag makes the next ListenWattManMetric open a new stream instead
                // of redirecting a failed one. A normal onCompleted leaves the flag set.
                _startedListening = false;
                RadeonLog.INSTANCE.d(s_TAG, "StartListeningWattManMetric - onError:");
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Called from the stream's onNext. Iterating over a snapshot lets listeners add or remove
     * themselves during a callback. The try surrounds the whole loop, so if listeners A, B and C
     * were added in that order, they are called as C, B, A, and an exception thrown by B means A
     * is not called for that update.
     */
    private void notifyListenerOfWattManMetric(){
        // Iterate over a copy, most recently added listener first
        List<OnWattmanServiceListener> list = new ArrayList<>(m_ListenerList);
        try {
            for (OnWattmanServiceListener iListener : Lists.reverse(list)) {
                iListener.onChangedWattmanInfo();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same field and the same result as GetCurrentWattManMetricResponse.
     */
    public ListeningWattManMetricResponse GetCurrentResponse(){
        return m_CurrentWattManMetricResponse;
    }

}
