package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StatusByTypeRequest extends GeneratedMessageLite<StatusByTypeRequest, StatusByTypeRequest.BdfMessageBuilder> implements MessageLiteOrBuilder {
  public static final int BDF_FIELD_NUMBER = 1;
  private static final StatusByTypeRequest DEFAULT_INSTANCE;
  private static volatile Parser<StatusByTypeRequest> PARSER;
  public static final int TYPE_FIELD_NUMBER = 2;
  private int bdf_;
  private int type_;

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new StatusByTypeRequest();
      case NEW_BUILDER:
        return new BdfMessageBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"bdf_", "type_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\f", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<StatusByTypeRequest> tempParser = PARSER;
        if (tempParser == null) {
          synchronized(StatusByTypeRequest.class) {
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

  public static StatusByTypeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private StatusByTypeRequest() {
  }

  public static BdfMessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void setBdf(int value) {
    this.bdf_ = value;
  }

  private void setType(TuningControlOption value) {
    this.type_ = value.getNumber();
  }

  static {
    StatusByTypeRequest defaultInstance = new StatusByTypeRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(StatusByTypeRequest.class, defaultInstance);
  }

  public static final class BdfMessageBuilder extends Builder<StatusByTypeRequest, BdfMessageBuilder> implements MessageLiteOrBuilder {
    private BdfMessageBuilder() {
      super(StatusByTypeRequest.DEFAULT_INSTANCE);
    }

    public BdfMessageBuilder setBdf(int value) {
      this.copyOnWrite();
      this.instance.setBdf(value);
      return this;
    }

    public BdfMessageBuilder setType(TuningControlOption value) {
      this.copyOnWrite();
      this.instance.setType(value);
      return this;
    }
  }
}
