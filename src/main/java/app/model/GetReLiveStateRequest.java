package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetReLiveStateRequest extends
        GeneratedMessageLite<GetReLiveStateRequest, GetReLiveStateRequest.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {

    private static final GetReLiveStateRequest DEFAULT_INSTANCE;

    static {
        GetReLiveStateRequest defaultInstance = new GetReLiveStateRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                GetReLiveStateRequest.class, defaultInstance);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GetReLiveStateRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = null;
                String info =
                        "\u0000\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<GetReLiveStateRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GetReLiveStateRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    private static volatile Parser<GetReLiveStateRequest> PARSER;

    private GetReLiveStateRequest() {
        // do nothing
    }

    public static GetReLiveStateRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<GetReLiveStateRequest, Builder>
            implements
            MessageLiteOrBuilder {
        // Construct using app.model.GetReLiveStateRequest.newBuilder()
        private Builder() {
            super(GetReLiveStateRequest.DEFAULT_INSTANCE);
        }
    }
}
