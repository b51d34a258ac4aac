package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ListeningIntervalRequest extends GeneratedMessageLite<ListeningIntervalRequest, ListeningIntervalRequest.IntervalConfigBuilder> implements MessageLiteOrBuilder {
    public static final int INTERVAL_FIELD_NUMBER = 1;
    private static final ListeningIntervalRequest DEFAULT_INSTANCE = new ListeningIntervalRequest();
    private static volatile Parser<ListeningIntervalRequest> PARSER = null;
    private int interval_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ListeningIntervalRequest.class, DEFAULT_INSTANCE);
    }

    public static final class IntervalConfigBuilder extends GeneratedMessageLite.Builder<ListeningIntervalRequest, IntervalConfigBuilder> implements MessageLiteOrBuilder {
        private IntervalConfigBuilder() {
            super(ListeningIntervalRequest.DEFAULT_INSTANCE);
        }

        public IntervalConfigBuilder setInterval(int value) {
            copyOnWrite();
            this.instance.setInterval(value);
            return this;
        }
    }

    private ListeningIntervalRequest() {
    }

    public static ListeningIntervalRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static IntervalConfigBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setInterval(int value) {
        this.interval_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ListeningIntervalRequest();
            case NEW_BUILDER:
                return new IntervalConfigBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", new Object[]{"interval_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ListeningIntervalRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (ListeningIntervalRequest.class) {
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
