/*
 * Sends voice commands to the server over gRPC through a lazily created singleton. Init builds its
 * stubs on a given channel with headers from RadeonMobile.formHeader(). Both query methods make
 * blocking calls, so Init must run before them and again after any Destroy. Each executed command
 * carries a serial number that counts up from zero for the life of the instance.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.Radeonmobileapi;
import RadeonMobileAPI.Radeonmobileapi.EmptyMessage;
import RadeonMobileAPI.Radeonmobileapi.VoiceCommandRequest;
import RadeonMobileAPI.Radeonmobileapi.VoiceCommandWhatIsSupportedResponse;
import RadeonMobileAPI.Radeonmobileapi.VoiceExecuteResponse;
import RadeonMobileAPI.VoiceCommandServiceGrpc;

import com.telnotix.link.other.RadeonLog;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;

public class GRPCVoiceCommand {

    private static GRPCVoiceCommand m_instance = null;
    private ManagedChannel m_Channel = null;

    private static final String s_TAG="** GRPCVoiceCommand";

    private VoiceCommandServiceGrpc.VoiceCommandServiceBlockingStub m_blockingStub = null;
    private VoiceCommandServiceGrpc.VoiceCommandServiceStub m_asyncStub = null;

    /**
     * Post-incremented as each request is built, so the first command sends 0 and the next sends
     * 1. Init and Destroy leave it unchanged.
     */
    private int m_commandSerialId = 0;

    public static GRPCVoiceCommand getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new GRPCVoiceCommand();
            RadeonLog.INSTANCE.d(s_TAG, "new GRPCAthena!");
        }

        return m_instance;
    }

    public void Init(ManagedChannel theChannel)
    {
        m_Channel = theChannel;

        m_blockingStub = VoiceCommandServiceGrpc.newBlockingStub(theChannel);
        m_blockingStub = MetadataUtils.attachHeaders(m_blockingStub, RadeonMobile.formHeader());

        m_asyncStub = VoiceCommandServiceGrpc.newStub(m_Channel);
        m_asyncStub = MetadataUtils.attachHeaders(m_asyncStub, RadeonMobile.formHeader());
    }

    /**
     * Leaves the singleton in place, so getInstance keeps returning this object and the serial
     * counter carries on; the stubs stay null until Init runs again.
     */
    public void Destroy()
    {
        m_blockingStub = null;
        m_asyncStub = null;
        m_Channel = null;
    }

    private GRPCVoiceCommand()
    {
        m_commandSerialId = 0;
    }

    public VoiceCommandWhatIsSupportedResponse WhatIsSupported() {
        EmptyMessage empty = EmptyMessage.newBuilder().build();
        // Blocks the calling thread until the server answers with what is supported.
        VoiceCommandWhatIsSupportedResponse response = m_blockingStub.whatIsSupported(empty);
        RadeonLog.INSTANCE.d(s_TAG, "whatIsSupported ");
        return response;
    }

    public VoiceExecuteResponse ExecuteVoiceCommands(String commandKeywords, String parameters) {

        // The serial id is taken before the increment, so this request uses the current count and
        // the next one gets the count plus one.
        VoiceCommandRequest request = VoiceCommandRequest.newBuilder()
                .setCommandKeywords(commandKeywords)
                .setParameters(parameters)
                .setSerialId(m_commandSerialId++)
                .build();
        VoiceExecuteResponse response = m_blockingStub.executeVoiceCommands(request);
        RadeonLog.INSTANCE.d(s_TAG, "ExecuteVoiceCommands ");
        return response;
    }
}
