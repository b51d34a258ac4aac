package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class MetricReading extends GeneratedMessageLite<MetricReading, MetricReading.Builder> implements MessageLiteOrBuilder {
    private static final MetricReading DEFAULT_INSTANCE;
    public static final int METRICS_FIELD_NUMBER = 1;
    private static volatile Parser<MetricReading> PARSER;
    public static final int VALUE_FIELD_NUMBER = 2;
    private int metrics_;
    private int value_;

    static {
        MetricReading metricReading = new MetricReading();
        DEFAULT_INSTANCE = metricReading;
        GeneratedMessageLite.registerDefaultInstance(MetricReading.class, metricReading);
    }

    // Unknown enum numbers are reported as UNRECOGNIZED.
    public Metrics getMetrics() {
        Metrics metrics = Metrics.forNumber(this.metrics_);
        return metrics == null ? Metrics.UNRECOGNIZED : metrics;
    }

    private MetricReading() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new MetricReading();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0004", new Object[]{"metrics_", "value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MetricReading> parser = PARSER;
                if (parser == null) {
                    synchronized (MetricReading.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<MetricReading, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MetricReading.DEFAULT_INSTANCE);
        }
    }

    public int getValue() {
        return this.value_;
    }
}
