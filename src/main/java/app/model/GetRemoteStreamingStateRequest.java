package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetRemoteStreamingStateRequest extends GeneratedMessageLite<GetRemoteStreamingStateRequest, GetRemoteStreamingStateRequest.Builder> implements MessageLiteOrBuilder {
    private static final GetRemoteStreamingStateRequest DEFAULT_INSTANCE = new GetRemoteStreamingStateRequest();
    private static volatile Parser<GetRemoteStreamingStateRequest> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(GetRemoteStreamingStateRequest.class, DEFAULT_INSTANCE);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GetRemoteStreamingStateRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GetRemoteStreamingStateRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GetRemoteStreamingStateRequest.class) {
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

    private GetRemoteStreamingStateRequest() {
    }

    public static GetRemoteStreamingStateRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GetRemoteStreamingStateRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GetRemoteStreamingStateRequest.DEFAULT_INSTANCE);
        }
    }
}
