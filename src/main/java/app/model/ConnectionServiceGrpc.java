/*
 * Gives clients typed access to the remote connection service: ten lazily built method
 * descriptors, a factory for an asynchronous stub and a factory for a blocking stub. Each
 * descriptor getter builds its descriptor once, pairing the full method name and call type with
 * protobuf-lite marshallers made from the request and response default instances, and stores it in
 * a volatile static field guarded by the class lock. Stub methods fetch the descriptor on every
 * call, open a new call on the stub's channel with the stub's call options, and hand it to the
 * matching ClientCalls helper. Nothing must be called first; descriptors are built on demand by
 * the first stub call or getter that needs them.
 */
package app.model;

import static io.grpc.MethodDescriptor.generateFullMethodName;

import io.grpc.protobuf.lite.ProtoLiteUtils;

@io.grpc.stub.annotations.GrpcGenerated
public final class ConnectionServiceGrpc {

    /**
     * Cached descriptor for OpenConnection; it stays null until the first getter call. It is
     * volatile so that a thread which sees a non-null value also sees a fully built descriptor,
     * which the unlocked first check in the getter relies on.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.ConnectionConstants,
        app.model.ConnectionResponse> openConnectionMethod;

    /**
     * The class only holds static members, so it is never instantiated.
     */
    private ConnectionServiceGrpc() {}

    /**
     * The annotation repeats the full method name, call type and message classes that the builder
     * below sets, so a change to either one must be made in both places.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/OpenConnection", methodType = io.grpc.MethodDescriptor.MethodType.UNARY, requestType = app.model.ConnectionConstants.class, responseType = app.model.ConnectionResponse.class)
    public static io.grpc.MethodDescriptor<app.model.ConnectionConstants,
        app.model.ConnectionResponse> getOpenConnectionMethod() {
        // The local copy lets the fast path read the volatile field only once.
        io.grpc.MethodDescriptor<app.model.ConnectionConstants, app.model.ConnectionResponse> openConnectionMethod;
        // A non-null value means an earlier call already built the descriptor, so it is returned
        // without taking the lock.
        if ((openConnectionMethod = ConnectionServiceGrpc.openConnectionMethod) == null) {
            // All ten getters lock the same class monitor, so first-time builds of different
            // descriptors wait for one another; later calls never reach this block.
            synchronized (ConnectionServiceGrpc.class) {
                // This second check is needed because another thread may have built and stored the
                // descriptor between the first check and acquiring the lock; without it, two
                // callers could end up holding different descriptor instances for the same method.
                if ((openConnectionMethod = ConnectionServiceGrpc.openConnectionMethod) == null) {
                    // The field and the local get the same object. generateFullMethodName joins
                    // its two arguments with a slash, giving the same name as the annotation. The
                    // marshallers use the default instances to parse incoming bytes into the right
                    // message type.
                    ConnectionServiceGrpc.openConnectionMethod = openConnectionMethod =
                    io.grpc.MethodDescriptor.<app.model.ConnectionConstants, app.model.ConnectionResponse>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "OpenConnection"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.ConnectionConstants.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.ConnectionResponse.getDefaultInstance()))
                                        .build();
                }
            }
        }
        // The local is returned rather than the field, so no second volatile read is made.
        return openConnectionMethod;
    }

    /**
     * Cached CloseConnection descriptor; it is null until first use and published the same way as
     * the OpenConnection field.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.EmptyMessage,
        app.model.ErrorStatus> closeConnectionMethod;

    /**
     * Unary call: one EmptyMessage request and one ErrorStatus reply.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/CloseConnection", methodType = io.grpc.MethodDescriptor.MethodType.UNARY, requestType = app.model.EmptyMessage.class, responseType = app.model.ErrorStatus.class)
    public static io.grpc.MethodDescriptor<app.model.EmptyMessage,
        app.model.ErrorStatus> getCloseConnectionMethod() {
        io.grpc.MethodDescriptor<app.model.EmptyMessage, app.model.ErrorStatus> closeConnectionMethod;
        if ((closeConnectionMethod = ConnectionServiceGrpc.closeConnectionMethod) == null) {
            synchronized (ConnectionServiceGrpc.class) {
                if ((closeConnectionMethod = ConnectionServiceGrpc.closeConnectionMethod) == null) {
                    // Reached at most once per class load under normal use, since every later call
                    // sees the stored value.
                    ConnectionServiceGrpc.closeConnectionMethod = closeConnectionMethod =
                    io.grpc.MethodDescriptor.<app.model.EmptyMessage, app.model.ErrorStatus>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "CloseConnection"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.EmptyMessage.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.ErrorStatus.getDefaultInstance()))
                                        .build();
                }
            }
        }
        // Returns the same instance on every call after the first build.
        return closeConnectionMethod;
    }

    /**
     * The field shares its name with the getter's local variable, so the assignments below qualify
     * it with the class name to reach the static field.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.EmptyResponse2,
        app.model.ConnectionUpdate> getConnectionUpdateMethod;

    /**
     * Server-streaming call: the client sends one EmptyResponse2 and receives any number of
     * ConnectionUpdate messages.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/GetConnectionUpdate", methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING, requestType = app.model.EmptyResponse2.class, responseType = app.model.ConnectionUpdate.class)
    public static io.grpc.MethodDescriptor<app.model.EmptyResponse2,
        app.model.ConnectionUpdate> getGetConnectionUpdateMethod() {
        io.grpc.MethodDescriptor<app.model.EmptyResponse2, app.model.ConnectionUpdate> getConnectionUpdateMethod;
        if ((getConnectionUpdateMethod = ConnectionServiceGrpc.getConnectionUpdateMethod) == null) {
            synchronized (ConnectionServiceGrpc.class) {
                if ((getConnectionUpdateMethod = ConnectionServiceGrpc.getConnectionUpdateMethod) == null) {
                    // The async stub drives this method through asyncServerStreamingCall, so this
                    // call type and that helper have to change together.
                    ConnectionServiceGrpc.getConnectionUpdateMethod = getConnectionUpdateMethod =
                    io.grpc.MethodDescriptor.<app.model.EmptyResponse2, app.model.ConnectionUpdate>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "GetConnectionUpdate"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.EmptyResponse2.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.ConnectionUpdate.getDefaultInstance()))
                                        .build();
                }
            }
        }
        return getConnectionUpdateMethod;
    }

    /**
     * Cached ReplyConnectionUpdate descriptor, built lazily by the getter below.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.ReplyResponse,
        app.model.ErrorResponse3> replyConnectionUpdateMethod;

    /**
     * Unary call that takes a ReplyResponse and yields one ErrorResponse3.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/ReplyConnectionUpdate", methodType = io.grpc.MethodDescriptor.MethodType.UNARY, requestType = app.model.ReplyResponse.class, responseType = app.model.ErrorResponse3.class)
    public static io.grpc.MethodDescriptor<app.model.ReplyResponse,
        app.model.ErrorResponse3> getReplyConnectionUpdateMethod() {
        io.grpc.MethodDescriptor<app.model.ReplyResponse, app.model.ErrorResponse3> replyConnectionUpdateMethod;
        if ((replyConnectionUpdateMethod = ConnectionServiceGrpc.replyConnectionUpdateMethod) == null) {
            synchronized (ConnectionServiceGrpc.class) {
                if ((replyConnectionUpdateMethod = ConnectionServiceGrpc.replyConnectionUpdateMethod) == null) {
                    // Built with the same chain as the other unary descriptors; only the method
                    // name and the message types differ.
                    ConnectionServiceGrpc.replyConnectionUpdateMethod = replyConnectionUpdateMethod =
                    io.grpc.MethodDescriptor.<app.model.ReplyResponse, app.model.ErrorResponse3>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "ReplyConnectionUpdate"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.ReplyResponse.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.ErrorResponse3.getDefaultInstance()))
                                        .build();
                }
            }
        }
        return replyConnectionUpdateMethod;
    }

    /**
     * Cached HeartBeat descriptor; it is the only bidirectional streaming method in this class.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.EmptyResponse3,
        app.model.EmptyRequest2> heartBeatMethod;

    /**
     * Both sides stream here: the client may send many EmptyResponse3 messages and the server may
     * send many EmptyRequest2 messages, independently of each other.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/HeartBeat", methodType = io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING, requestType = app.model.EmptyResponse3.class, responseType = app.model.EmptyRequest2.class)
    public static io.grpc.MethodDescriptor<app.model.EmptyResponse3,
        app.model.EmptyRequest2> getHeartBeatMethod() {
        io.grpc.MethodDescriptor<app.model.EmptyResponse3, app.model.EmptyRequest2> heartBeatMethod;
        if ((heartBeatMethod = ConnectionServiceGrpc.heartBeatMethod) == null) {
            synchronized (ConnectionServiceGrpc.class) {
                if ((heartBeatMethod = ConnectionServiceGrpc.heartBeatMethod) == null) {
                    // BIDI_STREAMING has to match the asyncBidiStreamingCall helper the async stub
                    // uses for heartBeat.
                    ConnectionServiceGrpc.heartBeatMethod = heartBeatMethod =
                    io.grpc.MethodDescriptor.<app.model.EmptyResponse3, app.model.EmptyRequest2>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "HeartBeat"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.EmptyResponse3.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.EmptyRequest2.getDefaultInstance()))
                                        .build();
                }
            }
        }
        return heartBeatMethod;
    }

    /**
     * BannersRequest is also the request type of SubscribeLobbyStatus, so the two descriptors
     * build request marshallers from the same default instance.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.BannersRequest,
        app.model.ServiceIds> getAvailableServicesMethod;

    /**
     * Unary call returning ServiceIds; only the blocking stub exposes it.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/GetAvailableServices", methodType = io.grpc.MethodDescriptor.MethodType.UNARY, requestType = app.model.BannersRequest.class, responseType = app.model.ServiceIds.class)
    public static io.grpc.MethodDescriptor<app.model.BannersRequest,
        app.model.ServiceIds> getGetAvailableServicesMethod() {
        io.grpc.MethodDescriptor<app.model.BannersRequest, app.model.ServiceIds> getAvailableServicesMethod;
        if ((getAvailableServicesMethod = ConnectionServiceGrpc.getAvailableServicesMethod) == null) {
            synchronized (ConnectionServiceGrpc.class) {
                if ((getAvailableServicesMethod = ConnectionServiceGrpc.getAvailableServicesMethod) == null) {
                    // Its marshallers are used both to write the request and to read the blocking
                    // reply.
                    ConnectionServiceGrpc.getAvailableServicesMethod = getAvailableServicesMethod =
                    io.grpc.MethodDescriptor.<app.model.BannersRequest, app.model.ServiceIds>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "GetAvailableServices"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.BannersRequest.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.ServiceIds.getDefaultInstance()))
                                        .build();
                }
            }
        }
        return getAvailableServicesMethod;
    }

    /**
     * Cached RefreshInviteInfo descriptor, built on first use.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.PrimaryState,
        app.model.InviteCodeInfo> refreshInviteInfoMethod;

    /**
     * Unary call from PrimaryState to InviteCodeInfo.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/RefreshInviteInfo", methodType = io.grpc.MethodDescriptor.MethodType.UNARY, requestType = app.model.PrimaryState.class, responseType = app.model.InviteCodeInfo.class)
    public static io.grpc.MethodDescriptor<app.model.PrimaryState,
        app.model.InviteCodeInfo> getRefreshInviteInfoMethod() {
        io.grpc.MethodDescriptor<app.model.PrimaryState, app.model.InviteCodeInfo> refreshInviteInfoMethod;
        if ((refreshInviteInfoMethod = ConnectionServiceGrpc.refreshInviteInfoMethod) == null) {
            synchronized (ConnectionServiceGrpc.class) {
                if ((refreshInviteInfoMethod = ConnectionServiceGrpc.refreshInviteInfoMethod) == null) {
                    ConnectionServiceGrpc.refreshInviteInfoMethod = refreshInviteInfoMethod =
                    io.grpc.MethodDescriptor.<app.model.PrimaryState, app.model.InviteCodeInfo>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "RefreshInviteInfo"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.PrimaryState.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.InviteCodeInfo.getDefaultInstance()))
                                        .build();
                }
            }
        }
        return refreshInviteInfoMethod;
    }

    /**
     * Cached SubscribeInviteInfo descriptor, built on first use.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.PrimaryFlag,
        app.model.InviteSubscribeReply> subscribeInviteInfoMethod;

    /**
     * Server-streaming call: one PrimaryFlag in, any number of InviteSubscribeReply messages out.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/SubscribeInviteInfo", methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING, requestType = app.model.PrimaryFlag.class, responseType = app.model.InviteSubscribeReply.class)
    public static io.grpc.MethodDescriptor<app.model.PrimaryFlag,
        app.model.InviteSubscribeReply> getSubscribeInviteInfoMethod() {
        io.grpc.MethodDescriptor<app.model.PrimaryFlag, app.model.InviteSubscribeReply> subscribeInviteInfoMethod;
        if ((subscribeInviteInfoMethod = ConnectionServiceGrpc.subscribeInviteInfoMethod) == null) {
            synchronized (ConnectionServiceGrpc.class) {
                if ((subscribeInviteInfoMethod = ConnectionServiceGrpc.subscribeInviteInfoMethod) == null) {
                    ConnectionServiceGrpc.subscribeInviteInfoMethod = subscribeInviteInfoMethod =
                    io.grpc.MethodDescriptor.<app.model.PrimaryFlag, app.model.InviteSubscribeReply>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "SubscribeInviteInfo"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.PrimaryFlag.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.InviteSubscribeReply.getDefaultInstance()))
                                        .build();
                }
            }
        }
        return subscribeInviteInfoMethod;
    }

    /**
     * Cached SubscribeLobbyStatus descriptor, built on first use.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.BannersRequest,
        app.model.HostSession> subscribeLobbyStatusMethod;

    /**
     * Server-streaming call: one BannersRequest in, a stream of HostSession messages out.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/SubscribeLobbyStatus", methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING, requestType = app.model.BannersRequest.class, responseType = app.model.HostSession.class)
    public static io.grpc.MethodDescriptor<app.model.BannersRequest,
        app.model.HostSession> getSubscribeLobbyStatusMethod() {
        io.grpc.MethodDescriptor<app.model.BannersRequest, app.model.HostSession> subscribeLobbyStatusMethod;
        if ((subscribeLobbyStatusMethod = ConnectionServiceGrpc.subscribeLobbyStatusMethod) == null) {
            synchronized (ConnectionServiceGrpc.class) {
                if ((subscribeLobbyStatusMethod = ConnectionServiceGrpc.subscribeLobbyStatusMethod) == null) {
                    ConnectionServiceGrpc.subscribeLobbyStatusMethod = subscribeLobbyStatusMethod =
                    io.grpc.MethodDescriptor.<app.model.BannersRequest, app.model.HostSession>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "SubscribeLobbyStatus"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.BannersRequest.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.HostSession.getDefaultInstance()))
                                        .build();
                }
            }
        }
        return subscribeLobbyStatusMethod;
    }

    /**
     * Cached ControlLobbyClients descriptor, built on first use.
     */
    private static volatile io.grpc.MethodDescriptor<app.model.LobbyControlRequest,
        app.model.ErrorResponse4> controlLobbyClientsMethod;

    /**
     * Unary call from LobbyControlRequest to ErrorResponse4.
     */
    @io.grpc.stub.annotations.RpcMethod(fullMethodName = "RadeonMobileAPI.ConnectionService/ControlLobbyClients", methodType = io.grpc.MethodDescriptor.MethodType.UNARY, requestType = app.model.LobbyControlRequest.class, responseType = app.model.ErrorResponse4.class)
    public static io.grpc.MethodDescriptor<app.model.LobbyControlRequest,
        app.model.ErrorResponse4> getControlLobbyClientsMethod() {
        io.grpc.MethodDescriptor<app.model.LobbyControlRequest, app.model.ErrorResponse4> controlLobbyClientsMethod;
        if ((controlLobbyClientsMethod = ConnectionServiceGrpc.controlLobbyClientsMethod) == null) {
            synchronized (ConnectionServiceGrpc.class) {
                if ((controlLobbyClientsMethod = ConnectionServiceGrpc.controlLobbyClientsMethod) == null) {
                    ConnectionServiceGrpc.controlLobbyClientsMethod = controlLobbyClientsMethod =
                    io.grpc.MethodDescriptor.<app.model.LobbyControlRequest, app.model.ErrorResponse4>newBuilder()
                                        .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                        .setFullMethodName(generateFullMethodName("RadeonMobileAPI.ConnectionService", "ControlLobbyClients"))
                                        .setSampledToLocalTracing(true)
                                        .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.LobbyControlRequest.getDefaultInstance()))
                                        .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            app.model.ErrorResponse4.getDefaultInstance()))
                                        .build();
                }
            }
        }
        return controlLobbyClientsMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static ConnectionServiceStub newStub(io.grpc.Channel channel) {
        // AbstractStub.newStub calls back into this factory with the channel and default call
        // options, so the private stub constructor is reached only through here or through build.
        io.grpc.stub.AbstractStub.StubFactory<ConnectionServiceStub> factory =
            new io.grpc.stub.AbstractStub.StubFactory<ConnectionServiceStub>() {
                @java.lang.Override
                public ConnectionServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                    return new ConnectionServiceStub(channel, callOptions);
                }
            };
        // The result carries default call options; per-call settings are added later through the
        // stub's with methods, each of which returns a new stub.
        return ConnectionServiceStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub for the service
     */
    public static ConnectionServiceBlockingStub newBlockingStub(
        io.grpc.Channel channel) {
        // Same factory pattern as the async stub, but it creates a blocking stub.
        io.grpc.stub.AbstractStub.StubFactory<ConnectionServiceBlockingStub> factory =
            new io.grpc.stub.AbstractStub.StubFactory<ConnectionServiceBlockingStub>() {
                @java.lang.Override
                public ConnectionServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                    return new ConnectionServiceBlockingStub(channel, callOptions);
                }
            };
        // The returned stub blocks the calling thread for each call it makes.
        return ConnectionServiceBlockingStub.newStub(factory, channel);
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service ConnectionService.
     */
    public static final class ConnectionServiceStub
        extends io.grpc.stub.AbstractAsyncStub<ConnectionServiceStub> {
        /**
         * Private, so an instance can only come from the factory or from build.
         */
        private ConnectionServiceStub(
            io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build whenever a with method changes the options, creating a copy
         * with the new options. This keeps each stub's options fixed, so one stub can be shared
         * between threads.
         */
        @java.lang.Override
        protected ConnectionServiceStub build(
            io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new ConnectionServiceStub(channel, callOptions);
        }

        /**
         * Returns at once; the observer later receives one onNext followed by onCompleted, or a
         * single onError if the call fails.
         */
        public void controlLobbyClients(app.model.LobbyControlRequest request,
                                        io.grpc.stub.StreamObserver<app.model.ErrorResponse4> responseObserver) {
            // Each invocation opens a new ClientCall, so concurrent calls on one stub do not share
            // state.
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                getChannel().newCall(getControlLobbyClientsMethod(), getCallOptions()), request, responseObserver);
        }

        /**
         * Same asynchronous unary pattern, for closing the connection; the ErrorStatus reply
         * arrives on the observer.
         */
        public void closeConnection(app.model.EmptyMessage request,
                                    io.grpc.stub.StreamObserver<app.model.ErrorStatus> responseObserver) {
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                getChannel().newCall(getCloseConnectionMethod(), getCallOptions()), request, responseObserver);
        }

        /**
         * The observer receives an onNext for each ConnectionUpdate until the server completes the
         * stream or it fails.
         */
        public void getConnectionUpdate(app.model.EmptyResponse2 request,
                                        io.grpc.stub.StreamObserver<app.model.ConnectionUpdate> responseObserver) {
            io.grpc.stub.ClientCalls.asyncServerStreamingCall(
                getChannel().newCall(getGetConnectionUpdateMethod(), getCallOptions()), request, responseObserver);
        }

        /**
         * Unlike the other methods, this one returns an observer: the caller sends EmptyResponse3
         * messages through its onNext and has to call onCompleted to end its side, while replies
         * arrive on responseObserver.
         */
        public io.grpc.stub.StreamObserver<app.model.EmptyResponse3> heartBeat(
            io.grpc.stub.StreamObserver<app.model.EmptyRequest2> responseObserver) {
            // The call starts as soon as this returns, so the caller can begin sending through the
            // returned observer straight away.
            return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
                getChannel().newCall(getHeartBeatMethod(), getCallOptions()), responseObserver);
        }

        /**
         * Asynchronous unary call whose single InviteCodeInfo reply is delivered to the observer.
         */
        public void refreshInviteInfo(app.model.PrimaryState request,
                                      io.grpc.stub.StreamObserver<app.model.InviteCodeInfo> responseObserver) {
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                getChannel().newCall(getRefreshInviteInfoMethod(), getCallOptions()), request, responseObserver);
        }

        /**
         * Asynchronous unary call; the ErrorResponse3 reply or the failure is delivered to the
         * observer.
         */
        public void replyConnectionUpdate(app.model.ReplyResponse request,
                                          io.grpc.stub.StreamObserver<app.model.ErrorResponse3> responseObserver) {
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                getChannel().newCall(getReplyConnectionUpdateMethod(), getCallOptions()), request, responseObserver);
        }

        /**
         * Streams InviteSubscribeReply messages to the observer until the server completes the
         * stream or an error ends it.
         */
        public void subscribeInviteInfo(app.model.PrimaryFlag request,
                                        io.grpc.stub.StreamObserver<app.model.InviteSubscribeReply> responseObserver) {
            io.grpc.stub.ClientCalls.asyncServerStreamingCall(
                getChannel().newCall(getSubscribeInviteInfoMethod(), getCallOptions()), request, responseObserver);
        }

        /**
         * Streams HostSession messages to the observer; the request is sent once at the start.
         */
        public void subscribeLobbyStatus(app.model.BannersRequest request,
                                         io.grpc.stub.StreamObserver<app.model.HostSession> responseObserver) {
            io.grpc.stub.ClientCalls.asyncServerStreamingCall(
                getChannel().newCall(getSubscribeLobbyStatusMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service ConnectionService.
     */
    public static final class ConnectionServiceBlockingStub
        extends io.grpc.stub.AbstractBlockingStub<ConnectionServiceBlockingStub> {
        /**
         * Reached only through the blocking factory or build.
         */
        private ConnectionServiceBlockingStub(
            io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Used by the with methods to copy the stub with changed call options, just as in the
         * async stub.
         */
        @java.lang.Override
        protected ConnectionServiceBlockingStub build(
            io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new ConnectionServiceBlockingStub(channel, callOptions);
        }

        /**
         * Blocks until the reply arrives; a non-OK status is thrown as a StatusRuntimeException
         * instead of being returned.
         */
        public app.model.ServiceIds getAvailableServices(app.model.BannersRequest request) {
            // blockingUnaryCall takes the channel and descriptor and creates the call itself,
            // unlike the async methods, which pass in a ClientCall they have already created.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                getChannel(), getGetAvailableServicesMethod(), getCallOptions(), request);
        }
    }
}
