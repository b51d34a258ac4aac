/*
 * Client-side gRPC binding for one unary call that sends a VoiceCommandRequest and receives a
 * VoiceCommandResponse. A lazily built, cached MethodDescriptor holds the full method name and
 * protobuf lite marshallers for both message types, and every call made through a stub looks it up
 * through getExecuteVoiceCommandsMethod. newAsyncStub and newBlockingStub wrap a Channel in a stub
 * through a StubFactory. Each stub's build method lets the gRPC stub base classes make copies with
 * changed CallOptions. Only the async stub exposes the call.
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
public final class VoiceCommandServiceGrpc {
    /**
     * Volatile so that a descriptor published inside the lock is seen fully built by threads
     * reading it without the lock.
     */
    private static volatile MethodDescriptor<VoiceCommandRequest, VoiceCommandResponse> getExecuteVoiceCommandsMethod;

    @RpcMethod(fullMethodName = "RadeonMobileAPI.VoiceCommandService/ExecuteVoiceCommands", methodType = MethodDescriptor.MethodType.UNARY, requestType = VoiceCommandRequest.class, responseType = VoiceCommandResponse.class)
    public static MethodDescriptor<VoiceCommandRequest, VoiceCommandResponse> getExecuteVoiceCommandsMethod() {
        // The first read skips the lock on the common path; the second check inside the lock makes
        // sure only one descriptor is built when two threads both see null.
        MethodDescriptor<VoiceCommandRequest, VoiceCommandResponse> descriptor = getExecuteVoiceCommandsMethod;
        if (descriptor == null) {
            synchronized (VoiceCommandServiceGrpc.class) {
                descriptor = getExecuteVoiceCommandsMethod;
                if (descriptor == null) {
                    // The marshallers are built from the default instances, which supply the
                    // parsers used to decode bytes; setSampledToLocalTracing marks this method for
                    // local trace sampling.
                    MethodDescriptor<VoiceCommandRequest, VoiceCommandResponse> build = MethodDescriptor.<VoiceCommandRequest, VoiceCommandResponse>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("RadeonMobileAPI.VoiceCommandService", "ExecuteVoiceCommands")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(VoiceCommandRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(VoiceCommandResponse.getDefaultInstance())).build();
                    descriptor = build;
                    getExecuteVoiceCommandsMethod = build;
                }
            }
        }
        return descriptor;
    }

    public static VoiceCommandServiceStub newAsyncStub(Channel channel) {
        // AbstractStub calls this factory to create the first stub on the channel with default
        // CallOptions.
        return VoiceCommandServiceStub.newStub(new AbstractStub.StubFactory<VoiceCommandServiceStub>() {
            public VoiceCommandServiceStub newStub(Channel channel, CallOptions callOptions) {
                return new VoiceCommandServiceStub(channel, callOptions);
            }
        }, channel);
    }

    public static VoiceCommandServiceBlockingStub newBlockingStub(Channel channel) {
        return VoiceCommandServiceBlockingStub.newStub(new AbstractStub.StubFactory<VoiceCommandServiceBlockingStub>() {
            public VoiceCommandServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new VoiceCommandServiceBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    private VoiceCommandServiceGrpc() {
    }

    public static final class VoiceCommandServiceStub extends AbstractAsyncStub<VoiceCommandServiceStub> {
        /**
         * The stub base class calls this when methods such as withDeadline produce a new stub with
         * altered options on the same channel.
         */
        protected VoiceCommandServiceStub build(Channel channel, CallOptions callOptions) {
            return new VoiceCommandServiceStub(channel, callOptions);
        }

        private VoiceCommandServiceStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        public void executeVoiceCommands(VoiceCommandRequest request, StreamObserver<VoiceCommandResponse> responseObserver) {
            // A new ClientCall is created for every invocation; asyncUnaryCall sends the single
            // request, returns at once, and later delivers exactly one response or an error to
            // responseObserver.
            ClientCalls.asyncUnaryCall(getChannel().newCall(VoiceCommandServiceGrpc.getExecuteVoiceCommandsMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Declares no RPC methods, so this stub only carries a channel and call options and cannot
     * issue the voice command call.
     */
    public static final class VoiceCommandServiceBlockingStub extends AbstractBlockingStub<VoiceCommandServiceBlockingStub> {
        protected VoiceCommandServiceBlockingStub build(Channel channel, CallOptions callOptions) {
            return new VoiceCommandServiceBlockingStub(channel, callOptions);
        }

        private VoiceCommandServiceBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }
    }
}
