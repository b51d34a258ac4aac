package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EmptyRequest2 extends GeneratedMessageLite<EmptyRequest2, EmptyRequest2.Builder> implements MessageLiteOrBuilder {
    private static final EmptyRequest2 DEFAULT_INSTANCE;
    private static volatile Parser<EmptyRequest2> PARSER;

    static {
        EmptyRequest2 emptyRequest2 = new EmptyRequest2();
        DEFAULT_INSTANCE = emptyRequest2;
        GeneratedMessageLite.registerDefaultInstance(EmptyRequest2.class, emptyRequest2);
    }

    private EmptyRequest2() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyRequest2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EmptyRequest2> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyRequest2.class) {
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

    public static EmptyRequest2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyRequest2, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(EmptyRequest2.DEFAULT_INSTANCE);
        }
    }
}
