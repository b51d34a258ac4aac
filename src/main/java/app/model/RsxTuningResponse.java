package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RsxTuningResponse extends GeneratedMessageLite<RsxTuningResponse, RsxTuningResponse.Builder> implements MessageLiteOrBuilder {
    public static final int ISSET_FIELD_NUMBER = 1;
    private static volatile Parser<RsxTuningResponse> PARSER;
    private static final RsxTuningResponse DEFAULT_INSTANCE = new RsxTuningResponse();
    private boolean isSet_;

    static {
        GeneratedMessageLite.registerDefaultInstance(RsxTuningResponse.class, DEFAULT_INSTANCE);
    }

    private RsxTuningResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<RsxTuningResponse> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RsxTuningResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"isSet_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RsxTuningResponse> parser2 = PARSER;
                Parser<RsxTuningResponse> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (RsxTuningResponse.class) {
                        Parser<RsxTuningResponse> parser4 = PARSER;
                        parser = parser4;
                        if (parser4 == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            parser = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                    return parser;
                }
                return parser3;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static RsxTuningResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean getIsSet() {
        return this.isSet_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RsxTuningResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(RsxTuningResponse.DEFAULT_INSTANCE);
        }
    }
}
