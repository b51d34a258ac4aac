package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EndRemoteStreamingSessionResponse
        extends
        GeneratedMessageLite<EndRemoteStreamingSessionResponse, EndRemoteStreamingSessionResponse.Builder>
        implements
        com.google.protobuf.MessageLiteOrBuilder {

    private static final EndRemoteStreamingSessionResponse DEFAULT_INSTANCE;

    static {
        EndRemoteStreamingSessionResponse defaultInstance = new EndRemoteStreamingSessionResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                EndRemoteStreamingSessionResponse.class, defaultInstance);
    }

    public static EndRemoteStreamingSessionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private EndRemoteStreamingSessionResponse() {
        super();
        // do nothing
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EndRemoteStreamingSessionResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "errorCode_"
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<EndRemoteStreamingSessionResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (EndRemoteStreamingSessionResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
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

    private static volatile Parser<EndRemoteStreamingSessionResponse> PARSER;

    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private int errorCode_;

    public int getErrorCode() {
        return this.errorCode_;
    }

    public static final class Builder
            extends
            GeneratedMessageLite.Builder<EndRemoteStreamingSessionResponse, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(EndRemoteStreamingSessionResponse.DEFAULT_INSTANCE);
        }
    }
}
