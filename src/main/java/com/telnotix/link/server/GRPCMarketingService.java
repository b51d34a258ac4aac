/*
 * Singleton client for a marketing gRPC service that answers feature-support and banner queries.
 * Init builds blocking and async stubs on the given channel with formHeader() metadata. Each query
 * here goes through the blocking stub on the calling thread. Destroy clears the stubs and channel
 * but keeps the instance, so getInstance keeps returning the same object, and it needs Init again
 * before use.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.MarketingServiceGrpc;
import RadeonMobileAPI.Radeonmobileapi;

import com.telnotix.link.other.RadeonLog;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;

public class GRPCMarketingService {

    private static final String s_TAG = "** GRPCMarketing";

    private ManagedChannel m_Channel = null;
    private MarketingServiceGrpc.MarketingServiceBlockingStub m_blockingStub = null;
    private MarketingServiceGrpc.MarketingServiceStub m_asyncStub = null;

    private int m_commandSerialId = 0;

    private static GRPCMarketingService  m_instance = null;

    public static GRPCMarketingService getInstance() {
        if(m_instance == null) {
            m_instance = new GRPCMarketingService();
            RadeonLog.INSTANCE.d(s_TAG, "new GRPCMarketingService!");
        }
        return m_instance;
    }

    private GRPCMarketingService() {
    }

    public void Init(ManagedChannel theChannel) {
        m_Channel = theChannel;
        m_blockingStub = MarketingServiceGrpc.newBlockingStub(m_Channel);
        m_blockingStub = MetadataUtils.attachHeaders(m_blockingStub, RadeonMobile.formHeader());

        m_asyncStub = MarketingServiceGrpc.newStub(m_Channel);
        m_asyncStub = MetadataUtils.attachHeaders(m_asyncStub, RadeonMobile.formHeader());

    }

    public void Destroy() {
        m_blockingStub = null;
        m_asyncStub = null;
        m_Channel = null;
    }

    /**
     * Needs Init first, since the stub is not checked for null here.
     */
    public Radeonmobileapi.MarketingWhatIsSupportedResponse WhatIsSupported()
    {
        // Takes no input; the request is an empty message.
        Radeonmobileapi.EmptyMessage req = Radeonmobileapi.EmptyMessage.newBuilder().build();
        Radeonmobileapi.MarketingWhatIsSupportedResponse result = m_blockingStub.whatIsSupported(req);

        RadeonLog.INSTANCE.d(s_TAG, "whatIsSupported " );

        return result;
    }

    public Radeonmobileapi.AvailableBannersResponse GetAvailableBanners()
    {
        Radeonmobileapi.EmptyMessage req = Radeonmobileapi.EmptyMessage.newBuilder().build();
        // Same empty-request, blocking pattern as WhatIsSupported, also without a stub check.
        Radeonmobileapi.AvailableBannersResponse result = m_blockingStub.getAvailableBanners(req);

        RadeonLog.INSTANCE.d(s_TAG, "GetAvailableBanners " );

        return result;
    }

    public Radeonmobileapi.BannerInfoResponse GetBannerInfo(String id)
    {
        Radeonmobileapi.BannerInfoRequest req = Radeonmobileapi.BannerInfoRequest.newBuilder().setId(id).build();
        Radeonmobileapi.BannerInfoResponse result = null;
        // Returns null without calling when the blocking stub is unset, that is before Init or
        // after Destroy. The log line is written either way.
        if(m_blockingStub!=null)
            result = m_blockingStub.getBannerInfo(req);

        RadeonLog.INSTANCE.d(s_TAG, "GetBannerInfo " );

        return result;
    }


}
