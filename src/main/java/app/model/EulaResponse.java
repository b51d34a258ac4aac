package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EulaResponse extends GeneratedMessageLite<EulaResponse, EulaResponse.Builder> implements MessageLiteOrBuilder {
    private static final EulaResponse DEFAULT_INSTANCE;
    public static final int EULA_FIELD_NUMBER = 1;
    private static volatile Parser<EulaResponse> PARSER;
    private String eula_ = "";

    static {
        EulaResponse eulaResponse = new EulaResponse();
        DEFAULT_INSTANCE = eulaResponse;
        GeneratedMessageLite.registerDefaultInstance(EulaResponse.class, eulaResponse);
    }

    private EulaResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EulaResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"eula_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<EulaResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (EulaResponse.class) {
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

    public static EulaResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getEula() {
        return this.eula_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EulaResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(EulaResponse.DEFAULT_INSTANCE);
        }
    }
}
