/*
 * Client bindings for a gRPC service with two unary calls: one sends a DriverRequest and receives
 * a DriverInstallResult, and the other sends an InstallRequest and receives an InstallResponse.
 * Each method descriptor is built once, on first use, with double-checked locking on the class
 * monitor. After that, every stub shares the same descriptor. newStub and newBlockingStub wrap a
 * Channel through a StubFactory. The async stub's methods open a call on its channel with its call
 * options and pass the request and observer to ClientCalls.asyncUnaryCall.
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
public final class DriverGrpc {

    /**
     * Stays null until the first getter call; volatile ensures a thread that sees a non-null value
     * also sees the fully built descriptor.
     */
    private static volatile MethodDescriptor<DriverRequest, DriverInstallResult> getDriverInfoMethod = null;
    private static volatile MethodDescriptor<InstallRequest, InstallResponse> setUpdateDriverMethod = null;

    private DriverGrpc() {
    }

    @RpcMethod(fullMethodName = "RadeonMobileAPI.DriverService/GetDriverInfo", methodType = MethodDescriptor.MethodType.UNARY, requestType = DriverRequest.class, responseType = DriverInstallResult.class)
    public static MethodDescriptor<DriverRequest, DriverInstallResult> getGetDriverInfoMethod() {
        // Reads the volatile field once into a local, so the common already-built path costs one
        // volatile read and takes no lock.
        MethodDescriptor<DriverRequest, DriverInstallResult> methodDescriptor = getDriverInfoMethod;
        if (methodDescriptor == null) {
            synchronized (DriverGrpc.class) {
                // Re-reads under the lock because another thread may have built and stored the
                // descriptor while this one waited; skipping the check would build a second
                // descriptor.
                methodDescriptor = getDriverInfoMethod;
                if (methodDescriptor == null) {
                    // The full name joins service and method with a slash. Protobuf lite
                    // marshallers built from the default instances serialize requests and parse
                    // responses.
                    methodDescriptor = MethodDescriptor.<DriverRequest, DriverInstallResult>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("RadeonMobileAPI.DriverService", "GetDriverInfo")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(DriverRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(DriverInstallResult.getDefaultInstance())).build();
                    // Stored only after build() returns, so other threads never see a
                    // half-configured descriptor.
                    getDriverInfoMethod = methodDescriptor;
                }
            }
        }
        return methodDescriptor;
    }

    @RpcMethod(fullMethodName = "RadeonMobileAPI.DriverService/SetUpdateDriver", methodType = MethodDescriptor.MethodType.UNARY, requestType = InstallRequest.class, responseType = InstallResponse.class)
    public static MethodDescriptor<InstallRequest, InstallResponse> getSetUpdateDriverMethod() {
        MethodDescriptor<InstallRequest, InstallResponse> methodDescriptor = setUpdateDriverMethod;
        if (methodDescriptor == null) {
            synchronized (DriverGrpc.class) {
                methodDescriptor = setUpdateDriverMethod;
                if (methodDescriptor == null) {
                    // Same construction as the first descriptor, with InstallRequest and
                    // InstallResponse as the request and response types.
                    methodDescriptor = MethodDescriptor.<InstallRequest, InstallResponse>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("RadeonMobileAPI.DriverService", "SetUpdateDriver")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(InstallRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(InstallResponse.getDefaultInstance())).build();
                    setUpdateDriverMethod = methodDescriptor;
                }
            }
        }
        return methodDescriptor;
    }

    public static DriverStub newStub(Channel channel) {
        // The stub library calls this factory to create the stub with default CallOptions.
        AbstractStub.StubFactory<DriverStub> stubFactory = new AbstractStub.StubFactory<DriverStub>() {
            @Override
            public DriverStub newStub(Channel channel, CallOptions callOptions) {
                return new DriverStub(channel, callOptions);
            }
        };
        // Returns an async stub whose calls return at once and report results to a StreamObserver.
        return AbstractAsyncStub.newStub(stubFactory, channel);
    }

    public static DriverBlockingStub newBlockingStub(Channel channel) {
        AbstractStub.StubFactory<DriverBlockingStub> stubFactory = new AbstractStub.StubFactory<DriverBlockingStub>() {
            @Override
            public DriverBlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new DriverBlockingStub(channel, callOptions);
            }
        };
        // Returns a blocking stub on the given channel, created through the factory above.
        return AbstractBlockingStub.newStub(stubFactory, channel);
    }

    public static final class DriverStub extends AbstractAsyncStub<DriverStub> {
        public void getDriverInfo(DriverRequest driverRequest, StreamObserver<DriverInstallResult> streamObserver) {
            // The observer receives the single response through onNext and then onCompleted, or
            // receives onError if the call fails.
            ClientCalls.asyncUnaryCall(getChannel().newCall(DriverGrpc.getGetDriverInfoMethod(), getCallOptions()), driverRequest, streamObserver);
        }

        public void setUpdateDriver(InstallRequest installRequest, StreamObserver<InstallResponse> streamObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(DriverGrpc.getSetUpdateDriverMethod(), getCallOptions()), installRequest, streamObserver);
        }

        private DriverStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this when deriving a copy with changed options, such as a deadline,
         * so the original stub is left unchanged.
         */
        @Override
        protected DriverStub build(Channel channel, CallOptions callOptions) {
            return new DriverStub(channel, callOptions);
        }
    }

    /**
     * Declares no RPC methods of its own; only the options and derivation inherited from
     * AbstractBlockingStub are available.
     */
    public static final class DriverBlockingStub extends AbstractBlockingStub<DriverBlockingStub> {
        private DriverBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected DriverBlockingStub build(Channel channel, CallOptions callOptions) {
            return new DriverBlockingStub(channel, callOptions);
        }
    }
}
