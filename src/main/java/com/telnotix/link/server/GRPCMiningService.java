/*
 * Wraps a gRPC mining service behind a process-wide singleton. Init builds a blocking stub and an
 * async stub on a given channel, and both send headers from RadeonMobile.formHeader().
 * WhatIsSupported, GetStatus and Toggle are one-shot blocking calls. StartSubscriptions opens a
 * server stream, and each response replaces the cached MiningInfoResponse and is then announced to
 * the registered listeners. Init must run before any call or subscription, because the stubs are
 * null until then and again after Destroy.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.MiningServiceGrpc;
import RadeonMobileAPI.Radeonmobileapi;

import com.telnotix.link.other.RadeonLog;
import com.google.common.collect.Lists;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;

public class GRPCMiningService {

    /**
     * Created lazily by getInstance and never reset here, so Destroy keeps the same object and a
     * later Init reuses it with its listeners and last cached response.
     */
    private static GRPCMiningService m_instance;

    private static final String s_TAG = "** GRPCMiningService";

    public interface OnMiningService {
        void onChangedMiningInfo();
    }

    private ManagedChannel m_Channel = null;
    private MiningServiceGrpc.MiningServiceBlockingStub m_blockingStub = null;
    private MiningServiceGrpc.MiningServiceStub m_asyncStub = null;

    /**
     * Starts as an empty message rather than null, so GetCurrentMiningInfoResponse returns
     * default-valued fields before the first stream update.
     */
    private Radeonmobileapi.MiningInfoResponse m_CurrentMiningInfoResponse = Radeonmobileapi.MiningInfoResponse.newBuilder().build();
    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per update.
     */
    private List<OnMiningService> m_ListenerList = new ArrayList<>();

    public static GRPCMiningService getInstance() {

        if (m_instance == null) {
            m_instance = new GRPCMiningService();
            RadeonLog.INSTANCE.d(s_TAG, "new GRPCAthena!");
        }
        return m_instance;
    }

    public Radeonmobileapi.MiningInfoResponse GetCurrentMiningInfoResponse() {
        return m_CurrentMiningInfoResponse;
    }

    public void AddListener(OnMiningService listener) {
        m_ListenerList.add(listener);
    }

    public void RemoveListener(OnMiningService listener) {
        m_ListenerList.remove(listener);
    }

    public void Init(ManagedChannel theChannel) {
        m_Channel = theChannel;
        m_blockingStub = MiningServiceGrpc.newBlockingStub(theChannel);
        // attachHeaders returns a new stub, so the result must be stored back for the headers to
        // be sent.
        m_blockingStub = MetadataUtils.attachHeaders(m_blockingStub, RadeonMobile.formHeader());

        m_asyncStub = MiningServiceGrpc.newStub(m_Channel);
        m_asyncStub = MetadataUtils.attachHeaders(m_asyncStub, RadeonMobile.formHeader());
    }

    /**
     * Only drops the stub and channel references; any call made afterwards needs a new Init.
     */
    public void Destroy() {
        m_blockingStub = null;
        m_asyncStub = null;
        m_Channel = null;
    }

    public void StartSubscriptions() {
        subscribeToListen();
    }

    public Radeonmobileapi.MiningWhatIsSupportedResponse WhatIsSupported() {

        Radeonmobileapi.EmptyMessage emptyMessage = Radeonmobileapi.EmptyMessage.newBuilder().build();
        // Blocks the calling thread until the server answers; a failed call surfaces as a gRPC
        // StatusRuntimeException rather than as a null response.
        Radeonmobileapi.MiningWhatIsSupportedResponse response = m_blockingStub.whatIsSupported(emptyMessage);

        RadeonLog.INSTANCE.d(s_TAG, "whatIsSupported ");
        return response;
    }

    public Radeonmobileapi.MiningStatusResponse GetStatus() {

        Radeonmobileapi.EmptyMessage emptyMessage = Radeonmobileapi.EmptyMessage.newBuilder().build();
        Radeonmobileapi.MiningStatusResponse response = m_blockingStub.getStatus(emptyMessage);

        RadeonLog.INSTANCE.d(s_TAG, "getStatus ");
        return response;
    }

    public Radeonmobileapi.MiningStatusResponse Toggle() {

        Radeonmobileapi.EmptyMessage emptyMessage = Radeonmobileapi.EmptyMessage.newBuilder().build();
        Radeonmobileapi.MiningStatusResponse response = m_blockingStub.toggle(emptyMessage);

        RadeonLog.INSTANCE.d(s_TAG, "toggle ");
        return response;
    }

    private void subscribeToListen() {

        Radeonmobileapi.MiningInfoRequest miningInfoRequest = Radeonmobileapi.MiningInfoRequest.newBuilder().build();
        // The observer's callbacks run on a gRPC thread, not the caller's, and StartSubscriptions
        // returns as soon as the stream is opened.
        m_asyncStub.listen(miningInfoRequest, new StreamObserver<Radeonmobileapi.MiningInfoResponse>() {

            @Override
            public void onNext(Radeonmobileapi.MiningInfoResponse response) {
                synchronized (m_CurrentMiningInfoResponse) {

                    RadeonLog.INSTANCE.d(s_TAG, "Listen - onNext:" + response.getHashRate());
                    m_CurrentMiningInfoResponse = response;
                    notifyListenerOfMiningListen();
                }
            }

            @Override
            public void onError(Throwable t) {

                // Errors and completion are only logged and the stream is not reopened, so updates
                // stop until StartSubscriptions is called again.
                RadeonLog.INSTANCE.d(s_TAG, "Listen - onError:");
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {

                RadeonLog.INSTANCE.d(s_TAG, "Listen - onCompleted:");
            }
        });
    }

    private void notifyListenerOfMiningListen() {

        // Iterates a snapshot so a listener may add or remove listeners during its callback
        // without disturbing the loop.
        ArrayList<OnMiningService> listeners = new ArrayList<>(m_ListenerList);

        try {
            // Lists.reverse gives a reversed view, so the most recently added listener is notified
            // first; because the try surrounds the whole loop, an exception from one listener ends
            // notification for the rest.
            for (OnMiningService miningService : Lists.reverse(listeners)) {
                miningService.onChangedMiningInfo();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GRPCMiningService() {

    }
}
