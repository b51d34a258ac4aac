package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SetMouseAndKeyboardResponse extends GeneratedMessageLite<SetMouseAndKeyboardResponse, SetMouseAndKeyboardResponse.ErrorResponseBuilder> implements MessageLiteOrBuilder {
    private static final SetMouseAndKeyboardResponse DEFAULT_INSTANCE = new SetMouseAndKeyboardResponse();
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private static volatile Parser<SetMouseAndKeyboardResponse> PARSER;
    private int errorCode_;

    private SetMouseAndKeyboardResponse() {
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SetMouseAndKeyboardResponse();
            case NEW_BUILDER:
                return new ErrorResponseBuilder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", new Object[]{"errorCode_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SetMouseAndKeyboardResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (SetMouseAndKeyboardResponse.class) {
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

    static {
        GeneratedMessageLite.registerDefaultInstance(SetMouseAndKeyboardResponse.class, DEFAULT_INSTANCE);
    }

    public static SetMouseAndKeyboardResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class ErrorResponseBuilder extends GeneratedMessageLite.Builder<SetMouseAndKeyboardResponse, ErrorResponseBuilder> implements MessageLiteOrBuilder {
        private ErrorResponseBuilder() {
            super(SetMouseAndKeyboardResponse.DEFAULT_INSTANCE);
        }
    }
}
