package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CreateRemoteStreamingSessionResponse extends GeneratedMessageLite<CreateRemoteStreamingSessionResponse, CreateRemoteStreamingSessionResponse.StreamingPassResponseBuilder> implements MessageLiteOrBuilder {
    private static final CreateRemoteStreamingSessionResponse DEFAULT_INSTANCE = new CreateRemoteStreamingSessionResponse();
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private static volatile Parser<CreateRemoteStreamingSessionResponse> PARSER = null;
    public static final int STREAMING_PASS_FIELD_NUMBER = 2;
    private int errorCode_;
    private String streamingPass_ = "";

    private CreateRemoteStreamingSessionResponse() {
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public String getStreamingPass() {
        return this.streamingPass_;
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CreateRemoteStreamingSessionResponse();
            case NEW_BUILDER:
                return new StreamingPassResponseBuilder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf runtime
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002Ȉ", new Object[]{"errorCode_", "streamingPass_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CreateRemoteStreamingSessionResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (CreateRemoteStreamingSessionResponse.class) {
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

    static {
        GeneratedMessageLite.registerDefaultInstance(CreateRemoteStreamingSessionResponse.class, DEFAULT_INSTANCE);
    }

    public static CreateRemoteStreamingSessionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class StreamingPassResponseBuilder extends GeneratedMessageLite.Builder<CreateRemoteStreamingSessionResponse, StreamingPassResponseBuilder> implements MessageLiteOrBuilder {
        private StreamingPassResponseBuilder() {
            super(CreateRemoteStreamingSessionResponse.DEFAULT_INSTANCE);
        }
    }
}
