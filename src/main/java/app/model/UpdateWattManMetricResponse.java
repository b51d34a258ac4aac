package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UpdateWattManMetricResponse extends GeneratedMessageLite<UpdateWattManMetricResponse, UpdateWattManMetricResponse.Builder> implements MessageLiteOrBuilder {
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    private static final UpdateWattManMetricResponse DEFAULT_INSTANCE;
    private static volatile Parser<UpdateWattManMetricResponse> PARSER;
    private int errorCode_;

    static {
        UpdateWattManMetricResponse errorResponse2 = new UpdateWattManMetricResponse();
        DEFAULT_INSTANCE = errorResponse2;
        GeneratedMessageLite.registerDefaultInstance(UpdateWattManMetricResponse.class, errorResponse2);
    }

    private UpdateWattManMetricResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new UpdateWattManMetricResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", new Object[]{"errorCode_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<UpdateWattManMetricResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (UpdateWattManMetricResponse.class) {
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

    public static UpdateWattManMetricResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UpdateWattManMetricResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(UpdateWattManMetricResponse.DEFAULT_INSTANCE);
        }
    }
}
