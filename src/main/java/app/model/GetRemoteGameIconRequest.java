package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GetRemoteGameIconRequest extends GeneratedMessageLite<GetRemoteGameIconRequest, GetRemoteGameIconRequest.Builder> implements MessageLiteOrBuilder {

    private static final GetRemoteGameIconRequest DEFAULT_INSTANCE = new GetRemoteGameIconRequest();
    public static final int GAMEGUID_FIELD_NUMBER = 1;
    private static volatile Parser<GetRemoteGameIconRequest> PARSER = null;
    private String gameGUID_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<GetRemoteGameIconRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GetRemoteGameIconRequest.DEFAULT_INSTANCE);
        }

        public Builder setGameGuid(String gameGuid) {
            copyOnWrite();
            this.instance.setGameGuid(gameGuid);
            return this;
        }
    }

    private GetRemoteGameIconRequest() {
    }

    private void setGameGuid(String gameGuid) {
        gameGuid.getClass();
        this.gameGUID_ = gameGuid;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GetRemoteGameIconRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"gameGUID_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GetRemoteGameIconRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (GetRemoteGameIconRequest.class) {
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
        GeneratedMessageLite.registerDefaultInstance(GetRemoteGameIconRequest.class, DEFAULT_INSTANCE);
    }

    public static GetRemoteGameIconRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
}
