package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class WattManMetricResponse extends
    GeneratedMessageLite<
        WattManMetricResponse, WattManMetricResponse.TypedValueResponseBuilder> implements
    MessageLiteOrBuilder {

  private WattManMetricResponse() {
    typeAndValue_ = emptyProtobufList();
  }
  public static final int ERRCODE_FIELD_NUMBER = 1;
  private int errCode_;

  public static final int TYPEANDVALUE_FIELD_NUMBER = 2;
  private Internal.ProtobufList< MetricReading > typeAndValue_;

  public java.util.List< MetricReading > getTypeAndValueList() {
    return typeAndValue_;
  }

  public static final class TypedValueResponseBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        WattManMetricResponse, TypedValueResponseBuilder> implements
      MessageLiteOrBuilder {
    // Construct using WattManMetricResponse.newBuilder()
    private TypedValueResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new WattManMetricResponse();
      }
      case NEW_BUILDER: {
        return new TypedValueResponseBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "errCode_",
            "typeAndValue_",
            MetricReading.class,
          };
          java.lang.String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000" +
              "\u0001\u0004\u0002\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<WattManMetricResponse> parser = PARSER;
        if (parser == null) {
          synchronized (WattManMetricResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<WattManMetricResponse>(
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


  private static final WattManMetricResponse DEFAULT_INSTANCE;
  static {
    WattManMetricResponse defaultInstance = new WattManMetricResponse();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      WattManMetricResponse.class, defaultInstance);
  }

  public static WattManMetricResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<WattManMetricResponse> PARSER;

  public static TypedValueResponseBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

}
