package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

// Class that carries info about the WattMan specs supported by the GPU
public final class SupportedResponse extends
    GeneratedMessageLite<
        SupportedResponse, SupportedResponse.WattManSupportBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {

  private SupportedResponse() {
  }

  public static final int HAS_WATTMAN_1_FIELD_NUMBER = 1;
  private boolean hasWattMan1_;

  public boolean getHasWattMan1() {
    return hasWattMan1_;
  }

  public static final int HAS_WATTMAN_2_FIELD_NUMBER = 2;
  private boolean hasWattMan2_;

  public boolean getHasWattMan2() {
    return hasWattMan2_;
  }

  public static final int HAS_WATTMAN_3_FIELD_NUMBER = 3;
  private boolean hasWattMan3_;

  public boolean getHasWattMan3() {
    return hasWattMan3_;
  }

  public static final int HAS_WATTMAN_3_5_FIELD_NUMBER = 4;
  private boolean hasWattMan35_;

  public boolean getHasWattMan35() {
    return hasWattMan35_;
  }

  public static final int HAS_WATTMAN_5_FIELD_NUMBER = 5;
  private boolean hasWattMan5_;

  public boolean getHasWattMan5() {
    return hasWattMan5_;
  }

  public static final class WattManSupportBuilder extends
      GeneratedMessageLite.Builder<
        SupportedResponse, WattManSupportBuilder> implements
      MessageLiteOrBuilder {
    private WattManSupportBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SupportedResponse();
      }
      case NEW_BUILDER: {
        return new WattManSupportBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "hasWattMan1_",
            "hasWattMan2_",
            "hasWattMan3_",
            "hasWattMan35_",
            "hasWattMan5_",
          };
          java.lang.String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000" +
              "\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<SupportedResponse> parser = PARSER;
        if (parser == null) {
          synchronized (SupportedResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SupportedResponse>(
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

  private static final SupportedResponse DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new SupportedResponse();
    GeneratedMessageLite.registerDefaultInstance(
      SupportedResponse.class, DEFAULT_INSTANCE);
  }

  public static SupportedResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SupportedResponse> PARSER;
}
