/*
 * Defines the client side of a gRPC service named by SERVICE_NAME: one lazily built
 * MethodDescriptor per remote method, plus factories for an asynchronous and a blocking stub. Each
 * descriptor getter reads its volatile static field and, on first use, builds the descriptor under
 * the class lock with protobuf-lite marshallers for its request and response types. On each call,
 * a stub fetches the matching descriptor and hands it, with its Channel and CallOptions, to the
 * ClientCalls helper for that method kind: unary, server streaming or client streaming. Callers
 * first get a stub from newStub or newBlockingStub, and a descriptor is built only when a getter
 * or stub method first asks for it.
 */
package app.model;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Static holder for the service's descriptors and stub types; nothing here keeps per-call state,
 * so all network work happens through a Channel that the caller supplies and owns.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class ReLiveServiceGrpc {

  /**
   * The private constructor stops instantiation, because every member used from outside is static
   * or a nested stub type.
   */
  private ReLiveServiceGrpc() {}

  /**
   * Prefix for every full method name in this class; generateFullMethodName joins it with a slash,
   * so "GetChats" becomes SERVICE_NAME followed by "/GetChats". The server must register the same
   * string, or calls fail because the server has no method by that name.
   */
  public static final String SERVICE_NAME = "RadeonMobileAPI.ReLiveService";

  /**
   * Cache for the WhatIsSupported descriptor; it stays null until getWhatIsSupportedMethod first
   * runs. Being volatile, it only becomes visible to other threads after the descriptor is fully
   * built.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.StreamFlags> getWhatIsSupportedMethod;

  /**
   * The annotation repeats the name, request and response types and method kind that the builder
   * below sets, so if one of them changes, the other must change with it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "WhatIsSupported",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.StreamFlags.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.StreamFlags> getWhatIsSupportedMethod() {
    // Copying the volatile field into a local means the common path, where the descriptor already
    // exists, reads the field once instead of twice.
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.StreamFlags> getWhatIsSupportedMethod;
    // Fast path: once the field is set, no lock is taken, so concurrent stub calls do not contend
    // on the class monitor.
    if ((getWhatIsSupportedMethod = ReLiveServiceGrpc.getWhatIsSupportedMethod) == null) {
      // Locking on the class object is shared by every descriptor getter here, so first-time
      // builds of different descriptors wait on one another briefly, but only once each.
      synchronized (ReLiveServiceGrpc.class) {
        // The second check inside the lock covers the race where two threads both saw null. The
        // one that enters second finds the field set and reuses it rather than building another
        // descriptor.
        if ((getWhatIsSupportedMethod = ReLiveServiceGrpc.getWhatIsSupportedMethod) == null) {
          // Assigning both the local and the static field lets this call return the new descriptor
          // and publishes it for later callers. Builder order does not matter, but build() needs
          // the type, the full name and both marshallers to be set.
          ReLiveServiceGrpc.getWhatIsSupportedMethod = getWhatIsSupportedMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.StreamFlags>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "WhatIsSupported"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StreamFlags.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the same descriptor instance on every later call, so stubs and interceptors can
    // compare descriptors by identity.
    return getWhatIsSupportedMethod;
  }

  /**
   * Cached descriptor for GetReLiveState, a server-streaming method: one GetReLiveStateRequest
   * goes out, and any number of RecordingState messages come back until the server closes the
   * stream.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.GetReLiveStateRequest,
      app.model.RecordingState> getGetReLiveStateMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetReLiveState",
      requestType = app.model.GetReLiveStateRequest.class,
      responseType = app.model.RecordingState.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<app.model.GetReLiveStateRequest,
      app.model.RecordingState> getGetReLiveStateMethod() {
    // Same double-checked lazy build as getWhatIsSupportedMethod; only the name, the kind and the
    // message types differ.
    io.grpc.MethodDescriptor<app.model.GetReLiveStateRequest, app.model.RecordingState> getGetReLiveStateMethod;
    if ((getGetReLiveStateMethod = ReLiveServiceGrpc.getGetReLiveStateMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getGetReLiveStateMethod = ReLiveServiceGrpc.getGetReLiveStateMethod) == null) {
          // SERVER_STREAMING here pairs with asyncServerStreamingCall in
          // ReLiveServiceStub.getReLiveState; the kind set in the builder and the helper used by
          // the stub need to agree.
          ReLiveServiceGrpc.getGetReLiveStateMethod = getGetReLiveStateMethod =
              io.grpc.MethodDescriptor.<app.model.GetReLiveStateRequest, app.model.RecordingState>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetReLiveState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.GetReLiveStateRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.RecordingState.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetReLiveStateMethod;
  }

  /**
   * Cached descriptor for ReLiveCommand, which maps a ReliveCommand request to a
   * ReLiveCommandResponse. It is one of two descriptors that both the async and the blocking stub
   * expose.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.ReliveCommand,
      app.model.ReLiveCommandResponse> getReLiveCommandMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ReLiveCommand",
      requestType = app.model.ReliveCommand.class,
      responseType = app.model.ReLiveCommandResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.ReliveCommand,
      app.model.ReLiveCommandResponse> getReLiveCommandMethod() {
    io.grpc.MethodDescriptor<app.model.ReliveCommand, app.model.ReLiveCommandResponse> getReLiveCommandMethod;
    if ((getReLiveCommandMethod = ReLiveServiceGrpc.getReLiveCommandMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getReLiveCommandMethod = ReLiveServiceGrpc.getReLiveCommandMethod) == null) {
          // Each marshaller is built from a default instance, which ProtoLiteUtils uses as the
          // prototype for parsing incoming bytes into that message type.
          ReLiveServiceGrpc.getReLiveCommandMethod = getReLiveCommandMethod =
              io.grpc.MethodDescriptor.<app.model.ReliveCommand, app.model.ReLiveCommandResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ReLiveCommand"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ReliveCommand.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ReLiveCommandResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getReLiveCommandMethod;
  }

  /**
   * Cached descriptor for ListGalleryItems. Its request type is DeleteGalleryItemsRequest, the
   * same type DeleteGalleryItems takes, while its response is ListGalleryItemsResponse; the two
   * methods are told apart by name only.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.DeleteGalleryItemsRequest,
      app.model.ListGalleryItemsResponse> getListGalleryItemsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ListGalleryItems",
      requestType = app.model.DeleteGalleryItemsRequest.class,
      responseType = app.model.ListGalleryItemsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.DeleteGalleryItemsRequest,
      app.model.ListGalleryItemsResponse> getListGalleryItemsMethod() {
    io.grpc.MethodDescriptor<app.model.DeleteGalleryItemsRequest, app.model.ListGalleryItemsResponse> getListGalleryItemsMethod;
    if ((getListGalleryItemsMethod = ReLiveServiceGrpc.getListGalleryItemsMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getListGalleryItemsMethod = ReLiveServiceGrpc.getListGalleryItemsMethod) == null) {
          // A request built for this method is serialized with the DeleteGalleryItemsRequest
          // marshaller, so callers fill in that message type when they list gallery items.
          ReLiveServiceGrpc.getListGalleryItemsMethod = getListGalleryItemsMethod =
              io.grpc.MethodDescriptor.<app.model.DeleteGalleryItemsRequest, app.model.ListGalleryItemsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ListGalleryItems"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.DeleteGalleryItemsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ListGalleryItemsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getListGalleryItemsMethod;
  }

  /**
   * Cached descriptor for DeleteGalleryItems, a unary call from DeleteGalleryItemsRequest to
   * DeleteGalleryItemsResponse. It can only be reached through the async stub.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.DeleteGalleryItemsRequest,
      app.model.DeleteGalleryItemsResponse> getDeleteGalleryItemsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "DeleteGalleryItems",
      requestType = app.model.DeleteGalleryItemsRequest.class,
      responseType = app.model.DeleteGalleryItemsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.DeleteGalleryItemsRequest,
      app.model.DeleteGalleryItemsResponse> getDeleteGalleryItemsMethod() {
    io.grpc.MethodDescriptor<app.model.DeleteGalleryItemsRequest, app.model.DeleteGalleryItemsResponse> getDeleteGalleryItemsMethod;
    if ((getDeleteGalleryItemsMethod = ReLiveServiceGrpc.getDeleteGalleryItemsMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getDeleteGalleryItemsMethod = ReLiveServiceGrpc.getDeleteGalleryItemsMethod) == null) {
          // The full name SERVICE_NAME plus "/DeleteGalleryItems" is the only thing that routes
          // this call differently from ListGalleryItems, since the request marshaller is of the
          // same type.
          ReLiveServiceGrpc.getDeleteGalleryItemsMethod = getDeleteGalleryItemsMethod =
              io.grpc.MethodDescriptor.<app.model.DeleteGalleryItemsRequest, app.model.DeleteGalleryItemsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DeleteGalleryItems"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.DeleteGalleryItemsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.DeleteGalleryItemsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDeleteGalleryItemsMethod;
  }

  /**
   * Cached descriptor for GetGalleryImage, a unary method taking a GetGalleryImageRequest and
   * returning one GetGalleryImageResponse through the async stub.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.GetGalleryImageRequest,
      app.model.GetGalleryImageResponse> getGetGalleryImageMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetGalleryImage",
      requestType = app.model.GetGalleryImageRequest.class,
      responseType = app.model.GetGalleryImageResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.GetGalleryImageRequest,
      app.model.GetGalleryImageResponse> getGetGalleryImageMethod() {
    io.grpc.MethodDescriptor<app.model.GetGalleryImageRequest, app.model.GetGalleryImageResponse> getGetGalleryImageMethod;
    if ((getGetGalleryImageMethod = ReLiveServiceGrpc.getGetGalleryImageMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getGetGalleryImageMethod = ReLiveServiceGrpc.getGetGalleryImageMethod) == null) {
          // setSampledToLocalTracing(true) flags calls of this method for local trace sampling, as
          // every builder in this class does.
          ReLiveServiceGrpc.getGetGalleryImageMethod = getGetGalleryImageMethod =
              io.grpc.MethodDescriptor.<app.model.GetGalleryImageRequest, app.model.GetGalleryImageResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetGalleryImage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.GetGalleryImageRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.GetGalleryImageResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetGalleryImageMethod;
  }

  /**
   * Cached descriptor for ShareGalleryItem, a server-streaming method: one ShareGalleryItemRequest
   * yields a sequence of ShareGalleryItemResponse messages through the async stub's observer.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.ShareGalleryItemRequest,
      app.model.ShareGalleryItemResponse> getShareGalleryItemMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ShareGalleryItem",
      requestType = app.model.ShareGalleryItemRequest.class,
      responseType = app.model.ShareGalleryItemResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<app.model.ShareGalleryItemRequest,
      app.model.ShareGalleryItemResponse> getShareGalleryItemMethod() {
    io.grpc.MethodDescriptor<app.model.ShareGalleryItemRequest, app.model.ShareGalleryItemResponse> getShareGalleryItemMethod;
    if ((getShareGalleryItemMethod = ReLiveServiceGrpc.getShareGalleryItemMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getShareGalleryItemMethod = ReLiveServiceGrpc.getShareGalleryItemMethod) == null) {
          // SERVER_STREAMING means the response observer can see many onNext calls before
          // onCompleted or onError, unlike the unary methods here.
          ReLiveServiceGrpc.getShareGalleryItemMethod = getShareGalleryItemMethod =
              io.grpc.MethodDescriptor.<app.model.ShareGalleryItemRequest, app.model.ShareGalleryItemResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ShareGalleryItem"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ShareGalleryItemRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ShareGalleryItemResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getShareGalleryItemMethod;
  }

  /**
   * Cached descriptor for LogInSocialNetwork, a unary call from LogInSocialNetworkRequest to
   * LogInSocialNetworkResponse. Only the blocking stub exposes it, so callers wait on the calling
   * thread for the reply.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.LogInSocialNetworkRequest,
      app.model.LogInSocialNetworkResponse> getLogInSocialNetworkMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "LogInSocialNetwork",
      requestType = app.model.LogInSocialNetworkRequest.class,
      responseType = app.model.LogInSocialNetworkResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.LogInSocialNetworkRequest,
      app.model.LogInSocialNetworkResponse> getLogInSocialNetworkMethod() {
    io.grpc.MethodDescriptor<app.model.LogInSocialNetworkRequest, app.model.LogInSocialNetworkResponse> getLogInSocialNetworkMethod;
    if ((getLogInSocialNetworkMethod = ReLiveServiceGrpc.getLogInSocialNetworkMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getLogInSocialNetworkMethod = ReLiveServiceGrpc.getLogInSocialNetworkMethod) == null) {
          // Nothing in this class reads or sets deadlines; a blocking call through this descriptor
          // waits as long as the stub's CallOptions allow.
          ReLiveServiceGrpc.getLogInSocialNetworkMethod = getLogInSocialNetworkMethod =
              io.grpc.MethodDescriptor.<app.model.LogInSocialNetworkRequest, app.model.LogInSocialNetworkResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "LogInSocialNetwork"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.LogInSocialNetworkRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.LogInSocialNetworkResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getLogInSocialNetworkMethod;
  }

  /**
   * Cached descriptor for GetGalleryUpdatedEvent, a server-streaming method. One request opens a
   * stream that delivers GetGalleryUpdatedEventResponse messages until the server ends it or the
   * call is cancelled.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.GetGalleryUpdatedEventRequest,
      app.model.GetGalleryUpdatedEventResponse> getGetGalleryUpdatedEventMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetGalleryUpdatedEvent",
      requestType = app.model.GetGalleryUpdatedEventRequest.class,
      responseType = app.model.GetGalleryUpdatedEventResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<app.model.GetGalleryUpdatedEventRequest,
      app.model.GetGalleryUpdatedEventResponse> getGetGalleryUpdatedEventMethod() {
    io.grpc.MethodDescriptor<app.model.GetGalleryUpdatedEventRequest, app.model.GetGalleryUpdatedEventResponse> getGetGalleryUpdatedEventMethod;
    if ((getGetGalleryUpdatedEventMethod = ReLiveServiceGrpc.getGetGalleryUpdatedEventMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getGetGalleryUpdatedEventMethod = ReLiveServiceGrpc.getGetGalleryUpdatedEventMethod) == null) {
          // The stream stays open after the first response, so a caller who stops listening has to
          // cancel the call through the grpc API to release it.
          ReLiveServiceGrpc.getGetGalleryUpdatedEventMethod = getGetGalleryUpdatedEventMethod =
              io.grpc.MethodDescriptor.<app.model.GetGalleryUpdatedEventRequest, app.model.GetGalleryUpdatedEventResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetGalleryUpdatedEvent"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.GetGalleryUpdatedEventRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.GetGalleryUpdatedEventResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetGalleryUpdatedEventMethod;
  }

  /**
   * Cached descriptor for StartChat, a unary method sending an EmptyRequest and receiving an
   * UpdateWattManMetricResponse. StopChat uses the same type pair, so the two differ only in the
   * method name sent to the server.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.UpdateWattManMetricResponse> getStartChatMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StartChat",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.UpdateWattManMetricResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.UpdateWattManMetricResponse> getStartChatMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.UpdateWattManMetricResponse> getStartChatMethod;
    if ((getStartChatMethod = ReLiveServiceGrpc.getStartChatMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getStartChatMethod = ReLiveServiceGrpc.getStartChatMethod) == null) {
          // A single EmptyRequest marshaller type serves StartChat, StopChat, WhatIsSupported,
          // GetWeiboLive and GetSceneInfo; each descriptor still builds its own marshaller
          // instance.
          ReLiveServiceGrpc.getStartChatMethod = getStartChatMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.UpdateWattManMetricResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "StartChat"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.UpdateWattManMetricResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getStartChatMethod;
  }

  /**
   * Cached descriptor for StopChat; like StartChat, it is unary, takes an EmptyRequest and returns
   * an UpdateWattManMetricResponse through the async stub.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.UpdateWattManMetricResponse> getStopChatMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StopChat",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.UpdateWattManMetricResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.UpdateWattManMetricResponse> getStopChatMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.UpdateWattManMetricResponse> getStopChatMethod;
    if ((getStopChatMethod = ReLiveServiceGrpc.getStopChatMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getStopChatMethod = ReLiveServiceGrpc.getStopChatMethod) == null) {
          // The name passed to generateFullMethodName must match the one in the annotation above,
          // SERVICE_NAME plus "/StopChat", or tooling that reads the annotation sees a different
          // method.
          ReLiveServiceGrpc.getStopChatMethod = getStopChatMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.UpdateWattManMetricResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "StopChat"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.UpdateWattManMetricResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getStopChatMethod;
  }

  /**
   * Cached descriptor for GetChats, a server-streaming method: one GetChatsRequest opens a stream
   * of ChatMessageList messages, each carrying a batch of chat data.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.GetChatsRequest,
      app.model.ChatMessageList> getGetChatsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetChats",
      requestType = app.model.GetChatsRequest.class,
      responseType = app.model.ChatMessageList.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<app.model.GetChatsRequest,
      app.model.ChatMessageList> getGetChatsMethod() {
    io.grpc.MethodDescriptor<app.model.GetChatsRequest, app.model.ChatMessageList> getGetChatsMethod;
    if ((getGetChatsMethod = ReLiveServiceGrpc.getGetChatsMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getGetChatsMethod = ReLiveServiceGrpc.getGetChatsMethod) == null) {
          // The request prototype comes from GetChatsRequest.defaultInstance(), and the response
          // prototype from ChatMessageList.getDefaultInstance(); each marshaller uses its
          // prototype to parse bytes into that type.
          ReLiveServiceGrpc.getGetChatsMethod = getGetChatsMethod =
              io.grpc.MethodDescriptor.<app.model.GetChatsRequest, app.model.ChatMessageList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetChats"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.GetChatsRequest.defaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ChatMessageList.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetChatsMethod;
  }

  /**
   * Cached descriptor for GetWeiboLive, a unary method that takes an EmptyRequest and returns a
   * GetWeiboLiveResponse. Only the blocking stub offers it.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.GetWeiboLiveResponse> getGetWeiboLiveMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetWeiboLive",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.GetWeiboLiveResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.GetWeiboLiveResponse> getGetWeiboLiveMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.GetWeiboLiveResponse> getGetWeiboLiveMethod;
    if ((getGetWeiboLiveMethod = ReLiveServiceGrpc.getGetWeiboLiveMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getGetWeiboLiveMethod = ReLiveServiceGrpc.getGetWeiboLiveMethod) == null) {
          // Double-checked build as in the other getters; if build() threw here, the field would
          // stay null and the next call would try again.
          ReLiveServiceGrpc.getGetWeiboLiveMethod = getGetWeiboLiveMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.GetWeiboLiveResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetWeiboLive"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.GetWeiboLiveResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetWeiboLiveMethod;
  }

  /**
   * Cached descriptor for VttGalleryItem, a unary method sending a TranscodeRequest and returning
   * one TranscodeResult, reached through the blocking stub.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.TranscodeRequest,
      app.model.TranscodeResult> getVttGalleryItemMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "VttGalleryItem",
      requestType = app.model.TranscodeRequest.class,
      responseType = app.model.TranscodeResult.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.TranscodeRequest,
      app.model.TranscodeResult> getVttGalleryItemMethod() {
    io.grpc.MethodDescriptor<app.model.TranscodeRequest, app.model.TranscodeResult> getVttGalleryItemMethod;
    if ((getVttGalleryItemMethod = ReLiveServiceGrpc.getVttGalleryItemMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getVttGalleryItemMethod = ReLiveServiceGrpc.getVttGalleryItemMethod) == null) {
          // Being UNARY, the call returns a single TranscodeResult; how far a transcode has run is
          // read separately through VttProgress.
          ReLiveServiceGrpc.getVttGalleryItemMethod = getVttGalleryItemMethod =
              io.grpc.MethodDescriptor.<app.model.TranscodeRequest, app.model.TranscodeResult>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "VttGalleryItem"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.TranscodeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.TranscodeResult.getDefaultInstance()))
              .build();
        }
      }
    }
    return getVttGalleryItemMethod;
  }

  /**
   * Cached descriptor for VttProgress, a unary method taking a FilePathMessage and returning a
   * TranscodeProgress. Because it is unary, callers repeat the call to read progress over time
   * instead of holding open a stream.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.FilePathMessage,
      app.model.TranscodeProgress> getVttProgressMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "VttProgress",
      requestType = app.model.FilePathMessage.class,
      responseType = app.model.TranscodeProgress.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.FilePathMessage,
      app.model.TranscodeProgress> getVttProgressMethod() {
    io.grpc.MethodDescriptor<app.model.FilePathMessage, app.model.TranscodeProgress> getVttProgressMethod;
    if ((getVttProgressMethod = ReLiveServiceGrpc.getVttProgressMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getVttProgressMethod = ReLiveServiceGrpc.getVttProgressMethod) == null) {
          // Both prototypes here come from defaultInstance() and feed ProtoLiteUtils in the same
          // way as getDefaultInstance() does in the other builders.
          ReLiveServiceGrpc.getVttProgressMethod = getVttProgressMethod =
              io.grpc.MethodDescriptor.<app.model.FilePathMessage, app.model.TranscodeProgress>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "VttProgress"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.FilePathMessage.defaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.TranscodeProgress.defaultInstance()))
              .build();
        }
      }
    }
    return getVttProgressMethod;
  }

  /**
   * Cached descriptor for UploadMediaFiles, the only client-streaming method here: the caller
   * sends any number of UploadMediaFilesRequest messages, and the server answers once with an
   * UploadMediaFilesResponse.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.UploadMediaFilesRequest,
      app.model.UploadMediaFilesResponse> getUploadMediaFilesMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UploadMediaFiles",
      requestType = app.model.UploadMediaFilesRequest.class,
      responseType = app.model.UploadMediaFilesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
  public static io.grpc.MethodDescriptor<app.model.UploadMediaFilesRequest,
      app.model.UploadMediaFilesResponse> getUploadMediaFilesMethod() {
    io.grpc.MethodDescriptor<app.model.UploadMediaFilesRequest, app.model.UploadMediaFilesResponse> getUploadMediaFilesMethod;
    if ((getUploadMediaFilesMethod = ReLiveServiceGrpc.getUploadMediaFilesMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getUploadMediaFilesMethod = ReLiveServiceGrpc.getUploadMediaFilesMethod) == null) {
          // CLIENT_STREAMING pairs with asyncClientStreamingCall in
          // ReLiveServiceStub.uploadMediaFiles, which returns an observer for sending requests
          // instead of taking a request argument.
          ReLiveServiceGrpc.getUploadMediaFilesMethod = getUploadMediaFilesMethod =
              io.grpc.MethodDescriptor.<app.model.UploadMediaFilesRequest, app.model.UploadMediaFilesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UploadMediaFiles"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.UploadMediaFilesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.UploadMediaFilesResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUploadMediaFilesMethod;
  }

  /**
   * Cached descriptor for UploadVttFile, a unary method whose whole payload travels in one
   * UploadVttFileRequest and whose result is a single UploadResponse.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.UploadVttFileRequest,
      app.model.UploadResponse> getUploadVttFileMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UploadVttFile",
      requestType = app.model.UploadVttFileRequest.class,
      responseType = app.model.UploadResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.UploadVttFileRequest,
      app.model.UploadResponse> getUploadVttFileMethod() {
    io.grpc.MethodDescriptor<app.model.UploadVttFileRequest, app.model.UploadResponse> getUploadVttFileMethod;
    if ((getUploadVttFileMethod = ReLiveServiceGrpc.getUploadVttFileMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getUploadVttFileMethod = ReLiveServiceGrpc.getUploadVttFileMethod) == null) {
          // Since the method is unary, the whole request must be built and serialized in one
          // message before it is sent; no chunked streaming applies, unlike UploadMediaFiles.
          ReLiveServiceGrpc.getUploadVttFileMethod = getUploadVttFileMethod =
              io.grpc.MethodDescriptor.<app.model.UploadVttFileRequest, app.model.UploadResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UploadVttFile"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.UploadVttFileRequest.defaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.UploadResponse.defaultInstance()))
              .build();
        }
      }
    }
    return getUploadVttFileMethod;
  }

  /**
   * Cached descriptor for CancelUploadMedia, a unary call from CancelUploadMediaRequest to
   * CancelUploadMediaResponse, exposed only by the blocking stub.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.CancelUploadMediaRequest,
      app.model.CancelUploadMediaResponse> getCancelUploadMediaMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CancelUploadMedia",
      requestType = app.model.CancelUploadMediaRequest.class,
      responseType = app.model.CancelUploadMediaResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.CancelUploadMediaRequest,
      app.model.CancelUploadMediaResponse> getCancelUploadMediaMethod() {
    io.grpc.MethodDescriptor<app.model.CancelUploadMediaRequest, app.model.CancelUploadMediaResponse> getCancelUploadMediaMethod;
    if ((getCancelUploadMediaMethod = ReLiveServiceGrpc.getCancelUploadMediaMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getCancelUploadMediaMethod = ReLiveServiceGrpc.getCancelUploadMediaMethod) == null) {
          // This is a separate call on its own descriptor, so cancelling an upload this way goes
          // to the server as a new request rather than cancelling the client-side UploadMediaFiles
          // stream.
          ReLiveServiceGrpc.getCancelUploadMediaMethod = getCancelUploadMediaMethod =
              io.grpc.MethodDescriptor.<app.model.CancelUploadMediaRequest, app.model.CancelUploadMediaResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CancelUploadMedia"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.CancelUploadMediaRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.CancelUploadMediaResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCancelUploadMediaMethod;
  }

  /**
   * Cached descriptor for GetSceneInfo, the last method here: it takes an EmptyRequest and returns
   * a GetSceneInfoResponse through the async stub.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.GetSceneInfoResponse> getGetSceneInfoMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetSceneInfo",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.GetSceneInfoResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.GetSceneInfoResponse> getGetSceneInfoMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.GetSceneInfoResponse> getGetSceneInfoMethod;
    if ((getGetSceneInfoMethod = ReLiveServiceGrpc.getGetSceneInfoMethod) == null) {
      synchronized (ReLiveServiceGrpc.class) {
        if ((getGetSceneInfoMethod = ReLiveServiceGrpc.getGetSceneInfoMethod) == null) {
          // Same lazy, lock-guarded build as the other getters; the descriptor is created on the
          // first getSceneInfo call, not when the class loads.
          ReLiveServiceGrpc.getGetSceneInfoMethod = getGetSceneInfoMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.GetSceneInfoResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetSceneInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.GetSceneInfoResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetSceneInfoMethod;
  }

  /**
   * Creates a new async stub for the service
   */
  public static ReLiveServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory tells AbstractStub how to construct this stub type;
    // AbstractStub.newStub calls it with default CallOptions, and later copies go through the
    // stub's own build method.
    io.grpc.stub.AbstractStub.StubFactory<ReLiveServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ReLiveServiceStub>() {
        @java.lang.Override
        public ReLiveServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new ReLiveServiceStub(channel, options);
        }
      };
    // The channel is shared, not copied: closing or shutting it down elsewhere affects every stub
    // built on it.
    return ReLiveServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub for the service
   */
  public static ReLiveServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory arrangement as newStub, but producing ReLiveServiceBlockingStub, whose methods
    // wait on the calling thread.
    io.grpc.stub.AbstractStub.StubFactory<ReLiveServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ReLiveServiceBlockingStub>() {
        @java.lang.Override
        public ReLiveServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new ReLiveServiceBlockingStub(channel, options);
        }
      };
    // The returned stub starts with default CallOptions; callers add deadlines or metadata by
    // deriving new stubs from it.
    return ReLiveServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Asynchronous stub: each method starts a call on the channel and returns at once, delivering
   * results to a StreamObserver on a grpc thread. It only holds the channel and options, so one
   * instance can serve many concurrent calls.
   */
  public static final class ReLiveServiceStub extends io.grpc.stub.AbstractAsyncStub<ReLiveServiceStub> {
    private ReLiveServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever a with-style method such as a deadline or executor change
     * creates a modified copy; it must return a new stub and leave this one unchanged.
     */
    @java.lang.Override
    protected ReLiveServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ReLiveServiceStub(channel, callOptions);
    }

    /**
     * asyncUnaryCall sends the single request and completes responseObserver with one onNext
     * followed by onCompleted on success, or a single onError carrying the failure status.
     */
    public void whatIsSupported(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.StreamFlags> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getWhatIsSupportedMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * A server-streaming call: responseObserver may get many RecordingState messages before
     * onCompleted, so the observer must handle repeated onNext calls.
     */
    public void getReLiveState(app.model.GetReLiveStateRequest request,
        io.grpc.stub.StreamObserver<app.model.RecordingState> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getGetReLiveStateMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Unary call using the shared ReLiveCommand descriptor; the blocking stub's reLiveCommand
     * reaches the same server method synchronously.
     */
    public void reLiveCommand(app.model.ReliveCommand request,
        io.grpc.stub.StreamObserver<app.model.ReLiveCommandResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getReLiveCommandMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Passes a DeleteGalleryItemsRequest, matching the ListGalleryItems descriptor, and receives
     * one ListGalleryItemsResponse through the observer.
     */
    public void listGalleryItems(app.model.DeleteGalleryItemsRequest request,
        io.grpc.stub.StreamObserver<app.model.ListGalleryItemsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListGalleryItemsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same request type as listGalleryItems, but routed by the DeleteGalleryItems descriptor to
     * the deletion method and answered with a DeleteGalleryItemsResponse.
     */
    public void deleteGalleryItems(app.model.DeleteGalleryItemsRequest request,
        io.grpc.stub.StreamObserver<app.model.DeleteGalleryItemsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteGalleryItemsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * One request, one GetGalleryImageResponse; the observer's callback runs off the calling
     * thread, so UI code must switch threads itself.
     */
    public void getGalleryImage(app.model.GetGalleryImageRequest request,
        io.grpc.stub.StreamObserver<app.model.GetGalleryImageResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetGalleryImageMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Server-streaming share call: responses keep arriving until the server completes the stream
     * or an error ends it.
     */
    public void shareGalleryItem(app.model.ShareGalleryItemRequest request,
        io.grpc.stub.StreamObserver<app.model.ShareGalleryItemResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getShareGalleryItemMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Opens a long-lived stream of gallery update events; each event arrives as a separate onNext
     * on responseObserver.
     */
    public void getGalleryUpdatedEvent(app.model.GetGalleryUpdatedEventRequest request,
        io.grpc.stub.StreamObserver<app.model.GetGalleryUpdatedEventResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getGetGalleryUpdatedEventMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Unary call on the StartChat descriptor; the reply type is UpdateWattManMetricResponse, the
     * same as for stopChat.
     */
    public void startChat(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.UpdateWattManMetricResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getStartChatMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Unary call on the StopChat descriptor; only the method name separates it from startChat on
     * the wire.
     */
    public void stopChat(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.UpdateWattManMetricResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getStopChatMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Server-streaming call that delivers ChatMessageList batches to responseObserver until the
     * stream ends.
     */
    public void getChats(app.model.GetChatsRequest request,
        io.grpc.stub.StreamObserver<app.model.ChatMessageList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getGetChatsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Client streaming: the returned observer sends requests, and onCompleted on it signals that
     * the upload is finished. The server's single response, or an error, then goes to
     * responseObserver.
     */
    public io.grpc.stub.StreamObserver<app.model.UploadMediaFilesRequest> uploadMediaFiles(
        io.grpc.stub.StreamObserver<app.model.UploadMediaFilesResponse> responseObserver) {
      return io.grpc.stub.ClientCalls.asyncClientStreamingCall(
          getChannel().newCall(getUploadMediaFilesMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Unary upload: the entire UploadVttFileRequest is sent at once, and one UploadResponse comes
     * back through the observer.
     */
    public void uploadVttFile(app.model.UploadVttFileRequest request,
        io.grpc.stub.StreamObserver<app.model.UploadResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUploadVttFileMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Unary call that fetches a GetSceneInfoResponse with an EmptyRequest as input.
     */
    public void getSceneInfo(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.GetSceneInfoResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetSceneInfoMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking stub: each method holds the calling thread until the reply arrives and throws a
   * StatusRuntimeException if the call ends with a non-OK status. It exposes only unary methods, a
   * different set from the async stub.
   */
  public static final class ReLiveServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<ReLiveServiceBlockingStub> {
    private ReLiveServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by AbstractStub's copy methods, such as adding a deadline, to create a reconfigured
     * blocking stub from this one.
     */
    @java.lang.Override
    protected ReLiveServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ReLiveServiceBlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall builds the call from the channel, descriptor and options, sends the
     * request and waits for the single ReLiveCommandResponse.
     */
    public app.model.ReLiveCommandResponse reLiveCommand(app.model.ReliveCommand request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getReLiveCommandMethod(), getCallOptions(), request);
    }

    /**
     * Synchronous counterpart of the async listGalleryItems, taking the same
     * DeleteGalleryItemsRequest type and returning the ListGalleryItemsResponse directly.
     */
    public app.model.ListGalleryItemsResponse listGalleryItems(app.model.DeleteGalleryItemsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getListGalleryItemsMethod(), getCallOptions(), request);
    }

    /**
     * Blocks until the server answers the LogInSocialNetworkRequest; with no deadline in
     * CallOptions, the wait has no time limit.
     */
    public app.model.LogInSocialNetworkResponse logInSocialNetwork(app.model.LogInSocialNetworkRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getLogInSocialNetworkMethod(), getCallOptions(), request);
    }

    /**
     * Sends an EmptyRequest and returns the GetWeiboLiveResponse, throwing on failure instead of
     * returning null.
     */
    public app.model.GetWeiboLiveResponse getWeiboLive(app.model.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetWeiboLiveMethod(), getCallOptions(), request);
    }

    /**
     * Blocks until the server returns a TranscodeResult for the given TranscodeRequest.
     */
    public app.model.TranscodeResult vttGalleryItem(app.model.TranscodeRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getVttGalleryItemMethod(), getCallOptions(), request);
    }

    /**
     * Reads one TranscodeProgress for the file named in the FilePathMessage; callers repeat the
     * call to follow progress.
     */
    public app.model.TranscodeProgress vttProgress(app.model.FilePathMessage request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getVttProgressMethod(), getCallOptions(), request);
    }

    /**
     * Synchronous cancel request; it returns the CancelUploadMediaResponse once the server
     * replies, or throws if the call fails.
     */
    public app.model.CancelUploadMediaResponse cancelUploadMedia(app.model.CancelUploadMediaRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCancelUploadMediaMethod(), getCallOptions(), request);
    }
  }
}
