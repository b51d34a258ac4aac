package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GpuInfo extends GeneratedMessageLite<GpuInfo, GpuInfo.Builder> implements MessageLiteOrBuilder {

    public static final int BDF_FIELD_NUMBER = 1;
    public static final int CWG_SUPPORTED_FIELD_NUMBER = 10;
    public static final int DEVICE_ID_FIELD_NUMBER = 7;
    public static final int GAMING_MODE_SUPPORTED_FIELD_NUMBER = 11;
    public static final int GPU_ID_FIELD_NUMBER = 2;
    public static final int GPU_NAME_FIELD_NUMBER = 3;
    public static final int GPU_NAME_WITH_FLAGS_FIELD_NUMBER = 4;
    public static final int HAS_HBC_FIELD_NUMBER = 9;
    public static final int IS_BACO_MODE_FIELD_NUMBER = 5;
    private static volatile Parser<GpuInfo> PARSER = null;
    public static final int PERF_TUNING_SETTING_FIELD_NUMBER = 6;
    public static final int REVISION_ID_FIELD_NUMBER = 8;
    private static final GpuInfo DEFAULT_INSTANCE = new GpuInfo();
    private int bdf_;
    private boolean cwgSupported_;
    private boolean gamingModeSupported_;
    private boolean hasHBC_;
    private boolean isBACOMode_;
    private int perfTuningSetting_;
    private String gpuId_ = "";
    private String gpuName_ = "";
    private String gpuNameWithFlags_ = "";
    private String deviceId_ = "";
    private String revisionId_ = "";

    private GpuInfo() {
    }

    public int getBdf() {
        return this.bdf_;
    }

    public String getGpuName() {
        return this.gpuName_;
    }

    public String getGpuNameWithFlags() {
        return this.gpuNameWithFlags_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GpuInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0007\u0006\f\u0007\u0208\b\u0208\t\u0007\n\u0007\u000b\u0007", new Object[]{"bdf_", "gpuId_", "gpuName_", "gpuNameWithFlags_", "isBACOMode_", "perfTuningSetting_", "deviceId_", "revisionId_", "hasHBC_", "cwgSupported_", "gamingModeSupported_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GpuInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (GpuInfo.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<GpuInfo, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GpuInfo.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(GpuInfo.class, DEFAULT_INSTANCE);
    }
}
