package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GpuMetric
        extends GeneratedMessageLite<GpuMetric, GpuMetric.GpuMetricBuilder> implements MessageLiteOrBuilder {
    public static final int METRIC_ID_FIELD_NUMBER = 1;                                           // <enum>
    public static final int BDF_FIELD_NUMBER = 2;                                                 // <int32>
    public static final int GPU_ID_FIELD_NUMBER = 3;                                              // <string null_restricted_field>
    public static final int VALUE_FLOAT_FIELD_NUMBER = 4;                                         // <oneof field>
    public static final int VALUE_INT_FIELD_NUMBER = 5;                                           // <oneof field>
    public static final int MAXVALUE_FLOAT_FIELD_NUMBER = 6;                                      // <oneof field>
    public static final int MAXVALUE_INT_FIELD_NUMBER = 7;                                        // <oneof field>
    public static final int MINVALUE_FLOAT_FIELD_NUMBER = 8;                                      // <oneof field>
    public static final int MINVALUE_INT_FIELD_NUMBER = 9;                                        // <oneof field>
    private static final GpuMetric DEFAULT_INSTANCE;
    private static volatile Parser<GpuMetric> PARSER;
    private int bdf_;
    private int metricId_;
    private Object metricValue_;
    private int metricValueCase_ = 0;
    private Object metricMaxvalue_;
    private int metricMaxvalueCase_ = 0;
    private Object metricMinvalue_;
    private int metricMinvalueCase_ = 0;
    private String gpuId_ = "";

    private GpuMetric() {
    }

    public float getMaxvalueFloat() {
        return metricMaxvalueCase_ == 6 ? (Float) metricMaxvalue_ : 0.0F;
    }

    public MetricType getMetricId() {
        MetricType result = MetricType.forNumber(metricId_);
        return result == null ? MetricType.UNRECOGNIZED : result;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invokeMethod, Object arg0, Object arg1) {
        switch (invokeMethod) {
            case NEW_MUTABLE_INSTANCE:
                return new GpuMetric();
            case NEW_BUILDER:
                return new GpuMetric.GpuMetricBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"metricValue_", "metricValueCase_", "metricMaxvalue_", "metricMaxvalueCase_", "metricMinvalue_", "metricMinvalueCase_", "metricId_", "bdf_", "gpuId_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\t\u0003\u0000\u0001\t\t\u0000\u0000\u0000\u0001\f\u0002\u0004\u0003Ȉ\u00044\u0000\u00057\u0000\u00064\u0001\u00077\u0001\b4\u0002\t7\u0002", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GpuMetric> parser = PARSER;
                if (parser == null) {
                    synchronized (GpuMetric.class) {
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

    public float getValueFloat() {
        return metricValueCase_ == 4 ? (Float) metricValue_ : 0.0F;
    }

    public int getValueInt() {
        return metricValueCase_ == 5 ? (Integer) metricValue_ : 0;
    }

    public int getBdf() {
        return bdf_;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(GpuMetric.class, DEFAULT_INSTANCE = new GpuMetric());
    }

    public static final class GpuMetricBuilder
            extends GeneratedMessageLite.Builder<GpuMetric, GpuMetricBuilder> implements MessageLiteOrBuilder {
        private GpuMetricBuilder() {
            super(GpuMetric.DEFAULT_INSTANCE);
        }
    }
}
