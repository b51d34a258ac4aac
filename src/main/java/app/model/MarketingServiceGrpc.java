/*
 * Builds and caches the call descriptors for two unary remote calls of a marketing service, and
 * hands out async and blocking client stubs bound to a Channel. Each descriptor is created lazily,
 * once, under a lock on this class, and is kept in a volatile static field so later lookups skip
 * the lock. The async stub's two methods fetch these descriptors and start a unary call whose
 * result goes to the caller's StreamObserver. The blocking stub here has no call methods, only the
 * rebuild hook. A stub's channel and options are fixed, so changing call options through the
 * library yields a new stub made by build.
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
public final class MarketingServiceGrpc {
    /**
     * Lazily filled caches, null until first requested; volatile, so a thread that reads a
     * non-null value also sees the fully built descriptor.
     */
    private static volatile MethodDescriptor<BannerInfoRequest, BannerInfoResponse> bannerInfoMethod;
    private static volatile MethodDescriptor<BannersRequest, BannerList> availableBannersMethod;

    private MarketingServiceGrpc() {
    }

    @RpcMethod(
            fullMethodName = "RadeonMobileAPI.MarketingService/GetAvailableBanners",
            methodType = MethodDescriptor.MethodType.UNARY,
            requestType = BannersRequest.class,
            responseType = BannerList.class
    )
    public static MethodDescriptor<BannersRequest, BannerList> getAvailableBannersMethod() {
        MethodDescriptor<BannersRequest, BannerList> getAvailableBannersMethod;
        // Double-checked locking: the first read takes no lock, and the read is repeated inside
        // the lock so only one thread builds the descriptor. The local copy lets the method return
        // without a second volatile read.
        if ((getAvailableBannersMethod = availableBannersMethod) == null) {
            synchronized (MarketingServiceGrpc.class) {
                if ((getAvailableBannersMethod = availableBannersMethod) == null) {
                    // Requests and responses are encoded by protobuf-lite marshallers based on
                    // each type's default instance. generateFullMethodName joins service and
                    // method with a slash, giving the same name as the annotation's
                    // fullMethodName, which the server must match.
                    availableBannersMethod = getAvailableBannersMethod = MethodDescriptor.<BannersRequest, BannerList>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                    "RadeonMobileAPI.MarketingService", "GetAvailableBanners"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(BannersRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(BannerList.getDefaultInstance()))
                            .build();
                }
            }
        }

        return getAvailableBannersMethod;
    }

    @RpcMethod(
            fullMethodName = "RadeonMobileAPI.MarketingService/GetBannerInfo",
            methodType = MethodDescriptor.MethodType.UNARY,
            requestType = BannerInfoRequest.class,
            responseType = BannerInfoResponse.class
    )
    public static MethodDescriptor<BannerInfoRequest, BannerInfoResponse> getBannerInfoMethod() {
        MethodDescriptor<BannerInfoRequest, BannerInfoResponse> getBannerInfoMethod;
        // Same pattern as the banner list descriptor, but with its own field, so each descriptor
        // is built at most once.
        if ((getBannerInfoMethod = bannerInfoMethod) == null) {
            synchronized (MarketingServiceGrpc.class) {
                if ((getBannerInfoMethod = bannerInfoMethod) == null) {
                    bannerInfoMethod = getBannerInfoMethod = MethodDescriptor.<BannerInfoRequest, BannerInfoResponse>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                    "RadeonMobileAPI.MarketingService", "GetBannerInfo"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(BannerInfoRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(BannerInfoResponse.getDefaultInstance()))
                            .build();
                }
            }
        }

        return getBannerInfoMethod;
    }

    /**
     * The factory lets the library create the stub with default CallOptions; its channel parameter
     * is the one the library passes, which shadows the outer one.
     */
    public static MarketingServiceStub newStub(Channel channel) {
        return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<MarketingServiceStub>() {
            public MarketingServiceStub newStub(Channel channel, CallOptions callOptions) {
                return new MarketingServiceStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Same factory pattern, but gives a stub whose calls would wait for the response on the
     * caller's thread.
     */
    public static MarketingServiceBlockingStub newBlockingStub(Channel channel) {
        return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<MarketingServiceBlockingStub>() {
            public MarketingServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new MarketingServiceBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    public static final class MarketingServiceBlockingStub extends AbstractBlockingStub<MarketingServiceBlockingStub> {
        private MarketingServiceBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Called by the library when options such as a deadline change, so the copy keeps the same
         * stub type.
         */
        protected MarketingServiceBlockingStub build(Channel channel, CallOptions callOptions) {
            return new MarketingServiceBlockingStub(channel, callOptions);
        }
    }

    public static final class MarketingServiceStub extends AbstractAsyncStub<MarketingServiceStub> {
        private MarketingServiceStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        protected MarketingServiceStub build(Channel channel, CallOptions callOptions) {
            return new MarketingServiceStub(channel, callOptions);
        }

        /**
         * Returns at once; the single response, or the error, is delivered later to
         * responseObserver. Each call opens a new ClientCall on the channel with this stub's
         * current options.
         */
        public void getAvailableBanners(BannersRequest request, StreamObserver<BannerList> responseObserver) {
            ClientCalls.asyncUnaryCall(
                    this.getChannel().newCall(MarketingServiceGrpc.getAvailableBannersMethod(), this.getCallOptions()),
                    request,
                    responseObserver
            );
        }

        /**
         * Same flow as getAvailableBanners, using the banner info descriptor and types.
         */
        public void getBannerInfo(BannerInfoRequest request, StreamObserver<BannerInfoResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(
                    this.getChannel().newCall(MarketingServiceGrpc.getBannerInfoMethod(), this.getCallOptions()),
                    request,
                    responseObserver
            );
        }
    }
}
