/*
 * Provides the client side of a gRPC performance-monitoring service: three lazily built method
 * descriptors and factories for an asynchronous and a blocking stub. Each descriptor getter reads
 * a volatile static field, then checks it again under the class lock before building, so threads
 * racing on the first call all get one shared descriptor that later calls reuse. A descriptor ties
 * the full method name, the call type and protobuf-lite marshallers, built from each message's
 * default instance, into one object. The stubs hand a descriptor, their channel and their call
 * options to ClientCalls; the async stub carries the streaming and update calls, and the blocking
 * stub carries only the available-metrics call.
 */
package app.model;

import static io.grpc.MethodDescriptor.generateFullMethodName;

@io.grpc.stub.annotations.GrpcGenerated
public final class PerformanceGrpc {

  private PerformanceGrpc() {}

  /**
   * generateFullMethodName joins this prefix and the RPC name with '/', for example
   * "RadeonMobileAPI.PerformanceMonitorService/GetMetrics", which must match the fullMethodName in
   * each RpcMethod annotation.
   */
  public static final String SERVICE_NAME = "RadeonMobileAPI.PerformanceMonitorService";

  /**
   * Volatile so that the unlocked first read in the getter sees either null or a fully built
   * descriptor, never a partly built one.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.AvailableMetricsRequest,
      app.model.AvailableMetricsResponse> getGetAvailableMetricsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetAvailableMetrics",
      requestType = app.model.AvailableMetricsRequest.class,
      responseType = app.model.AvailableMetricsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.AvailableMetricsRequest,
      app.model.AvailableMetricsResponse> getGetAvailableMetricsMethod() {
    // Working through a local copy means the common path, where the descriptor already exists,
    // reads the volatile field only once.
    io.grpc.MethodDescriptor<app.model.AvailableMetricsRequest, app.model.AvailableMetricsResponse> getGetAvailableMetricsMethod;
    if ((getGetAvailableMetricsMethod = PerformanceGrpc.getGetAvailableMetricsMethod) == null) {
      synchronized (PerformanceGrpc.class) {
        // The second check under the lock covers a thread that built the descriptor while this one
        // waited, so the descriptor is never built twice.
        if ((getGetAvailableMetricsMethod = PerformanceGrpc.getGetAvailableMetricsMethod) == null) {
          // The static field is written only after build() returns, so other threads never see a
          // descriptor that is still being assembled.
          PerformanceGrpc.getGetAvailableMetricsMethod = getGetAvailableMetricsMethod =
              io.grpc.MethodDescriptor.<app.model.AvailableMetricsRequest, app.model.AvailableMetricsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetAvailableMetrics"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.AvailableMetricsRequest.defaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.AvailableMetricsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetAvailableMetricsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<app.model.MetricsQueryRequest,
      app.model.MetricsResponse> getGetMetricsMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetMetrics",
      requestType = app.model.MetricsQueryRequest.class,
      responseType = app.model.MetricsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<app.model.MetricsQueryRequest,
      app.model.MetricsResponse> getGetMetricsMethod() {
    io.grpc.MethodDescriptor<app.model.MetricsQueryRequest, app.model.MetricsResponse> getGetMetricsMethod;
    if ((getGetMetricsMethod = PerformanceGrpc.getGetMetricsMethod) == null) {
      synchronized (PerformanceGrpc.class) {
        if ((getGetMetricsMethod = PerformanceGrpc.getGetMetricsMethod) == null) {
          // SERVER_STREAMING means one request yields a sequence of responses; this type must
          // agree with the annotation and with the asyncServerStreamingCall in PerformanceStub.
          PerformanceGrpc.getGetMetricsMethod = getGetMetricsMethod =
              io.grpc.MethodDescriptor.<app.model.MetricsQueryRequest, app.model.MetricsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetMetrics"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.MetricsQueryRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.MetricsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetMetricsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<app.model.MetricsQueryRequest,
      app.model.MetricsQueryResponse> getUpdateMetricsQueryMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpdateMetricsQuery",
      requestType = app.model.MetricsQueryRequest.class,
      responseType = app.model.MetricsQueryResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.MetricsQueryRequest,
      app.model.MetricsQueryResponse> getUpdateMetricsQueryMethod() {
    io.grpc.MethodDescriptor<app.model.MetricsQueryRequest, app.model.MetricsQueryResponse> getUpdateMetricsQueryMethod;
    if ((getUpdateMetricsQueryMethod = PerformanceGrpc.getUpdateMetricsQueryMethod) == null) {
      synchronized (PerformanceGrpc.class) {
        if ((getUpdateMetricsQueryMethod = PerformanceGrpc.getUpdateMetricsQueryMethod) == null) {
          // Takes the same request type as GetMetrics but gets a single MetricsQueryResponse back,
          // so its descriptor is cached in a separate field.
          PerformanceGrpc.getUpdateMetricsQueryMethod = getUpdateMetricsQueryMethod =
              io.grpc.MethodDescriptor.<app.model.MetricsQueryRequest, app.model.MetricsQueryResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UpdateMetricsQuery"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.MetricsQueryRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.MetricsQueryResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUpdateMetricsQueryMethod;
  }

  /**
   * Creates a new async stub for the service.
   */
  public static PerformanceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory is how AbstractStub.newStub constructs the stub, since the stub
    // constructor is private; the stub starts out with default call options.
    io.grpc.stub.AbstractStub.StubFactory<PerformanceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PerformanceStub>() {
        @java.lang.Override
        public PerformanceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PerformanceStub(channel, callOptions);
        }
      };
    return PerformanceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub for the service.
   */
  public static PerformanceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Follows the same factory pattern as newStub, but the stub it builds blocks the calling
    // thread until each call completes.
    io.grpc.stub.AbstractStub.StubFactory<PerformanceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PerformanceBlockingStub>() {
        @java.lang.Override
        public PerformanceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PerformanceBlockingStub(channel, callOptions);
        }
      };
    return PerformanceBlockingStub.newStub(factory, channel);
  }

  public static final class PerformanceStub extends io.grpc.stub.AbstractAsyncStub<PerformanceStub> {
    private PerformanceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when a with... method changes the call options, producing a new
     * stub on the same channel and leaving this one unchanged.
     */
    @java.lang.Override
    protected PerformanceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PerformanceStub(channel, callOptions);
    }

    public void getMetrics(app.model.MetricsQueryRequest request,
        io.grpc.stub.StreamObserver<app.model.MetricsResponse> responseObserver) {
      // Returns at once; responseObserver gets onNext for each MetricsResponse and then either
      // onCompleted or onError.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getGetMetricsMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateMetricsQuery(app.model.MetricsQueryRequest request,
        io.grpc.stub.StreamObserver<app.model.MetricsQueryResponse> responseObserver) {
      // Asynchronous unary call: the single MetricsQueryResponse, or an error, is delivered to
      // responseObserver later, not returned from this method.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateMetricsQueryMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class PerformanceBlockingStub extends io.grpc.stub.AbstractBlockingStub<PerformanceBlockingStub> {
    private PerformanceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected PerformanceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PerformanceBlockingStub(channel, callOptions);
    }

    public app.model.AvailableMetricsResponse getAvailableMetrics(app.model.AvailableMetricsRequest request) {
      // Waits on the caller's thread for the single response; a failed call surfaces as a
      // StatusRuntimeException instead of a return value.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAvailableMetricsMethod(), getCallOptions(), request);
    }
  }
}
