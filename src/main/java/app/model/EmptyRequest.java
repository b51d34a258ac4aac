package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EmptyRequest extends GeneratedMessageLite<EmptyRequest, EmptyRequest.EmptyRequestBuilder> implements MessageLiteOrBuilder {
    private static final EmptyRequest DEFAULT_INSTANCE = new EmptyRequest();
    private static volatile Parser<EmptyRequest> PARSER = null;

    static {
        GeneratedMessageLite.registerDefaultInstance(EmptyRequest.class, DEFAULT_INSTANCE);
    }

    public static final class EmptyRequestBuilder extends GeneratedMessageLite.Builder<EmptyRequest, EmptyRequestBuilder> implements MessageLiteOrBuilder {
        private EmptyRequestBuilder() {
            super(EmptyRequest.DEFAULT_INSTANCE);
        }
    }

    private EmptyRequest() {
    }

    public static EmptyRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EmptyRequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyRequest();
            case NEW_BUILDER:
                return new EmptyRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EmptyRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyRequest.class) {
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
