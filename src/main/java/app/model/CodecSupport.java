package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CodecSupport extends GeneratedMessageLite<CodecSupport, CodecSupport.Builder> implements MessageLiteOrBuilder {
    public static final int IS_DECODING_SUPPORTED_FIELD_NUMBER = 1;
    public static final int IS_FPS_SUPPORTED_FIELD_NUMBER = 3;
    public static final int IS_RESOLUTION_SUPPORTED_FIELD_NUMBER = 2;
    private static volatile Parser<CodecSupport> PARSER = null;
    private static final CodecSupport DEFAULT_INSTANCE;
    private boolean isDecodingSupported_;
    private boolean isFpsSupported_;
    private boolean isResolutionSupported_;

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CodecSupport();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007", new Object[]{"isDecodingSupported_", "isResolutionSupported_", "isFpsSupported_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CodecSupport> parser = PARSER;
                if (parser == null) {
                    synchronized (CodecSupport.class) {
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

    private CodecSupport() {
    }

    public static CodecSupport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    static {
        CodecSupport defaultInstance = new CodecSupport();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CodecSupport.class, defaultInstance);
    }

    private void setDecodingSupported(boolean value) {
        this.isDecodingSupported_ = value;
    }

    private void setFpsSupported(boolean value) {
        this.isFpsSupported_ = value;
    }

    private void setResolutionSupported(boolean value) {
        this.isResolutionSupported_ = value;
    }

    public boolean isDecodingSupported() {
        return this.isDecodingSupported_;
    }

    public boolean isFpsSupported() {
        return this.isFpsSupported_;
    }

    public boolean isResolutionSupported() {
        return this.isResolutionSupported_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CodecSupport, Builder> implements MessageLiteOrBuilder {
        public Builder setDecodingSupported(boolean value) {
            copyOnWrite();
            instance.setDecodingSupported(value);
            return this;
        }

        public Builder setFpsSupported(boolean value) {
            copyOnWrite();
            instance.setFpsSupported(value);
            return this;
        }

        public Builder setResolutionSupported(boolean value) {
            copyOnWrite();
            instance.setResolutionSupported(value);
            return this;
        }

        private Builder() {
            super(CodecSupport.DEFAULT_INSTANCE);
        }
    }
}
