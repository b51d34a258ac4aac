package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DriverRequest extends GeneratedMessageLite<
    DriverRequest, DriverRequest.UpdateCheckRequestBuilder> implements
    // @@protoc_insertion_point(message_implements:DriverRequest)
    MessageLiteOrBuilder {
  private DriverRequest() {
  }
  public static final int CHECK_UPDATE_FIELD_NUMBER = 1;
  private boolean checkUpdate_;
  /**
   * <code>bool check_update = 1;</code>
   * @param value The checkUpdate to set.
   */
  private void setCheckUpdate(boolean value) {

    checkUpdate_ = value;
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DriverRequest();
      }
      case NEW_BUILDER: {
        return new UpdateCheckRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "checkUpdate_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DriverRequest> parser = PARSER;
        if (parser == null) {
          synchronized (DriverRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<DriverRequest>(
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


  // @@protoc_insertion_point(class_scope:DriverRequest)
  private static final DriverRequest DEFAULT_INSTANCE;
  static {
    DriverRequest defaultInstance = new DriverRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      DriverRequest.class, defaultInstance);
  }

  public static DriverRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DriverRequest> PARSER;

  /**
   * Protobuf type {@code DriverRequest}
   */
  public static final class UpdateCheckRequestBuilder extends
      Builder<
        DriverRequest, UpdateCheckRequestBuilder> implements
      // @@protoc_insertion_point(builder_implements:DriverRequest)
      MessageLiteOrBuilder {
    // Construct using app.model.DriverRequest.newBuilder()
    private UpdateCheckRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>bool check_update = 1;</code>
     * @param value The checkUpdate to set.
     * @return This builder for chaining.
     */
    public UpdateCheckRequestBuilder setCheckUpdate(boolean value) {
      copyOnWrite();
      instance.setCheckUpdate(value);
      return this;
    }
  }


  public static UpdateCheckRequestBuilder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
  }
}
