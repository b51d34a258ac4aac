package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PrimaryState extends GeneratedMessageLite<PrimaryState, PrimaryState.Builder> implements MessageLiteOrBuilder {
    private static final PrimaryState DEFAULT_INSTANCE;
    public static final int IS_PRIMARY_FIELD_NUMBER = 1;
    private static volatile Parser<PrimaryState> PARSER;
    private boolean isPrimary_;

    static {
        PrimaryState primaryState = new PrimaryState();
        DEFAULT_INSTANCE = primaryState;
        GeneratedMessageLite.registerDefaultInstance(PrimaryState.class, primaryState);
    }

    private PrimaryState() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PrimaryState();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007", new Object[]{"isPrimary_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PrimaryState> parser = PARSER;
                if (parser == null) {
                    synchronized (PrimaryState.class) {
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

    public static PrimaryState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setIsPrimary(boolean z) {
        this.isPrimary_ = z;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PrimaryState, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PrimaryState.DEFAULT_INSTANCE);
        }

        public Builder setIsPrimary(boolean z) {
            copyOnWrite();
            this.instance.setIsPrimary(z);
            return this;
        }
    }
}
