package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SendChatMessageRequest extends
    GeneratedMessageLite<
        SendChatMessageRequest, SendChatMessageRequest.UserMessageBuilder> implements
    MessageLiteOrBuilder {

  private SendChatMessageRequest() {
    msgContent_ = "";
    nickname_ = "";
  }
  public static final int MSGCONTENT_FIELD_NUMBER = 1;
  private String msgContent_;
  /**
   *
   * <code>string msgContent = 1;</code>
   * @param value The msgContent to set.
   */
  private void setMsgContent(
      String value) {
    value.getClass();

    msgContent_ = value;
  }

  public static final int MSGTYPE_FIELD_NUMBER = 2;
  private int msgType_;

  /**
   * <code>.MessageType msgType = 2;</code>
   * @param value The msgType to set.
   */
  private void setMsgType(MessageType value) {
    msgType_ = value.getNumber();
  }

  public static final int NICKNAME_FIELD_NUMBER = 3;
  private String nickname_;
  /**
   *
   * <code>string nickname = 3;</code>
   * @param value The nickname to set.
   */
  private void setNickname(
      String value) {
    value.getClass();

    nickname_ = value;
  }

  public static final class UserMessageBuilder extends 
      com.google.protobuf.GeneratedMessageLite.Builder<
        SendChatMessageRequest, UserMessageBuilder> implements 
      MessageLiteOrBuilder {
    // Construct using SendChatMessageRequest.newBuilder()
    private UserMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     *
     * <code>string msgContent = 1;</code>
     */
    public UserMessageBuilder setMsgContent(
        String value) {
      copyOnWrite();
      instance.setMsgContent(value);
      return this;
    }

    /**
     * <code>.MessageType msgType = 2;</code>
     * @param value The msgType to set.
     * @return This builder for chaining.
     */
    public UserMessageBuilder setMsgType(
        MessageType value) {
      copyOnWrite();
      instance.setMsgType(value);
      return this;
    }

    /**
     *
     * <code>string nickname = 3;</code>
     * @param value The nickname to set.
     * @return This builder for chaining.
     */
    public UserMessageBuilder setNickname(
        String value) {
      copyOnWrite();
      instance.setNickname(value);
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SendChatMessageRequest();
      }
      case NEW_BUILDER: {
        return new UserMessageBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "msgContent_",
            "msgType_",
            "nickname_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000" +
              "\u0001Ȉ\u0002\f\u0003Ȉ";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<SendChatMessageRequest> parser = PARSER;
        if (parser == null) {
          synchronized (SendChatMessageRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SendChatMessageRequest>(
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


  private static final SendChatMessageRequest DEFAULT_INSTANCE;
  static {
    SendChatMessageRequest defaultInstance = new SendChatMessageRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      SendChatMessageRequest.class, defaultInstance);
  }

  public static SendChatMessageRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SendChatMessageRequest> PARSER;

  public static UserMessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

}
