package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PerformanceProfilesByBdfRequest extends GeneratedMessageLite<PerformanceProfilesByBdfRequest, PerformanceProfilesByBdfRequest.BdfMessageBuilder>
        implements MessageLiteOrBuilder {
    public static final int BDF_FIELD_NUMBER = 1;
    private static final PerformanceProfilesByBdfRequest DEFAULT_INSTANCE;

    static {
        PerformanceProfilesByBdfRequest defaultInstance = new PerformanceProfilesByBdfRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PerformanceProfilesByBdfRequest.class, defaultInstance);
    }

    private static volatile Parser<PerformanceProfilesByBdfRequest> PARSER;


    private int bdf_;

    private PerformanceProfilesByBdfRequest() {
    }

    public static PerformanceProfilesByBdfRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BdfMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setBdf(int value) {
        this.bdf_ = value;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PerformanceProfilesByBdfRequest();
            case NEW_BUILDER:
                return new BdfMessageBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bdf_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PerformanceProfilesByBdfRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (PerformanceProfilesByBdfRequest.class) {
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
            extends GeneratedMessageLite.Builder<PerformanceProfilesByBdfRequest, BdfMessageBuilder>
            implements MessageLiteOrBuilder {
        private BdfMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public BdfMessageBuilder setBdf(int value) {
            copyOnWrite();
            this.instance.setBdf(value);
            return this;
        }
    }
}
