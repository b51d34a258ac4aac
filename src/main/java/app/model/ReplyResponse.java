package app.model;

import app.model.ConnectionUpdate.DisconnectionReason;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ReplyResponse extends GeneratedMessageLite<ReplyResponse, ReplyResponse.ReplyResponseBuilder> implements MessageLiteOrBuilder {
  public static final int AGREED_FIELD_NUMBER = 2;
  private static final ReplyResponse DEFAULT_INSTANCE;
  private static volatile Parser<ReplyResponse> PARSER;
  public static final int REPLY_TYPE_FIELD_NUMBER = 1;
  private boolean agreed_;
  private int replyType_;

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ReplyResponse();
      case NEW_BUILDER:
        return new ReplyResponseBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"replyType_", "agreed_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0007", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<ReplyResponse> tempParser = PARSER;
        if (tempParser == null) {
          synchronized(ReplyResponse.class) {
            tempParser = PARSER;
            if (tempParser == null) {
              PARSER = tempParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return tempParser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  private ReplyResponse() {
  }

  public static ReplyResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ReplyResponseBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void setAgreed(boolean value) {
    this.agreed_ = value;
  }

  private void setReplyType(DisconnectionReason value) {
    this.replyType_ = value.getNumber();
  }

  static {
    ReplyResponse defaultInstance = new ReplyResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(ReplyResponse.class, defaultInstance);
  }

  public static final class ReplyResponseBuilder extends Builder<ReplyResponse, ReplyResponseBuilder> implements MessageLiteOrBuilder {
    private ReplyResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public ReplyResponseBuilder setReplyType(DisconnectionReason value) {
      this.copyOnWrite();
      this.instance.setReplyType(value);
      return this;
    }

    public ReplyResponseBuilder setAgreed(boolean value) {
      this.copyOnWrite();
      this.instance.setAgreed(value);
      return this;
    }
  }
}
