package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MetricsQueryResponse extends
    GeneratedMessageLite<
        MetricsQueryResponse, MetricsQueryResponse.ErrorStatusBuilder>
            implements MessageLiteOrBuilder {

  private MetricsQueryResponse() {
  }

  public static final int ERROR_CODE_FIELD_NUMBER = 1;
  private int errorCode_;

  public int getErrorCode() {
    return errorCode_;
  }

  public static final class ErrorStatusBuilder extends GeneratedMessageLite.Builder<
      MetricsQueryResponse, ErrorStatusBuilder> implements MessageLiteOrBuilder {
    private ErrorStatusBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MetricsQueryResponse();
      }
      case NEW_BUILDER: {
        return new ErrorStatusBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "errorCode_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000" +
              "\u0001\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MetricsQueryResponse> parser = PARSER;
        if (parser == null) {
          synchronized (MetricsQueryResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MetricsQueryResponse>(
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

  private static final MetricsQueryResponse DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new MetricsQueryResponse();
    GeneratedMessageLite.registerDefaultInstance(
      MetricsQueryResponse.class, DEFAULT_INSTANCE);
  }

  public static MetricsQueryResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MetricsQueryResponse> PARSER;
}
