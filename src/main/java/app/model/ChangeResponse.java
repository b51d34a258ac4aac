package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ChangeResponse extends GeneratedMessageLite<ChangeResponse, ChangeResponse.Builder> implements MessageLiteOrBuilder {
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private static final ChangeResponse DEFAULT_INSTANCE = new ChangeResponse();
    private static volatile Parser<ChangeResponse> PARSER = null;
    private int errorCode_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ChangeResponse.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ChangeResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ChangeResponse.DEFAULT_INSTANCE);
        }
    }

    private ChangeResponse() {
    }

    public static ChangeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChangeResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", new Object[]{"errorCode_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ChangeResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ChangeResponse.class) {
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
