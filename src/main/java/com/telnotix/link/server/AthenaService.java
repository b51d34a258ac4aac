/*
 * Sends feature-action strings to the server's Athena gRPC service, either fire-and-forget or
 * blocking for the reply. One shared object is created lazily by getInstance, and init must give
 * it a channel before either send method is used, because both read the stubs without a null
 * check. Both stubs carry the authentication headers from ServerStatusManager. reset drops the
 * stubs and the shared reference, so the next getInstance returns a new object that needs init
 * again.
 */
package com.telnotix.link.server;

import app.model.AthenaGrpc;
import app.model.EmptyRequest;
import app.model.GenericRequest;
import app.util.DebugLog;

import io.grpc.ManagedChannel;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

public class AthenaService {
    private ManagedChannel channel = null;
    private AthenaGrpc.AthenaBlockingStub blockingStub = null;
    private AthenaGrpc.AthenaStub asyncStub = null;
    /**
     * Set by getInstance and cleared by reset; nothing here synchronizes it.
     */
    private static AthenaService instance;


    private AthenaService()
    {

    }

    public static AthenaService getInstance()
    {
        if (instance == null)
        {
            instance = new AthenaService();
            DebugLog.INSTANCE.debug("** GRPCAthenaService", "new GRPCAthena!");
        }

        return instance;
    }

    public void init(ManagedChannel channel)
    {
        this.channel = channel;
        this.blockingStub = AthenaGrpc.newBlockingStub(channel);
        // The Metadata passed to attachHeaders is obtained when init runs, so every call on these
        // stubs carries that same set of headers until init is called again.
        this.blockingStub = MetadataUtils.attachHeaders(this.blockingStub, ServerStatusManager.createAuthMetadata());
        this.asyncStub = AthenaGrpc.newAsyncStub(this.channel);
        this.asyncStub = MetadataUtils.attachHeaders(this.asyncStub, ServerStatusManager.createAuthMetadata());
    }

    public void reset()
    {
        this.blockingStub = null;
        this.asyncStub = null;
        this.channel = null;
        instance = null;;
    }

    /**
     * Returns as soon as the call is queued. The reply is ignored and a failure is only printed,
     * so the caller never learns whether the message arrived.
     */
    public void sendGenericStringAsync(String message)
    {
        GenericRequest request = GenericRequest.newBuilder().setFeatureId(GenericRequest.FeatureType.FEATURE_UNSPECIFIED).setFeatureAction(message).build();
        this.asyncStub.sendGenericString(request, new StreamObserver<EmptyRequest>() {
            @Override
            public void onNext(EmptyRequest emptyRequest) {

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {

            }
        });
        DebugLog.INSTANCE.debug("** GRPCAthenaService", "AsyncSendGenericString ");
    }

    /**
     * Blocks the calling thread until the server answers; a failed call reaches the caller as the
     * blocking stub's runtime exception instead of a null reply.
     */
    public EmptyRequest sendGenericString(String message)
    {
        GenericRequest request = GenericRequest.newBuilder().setFeatureId(GenericRequest.FeatureType.FEATURE_UNSPECIFIED).setFeatureAction(message).build();
        EmptyRequest reply = this.blockingStub.sendGenericString(request);
        DebugLog.INSTANCE.debug("** GRPCAthenaService", "sendGenericString ");

        return reply;
    }


}
