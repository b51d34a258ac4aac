/*
 * Singleton client for a gRPC service that takes notification-viewed reports and generic action
 * strings. Init must be called with a channel before any request, because the stubs stay null
 * until then. It builds blocking and async stubs on that channel, each with formHeader() metadata
 * attached. Destroy drops the stubs, the channel and the shared instance, so the next getInstance
 * returns a new object that needs Init again. Both request methods use the blocking stub and wait
 * for the reply on the calling thread.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.AthenaServiceGrpc;
import RadeonMobileAPI.Radeonmobileapi;

import com.telnotix.link.other.RadeonLog;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;

public class GRPCAthenaService {

    private static final String s_TAG = "** GRPCAthenaService";

    private ManagedChannel m_Channel = null;
    private AthenaServiceGrpc.AthenaServiceBlockingStub m_blockingStub = null;
    private AthenaServiceGrpc.AthenaServiceStub m_asyncStub = null;

    private static GRPCAthenaService  m_instance = null;

    public static GRPCAthenaService getInstance() {
        if(m_instance == null) {
            m_instance = new GRPCAthenaService();
            RadeonLog.INSTANCE.d(s_TAG, "new GRPCAthena!");
        }

        return m_instance;
    }

    private GRPCAthenaService() {
    }

    public void Init(ManagedChannel theChannel) {
        m_Channel = theChannel;
        m_blockingStub = AthenaServiceGrpc.newBlockingStub(m_Channel);
        m_blockingStub = MetadataUtils.attachHeaders(m_blockingStub, RadeonMobile.formHeader());

        m_asyncStub = AthenaServiceGrpc.newStub(m_Channel);
        m_asyncStub = MetadataUtils.attachHeaders(m_asyncStub, RadeonMobile.formHeader());
    }

    public void Destroy() {
        m_blockingStub = null;
        m_asyncStub = null;
        m_Channel = null;
        m_instance = null;
    }

    public Radeonmobileapi.EmptyMessage NotificationViewed(String url, String text)
    {
        // Protobuf setters reject null, so a missing url or text is sent as an empty string.
        if(url == null)
            url = "";

        if(text == null)
            text = "";

        Radeonmobileapi.NotificationViewedRequest req = Radeonmobileapi.NotificationViewedRequest.newBuilder().setUrl(url).setText(text).build();
        Radeonmobileapi.EmptyMessage result = m_blockingStub.notificationViewed(req);

        RadeonLog.INSTANCE.d(s_TAG, "notificationViewed " );

        return result;
    }

    public Radeonmobileapi.EmptyMessage SendGenericString(String generic_action)
    {
        // The feature id is always left unspecified; only the action string changes.
        Radeonmobileapi.AthenaStringRequest req = Radeonmobileapi.AthenaStringRequest.newBuilder()
                .setFeatureId(Radeonmobileapi.AthenaStringRequest.FeatureID.FEATURE_UNSPECIFIED)
                .setFeatureAction(generic_action)
                .build();

        Radeonmobileapi.EmptyMessage result = m_blockingStub.sendGenericString(req);

        RadeonLog.INSTANCE.d(s_TAG, "sendGenericString " );

        return result;
    }

}
