package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

// Request for metrics
public final class MetricsQueryRequest extends
    GeneratedMessageLite<
        MetricsQueryRequest, MetricsQueryRequest.MetricsRequestBuilder> implements
    MessageLiteOrBuilder {

  private MetricsQueryRequest() {
    requestedMetrics_ = emptyProtobufList();
  }
  // Is the request triggered by some non-user generated action
  public static final int NON_USER_ACTION_FIELD_NUMBER = 1;
  private boolean nonUserAction_;
  // The sampling interval
  public static final int SAMPLING_INTERVAL_FIELD_NUMBER = 2;
  private int samplingInterval_;
  // Wake up the GPUs to get the metrics
  public static final int WAKE_UP_GPUS_FIELD_NUMBER = 3;
  private boolean wakeUpGPUs_;
  // The list of requested metrics
  public static final int REQUESTED_METRICS_FIELD_NUMBER = 4;
  private Internal.ProtobufList<GpuMetric> requestedMetrics_;

  private void setNonUserAction(boolean value) {
    nonUserAction_ = value;
  }

  private void setSamplingInterval(int value) {
    samplingInterval_ = value;
  }

  private void setWakeUpGPUs(boolean value) {
    wakeUpGPUs_ = value;
  }

  private void ensureRequestedMetricsIsMutable() {
    Internal.ProtobufList<GpuMetric> tmp = requestedMetrics_;
    if (!tmp.isModifiable()) {
      requestedMetrics_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  private void addAllRequestedMetrics(
      Iterable<? extends GpuMetric> values) {
    ensureRequestedMetricsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, requestedMetrics_);
  }

  public static final class MetricsRequestBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        MetricsQueryRequest, MetricsRequestBuilder> implements
      MessageLiteOrBuilder {
    // Construct using MetricsQueryRequest.newBuilder()
    private MetricsRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public MetricsRequestBuilder setNonUserAction(boolean v) {
      copyOnWrite();
      instance.setNonUserAction(v);
      return this;
    }

    public MetricsRequestBuilder setSamplingInterval(int v) {
      copyOnWrite();
      instance.setSamplingInterval(v);
      return this;
    }

    public MetricsRequestBuilder setWakeUpGPUs(boolean v) {
      copyOnWrite();
      instance.setWakeUpGPUs(v);
      return this;
    }

    public MetricsRequestBuilder addAllRequestedMetrics(
        Iterable<? extends GpuMetric> values) {
      copyOnWrite();
      instance.addAllRequestedMetrics(values);
      return this;
    }
  }
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.model.MetricsQueryRequest();
      }
      case NEW_BUILDER: {
        return new MetricsRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "nonUserAction_",
            "samplingInterval_",
            "wakeUpGPUs_",
            "requestedMetrics_",
            app.model.GpuMetric.class,
          };
          java.lang.String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000" +
              "\u0001\u0007\u0002\u0004\u0003\u0007\u0004\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.model.MetricsQueryRequest> parser = PARSER;
        if (parser == null) {
          synchronized (app.model.MetricsQueryRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<app.model.MetricsQueryRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }

  private static final app.model.MetricsQueryRequest DEFAULT_INSTANCE;
  static {
    app.model.MetricsQueryRequest defaultInstance = new app.model.MetricsQueryRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      app.model.MetricsQueryRequest.class, defaultInstance);
  }

  public static app.model.MetricsQueryRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MetricsQueryRequest> PARSER;

  public static MetricsRequestBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

}
