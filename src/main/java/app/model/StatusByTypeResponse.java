package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StatusByTypeResponse extends
        GeneratedMessageLite<StatusByTypeResponse, StatusByTypeResponse.Builder> implements
        MessageLiteOrBuilder {

    public static final int VALUE_FIELD_NUMBER = 1;
    public static final int AVAILABLE_FIELD_NUMBER = 2;

    private boolean value_;
    private boolean available_;

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StatusByTypeResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                    "value_", "available_",
                };
                String info =
                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<StatusByTypeResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (StatusByTypeResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<StatusByTypeResponse>(DEFAULT_INSTANCE);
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
        StatusByTypeResponse defaultInstance = new StatusByTypeResponse();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(StatusByTypeResponse.class, defaultInstance);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<StatusByTypeResponse, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(StatusByTypeResponse.DEFAULT_INSTANCE);
        }
    }

    private StatusByTypeResponse() {}

    public boolean getAvailable() {
        return available_;
    }

    public boolean getValue() {
        return value_;
    }

    public static StatusByTypeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final StatusByTypeResponse DEFAULT_INSTANCE;
    private static volatile Parser<StatusByTypeResponse> PARSER;
}
