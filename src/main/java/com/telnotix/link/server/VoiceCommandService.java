/*
 * Keeps one client for a voice-command gRPC service. initChannel builds blocking and async stubs
 * carrying auth metadata. executeVoiceCommandAsync sends a command, its params and a running id,
 * and passes the reply's result and feedback text, or a failure, to a callback. shutdown drops the
 * stubs but keeps the singleton, so initChannel must run again before more commands.
 */
package com.telnotix.link.server;

import app.model.VoiceCommandRequest;
import app.model.VoiceCommandResponse;
import app.model.VoiceCommandServiceGrpc;
import app.util.DebugLog;

import android.util.Log;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

public class VoiceCommandService
{
    private static VoiceCommandService instance;

    private ManagedChannel channel = null;

    private VoiceCommandServiceGrpc.VoiceCommandServiceBlockingStub blockingCommandStub = null;
    private VoiceCommandServiceGrpc.VoiceCommandServiceStub commandStub = null;

    /**
     * Request id source. shutdown does not clear the instance, so numbering continues across
     * channels.
     */
    private int commandCounter = 0;

    private VoiceCommandService()
    {

    }

    public static VoiceCommandService getInstance()
    {
        if (instance == null)
        {
            instance = new VoiceCommandService();
            DebugLog.INSTANCE.debug("** GRPCVoiceCommand", "new GRPCAthena!");
        }

        return instance;
    }

    /**
     * Only the references are cleared, and instance stays set, so a later executeVoiceCommandAsync
     * fails on the null stub until initChannel runs.
     */
    public void shutdown()
    {
        blockingCommandStub = null;
        commandStub = null;

        channel = null;
    }

    public void initChannel(ManagedChannel channel)
    {
        this.channel = channel;

        blockingCommandStub = VoiceCommandServiceGrpc.newBlockingStub(channel);
        blockingCommandStub = MetadataUtils.attachHeaders(blockingCommandStub, ServerStatusManager.createAuthMetadata());

        commandStub = VoiceCommandServiceGrpc.newAsyncStub(this.channel);
        commandStub = MetadataUtils.attachHeaders(commandStub, ServerStatusManager.createAuthMetadata());

    }

    /**
     * Requires initChannel first. The callback runs on a gRPC thread with either the result and
     * voice feedback or onFailure for an RPC error.
     */
    public void executeVoiceCommandAsync(String command, String params, final VoiceCommandCallback callback)
    {
        DebugLog.INSTANCE.debug("** GRPCVoiceCommand", "executeVoiceCommandsAsync command= " + command + ",params = " + params);

        VoiceCommandRequest request =
                VoiceCommandRequest.newBuilder().setCommand(command)
                        .setParams(params)
                        .setCommandId(commandCounter++)
                        .build();

        commandStub.executeVoiceCommands(request, new StreamObserver<VoiceCommandResponse>()
        {
            @Override
            public void onError(Throwable t)
            {
                DebugLog.INSTANCE.error("** GRPCVoiceCommand", Log.getStackTraceString(t));
                callback.onFailure();
            }

            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onNext(VoiceCommandResponse response)
            {
                callback.onResult(response.getResult(), response.getVoiceFeedback());
            }
        });
    }

    public interface VoiceCommandCallback
    {
        void onFailure();

        void onResult(boolean success, String message);
    }

}
