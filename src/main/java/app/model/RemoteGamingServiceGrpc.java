/*
 * Sets up the client side of a remote gaming RPC service on gRPC. For each of the ten calls, a
 * getter lazily builds a MethodDescriptor and caches it in a static volatile field. The descriptor
 * pairs a full method name under SERVICE_NAME with protobuf-lite marshallers for its request and
 * response types. newStub and newBlockingStub wrap a Channel in an async or blocking stub. Each
 * stub method fetches its descriptor from the matching getter, opens a fresh call on the stub's
 * channel with the stub's CallOptions, and hands it to ClientCalls. The cached descriptors are the
 * only state shared between threads and stubs, and a stub needs only a channel before its first
 * call.
 */
package app.model;

/**
 * Static holder for the descriptors, the stub factories and the two stub classes; the private
 * constructor below keeps it from being instantiated, so everything is reached through static
 * members.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class RemoteGamingServiceGrpc {

  private RemoteGamingServiceGrpc() {}

  /**
   * Every full method name is built as this value, a slash, and the call name; the server must
   * register the same strings, or calls fail as unimplemented.
   */
  public static final String SERVICE_NAME = "RadeonMobileAPI.RemoteGamingService";

  /**
   * Cache for the GetRemoteProgramList descriptor, null until first use. It is volatile so a
   * thread that sees a non-null value also sees the fully built descriptor published by another
   * thread.
   */
  private static volatile io.grpc.MethodDescriptor<GetRemoteProgramListRequest,
      GetRemoteProgramListResponse> getRemoteProgramListMethod;

  /**
   * The annotation repeats the name, the message classes and the call kind for tools that read
   * annotations; it must agree with what the builder below sets, including SERVER_STREAMING.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetRemoteProgramList",
      requestType = GetRemoteProgramListRequest.class,
      responseType = GetRemoteProgramListResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<GetRemoteProgramListRequest,
      GetRemoteProgramListResponse> getRemoteProgramListMethod() {
    // Reading the volatile field once into a local gives a lock-free fast path; after the first
    // build every call returns here without synchronizing.
    io.grpc.MethodDescriptor<GetRemoteProgramListRequest, GetRemoteProgramListResponse> getRemoteProgramListMethod;
    if ((getRemoteProgramListMethod = RemoteGamingServiceGrpc.getRemoteProgramListMethod) == null) {
      // The class lock plus the second null check means two threads that both saw null build only
      // one descriptor; the loser finds the winner's value on recheck.
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getRemoteProgramListMethod = RemoteGamingServiceGrpc.getRemoteProgramListMethod) == null) {
          // The chained assignment stores the new descriptor in the shared field and in the local
          // at once. The marshallers use the message default instances as prototypes for parsing
          // incoming bytes, and setSampledToLocalTracing marks the call for local trace sampling.
          RemoteGamingServiceGrpc.getRemoteProgramListMethod = getRemoteProgramListMethod =
              io.grpc.MethodDescriptor.<GetRemoteProgramListRequest, GetRemoteProgramListResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetRemoteProgramList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  GetRemoteProgramListRequest.defaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  GetRemoteProgramListResponse.defaultInstance()))
              .build();
        }
      }
    }
    // Returns the local rather than re-reading the volatile field, which saves a second volatile
    // read and always yields the value this thread checked or built.
    return getRemoteProgramListMethod;
  }

  /**
   * Cached descriptor for GetRemoteGameIcon, which sends a GetRemoteGameIconRequest and receives
   * one IconResponse.
   */
  private static volatile io.grpc.MethodDescriptor<GetRemoteGameIconRequest,
      IconResponse> getRemoteGameIconMethod;

  /**
   * Declared UNARY, so exactly one request and one response travel per call.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetRemoteGameIcon",
      requestType = GetRemoteGameIconRequest.class,
      responseType = IconResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GetRemoteGameIconRequest,
      IconResponse> getRemoteGameIconMethod() {
    io.grpc.MethodDescriptor<GetRemoteGameIconRequest, IconResponse> getRemoteGameIconMethod;
    // Same double-checked pattern as the other getters: lock-free read first, then a locked
    // recheck before building.
    if ((getRemoteGameIconMethod = RemoteGamingServiceGrpc.getRemoteGameIconMethod) == null) {
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getRemoteGameIconMethod = RemoteGamingServiceGrpc.getRemoteGameIconMethod) == null) {
          RemoteGamingServiceGrpc.getRemoteGameIconMethod = getRemoteGameIconMethod =
              io.grpc.MethodDescriptor.<GetRemoteGameIconRequest, IconResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetRemoteGameIcon"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  GetRemoteGameIconRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  IconResponse.defaultInstance()))
              .build();
        }
      }
    }
    // After the first build, every caller receives the same descriptor object.
    return getRemoteGameIconMethod;
  }

  /**
   * Cached descriptor for CreateRemoteStreamingSession; its request message carries streaming
   * type, game id, video path and related settings.
   */
  private static volatile io.grpc.MethodDescriptor<CreateRemoteStreamingSessionRequest,
      CreateRemoteStreamingSessionResponse> getCreateRemoteStreamingSessionMethod;

  /**
   * UNARY call pairing CreateRemoteStreamingSessionRequest with
   * CreateRemoteStreamingSessionResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CreateRemoteStreamingSession",
      requestType = CreateRemoteStreamingSessionRequest.class,
      responseType = CreateRemoteStreamingSessionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<CreateRemoteStreamingSessionRequest,
      CreateRemoteStreamingSessionResponse> getCreateRemoteStreamingSessionMethod() {
    io.grpc.MethodDescriptor<CreateRemoteStreamingSessionRequest, CreateRemoteStreamingSessionResponse> getCreateRemoteStreamingSessionMethod;
    // Built at most once per class loader, guarded by the class lock shared with every other
    // descriptor getter here.
    if ((getCreateRemoteStreamingSessionMethod = RemoteGamingServiceGrpc.getCreateRemoteStreamingSessionMethod) == null) {
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getCreateRemoteStreamingSessionMethod = RemoteGamingServiceGrpc.getCreateRemoteStreamingSessionMethod) == null) {
          RemoteGamingServiceGrpc.getCreateRemoteStreamingSessionMethod = getCreateRemoteStreamingSessionMethod =
              io.grpc.MethodDescriptor.<CreateRemoteStreamingSessionRequest, CreateRemoteStreamingSessionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "CreateRemoteStreamingSession"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CreateRemoteStreamingSessionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CreateRemoteStreamingSessionResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Shared descriptor used by both the async and the blocking stub paths where they offer this
    // call.
    return getCreateRemoteStreamingSessionMethod;
  }

  /**
   * Cached descriptor for EndRemoteStreamingSession; it is the one call also reachable through the
   * blocking stub.
   */
  private static volatile io.grpc.MethodDescriptor<EndRemoteStreamingSessionRequest,
      EndRemoteStreamingSessionResponse> getEndRemoteStreamingSessionMethod;

  /**
   * UNARY, so the blocking stub can return its single response directly.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "EndRemoteStreamingSession",
      requestType = EndRemoteStreamingSessionRequest.class,
      responseType = EndRemoteStreamingSessionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<EndRemoteStreamingSessionRequest,
      EndRemoteStreamingSessionResponse> getEndRemoteStreamingSessionMethod() {
    io.grpc.MethodDescriptor<EndRemoteStreamingSessionRequest, EndRemoteStreamingSessionResponse> getEndRemoteStreamingSessionMethod;
    // The lock is the same class object used by every getter, so building one descriptor briefly
    // blocks first-time builds of the others.
    if ((getEndRemoteStreamingSessionMethod = RemoteGamingServiceGrpc.getEndRemoteStreamingSessionMethod) == null) {
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getEndRemoteStreamingSessionMethod = RemoteGamingServiceGrpc.getEndRemoteStreamingSessionMethod) == null) {
          RemoteGamingServiceGrpc.getEndRemoteStreamingSessionMethod = getEndRemoteStreamingSessionMethod =
              io.grpc.MethodDescriptor.<EndRemoteStreamingSessionRequest, EndRemoteStreamingSessionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "EndRemoteStreamingSession"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  EndRemoteStreamingSessionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  EndRemoteStreamingSessionResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // The blocking stub's endRemoteStreamingSession reads its descriptor from here on every call.
    return getEndRemoteStreamingSessionMethod;
  }

  /**
   * Cached descriptor for GetRemoteStreamingState, whose responses are StreamingCapabilities
   * messages rather than a type named after the call.
   */
  private static volatile io.grpc.MethodDescriptor<GetRemoteStreamingStateRequest,
      StreamingCapabilities> getRemoteStreamingStateMethod;

  /**
   * SERVER_STREAMING: one request, then any number of StreamingCapabilities messages until the
   * server ends the stream.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetRemoteStreamingState",
      requestType = GetRemoteStreamingStateRequest.class,
      responseType = StreamingCapabilities.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<GetRemoteStreamingStateRequest,
      StreamingCapabilities> getRemoteStreamingStateMethod() {
    io.grpc.MethodDescriptor<GetRemoteStreamingStateRequest, StreamingCapabilities> getRemoteStreamingStateMethod;
    // Same lazy, lock-guarded build as above.
    if ((getRemoteStreamingStateMethod = RemoteGamingServiceGrpc.getRemoteStreamingStateMethod) == null) {
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getRemoteStreamingStateMethod = RemoteGamingServiceGrpc.getRemoteStreamingStateMethod) == null) {
          RemoteGamingServiceGrpc.getRemoteStreamingStateMethod = getRemoteStreamingStateMethod =
              io.grpc.MethodDescriptor.<GetRemoteStreamingStateRequest, StreamingCapabilities>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetRemoteStreamingState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  GetRemoteStreamingStateRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  StreamingCapabilities.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returned to the async stub's getRemoteStreamingState on each call.
    return getRemoteStreamingStateMethod;
  }

  /**
   * Cached descriptor for GetNowPlayingProgram; its request type is EmptyResponse, used here as
   * the outgoing message.
   */
  private static volatile io.grpc.MethodDescriptor<EmptyResponse,
      GetNowPlayingProgramResponse> getNowPlayingProgramMethod;

  /**
   * SERVER_STREAMING: the server may push several GetNowPlayingProgramResponse messages for one
   * request.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetNowPlayingProgram",
      requestType = EmptyResponse.class,
      responseType = GetNowPlayingProgramResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<EmptyResponse,
      GetNowPlayingProgramResponse> getNowPlayingProgramMethod() {
    io.grpc.MethodDescriptor<EmptyResponse, GetNowPlayingProgramResponse> getNowPlayingProgramMethod;
    // Lazy build with a lock-free read first and a locked recheck.
    if ((getNowPlayingProgramMethod = RemoteGamingServiceGrpc.getNowPlayingProgramMethod) == null) {
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getNowPlayingProgramMethod = RemoteGamingServiceGrpc.getNowPlayingProgramMethod) == null) {
          RemoteGamingServiceGrpc.getNowPlayingProgramMethod = getNowPlayingProgramMethod =
              io.grpc.MethodDescriptor.<EmptyResponse, GetNowPlayingProgramResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetNowPlayingProgram"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  EmptyResponse.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  GetNowPlayingProgramResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Used by the async stub's getNowPlayingProgram.
    return getNowPlayingProgramMethod;
  }

  /**
   * Cached descriptor for SendChatMessage; the reply is an ErrorResponse message.
   */
  private static volatile io.grpc.MethodDescriptor<SendChatMessageRequest,
      ErrorResponse> getSendChatMessageMethod;

  /**
   * UNARY: one SendChatMessageRequest in, one ErrorResponse out.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SendChatMessage",
      requestType = SendChatMessageRequest.class,
      responseType = ErrorResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<SendChatMessageRequest,
      ErrorResponse> getSendChatMessageMethod() {
    io.grpc.MethodDescriptor<SendChatMessageRequest, ErrorResponse> getSendChatMessageMethod;
    // Same double-checked initialization as the other getters.
    if ((getSendChatMessageMethod = RemoteGamingServiceGrpc.getSendChatMessageMethod) == null) {
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getSendChatMessageMethod = RemoteGamingServiceGrpc.getSendChatMessageMethod) == null) {
          RemoteGamingServiceGrpc.getSendChatMessageMethod = getSendChatMessageMethod =
              io.grpc.MethodDescriptor.<SendChatMessageRequest, ErrorResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SendChatMessage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SendChatMessageRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ErrorResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Used by the async stub's sendChatMessage.
    return getSendChatMessageMethod;
  }

  /**
   * Cached descriptor for SubscribeChatInfo.
   */
  private static volatile io.grpc.MethodDescriptor<SubscribeChatInfoRequest,
      SubscribeChatInfoResponse> getSubscribeChatInfoMethod;

  /**
   * SERVER_STREAMING: after one SubscribeChatInfoRequest, the server may send
   * SubscribeChatInfoResponse messages until it completes or the call is cancelled.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SubscribeChatInfo",
      requestType = SubscribeChatInfoRequest.class,
      responseType = SubscribeChatInfoResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<SubscribeChatInfoRequest,
      SubscribeChatInfoResponse> getSubscribeChatInfoMethod() {
    io.grpc.MethodDescriptor<SubscribeChatInfoRequest, SubscribeChatInfoResponse> getSubscribeChatInfoMethod;
    // Same lazy, lock-guarded build.
    if ((getSubscribeChatInfoMethod = RemoteGamingServiceGrpc.getSubscribeChatInfoMethod) == null) {
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getSubscribeChatInfoMethod = RemoteGamingServiceGrpc.getSubscribeChatInfoMethod) == null) {
          RemoteGamingServiceGrpc.getSubscribeChatInfoMethod = getSubscribeChatInfoMethod =
              io.grpc.MethodDescriptor.<SubscribeChatInfoRequest, SubscribeChatInfoResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SubscribeChatInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SubscribeChatInfoRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SubscribeChatInfoResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Used by the async stub's subscribeChatInfo.
    return getSubscribeChatInfoMethod;
  }

  /**
   * Cached descriptor for UpdateStreamInfo, which sends a StreamSettings message and receives an
   * ErrorReport; the type names do not follow the call name.
   */
  private static volatile io.grpc.MethodDescriptor<StreamSettings,
      ErrorReport> getUpdateStreamInfoMethod;

  /**
   * UNARY call; the annotation's request and response classes must match the marshallers set
   * below.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpdateStreamInfo",
      requestType = StreamSettings.class,
      responseType = ErrorReport.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<StreamSettings,
      ErrorReport> getUpdateStreamInfoMethod() {
    io.grpc.MethodDescriptor<StreamSettings, ErrorReport> getUpdateStreamInfoMethod;
    // Same double-checked initialization.
    if ((getUpdateStreamInfoMethod = RemoteGamingServiceGrpc.getUpdateStreamInfoMethod) == null) {
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getUpdateStreamInfoMethod = RemoteGamingServiceGrpc.getUpdateStreamInfoMethod) == null) {
          RemoteGamingServiceGrpc.getUpdateStreamInfoMethod = getUpdateStreamInfoMethod =
              io.grpc.MethodDescriptor.<StreamSettings, ErrorReport>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "UpdateStreamInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  StreamSettings.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ErrorReport.getDefaultInstance()))
              .build();
        }
      }
    }
    // Used by the async stub's updateStreamInfo.
    return getUpdateStreamInfoMethod;
  }

  /**
   * Cached descriptor for SetMouseAndKeyboard.
   */
  private static volatile io.grpc.MethodDescriptor<SetMouseAndKeyboardRequest,
      SetMouseAndKeyboardResponse> getSetMouseAndKeyboardMethod;

  /**
   * UNARY: one SetMouseAndKeyboardRequest in, one SetMouseAndKeyboardResponse out.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SetMouseAndKeyboard",
      requestType = SetMouseAndKeyboardRequest.class,
      responseType = SetMouseAndKeyboardResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<SetMouseAndKeyboardRequest,
      SetMouseAndKeyboardResponse> getSetMouseAndKeyboardMethod() {
    io.grpc.MethodDescriptor<SetMouseAndKeyboardRequest, SetMouseAndKeyboardResponse> getSetMouseAndKeyboardMethod;
    // Same lazy, lock-guarded build as every other getter.
    if ((getSetMouseAndKeyboardMethod = RemoteGamingServiceGrpc.getSetMouseAndKeyboardMethod) == null) {
      synchronized (RemoteGamingServiceGrpc.class) {
        if ((getSetMouseAndKeyboardMethod = RemoteGamingServiceGrpc.getSetMouseAndKeyboardMethod) == null) {
          RemoteGamingServiceGrpc.getSetMouseAndKeyboardMethod = getSetMouseAndKeyboardMethod =
              io.grpc.MethodDescriptor.<SetMouseAndKeyboardRequest, SetMouseAndKeyboardResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SetMouseAndKeyboard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SetMouseAndKeyboardRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  SetMouseAndKeyboardResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Used by the async stub's setMouseAndKeyboard.
    return getSetMouseAndKeyboardMethod;
  }

  /**
   * Creates a new async stub for the service
   */
  public static RemoteGamingServiceStub newStub(io.grpc.Channel channel) {
    // The factory is the only code that can reach the private stub constructor;
    // AbstractStub.newStub calls it with the channel and default CallOptions.
    io.grpc.stub.AbstractStub.StubFactory<RemoteGamingServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RemoteGamingServiceStub>() {
        @java.lang.Override
        public RemoteGamingServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RemoteGamingServiceStub(channel, callOptions);
        }
      };
    // The returned stub carries no deadline or other options; callers add them through the stub's
    // with methods, which produce copies via build.
    return RemoteGamingServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub for the service
   */
  public static RemoteGamingServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory arrangement as newStub, producing the blocking variant.
    io.grpc.stub.AbstractStub.StubFactory<RemoteGamingServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<RemoteGamingServiceBlockingStub>() {
        @java.lang.Override
        public RemoteGamingServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new RemoteGamingServiceBlockingStub(channel, callOptions);
        }
      };
    // The resulting blocking stub starts with default CallOptions, like the async one.
    return RemoteGamingServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Async stub: every method returns at once, and results arrive on the caller's StreamObserver on
   * gRPC's executor threads. Stubs are immutable, and option changes yield new instances.
   */
  public static final class RemoteGamingServiceStub extends io.grpc.stub.AbstractAsyncStub<RemoteGamingServiceStub> {
    private RemoteGamingServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build from methods such as withDeadline to create a copy with new options
     * on the same channel; it must return this concrete type for those calls to chain.
     */
    @java.lang.Override
    protected RemoteGamingServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RemoteGamingServiceStub(channel, callOptions);
    }

    /**
     * Each invocation opens a new ClientCall, so concurrent calls on one stub do not share call
     * state.
     */
    public void getRemoteProgramList(GetRemoteProgramListRequest request,
        io.grpc.stub.StreamObserver<GetRemoteProgramListResponse> responseObserver) {
      // For a server-streaming call, the observer gets onNext once per
      // GetRemoteProgramListResponse, then exactly one onCompleted or onError.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getRemoteProgramListMethod(), getCallOptions()), request, responseObserver);
    }

    public void getRemoteGameIcon(GetRemoteGameIconRequest request,
        io.grpc.stub.StreamObserver<IconResponse> responseObserver) {
      // Unary async call: on success the observer gets one onNext followed by onCompleted; on
      // failure it gets only onError with the call status.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRemoteGameIconMethod(), getCallOptions()), request, responseObserver);
    }

    public void createRemoteStreamingSession(CreateRemoteStreamingSessionRequest request,
        io.grpc.stub.StreamObserver<CreateRemoteStreamingSessionResponse> responseObserver) {
      // Sends the session-creation request and delivers the single
      // CreateRemoteStreamingSessionResponse or an error to the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateRemoteStreamingSessionMethod(), getCallOptions()), request, responseObserver);
    }

    public void endRemoteStreamingSession(EndRemoteStreamingSessionRequest request,
        io.grpc.stub.StreamObserver<EndRemoteStreamingSessionResponse> responseObserver) {
      // Async form of ending a session; the blocking stub offers the same call synchronously.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEndRemoteStreamingSessionMethod(), getCallOptions()), request, responseObserver);
    }

    public void getRemoteStreamingState(GetRemoteStreamingStateRequest request,
        io.grpc.stub.StreamObserver<StreamingCapabilities> responseObserver) {
      // The observer may receive many StreamingCapabilities updates; the stream stays open until
      // the server finishes or the call is cancelled.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getRemoteStreamingStateMethod(), getCallOptions()), request, responseObserver);
    }

    public void getNowPlayingProgram(EmptyResponse request,
        io.grpc.stub.StreamObserver<GetNowPlayingProgramResponse> responseObserver) {
      // Streams GetNowPlayingProgramResponse messages to the observer for one EmptyResponse
      // request.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getNowPlayingProgramMethod(), getCallOptions()), request, responseObserver);
    }

    public void sendChatMessage(SendChatMessageRequest request,
        io.grpc.stub.StreamObserver<ErrorResponse> responseObserver) {
      // The single reply arrives as an ErrorResponse message through onNext; RPC-level failures
      // still go to onError.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSendChatMessageMethod(), getCallOptions()), request, responseObserver);
    }

    public void subscribeChatInfo(SubscribeChatInfoRequest request,
        io.grpc.stub.StreamObserver<SubscribeChatInfoResponse> responseObserver) {
      // Opens a server stream of chat updates; each SubscribeChatInfoResponse arrives through
      // onNext.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getSubscribeChatInfoMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateStreamInfo(StreamSettings request,
        io.grpc.stub.StreamObserver<ErrorReport> responseObserver) {
      // Sends StreamSettings and delivers one ErrorReport to the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateStreamInfoMethod(), getCallOptions()), request, responseObserver);
    }

    public void setMouseAndKeyboard(SetMouseAndKeyboardRequest request,
        io.grpc.stub.StreamObserver<SetMouseAndKeyboardResponse> responseObserver) {
      // Unary call for mouse and keyboard settings, completing the observer once with the response
      // or an error.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetMouseAndKeyboardMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking stub: its single call holds the calling thread until the server answers, so it should
   * not run on a thread that must stay responsive.
   */
  public static final class RemoteGamingServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<RemoteGamingServiceBlockingStub> {
    private RemoteGamingServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub when options change, so that option calls return a blocking stub
     * again.
     */
    @java.lang.Override
    protected RemoteGamingServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new RemoteGamingServiceBlockingStub(channel, callOptions);
    }

    /**
     * Returns the EndRemoteStreamingSessionResponse directly; a failed call surfaces as a
     * StatusRuntimeException instead of a return value.
     */
    public EndRemoteStreamingSessionResponse endRemoteStreamingSession(EndRemoteStreamingSessionRequest request) {
      // blockingUnaryCall creates the call from the channel and descriptor, sends the request, and
      // waits for the one response, honoring any deadline in the stub's CallOptions.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEndRemoteStreamingSessionMethod(), getCallOptions(), request);
    }
  }
}
