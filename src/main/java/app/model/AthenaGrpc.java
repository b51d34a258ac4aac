/*
 * Client bindings for a gRPC service with a single unary call, SendGenericString, which sends a
 * GenericRequest and gets back an EmptyRequest. The two factory methods wrap a Channel in either a
 * blocking stub or an async stub. Both stub kinds get the same MethodDescriptor from
 * getSendGenericStringMethod. That descriptor is built lazily once, cached in a volatile static
 * field, and marshals both message types with protobuf-lite marshallers.
 */
package app.model;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

@GrpcGenerated
public final class AthenaGrpc {

    private AthenaGrpc() {}

    public static final String SERVICE_NAME = "RadeonMobileAPI.AthenaService";

    /**
     * A stub to allow clients to do limited synchronous rpc calls to service AthenaService.
     */
    public static AthenaBlockingStub newBlockingStub(
            Channel channel) {
        // The anonymous factory is the hook the gRPC base class uses to build the stub, so the
        // stub's constructor can stay private.
        return AbstractBlockingStub.newStub(
                new AbstractStub.StubFactory<AthenaBlockingStub>() {
                    @Override
                    public AthenaBlockingStub newStub(Channel channel,
                                                                            CallOptions callOptions) {
                        return new AthenaBlockingStub(channel, callOptions);
                    }
                }, channel
        );
    }



    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static AthenaStub newAsyncStub(Channel channel) {
        return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<AthenaStub>() {
            @Override
            public AthenaStub newStub(Channel channel, CallOptions callOptions) {
                return new AthenaStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Volatile so that a thread reading this outside the lock sees a fully built descriptor, never
     * a partly built one.
     */
    private static volatile MethodDescriptor<GenericRequest,
            EmptyRequest> sendGenericStringMethod;

    @RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "SendGenericString",
            requestType = GenericRequest.class,
            responseType = EmptyRequest.class,
            methodType = MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<GenericRequest, EmptyRequest>
    getSendGenericStringMethod() {
    MethodDescriptor<GenericRequest, EmptyRequest>
            getSendGenericStringMethod;
    // Double-checked locking: the first check skips the lock once the descriptor exists. The
    // second check, inside the lock, stops two racing first callers from each building their own
    // descriptor.
    if ((getSendGenericStringMethod = sendGenericStringMethod) == null) {
        synchronized (AthenaGrpc.class) {
            if ((getSendGenericStringMethod = sendGenericStringMethod) == null) {
                // The full name joins the service and method with a slash, giving
                // "RadeonMobileAPI.AthenaService/SendGenericString". The default instances serve
                // as prototypes the marshallers parse incoming bytes into.
                sendGenericStringMethod = getSendGenericStringMethod =
                        MethodDescriptor.<GenericRequest, EmptyRequest>newBuilder()
                                .setType(MethodDescriptor.MethodType.UNARY)
                                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME,
                                        "SendGenericString"))
                                .setSampledToLocalTracing(true)
                                .setRequestMarshaller(ProtoLiteUtils.marshaller(GenericRequest.defaultInstance()))
                                .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                        EmptyRequest.getDefaultInstance()))
                                .build();
            }
        }
    }
    return getSendGenericStringMethod;
}

    public static final class AthenaStub extends AbstractAsyncStub<AthenaStub> {
        private AthenaStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * The base class calls build whenever a with... option method needs a copy of this stub
         * carrying new CallOptions.
         */
        @Override
        protected AthenaStub build(Channel channel,
                                                 CallOptions callOptions) {
            return new AthenaStub(channel, callOptions);
        }

        public void sendGenericString(GenericRequest request,
                                      StreamObserver<EmptyRequest> responseObserver)
        {
            // Returns at once; the response or error arrives later on responseObserver. Each call
            // opens a new ClientCall on the channel.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getSendGenericStringMethod(), getCallOptions()),
                    request, responseObserver);
        }
    }

    public static final class AthenaBlockingStub extends AbstractBlockingStub<AthenaBlockingStub> {
        private AthenaBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected AthenaBlockingStub build(Channel channel, CallOptions callOptions) {
            return new AthenaBlockingStub(channel, callOptions);
        }

        public EmptyRequest sendGenericString(GenericRequest request) {
            // Blocks the calling thread until the server replies; a failed call surfaces as a
            // StatusRuntimeException instead of a return value.
            return ClientCalls.blockingUnaryCall(getChannel(),
                    getSendGenericStringMethod(), getCallOptions(), request);
        }
    }

}
