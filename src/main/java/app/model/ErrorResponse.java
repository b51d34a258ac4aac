package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ErrorResponse extends GeneratedMessageLite<ErrorResponse, ErrorResponse.ErrorResponseBuilder> implements MessageLiteOrBuilder {
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private static final ErrorResponse DEFAULT_INSTANCE = new ErrorResponse();
    private static volatile Parser<ErrorResponse> PARSER = null;
    private int errorCode_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ErrorResponse.class, DEFAULT_INSTANCE);
    }

    public static final class ErrorResponseBuilder extends GeneratedMessageLite.Builder<ErrorResponse, ErrorResponseBuilder> implements MessageLiteOrBuilder {
        private ErrorResponseBuilder() {
            super(ErrorResponse.DEFAULT_INSTANCE);
        }
    }

    private ErrorResponse() {
    }

    public static ErrorResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ErrorResponse();
            case NEW_BUILDER:
                return new ErrorResponseBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", new Object[]{"errorCode_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ErrorResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
