package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ShortcutKey extends GeneratedMessageLite<ShortcutKey, ShortcutKey.Builder> implements MessageLiteOrBuilder {

    public static final int KEY_FIELD_NUMBER = 1;
    private static volatile Parser<ShortcutKey> PARSER = null;
    private static final ShortcutKey DEFAULT_INSTANCE = new ShortcutKey();
    private int key_;

    public static final class Builder extends GeneratedMessageLite.Builder<ShortcutKey, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ShortcutKey.DEFAULT_INSTANCE);
        }

        public Builder setKey(int keyType) {
            copyOnWrite();
            this.instance.setKey(keyType);
            return this;
        }
    }

    private ShortcutKey() {
    }

    private void setKey(int keyType) {
        this.key_ = keyType;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ShortcutKey();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b", new Object[]{"key_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ShortcutKey> parser = PARSER;
                if (parser == null) {
                    synchronized (ShortcutKey.class) {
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
        GeneratedMessageLite.registerDefaultInstance(ShortcutKey.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
}
