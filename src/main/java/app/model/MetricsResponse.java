package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MetricsResponse extends GeneratedMessageLite<
    MetricsResponse, MetricsResponse.MetricsReportBuilder>
    implements MessageLiteOrBuilder {

  private MetricsResponse() {
  }

  public static final int ERROR_CODE_FIELD_NUMBER = 1;
  private int errorCode_;

  public int getErrorCode() {
    return errorCode_;
  }

  public static final int TSTAMP_FIELD_NUMBER = 2;
  private long tstamp_;

  // the metrics
  public static final int CAPTURED_METRICS_FIELD_NUMBER = 3;
  private Internal.ProtobufList<GpuMetric> capturedMetrics_ = emptyProtobufList();

  public java.util.List<GpuMetric> getCapturedMetricsList() {
    return capturedMetrics_;
  }

  // info about each of the GPUs
  public static final int GPU_INFOS_FIELD_NUMBER = 4;
  private Internal.ProtobufList<GpuInfo> gpuInfos_ = emptyProtobufList();


  public static final class MetricsReportBuilder extends
      GeneratedMessageLite.Builder<
        MetricsResponse, MetricsReportBuilder> implements
      MessageLiteOrBuilder {
    // Construct using MetricsResponse.newBuilder()
    private MetricsReportBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MetricsResponse();
      }
      case NEW_BUILDER: {
        return new MetricsReportBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "errorCode_",
            "tstamp_",
            "capturedMetrics_",
            GpuMetric.class,
            "gpuInfos_",
            GpuInfo.class,
          };
          java.lang.String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0002\u0000" +
              "\u0001\u0004\u0002\u0002\u0003\u001b\u0004\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MetricsResponse> parser = PARSER;
        if (parser == null) {
          synchronized (MetricsResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MetricsResponse>(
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

  private static final MetricsResponse DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new MetricsResponse();
    GeneratedMessageLite.registerDefaultInstance(
      MetricsResponse.class, DEFAULT_INSTANCE);
  }

  public static MetricsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MetricsResponse> PARSER;

  public static MetricsReportBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
}
