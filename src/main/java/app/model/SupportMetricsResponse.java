package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class SupportMetricsResponse extends GeneratedMessageLite<SupportMetricsResponse, SupportMetricsResponse.WattManSupportQueryBuilder>
        implements MessageLiteOrBuilder {
    public static final int WATTMANSUPPORTQUERY_FIELD_NUMBER = 1;
    private static final SupportMetricsResponse DEFAULT_INSTANCE;
    private static volatile Parser<SupportMetricsResponse> PARSER;
    private Internal.ProtobufList<DeviceMetrics> wattMansupportquery_ = GeneratedMessageLite.emptyProtobufList();

    private SupportMetricsResponse() {
    }

    public static SupportMetricsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public List<DeviceMetrics> getWattManSupportQueryList() {
        return this.wattMansupportquery_;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SupportMetricsResponse();
            case NEW_BUILDER:
                return new WattManSupportQueryBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"wattMansupportquery_", DeviceMetrics.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<SupportMetricsResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (SupportMetricsResponse.class) {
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

    static {
        SupportMetricsResponse defaultInstance = new SupportMetricsResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(SupportMetricsResponse.class, defaultInstance);
    }

    public static final class WattManSupportQueryBuilder
            extends GeneratedMessageLite.Builder<SupportMetricsResponse, WattManSupportQueryBuilder>
            implements MessageLiteOrBuilder {
        private WattManSupportQueryBuilder() {
            super(SupportMetricsResponse.DEFAULT_INSTANCE);
        }
    }
}
