package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class BannersRequest extends GeneratedMessageLite<BannersRequest, BannersRequest.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<BannersRequest> PARSER;
    private static final BannersRequest DEFAULT_INSTANCE = new BannersRequest();

    static {
        GeneratedMessageLite.registerDefaultInstance(BannersRequest.class, DEFAULT_INSTANCE);
    }

    private BannersRequest() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<BannersRequest> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BannersRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BannersRequest> parser2 = PARSER;
                Parser<BannersRequest> parser3 = parser2;
                if (parser2 == null) {
                    synchronized (BannersRequest.class) {
                        Parser<BannersRequest> parser4 = PARSER;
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

    public static BannersRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BannersRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(BannersRequest.DEFAULT_INSTANCE);
        }
    }
}
