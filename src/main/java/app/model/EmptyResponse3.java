package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EmptyResponse3 extends GeneratedMessageLite<EmptyResponse3, EmptyResponse3.Builder> implements MessageLiteOrBuilder {
    private static final EmptyResponse3 DEFAULT_INSTANCE;
    private static volatile Parser<EmptyResponse3> PARSER;

    static {
        EmptyResponse3 emptyResponse3 = new EmptyResponse3();
        DEFAULT_INSTANCE = emptyResponse3;
        GeneratedMessageLite.registerDefaultInstance(EmptyResponse3.class, emptyResponse3);
    }

    private EmptyResponse3() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyResponse3();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EmptyResponse3> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyResponse3.class) {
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

    public static EmptyResponse3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyResponse3, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(EmptyResponse3.DEFAULT_INSTANCE);
        }
    }
}
