/*
 * Lets client code call the WattManService RPC service over gRPC. For each remote method, a static
 * getter builds one MethodDescriptor the first time it is asked and returns that same instance on
 * every later call. Two stub classes, both created from a caller-supplied Channel, look up those
 * descriptors and open calls with their current CallOptions. AsyncStub hands results to a
 * StreamObserver, and BlockingStub returns them directly. The descriptor caches are the only
 * shared state. AsyncStub covers fifteen RPCs and BlockingStub eleven; four RPCs appear in both,
 * and the two server-streaming RPCs appear only in AsyncStub.
 */
package app.model;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * The class is final and cannot be instantiated, so it acts only as a namespace for the static
 * descriptor getters, the two factory methods and the nested stub classes.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class WattManServiceGrpc {

  /**
   * A private constructor means no instance can exist; every entry point is a static member or one
   * of the nested stubs.
   */
  private WattManServiceGrpc() {}

  /**
   * This prefix is shared by every full method name in the class. Each descriptor's name is this
   * value, a slash, then the RPC name, for example SERVICE_NAME + "/" + "Apply". gRPC routes a
   * call by that exact string, so editing this constant changes the target of every RPC at once.
   */
  public static final java.lang.String SERVICE_NAME = "RadeonMobileAPI.WattManService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.SupportedResponse> getWhatIsSupportedMethod;

  /**
   * The annotation repeats the full name, message types and call kind that the builder below sets,
   * so that tools reading annotations see the same facts as the descriptor. If either one is
   * edited, both must be changed together or they will disagree.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "WhatIsSupported",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.SupportedResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.SupportedResponse> getWhatIsSupportedMethod() {
    // The volatile field is read once into this local. On the common path, after the descriptor
    // exists, the getter costs a single volatile read and returns the local without touching the
    // field again.
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.SupportedResponse> getWhatIsSupportedMethod;
    // Fast path: a non-null value can only have been stored by a build that finished, so the
    // getter can skip locking entirely.
    if ((getWhatIsSupportedMethod = WattManServiceGrpc.getWhatIsSupportedMethod) == null) {
      // Every descriptor getter locks the same class object, so first-time builds of different
      // descriptors wait for each other. This cost is paid only while a field is still null.
      synchronized (WattManServiceGrpc.class) {
        // The second check is required because another thread may have built and stored the
        // descriptor while this one waited for the lock. Without it, a second instance would be
        // built and would overwrite the shared one.
        if ((getWhatIsSupportedMethod = WattManServiceGrpc.getWhatIsSupportedMethod) == null) {
          // The field and the local are set in one chained assignment. Because the field is
          // volatile, any thread that later reads it as non-null also sees the fully built
          // descriptor. Each marshaller takes the message type's default instance as the prototype
          // that the protobuf lite runtime uses to parse incoming bytes.
          // setSampledToLocalTracing(true) marks calls on this method for local trace sampling.
          WattManServiceGrpc.getWhatIsSupportedMethod = getWhatIsSupportedMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.SupportedResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "WhatIsSupported"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.SupportedResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // The local is non-null on every path here: it was either read from the field or built just
    // above.
    return getWhatIsSupportedMethod;
  }

  /**
   * Cache for the IsAgreed descriptor. It stays null until getIsAgreedMethod first runs and then
   * keeps the same instance for the life of the class.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.StatusResponse> getIsAgreedMethod;

  /**
   * IsAgreed sends an EmptyRequest and receives a StatusResponse. Within this class, only
   * AsyncStub.isAgreed uses this descriptor.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "IsAgreed",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.StatusResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.StatusResponse> getIsAgreedMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.StatusResponse> getIsAgreedMethod;
    // Uses the same double-checked steps as getWhatIsSupportedMethod: read the field once, lock on
    // the class only while it is null, check again, then build and publish.
    if ((getIsAgreedMethod = WattManServiceGrpc.getIsAgreedMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getIsAgreedMethod = WattManServiceGrpc.getIsAgreedMethod) == null) {
          WattManServiceGrpc.getIsAgreedMethod = getIsAgreedMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.StatusResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "IsAgreed"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getIsAgreedMethod;
  }

  /**
   * Cache for the Agree descriptor, filled once by getAgreeMethod under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.StatusResponse> getAgreeMethod;

  /**
   * Agree uses the same request and response types as IsAgreed, and only the name string differs.
   * A typo in that string would still compile, but it would send calls to a handler name the
   * server may not have.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Agree",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.StatusResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.StatusResponse> getAgreeMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.StatusResponse> getAgreeMethod;
    // The fast path returns the cached Agree descriptor with no locking once the first build has
    // published it.
    if ((getAgreeMethod = WattManServiceGrpc.getAgreeMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getAgreeMethod = WattManServiceGrpc.getAgreeMethod) == null) {
          WattManServiceGrpc.getAgreeMethod = getAgreeMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.StatusResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Agree"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getAgreeMethod;
  }

  /**
   * Cache for the GetEULA descriptor. The Java name reads getGetEula, but only the string passed
   * to generateFullMethodName reaches the wire.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.EulaResponse> getGetEulaMethod;

  /**
   * The wire name keeps the capitals "GetEULA", while the Java getter and stub method use "Eula".
   * Renaming the Java side is harmless; changing the string is not. Only BlockingStub.getEula uses
   * this descriptor.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetEULA",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.EulaResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.EulaResponse> getGetEulaMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.EulaResponse> getGetEulaMethod;
    // The same lazy, double-checked build as the other getters, so concurrent first calls still
    // end up sharing one descriptor.
    if ((getGetEulaMethod = WattManServiceGrpc.getGetEulaMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getGetEulaMethod = WattManServiceGrpc.getGetEulaMethod) == null) {
          WattManServiceGrpc.getGetEulaMethod = getGetEulaMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.EulaResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetEULA"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EulaResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetEulaMethod;
  }

  /**
   * Cache for the GetWattManSupportMetrics descriptor; it stays null until first requested.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.SupportMetricsResponse> getGetWattManSupportMetricsMethod;

  /**
   * Takes an EmptyRequest and replies once with a SupportMetricsResponse. It is reachable only
   * through AsyncStub.getWattManSupportMetrics.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetWattManSupportMetrics",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.SupportMetricsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.SupportMetricsResponse> getGetWattManSupportMetricsMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.SupportMetricsResponse> getGetWattManSupportMetricsMethod;
    if ((getGetWattManSupportMetricsMethod = WattManServiceGrpc.getGetWattManSupportMetricsMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getGetWattManSupportMetricsMethod = WattManServiceGrpc.getGetWattManSupportMetricsMethod) == null) {
          WattManServiceGrpc.getGetWattManSupportMetricsMethod = getGetWattManSupportMetricsMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.SupportMetricsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetWattManSupportMetrics"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.SupportMetricsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetWattManSupportMetricsMethod;
  }

  /**
   * Cache for the GetVegaBDFs descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.VegaBdfsResponse> getGetVegaBdfsMethod;

  /**
   * The wire name "GetVegaBDFs" uses upper-case letters that the Java names getGetVegaBdfsMethod
   * and getVegaBdfs do not. The exact string must be kept as written for calls to match. Only
   * AsyncStub uses this descriptor.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetVegaBDFs",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.VegaBdfsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.VegaBdfsResponse> getGetVegaBdfsMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.VegaBdfsResponse> getGetVegaBdfsMethod;
    if ((getGetVegaBdfsMethod = WattManServiceGrpc.getGetVegaBdfsMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getGetVegaBdfsMethod = WattManServiceGrpc.getGetVegaBdfsMethod) == null) {
          WattManServiceGrpc.getGetVegaBdfsMethod = getGetVegaBdfsMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.VegaBdfsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetVegaBDFs"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.VegaBdfsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetVegaBdfsMethod;
  }

  /**
   * Cache for the GetPresetSupportedBDFs descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.PresetBdfsResponse> getGetPresetSupportedBdfsMethod;

  /**
   * Takes an EmptyRequest and returns a PresetBdfsResponse. As with GetVegaBDFs, the wire string
   * is spelled with "BDFs" while the Java names use "Bdfs". Only the async stub calls it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetPresetSupportedBDFs",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.PresetBdfsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.PresetBdfsResponse> getGetPresetSupportedBdfsMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.PresetBdfsResponse> getGetPresetSupportedBdfsMethod;
    if ((getGetPresetSupportedBdfsMethod = WattManServiceGrpc.getGetPresetSupportedBdfsMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getGetPresetSupportedBdfsMethod = WattManServiceGrpc.getGetPresetSupportedBdfsMethod) == null) {
          WattManServiceGrpc.getGetPresetSupportedBdfsMethod = getGetPresetSupportedBdfsMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.PresetBdfsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetPresetSupportedBDFs"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.PresetBdfsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetPresetSupportedBdfsMethod;
  }

  /**
   * Cache for the GetStatusByType descriptor, which both stub classes share once it is built.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.StatusByTypeRequest,
      app.model.StatusByTypeResponse> getGetStatusByTypeMethod;

  /**
   * This is one of the four RPCs present in both stubs. AsyncStub.getStatusByType and
   * BlockingStub.getStatusByType both obtain this same descriptor instance.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetStatusByType",
      requestType = app.model.StatusByTypeRequest.class,
      responseType = app.model.StatusByTypeResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.StatusByTypeRequest,
      app.model.StatusByTypeResponse> getGetStatusByTypeMethod() {
    io.grpc.MethodDescriptor<app.model.StatusByTypeRequest, app.model.StatusByTypeResponse> getGetStatusByTypeMethod;
    // Both stubs may reach this getter from different threads at the same moment; the volatile
    // read and the locked recheck make sure only one descriptor is ever stored.
    if ((getGetStatusByTypeMethod = WattManServiceGrpc.getGetStatusByTypeMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getGetStatusByTypeMethod = WattManServiceGrpc.getGetStatusByTypeMethod) == null) {
          WattManServiceGrpc.getGetStatusByTypeMethod = getGetStatusByTypeMethod =
              io.grpc.MethodDescriptor.<app.model.StatusByTypeRequest, app.model.StatusByTypeResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetStatusByType"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusByTypeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusByTypeResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetStatusByTypeMethod;
  }

  /**
   * Cache for the ToggleStatusByType descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.StatusByTypeRequest,
      app.model.StatusByTypeResponse> getToggleStatusByTypeMethod;

  /**
   * ToggleStatusByType has the same request and response types as GetStatusByType, so the compiler
   * cannot catch a mix-up between the two getters. Only BlockingStub.toggleStatusByType calls it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ToggleStatusByType",
      requestType = app.model.StatusByTypeRequest.class,
      responseType = app.model.StatusByTypeResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.StatusByTypeRequest,
      app.model.StatusByTypeResponse> getToggleStatusByTypeMethod() {
    io.grpc.MethodDescriptor<app.model.StatusByTypeRequest, app.model.StatusByTypeResponse> getToggleStatusByTypeMethod;
    if ((getToggleStatusByTypeMethod = WattManServiceGrpc.getToggleStatusByTypeMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getToggleStatusByTypeMethod = WattManServiceGrpc.getToggleStatusByTypeMethod) == null) {
          WattManServiceGrpc.getToggleStatusByTypeMethod = getToggleStatusByTypeMethod =
              io.grpc.MethodDescriptor.<app.model.StatusByTypeRequest, app.model.StatusByTypeResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ToggleStatusByType"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusByTypeRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusByTypeResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getToggleStatusByTypeMethod;
  }

  /**
   * Cache for the StartListeningWattManMetric descriptor, the first of the two streaming methods
   * here.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.WattManMetricRequest,
      app.model.WattManMetricResponse> getStartListeningWattManMetricMethod;

  /**
   * SERVER_STREAMING is set both in this annotation and in setType below. It means one
   * WattManMetricRequest may be answered by any number of WattManMetricResponse messages. Only
   * AsyncStub exposes it, through asyncServerStreamingCall.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StartListeningWattManMetric",
      requestType = app.model.WattManMetricRequest.class,
      responseType = app.model.WattManMetricResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<app.model.WattManMetricRequest,
      app.model.WattManMetricResponse> getStartListeningWattManMetricMethod() {
    io.grpc.MethodDescriptor<app.model.WattManMetricRequest, app.model.WattManMetricResponse> getStartListeningWattManMetricMethod;
    if ((getStartListeningWattManMetricMethod = WattManServiceGrpc.getStartListeningWattManMetricMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getStartListeningWattManMetricMethod = WattManServiceGrpc.getStartListeningWattManMetricMethod) == null) {
          // The builder's setType must agree with the annotation's methodType. The stub pairs this
          // descriptor with the streaming helper in ClientCalls rather than the unary one.
          WattManServiceGrpc.getStartListeningWattManMetricMethod = getStartListeningWattManMetricMethod =
              io.grpc.MethodDescriptor.<app.model.WattManMetricRequest, app.model.WattManMetricResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "StartListeningWattManMetric"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.WattManMetricRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.WattManMetricResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getStartListeningWattManMetricMethod;
  }

  /**
   * Cache for the UpdateListeningWattManMetric descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.WattManMetricRequest,
      app.model.UpdateWattManMetricResponse> getUpdateListeningWattManMetricMethod;

  /**
   * This RPC takes the same WattManMetricRequest type as the streaming
   * StartListeningWattManMetric. It is unary, however, and answers once with an
   * UpdateWattManMetricResponse. Only AsyncStub.updateListeningWattManMetric calls it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpdateListeningWattManMetric",
      requestType = app.model.WattManMetricRequest.class,
      responseType = app.model.UpdateWattManMetricResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.WattManMetricRequest,
      app.model.UpdateWattManMetricResponse> getUpdateListeningWattManMetricMethod() {
    io.grpc.MethodDescriptor<app.model.WattManMetricRequest, app.model.UpdateWattManMetricResponse> getUpdateListeningWattManMetricMethod;
    if ((getUpdateListeningWattManMetricMethod = WattManServiceGrpc.getUpdateListeningWattManMetricMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getUpdateListeningWattManMetricMethod = WattManServiceGrpc.getUpdateListeningWattManMetricMethod) == null) {
          WattManServiceGrpc.getUpdateListeningWattManMetricMethod = getUpdateListeningWattManMetricMethod =
              io.grpc.MethodDescriptor.<app.model.WattManMetricRequest, app.model.UpdateWattManMetricResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UpdateListeningWattManMetric"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.WattManMetricRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.UpdateWattManMetricResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUpdateListeningWattManMetricMethod;
  }

  /**
   * Cache for the SetListeningInterval descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.ListeningIntervalRequest,
      app.model.StatusResponse> getSetListeningIntervalMethod;

  /**
   * Sends a ListeningIntervalRequest and receives a StatusResponse. It is reachable only through
   * the async stub.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SetListeningInterval",
      requestType = app.model.ListeningIntervalRequest.class,
      responseType = app.model.StatusResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.ListeningIntervalRequest,
      app.model.StatusResponse> getSetListeningIntervalMethod() {
    io.grpc.MethodDescriptor<app.model.ListeningIntervalRequest, app.model.StatusResponse> getSetListeningIntervalMethod;
    if ((getSetListeningIntervalMethod = WattManServiceGrpc.getSetListeningIntervalMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getSetListeningIntervalMethod = WattManServiceGrpc.getSetListeningIntervalMethod) == null) {
          WattManServiceGrpc.getSetListeningIntervalMethod = getSetListeningIntervalMethod =
              io.grpc.MethodDescriptor.<app.model.ListeningIntervalRequest, app.model.StatusResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetListeningInterval"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ListeningIntervalRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSetListeningIntervalMethod;
  }

  /**
   * Cache for the SetListeningMetrics descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.ListeningMetricsRequest,
      app.model.StatusResponse> getSetListeningMetricsMethod;

  /**
   * Sends a ListeningMetricsRequest and receives a StatusResponse. Like SetListeningInterval, only
   * AsyncStub exposes it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SetListeningMetrics",
      requestType = app.model.ListeningMetricsRequest.class,
      responseType = app.model.StatusResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.ListeningMetricsRequest,
      app.model.StatusResponse> getSetListeningMetricsMethod() {
    io.grpc.MethodDescriptor<app.model.ListeningMetricsRequest, app.model.StatusResponse> getSetListeningMetricsMethod;
    if ((getSetListeningMetricsMethod = WattManServiceGrpc.getSetListeningMetricsMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getSetListeningMetricsMethod = WattManServiceGrpc.getSetListeningMetricsMethod) == null) {
          WattManServiceGrpc.getSetListeningMetricsMethod = getSetListeningMetricsMethod =
              io.grpc.MethodDescriptor.<app.model.ListeningMetricsRequest, app.model.StatusResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetListeningMetrics"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ListeningMetricsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSetListeningMetricsMethod;
  }

  /**
   * Cache for the GetPerformanceProfiles descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.PerformanceProfilesResponse> getGetPerformanceProfilesMethod;

  /**
   * Takes an EmptyRequest and returns a PerformanceProfilesResponse. Only
   * BlockingStub.getPerformanceProfiles uses it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetPerformanceProfiles",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.PerformanceProfilesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.PerformanceProfilesResponse> getGetPerformanceProfilesMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.PerformanceProfilesResponse> getGetPerformanceProfilesMethod;
    if ((getGetPerformanceProfilesMethod = WattManServiceGrpc.getGetPerformanceProfilesMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getGetPerformanceProfilesMethod = WattManServiceGrpc.getGetPerformanceProfilesMethod) == null) {
          WattManServiceGrpc.getGetPerformanceProfilesMethod = getGetPerformanceProfilesMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.PerformanceProfilesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetPerformanceProfiles"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.PerformanceProfilesResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetPerformanceProfilesMethod;
  }

  /**
   * Cache for the GetPerformanceProfilesByBdf descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.PerformanceProfilesByBdfRequest,
      app.model.PerformanceProfilesByBdfResponse> getGetPerformanceProfilesByBdfMethod;

  /**
   * The wire name here ends in "ByBdf", in mixed case, unlike the "BDFs" spelling of GetVegaBDFs.
   * Each string must be kept exactly as written. Only the blocking stub calls this RPC.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetPerformanceProfilesByBdf",
      requestType = app.model.PerformanceProfilesByBdfRequest.class,
      responseType = app.model.PerformanceProfilesByBdfResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.PerformanceProfilesByBdfRequest,
      app.model.PerformanceProfilesByBdfResponse> getGetPerformanceProfilesByBdfMethod() {
    io.grpc.MethodDescriptor<app.model.PerformanceProfilesByBdfRequest, app.model.PerformanceProfilesByBdfResponse> getGetPerformanceProfilesByBdfMethod;
    if ((getGetPerformanceProfilesByBdfMethod = WattManServiceGrpc.getGetPerformanceProfilesByBdfMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getGetPerformanceProfilesByBdfMethod = WattManServiceGrpc.getGetPerformanceProfilesByBdfMethod) == null) {
          WattManServiceGrpc.getGetPerformanceProfilesByBdfMethod = getGetPerformanceProfilesByBdfMethod =
              io.grpc.MethodDescriptor.<app.model.PerformanceProfilesByBdfRequest, app.model.PerformanceProfilesByBdfResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetPerformanceProfilesByBdf"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.PerformanceProfilesByBdfRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.PerformanceProfilesByBdfResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetPerformanceProfilesByBdfMethod;
  }

  /**
   * Cache for the GetPerformanceProfile descriptor, which both stubs use.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.PerformanceProfileRequest,
      app.model.RemoteValueMessage> getGetPerformanceProfileMethod;

  /**
   * The request is a PerformanceProfileRequest and the reply is a RemoteValueMessage rather than
   * one of the Response types. It is exposed by both AsyncStub and BlockingStub.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetPerformanceProfile",
      requestType = app.model.PerformanceProfileRequest.class,
      responseType = app.model.RemoteValueMessage.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.PerformanceProfileRequest,
      app.model.RemoteValueMessage> getGetPerformanceProfileMethod() {
    io.grpc.MethodDescriptor<app.model.PerformanceProfileRequest, app.model.RemoteValueMessage> getGetPerformanceProfileMethod;
    if ((getGetPerformanceProfileMethod = WattManServiceGrpc.getGetPerformanceProfileMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getGetPerformanceProfileMethod = WattManServiceGrpc.getGetPerformanceProfileMethod) == null) {
          WattManServiceGrpc.getGetPerformanceProfileMethod = getGetPerformanceProfileMethod =
              io.grpc.MethodDescriptor.<app.model.PerformanceProfileRequest, app.model.RemoteValueMessage>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetPerformanceProfile"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.PerformanceProfileRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.RemoteValueMessage.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetPerformanceProfileMethod;
  }

  /**
   * Cache for the SetPerformanceProfile descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.SetPerformanceProfileRequest,
      app.model.StatusResponse> getSetPerformanceProfileMethod;

  /**
   * Sends a SetPerformanceProfileRequest and receives a StatusResponse. Only
   * BlockingStub.setPerformanceProfile uses it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SetPerformanceProfile",
      requestType = app.model.SetPerformanceProfileRequest.class,
      responseType = app.model.StatusResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.SetPerformanceProfileRequest,
      app.model.StatusResponse> getSetPerformanceProfileMethod() {
    io.grpc.MethodDescriptor<app.model.SetPerformanceProfileRequest, app.model.StatusResponse> getSetPerformanceProfileMethod;
    if ((getSetPerformanceProfileMethod = WattManServiceGrpc.getSetPerformanceProfileMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getSetPerformanceProfileMethod = WattManServiceGrpc.getSetPerformanceProfileMethod) == null) {
          WattManServiceGrpc.getSetPerformanceProfileMethod = getSetPerformanceProfileMethod =
              io.grpc.MethodDescriptor.<app.model.SetPerformanceProfileRequest, app.model.StatusResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetPerformanceProfile"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.SetPerformanceProfileRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSetPerformanceProfileMethod;
  }

  /**
   * Cache for the SetRSXTuning descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.RsxTuningResponse> getSetRsxTuningMethod;

  /**
   * The request carries no fields (EmptyRequest), yet the reply is an RsxTuningResponse. The wire
   * name is "SetRSXTuning" while the Java names use "Rsx". Only AsyncStub.setRsxTuning calls it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SetRSXTuning",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.RsxTuningResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.RsxTuningResponse> getSetRsxTuningMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.RsxTuningResponse> getSetRsxTuningMethod;
    if ((getSetRsxTuningMethod = WattManServiceGrpc.getSetRsxTuningMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getSetRsxTuningMethod = WattManServiceGrpc.getSetRsxTuningMethod) == null) {
          WattManServiceGrpc.getSetRsxTuningMethod = getSetRsxTuningMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.RsxTuningResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetRSXTuning"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.RsxTuningResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getSetRsxTuningMethod;
  }

  /**
   * Cache for the StartListeningAOUStatus descriptor, the second streaming method.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.AouStatusResponse> getStartListeningAouStatusMethod;

  /**
   * Server-streaming with an EmptyRequest: one call may deliver many AouStatusResponse messages.
   * The wire name is spelled "AOU" while the Java names use "Aou". Only the async stub exposes it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StartListeningAOUStatus",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.AouStatusResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.AouStatusResponse> getStartListeningAouStatusMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.AouStatusResponse> getStartListeningAouStatusMethod;
    if ((getStartListeningAouStatusMethod = WattManServiceGrpc.getStartListeningAouStatusMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getStartListeningAouStatusMethod = WattManServiceGrpc.getStartListeningAouStatusMethod) == null) {
          // setType(SERVER_STREAMING) must match the streaming helper that
          // AsyncStub.startListeningAouStatus uses with this descriptor.
          WattManServiceGrpc.getStartListeningAouStatusMethod = getStartListeningAouStatusMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.AouStatusResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "StartListeningAOUStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.AouStatusResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getStartListeningAouStatusMethod;
  }

  /**
   * Cache for the Apply descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.ChangeResponse> getApplyMethod;

  /**
   * Apply takes an EmptyRequest and returns a ChangeResponse. It is reachable only through
   * BlockingStub.apply.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Apply",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.ChangeResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.ChangeResponse> getApplyMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.ChangeResponse> getApplyMethod;
    if ((getApplyMethod = WattManServiceGrpc.getApplyMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getApplyMethod = WattManServiceGrpc.getApplyMethod) == null) {
          WattManServiceGrpc.getApplyMethod = getApplyMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.ChangeResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Apply"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ChangeResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getApplyMethod;
  }

  /**
   * Cache for the Discard descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.ChangeResponse> getDiscardMethod;

  /**
   * Discard has the same types as Apply, so the two getters can be swapped without a compile
   * error. Only BlockingStub.discard uses it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Discard",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.ChangeResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.ChangeResponse> getDiscardMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.ChangeResponse> getDiscardMethod;
    if ((getDiscardMethod = WattManServiceGrpc.getDiscardMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getDiscardMethod = WattManServiceGrpc.getDiscardMethod) == null) {
          WattManServiceGrpc.getDiscardMethod = getDiscardMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.ChangeResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Discard"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.ChangeResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDiscardMethod;
  }

  /**
   * Cache for the HasChange descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.StatusResponse> getHasChangeMethod;

  /**
   * HasChange returns a StatusResponse for an EmptyRequest. It is one of the four RPCs available
   * from both stubs.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "HasChange",
      requestType = app.model.EmptyRequest.class,
      responseType = app.model.StatusResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<app.model.EmptyRequest,
      app.model.StatusResponse> getHasChangeMethod() {
    io.grpc.MethodDescriptor<app.model.EmptyRequest, app.model.StatusResponse> getHasChangeMethod;
    if ((getHasChangeMethod = WattManServiceGrpc.getHasChangeMethod) == null) {
      synchronized (WattManServiceGrpc.class) {
        if ((getHasChangeMethod = WattManServiceGrpc.getHasChangeMethod) == null) {
          WattManServiceGrpc.getHasChangeMethod = getHasChangeMethod =
              io.grpc.MethodDescriptor.<app.model.EmptyRequest, app.model.StatusResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "HasChange"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.EmptyRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  app.model.StatusResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Last of the cached descriptor getters; the stub classes below are their only callers in this
    // class.
    return getHasChangeMethod;
  }

  /**
   * Creates a new async stub for the service
   */
  public static AsyncStub newStub(io.grpc.Channel channel) {
    // The anonymous factory gives the library a way to construct AsyncStub, whose constructor is
    // private. The outer class can reach that constructor because AsyncStub is nested inside it.
    io.grpc.stub.AbstractStub.StubFactory<AsyncStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AsyncStub>() {
        @java.lang.Override
        public AsyncStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AsyncStub(channel, callOptions);
        }
      };
    // AbstractStub.newStub passes the channel and default CallOptions to the factory. The
    // resulting stub has no deadline or other options until a with method derives a copy.
    return AsyncStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary calls on the service
   */
  public static BlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory arrangement as newStub, but producing a BlockingStub.
    io.grpc.stub.AbstractStub.StubFactory<BlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<BlockingStub>() {
        @java.lang.Override
        public BlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new BlockingStub(channel, callOptions);
        }
      };
    // The blocking stub starts with default CallOptions. Without a deadline added through the
    // inherited with methods, a call waits as long as the channel allows.
    return BlockingStub.newStub(factory, channel);
  }

  /**
   * Non-blocking client: each method starts a call on the stub's channel and returns at once.
   * Replies arrive later on the StreamObserver the caller supplied.
   */
  public static final class AsyncStub extends io.grpc.stub.AbstractAsyncStub<AsyncStub> {
    /**
     * The constructor is private, so stubs come only from newStub or from build when an option is
     * changed.
     */
    private AsyncStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The inherited with methods (for example withDeadlineAfter) call build to make a new stub
     * that has the same channel and updated CallOptions. The existing stub is left as it was.
     */
    @java.lang.Override
    protected AsyncStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AsyncStub(channel, callOptions);
    }

    /**
     * A fresh ClientCall is created on every invocation from getChannel() and getCallOptions(), so
     * options set on this stub apply to each call. asyncUnaryCall sends the single request. On
     * success the observer gets one onNext and then onCompleted; on failure it gets onError only.
     */
    public void whatIsSupported(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.SupportedResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getWhatIsSupportedMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The descriptor getter is called on every invocation, but after the first call it only
     * returns the cached instance.
     */
    public void isAgreed(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.StatusResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getIsAgreedMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same unary flow as isAgreed, but using the Agree descriptor; the observer receives one
     * StatusResponse or an error.
     */
    public void agree(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.StatusResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAgreeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The reply type is SupportMetricsResponse. Errors reach the observer's onError instead of
     * being thrown here.
     */
    public void getWattManSupportMetrics(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.SupportMetricsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetWattManSupportMetricsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Delivers one VegaBdfsResponse to the observer. There is no blocking counterpart in this
     * class.
     */
    public void getVegaBdfs(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.VegaBdfsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetVegaBdfsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Delivers one PresetBdfsResponse. Only the async form exists in this class.
     */
    public void getPresetSupportedBdfs(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.PresetBdfsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetPresetSupportedBdfsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The async form of getStatusByType. BlockingStub.getStatusByType uses the same descriptor and
     * returns the response directly.
     */
    public void getStatusByType(app.model.StatusByTypeRequest request,
        io.grpc.stub.StreamObserver<app.model.StatusByTypeResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetStatusByTypeMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * asyncServerStreamingCall sends the single request. The observer's onNext may then fire any
     * number of times, once per WattManMetricResponse, until onCompleted or onError ends the
     * stream. The method returns immediately and gives the caller nothing to cancel the call with.
     */
    public void startListeningWattManMetric(app.model.WattManMetricRequest request,
        io.grpc.stub.StreamObserver<app.model.WattManMetricResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getStartListeningWattManMetricMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Unary, despite sharing WattManMetricRequest with the streaming start call: exactly one
     * UpdateWattManMetricResponse or an error reaches the observer.
     */
    public void updateListeningWattManMetric(app.model.WattManMetricRequest request,
        io.grpc.stub.StreamObserver<app.model.UpdateWattManMetricResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateListeningWattManMetricMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends the ListeningIntervalRequest and reports the single StatusResponse through the
     * observer.
     */
    public void setListeningInterval(app.model.ListeningIntervalRequest request,
        io.grpc.stub.StreamObserver<app.model.StatusResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetListeningIntervalMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same shape as setListeningInterval, but sending a ListeningMetricsRequest.
     */
    public void setListeningMetrics(app.model.ListeningMetricsRequest request,
        io.grpc.stub.StreamObserver<app.model.StatusResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetListeningMetricsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * The async counterpart of BlockingStub.getPerformanceProfile. The reply is a single
     * RemoteValueMessage.
     */
    public void getPerformanceProfile(app.model.PerformanceProfileRequest request,
        io.grpc.stub.StreamObserver<app.model.RemoteValueMessage> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetPerformanceProfileMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends an empty request and hands the single RsxTuningResponse to the observer.
     */
    public void setRsxTuning(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.RsxTuningResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetRsxTuningMethod(), getCallOptions()), request, responseObserver);
    }

    public void startListeningAouStatus(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.AouStatusResponse> responseObserver) {
      // A streaming call like startListeningWattManMetric, but it needs no request data. The
      // observer receives each AouStatusResponse until the server ends the stream or an error
      // occurs.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getStartListeningAouStatusMethod(), getCallOptions()), request, responseObserver);
    }

    public void hasChange(app.model.EmptyRequest request,
        io.grpc.stub.StreamObserver<app.model.StatusResponse> responseObserver) {
      // Async form of hasChange; BlockingStub.hasChange shares the same descriptor.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getHasChangeMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client: each method holds the calling thread until the single reply arrives. A
   * failure is thrown as a StatusRuntimeException instead of being delivered to an observer.
   */
  public static final class BlockingStub extends io.grpc.stub.AbstractBlockingStub<BlockingStub> {
    /**
     * Private, like AsyncStub's constructor; instances come from newBlockingStub or from build.
     */
    private BlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Supplies the copies made by the inherited with methods, each carrying the same channel and
     * new CallOptions.
     */
    @java.lang.Override
    protected BlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new BlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall takes the channel, descriptor, options and request separately, and returns
     * the decoded SupportedResponse when the call ends.
     */
    public app.model.SupportedResponse whatIsSupported(app.model.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getWhatIsSupportedMethod(), getCallOptions(), request);
    }

    /**
     * The only way to call GetEULA in this class; the caller's thread waits for the EulaResponse.
     */
    public app.model.EulaResponse getEula(app.model.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetEulaMethod(), getCallOptions(), request);
    }

    /**
     * Returns the StatusByTypeResponse directly; the async stub reaches the same RPC through an
     * observer.
     */
    public app.model.StatusByTypeResponse getStatusByType(app.model.StatusByTypeRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetStatusByTypeMethod(), getCallOptions(), request);
    }

    /**
     * Uses the ToggleStatusByType descriptor, not GetStatusByType, even though the argument and
     * result types are the same.
     */
    public app.model.StatusByTypeResponse toggleStatusByType(app.model.StatusByTypeRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getToggleStatusByTypeMethod(), getCallOptions(), request);
    }

    /**
     * Returns the RemoteValueMessage directly, or throws if the call fails.
     */
    public app.model.RemoteValueMessage getPerformanceProfile(app.model.PerformanceProfileRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetPerformanceProfileMethod(), getCallOptions(), request);
    }

    /**
     * Blocking only: the caller waits for the PerformanceProfilesResponse.
     */
    public app.model.PerformanceProfilesResponse getPerformanceProfiles(app.model.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetPerformanceProfilesMethod(), getCallOptions(), request);
    }

    /**
     * Sends a PerformanceProfilesByBdfRequest and waits for the matching response type.
     */
    public app.model.PerformanceProfilesByBdfResponse getPerformanceProfilesByBdf(app.model.PerformanceProfilesByBdfRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetPerformanceProfilesByBdfMethod(), getCallOptions(), request);
    }

    /**
     * Waits for the StatusResponse after sending the SetPerformanceProfileRequest.
     */
    public app.model.StatusResponse setPerformanceProfile(app.model.SetPerformanceProfileRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetPerformanceProfileMethod(), getCallOptions(), request);
    }

    /**
     * Apply and discard use different descriptors but return the same ChangeResponse type; each
     * one waits for its own reply.
     */
    public app.model.ChangeResponse apply(app.model.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getApplyMethod(), getCallOptions(), request);
    }

    /**
     * Same shape as apply, but the call goes to the Discard descriptor's full name.
     */
    public app.model.ChangeResponse discard(app.model.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDiscardMethod(), getCallOptions(), request);
    }

    /**
     * Blocking form of hasChange, returning the StatusResponse or throwing on failure.
     */
    public app.model.StatusResponse hasChange(app.model.EmptyRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getHasChangeMethod(), getCallOptions(), request);
    }
  }

}
