package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StreamConfig extends GeneratedMessageLite<StreamConfig, StreamConfig.Builder> implements MessageLiteOrBuilder {
    public static final int AUDIO_BITRATE_FIELD_NUMBER = 6;
    public static final int ENCODING_TYPE_FIELD_NUMBER = 1;
    public static final int FPS_FIELD_NUMBER = 4;
    private static volatile Parser<StreamConfig> PARSER = null;
    public static final int RESOLUTION_H_FIELD_NUMBER = 3;
    public static final int RESOLUTION_W_FIELD_NUMBER = 2;
    public static final int VIDEO_BITRATE_FIELD_NUMBER = 5;
    private static final StreamConfig DEFAULT_INSTANCE = new StreamConfig();
    private int audioBitrate_;
    private int encodingType_;
    private int fps_;
    private int resolutionH_;
    private int resolutionW_;
    private int videoBitrate_;

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new StreamConfig();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\f\u0002\u0004\u0003\u0004\u0004\u0004\u0005\u0004\u0006\u0004", new Object[]{"encodingType_", "resolutionW_", "resolutionH_", "fps_", "videoBitrate_", "audioBitrate_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<StreamConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (StreamConfig.class) {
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

    private StreamConfig() {
    }

    public static StreamConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(StreamConfig.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StreamConfig, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(StreamConfig.DEFAULT_INSTANCE);
        }

        public Builder setEncodingType(EncoderType encoderType) {
            copyOnWrite();
            this.instance.setEncodingType(encoderType);
            return this;
        }

        public Builder setResolutionW(int i) {
            copyOnWrite();
            this.instance.setResolutionW(i);
            return this;
        }

        public Builder setResolutionH(int i) {
            copyOnWrite();
            this.instance.setResolutionH(i);
            return this;
        }

        public Builder setFps(int i) {
            copyOnWrite();
            this.instance.setFps(i);
            return this;
        }

        public Builder setVideoBitrate(int i) {
            copyOnWrite();
            this.instance.setVideoBitrate(i);
            return this;
        }
    }

    private void setEncodingType(EncoderType encoderType) {
        this.encodingType_ = encoderType.getNumber();
    }

    public EncoderType getEncodingType() {
        EncoderType forNumber = EncoderType.forNumber(this.encodingType_);
        return forNumber == null ? EncoderType.UNRECOGNIZED : forNumber;
    }

    public int getEncodingTypeValue() {
        return this.encodingType_;
    }

    private void setResolutionW(int i) {
        this.resolutionW_ = i;
    }

    public int getResolutionW() {
        return this.resolutionW_;
    }

    private void setResolutionH(int i) {
        this.resolutionH_ = i;
    }

    public int getResolutionH() {
        return this.resolutionH_;
    }

    private void setFps(int i) {
        this.fps_ = i;
    }

    public int getFps() {
        return this.fps_;
    }

    private void setVideoBitrate(int i) {
        this.videoBitrate_ = i;
    }

    public int getVideoBitrate() {
        return this.videoBitrate_;
    }
}
