package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CancelUploadMediaResponse extends GeneratedMessageLite<CancelUploadMediaResponse, CancelUploadMediaResponse.ResultMessageBuilder> implements MessageLiteOrBuilder {
  private static final CancelUploadMediaResponse DEFAULT_INSTANCE;
  private static volatile Parser<CancelUploadMediaResponse> PARSER;
  public static final int RESULT_FIELD_NUMBER = 1;
  private String result_;

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new CancelUploadMediaResponse();
      case NEW_BUILDER:
        return new ResultMessageBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[]{"result_"};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<CancelUploadMediaResponse> tempParser = PARSER;
        if (tempParser == null) {
          synchronized(CancelUploadMediaResponse.class) {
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

  public static CancelUploadMediaResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private CancelUploadMediaResponse() {
    this.result_ = "";
  }

  static {
    CancelUploadMediaResponse defaultInstance = new CancelUploadMediaResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(CancelUploadMediaResponse.class, defaultInstance);
  }

  public static final class ResultMessageBuilder extends Builder<CancelUploadMediaResponse, ResultMessageBuilder> implements MessageLiteOrBuilder {
    private ResultMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
