package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StatusResponse extends
        GeneratedMessageLite<StatusResponse,
                StatusResponse.BooleanValueBuilder> implements
        MessageLiteOrBuilder {
    private StatusResponse() {
    }

    public static final int VALUE_FIELD_NUMBER = 1;
    private boolean value_;

    /**
     * @return The value.
     */
    public boolean getValue() {
        return value_;
    }

    public static StatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StatusResponse();
            }
            case NEW_BUILDER: {
                return new BooleanValueBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "value_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<StatusResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (StatusResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<StatusResponse>(DEFAULT_INSTANCE);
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

    private static final StatusResponse DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new StatusResponse();
        GeneratedMessageLite.registerDefaultInstance(
                StatusResponse.class, DEFAULT_INSTANCE);
    }

    private static volatile com.google.protobuf.Parser<StatusResponse> PARSER;

    public static final class BooleanValueBuilder extends
            GeneratedMessageLite.Builder<
                    StatusResponse, BooleanValueBuilder> implements
            MessageLiteOrBuilder {
        private BooleanValueBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
