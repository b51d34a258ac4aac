package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class BdfMessage2 extends GeneratedMessageLite<BdfMessage2, BdfMessage2.BdfMessageBuilder>
        implements MessageLiteOrBuilder {
    public static final int BDF_FIELD_NUMBER = 1;
    private static final BdfMessage2 DEFAULT_INSTANCE;

    static {
        BdfMessage2 defaultInstance = new BdfMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(BdfMessage2.class, defaultInstance);
    }

    private static volatile Parser<BdfMessage2> PARSER;


    private int bdf_;

    private BdfMessage2() {
    }

    public static BdfMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BdfMessageBuilder newBuilder() {
        return (BdfMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setBdf(int value) {
        this.bdf_ = value;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BdfMessage2();
            case NEW_BUILDER:
                return new BdfMessageBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bdf_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BdfMessage2> parser = PARSER;
                if (parser == null) {
                    synchronized (BdfMessage2.class) {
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
        }
        throw new UnsupportedOperationException();
    }

    public static final class BdfMessageBuilder
            extends GeneratedMessageLite.Builder<BdfMessage2, BdfMessageBuilder>
            implements MessageLiteOrBuilder {
        private BdfMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public BdfMessageBuilder setBdf(int value) {
            copyOnWrite();
            ((BdfMessage2) this.instance).setBdf(value);
            return this;
        }
    }
}
