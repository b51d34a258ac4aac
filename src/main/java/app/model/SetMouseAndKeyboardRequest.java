package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SetMouseAndKeyboardRequest extends
    GeneratedMessageLite<SetMouseAndKeyboardRequest, SetMouseAndKeyboardRequest.Builder> implements
    MessageLiteOrBuilder {
  private SetMouseAndKeyboardRequest() {
    clientToken_ = "";
  }
  public static final int CLIENT_TOKEN_FIELD_NUMBER = 1;
  private String clientToken_;
  /**
   * <code>string clientToken = 1;</code>
   * @param value The clientToken to set.
   */
  private void setClientToken(
      String value) {
    value.getClass();
  
    clientToken_ = value;
  }

  public static final int MOUSE_ENABLED_FIELD_NUMBER = 2;
  private boolean mouseEnabled_;
  /**
   * <pre>
    Turn mouse support on or off.
  </pre>
   *
   * <code>bool mouseEnabled = 2;</code>
   * @param value The mouseEnabled to set.
   */
  private void setMouseEnabled(boolean value) {
    
    mouseEnabled_ = value;
  }

  public static final int KEYBOARD_ENABLED_FIELD_NUMBER = 3;
  private boolean keyboardEnabled_;
  /**
   * <pre>
    Turn keyboard support on or off.
  </pre>
   *
   * <code>bool keyboardEnabled = 3;</code>
   * @param value The keyboardEnabled to set.
   */
  private void setKeyboardEnabled(boolean value) {
    
    keyboardEnabled_ = value;
  }


  @java.lang.Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SetMouseAndKeyboardRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "clientToken_",
            "mouseEnabled_",
            "keyboardEnabled_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0007" +
              "\u0003\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<SetMouseAndKeyboardRequest> parser = PARSER;
        if (parser == null) {
          synchronized (SetMouseAndKeyboardRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SetMouseAndKeyboardRequest>(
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

    private static final SetMouseAndKeyboardRequest DEFAULT_INSTANCE;
    static {
      SetMouseAndKeyboardRequest defaultInstance = new SetMouseAndKeyboardRequest();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        SetMouseAndKeyboardRequest.class, defaultInstance);
    }

  private static volatile Parser<SetMouseAndKeyboardRequest> PARSER;

  /**
   * <pre>
    The request to enable or disable client mouse and keyboard support.
  </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        SetMouseAndKeyboardRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using SetMouseAndKeyboardRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string clientToken = 1;</code>
     * @param value The clientToken to set.
     * @return This builder for chaining.
     */
    public Builder setClientToken(
        String value) {
      copyOnWrite();
      instance.setClientToken(value);
      return this;
    }

    /**
     * <pre>
      Turn mouse support on or off.
    </pre>
     *
     * <code>bool mouseEnabled = 2;</code>
     * @param value The mouseEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setMouseEnabled(boolean value) {
      copyOnWrite();
      instance.setMouseEnabled(value);
      return this;
    }

    /**
     * <pre>
      Turn keyboard support on or off.
    </pre>
     *
     * <code>bool keyboardEnabled = 3;</code>
     * @param value The keyboardEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setKeyboardEnabled(boolean value) {
      copyOnWrite();
      instance.setKeyboardEnabled(value);
      return this;
    }
  }
  public static SetMouseAndKeyboardRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
}
