package app.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class AouStatusResponse extends
        GeneratedMessageLite<AouStatusResponse, AouStatusResponse.Builder> implements
        MessageLiteOrBuilder {

    public static final int PREF_FIELD_NUMBER = 1;

    private int pref_;

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AouStatusResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {
                    "pref_"
                };
                String info =
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<AouStatusResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (AouStatusResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<AouStatusResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        AouStatusResponse defaultInstance = new AouStatusResponse();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(AouStatusResponse.class, defaultInstance);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<AouStatusResponse, Builder> implements
            MessageLiteOrBuilder {

        private Builder() {
            super(AouStatusResponse.DEFAULT_INSTANCE);
        }
    }

    private AouStatusResponse() {}

    public static AouStatusResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final AouStatusResponse DEFAULT_INSTANCE;
    private static volatile Parser<AouStatusResponse> PARSER;

    public TuningEvent getPref() {
        TuningEvent result = TuningEvent.forNumber(pref_);
        return result == null ? TuningEvent.UNRECOGNIZED : result;
    }
}
