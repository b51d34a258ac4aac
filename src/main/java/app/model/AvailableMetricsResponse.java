package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class AvailableMetricsResponse extends GeneratedMessageLite<AvailableMetricsResponse, AvailableMetricsResponse.Builder> implements MessageLiteOrBuilder {
    public static final int AVAILABLE_METRICS_FIELD_NUMBER = 2;
    public static final int ERROR_CODE_FIELD_NUMBER = 3;
    private static volatile Parser<AvailableMetricsResponse> PARSER = null;
    public static final int SYSTEM_INFO_FIELD_NUMBER = 1;
    private static final AvailableMetricsResponse DEFAULT_INSTANCE = new AvailableMetricsResponse();
    private Internal.ProtobufList<GpuMetric> availableMetrics_ = GeneratedMessageLite.emptyProtobufList();
    private int errorCode_;
    private SystemInfo systemInfo_;

    private AvailableMetricsResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AvailableMetricsResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\t\u0002\u001b\u0003\u0004", new Object[]{"systemInfo_", "availableMetrics_", GpuMetric.class, "errorCode_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AvailableMetricsResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (AvailableMetricsResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                            parser = defaultInstanceBasedParser;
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

    public static AvailableMetricsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(AvailableMetricsResponse.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AvailableMetricsResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(AvailableMetricsResponse.DEFAULT_INSTANCE);
        }
    }

    public List<GpuMetric> getAvailableMetricsList() {
        return this.availableMetrics_;
    }

    public SystemInfo getSystemInfo() {
        SystemInfo systemInfo = this.systemInfo_;
        return systemInfo == null ? SystemInfo.getDefaultInstance() : systemInfo;
    }
}
