package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class SystemInfo extends
        GeneratedMessageLite<SystemInfo, SystemInfo.Builder> implements
        MessageLiteOrBuilder {

    public static final int CPU_NAME_FIELD_NUMBER = 1;
    public static final int SYS_MEM_SIZE_GB_FIELD_NUMBER = 2;
    public static final int GPU_INFO_FIELD_NUMBER = 3;
    public static final int SERVER_OS_FIELD_NUMBER = 4;
    public static final int IS_SERVER_OS_64BIT_FIELD_NUMBER = 5;
    public static final int IS_FPS_SUPPORTED_FIELD_NUMBER = 6;

    private String cpuName_;
    private float sysMemSizeGb_;
    private Internal.ProtobufList<GpuInfo> gpuInfo_ = emptyProtobufList();
    private String serverOs_;
    private boolean isServerOs64Bit_;
    private boolean isFpsSupported_;

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SystemInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                    "cpuName_", "sysMemSizeGb_", "gpuInfo_", GpuInfo.class,
                    "serverOs_", "isServerOs64Bit_", "isFpsSupported_"
                };
                String info =
                    "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0208\u0002\u0001\u0003\u001b"
                    + "\u0004\u0208\u0005\u0007\u0006\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<SystemInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (SystemInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<SystemInfo>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        SystemInfo defaultInstance = new SystemInfo();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(SystemInfo.class, defaultInstance);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<SystemInfo, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(SystemInfo.DEFAULT_INSTANCE);
        }
    }

    private SystemInfo() {
        cpuName_ = "";
        serverOs_ = "";
    }

    public List<GpuInfo> getGpuInfoList() {
        return gpuInfo_;
    }

    public static SystemInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final SystemInfo DEFAULT_INSTANCE;
    private static volatile Parser<SystemInfo> PARSER;


}
