package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DeviceMetrics extends
        GeneratedMessageLite<DeviceMetrics,
                DeviceMetrics.DeviceMetricsBuilder> implements
        MessageLiteOrBuilder {
    private DeviceMetrics() {
        gpuId_ = "";
    }

    public static final int BDF_FIELD_NUMBER = 1;
    private int bdf_;

    /**
     * @return The bdf.
     */
    public int getBdf() {
        return bdf_;
    }

    public static final int CAN_SET_FIELD_NUMBER = 2;
    private boolean canSet_;

    public static final int METRIC_TYPE_FIELD_NUMBER = 3;
    private int metricType_;

    /**
     * @return The metricType, or UNRECOGNIZED for an unknown wire value.
     */
    public GpuSetting getMetricType() {
        GpuSetting result = GpuSetting.forNumber(metricType_);
        return result == null ? GpuSetting.UNRECOGNIZED : result;
    }

    public static final int GPU_ID_FIELD_NUMBER = 4;
    private String gpuId_;

    /**
     * @return The gpuId.
     */
    public String getGpuId() {
        return gpuId_;
    }

    public static final int ODVERSION_FIELD_NUMBER = 5;
    private int odVersion_;

    /**
     * @return The odVersion, or UNRECOGNIZED for an unknown wire value.
     */
    public GpuVendor getOdVersion() {
        GpuVendor result = GpuVendor.forNumber(odVersion_);
        return result == null ? GpuVendor.UNRECOGNIZED : result;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DeviceMetrics();
            }
            case NEW_BUILDER: {
                return new DeviceMetricsBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bdf_",
                        "canSet_",
                        "metricType_",
                        "gpuId_",
                        "odVersion_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000"
                                + "\u0001\u0004\u0002\u0007\u0003\f\u0004\u0208\u0005\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DeviceMetrics> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceMetrics.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<DeviceMetrics>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final DeviceMetrics DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new DeviceMetrics();
        GeneratedMessageLite.registerDefaultInstance(
                DeviceMetrics.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<DeviceMetrics> PARSER;

    public static final class DeviceMetricsBuilder extends
            GeneratedMessageLite.Builder<
                    DeviceMetrics, DeviceMetricsBuilder> implements
            MessageLiteOrBuilder {
        private DeviceMetricsBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
