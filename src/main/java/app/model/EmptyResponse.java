package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EmptyResponse extends GeneratedMessageLite<EmptyResponse, EmptyResponse.EmptyResponseBuilder> implements MessageLiteOrBuilder {
    private static final EmptyResponse DEFAULT_INSTANCE = new EmptyResponse();
    private static volatile Parser<EmptyResponse> PARSER = null;

    static {
        GeneratedMessageLite.registerDefaultInstance(EmptyResponse.class, DEFAULT_INSTANCE);
    }

    public static final class EmptyResponseBuilder extends GeneratedMessageLite.Builder<EmptyResponse, EmptyResponseBuilder> implements MessageLiteOrBuilder {
        private EmptyResponseBuilder() {
            super(EmptyResponse.DEFAULT_INSTANCE);
        }
    }

    private EmptyResponse() {
    }

    public static EmptyResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyResponseBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyResponse();
            case NEW_BUILDER:
                return new EmptyResponseBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EmptyResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyResponse.class) {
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
