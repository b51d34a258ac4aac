package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CancelUploadMediaRequest extends GeneratedMessageLite<CancelUploadMediaRequest, CancelUploadMediaRequest.NameMessageBuilder> implements MessageLiteOrBuilder {
  private static final CancelUploadMediaRequest DEFAULT_INSTANCE;
  public static final int NAME_FIELD_NUMBER = 1;
  private static volatile Parser<CancelUploadMediaRequest> PARSER;
  private String name_ = "";

  private CancelUploadMediaRequest() {
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new CancelUploadMediaRequest();
      case NEW_BUILDER:
        return new NameMessageBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"name_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<CancelUploadMediaRequest> tempParser = PARSER;
        if (tempParser == null) {
          synchronized(CancelUploadMediaRequest.class) {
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

  public static CancelUploadMediaRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static NameMessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void setName(String value) {
    value.getClass();
    this.name_ = value;
  }

  static {
    CancelUploadMediaRequest defaultInstance = new CancelUploadMediaRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(CancelUploadMediaRequest.class, defaultInstance);
  }

  public static final class NameMessageBuilder extends Builder<CancelUploadMediaRequest, NameMessageBuilder> implements MessageLiteOrBuilder {
    private NameMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public NameMessageBuilder setName(String value) {
      this.copyOnWrite();
      this.instance.setName(value);
      return this;
    }
  }
}
