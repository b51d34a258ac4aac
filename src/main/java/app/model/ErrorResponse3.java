package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ErrorResponse3 extends
        GeneratedMessageLite<ErrorResponse3, ErrorResponse3.Builder> implements
        MessageLiteOrBuilder {

    public static final int ERROR_CODE_FIELD_NUMBER = 1;

    private int errorCode_;

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ErrorResponse3();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                    "errorCode_"
                };
                String info =
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ErrorResponse3> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorResponse3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ErrorResponse3>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        ErrorResponse3 defaultInstance = new ErrorResponse3();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ErrorResponse3.class, defaultInstance);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<ErrorResponse3, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(ErrorResponse3.DEFAULT_INSTANCE);
        }
    }

    private ErrorResponse3() {}

    public static ErrorResponse3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final ErrorResponse3 DEFAULT_INSTANCE;
    private static volatile Parser<ErrorResponse3> PARSER;
}
