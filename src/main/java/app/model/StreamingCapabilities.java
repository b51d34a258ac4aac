package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StreamingCapabilities extends GeneratedMessageLite<StreamingCapabilities, StreamingCapabilities.Builder> implements MessageLiteOrBuilder {
    public static final int IS_AV1_ENCODING_SUPPORTED_FIELD_NUMBER = 11;
    public static final int IS_DISPLAY_OFF_SUPPORTED_FIELD_NUMBER = 4;
    public static final int IS_HEVC_ENCODING_SUPPORTED_FIELD_NUMBER = 3;
    public static final int IS_REMOTE_GAMING_SUPPORTED_FIELD_NUMBER = 1;
    public static final int IS_REMOTE_VIDEO_SUPPORTED_FIELD_NUMBER = 2;
    public static final int IS_STREAMING_SERVER_RUNNING_FIELD_NUMBER = 5;
    public static final int NUM_OF_DESKTOPS_FIELD_NUMBER = 7;
    private static volatile Parser<StreamingCapabilities> PARSER = null;
    public static final int REMOTE_GAMING_APP_TITLE_FIELD_NUMBER = 8;
    public static final int REMOTE_SERVER_SDK_VERSION_FIELD_NUMBER = 9;
    public static final int REMOTE_STREAMING_ERROR_TYPE_FIELD_NUMBER = 6;
    public static final int STREAMING_TYPE_FIELD_NUMBER = 10;
    private static final StreamingCapabilities DEFAULT_INSTANCE;
    private boolean isAv1EncodingSupported_;
    private boolean isDisplayOffSupported_;
    private boolean isHevcEncodingSupported_;
    private boolean isRemoteGamingSupported_;
    private boolean isRemoteVideoSupported_;
    private boolean isStreamingServerRunning_;
    private int numOfDesktops_;
    private int remoteServerSdkVersion_;
    private int remoteStreamingErrorType_;
    private int streamingType_;
    private String remoteGamingAppTitle_ = "";

    public enum StreamingError implements Internal.EnumLite {
        STREAMING_OK(0),
        STREAMING_ERROR_PROTECTED_CONTENT(1),
        STREAMING_ERROR_SERVER_LOCK_SCREEN(2),
        STREAMING_ERROR_UNSUPPORTED_APP_FULLSCREEN(3),
        STREAMING_ERROR_HOTPLUG_DETECTED(4),
        STREAMING_ERROR_INTERFACE_FAILED(5),
        UNRECOGNIZED(-1);

        public static final int STREAMING_ERROR_HOTPLUG_DETECTED_VALUE = 4;
        public static final int STREAMING_ERROR_INTERFACE_FAILED_VALUE = 5;
        public static final int STREAMING_ERROR_PROTECTED_CONTENT_VALUE = 1;
        public static final int STREAMING_ERROR_SERVER_LOCK_SCREEN_VALUE = 2;
        public static final int STREAMING_ERROR_UNSUPPORTED_APP_FULLSCREEN_VALUE = 3;
        public static final int STREAMING_OK_VALUE = 0;
        private static final Internal.EnumLiteMap<StreamingError> internalValueMap = new Internal.EnumLiteMap<StreamingError>() {
            @Override
            public StreamingError findValueByNumber(int number) {
                return StreamingError.forNumber(number);
            }
        };
        private final int value;

        public static StreamingError forNumber(int value) {
            switch (value) {
                case 0:
                    return STREAMING_OK;
                case 1:
                    return STREAMING_ERROR_PROTECTED_CONTENT;
                case 2:
                    return STREAMING_ERROR_SERVER_LOCK_SCREEN;
                case 3:
                    return STREAMING_ERROR_UNSUPPORTED_APP_FULLSCREEN;
                case 4:
                    return STREAMING_ERROR_HOTPLUG_DETECTED;
                case 5:
                    return STREAMING_ERROR_INTERFACE_FAILED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<StreamingError> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return StreamingErrorVerifier.INSTANCE;
        }

        private StreamingError(int value2) {
            this.value = value2;
        }

        @Deprecated
        public static StreamingError valueOf(int value2) {
            return forNumber(value2);
        }

        @Override // com.google.protobuf.Internal.EnumLite
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        private static final class StreamingErrorVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new StreamingErrorVerifier();

            private StreamingErrorVerifier() {
            }

            public boolean isInRange(int number) {
                return StreamingError.forNumber(number) != null;
            }
        }
    }

    public boolean isAv1EncodingSupported() {
        return this.isAv1EncodingSupported_;
    }

    public boolean isHevcEncodingSupported() {
        return this.isHevcEncodingSupported_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StreamingCapabilities();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0007\u0006\f\u0007\u0004\b\u0208\t\u0004\n\f\u000b\u0007", new Object[]{"isRemoteGamingSupported_", "isRemoteVideoSupported_", "isHevcEncodingSupported_", "isDisplayOffSupported_", "isStreamingServerRunning_", "remoteStreamingErrorType_", "numOfDesktops_", "remoteGamingAppTitle_", "remoteServerSdkVersion_", "streamingType_", "isAv1EncodingSupported_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<StreamingCapabilities> parser = PARSER;
                if (parser == null) {
                    synchronized (StreamingCapabilities.class) {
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

    public boolean isRemoteGamingSupported() {
        return this.isRemoteGamingSupported_;
    }

    public boolean isStreamingServerRunning() {
        return this.isStreamingServerRunning_;
    }

    public int getNumOfDesktops() {
        return this.numOfDesktops_;
    }

    public StreamingError getRemoteStreamingErrorType() {
        StreamingError result = StreamingError.forNumber(this.remoteStreamingErrorType_);
        return result == null ? StreamingError.UNRECOGNIZED : result;
    }

    public CreateRemoteStreamingSessionRequest.StreamingType getStreamingType() {
        CreateRemoteStreamingSessionRequest.StreamingType result = CreateRemoteStreamingSessionRequest.StreamingType.forNumber(this.streamingType_);
        return result == null ? CreateRemoteStreamingSessionRequest.StreamingType.UNRECOGNIZED : result;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StreamingCapabilities, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(StreamingCapabilities.DEFAULT_INSTANCE);
        }
    }

    private StreamingCapabilities() {
    }

    public static StreamingCapabilities getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    static {
        StreamingCapabilities defaultInstance = new StreamingCapabilities();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StreamingCapabilities.class, defaultInstance);
    }
}
