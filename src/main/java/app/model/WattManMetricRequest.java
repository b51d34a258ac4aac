package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class WattManMetricRequest extends GeneratedMessageLite<WattManMetricRequest, WattManMetricRequest.BdfBuilder> implements MessageLiteOrBuilder {
    public static final int BDF_FIELD_NUMBER = 1;
    private static final WattManMetricRequest DEFAULT_INSTANCE = new WattManMetricRequest();
    private static volatile Parser<WattManMetricRequest> PARSER;
    private int bdf_;

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new WattManMetricRequest();
            case NEW_BUILDER:
                return new BdfBuilder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", new Object[]{"bdf_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<WattManMetricRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (WattManMetricRequest.class) {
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
        GeneratedMessageLite.registerDefaultInstance(WattManMetricRequest.class, DEFAULT_INSTANCE);
    }

    public static WattManMetricRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BdfBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private WattManMetricRequest() {
    }

    private void setBdf(int value) {
        this.bdf_ = value;
    }

    public static final class BdfBuilder extends GeneratedMessageLite.Builder<WattManMetricRequest, BdfBuilder> implements MessageLiteOrBuilder {
        private BdfBuilder() {
            super(WattManMetricRequest.DEFAULT_INSTANCE);
        }

        public BdfBuilder setBdf(int value) {
            copyOnWrite();
            this.instance.setBdf(value);
            return this;
        }
    }
}
