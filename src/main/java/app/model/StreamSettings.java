package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StreamSettings extends GeneratedMessageLite<StreamSettings, StreamSettings.StreamSettingsBuilder> implements MessageLiteOrBuilder {
    public static final int CLIENT_STATUS_FIELD_NUMBER = 4;
    private static final StreamSettings DEFAULT_INSTANCE = new StreamSettings();
    public static final int IS_PRIMARY_FIELD_NUMBER = 1;
    private static volatile Parser<StreamSettings> PARSER = null;
    public static final int STREAM_QUALITY_FIELD_NUMBER = 2;
    public static final int STREAM_SUPPORT_INFO_FIELD_NUMBER = 3;
    private int clientStatus_;
    private boolean isPrimary_;
    private StreamConfig streamQuality_;
    private CodecSupport streamSupportInfo_;

    static {
        GeneratedMessageLite.registerDefaultInstance(StreamSettings.class, DEFAULT_INSTANCE);
    }

    public static final class StreamSettingsBuilder extends GeneratedMessageLite.Builder<StreamSettings, StreamSettingsBuilder> implements MessageLiteOrBuilder {
        private StreamSettingsBuilder() {
            super(StreamSettings.DEFAULT_INSTANCE);
        }

        public StreamSettingsBuilder setPrimary(boolean value) {
            copyOnWrite();
            this.instance.setPrimary(value);
            return this;
        }

        public StreamSettingsBuilder setStreamQuality(StreamConfig value) {
            copyOnWrite();
            this.instance.setStreamQuality(value);
            return this;
        }

        public StreamSettingsBuilder setStreamSupportInfo(CodecSupport value) {
            copyOnWrite();
            this.instance.setStreamSupportInfo(value);
            return this;
        }

        public StreamSettingsBuilder setClientStatus(ClientStatus value) {
            copyOnWrite();
            this.instance.setClientStatus(value);
            return this;
        }
    }

    private StreamSettings() {
    }

    public static StreamSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StreamSettingsBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setPrimary(boolean value) {
        this.isPrimary_ = value;
    }

    private void setStreamQuality(StreamConfig value) {
        value.getClass();
        this.streamQuality_ = value;
    }

    private void setStreamSupportInfo(CodecSupport value) {
        value.getClass();
        this.streamSupportInfo_ = value;
    }

    private void setClientStatus(ClientStatus value) {
        this.clientStatus_ = value.getNumber();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StreamSettings();
            case NEW_BUILDER:
                return new StreamSettingsBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\t\u0003\t\u0004\f", new Object[]{"isPrimary_", "streamQuality_", "streamSupportInfo_", "clientStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<StreamSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (StreamSettings.class) {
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
