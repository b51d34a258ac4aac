package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ErrorStatus extends GeneratedMessageLite<ErrorStatus, ErrorStatus.ErrorStatusBuilder> implements MessageLiteOrBuilder {
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private static final ErrorStatus DEFAULT_INSTANCE = new ErrorStatus();
    private static volatile Parser<ErrorStatus> PARSER = null;
    private int errorCode_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ErrorStatus.class, DEFAULT_INSTANCE);
    }

    public static final class ErrorStatusBuilder extends GeneratedMessageLite.Builder<ErrorStatus, ErrorStatusBuilder> implements MessageLiteOrBuilder {
        private ErrorStatusBuilder() {
            super(ErrorStatus.DEFAULT_INSTANCE);
        }
    }

    private ErrorStatus() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ErrorStatus();
            case NEW_BUILDER:
                return new ErrorStatusBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", new Object[]{"errorCode_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ErrorStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorStatus.class) {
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

    public static ErrorStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }
}
