package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SetPerformanceProfileRequest extends GeneratedMessageLite<SetPerformanceProfileRequest, SetPerformanceProfileRequest.BdfValueBuilder> implements MessageLiteOrBuilder {
    public static final int BDF_FIELD_NUMBER = 1;
    private static final SetPerformanceProfileRequest DEFAULT_INSTANCE = new SetPerformanceProfileRequest();
    private static volatile Parser<SetPerformanceProfileRequest> PARSER = null;
    public static final int VALUE_FIELD_NUMBER = 2;
    private int bdf_;
    private RemoteValue value_;

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SetPerformanceProfileRequest();
            case NEW_BUILDER:
                return new BdfValueBuilder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\t", new Object[]{"bdf_", "value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SetPerformanceProfileRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (SetPerformanceProfileRequest.class) {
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
        GeneratedMessageLite.registerDefaultInstance(SetPerformanceProfileRequest.class, DEFAULT_INSTANCE);
    }

    public static SetPerformanceProfileRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BdfValueBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private SetPerformanceProfileRequest() {
    }

    private void setBdf(int value) {
        this.bdf_ = value;
    }

    private void setValue(RemoteValue value) {
        value.getClass();
        this.value_ = value;
    }

    public static final class BdfValueBuilder extends GeneratedMessageLite.Builder<SetPerformanceProfileRequest, BdfValueBuilder> implements MessageLiteOrBuilder {
        private BdfValueBuilder() {
            super(SetPerformanceProfileRequest.DEFAULT_INSTANCE);
        }

        public BdfValueBuilder setBdf(int value) {
            copyOnWrite();
            this.instance.setBdf(value);
            return this;
        }

        public BdfValueBuilder setValue(RemoteValue value) {
            copyOnWrite();
            this.instance.setValue(value);
            return this;
        }
    }
}
